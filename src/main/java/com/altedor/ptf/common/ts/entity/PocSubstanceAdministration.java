package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A planned substance administration of a patient's plan of care. Its code and time fields
 * come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PocSubstanceAdministration extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -8989662736359890188L;

	/**
	 * Jackson builds instances through this no-argument constructor; every field keeps its
	 * GenericEntity default until a setter or deserialization fills it.
	 */
	public PocSubstanceAdministration() {
	}

	/**
	 * Merges a later occurrence into this one. PocSubstanceAdministration has no fields of its own beyond those of
	 * GenericEntity, which serve as its consolidation key, so there is nothing to take over.
	 */
	public void set(PocSubstanceAdministration nextOccurance) {
	}
}
