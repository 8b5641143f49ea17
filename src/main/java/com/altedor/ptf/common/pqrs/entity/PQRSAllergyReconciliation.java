/*
 * Holds one allergy reconciliation record as strings, keyed by an element id. It records its
 * documentation, when it happened, whether it was performed, and the provider and practice
 * involved, each given by an id and a name. Only getters and setters are present, so nothing is
 * validated or derived.
 */
package com.altedor.ptf.common.pqrs.entity;

public class PQRSAllergyReconciliation {
	
	private String elementId;
	private String allergyReconciliationDocumentation;
	/**
	 * Date and time are separate strings with no format enforced here, so callers must agree on
	 * the format between them.
	 */
	private String allergyReconciliationDate;
	private String allergyReconciliationTime;
	/**
	 * This is held as a String rather than a boolean, so it can stay null when unknown and holds
	 * whatever text the caller sets; nothing here parses it.
	 */
	private String allergyReconciliationWasPerformedBoolean;
	/**
	 * Provider and practice are each recorded as an id and a name that are set independently, so
	 * nothing keeps a name in step with its id.
	 */
	private String allergyReconciliationProviderId;
	private String allergyReconciliationProviderName;
	private String allergyReconciliationPracticeId;
	private String allergyReconciliationPracticeName;

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getAllergyReconciliationDocumentation() {
		return allergyReconciliationDocumentation;
	}

	public void setAllergyReconciliationDocumentation(String allergyReconciliationDocumentation) {
		this.allergyReconciliationDocumentation = allergyReconciliationDocumentation;
	}

	public String getAllergyReconciliationDate() {
		return allergyReconciliationDate;
	}

	public void setAllergyReconciliationDate(String allergyReconciliationDate) {
		this.allergyReconciliationDate = allergyReconciliationDate;
	}

	public String getAllergyReconciliationTime() {
		return allergyReconciliationTime;
	}

	public void setAllergyReconciliationTime(String allergyReconciliationTime) {
		this.allergyReconciliationTime = allergyReconciliationTime;
	}

	public String getAllergyReconciliationWasPerformedBoolean() {
		return allergyReconciliationWasPerformedBoolean;
	}

	public void setAllergyReconciliationWasPerformedBoolean(String allergyReconciliationWasPerformedBoolean) {
		this.allergyReconciliationWasPerformedBoolean = allergyReconciliationWasPerformedBoolean;
	}

	public String getAllergyReconciliationProviderId() {
		return allergyReconciliationProviderId;
	}

	public void setAllergyReconciliationProviderId(String allergyReconciliationProviderId) {
		this.allergyReconciliationProviderId = allergyReconciliationProviderId;
	}

	public String getAllergyReconciliationProviderName() {
		return allergyReconciliationProviderName;
	}

	public void setAllergyReconciliationProviderName(String allergyReconciliationProviderName) {
		this.allergyReconciliationProviderName = allergyReconciliationProviderName;
	}

	public String getAllergyReconciliationPracticeId() {
		return allergyReconciliationPracticeId;
	}

	public void setAllergyReconciliationPracticeId(String allergyReconciliationPracticeId) {
		this.allergyReconciliationPracticeId = allergyReconciliationPracticeId;
	}

	public String getAllergyReconciliationPracticeName() {
		return allergyReconciliationPracticeName;
	}

	public void setAllergyReconciliationPracticeName(String allergyReconciliationPracticeName) {
		this.allergyReconciliationPracticeName = allergyReconciliationPracticeName;
	}

}
