/*
 * Order for a medication, tied to it through medicationId, holding status, prescription and expiry
 * dates, quantity, repeat number, an author and an external resource id beside the inherited
 * GenericEntity fields. The static equalLists, which compares two sets of orders and treats null
 * and empty alike, is the only logic here; the rest is storage.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * An order of a medication, linked to it by medicationId. hightime is the order expiry date and
 * is separate from the inherited high time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicationOrder extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 896984281388835526L;

	private long id;

	private long medicationId;

	private String externalResourceId;

	private String statusCode;

	private Date prescriptionDate;

	private Date hightime;

	/**
	 * Primitive double, 0.0 when not given, while repeatNumber below is a nullable Byte, unlike
	 * the primitive byte of ImmunizationOrder.
	 */
	private double quantity;

	private Byte repeatNumber;

	/**
	 * Primitive, so an unset flag and an explicit false read the same.
	 */
	private boolean wasQueriedDrugFormularyBoolean;

	private Author author;

	public MedicationOrder() {
	}

	public MedicationOrder(long id, long medicationId) {
		this.id = id;
		this.medicationId = medicationId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getMedicationId() {
		return medicationId;
	}

	public void setMedicationId(long medicationId) {
		this.medicationId = medicationId;
	}

	public String getExternalResourceId() {
		return externalResourceId;
	}

	public void setExternalResourceId(String externalResourceId) {
		this.externalResourceId = externalResourceId;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public Date getPrescriptionDate() {
		return prescriptionDate;
	}

	public void setPrescriptionDate(Date prescriptionDate) {
		this.prescriptionDate = prescriptionDate;
	}

	public Date getHightime() {
		return hightime;
	}

	public void setHightime(Date hightime) {
		this.hightime = hightime;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public Byte getRepeatNumber() {
		return repeatNumber;
	}

	public void setRepeatNumber(Byte repeatNumber) {
		this.repeatNumber = repeatNumber;
	}

	public boolean getWasQueriedDrugFormularyBoolean() {
		return wasQueriedDrugFormularyBoolean;
	}

	public void setWasQueriedDrugFormularyBoolean(boolean wasQueriedDrugFormularyBoolean) {
		this.wasQueriedDrugFormularyBoolean = wasQueriedDrugFormularyBoolean;
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	/**
	 * Null and empty sets count as equal, and only one of them being empty means not equal.
	 * Otherwise both must hold the same orders by equals, ignoring order.
	 */
	public static boolean equalLists(Set<MedicationOrder> setOne, Set<MedicationOrder> setTwo) {
		// Covers null against empty as well: CollectionUtils.isEmpty is true for both, so
		// equalLists(null, an empty set) is true.
		if (CollectionUtils.isEmpty(setOne) && CollectionUtils.isEmpty(setTwo)) {
			return true;
		}
		if (CollectionUtils.isEmpty(setOne) || CollectionUtils.isEmpty(setTwo)) {
			return false;
		}
		// isEqualCollection counts each element's occurrences on both sides by equals and
		// hashCode; this class declares neither, so the outcome rests on what GenericEntity or
		// Object provides. The same order object in both sets always matches.
		return CollectionUtils.isEqualCollection(setOne, setTwo);
	}
}
