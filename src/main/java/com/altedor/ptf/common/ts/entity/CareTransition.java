/*
 * Records whether a care transition was received electronically, with the date and documentation
 * of that receipt, keyed by an id and a record id. It extends GenericEntity and calls its
 * caseInsensitiveHash, so equals and hashCode agree on documentation that differs only in case.
 * Only the flag, the date and the documentation decide equality; id and recordId do not.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.Date;

public class CareTransition extends GenericEntity implements Serializable {
    private static final long serialVersionUID = -4105722390972429722L;
    private long id;
    private long recordId;
	private boolean wasReceivedElectronicallyBoolean;
	private java.util.Date wasReceivedElectronicallyDate;
	private String wasReceivedElectronicallyDocumentation;

	public CareTransition(){
		
	}
	/**
	 * Fills only the keys; the flag starts false and the date and documentation start null.
	 */
	public CareTransition(long id, long recordId){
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
	public boolean isWasReceivedElectronicallyBoolean() {
		return wasReceivedElectronicallyBoolean;
	}
	public void setWasReceivedElectronicallyBoolean(boolean wasReceivedElectronicallyBoolean) {
		this.wasReceivedElectronicallyBoolean = wasReceivedElectronicallyBoolean;
	}
	public Date getWasReceivedElectronicallyDate() {
		return wasReceivedElectronicallyDate;
	}
	public void setWasReceivedElectronicallyDate(Date wasReceivedElectronicallyDate) {
		this.wasReceivedElectronicallyDate = wasReceivedElectronicallyDate;
	}
	public String getWasReceivedElectronicallyDocumentation() {
		return wasReceivedElectronicallyDocumentation;
	}
	public void setWasReceivedElectronicallyDocumentation(String wasReceivedElectronicallyDocumentation) {
		this.wasReceivedElectronicallyDocumentation = wasReceivedElectronicallyDocumentation;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Requires the exact same class, so an instance of a subclass never equals a
		// CareTransition.
		if (o == null || getClass() != o.getClass())
			return false;
	
		CareTransition main = (CareTransition) o;
	
		// Documentation matches ignoring case; hashCode folds its case the same way, so objects
		// differing only in case are equal with equal hashes.
		if (wasReceivedElectronicallyDocumentation != null ? !wasReceivedElectronicallyDocumentation.equalsIgnoreCase(main.wasReceivedElectronicallyDocumentation) : main.wasReceivedElectronicallyDocumentation != null)
			return false;
		if (wasReceivedElectronicallyBoolean != main.wasReceivedElectronicallyBoolean)
			return false;
		// Two null dates match; otherwise Date.equals compares the millisecond values.
		if (wasReceivedElectronicallyDate != null ? !wasReceivedElectronicallyDate.equals(main.wasReceivedElectronicallyDate) : main.wasReceivedElectronicallyDate != null)
			return false;
	
		return true;
	}
	
	@Override
	public int hashCode() {
		// Hashes the three compared fields in the order equals checks them. For null
		// documentation, flag true and a null date, the steps give 0, then 31 * 0 + 1 = 1, then 31
		// * 1 + 0 = 31.
		int result = (wasReceivedElectronicallyDocumentation != null ? caseInsensitiveHash(wasReceivedElectronicallyDocumentation) : 0);
		result = 31 * result + (wasReceivedElectronicallyBoolean ? 1 : 0);
		result = 31 * result + (wasReceivedElectronicallyDate != null ? wasReceivedElectronicallyDate.hashCode() : 0);
		return result;
	}
	

	
}
