/*
 * Groups the log rows of one section under one service, with warning, error and exception totals
 * next to the detail list. The totals are stored separately and not computed from
 * sectionWiseLogDetail, so they match the list only if the caller sets them to match.
 */
package com.altedor.ptf.data_quality.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SectionWiseResponse implements Serializable {

	/**
	 * Shares its value with ServiceWiseResponse, which causes no conflict because the identifier
	 * is checked per class.
	 */
	private static final long serialVersionUID = 7103523172893458903L;

	private String serviceName;

	private long exceptionCount;

	private String sectionName;

	private long warningCount;

	private long errorCount;

	private List<SectionWiseLog> sectionWiseLogDetail;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public long getExceptionCount() {
		return exceptionCount;
	}

	public void setExceptionCount(long exceptionCount) {
		this.exceptionCount = exceptionCount;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public long getWarningCount() {
		return warningCount;
	}

	public void setWarningCount(long warningCount) {
		this.warningCount = warningCount;
	}

	public long getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(long errorCount) {
		this.errorCount = errorCount;
	}

	/**
	 * Replaces a null list with an empty mutable one and keeps it, so rows appended through the
	 * result persist.
	 */
	public List<SectionWiseLog> getSectionWiseLogDetail() {
		if(sectionWiseLogDetail == null)
			sectionWiseLogDetail = new ArrayList<>(0);
		return sectionWiseLogDetail;
	}

	public void setSectionWiseLogDetail(List<SectionWiseLog> sectionWiseLogDetail) {
		this.sectionWiseLogDetail = sectionWiseLogDetail;
	}

}
