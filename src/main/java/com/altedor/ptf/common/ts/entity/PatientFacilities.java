/*
 * Plain serializable holder tying an int patient key to an enterprise id and a facility id, with a
 * long ppId and two flags, attributed and latest. It defines no equals or hashCode, so two
 * instances with the same values are still distinct entries in sets and maps.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

/**
 * Links a patient to a facility of an enterprise.
 */
public class PatientFacilities implements Serializable {
	private static final long serialVersionUID = -2801157426136004358L;
	
	private long ppId;
	private int patientKey;
	private String enterpriseId;
	private String facilityId;
	private boolean attributed;
	private boolean latest;
	
	public PatientFacilities(){
		
	}
	
	/**
	 * Sets all six fields at once, whereas the no-argument constructor leaves the ids at 0, the
	 * strings null and both flags false.
	 */
	public PatientFacilities(long ppId, int patientKey,	String enterpriseId, String facilityId, boolean attributed, boolean latest){
		this.ppId = ppId;
		this.patientKey = patientKey;
		this.enterpriseId = enterpriseId;
		this.facilityId = facilityId;
		this.attributed = attributed;
		this.latest = latest;
	}
	
	public long getPpId() {
		return ppId;
	}
	
	public void setPpId(long ppId) {
		this.ppId = ppId;
	}
	
	public int getPatientKey() {
		return patientKey;
	}
	
	public void setPatientKey(int patientKey) {
		this.patientKey = patientKey;
	}
	
	public String getEnterpriseId() {
		return enterpriseId;
	}
	
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	
	public String getFacilityId() {
		return facilityId;
	}
	
	public void setFacilityId(String facilityId) {
		this.facilityId = facilityId;
	}
	
	public boolean isAttributed() {
		return attributed;
	}
	
	public void setAttributed(boolean attributed) {
		this.attributed = attributed;
	}
	
	public boolean isLatest() {
		return latest;
	}
	
	public void setLatest(boolean latest) {
		this.latest = latest;
	}

}
