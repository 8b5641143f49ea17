/*
 * Adds patient ids and a record id as unparsed strings to the shared MessageBean fields, with no
 * parsing or validation.
 */
package com.altedor.ptf.common;

public class PESMessageBean extends MessageBean {
	
	private static final long serialVersionUID = 9136732250600406874L;
	private String patientIds;
	private String recordId;
	public String getPatientIds() {
		return patientIds;
	}
	public void setPatientIds(String patientIds) {
		this.patientIds = patientIds;
	}
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	
	
	

}
