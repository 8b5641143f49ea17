/*
 * Carries vitals counts (the total, systolicBP, diastolicBP and bmi) for one enterprise, practice
 * and time period, through plain getters and setters with no derived values.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

public class PatientsWithVitals implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Counts default to 0, and no check ties the per-vital counts to patientsWithVitals.
	 */
	private int patientsWithVitals;
	private int systolicBP;
	private int diastolicBP;
	private int bmi;
	/**
	 * Labels stay null until set, and with no toString override, printing an instance gives the
	 * default Object text.
	 */
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getPatientsWithVitals() {
		return patientsWithVitals;
	}

	public void setPatientsWithVitals(int patientsWithVitals) {
		this.patientsWithVitals = patientsWithVitals;
	}

	public int getSystolicBP() {
		return systolicBP;
	}

	public void setSystolicBP(int systolicBP) {
		this.systolicBP = systolicBP;
	}

	public int getDiastolicBP() {
		return diastolicBP;
	}

	public void setDiastolicBP(int diastolicBP) {
		this.diastolicBP = diastolicBP;
	}

	public int getBmi() {
		return bmi;
	}

	public void setBmi(int bmi) {
		this.bmi = bmi;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public String getPractice() {
		return practice;
	}

	public void setPractice(String practice) {
		this.practice = practice;
	}

	public String getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

}
