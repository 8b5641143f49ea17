/*
 * Holds one upload from the mobile app as a plain serializable bean: a single electronic access
 * and a set of logged health information accesses. Each setter replaces its field whole. Neither
 * field is initialized, so both getters return null until they are set.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.Set;

/**
 * Patient data sent by the mobile app: its electronic access and the health information
 * accesses it logged.
 */
public class MobileAppPatientBean implements Serializable {

	private static final long serialVersionUID = 8243669634063083523L;

	private ElectronicAccess patientElectronicAccessApi;

	/**
	 * A Set, so accesses that are equal by HealthInformationAccess equals and hashCode collapse
	 * into one. Order is kept only if the assigned set keeps it.
	 */
	private Set<HealthInformationAccess> patientAccessedHealthInformationApi;

	public MobileAppPatientBean() {
	}

	public ElectronicAccess getPatientElectronicAccessApi() {
		return patientElectronicAccessApi;
	}

	public void setPatientElectronicAccessApi(ElectronicAccess patientElectronicAccessApi) {
		this.patientElectronicAccessApi = patientElectronicAccessApi;
	}

	public Set<HealthInformationAccess> getPatientAccessedHealthInformationApi() {
		return patientAccessedHealthInformationApi;
	}

	public void setPatientAccessedHealthInformationApi(Set<HealthInformationAccess> patientAccessedHealthInformationApi) {
		this.patientAccessedHealthInformationApi = patientAccessedHealthInformationApi;
	}
}
