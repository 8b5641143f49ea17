package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * A supporting person of a patient, linked to the patient by patientId. The person's details are
 * held by associatedEntity; lowTime and highTime bound the participation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Participant implements Serializable {

	private static final long serialVersionUID = -6357252669126295023L;

	private long id;

	/**
	 * A plain long, so 0 means no patient has been linked yet.
	 */
	private long patientId;

	/**
	 * Null until set.
	 */
	private AssignedEntity associatedEntity;

	/**
	 * Either bound may be null, and nothing here checks that lowTime comes before highTime.
	 */
	private Date lowTime;

	private Date highTime;

	public Participant() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getPatientId() {
		return patientId;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	public AssignedEntity getAssociatedEntity() {
		return associatedEntity;
	}

	public void setAssociatedEntity(AssignedEntity associatedEntity) {
		this.associatedEntity = associatedEntity;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}
}
