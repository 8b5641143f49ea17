/*
 * Writes a parsed Patient into the CM store one section at a time. Each public save method takes
 * the patient key and that section's entities and passes them to one injected DAO. Before most
 * clinical sections are saved, a private reconciliation pass filters the caller's list in place.
 * It drops entries whose custom root and extension mark them as CM-originated and gives each
 * survivor an action: copied from the caller's ResourceAction list, forced to UPDATE for an id
 * already in a shared Set<Long>, or INSERT on a first-time run. That set is owned by the caller
 * and grows across calls, so the order in which sections are saved decides which entries turn into
 * updates. Several methods catch failures and append a text trace to the caller's errorList
 * instead of throwing; others let DAO exceptions propagate.
 */
package com.altedor.ptf.common.ts.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.altedor.ptf.common.CMMessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.dao.AllergiesDAO;
import com.altedor.ptf.common.ts.dao.AppointmentsDAO;
import com.altedor.ptf.common.ts.dao.AssessmentDAO;
import com.altedor.ptf.common.ts.dao.CMDAO;
import com.altedor.ptf.common.ts.dao.EncounterPerformerDAO;
import com.altedor.ptf.common.ts.dao.EncountersDAO;
import com.altedor.ptf.common.ts.dao.FamilyHistoryDAO;
import com.altedor.ptf.common.ts.dao.FunctionalStatusDAO;
import com.altedor.ptf.common.ts.dao.GoalsDAO;
import com.altedor.ptf.common.ts.dao.GuardianDAO;
import com.altedor.ptf.common.ts.dao.ImmunizationDAO;
import com.altedor.ptf.common.ts.dao.InstructionsDAO;
import com.altedor.ptf.common.ts.dao.MedicalEquipmentDAO;
import com.altedor.ptf.common.ts.dao.MedicationDAO;
import com.altedor.ptf.common.ts.dao.MentalStatusDAO;
import com.altedor.ptf.common.ts.dao.NoteEntityDAO;
import com.altedor.ptf.common.ts.dao.ParticipantDAO;
import com.altedor.ptf.common.ts.dao.PayerDAO;
import com.altedor.ptf.common.ts.dao.PlanAndAssessmentDAO;
import com.altedor.ptf.common.ts.dao.PocEncounterDAO;
import com.altedor.ptf.common.ts.dao.ProblemsDAO;
import com.altedor.ptf.common.ts.dao.ProcedureDAO;
import com.altedor.ptf.common.ts.dao.ResultsDAO;
import com.altedor.ptf.common.ts.dao.SIUEventLoggingDAO;
import com.altedor.ptf.common.ts.dao.ServiceEventPerformerDAO;
import com.altedor.ptf.common.ts.dao.SocialHistoryDAO;
import com.altedor.ptf.common.ts.dao.VitalsignsDAO;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.Assessment;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.DischargeTo;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatusOrganizer;
import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.GenericNotesEntity;
import com.altedor.ptf.common.ts.entity.GoalsObservation;
import com.altedor.ptf.common.ts.entity.Guardian;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MentalStatus;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.NotesEntity;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Participant;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PatientFacilities;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PlanAndAssessment;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFPatientUtil;
import com.altedor.ptf.common.util.PTFUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.mutable.MutableBoolean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;

/**
 * The Class CMService.
 */
@Lazy
@Service("cmService")
public class CMService {

	/** The Constant logger. */
	private static final Logger logger = LoggerFactory.getLogger(CMService.class);

	/** The cm dao. */
	@Autowired
	private CMDAO cmDAO;

	/** The problems dao. */
	@Autowired
	private ProblemsDAO problemsDAO = null;

	/**
	 * Spring field injection replaces these null initializers after construction. An instance
	 * built with new, as in main, keeps every DAO field null, so its save methods cannot reach
	 * storage.
	 */
	@Autowired
	private NoteEntityDAO noteEntityDAO = null;

	/** The encounters dao. */
	@Autowired
	private EncountersDAO encountersDAO = null;

	/** The immunization dao. */
	@Autowired
	private ImmunizationDAO immunizationDAO = null;

	/** The vitalsigns dao. */
	@Autowired
	private VitalsignsDAO vitalsignsDAO = null;

	/** The social history dao. */
	@Autowired
	private SocialHistoryDAO socialHistoryDAO = null;

	/** The appointments dao. */
	@Autowired
	private AppointmentsDAO appointmentsDAO;

	/** The family history dao. */
	@Autowired
	private FamilyHistoryDAO familyHistoryDAO = null;

	/** The participant dao. */
	@Autowired
	private ParticipantDAO participantDAO = null;

	/** The allergies dao. */
	@Autowired
	private AllergiesDAO allergiesDAO = null;

	/** The procedure dao. */
	@Autowired
	private ProcedureDAO procedureDAO = null;

	/** The guardian dao. */
	@Autowired
	private GuardianDAO guardianDAO = null;

	/** The functional status dao. */
	@Autowired
	private FunctionalStatusDAO functionalStatusDAO = null;

	/** The mental status dao. */
	@Autowired
	private MentalStatusDAO mentalStatusDAO = null;

	/** The encounter performer dao. */
	@Autowired
	private EncounterPerformerDAO encounterPerformerDAO = null;

	@Autowired
	private ServiceEventPerformerDAO serviceEventPerformerDAO;

	/** The medical equipment dao. */
	@Autowired
	private MedicalEquipmentDAO medicalEquipmentDAO = null;

	/** The results dao. */
	@Autowired
	private ResultsDAO resultsDAO = null;

	@Autowired
	private AssessmentDAO assessmentDAO = null;

	@Autowired
	private MedicationDAO medicationDAO = null;

	@Autowired
	private GoalsDAO goalsDAO = null;

	@Autowired
	private PocEncounterDAO pocEncounterDAO = null;

	@Autowired
	private InstructionsDAO instructionsDAO = null;

	@Autowired
	private PayerDAO payerDAO = null;

	@Autowired
	private PlanAndAssessmentDAO planAndAssessmentDAO = null;

	/** The SIU event dao. */
	@Autowired
	private SIUEventLoggingDAO sIUEventLoggingDAO;

	/**
	 * Used in savePatientDemographics, only when HL7 v2 mapping is requested, to turn a raw
	 * telecom use value into the use code that the HP, WP and MC checks compare against.
	 */
	@Autowired
	private SeedDataService seedDataService;

	/**
	 * The HICN passed to the DAO is built from the patient's HIC root and extension. Root "R" and
	 * extension "E" give "R.E", root alone gives "R", extension alone gives "E", and neither gives
	 * an empty string rather than null. The MutableBoolean is passed through to the DAO unchanged,
	 * and the key the DAO returns is returned as is.
	 */
	public int getPatientKeyByPatientDemoFromCM(Patient patient, MutableBoolean isNewPatient) throws Exception {
		String patientHICN = null;
		patientHICN = StringUtils.isNotBlank(patient.getHicRoot()) ? patient.getHicRoot() : "";
		if (StringUtils.isNotBlank(patientHICN)) {
			if (StringUtils.isNotBlank(patient.getHicExt())) {
				patientHICN = patientHICN + "." + patient.getHicExt();
			}
		} else if (StringUtils.isNotBlank(patient.getHicExt())) {
			patientHICN = patient.getHicExt();
		}
		return cmDAO.getPatientKeyByPatientDemoFromCM(patient, patientHICN, isNewPatient);
	}

	public void savePatientDemographics(int patientKey, Patient patient, List<String> errorList,
			boolean isHL7V2MappingReq) {
		// Every contact, address, birth and attribution value is first reduced to a plain string
		// or date, and then one DAO call writes them all. Any exception from that work, including
		// a null dereference on a half-filled Patient, is caught at the bottom of the method
		// instead of reaching the caller.
		try {
			String address = "";
			String city = null;
			String zip = null;
			String stateCode = null;
			String countryCode = null;
			String phoneHome = null;
			String phoneWork = null;
			String phoneMobile = null;
			String preferredPhone = null;
			String birthCity = null;
			String birthStateCode = null;
			String birthCountryCode = null;
			String ssn = null;
			String birthName = null;
			String patientRoot = null;
			String email = null;
			Date documentDate = null;
			String attributedProviderID = null;
			String attributedProviderName = null;
			String attributedProviderType = null;
			String attributedProviderStatus = null;

			// attributed provider data
			if (patient.getAttributedProvider() != null) {
				attributedProviderID = patient.getAttributedProvider().getId();
				attributedProviderName = patient.getAttributedProvider().getName();
				attributedProviderType = patient.getAttributedProvider().getGroup();
				attributedProviderStatus = patient.getAttributedProvider().getStatus();

			}

			// Address Data
			Address patAddress = null;
			// The latest address wins. Otherwise the first address the collection's iterator
			// yields is used, and with neither present every address field stays null.
			if (patient.getLatestAddress() != null) {
				patAddress = patient.getLatestAddress();
			} else if (CollectionUtils.isNotEmpty(patient.getAddresses())) {
				patAddress = patient.getAddresses().iterator().next();
			}

			if (patAddress != null) {
				// Non-blank street lines are joined with single spaces and then trimmed. For
				// example, ["12 Main", "", "Apt 3"] becomes "12 Main Apt 3".
				if (CollectionUtils.isNotEmpty(patAddress.getStreet())) {
					for (String street : patAddress.getStreet()) {
						if (StringUtils.isNotBlank(street)) {
							address = address + street + " ";
						}
					}
				} else {
					// An address with no street lines stores null rather than an empty string. The
					// trim on the next line keeps that null.
					address = null;
				}
				address = (address != null) ? address.trim() : null;
				city = patAddress.getCity();
				zip = patAddress.getPostalCode();
				stateCode = patAddress.getState();
				countryCode = patAddress.getCountry();
			}

			if (patient.getLatestHPPhone() != null) {
				phoneHome = patient.getLatestHPPhone().getPhone();
			}

			if (patient.getLatestWPPhone() != null) {
				phoneWork = patient.getLatestWPPhone().getPhone();
			}

			if (patient.getLatestMCPhone() != null) {
				phoneMobile = patient.getLatestMCPhone().getPhone();
			}

			// Splitting on "mailto:" removes the URI prefix: "mailto:X" splits into ["", "X"], so
			// index 1 gives "X". A value without the prefix splits into one part, and the
			// replaceAll branch keeps it unchanged.
			if (patient.getLatestEmail() != null) {
				if (patient.getLatestEmail().getPhone().split("mailto:").length > 1) {
					email = patient.getLatestEmail().getPhone().split("mailto:")[1];
				} else {
					email = patient.getLatestEmail().getPhone().replaceAll("mailto:", "");
				}
			}

			// Telecom entries only fill values that are still blank. The latest-phone and
			// latest-email values set above therefore take precedence, and after them the first
			// telecom of each use in iteration order wins.
			if (CollectionUtils.isNotEmpty(patient.getTelecoms())) {
				for (Telecom telecom : patient.getTelecoms()) {
					if (StringUtils.isNotBlank(telecom.getUse())) {
						String useCode = null;
						// With HL7 v2 mapping, the raw use value is translated through seed data
						// before the HP, WP and MC comparisons. Without mapping, the raw use value
						// is compared directly.
						if (isHL7V2MappingReq) {
							useCode = this.seedDataService.getCcdaCodeForTelecomUse(telecom.getUse());
						} else {
							useCode = telecom.getUse();
						}
						// A use value that maps to nothing is treated as a home phone. An unmapped
						// telecom therefore fills phoneHome if that is still blank.
						if (StringUtils.isBlank(useCode)) {
							useCode = "HP";
						}

						if (useCode.equalsIgnoreCase("HP") && StringUtils.isBlank(phoneHome)) {
							phoneHome = telecom.getPhone();
						}
						if (useCode.equalsIgnoreCase("WP") && StringUtils.isBlank(phoneWork)) {
							phoneWork = telecom.getPhone();
						}
						if (useCode.equalsIgnoreCase("MC") && StringUtils.isBlank(phoneMobile)) {
							phoneMobile = telecom.getPhone();
						}
						// The mailto test reads the raw use value, not the mapped code, so it is
						// unaffected by HL7 v2 mapping or the HP default above.
						if (telecom.getUse().equalsIgnoreCase("mailto") && StringUtils.isBlank(email)) {
							if (StringUtils.isNotBlank(telecom.getPhone())
									&& telecom.getPhone().split("mailto:").length > 1) {
								email = telecom.getPhone().split("mailto:")[1];
							} else {
								email = telecom.getPhone().replaceAll("mailto:", "");
							}
						}
					} else if (StringUtils.isNotBlank(telecom.getPhone()) && telecom.getPhone().contains("mailto")
							&& StringUtils.isBlank(email)) {

						// This branch is reached only for a telecom with a blank use whose value
						// contains "mailto". Prefix stripping works the same way as for the latest
						// email above.
						if (telecom.getPhone().split("mailto:").length > 1) {
							email = telecom.getPhone().split("mailto:")[1];
						} else {
							email = telecom.getPhone().replaceAll("mailto:", "");
						}
					} else if (StringUtils.isBlank(telecom.getUse()) && StringUtils.isBlank(phoneHome)) {
						// A telecom with a blank use and no mailto marker becomes the home phone,
						// but only when no home phone has been found yet.
						phoneHome = telecom.getPhone();
					}
				}
			}

			if (patient.getPlaceOfBirth() != null) {
				birthCity = patient.getPlaceOfBirth().getCity();
				birthStateCode = patient.getPlaceOfBirth().getState();
				birthCountryCode = patient.getPlaceOfBirth().getCountry();
			}

			// Every given-name element qualified "BR" in every name is visited, and each one
			// overwrites the previous value. The last such element in iteration order becomes the
			// birth name.
			if (CollectionUtils.isNotEmpty(patient.getNameList())) {
				for (Name name : patient.getNameList()) {
					if (CollectionUtils.isNotEmpty(name.getGivenArray())) {
						for (NameElement givenName : name.getGivenArray()) {
							if (StringUtils.isNotBlank(givenName.getQualifier())
									&& givenName.getQualifier().equalsIgnoreCase("BR")) {
								birthName = givenName.getValue();
							}
						}
					}
				}
			}

			ssn = patient.getSsnExt();
			patientRoot = patient.getIdRoot();

			// The document date comes from whichever record the records collection's iterator
			// yields first. It stays null when the patient has no records.
			if (CollectionUtils.isNotEmpty(patient.getRecords())) {
				documentDate = patient.getRecords().iterator().next().getRecordDate();
			}

			cmDAO.savePatientDemographics(patientKey, address, city, zip, stateCode, countryCode, phoneHome, phoneWork,
					phoneMobile, preferredPhone, birthCity, birthStateCode, birthCountryCode, ssn, birthName,
					patientRoot, email, patient, documentDate, attributedProviderID, attributedProviderName,
					attributedProviderType, attributedProviderStatus);
		} catch (Exception e) {
			// The method does not rethrow, so a failure here leaves demographics unsaved while the
			// caller continues. The caller has to inspect errorList to notice it.
			logger.error("savePatientDemographics --> ", PTFUtils.getStackTrace(e));
			errorList.add("savePatientDemographics --> " + PTFUtils.getStackTrace(e));
		}

	}

	/**
	 * Pure delegation with no try/catch. Any exception from the DAO reaches the caller, unlike
	 * savePatMRNList below, which traps it into errorList.
	 */
	public void savePatLanguages(int patientKey, List<LanguageCommunication> languages, List<String> errorList) {
		cmDAO.savePatLanguages(patientKey, languages, errorList);
	}

	public int cmPatientExists(String patientId) {
		return this.cmDAO.cMPatientExists(patientId);
	}

	public Set<Long> getCMResourceIds(int patientkey) {
		return this.cmDAO.getCMResourceIds(patientkey);
	}

	public void savePatSDTCRace(int patientKey, List<CD> raceList, List<String> errorList) {
		cmDAO.savePatSDTCRace(patientKey, raceList, errorList);
	}

	public void savePatSDTCEthnicity(int patientKey, List<CD> enthnicityList, List<String> errorList) {
		cmDAO.savePatSDTCEthnicity(patientKey, enthnicityList, errorList);
	}

	public void savePatMRNList(int patientKey, Set<ID> mrnList, List<String> errorList) {
		try {
			cmDAO.savePatMRNList(patientKey, mrnList, errorList);
		} catch (Exception e) {
			logger.error("savePatMRNList --> ", PTFUtils.getStackTrace(e));
			errorList.add("savePatMRNList --> " + PTFUtils.getStackTrace(e));
		}
	}

	/**
	 * Problems are reconciled first. That pass also collects the encounter ids of matched
	 * problems. Rows for those encounter ids are then deleted for this patient, and the remaining
	 * problems are sorted and saved. If reconciliation empties the list, neither the delete nor
	 * the save runs.
	 */
	public void saveProblems(int patientKey, String mrn, String documentId, List<Problems> problems,
			List<ResourceAction> cmSectionList, Set<Long> firstUpsertedResourceIds, List<String> errorList,
			boolean applyingFirstTimeResourceIds) {
		Set<String> encounterIdsToBeDel = new HashSet(0);
		extractUpdatedProblemList(problems, cmSectionList, firstUpsertedResourceIds, encounterIdsToBeDel,
				applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(problems)) {
			// Encounter ids are only gathered in the non-first-time branch of the extraction, so a
			// first-time run passes an empty set here.
			problemsDAO.deleteByEncounterId(encounterIdsToBeDel, patientKey);
			// The list is sorted in place with Problems.actionComparator, so the DAO receives
			// problems in that comparator's order by action.
			Collections.sort(problems, Problems.actionComparator);
			problemsDAO.saveProblemsInCM(patientKey, mrn, documentId, problems, errorList);
		}
	}

	private void createProblemListToBeDel(List<Problems> problemListToBeDel, Set<Long> resourceIdsToBeDel) {
		if (CollectionUtils.isNotEmpty(resourceIdsToBeDel)) {
			for (Long resourceId : resourceIdsToBeDel) {
				Problems problem = new Problems();
				problem.setResourceId(resourceId.longValue());
				problem.setAction(CMAction.DELETE.getValue());
				problemListToBeDel.add(problem);
			}
		}
	}

	/**
	 * This follows the same reconciliation rules as extractUpdatedGenericList. In addition, it
	 * records the encounter id of every problem that matched a ResourceAction, which saveProblems
	 * later uses for deletion.
	 */
	private void extractUpdatedProblemList(List<Problems> genericEntityList, List<ResourceAction> cmSectionList,
			Set<Long> resourceIds, Set<String> encounterIdsToBeDel, boolean applyingFirstTimeResourceIds) {
		Iterator<? extends GenericEntity> genericIterator = genericEntityList.iterator();
		while (true) {
			if (genericIterator.hasNext()) {
				GenericEntity genericEntity = (GenericEntity) genericIterator.next();
				// By De Morgan, this condition holds unless both the root and the extension match
				// the CM marker. So only entries carrying both markers fall through to the removal
				// at the bottom of the loop.
				if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(genericEntity.getCustomRoot())
						|| !Product.CM.name().equalsIgnoreCase(genericEntity.getCustomExtension())) {
					if (!applyingFirstTimeResourceIds) {
						boolean isMatched = false;
						for (ResourceAction cmSection : cmSectionList) {
							if (cmSection.getResourceId() != genericEntity.getResourceId()) {
								continue;
							}
							genericEntity.setAction(cmSection.getAction());
							// Set.add returns false when the id is already present, which
							// overrides the copied action with UPDATE. For example, with a
							// ResourceAction {id 5, INSERT}: if the set already holds 5, the
							// entity becomes UPDATE; if the set is empty, it stays INSERT and 5 is
							// added, so a later entity with id 5 in another section becomes
							// UPDATE.
							if (!resourceIds.add(Long.valueOf(genericEntity.getResourceId()))) {
								genericEntity.setAction(CMAction.UPDATE.getValue());
							}
							if (StringUtils.isNotBlank(((Problems) genericEntity).getEncounterId()))
								encounterIdsToBeDel.add(((Problems) genericEntity).getEncounterId());
							isMatched = true;
							break;
						}
						// An entity with no ResourceAction for its resource id is removed from the
						// caller's list, so it is neither saved nor counted as upserted.
						if (!isMatched) {
							genericIterator.remove();
						}
						continue;
					}
					// On a first-time run the ResourceAction list is ignored. Every non-CM entity
					// becomes an INSERT and its id is recorded in the shared set.
					genericEntity.setAction(CMAction.INSERT.getValue());
					resourceIds.add(Long.valueOf(genericEntity.getResourceId()));
					continue;
				}
				genericIterator.remove();
				continue;
			}
			break;
		}
	}

	/**
	 * Reconciling encounters also appends DischargeTo entries to the caller's dischargeTo list,
	 * looking up PAC enterprise ids as needed. This happens before, and whether or not, the
	 * remaining encounters are saved.
	 */
	public void saveEncounters(int patientKey, String mrn, String documentId, List<Encounters> encounters,
			List<ResourceAction> cmSectionList, List<DischargeTo> dischargeTo, CMMessageBean cmBean,
			String enterpriseId, List<String> errorList, Set<Long> firstUpsertedResourceIds,
			boolean applyingFirstTimeResourceIds) {
		this.extractUpdatedEncounterList(encounters, cmSectionList, dischargeTo, cmBean, enterpriseId, patientKey,
				firstUpsertedResourceIds, applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(encounters))
			this.encountersDAO.saveEncountersInCM(patientKey, mrn, documentId, encounters, errorList);
	}

	/**
	 * Saves encounters without any reconciliation, so each keeps whatever action it already
	 * carries and CM-originated entries are not filtered out.
	 */
	public void saveEncountersFromUtility(int patientKey, String mrn, String documentId, List<Encounters> encounters,
			List<String> errorList) {
		if (CollectionUtils.isNotEmpty(encounters))
			this.encountersDAO.saveEncountersInCM(patientKey, mrn, documentId, encounters, errorList);
	}

	/**
	 * This shows the common section pattern, which several other save methods repeat with their
	 * own DAO. The list is filtered and tagged in place first, and the DAO is called only when
	 * something survives.
	 */
	public void saveImmunizationsInCM(int patientKey, String mrn, String documentId, List<Immunization> immunizations,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> syncedResourceIds,
			boolean applyingFirstTimeResourceIds) {
		extractUpdatedGenericList(immunizations, cmSectionList, syncedResourceIds, applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(immunizations))
			this.immunizationDAO.saveImmunizationsInCM(patientKey, mrn, documentId, immunizations, errorList);
	}

	public void saveVitalSignsInCM(int patientKey, String mrn, String documentId, List<Vitalsigns> vitals,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> syncedResourceIds,
			boolean applyingFirstTimeResourceIds) {
		extractUpdatedGenericList(vitals, cmSectionList, syncedResourceIds, applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(vitals))
			this.vitalsignsDAO.saveVitalSignsInCM(patientKey, mrn, documentId, vitals, errorList);
	}

	public void saveSocialHistoryInCM(int patientKey, String mrn, String documentId,
			List<SocialHistory> socialHistoryList, List<ResourceAction> cmSectionList,
			Set<Long> firstUpsertedResourceIds, List<String> errorList, boolean applyingFirstTimeResourceIds) {
		extractUpdatedGenericList(socialHistoryList, cmSectionList, firstUpsertedResourceIds,
				applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(socialHistoryList))
			this.socialHistoryDAO.saveSocialHistoryInCM(patientKey, mrn, documentId, socialHistoryList, errorList);
	}

	/**
	 * Both the appointment save and the SIU event log run only when appointments remain after
	 * reconciliation. The log receives the demographic strings and event passed in, together with
	 * the already-filtered appointment list.
	 */
	public void saveAppointmentsInCM(int patientKey, String enterpriseID, String practiceID,
			List<Appointment> appointments, List<ResourceAction> cmSectionList, Set<Long> firstUpsertedResourceIds,
			String mrn, String firstName, String lastName, String middleName, String dateOfBirth, String gender,
			String event, List<String> errorList, boolean applyingFirstTimeResourceIds) {
		extractUpdatedAppointments(appointments, cmSectionList, firstUpsertedResourceIds,
				applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(appointments)) {
			this.appointmentsDAO.saveAppointmentsInCM(enterpriseID, practiceID, patientKey, appointments, errorList);
			this.sIUEventLoggingDAO.insertSIUEventLogs(mrn, enterpriseID, practiceID, firstName, lastName, middleName,
					dateOfBirth, gender, event, appointments, errorList);
		}
	}

	public void savePatSupportingPersons(int patientKey, String documentId, List<Participant> supportingPersons,
			List<String> errorList, boolean isHL7MappingRequired) {
		participantDAO.savePatSupportingPersons(patientKey, documentId, supportingPersons, errorList,
				isHL7MappingRequired);
	}

	/**
	 * The list first goes through PTFPatientUtil.deleteCMFamilyHistory. Each entry with
	 * observations is then saved on its own, and a failure on one entry is logged and recorded
	 * without stopping the rest. This section is not reconciled against ResourceActions.
	 */
	public void saveFamilyHistoryInCM(int patientKey, String mrn, String documentId,
			List<FamilyHistory> familyHistoryList, List<String> errorList) {
		PTFPatientUtil.deleteCMFamilyHistory(familyHistoryList);
		for (FamilyHistory familyHistory : familyHistoryList) {
			if (CollectionUtils.isNotEmpty(familyHistory.getFamilyHistoryObservations()))
				try {
					this.familyHistoryDAO.saveFamilyHistoryInCM(patientKey, mrn, documentId, familyHistory, errorList);
				} catch (Exception e) {
					logger.error("saveFamilyHistoryInCM --> ", PTFUtils.getStackTrace(e));
					errorList.add("saveFamilyHistoryInCM --> " + PTFUtils.getStackTrace(e));
				}
		}
	}

	public void saveAllergiesInCM(int patientKey, String mrn, String documentId, List<Allergies> allerbgies,
			List<ResourceAction> cmSectionList, Set<Long> firstUpsertedResourceIds, List<String> errorList,
			boolean applyingFirstTimeResourceIds) {
		extractUpdatedGenericList(allerbgies, cmSectionList, firstUpsertedResourceIds, applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(allerbgies))
			this.allergiesDAO.saveAllergiesInCM(patientKey, mrn, documentId, allerbgies, errorList);
	}

	public void saveProceduresInCM(int patientKey, String mrn, String documentId, List<Procedure> procedures,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> syncedResourceIds,
			boolean applyingFirstTimeResourceIds) {
		extractUpdatedGenericList(procedures, cmSectionList, syncedResourceIds, applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(procedures))
			this.procedureDAO.saveProceduresInCM(patientKey, mrn, documentId, procedures, errorList);
	}

	public void saveGuardiansInCM(int patientKey, String documentId, List<Guardian> guardians, List<String> errorList,
			boolean isHL7V2MappingReq) {
		this.guardianDAO.savePatGuardians(patientKey, documentId, guardians, errorList, isHL7V2MappingReq);
	}

	/**
	 * Cognitive, functional and problem observations are pooled into one list. Each source list is
	 * first passed to PTFPatientUtil.deleteCMSections and then checked for emptiness again,
	 * because that call receives the same list object.
	 */
	public void saveFuncStatusObservationsInCM(int patientKey, String mrn, String documentId,
			FunctionalStatus functionalStatus, List<String> errorList) {
		List<FunctionalStatusObservation> funcObsList = new ArrayList();
		if (functionalStatus != null) {
			if (CollectionUtils.isNotEmpty(functionalStatus.getCognitiveStatusObservations())) {
				PTFPatientUtil.deleteCMSections(functionalStatus.getCognitiveStatusObservations());
				if (CollectionUtils.isNotEmpty(functionalStatus.getCognitiveStatusObservations()))
					funcObsList.addAll(functionalStatus.getCognitiveStatusObservations());
			}
			if (CollectionUtils.isNotEmpty(functionalStatus.getFunctionalStatusObservations())) {
				PTFPatientUtil.deleteCMSections(functionalStatus.getFunctionalStatusObservations());
				if (CollectionUtils.isNotEmpty(functionalStatus.getFunctionalStatusObservations()))
					funcObsList.addAll(functionalStatus.getFunctionalStatusObservations());
			}
			if (CollectionUtils.isNotEmpty(functionalStatus.getFunctionalStatusProbObservations())) {
				PTFPatientUtil.deleteCMSections(functionalStatus.getFunctionalStatusProbObservations());
				if (CollectionUtils.isNotEmpty(functionalStatus.getFunctionalStatusProbObservations()))
					funcObsList.addAll(functionalStatus.getFunctionalStatusProbObservations());
			}
		}
		// Organizers are used only as a fallback. Their nested observations are collected only
		// when none of the three direct observation lists contributed anything.
		if (CollectionUtils.isEmpty(funcObsList))
			if (functionalStatus != null
					&& CollectionUtils.isNotEmpty(functionalStatus.getFunctionalStatusOrganizers())) {
				PTFPatientUtil.deleteCMSections(functionalStatus.getFunctionalStatusOrganizers());
				for (FunctionalStatusOrganizer organizer : functionalStatus.getFunctionalStatusOrganizers()) {
					if (CollectionUtils.isNotEmpty(organizer.getFunctionalStatusObservations()))
						funcObsList.addAll(organizer.getFunctionalStatusObservations());
				}
			}
		if (CollectionUtils.isNotEmpty(funcObsList))
			this.functionalStatusDAO.saveFunctionalStatusObservationsInCM(patientKey, mrn, documentId, funcObsList,
					errorList);
	}

	/**
	 * mentalStatus is dereferenced without a null check, so callers must pass a non-null instance.
	 * Its observation list is filtered in place and then read again for the save.
	 */
	public void saveMentalStatusObservationsInCM(int patientKey, String mrn, String documentId,
			MentalStatus mentalStatus, List<ResourceAction> cmSectionList, List<String> errorList,
			Set<Long> firstUpsertedResourceIds, boolean applyingFirstTimeResourceIds) {
		extractUpdatedGenericList(mentalStatus.getMentalStatusObservations(), cmSectionList,
				firstUpsertedResourceIds, applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(mentalStatus.getMentalStatusObservations()))
			this.mentalStatusDAO.saveMentalStatusObservationsInCM(patientKey, mrn, documentId,
					mentalStatus.getMentalStatusObservations(), errorList);
	}

	public void saveEncounterPerformers(int patientKey, String mrn, String documentId, String enterpriseId,
			String practiceId, Set<EncounterPerformer> performers, boolean isPOC, List<String> errorList) {
		try {
			// Wraps the DAO call so any failure becomes an errorList entry instead of an
			// exception.
			encounterPerformerDAO.saveEncounterPerformersInCM(patientKey, mrn, documentId, enterpriseId, practiceId,
					performers, isPOC, errorList);
		} catch (Exception e) {
			logger.error("saveEncounterPerformers --> ", PTFUtils.getStackTrace(e));
			errorList.add("saveEncounterPerformers --> " + PTFUtils.getStackTrace(e));
		}
	}

	public void saveEncPerformers(int patientKey, String mrn, String documentId, String enterpriseId,
			String practiceId, List<Encounters> encounters, List<String> errorList) {
		try {
			encounterPerformerDAO.saveEncPerformersInCM(patientKey, mrn, documentId, enterpriseId, practiceId,
					encounters, errorList);
		} catch (Exception e) {
			// The log text and the errorList entry carry the same prefix naming the target table,
			// followed in the errorList entry by the stack trace.
			logger.error(
					new StringBuilder().append("saveEncounterPerformers in ").append("[DR].[PatientEncounterProvider]")
							.append("--> ").toString(),
					PTFUtils.getStackTrace(e));
			errorList.add(new StringBuilder().append("saveEncounterPerformers in ")
					.append("[DR].[PatientEncounterProvider]").append("--> ").toString()
					+ PTFUtils.getStackTrace(e));
		}
	}

	public void saveServiceEventPerformersInCM(int patientKey, String mrn, String documentId, String enterpriseId,
			String practiceId, List<ServiceEventPerformer> performers, List<String> errorList) {
		this.serviceEventPerformerDAO.saveServiceEventPerformersInCM(patientKey, mrn, documentId, enterpriseId,
				practiceId, performers, errorList);
	}

	/**
	 * Procedure activities from every equipment entry are flattened into a new list.
	 * Reconciliation removes entries only from that copy, and the equipment objects' own lists
	 * keep their unmatched entries, although the action set on shared Procedure objects is visible
	 * through both.
	 */
	public void saveMedicalEquipmentsInCM(int patientKey, String mrn, String documentId,
			List<MedicalEquipment> medicalEquipments, List<ResourceAction> cmSectionList,
			Set<Long> firstUpsertedResourceIds, List<String> errorList, boolean applyingFirstTimeResourceIds) {
		List<Procedure> medicalEquipmentsProc = new ArrayList();
		for (MedicalEquipment medicalEquipment : medicalEquipments) {
			if (CollectionUtils.isNotEmpty(medicalEquipment.getProcedureActivities()))
				medicalEquipmentsProc.addAll(medicalEquipment.getProcedureActivities());
		}
		if (CollectionUtils.isNotEmpty(medicalEquipmentsProc)) {
			extractUpdatedGenericList(medicalEquipmentsProc, cmSectionList, firstUpsertedResourceIds,
					applyingFirstTimeResourceIds);
			if (CollectionUtils.isNotEmpty(medicalEquipmentsProc))
				this.medicalEquipmentDAO.saveMedicalEquipmentsInCM(patientKey, mrn, documentId, medicalEquipmentsProc,
						errorList);
		}
	}

	public void saveLabResultsInCM(int patientKey, String mrn, String documentId, List<Results> rsList,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> firstUpsertedResourceIds,
			boolean applyingFirstTimeResourceIds) {
		// Reconciliation filters panels and their observations in place. A panel whose
		// observations were all removed stays in rsList but is skipped by the save check below.
		extractResultWithResultObservations(rsList, cmSectionList, firstUpsertedResourceIds,
				applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(rsList))
			for (Results labResult : rsList) {
				// The panel's low time is split into a date string and a time string, each
				// formatted through FormatVal. Both stay null when the panel has no low time.
				String panelEffectiveDate = (labResult.getLowTime() != null)
						? FormatVal.formatHL7TsDate_yyyy_MM_dd(labResult.getLowTime())
						: null;
				String panelEffectiveTime = (labResult.getLowTime() != null)
						? FormatVal.formatHL7TsTime_HHmmss(labResult.getLowTime())
						: null;
				if (CollectionUtils.isNotEmpty(labResult.getResultsObservations()))
					this.resultsDAO.saveLabResultsInCM(patientKey, mrn, documentId, labResult.getCode(),
							labResult.getCodeSystem(), labResult.getCodeSystemName(), labResult.getDisplayName(),
							panelEffectiveDate, panelEffectiveTime, labResult.getResultsObservations(), errorList);
			}
	}

	/**
	 * Reconciliation works on two levels. A CM-marked panel is removed together with all its
	 * observations, without looking at them. Otherwise each observation is filtered and tagged
	 * using the same rules as the generic pass, while the panel itself never receives an action.
	 */
	private void extractResultWithResultObservations(List<Results> resultList, List<ResourceAction> cmSectionList,
			Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {
		Iterator<Results> iterator = resultList.iterator();
		while (iterator.hasNext()) {
			Results labResult = iterator.next();
			if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(labResult.getCustomRoot())
					&& Product.CM.name().equalsIgnoreCase(labResult.getCustomExtension())) {
				iterator.remove();
				continue;
			}
			// getResultsObservations is iterated without a null check, so every non-CM panel must
			// carry a non-null observation list.
			Iterator<ResultsObservation> obsIterator = labResult.getResultsObservations().iterator();
			while (obsIterator.hasNext()) {
				ResultsObservation resultsObservation = obsIterator.next();
				if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(resultsObservation.getCustomRoot())
						&& Product.CM.name().equalsIgnoreCase(resultsObservation.getCustomExtension())) {
					obsIterator.remove();
					continue;
				}
				if (!applyingFirstTimeResourceIds) {
					boolean isMatched = false;
					for (ResourceAction cmSection : cmSectionList) {
						if (cmSection.getResourceId() != resultsObservation.getResourceId()) {
							continue;
						}
						resultsObservation.setAction(cmSection.getAction());
						if (!resourceIds.add(Long.valueOf(resultsObservation.getResourceId()))) {
							resultsObservation.setAction(CMAction.UPDATE.getValue());
						}
						isMatched = true;
						break;
					}
					if (!isMatched) {
						obsIterator.remove();
					}
					continue;
				}
				resultsObservation.setAction(CMAction.INSERT.getValue());
				resourceIds.add(Long.valueOf(resultsObservation.getResourceId()));
			}
		}
	}

	public void saveMedicationsInCM(int patientKey, String mrn, String documentId, List<Medication> medList,
			Date recordDate, List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> syncedResourceIds,
			boolean applyingFirstTimeResourceIds) {
		extractUpdatedGenericList(medList, cmSectionList, syncedResourceIds, applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(medList))
			this.medicationDAO.saveMedicationsInCM(patientKey, mrn, documentId, medList, recordDate, errorList);
	}

	public void savePatientFacilitiesInCM(long patientPPID, int patientKey, String enterpriseId, String practiceId,
			boolean attributed, Set<OrganizationEntity> practiceList, OrganizationEntity attributedPractice,
			boolean enterpriseMerging, List<String> errorList) {
		// Each PatientFacilities row carries the PPID, patient key, enterprise, practice, an
		// attributed flag and an isLatest flag. All rows are sent to the DAO in one call.
		List<PatientFacilities> patientFacilities = new ArrayList(0);
		PatientFacilities patientFacilitie;
		// Without a practice list, or when enterprises are not being merged, exactly one row is
		// written for the current practiceId, marked latest and carrying the caller's attributed
		// flag.
		if ((CollectionUtils.isEmpty(practiceList)) || (!enterpriseMerging)) {
			boolean isLatest = true;
			patientFacilitie = new PatientFacilities(patientPPID, patientKey, enterpriseId, practiceId, attributed,
					isLatest);
			patientFacilities.add(patientFacilitie);
			logger.info(new StringBuilder().append("Going to save/update Patient Facilities In CM isLatest :")
					.append(isLatest).append(", isAttributed :").append(attributed).append(", patientKey :")
					.append(patientKey).append(", practiceId :").append(practiceId).toString());
		} else {
			for (OrganizationEntity practice : practiceList) {
				if (StringUtils.isBlank(practice.getId())) {
					// A practice without an id gets one built from its root and extension. The id
					// is written back onto the OrganizationEntity, so the caller's object changes.
					practice.setId(OrganizationEntity.concateId(practice.getRoot(), practice.getExtension()));
				}
				// Only the practice whose id equals the current practiceId, ignoring case, is
				// marked latest. For example, with practices "A" and "B" and practiceId "b", B is
				// latest and A is not. Every row from this loop is non-attributed.
				boolean isLatest = practice.getId().equalsIgnoreCase(practiceId);
				patientFacilitie = new PatientFacilities(patientPPID, patientKey, enterpriseId, practice.getId(), false,
						isLatest);
				patientFacilities.add(patientFacilitie);
				logger.info(new StringBuilder().append("Going to save/update Patient Facilities In CM isLatest :")
						.append(isLatest).append(", isAttributed :").append(false).append(", patientKey :")
						.append(patientKey).append(", practiceId :").append(practice.getId()).toString());
			}
		}

		if (attributedPractice != null) {
			logger.info(
					new StringBuilder().append("Going to save/update Patient Facilities In CM isLatest :false")
							.append(", isAttributed :true").append(", patientKey :").append(patientKey)
							.append(", practiceId :").append(attributedPractice.getId()).toString());
			// The attributed practice always gets an extra row with attributed true and latest
			// false. It is added even if the same practice id already appears among the rows
			// above.
			PatientFacilities attributedFacility = new PatientFacilities(patientPPID, patientKey, enterpriseId,
					attributedPractice.getId(), true, false);
			patientFacilities.add(attributedFacility);
		}

		this.cmDAO.savePatientFacilitiesInCM(patientFacilities, errorList);
		// When no attributed practice is given, any attributed facility row for the patient is
		// removed after saving. A failure here is only printed and never reaches errorList.
		if (attributedPractice == null)
			try {
				this.cmDAO.removeAttributedPatientFacility(patientKey, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * The shared reconciliation used by most sections. The list is mutated in place, CM-marked
	 * entries are dropped, and the rest are matched against cmSectionList by resource id or, on a
	 * first-time run, all set to INSERT. The shared resourceIds set is updated as a side effect.
	 */
	private void extractUpdatedGenericList(List<? extends GenericEntity> genericEntityList,
			List<ResourceAction> cmSectionList, Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {
		Iterator<? extends GenericEntity> genericIterator = genericEntityList.iterator();
		while (true) {
			if (genericIterator.hasNext()) {
				GenericEntity genericEntity = (GenericEntity) genericIterator.next();
				// entries that originated from CM itself are not written back
				if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(genericEntity.getCustomRoot())
						&& Product.CM.name().equalsIgnoreCase(genericEntity.getCustomExtension())) {
					genericIterator.remove();
					continue;
				}
				// In matched mode an entity survives only if some ResourceAction has its resource
				// id. The first such action wins, and a repeat of an id already present in
				// resourceIds is turned into UPDATE.
				if (!applyingFirstTimeResourceIds) {
					boolean isMatched = false;
					for (ResourceAction cmSection : cmSectionList) {
						if (cmSection.getResourceId() != genericEntity.getResourceId()) {
							continue;
						}
						genericEntity.setAction(cmSection.getAction());
						if (!resourceIds.add(Long.valueOf(genericEntity.getResourceId()))) {
							genericEntity.setAction(CMAction.UPDATE.getValue());
						}
						isMatched = true;
						break;
					}
					if (!isMatched) {
						genericIterator.remove();
					}
					continue;
				}
				genericEntity.setAction(CMAction.INSERT.getValue());
				resourceIds.add(Long.valueOf(genericEntity.getResourceId()));
				continue;
			}
			break;
		}
	}

	/**
	 * Appointment reconciliation follows the same rules as extractUpdatedGenericList, applied to
	 * the concrete Appointment type.
	 */
	private void extractUpdatedAppointments(List<Appointment> appointments, List<ResourceAction> cmSectionList,
			Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {
		Iterator<Appointment> genericIterator = appointments.iterator();
		while (true) {
			if (genericIterator.hasNext()) {
				Appointment appointment = genericIterator.next();
				if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(appointment.getCustomRoot())
						&& Product.CM.name().equalsIgnoreCase(appointment.getCustomExtension())) {
					genericIterator.remove();
					continue;
				}
				if (!applyingFirstTimeResourceIds) {
					boolean isMatched = false;
					for (ResourceAction cmSection : cmSectionList) {
						if (cmSection.getResourceId() != appointment.getResourceId()) {
							continue;
						}
						appointment.setAction(cmSection.getAction());
						if (!resourceIds.add(Long.valueOf(appointment.getResourceId()))) {
							appointment.setAction(CMAction.UPDATE.getValue());
						}
						isMatched = true;
						break;
					}
					if (!isMatched) {
						genericIterator.remove();
					}
					continue;
				}
				appointment.setAction(CMAction.INSERT.getValue());
				resourceIds.add(Long.valueOf(appointment.getResourceId()));
				continue;
			}
			break;
		}
	}

	/**
	 * Encounter reconciliation follows the generic action rules and then, for every non-CM
	 * encounter, works out a practice id and may append a DischargeTo. That applies when the
	 * encounter names a discharge facility that maps to a PAC enterprise.
	 */
	private void extractUpdatedEncounterList(List<Encounters> encounterList, List<ResourceAction> cmActionList,
			List<DischargeTo> discharge, CMMessageBean cmBean, String enterpriseId, int patientKey,
			Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {
		// Declared outside the loop, so an encounter without a usable performer keeps the practice
		// id derived from an earlier encounter in the same call.
		String practiceId = null;
		// Caches PAC enrollment lookups by discharge facility id for this call only. A null result
		// is cached as well, because containsKey then returns true, and a later encounter with the
		// same facility reuses the first lookup even if its practice id differs.
		Map<String, String> pacEnterpriseIdMap = new HashMap(0);
		Iterator<? extends GenericEntity> genericIterator = encounterList.iterator();
		while (true) {
			if (genericIterator.hasNext()) {
				Encounters encounter = (Encounters) genericIterator.next();
				if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(encounter.getCustomRoot())
						&& Product.CM.name().equalsIgnoreCase(encounter.getCustomExtension())) {
					genericIterator.remove();
					continue;
				}
				if (!applyingFirstTimeResourceIds) {
					boolean isMatched = false;
					for (ResourceAction cmSection : cmActionList) {
						if (cmSection.getResourceId() != encounter.getResourceId()) {
							continue;
						}
						encounter.setAction(cmSection.getAction());
						if (!resourceIds.add(Long.valueOf(encounter.getResourceId()))) {
							encounter.setAction(CMAction.UPDATE.getValue());
						}
						isMatched = true;
						break;
					}
					if (!isMatched) {
						genericIterator.remove();
					}
				} else {
					encounter.setAction(CMAction.INSERT.getValue());
					resourceIds.add(Long.valueOf(encounter.getResourceId()));
				}
				// practice id is taken from the first performer that has an organization root
				performerSearch: {
					if (CollectionUtils.isNotEmpty(encounter.getEncounterPerformers())) {
						Iterator performerIterator = encounter.getEncounterPerformers().iterator();
						EncounterPerformer encPerformer;
						do {
							if (!performerIterator.hasNext()) {
								break performerSearch;
							}

							encPerformer = (EncounterPerformer) performerIterator.next();
						} while (!StringUtils.isNotBlank(encPerformer.getOrgIdRoot()));

						// The practice id is the organization root joined to the extension with a
						// dot, so root "R" and extension "E" give "R.E". A blank extension leaves
						// just the root.
						if (StringUtils.isNotBlank(encPerformer.getOrgIdExtension())) {
							practiceId = new StringBuilder().append(encPerformer.getOrgIdRoot()).append(".")
									.append(encPerformer.getOrgIdExtension()).toString();
						} else {
							practiceId = encPerformer.getOrgIdRoot();
						}
					}
				}
				// Only the presence of IS_SNF_CASE in the message's misc types matters; its mapped
				// value is never read.
				boolean isSNFCase = false;
				if ((MapUtils.isNotEmpty(cmBean.getMiscTypes()))
						&& (cmBean.getMiscTypes().containsKey(MessageParameterKey.IS_SNF_CASE))) {
					isSNFCase = true;
				}
				if (StringUtils.isNotBlank(encounter.getDischargeFacilityId())) {
					if (StringUtils.isNotBlank(practiceId)) {
						if (!pacEnterpriseIdMap.containsKey(encounter.getDischargeFacilityId())) {
							// The DAO resolves the PAC enterprise from the discharge facility, the
							// current enterprise and the derived practice id. Its answer, possibly
							// null, is stored under the facility id.
							pacEnterpriseIdMap.put(encounter.getDischargeFacilityId(), cmDAO.getPACEnrollment(
									encounter.getDischargeFacilityId(), enterpriseId, practiceId));
						}
						String pacEnterpriseId = pacEnterpriseIdMap.get(encounter.getDischargeFacilityId());
						if (StringUtils.isNotBlank(pacEnterpriseId)) {
							encounter.setDischargeFacilityEnterprise(pacEnterpriseId);
							// No DischargeTo is created when the message arrived on the discharge
							// channel or the SNF flag is set, although the enterprise id has
							// already been set on the encounter.
							if ((!Channel.DISCHARGE.getValue().equalsIgnoreCase(cmBean.getChannel().getValue()))
									&& (!isSNFCase)) {
								// The two alternatives differ only in the enterprise comparison,
								// so together they reduce to "practice id differs from the
								// discharge facility id". For example, practice "P1" discharging
								// to facility "P2" qualifies whatever the PAC enterprise is, while
								// "P1" to "p1" does not.
								if ((!practiceId.equalsIgnoreCase(encounter.getDischargeFacilityId()))
										&& (enterpriseId.equalsIgnoreCase(pacEnterpriseId))
										|| (!practiceId.equalsIgnoreCase(encounter.getDischargeFacilityId()))
												&& (!enterpriseId.equalsIgnoreCase(pacEnterpriseId))) {
									// The DischargeTo copies the encounter's resource id, its
									// discharge disposition code or null, the facility as practice
									// id, the patient key and the resolved PAC enterprise id.
									DischargeTo dischargeTo = new DischargeTo();
									dischargeTo.setResourceId(encounter.getResourceId());
									dischargeTo
											.setDischargeDispositon(encounter.getDischargeDisposition() != null
													? encounter.getDischargeDisposition().getCode()
													: null);
									dischargeTo.setPracticeId(encounter.getDischargeFacilityId());
									dischargeTo.setPatientKey(patientKey);
									dischargeTo.setEnterpriseId(pacEnterpriseId);
									discharge.add(dischargeTo);
								} else {
									logger.warn(
											"Can not discharge to same Organization as Parent enterpriseId and practiceId is same as Child");
								}
							} else {
								logger.warn("Channel is DISCHARGE OR SNF case detected.");
							}
						} else {
							logger.error(
									"PACEnterpriseId is Null against FacilityId : {{}}, resource id :{{}}, EnterpriseId : {{}} and PracticeId : {{}}  and Patient ID: {{}}",
									encounter.getDischargeFacilityId(), Long.valueOf(encounter.getResourceId()),
									enterpriseId, practiceId, cmBean.getPatientIds());
						}
					} else {
						// No practice id could be derived, from this encounter or an earlier one
						// in the loop, so the discharge is skipped and only logged.
						logger.error(
								"Unable to discharge against given encounter {resource id :{}} as encounter Practice ID is {NULL}, EnterpriseId : {{}} and PracticeId : {{}} and Patient ID: {{}}",
								Long.valueOf(encounter.getResourceId()),
								enterpriseId, cmBean.getPracticeId(), cmBean.getPatientIds());
					}
				}
			} else {
				return;
			}
		}
	}

	/**
	 * Notes are reconciled with the same matching and UPDATE rule as other sections. Unlike the
	 * other passes, this one has no CM-origin filter, so CM-marked notes are not removed here.
	 */
	private void extractUpdatedGenericNotesList(List<? extends GenericNotesEntity> genericNotesEntityList,
			List<ResourceAction> cmSectionList, Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {
		Iterator<? extends GenericNotesEntity> genericNotesIterator = genericNotesEntityList.iterator();
		while (true) {
			if (genericNotesIterator.hasNext()) {
				GenericNotesEntity genericNotesEntity = (GenericNotesEntity) genericNotesIterator.next();
				if (!applyingFirstTimeResourceIds) {
					boolean isMatched = false;

					for (ResourceAction cmSection : cmSectionList) {

						if (cmSection.getResourceId() == genericNotesEntity.getResourceId()) {
							genericNotesEntity.setAction(cmSection.getAction());
							if (!resourceIds.add(Long.valueOf(genericNotesEntity.getResourceId()))) {
								genericNotesEntity.setAction(CMAction.UPDATE.getValue());
							}

							isMatched = true;
							break;
						}
					}

					if (!isMatched) {
						genericNotesIterator.remove();
					}
				} else {
					genericNotesEntity.setAction(CMAction.INSERT.getValue());
					resourceIds.add(Long.valueOf(genericNotesEntity.getResourceId()));
				}
				continue;
			}
			break;
		}
	}

	/**
	 * CCDA notes follow the generic rules, including removal of CM-marked entries, applied to the
	 * GenericCCDANote type.
	 */
	private void extractUpdatedCCDANoteList(List<? extends GenericCCDANote> ccdaNoteEntityList,
			List<ResourceAction> cmSectionList, Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {
		Iterator<? extends GenericCCDANote> ccdaNotesIterator = ccdaNoteEntityList.iterator();
		while (true) {
			if (ccdaNotesIterator.hasNext()) {
				GenericCCDANote ccdaNotesEntity = (GenericCCDANote) ccdaNotesIterator.next();
				if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(ccdaNotesEntity.getCustomRoot())
						&& Product.CM.name().equalsIgnoreCase(ccdaNotesEntity.getCustomExtension())) {
					ccdaNotesIterator.remove();
					continue;
				}
				if (!applyingFirstTimeResourceIds) {
					boolean isMatched = false;
					for (ResourceAction cmSection : cmSectionList) {
						if (cmSection.getResourceId() != ccdaNotesEntity.getResourceId()) {
							continue;
						}
						ccdaNotesEntity.setAction(cmSection.getAction());
						if (!resourceIds.add(Long.valueOf(ccdaNotesEntity.getResourceId()))) {
							ccdaNotesEntity.setAction(CMAction.UPDATE.getValue());
						}
						isMatched = true;
						break;
					}
					if (!isMatched) {
						ccdaNotesIterator.remove();
					}
					continue;
				}
				ccdaNotesEntity.setAction(CMAction.INSERT.getValue());
				resourceIds.add(Long.valueOf(ccdaNotesEntity.getResourceId()));
				continue;
			}
			break;
		}
	}

	/**
	 * Assessments are matched and tagged like other sections but have no CM-origin filter. An
	 * unmatched assessment is removed in matched mode, and on a first-time run every assessment
	 * becomes an INSERT.
	 */
	private void extractUpdatedAssessmentList(List<Assessment> assessmentEntityList,
			List<ResourceAction> cmSectionList, Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {
		Iterator<Assessment> assessmentIterator = assessmentEntityList.iterator();

		while (assessmentIterator.hasNext()) {
			Assessment assessmentEntity = assessmentIterator.next();
			if (!applyingFirstTimeResourceIds) {
				boolean isMatched = false;

				for (ResourceAction cmSection : cmSectionList) {
					if (cmSection.getResourceId() == assessmentEntity.getResourceId()) {
						assessmentEntity.setAction(cmSection.getAction());
						if (!resourceIds.add(Long.valueOf(assessmentEntity.getResourceId()))) {
							assessmentEntity.setAction(CMAction.UPDATE.getValue());
						}

						isMatched = true;
						break;
					}
				}

				if (!isMatched) {
					assessmentIterator.remove();
				}
				continue;
			}
			assessmentEntity.setAction(CMAction.INSERT.getValue());
			resourceIds.add(Long.valueOf(assessmentEntity.getResourceId()));
		}
	}

	public void saveAssessmentInCM(int patientKey, String mrn, String documentId, List<Assessment> assessmentList,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> syncedResourceIds,
			boolean applyingFirstTimeResourceIds) {
		// Reconciliation and save share one try block, so an exception from either becomes an
		// errorList entry. The assessment DAO itself is not given errorList.
		try {
			extractUpdatedAssessmentList(assessmentList, cmSectionList, syncedResourceIds,
					applyingFirstTimeResourceIds);
			if (CollectionUtils.isNotEmpty(assessmentList)) {
				this.assessmentDAO.saveAssessmentInCM(patientKey, mrn, documentId, assessmentList);
			}
		} catch (Exception e) {
			logger.error("saveAssessmentInCM --> ", PTFUtils.getStackTrace(e));
			errorList.add("saveAssessmentInCM --> " + PTFUtils.getStackTrace(e));
		}
	}

	public void saveGoalsInCM(int patientKey, String mrn, String documentId, List<GoalsObservation> goalsObs,
			List<ResourceAction> cmSectionList, Set<Long> syncedResourceIds, List<String> errorList,
			boolean applyingFirstTimeResourceIds) {
		// Unlike most section savers, this one calls the goals DAO even when reconciliation has
		// left the list empty.
		extractUpdatedGenericList(goalsObs, cmSectionList, syncedResourceIds, applyingFirstTimeResourceIds);
		this.goalsDAO.saveGoalsObservationInCM(patientKey, mrn, documentId, goalsObs, errorList);
	}

	public void saveEncountersDiagnosisInCM(List<Problems> encDiagnosis, List<String> errorList) {
		// Pass-through with no reconciliation. The diagnoses are saved as given, with no patient
		// key supplied here.
		encountersDAO.saveEncountersDiagnosisInCM(encDiagnosis, errorList);
	}

	public void savePocEncountersInCM(int patientKey, String mrn, String documentId, List<PocEncounter> pocEncounters,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> syncedResourceIds,
			boolean applyingFirstTimeResourceIds) {
		extractUpdatedGenericList(pocEncounters, cmSectionList, syncedResourceIds, applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(pocEncounters)) {
			this.pocEncounterDAO.savePocEncountersInCM(patientKey, mrn, documentId, pocEncounters, errorList);
		}
	}

	public void savePatInstructions(int patientKey, String mrn, String documentId, List<Instructions> instructions,
			List<String> errorList) {
		this.instructionsDAO.savePatInstructions(patientKey, mrn, documentId, instructions, errorList);
	}

	public void savePayersInCM(int patientKey, String mrn, String documentId, List<Payer> payers,
			List<String> errorList) {
		this.payerDAO.savePayersInCM(patientKey, mrn, documentId, payers, errorList);
	}

	public void savePatientNotesInCM(int patientKey, String patientId, List<NotesEntity> notes,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> resourceIds,
			boolean applyingFirstTimeResourceIds) {
		// Plain notes skip the CM-origin filter (see extractUpdatedGenericNotesList), and the DAO
		// receives the patient id string rather than an MRN.
		extractUpdatedGenericNotesList(notes, cmSectionList, resourceIds, applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(notes)) {
			this.noteEntityDAO.savePatientNotes(patientKey, patientId, notes, errorList);
		}
	}

	public void savePatientCCDANotesInCM(int patientKey, Patient patient, List<ResourceAction> cmSectionList,
			String section, List<String> errorList, Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {
		List<GenericCCDANote> ccdaNotes = new ArrayList();
		// The section key selects at most one of five CCDA note lists, compared ignoring case. An
		// unknown key, or a matching key with an empty list, leaves nothing to save.
		if ((SectionName.HOPI_NOTE.getPortalSectionKey().equalsIgnoreCase(section))
				&& (CollectionUtils.isNotEmpty(patient.getCcdaHistoryPresentIllnessNotes())))
			ccdaNotes.addAll(patient.getCcdaHistoryPresentIllnessNotes());
		else if ((SectionName.ED_NOTE.getPortalSectionKey().equalsIgnoreCase(section))
				&& (CollectionUtils.isNotEmpty(patient.getCcdaEDNotes())))
			ccdaNotes.addAll(patient.getCcdaEDNotes());
		else if ((SectionName.HP_NOTE.getPortalSectionKey().equalsIgnoreCase(section))
				&& (CollectionUtils.isNotEmpty(patient.getCcdaHPNotes())))
			ccdaNotes.addAll(patient.getCcdaHPNotes());
		else if ((SectionName.NURSING_NOTE.getPortalSectionKey().equalsIgnoreCase(section))
				&& (CollectionUtils.isNotEmpty(patient.getCcdaNursingNotes())))
			ccdaNotes.addAll(patient.getCcdaNursingNotes());
		else if ((SectionName.MISCELLANEOUS_NOTE.getPortalSectionKey().equalsIgnoreCase(section))
				&& (CollectionUtils.isNotEmpty(patient.getCcdaMiscNotes()))) {
			ccdaNotes.addAll(patient.getCcdaMiscNotes());
		}
		// The notes are copied into a new list, so reconciliation removes entries only from that
		// copy and the Patient's own note lists keep their size. The action tags, however, land on
		// the shared note objects.
		if (CollectionUtils.isNotEmpty(ccdaNotes)) {
			extractUpdatedCCDANoteList(ccdaNotes, cmSectionList, resourceIds, applyingFirstTimeResourceIds);
			noteEntityDAO.savePatientCCDANotes(patientKey, patient.getIdExtension(), ccdaNotes, errorList);
		}
	}

	public void savePlanAndAssessmentInCM(int patientKey, String mrn, String documentId,
			List<PlanAndAssessment> planAndAssessmentList, List<ResourceAction> cmSectionList, List<String> errorList,
			Set<Long> syncedResourceIds, boolean applyingFirstTimeResourceIds) {
		extractUpdatedGenericList(planAndAssessmentList, cmSectionList, syncedResourceIds,
				applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(planAndAssessmentList)) {
			planAndAssessmentDAO.savePlanAndAssessmentInCM(patientKey, mrn, documentId, planAndAssessmentList,
					errorList);
		}
	}

	public void CommitPatientForSchedule(int patientKey, List<String> errorList) {
		try {
			// Any failure is logged, printed and recorded in errorList. The method itself returns
			// normally in every case.
			this.cmDAO.CommitPatientForSchedule(patientKey);
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
			e.printStackTrace();
			logger.error("CommitPatientForSchedule --> ", PTFUtils.getStackTrace(e));
			errorList.add("CommitPatientForSchedule --> " + PTFUtils.getStackTrace(e));
		}
	}

	public void deleteClinicalSections(int patientKey, List<String> errorList, String sectionName) {
		try {
			// Errors are trapped the same way as in CommitPatientForSchedule. The errorList prefix
			// spells the method name differently from the method itself.
			this.cmDAO.deleteClinicalSections(patientKey, sectionName);
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
			e.printStackTrace();
			logger.error("deleteClinacalSections --> ", PTFUtils.getStackTrace(e));
			errorList.add("deleteClinacalSections --> " + PTFUtils.getStackTrace(e));
		}
	}

	public boolean synchronizeCMAccessPoints(String childEntId, String childPracId, int patientKey, String ppid,
			boolean isLatestEncounter, List<String> errorList, boolean isPatientToDischarge,
			boolean isEligibleforPSS) {
		boolean isPassed = false;
		String parentPPID = null;
		try {
			// The parent PPID is looked up from the child enterprise, practice and PPID, and may
			// come back blank.
			parentPPID = this.cmDAO.getParentPPIDByChild(childEntId, childPracId, ppid);
			// A blank parent PPID in a discharge case is reported to the log and errorList but
			// does not stop the method. The synchronisation below still runs with that blank
			// value.
			if ((isPatientToDischarge) && (StringUtils.isBlank(parentPPID))) {
				String errorMsg = new StringBuilder().append("synchronizeCMAccessPoints --> ")
						.append("Parent PPID is NULL against child_enterpriseId: {}, child_practiceId: {}, child_ppid: {}")
						.toString();

				logger.error(errorMsg, childEntId, childPracId, ppid);
				errorList.add(new StringBuilder().append("synchronizeCMAccessPoints --> ")
						.append("Parent PPID is NULL against child_enterpriseId: ").append(childEntId)
						.append(", child_practiceId: ").append(childPracId).append(", child_ppid: ").append(ppid)
						.toString());
			}

			if (isPatientToDischarge) {
				String msg = new StringBuilder().append("synchronizeCMAccessPoints --> ")
						.append("dischargeCase with params --> patient_key: {}, child_ppid: {}, parent_ppid: {}, isEligibleforPSS: {}")
						.toString();

				logger.info(msg, Integer.valueOf(patientKey), ppid, parentPPID, Boolean.valueOf(isEligibleforPSS));
			} else {
				String msg = new StringBuilder().append("synchronizeCMAccessPoints --> ")
						.append("not dischargeCase with params --> patient_key: {}, child_ppid: {}, parent_ppid: {}, isEligibleforPSS: {}")
						.toString();

				logger.info(msg, Integer.valueOf(patientKey), ppid, parentPPID, Boolean.valueOf(isEligibleforPSS));
			}
			// The result comes only from the DAO. It stays false when the DAO returns false or
			// when any step above throws.
			isPassed = this.cmDAO.synchronizeCMAccessPoints(patientKey, ppid, parentPPID, isLatestEncounter,
					isEligibleforPSS);
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
			e.printStackTrace();
			logger.error("synchronizeCMAccessPoints --> ", PTFUtils.getStackTrace(e));
			errorList.add("synchronizeCMAccessPoints --> " + PTFUtils.getStackTrace(e));
		}
		return isPassed;
	}

	public String createPatientEncounterDischarged(String entId, String pracId, int patientKey, long resourceId,
			boolean isExternalEncounter, List<String> errorList) {
		// Returns the id produced by the DAO, or null if the call threw, in which case errorList
		// holds the trace.
		String dischargeDetailId = null;
		try {
			dischargeDetailId = this.cmDAO.createPatientEncounterDischarged(entId, pracId, patientKey, resourceId,
					isExternalEncounter);
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
			e.printStackTrace();
			logger.error("createPatientEncounterDischarged --> ", PTFUtils.getStackTrace(e));
			errorList.add("createPatientEncounterDischarged --> " + PTFUtils.getStackTrace(e));
		}
		return dischargeDetailId;
	}

	private String readJSONFile(String pathname) throws IOException {
		File file = new File(pathname);
		// The buffer is pre-sized from the file length in bytes cast to int. Lines are re-joined
		// with the platform line separator, so non-empty output always ends with one.
		StringBuilder fileContents = new StringBuilder((int) file.length());
		Scanner scanner = new Scanner(file);
		Throwable primaryError = null;
		try {
			while (scanner.hasNextLine()) {
				fileContents.append(new StringBuilder().append(scanner.nextLine())
						.append(System.lineSeparator()).toString());
			}
			return fileContents.toString();
		} catch (Throwable readError) {
			primaryError = readError;
			throw readError;
		} finally {
			// On success close is called plainly and its exception would propagate. After a read
			// failure, a close failure is only added to the original error.
			if (scanner != null)
				if (primaryError != null)
					try {
						scanner.close();
					} catch (Throwable closeError) {
						primaryError.addSuppressed(closeError);
					}
				else
					scanner.close();
		}
	}

	private void getPACEnrollment(List<Encounters> encounters, List<DischargeTo> discharge, String enterpriseId,
			String practiceId, int patientKey) {
		for (Encounters encounters1 : encounters)
			;
	}

	public static void main(String[] args) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			CMService conv = new CMService();
			String json = conv.readJSONFile("D:\\Test.JSON");
			Patient patientBean = mapper.readValue(json, Patient.class);
			ApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
			CMService bean = (CMService) context.getBean("cmService");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void saveMedicationFromUtility(int patientKey, String mrn, String documentId,
			List<Medication> medicationList, List<String> errorList, Date recordDate) {
		// The FromUtility savers bypass reconciliation and CM-origin filtering. Entities reach the
		// DAO with whatever action they already carry, and an empty or null list is skipped.
		if (CollectionUtils.isNotEmpty(medicationList)) {
			this.medicationDAO.saveMedicationsInCM(patientKey, mrn, documentId, medicationList, recordDate, errorList);
		}
	}

	public void saveProblemFromUtility(int patientKey, String mrn, String documentId, List<Problems> problemList,
			List<String> errorList) {
		if (CollectionUtils.isNotEmpty(problemList)) {
			this.problemsDAO.saveProblemsInCM(patientKey, mrn, documentId, problemList, errorList);
		}
	}

	public void saveProcedresFromUtility(int patientKey, String mrn, String documentId,
			List<Procedure> procedureList, List<String> errorList) {
		if (CollectionUtils.isNotEmpty(procedureList)) {
			this.procedureDAO.saveProceduresInCM(patientKey, mrn, documentId, procedureList, errorList);
		}
	}

	public void saveVitalSigFromUtility(int patientKey, String mrn, String documentId, List<Vitalsigns> vitalsList,
			List<String> errorList) {
		if (CollectionUtils.isNotEmpty(vitalsList)) {
			this.vitalsignsDAO.saveVitalSignsInCM(patientKey, mrn, documentId, vitalsList, errorList);
		}
	}

	public void saveAllergiesFromUtility(int patientKey, String mrn, String documentId,
			List<Allergies> allergies, List<String> errorList) {
		if (CollectionUtils.isNotEmpty(allergies)) {
			this.allergiesDAO.saveAllergiesInCM(patientKey, mrn, documentId, allergies, errorList);
		}
	}

	public void saveResultsFromUtility(int patientKey, String mrn, String documentId, List<Results> rsList,
			List<String> errorList) {
		if (CollectionUtils.isNotEmpty(rsList)) {
			// Panels are formatted and saved like in saveLabResultsInCM but without filtering, so
			// a CM-marked panel or observation is saved too. Panels without observations are still
			// skipped.
			for (Results labResult : rsList) {
				String panelEffectiveDate = (labResult.getLowTime() != null)
						? FormatVal.formatHL7TsDate_yyyy_MM_dd(labResult.getLowTime())
						: null;
				String panelEffectiveTime = (labResult.getLowTime() != null)
						? FormatVal.formatHL7TsTime_HHmmss(labResult.getLowTime())
						: null;
				if (CollectionUtils.isNotEmpty(labResult.getResultsObservations()))

					this.resultsDAO.saveLabResultsInCM(patientKey, mrn, documentId, labResult.getCode(),
							labResult.getCodeSystem(), labResult.getCodeSystemName(), labResult.getDisplayName(),
							panelEffectiveDate, panelEffectiveTime, labResult.getResultsObservations(), errorList);
			}
		}
	}

	public void saveImmunizationsFromUtility(int patientKey, String mrn, String documentId,
			List<Immunization> immunizations, List<String> errorList) {
		if (CollectionUtils.isNotEmpty(immunizations)) {
			this.immunizationDAO.saveImmunizationsInCM(patientKey, mrn, documentId, immunizations, errorList);
		}
	}

	public void saveSocialHistoryFromUtility(int patientKey, String mrn, String documentId,
			List<SocialHistory> socialHistoryList, List<String> errorList) {
		if (CollectionUtils.isNotEmpty(socialHistoryList)) {
			this.socialHistoryDAO.saveSocialHistoryInCM(patientKey, mrn, documentId, socialHistoryList, errorList);
		}
	}

	public void saveNotesFromUtility(int patientKey, String mrn, List<NotesEntity> notes, List<String> errorList) {
		if (CollectionUtils.isNotEmpty(notes)) {
			this.noteEntityDAO.savePatientNotes(patientKey, mrn, notes, errorList);
		}
	}

	/**
	 * Each resource id getter runs one DAO query per call. The returned set can be passed back in
	 * as the resourceIds argument of the save methods to drive the UPDATE rule.
	 */
	public Set<Long> getCMMedicalResourceIds(int patientKey) {
		return this.cmDAO.getCMMedicalResourceIds(patientKey);
	}

	public Set<Long> getCMProblemResourceIds(int patientKey) {
		return this.cmDAO.getCMProblemResourceIds(patientKey);
	}

	public Set<Long> getCMProcedureResourceIds(int patientKey) {
		return this.cmDAO.getCMProcedureResourceIds(patientKey);
	}

	public Set<Long> getCMVitalsResourceIds(int patientKey) {
		return this.cmDAO.getCMVitalsResourceIds(patientKey);
	}

	public Set<Long> getCMAllergiesResourceIds(int patientKey) {
		return this.cmDAO.getCMAllergiesResourceIds(patientKey);
	}

	public Set<Long> getCMResultResourceIds(int patientKey) {
		return this.cmDAO.getCMReultResourceIds(patientKey);
	}

	public Set<Long> getCMSocailHistoryResourceIds(int patientKey) {
		return this.cmDAO.getCMSocialHistoryResourceIds(patientKey);
	}

	public Set<Long> getCMImmunizationResourceIds(int patientKey) {
		return this.cmDAO.getCMImmunizationResourceIds(patientKey);
	}

	public Set<Long> getCMNodesResourceIds(int patientKey) {
		return this.cmDAO.getCMNodesResourceIds(patientKey);
	}
}
