/*
 * Holds one insurance entry: a sequence number, a focal flag, a business arrangement, a list of
 * pre-authorization references, an identifier and references to a coverage and a claim response.
 * preAuthRef is the only list. It is created on the first addPreAuthRef call and otherwise stays
 * null.
 */
package com.altedor.ptf.common.fhir.entity;

import com.altedor.ptf.common.ts.entity.ID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class InsuranceComponent implements Serializable {
  private static final long serialVersionUID = 5258251724184409531L;

  private int sequence;
  /**
   * A boolean defaults to false, so an entry is non-focal until setFocal(true) runs.
   */
  private boolean focal;
  private String businessArrangement;
  private List<String> preAuthRef;
  private ID identifier;
  private Reference coverage;
  private Reference claimResponse;

  public InsuranceComponent() {

  }

  public boolean isFocal() {
    return focal;
  }

  public void setFocal(boolean focal) {
    this.focal = focal;
  }

  /**
   * Returns null until setPreAuthRef or addPreAuthRef has run, so callers must check before
   * iterating.
   */
  public List<String> getPreAuthRef() {
    return preAuthRef;
  }

  public void setPreAuthRef(List<String> preAuthRef) {
    this.preAuthRef = preAuthRef;
  }

  public void addPreAuthRef(String preAuthRef) {
    if(CollectionUtils.isEmpty(this.preAuthRef)) {
      this.preAuthRef = new ArrayList<>();
    }
    this.preAuthRef.add(preAuthRef);
  }

  public Reference getCoverage() {
    return coverage;
  }

  public void setCoverage(Reference coverage) {
    this.coverage = coverage;
  }

  public int getSequence() {
    return sequence;
  }

  public void setSequence(int sequence) {
    this.sequence = sequence;
  }

  public String getBusinessArrangement() {
    return businessArrangement;
  }

  public void setBusinessArrangement(String businessArrangement) {
    this.businessArrangement = businessArrangement;
  }

  public ID getIdentifier() {
    return identifier;
  }

  public void setIdentifier(ID identifier) {
    this.identifier = identifier;
  }

  public Reference getClaimResponse() {
    return claimResponse;
  }

  public void setClaimResponse(Reference claimResponse) {
    this.claimResponse = claimResponse;
  }


}
