/*
 * Holds one immunization of a record: dose, route, lot, mood and status codes and a negation flag,
 * on top of the code and time fields inherited from GenericEntity, plus three sets of child
 * entries. set folds another occurrence into this instance, and isEqual tests whether two
 * instances carry the same content apart from their ids and child sets. Jackson fills the fields
 * through the setters and skips unknown properties.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * An immunization entry of a record.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Immunization extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Neither set() nor isEqual reads the two ids, so a merge keeps this instance's id and record
     * id.
     */
    private long id;

    private long recordId;

    private String moodCode;

    private String statusCode;

    private boolean negationInd;

    private BigDecimal doseValue;

    private String doseUnit;

    private CD routeCode;

    private String lotNumberText;

    /**
     * The three child sets start empty rather than null; set() calls addAll on the indication and
     * translation sets, so replacing either with null through its setter makes a later merge throw
     * NullPointerException.
     */
    private Set<ImmunizationIndication> immunizationIndications = new HashSet<>(0);

    private Set<ImmunizationOrder> immunizationOrders = new HashSet<>(0);

    private Set<ImmunizationTranslation> immunizationTranslations = new HashSet<>(0);

    public Immunization() {
    }

    public Immunization(long id, long recordId) {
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

    public String getMoodCode() {
        return moodCode;
    }

    public void setMoodCode(String moodCode) {
        this.moodCode = moodCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isNegationInd() {
        return negationInd;
    }

    public void setNegationInd(boolean negationInd) {
        this.negationInd = negationInd;
    }

    public BigDecimal getDoseValue() {
        return doseValue;
    }

    public void setDoseValue(BigDecimal doseValue) {
        this.doseValue = doseValue;
    }

    public String getDoseUnit() {
        return doseUnit;
    }

    public void setDoseUnit(String doseUnit) {
        this.doseUnit = doseUnit;
    }

    public CD getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(CD routeCode) {
        this.routeCode = routeCode;
    }

    public String getLotNumberText() {
        return lotNumberText;
    }

    public void setLotNumberText(String lotNumberText) {
        this.lotNumberText = lotNumberText;
    }

    public Set<ImmunizationIndication> getImmunizationIndications() {
        return immunizationIndications;
    }

    public void setImmunizationIndications(Set<ImmunizationIndication> immunizationIndications) {
        this.immunizationIndications = immunizationIndications;
    }

    public Set<ImmunizationOrder> getImmunizationOrders() {
        return immunizationOrders;
    }

    public void setImmunizationOrders(Set<ImmunizationOrder> immunizationOrders) {
        this.immunizationOrders = immunizationOrders;
    }

    public Set<ImmunizationTranslation> getImmunizationTranslations() {
        return immunizationTranslations;
    }

    public void setImmunizationTranslations(Set<ImmunizationTranslation> immunizationTranslations) {
        this.immunizationTranslations = immunizationTranslations;
    }

    /**
     * Merges a later occurrence into this one, as Medication.set does: non-null or non-blank
     * values from nextOccurance win, otherwise the current values stay. The dose unit travels
     * with the dose value. Indications and translations are accumulated; orders are replaced
     * when the incoming set is not empty.
     */
    public void set(Immunization nextOccurance) {
        // nextOccurance must not be null, since every line reads its fields. Among the inherited
        // fields only the high time is merged; low time, code, display and custom id fields keep
        // this instance's values.
        this.setHighTime(nextOccurance.getHighTime() != null ? nextOccurance.getHighTime() : this.getHighTime());
        this.routeCode = (nextOccurance.routeCode != null) ? nextOccurance.routeCode : this.routeCode;
        // Value and unit move as a pair: an incoming 10 with a null unit leaves this instance with
        // 10 and null even if it held 5 mL, while a null incoming value keeps the old value and
        // unit whatever unit came in.
        if (nextOccurance.doseValue != null) {
            this.doseValue = nextOccurance.doseValue;
            this.doseUnit = nextOccurance.doseUnit;
        }
        // A boolean has no unset state, so the negation flag is always taken.
        this.negationInd = nextOccurance.negationInd;
        // isNotBlank treats null, empty and whitespace-only strings alike, so an incoming "  "
        // leaves the current code in place.
        this.moodCode = StringUtils.isNotBlank(nextOccurance.moodCode) ? nextOccurance.moodCode : this.moodCode;
        this.statusCode = StringUtils.isNotBlank(nextOccurance.statusCode) ? nextOccurance.statusCode : this.statusCode;
        this.lotNumberText = StringUtils.isNotBlank(nextOccurance.lotNumberText) ? nextOccurance.lotNumberText : this.lotNumberText;
        // Adds the incoming elements to the existing sets; a HashSet drops an element only when an
        // equal one, by the element type's equals and hashCode, is already present.
        this.getImmunizationIndications().addAll(nextOccurance.getImmunizationIndications());
        this.getImmunizationTranslations().addAll(nextOccurance.getImmunizationTranslations());
        // A null or empty incoming set keeps the current orders; otherwise the incoming set object
        // itself is assigned, so both instances then refer to the same set.
        this.immunizationOrders = CollectionUtils.isNotEmpty(nextOccurance.getImmunizationOrders())
                ? nextOccurance.getImmunizationOrders() : this.immunizationOrders;
    }

    /**
     * Field-by-field content comparison, separate from equals. Strings match ignoring case and
     * two nulls match; a null and a non-null value never match. Doses use BigDecimal.equals, so
     * 1.0 and 1.00 differ.
     */
    public boolean isEqual(Immunization immunization) {
        // immunization must not be null. Each nullable non-string field uses a pair of checks: the
        // XOR line fails when exactly one side is null and the next fails when both are set but
        // unequal, so null against null passes. routeCode is compared by CD.isEqual rather than
        // equals, and the ids and the three child sets are not compared.
        return this.negationInd == immunization.negationInd &&
                !((this.getLowTime() == null) ^ (immunization.getLowTime() == null)) &&
                !(this.getLowTime() != null && immunization.getLowTime() != null && !this.getLowTime().equals(immunization.getLowTime())) &&
                !((this.getHighTime() == null) ^ (immunization.getHighTime() == null)) &&
                !(this.getHighTime() != null && immunization.getHighTime() != null && !this.getHighTime().equals(immunization.getHighTime())) &&
                StringUtils.equalsIgnoreCase(this.code, immunization.code) &&
                StringUtils.equalsIgnoreCase(this.codeSystem, immunization.codeSystem) &&
                StringUtils.equalsIgnoreCase(this.codeSystemName, immunization.codeSystemName) &&
                StringUtils.equalsIgnoreCase(this.displayName, immunization.displayName) &&
                StringUtils.equalsIgnoreCase(this.getAction(), immunization.getAction()) &&
                StringUtils.equalsIgnoreCase(this.getCustomRoot(), immunization.getCustomRoot()) &&
                StringUtils.equalsIgnoreCase(this.getCustomExtension(), immunization.getCustomExtension()) &&
                StringUtils.equalsIgnoreCase(this.moodCode, immunization.moodCode) &&
                StringUtils.equalsIgnoreCase(this.statusCode, immunization.statusCode) &&
                StringUtils.equalsIgnoreCase(this.doseUnit, immunization.doseUnit) &&
                StringUtils.equalsIgnoreCase(this.lotNumberText, immunization.lotNumberText) &&
                !((this.doseValue == null) ^ (immunization.doseValue == null)) &&
                !(this.doseValue != null && immunization.doseValue != null && !this.doseValue.equals(immunization.doseValue)) &&
                !((this.routeCode == null) ^ (immunization.routeCode == null)) &&
                !(this.routeCode != null && immunization.routeCode != null && !this.routeCode.isEqual(immunization.routeCode));
    }
}
