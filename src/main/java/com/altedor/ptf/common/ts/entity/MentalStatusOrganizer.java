package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A mental status organizer. Its code and time fields come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MentalStatusOrganizer extends GenericEntity implements Serializable {

	/**
	 * Changing this value makes Java serialization reject MentalStatusOrganizer instances written
	 * with the old one.
	 */
	private static final long serialVersionUID = 4853017881030383834L;

	public MentalStatusOrganizer() {
	}

	/**
	 * Merges a later occurrence into this one. MentalStatusOrganizer has no fields of its own beyond those of
	 * GenericEntity, which serve as its consolidation key, so there is nothing to take over.
	 */
	public void set(MentalStatusOrganizer nextOccurance) {
	}
}
