package com.altedor.ptf.data_quality.entity;

import java.io.Serializable;

/**
 * One log entry in the per-service grouping of ServiceWiseResponse.
 */
public class ServiceWiseLog implements Serializable {

	/**
	 * There are no fields, so an instance serializes with no state.
	 */
	private static final long serialVersionUID = 1L;
}
