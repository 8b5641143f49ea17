/*
 * Integer result codes held as static constants, with no behaviour of their own.
 */
package com.altedor.ptf.common.constants;

public class PTFConstants {

    /**
     * The only positive code is 1, and the rest run from -2 to -12 without gaps; neither -1 nor 0
     * is defined, so a new code needs an unused value to stay distinct.
     */
    public static final int LOWTIME_HIGHER= 1;
    public static final int UNCONSOLIDATED_LOWTIME_NULL= -2;
    public static final int CONSOLIDATED_LOWTIME_NULL= -3;
    public static final int CODE_NOT_EQUAL= -4;
    public static final int BOTH_LOWTIME_NULL= -5;
    public static final int UNCONSOLIDATED_HIGHTIME_NULL= -6;
    public static final int CONSOLIDATED_HIGHTIME_NULL= -7;
    public static final int BOTH_HIGHTIME_NULL= -8;
    public static final int RESULT_CODE_NOT_EQUAL= -9;
    public static final int RESULT_TYPE_NOT_EQUAL= -10;
    public static final int PROCEDURE_TYPE_NOT_EQUAL= -11;
    public static final int PAYER_COVERAGE_ID_NOT_EQUAL= -12;

}
