/*
 * Holds one allergy reconciliation entry tied to a record: free-text documentation, when it
 * happened, whether it was performed, and the provider and practice ids and names. Instances are
 * serializable and compared by content rather than by key. equals and hashCode use only the
 * documentation, date, performed flag and provider id, with the two strings matched regardless of
 * case. The two methods must therefore be changed together, so that equal objects keep hashing
 * alike.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.Date;

public class AllergyReconciliation implements Serializable{

	private static final long serialVersionUID = 3959246778876017534L;
	/**
	 * Neither id nor recordId takes part in equals or hashCode, so two entries stored under
	 * different keys but with matching content compare equal.
	 */
	private long id;
	private long recordId;
	
	private String allergyReconciliationDocumentation;
	private java.util.Date allergyReconciliationDate;
	private boolean allergyReconciliationWasPerformedBoolean;
	private String allergyReconciliationProviderId;
	/**
	 * The provider name and both practice fields are also left out of equality; changing them
	 * never changes the result of equals or hashCode.
	 */
	private String allergyReconciliationProviderName;
	private String allergyReconciliationPracticeId;
	private String allergyReconciliationPracticeName;

	public AllergyReconciliation(){
		
	}
	/**
	 * Sets only the two keys; the documentation, date and the provider and practice strings stay
	 * null and the performed flag stays false.
	 */
	public AllergyReconciliation(long id, long recordId){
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
	public String getAllergyReconciliationDocumentation() {
		return allergyReconciliationDocumentation;
	}
	public void setAllergyReconciliationDocumentation(String allergyReconciliationDocumentation) {
		this.allergyReconciliationDocumentation = allergyReconciliationDocumentation;
	}
	public Date getAllergyReconciliationDate() {
		return allergyReconciliationDate;
	}
	public void setAllergyReconciliationDate(Date allergyReconciliationDate) {
		this.allergyReconciliationDate = allergyReconciliationDate;
	}
	public boolean isAllergyReconciliationWasPerformedBoolean() {
		return allergyReconciliationWasPerformedBoolean;
	}
	public void setAllergyReconciliationWasPerformedBoolean(boolean allergyReconciliationWasPerformedBoolean) {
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
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Comparing exact classes keeps equals symmetric: a subclass instance is never equal to an
		// AllergyReconciliation, even when the compared fields match.
		if (o == null || getClass() != o.getClass())
			return false;

		AllergyReconciliation main = (AllergyReconciliation) o;

		// Documentation matches ignoring case; hashCode hashes it case-folded so that objects
		// equal here land in the same hash bucket.
		if (allergyReconciliationDocumentation != null ? !allergyReconciliationDocumentation.equalsIgnoreCase(main.allergyReconciliationDocumentation) : main.allergyReconciliationDocumentation != null)
			return false;
		// Dates match when both are null, or when Date.equals finds the same millisecond value.
		if (allergyReconciliationDate != null ? !allergyReconciliationDate.equals(main.allergyReconciliationDate) : main.allergyReconciliationDate != null)
			return false;
		if (allergyReconciliationWasPerformedBoolean != main.allergyReconciliationWasPerformedBoolean)
			return false;
		// Provider id also matches ignoring case and is likewise hashed case-folded in hashCode.
		if (allergyReconciliationProviderId != null ? !allergyReconciliationProviderId.equalsIgnoreCase(main.allergyReconciliationProviderId) : main.allergyReconciliationProviderId != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Fields are folded in the same order equals checks them, multiplying by 31 at each step.
		// With every field null and the flag true, the result runs 0, then 0, then 31 * 0 + 1 = 1,
		// then 31 * 1 + 0 = 31.
		int result = (allergyReconciliationDocumentation != null ? GenericEntity.caseInsensitiveHash(allergyReconciliationDocumentation) : 0);
		result = 31 * result + (allergyReconciliationDate != null ? allergyReconciliationDate.hashCode() : 0);
		result = 31 * result + (allergyReconciliationWasPerformedBoolean ? 1 : 0);
		result = 31 * result + (allergyReconciliationProviderId != null ? GenericEntity.caseInsensitiveHash(allergyReconciliationProviderId) : 0);
		return result;
	}
	
}
