/*
 * Extends the base explanation-of-benefit bean with extra fields: an outcome code, references to
 * an organization, a prescription and an original prescription, two periods and three money
 * totals. It adds no behaviour. Each getter returns the stored field as is, null until its setter
 * runs, and the inherited lists and their on-demand rules apply unchanged.
 */
package com.altedor.ptf.common.fhir.entity;

public class Dstu3ExplanationOfBenefit extends ExplanationOfBenefit {
  /**
   * Separate from the parent's own serialVersionUID; both must stay fixed for stored instances of
   * this subclass to deserialize.
   */
  private static final long serialVersionUID = -6086163644264822785L;

  private CodeableConcept outcome;
  private Reference organization;
  private Reference prescription;
  private Reference originalPrescription;
  private Period employmentImpacted;
  private Period hospitalization;
  /**
   * The three Money fields are independent, and nothing here computes one from another.
   */
  private Money totalCost;
  private Money unallocDeductable;
  private Money totalBenefit;

  public Dstu3ExplanationOfBenefit() {

  }

  public Reference getOrganization() {
    return organization;
  }

  public void setOrganization(Reference organization) {
    this.organization = organization;
  }

  public Reference getPrescription() {
    return prescription;
  }

  public void setPrescription(Reference prescription) {
    this.prescription = prescription;
  }

  public Reference getOriginalPrescription() {
    return originalPrescription;
  }

  public void setOriginalPrescription(Reference originalPrescription) {
    this.originalPrescription = originalPrescription;
  }

  public Period getEmploymentImpacted() {
    return employmentImpacted;
  }

  public void setEmploymentImpacted(Period employmentImpacted) {
    this.employmentImpacted = employmentImpacted;
  }

  public Period getHospitalization() {
    return hospitalization;
  }

  public void setHospitalization(Period hospitalization) {
    this.hospitalization = hospitalization;
  }

  public Money getTotalCost() {
    return totalCost;
  }

  public void setTotalCost(Money totalCost) {
    this.totalCost = totalCost;
  }

  public Money getUnallocDeductable() {
    return unallocDeductable;
  }

  public void setUnallocDeductable(Money unallocDeductable) {
    this.unallocDeductable = unallocDeductable;
  }

  public Money getTotalBenefit() {
    return totalBenefit;
  }

  public void setTotalBenefit(Money totalBenefit) {
    this.totalBenefit = totalBenefit;
  }

  public CodeableConcept getOutcome() {
    return outcome;
  }

  public void setOutcome(CodeableConcept outcome) {
    this.outcome = outcome;
  }
}
