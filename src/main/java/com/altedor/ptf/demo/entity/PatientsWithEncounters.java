/*
 * Holds encounter-based patient counts: an overall figure plus inpatient, outpatient and
 * during-measurement-period counts, with enterprise, practice and time period labels. The counts
 * are ints with no initialisers, so they rely on Java's default of 0. Nothing here checks that the
 * partial counts relate to the overall figure in any way.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

/* Entity Program for Patients With Encounters Table  */
public class PatientsWithEncounters implements Serializable {
	/**
	 * Changing this number makes instances serialized under the old value fail to load with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private int patientsWithEncounters;
	private int inPatient;
	private int outPatient;
	private int duringMeasurementPeriod;
	private String enterprise;
	private String practice;
	private String timePeriod;

	public void setPatientsWithEncounters(int patientsWithEncounters) {
		this.patientsWithEncounters = patientsWithEncounters;
	}

	public int getPatientsWithEncounters() {
		return patientsWithEncounters;
	}

	public void setInPatient(int inPatient) {
		this.inPatient = inPatient;
	}

	public int getInPatient() {
		return inPatient;
	}

	public void setOutPatient(int outPatient) {
		this.outPatient = outPatient;
	}

	public int getOutPatient() {
		return outPatient;
	}

	public void setDuringMeasurementPeriod(int duringMeasurementPeriod) {
		this.duringMeasurementPeriod = duringMeasurementPeriod;
	}

	public int getDuringMeasurementPeriod() {
		return duringMeasurementPeriod;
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
	 * Produces seven pipe-separated fields in declaration order. A new instance gives
	 * 0|0|0|0|null|null|null, because int fields default to 0 and unset Strings are appended as
	 * null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(patientsWithEncounters);
		sb.append("|");
		sb.append(inPatient);
		sb.append("|");
		sb.append(outPatient);
		sb.append("|");
		sb.append(duringMeasurementPeriod);
		sb.append("|");
		sb.append(enterprise);
		sb.append("|");
		sb.append(practice);
		sb.append("|");
		sb.append(timePeriod);

		return sb.toString();
	}

}
