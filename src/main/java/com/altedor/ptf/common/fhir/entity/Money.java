package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;

/**
 * FHIR amount of money.
 */
public class Money implements Serializable {

	/**
	 * Keep at 1 unless a field change breaks older serialized instances.
	 */
	private static final long serialVersionUID = 1L;
}
