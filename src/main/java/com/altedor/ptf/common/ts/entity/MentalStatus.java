/*
 * Container for a mental status section, holding an id and three lists: observations, assessment
 * scale observations and organizers. It only stores values; each setter keeps the list passed in,
 * and nothing here merges or compares the entries.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Mental status section. The three lists have no initializer, so they stay null until set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MentalStatus implements Serializable {

	private static final long serialVersionUID = -3452294220854890308L;

	/**
	 * The only field a constructor sets; with the no-argument constructor it stays 0.
	 */
	private long id;

	/**
	 * Unlike MedicalEquipment, these getters can return null, so code iterating any of the three
	 * lists needs a null check first.
	 */
	private List<MentalStatusObservation> mentalStatusObservations;

	private List<AssessmentScaleObservation> assessmentScaleObservations;

	private List<MentalStatusOrganizer> mentalStatusOrganizers;

	public MentalStatus() {
	}

	public MentalStatus(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<MentalStatusObservation> getMentalStatusObservations() {
		return mentalStatusObservations;
	}

	public void setMentalStatusObservations(List<MentalStatusObservation> mentalStatusObservations) {
		this.mentalStatusObservations = mentalStatusObservations;
	}

	public List<AssessmentScaleObservation> getAssessmentScaleObservations() {
		return assessmentScaleObservations;
	}

	public void setAssessmentScaleObservations(List<AssessmentScaleObservation> assessmentScaleObservations) {
		this.assessmentScaleObservations = assessmentScaleObservations;
	}

	public List<MentalStatusOrganizer> getMentalStatusOrganizers() {
		return mentalStatusOrganizers;
	}

	public void setMentalStatusOrganizers(List<MentalStatusOrganizer> mentalStatusOrganizers) {
		this.mentalStatusOrganizers = mentalStatusOrganizers;
	}
}
