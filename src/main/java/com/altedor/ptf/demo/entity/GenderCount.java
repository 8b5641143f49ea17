/*
 * Holds patient counts split into four age bands for males and four for females, labelled with the
 * enterprise, practice and time period they belong to. The eight counts start at zero and the
 * three labels start at null. Setters overwrite values without validation, so negative or mutually
 * inconsistent counts are kept as given. toString flattens everything into one pipe-separated
 * line: male bands first, then female bands, then the labels.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

/* Entity Program for Gender Counts Table  */
public class GenderCount implements Serializable {
	/**
	 * Changing this number makes instances serialized under the old value fail to load with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The male bands run from the youngest to the oldest band, and the female bands below repeat
	 * the same order, which is also the order toString writes them in.
	 */
	private int lessThanTwoMale = 0;
	private int threeToSeventeenMale = 0;
	private int eighteenToSixtyfiveMale = 0;
	private int greaterThanSixtyfiveMale = 0;
	private int lessThanTwoFemale = 0;
	private int threeToSeventeenFemale = 0;
	private int eighteenToSixtyfiveFemale = 0;
	private int greaterThanSixtyfiveFemale = 0;
	/**
	 * The three labels are Strings with no default, so they read as null until set and print as
	 * the text null.
	 */
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getLessThanTwoMale() {
		return lessThanTwoMale;
	}

	public void setLessThanTwoMale(int lessThanTwoMale) {
		this.lessThanTwoMale = lessThanTwoMale;
	}

	public int getThreeToSeventeenMale() {
		return threeToSeventeenMale;
	}

	public void setThreeToSeventeenMale(int threeToSeventeenMale) {
		this.threeToSeventeenMale = threeToSeventeenMale;
	}

	public int getEighteenToSixtyfiveMale() {
		return eighteenToSixtyfiveMale;
	}

	public void setEighteenToSixtyfiveMale(int eighteenToSixtyfiveMale) {
		this.eighteenToSixtyfiveMale = eighteenToSixtyfiveMale;
	}

	public int getGreaterThanSixtyfiveMale() {
		return greaterThanSixtyfiveMale;
	}

	public void setGreaterThanSixtyfiveMale(int greaterThanSixtyfiveMale) {
		this.greaterThanSixtyfiveMale = greaterThanSixtyfiveMale;
	}

	public int getLessThanTwoFemale() {
		return lessThanTwoFemale;
	}

	public void setLessThanTwoFemale(int lessThanTwoFemale) {
		this.lessThanTwoFemale = lessThanTwoFemale;
	}

	public int getThreeToSeventeenFemale() {
		return threeToSeventeenFemale;
	}

	public void setThreeToSeventeenFemale(int threeToSeventeenFemale) {
		this.threeToSeventeenFemale = threeToSeventeenFemale;
	}

	public int getEighteenToSixtyfiveFemale() {
		return eighteenToSixtyfiveFemale;
	}

	public void setEighteenToSixtyfiveFemale(int eighteenToSixtyfiveFemale) {
		this.eighteenToSixtyfiveFemale = eighteenToSixtyfiveFemale;
	}

	public int getGreaterThanSixtyfiveFemale() {
		return greaterThanSixtyfiveFemale;
	}

	public void setGreaterThanSixtyfiveFemale(int greaterThanSixtyfiveFemale) {
		this.greaterThanSixtyfiveFemale = greaterThanSixtyfiveFemale;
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
	 * Builds eleven fields separated by ten pipes. A freshly created instance prints
	 * 0|0|0|0|0|0|0|0|null|null|null, and setting lessThanTwoFemale to 4 changes only the fifth
	 * field to 4.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(lessThanTwoMale);
		sb.append("|");
		sb.append(threeToSeventeenMale);
		sb.append("|");
		sb.append(eighteenToSixtyfiveMale);
		sb.append("|");
		sb.append(greaterThanSixtyfiveMale);
		sb.append("|");
		sb.append(lessThanTwoFemale);
		sb.append("|");
		sb.append(threeToSeventeenFemale);
		sb.append("|");
		sb.append(eighteenToSixtyfiveFemale);
		sb.append("|");
		sb.append(greaterThanSixtyfiveFemale);
		sb.append("|");
		sb.append(enterprise);
		sb.append("|");
		sb.append(practice);
		sb.append("|");
		sb.append(timePeriod);

		return sb.toString();
	}
}
