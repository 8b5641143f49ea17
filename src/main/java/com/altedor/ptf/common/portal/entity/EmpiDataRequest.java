package com.altedor.ptf.common.portal.entity;

/**
 * Filter for the EMPI quarantine chart: an enterprise and a date range, passed to the query as given.
 */
public class EmpiDataRequest {

	private String enterpriseId;
	/**
	 * The dates stay text, so their format is whatever the caller sent.
	 */
	private String fromDate;
	private String toDate;

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public String getFromDate() {
		return fromDate;
	}

	public String getToDate() {
		return toDate;
	}
}
