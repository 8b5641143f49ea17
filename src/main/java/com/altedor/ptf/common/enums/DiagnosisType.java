/*
 * Diagnosis kinds, each a one-letter code with a display name; findByCode turns a code back into
 * its constant.
 */
package com.altedor.ptf.common.enums;

public enum DiagnosisType {
    A("A", "Admitting"),
    F("F", "Final"),
    W("W", "Working");

    private final String code;
    private final String displayName;

    DiagnosisType(String code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

    public String getCode() {
        return this.code;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public static DiagnosisType findByCode(String code) {
        for (DiagnosisType diagnosisType: DiagnosisType.values()) {
            // Matches the code ignoring case, so "f" returns F; null or an unknown code returns
            // null.
            if (diagnosisType.code.equalsIgnoreCase(code)) return diagnosisType;
        }
        return null;
    }
}
