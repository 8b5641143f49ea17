/*
 * Holds one patient's identifiers, demographics, document participants and clinical sections as a
 * mutable, Serializable bean whose fields are filled and read through constructors, getters and
 * setters. No method computes, derives or cross-checks one field from another, so values that
 * describe the same fact (the string and Date birth dates, the single and list forms of race,
 * ethnicity and assessment, the latest contact fields against the address and telecom sets) stay
 * in step only if callers keep them so. Many collection getters create, store and return an empty
 * collection when the field is null, so a caller can add to the result directly. The other getters
 * return the field as it stands, which is null only if a setter or constructor stored null.
 * Setters and constructors keep the caller's collection reference, so later changes through either
 * reference are seen by both.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Jackson skips these two property names both when writing JSON and when reading it. For
 * chiefComplaint this means the list never appears in output, and an incoming value is dropped,
 * leaving the field at its empty initializer after deserialization. No property here is named
 * functionalStatusList (the field is functionalStatus), so naming it only lets JSON that carries
 * that key be read without an unknown-property failure.
 */
@JsonIgnoreProperties({"functionalStatusList","chiefComplaint"})
public class Patient  implements Serializable
{
	// Fixed stream version for Java serialization; changing it makes previously serialized Patient
	// bytes fail to deserialize with InvalidClassException. Serializing a Patient writes the whole
	// reachable object graph, so it throws NotSerializableException if any referenced object's
	// class does not implement Serializable.
	private static final long serialVersionUID = -2985437478152966212L;
	// Primitive, so it is 0 rather than null for an instance built by the no-arg constructor and
	// never given an id.
	private long id;
    // idRoot and idExtension are kept as a separate pair from id and are set independently; no
    // method combines or validates them.
    private String idRoot;
    private String idExtension;
    private String givenName;
    private String lastName;
    // The birth date is held twice, as a raw string here and as a Date in dob; setting one never
    // updates the other, so a caller that changes one must change both if they are meant to agree.
    private String dateOfBirth;
    private Date dob;
    private String title;
    private CD gender;
    private CD race;
    // Eagerly initialized and returned as is by its getter, so it is non-null unless
    // setSdtcRaceList(null) was called; it sits beside the single race value and neither is
    // derived from the other.
    private List<CD> sdtcRaceList = new ArrayList<CD>();
    // The field and its accessors keep this spelling, so bean-based mapping sees the property as
    // reilgion.
    private CD reilgion;
    private CD ethnicity;
    // Same pattern as sdtcRaceList: an eager empty list beside the single ethnicity value, with no
    // link between the two.
    private List<CD> sdtcEthnicityList = new ArrayList<CD>();
    private CD maritalStatus;
    private Date loadDate;
    private Date processedDate;
    private String middleName;
    private String suffix;
    private String prefix;
    // Each identifier kind has an extension string here and a root string below; the two halves
    // are independent fields, so storing one never clears or checks the other.
    private String ssnExt;
	private String itinExt;
	private String dlnExt;
	private String hicExt;
    // Root halves of the identifier pairs whose extensions are declared above.
    private String ssnRoot;
	private String itinRoot;
	private String dlnRoot;
	private String hicRoot;
    private String birthPlace;
    // Defaults are false and 0 when unset; nothing ties birthOrder to multipleBirth, so a
    // birthOrder of 0 can mean either unset or a stored 0.
    private boolean multipleBirth;
    private int birthOrder;
    // deceasedDate and the deceased flag are independent: setting a date does not set the flag,
    // and clearing the flag does not clear the date.
    private Date deceasedDate;
    private boolean deceased = false;
    // Four strings describe one coded value and are stored separately; no method requires them to
    // be set together.
    private String livingWillCode;
    private String livingWillCodeSystem;
    private String livingWillCodeSystemName;
    private String livingWillDisplayName;
    // Plain int with no increment logic here; it changes only through setVersionId or the default
    // of 0.
    private int versionId;
    private Date latestRecordDate;
    private Address placeOfBirth;
    private boolean deleted;
    // No initializer; getMrnList creates a HashSet on first read, so duplicates are decided by
    // ID's equals and hashCode and iteration order is not stable.
    private Set<ID> mrnList;
    
    // No initializer; getNameList lazily supplies an empty ArrayList. It is independent of the
    // single givenName, lastName, middleName, prefix and suffix fields.
    private List<Name> nameList;
    // Qualifier strings for the last name, prefix and suffix, each stored without validation.
    private String lastNameQualifier;
    private String prefixQualifier;
    private String suffixQualifier;
    
    private CD confidentialityCode;
    // Plain timestamp with no automatic update; setters elsewhere in this class do not touch it.
    private Date modifiedDate;
    private AttributedProvider attributedProvider; 
    private ProviderOrganization providerOrganization;
    private OrganizationEntity attributedPractice;
    private Set<OrganizationEntity> practiceList;
    
    // Single-value snapshots of contact data kept apart from the telecoms and addresses sets;
    // nothing here derives or refreshes them, so they change only through their own setters.
    private Telecom latestHPPhone;
    private Telecom latestWPPhone;
    private Telecom latestMCPhone;
    private Telecom latestEmail;
    private Address latestAddress;

    // Eager empty collections with an initial capacity of 0; growth happens on the first add. Some
    // of these also have lazy getters that recreate the collection if it was later set to null,
    // others do not.
    private Set<Record> records = new HashSet<Record>(0);
    private Set<Address> addresses=new HashSet<Address>(0);
    private Set<Telecom> telecoms = new HashSet<Telecom>(0);
   	private List<Encounters> encounters = new ArrayList<Encounters>(0);  
   	private List<Appointment> appointments = new ArrayList<Appointment>(0); 
   	private List<Problems> problems= new ArrayList<Problems>(0);  
   	// Single object rather than a list, so assigning a new value replaces the old one outright.
   	private HealthStatus healthStatus;
   	private List<Allergies> allergies=new ArrayList<Allergies>(0);  
   	private List<Medication>medications=new ArrayList<Medication>(0);  
   	private List<SocialHistory> socialHistoryList = new ArrayList<SocialHistory>(0);
   	private List<PocSubstanceAdministration> pocSubstanceAdministration = new ArrayList<PocSubstanceAdministration>(0);
   	private List<Procedure>procedures=new ArrayList<Procedure>(0);
   	private List<Immunization>immunizationsLst=new ArrayList<Immunization>(0);
   	private List<PocObservation> pocObservationList=new ArrayList<PocObservation>(0);
   	private List<PocProcedure> pocProcedureList=new ArrayList<PocProcedure>(0);
   	private List<PocEncounter> pocEncounterList=new ArrayList<PocEncounter>(0);
   	private List<PocAct> pocActList=new ArrayList<PocAct>(0);
   	private List<PocSupply> pocSupplyList = new ArrayList<PocSupply>(0);
   	private List<Vitalsigns> vitalSignsList = new ArrayList<Vitalsigns>(0);
   	private List<Results> resultsLst=new ArrayList<Results>(0);
   	private List<ServiceEvent> serviceEventList=new ArrayList<ServiceEvent>(0);
   	private EncompassingEncounter encompassingEncounter;
   	private List<FamilyHistory> familyHistoryList=new ArrayList<FamilyHistory>(0);
   	private FunctionalStatus functionalStatus;
   	private MentalStatus mentalStatus;
   	private List<MedicalEquipment>  medicalEquipmentList= new ArrayList<MedicalEquipment>(0);
   	private List<Payer> payerList = new ArrayList<Payer>(0);
   	// No initializer; getAuthorList supplies an empty list on first read, so it never returns
   	// null.
   	private List<Author> authorList;
   	private Custodian custodian;
   	private LegalAuthenticator legalAuthenticator;
   	private Event eventType;
   	private List<PatientContact> patientContacts= new ArrayList<PatientContact>(0);
   	private List<PatientCareProvider> careProviders = new ArrayList<PatientCareProvider>(0);
   	// Explicit null is the same as the field's default; the guarantor stays null until
   	// setPatientGuarantor is called.
   	private PatientGuarantor patientGuarantor=null;
   	private List<Insurance> insurance = new ArrayList<Insurance>(0);
   	private List<LanguageCommunication> langCommunication = new ArrayList<LanguageCommunication>(0);
	private List<SecureMessaging> secureMessagingList = new ArrayList<SecureMessaging>(0);
	private List<TransitionSummary> transitionSummaryList = new ArrayList<TransitionSummary>(0);
    private List<ElectronicPatientAccess> electronicPatientAccessList = new ArrayList<ElectronicPatientAccess>(0);
	private List<EducationResources> educationResourcesList = new ArrayList<EducationResources>(0);
	private List<MedicationReconciliation> medicationReconciliationList = new ArrayList<MedicationReconciliation>(0);
	private List<PhysicalExam> physicalExamList = new ArrayList<PhysicalExam>(0);
	private List<Instructions> instructionsList = new ArrayList<Instructions>(0);
	
	private List<Guardian> guardianList = new ArrayList<Guardian>(0);
	private List<Participant> supportingPersonList = new ArrayList<Participant>(0);
	private List<ProcedureIntolerance> procedureIntolerance = new  ArrayList<ProcedureIntolerance>(0);
	
	private AssignedEntity dataEnterer;
	// informant and relatedInformant start null and are lazily created as empty lists by their
	// getters.
	private List<AssignedEntity> informant;
	private List<AssignedEntity> relatedInformant;
	
	private List<InformationRecipient> informationRecipientList;	
	private Authenticator authenticator;
	private List<ReasonForReferral> reasonForReferral;  
	// Only a stored flag; no code here clears deceasedDate when it is true.
	private boolean deleteDeathDate;
	private HealthConcerns healthConcerns;
	private List<OutComeObservation> outcomesObservations = new ArrayList<OutComeObservation>(0);
	private Goals goal;
	private Assessment assessment;  
	// Eagerly initialized, but excluded from JSON by the class-level annotation, so JSON reading
	// never replaces it.
	private List<ChiefComplaint> chiefComplaint = new ArrayList<ChiefComplaint>(0);
	private ElectronicAccess electronicAccess;  
	private Set<HealthInformationAccess> healthInformationAccess;
	private List<HistoryOfPresentIllness> historyOfPresentIllness = new ArrayList<HistoryOfPresentIllness>(0);
	private List<ReviewOfSystems> reviewOfSystems = new ArrayList<ReviewOfSystems>(0);
	private List<NotesEntity> notes = new ArrayList<NotesEntity>(0);
	private List<CCDANursingNote> ccdaNursingNotes = new ArrayList<CCDANursingNote>(0);
	private List<CCDAEmergencyDepartmentNote> ccdaEDNotes = new ArrayList<CCDAEmergencyDepartmentNote>(0);
	private List<CCDAMiscellaneousNote> ccdaMiscNotes = new ArrayList<CCDAMiscellaneousNote>(0);
	private List<CCDAHistoryAndPhysicalNote> ccdaHPNotes = new ArrayList<CCDAHistoryAndPhysicalNote>(0);
	private List<CCDAHistoryOfPresentIllnessNote> ccdaHistoryPresentIllnessNotes = new ArrayList<CCDAHistoryOfPresentIllnessNote>(0);
	
	private List<PlanAndAssessment> planAndAssessmentList = new ArrayList<PlanAndAssessment>(0);
	// List form of assessment, separate from the single assessment field; both can be set at once
	// with different content.
	private List<Assessment> assessmentList;
	// No initializer; its getter creates a HashMap on first read, so key order in iteration is not
	// stable.
	private Map<String,Boolean> resourceIdMap;
	// Just a stored flag; this class performs no calculation and never sets it itself.
	private boolean bmiCalculated;
	
	private List<AllergyReconciliation> allergyReconciliationList = new ArrayList<AllergyReconciliation>(0);
	
	private List<ProblemListReconciliation> problemReconciliationList = new ArrayList<ProblemListReconciliation>(0);
	
	private List<CareTransition> careTransition;
	
	// Nested map from a String key to an inner map of Document by String key. When the getter
	// creates it, a LinkedHashMap is used so outer keys iterate in insertion order; a map passed
	// to the setter keeps whatever ordering it has.
	private Map<String,Map<String,Document>> documentMap;

	private ShellPatientAddInfo shellPatientAddInfo;
	
	// Leaves every field at its initializer: eager collections empty, lazy ones null until first
	// read, primitives 0 or false. Jackson needs a no-arg constructor like this to build an
	// instance from JSON without further annotations.
	public Patient() {
    }

    // Sets only id; everything else keeps its initializer.
    public Patient(long id) {
        this.id = id;
    }

    // Stores the given medications list by reference, so passing null leaves getMedications
    // returning null, since that getter does not lazily create a list.
    public Patient(long id, String givenName, String lastName, List<Medication>medications) {
        this.id= id;
        this.givenName = givenName;
        this.lastName = lastName;
        this.medications=medications;
    }

    // Sets only the numeric id and the root and extension identifier pair.
    public Patient(long id, String idRoot, String idExtension) {
        this.id = id;
        this.idRoot = idRoot;
        this.idExtension = idExtension;
    }
    
    // Copies identity, demographic and load or processed timestamps into their fields and keeps
    // the records, encounters and payer collections by reference. Fields not assigned here keep
    // their initializers. A null records or encounters argument is replaced by an empty collection
    // on the next get call, but a null payerList stays null because getPayerList has no lazy
    // creation.
    public Patient(long id, String idRoot, String idExtension, String givenName, String lastName, String dateOfBirth, Date dob, CD gender, CD race, 
    		CD reilgion, CD ethnicity, CD maritalStatus, 
    		String address1, String address2, String city, String zipcode, String county, String statecode, String state, 
    		String countrycode, String country, String emailAddress, String phoneNumber, String phoneType, 
    		Date loadDate, Date processedDate, Set<Record>records,  List<Encounters> encounters, List<Payer> payerList) {
       this.id=id;
       this.idRoot = idRoot;
       this.idExtension = idExtension;      
       this.givenName = givenName;
       this.lastName = lastName;
       this.dateOfBirth = dateOfBirth;
       this.dob = dob;
       this.gender = gender;
       this.race = race;
       this.reilgion = reilgion;
       this.ethnicity = ethnicity;      
       this.maritalStatus = maritalStatus;
       this.loadDate = loadDate;
       this.processedDate = processedDate;
       this.records=records;       
       this.encounters=encounters;
       this.payerList=payerList;
    }
    
   

    public long getId() {
        return this.id;
    }
    
    public void setId(long id) {
        this.id = id;
    }

    public String getIdRoot() {
        return this.idRoot;
    }
    
    public void setIdRoot(String idRoot) {
        this.idRoot = idRoot;
    }

    public String getIdExtension() {
        return this.idExtension;
    }
    
    public void setIdExtension(String idExtension) {
        this.idExtension = idExtension;
    }

    public String getGivenName() {
        return this.givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    // Returns the raw string form only; callers that need a Date must use getDob, which may hold a
    // different value.
    public String getDateOfBirth()
    {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth)
    {
        this.dateOfBirth = dateOfBirth;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    public CD getGender() {
        return gender;
    }

    public void setGender(CD gender) {
        this.gender = gender;
    }

    public CD getRace() {
        return race;
    }

    public void setRace(CD race) {
        this.race = race;
    }

    public CD getReilgion() {
        return reilgion;
    }

    public void setReilgion(CD reilgion) {
        this.reilgion = reilgion;
    }

    public CD getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(CD ethnicity) {
        this.ethnicity = ethnicity;
    }

    public CD getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(CD maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public Date getLoadDate() {
        return loadDate;
    }

    public void setLoadDate(Date loadDate) {
        this.loadDate = loadDate;
    }

    public Date getProcessedDate() {
        return processedDate;
    }

    public void setProcessedDate(Date processedDate) {
        this.processedDate = processedDate;
    }
    
    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    // Lazy creation: if records is null, for example after setRecords(null), the first call stores
    // a new empty HashSet and returns it. Later calls return that same set, so an add through the
    // returned set is kept on the patient.
    public Set<Record> getRecords() {
        if (records == null) {
            records = new HashSet<Record>(0);
        }
        return records;
    }

    // Keeps the caller's set itself; later changes the caller makes to that set are visible
    // through getRecords.
    public void setRecords(Set<Record> records) {
        this.records = records;
    }
    

	// Same lazy pattern as getRecords, with an ArrayList. After setEncounters(null),
	// getEncounters().add(e) followed by getEncounters().size() gives 1, because the list made on
	// the first call was stored.
	public List<Encounters> getEncounters() {
		if (encounters== null) {
			encounters= new ArrayList<Encounters>();
        }
		return encounters;
	}

	public void setEncounters(List<Encounters>encounters) {
		this.encounters=encounters;
	}
    
	// Lazy creation like getEncounters, so the result is never null.
	public List<Appointment> getAppointments() {
		if (appointments == null) {
			appointments = new ArrayList<Appointment>();
		      }
		return appointments;
	}
	
	public void setAppointments(List<Appointment>appointments) {
		this.appointments=appointments;
	}
	

	// Returns the field as is, so it is null after setProblems(null); callers that add to it must
	// handle that case, unlike with the lazily created lists.
	public List<Problems> getProblems() {
		return problems;
	}

	public void setProblems(List<Problems>problems) {
		this.problems=problems;
	}

	public List<Allergies>getAllergies() {
		return allergies;
	}

	public void setAllergies(List<Allergies>allergies) {
		this.allergies=allergies;
	}

	// No lazy creation; the four-argument constructor or setMedications can leave this null.
	public List<Medication>getMedications() {
		return medications;
	}

	public void setMedications(List<Medication>medications) {
		this.medications=medications;
	}
	
	public List<SocialHistory> getSocialHistoryList() {
		return socialHistoryList;
	}

	public void setSocialHistoryList(List<SocialHistory> socialHistoryList) {
		this.socialHistoryList = socialHistoryList;
	}
	
	public List<PocSubstanceAdministration> getPocSubstanceAdministration() {
		return pocSubstanceAdministration;
	}

	public void setPocSubstanceAdministration(List<PocSubstanceAdministration> pocSubstanceAdministration) {
		this.pocSubstanceAdministration = pocSubstanceAdministration;
	}
	
	// Lazy creation, so it is never null. It differs from the plain getters for the neighbouring
	// point-of-care lists, which can return null.
	public List<Procedure>getProcedures() {
		if (procedures == null) {
			procedures = new ArrayList<Procedure>();
		      }
		return procedures;
	}

	public void setProcedures(List<Procedure>procedures) {
		this.procedures=procedures;
	}

	public List<PocObservation> getPocObservationList() {
		return pocObservationList;
	}

	public void setPocObservationList(List<PocObservation> pocObservationList) {
		this.pocObservationList = pocObservationList;
	}
	
	public List<Immunization>getImmunizationsLst() {
		return immunizationsLst;
	}

	public void setImmunizationsLst(List<Immunization>immunizationsLst) {
		this.immunizationsLst=immunizationsLst;
	}

	public List<PocProcedure> getPocProcedureList() {
		return pocProcedureList;
	}

	public void setPocProcedureList(List<PocProcedure> pocProcedureList) {
		this.pocProcedureList = pocProcedureList;
	}

	public List<Vitalsigns>getVitalSignsList() {
		return vitalSignsList;
	}

	public void setVitalSignsList(List<Vitalsigns>vitalSignsList) {
		this.vitalSignsList=vitalSignsList;
	}
	
	// Returns the live set; adding to it changes this patient. It can be null only after
	// setAddresses(null).
	public Set<Address> getAddresses() {
		return this.addresses;
	}

	public void setAddresses(Set<Address> addresses) {
		this.addresses = addresses;
	}
	
	public Set<Telecom> getTelecoms() {
		return this.telecoms;
	}

	public void setTelecoms(Set<Telecom> telecoms) {
		this.telecoms = telecoms;
	}

	// Lazy creation with an initial capacity of 0; the created list is stored so later calls
	// return the same instance.
	public List<Results>getResultsLst() {
		if(resultsLst == null){
			resultsLst = new ArrayList<Results>(0);
		}
		return resultsLst;
	}

	public void setResultsLst(List<Results>resultsLst) {
		this.resultsLst = resultsLst;
	}
	
	// Creates the list on first read because the field has no initializer; after that it returns
	// the stored instance.
	public List<Author>getAuthorList() {
		if (authorList== null) {
			authorList= new ArrayList<Author>(0);
        }
		return authorList;
	}

	public void setAuthorList(List<Author>authorList) {
		this.authorList=authorList;
	}

	public Custodian getCustodian() {
		return custodian;
	}

	public void setCustodian(Custodian custodian) {
		this.custodian = custodian;
	}

	public LegalAuthenticator getLegalAuthenticator() {
		return legalAuthenticator;
	}

	public void setLegalAuthenticator(LegalAuthenticator legalAuthenticator) {
		this.legalAuthenticator = legalAuthenticator;
	}
	
	public List<PocEncounter> getPocEncounterList() {
		return pocEncounterList;
	}

	public void setPocEncounterList(List<PocEncounter> pocEncounterList) {
		this.pocEncounterList = pocEncounterList;
	}
	public List<PocAct> getPocActList() {
		return pocActList;
	}

	public void setPocActList(List<PocAct> pocActList) {
		this.pocActList = pocActList;
	}

	public List<PocSupply> getPocSupplyList() {
		return pocSupplyList;
	}

	public void setPocSupplyList(List<PocSupply> pocSupplyList) {
		this.pocSupplyList = pocSupplyList;
	}

	// Lazy creation, so service events can be appended without a prior null check.
	public List<ServiceEvent>getServiceEventList() {
		if (serviceEventList == null) {
			serviceEventList = new ArrayList<ServiceEvent>(0);
        }
		return serviceEventList;
	}

	public void setServiceEventList(List<ServiceEvent>serviceEventList) {
		this.serviceEventList=serviceEventList;
	}

	public EncompassingEncounter getEncompassingEncounter() {
		return encompassingEncounter;
	}

	public void setEncompassingEncounter(EncompassingEncounter encompassingEncounter) {
		this.encompassingEncounter = encompassingEncounter;
	}

	public List<FamilyHistory> getFamilyHistoryList() {
		return familyHistoryList;
	}

	public void setFamilyHistoryList(List<FamilyHistory> familyHistoryList) {
		this.familyHistoryList = familyHistoryList;
	}

	public FunctionalStatus getFunctionalStatus() {
		return functionalStatus;
	}

	public void setFunctionalStatus(FunctionalStatus functionalStatus) {
		this.functionalStatus = functionalStatus;
	}

	public MentalStatus getMentalStatus() {
		return mentalStatus;
	}

	public void setMentalStatus(MentalStatus mentalStatus) {
		this.mentalStatus = mentalStatus;
	}

	public List<MedicalEquipment> getMedicalEquipmentList() {
		return medicalEquipmentList;
	}

	public void setMedicalEquipmentList(List<MedicalEquipment> medicalEquipmentList) {
		this.medicalEquipmentList = medicalEquipmentList;
	}

	// Plain getter; null is possible after setPayerList(null) or when the full constructor
	// received a null payerList.
	public List<Payer> getPayerList() {
		return payerList;
	}

	public void setPayerList(List<Payer> payerList) {
		this.payerList = payerList;
	}

	public ProviderOrganization getProviderOrganization() {
		return providerOrganization;
	}

	public void setProviderOrganization(ProviderOrganization providerOrganization) {
		this.providerOrganization = providerOrganization;
	}

	public Event getEventType() {
		return eventType;
	}

	public void setEventType(Event eventType) {
		this.eventType = eventType;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	// Boolean property read through the is prefix; defaults to false.
	public boolean isMultipleBirth() {
		return multipleBirth;
	}

	public void setMultipleBirth(boolean multipleBirth) {
		this.multipleBirth = multipleBirth;
	}

	public int getBirthOrder() {
		return birthOrder;
	}

	public void setBirthOrder(int birthOrder) {
		this.birthOrder = birthOrder;
	}

	// May be non-null even while isDeceased returns false, since the two are set separately.
	public Date getDeceasedDate() {
		return deceasedDate;
	}

	public void setDeceasedDate(Date deceasedDate) {
		this.deceasedDate = deceasedDate;
	}

	// Initialized to false explicitly, which is also the Java default.
	public boolean isDeceased() {
		return deceased;
	}

	public void setDeceased(boolean deceased) {
		this.deceased = deceased;
	}

	public List<PatientContact> getPatientContacts() {
		return patientContacts;
	}

	public void setPatientContacts(List<PatientContact> patientContacts) {
		this.patientContacts = patientContacts;
	}
	

	public String getLivingWillCode() {
		return livingWillCode;
	}

	public void setLivingWillCode(String livingWillCode) {
		this.livingWillCode = livingWillCode;
	}

	public String getLivingWillCodeSystem() {
		return livingWillCodeSystem;
	}

	public void setLivingWillCodeSystem(String livingWillCodeSystem) {
		this.livingWillCodeSystem = livingWillCodeSystem;
	}

	public String getLivingWillCodeSystemName() {
		return livingWillCodeSystemName;
	}

	public void setLivingWillCodeSystemName(String livingWillCodeSystemName) {
		this.livingWillCodeSystemName = livingWillCodeSystemName;
	}

	public String getLivingWillDisplayName() {
		return livingWillDisplayName;
	}

	public void setLivingWillDisplayName(String livingWillDisplayName) {
		this.livingWillDisplayName = livingWillDisplayName;
	}

	public PatientGuarantor getPatientGuarantor() {
		return patientGuarantor;
	}

	public void setPatientGuarantor(PatientGuarantor patientGuarantor) {
		this.patientGuarantor = patientGuarantor;
	}

	public List<PatientCareProvider> getCareProviders() {
		return careProviders;
	}

	public void setCareProviders(List<PatientCareProvider> careProviders) {
		this.careProviders = careProviders;
	}

	public List<Insurance> getInsurance() {
		return insurance;
	}

	public void setInsurance(List<Insurance> insurance) {
		this.insurance = insurance;
	}
	
	// Returns 0 until set; no ordering or increment logic exists in this class.
	public int getVersionId() {
		return versionId;
	}

	public void setVersionId(int versionId) {
		this.versionId = versionId;
	}

	public Date getLatestRecordDate() {
		return latestRecordDate;
	}

	public void setLatestRecordDate(Date latestRecordDate) {
		this.latestRecordDate = latestRecordDate;
	}

	public Address getPlaceOfBirth() {
		return placeOfBirth;
	}

	public void setPlaceOfBirth(Address placeOfBirth) {
		this.placeOfBirth = placeOfBirth;
	}

	public List<LanguageCommunication> getLangCommunication() {
		return langCommunication;
	}

	public void setLangCommunication(List<LanguageCommunication> langCommunication) {
		this.langCommunication = langCommunication;
	}

	// Plain accessor pairs for the identifier extensions and roots follow; none trims, validates
	// or pairs values.
	public String getSsnExt() {
		return ssnExt;
	}

	public void setSsnExt(String ssnExt) {
		this.ssnExt = ssnExt;
	}

	public String getItinExt() {
		return itinExt;
	}

	public void setItinExt(String itinExt) {
		this.itinExt = itinExt;
	}

	public String getDlnExt() {
		return dlnExt;
	}

	public void setDlnExt(String dlnExt) {
		this.dlnExt = dlnExt;
	}

	public String getHicExt() {
		return hicExt;
	}

	public void setHicExt(String hicExt) {
		this.hicExt = hicExt;
	}

	public String getSsnRoot() {
		return ssnRoot;
	}

	public void setSsnRoot(String ssnRoot) {
		this.ssnRoot = ssnRoot;
	}

	public String getItinRoot() {
		return itinRoot;
	}

	public void setItinRoot(String itinRoot) {
		this.itinRoot = itinRoot;
	}

	public String getDlnRoot() {
		return dlnRoot;
	}

	public void setDlnRoot(String dlnRoot) {
		this.dlnRoot = dlnRoot;
	}

	public String getHicRoot() {
		return hicRoot;
	}

	public void setHicRoot(String hicRoot) {
		this.hicRoot = hicRoot;
	}

	// Lazy creation keeps this non-null even after setSecureMessagingList(null).
	public List<SecureMessaging> getSecureMessagingList() {
		if (secureMessagingList == null) {
			secureMessagingList = new ArrayList<SecureMessaging>(0);
        }
		return secureMessagingList;
	}

	public void setSecureMessagingList(List<SecureMessaging> secureMessagingList) {
		this.secureMessagingList = secureMessagingList;
	}

	// Lazy creation, same behaviour as getSecureMessagingList.
	public List<TransitionSummary> getTransitionSummaryList() {
		if (transitionSummaryList == null) {
			transitionSummaryList = new ArrayList<TransitionSummary>(0);
        }
		return transitionSummaryList;
	}

	public void setTransitionSummaryList(List<TransitionSummary> transitionSummaryList) {
		this.transitionSummaryList = transitionSummaryList;
	}

	// Lazy creation with an initial capacity of 0.
	public List<ElectronicPatientAccess> getElectronicPatientAccessList() {
		if (electronicPatientAccessList == null) {
			electronicPatientAccessList = new ArrayList<ElectronicPatientAccess>(0);
        }
		return electronicPatientAccessList;
	}

	public void setElectronicPatientAccessList(List<ElectronicPatientAccess> electronicPatientAccessList) {
		this.electronicPatientAccessList = electronicPatientAccessList;
	}

	// Lazy creation; its setter is declared further down, after the instructions accessors.
	public List<EducationResources> getEducationResourcesList() {
		if (educationResourcesList == null) {
			educationResourcesList = new ArrayList<EducationResources>(0);
        }
		return educationResourcesList;
	}
	// Plain getter without lazy creation, so it is null after setInstructionsList(null).
	public List<Instructions> getInstructionsList() {
		return instructionsList;
	}

	public void setInstructionsList(List<Instructions> instructionsList) {
		this.instructionsList = instructionsList;
	}

	public void setEducationResourcesList(List<EducationResources> educationResourcesList) {
		this.educationResourcesList = educationResourcesList;
	}

	public List<MedicationReconciliation> getMedicationReconciliationList() {
		if (medicationReconciliationList == null) {
			medicationReconciliationList = new ArrayList<MedicationReconciliation>(0);
        }
		return medicationReconciliationList;
	}

	public void setMedicationReconciliationList(List<MedicationReconciliation> medicationReconciliationList) {
		this.medicationReconciliationList = medicationReconciliationList;
	}

	// Lazy creation keeps the physical exam list non-null.
	public List<PhysicalExam> getPhysicalExamList() {
		if (physicalExamList == null) {
			physicalExamList = new ArrayList<PhysicalExam>(0);
        }
		return physicalExamList;
	}

	public void setPhysicalExamList(List<PhysicalExam> physicalExamList) {
		this.physicalExamList = physicalExamList;
	}

	

	// Lazy creation for guardians and, below, for supporting persons.
	public List<Guardian> getGuardianList() {
		if (guardianList == null) {
			guardianList = new ArrayList<Guardian>(0);
        }
		return guardianList;
	}

	public void setGuardianList(List<Guardian> guardianList) {
		this.guardianList = guardianList;
	}

	public List<Participant> getSupportingPersonList() {
		if (supportingPersonList == null) {
			supportingPersonList = new ArrayList<Participant>(0);
        }
		return supportingPersonList;
	}

	public void setSupportingPersonList(List<Participant> supportingPersonList) {
		this.supportingPersonList = supportingPersonList;
	}

	// Uses the get prefix for a boolean, which JavaBeans and Jackson accept, so the property is
	// still named deleteDeathDate.
	public boolean getDeleteDeathDate() {
		return deleteDeathDate;
	}

	public void setDeleteDeathDate(boolean deleteDeathDate) {
		this.deleteDeathDate = deleteDeathDate;
	}

	// Only reports the stored flag; nothing in this class reacts to it.
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	// Plain getter over an eagerly initialized list; null only after
	// setProcedureIntolerance(null).
	public List<ProcedureIntolerance> getProcedureIntolerance() {
		return procedureIntolerance;
	}

	public void setProcedureIntolerance(List<ProcedureIntolerance> procedureIntolerance) {
		this.procedureIntolerance = procedureIntolerance;
	}

	// Plain getter; the list is eager, so null only after setSdtcRaceList(null).
	public List<CD> getSdtcRaceList() {
		return sdtcRaceList;
	}

	public void setSdtcRaceList(List<CD> sdtcRaceList) {
		this.sdtcRaceList = sdtcRaceList;
	}

	public List<CD> getSdtcEthnicityList() {
		return sdtcEthnicityList;
	}

	public void setSdtcEthnicityList(List<CD> sdtcEthnicityList) {
		this.sdtcEthnicityList = sdtcEthnicityList;
	}

	// Lazy creation because nameList has no initializer.
	public List<Name> getNameList() {
		if(nameList == null) {
			nameList = new ArrayList<Name>(0);
		}
		return nameList;
	}

	public void setNameList(List<Name> nameList) {
		this.nameList = nameList;
	}

	public String getLastNameQualifier() {
		return lastNameQualifier;
	}

	public void setLastNameQualifier(String lastNameQualifier) {
		this.lastNameQualifier = lastNameQualifier;
	}

	public String getPrefixQualifier() {
		return prefixQualifier;
	}

	public void setPrefixQualifier(String prefixQualifier) {
		this.prefixQualifier = prefixQualifier;
	}

	public String getSuffixQualifier() {
		return suffixQualifier;
	}

	public void setSuffixQualifier(String suffixQualifier) {
		this.suffixQualifier = suffixQualifier;
	}	

	public AssignedEntity getDataEnterer() {
		return dataEnterer;
	}

	public void setDataEnterer(AssignedEntity dataEnterer) {
		this.dataEnterer = dataEnterer;
	}

	// Lazy creation; both the informant and the related-informant lists hold AssignedEntity values
	// but are independent lists.
	public List<AssignedEntity> getInformant() {
		if(informant == null) {
			informant = new ArrayList<AssignedEntity>(0);
		}
		return informant;
	}

	public void setInformant(List<AssignedEntity> informant) {
		this.informant = informant;
	}

	public List<AssignedEntity> getRelatedInformant() {
		if(relatedInformant == null) {
			relatedInformant = new ArrayList<AssignedEntity>(0);
		}
		return relatedInformant;
	}

	public void setRelatedInformant(List<AssignedEntity> relatedInformant) {
		this.relatedInformant = relatedInformant;
	}

	// Lazy creation since the field starts null.
	public List<InformationRecipient> getInformationRecipientList() {
		if(informationRecipientList == null) {
			informationRecipientList = new ArrayList<InformationRecipient>(0);
		}
		return informationRecipientList;
	}

	public void setInformationRecipientList(List<InformationRecipient> informationRecipientList) {
		this.informationRecipientList = informationRecipientList;
	}

	public Authenticator getAuthenticator() {
		return authenticator;
	}

	public void setAuthenticator(Authenticator authenticator) {
		this.authenticator = authenticator;
	}

	public CD getConfidentialityCode() {
		return confidentialityCode;
	}

	public void setConfidentialityCode(CD confidentialityCode) {
		this.confidentialityCode = confidentialityCode;
	}

	// Lazy creation since the field starts null.
	public List<ReasonForReferral> getReasonForReferral() {
		if(reasonForReferral == null) {
			reasonForReferral = new ArrayList<ReasonForReferral>(0);
		}
		return reasonForReferral;
	}

	public void setReasonForReferral(List<ReasonForReferral> reasonForReferral) {
		this.reasonForReferral = reasonForReferral;
	}

	public HealthConcerns getHealthConcerns() {
		return healthConcerns;
	}

	public void setHealthConcerns(HealthConcerns healthConcerns) {
		this.healthConcerns = healthConcerns;
	}

	public List<OutComeObservation> getOutcomesObservations() {
		return outcomesObservations;
	}

	public void setOutcomesObservations(List<OutComeObservation> outcomesObservations) {
		this.outcomesObservations = outcomesObservations;
	}

	public Goals getGoal() {
		return goal;
	}

	public void setGoal(Goals goal) {
		this.goal = goal;
	}

	public Assessment getAssessment() {
		return assessment;
	}

	public void setAssessment(Assessment assessment) {
		this.assessment = assessment;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public HealthStatus getHealthStatus() {
		return healthStatus;
	}

	public void setHealthStatus(HealthStatus healthStatus) {
		this.healthStatus = healthStatus;
	}

	// Jackson ignores this property through the class annotation, so this getter is used only by
	// direct Java callers.
	public List<ChiefComplaint> getChiefComplaint() {
		return chiefComplaint;
	}

	public void setChiefComplaint(List<ChiefComplaint> chiefComplaint) {
		this.chiefComplaint = chiefComplaint;
	}

	public ElectronicAccess getElectronicAccess() {
		return electronicAccess;
	}

	public void setElectronicAccess(ElectronicAccess electronicAccess) {
		this.electronicAccess = electronicAccess;
	}

	// Lazy creation of a HashSet, so duplicate detection and iteration order depend on the element
	// class.
	public Set<HealthInformationAccess> getHealthInformationAccess() {
		if(healthInformationAccess == null) {
			healthInformationAccess = new HashSet<HealthInformationAccess>(0);
		}
		return healthInformationAccess;
	}

	public void setHealthInformationAccess(Set<HealthInformationAccess> healthInformationAccess) {
		this.healthInformationAccess = healthInformationAccess;
	}

	public List<ReviewOfSystems> getReviewOfSystems() {
		return reviewOfSystems;
	}

	public void setReviewOfSystems(List<ReviewOfSystems> reviewOfSystems) {
		this.reviewOfSystems = reviewOfSystems;
	}

	public List<NotesEntity> getNotes() {
		return notes;
	}

	public void setNotes(List<NotesEntity> notes) {
		this.notes = notes;
	}

	
	// Lazy creation of a HashSet; an ID already present (by equals) is not added twice.
	public Set<ID> getMrnList() {
		if(mrnList == null) {
			mrnList = new HashSet<ID>(0);
		}
		return mrnList;
	}

	public void setMrnList(Set<ID> mrnList) {
		this.mrnList = mrnList;
	}

	// Lazy creation of a HashMap; a repeated key overwrites its earlier Boolean value.
	public Map<String, Boolean> getResourceIdMap() {
		if(resourceIdMap == null) {
			resourceIdMap = new HashMap<>(0);
		}
		return resourceIdMap;
	}

	public void setResourceIdMap(Map<String, Boolean> resourceIdMap) {
		this.resourceIdMap = resourceIdMap;
	}

	public List<CCDANursingNote> getCcdaNursingNotes() {
		return ccdaNursingNotes;
	}

	public void setCcdaNursingNotes(List<CCDANursingNote> ccdaNursingNotes) {
		this.ccdaNursingNotes = ccdaNursingNotes;
	}

	public List<CCDAEmergencyDepartmentNote> getCcdaEDNotes() {
		return ccdaEDNotes;
	}

	public void setCcdaEDNotes(List<CCDAEmergencyDepartmentNote> ccdaEDNotes) {
		this.ccdaEDNotes = ccdaEDNotes;
	}

	public List<CCDAMiscellaneousNote> getCcdaMiscNotes() {
		return ccdaMiscNotes;
	}

	public void setCcdaMiscNotes(List<CCDAMiscellaneousNote> ccdaMiscNotes) {
		this.ccdaMiscNotes = ccdaMiscNotes;
	}

	public List<CCDAHistoryAndPhysicalNote> getCcdaHPNotes() {
		return ccdaHPNotes;
	}

	public void setCcdaHPNotes(List<CCDAHistoryAndPhysicalNote> ccdaHPNotes) {
		this.ccdaHPNotes = ccdaHPNotes;
	}

	public List<CCDAHistoryOfPresentIllnessNote> getCcdaHistoryPresentIllnessNotes() {
		return ccdaHistoryPresentIllnessNotes;
	}

	public void setCcdaHistoryPresentIllnessNotes(List<CCDAHistoryOfPresentIllnessNote> ccdaHistoryPresentIllnessNotes) {
		this.ccdaHistoryPresentIllnessNotes = ccdaHistoryPresentIllnessNotes;
	}

	public List<HistoryOfPresentIllness> getHistoryOfPresentIllness() {
		return historyOfPresentIllness;
	}

	public void setHistoryOfPresentIllness(List<HistoryOfPresentIllness> historyOfPresentIllness) {
		this.historyOfPresentIllness = historyOfPresentIllness;
	}

	public List<PlanAndAssessment> getPlanAndAssessmentList() {
		return planAndAssessmentList;
	}

	public void setPlanAndAssessmentList(List<PlanAndAssessment> planAndAssessmentList) {
		this.planAndAssessmentList = planAndAssessmentList;
	}

	// Lazy creation; independent of getAssessment, which returns the single assessment field.
	public List<Assessment> getAssessmentList() {
		if(assessmentList == null) {
			assessmentList = new ArrayList<>(0);
		}
		return assessmentList;
	}

	public void setAssessmentList(List<Assessment> assessmentList) {
		this.assessmentList = assessmentList;
	}

	public OrganizationEntity getAttributedPractice() {
		return attributedPractice;
	}

	public void setAttributedPractice(OrganizationEntity attributedPractice) {
		this.attributedPractice = attributedPractice;
	}

	// Lazy creation of a HashSet; attributedPractice is not automatically added to this set.
	public Set<OrganizationEntity> getPracticeList() {
		if(practiceList == null) {
			practiceList= new HashSet<>(0);
		}
		return practiceList;
	}

	public void setPracticeList(Set<OrganizationEntity> practiceList) {
		this.practiceList = practiceList;
	}

	public AttributedProvider getAttributedProvider() {
		return attributedProvider;
	}

	public void setAttributedProvider(AttributedProvider attributedProvider) {
		this.attributedProvider = attributedProvider;
	}

	// Returns the stored snapshot only; it is not looked up from getTelecoms.
	public Telecom getLatestHPPhone() {
		return latestHPPhone;
	}

	public void setLatestHPPhone(Telecom latestHPPhone) {
		this.latestHPPhone = latestHPPhone;
	}

	public Telecom getLatestWPPhone() {
		return latestWPPhone;
	}

	public void setLatestWPPhone(Telecom latestWPPhone) {
		this.latestWPPhone = latestWPPhone;
	}

	public Telecom getLatestMCPhone() {
		return latestMCPhone;
	}

	public void setLatestMCPhone(Telecom latestMCPhone) {
		this.latestMCPhone = latestMCPhone;
	}

	public Telecom getLatestEmail() {
		return latestEmail;
	}

	public void setLatestEmail(Telecom latestEmail) {
		this.latestEmail = latestEmail;
	}

	// Returns the stored snapshot only; it is not looked up from getAddresses.
	public Address getLatestAddress() {
		return latestAddress;
	}

	public void setLatestAddress(Address latestAddress) {
		this.latestAddress = latestAddress;
	}

	// Reports the stored flag; this class never calculates anything from vital signs.
	public boolean isBmiCalculated() {
		return bmiCalculated;
	}

	public void setBmiCalculated(boolean bmiCalculated) {
		this.bmiCalculated = bmiCalculated;
	}

	// Lazy creation, so the list is non-null even after setAllergyReconciliationList(null).
	public List<AllergyReconciliation> getAllergyReconciliationList() {
		if(allergyReconciliationList == null) {
			allergyReconciliationList = new ArrayList<>(0);
		}
		return allergyReconciliationList;
	}
	public void setAllergyReconciliationList(List<AllergyReconciliation> allergyReconciliationList) {
		this.allergyReconciliationList = allergyReconciliationList;
	}

	// Lazy creation, same behaviour as the allergy reconciliation getter.
	public List<ProblemListReconciliation> getProblemReconciliationList() {
		if(problemReconciliationList == null) {
			problemReconciliationList = new ArrayList<>(0);
		}
		return problemReconciliationList;
	}

	public void setProblemReconciliationList(List<ProblemListReconciliation> problemReconciliationList) {
		this.problemReconciliationList = problemReconciliationList;
	}

	// Lazy creation since the field has no initializer.
	public List<CareTransition> getCareTransition() {
		if(careTransition == null) {
			careTransition = new ArrayList<>(0);
		}
		return careTransition;
	}
	public void setCareTransition(List<CareTransition> careTransition) {
		this.careTransition = careTransition;
	}

	// Creates an empty LinkedHashMap on first read, so outer keys keep insertion order. Inner maps
	// are not created here; a caller must put one under a key before adding documents to it.
	public Map<String,Map<String, Document>> getDocumentMap() {
		if(documentMap == null) {
			documentMap = new LinkedHashMap<String,Map<String, Document>>(0);
		}
		return documentMap;
	}

	// Replaces the whole nested map by reference; passing null makes the next getDocumentMap call
	// start a fresh empty LinkedHashMap.
	public void setDocumentMap(Map<String,Map<String, Document>> documentMap) {
		this.documentMap = documentMap;
	}

	// Plain getter; null until setShellPatientAddInfo is called.
	public ShellPatientAddInfo getShellPatientAddInfo() {
		return shellPatientAddInfo;
	}

	public void setShellPatientAddInfo(ShellPatientAddInfo shellPatientAddInfo) {
		this.shellPatientAddInfo = shellPatientAddInfo;
	}
	
}
