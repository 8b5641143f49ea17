/*
 * Custom HAPI FHIR composite datatype that wraps a single DSTU3 ExplanationOfBenefit resource as
 * an optional child, with at most one allowed, at order 0. It uses the same lazy getter and
 * shallow copy pattern as PtfCoverage.
 */
package com.altedor.ptf.common.bluebutton.claim;

import ca.uhn.fhir.model.api.annotation.Child;
import ca.uhn.fhir.model.api.annotation.DatatypeDef;
import ca.uhn.fhir.model.api.annotation.Description;
import ca.uhn.fhir.util.ElementUtil;

import org.hl7.fhir.dstu3.model.ExplanationOfBenefit;
import org.hl7.fhir.dstu3.model.Type;
import org.hl7.fhir.instance.model.api.ICompositeType;

@DatatypeDef(name = "PtfExplanationOfBenefit")
public class PtfExplanationOfBenefit extends Type implements ICompositeType {

	private static final long serialVersionUID = 1L;

	@Child(name = "explanationOfBenefit", order = 0, min = 0, max = 1)
	@Description(shortDefinition = "Northwind Custom ExplanationOfBenefit", formalDefinition = "Northwind Custom ExplanationOfBenefit")
	private ExplanationOfBenefit explanationOfBenefit;

	/**
	 * Builds an empty ExplanationOfBenefit on the first read and stores it, so callers can fill it
	 * in place without a null check.
	 */
	public ExplanationOfBenefit getExplanationOfBenefit() {
		if (explanationOfBenefit == null) {
			explanationOfBenefit = new ExplanationOfBenefit();
		}
		return explanationOfBenefit;
	}

	@Override
	public boolean isEmpty() {
		return ElementUtil.isEmpty(explanationOfBenefit);
	}

	public PtfExplanationOfBenefit setExplanationOfBenefit(ExplanationOfBenefit explanationOfBenefit) {
		this.explanationOfBenefit = explanationOfBenefit;
		return this;
	}

	@Override
	protected PtfExplanationOfBenefit typedCopy() {
		PtfExplanationOfBenefit retVal = new PtfExplanationOfBenefit();
		super.copyValues(retVal);
		retVal.explanationOfBenefit = explanationOfBenefit;
		return retVal;
	}

}
