package com.altedor.ptf.data_quality.entity;

import java.io.Serializable;

/**
 * Data quality summary of one section, kept per section name in ValidatorResponse.
 */
public class DataQualitySummary implements Serializable {

	/**
	 * There are no fields, so an instance serializes with no state.
	 */
	private static final long serialVersionUID = 1L;
}
