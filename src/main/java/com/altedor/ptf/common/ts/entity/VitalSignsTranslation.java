/*
 * Bean for one translation code of a vital sign. The C-CDA parser builds it with the no-argument
 * constructor and sets only the code, so id and vitalsignsId stay 0 unless a caller sets them.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An alternate code of a vital sign. Its code fields come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VitalSignsTranslation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 4078472411426616825L;

	private long id;

	private long vitalsignsId;

	public VitalSignsTranslation() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getVitalsignsId() {
		return vitalsignsId;
	}

	public void setVitalsignsId(long vitalsignsId) {
		this.vitalsignsId = vitalsignsId;
	}
}
