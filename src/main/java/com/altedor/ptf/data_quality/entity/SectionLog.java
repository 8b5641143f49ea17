/*
 * Holds one data-quality log entry tied to a record, row and file: who it belongs to (enterprise,
 * practice, patient, MRN), where it came from (file, channel, service, line), and what was found
 * (level, section, status, missing elements, errors, counts). It is a serializable bean with no
 * behaviour beyond accessors. One constructor sets the identifying and status fields and the other
 * sets only the row id; everything else is filled by setters. The two list getters create an empty
 * list on first access, so callers can append without a null check.
 */
package com.altedor.ptf.data_quality.entity;

import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.FileStatus;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.PlatformService;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class SectionLog implements Serializable {

    /**
     * Changing this value makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 3924226805883080609L;

    private String monthBucket;
    
    private String enterpriseId;
    
    private String practiceId;
    
    private long recordId;
    
    private UUID messageId;
    
    private long rowId;

    private String fileName;

    private String fileType;

    /**
     * Free text stored with the entry in PAT.Section_Log.
     */
    private String description;

    private LogLevel logLevel;
    
    private SectionName sectionName;

    /**
     * Stays null until it is set or getMissingElementList is called; after that call it is
     * non-null unless a caller sets null again.
     */
    private List<String> missingElementList;
    
    /**
     * Follows the same lazy rule as missingElementList; the full constructor may also set it,
     * possibly to null.
     */
    private List<String> errorList;
   
	private Date createdDate;

	private Date modifiedDate;

    private String mrn;

    private long patientId;

    private Channel channel;

    private PlatformService serviceName;

    private FileStatus fileStatus;

    private SectionStatus rowStatus;

    private String sectionContents;

    /**
     * Set independently of errorList: nothing here keeps this count equal to
     * getErrorList().size(), so the two differ unless the caller sets both.
     */
    private long errorCount;

    private long warningCount;

    private PlatformService lastFailedService;

    /**
     * Held as an int here, while SectionWiseLog keeps a long, so copying from SectionWiseLog into
     * this field needs a narrowing cast.
     */
    private int lineNumber;

    public SectionLog () {
    	
    }

    /**
     * Leaves messageId, monthBucket, description, sectionName, missing elements, dates, section
     * contents, counts, last failed service and line number at null or zero. The errorList
     * argument is stored as the same list object, so the caller's later changes show here; a null
     * argument becomes an empty list on the first getErrorList call.
     */
    public SectionLog(long recordId, long rowId, String enterpriseId,
                      String practiceId, String fileName, String mrn, long patientId,
                      LogLevel logLevel, Channel channel, PlatformService serviceName, FileStatus fileStatus,
                      String fileType, SectionStatus rowstatus,List<String> errorList) {
        this.recordId = recordId;
        this.rowId = rowId;
        this.enterpriseId = enterpriseId;
        this.practiceId = practiceId;
        this.fileName = fileName;
        this.mrn = mrn;
        this.patientId = patientId;
        this.logLevel = logLevel;
        this.channel = channel;
        this.serviceName = serviceName;
        this.fileStatus = fileStatus;
        this.fileType = fileType;
        this.rowStatus = rowstatus;
        this.errorList= errorList;
    }

	/**
	 * Every field except rowId stays null or zero until a setter runs.
	 */
	public SectionLog(long rowId) {
		this.rowId = rowId;
	}

	public String getMonthBucket() {
		return monthBucket;
	}

	public void setMonthBucket(String monthBucket) {
		this.monthBucket = monthBucket;
	}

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

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public UUID getMessageId() {
		return messageId;
	}

	public void setMessageId(UUID messageId) {
		this.messageId = messageId;
	}

	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}

	public SectionName getSectionName() {
		return sectionName;
	}

	public void setSectionName(SectionName sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * Creates and stores an empty ArrayList when the field is null, so repeated calls return the
	 * same mutable list and added items are kept; even a plain read therefore changes the field
	 * from null to empty.
	 */
	public List<String> getMissingElementList() {
		if(missingElementList==null)
			missingElementList = new ArrayList<>(0);
		return missingElementList;
	}

	public void setMissingElementList(List<String> missingElementList) {
		this.missingElementList = missingElementList;
	}

	/**
	 * Uses the same lazy creation as getMissingElementList, so an entry built with a null
	 * errorList gets an empty list here.
	 */
	public List<String> getErrorList() {
		if(errorList == null){
			errorList = new ArrayList<>(0);
		}
		return errorList;
	}

	public void setErrorList(List<String> errorList) {
		this.errorList = errorList;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getMrn() {
		return mrn;
	}

	public void setMrn(String mrn) {
		this.mrn = mrn;
	}

	public long getPatientId() {
		return patientId;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public PlatformService getServiceName() {
		return serviceName;
	}

	public void setServiceName(PlatformService serviceName) {
		this.serviceName = serviceName;
	}

	public FileStatus getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(FileStatus fileStatus) {
		this.fileStatus = fileStatus;
	}

	public SectionStatus getRowStatus() {
		return rowStatus;
	}

	public void setRowStatus(SectionStatus rowstatus) {
		this.rowStatus = rowstatus;
	}

	public String getSectionContents() {
		return sectionContents;
	}

	public void setSectionContents(String sectionContents) {
		this.sectionContents = sectionContents;
	}

    public long getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(long errorCount) {
        this.errorCount = errorCount;
    }

    public long getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(long warningCount) {
        this.warningCount = warningCount;
    }

    public PlatformService getLastFailedService() {
        return lastFailedService;
    }

    public void setLastFailedService(PlatformService lastFailedService) {
        this.lastFailedService = lastFailedService;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }
}
