/*
 * Defines a custom HAPI FHIR DSTU3 resource that groups one patient with lists of
 * explanation-of-benefit and coverage resources. The @ResourceDef name and the @Child annotations
 * give HAPI the resource name and the element order. The getters and setters only store and return
 * the fields and never create lists.
 */
package com.altedor.ptf.common.fhir.entity;

import ca.uhn.fhir.model.api.annotation.Child;
import ca.uhn.fhir.model.api.annotation.ResourceDef;

import java.io.Serializable;
import java.util.List;

import org.hl7.fhir.dstu3.model.Patient;
import org.hl7.fhir.dstu3.model.Resource;
import org.hl7.fhir.dstu3.model.ResourceType;

@ResourceDef(name = "FinancialClaim")
public class FinancialClaim extends Resource implements Serializable {
  private static final long serialVersionUID = 1L;

  @Override
  public Resource copy() {
    return null;
  }

  @Override
  public ResourceType getResourceType() {
    // ResourceType lists only the standard types, so this resource reports Basic even though its
    // defined name is FinancialClaim.
    return ResourceType.Basic;
  }

  @Child(
          name = "patient",
          type = Patient.class,
          min = 1,
          max = 1,
          order = 0
  )
  private Patient patient;

  /**
   * max = -1 sets no upper limit on entries. The fully qualified HAPI type keeps this list apart
   * from this package's own ExplanationOfBenefit bean.
   */
  @Child(
          name = "eobList",
          min = 0,
          max = -1,
          order = 1
  )
  private List<org.hl7.fhir.dstu3.model.ExplanationOfBenefit> eobList;

  @Child(
          name = "coverageList",
          min = 0,
          max = -1,
          order = 2
    )
  private List<org.hl7.fhir.dstu3.model.Coverage> coverageList;



  public FinancialClaim() {

  }

  public Patient getPatient() {
    return patient;
  }

  public void setPatient(Patient patient) {
    this.patient = patient;
  }

  public List<org.hl7.fhir.dstu3.model.ExplanationOfBenefit> getEobList() {
    return eobList;
  }

  public void setEobList(List<org.hl7.fhir.dstu3.model.ExplanationOfBenefit> eobList) {
    this.eobList = eobList;
  }

  public List<org.hl7.fhir.dstu3.model.Coverage> getCoverageList() {
    return coverageList;
  }

  public void setCoverageList(List<org.hl7.fhir.dstu3.model.Coverage> coverageList) {
    this.coverageList = coverageList;
  }
}
