/*
 * Fixed placeholder values for building a test message, held as static strings.
 */
package com.altedor.ptf.common.constants;

public class TestMsgConstants {

    public static final String TEST_MSG_ENTERPRISE = "TestMsgEnterprise";
    public static final String TEST_NAME_GIVEN = "Test_Name_Given";
    public static final String TEST_MSG_PRACTICE = "TestMsgPractice";
    public static final String TEST_NAME_LAST = "Test_Name_Last";
    /**
     * Eight-digit yyyyMMdd date for 1 January 2020, kept as text rather than a date type.
     */
    public static final String DOB = "20200101";
    public static final String GENDER = "M";
    public static final String TEST_MRN = "Test_MRN";
    public static final String TEST_QUERY_PATTERN = "x";

}
