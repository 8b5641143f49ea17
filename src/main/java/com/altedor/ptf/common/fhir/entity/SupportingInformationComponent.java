package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;

/**
 * Supporting information of a claim.
 */
public class SupportingInformationComponent implements Serializable {

	/**
	 * Fixed explicitly, so recompiling does not change the serialized identity.
	 */
	private static final long serialVersionUID = 1L;
}
