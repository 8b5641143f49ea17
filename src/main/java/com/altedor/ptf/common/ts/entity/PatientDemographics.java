/*
 * Serializable bean with only accessors and no checks. The ids, names and date of birth are kept
 * as strings, the deceased and record dates as Date objects, and the provider and performer ids as
 * sets of strings. Every reference field, the two sets included, stays null until its setter runs.
 * Setters store the given object itself, so a set passed in stays shared with the caller.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * Patient demographics written out as JSON. gender holds the gender code only.
 */
public class PatientDemographics implements Serializable {

	private static final long serialVersionUID = -2980300298502690207L;

	private String id;

	private String enterpriseId;

	private String practiceid;

	/**
	 * A set, so each provider id occurs at most once. It is null until assigned, so callers must
	 * set it before adding ids.
	 */
	private Set<String> providerIdList;

	private Set<String> performerIdList;

	private String givenName;

	private String lastName;

	/**
	 * Held as text, unlike deceasedDate and recordDate, so no format is imposed here and whatever
	 * string the caller sets is kept.
	 */
	private String dateOfBirth;

	private String gender;

	/**
	 * A primitive boolean that defaults to false. It is set apart from deceasedDate, and nothing
	 * here keeps the flag and the date in step.
	 */
	private boolean deceased;

	private Date deceasedDate;

	private String idRoot;

	private String idExtension;

	private String documentId;

	private Date recordDate;

	public PatientDemographics() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getPracticeid() {
		return practiceid;
	}

	public void setPracticeid(String practiceid) {
		this.practiceid = practiceid;
	}

	public Set<String> getProviderIdList() {
		return providerIdList;
	}

	public void setProviderIdList(Set<String> providerIdList) {
		this.providerIdList = providerIdList;
	}

	public Set<String> getPerformerIdList() {
		return performerIdList;
	}

	public void setPerformerIdList(Set<String> performerIdList) {
		this.performerIdList = performerIdList;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public boolean isDeceased() {
		return deceased;
	}

	public void setDeceased(boolean deceased) {
		this.deceased = deceased;
	}

	public Date getDeceasedDate() {
		return deceasedDate;
	}

	public void setDeceasedDate(Date deceasedDate) {
		this.deceasedDate = deceasedDate;
	}

	public String getIdRoot() {
		return idRoot;
	}

	public void setIdRoot(String idRoot) {
		this.idRoot = idRoot;
	}

	public String getIdExtension() {
		return idExtension;
	}

	public void setIdExtension(String idExtension) {
		this.idExtension = idExtension;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}
}
