package com.cm.repo.bean;

/**
 * One discharge event as read for LACE scoring: length of stay, dates as text, whether the
 * admission came through emergency, and the emergency visits counted before it.
 */
public class DischargeEventBean {

	/**
	 * Length of stay as a whole number. An unset value reads as 0.
	 */
	private int los;

	// yyyy-MM-dd, as the diagnosis filter parses it.
	private String dischargeDate;

	private String admitDate;

	/**
	 * Both fields default to false and 0 when a row never sets them. A missing value reads the
	 * same as no emergency.
	 */
	private boolean emergencyAdmission;

	private int emergencyVisits;

	public int getLos() {
		return los;
	}

	public void setLos(int los) {
		this.los = los;
	}

	public String getDischargeDate() {
		return dischargeDate;
	}

	public void setDischargeDate(String dischargeDate) {
		this.dischargeDate = dischargeDate;
	}

	public void setAdmitDate(String admitDate) {
		this.admitDate = admitDate;
	}

	public boolean isEmergencyAdmission() {
		return emergencyAdmission;
	}

	public void setEmergencyAdmission(boolean emergencyAdmission) {
		this.emergencyAdmission = emergencyAdmission;
	}

	public int getEmergencyVisits() {
		return emergencyVisits;
	}

	public void setEmergencyVisits(int emergencyVisits) {
		this.emergencyVisits = emergencyVisits;
	}

}
