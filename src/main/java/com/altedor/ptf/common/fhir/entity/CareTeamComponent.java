package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;

/**
 * The sequence defaults to 0 and responsible defaults to false, so an unset member can't be told
 * apart from one set to those values.
 */
public class CareTeamComponent implements Serializable {

	private static final long	serialVersionUID	= 3845263432710675184L;
	private Reference			provider;
	/**
	 * No check for duplicates or ordering is made; any int is stored as given.
	 */
	private int					sequence;
	private boolean				responsible;
	private CodeableConcept		role;
	private CodeableConcept		qualification;

	/**
	 * @return the provider
	 */
	public Reference getProvider() {
		return provider;
	}

	/**
	 * @param provider the provider to set
	 */
	public void setProvider( Reference provider) {
		this.provider = provider;
	}

	/**
	 * @return the sequence
	 */
	public int getSequence() {
		return sequence;
	}

	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence( int sequence) {
		this.sequence = sequence;
	}

	/**
	 * @return the responsible
	 */
	public boolean isResponsible() {
		return responsible;
	}

	/**
	 * @param responsible the responsible to set
	 */
	public void setResponsible( boolean responsible) {
		this.responsible = responsible;
	}

	/**
	 * @return the role
	 */
	public CodeableConcept getRole() {
		return role;
	}

	/**
	 * @param role the role to set
	 */
	public void setRole( CodeableConcept role) {
		this.role = role;
	}

	/**
	 * @return the qualification
	 */
	public CodeableConcept getQualification() {
		return qualification;
	}

	/**
	 * @param qualification the qualification to set
	 */
	public void setQualification( CodeableConcept qualification) {
		this.qualification = qualification;
	}

}
