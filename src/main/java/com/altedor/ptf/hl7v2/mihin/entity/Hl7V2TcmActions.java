/*
 * Holds one action entry of the kind HL7V2WorkFlow keeps in its actions map: an id, a workflow id,
 * an encounter type and two eligibility flags, all set through the constructor and changeable
 * through setters.
 */
package com.altedor.ptf.hl7v2.mihin.entity;

import java.io.Serializable;

public class Hl7V2TcmActions implements Serializable  {
	
	private static final long serialVersionUID = -2985437478152966212L;
	private String id;
	private String workFlowID;
	private boolean eligible;
	private boolean eligibleForLAC;
	private String encounterType;
	
	
	/**
	 * encounterType is the third argument, ahead of the two booleans, unlike the field order. The
	 * first three arguments are all Strings, so id, workFlowID and encounterType must be passed in
	 * exactly that order.
	 */
	public Hl7V2TcmActions(String id, String workFlowID, String encounterType, boolean eligible, boolean eligibleForLAC) {
		this.id = id;
		this.workFlowID = workFlowID;
		this.eligible = eligible;
		this.eligibleForLAC = eligibleForLAC;
		this.encounterType = encounterType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWorkFlowID() {
		return workFlowID;
	}
	public void setWorkFlowID(String workFlowID) {
		this.workFlowID = workFlowID;
	}
	public boolean isEligible() {
		return eligible;
	}
	public void setEligible(boolean eligible) {
		this.eligible = eligible;
	}
	public boolean isEligibleForLAC() {
		return eligibleForLAC;
	}
	public void setEligibleForLAC(boolean eligibleForLAC) {
		this.eligibleForLAC = eligibleForLAC;
	}
	public String getEncounterType() {
		return encounterType;
	}
	public void setEncounterType(String encounterType) {
		this.encounterType = encounterType;
	}
	
	
}
