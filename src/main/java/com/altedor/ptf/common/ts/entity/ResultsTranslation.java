/*
 * Adds its own id and the result's id to the GenericEntity code fields; Jackson skips unknown JSON
 * properties.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An alternate code of a result. Its code fields come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultsTranslation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -6540738439212979863L;

	private long id;

	/**
	 * No constructor sets it, so it reads 0 until filled by the setter or JSON.
	 */
	private long resultId;

	public ResultsTranslation() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getResultId() {
		return resultId;
	}

	public void setResultId(long resultId) {
		this.resultId = resultId;
	}
}
