/*
 * Holds an explanation-of-benefit record as a mutable, serializable bean. It stores status and
 * disposition strings, a creation date, references to patient, insurer, provider and other
 * parties, and codes for type and form. It also keeps lists of identifiers, related claims, care
 * team, supporting information, diagnoses, procedures, insurance, items, notes, benefit balances
 * and extensions. Every add method, and every list getter except getExtension, replaces a null or
 * empty list with a new ArrayList before appending or returning it. getExtension returns null
 * until an extension is set or added. Dstu3ExplanationOfBenefit extends this class.
 */
package com.altedor.ptf.common.fhir.entity;

import com.altedor.ptf.common.ts.entity.ID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Serializable only if every referenced type, including ID from the ts package, is serializable as
 * well; subclasses inherit this.
 */
public class ExplanationOfBenefit implements Serializable {
  private static final long serialVersionUID = -5017398081959660524L;

  /**
   * An int, so it reads 0 when never set; nothing here checks its range.
   */
  private int precedence;
  /**
   * Plain strings with no checks; any value, including null, is stored as given.
   */
  private String disposition;
  private String status;
  private Reference patient;
  private Reference enterer;
  private Reference insurer;
  private Reference provider;
  private Reference referral;
  private Reference facility;
  private Reference claim;
  private Reference claimResponse;
  /**
   * Date is mutable and getCreated returns this same object, so changing the returned Date changes
   * this record as well.
   */
  private Date created;
  private CodeableConcept type;
  private CodeableConcept subType;
  private Period billablePeriod;
  private PayeeComponent payee;
  private AccidentComponent accident;
  /**
   * Uses ID from the ts entity package rather than a type from this package.
   */
  private List<ID> identifier;
  private List<RelatedClaimComponent> related;
  private List<CareTeamComponent> careTeam;
  private List<SupportingInformationComponent> supportingInfo;
  private List<DiagnosisComponent> diagnosis;
  private List<ProcedureComponent> procedure;
  private List<InsuranceComponent> insurance;
  private List<ItemComponent> item;
  private PaymentComponent payment;
  private CodeableConcept formCode;
  private List<NoteComponent> processNote;
  private List<BenefitBalanceComponent> benefitBalance;
  /**
   * Unlike the other lists, this stays null until set or added; see getExtension.
   */
  private List<Extension> extension;


  public ExplanationOfBenefit() {

  }

  public int getPrecedence() {
    return precedence;
  }

  public void setPrecedence(int precedence) {
    this.precedence = precedence;
  }

  public String getDisposition() {
    return disposition;
  }

  public void setDisposition(String disposition) {
    this.disposition = disposition;
  }

  public PaymentComponent getPayment() {
    return payment;
  }

  public void setPayment(PaymentComponent payment) {
    this.payment = payment;
  }

  public CodeableConcept getFormCode() {
    return formCode;
  }

  public void setFormCode(CodeableConcept formCode) {
    this.formCode = formCode;
  }

  /**
   * Returns the live list and creates it on demand. An empty list passed to setProcessNote is
   * replaced here, so the caller's reference no longer tracks this field. Example:
   * setProcessNote(x) with x empty, then getProcessNote().add(n), leaves x empty while this record
   * holds one note.
   */
  public List<NoteComponent> getProcessNote() {
    if (CollectionUtils.isEmpty(processNote)) {
      processNote = new ArrayList<>();
    }
    return processNote;
  }

  public void setProcessNote(List<NoteComponent> processNote) {
    this.processNote = processNote;
  }

  /**
   * Appends in place to a set list that has items, so such a list must support add. A null or
   * empty list is first swapped for a new ArrayList, which accepts duplicates and null elements.
   */
  public void addProcessNote(NoteComponent processNote) {
    if (CollectionUtils.isEmpty(this.processNote)) {
      this.processNote = new ArrayList<>();
    }
    this.processNote.add(processNote);
  }

  public List<BenefitBalanceComponent> getBenefitBalance() {
    if (CollectionUtils.isEmpty(benefitBalance)) {
      benefitBalance = new ArrayList<>();
    }
    return benefitBalance;
  }

  public void setBenefitBalance(List<BenefitBalanceComponent> benefitBalance) {
    this.benefitBalance = benefitBalance;
  }

  public void addBenefitBalance(BenefitBalanceComponent benefitBalance) {
    if (CollectionUtils.isEmpty(this.benefitBalance)) {
      this.benefitBalance = new ArrayList<>();
    }
    this.benefitBalance.add(benefitBalance);
  }

  /**
   * Returns null when no extension was ever set or added, unlike the other list getters, so check
   * before iterating.
   */
  public List<Extension> getExtension() {
    return extension;
  }

  public void setExtension(List<Extension> extension) {
    this.extension = extension;
  }

  /**
   * The first call creates the list, after which getExtension stops returning null.
   */
  public void addExtension(Extension extension) {
    if (CollectionUtils.isEmpty(this.extension)) {
      this.extension = new ArrayList<>();
    }
    this.extension.add(extension);
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public Reference getPatient() {
    return patient;
  }

  public void setPatient(Reference patient) {
    this.patient = patient;
  }

  public Reference getEnterer() {
    return enterer;
  }

  public void setEnterer(Reference enterer) {
    this.enterer = enterer;
  }

  public Reference getInsurer() {
    return insurer;
  }

  public void setInsurer(Reference insurer) {
    this.insurer = insurer;
  }

  public Reference getProvider() {
    return provider;
  }

  public void setProvider(Reference provider) {
    this.provider = provider;
  }

  public Reference getReferral() {
    return referral;
  }

  public void setReferral(Reference referral) {
    this.referral = referral;
  }

  public Reference getFacility() {
    return facility;
  }

  public void setFacility(Reference facility) {
    this.facility = facility;
  }

  public Reference getClaim() {
    return claim;
  }

  public void setClaim(Reference claim) {
    this.claim = claim;
  }

  public Reference getClaimResponse() {
    return claimResponse;
  }

  public void setClaimResponse(Reference claimResponse) {
    this.claimResponse = claimResponse;
  }

  public Date getCreated() {
    return created;
  }

  public void setCreated(Date created) {
    this.created = created;
  }

  public CodeableConcept getType() {
    return type;
  }

  public void setType(CodeableConcept type) {
    this.type = type;
  }

  public CodeableConcept getSubType() {
    return subType;
  }

  public void setSubType(CodeableConcept subType) {
    this.subType = subType;
  }

  /**
   * Follows the same on-demand rule as getProcessNote, as do the list getters after it.
   */
  public List<RelatedClaimComponent> getRelated() {
    if (CollectionUtils.isEmpty(related)) {
      related = new ArrayList<>();
    }
    return related;
  }

  public void setRelated(List<RelatedClaimComponent> related) {
    this.related = related;
  }

  public void addRelated(RelatedClaimComponent related) {
    if (CollectionUtils.isEmpty(this.related)) {
      this.related = new ArrayList<>();
    }
    this.related.add(related);
  }

  public PayeeComponent getPayee() {
    return payee;
  }

  public void setPayee(PayeeComponent payee) {
    this.payee = payee;
  }

  public List<CareTeamComponent> getCareTeam() {
    if (CollectionUtils.isEmpty(careTeam)) {
      careTeam = new ArrayList<>();
    }
    return careTeam;
  }

  public void setCareTeam(List<CareTeamComponent> careTeam) {
    this.careTeam = careTeam;
  }

  public void addCareTeam(CareTeamComponent careTeam) {
    if (CollectionUtils.isEmpty(this.careTeam)) {
      this.careTeam = new ArrayList<>();
    }
    this.careTeam.add(careTeam);
  }

  public List<SupportingInformationComponent> getSupportingInfo() {
    if (CollectionUtils.isEmpty(supportingInfo)) {
      supportingInfo = new ArrayList<>();
    }
    return supportingInfo;
  }

  public void setSupportingInfo(List<SupportingInformationComponent> supportingInfo) {
    this.supportingInfo = supportingInfo;
  }

  /**
   * Same rule as addProcessNote.
   */
  public void addSupportingInfo(SupportingInformationComponent supportingInfo) {
    if (CollectionUtils.isEmpty(this.supportingInfo)) {
        this.supportingInfo = new ArrayList<>();
    }
   this.supportingInfo.add(supportingInfo);
  }

  public List<DiagnosisComponent> getDiagnosis() {
    if (CollectionUtils.isEmpty(diagnosis)) {
      diagnosis = new ArrayList<>();
    }
    return diagnosis;
  }

  public void setDiagnosis(List<DiagnosisComponent> diagnosis) {
    this.diagnosis = diagnosis;
  }

  public void addDiagnosis(DiagnosisComponent diagnosis) {
    if (CollectionUtils.isEmpty(this.diagnosis)) {
      this.diagnosis = new ArrayList<>();
    }
    this.diagnosis.add(diagnosis);
  }

  public List<ProcedureComponent> getProcedure() {
    if (CollectionUtils.isEmpty(procedure)) {
      procedure = new ArrayList<>();
    }
    return procedure;
  }

  public void setProcedure(List<ProcedureComponent> procedure) {
    this.procedure = procedure;
  }

  public void addProcedure(ProcedureComponent procedure) {
    if (CollectionUtils.isEmpty(this.procedure)) {
      this.procedure = new ArrayList<>();
    }
    this.procedure.add(procedure);
  }


  public List<InsuranceComponent> getInsurance() {
    if (CollectionUtils.isEmpty(insurance)) {
      insurance = new ArrayList<>();
    }
    return insurance;
  }

  public void setInsurance(List<InsuranceComponent> insurance) {
    this.insurance = insurance;
  }

  public void addInsurance(InsuranceComponent insurance) {
    if (CollectionUtils.isEmpty(this.insurance)) {
      this.insurance = new ArrayList<>();
    }
    this.insurance.add(insurance);
  }

  public AccidentComponent getAccident() {
    return accident;
  }

  public void setAccident(AccidentComponent accident) {
    this.accident = accident;
  }

  /**
   * Returns the live list, so callers can fill items through it without calling setItem.
   */
  public List<ItemComponent> getItem() {
    if (CollectionUtils.isEmpty(item)) {
      item = new ArrayList<>();
    }
    return item;
  }

  public void setItem(List<ItemComponent> item) {
    this.item = item;
  }

  public void addItem(ItemComponent item) {
    if (CollectionUtils.isEmpty(this.item)) {
      this.item = new ArrayList<>();
    }
    this.item.add(item);
  }

  /**
   * Creates the identifier list on demand like the other list getters; an empty list from
   * setIdentifier is not kept.
   */
  public List<ID> getIdentifier() {
    if (CollectionUtils.isEmpty(identifier)) {
      identifier = new ArrayList<>();
    }
    return identifier;
  }

  public void setIdentifier(List<ID> identifier) {
    this.identifier = identifier;
  }

  public void addIdentifier(ID identifier) {
    if (CollectionUtils.isEmpty(this.identifier)) {
      this.identifier = new ArrayList<>();
    }
    this.identifier.add(identifier);
  }

  /**
   * Returns the stored Period, or null until setBillablePeriod runs.
   */
  public Period getBillablePeriod() {
    return billablePeriod;
  }

  public void setBillablePeriod(Period billablePeriod) {
    this.billablePeriod = billablePeriod;
  }
}
