package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A reason for referral of a patient. Its code and time fields come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReasonForReferral extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -3891548211203727665L;

	/**
	 * It has no fields of its own; everything it carries is inherited.
	 */
	public ReasonForReferral() {
	}
}
