/*
 * Serializable bean for one patient contact: fk ties it to its record, and the relationship
 * display name and id extension are plain texts with no checks or defaults.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A contact person of a patient, linked to the record by fk.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatientContact implements Serializable {

	private static final long serialVersionUID = -7659913993279449058L;

	/**
	 * A primitive long, so it reads 0 rather than null until it is set.
	 */
	private long fk;

	private String relationShipDisplayName;

	private String idExtension;

	public PatientContact() {
	}

	public long getFk() {
		return fk;
	}

	public void setFk(long fk) {
		this.fk = fk;
	}

	public String getRelationShipDisplayName() {
		return relationShipDisplayName;
	}

	public void setRelationShipDisplayName(String relationShipDisplayName) {
		this.relationShipDisplayName = relationShipDisplayName;
	}

	public String getIdExtension() {
		return idExtension;
	}

	public void setIdExtension(String idExtension) {
		this.idExtension = idExtension;
	}
}
