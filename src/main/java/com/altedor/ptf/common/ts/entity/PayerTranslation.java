package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An alternate code of a payer. Its code fields come from GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayerTranslation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -347410839628556605L;

	/**
	 * Adds no fields of its own; all state comes from GenericEntity.
	 */
	public PayerTranslation() {
	}
}
