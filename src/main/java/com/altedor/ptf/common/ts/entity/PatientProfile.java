/*
 * Carries one patient document as a raw byte array together with its string metadata. The metadata
 * covers ids for the row, batch, user, document and patient, practice and enterprise identifiers
 * split into root and extension parts, several dates, encryption and compression mode labels, and
 * a JSON flag. Every date is kept as a String, so no format is checked or parsed here, and nothing
 * in the class encrypts, compresses or decodes the bytes. Only the implicit no-argument
 * constructor exists, so instances are filled through setters, and without equals or hashCode they
 * compare by identity.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

/**
 * A stored patient document together with its metadata.
 */
public class PatientProfile implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks reading of earlier serialized instances.
	 */
	private static final long serialVersionUID = -7230843090767675242L;

	/**
	 * Unlike the long ids of MedicationReconciliation and Payer, this id is a String.
	 */
	private String id;
	private String createDate;
	private String temp;
	private String batchId;
	private String userId;
	private String documentId;
	private String patientId;
	private String practice;
	private String documentDate;
	private String serviceDate;
	private String encryptionMode;
	private String compressionMode;
	private String rowId;
	private String rowDate;
	/**
	 * Serialized along with the rest of the object, so the whole document body travels with every
	 * serialized copy.
	 */
	private byte[] patientDocument;
	private String enterpriseRoot;
	private String enterpriseExtension;
	private String practiceRoot;
	private String patientRoot;
	private String senderDeviceRoot;
	private String senderDeviceExtension;
	/**
	 * The accessors are isJson and setJson, so bean tools see this as a boolean property named
	 * json.
	 */
	private boolean isJson;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getPractice() {
		return practice;
	}

	public void setPractice(String practice) {
		this.practice = practice;
	}

	public String getDocumentDate() {
		return documentDate;
	}

	public void setDocumentDate(String documentDate) {
		this.documentDate = documentDate;
	}

	public String getServiceDate() {
		return serviceDate;
	}

	public void setServiceDate(String serviceDate) {
		this.serviceDate = serviceDate;
	}

	public String getEncryptionMode() {
		return encryptionMode;
	}

	public void setEncryptionMode(String encryptionMode) {
		this.encryptionMode = encryptionMode;
	}

	public String getCompressionMode() {
		return compressionMode;
	}

	public void setCompressionMode(String compressionMode) {
		this.compressionMode = compressionMode;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getRowDate() {
		return rowDate;
	}

	public void setRowDate(String rowDate) {
		this.rowDate = rowDate;
	}

	/**
	 * Returns the stored array itself; a caller that writes into it changes this profile's
	 * document.
	 */
	public byte[] getPatientDocument() {
		return patientDocument;
	}

	/**
	 * Keeps the caller's array rather than a copy, so later writes to it by the caller show up
	 * here.
	 */
	public void setPatientDocument(byte[] patientDocument) {
		this.patientDocument = patientDocument;
	}

	public String getEnterpriseRoot() {
		return enterpriseRoot;
	}

	public void setEnterpriseRoot(String enterpriseRoot) {
		this.enterpriseRoot = enterpriseRoot;
	}

	public String getEnterpriseExtension() {
		return enterpriseExtension;
	}

	public void setEnterpriseExtension(String enterpriseExtension) {
		this.enterpriseExtension = enterpriseExtension;
	}

	public String getPracticeRoot() {
		return practiceRoot;
	}

	public void setPracticeRoot(String practiceRoot) {
		this.practiceRoot = practiceRoot;
	}

	public String getPatientRoot() {
		return patientRoot;
	}

	public void setPatientRoot(String patientRoot) {
		this.patientRoot = patientRoot;
	}

	public String getSenderDeviceRoot() {
		return senderDeviceRoot;
	}

	public void setSenderDeviceRoot(String senderDeviceRoot) {
		this.senderDeviceRoot = senderDeviceRoot;
	}

	public String getSenderDeviceExtension() {
		return senderDeviceExtension;
	}

	public void setSenderDeviceExtension(String senderDeviceExtension) {
		this.senderDeviceExtension = senderDeviceExtension;
	}

	public boolean isJson() {
		return isJson;
	}

	public void setJson(boolean isJson) {
		this.isJson = isJson;
	}
	
	
}
