/*
 * Holds medication patient counts: an overall figure and eight drug-class counts, all ints
 * defaulting to 0, followed by enterprise, practice and time period labels. Setters store values
 * unchecked, and toString writes them as one pipe-separated line in declaration order. The beta
 * blocker count is exposed through two getters, getBetaBlocker and getBetaBlockers. Both read the
 * same field, so a call to setBetaBlockers is seen through either one.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

/* Entity Program for Patients With Medications Table  */
public class PatientsWithMedications implements Serializable {
	private static final long serialVersionUID = 1L;
	private int patientsWithMedications;
	private int aceInhibitors;
	private int arbs;
	private int arni;
	private int antibiotics;
	private int aspirin;
	private int clopidogrel;
	private int betaBlockers;
	private int statinsTherapy;
	private String enterprise;
	private String practice;
	private String timePeriod;

	public void setPatientsWithMedications(int patientsWithMedications) {
		this.patientsWithMedications = patientsWithMedications;
	}

	public int getPatientsWithMedications() {
		return patientsWithMedications;
	}

	public void setAceInhibitors(int aceInhibitors) {
		this.aceInhibitors = aceInhibitors;
	}

	public int getAceInhibitors() {
		return aceInhibitors;
	}

	public void setArbs(int arbs) {
		this.arbs = arbs;
	}

	public int getArbs() {
		return arbs;
	}

	public void setArni(int arni) {
		this.arni = arni;
	}

	public int getArni() {
		return arni;
	}

	public void setAntibiotics(int antibiotics) {
		this.antibiotics = antibiotics;
	}

	public int getAntibiotics() {
		return antibiotics;
	}

	public void setAspirin(int aspirin) {
		this.aspirin = aspirin;
	}

	public int getAspirin() {
		return aspirin;
	}

	public void setClopidogrel(int clopidogrel) {
		this.clopidogrel = clopidogrel;
	}

	public int getClopidogrel() {
		return clopidogrel;
	}

	public void setBetaBlockers(int betaBlockers) {
		this.betaBlockers = betaBlockers;
	}

	/**
	 * Returns the same betaBlockers field as getBetaBlockers further down. JavaBeans introspection
	 * therefore sees a read-only betaBlocker property as well as the betaBlockers property, both
	 * holding the same value.
	 */
	public int getBetaBlocker() {
		return betaBlockers;
	}

	public int getStatinsTherapy() {
		return statinsTherapy;
	}

	public void setStatinsTherapy(int statinsTherapy) {
		this.statinsTherapy = statinsTherapy;
	}

	public int getBetaBlockers() {
		return betaBlockers;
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
	 * Writes twelve fields, with betaBlockers eighth and statinsTherapy ninth. A new instance
	 * prints 0|0|0|0|0|0|0|0|0|null|null|null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(patientsWithMedications);
		sb.append("|");
		sb.append(aceInhibitors);
		sb.append("|");
		sb.append(arbs);
		sb.append("|");
		sb.append(arni);
		sb.append("|");
		sb.append(antibiotics);
		sb.append("|");
		sb.append(aspirin);
		sb.append("|");
		sb.append(clopidogrel);
		sb.append("|");
		sb.append(betaBlockers);
		sb.append("|");
		sb.append(statinsTherapy);
		sb.append("|");
		sb.append(enterprise);
		sb.append("|");
		sb.append(practice);
		sb.append("|");
		sb.append(timePeriod);
		return sb.toString();
	}

}
