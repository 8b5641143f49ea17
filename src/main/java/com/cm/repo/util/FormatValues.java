package com.cm.repo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Date formatters are kept per thread because SimpleDateFormat is not thread-safe.
 */
public class FormatValues {

	/*************************** STRING FORMATS **************************/

	private static final String dateTime24HFormatPattern = "MM/dd/yyyy HH:mm:ss";
	private static final String dateFormatPattern = "MM/dd/yyyy";
	private static final String hl7TsDateTimeFormatPattern = "yyyyMMddHHmmss";
	private static final String hl7TsDateFormatPattern = "yyyyMMdd";
	public static final String jsDateTimeFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	
	private static final ThreadLocal<SimpleDateFormat> fullDate24HFormatter = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			SimpleDateFormat objSimpleDateFormat = new SimpleDateFormat(dateTime24HFormatPattern);
			return objSimpleDateFormat;
		}
	};

	
	private static final ThreadLocal<SimpleDateFormat> dateFormatter = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			SimpleDateFormat objSimpleDateFormat = new SimpleDateFormat(dateFormatPattern);
			return objSimpleDateFormat;
		}
	};
	
	private static final ThreadLocal<SimpleDateFormat> hl7TsDateTimeFormatter = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			SimpleDateFormat objSimpleDateFormat = new SimpleDateFormat(hl7TsDateTimeFormatPattern);
			return objSimpleDateFormat;
		}
	};	
	
	private static final ThreadLocal<SimpleDateFormat> hl7TsDateFormatter = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			SimpleDateFormat objSimpleDateFormat = new SimpleDateFormat(hl7TsDateFormatPattern);
			return objSimpleDateFormat;
		}
	};
	
	/**
	 * The literal 'Z' is not parsed as a zone, so the UTC zone set here is what makes the text
	 * mean UTC.
	 */
	private static final ThreadLocal<SimpleDateFormat> jsDateTimeFormatter = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			SimpleDateFormat objSimpleDateFormat = new SimpleDateFormat(jsDateTimeFormatPattern);
                        objSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			return objSimpleDateFormat;
		}
	};
		
	
	
	private static final Logger _logger = LoggerFactory.getLogger(FormatValues.class);
    
    
	/**
	 * Tries "MM/dd/yyyy HH:mm:ss" first, then the date alone; returns null if both fail. Lenient
	 * parsing means odd values can roll over instead of failing.
	 */
	public static Date formatDateAndTime(String dateString) throws ParseException{
		Date dateTime = null;
        try {
            dateTime = fullDate24HFormatter.get().parse(dateString);
        } catch (ParseException pe) {
           // fall back to the date-only format
        	try {
        		_logger.debug("formatDateAndTime :: unbale to parse to format MM/dd/yyyy HH:mm:ss, goint to give try to format MM/dd/yyyy");
        		dateTime = dateFormatter.get().parse(dateString);
        	}
        	catch(ParseException pe2) {
        		_logger.debug("formatDateAndTime :: unbale to parse to format MM/dd/yyyy");
        	}
        }
        return dateTime;
	}
	
	public static String convertDateToString(Date date) {
		
		String strDate = null;
		try {
			strDate = CMConstants.dateFormatterWithSlash_formatDate(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strDate;
	}
	
	
	/**
	 * Despite the log text, this uses the 24-hour slash format, not the JS format; returns null on
	 * failure.
	 */
	public static Date pasrse24hrDateAndTime(String dateString){
		Date dateTime = null;
        try {
            dateTime = fullDate24HFormatter.get().parse(dateString);
        } catch (ParseException pe) {
        		_logger.debug("formatDateAndTime :: unbale to parse to format yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        }
        return dateTime;
	}
	
	
	public static Date pasrseJSDateAndTime(String dateString){
		Date dateTime = null;
        try {
            dateTime = jsDateTimeFormatter.get().parse(dateString);
        } catch (ParseException pe) {
        		_logger.debug("formatDateAndTime :: unbale to parse to format yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        }
        return dateTime;
	}

	/**
	 * Expects "MM/dd/yyyy HH:mm[:ss]". Example: "03/07/2021 14:05:09" gives "20210307140509". Any
	 * malformed input gives "".
	 */
	public static String GetDateTimeForCCDA(String dateString){
		String result ="";
		try
		{
			String []cArray=dateString.split("/");
			String []nArray=cArray[2].split(" ");
		result=nArray[0]+cArray[0]+cArray[1]+nArray[1].replace(":", "");
		}catch (Exception exp){
			_logger.debug("formatDateAndTime :: unbale to parse to format yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		}
		return result.replace(" ", "");
	}
	
	/**
	 * Example: "03/07/2021" gives "20210307000000". Null or short input throws instead of
	 * returning null.
	 */
	public static String GetDateStringForCCD(String date){
		String dateTime=null;
			String []cArray=date.split("/");
			dateTime=cArray[2]+cArray[0]+cArray[1]+"000000";
		return dateTime;
	}
	
	public static String formatJSDateAndTime(Date date){
		String dateTime = null;
        dateTime = jsDateTimeFormatter.get().format(date);
        return dateTime;
	}
		
	
	
	 public static final ThreadLocal<SimpleDateFormat> dateFormatteryymmdd = new ThreadLocal<SimpleDateFormat>() {
	        @Override
	        protected SimpleDateFormat initialValue() {
	            SimpleDateFormat objSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
	            return objSimpleDateFormat;
	        }
	    };

	    
	    
	    /**
		 * Formats Date to string value representing date in yyyyMMdd format.
		 * 
		 * @param date - Date object representing date values.
		 * @return String representation of object in formatted format, or null if object was null.
		 */
		public static String formatDateyymmdd(Date date) {
			if (date == null) {
				return null;
			}
			return dateFormatteryymmdd.get().format(date);
		}

	    
	
	/**
	 * Formats String representation output as XML type output.
	 * 
	 * @param text - String object representing data to be transformed. 
	 * @return String object representing xml data values.
	 */
	public static String stringToXML(String text) {
		// Angle brackets are escaped once, as "&lt;" and "&gt;". Tabs become four non-breaking spaces
		// and CRLF becomes <br>.
		if (text == null) {
			return "";
		}
		text = text.trim();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '<') {
				sb.append("&lt;");
			} else if (ch == '>') {
				sb.append("&gt;");
			} else if (ch == '&') {
				sb.append("&amp;");
			} else if (ch == '"') {
				sb.append("&quot;");
			} else if (ch == '\t') {
				sb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
			}
			else {
				sb.append(ch);
			}
		}

		return sb.toString().replaceAll("\r\n", "<br>");
	}
     
    
    
	 /**
	  * Verifies if SimpleEntry object is empty or not.
	  * 
	  * @param simpleEntry - SimpleEntry object representing container to be analyzed.
	  * @return Boolean value representing empty/non empty state.
	  */
    public static boolean isEmpty(AbstractMap.SimpleEntry<String, String> simpleEntry) {
        boolean retVal = true;

        // An entry counts as empty when it is null or its value is null or blank; the key is
        // ignored.
        if (simpleEntry != null && !isEmpty(simpleEntry.getValue())) {
            retVal = false;
        }

        return retVal;
    }

    
	 /**
	  * Verifies if String object is empty or not.
	  * 
	  * @param param - String object representing target to be analyzed.
	  * @return Boolean value representing empty/non empty state.
	  */
    public static boolean isEmpty(String param) {
        boolean retVal = true;

        if (param != null && !"".equals(param.trim())) {
            retVal = false;
        }

        return retVal;
    }
    
    
    
    /**
	  * Verifies if Date object is empty or not.
	  * 
	  * @param param - Date object representing container to be analyzed.
	  * @return Boolean value representing empty/non empty state.
	  */
	public static boolean isEmpty(Date param) {
	    boolean retVal = true;	    
	    if (param != null) {
	    	retVal = false;
	    }	    
	    return retVal;
	}
    
    
    
	/**
	 * Formats date object as HL7 time date string value.
	 * 
	 * @param date - Date object representing date values.
	 * @return String value in HL7 time date format, or null if date object is null.
	 */
	public static String formatHL7TsDateTime(Date date) {
		if (date == null) {
			return null;
		}
		return hl7TsDateTimeFormatter.get().format(date);
	}
	
	/**
	 * Parses date string value representing HL7 time date to Date object.
	 * 
	 * @param date - String representing formatted HL7 time date.
	 * @return Date object representing HL7 time date string transformation.
	 * @throws ParseException Exception if string passed was not HL7 time date type.
	 */
	public static Date parseHL7TsDate(String date) throws ParseException {
		if (isEmpty(date)) {
			return null;
		}
		return hl7TsDateFormatter.get().parse(date);
	}	

	/**
	 * Parses date string value representing HL7 time date to Date object.
	 * 
	 * @param date - String representing formatted HL7 time date.
	 * @return Date object representing HL7 time date string transformation.
	 * @throws ParseException Exception if string passed was not HL7 time date type.
	 */
	public static Date parseHL7TsDateTime(String date) throws ParseException {
		if (isEmpty(date)) {
			return null;
		}
		return hl7TsDateTimeFormatter.get().parse(date);
	}
	
	public static String getCode(AbstractMap.SimpleEntry<String, String> code) {
		String retVal = null;
		
		if (code != null) {
			retVal = getCode(code.getValue());
		}
		
		return retVal;
	}
	/**
	 * Values are stored as "display::code". Example: "Aspirin::1191" gives code "1191". A value
	 * with nothing after "::" gives "".
	 */
	public static String getCode(String codeValue) {
		String retVal = null;		
		if (codeValue != null && codeValue.contains("::")) {
			retVal = codeValue.split("::", -1)[1];
		}
		return retVal;
	}

	/**
	 * Returns the part before "::"; a value with no "::" gives null, not the whole string.
	 */
	public static String getDisplayName(String codeValue) {
		String retVal = null;		
		if (codeValue != null && codeValue.contains("::")) {
			retVal = codeValue.split("::")[0];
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
}
