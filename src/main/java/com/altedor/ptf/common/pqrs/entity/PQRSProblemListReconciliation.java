package com.altedor.ptf.common.pqrs.entity;

/**
 * Holder for one problem list reconciliation entry. It follows the same field layout as the
 * medication reconciliation holder but has no clone or serialization support, so copies are made
 * field by field.
 */
public class PQRSProblemListReconciliation {

	private String elementId;
	private String problemListReconciliationDocumentation;
	/**
	 * The date and time are separate unchecked strings, and either may be null on its own.
	 */
	private String problemListReconciliationDate;
	private String problemListReconciliationTime;
	/**
	 * This flag is a String and not a boolean: it may be null or any text, and readers must pick
	 * how to interpret it.
	 */
	private String problemListReconciliationWasPerformedBoolean;
	/**
	 * The provider and practice id and name pairs are set on their own, and nothing ties an id to
	 * its name.
	 */
	private String problemListReconciliationProviderId;
	private String problemListReconciliationProviderName;
	private String problemListReconciliationPracticeId;
	private String problemListReconciliationPracticeName;
	
	/**
	 * @return the elementId
	 */
	public String getElementId() {
		return elementId;
	}
	/**
	 * @param elementId the elementId to set
	 */
	public void setElementId(String elementId) {
		this.elementId = elementId;
	}
	/**
	 * @return the problemListReconciliationDocumentation
	 */
	public String getProblemListReconciliationDocumentation() {
		return problemListReconciliationDocumentation;
	}
	/**
	 * @param problemListReconciliationDocumentation the problemListReconciliationDocumentation to set
	 */
	public void setProblemListReconciliationDocumentation(String problemListReconciliationDocumentation) {
		this.problemListReconciliationDocumentation = problemListReconciliationDocumentation;
	}
	/**
	 * @return the problemListReconciliationDate
	 */
	public String getProblemListReconciliationDate() {
		return problemListReconciliationDate;
	}
	/**
	 * @param problemListReconciliationDate the problemListReconciliationDate to set
	 */
	public void setProblemListReconciliationDate(String problemListReconciliationDate) {
		this.problemListReconciliationDate = problemListReconciliationDate;
	}
	/**
	 * @return the problemListReconciliationTime
	 */
	public String getProblemListReconciliationTime() {
		return problemListReconciliationTime;
	}
	/**
	 * @param problemListReconciliationTime the problemListReconciliationTime to set
	 */
	public void setProblemListReconciliationTime(String problemListReconciliationTime) {
		this.problemListReconciliationTime = problemListReconciliationTime;
	}
	/**
	 * @return the problemListReconciliationWasPerformedBoolean
	 */
	public String getProblemListReconciliationWasPerformedBoolean() {
		return problemListReconciliationWasPerformedBoolean;
	}
	/**
	 * @param problemListReconciliationWasPerformedBoolean the problemListReconciliationWasPerformedBoolean to set
	 */
	public void setProblemListReconciliationWasPerformedBoolean(String problemListReconciliationWasPerformedBoolean) {
		this.problemListReconciliationWasPerformedBoolean = problemListReconciliationWasPerformedBoolean;
	}
	/**
	 * @return the problemListReconciliationProviderId
	 */
	public String getProblemListReconciliationProviderId() {
		return problemListReconciliationProviderId;
	}
	/**
	 * @param problemListReconciliationProviderId the problemListReconciliationProviderId to set
	 */
	public void setProblemListReconciliationProviderId(String problemListReconciliationProviderId) {
		this.problemListReconciliationProviderId = problemListReconciliationProviderId;
	}
	/**
	 * @return the problemListReconciliationProviderName
	 */
	public String getProblemListReconciliationProviderName() {
		return problemListReconciliationProviderName;
	}
	/**
	 * @param problemListReconciliationProviderName the problemListReconciliationProviderName to set
	 */
	public void setProblemListReconciliationProviderName(String problemListReconciliationProviderName) {
		this.problemListReconciliationProviderName = problemListReconciliationProviderName;
	}
	/**
	 * @return the problemListReconciliationPracticeId
	 */
	public String getProblemListReconciliationPracticeId() {
		return problemListReconciliationPracticeId;
	}
	/**
	 * @param problemListReconciliationPracticeId the problemListReconciliationPracticeId to set
	 */
	public void setProblemListReconciliationPracticeId(String problemListReconciliationPracticeId) {
		this.problemListReconciliationPracticeId = problemListReconciliationPracticeId;
	}
	/**
	 * @return the problemListReconciliationPracticeName
	 */
	public String getProblemListReconciliationPracticeName() {
		return problemListReconciliationPracticeName;
	}
	/**
	 * @param problemListReconciliationPracticeName the problemListReconciliationPracticeName to set
	 */
	public void setProblemListReconciliationPracticeName(String problemListReconciliationPracticeName) {
		this.problemListReconciliationPracticeName = problemListReconciliationPracticeName;
	}

}
