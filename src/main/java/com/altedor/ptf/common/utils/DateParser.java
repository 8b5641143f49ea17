package com.altedor.ptf.common.utils;

import java.text.ParseException;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Reads the date forms that reach the platform:
 * <ul>
 * <li>HL7 TS, as in HL7 v2 messages, CCDA documents and PPDFF files: YYYY[MM[DD[HH[MM[SS[.S...]]]]]]
 * with an optional +/-ZZZZ offset, e.g. "20210104120000" or "20150401112400.0000-0500";</li>
 * <li>ISO and SQL text: yyyy-MM-dd, optionally followed by ' ' or 'T' and HH:mm[:ss[.S...]], and
 * by 'Z' or a +/-hh:mm offset, e.g. "2021-03-04 10:15:00.000" or "2013-01-04T09:59:00Z";</li>
 * <li>US text: M/d/yyyy, optionally followed by H:mm[:ss], e.g. "01/04/2013 09:59:00".</li>
 * </ul>
 * The space between date and time may be missing, as the USMM parser strips whitespace first. Missing
 * parts are the start of the period (month 1, day 1, midnight). Times without an offset are in the
 * default time zone. Values out of range, such as month 13 or 25:00, are rejected.
 */
public class DateParser {

    /**
     * Each HL7 part needs all the coarser parts before it. For example, "202101" is 2021-01-01
     * 00:00, and "2021011" matches nothing.
     */
    private static final Pattern HL7_TS = Pattern.compile(
            "(\\d{4})(?:(\\d{2})(?:(\\d{2})(?:(\\d{2})(?:(\\d{2})(?:(\\d{2})(?:\\.(\\d+))?)?)?)?)?)?([+-]\\d{4})?");
    private static final Pattern ISO = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})(?:[ T]?(\\d{2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d+))?)?)?(Z|[+-]\\d{2}:\\d{2})?");
    private static final Pattern US = Pattern.compile(
            "(\\d{1,2})/(\\d{1,2})/(\\d{4})(?:\\s*(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");

    private static final DateTimeFormatter yyyyMMddHHmmss = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /**
     * Returns null for null or blank text; text in none of the forms above throws ParseException.
     */
    public static Date getDate(String date) throws ParseException {
        if (StringUtils.isBlank(date)) {
            return null;
        }
        String text = date.trim();
        try {
            // Each pattern must match the whole text. The forms cannot overlap: HL7 is digits
            // only, ISO needs '-', US needs '/'.
            Matcher m = HL7_TS.matcher(text);
            if (m.matches()) {
                // ZoneOffset.of accepts "-0500" as well as "Z" and "-05:00". An offset out of
                // range throws DateTimeException, which is reported as ParseException below.
                return toDate(m.group(1), m.group(2), m.group(3), m.group(4), m.group(5), m.group(6), m.group(7),
                        m.group(8) == null ? null : ZoneOffset.of(m.group(8)));
            }
            m = ISO.matcher(text);
            if (m.matches()) {
                return toDate(m.group(1), m.group(2), m.group(3), m.group(4), m.group(5), m.group(6), m.group(7),
                        m.group(8) == null ? null : ZoneOffset.of(m.group(8)));
            }
            m = US.matcher(text);
            if (m.matches()) {
                // US groups are month/day/year and are passed here in year, month, day order. This
                // form has no fraction and no offset.
                return toDate(m.group(3), m.group(1), m.group(2), m.group(4), m.group(5), m.group(6), null, null);
            }
        } catch (DateTimeException e) {
            // Reached when a part is out of range, e.g. "20211301" (month 13) or "02/30/2021". The
            // error offset is 0, as the failing position is not known.
            throw new ParseException("Invalid date: \"" + date + "\" (" + e.getMessage() + ")", 0);
        }
        throw new ParseException("Unparseable date: \"" + date + "\"", 0);
    }

    /**
     * Same as getDate.
     */
    public static Date parse(String date) throws ParseException {
        return getDate(date);
    }

    /**
     * 1900-01-01 stands for "no date" in the source systems, so a date on that day (in the default
     * time zone) gives null; any other date, and null, is returned as it is.
     */
    public static Date isDate1900_01_01(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months count from 0, hence the JANUARY constant.
        boolean is1900_01_01 = calendar.get(Calendar.YEAR) == 1900 && calendar.get(Calendar.MONTH) == Calendar.JANUARY
                && calendar.get(Calendar.DAY_OF_MONTH) == 1;
        return is1900_01_01 ? null : date;
    }

    /**
     * The date as an HL7 TS to the second in the default time zone; null gives null.
     */
    public static String formatDateyyyyMMddHHmmss(Date date) {
        if (date == null) {
            return null;
        }
        // Fractions of a second are cut off, not rounded.
        return yyyyMMddHHmmss.format(LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()));
    }

    private static Date toDate(String year, String month, String day, String hour, String minute, String second,
            String fraction, ZoneOffset offset) {
        LocalDateTime dateTime = LocalDateTime.of(Integer.parseInt(year), number(month, 1), number(day, 1),
                number(hour, 0), number(minute, 0), number(second, 0), nanos(fraction));
        // Without an offset the time is local to the default zone. A local time inside a
        // daylight-saving gap is moved forward by atZone.
        return Date.from(offset == null ? dateTime.atZone(ZoneId.systemDefault()).toInstant() : dateTime.toInstant(offset));
    }

    private static int number(String digits, int absent) {
        return digits == null ? absent : Integer.parseInt(digits);
    }

    // Digits after the ninth are below a nanosecond and are dropped.
    private static int nanos(String fraction) {
        // For example, ".5" gives 500000000 ns, and ".0000" gives 0.
        return fraction == null ? 0 : Integer.parseInt(StringUtils.rightPad(StringUtils.left(fraction, 9), 9, '0'));
    }
}
