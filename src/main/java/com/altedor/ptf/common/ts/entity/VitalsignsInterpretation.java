/*
 * Bean for one interpretation code of a vital sign. The C-CDA parser builds one per
 * interpretationCode of an observation through the no-argument constructor and sets only the code,
 * so id and vitalsignsId stay 0 there.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An interpretation code of a vital sign, linked to it by vitalsignsId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VitalsignsInterpretation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 7830471154422672371L;

	private long id;

	private long vitalsignsId;

	public VitalsignsInterpretation() {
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
