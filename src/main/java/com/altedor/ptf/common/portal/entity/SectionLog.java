package com.altedor.ptf.common.portal.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary of the section logs of one query: the rows and the passed, failed and total counts.
 */
public class SectionLog {

	/**
	 * The three counts are set independently; nothing here makes total equal passed plus failed or
	 * the number of rows.
	 */
	private int total;
	private int passed;
	private int failed;
	/**
	 * Starts as an empty list, so callers add rows through getLogDetails().
	 */
	private List<SectionLogsDetail> logDetails = new ArrayList<SectionLogsDetail>(0);

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPassed(int passed) {
		this.passed = passed;
	}

	public void setFailed(int failed) {
		this.failed = failed;
	}

	public List<SectionLogsDetail> getLogDetails() {
		return logDetails;
	}
}
