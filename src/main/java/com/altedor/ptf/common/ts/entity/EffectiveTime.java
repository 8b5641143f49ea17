/*
 * Serializable bean holding the timing of a medication as strings: an xsi type, an
 * institution-specified flag, an event code, a low value with its unit and a period value with its
 * unit. It has no logic beyond getters and setters; values are stored as given with no parsing or
 * unit checks, and unknown JSON properties are ignored.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The advanced effective time of a medication (periodic or event-related timing).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EffectiveTime implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as the raw type string; nothing here uses it to decide which of the event or period
     * fields apply.
     */
    private String xsiType;

    /**
     * Primitive, so it reads false when the JSON omits it.
     */
    private boolean institutionSpecified;

    private String eventCode;

    private String lowValue;

    private String lowUnit;

    private String periodValue;

    private String periodUnit;

    public EffectiveTime() {
    }

    public String getXsiType() {
        return xsiType;
    }

    public void setXsiType(String xsiType) {
        this.xsiType = xsiType;
    }

    public boolean isInstitutionSpecified() {
        return institutionSpecified;
    }

    public void setInstitutionSpecified(boolean institutionSpecified) {
        this.institutionSpecified = institutionSpecified;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getLowValue() {
        return lowValue;
    }

    public void setLowValue(String lowValue) {
        this.lowValue = lowValue;
    }

    public String getLowUnit() {
        return lowUnit;
    }

    public void setLowUnit(String lowUnit) {
        this.lowUnit = lowUnit;
    }

    public String getPeriodValue() {
        return periodValue;
    }

    public void setPeriodValue(String periodValue) {
        this.periodValue = periodValue;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }
}
