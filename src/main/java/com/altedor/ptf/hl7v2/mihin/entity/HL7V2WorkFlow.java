/*
 * Describes one workflow record: an id, service and type; the enterprise, practice and serving
 * facility it applies to; an event type; three eligibility flags; and a map of Hl7V2TcmActions.
 * The map is created the first time it is read, so callers can add actions through getActionsMAP
 * without setting a map first.
 */
package com.altedor.ptf.hl7v2.mihin.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HL7V2WorkFlow implements Serializable  {
	
	private static final long serialVersionUID = -2985437478152966212L;
	private String id;
	private String service;
	private String workFlowType;
	private String enterpriseId;
	/**
	 * practiceIds is one String, and no separator or format is checked here.
	 */
	private String practiceIds;
	private String servingFacilityID;
	private String eventType;
	/**
	 * The eligibility flags default to false until set.
	 */
	private boolean eligibleForPSS;
	private boolean eligibleForPQRS;
	private boolean eligibleForTCM;
	/**
	 * This field has package access, so code in the same package can read it directly while it is
	 * still null; getActionsMAP avoids that.
	 */
	Map<String, Hl7V2TcmActions> actionsMAP;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	
	public String getEnterpriseId() {
		return enterpriseId;
	}
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	public String getPracticeIds() {
		return practiceIds;
	}
	public void setPracticeIds(String practiceIds) {
		this.practiceIds = practiceIds;
	}

	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public boolean isEligibleForPSS() {
		return eligibleForPSS;
	}
	public void setEligibleForPSS(boolean eligibleForPSS) {
		this.eligibleForPSS = eligibleForPSS;
	}
	public boolean isEligibleForPQRS() {
		return eligibleForPQRS;
	}
	public void setEligibleForPQRS(boolean eligibleForPQRS) {
		this.eligibleForPQRS = eligibleForPQRS;
	}

	public boolean isEligibleForTCM() {
		return eligibleForTCM;
	}
	public void setEligibleForTCM(boolean eligibleForTCM) {
		this.eligibleForTCM = eligibleForTCM;
	}
	/**
	 * Creates an empty HashMap when the field is null and returns the same map on later calls, so
	 * entries put into the returned map are kept. After setActionsMAP(null), the next call makes a
	 * fresh empty map.
	 */
	public Map<String, Hl7V2TcmActions> getActionsMAP() {
		if(actionsMAP == null)
			actionsMAP = new HashMap<String, Hl7V2TcmActions>();
		return actionsMAP;
	}
	/**
	 * Stores the given map object itself, so the caller's later changes to that map show up here.
	 */
	public void setActionsMAP(Map<String, Hl7V2TcmActions> actionsMAP) {
		this.actionsMAP = actionsMAP;
	}
	
	public String getWorkFlowType() {
		return workFlowType;
	}
	public void setWorkFlowType(String workFlowType) {
		this.workFlowType = workFlowType;
	}
	public String getServingFacilityID() {
		return servingFacilityID;
	}
	public void setServingFacilityID(String servingFacilityID) {
		this.servingFacilityID = servingFacilityID;
	}
	
	
	
	
}
