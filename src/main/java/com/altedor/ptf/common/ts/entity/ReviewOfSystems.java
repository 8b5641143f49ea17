package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * A review of systems entry of a record.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReviewOfSystems extends GenericNotesEntity implements Serializable {

	private static final long serialVersionUID = -3584621908925964920L;

	public ReviewOfSystems() {
	}

	public ReviewOfSystems(long id, long recordId) {
		// Both keys are held by GenericNotesEntity, not by this class.
		super(id, recordId);
	}

	/**
	 * Merges a later occurrence into this one: a non-null time and a non-blank external resource
	 * id from nextOccurance win, otherwise the current values stay.
	 */
	public void set(ReviewOfSystems nextOccurance) {
		// Only the time and the external resource id are merged. The keys and all other inherited
		// fields keep their current values, and nextOccurance must not be null.
		this.setDateTime((nextOccurance.getDateTime() != null) ? nextOccurance.getDateTime() : this.getDateTime());
		this.setExternalResourceId(StringUtils.isNotBlank(nextOccurance.getExternalResourceId())
				? nextOccurance.getExternalResourceId() : this.getExternalResourceId());
	}
}
