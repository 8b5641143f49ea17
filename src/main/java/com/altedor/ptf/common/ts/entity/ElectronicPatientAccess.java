/*
 * Serializable bean for one patient electronic access entry: whether login information was given,
 * whether information was available (documentation text, date, flag), and whether and when it was
 * accessed and with which access type. Equality and hashing use the seven content fields and leave
 * out id and recordId, so identical entries from different records are treated as one. The four
 * flags are primitives and default to false; the dates and strings default to null.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * A patient electronic access entry (meaningful use).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElectronicPatientAccess implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Not part of equals or hashCode, like recordId.
     */
    private long id;

    private long recordId;

    private boolean wasLoginInformationGivenBoolean;

    private String isInformationAvailableDocumentation;

    /**
     * Compared and hashed in equals and hashCode; the Date is kept as the reference passed in.
     */
    private Date isInformationAvailableDate;

    private boolean informationAvailableBoolean;

    private Date informationAccessedDate;

    private boolean wasInformationAccessedBoolean;

    /**
     * Free-form type text, compared case-sensitively by equals.
     */
    private String informationAccessedType;

    public ElectronicPatientAccess() {
    }

    /**
     * Sets only the identifiers; every content field keeps its default until its setter runs.
     */
    public ElectronicPatientAccess(long id, long recordId) {
        this.id = id;
        this.recordId = recordId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    /**
     * Boolean getters take the is prefix, so Jackson exposes this one as
     * wasLoginInformationGivenBoolean.
     */
    public boolean isWasLoginInformationGivenBoolean() {
        return wasLoginInformationGivenBoolean;
    }

    public void setWasLoginInformationGivenBoolean(boolean wasLoginInformationGivenBoolean) {
        this.wasLoginInformationGivenBoolean = wasLoginInformationGivenBoolean;
    }

    public String getIsInformationAvailableDocumentation() {
        return isInformationAvailableDocumentation;
    }

    public void setIsInformationAvailableDocumentation(String isInformationAvailableDocumentation) {
        this.isInformationAvailableDocumentation = isInformationAvailableDocumentation;
    }

    public Date getIsInformationAvailableDate() {
        return isInformationAvailableDate;
    }

    public void setIsInformationAvailableDate(Date isInformationAvailableDate) {
        this.isInformationAvailableDate = isInformationAvailableDate;
    }

    /**
     * Jackson treats this is-prefixed boolean getter as the property informationAvailableBoolean,
     * while getIsInformationAvailableDocumentation and getIsInformationAvailableDate keep the is
     * in their property names.
     */
    public boolean isInformationAvailableBoolean() {
        return informationAvailableBoolean;
    }

    public void setInformationAvailableBoolean(boolean informationAvailableBoolean) {
        this.informationAvailableBoolean = informationAvailableBoolean;
    }

    public Date getInformationAccessedDate() {
        return informationAccessedDate;
    }

    public void setInformationAccessedDate(Date informationAccessedDate) {
        this.informationAccessedDate = informationAccessedDate;
    }

    public boolean isWasInformationAccessedBoolean() {
        return wasInformationAccessedBoolean;
    }

    public void setWasInformationAccessedBoolean(boolean wasInformationAccessedBoolean) {
        this.wasInformationAccessedBoolean = wasInformationAccessedBoolean;
    }

    public String getInformationAccessedType() {
        return informationAccessedType;
    }

    public void setInformationAccessedType(String informationAccessedType) {
        this.informationAccessedType = informationAccessedType;
    }

    /**
     * Equality covers the content fields only; id and recordId are left out, so the same entry
     * sent twice is kept once by the consolidation's unique list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so instances of a subclass are never equal to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ElectronicPatientAccess tester = (ElectronicPatientAccess) o;
        if (wasLoginInformationGivenBoolean != tester.wasLoginInformationGivenBoolean) {
            return false;
        }
        // Each reference field is compared null-safely: two nulls match, a null against a value
        // does not.
        if (isInformationAvailableDocumentation != null ? !isInformationAvailableDocumentation.equals(tester.isInformationAvailableDocumentation) : tester.isInformationAvailableDocumentation != null) {
            return false;
        }
        if (isInformationAvailableDate != null ? !isInformationAvailableDate.equals(tester.isInformationAvailableDate) : tester.isInformationAvailableDate != null) {
            return false;
        }
        // Primitive flags compare with != and need no null check.
        if (informationAvailableBoolean != tester.informationAvailableBoolean) {
            return false;
        }
        if (informationAccessedDate != null ? !informationAccessedDate.equals(tester.informationAccessedDate) : tester.informationAccessedDate != null) {
            return false;
        }
        if (wasInformationAccessedBoolean != tester.wasInformationAccessedBoolean) {
            return false;
        }
        if (informationAccessedType != null ? !informationAccessedType.equals(tester.informationAccessedType) : tester.informationAccessedType != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields as equals, so equal entries share a hash code; flags add 1
        // or 0 and nulls add 0. Example: only wasLoginInformationGivenBoolean true gives 1, then
        // six multiplications by 31 give 31^6 = 887503681, still inside int range.
        int result = (wasLoginInformationGivenBoolean ? 1 : 0);
        result = 31 * result + (isInformationAvailableDocumentation != null ? isInformationAvailableDocumentation.hashCode() : 0);
        result = 31 * result + (isInformationAvailableDate != null ? isInformationAvailableDate.hashCode() : 0);
        result = 31 * result + (informationAvailableBoolean ? 1 : 0);
        result = 31 * result + (informationAccessedDate != null ? informationAccessedDate.hashCode() : 0);
        result = 31 * result + (wasInformationAccessedBoolean ? 1 : 0);
        result = 31 * result + (informationAccessedType != null ? informationAccessedType.hashCode() : 0);
        return result;
    }
}
