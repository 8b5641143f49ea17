package com.altedor.ptf.common.fhir.entity;

import com.altedor.ptf.common.ts.entity.Address;

import java.io.Serializable;
import java.util.Date;

/**
 * A serializable value holder; every field may be null, and neither the address nor the reference
 * is checked against the other.
 */
public class AccidentComponent implements Serializable {

	private static final long	serialVersionUID	= 6913520632570922425L;
	private Date				date;
	private CodeableConcept		type;
	private Address				locationAddress;
	/**
	 * Both a location address and a location reference can be set at the same time, because no
	 * setter clears the other.
	 */
	private Reference			locationReference;

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate( Date date) {
		this.date = date;
	}

	/**
	 * @return the type
	 */
	public CodeableConcept getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType( CodeableConcept type) {
		this.type = type;
	}

	/**
	 * @return the locationAddress
	 */
	public Address getLocationAddress() {
		return locationAddress;
	}

	/**
	 * @param locationAddress the locationAddress to set
	 */
	public void setLocationAddress( Address locationAddress) {
		this.locationAddress = locationAddress;
	}

	/**
	 * @return the locationReference
	 */
	public Reference getLocationReference() {
		return locationReference;
	}

	/**
	 * @param locationReference the locationReference to set
	 */
	public void setLocationReference( Reference locationReference) {
		this.locationReference = locationReference;
	}

}
