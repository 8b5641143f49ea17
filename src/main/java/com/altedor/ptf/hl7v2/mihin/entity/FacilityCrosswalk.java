/*
 * Holds one lookup row that links an enterprise to a facility by id, name and type, with an
 * optional internal facility id. No no-arg constructor is declared, so instances come only from
 * the two constructors below. Setters can still change every field afterwards.
 */
package com.altedor.ptf.hl7v2.mihin.entity;

import java.io.Serializable;

public class FacilityCrosswalk implements Serializable  {
	
	private static final long serialVersionUID = -2985437478152966212L;
	private String enterpriseID;
	private String enterpriseName;
	private String faiclityID;
	private String faiclityName;
	private String facilityType;
	private String internalFaiclityID;

	/**
	 * Takes six Strings in the order enterpriseID, enterpriseName, facilityID, facilityName,
	 * facilityType, internalFaiclityID. They are all Strings, so swapping two of them still
	 * compiles and stores the wrong values.
	 */
	public FacilityCrosswalk(String enterpriseID, String enterpriseName, String facilityID, String facilityName, String facilityType, String internalFaiclityID) {
		this.enterpriseID = enterpriseID;
		this.enterpriseName = enterpriseName;
		this.faiclityID = facilityID;
		this.faiclityName = facilityName;
		this.facilityType = facilityType;
		this.internalFaiclityID = internalFaiclityID;
	}
	/**
	 * The five-argument form leaves internalFaiclityID null, so getInternalFaiclityID returns null
	 * until setInternalFaiclityID is called.
	 */
	public FacilityCrosswalk(String enterpriseID, String enterpriseName, String facilityID, String facilityName, String facilityType) {
		this.enterpriseID = enterpriseID;
		this.enterpriseName = enterpriseName;
		this.faiclityID = facilityID;
		this.faiclityName = facilityName;
		this.facilityType = facilityType;
	}

	public String getEnterpriseID() {
		return enterpriseID;
	}

	public void setEnterpriseID(String enterpriseID) {
		this.enterpriseID = enterpriseID;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	/**
	 * Accessor names follow the field spelling, so the bean property names are faiclityID,
	 * faiclityName and internalFaiclityID, not the spelling the constructor parameters use.
	 */
	public String getFaiclityID() {
		return faiclityID;
	}

	public void setFaiclityID(String faiclityID) {
		this.faiclityID = faiclityID;
	}

	public String getFaiclityName() {
		return faiclityName;
	}

	public void setFaiclityName(String faiclityName) {
		this.faiclityName = faiclityName;
	}

	public String getFacilityType() {
		return facilityType;
	}

	public void setFacilityType(String facilityType) {
		this.facilityType = facilityType;
	}

	public String getInternalFaiclityID() {
		return internalFaiclityID;
	}

	public void setInternalFaiclityID(String internalFaiclityID) {
		this.internalFaiclityID = internalFaiclityID;
	}

	

}
