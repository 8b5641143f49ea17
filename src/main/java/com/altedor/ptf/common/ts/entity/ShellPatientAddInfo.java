/*
 * Carries extra patient details as a Jackson-mapped serializable bean whose fields are all
 * Strings, each mapped to the JSON property of the same name. It is wrapped as shellpatientinfo
 * when root wrapping is on, and unknown properties are ignored on read.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;

@JsonRootName(value="shellpatientinfo")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShellPatientAddInfo implements Serializable {

	private static final long serialVersionUID = -4010986083770197513L;
	
	@JsonProperty("payer")
	private String payer;
	
	@JsonProperty("insuranceId")
	private String insuranceId;
	
	@JsonProperty("diagnoses")
	private String diagnoses;
	
	@JsonProperty("status")
	private String status;
	
	@JsonProperty("healthPlanCareManager")
	private String healthPlanCareManager;
	
	@JsonProperty("email")
	private String email;
	
	/**
	 * Dates are held as text exactly as received; no format is parsed or checked here.
	 */
	@JsonProperty("documentDate")
	private String documentDate;
	
	@JsonProperty("currentDate")
	private String currentDate;
	
	/**
	 * The empty constructor lets Jackson create an instance before setting its fields.
	 */
	public ShellPatientAddInfo(){}

	/**
	 * Sets six fields; documentDate and currentDate are not parameters and stay null until their
	 * setters or Jackson fill them.
	 */
	public ShellPatientAddInfo(String payer, String insuranceId, String diagnoses, String status, String healthPlanCareManager, String email){
	  this.payer = payer;
	  this.insuranceId = insuranceId;
	  this.diagnoses = diagnoses;
	  this.status = status;
	  this.healthPlanCareManager = healthPlanCareManager;
	  this.email = email;
	}

	public String getPayer() {
		return payer;
	}

	public void setPayer(String payer) {
		this.payer = payer;
	}

	public String getInsuranceId() {
		return insuranceId;
	}

	public void setInsuranceId(String insuranceId) {
		this.insuranceId = insuranceId;
	}

	public String getDiagnoses() {
		return diagnoses;
	}

	public void setDiagnoses(String diagnoses) {
		this.diagnoses = diagnoses;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHealthPlanCareManager() {
		return healthPlanCareManager;
	}

	public void setHealthPlanCareManager(String healthPlanCareManager) {
		this.healthPlanCareManager = healthPlanCareManager;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDocumentDate() {
		return documentDate;
	}

	public void setDocumentDate(String documentDate) {
		this.documentDate = documentDate;
	}

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}
}
