/*
 * Serializable settings object holding enterprise, practice and lab system identifiers together
 * with an output file name, an output file path and the date a file was last generated. Access is
 * only through plain getters and setters that do no checks, so any field stays null until it is
 * set.
 */
package com.altedor.ptf.common.usmm.entity;

import java.io.Serializable;
import java.util.Date;

public class USMMConfig implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String enterpriseId;
	private String practiceId;
	private String labSystemId;
	private String fileName;
	/**
	 * The setter stores and the getter returns this same mutable Date instance, so a caller that
	 * changes the returned object changes this config too.
	 */
	private Date lastFileGenerationDate;
	private String outFilePath;
	
	
	public String getEnterpriseId() {
		return enterpriseId;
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
	public String getLabSystemId() {
		return labSystemId;
	}
	public void setLabSystemId(String labSystemId) {
		this.labSystemId = labSystemId;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public Date getLastFileGenerationDate() {
		return lastFileGenerationDate;
	}
	public void setLastFileGenerationDate(Date lastFileGenerationDate) {
		this.lastFileGenerationDate = lastFileGenerationDate;
	}
	public String getOutFilePath() {
		return outFilePath;
	}
	public void setOutFilePath(String outFilePath) {
		this.outFilePath = outFilePath;
	}
	
	

}
