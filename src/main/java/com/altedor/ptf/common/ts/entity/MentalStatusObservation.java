package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * A mental status observation. Its code and time fields come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MentalStatusObservation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 177240318145618543L;

	public MentalStatusObservation() {
	}

	/**
	 * Merges a later occurrence into this one. MentalStatusObservation has no fields of its own beyond those of
	 * GenericEntity, which serve as its consolidation key, so there is nothing to take over.
	 */
	public void set(MentalStatusObservation nextOccurance) {
	}

	/**
	 * Content comparison, separate from equals. Strings match ignoring case and two nulls match;
	 * the low and high times must both be null or equal. observation must not be null.
	 */
	public boolean isEqual(MentalStatusObservation observation) {
		// customRoot and customExtension are not compared here, unlike in Immunization.isEqual.
		// Two observations that differ only in those fields therefore count as equal. A null
		// observation throws NullPointerException.
		return (this.getLowTime() == null ? observation.getLowTime() == null : this.getLowTime().equals(observation.getLowTime()))
				&& (this.getHighTime() == null ? observation.getHighTime() == null : this.getHighTime().equals(observation.getHighTime()))
				&& StringUtils.equalsIgnoreCase(this.code, observation.code)
				&& StringUtils.equalsIgnoreCase(this.codeSystem, observation.codeSystem)
				&& StringUtils.equalsIgnoreCase(this.codeSystemName, observation.codeSystemName)
				&& StringUtils.equalsIgnoreCase(this.displayName, observation.displayName)
				&& StringUtils.equalsIgnoreCase(this.getAction(), observation.getAction());
	}
}
