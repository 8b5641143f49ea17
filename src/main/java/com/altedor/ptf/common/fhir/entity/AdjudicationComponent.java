package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;

/**
 * Adjudication of a claim item or detail.
 */
public class AdjudicationComponent implements Serializable {

	/**
	 * Keep at 1 unless a field change breaks older serialized instances.
	 */
	private static final long serialVersionUID = 1L;
}
