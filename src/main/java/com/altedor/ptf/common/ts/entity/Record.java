/*
 * Holds the header data for one stored document as a plain serializable bean. It keeps a numeric
 * id and owning patient id, load and record dates, and an identifier split into root and
 * extension. It also keeps a set identifier with a version number, sender and message fields, two
 * CD-typed codes, a patient JSON string and encounter fields. It has only getters and setters,
 * with no validation and no defaults, so every reference field stays null and every number stays 0
 * until a constructor or setter assigns it.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.Date;

public class Record implements Serializable {
	
	/**
	 * Fixed identifier for Java serialization; changing it makes earlier serialized Record
	 * instances fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 8985505456210115985L;
	private long id;
	private long patientId;
    /**
     * Date fields are stored and returned by reference, so a caller that changes a Date it passed
     * in or got back also changes this record.
     */
    private Date loaddate;
    private String idRoot;
    private String idExtension;
    private Date recordDate;
    //specifies the document id of the HL7 document
    private String documentId;
    private String sendingFacility;
    private String sendingApplication;
    private String messageType;
    private String messageVersionId;
    private CD language;
    //patient json
    private String patientJson;
    private CD documentCode;
    /**
     * The set id root and extension, together with version, are kept apart from idRoot and
     * idExtension; nothing here links the two pairs.
     */
    private String setIdRoot;
    private String setIdExt;
    private int version;
    /**
     * Its accessors are getEncouterId and setEncouterId, spelled the same way as the field, unlike
     * encounterCode and its accessors.
     */
    private String encouterId;
    private String encounterCode;
    
    public String getEncouterId() {
		return encouterId;
	}
	public void setEncouterId(String encouterId) {
		this.encouterId = encouterId;
	}
    public String getEncounterCode() {
		return encounterCode;
	}
	public void setEncounterCode(String encounterCode) {
		this.encounterCode = encounterCode;
	}
	/** default constructor */
    public Record() {
    }

	/** minimal constructor */
    public Record(long id) {
        // Only the id is set; patientId and version stay 0 and every other field stays null.
        this.id = id;
    }

	/** full constructor */
    public Record(long id, long patient, Date loaddate, String idRoot, String idExtension,
            Date recordDate) {
        // The patient argument is stored as patientId; version, set ids, sender, message, code,
        // JSON and encounter fields keep their defaults and must be set afterwards.
        this.id = id;
        this.patientId = patient;
        this.loaddate = loaddate;
        this.idRoot = idRoot;
        this.idExtension = idExtension;
        this.recordDate = recordDate;
    }

    // Property accessors
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPatientId() {
        return this.patientId;
    }

    public void setPatientId(long patient) {
        this.patientId = patient;
    }

    public Date getLoaddate() {
        return this.loaddate;
    }

    public void setLoaddate(Date loaddate) {
        this.loaddate = loaddate;
    }

    public String getIdRoot() {
        return this.idRoot;
    }

    public void setIdRoot(String idRoot) {
        this.idRoot = idRoot;
    }

    public String getIdExtension() {
        return this.idExtension;
    }

    public void setIdExtension(String idExtension) {
        this.idExtension = idExtension;
    }

    public Date getRecordDate() {
        return this.recordDate;
    }

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getSendingFacility() {
		return sendingFacility;
	}

	public void setSendingFacility(String sendingFacility) {
		this.sendingFacility = sendingFacility;
	}

	public String getSendingApplication() {
		return sendingApplication;
	}

	public void setSendingApplication(String sendingApplication) {
		this.sendingApplication = sendingApplication;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessageVersionId() {
		return messageVersionId;
	}

	public void setMessageVersionId(String messageVersionId) {
		this.messageVersionId = messageVersionId;
	}

	public CD getLanguage() {
		return language;
	}

	public void setLanguage(CD language) {
		this.language = language;
	}

	public String getPatientJson() {
		return patientJson;
	}

	public void setPatientJson(String patientJson) {
		this.patientJson = patientJson;
	}

	public CD getDocumentCode() {
		return documentCode;
	}

	public void setDocumentCode(CD documentCode) {
		this.documentCode = documentCode;
	}

	public String getSetIdRoot() {
		return setIdRoot;
	}

	public void setSetIdRoot(String setIdRoot) {
		this.setIdRoot = setIdRoot;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getSetIdExt() {
		return setIdExt;
	}

	public void setSetIdExt(String setIdExt) {
		this.setIdExt = setIdExt;
	}
}
