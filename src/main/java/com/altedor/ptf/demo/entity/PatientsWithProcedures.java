/*
 * Holds one row of procedure counts for an enterprise, practice and time period: nine int counters
 * and three String labels, each set through its own setter. toString joins all twelve values with
 * | so a row can be written or logged as one delimited line.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

public class PatientsWithProcedures implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized rows readable after recompiling, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Counts default to 0 until set, and the setters accept any int, including negatives, without
	 * checks.
	 */
	private int patientsWithProcedures;
	private int hba1c;
	private int lvef;
	private int advanceCarePlan;
	private int currentMedicationDocumented;
	private int mammogram;
	private int fobt;
	private int colonoscopy;
	private int cologuard;
	/**
	 * Label fields stay null until their setters are called.
	 */
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getPatientsWithProcedures() {
		return patientsWithProcedures;
	}

	public void setPatientsWithProcedures(int patientsWithProcedures) {
		this.patientsWithProcedures = patientsWithProcedures;
	}

	public int getHba1c() {
		return hba1c;
	}

	public void setHba1c(int hba1c) {
		this.hba1c = hba1c;
	}

	public int getLvef() {
		return lvef;
	}

	public void setLvef(int lvef) {
		this.lvef = lvef;
	}

	public int getAdvanceCarePlan() {
		return advanceCarePlan;
	}

	public void setAdvanceCarePlan(int advanceCarePlan) {
		this.advanceCarePlan = advanceCarePlan;
	}

	public int getCurrentMedicationDocumented() {
		return currentMedicationDocumented;
	}

	public void setCurrentMedicationDocumented(int currentMedicationDocumented) {
		this.currentMedicationDocumented = currentMedicationDocumented;
	}

	public int getMammogram() {
		return mammogram;
	}

	public void setMammogram(int mammogram) {
		this.mammogram = mammogram;
	}

	public int getFobt() {
		return fobt;
	}

	public void setFobt(int fobt) {
		this.fobt = fobt;
	}

	public int getColonoscopy() {
		return colonoscopy;
	}

	public void setColonoscopy(int colonoscopy) {
		this.colonoscopy = colonoscopy;
	}

	public int getCologuard() {
		return cologuard;
	}

	public void setCologuard(int cologuard) {
		this.cologuard = cologuard;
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

	@Override
	public String toString() {
		// Example: patientsWithProcedures 5, hba1c 2, the other counts 0, enterprise "E", practice
		// unset and timePeriod "T" gives "5|2|0|0|0|0|0|0|0|E|null|T", because StringBuilder
		// appends a null String as the text null.
		StringBuilder sb = new StringBuilder();
		sb.append(patientsWithProcedures);
		sb.append("|");
		sb.append(hba1c);
		sb.append("|");
		sb.append(lvef);
		sb.append("|");
		sb.append(advanceCarePlan);
		sb.append("|");
		sb.append(currentMedicationDocumented);
		sb.append("|");
		sb.append(mammogram);
		sb.append("|");
		sb.append(fobt);
		sb.append("|");
		sb.append(colonoscopy);
		sb.append("|");
		sb.append(cologuard);
		sb.append("|");
		// The three labels always follow the nine counts, so a split on | gives twelve parts when
		// no label contains a |.
		sb.append(enterprise);
		sb.append("|");
		sb.append(practice);
		sb.append("|");
		sb.append(timePeriod);
		return sb.toString();
	}
	

}
