package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A plan and assessment entry of a patient. Its code and time fields come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlanAndAssessment extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 4383420917052379205L;

	/**
	 * Jackson builds instances through this no-argument constructor; all fields start at their
	 * GenericEntity defaults and are filled by setters.
	 */
	public PlanAndAssessment() {
	}

	/**
	 * Merges a later occurrence into this one. PlanAndAssessment has no fields of its own beyond those of
	 * GenericEntity, which serve as its consolidation key, so there is nothing to take over.
	 */
	public void set(PlanAndAssessment nextOccurance) {
	}
}
