/*
 * Holds one medication record with fields for listing, administering, ordering, dispensing and
 * electronic transmission side by side. Nothing requires any subset of them to be filled. The
 * dispense field nests a list of PQRSMedDispense records. The code, description and start time are
 * marked nillable for JAXB, so their nulls are written as xsi:nil elements. All values go through
 * plain accessors with no checks across fields.
 */
package com.altedor.ptf.common.pqrs.entity;

import java.util.List;
import javax.xml.bind.annotation.XmlElement;

/**
 * One medication row, used for listed, administered and ordered medications alike. Dose and
 * frequency are kept as text; the two boolean flags read false when not given.
 */
public class PQRSMedications {

	private String elementId;
	@XmlElement(nillable = true)
	private String medicationCode;
	private String medicationCodesystem;
	@XmlElement(nillable = true)
	private String medicationDescription;
	/**
	 * Dose and frequency each pair an amount with a unit, and neither is parsed. A dose of "0.5"
	 * with unit "mg" stays two separate strings.
	 */
	private String dose;
	private String doseUnit;
	private String frequency;
	private String frequencyUnit;
	/**
	 * The route has a code and a code system but, unlike the medication, no description field.
	 */
	private String routeCode;
	private String routeCodesystem;
	/**
	 * The negation flag is a primitive. The reason and its code system beside it are strings that
	 * may stay null even when the flag is true.
	 */
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;
	/**
	 * Not initialised, so getDispense returns null until setDispense is called. The setter stores
	 * the list it is given, so later changes to that list show through here.
	 */
	private List<PQRSMedDispense> dispense;
	/**
	 * Administered, start, end and order dates each have their own time string. Of these, only the
	 * start time is nillable.
	 */
	private String administeredDate;
	private String administeredTime;
	private String startDate;
	@XmlElement(nillable = true)
	private String startTime;
	private String endDate;
	private String endTime;
	private String orderDate;
	private String orderTime;
	/**
	 * This flag is text, unlike the two primitive flags, so it can hold null or any string.
	 */
	private String wasQueriedDrugFormularyBoolean;
	/**
	 * Primitive transmission flag. The transmitted date and time below are stored independently of
	 * it.
	 */
	private boolean wasTransmittedElectronicallyBoolean;
	private String wasTransmittedDate;
	private String wasTransmittedTime;
	private String provider;

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getMedicationCode() {
		return medicationCode;
	}

	public void setMedicationCode(String medicationCode) {
		this.medicationCode = medicationCode;
	}

	public String getMedicationCodesystem() {
		return medicationCodesystem;
	}

	public void setMedicationCodesystem(String medicationCodesystem) {
		this.medicationCodesystem = medicationCodesystem;
	}

	public String getMedicationDescription() {
		return medicationDescription;
	}

	public void setMedicationDescription(String medicationDescription) {
		this.medicationDescription = medicationDescription;
	}

	public String getDose() {
		return dose;
	}

	public void setDose(String dose) {
		this.dose = dose;
	}

	public String getDoseUnit() {
		return doseUnit;
	}

	public void setDoseUnit(String doseUnit) {
		this.doseUnit = doseUnit;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getFrequencyUnit() {
		return frequencyUnit;
	}

	public void setFrequencyUnit(String frequencyUnit) {
		this.frequencyUnit = frequencyUnit;
	}

	public String getRouteCode() {
		return routeCode;
	}

	public void setRouteCode(String routeCode) {
		this.routeCode = routeCode;
	}

	public String getRouteCodesystem() {
		return routeCodesystem;
	}

	public void setRouteCodesystem(String routeCodesystem) {
		this.routeCodesystem = routeCodesystem;
	}

	/**
	 * Named is here, while the transmission flag uses a get name. Callers must use each name
	 * exactly as written.
	 */
	public boolean isNegatedBoolean() {
		return negatedBoolean;
	}

	public void setNegatedBoolean(boolean negatedBoolean) {
		this.negatedBoolean = negatedBoolean;
	}

	public String getNegatedReason() {
		return negatedReason;
	}

	public void setNegatedReason(String negatedReason) {
		this.negatedReason = negatedReason;
	}

	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}

	public void setNegatedReasonCodesystem(String negatedReasonCodesystem) {
		this.negatedReasonCodesystem = negatedReasonCodesystem;
	}

	/**
	 * Returns the stored list itself, or null if none was set. Adding to the returned list changes
	 * this record's dispenses.
	 */
	public List<PQRSMedDispense> getDispense() {
		return dispense;
	}

	public void setDispense(List<PQRSMedDispense> dispense) {
		this.dispense = dispense;
	}

	public String getAdministeredDate() {
		return administeredDate;
	}

	public void setAdministeredDate(String administeredDate) {
		this.administeredDate = administeredDate;
	}

	public String getAdministeredTime() {
		return administeredTime;
	}

	public void setAdministeredTime(String administeredTime) {
		this.administeredTime = administeredTime;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getWasQueriedDrugFormularyBoolean() {
		return wasQueriedDrugFormularyBoolean;
	}

	public void setWasQueriedDrugFormularyBoolean(String wasQueriedDrugFormularyBoolean) {
		this.wasQueriedDrugFormularyBoolean = wasQueriedDrugFormularyBoolean;
	}

	public boolean getWasTransmittedElectronicallyBoolean() {
		return wasTransmittedElectronicallyBoolean;
	}

	public void setWasTransmittedElectronicallyBoolean(boolean wasTransmittedElectronicallyBoolean) {
		this.wasTransmittedElectronicallyBoolean = wasTransmittedElectronicallyBoolean;
	}

	public String getWasTransmittedDate() {
		return wasTransmittedDate;
	}

	public void setWasTransmittedDate(String wasTransmittedDate) {
		this.wasTransmittedDate = wasTransmittedDate;
	}

	public String getWasTransmittedTime() {
		return wasTransmittedTime;
	}

	public void setWasTransmittedTime(String wasTransmittedTime) {
		this.wasTransmittedTime = wasTransmittedTime;
	}

	/**
	 * The provider is plain text with no code system.
	 */
	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}
}
