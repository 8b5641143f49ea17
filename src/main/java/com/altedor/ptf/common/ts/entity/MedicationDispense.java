/*
 * Dispense event tied to a medication through medicationId, recording a dispense date, a quantity
 * and three refill or repeat counters next to the inherited GenericEntity fields. Values are
 * stored exactly as given, with no checks.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * A dispense of a medication, linked to it by medicationId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicationDispense extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 2574200118958577882L;

	private long id;

	private long medicationId;

	private Date dispenseDate;

	/**
	 * A primitive double, so a missing quantity reads as 0.0.
	 */
	private double quantity;

	/**
	 * The three counters are boxed Byte values: null stands for unset and a set value lies between
	 * -128 and 127, so callers that unbox them must handle null first.
	 */
	private Byte refillDispensed;

	private Byte refillRemains;

	private Byte repeatNumber;

	public MedicationDispense() {
	}

	public MedicationDispense(long id, long medicationId) {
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

	public Date getDispenseDate() {
		return dispenseDate;
	}

	public void setDispenseDate(Date dispenseDate) {
		this.dispenseDate = dispenseDate;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public Byte getRefillDispensed() {
		return refillDispensed;
	}

	public void setRefillDispensed(Byte refillDispensed) {
		this.refillDispensed = refillDispensed;
	}

	public Byte getRefillRemains() {
		return refillRemains;
	}

	public void setRefillRemains(Byte refillRemains) {
		this.refillRemains = refillRemains;
	}

	public Byte getRepeatNumber() {
		return repeatNumber;
	}

	public void setRepeatNumber(Byte repeatNumber) {
		this.repeatNumber = repeatNumber;
	}
}
