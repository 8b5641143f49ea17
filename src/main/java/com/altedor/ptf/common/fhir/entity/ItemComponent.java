/*
 * Holds one claim-style line item as a serializable bean. It stores quantity, unit price, factor
 * and net amount, the service date or period, and coded concepts. It also keeps a location in one
 * of three forms, plus lists of sequence numbers, adjudications, nested details and references. It
 * does no arithmetic: net is stored as given and is not derived from quantity, unitPrice and
 * factor. Most list getters and every add method install a new ArrayList when the field is null or
 * empty, so callers may add straight to a returned list. getUdi and getEncounter instead return
 * the field as it is, which is null until it is set or added to.
 */
package com.altedor.ptf.common.fhir.entity;

import com.altedor.ptf.common.ts.entity.Address;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ItemComponent implements Serializable {
    /**
     * Fixed serialization id; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 7463718936820807207L;
    /**
     * Primitive, so an item never given a sequence reads as 0 rather than null.
     */
    private int sequence;
    private BigDecimal quantity;
    private Money unitPrice;
    private BigDecimal factor;
    private Money net;
    /**
     * servicedDate and servicedPeriod are independent fields; setting one does not clear the
     * other, so both can be present at once.
     */
    private Date servicedDate;
    private Period servicedPeriod;
    /**
     * The sequence and note lists hold bare integers; nothing in this class checks them for range,
     * order or duplicates.
     */
    private List<Integer> careTeamSequence;
    private List<Integer> diagnosisSequence;
    private List<Integer> procedureSequence;
    private List<Integer> informationSequence;
    private List<Integer> noteNumber;
    private CodeableConcept revenue;
    private CodeableConcept category;
    private CodeableConcept productOrService;
    private CodeableConcept bodySite;
    private CodeableConcept subSite;
    /**
     * Location can be kept as a coded concept, an address or a reference; these are three separate
     * fields and setting one leaves the others unchanged.
     */
    private CodeableConcept locationCodeableConcept;
    private List<CodeableConcept> modifier;
    private List<CodeableConcept> programCode;
    private Address locationAddress;
    private List<AdjudicationComponent> adjudication;
    private List<DetailComponent> detail;
    private List<Reference> udi;
    private Reference locationReference;
    private List<Reference> encounter;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Money getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Money unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getFactor() {
        return factor;
    }

    public void setFactor(BigDecimal factor) {
        this.factor = factor;
    }

    public Money getNet() {
        return net;
    }

    public void setNet(Money net) {
        this.net = net;
    }

    /**
     * Never returns null. When the list is null or empty, CollectionUtils.isEmpty is true and a
     * fresh ArrayList is stored and returned. An empty list passed to setCareTeamSequence is
     * therefore replaced here, and later changes to the caller's list are not seen. The other lazy
     * list getters below follow the same rule.
     */
    public List<Integer> getCareTeamSequence() {
        if (CollectionUtils.isEmpty(careTeamSequence)) {
            careTeamSequence = new ArrayList<Integer>();
        }
        return careTeamSequence;
    }

    /**
     * Stores the caller's list itself, not a copy, so changes through either reference show in
     * both unless the list was empty when the getter or add method ran.
     */
    public void setCareTeamSequence(List<Integer> careTeamSequence) {
        this.careTeamSequence = careTeamSequence;
    }

    /**
     * Creates the list when null or empty, then appends the value as given with no null or
     * duplicate check; adding 2 twice yields [2, 2].
     */
    public void addCareTeamSequence(Integer careTeamSequence) {
        if (CollectionUtils.isEmpty(this.careTeamSequence)) {
            this.careTeamSequence = new ArrayList<Integer>();
        }
        this.careTeamSequence.add(careTeamSequence);
    }

    public List<Integer> getDiagnosisSequence() {
        if (CollectionUtils.isEmpty(diagnosisSequence)) {
            diagnosisSequence = new ArrayList<Integer>();
        }
        return diagnosisSequence;
    }

    public void setDiagnosisSequence(List<Integer> diagnosisSequence) {
        this.diagnosisSequence = diagnosisSequence;
    }

    public void addDiagnosisSequence(Integer diagnosisSequence) {
        if (CollectionUtils.isEmpty(this.diagnosisSequence)) {
            this.diagnosisSequence = new ArrayList<Integer>();
        }
        this.diagnosisSequence.add(diagnosisSequence);
    }

    public List<Integer> getProcedureSequence() {
        if (CollectionUtils.isEmpty(procedureSequence)) {
            procedureSequence = new ArrayList<Integer>();
        }
        return procedureSequence;
    }

    public void setProcedureSequence(List<Integer> procedureSequence) {
        this.procedureSequence = procedureSequence;
    }

    public void addProcedureSequence(Integer procedureSequence) {
        if (CollectionUtils.isEmpty(this.procedureSequence)) {
            this.procedureSequence = new ArrayList<Integer>();
        }
        this.procedureSequence.add(procedureSequence);
    }

    public List<Integer> getInformationSequence() {
        if (CollectionUtils.isEmpty(informationSequence)) {
            informationSequence = new ArrayList<Integer>();
        }
        return informationSequence;
    }

    public void setInformationSequence(List<Integer> informationSequence) {
        this.informationSequence = informationSequence;
    }

    public void addInformationSequence(Integer informationSequence) {
        if (CollectionUtils.isEmpty(this.informationSequence)) {
            this.informationSequence = new ArrayList<Integer>();
        }
        this.informationSequence.add(informationSequence);
    }

    public CodeableConcept getRevenue() {
        return revenue;
    }

    public void setRevenue(CodeableConcept revenue) {
        this.revenue = revenue;
    }

    public CodeableConcept getCategory() {
        return category;
    }

    public void setCategory(CodeableConcept category) {
        this.category = category;
    }

    public CodeableConcept getProductOrService() {
        return productOrService;
    }

    public void setProductOrService(CodeableConcept productOrService) {
        this.productOrService = productOrService;
    }

    public CodeableConcept getBodySite() {
        return bodySite;
    }

    public void setBodySite(CodeableConcept bodySite) {
        this.bodySite = bodySite;
    }

    public CodeableConcept getSubSite() {
        return subSite;
    }

    public void setSubSite(CodeableConcept subSite) {
        this.subSite = subSite;
    }

    /**
     * Same lazy creation as getCareTeamSequence, applied to the coded modifiers.
     */
    public List<CodeableConcept> getModifier() {
        if (CollectionUtils.isEmpty(modifier)) {
            modifier = new ArrayList<CodeableConcept>();
        }
        return modifier;
    }

    public void setModifier(List<CodeableConcept> modifier) {
        this.modifier = modifier;
    }

    public void addModifier(CodeableConcept modifier) {
        if (CollectionUtils.isEmpty(this.modifier)) {
            this.modifier = new ArrayList<CodeableConcept>();
        }
        this.modifier.add(modifier);
    }

    public List<CodeableConcept> getProgramCode() {
        if (CollectionUtils.isEmpty(programCode)) {
            programCode = new ArrayList<CodeableConcept>();
        }
        return programCode;
    }

    public void setProgramCode(List<CodeableConcept> programCode) {
        this.programCode = programCode;
    }

    public void addProgramCode(CodeableConcept programCode) {
        if (CollectionUtils.isEmpty(this.programCode)) {
            this.programCode = new ArrayList<CodeableConcept>();
        }
        this.programCode.add(programCode);
    }

    /**
     * Returns the live list, so callers can add details through it; order is call order, the only
     * order this class keeps.
     */
    public List<DetailComponent> getDetail() {
        if (CollectionUtils.isEmpty(detail)) {
            detail = new ArrayList<DetailComponent>();
        }
        return detail;
    }

    public void setDetail(List<DetailComponent> detail) {
        this.detail = detail;
    }

    /**
     * Nested DetailComponent entries are appended in call order; a null argument is stored as a
     * null element.
     */
    public void addDetail(DetailComponent detail) {
        if (CollectionUtils.isEmpty(this.detail)) {
            this.detail = new ArrayList<DetailComponent>();
        }
        this.detail.add(detail);
    }

    public List<Integer> getNoteNumber() {
        if (CollectionUtils.isEmpty(noteNumber)) {
            noteNumber = new ArrayList<Integer>();
        }
        return noteNumber;
    }

    public void setNoteNumber(List<Integer> noteNumber) {
        this.noteNumber = noteNumber;
    }

    public void addNoteNumber(Integer noteNumber) {
        if (CollectionUtils.isEmpty(this.noteNumber)) {
            this.noteNumber = new ArrayList<Integer>();
        }
        this.noteNumber.add(noteNumber);
    }

    /**
     * Lazily created like the other lists, so a caller can always iterate or add without a null
     * check.
     */
    public List<AdjudicationComponent> getAdjudication() {
        if (CollectionUtils.isEmpty(adjudication)) {
            adjudication = new ArrayList<AdjudicationComponent>();
        }
        return adjudication;
    }

    public void setAdjudication(List<AdjudicationComponent> adjudication) {
        this.adjudication = adjudication;
    }

    /**
     * An empty list set earlier is discarded and replaced before this append, exactly as in the
     * getter.
     */
    public void addAdjudication(AdjudicationComponent adjudication) {
        if (CollectionUtils.isEmpty(this.adjudication)) {
            this.adjudication = new ArrayList<AdjudicationComponent>();
        }
        this.adjudication.add(adjudication);
    }

    /**
     * Unlike most list getters here, returns the field unchanged, so it is null until setUdi or
     * addUdi runs; callers must null-check before iterating.
     */
    public List<Reference> getUdi() {
        return udi;
    }

    public void setUdi(List<Reference> udi) {
        this.udi = udi;
    }

    /**
     * Creates the list on first use or when it is empty, then appends.
     */
    public void addUdi(Reference udi) {
        if (CollectionUtils.isEmpty(this.udi)) {
            this.udi = new ArrayList<Reference>();
        }
        this.udi.add(udi);
    }

    public Date getServicedDate() {
        return servicedDate;
    }

    public void setServicedDate(Date servicedDate) {
        this.servicedDate = servicedDate;
    }

    public Period getServicedPeriod() {
        return servicedPeriod;
    }

    public void setServicedPeriod(Period servicedPeriod) {
        this.servicedPeriod = servicedPeriod;
    }

    public CodeableConcept getLocationCodeableConcept() {
        return locationCodeableConcept;
    }

    public void setLocationCodeableConcept(CodeableConcept locationCodeableConcept) {
        this.locationCodeableConcept = locationCodeableConcept;
    }

    public Address getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(Address locationAddress) {
        this.locationAddress = locationAddress;
    }

    public Reference getLocationReference() {
        return locationReference;
    }

    public void setLocationReference(Reference locationReference) {
        this.locationReference = locationReference;
    }

    /**
     * Like getUdi, may return null because no list is created here.
     */
    public List<Reference> getEncounter() {
        return encounter;
    }

    public void setEncounter(List<Reference> encounter) {
        this.encounter = encounter;
    }

    /**
     * Creates the list when null or empty, then appends the reference without checks.
     */
    public void addEncounter(Reference encounter) {
        if (CollectionUtils.isEmpty(this.encounter)) {
            this.encounter = new ArrayList<Reference>();
        }
        this.encounter.add(encounter);
    }
}
