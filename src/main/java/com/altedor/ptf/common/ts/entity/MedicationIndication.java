package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Reason for a medication, linked to it by medicationId. The code fields come from GenericEntity;
 * value holds a coded indication value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicationIndication extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -8169202054719559811L;

	private long id;

	private long medicationId;

	/**
	 * value stays null until set. It is separate from the inherited code fields.
	 */
	private ValueBean value;

	public MedicationIndication() {
	}

	/**
	 * The ids are primitive longs, so an unset one reads as 0.
	 */
	public MedicationIndication(long id, long medicationId) {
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

	public ValueBean getValue() {
		return value;
	}

	public void setValue(ValueBean value) {
		this.value = value;
	}
}
