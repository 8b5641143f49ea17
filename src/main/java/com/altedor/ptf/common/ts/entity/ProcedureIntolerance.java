package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * An intolerance to a procedure, with its ordinality and reaction codes and the intolerances
 * it lists.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProcedureIntolerance extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -3712718802225791256L;

	private long id;

	private long recordId;

	private CD ordinality;

	private CD reacton;

	/**
	 * Starts empty rather than null, so callers can iterate or add without a check unless
	 * setIntolerance(null) is called.
	 */
	private List<Intolerance> intolerance = new ArrayList<Intolerance>(0);

	public ProcedureIntolerance() {
	}

	public ProcedureIntolerance(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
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

	public CD getOrdinality() {
		return ordinality;
	}

	public void setOrdinality(CD ordinality) {
		this.ordinality = ordinality;
	}

	public CD getReacton() {
		return reacton;
	}

	public void setReacton(CD reacton) {
		this.reacton = reacton;
	}

	public List<Intolerance> getIntolerance() {
		return intolerance;
	}

	public void setIntolerance(List<Intolerance> intolerance) {
		this.intolerance = intolerance;
	}

	/**
	 * Merges a later occurrence into this one: non-null codes from nextOccurance win, otherwise
	 * the current values stay; a non-empty intolerance list replaces the current one.
	 */
	public void set(ProcedureIntolerance nextOccurance) {
		// A null code in nextOccurance keeps the current one, so a merge can never clear a code.
		// nextOccurance itself must not be null. The id and recordId are not touched.
		this.ordinality = (nextOccurance.ordinality != null) ? nextOccurance.ordinality : this.ordinality;
		this.reacton = (nextOccurance.reacton != null) ? nextOccurance.reacton : this.reacton;
		// A null or empty incoming list leaves the current list alone. A non-empty one is
		// assigned, not copied, so both objects then share the same list.
		if (CollectionUtils.isNotEmpty(nextOccurance.intolerance)) {
			this.intolerance = nextOccurance.intolerance;
		}
	}
}
