/*
 * Adds patient ids and a record id, both kept as unparsed strings, to the shared MessageBean
 * fields, with no parsing or validation.
 */
package com.altedor.ptf.common;

public class CMMessageBean extends MessageBean {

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
