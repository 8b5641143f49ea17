/*
 * Holds one line of detail data as a mutable bean: scalar fields for sequence, quantity, factor,
 * prices and codes, plus lists of modifiers, program codes, note numbers, adjudications, device
 * references and nested sub-details. Every list except udi is created on demand. Its getter and
 * its add method both replace a null or empty list with a fresh ArrayList, so callers can fill it
 * through either path without null checks. Because subDetail holds further DetailComponent
 * objects, a detail forms a tree of any depth.
 */
package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Serializable, so writing an instance succeeds only if every object reachable from its fields,
 * nested sub-details included, is serializable too.
 */
public class DetailComponent implements Serializable {
  /**
   * Fixed so that serialized instances stay readable after compatible edits; changing it makes
   * older serialized data fail to load.
   */
  private static final long serialVersionUID = 4587452503741225262L;

  /**
   * An int, so it reads 0 until set and can never be null.
   */
  private int sequence;
  private BigDecimal quantity;
  private BigDecimal factor;
  private CodeableConcept revenue;
  private CodeableConcept category;
  private CodeableConcept productOrService;
  private List<Reference> udi;
  private Money net;
  private Money unitPrice;
  private List<Integer> noteNumber;
  private List<CodeableConcept> modifier;
  private List<CodeableConcept> programCode;
  private List<AdjudicationComponent> adjudication;
  private List<DetailComponent> subDetail;

  public DetailComponent() {

  }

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

  /**
   * Returns the live list, so adding to the result changes this object. An empty list passed to
   * setModifier is discarded here and replaced, so later changes to the caller's original list are
   * no longer seen.
   */
  public List<CodeableConcept> getModifier() {
    if (CollectionUtils.isEmpty(modifier)) {
      modifier = new ArrayList<>();
    }
    return modifier;
  }

  public void setModifier(List<CodeableConcept> modifier) {
    this.modifier = modifier;
  }

  /**
   * Appends in place to a set list that has items, so such a list must accept add. A null or empty
   * list is first swapped for a new ArrayList, which accepts duplicates and null elements.
   */
  public void addModifier(CodeableConcept modifier) {
    if (CollectionUtils.isEmpty(this.modifier)) {
      this.modifier = new ArrayList<>();
    }
    this.modifier.add(modifier);
  }

  public List<CodeableConcept> getProgramCode() {
    if (CollectionUtils.isEmpty(programCode)) {
      programCode = new ArrayList<>();
    }
    return programCode;
  }

  public void setProgramCode(List<CodeableConcept> programCode) {
    this.programCode = programCode;
  }

  public void addProgramCode(CodeableConcept programCode) {
    if (CollectionUtils.isEmpty(this.programCode)) {
      this.programCode = new ArrayList<>();
    }
    this.programCode.add(programCode);
  }

  /**
   * Children are the same type, so getSubDetail on a child gives the next level. For example,
   * addSubDetail(a) followed by a.addSubDetail(b) puts b two levels below this detail.
   */
  public List<DetailComponent> getSubDetail() {
    if (CollectionUtils.isEmpty(subDetail)) {
      subDetail = new ArrayList<>();
    }
    return subDetail;
  }

  public void setSubDetail(List<DetailComponent> subDetail) {
    this.subDetail = subDetail;
  }

  public void addSubDetail(DetailComponent subDetail) {
    if (CollectionUtils.isEmpty(this.subDetail)) {
      this.subDetail = new ArrayList<>();
    }
    this.subDetail.add(subDetail);
  }

  /**
   * Same on-demand rule as getModifier, so it never returns null.
   */
  public List<Integer> getNoteNumber() {
    if (CollectionUtils.isEmpty(noteNumber)) {
      noteNumber = new ArrayList<>();
    }
    return noteNumber;
  }

  public void setNoteNumber(List<Integer> noteNumber) {
    this.noteNumber = noteNumber;
  }

  public void addNoteNumber(Integer noteNumber) {
    if (CollectionUtils.isEmpty(this.noteNumber)) {
      this.noteNumber = new ArrayList<>();
    }
    this.noteNumber.add(noteNumber);
  }

  public List<AdjudicationComponent> getAdjudication() {
    if (CollectionUtils.isEmpty(adjudication)) {
      adjudication = new ArrayList<>();
    }
    return adjudication;
  }

  public void setAdjudication(List<AdjudicationComponent> adjudication) {
    this.adjudication = adjudication;
  }

  public void addAdjudication(AdjudicationComponent adjudication) {
    if (CollectionUtils.isEmpty(this.adjudication)) {
      this.adjudication = new ArrayList<>();
    }
    this.adjudication.add(adjudication);
  }

  /**
   * Unlike the other list getters, this one does not create a list, so it returns null until
   * setUdi or addUdi has run.
   */
  public List<Reference> getUdi() {
    return udi;
  }

  public void setUdi(List<Reference> udi) {
    this.udi = udi;
  }

  /**
   * Creates the list on the first call, after which getUdi no longer returns null.
   */
  public void addUdi(Reference udi) {
    if (CollectionUtils.isEmpty(this.udi)) {
      this.udi = new ArrayList<>();
    }
    this.udi.add(udi);
  }
}
