package com.altedor.ptf.common.pqrs.entity;

/**
 * Date and time of death as given in the EP XML, both as text.
 */
public class PQRSDeathCause {

	/**
	 * Date and time are separate text fields; neither is parsed, so any format passes through.
	 */
	private String deathDate;
	private String deathTime;

	public String getDeathDate() {
		return deathDate;
	}

	public void setDeathDate(String deathDate) {
		this.deathDate = deathDate;
	}

	public String getDeathTime() {
		return deathTime;
	}

	public void setDeathTime(String deathTime) {
		this.deathTime = deathTime;
	}
}
