package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A planned act of a patient's plan of care. Its code and time fields come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PocAct extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 6466949809726478106L;

	/**
	 * Jackson builds instances through this no-argument constructor, leaving every field at its
	 * GenericEntity default until set.
	 */
	public PocAct() {
	}

	/**
	 * Merges a later occurrence into this one. PocAct has no fields of its own beyond those of
	 * GenericEntity, which serve as its consolidation key, so there is nothing to take over.
	 */
	public void set(PocAct nextOccurance) {
	}
}
