package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

/**
 * An observation of the functional status section.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FunctionalStatusObservation extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private ValueBean value;

    public FunctionalStatusObservation() {
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * Merges a later occurrence into this one: a non-null high time and value and non-blank code
     * system, code system name and display name win, otherwise the current values stay.
     */
    public void set(FunctionalStatusObservation nextOccurance) {
        this.setHighTime(nextOccurance.getHighTime() != null ? nextOccurance.getHighTime() : this.getHighTime());
        this.codeSystem = StringUtils.isNotBlank(nextOccurance.codeSystem) ? nextOccurance.codeSystem : this.codeSystem;
        this.codeSystemName = StringUtils.isNotBlank(nextOccurance.codeSystemName) ? nextOccurance.codeSystemName : this.codeSystemName;
        this.displayName = StringUtils.isNotBlank(nextOccurance.displayName) ? nextOccurance.displayName : this.displayName;
        // The value is replaced as a whole when the incoming one is non-null. Its fields are not
        // merged one by one.
        this.value = (nextOccurance.value != null) ? nextOccurance.value : this.value;
    }

    /**
     * Compares two observations for consolidation. Returns -9 when only one of them has a value
     * or the value types differ, -10 when the values of the same type differ (the coded value for
     * CD/CE, the number for PQ/REAL/INT, the text for ST), and otherwise the result of
     * observationOne.compareTo(observationTwo): -4 for different codes, -3 when the second has no
     * low time, -2 when only the first has none, else the order of the low times.
     */
    public int compare(FunctionalStatusObservation observationOne, FunctionalStatusObservation observationTwo) {
        // Reads only its two arguments and never this, so any instance can be used to call it.
        ValueBean valueOne = observationOne.getValue();
        ValueBean valueTwo = observationTwo.getValue();
        // XOR is true exactly when one value is null and the other is not. Two null values fall
        // through to compareTo.
        if ((valueOne == null) ^ (valueTwo == null)) {
            return -9;
        }
        if (valueOne != null) {
            String resultType = valueOne.getResultType();
            // valueTwo is non-null here because of the XOR check. Types match ignoring case, and
            // two null types count as the same.
            if (!StringUtils.equalsIgnoreCase(resultType, valueTwo.getResultType())) {
                return -9;
            }
            // A result type outside the listed ones keeps sameValue true, so its values are never
            // compared.
            boolean sameValue = true;
            if ("CD".equalsIgnoreCase(resultType) || "CE".equalsIgnoreCase(resultType)) {
                sameValue = Objects.equals(valueOne.getResultCode(), valueTwo.getResultCode());
            } else if ("PQ".equalsIgnoreCase(resultType) || "REAL".equalsIgnoreCase(resultType) || "INT".equalsIgnoreCase(resultType)) {
                sameValue = Objects.equals(valueOne.getResultValue(), valueTwo.getResultValue());
            } else if ("ST".equalsIgnoreCase(resultType)) {
                sameValue = Objects.equals(valueOne.getResultText(), valueTwo.getResultText());
            }
            if (!sameValue) {
                return -10;
            }
        }
        // Reached when both values are null or when they are equal and of the same type.
        return observationOne.compareTo(observationTwo);
    }
}
