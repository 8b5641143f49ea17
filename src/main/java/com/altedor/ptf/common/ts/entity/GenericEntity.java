/*
 * Base for coded clinical entries, holding a CD-style code with its system, display name and
 * template ids, plus a low and high time, an action, identifiers and a resource id. Equality
 * compares codes ignoring case and lowTime only to the minute, and falls back to the display name
 * when the code is blank, "UNK" or "NA"; hashCode follows the same steps. compareTo orders entries
 * that share a code by lowTime and signals other cases with fixed negative values. Subclasses such
 * as Instructions inherit this identity.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@JsonIgnoreProperties(ignoreUnknown=true)
public class GenericEntity implements Comparable<GenericEntity>, Serializable {

  private static final long    serialVersionUID  = 9174348952580485264L;
  // These elements share the CD complexType(CD stands for Coded element)
  protected String             code;
  protected String             customRoot;
  protected String             customExtension;
  protected String             codeSystem;
  protected String             displayName;
  protected String             codeSystemName;
  protected String             templateIdRoot;
  protected String             templateIdExtension;
  private Date                 lowTime;
  private Date                 highTime;
  /**
   * New entries default to the "add" action.
   */
  private String               action            = "add";
  private List<ID>             idList;
  private long                resourceId;
  /**
   * Minute-precision pattern used by equals and hashCode, so seconds and milliseconds never affect
   * identity.
   */
  public static final String   timeFormat_2      = "yyyyMMddHHmm";

  /**
   * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created on its
   * first get().
   */
  private static final ThreadLocal<SimpleDateFormat> stf_2 = new ThreadLocal<SimpleDateFormat>() {
    @Override
    protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat(timeFormat_2);
    }
  };

  public String getCode() {
    return code;
  }

  public void setCode( String code ) {
    this.code = code;
  }

  public Date getLowTime() {
    return lowTime;
  }

  public void setLowTime( Date lowTime ) {
    this.lowTime = lowTime;
  }

  public Date getHighTime() {
    return highTime;
  }

  public void setHighTime( Date highTime ) {
    this.highTime = highTime;
  }

  
  @Override
  public boolean equals( Object o ) {
    if( this==o ) {
      return true;
    }
    if( o==null || getClass()!=o.getClass() ) {
      return false;
    }

    GenericEntity tester = (GenericEntity) o;

    // compare codes using equalsIgnoreCase.
    if( code!=null ? !code.equalsIgnoreCase( tester.code ) : tester.code!=null ) {
      return false;
    }

    // low times are compared to the minute
    if( lowTime==null ^ tester.lowTime==null ) {
      return false;
    }
    // Example: 10:15:01 and 10:15:59 on the same day format to the same HHmm digits and so compare
    // equal here.
    if( lowTime!=null && tester.lowTime!=null ) {
      String lowTime1 = stf_2.get().format(lowTime);
      String lowTime2 = stf_2.get().format(tester.lowTime);
      if( !lowTime1.equalsIgnoreCase(lowTime2) ) {
        return false;
      }
    }

    // if code is null or unknown then check display name, else ignore
    // display name
    if( !isNotBlank( code ) ) {
      // Reached only when this entry's code is blank, "UNK" or "NA". The tester's code has already
      // matched ignoring case, so the display name decides.
      if( displayName!=null ? !displayName.equalsIgnoreCase( tester.getDisplayName() ) : tester
          .getDisplayName()!=null ) {
        return false;
      }
    }

    return true;
  }


  @Override
  public int hashCode() {
    // The code and the formatted lowTime are combined with the usual 31 multiplier, and a null
    // lowTime adds 0.
    int result = code!=null ? code.hashCode() : 0;
    // along with hashcode of code, consider lowTime if it is not null.
    if( lowTime!=null ) {
      String lowTime1 = stf_2.get().format(lowTime);
      result = 31 * result + ( lowTime1!=null ? lowTime1.hashCode() : 0 );
    }else {
      result = 31 * result + 0;
    }

    // if code is null or unknown then include display name hash code, else
    // ignore
    if( !isNotBlank( code ) ) {
      // The display name contributes only under the same blank-code condition that equals uses.
      result = 31 * result + ( displayName!=null ? displayName.hashCode() : 0 );
    }
    return result;
  }

  /**
   * True only for text that is not null, empty or whitespace and is not "UNK" or "NA" in any case;
   * for example, "na" gives false and "N/A" gives true.
   */
  public static boolean isNotBlank( String str ) {
    if( StringUtils.isNotBlank( str ) ) {
      return !str.equalsIgnoreCase( "UNK" ) && !str.equalsIgnoreCase( "NA" );
    }
    return false;
  }

  /**
   * Only entries with identical, case-sensitive, non-blank codes are ordered. When both lowTimes
   * are null the second check returns -3, and different or blank codes give -4.
   */
  @Override
  public int compareTo( GenericEntity o ) {
    if( StringUtils.isNotBlank( this.code ) && StringUtils.isNotBlank( o.code ) && this.code.equals( o.code ) ) {
      // -2 or -3 indicates the current entity stays before the entity for
      // comparison
      if( this.lowTime==null && o.lowTime!=null ) {
        return -2;
      }
      if( o.lowTime==null ) {
        return -3;
      }
      return this.lowTime.compareTo( o.lowTime );
    }
    // -4 indicates Entity can't be compared, unknown reason
    return -4;
  }

  /**
   * A hash of s that is the same for strings equal by equalsIgnoreCase, for entities that compare
   * text ignoring case.
   */
  protected static int caseInsensitiveHash( String s ) {
    // Example: "Ab" and "aB" both fold to 'a' then 'b', giving 31 * 97 + 98 = 3105. A null s
    // throws NullPointerException.
    int h = 0;
    for( int i = 0; i < s.length(); ) {
      int cp = s.codePointAt( i );
      // Passing through upper case before lower case puts characters that equalsIgnoreCase matches
      // by their upper-case forms onto one value.
      h = 31 * h + Character.toLowerCase( Character.toUpperCase( cp ) );
      // Advancing by charCount steps over both halves of a surrogate pair, so a supplementary
      // character is hashed once.
      i += Character.charCount( cp );
    }
    return h;
  }

  /******************** MAIN **************************/

  public static void main( String[] args ) throws InterruptedException {
  }

  public String getCodeSystem() {
    return codeSystem;
  }

  public void setCodeSystem( String codeSystem ) {
    this.codeSystem = codeSystem;
  }

  public String getCustomRoot() {
    return customRoot;
  }

  public void setCustomRoot( String customRoot ) {
    this.customRoot = customRoot;
  }

  public String getCustomExtension() {
    return customExtension;
  }

  public void setCustomExtension( String customExtension ) {
    this.customExtension = customExtension;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName( String displayName ) {
    this.displayName = displayName;
  }

  public String getCodeSystemName() {
    return codeSystemName;
  }

  public void setCodeSystemName( String codeSystemName ) {
    this.codeSystemName = codeSystemName;
  }

  public String getTemplateIdRoot() {
    return templateIdRoot;
  }

  public void setTemplateIdRoot( String templateIdRoot ) {
    this.templateIdRoot = templateIdRoot;
  }

  public String getTemplateIdExtension() {
    return templateIdExtension;
  }

  public void setTemplateIdExtension( String templateIdExtension ) {
    this.templateIdExtension = templateIdExtension;
  }

  public String getAction() {
    return action;
  }

  public void setAction( String action ) {
    this.action = action;
  }

  public List<ID> getIdList() {
    if( idList==null ){
      idList = new ArrayList<>(0);
    }
    return idList;
  }

  public void setIdList( List<ID> idList ) {
    this.idList = idList;
  }

  /**
   * Copies code, code system, code system name and display name from the given CD; a null CD sets
   * code, codeSystem and codeSystemName to null.
   */
  public void setCDCode( CD code ) {
    if( code!=null ) {
      this.code = code.getCode();
      this.codeSystem = code.getCodeSystem();
      this.codeSystemName = code.getCodeSystemName();
      this.displayName = code.getDisplayName();
    }else{
      this.code = null;
      this.codeSystem = null;
      this.codeSystemName = null;
    }
  }

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

}
