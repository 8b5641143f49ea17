/*
 * Adds its own id and the observation's id to the inherited code state. Jackson ignores unknown
 * JSON properties.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An alternate code of a results observation. Its code fields come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultObservationTranslation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -6219793108090474045L;

	private long id;

	/**
	 * No constructor sets this link, so it stays 0 until the setter or Jackson fills it.
	 */
	private long resultObsId;

	public ResultObservationTranslation() {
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
