/*
 * Holds immunization patient counts: an overall figure and four vaccine-specific counts, plus
 * enterprise, practice and time period labels. Every count is an int that defaults to 0 and every
 * label is a String that defaults to null. Setters store values as given with no cross-checks
 * between the overall figure and the per-vaccine counts. toString writes the counts, then the
 * labels, as one pipe-separated line.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

/* Entity Program for Patients With Immunization Table  */
public class PatientsWithImmunization implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Like the other count fields, this has no initialiser and relies on Java's default of 0 for
	 * an int field.
	 */
	private int patientsWithImmunization;
	private int influenzaVaccine;
	private int pneumococcalVaccine;
	private int tdap;
	private int humanPapillomaVirusVaccine;
	private String enterprise;
	private String practice;
	private String timePeriod;

	public void setPatientsWithImmunization(int patientsWithImmunization) {
		this.patientsWithImmunization = patientsWithImmunization;
	}

	public int getPatientsWithImmunization() {
		return patientsWithImmunization;
	}

	public void setInfluenzaVaccine(int influenzaVaccine) {
		this.influenzaVaccine = influenzaVaccine;
	}

	public int getInfluenzaVaccine() {
		return influenzaVaccine;
	}

	public void setPneumococcalVaccine(int pneumococcalVaccine) {
		this.pneumococcalVaccine = pneumococcalVaccine;
	}

	public int getPneumococcalVaccine() {
		return pneumococcalVaccine;
	}

	public void setTdap(int tdap) {
		this.tdap = tdap;
	}

	public int getTdap() {
		return tdap;
	}

	public int getHumanPapillomaVirusVaccine() {
		return humanPapillomaVirusVaccine;
	}

	public void setHumanPapillomaVirusVaccine(int humanPapillomaVirusVaccine) {
		this.humanPapillomaVirusVaccine = humanPapillomaVirusVaccine;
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
	 * Writes eight fields: the overall count, the four vaccine counts, then the labels. With only
	 * influenzaVaccine set to 3, the result is 0|3|0|0|0|null|null|null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(patientsWithImmunization);
		sb.append("|");
		sb.append(influenzaVaccine);
		sb.append("|");
		sb.append(pneumococcalVaccine);
		sb.append("|");
		sb.append(tdap);
		sb.append("|");
		sb.append(humanPapillomaVirusVaccine);
		sb.append("|");
		sb.append(enterprise);
		sb.append("|");
		sb.append(practice);
		sb.append("|");
		sb.append(timePeriod);

		return sb.toString();
	}
}
