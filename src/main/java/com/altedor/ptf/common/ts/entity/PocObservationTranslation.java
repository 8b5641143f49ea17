/*
 * Holds one alternate code of a planned observation. The code fields come from GenericEntity, id
 * identifies this row and parentId is the id of the owning PocObservation. Both ids default to 0
 * when the no-argument constructor is used.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An alternate code of a planned observation, linked to it by parentId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PocObservationTranslation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 4697602903895498127L;

	private long id;

	private long parentId;

	public PocObservationTranslation() {
	}

	public PocObservationTranslation(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}
}
