package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;

/**
 * Cost to the beneficiary of a coverage.
 */
public class CostToBeneficiaryComponent implements Serializable {

	/**
	 * Keep at 1 unless a field change breaks older serialized instances.
	 */
	private static final long serialVersionUID = 1L;
}
