package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Drug vehicle of a medication. Its code, code system and display name come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParticipantDrugVehicle extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 5591718543161374515L;

	/**
	 * Adds no fields of its own; all state comes from GenericEntity.
	 */
	public ParticipantDrugVehicle() {
	}
}
