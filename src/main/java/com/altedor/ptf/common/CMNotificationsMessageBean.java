/*
 * Adds patient ids and a record id as unparsed strings to the MessageBean fields, shaped like
 * CMMessageBean but as a separate type.
 */
package com.altedor.ptf.common;

public class CMNotificationsMessageBean extends MessageBean {

	private static final long serialVersionUID = -5779219905884677757L;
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
