/*
 * Holds the content of one document: text header fields for the patient and practice, a set of
 * record numbers, one list per section of entries, and two single nested records. Header fields
 * and the two single records have setters. Every collection has only a getter and starts as an
 * empty instance, so it is filled by adding to what the getter returns and is never replaced.
 * Several sections share an entry type, such as three medication lists of PQRSMedications and nine
 * vital sign lists of PQRSVitalSignDetails. For those, the list a record is added to decides its
 * section, not its type.
 */
package com.altedor.ptf.common.pqrs.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Content of an EP XML document: the patient header and one list per section. Each list holds the
 * entries of one XML element name, so vital signs, for example, come in one list per kind.
 */
public class PQRSModel {

	/**
	 * Header values of the EP document, all kept as text.
	 */
	private String enterpriseId;
	/**
	 * Practice and patient ids are separate strings. Nothing here checks that they are set.
	 */
	private String practiceId;
	private String patientId;
	/**
	 * The document date and time, like the birth date and time below, are kept as separate text
	 * values.
	 */
	private String documentDate;
	private String documentTime;
	private String givenName;
	private String familyName;
	private String birthDate;
	private String birthTime;
	private String gender;
	/**
	 * Race and ethnicity each pair a code with its code system and description. They are set one
	 * field at a time, with no check that the three agree.
	 */
	private String race;
	private String raceCodesystem;
	private String raceDescription;
	private String ethnicity;
	private String ethnicityCodesystem;
	private String ethnicityDescription;
	private String preferredLanguage;
	/**
	 * Each identifier number is stored as given, with no format check, and may stay null.
	 */
	private String ssn;
	private String itin;
	private String dln;
	private String hicNo;
	/**
	 * Every collection starts empty, so its getter never returns null; the parser iterates several
	 * of them without a null check.
	 */
	private Set<String> mrn = new HashSet<String>(0);
	/**
	 * With an initial capacity of 0, an ArrayList allocates no backing array until its first add,
	 * so sections that stay empty cost little. Each list grows on demand.
	 */
	private List<PQRSEncounter> encounterStatus = new ArrayList<PQRSEncounter>(0);
	private List<PQRSProblem> problem = new ArrayList<PQRSProblem>(0);
	private List<PQRSProcedureOrdered> procedureOrdered = new ArrayList<PQRSProcedureOrdered>(0);
	private List<PQRSProcedurePerformed> procedurePerformed = new ArrayList<PQRSProcedurePerformed>(0);
	private List<PQRSProcedureIntolerance> procedureIntolerance = new ArrayList<PQRSProcedureIntolerance>(0);
	private List<PQRSAllergy> allergy = new ArrayList<PQRSAllergy>(0);
	private List<PQRSLabOrdered> labTestOrder = new ArrayList<PQRSLabOrdered>(0);
	private List<PQRSLabResults> labTestResult = new ArrayList<PQRSLabResults>(0);
	private List<PQRSAssessment> assessment = new ArrayList<PQRSAssessment>(0);
	/**
	 * Performed and ordered immunizations share PQRSImmunization; only the list tells them apart.
	 */
	private List<PQRSImmunization> immunizationPerformed = new ArrayList<PQRSImmunization>(0);
	private List<PQRSImmunization> immunizationOrdered = new ArrayList<PQRSImmunization>(0);
	private List<PQRSMedicalEquipment> deviceApplied = new ArrayList<PQRSMedicalEquipment>(0);
	private List<PQRSDeviceOrder> deviceOrdered = new ArrayList<PQRSDeviceOrder>(0);
	private List<PQRSInsurance> insurance = new ArrayList<PQRSInsurance>(0);
	/**
	 * Social history and smoking status share PQRSSocialHistory. A record is in only the list it
	 * was added to.
	 */
	private List<PQRSSocialHistory> socialHistory = new ArrayList<PQRSSocialHistory>(0);
	private List<PQRSSocialHistory> smokingStatus = new ArrayList<PQRSSocialHistory>(0);
	/**
	 * There is one list per vital sign kind, all of PQRSVitalSignDetails. A record gets its
	 * meaning only from the list that holds it, so a weight added to the height list is not
	 * caught.
	 */
	private List<PQRSVitalSignDetails> bpd = new ArrayList<PQRSVitalSignDetails>(0);
	private List<PQRSVitalSignDetails> bps = new ArrayList<PQRSVitalSignDetails>(0);
	private List<PQRSVitalSignDetails> weight = new ArrayList<PQRSVitalSignDetails>(0);
	private List<PQRSVitalSignDetails> height = new ArrayList<PQRSVitalSignDetails>(0);
	private List<PQRSVitalSignDetails> hr = new ArrayList<PQRSVitalSignDetails>(0);
	private List<PQRSVitalSignDetails> bmi = new ArrayList<PQRSVitalSignDetails>(0);
	private List<PQRSVitalSignDetails> bsa = new ArrayList<PQRSVitalSignDetails>(0);
	private List<PQRSVitalSignDetails> temp = new ArrayList<PQRSVitalSignDetails>(0);
	private List<PQRSVitalSignDetails> resp = new ArrayList<PQRSVitalSignDetails>(0);
	private List<PQRSFamilyHistory> familyHealthHistory = new ArrayList<PQRSFamilyHistory>(0);
	/**
	 * Ordered, administered and listed medications all use PQRSMedications with its many optional
	 * fields.
	 */
	private List<PQRSMedications> medicationOrdered = new ArrayList<PQRSMedications>(0);
	private List<PQRSMedications> medicationAdministered = new ArrayList<PQRSMedications>(0);
	private List<PQRSMedications> medicationList = new ArrayList<PQRSMedications>(0);
	private List<PQRSSecureMessage> secureMessage = new ArrayList<PQRSSecureMessage>(0);
	private List<PQRSTransitionSummary> transitionSummary = new ArrayList<PQRSTransitionSummary>(0);
	private List<PQRSElectronicPatientAccess> electronicPatientAccess = new ArrayList<PQRSElectronicPatientAccess>(0);
	private List<PQRSEducationResources> educationResources = new ArrayList<PQRSEducationResources>(0);
	private List<PQRSMedicationReconciliation> medicationReconciliation = new ArrayList<PQRSMedicationReconciliation>(0);
	private List<PQRSHealthInformationAccess> patientAccessedHealthInformationApi = new ArrayList<PQRSHealthInformationAccess>(0);
	/**
	 * These two are single records, not lists. They start null and change only through their
	 * setters.
	 */
	private PQRSDeathCause deathCause;
	private PQRSElectronicAccess patientElectronicAccessApi;

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getDocumentDate() {
		return documentDate;
	}

	public void setDocumentDate(String documentDate) {
		this.documentDate = documentDate;
	}

	public String getDocumentTime() {
		return documentTime;
	}

	public void setDocumentTime(String documentTime) {
		this.documentTime = documentTime;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getBirthTime() {
		return birthTime;
	}

	public void setBirthTime(String birthTime) {
		this.birthTime = birthTime;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRace() {
		return race;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public String getRaceCodesystem() {
		return raceCodesystem;
	}

	public void setRaceCodesystem(String raceCodesystem) {
		this.raceCodesystem = raceCodesystem;
	}

	public String getRaceDescription() {
		return raceDescription;
	}

	public void setRaceDescription(String raceDescription) {
		this.raceDescription = raceDescription;
	}

	public String getEthnicity() {
		return ethnicity;
	}

	public void setEthnicity(String ethnicity) {
		this.ethnicity = ethnicity;
	}

	public String getEthnicityCodesystem() {
		return ethnicityCodesystem;
	}

	public void setEthnicityCodesystem(String ethnicityCodesystem) {
		this.ethnicityCodesystem = ethnicityCodesystem;
	}

	public String getEthnicityDescription() {
		return ethnicityDescription;
	}

	public void setEthnicityDescription(String ethnicityDescription) {
		this.ethnicityDescription = ethnicityDescription;
	}

	public String getPreferredLanguage() {
		return preferredLanguage;
	}

	public void setPreferredLanguage(String preferredLanguage) {
		this.preferredLanguage = preferredLanguage;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public String getItin() {
		return itin;
	}

	public void setItin(String itin) {
		this.itin = itin;
	}

	public String getDln() {
		return dln;
	}

	public void setDln(String dln) {
		this.dln = dln;
	}

	public String getHicNo() {
		return hicNo;
	}

	public void setHicNo(String hicNo) {
		this.hicNo = hicNo;
	}

	/**
	 * Returns the live set, so an added record number is stored here. A number added twice is kept
	 * once, and HashSet defines no iteration order.
	 */
	public Set<String> getMrn() {
		return mrn;
	}

	/**
	 * Returns the stored list itself, not a copy. With no setter, adding to this list is how
	 * entries reach the model.
	 */
	public List<PQRSEncounter> getEncounterStatus() {
		return encounterStatus;
	}

	public List<PQRSProblem> getProblem() {
		return problem;
	}

	public List<PQRSProcedureOrdered> getProcedureOrdered() {
		return procedureOrdered;
	}

	public List<PQRSProcedurePerformed> getProcedurePerformed() {
		return procedurePerformed;
	}

	public List<PQRSProcedureIntolerance> getProcedureIntolerance() {
		return procedureIntolerance;
	}

	public List<PQRSAllergy> getAllergy() {
		return allergy;
	}

	public List<PQRSLabOrdered> getLabTestOrder() {
		return labTestOrder;
	}

	public List<PQRSLabResults> getLabTestResult() {
		return labTestResult;
	}

	public List<PQRSAssessment> getAssessment() {
		return assessment;
	}

	public List<PQRSImmunization> getImmunizationPerformed() {
		return immunizationPerformed;
	}

	public List<PQRSImmunization> getImmunizationOrdered() {
		return immunizationOrdered;
	}

	public List<PQRSMedicalEquipment> getDeviceApplied() {
		return deviceApplied;
	}

	public List<PQRSDeviceOrder> getDeviceOrdered() {
		return deviceOrdered;
	}

	public List<PQRSInsurance> getInsurance() {
		return insurance;
	}

	public List<PQRSSocialHistory> getSocialHistory() {
		return socialHistory;
	}

	public List<PQRSSocialHistory> getSmokingStatus() {
		return smokingStatus;
	}

	public List<PQRSVitalSignDetails> getBpd() {
		return bpd;
	}

	public List<PQRSVitalSignDetails> getBps() {
		return bps;
	}

	public List<PQRSVitalSignDetails> getWeight() {
		return weight;
	}

	public List<PQRSVitalSignDetails> getHeight() {
		return height;
	}

	public List<PQRSVitalSignDetails> getHr() {
		return hr;
	}

	public List<PQRSVitalSignDetails> getBmi() {
		return bmi;
	}

	public List<PQRSVitalSignDetails> getBsa() {
		return bsa;
	}

	public List<PQRSVitalSignDetails> getTemp() {
		return temp;
	}

	public List<PQRSVitalSignDetails> getResp() {
		return resp;
	}

	public List<PQRSFamilyHistory> getFamilyHealthHistory() {
		return familyHealthHistory;
	}

	public List<PQRSMedications> getMedicationOrdered() {
		return medicationOrdered;
	}

	public List<PQRSMedications> getMedicationAdministered() {
		return medicationAdministered;
	}

	public List<PQRSMedications> getMedicationList() {
		return medicationList;
	}

	public List<PQRSSecureMessage> getSecureMessage() {
		return secureMessage;
	}

	public List<PQRSTransitionSummary> getTransitionSummary() {
		return transitionSummary;
	}

	public List<PQRSElectronicPatientAccess> getElectronicPatientAccess() {
		return electronicPatientAccess;
	}

	public List<PQRSEducationResources> getEducationResources() {
		return educationResources;
	}

	public List<PQRSMedicationReconciliation> getMedicationReconciliation() {
		return medicationReconciliation;
	}

	public List<PQRSHealthInformationAccess> getPatientAccessedHealthInformationApi() {
		return patientAccessedHealthInformationApi;
	}

	/**
	 * Returns null until setDeathCause is called, unlike the collection getters, which never
	 * return null.
	 */
	public PQRSDeathCause getDeathCause() {
		return deathCause;
	}

	public void setDeathCause(PQRSDeathCause deathCause) {
		this.deathCause = deathCause;
	}

	/**
	 * Null until set. Even once set, the flag inside it is boxed and may itself be null.
	 */
	public PQRSElectronicAccess getPatientElectronicAccessApi() {
		return patientElectronicAccessApi;
	}

	/**
	 * Replaces any earlier record; passing null clears it.
	 */
	public void setPatientElectronicAccessApi(PQRSElectronicAccess patientElectronicAccessApi) {
		this.patientElectronicAccessApi = patientElectronicAccessApi;
	}
}
