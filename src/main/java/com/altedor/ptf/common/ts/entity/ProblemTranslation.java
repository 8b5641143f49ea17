/*
 * Holds one alternate code of a problem. The code fields come from GenericEntity, id identifies
 * this row and problemId is the id of the Problems entry it belongs to. Problems.set appends these
 * to its list.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An alternate code of a problem, linked to it by problemId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProblemTranslation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -1905417378678604778L;

	private long id;

	private long problemId;

	public ProblemTranslation() {
	}

	public ProblemTranslation(long id, long problemId) {
		this.id = id;
		this.problemId = problemId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getProblemId() {
		return problemId;
	}

	public void setProblemId(long problemId) {
		this.problemId = problemId;
	}
}
