package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * A coded value: code, code system, code system name, display name and value set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CD implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;

    private String codeSystem;

    private String codeSystemName;

    private String displayName;

    /**
     * valueSet takes no part in isEqual, equals or hashCode.
     */
    private String valueSet;

    public CD() {
    }

    public CD(String code) {
        this.code = code;
    }

    public CD(String code, String codeSystem, String codeSystemName, String displayName) {
        this.code = code;
        this.codeSystem = codeSystem;
        this.codeSystemName = codeSystemName;
        this.displayName = displayName;
    }

    public CD(String code, String codeSystem, String codeSystemName, String displayName, String valueSet) {
        this.code = code;
        this.codeSystem = codeSystem;
        this.codeSystemName = codeSystemName;
        this.displayName = displayName;
        this.valueSet = valueSet;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeSystem() {
        return codeSystem;
    }

    public void setCodeSystem(String codeSystem) {
        this.codeSystem = codeSystem;
    }

    public String getCodeSystemName() {
        return codeSystemName;
    }

    public void setCodeSystemName(String codeSystemName) {
        this.codeSystemName = codeSystemName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getValueSet() {
        return valueSet;
    }

    public void setValueSet(String valueSet) {
        this.valueSet = valueSet;
    }

    /**
     * Field-by-field content comparison, separate from equals: code, code system, code system
     * name and display name must all match, ignoring case; two nulls match.
     */
    public boolean isEqual(CD cd) {
        // A null argument throws. Codes "A" and "a" with matching other fields are isEqual, yet
        // not equals, since equals compares the code case-sensitively.
        return StringUtils.equalsIgnoreCase(this.code, cd.code)
                && StringUtils.equalsIgnoreCase(this.codeSystem, cd.codeSystem)
                && StringUtils.equalsIgnoreCase(this.codeSystemName, cd.codeSystemName)
                && StringUtils.equalsIgnoreCase(this.displayName, cd.displayName);
    }

    /**
     * Equality rests on the code alone, so a CD can key a map of related subjects whatever its
     * code system or display name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CD tester = (CD) o;
        // Compares the code alone, case-sensitively. Two CDs with the same code but different
        // systems are equal and collide as map keys.
        return code != null ? code.equals(tester.code) : tester.code == null;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null code, matching equals, which treats all code-less CDs as equal.
        return code != null ? code.hashCode() : 0;
    }
}
