/*
 * Plain holder for one section log row: values come in through setters as strings, and nothing
 * here parses, trims or checks them.
 */
package com.altedor.ptf.common.portal.entity;

/**
 * One section log row, every column as text.
 */
public class SectionLogsDetail {

	private String id;
	private String enterpriseId;
	private String practiceId;
	private String patientId;
	private String mrn;
	private String fileName;
	private String fileStatus;
	private String channel;
	private String serviceName;
	private String createdOn;

	/**
	 * Setter names spell ID in capitals while the fields use Id, so JavaBeans introspection sees
	 * properties named ID, enterpriseID and so on, not the field names.
	 */
	public void setID(String id) {
		this.id = id;
	}

	public void setEnterpriseID(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public void setPracticeID(String practiceId) {
		this.practiceId = practiceId;
	}

	public void setPatientID(String patientId) {
		this.patientId = patientId;
	}

	public void setMrn(String mrn) {
		this.mrn = mrn;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}
}
