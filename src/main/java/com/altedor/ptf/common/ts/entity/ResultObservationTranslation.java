package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An alternate code of a results observation. Its code fields come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultObservationTranslation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -6219793108090474045L;

	public ResultObservationTranslation() {
	}
}
