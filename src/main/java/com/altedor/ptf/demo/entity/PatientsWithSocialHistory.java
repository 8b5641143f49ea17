/*
 * Carries social-history counts (the total, smokers and nonSmokers) for one enterprise, practice
 * and time period, through plain getters and setters with no derived values.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

public class PatientsWithSocialHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Counts default to 0, and nothing checks that smokers plus nonSmokers equals
	 * patientsWithSocialHistory.
	 */
	private int patientsWithSocialHistory;
	private int smokers;
	private int nonSmokers;
	/**
	 * Labels stay null until set, and with no toString override, printing an instance gives the
	 * default Object text.
	 */
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getPatientsWithSocialHistory() {
		return patientsWithSocialHistory;
	}

	public void setPatientsWithSocialHistory(int patientsWithSocialHistory) {
		this.patientsWithSocialHistory = patientsWithSocialHistory;
	}

	public int getSmokers() {
		return smokers;
	}

	public void setSmokers(int smokers) {
		this.smokers = smokers;
	}

	public int getNonSmokers() {
		return nonSmokers;
	}

	public void setNonSmokers(int nonSmokers) {
		this.nonSmokers = nonSmokers;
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
