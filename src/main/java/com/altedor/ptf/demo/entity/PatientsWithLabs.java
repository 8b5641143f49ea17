/*
 * Holds lab-related patient counts, namely an overall figure and five test-specific ints, plus
 * enterprise, practice and time period labels and a papTest value. papTest is a String declared
 * last, so unlike the test counts it defaults to null and prints as the text null until set.
 * toString follows declaration order exactly, which puts papTest after timePeriod at the end of
 * the line.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

/* Entity Program for Patients With Labs Table  */
public class PatientsWithLabs implements Serializable {
	private static final long serialVersionUID = 1L;
	private int patientsWithLabs;
	private int hba1c;
	private int lvef;
	private int mammography;
	private int cervicalCancerScreening;
	private int colonoscopy;
	private String enterprise;
	private String practice;
	private String timePeriod;
	/**
	 * Because toString keeps this declaration position, anything reading the output by position
	 * finds papTest as the tenth field, after the labels, not among the test counts.
	 */
	private String papTest;

	public void setPatientsWithLabs(int patientsWithLabs) {
		this.patientsWithLabs = patientsWithLabs;
	}

	public int getPatientsWithLabs() {
		return patientsWithLabs;
	}

	public void setHba1c(int hba1c) {
		this.hba1c = hba1c;
	}

	public int getHba1c() {
		return hba1c;
	}

	public void setLvef(int lvef) {
		this.lvef = lvef;
	}

	public int getLvef() {
		return lvef;
	}

	public void setMammography(int mammography) {
		this.mammography = mammography;
	}

	public int getMammography() {
		return mammography;
	}

	public void setCervicalCancerScreening(int cervicalCancerScreening) {
		this.cervicalCancerScreening = cervicalCancerScreening;
	}

	public int getCervicalCancerScreening() {
		return cervicalCancerScreening;
	}

	public void setColonoscopy(int colonoscopy) {
		this.colonoscopy = colonoscopy;
	}

	public int getColonoscopy() {
		return colonoscopy;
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

	public String getPapTest() {
		return papTest;
	}

	public void setPapTest(String papTest) {
		this.papTest = papTest;
	}

	/**
	 * Produces ten fields with nine separators. A new instance prints
	 * 0|0|0|0|0|0|null|null|null|null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(patientsWithLabs);
		sb.append("|");
		sb.append(hba1c);
		sb.append("|");
		sb.append(lvef);
		sb.append("|");
		sb.append(mammography);
		sb.append("|");
		sb.append(cervicalCancerScreening);
		sb.append("|");
		sb.append(colonoscopy);
		sb.append("|");
		sb.append(enterprise);
		sb.append("|");
		sb.append(practice);
		sb.append("|");
		sb.append(timePeriod);
		sb.append("|");
		sb.append(papTest);
		return sb.toString();
	}
}
