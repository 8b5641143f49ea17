package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A care provider of a patient, known by name only, linked to the record by recordId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatientCareProvider implements Serializable {

	private static final long serialVersionUID = 2912204541795802665L;

	private long id;

	private long recordId;

	/**
	 * The only detail kept. equals is not overridden, so two providers with the same name stay
	 * distinct.
	 */
	private String name;

	public PatientCareProvider() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
