package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A planned supply of a patient's plan of care. Its code and time fields come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PocSupply extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -5237020195278127133L;

	/**
	 * Jackson builds instances through this no-argument constructor; every field keeps its
	 * GenericEntity default until set.
	 */
	public PocSupply() {
	}

	/**
	 * Merges a later occurrence into this one. PocSupply has no fields of its own beyond those of
	 * GenericEntity, which serve as its consolidation key, so there is nothing to take over.
	 */
	public void set(PocSupply nextOccurance) {
	}
}
