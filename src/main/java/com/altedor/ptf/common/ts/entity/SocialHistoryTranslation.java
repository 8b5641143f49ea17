/*
 * Bean for one translation code of a social history observation. Its code fields come from
 * GenericEntity. The C-CDA parser builds it with the no-argument constructor and sets only the
 * code, so id and parentId stay 0 there.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An alternate code of a social history observation, linked to it by parentId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialHistoryTranslation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -5922066424577580537L;

	private long id;

	private long parentId;

	public SocialHistoryTranslation() {
	}

	public SocialHistoryTranslation(long id, long parentId) {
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
