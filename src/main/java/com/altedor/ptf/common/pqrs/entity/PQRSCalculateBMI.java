/*
 * Carries height, weight and BMI as strings, each with its own Date, plus two flags. No BMI is
 * computed here, so callers fill in every value, including bmi itself.
 */
package com.altedor.ptf.common.pqrs.entity;

import java.util.Date;

public class PQRSCalculateBMI {

	private String height;
	private String weight;
	private String bmi;

	/**
	 * Dates are stored and returned by reference, so changing a Date obtained from a getter also
	 * changes this object.
	 */
	private Date heightLowTime;
	private Date weightLowTime;
	private Date bmiLowTime;

	/**
	 * Both flags start false until a setter changes them.
	 */
	private boolean recalculate;
	private boolean bmiExist;

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBmi() {
		return bmi;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public Date getHeightLowTime() {
		return heightLowTime;
	}

	public void setHeightLowTime(Date heightLowTime) {
		this.heightLowTime = heightLowTime;
	}

	public Date getWeightLowTime() {
		return weightLowTime;
	}

	public void setWeightLowTime(Date weightLowTime) {
		this.weightLowTime = weightLowTime;
	}

	public Date getBmiLowTime() {
		return bmiLowTime;
	}

	public void setBmiLowTime(Date bmiLowTime) {
		this.bmiLowTime = bmiLowTime;
	}

	public boolean isRecalculate() {
		return recalculate;
	}

	public void setRecalculate(boolean recalculate) {
		this.recalculate = recalculate;
	}

	public boolean isBmiExist() {
		return bmiExist;
	}

	public void setBmiExist(boolean bmiExist) {
		this.bmiExist = bmiExist;
	}

}
