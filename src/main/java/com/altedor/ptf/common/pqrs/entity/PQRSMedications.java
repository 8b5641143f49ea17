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
	private String dose;
	private String doseUnit;
	private String frequency;
	private String frequencyUnit;
	private String routeCode;
	private String routeCodesystem;
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;
	private List<PQRSMedDispense> dispense;
	private String administeredDate;
	private String administeredTime;
	private String startDate;
	@XmlElement(nillable = true)
	private String startTime;
	private String endDate;
	private String endTime;
	private String orderDate;
	private String orderTime;
	private String wasQueriedDrugFormularyBoolean;
	private boolean wasTransmittedElectronicallyBoolean;
	private String wasTransmittedDate;
	private String wasTransmittedTime;
	private String provider;

	public String getElementId() {
		return elementId;
	}

	public String getMedicationCode() {
		return medicationCode;
	}

	public String getMedicationCodesystem() {
		return medicationCodesystem;
	}

	public String getMedicationDescription() {
		return medicationDescription;
	}

	public String getDose() {
		return dose;
	}

	public String getDoseUnit() {
		return doseUnit;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getFrequencyUnit() {
		return frequencyUnit;
	}

	public String getRouteCode() {
		return routeCode;
	}

	public String getRouteCodesystem() {
		return routeCodesystem;
	}

	public boolean isNegatedBoolean() {
		return negatedBoolean;
	}

	public String getNegatedReason() {
		return negatedReason;
	}

	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}

	public List<PQRSMedDispense> getDispense() {
		return dispense;
	}

	public String getAdministeredDate() {
		return administeredDate;
	}

	public String getAdministeredTime() {
		return administeredTime;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getWasQueriedDrugFormularyBoolean() {
		return wasQueriedDrugFormularyBoolean;
	}

	public boolean getWasTransmittedElectronicallyBoolean() {
		return wasTransmittedElectronicallyBoolean;
	}

	public String getWasTransmittedDate() {
		return wasTransmittedDate;
	}

	public String getWasTransmittedTime() {
		return wasTransmittedTime;
	}

	public String getProvider() {
		return provider;
	}
}
