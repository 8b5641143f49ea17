package com.altedor.ptf.common.portal.entity;

/**
 * One data recurrence configuration row. Blank ids and file type are shown as "All" by the DAO;
 * the two dates are text cut at the fraction of a second.
 */
public class RecurrenceConfig {

	/**
	 * Primitive, so an id that was never set reads as 0.
	 */
	private int id;
	private String enterpriseId;
	/**
	 * The setters store blanks as given; the "All" shown for a blank id or file type is applied by
	 * the DAO, not here.
	 */
	private String practiceId;
	private String fileType;
	private String recurrence;
	private String warn;
	private String error;
	private String state;
	/**
	 * Both dates are text, so any comparison or arithmetic must parse them first.
	 */
	private String lastReceivedDate;
	private String lastEmailSent;

	public void setId(int id) {
		this.id = id;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setRecurrence(String recurrence) {
		this.recurrence = recurrence;
	}

	public void setWarn(String warn) {
		this.warn = warn;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLastReceivedDate() {
		return lastReceivedDate;
	}

	public void setLastReceivedDate(String lastReceivedDate) {
		this.lastReceivedDate = lastReceivedDate;
	}

	public String getLastEmailSent() {
		return lastEmailSent;
	}

	public void setLastEmailSent(String lastEmailSent) {
		this.lastEmailSent = lastEmailSent;
	}
}
