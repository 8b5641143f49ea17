/*
 * Holds one medication entry of a record: the coded drug through inherited code fields, low and
 * high times, dose, rate, route, instructions, status, flags and several linked collections. set
 * merges a later occurrence into this one. It takes over non-blank values and always takes the
 * flags. It adds the other entry's indications and translations, and replaces dispenses and
 * free-text instructions when the other entry has some. isEqual decides whether two entries carry
 * the same content by comparing most of these values, strings case-insensitively, while ids,
 * authors and preconditions play no part. Collections start out empty so callers can add to them
 * at once.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Unknown properties in incoming JSON are skipped instead of failing deserialization. code,
 * codeSystem, codeSystemName and displayName are not declared here: they are fields of
 * GenericEntity that this class reads and writes directly.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Medication extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 8594305047550677850L;

	private long id;

	private long recordId;

	private CD routeCode;

	private BigDecimal doseValue;

	private String doseUnit;

	private CD administrationCode;

	private String rateValue;

	private String rateUnit;

	private String moodCode;

	private String maxDoseQuanitityNumerator;

	private String maxDoseQuanitityDenominator;

	/**
	 * Explicitly false for new entries. set always copies the other entry's value, and isEqual
	 * requires both sides to match.
	 */
	private boolean negationInd = false;

	private String reasonCode;

	private String reasonCodeSystem;

	private String reasonCodeSystemName;

	private String reasonDisplayName;

	private String medicationStatus;

	private boolean administered;

	private boolean epMedicationOrder;

	private boolean wasTransmittedElectronicallyBoolean;

	private Date wasTransmittedDate;

	private String provider;

	private boolean isOverTheCounterMedication;

	private boolean isControlledSubstance;

	/**
	 * The collections start as empty sets, so entries built with either of the short constructors
	 * can be added to right away. The long constructor replaces the four sets it takes with the
	 * caller's references.
	 */
	private Set<MedicationIndication> medicationIndications = new HashSet<MedicationIndication>(0);

	private Set<MedicationDispense> medicationDispenses = new HashSet<MedicationDispense>(0);

	private Set<MedicationTranslation> medicationTranslations = new HashSet<MedicationTranslation>(0);

	private Set<MedicationOrder> medicationOrders = new HashSet<MedicationOrder>(0);

	/**
	 * Not one of the long constructor's parameters, so it keeps this empty set, and that
	 * constructor can add its single drug vehicle to it.
	 */
	private Set<ParticipantDrugVehicle> participantDrugVehicle = new HashSet<ParticipantDrugVehicle>(0);

	/**
	 * Neither preconditions nor authors are merged by set or compared by isEqual.
	 */
	private Set<ValueBean> preconditions = new HashSet<ValueBean>();

	private Set<Author> authors = new HashSet<Author>();

	private Performer performer;

	private EffectiveTime advanceEffectiveTime;

	/**
	 * This list and the id list below have no initializer and stay null until set. set does not
	 * merge them.
	 */
	private List <String> maunfacturedOrganizationName;

	private List <ID> medicationInformationIdList;

	private String statusCode;

	private Instructions instruction;

	private String prescriptionServiceId;

	/**
	 * Starts empty. set replaces it as a whole whenever the other entry's list is non-empty, and
	 * isEqual compares it through Instructions.equalLists.
	 */
	private List<Instructions> freeTextSig = new ArrayList<Instructions>(0);

	/**
	 * Leaves every collection empty and instruction null, so callers fill the entry through
	 * setters.
	 */
	public Medication() {
	}

	public Medication(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	/**
	 * code and the low and high times go through the inherited setters. The other values are
	 * written straight to fields; the instruction values make the instruction, and the drug vehicle
	 * values one participant drug vehicle. The passed sets are kept as given, so a caller passing
	 * null leaves that collection null.
	 */
	public Medication(long id, long recordId, String code, String codeSystem,
			String displayName, Date lowtime, Date hightime, CD routeCode,
			BigDecimal doseValue, String doseUnit, CD administrationCode,
			String rateValue, String rateUnit, String instructionCode,
			String insrtuctionCodeSystem, String instructionDisplayName,
			Set<MedicationIndication> medicationIndications,
			Set<MedicationDispense> medicationDispenses,
			Set<MedicationTranslation> medicationTranslations,
			Set<MedicationOrder> medicationOrders,
			String drugVehicleCode,
			String drugVehicleCodeSystem,
			String drugVehicleDisplayName) {
		this.id = id;
		this.recordId = recordId;
		this.codeSystem = codeSystem;
		this.displayName = displayName;
		this.setCode(code);
		this.setLowTime(lowtime);
		this.setHighTime(hightime);
		this.routeCode = routeCode;
		this.doseValue = doseValue;
		this.doseUnit = doseUnit;
		this.administrationCode = administrationCode;
		this.rateValue = rateValue;
		this.rateUnit = rateUnit;
		this.medicationIndications = medicationIndications;
		this.medicationDispenses = medicationDispenses;
		this.medicationTranslations = medicationTranslations;
		this.medicationOrders = medicationOrders;
		// The instruction is always created, even when all three instruction values are null, so
		// getInstruction is non-null after this constructor.
		this.instruction = new Instructions();
		this.instruction.setCode(instructionCode);
		this.instruction.setCodeSystem(insrtuctionCodeSystem);
		this.instruction.setDisplayName(instructionDisplayName);
		// Likewise a drug vehicle is always added. The set, empty until now, therefore holds
		// exactly one element, even if all three vehicle values are null.
		ParticipantDrugVehicle drugVehicle = new ParticipantDrugVehicle();
		drugVehicle.setCode(drugVehicleCode);
		drugVehicle.setCodeSystem(drugVehicleCodeSystem);
		drugVehicle.setDisplayName(drugVehicleDisplayName);
		this.participantDrugVehicle.add(drugVehicle);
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

	/**
	 * Reads the inherited field directly. The long constructor writes codeSystem and displayName
	 * the same way, not through these setters.
	 */
	@Override
	public String getCodeSystem() {
		return codeSystem;
	}

	@Override
	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public CD getRouteCode() {
		return routeCode;
	}

	public void setRouteCode(CD routeCode) {
		this.routeCode = routeCode;
	}

	public BigDecimal getDoseValue() {
		return doseValue;
	}

	public void setDoseValue(BigDecimal doseValue) {
		this.doseValue = doseValue;
	}

	public String getDoseUnit() {
		return doseUnit;
	}

	public void setDoseUnit(String doseUnit) {
		this.doseUnit = doseUnit;
	}

	public CD getAdministrationCode() {
		return administrationCode;
	}

	public void setAdministrationCode(CD administrationCode) {
		this.administrationCode = administrationCode;
	}

	public String getRateValue() {
		return rateValue;
	}

	public void setRateValue(String rateValue) {
		this.rateValue = rateValue;
	}

	public String getRateUnit() {
		return rateUnit;
	}

	public void setRateUnit(String rateUnit) {
		this.rateUnit = rateUnit;
	}

	public String getMoodCode() {
		return moodCode;
	}

	public void setMoodCode(String moodCode) {
		this.moodCode = moodCode;
	}

	public String getMaxDoseQuanitityNumerator() {
		return maxDoseQuanitityNumerator;
	}

	public void setMaxDoseQuanitityNumerator(String maxDoseQuanitityNumerator) {
		this.maxDoseQuanitityNumerator = maxDoseQuanitityNumerator;
	}

	public String getMaxDoseQuanitityDenominator() {
		return maxDoseQuanitityDenominator;
	}

	public void setMaxDoseQuanitityDenominator(String maxDoseQuanitityDenominator) {
		this.maxDoseQuanitityDenominator = maxDoseQuanitityDenominator;
	}

	public Set<MedicationIndication> getMedicationIndications() {
		return medicationIndications;
	}

	public void setMedicationIndications(Set<MedicationIndication> medicationIndications) {
		this.medicationIndications = medicationIndications;
	}

	public Set<MedicationDispense> getMedicationDispenses() {
		return medicationDispenses;
	}

	public void setMedicationDispenses(Set<MedicationDispense> medicationDispenses) {
		this.medicationDispenses = medicationDispenses;
	}

	public Set<MedicationTranslation> getMedicationTranslations() {
		return medicationTranslations;
	}

	public void setMedicationTranslations(
			Set<MedicationTranslation> medicationTranslations) {
		this.medicationTranslations = medicationTranslations;
	}
	/**
	 * Creates an empty set on first access if the field is null, for example after
	 * setMedicationOrders(null), so callers of this getter never get null. Code that reads the
	 * field directly, such as isEqual, still sees the null.
	 */
	public Set<MedicationOrder> getMedicationOrders() {
		if(medicationOrders==null)
			medicationOrders = new HashSet<MedicationOrder>();
		return medicationOrders;
	}

	public void setMedicationOrders(Set<MedicationOrder> medicationOrders) {
		this.medicationOrders = medicationOrders;
	}

	public Set<ParticipantDrugVehicle> getParticipantDrugVehicle() {
		return participantDrugVehicle;
	}

	public void setParticipantDrugVehicle(Set<ParticipantDrugVehicle> participantDrugVehicle) {
		this.participantDrugVehicle = participantDrugVehicle;
	}

	public boolean isNegationInd() {
		return negationInd;
	}

	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getReasonCodeSystem() {
		return reasonCodeSystem;
	}

	public void setReasonCodeSystem(String reasonCodeSystem) {
		this.reasonCodeSystem = reasonCodeSystem;
	}

	public String getReasonDisplayName() {
		return reasonDisplayName;
	}

	public void setReasonDisplayName(String reasonDisplayName) {
		this.reasonDisplayName = reasonDisplayName;
	}

	public String getMedicationStatus() {
		return medicationStatus;
	}

	public void setMedicationStatus(String medicationStatus) {
		this.medicationStatus = medicationStatus;
	}

	@Override
	public String getCodeSystemName() {
		return codeSystemName;
	}

	@Override
	public void setCodeSystemName(String codeSystemName) {
		this.codeSystemName = codeSystemName;
	}

	public String getReasonCodeSystemName() {
		return reasonCodeSystemName;
	}

	public void setReasonCodeSystemName(String reasonCodeSystemName) {
		this.reasonCodeSystemName = reasonCodeSystemName;
	}

	public boolean isAdministered() {
		return administered;
	}

	public void setAdministered(boolean administered) {
		this.administered = administered;
	}

	public boolean isEpMedicationOrder() {
		return epMedicationOrder;
	}

	public void setEpMedicationOrder(boolean epMedicationOrder) {
		this.epMedicationOrder = epMedicationOrder;
	}

	public Set<Author> getAuthors() {
		return authors;
	}

	public void setAuthors(Set<Author> authors) {
		this.authors = authors;
	}

	/**
	 * The boolean getters here use a get prefix, not is, so bean-based tools such as Jackson name
	 * the properties after the getter. For example, getIsOverTheCounterMedication yields
	 * isOverTheCounterMedication.
	 */
	public boolean getWasTransmittedElectronicallyBoolean() {
		return wasTransmittedElectronicallyBoolean;
	}

	public void setWasTransmittedElectronicallyBoolean(
			boolean wasTransmittedElectronicallyBoolean) {
		this.wasTransmittedElectronicallyBoolean = wasTransmittedElectronicallyBoolean;
	}

	public Date getWasTransmittedDate() {
		return wasTransmittedDate;
	}

	public void setWasTransmittedDate(Date wasTransmittedDate) {
		this.wasTransmittedDate = wasTransmittedDate;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public boolean getIsOverTheCounterMedication() {
		return isOverTheCounterMedication;
	}

	public void setIsOverTheCounterMedication(boolean isOverTheCounterMedication) {
		this.isOverTheCounterMedication = isOverTheCounterMedication;
	}

	public boolean getIsControlledSubstance() {
		return isControlledSubstance;
	}

	public void setIsControlledSubstance(boolean isControlledSubstance) {
		this.isControlledSubstance = isControlledSubstance;
	}

	public Performer getPerformer() {
		return performer;
	}

	public void setPerformer(Performer performer) {
		this.performer = performer;
	}

	public EffectiveTime getAdvanceEffectiveTime() {
		return advanceEffectiveTime;
	}

	public void setAdvanceEffectiveTime(EffectiveTime advanceEffectiveTime) {
		this.advanceEffectiveTime = advanceEffectiveTime;
	}

	public List<String> getMaunfacturedOrganizationName() {
		return maunfacturedOrganizationName;
	}

	public void setMaunfacturedOrganizationName(
			List<String> maunfacturedOrganizationName) {
		this.maunfacturedOrganizationName = maunfacturedOrganizationName;
	}

	public List<ID> getMedicationInformationIdList() {
		return medicationInformationIdList;
	}

	public void setMedicationInformationIdList(List<ID> medicationInformationIdList) {
		this.medicationInformationIdList = medicationInformationIdList;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public Instructions getInstruction() {
		return instruction;
	}

	public void setInstruction(Instructions instruction) {
		this.instruction = instruction;
	}

	public Set<ValueBean> getPreconditions() {
		return preconditions;
	}

	public void setPreconditions(Set<ValueBean> preconditions) {
		this.preconditions = preconditions;
	}

	public String getPrescriptionServiceId() {
		return prescriptionServiceId;
	}

	public void setPrescriptionServiceId(String prescriptionServiceId) {
		this.prescriptionServiceId = prescriptionServiceId;
	}

	public List<Instructions> getFreeTextSig() {
		return freeTextSig;
	}

	public void setFreeTextSig(List<Instructions> freeTextSig) {
		this.freeTextSig = freeTextSig;
	}


	/**
	 * Sets non null and non blank attributes of given medication record into current object
	 * @param nextOccurance
	 */
	public void set(Medication nextOccurance) {
		// nextOccurance must not be null. For object fields, a null value in it keeps the current
		// value.
		this.routeCode = (nextOccurance.routeCode != null) ? nextOccurance.routeCode : this.routeCode;
		// Only a dose equal to BigDecimal.ZERO under equals keeps the current dose. equals also
		// compares scale, so new BigDecimal("0") keeps the old dose, while new BigDecimal("0.00")
		// is not equal to ZERO and replaces it.
		this.doseValue = !BigDecimal.ZERO.equals(nextOccurance.doseValue) ? nextOccurance.doseValue : this.doseValue;
		// The unit is chosen by the dose value, not by the unit itself, so dose and unit are
		// always taken from the same entry. With a dose of 5 and unit "mg" on the other entry,
		// both move over. With ZERO there, both stay.
		this.doseUnit = !BigDecimal.ZERO.equals(nextOccurance.doseValue) ? nextOccurance.doseUnit : this.doseUnit;
		this.administrationCode = (nextOccurance.administrationCode != null) ? nextOccurance.administrationCode : this.administrationCode;
		this.rateValue = StringUtils.isNotBlank(nextOccurance.rateValue) ? nextOccurance.rateValue : this.rateValue;
		// As with the dose, the rate unit follows the blankness of the rate value. A blank or
		// whitespace-only rateValue keeps the current rate and unit together.
		this.rateUnit = StringUtils.isNotBlank(nextOccurance.rateValue) ? nextOccurance.rateUnit : this.rateUnit;
		this.instruction = nextOccurance.instruction != null ? nextOccurance.instruction : this.instruction;
		// Flags are primitives with no "unset" state, so this flag and the four others below are
		// always taken from the other entry, even when it is false.
		this.negationInd = nextOccurance.negationInd;
		this.medicationStatus = StringUtils.isNotBlank(nextOccurance.medicationStatus) ? nextOccurance.medicationStatus : this.medicationStatus;
		this.administered = nextOccurance.administered;
		this.epMedicationOrder = nextOccurance.epMedicationOrder;
		this.wasTransmittedElectronicallyBoolean = nextOccurance.wasTransmittedElectronicallyBoolean;
		this.wasTransmittedDate = (nextOccurance.wasTransmittedDate != null) ? nextOccurance.wasTransmittedDate : this.wasTransmittedDate;
		this.provider = StringUtils.isNotBlank(nextOccurance.provider) ? nextOccurance.provider : this.provider;
		this.isOverTheCounterMedication = nextOccurance.isOverTheCounterMedication;
		this.isControlledSubstance = nextOccurance.isControlledSubstance;
		// Adds to the existing sets rather than replacing them, so repeated merges accumulate
		// indications and translations. Both this entry's set and the other entry's set must be
		// non-null, or these calls throw NullPointerException.
		this.medicationIndications.addAll(nextOccurance.getMedicationIndications());
		this.medicationTranslations.addAll(nextOccurance.getMedicationTranslations());
		this.moodCode = StringUtils.isNotBlank(nextOccurance.moodCode) ? nextOccurance.moodCode : this.moodCode;
		this.maxDoseQuanitityNumerator = StringUtils.isNotBlank(nextOccurance.maxDoseQuanitityNumerator) ? nextOccurance.maxDoseQuanitityNumerator : this.maxDoseQuanitityNumerator;
		this.maxDoseQuanitityDenominator = StringUtils.isNotBlank(nextOccurance.maxDoseQuanitityDenominator) ? nextOccurance.maxDoseQuanitityDenominator : this.maxDoseQuanitityDenominator;
		this.performer = nextOccurance.performer != null ? nextOccurance.performer : this.performer;
		this.advanceEffectiveTime = nextOccurance.advanceEffectiveTime != null ? nextOccurance.advanceEffectiveTime : this.advanceEffectiveTime;
		this.statusCode = StringUtils.isNotBlank(nextOccurance.statusCode) ? nextOccurance.statusCode : this.statusCode;
		this.prescriptionServiceId = StringUtils.isNotBlank(nextOccurance.prescriptionServiceId) ? nextOccurance.prescriptionServiceId : this.prescriptionServiceId;
		// Replaces the set reference, not its contents: after the merge both entries hold the same
		// dispense set, so a later change through either one shows in both. The getter is used on
		// this side as well, so an empty or null incoming set leaves the current set in place.
		this.medicationDispenses = CollectionUtils.isNotEmpty(nextOccurance.getMedicationDispenses()) ? nextOccurance.getMedicationDispenses() : this.getMedicationDispenses();
		// Same rule as dispenses: a non-empty list from the other entry replaces this list by
		// reference, while an empty or null one keeps the current list.
		this.freeTextSig = CollectionUtils.isNotEmpty(nextOccurance.freeTextSig) ? nextOccurance.freeTextSig : this.freeTextSig;
	}

	/**
	 * Compares content, not identity, and ignores id, recordId, provider, authors, preconditions,
	 * dispenses, translations and drug vehicles. medication must not be null, since its fields are
	 * read without a check. The method does not override equals or hashCode, so hash-based
	 * collections do not use it.
	 */
	public boolean isEqual(Medication medication) {

			// Nullable objects (low and high time, dose, advance effective time, route,
			// instruction) must be null on both sides or both present and matching. Date and
			// BigDecimal use equals, so a dose of 5 and 5.0 differ. Route and instruction use
			// their own isEqual. Strings use equalsIgnoreCase, under which two nulls match and
			// "MG" matches "mg". When both advance times exist, seven of their attributes must
			// match. The collections are compared through the static equalLists helpers.
			return this.negationInd == medication.negationInd &&
					!( (this.getLowTime() != null && medication.getLowTime() == null ) ||
							(this.getLowTime() == null && medication.getLowTime() != null) ) &&
					!( this.getLowTime() != null &&
							medication.getLowTime() != null &&
							!this.getLowTime().equals(medication.getLowTime()) ) &&
					!( (this.getHighTime() != null && medication.getHighTime() == null ) ||
							(this.getHighTime() == null && medication.getHighTime() != null) ) &&
					!( this.getHighTime() != null &&
							medication.getHighTime() != null &&
							!this.getHighTime().equals(medication.getHighTime()) ) &&
					StringUtils.equalsIgnoreCase(this.code , medication.code) &&
					StringUtils.equalsIgnoreCase(this.codeSystem, medication.codeSystem) &&
					StringUtils.equalsIgnoreCase(this.codeSystemName,  medication.codeSystemName) &&
					StringUtils.equalsIgnoreCase(this.displayName,  medication.displayName) &&
					StringUtils.equalsIgnoreCase(this.statusCode,  medication.statusCode) &&
					StringUtils.equalsIgnoreCase(this.getAction(), medication.getAction()) &&
					StringUtils.equalsIgnoreCase(this.doseUnit, medication.doseUnit) &&
					!( (this.doseValue != null && medication.doseValue == null ) ||
							(this.doseValue == null && medication.doseValue != null) ) &&
					!( this.doseValue != null &&
							medication.doseValue != null &&
							!this.doseValue.equals(medication.doseValue) ) &&
					StringUtils.equalsIgnoreCase(this.rateUnit, medication.rateUnit) &&
					StringUtils.equalsIgnoreCase(this.rateValue, medication.rateValue) &&
					this.isAdministered() == medication.isAdministered() &&
					!( (this.advanceEffectiveTime != null && medication.advanceEffectiveTime == null ) ||
							(this.advanceEffectiveTime == null && medication.advanceEffectiveTime != null) ) &&
					( this.advanceEffectiveTime == null || medication.advanceEffectiveTime == null ||
							(StringUtils.equalsIgnoreCase(this.advanceEffectiveTime.getXsiType(), medication.advanceEffectiveTime.getXsiType()) ) ) &&
					( this.advanceEffectiveTime == null || medication.advanceEffectiveTime == null ||
							(this.advanceEffectiveTime.isInstitutionSpecified() == medication.advanceEffectiveTime.isInstitutionSpecified() ) ) &&
					( this.advanceEffectiveTime == null || medication.advanceEffectiveTime == null ||
							(StringUtils.equalsIgnoreCase(this.advanceEffectiveTime.getEventCode(), medication.advanceEffectiveTime.getEventCode()) ) ) &&
					( this.advanceEffectiveTime == null || medication.advanceEffectiveTime == null ||
							(StringUtils.equalsIgnoreCase(this.advanceEffectiveTime.getLowUnit(), medication.advanceEffectiveTime.getLowUnit()) ) ) &&
					( this.advanceEffectiveTime == null || medication.advanceEffectiveTime == null ||
							(StringUtils.equalsIgnoreCase(this.advanceEffectiveTime.getLowValue(), medication.advanceEffectiveTime.getLowValue()) ) ) &&
					( this.advanceEffectiveTime == null || medication.advanceEffectiveTime == null ||
							(StringUtils.equalsIgnoreCase(this.advanceEffectiveTime.getPeriodUnit(), medication.advanceEffectiveTime.getPeriodUnit()) ) ) &&
					( this.advanceEffectiveTime == null || medication.advanceEffectiveTime == null ||
							(StringUtils.equalsIgnoreCase(this.advanceEffectiveTime.getPeriodValue(), medication.advanceEffectiveTime.getPeriodValue()) ) ) &&
					!( (this.routeCode != null && medication.routeCode == null ) ||
							(this.routeCode == null && medication.routeCode != null) ) &&
					!( this.routeCode != null &&
							medication.routeCode != null &&
							!this.routeCode.isEqual(medication.routeCode) ) &&
					!( (this.instruction != null && medication.instruction == null ) ||
							(this.instruction == null && medication.instruction != null) ) &&
					!( this.instruction != null &&
							medication.instruction != null &&
							!this.instruction.isEqual(medication.instruction) ) &&
					Instructions.equalLists(this.freeTextSig, medication.freeTextSig) &&
					MedicationOrder.equalLists(this.medicationOrders, medication.medicationOrders) &&
					ValueBean.equalLists(this.medicationIndications, medication.medicationIndications) &&
					StringUtils.equalsIgnoreCase(this.getAction(), medication.getAction()) &&
					Name.equalLists(this.medicationOrders, medication.medicationOrders);


	}
}
