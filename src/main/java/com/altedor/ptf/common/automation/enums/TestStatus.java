/*
 * States of a test run, each carrying a string value identical to its constant name, returned by
 * getValue.
 */
package com.altedor.ptf.common.automation.enums;

public enum TestStatus {
    PASSED("PASSED"),
    FAILED("FAILED"),
    PENDING("PENDING"),
    INPROCESS("INPROCESS");

    private final String value;

    private TestStatus(String status) {
        this.value = status;
    }

    public String getValue() {
        return value;
    }
}
