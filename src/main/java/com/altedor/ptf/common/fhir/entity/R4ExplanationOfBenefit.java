/*
 * Extends ExplanationOfBenefit with extra header fields: use and outcome as plain strings,
 * priority and funds-reserve codes, pre-authorization strings and periods, a benefit period,
 * totals and adjudications. It only stores values. Nothing here computes totals from adjudications
 * or checks that use or outcome hold any particular code.
 */
package com.altedor.ptf.common.fhir.entity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class R4ExplanationOfBenefit extends ExplanationOfBenefit{
	private static final long serialVersionUID = -5550410658550500916L;
	/**
	 * Plain strings rather than coded concepts, so any text, including null, is accepted.
	 */
	private String use;
	private String outcome;
	private CodeableConcept priority;
	
	private CodeableConcept fundsReserve;
	private CodeableConcept fundsReserveRequested;
	/**
	 * preAuthRef and preAuthRefPeriod are separate lists; nothing ties their sizes or positions
	 * together.
	 */
	private List<String> preAuthRef;
	private Period benefitPeriod;
	
	private List<Period> preAuthRefPeriod;
	private List<TotalComponent> total;
	private List<AdjudicationComponent> adjudication;
	
	
	public String getOutcome() {
		return outcome;
	}
	public void setOutcome(String outcome) {
		this.outcome = outcome;
	}
	

	/**
	 * Returns null until setAdjudication or addAdjudication runs; every list getter in this class
	 * behaves this way, unlike ItemComponent's.
	 */
	public List<AdjudicationComponent> getAdjudication() {
		return adjudication;
	}
	public void setAdjudication(List<AdjudicationComponent> adjudication) {
		this.adjudication = adjudication;
	}
	/**
	 * An empty list passed to setAdjudication is discarded here and replaced by a new ArrayList
	 * before the append.
	 */
	public void addAdjudication(AdjudicationComponent adjudication) {
		if(CollectionUtils.isEmpty(this.adjudication)){
			this.adjudication = new ArrayList<AdjudicationComponent>();
		}
		this.adjudication.add(adjudication);
	}
	public List<TotalComponent> getTotal() {
		return total;
	}
	public void setTotal(List<TotalComponent> total) {
		this.total = total;
	}
	/**
	 * Appends in call order with no merging, so two equal totals both stay in the list.
	 */
	public void addTotal(TotalComponent total) {
		if(CollectionUtils.isEmpty(this.total)){
			this.total = new ArrayList<TotalComponent>();
		}
		this.total.add(total);
	}
	
	public String getUse() {
		return use;
	}
	public void setUse(String use) {
		this.use = use;
	}
	public CodeableConcept getPriority() {
		return priority;
	}
	public void setPriority(CodeableConcept priority) {
		this.priority = priority;
	}
	
	
	public CodeableConcept getFundsReserve() {
		return fundsReserve;
	}
	public void setFundsReserve(CodeableConcept fundsReserve) {
		this.fundsReserve = fundsReserve;
	}
	public CodeableConcept getFundsReserveRequested() {
		return fundsReserveRequested;
	}
	public void setFundsReserveRequested(CodeableConcept fundsReserveRequested) {
		this.fundsReserveRequested = fundsReserveRequested;
	}
	public List<String> getPreAuthRef() {
		return preAuthRef;
	}
	public void setPreAuthRef(List<String> preAuthRef) {
		this.preAuthRef = preAuthRef;
	}
	public void addPreAuthRef(String preAuthRef) {
		if(CollectionUtils.isEmpty(this.preAuthRef)){
			this.preAuthRef = new ArrayList<String>();
		}
		this.preAuthRef.add(preAuthRef);
	}
	public List<Period> getPreAuthRefPeriod() {
		return preAuthRefPeriod;
	}
	public void setPreAuthRefPeriod(List<Period> preAuthRefPeriod) {
		this.preAuthRefPeriod = preAuthRefPeriod;
	}
	
	public void addPreAuthRefPeriod(Period preAuthRefPeriod) {
		if(CollectionUtils.isEmpty(this.preAuthRefPeriod)){
			this.preAuthRefPeriod = new ArrayList<Period>();
		}
		this.preAuthRefPeriod.add(preAuthRefPeriod);
	}
	public Period getBenefitPeriod() {
		return benefitPeriod;
	}
	public void setBenefitPeriod(Period benefitPeriod) {
		this.benefitPeriod = benefitPeriod;
	}
	
	
}
