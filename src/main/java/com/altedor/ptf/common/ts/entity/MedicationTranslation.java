/*
 * Alternate code for a medication, linked through medicationId; its code fields are inherited from
 * GenericEntity, and the two primitive long ids read as 0 until set.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An alternate code of a medication, linked to it by medicationId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicationTranslation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -5480733603541533942L;

	private long id;

	private long medicationId;

	public MedicationTranslation() {
	}

	public MedicationTranslation(long id, long medicationId) {
		this.id = id;
		this.medicationId = medicationId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getMedicationId() {
		return medicationId;
	}

	public void setMedicationId(long medicationId) {
		this.medicationId = medicationId;
	}
}
