/*
 * Holds one encounter: its coded type and place of service, start and end, provider ids, practice,
 * provider type, discharge details, first-seen times, information-availability flags and the
 * problems linked to it. Two fields are collections. providerId is created empty on first read if
 * it is null, while problem starts as an empty set and is returned as is. clone() gives a shallow
 * copy, so a clone and its original share both sets until one of them receives a new set through a
 * setter.
 */
package com.altedor.ptf.common.pqrs.entity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;

/**
 * Cloneable lets Object.clone in clone() succeed instead of throwing CloneNotSupportedException.
 */
public class PQRSEncounter implements Cloneable {


	private static final long serialVersionUID = 1L;
	private String	elementId;
	private String	encounterId;
	private String posCode;
	private String posCodesystem;
	/**
	 * nillable=true makes JAXB write a null as an xsi:nil element rather than omit it; description
	 * and startTime are marked the same way.
	 */
	@XmlElement(nillable=true)
	private String code;
	private String codesystem;
	@XmlElement(nillable=true)
	private String description;
	private String startDate;
	@XmlElement(nillable=true)
	private String startTime;
	private String endDate;
	private String endTime;
	/**
	 * A Set, so adding the same provider id twice keeps one copy. The HashSet created in
	 * getProviderId keeps no order.
	 */
	private Set<String> providerId;
	private String practiceId;
	private String providerType;
	private String dischargeCode;
	private String dischargeDescription;
	private String dischargeDate;
	private String dischargeTime;
    private String dischargeStatus;
    private String firstTimeSeenByProvider;
    private String firstTimeSeenInHospital;
    /**
     * Boolean wrappers are used so that null stands for "not recorded", as distinct from false;
     * the same holds for patientSummaryOfCareIncorporated.
     */
    private Boolean isInformationAvailableBoolean;
    private String isInformationAvailableDate;
    private String isInformationAvailableTime;
    private Boolean patientSummaryOfCareIncorporated;



	/**
	 * A HashSet created with initial capacity 0, which grows on the first add; duplicates are
	 * judged by PQRSProblem's equals and hashCode. Unlike providerId it is not rebuilt on read, so
	 * after setProblem(null), getProblem returns null.
	 */
	private Set<PQRSProblem> problem = new HashSet<PQRSProblem>(0);
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getPosCode() {
		return posCode;
	}
	public void setPosCode(String posCode) {
		this.posCode = posCode;
	}
	public String getPosCodesystem() {
		return posCodesystem;
	}
	public void setPosCodesystem(String posCodesystem) {
		this.posCodesystem = posCodesystem;
	}
	public String getCodesystem() {
		return codesystem;
	}
	public void setCodesystem(String codesystem) {
		this.codesystem = codesystem;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getPracticeId() {
		return practiceId;
	}
	/**
	 * Replaces a null set with a new empty HashSet and stores it. As a result,
	 * getProviderId().add(id) works on a fresh object and changes the field itself.
	 */
	public Set<String> getProviderId() {
		if(providerId == null ){
			providerId = new HashSet<String>(0);
		}
		return providerId;
	}
	public void setProviderId(Set<String> providerId) {
		this.providerId = providerId;
	}
	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}
	public String getProviderType() {
		return providerType;
	}
	public void setProviderType(String providerType) {
		this.providerType = providerType;
	}

	/**
	 * Object.clone copies field references. Strings and Booleans cannot change, but when
	 * providerId and problem are set, both copies point to the same sets, so adding to one copy's
	 * set shows in the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();
	}
	public String getEncounterId() {
		return encounterId;
	}
	public void setEncounterId(String encounterId) {
		this.encounterId = encounterId;
	}
	public String getElementId() {
		return elementId;
	}
	public void setElementId(String elementId) {
		this.elementId = elementId;
	}
	public Set<PQRSProblem> getProblem() {
		return problem;
	}
	public void setProblem(Set<PQRSProblem> problem) {
		this.problem = problem;
	}
	public void setDischargeCode(String dischargeCode) {
		this.dischargeCode = dischargeCode;
	}
	public String getDischargeCode() {
		return dischargeCode;
	}
	public void setDischargeDescription(String dischargeDescription) {
		this.dischargeDescription = dischargeDescription;
	}
	public String getDischargeDescription() {
		return dischargeDescription;
	}
	public void setDischargeDate(String dischargeDate) {
		this.dischargeDate = dischargeDate;
	}
	public String getDischargeDate() {
		return dischargeDate;
	}
	public void setDischargeTime(String dischargeTime) {
		this.dischargeTime = dischargeTime;
	}
	public String getDischargeTime() {
		return dischargeTime;
	}
	public String getDischargeStatus() {
		return dischargeStatus;
	}
	public void setDischargeStatus(String dischargeStatus) {
		this.dischargeStatus = dischargeStatus;
	}
	public String getFirstTimeSeenByProvider() {
		return firstTimeSeenByProvider;
	}
	public void setFirstTimeSeenByProvider(String firstTimeSeenByProvider) {
		this.firstTimeSeenByProvider = firstTimeSeenByProvider;
	}
	public String getFirstTimeSeenInHospital() {
		return firstTimeSeenInHospital;
	}
	public void setFirstTimeSeenInHospital(String firstTimeSeenInHospital) {
		this.firstTimeSeenInHospital = firstTimeSeenInHospital;
	}
	public Boolean getIsInformationAvailableBoolean() {
		return isInformationAvailableBoolean;
	}
	public void setIsInformationAvailableBoolean(Boolean isInformationAvailableBoolean) {
		this.isInformationAvailableBoolean = isInformationAvailableBoolean;
	}
	public String getIsInformationAvailableDate() {
		return isInformationAvailableDate;
	}
	public void setIsInformationAvailableDate(String isInformationAvailableDate) {
		this.isInformationAvailableDate = isInformationAvailableDate;
	}
	public String getIsInformationAvailableTime() {
		return isInformationAvailableTime;
	}
	public void setIsInformationAvailableTime(String isInformationAvailableTime) {
		this.isInformationAvailableTime = isInformationAvailableTime;
	}
	public Boolean getPatientSummaryOfCareIncorporated() {
		return patientSummaryOfCareIncorporated;
	}
	public void setPatientSummaryOfCareIncorporated(Boolean patientSummaryOfCareIncorporated) {
		this.patientSummaryOfCareIncorporated = patientSummaryOfCareIncorporated;
	}

}
