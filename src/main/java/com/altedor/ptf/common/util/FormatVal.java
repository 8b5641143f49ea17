/*
 * Static helpers that turn Dates into text and back in fixed patterns (US slash forms, compact
 * HL7-style digits, ISO 8601 with offset, and a UTC JavaScript form), plus text helpers for XML
 * escaping, blank checks and splitting "code::display" values. Each pattern has its own
 * ThreadLocal SimpleDateFormat, built on a thread's first get() and reused afterwards, because a
 * SimpleDateFormat cannot be shared between threads. Most formatters return null for a null Date.
 * The parsers differ: some return null on bad input, others rethrow ParseException, and a few hand
 * the work to DateParser.getDate.
 */
package com.altedor.ptf.common.util;

import com.altedor.ptf.common.utils.DateParser;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormatVal {
    private static final String DATETIME_ISO_1801_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"; //ISO 8601 Datetime format "2013-01-04T09:59:00Z"
    public static final String DATETIME_ISO_1801_FORMAT_ELASTIC = "strict_date_optional_time";
    private static final String dateTime24HFormatPattern = "MM/dd/yyyy HH:mm:ss";
    public static final String dateTime24HFormatPatternWithOutSeconds = "MM/dd/yyyy HH:mm";
    private static final String dateFormatPattern = "MM/dd/yyyy";
    private static final String hl7TsDateTimeFormatPattern = "yyyyMMddHHmmss";
    private static final String hl7TDateTimeFormatPattern = "yyyyMMddHHmm";
    private static final String hl7TsDateFormatPattern = "yyyyMMdd";
    private static final String hl7TsDateFormatPattern_yyyy_MM_dd = "yyyy-MM-dd";
    public static final String jsDateTimeFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    private static final String MM_DD_YYYY_FORMAT = "MMddyyyy";
	private static final String hl7TsTimeFormatPattern = "HHmm";
    private static final String hl7TsTimeFormatPattern_HHmmss = "HH:mm:ss";
    
    /**
     * Public so other classes can call get() directly; XXX writes the offset as "Z" at zero and
     * e.g. "-05:00" otherwise, using the JVM default zone because none is set.
     */
    public static final ThreadLocal<SimpleDateFormat> DATETIME_ISO_1801_FORMATTTER = new ThreadLocal<SimpleDateFormat>() {
    	@Override
        protected SimpleDateFormat initialValue() {
        	return new SimpleDateFormat(DATETIME_ISO_1801_FORMAT);
        }
    };
    /**
     * Like the other formatters here, this one keeps the default time zone that applied when its
     * thread first called get(); only jsDateTimeFormatter forces UTC.
     */
    private static final ThreadLocal<SimpleDateFormat> mmddyyyyDateFormatter = new ThreadLocal<SimpleDateFormat>() {
    	@Override
        protected SimpleDateFormat initialValue() {
        	return new SimpleDateFormat(MM_DD_YYYY_FORMAT);
        }
    };
    private static final ThreadLocal<SimpleDateFormat> fullDate24HFormatter = new ThreadLocal<SimpleDateFormat>() {
    	@Override
        protected SimpleDateFormat initialValue() {
        	return new SimpleDateFormat(dateTime24HFormatPattern);
        }
    };
    private static final ThreadLocal<SimpleDateFormat> dateFormatter= new ThreadLocal<SimpleDateFormat>() {
    	@Override
        protected SimpleDateFormat initialValue() {
        	return new SimpleDateFormat(dateFormatPattern);
        }
    };
    private static final ThreadLocal<SimpleDateFormat> hl7TsDateTimeFormatter= new ThreadLocal<SimpleDateFormat>() {
    	@Override
        protected SimpleDateFormat initialValue() {
        	return new SimpleDateFormat(hl7TsDateTimeFormatPattern);
        }
    };
    private static final ThreadLocal<SimpleDateFormat> hl7TDateTimeFormatter= new ThreadLocal<SimpleDateFormat>() {
    	@Override
        protected SimpleDateFormat initialValue() {
        	return new SimpleDateFormat(hl7TDateTimeFormatPattern);
        }
    };
    private static final ThreadLocal<SimpleDateFormat> hl7TsDateFormatter= new ThreadLocal<SimpleDateFormat>() {
    	@Override
        protected SimpleDateFormat initialValue() {
        	return new SimpleDateFormat(hl7TsDateFormatPattern);
        }
    };
    private static final ThreadLocal<SimpleDateFormat> hl7TsDateFormatter_yyyy_MM_dd= new ThreadLocal<SimpleDateFormat>() {
    	@Override
        protected SimpleDateFormat initialValue() {
        	return new SimpleDateFormat(hl7TsDateFormatPattern_yyyy_MM_dd);
        }
    };
    private static final ThreadLocal<SimpleDateFormat> hl7TsTimeFormatter= new ThreadLocal<SimpleDateFormat>() {
    	@Override
        protected SimpleDateFormat initialValue() {
        	return new SimpleDateFormat(hl7TsTimeFormatPattern);
        }
    };
    private static final ThreadLocal<SimpleDateFormat> hl7TsTimeFormatter_HHmmss= new ThreadLocal<SimpleDateFormat>() {
    	@Override
        protected SimpleDateFormat initialValue() {
        	return new SimpleDateFormat(hl7TsTimeFormatPattern_HHmmss);
        }
    };
    
    // Every thread's formatter works in UTC, matching the literal 'Z' in the pattern
    private static final ThreadLocal<SimpleDateFormat> jsDateTimeFormatter= new ThreadLocal<SimpleDateFormat>() {
    	@Override
        protected SimpleDateFormat initialValue() {
        	SimpleDateFormat formatter = new SimpleDateFormat(jsDateTimeFormatPattern);
        	formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        	return formatter;
        }
    };

    /**
     * Despite its name this holds a formatter, not a pattern string; formatDBDateFormat uses it to
     * write e.g. "2024-03-15 14:30:00".
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormatPattern = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(dateTimePattern);
        }
    };
    private static final Logger _logger = LoggerFactory.getLogger(FormatVal.class);

    /**
     * Same four-digit-year pattern as hl7TsDateFormatter, so formatDateyymmdd writes "20240315",
     * not a two-digit year.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatteryymmdd = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd");
        }
    };

    public static String formatDBDateFormat(Date date) throws ParseException {
        if (date == null) {
            return null;
        } else {
            return dateTimeFormatPattern.get().format(date);
        }
    }

    /**
     * The longer pattern has to be tried first: parse reads only as much of the string as it
     * needs, so the date-only pattern would accept "03/15/2024 14:30:00" and drop the time.
     * "03/15/2024 14:30" fails the first pattern for lack of seconds and comes back as midnight.
     * If both patterns fail the result is null and no ParseException escapes.
     */
    public static Date formatDateAndTime(String dateString) throws ParseException {
        Date dateTime = null;

        try {
            dateTime = fullDate24HFormatter.get().parse(dateString);
        } catch (ParseException pe) {
            try {
                _logger.debug("formatDateAndTime :: unbale to parse to format " + dateTime24HFormatPattern + ", goint to give try to format "+ dateFormatPattern);
                dateTime = dateFormatter.get().parse(dateString);
            } catch (ParseException pe2) {
                _logger.debug("formatDateAndTime :: unbale to parse to format " + dateFormatPattern );
            }
        }

        return dateTime;
    }

    /**
     * Needs milliseconds and the literal Z, as in "2024-03-15T14:30:00.000Z", read as UTC;
     * "2024-03-15T14:30:00Z" fails and gives null.
     */
    public static Date pasrseJSDateAndTime(String dateString){
        Date dateTime = null;
        try {
            dateTime = jsDateTimeFormatter.get().parse(dateString);
        } catch (ParseException pe) {
                _logger.debug("formatDateAndTime :: unbale to parse to format " + jsDateTimeFormatPattern);
        }
      
        return dateTime;
    }
    
    /**
     * Rearranges the text by splitting, not parsing: "03/15/2024 14:30:00" splits into "03", "15"
     * and "2024 14:30:00", then the last part into "2024" and "14:30:00", giving "20240315143000".
     * Null input or input without a time part throws inside the try, so the result stays "".
     */
    public static String GetDateTimeForCCDA (String dateString){
        String result="";
        try{        	
        	String[] cArray=dateString.split("/");
        	String[] nArray = cArray[2].split(" ");
        	result = nArray[0] + cArray[0] + cArray[1] + nArray[1].replace(":","");
        }
        catch (Exception exp) {
            _logger.debug("formatDateAndTime :: unbale to parse to format " + jsDateTimeFormatPattern);
        }
      
        return result.replace(" ", "");
    }
    /**
     * Appends six zeros for midnight, so "03/15/2024" gives "20240315000000"; with no try here,
     * fewer than three slash-separated parts throws ArrayIndexOutOfBoundsException to the caller.
     */
    public static String GetDateStringForCCD (String date){
        String dateTime = null;
     	String[] cArray=date.split("/");
    	dateTime=cArray[2] + cArray[0] + cArray[1] + "000000";            

        return dateTime;
    }
    
    
    public static String formatJSDateAndTime(Date date){
        String dateTime = null;
        dateTime = jsDateTimeFormatter.get().format(date);
        return dateTime;
    }

    public static String formatDateyymmdd(Date date) {
        if (date == null) {
            return null;
        }
        return dateFormatteryymmdd.get().format(date);
    }

    /**
     * Trims, then escapes '<', '>', '&' and '"' once each.
     */
    public static String stringToXML(String text) {
        if (text == null)
            return "";

        // Trimming first means leading and trailing tabs and line breaks never reach the later
        // rules; only inner tabs become four &nbsp; entities.
        text = text.trim();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '<')
                sb.append("&lt;");
            else if (ch == '>')
                sb.append("&gt;");
            else if (ch == '&')
                sb.append("&amp;");
            else if (ch == '"')
                sb.append("&quot;");
            else if (ch == '\t')
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
            else
                sb.append(ch);
        }
        // This runs after escaping, so the inserted <br> tags stay as markup; only the "\r\n" pair
        // is replaced, and a lone "\n" is kept.
        return sb.toString().replaceAll("\r\n","<br>");
    }

    /**
     * Only the value counts: a null entry or a blank value is empty, whatever the key.
     */
    public static boolean isEmpty(AbstractMap.SimpleEntry<String, String> simpleEntry) {
        boolean retVal = true;
        if (simpleEntry != null) {
            if (!FormatVal.isEmpty(simpleEntry.getValue()))
                retVal = false;
        }
        return retVal;
    }
    
    /**
     * Blank means null, "" or whitespace only, so "  " counts as empty.
     */
    public static boolean isEmpty(String param) {
        return !(StringUtils.isNotBlank(param));
    }

    public static boolean isEmpty(Date param) {
        boolean retVal = true;
        if (param != null) {
            retVal = false;
        }
        return retVal;
    }
    
    /**
     * Writes the 14-digit form, e.g. "20240315143000"; the formatters below differ only in
     * pattern, giving "202403151430", "20240315", "2024-03-15", "1430" and "14:30:00".
     */
    public static String formatHL7TsDateTime(Date date) {
        if (date == null) {
            return null;
        }
        return hl7TsDateTimeFormatter.get().format(date);
    }

    public static String formatHL7TDateTime(Date date) {
        if (date == null) {
            return null;
        }
        return hl7TDateTimeFormatter.get().format(date);
    }
    
    public static String formatHL7TsDate(Date date) {
        if (date == null) {
            return null;
        }
        return hl7TsDateFormatter.get().format(date);
    }    

    public static String formatHL7TsDate_yyyy_MM_dd(Date date) {
        if (date == null) {
            return null;
        }
        return hl7TsDateFormatter_yyyy_MM_dd.get().format(date);
    }   

	public static String formatHL7TsTime(Date date) {
        if (date == null) {
            return null;
        }
        return hl7TsTimeFormatter.get().format(date);
    }
	
	public static String formatHL7TsTime_HHmmss(Date date) {
        if (date == null) {
            return null;
        }
        return hl7TsTimeFormatter_HHmmss.get().format(date);
    }


    /**
     * Blank input gives null. A ParseException is printed to standard output and rethrown, while a
     * NumberFormatException is printed and swallowed, leaving null. The parser is lenient, so
     * "20241301" does not fail: month 13 rolls over into January of the next year.
     */
    public static Date parseHL7TsDate(String date) throws ParseException {
    	Date retVal = null;
		try {
				if (!FormatVal.isEmpty(date)) {
				    retVal = hl7TsDateFormatter.get().parse(date);
				}
			} catch (ParseException ex){
	    		System.out.println("########ParseException parseHL7TsDate " + date);
	    		throw ex;
	    	}  catch (NumberFormatException ex) {
				ex.printStackTrace();
				System.out.println("######## NumberFormatException parseHL7TsDate "+date);
			}
    	return retVal;
    }

    /**
     * Reads 12-digit "yyyyMMddHHmm" text; blank gives null and parse errors go straight to the
     * caller.
     */
    public static Date parseHL7TDate(String date) throws ParseException {
        if (FormatVal.isEmpty(date)) {
            return null;
        }
        return hl7TDateTimeFormatter.get().parse(date);
    }
    
    /**
     * Blank gives null, and so does a value made only of '0' characters and whitespace, since
     * removing every '0' leaves it blank; any other value goes unchanged to DateParser.getDate.
     */
    public static Date parseHL7Date(String date) throws ParseException {
		Date retDate = null;
		if (StringUtils.isNotBlank(date)) {
			String tempDate = date.replaceAll("0", "");
			if (StringUtils.isNotBlank(tempDate)) {
				retDate = DateParser.getDate(date);
			}
		}
		return retDate;
	}
    
    /**
     * Reads a time stored as text: an HL7 TS of any precision, or the database's
     * "yyyy-MM-dd HH:mm:ss.S" form, through DateParser.getDate. Empty input gives null.
     */
    public static Date formatHL7_2_TsDateTime(String date) throws ParseException {
        return DateParser.getDate(date);
    }

    /**
     * Handled like parseHL7TsDate but for 14-digit "yyyyMMddHHmmss" text: blank gives null, a
     * ParseException is rethrown, and a NumberFormatException yields null.
     */
    public static Date parseHL7TsDateTime(String date) throws ParseException {
    	Date retVal = null; 
			try {
				if (!FormatVal.isEmpty(date)) {
				    retVal = hl7TsDateTimeFormatter.get().parse(date);
				}
			} catch (ParseException ex){
	    		System.out.println("ParseException: ########parseHL7TsDateTime " + date);
	    		throw ex;
	    	}  catch (NumberFormatException ex) {
				ex.printStackTrace();
				System.out.println("NumberFormatException: ########parseHL7TsDateTime "+date);
			}
    	return retVal;
    }
    

    /**
     * Reads eight digits with the month first, e.g. "03152024"; blank gives null and parse errors
     * propagate.
     */
    public static Date parseMMDDYYYYTDate(String date) throws ParseException {
        if (FormatVal.isEmpty(date)) {
            return null;
        }
        return mmddyyyyDateFormatter.get().parse(date);
    }
    /**
     * A null entry gives null; otherwise the entry's value goes through getCode(String) and the
     * key is ignored.
     */
    public static String getCode(AbstractMap.SimpleEntry<String, String> code) {
        String retVal = null;
        if (code != null) {
            retVal = getCode(code.getValue());
        }
        return retVal;
    }
    /**
     * Returns the text before the first "::": "A::B" gives "A", "::B" gives "", and a value with
     * no "::" gives null.
     */
    public static String getCode(String codeValue) {
        String retVal = null;
        if (codeValue != null && codeValue.contains("::")) {
            retVal = codeValue.split("::")[0];
        }
        return retVal;
    }
    /**
     * Returns the text between the first and second "::"; "abc::" gives an empty
     * string.
     */
    public static String getDisplayName(String codeValue) {
        String retVal = null;
        if (codeValue != null && codeValue.contains("::")) {
            // The -1 limit keeps trailing empty parts, so index 1 exists whenever "::" is present;
            // a plain split would drop it for "abc::" and throw.
            retVal = codeValue.split("::", -1)[1];
        }
        return retVal;
    }
    public static String getDisplayName(AbstractMap.SimpleEntry<String, String> code) {
        String retVal = null;
        if (code != null) {
            retVal = getDisplayName(code.getValue());
        }
        return retVal;
    }
    public static Date getCurrentDateTime() {
        return new Date();
    }
    
    public static Timestamp getCurrentSQLDateTime() {
        return new Timestamp(new Date().getTime());
    }
    
    /**
     * Prints the Date.toString form of parseMMDDYYYYTDate applied to a fixed sample.
     */
    public static void main(String args[]) throws ParseException {
    	System.out.println(parseMMDDYYYYTDate("01311947"));
    }
}
