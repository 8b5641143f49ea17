/*
 * Adds its own id and its procedure's id to the inherited GenericEntity state; Jackson
 * deserialization ignores JSON properties it does not know.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An alternate code of a procedure, linked to it by procedureId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProcedureTranslation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -1631620079170375055L;

	private long id;

	/**
	 * A primitive long, so an unlinked translation holds 0 rather than null.
	 */
	private long procedureId;

	public ProcedureTranslation() {
	}

	public ProcedureTranslation(long id, long procedureId) {
		this.id = id;
		this.procedureId = procedureId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getProcedureId() {
		return procedureId;
	}

	public void setProcedureId(long procedureId) {
		this.procedureId = procedureId;
	}
}
