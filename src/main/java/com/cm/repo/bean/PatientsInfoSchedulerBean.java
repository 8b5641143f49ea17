/*
 * Carries one schedule row as returned by LaceScoreService.getLaceScoreSchedulesInfo, and
 * Generator hands each instance to a new LaceScoreTask as its constructor argument. Every field,
 * including the ids and the creation date, is a String that this class neither parses nor
 * validates, and unset fields stay null. The class does not implement Serializable and does not
 * override equals, so rows are compared by identity.
 */
package com.cm.repo.bean;

public class PatientsInfoSchedulerBean {
	
	
	private String  scheduleId;
	
	private String  statusId;
	
	private String patientKey;
	
	private String mrn;
	
	private String practiceId;
	
	private String enterpriseId;
	
	/**
	 * Kept as text in whatever format the source supplies; no date parsing happens here.
	 */
	private String createDate;
	
	private String requestSource;
	
	private String sourceId;
	
	// To identify the time taken to complete the single eligibility check.
	private String timeTakenInCheckEligibility;
	
	/**
	 * eventId and ppId are plain strings like the other keys, and nothing here ties them to
	 * scheduleId or patientKey.
	 */
	private String eventId;
	private String ppId;


	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public String getPatientKey() {
		return patientKey;
	}

	public void setPatientKey(String patientKey) {
		this.patientKey = patientKey;
	}

	public String getMrn() {
		return mrn;
	}

	public void setMrn(String mrn) {
		this.mrn = mrn;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getRequestSource() {
		return requestSource;
	}

	public void setRequestSource(String requestSource) {
		this.requestSource = requestSource;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getTimeTakenInCheckEligibility() {
		return timeTakenInCheckEligibility;
	}

	public void setTimeTakenInCheckEligibility(String timeTakenInCheckEligibility) {
		this.timeTakenInCheckEligibility = timeTakenInCheckEligibility;
	}

	public String getEventId() {
		return eventId;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public String getPpId() {
		return ppId;
	}
	public void setPpId(String ppId) {
		this.ppId = ppId;
	}


	
}
