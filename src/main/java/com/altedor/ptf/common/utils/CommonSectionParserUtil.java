package com.altedor.ptf.common.utils;

import com.altedor.ptf.common.ts.entity.CD;

import hl7OrgV3.ANY;
import hl7OrgV3.CE;
import hl7OrgV3.CS;
import hl7OrgV3.IVLTS;
import hl7OrgV3.PQ;
import hl7OrgV3.REAL;
import hl7OrgV3.ST;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;

/**
 * Helpers for converting HL7 data types into common CD objects and for time calculations.
 *
 */
public class CommonSectionParserUtil {

	/**
	 * Each array is searched by exact, case-sensitive equality in calculateLowTime, so every
	 * accepted spelling must be listed here.
	 */
	public static final String[] UOM_SEC = {"sec", "s", "secs", "second", "seconds"};
	public static final String[] UOM_MIN = {"min", "m", "mins", "minute", "minutes"};
	public static final String[] UOM_HR = {"hr", "h", "hrs", "hour", "hours"};
	public static final String[] UOM_DAY = {"day", "d", "dy", "dys", "days"};
	public static final String[] UOM_WK = {"wk", "w", "wks", "week", "weeks"};
	/**
	 * "m" belongs to minutes, not months, so a unit of "m" subtracts minutes; months accept only
	 * the spellings listed here.
	 */
	public static final String[] UOM_MON = {"mon", "mn", "mons", "month", "months"};
	public static final String[] UOM_YR = {"yr", "y", "yrs", "year", "years"};
	
	
	public static final String GENERATED = "GENERATED";
    public static final String NEW = "NEW";
    public static final String MERGE = "MERGE";
    public static final String RESOLVED = "RESOLVED";
    public static final String DATE_FORMATE = "yyyy/MM/dd";
    public static final int PREVIOUS_DATE_LIMIT = 7;
    
	
	/**
	 * Subtract the given width in the given unit from highTime.
	 * @param width amount to subtract
	 * @param unit unit of measure, e.g. "d" or "hours"
	 * @param highTime time to subtract from
	 * @return the resulting time, or null if the unit is not recognized
	 * @throws ParseException
	 */
	public static Date calculateLowTime(int width, String unit, Date highTime) throws ParseException {
		Date lowTime = null;
		
		// The calendar uses the default time zone and locale, which decide how hour and month
		// steps fall across daylight-saving changes.
		Calendar cal = Calendar.getInstance();
		cal.setTime(highTime);
		
		// Units are matched exactly and case-sensitively against the arrays above, so "Days" or
		// "HR" falls through every branch and the method returns null.
		if (Arrays.asList(UOM_SEC).contains(unit)) {
			cal.add(Calendar.SECOND, -width);
			lowTime = cal.getTime();
		} else if (Arrays.asList(UOM_MIN).contains(unit)) {
			cal.add(Calendar.MINUTE, -width);
			lowTime = cal.getTime();
		} else if (Arrays.asList(UOM_HR).contains(unit)) {
			cal.add(Calendar.HOUR_OF_DAY, -width);
			lowTime = cal.getTime();
		} else if (Arrays.asList(UOM_DAY).contains(unit)) {
			// Subtracting DAY_OF_YEAR with add() carries into the previous year, so a width of 3
			// from January 2 gives December 30.
			cal.add(Calendar.DAY_OF_YEAR, -width);
			lowTime = cal.getTime();
		} else if (Arrays.asList(UOM_WK).contains(unit)) {
			// Adding weeks through WEEK_OF_MONTH moves back by whole seven-day weeks and rolls
			// into earlier months, so a width of 2 from the 20th gives the 6th.
			cal.add(Calendar.WEEK_OF_MONTH, -width);
			lowTime = cal.getTime();
		} else if (Arrays.asList(UOM_MON).contains(unit)) {
			cal.add(Calendar.MONTH, -width);
			lowTime = cal.getTime();
		} else if (Arrays.asList(UOM_YR).contains(unit)) {
			cal.add(Calendar.YEAR, -width);
			lowTime = cal.getTime();
		}
		
		return lowTime;
	}
	
	/**
	 * Parse CE data type object and return CD object
	 * @param ce
	 * @return CD
	 */
	public static CD parseCESec(CE ce) {
		// A null input gives null, but a present element with every field unset or blank still
		// gives an empty CD.
		if ( ce != null ) {
			CD cd = new CD();
			
			// Blank values are skipped, so a whitespace-only code leaves the CD field unset
			// instead of copying the blanks.
			if ( ce.isSetCode() && StringUtils.isNotBlank(ce.getCode()) ) {
				cd.setCode(ce.getCode());
			}
			if ( ce.isSetCodeSystem() && StringUtils.isNotBlank(ce.getCodeSystem()) ) {
				cd.setCodeSystem(ce.getCodeSystem());
			}
			if ( ce.isSetCodeSystemName() && StringUtils.isNotBlank(ce.getCodeSystemName()) ) {
				cd.setCodeSystemName(ce.getCodeSystemName());
			}
			if ( ce.isSetDisplayName() && StringUtils.isNotBlank(ce.getDisplayName()) ) {
				cd.setDisplayName(ce.getDisplayName());
			}
			if ( ce.isSetValueSet() && StringUtils.isNotBlank(ce.getValueSet()) ) {
				cd.setValueSet(ce.getValueSet());
			}
			return cd;
		}
		
		return null;
	}
	
	/**
	 * Parse CD data type object and return CD object
	 * @param cd
	 * @return CD
	 */
	public static CD parseCDSec(hl7OrgV3.CD cd) {
		// Same field mapping and blank rules as parseCESec, applied to the HL7 CD type.
		if ( cd != null ) {
			CD commonCD = new CD();
			
			if ( cd.isSetCode() && StringUtils.isNotBlank(cd.getCode()) ) {
				commonCD.setCode(cd.getCode());
			}
			if ( cd.isSetCodeSystem() && StringUtils.isNotBlank(cd.getCodeSystem()) ) {
				commonCD.setCodeSystem(cd.getCodeSystem());
			}
			if ( cd.isSetCodeSystemName() && StringUtils.isNotBlank(cd.getCodeSystemName()) ) {
				commonCD.setCodeSystemName(cd.getCodeSystemName());
			}
			if ( cd.isSetDisplayName() && StringUtils.isNotBlank(cd.getDisplayName()) ) {
				commonCD.setDisplayName(cd.getDisplayName());
			}
			if ( cd.isSetValueSet() && StringUtils.isNotBlank(cd.getValueSet()) ) {
				commonCD.setValueSet(cd.getValueSet());
			}
			return commonCD;
		}
		
		return null;
	}

	/**
	 * Parse CS data type object and return CD object
	 * @param cs
	 * @return CD
	 */
	public static CD parseCSSec(CS cs) {
		// Same field mapping and blank rules as parseCESec, applied to the HL7 CS type.
		if ( cs != null ) {
			CD commonCD = new CD();
			
			if ( cs.isSetCode() && StringUtils.isNotBlank(cs.getCode()) ) {
				commonCD.setCode(cs.getCode());
			}
			if ( cs.isSetCodeSystem() && StringUtils.isNotBlank(cs.getCodeSystem()) ) {
				commonCD.setCodeSystem(cs.getCodeSystem());
			}
			if ( cs.isSetCodeSystemName() && StringUtils.isNotBlank(cs.getCodeSystemName()) ) {
				commonCD.setCodeSystemName(cs.getCodeSystemName());
			}
			if ( cs.isSetDisplayName() && StringUtils.isNotBlank(cs.getDisplayName()) ) {
				commonCD.setDisplayName(cs.getDisplayName());
			}
			if ( cs.isSetValueSet() && StringUtils.isNotBlank(cs.getValueSet()) ) {
				commonCD.setValueSet(cs.getValueSet());
			}
			return commonCD;
		}
		
		return null;
	}
	
	/**
	 * Build an ActMood CD for the given mood code.
	 * @param code
	 * @return CD, or null if code is null
	 */
	public static CD parseModCode(String code) {
		if ( code != null ) {
			CD commonCD = new CD();
			
			commonCD.setCode(code);
			commonCD.setCodeSystem("2.16.840.1.113883.5.1001");
			commonCD.setCodeSystemName("ActMood");
			
			// Codes not listed here still get a CD with a code and code system, but its display
			// name stays unset.
			switch (code) {
			case "INT":
				commonCD.setDisplayName("Intent");
				break;
			case "RQO":
				commonCD.setDisplayName("Request");
				break;
			case "PRP":
				commonCD.setDisplayName("Proposal");
				break;
			case "ARQ":
				commonCD.setDisplayName("Appointment Request");
				break;
			case "GOL":
				commonCD.setDisplayName("Goal");
				break;
			case "PRMS":
				commonCD.setDisplayName("Promise");
				break;
			case "APT":
				commonCD.setDisplayName("Appointment");
				break;
			}
			return commonCD;
		}
		
		return null;
	}
	
	/**
	 * Create a CD object from the given values.
	 * @param code
	 * @param codeSystem
	 * @param codeSystemName
	 * @param displayName
	 * @param valueSet
	 * @return CD
	 */
	public static CD createCD(String code, String codeSystem, String codeSystemName, String displayName, String valueSet) {
		// Unlike the parse methods, values are copied as given, including null or blank ones.
		CD cd = new CD();
		cd.setCode(code);
		cd.setCodeSystem(codeSystem);
		cd.setCodeSystemName(codeSystemName);
		cd.setDisplayName(displayName);
		cd.setValueSet(valueSet);
		
		return cd;
	}
	
	/**
	 * Convert Object to specific HL7 CD
	 * @param element
	 * @return CD
	 */	
	public static hl7OrgV3.CD convertAnyTypeToCD(ANY element) throws XmlException {
		hl7OrgV3.CD cd = null;
		// element must not be null; parse errors reach the caller as XmlException.
		cd = hl7OrgV3.CD.Factory.parse( element.xmlText() );
		return cd;
	}
	
	/**
	 * Convert Object to specific HL7 CE
	 * @param element
	 * @return CE
	 */	
	public static CE convertAnyTypeToCE(ANY element) {
		CE ce = null;
		try {
			// On a parse error the trace is printed and null is returned, so callers must check
			// for null.
			ce = CE.Factory.parse( element.xmlText() );
		} catch (XmlException e) {
			e.printStackTrace();
		}
		return ce;
	}
	
	/**
	 * Convert Object to specific HL7 IVLTS
	 * @param element
	 * @return IVLTS
	 */	
	public static IVLTS convertAnyTypeToIVLTS(ANY element) {
		IVLTS ivlts = null;
		try {
			// On a parse error the trace is printed and null is returned, so callers must check
			// for null.
			ivlts = IVLTS.Factory.parse( element.xmlText() );
		} catch (XmlException e) {
			e.printStackTrace();
		}
		return ivlts;
	}
	
	/**
	 * Convert Object to specific HL7 PQ
	 * @param element
	 * @return PQ
	 */	
	public static PQ convertAnyTypeToPQ(ANY element) throws XmlException {
		PQ pq = null;
		pq = PQ.Factory.parse( element.xmlText() );
		return pq;
	}
	
	/**
	 * Convert Object to specific HL7 ST
	 * @param element
	 * @return ST
	 */	
	public static ST convertAnyTypeToST(ANY element) throws XmlException {
		ST st = null;
		st = ST.Factory.parse( element.xmlText() );
		return st;
	}
	
	/**
	 * Convert Object to specific HL7 REAL
	 * @param element
	 * @return REAL
	 */	
	public static REAL convertAnyTypeToREAL(ANY element) throws XmlException {
		REAL real = null;
		real = REAL.Factory.parse( element.xmlText() );
		return real;
	}
	
	/**
	 * Add an xsi:type attribute to the xml-fragment element.
	 * @param xmlStr
	 * @param type
	 * @return string of new attribute addition at top level
	 */
	public static String addTypeAttribute(String xmlStr, String type) {
		// Only the first two pieces are rejoined, so text after a second "<xml-fragment" is
		// dropped. Input without that tag is returned unchanged.
		String[] xmlStrArr = xmlStr.split("<xml-fragment");
		if ( xmlStrArr != null && xmlStrArr.length > 1 ) {
			// The caller must supply a type whose xsi prefix is declared somewhere in the
			// fragment.
			xmlStr = xmlStrArr[0] + "<xml-fragment xsi:type=\"" + type + "\" " + xmlStrArr[1];
		}
		return xmlStr;
	}
	
}
