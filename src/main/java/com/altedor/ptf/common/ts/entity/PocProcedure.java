/*
 * Carries one planned procedure of a record, keyed by id and recordId, with a negation flag, an
 * optional reason code and a set of alternate codes. Consolidation calls set() on the first
 * occurrence with each later one, so that the first instance accumulates the merged translations.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A planned procedure of a patient's plan of care.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PocProcedure extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -800821253247450273L;

	private long id;

	private long recordId;

	private boolean negationInd;

	private CD reasonCode;

	private Set<PocProcedureTranslation> pocProcTranslations = new HashSet<PocProcedureTranslation>(0);

	public PocProcedure() {
	}

	public PocProcedure(long id, long recordId) {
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

	public boolean isNegationInd() {
		return negationInd;
	}

	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}

	public CD getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(CD reasonCode) {
		this.reasonCode = reasonCode;
	}

	public Set<PocProcedureTranslation> getPocProcTranslations() {
		return pocProcTranslations;
	}

	public void setPocProcTranslations(Set<PocProcedureTranslation> pocProcTranslations) {
		this.pocProcTranslations = pocProcTranslations;
	}

	/**
	 * Merges a later occurrence into this one: the negation flag is always taken, a non-null
	 * reason wins, and translations are added to the current set.
	 */
	public void set(PocProcedure nextOccurance) {
		// This copy is unconditional: a later occurrence with false clears a true flag, because a
		// primitive boolean has no unset state.
		this.negationInd = nextOccurance.negationInd;
		this.reasonCode = (nextOccurance.reasonCode != null) ? nextOccurance.reasonCode : this.reasonCode;
		if (nextOccurance.pocProcTranslations != null) {
			// Adds into the existing HashSet, so translations equal to ones already held are not
			// duplicated. The receiving set must not be null.
			this.getPocProcTranslations().addAll(nextOccurance.pocProcTranslations);
		}
	}
}
