/*
 * Outcomes of MPI matching, each with a mixed-case string value such as "Exact_Match" returned by
 * getValue.
 */
package com.altedor.ptf.common.enums;

public enum  MPIResultEnum {
    EXACT_MATCH("Exact_Match"),
    MPI_MATCH("MPI_Match"),
    MATCH("Match"),
    NOT_MATCH("Not_Match"),
    CASE_GENERATED("Case_Generated");

    private String value;

    MPIResultEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
