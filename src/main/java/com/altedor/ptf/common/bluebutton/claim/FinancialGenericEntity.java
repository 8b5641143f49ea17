package com.altedor.ptf.common.bluebutton.claim;

import java.io.Serializable;

/**
 * Common superclass of the claim line classes (Medical, Diagnosis, Procedure, Prescription and
 * MemberEligibility).
 */
public class FinancialGenericEntity implements Serializable {

	/**
	 * Explicit, so the serialized form does not rest on a computed default.
	 */
	private static final long serialVersionUID = 1L;
}
