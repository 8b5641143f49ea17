package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An encounter covered by a payer: its code and low time, from GenericEntity, and its external
 * resource id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayerEncounter extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -6025530384008665858L;

	/**
	 * The only field added to GenericEntity; null until set.
	 */
	private String externalResourceId;

	public PayerEncounter() {
	}

	public String getExternalResourceId() {
		return externalResourceId;
	}

	public void setExternalResourceId(String externalResourceId) {
		this.externalResourceId = externalResourceId;
	}
}
