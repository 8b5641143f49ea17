/*
 * Holds shared constants only: four word strings, one date pattern and three integer limits, with
 * no methods or state.
 */
package com.altedor.ptf.common.utils;

public class EmpiUtil {

    /**
     * Each of these four constants holds a value identical to its own name.
     */
    public static final String GENERATED = "GENERATED";
    public static final String NEW = "NEW";
    public static final String MERGE = "MERGE";
    public static final String RESOLVED = "RESOLVED";
    public static final String DATE_FORMATE = "yyyy/MM/dd";
    public static final int PREVIOUS_DATE_LIMIT = 7;
    public static final int CALENDER_DAYS_LIMIT = 1;  
    public static final int DAY_MINUS = -1;
}
