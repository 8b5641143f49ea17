/*
 * Holds one medication reconciliation entry: an id and a record id, free-text documentation, a
 * date, a performed flag, and the provider and practice ids and names. Only documentation, date,
 * performed flag and provider id take part in equals and hashCode, and the two strings among them
 * are matched ignoring case. So entries that differ only in id, recordId, provider name or
 * practice fields are equal and land in the same hash bucket. The constructors and setters store
 * values without checks, so any reference field may be null.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Represents an entry for MedicationReconciliation
 */
public class MedicationReconciliation extends GenericEntity implements Serializable {

	/**
	 * Fixed serialization version; changing it stops previously serialized instances from being
	 * read back.
	 */
	private static final long serialVersionUID = -2542905541292164131L;
	
	/**
	 * The id and recordId are left out of equals and hashCode, so two entries with different ids
	 * can still be equal.
	 */
	private long id;
	private long recordId;
	
	private String medicationReconciliationDocumentation;
	private Date medicationReconciliationDate;
	private boolean medicationReconciliationWasPerformedBoolean;
	private String medicationReconciliationProviderId;
	private String medicationReconciliationProviderName;
	private String medicationReconciliationPracticeId;
	private String medicationReconciliationPracticeName;

	/**
	 * Leaves both ids at 0, the flag false and every reference field null.
	 */
	public MedicationReconciliation(){
		
	}
	
	/**
	 * Sets only the two ids; the remaining fields keep their defaults until their setters are
	 * called.
	 */
	public MedicationReconciliation(long id, long recordId){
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

	public String getMedicationReconciliationDocumentation() {
		return medicationReconciliationDocumentation;
	}

	public void setMedicationReconciliationDocumentation(String medicationReconciliationDocumentation) {
		this.medicationReconciliationDocumentation = medicationReconciliationDocumentation;
	}

	public Date getMedicationReconciliationDate() {
		return medicationReconciliationDate;
	}

	/**
	 * Stores the caller's Date object itself, so later changes the caller makes to that Date also
	 * change this entry's equality and hash.
	 */
	public void setMedicationReconciliationDate(Date medicationReconciliationDate) {
		this.medicationReconciliationDate = medicationReconciliationDate;
	}

	public boolean isMedicationReconciliationWasPerformedBoolean() {
		return medicationReconciliationWasPerformedBoolean;
	}

	public void setMedicationReconciliationWasPerformedBoolean(boolean medicationReconciliationWasPerformedBoolean) {
		this.medicationReconciliationWasPerformedBoolean = medicationReconciliationWasPerformedBoolean;
	}

	public String getMedicationReconciliationProviderId() {
		return medicationReconciliationProviderId;
	}

	public void setMedicationReconciliationProviderId(String medicationReconciliationProviderId) {
		this.medicationReconciliationProviderId = medicationReconciliationProviderId;
	}

	public String getMedicationReconciliationProviderName() {
		return medicationReconciliationProviderName;
	}

	public void setMedicationReconciliationProviderName(String medicationReconciliationProviderName) {
		this.medicationReconciliationProviderName = medicationReconciliationProviderName;
	}

	public String getMedicationReconciliationPracticeId() {
		return medicationReconciliationPracticeId;
	}

	public void setMedicationReconciliationPracticeId(String medicationReconciliationPracticeId) {
		this.medicationReconciliationPracticeId = medicationReconciliationPracticeId;
	}

	public String getMedicationReconciliationPracticeName() {
		return medicationReconciliationPracticeName;
	}

	public void setMedicationReconciliationPracticeName(String medicationReconciliationPracticeName) {
		this.medicationReconciliationPracticeName = medicationReconciliationPracticeName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Comparing classes rather than using instanceof means an instance of a subclass never
		// equals a plain MedicationReconciliation, even with the same field values.
		if (o == null || getClass() != o.getClass()) return false;

		MedicationReconciliation main = (MedicationReconciliation) o;
		// Documentation is compared ignoring case, and hashCode below folds its case the same way,
		// so "Done" and "done" are equal and hash alike.
		if (medicationReconciliationDocumentation != null ? !medicationReconciliationDocumentation.equalsIgnoreCase(main.medicationReconciliationDocumentation) : main.medicationReconciliationDocumentation != null)
			return false;
		// Date.equals compares the millisecond time, so two dates on the same day but at different
		// times are not equal.
		if (medicationReconciliationDate != null ? !medicationReconciliationDate.equals(main.medicationReconciliationDate) : main.medicationReconciliationDate != null)
			return false;
		if (medicationReconciliationWasPerformedBoolean != main.medicationReconciliationWasPerformedBoolean) return false;
		// Provider id is also compared ignoring case, and hashCode folds its case the same way.
		return medicationReconciliationProviderId != null ? medicationReconciliationProviderId.equalsIgnoreCase(main.medicationReconciliationProviderId) : main.medicationReconciliationProviderId == null;
	}

	@Override
	public int hashCode() {
		// Combines the same four fields that equals compares, in the same order, using the
		// multiply-by-31 scheme with 0 for null. With every field null and the flag true, the
		// steps give 0, 0, 1 and finally 31.
		int result = medicationReconciliationDocumentation != null ? caseInsensitiveHash(medicationReconciliationDocumentation) : 0;
		result = 31 * result + (medicationReconciliationDate != null ? medicationReconciliationDate.hashCode() : 0);
		result = 31 * result + (medicationReconciliationWasPerformedBoolean ? 1 : 0);
		result = 31 * result + (medicationReconciliationProviderId != null ? caseInsensitiveHash(medicationReconciliationProviderId) : 0);
		return result;
	}
}
