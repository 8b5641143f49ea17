/*
 * Carries summary totals for a header card: counts of warnings, errors and failures, each paired
 * with a file count, plus an overall total. All fields are independent longs starting at zero.
 * Nothing here derives one from another, so totalCount equals the sum of the others only if the
 * code filling it makes it so.
 */
package com.altedor.ptf.data_quality.entity;

import java.io.Serializable;

public class SectionLogHeaderCard implements Serializable {

	/**
	 * Changing this value makes cards serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 3258529664196116560L;

	private long warningFileCount;

	private long warningCount;

	private long errorFileCount;

	private long errorCount;

	private long failedFileCount;

	private long failCount;

	private long totalCount;

	public long getWarningFileCount() {
		return warningFileCount;
	}

	public void setWarningFileCount(long warningFileCount) {
		this.warningFileCount = warningFileCount;
	}

	public long getWarningCount() {
		return warningCount;
	}

	public void setWarningCount(long warningCount) {
		this.warningCount = warningCount;
	}

	public long getErrorFileCount() {
		return errorFileCount;
	}

	public void setErrorFileCount(long errorFileCount) {
		this.errorFileCount = errorFileCount;
	}

	public long getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(long errorCount) {
		this.errorCount = errorCount;
	}

	public long getFailedFileCount() {
		return failedFileCount;
	}

	public void setFailedFileCount(long failedFileCount) {
		this.failedFileCount = failedFileCount;
	}

	public long getFailCount() {
		return failCount;
	}

	public void setFailCount(long failCount) {
		this.failCount = failCount;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

}
