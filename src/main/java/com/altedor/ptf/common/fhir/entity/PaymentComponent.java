package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;

/**
 * Payment of an explanation of benefit.
 */
public class PaymentComponent implements Serializable {

	/**
	 * Keep at 1 unless a field change breaks older serialized instances.
	 */
	private static final long serialVersionUID = 1L;
}
