/*
 * Converts between Date values and the text layouts this program uses: slash-separated dates,
 * compact digit-only timestamps, a UTC form with a literal Z, and a dash-separated form. Each
 * layout has its own per-thread SimpleDateFormat, and every method that formats or parses fetches
 * it with get(), so no formatter state is shared across threads. It also holds small string
 * helpers for markup escaping, blank checks, and splitting values written as code::displayName.
 * Some parsers log a failure and return null, while others let ParseException reach the caller.
 */
package com.altedor.ptf.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormatValues {

	private static final String dateTime24HFormatPattern = "MM/dd/yyyy HH:mm:ss";
	
	private static final String dateFormatPattern = "MM/dd/yyyy";
	
	private static final String hl7TsDateTimeFormatPattern = "yyyyMMddHHmmss";

	private static final String hl7TDateTimeFormatPattern = "yyyyMMddHHmm";

	private static final String hl7TsDateFormatPattern = "yyyyMMdd";
	
	private static final String hl7TsTimeFormatPattern = "HHmm";

	public static final String jsDateTimeFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	
	//SimpleDateFormat is not thread safe, so each thread gets its own instance
	public static final ThreadLocal<SimpleDateFormat> fullDate24HFormatter = ThreadLocal.withInitial(() -> new SimpleDateFormat(dateTime24HFormatPattern));
	public static final ThreadLocal<SimpleDateFormat> dateFormatter = ThreadLocal.withInitial(() -> new SimpleDateFormat(dateFormatPattern));
	public static final ThreadLocal<SimpleDateFormat> hl7TsDateTimeFormatter = ThreadLocal.withInitial(() -> new SimpleDateFormat(hl7TsDateTimeFormatPattern));
	public static final ThreadLocal<SimpleDateFormat> hl7TDateTimeFormatter = ThreadLocal.withInitial(() -> new SimpleDateFormat(hl7TDateTimeFormatPattern));
	public static final ThreadLocal<SimpleDateFormat> hl7TsDateFormatter = ThreadLocal.withInitial(() -> new SimpleDateFormat(hl7TsDateFormatPattern));
	public static final ThreadLocal<SimpleDateFormat> hl7TsTimeFormatter = ThreadLocal.withInitial(() -> new SimpleDateFormat(hl7TsTimeFormatPattern));
	/**
	 * Only this formatter is given a time zone. It is set to UTC so that the literal Z in the
	 * pattern matches the zone actually used, while all the other formatters use the JVM default
	 * zone.
	 */
	public static final ThreadLocal<SimpleDateFormat> jsDateTimeFormatter = ThreadLocal.withInitial(() -> {
		SimpleDateFormat formatter = new SimpleDateFormat(jsDateTimeFormatPattern);
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter;
	});
	
	private static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Despite its name, this holds a formatter, not a pattern string, and in this file only
	 * formatDBDateFormat uses it.
	 */
	public static final ThreadLocal<SimpleDateFormat> dateTimeFormatPattern = ThreadLocal.withInitial(() -> new SimpleDateFormat(dateTimePattern));
	
	private static final Logger _logger = LoggerFactory.getLogger(FormatValues.class);

	public static String formatDBDateFormat(Date date) throws ParseException {
		if (date == null) return null;
		return dateTimeFormatPattern.get().format(date);
	}
	
	/**
	 * Tries the date-and-time layout first and falls back to date-only, and a failure of both is
	 * only logged, so the method returns null. Because parse(String) need not consume the whole
	 * text, input shaped MM/dd/yyyy HH:mm fails the first layout at the missing seconds and then
	 * succeeds as date-only, so its time is dropped and midnight is returned.
	 */
	public static Date formatDateAndTime(String dateString) throws ParseException {
		Date dateTime = null;
		try {
			dateTime = fullDate24HFormatter.get().parse(dateString);
		} catch (ParseException pe) {
			try {
				_logger.debug("formatDateAndTime :: unbale to parse to format " + dateTime24HFormatPattern + ", goint to give try to format " + dateFormatPattern);
				dateTime = dateFormatter.get().parse(dateString);
			} catch (ParseException pe2) {
				_logger.debug("formatDateAndTime :: unbale to parse to format " + dateFormatPattern);
			}
		}
		return dateTime;
	}
	
	/**
	 * Accepts only text in jsDateTimeFormatPattern and reads it as UTC. Any other text is logged
	 * at debug level and gives null.
	 */
	public static Date pasrseJSDateAndTime(String dateString) {
		Date dateTime = null;
		try {
			dateTime = jsDateTimeFormatter.get().parse(dateString);
		} catch (ParseException pe) {
			_logger.debug("formatDateAndTime :: unbale to parse to format " + jsDateTimeFormatPattern);
		}
		return dateTime;
	}

	/**
	 * Rearranges the text by splitting strings alone, with no date check. The third slash part is
	 * split at the space, so 'MM/DD/YYYY hh:mm:ss' becomes 'YYYYMMDDhhmmss'. Any exception, such
	 * as null input or a missing time part, is swallowed, and the result is an empty string.
	 */
	public static String GetDateTimeForCCDA(String dateString) {
		String result = "";
		try {

			String[] dateParts = dateString.split("/");
			String[] timeParts = dateParts[2].split(" ");
			result = timeParts[0] + dateParts[0] + dateParts[1] + timeParts[1].replace(":", "");
		} catch (Exception exp) {
			_logger.debug("formatDateAndTime :: unbale to parse to format " + jsDateTimeFormatPattern);
		}
		return result.replace(" ", "");
	}

	/**
	 * Builds 'YYYYMMDD000000' from 'MM/DD/YYYY' with a fixed zero time. It has no catch: null
	 * input throws NullPointerException, and text with fewer than three slash parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String GetDateStringForCCD(String date)
	{
		String dateTime = null;
		String[] dateParts = date.split("/");
		dateTime = dateParts[2] + dateParts[0] + dateParts[1] + "000000";
		return dateTime;
	}
	
	public static String formatJSDateAndTime(Date date) {
		String dateTime = null;
		dateTime = jsDateTimeFormatter.get().format(date);
		return dateTime;
	}

	public static final ThreadLocal<SimpleDateFormat> dateFormatteryymmdd = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd"));
	public static String formatDateyymmdd(Date date) {
		if (date == null) return null;
		return dateFormatteryymmdd.get().format(date);
	}
	
	/**
	 * Trims first, so leading and trailing tabs and line breaks are dropped rather than escaped.
	 * It then escapes each character and finally turns every CRLF pair into <br>, while a lone \n
	 * is kept. For example, 'a<b\tc' becomes 'a&lt;b&nbsp;&nbsp;&nbsp;&nbsp;c'.
	 */
	public static String stringToXML(String text) {

		int ch;

    	if(text == null) return "";
    	
    	text = text.trim();
    	
    	/* Escape characters that are special in markup */
    	StringBuffer sb = new StringBuffer();

    	for(int i=0; i<text.length(); i++) {
        	ch = text.charAt(i);
        	if ( ch == '<' )
            		sb.append("&lt;");
        	else if ( ch == '>' )
            		sb.append("&gt;");
		else if ( ch == '&' )
			sb.append("&amp;");
        	else if ( ch == '\"' )
            		sb.append("&quot;");
        	else if ( ch == '\t' )
            		sb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
        	else
            		sb.append((char)ch);
    	}

		return sb.toString().replaceAll("\r\n", "<br>");
	}
	
	/**
	 * The entry counts as empty when it is null or its value is blank; the key is never looked at.
	 */
	public static boolean isEmpty(AbstractMap.SimpleEntry<String, String> simpleEntry) {
		boolean retVal = true;
		if (simpleEntry != null && !isEmpty(simpleEntry.getValue())) {
			retVal = false;
		}
		return retVal;
	}
	
	/**
	 * Whitespace-only text counts as empty, as does null.
	 */
	public static boolean isEmpty(String param) {
		boolean retVal = true;
		if (param != null && !"".equals(param.trim()))  {
			retVal = false;
		}
		return retVal;
	}
	
	public static boolean isEmpty(Date param) {
		boolean retVal = true;
		if (param != null)  {
			retVal = false;
		}
		return retVal;
	}
	
	public static String formatHL7TsDateTime(Date date) {
		if (date == null) return null;
		return hl7TsDateTimeFormatter.get().format(date);
	}
	
	public static String formatHL7TDateTime(Date date) {
		if (date == null) return null;
		return hl7TDateTimeFormatter.get().format(date);
	}

	public static Date parseHL7TsDate(String date) throws ParseException {
		if (isEmpty(date)) return null;
		return hl7TsDateFormatter.get().parse(date);
	}

	public static String formatHL7TsDate(Date date) throws ParseException {
		if (isEmpty(date)) return null;
		return hl7TsDateFormatter.get().format(date);
	}
	
	public static String formatHL7TsTime(Date date) throws ParseException {
		if (isEmpty(date)) return null;
		return hl7TsTimeFormatter.get().format(date);
	}

	public static Date parseHL7TDate(String date) throws ParseException {
		if (isEmpty(date)) return null;
		return hl7TDateTimeFormatter.get().parse(date);
	}

	/**
	 * Picks a layout from the length alone: 8 characters as yyyyMMdd, 12 as yyyyMMddHHmm, and any
	 * other length above 8 as yyyyMMddHHmmss. Non-blank text shorter than 8 characters matches no
	 * branch and returns null without parsing. The chosen parser throws ParseException when the
	 * text does not fit its layout.
	 */
	public static Date parseHL7Date(String date) throws ParseException {
		Date retVal = null;
		
		if (isEmpty(date)) retVal= null;
		else if (date.length() == 8) retVal = parseHL7TsDate(date);
		else if (date.length() == 12) retVal = parseHL7TDate(date);
		else if (date.length() > 8) retVal = parseHL7TsDateTime(date);
		
		return retVal;
	}
	
	public static Date parseHL7TsDateTime(String date) throws ParseException {
		if (isEmpty(date)) return null;
		return hl7TsDateTimeFormatter.get().parse(date);
	}
	
	public static String getCode (AbstractMap.SimpleEntry<String, String> code) {
		String retVal = null;
		if (code != null) retVal = getCode(code.getValue());
		return retVal;
	}
	
	/**
	 * Returns the part before the first '::', so '123::Name::X' gives '123'. Text without '::'
	 * gives null rather than the whole value.
	 */
	public static String getCode (String codeValue) {
		String retVal = null;
		if (codeValue != null) {
			if (codeValue.contains("::")) {
				retVal = codeValue.split("::")[0];
			}
		}
		return retVal;
	}
	
	/**
	 * Returns only the second '::' segment. The -1 limit keeps trailing empty segments, so '123::'
	 * gives an empty string instead of failing on a missing index.
	 */
	public static String getDisplayName (String codeValue)		{
		String retVal = null;
		if (codeValue != null) {
			if (codeValue.contains("::")) {
				retVal = codeValue.split("::", -1)[1];
			}
		}
		return retVal;
	}
	
	public static String getDisplayName (AbstractMap.SimpleEntry<String, String> code) {
		String retVal = null;
		if (code != null) retVal = getDisplayName(code.getValue());
		return retVal;
	}
}
