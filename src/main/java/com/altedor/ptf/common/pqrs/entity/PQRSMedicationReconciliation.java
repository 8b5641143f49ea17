package com.altedor.ptf.common.pqrs.entity;

/**
 * Holder for one medication reconciliation entry. It is neither Cloneable nor Serializable, so
 * copies must be made field by field, and nothing here checks or parses any value.
 */
public class PQRSMedicationReconciliation {

	private String elementId;
	private String medicationReconciliationDocumentation;
	/**
	 * Date and time are kept as separate strings with no format check, so their pairing and their
	 * format are the caller's to keep.
	 */
	private String medicationReconciliationDate;
	private String medicationReconciliationTime;
	/**
	 * Despite the name, the flag is a String rather than a boolean, so it may be null, "true", or
	 * any other text, and callers must decide how to read it.
	 */
	private String medicationReconciliationWasPerformedBoolean;
	/**
	 * The provider and practice ids and names are independent strings, so an id and its name can
	 * disagree or one can be null without the other.
	 */
	private String medicationReconciliationProviderId;
	private String medicationReconciliationProviderName;
	private String medicationReconciliationPracticeId;
	private String medicationReconciliationPracticeName;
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
	 * @return the medicationReconciliationDocumentation
	 */
	public String getMedicationReconciliationDocumentation() {
		return medicationReconciliationDocumentation;
	}
	/**
	 * @param medicationReconciliationDocumentation the medicationReconciliationDocumentation to set
	 */
	public void setMedicationReconciliationDocumentation(String medicationReconciliationDocumentation) {
		this.medicationReconciliationDocumentation = medicationReconciliationDocumentation;
	}
	/**
	 * @return the medicationReconciliationDate
	 */
	public String getMedicationReconciliationDate() {
		return medicationReconciliationDate;
	}
	/**
	 * @param medicationReconciliationDate the medicationReconciliationDate to set
	 */
	public void setMedicationReconciliationDate(String medicationReconciliationDate) {
		this.medicationReconciliationDate = medicationReconciliationDate;
	}
	/**
	 * @return the medicationReconciliationTime
	 */
	public String getMedicationReconciliationTime() {
		return medicationReconciliationTime;
	}
	/**
	 * @param medicationReconciliationTime the medicationReconciliationTime to set
	 */
	public void setMedicationReconciliationTime(String medicationReconciliationTime) {
		this.medicationReconciliationTime = medicationReconciliationTime;
	}
	/**
	 * @return the medicationReconciliationWasPerformedBoolean
	 */
	public String getMedicationReconciliationWasPerformedBoolean() {
		return medicationReconciliationWasPerformedBoolean;
	}
	/**
	 * @param medicationReconciliationWasPerformedBoolean the medicationReconciliationWasPerformedBoolean to set
	 */
	public void setMedicationReconciliationWasPerformedBoolean(String medicationReconciliationWasPerformedBoolean) {
		this.medicationReconciliationWasPerformedBoolean = medicationReconciliationWasPerformedBoolean;
	}
	/**
	 * @return the medicationReconciliationProviderId
	 */
	public String getMedicationReconciliationProviderId() {
		return medicationReconciliationProviderId;
	}
	/**
	 * @param medicationReconciliationProviderId the medicationReconciliationProviderId to set
	 */
	public void setMedicationReconciliationProviderId(String medicationReconciliationProviderId) {
		this.medicationReconciliationProviderId = medicationReconciliationProviderId;
	}
	/**
	 * @return the medicationReconciliationProviderName
	 */
	public String getMedicationReconciliationProviderName() {
		return medicationReconciliationProviderName;
	}
	/**
	 * @param medicationReconciliationProviderName the medicationReconciliationProviderName to set
	 */
	public void setMedicationReconciliationProviderName(String medicationReconciliationProviderName) {
		this.medicationReconciliationProviderName = medicationReconciliationProviderName;
	}
	/**
	 * @return the medicationReconciliationPracticeId
	 */
	public String getMedicationReconciliationPracticeId() {
		return medicationReconciliationPracticeId;
	}
	/**
	 * @param medicationReconciliationPracticeId the medicationReconciliationPracticeId to set
	 */
	public void setMedicationReconciliationPracticeId(String medicationReconciliationPracticeId) {
		this.medicationReconciliationPracticeId = medicationReconciliationPracticeId;
	}
	/**
	 * @return the medicationReconciliationPracticeName
	 */
	public String getMedicationReconciliationPracticeName() {
		return medicationReconciliationPracticeName;
	}
	/**
	 * @param medicationReconciliationPracticeName the medicationReconciliationPracticeName to set
	 */
	public void setMedicationReconciliationPracticeName(String medicationReconciliationPracticeName) {
		this.medicationReconciliationPracticeName = medicationReconciliationPracticeName;
	}
}
