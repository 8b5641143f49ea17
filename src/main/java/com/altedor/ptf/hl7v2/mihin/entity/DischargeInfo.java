/*
 * Carries one encounter's admission and discharge details, along with the serving facility and the
 * practice and provider it is attributed to. It is a mutable bean created through the implicit
 * no-arg constructor. Every field starts null and is filled through its own setter, and no field
 * is computed from another.
 */
package com.altedor.ptf.hl7v2.mihin.entity;

import java.io.Serializable;
import java.util.Date;

public class DischargeInfo implements Serializable  {
	
	/**
	 * The explicit serialVersionUID keeps serialized copies compatible across recompiles while the
	 * fields stay compatible. The same value in FacilityCrosswalk, HL7V2WorkFlow and
	 * Hl7V2TcmActions does not link those classes, because the id is checked separately for each
	 * class.
	 */
	private static final long serialVersionUID = -2985437478152966212L;
	private String resourceId;
	/**
	 * The Date fields are stored and returned as the same object, so a caller that changes a Date
	 * it passed in or got back also changes this record. Nothing checks that dischargeDate falls
	 * after admitDate.
	 */
	private Date admitDate;
	private Date dischargeDate;
	/**
	 * encounterType and encounterDisplayName are separate Strings, so setting one never updates
	 * the other.
	 */
	private String encounterType;
	private String encounterDisplayName;
	private String dischargeDisposition;
	/**
	 * The serving facility id, name and type are three independent Strings, and nothing here fills
	 * the name or type from the id.
	 */
	private String servingFacility;
	private String servingFacilityName;
	private String servingFacilityType;
	/**
	 * assignedOn follows the same rule as the other Date fields: the stored object is returned as
	 * is.
	 */
	private Date assignedOn;
	/**
	 * The attributed practice and provider fields are plain Strings with no validation, and any of
	 * them may be null.
	 */
	private String attributedPracticeID;
	private String attributedPracticeName;
	private String attributedProviderID;
	private String attributedProviderName;
	private String attributedProviderType;
	private String attributedProviderStatus;

	public Date getAdmitDate() {
		return admitDate;
	}

	public void setAdmitDate(Date admitDate) {
		this.admitDate = admitDate;
	}

	public Date getDischargeDate() {
		return dischargeDate;
	}

	public void setDischargeDate(Date dischargeDate) {
		this.dischargeDate = dischargeDate;
	}

	public String getEncounterType() {
		return encounterType;
	}

	public void setEncounterType(String encounterType) {
		this.encounterType = encounterType;
	}

	public String getDischargeDisposition() {
		return dischargeDisposition;
	}

	public void setDischargeDisposition(String dischargeDisposition) {
		this.dischargeDisposition = dischargeDisposition;
	}

	public String getServingFacility() {
		return servingFacility;
	}

	public void setServingFacility(String servingFacility) {
		this.servingFacility = servingFacility;
	}

	public Date getAssignedOn() {
		return assignedOn;
	}

	public void setAssignedOn(Date assignedOn) {
		this.assignedOn = assignedOn;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getServingFacilityName() {
		return servingFacilityName;
	}

	public void setServingFacilityName(String servingFacilityName) {
		this.servingFacilityName = servingFacilityName;
	}

	

	public String getAttributedPracticeID() {
		return attributedPracticeID;
	}

	public void setAttributedPracticeID(String attributedPracticeID) {
		this.attributedPracticeID = attributedPracticeID;
	}

	public String getAttributedPracticeName() {
		return attributedPracticeName;
	}

	public void setAttributedPracticeName(String attributedPracticeName) {
		this.attributedPracticeName = attributedPracticeName;
	}

	public String getAttributedProviderID() {
		return attributedProviderID;
	}

	public void setAttributedProviderID(String attributedProviderID) {
		this.attributedProviderID = attributedProviderID;
	}

	public String getAttributedProviderName() {
		return attributedProviderName;
	}

	public void setAttributedProviderName(String attributedProviderName) {
		this.attributedProviderName = attributedProviderName;
	}

	public String getAttributedProviderType() {
		return attributedProviderType;
	}

	public void setAttributedProviderType(String attributedProviderType) {
		this.attributedProviderType = attributedProviderType;
	}

	public String getEncounterDisplayName() {
		return encounterDisplayName;
	}

	public void setEncounterDisplayName(String encounterDisplayName) {
		this.encounterDisplayName = encounterDisplayName;
	}

	public String getServingFacilityType() {
		return servingFacilityType;
	}

	public void setServingFacilityType(String servingFacilityType) {
		this.servingFacilityType = servingFacilityType;
	}

	public String getAttributedProviderStatus() {
		return attributedProviderStatus;
	}

	public void setAttributedProviderStatus(String attributedProviderStatus) {
		this.attributedProviderStatus = attributedProviderStatus;
	}
	
	
	

}
