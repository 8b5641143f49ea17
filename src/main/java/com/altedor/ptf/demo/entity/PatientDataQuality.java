/*
 * Carries one patient data quality value, kept as a String, together with the enterprise, practice
 * and time period it belongs to, and renders all four as a pipe-separated line.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

/* Entity Program for Patient Data Quality Table  */
public class PatientDataQuality implements Serializable {

	private static final long serialVersionUID = 1L;
	private String patients;
	private String enterprise;
	private String practice;
	private String timePeriod;

	public void setPatients(String patients) {
		this.patients = patients;
	}

	public String getPatients() {
		return patients;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setPractice(String practice) {
		this.practice = practice;
	}

	public String getPractice() {
		return practice;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public String getTimePeriod() {
		return timePeriod;
	}

	/**
	 * Writes patients first and the three labels after it, four fields in all. With only patients
	 * set to 12, the result is 12|null|null|null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(patients);
		sb.append("|");
		sb.append(enterprise);
		sb.append("|");
		sb.append(practice);
		sb.append("|");
		sb.append(timePeriod);

		return sb.toString();
	}
}
