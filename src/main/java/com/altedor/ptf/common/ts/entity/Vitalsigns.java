/*
 * Models one vital sign observation (a coded type, value and unit, reason code, negation flag,
 * time range, target site and method codes, identifiers, authors, interpretations and
 * translations) on top of the code, code system and low/high time fields inherited from
 * GenericEntity. Setting the type code copies its code, code system, code system name and display
 * name into those inherited fields, which equals, hashCode and isEqual then read. set merges a
 * later occurrence into this one and keeps current values where the incoming ones are blank or
 * null. equals and hashCode give readings coded 39156-5 or 60621009 a same-day identity and defer
 * to the parent for every other code.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.altedor.ptf.common.utils.D1Constants;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

@JsonIgnoreProperties (ignoreUnknown = true)
public class Vitalsigns extends GenericEntity implements Serializable {

    private static final long serialVersionUID = 4299915459854473723L;

    private long id;
    private long parentId;
    private long recordId;
    private CD vitalsignsTypeCode;
    private String value;
    private String unit;
    private String reasonCode;
    private String reasonCodeSystem;
    private String reasonDisplayName;
    private boolean negationInd = false;
    private Date vitalsLowTime;
    private Date vitalsHighTime;
    private String d1Oid;
    private CD targetSiteCode;
    private CD methodCode;   
    private List<ID> idListObs;
    private Set<Author> authors = new HashSet<>();
    private Set<VitalsignsInterpretation> vitalsignsInterpretations = new HashSet<>(0);
    private Set<VitalSignsTranslation> vitalsignsTranslations = new HashSet<>(0);
    private String sysCode;
    private String sysValue;
    public static final String timeFormat_3 = "yyyyMMdd";
    // SimpleDateFormat is not thread-safe, so each thread gets its own instance for the day-level
    // formatting used by equals and hashCode.
    private static final ThreadLocal<SimpleDateFormat> stf_3 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(timeFormat_3);
        }

    };
    
    // Each constructor sets d1Oid to the shared D1Constants default; callers override it with
    // setD1Oid.
    public Vitalsigns() {
    	this.d1Oid = D1Constants.d1Oid;	// DEFAULT
    }
    
    
    public Vitalsigns(long id, long recordId) {
        this.id = id;
        this.recordId = recordId;
    	this.d1Oid = D1Constants.d1Oid;	// DEFAULT
    }
    
    // vitalsignsTypeCode must be non-null because its code is read directly. Unlike
    // setVitalsignsTypeCode, this copies only the code to the inherited field, not the code system
    // or display name. The times go to the inherited low/high time rather than to vitalsLowTime
    // and vitalsHighTime.
    public Vitalsigns(
			long id, 
			long recordId, 
			CD vitalsignsTypeCode, 
			Date lowTime, 
			Date highTime, 
			String value, 
			String unit, 
			Set<VitalsignsInterpretation> vitalsignsInterpretations,
            CD targetSiteCode,
            CD methodCode) {
        this.id = id;
        this.recordId = recordId;
        this.value = value;
        this.unit = unit;
        this.vitalsignsInterpretations = vitalsignsInterpretations;
        this.vitalsignsTypeCode = vitalsignsTypeCode;
        this.setLowTime(lowTime);
        this.setHighTime(highTime);
        this.setCode(vitalsignsTypeCode.getCode());
    	this.d1Oid = D1Constants.d1Oid;	// DEFAULT
        this.targetSiteCode = targetSiteCode;
        this.methodCode = methodCode;
    }

    public CD getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(CD methodCode) {
        this.methodCode = methodCode;
    }
    
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRecordId() {
        return recordId;
    }

    public Set<Author> getAuthors() {
		return authors;
	}

	public void setAuthors(Set<Author> authors) {
		this.authors = authors;
	}

	public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public CD getVitalsignsTypeCode() {
        return vitalsignsTypeCode;
    }

    public void setVitalsignsTypeCode(CD vitalsignsTypeCode) {
        this.vitalsignsTypeCode = vitalsignsTypeCode;
        // A null type code clears only the inherited code; code system, code system name and
        // display name keep their previous values.
        if (vitalsignsTypeCode == null) {
        	this.setCode(null);
        }
        else {
	    	this.setCode(vitalsignsTypeCode.getCode());
	        this.setCodeSystem(vitalsignsTypeCode.getCodeSystem());
	        this.setCodeSystemName(vitalsignsTypeCode.getCodeSystemName());
	        this.setDisplayName(vitalsignsTypeCode.getDisplayName());
        }
    }
    public CD getTargetSiteCode() {
        return targetSiteCode;
    }
    
    public void setTargetSiteCode(CD targetSiteCode) {
        this.targetSiteCode = targetSiteCode;
    }
   
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Set<VitalsignsInterpretation> getVitalsignsInterpretations() {
		// Replaces a null set, for example after setVitalsignsInterpretations(null), with an empty
		// one; set relies on this when it reads the incoming occurrence's interpretations.
		if (vitalsignsInterpretations == null) {
			this.vitalsignsInterpretations = new HashSet<>(0);
		}
		return vitalsignsInterpretations;
	}

	public void setVitalsignsInterpretations(Set<VitalsignsInterpretation> vitalsignsInterpretations) {
		this.vitalsignsInterpretations = vitalsignsInterpretations;
	}

    // Returns the stored set as is, with no replacement of null.
    public Set<VitalSignsTranslation> getVitalsignsTranslations() {
		return vitalsignsTranslations;
	}

	public void setVitalsignsTranslations(Set<VitalSignsTranslation> vitalsignsTranslations) {
		this.vitalsignsTranslations = vitalsignsTranslations;
	}

	
	public static void main(String[] args) {
		Vitalsigns vs = new Vitalsigns();
		CD typeCode =new CD("abc");
		vs.setVitalsignsTypeCode(typeCode );
		System.out.println(vs.getCode());
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getReasonCodeSystem() {
		return reasonCodeSystem;
	}

	public void setReasonCodeSystem(String reasonCodeSystem) {
		this.reasonCodeSystem = reasonCodeSystem;
	}

	public String getReasonDisplayName() {
		return reasonDisplayName;
	}

	public void setReasonDisplayName(String reasonDisplayName) {
		this.reasonDisplayName = reasonDisplayName;
	}

	public boolean isNegationInd() {
		return negationInd;
	}

	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}

	public Date getVitalsLowTime() {
		return vitalsLowTime;
	}

	public void setVitalsLowTime(Date vitalsLowTime) {
		this.vitalsLowTime = vitalsLowTime;
	}

	public Date getVitalsHighTime() {
		return vitalsHighTime;
	}

	public void setVitalsHighTime(Date vitalsHighTime) {
		this.vitalsHighTime = vitalsHighTime;
	}


	public String getD1Oid() {
		return d1Oid;
	}


	public void setD1Oid(String d1Oid) {
		this.d1Oid = d1Oid;
	}


	public String getSysCode() {
		return sysCode;
	}


	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}


	public String getSysValue() {
		return sysValue;
	}


	public void setSysValue(String sysValue) {
		this.sysValue = sysValue;
	}


	public List<ID> getIdListObs() {
		return idListObs;
	}


	public void setIdListObs(List<ID> idListObs) {
		this.idListObs = idListObs;
	}


	public long getParentId() {
		return parentId;
	}


	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	// Merges a later occurrence of the same observation into this one. Each reference field is
	// replaced only when the incoming one is non-null, and each string only when it is non-blank,
	// so a partial update keeps earlier data. Interpretations and translations are unioned rather
	// than replaced.
	public void set(Vitalsigns nextOccurance){
	    this.vitalsignsTypeCode = (nextOccurance.vitalsignsTypeCode!=null)? nextOccurance.vitalsignsTypeCode : this.vitalsignsTypeCode;
	    this.value = (StringUtils.isNotBlank(nextOccurance.value))?nextOccurance.value:this.value;
	    // The unit is gated on the incoming value, not the incoming unit: a non-blank incoming
	    // value brings its unit along even when that unit is blank, and a blank value leaves this
	    // unit untouched.
	    this.unit = (StringUtils.isNotBlank(nextOccurance.value))?nextOccurance.unit:this.unit;

        // Code, system and display name are replaced as a group, keyed on the code, so after a
        // merge that carries a reason code all three come from the same occurrence.
        if (StringUtils.isNotBlank(nextOccurance.reasonCode)){
            this.reasonCode			   = nextOccurance.reasonCode;
            this.reasonCodeSystem 	   = nextOccurance.reasonCodeSystem;
            this.reasonDisplayName 	   = nextOccurance.reasonDisplayName;
        }

        // Negation is always taken from the incoming occurrence, so a false there clears a true
        // here.
        this.negationInd = nextOccurance.negationInd;
	    this.vitalsLowTime	= (nextOccurance.vitalsLowTime!=null)?nextOccurance.vitalsLowTime:this.vitalsLowTime;
	    this.vitalsHighTime	= (nextOccurance.vitalsHighTime!=null)?nextOccurance.vitalsHighTime:this.vitalsHighTime;
	    this.sysCode = (StringUtils.isNotBlank(nextOccurance.sysCode))?nextOccurance.sysCode:this.sysCode;
	    this.sysValue = (StringUtils.isNotBlank(nextOccurance.sysValue))?nextOccurance.sysValue:this.sysValue;
	    this.targetSiteCode = (nextOccurance.targetSiteCode!=null)?nextOccurance.targetSiteCode:this.targetSiteCode;
	    this.methodCode = (nextOccurance.methodCode!=null)?nextOccurance.methodCode:this.methodCode;
        // Set union: entries already present by their own equals are not duplicated; this side's
        // sets must be non-null here.
        this.vitalsignsInterpretations.addAll(nextOccurance.getVitalsignsInterpretations());
        this.vitalsignsTranslations.addAll(nextOccurance.getVitalsignsTranslations());
    }

    // Field-by-field comparison independent of equals. For each of low and high time, the three
    // clauses pass only when both are null, or both are non-null and equal. String fields,
    // including the inherited code fields, action and custom root and extension, match ignoring
    // case, with two nulls counting as equal. For example, value "120" with unit "MM[HG]" matches
    // "120" with "mm[Hg]", while a null low time against a set one fails. Authors,
    // interpretations, translations, target site and method codes are not compared.
    public boolean isEqual(Vitalsigns vitalSigns) {
		return this.negationInd == vitalSigns.negationInd &&
				(!(this.getLowTime() == null && vitalSigns.getLowTime() !=  null)) &&
				(!(this.getLowTime() != null && vitalSigns.getLowTime() ==  null)) &&
				(! (this.getLowTime() != null && vitalSigns.getLowTime() !=  null && !this.getLowTime().equals(vitalSigns.getLowTime()))) &&
				(!(this.getHighTime() == null && vitalSigns.getHighTime() !=  null)) &&
				(!(this.getHighTime() != null && vitalSigns.getHighTime() ==  null)) &&
				(! (this.getHighTime() != null && vitalSigns.getHighTime() !=  null && !this.getHighTime().equals(vitalSigns.getHighTime())))  &&
				StringUtils.equalsIgnoreCase(this.value, vitalSigns.value) &&
				StringUtils.equalsIgnoreCase(this.code, vitalSigns.code) &&
				StringUtils.equalsIgnoreCase(this.codeSystem, vitalSigns.codeSystem) &&
				StringUtils.equalsIgnoreCase(this.codeSystemName, vitalSigns.codeSystemName) &&
				StringUtils.equalsIgnoreCase(this.displayName, vitalSigns.displayName) &&
				StringUtils.equalsIgnoreCase(this.unit, vitalSigns.unit) &&
				StringUtils.equalsIgnoreCase(this.getAction(), vitalSigns.getAction()) &&
				StringUtils.equalsIgnoreCase(this.getCustomRoot(), vitalSigns.getCustomRoot()) &&
				StringUtils.equalsIgnoreCase(this.getCustomExtension(), vitalSigns.getCustomExtension()) && ID.equalLists(this.idListObs, vitalSigns.idListObs);

    }

    @Override
    public int hashCode() {

       // For codes 39156-5 and 60621009 the hash uses only the code family and the low time reduced to
       // yyyyMMdd, matching equals; two readings of such a code on the same day hash alike
       // whatever their time of day or value.
       if(StringUtils.isNotBlank(this.code) && ("39156-5".equalsIgnoreCase(this.code) || "60621009".equalsIgnoreCase(this.code)) ) {
            // Seeding with one fixed string for both codes lets a 60621009 reading hash like a
            // 39156-5 reading that equals accepts as equal.
            int result = "39156-5".hashCode();
           // With no low time the hash is just the seed, consistent with equals treating two
           // entries without a low time as equal.
           if(this.getLowTime()!= null) {
               final String lowTime = stf_3.get().format(this.getLowTime());
               result = 31 * result + (lowTime != null ? lowTime.hashCode() : 0);
           }
            return result;
        } else {
           return super.hashCode();
       }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Vitalsigns tester = (Vitalsigns) obj;

        if(StringUtils.isNotBlank(this.code) && ("39156-5".equalsIgnoreCase(this.code) || "60621009".equalsIgnoreCase(this.code)) ) {
            // The other object's code is checked directly, so a blank or null code there returns
            // false.
            if (!("39156-5".equalsIgnoreCase(tester.code) || "60621009".equalsIgnoreCase(tester.code))) {
                return false;
            }
            // Exactly one side lacking a low time makes them unequal; both lacking it counts as
            // equal.
            if ((this.getLowTime() == null) ^ (tester.getLowTime() == null)) {
                return false;
            }

            if (this.getLowTime() != null && tester.getLowTime() != null) {
                // Both times are formatted as yyyyMMdd in the JVM default time zone, so readings
                // at 08:00 and 20:30 on the same calendar day compare equal.
                final String lowTime1 = stf_3.get().format(this.getLowTime());
                final String lowTime2 = stf_3.get().format(tester.getLowTime());
                if (!lowTime1.equalsIgnoreCase(lowTime2)) {
                    return false;
                }
            }
            return true;
        } else {
            // For any other code, identity is whatever GenericEntity's equals defines.
            return super.equals(obj);
        }
    }
}
