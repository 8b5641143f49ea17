/*
 * Records one reconciliation of a record's problem list: whether it was performed, when, with what
 * documentation, and by which provider and practice. Unlike the coded entries, it does not extend
 * GenericEntity and has no merge method. equals and hashCode are built on the same four content
 * fields, so instances loaded with different ids can still be deduplicated in hash-based
 * collections.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Reconciliation entry of the problem list, tied to a record by recordId. Equality is by content,
 * not by id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProblemListReconciliation implements Serializable {

	private static final long serialVersionUID = 5450905581557603420L;

	private long id;

	private long recordId;

	private String problemListReconciliationDocumentation;

	/**
	 * The getter and setter pass the Date object through without copying, so a caller who changes
	 * it also changes this entry and its hash code.
	 */
	private Date problemListReconciliationDate;

	/**
	 * Defaults to false when never set. As a primitive, it cannot express an unknown state.
	 */
	private boolean problemListReconciliationWasPerformedBoolean;

	private String problemListReconciliationProviderId;

	private String problemListReconciliationProviderName;

	private String problemListReconciliationPracticeId;

	private String problemListReconciliationPracticeName;

	public ProblemListReconciliation() {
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

	public String getProblemListReconciliationDocumentation() {
		return problemListReconciliationDocumentation;
	}

	public void setProblemListReconciliationDocumentation(String problemListReconciliationDocumentation) {
		this.problemListReconciliationDocumentation = problemListReconciliationDocumentation;
	}

	public Date getProblemListReconciliationDate() {
		return problemListReconciliationDate;
	}

	public void setProblemListReconciliationDate(Date problemListReconciliationDate) {
		this.problemListReconciliationDate = problemListReconciliationDate;
	}

	public boolean isProblemListReconciliationWasPerformedBoolean() {
		return problemListReconciliationWasPerformedBoolean;
	}

	public void setProblemListReconciliationWasPerformedBoolean(boolean problemListReconciliationWasPerformedBoolean) {
		this.problemListReconciliationWasPerformedBoolean = problemListReconciliationWasPerformedBoolean;
	}

	public String getProblemListReconciliationProviderId() {
		return problemListReconciliationProviderId;
	}

	public void setProblemListReconciliationProviderId(String problemListReconciliationProviderId) {
		this.problemListReconciliationProviderId = problemListReconciliationProviderId;
	}

	public String getProblemListReconciliationProviderName() {
		return problemListReconciliationProviderName;
	}

	public void setProblemListReconciliationProviderName(String problemListReconciliationProviderName) {
		this.problemListReconciliationProviderName = problemListReconciliationProviderName;
	}

	public String getProblemListReconciliationPracticeId() {
		return problemListReconciliationPracticeId;
	}

	public void setProblemListReconciliationPracticeId(String problemListReconciliationPracticeId) {
		this.problemListReconciliationPracticeId = problemListReconciliationPracticeId;
	}

	public String getProblemListReconciliationPracticeName() {
		return problemListReconciliationPracticeName;
	}

	public void setProblemListReconciliationPracticeName(String problemListReconciliationPracticeName) {
		this.problemListReconciliationPracticeName = problemListReconciliationPracticeName;
	}

	/**
	 * Equality covers documentation, date, the performed flag and provider id; id, recordId,
	 * provider name and the practice fields are left out.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Uses getClass() rather than instanceof, so an instance of a subclass never equals an
		// instance of this class and equals stays symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ProblemListReconciliation main = (ProblemListReconciliation) o;
		// Objects.equals treats two nulls as equal. For example, two entries with the same
		// documentation, date, a performed flag of true and the same provider id, but with ids 5
		// and 9 and different practice names, are equal, and a HashSet keeps only the first.
		return Objects.equals(problemListReconciliationDocumentation, main.problemListReconciliationDocumentation)
				&& Objects.equals(problemListReconciliationDate, main.problemListReconciliationDate)
				&& problemListReconciliationWasPerformedBoolean == main.problemListReconciliationWasPerformedBoolean
				&& Objects.equals(problemListReconciliationProviderId, main.problemListReconciliationProviderId);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, so equal entries hash alike. Changing
		// any of these fields while the entry sits in a HashSet or HashMap leaves it in the wrong
		// bucket.
		return Objects.hash(problemListReconciliationDocumentation, problemListReconciliationDate,
				problemListReconciliationWasPerformedBoolean, problemListReconciliationProviderId);
	}
}
