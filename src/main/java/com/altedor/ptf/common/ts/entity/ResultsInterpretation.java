/*
 * Adds its own id and the observation's id to the GenericEntity fields; unknown JSON properties
 * are skipped on deserialization.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An interpretation code of a results observation, linked to it by resultObsId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultsInterpretation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -8835169712360189325L;

	private long id;

	/**
	 * Only settable through the setter or JSON; a new instance holds 0.
	 */
	private long resultObsId;

	public ResultsInterpretation() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getResultObsId() {
		return resultObsId;
	}

	public void setResultObsId(long resultObsId) {
		this.resultObsId = resultObsId;
	}
}
