/*
 * Encounter kinds, each with a code, a display name and a cmCode. The cmCode differs from the code
 * only for E ("ER") and I ("IN"). findByCode resolves either a code or a display name.
 */
package com.altedor.ptf.common.enums;

public enum EncounterType {

    E("E", "Emergency", "ER"),
    I("I", "Inpatient", "IN"),
    O("O", "Outpatient", "O"),
    P("P", "Preadmit", "P"),
    R("R", "Recurring patient", "R"),
    B("B", "Obstetrics", "B"),
    U("U", "Unknown", "U"),
    C("C", "Commercial Account", "C"),
    N("N", "Not Applicable", "N"),
    OB("OB", "Observation", "OB"),
    V("V", "Observation", "V");

    private final String code;
    private final String displayName;
    private final String cmCode;


    EncounterType(String code, String displayName, String cmCode) {
        this.code = code;
        this.displayName = displayName;
        this.cmCode = cmCode;
    }

    public String getCode() {
        return this.code;
    }

    public String getCmCode() {
        return this.cmCode;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public static EncounterType findByCode(String code) {
        for (EncounterType encounterType: EncounterType.values()) {
            // Tests code and display name ignoring case in declaration order. "observation"
            // matches both OB and V by display name, so OB, declared first, is returned. Null
            // input returns null.
            if(encounterType.code.equalsIgnoreCase(code) || encounterType.displayName.equalsIgnoreCase(code)) return encounterType;
        }
        return null;
    }
}
