/*
 * Flattened, display-ready view of one log row. Every attribute that SectionLog types as an enum
 * (file status, log level, row status, section and service names) is held here as a plain String.
 * Missing elements are a single String rather than a list, so whoever builds this object decides
 * how several elements are joined. All fields start null or zero and are filled only through
 * setters.
 */
package com.altedor.ptf.data_quality.entity;

import java.io.Serializable;

public class SectionWiseLog implements Serializable {

	private static final long serialVersionUID = 8176348036790591866L;

	/**
	 * Stored as a long, while SectionLog stores its line number as an int; widening into this
	 * field needs no cast.
	 */
	private long lineNumber;

	private String fileStatus;

	private String logLevel;
	
	private String missingElement;

	private String rowStatus;

	private String description;

	private String sectionName;

	private String serviceName;

	private String sectionContent;

	public long getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(long lineNumber) {
		this.lineNumber = lineNumber;
	}

	public String getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getMissingElement() {
		return missingElement;
	}

	public void setMissingElement(String missingElement) {
		this.missingElement = missingElement;
	}

	public String getRowStatus() {
		return rowStatus;
	}

	public void setRowStatus(String rowStatus) {
		this.rowStatus = rowStatus;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getSectionContent() {
		return sectionContent;
	}

	public void setSectionContent(String sectionContent) {
		this.sectionContent = sectionContent;
	}

}
