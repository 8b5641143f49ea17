/*
 * Custom HAPI FHIR composite datatype that wraps a single DSTU3 Coverage resource as an optional
 * child, with at most one allowed, at order 0.
 */
package com.altedor.ptf.common.bluebutton.claim;

import ca.uhn.fhir.model.api.annotation.Child;
import ca.uhn.fhir.model.api.annotation.DatatypeDef;
import ca.uhn.fhir.model.api.annotation.Description;
import ca.uhn.fhir.util.ElementUtil;

import org.hl7.fhir.dstu3.model.Coverage;
import org.hl7.fhir.dstu3.model.Type;
import org.hl7.fhir.instance.model.api.ICompositeType;

@DatatypeDef(name = "PtfCoverage")
public class PtfCoverage extends Type implements ICompositeType {

	private static final long serialVersionUID = 1L;

	@Child(name = "coverage", order = 0, min = 0, max = 1)
	@Description(shortDefinition = "Northwind Custom Coverage", formalDefinition = "Northwind Custom Coverage")
	private Coverage coverage;

	/**
	 * Creates an empty Coverage on the first read and keeps it, so the getter never returns null.
	 */
	public Coverage getCoverage() {
		if (coverage == null) {
			coverage = new Coverage();
		}
		return coverage;
	}

	@Override
	public boolean isEmpty() {
		return ElementUtil.isEmpty(coverage);
	}

	public PtfCoverage setCoverage(Coverage coverage) {
		this.coverage = coverage;
		return this;
	}

	@Override
	protected PtfCoverage typedCopy() {
		PtfCoverage retVal = new PtfCoverage();
		super.copyValues(retVal);
		retVal.coverage = coverage;
		return retVal;
	}

}
