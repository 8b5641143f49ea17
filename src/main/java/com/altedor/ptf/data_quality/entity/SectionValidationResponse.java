package com.altedor.ptf.data_quality.entity;

import com.altedor.ptf.common.ts.entity.ValueBean;

import java.io.Serializable;

/**
 * Result of validating one section row; it carries the value read from the row.
 */
public class SectionValidationResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * This class has only a setter for the value; nothing here reads it back.
	 */
	private ValueBean value;

	public void setValue(ValueBean value) {
		this.value = value;
	}
}
