package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * A planned encounter of a patient's plan of care, with its performers, locations and
 * indications.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PocEncounter extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -4537099032638957798L;

	private long id;

	private long recordId;

	/**
	 * The three sets start empty rather than null because set() adds into them through the
	 * getters. Replacing one with null through its setter makes the next merge fail with a
	 * NullPointerException.
	 */
	private Set<EncounterPerformer> encounterPerformers = new HashSet<EncounterPerformer>(0);

	private Set<EncounterLocation> encounterLocations = new HashSet<EncounterLocation>(0);

	private Set<EncounterIndication> encounterIndications = new HashSet<EncounterIndication>(0);

	public PocEncounter() {
	}

	public PocEncounter(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public Set<EncounterPerformer> getEncounterPerformers() {
		return encounterPerformers;
	}

	public void setEncounterPerformers(Set<EncounterPerformer> encounterPerformers) {
		this.encounterPerformers = encounterPerformers;
	}

	public Set<EncounterLocation> getEncounterLocations() {
		return encounterLocations;
	}

	public void setEncounterLocations(Set<EncounterLocation> encounterLocations) {
		this.encounterLocations = encounterLocations;
	}

	public Set<EncounterIndication> getEncounterIndications() {
		return encounterIndications;
	}

	public void setEncounterIndications(Set<EncounterIndication> encounterIndications) {
		this.encounterIndications = encounterIndications;
	}

	/**
	 * Merges a later occurrence into this one: its performers, locations and indications are
	 * added to the current sets.
	 */
	public void set(PocEncounter nextOccurance) {
		// A null set on nextOccurance is skipped. Its elements are copied in, not the set itself,
		// and an element already present by equals and hashCode is kept once.
		if (nextOccurance.encounterPerformers != null) {
			this.getEncounterPerformers().addAll(nextOccurance.encounterPerformers);
		}
		if (nextOccurance.encounterLocations != null) {
			this.getEncounterLocations().addAll(nextOccurance.encounterLocations);
		}
		if (nextOccurance.encounterIndications != null) {
			this.getEncounterIndications().addAll(nextOccurance.encounterIndications);
		}
	}

	/**
	 * Content comparison, separate from equals. Strings match ignoring case and two nulls match;
	 * the low and high times must both be null or equal; the performer sets are compared with
	 * EncounterPerformer.equalLists. pocEncounter must not be null.
	 */
	public boolean isEqual(PocEncounter pocEncounter) {
		// Among the collections only the performers are compared; locations, indications, id and
		// recordId do not affect the result. An empty string and null do not match.
		return (this.getLowTime() == null ? pocEncounter.getLowTime() == null : this.getLowTime().equals(pocEncounter.getLowTime()))
				&& (this.getHighTime() == null ? pocEncounter.getHighTime() == null : this.getHighTime().equals(pocEncounter.getHighTime()))
				&& StringUtils.equalsIgnoreCase(this.code, pocEncounter.code)
				&& StringUtils.equalsIgnoreCase(this.codeSystem, pocEncounter.codeSystem)
				&& StringUtils.equalsIgnoreCase(this.codeSystemName, pocEncounter.codeSystemName)
				&& StringUtils.equalsIgnoreCase(this.displayName, pocEncounter.displayName)
				&& StringUtils.equalsIgnoreCase(this.getAction(), pocEncounter.getAction())
				&& EncounterPerformer.equalLists(this.encounterPerformers, pocEncounter.encounterPerformers);
	}
}
