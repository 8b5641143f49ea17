/*
 * Holds problem-list patient counts: an overall figure in patientWithProblems and nine condition
 * counts, all ints defaulting to 0, plus enterprise, practice and time period labels. Each field
 * has a plain getter and setter with no validation, so any int value, including a negative one, is
 * stored as given. toString writes thirteen pipe-separated fields in declaration order, with no
 * trailing separator.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

/* Entity Program for Patients With Problems Table  */
public class PatientsWithProblems implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The field name is singular, unlike the class name, and its getter and setter use the same
	 * singular spelling, so patientWithProblems is the property name that callers and bean tools
	 * must use.
	 */
	private int patientWithProblems;
	private int diabetes;
	private int hyperTension;
	private int pregnancy;
	private int depression;
	private int lvsd;
	private int myocardialInfarction;
	private int heartFailure;
	private int primaryOpenAngleGlaucoma;
	private int acuteBronchitis;
	/**
	 * These three Strings have no initialiser, so they are null until set and print as the text
	 * null.
	 */
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getPatientWithProblems() {
		return patientWithProblems;
	}

	public void setPatientWithProblems(int patientWithProblems) {
		this.patientWithProblems = patientWithProblems;
	}

	public int getDiabetes() {
		return diabetes;
	}

	public void setDiabetes(int diabetes) {
		this.diabetes = diabetes;
	}

	public int getHyperTension() {
		return hyperTension;
	}

	public void setHyperTension(int hyperTension) {
		this.hyperTension = hyperTension;
	}

	public int getPregnancy() {
		return pregnancy;
	}

	public void setPregnancy(int pregnancy) {
		this.pregnancy = pregnancy;
	}

	public int getDepression() {
		return depression;
	}

	public void setDepression(int depression) {
		this.depression = depression;
	}

	public int getLvsd() {
		return lvsd;
	}

	public void setLvsd(int lvsd) {
		this.lvsd = lvsd;
	}

	public int getMyocardialInfarction() {
		return myocardialInfarction;
	}

	public void setMyocardialInfarction(int myocardialInfarction) {
		this.myocardialInfarction = myocardialInfarction;
	}

	public int getHeartFailure() {
		return heartFailure;
	}

	public void setHeartFailure(int heartFailure) {
		this.heartFailure = heartFailure;
	}

	public int getPrimaryOpenAngleGlaucoma() {
		return primaryOpenAngleGlaucoma;
	}

	public void setPrimaryOpenAngleGlaucoma(int primaryOpenAngleGlaucoma) {
		this.primaryOpenAngleGlaucoma = primaryOpenAngleGlaucoma;
	}

	public int getAcuteBronchitis() {
		return acuteBronchitis;
	}

	public void setAcuteBronchitis(int acuteBronchitis) {
		this.acuteBronchitis = acuteBronchitis;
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

	/**
	 * Writes the ten counts, then the three labels. For example, a new instance with diabetes set
	 * to 5 and hyperTension set to 7 gives 0|5|7|0|0|0|0|0|0|0|null|null|null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(patientWithProblems);
		sb.append("|");
		sb.append(diabetes);
		sb.append("|");
		sb.append(hyperTension);
		sb.append("|");
		sb.append(pregnancy);
		sb.append("|");
		sb.append(depression);
		sb.append("|");
		sb.append(lvsd);
		sb.append("|");
		sb.append(myocardialInfarction);
		sb.append("|");
		sb.append(heartFailure);
		sb.append("|");
		sb.append(primaryOpenAngleGlaucoma);
		sb.append("|");
		sb.append(acuteBronchitis);
		sb.append("|");
		sb.append(enterprise);
		sb.append("|");
		sb.append(practice);
		sb.append("|");
		sb.append(timePeriod);

		return sb.toString();
	}
}
