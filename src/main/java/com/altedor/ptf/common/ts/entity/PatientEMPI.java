/*
 * Serializable bean of a patient's identity fields, all held as strings with no parsing or checks.
 * The date of birth and gender keep whatever text the caller sets, and each field stays null until
 * its setter runs.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

/**
 * A patient as returned by the EMPI. id is the numeric patient id as text.
 */
public class PatientEMPI implements Serializable {

	private static final long serialVersionUID = -8255445217413677651L;

	/**
	 * Kept as text, so a caller that needs the number must parse it.
	 */
	private String id;

	private String givenName;

	private String lastName;

	private String gender;

	private String dateOfBirth;

	public PatientEMPI() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
}
