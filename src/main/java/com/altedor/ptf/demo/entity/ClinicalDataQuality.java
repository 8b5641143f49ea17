/*
 * Holds the clinical data quality values for one enterprise, practice and time period as plain
 * Strings, with a getter and setter per field and no checks on what is stored. Each value stays
 * null until its setter runs. toString joins all ten values in declaration order with | between
 * them, so that output is where field order matters.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

/* Entity Program for Clinical Data Quality Table  */
public class ClinicalDataQuality implements Serializable {
	/**
	 * Changing this number makes instances serialized under the old value fail to load with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String problems;
	private String encounters;
	private String medications;
	private String procedures;
	private String results;
	private String allergy;
	private String socialHistory;
	private String enterprise;
	private String practice;
	private String timePeriod;

	public String getProblems() {
		return problems;
	}

	public void setProblems(String problems) {
		this.problems = problems;
	}

	public String getEncounters() {
		return encounters;
	}

	public void setEncounters(String encounters) {
		this.encounters = encounters;
	}

	public String getMedications() {
		return medications;
	}

	public void setMedications(String medications) {
		this.medications = medications;
	}

	public String getProcedures() {
		return procedures;
	}

	public void setProcedures(String procedures) {
		this.procedures = procedures;
	}

	public String getResults() {
		return results;
	}

	public void setResults(String results) {
		this.results = results;
	}

	public String getAllergy() {
		return allergy;
	}

	public void setAllergy(String allergy) {
		this.allergy = allergy;
	}

	public String getSocialHistory() {
		return socialHistory;
	}

	public void setSocialHistory(String socialHistory) {
		this.socialHistory = socialHistory;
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
	 * Writes the seven category values first and enterprise, practice and time period last: ten
	 * fields and nine separators, with none at the end. An unset field is appended as the text
	 * null, so a fresh instance prints null|null|null|null|null|null|null|null|null|null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(problems);
		sb.append("|");
		sb.append(encounters);
		sb.append("|");
		sb.append(medications);
		sb.append("|");
		sb.append(procedures);
		sb.append("|");
		sb.append(results);
		sb.append("|");
		sb.append(allergy);
		sb.append("|");
		sb.append(socialHistory);
		sb.append("|");
		sb.append(enterprise);
		sb.append("|");
		sb.append(practice);
		sb.append("|");
		sb.append(timePeriod);

		return sb.toString();
	}

}
