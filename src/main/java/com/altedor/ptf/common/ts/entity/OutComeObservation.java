package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An outcome observation of a patient. Its code and time fields come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OutComeObservation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -2402288677862476143L;

	/**
	 * Adds no fields of its own; all state comes from GenericEntity.
	 */
	public OutComeObservation() {
	}
}
