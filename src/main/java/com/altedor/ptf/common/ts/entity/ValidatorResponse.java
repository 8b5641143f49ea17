/*
 * Holds the outcome of validating one document: a validity flag with its error messages, the
 * enterprise, practice and facility identifiers, the patient's demographics, per-key data quality
 * summaries, section logs, and feed type and event fields. Callers fill it through setters. The
 * three collection getters create an empty collection on first use when none is set, so readers
 * and writers can add entries without checking for null.
 */
package com.altedor.ptf.common.ts.entity;

import com.altedor.ptf.data_quality.entity.DataQualitySummary;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ValidatorResponse implements Serializable {

	/**
	 * Fixed serialization version; keeping it unchanged lets previously serialized instances
	 * deserialize as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -5641252672478493297L;
	
	/**
	 * Defaults to false until a caller sets it, so a response that is never marked reads as
	 * invalid.
	 */
	private boolean validDocument;
	private List<String> errorList;
	private String enterpriseId;
	private String practiceId;
	private String servingFacilityId;
	
	private String mrn;
	private String givenName;
	private String lastName;
	private String dob;
	private String gender;
	
	private Map<String, DataQualitySummary> dataQualitySummary;
	private List<SectionLog> sectionLogList;
	private String feedType;
	private String triggerEvent;
	private String multiEvents;
	
	public String getTriggerEvent() {
	
		return triggerEvent;
	}
	
	public void setTriggerEvent(String triggerEvent) {
	
		this.triggerEvent = triggerEvent;
	}
	
	public String getMultiEvents() {
	
		return multiEvents;
	}
	
	public void setMultiEvents(String multiEvents) {
	
		this.multiEvents = multiEvents;
	}
	
	public boolean isValidDocument() {
		return validDocument;
	}

	public void setValidDocument(boolean validDocument) {
		this.validDocument = validDocument;
	}

	public List<String> getErrorList() {
		// Creates and stores the list lazily, so items a caller adds to the returned list stay in
		// this response; after setErrorList(null) the next call creates a fresh empty list.
		if (this.errorList==null){
			this.errorList = new ArrayList<String>(0);
		}
		return errorList;
	}

	public void setErrorList(List<String> errorList) {
		this.errorList = errorList;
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

	public String getMrn() {
		return mrn;
	}

	public void setMrn(String mrn) {
		this.mrn = mrn;
	}

	public String getFeedType() {
		return feedType;
	}
	
	public void setFeedType(String feedType) {
		this.feedType = feedType;
	}

	public String getServingFacilityId() {
		return servingFacilityId;
	}

	public void setServingFacilityId(String servingFacilityId) {
		this.servingFacilityId = servingFacilityId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public Map<String,DataQualitySummary> getDataQualitySummary() {
		if (dataQualitySummary == null) {
			// A LinkedHashMap keeps summaries in insertion order, so iteration follows the order
			// in which keys were first added.
			this.dataQualitySummary = new LinkedHashMap<>(0);
		}
		return dataQualitySummary;
	}

	public void setDataQualitySummary(Map<String,DataQualitySummary> dataQualitySummary) {
		this.dataQualitySummary = dataQualitySummary;
	}

	public List<SectionLog> getSectionLogList() {
		
		// Same lazy creation as the error list: the stored list is returned, so additions persist
		// in this response.
		if (this.sectionLogList == null) {
			this.sectionLogList = new ArrayList<SectionLog>(0);
		}
		
		return sectionLogList;
	}

	public void setSectionLogList(List<SectionLog> sectionLogList) {
		this.sectionLogList = sectionLogList;
	}

	
}
