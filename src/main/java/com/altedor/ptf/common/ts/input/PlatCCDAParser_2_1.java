/*
 * Turns a C-CDA 2.1 XML document into the Patient entity graph in two passes. First, parseHeader
 * builds the patient, its one Record and the header-level entities; then parse walks the body
 * sections and hands each entry to the reader registered for its section. The constructor fills
 * the reader table once, and afterwards it is only read. Every entity built from a section gets
 * its parent id from the Record created in the header, so the header has to be parsed first.
 * Readers share the Stmt wrapper and the fill and translations helpers, which copy template, ids,
 * code, times and translation codes the same way for every entity type.
 */
package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.AllergyTranslation;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncompassingEncounter;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.EncounterTranslation;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.FamilyHistoryTranslation;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatusOrganizer;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Goals;
import com.altedor.ptf.common.ts.entity.GoalsObservation;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.ImmunizationTranslation;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationTranslation;
import com.altedor.ptf.common.ts.entity.MentalStatus;
import com.altedor.ptf.common.ts.entity.MentalStatusObservation;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PocAct;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocObservationTranslation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocProcedureTranslation;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.altedor.ptf.common.ts.entity.PocSupply;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureTranslation;
import com.altedor.ptf.common.ts.entity.ProductInstance;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ResultObservationTranslation;
import com.altedor.ptf.common.ts.entity.ReasonForReferral;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ResultsTranslation;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.SocialHistoryTranslation;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.entity.VitalSignsTranslation;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.entity.VitalsignsInterpretation;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;

import hl7OrgV3.AD;
import hl7OrgV3.ADXP;
import hl7OrgV3.ANY;
import hl7OrgV3.CE;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.ENXP;
import hl7OrgV3.II;
import hl7OrgV3.IVLTS;
import hl7OrgV3.ON;
import hl7OrgV3.PN;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040AssignedAuthor;
import hl7OrgV3.POCDMT000040AssignedEntity;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040ClinicalDocument1;
import hl7OrgV3.POCDMT000040Component3;
import hl7OrgV3.POCDMT000040Component4;
import hl7OrgV3.POCDMT000040DocumentationOf;
import hl7OrgV3.POCDMT000040EncompassingEncounter;
import hl7OrgV3.POCDMT000040Encounter;
import hl7OrgV3.POCDMT000040EncounterParticipant;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040LanguageCommunication;
import hl7OrgV3.POCDMT000040Material;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Organizer;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.POCDMT000040Patient;
import hl7OrgV3.POCDMT000040PatientRole;
import hl7OrgV3.POCDMT000040Performer1;
import hl7OrgV3.POCDMT000040Performer2;
import hl7OrgV3.POCDMT000040Procedure;
import hl7OrgV3.POCDMT000040RelatedSubject;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.POCDMT000040ServiceEvent;
import hl7OrgV3.POCDMT000040SubstanceAdministration;
import hl7OrgV3.POCDMT000040Supply;
import hl7OrgV3.PQ;
import hl7OrgV3.ST;
import hl7OrgV3.SXCMTS;
import hl7OrgV3.TEL;
import hl7OrgV3.TS;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlString;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses a C-CDA 2.1 document into a Patient: the US Realm header (patient, provider organization,
 * authors, service events, encompassing encounter) and the entries of every section whose entities
 * the Patient model holds. A section is found by its templateId or, failing that, its LOINC code;
 * sections of other kinds are skipped. Every entry is first read into a Stmt (what all CDA clinical
 * statements carry), and a reader per section turns Stmts into entities.
 * <p>
 * A document without a patient adds an error and throws ParseException; an entry that can't be read
 * adds "parseSection --> section title : stack trace" to the error list and the others still parse.
 * One instance is shared by all callers, so a parse keeps its state in local variables only.
 */
public class PlatCCDAParser_2_1 {

	private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

	/** National ids of the patient, kept apart from the MRNs. */
	private static final String SSN_ROOT = "2.16.840.1.113883.4.1";
	/**
	 * Like SSN_ROOT, each of these roots is matched exactly in setPatientId and routes its id to
	 * its own pair of patient fields instead of the MRN list.
	 */
	private static final String ITIN_ROOT = "2.16.840.1.113883.4.2";
	private static final String DLN_ROOT = "2.16.840.1.113883.4.3";
	private static final String HIC_ROOT = "2.16.840.1.113883.4.572";

	/**
	 * Common prefix of the C-CDA template roots; section() and the readers append a suffix, so
	 * CCDA + "2.5.1" gives "2.16.840.1.113883.10.20.22.2.5.1" and CCDA + "4.8" the severity
	 * template.
	 */
	private static final String CCDA = "2.16.840.1.113883.10.20.22.";

	/** Reads one entry of a section into the patient. */
	protected interface EntryReader {
		/**
		 * Called once for each entry that Stmt.of could read. recordId is the id of the patient's
		 * single Record, which readers use as the parent id of what they create. Anything thrown
		 * here is caught per entry by readSection.
		 */
		void read(Patient patient, long recordId, Stmt entry);
	}

	/** Section templateId roots and LOINC codes to the reader of their entries. */
	private final Map<String, EntryReader> sectionReaders = new HashMap<String, EntryReader>();

	/**
	 * Each call registers one reader under a LOINC code and under CCDA plus each template suffix;
	 * the reason-for-referral reader has only its LOINC code. All keys differ across the calls, so
	 * no registration replaces another. Changing a key here changes which sections get read.
	 */
	public PlatCCDAParser_2_1() {
		section(this::readProblem, "11450-4", "2.5", "2.5.1");
		section(this::readAllergy, "48765-2", "2.6", "2.6.1");
		section(this::readMedication, "10160-0", "2.1", "2.1.1");
		section(this::readImmunization, "11369-6", "2.2", "2.2.1");
		section(this::readProcedure, "47519-4", "2.7", "2.7.1");
		section(this::readResult, "30954-2", "2.3", "2.3.1");
		section(this::readVitalSigns, "8716-3", "2.4", "2.4.1");
		section(this::readEncounter, "46240-8", "2.22", "2.22.1");
		section(this::readSocialHistory, "29762-2", "2.17");
		section(this::readPlanOfTreatment, "18776-5", "2.10");
		section(this::readFamilyHistory, "10157-6", "2.15");
		section(this::readFunctionalStatus, "47420-5", "2.14");
		section(this::readMentalStatus, "10190-7", "2.56");
		section(this::readPayer, "48768-6", "2.18");
		section(this::readMedicalEquipment, "46264-8", "2.23");
		section(this::readGoal, "61146-7", "2.60");
		section(this::readReasonForReferral, "42349-1");
	}

	/**
	 * Stores the reader under loinc as given and under each template prefixed with CCDA; a later
	 * put with an equal key would replace the earlier reader.
	 */
	private void section(EntryReader reader, String loinc, String... templates) {
		sectionReaders.put(loinc, reader);
		for (String template : templates) {
			sectionReaders.put(CCDA + template, reader);
		}
	}

	/**
	 * Header first: parseHeader throws before any section is read when the patient is missing, and
	 * it adds the Record that all section entities are tied to. Sections are read in document
	 * order, and a section without a registered reader is skipped with no error.
	 */
	public Patient parse(ClinicalDocumentDocument1 inputDoc, List<String> errorList,
			Map<MessageParameterKey, Object> certificationParams) throws ParseException {
		POCDMT000040ClinicalDocument1 doc = inputDoc.getClinicalDocument();
		Patient patient = parseHeader(doc, errorList, certificationParams);
		// The header adds exactly one record, so the first element is that record.
		long recordId = patient.getRecords().iterator().next().getId();
		for (POCDMT000040Component3 component : sections(doc)) {
			POCDMT000040Section section = component.getSection();
			EntryReader reader = readerOf(section);
			if (reader != null) {
				readSection(section, reader, patient, recordId, errorList);
			}
		}
		return patient;
	}

	/**
	 * TemplateIds are checked in document order, and the first one that has a reader wins. Only
	 * when none matches does the section code decide, so a section with a known templateId and
	 * some other code is read by the templateId's reader. For example, root CCDA + "2.5.1" selects
	 * readProblem whatever the code says. Null means the section is skipped.
	 */
	private EntryReader readerOf(POCDMT000040Section section) {
		for (POCDMT000040InfrastructureRootTemplateId templateId : section.getTemplateIdArray()) {
			if (sectionReaders.containsKey(templateId.getRoot())) {
				return sectionReaders.get(templateId.getRoot());
			}
		}
		return section.getCode() == null ? null : sectionReaders.get(section.getCode().getCode());
	}

	/**
	 * Keeps only the structured-body components that hold a section; a document without a
	 * structured body gives an empty list, so parse then reads only the header.
	 */
	protected static List<POCDMT000040Component3> sections(POCDMT000040ClinicalDocument1 doc) {
		List<POCDMT000040Component3> list = new ArrayList<POCDMT000040Component3>();
		if (doc.getComponent() != null && doc.getComponent().getStructuredBody() != null) {
			for (POCDMT000040Component3 component : doc.getComponent().getStructuredBody().getComponentArray()) {
				if (component.getSection() != null) {
					list.add(component);
				}
			}
		}
		return list;
	}

	/** Reads every entry of the section; an entry that fails is left out and its error goes to the list. */
	protected static void readSection(POCDMT000040Section section, EntryReader reader, Patient patient, long recordId,
			List<String> errorList) {
		// The try covers one entry at a time, so a failing entry adds its error and the loop goes
		// on with the next. Entities a reader added to the patient before it threw stay in the
		// patient.
		for (POCDMT000040Entry entry : section.getEntryArray()) {
			try {
				// Stmt.of gives null for an entry holding none of the seven statement kinds; such
				// an entry is skipped without an error.
				Stmt stmt = Stmt.of(entry);
				if (stmt != null) {
					reader.read(patient, recordId, stmt);
				}
			} catch (Exception e) {
				// The title is the section code's displayName, or its code when displayName is
				// null, and is empty when the section has no code at all.
				String title = section.getCode() == null ? "" : StringUtils.defaultString(section.getCode().getDisplayName(),
						section.getCode().getCode());
				// The log gets only the exception message, while the error list gets the full
				// stack trace.
				logger.error("parseSection --> {} : {}", title, e.getMessage());
				errorList.add("parseSection --> " + title + " : " + ExceptionUtils.getStackTrace(e));
			}
		}
	}

	// ---------------------------------------------------------------- header

	/**
	 * The patient of the document header with one Record. Throws ParseException, after adding the
	 * error, when the document has no recordTarget with a patientRole.
	 */
	protected Patient parseHeader(POCDMT000040ClinicalDocument1 doc, List<String> errorList,
			Map<MessageParameterKey, Object> params) throws ParseException {
		// Only the first recordTarget is read; any further recordTargets are ignored.
		if (doc.getRecordTargetArray().length == 0 || doc.getRecordTargetArray()[0].getPatientRole() == null) {
			errorList.add("Error: RecordTarget/PatientRole tag is not found.");
			throw new ParseException();
		}
		POCDMT000040PatientRole role = doc.getRecordTargetArray()[0].getPatientRole();
		// Entity ids come from KeyGenerator, not from the document; the document's patient ids go
		// to the fields set in setPatientId.
		Patient patient = new Patient(KeyGenerator.generateKey());

		Record record = new Record(KeyGenerator.generateKey());
		record.setPatientId(patient.getId());
		// The load time is the parse time. It also becomes the record date when effectiveTime is
		// missing or can't be parsed, and in the second case date() has already added an error.
		record.setLoaddate(Calendar.getInstance().getTime());
		record.setRecordDate(date(doc.getEffectiveTime(), errorList));
		if (record.getRecordDate() == null) {
			record.setRecordDate(record.getLoaddate());
		}
		if (doc.getId() != null) {
			record.setIdRoot(doc.getId().getRoot());
			record.setIdExtension(doc.getId().getExtension());
			// documentId joins root and extension through concateId, the same helper used for the
			// organization ids below.
			record.setDocumentId(OrganizationEntity.concateId(doc.getId().getRoot(), doc.getId().getExtension()));
		}
		if (doc.getSetId() != null) {
			record.setSetIdRoot(doc.getSetId().getRoot());
			record.setSetIdExt(doc.getSetId().getExtension());
		}
		record.setDocumentCode(CommonSectionParserUtil.parseCESec(doc.getCode()));
		record.setLanguage(CommonSectionParserUtil.parseCSSec(doc.getLanguageCode()));
		patient.getRecords().add(record);

		// Ids are handled in document order, which decides which MRN becomes the patient id.
		for (II id : role.getIdArray()) {
			setPatientId(patient, id);
		}
		for (AD ad : role.getAddrArray()) {
			// The role's addresses and telecoms hang off the patient id, not the record id.
			patient.getAddresses().add(address(ad, patient.getId()));
		}
		for (TEL tel : role.getTelecomArray()) {
			patient.getTelecoms().add(telecom(tel, patient.getId()));
		}
		// A role without a patient still yields a Patient, with an error added but no name or
		// demographics; parsing goes on.
		if (role.isSetPatient()) {
			parsePatient(role.getPatient(), patient, errorList);
		} else {
			errorList.add("Error: Patient tag is not found in PatientRole.");
		}
		// Always set, even without a providerOrganization element; then only the ENTERPRISE_ID
		// parameter and the internal id map can fill it.
		patient.setProviderOrganization(providerOrganization(role, record.getId(), params));

		// Authors without assignedAuthor are skipped without an error; each other author gets its
		// own Author wrapping the assigned entity.
		for (POCDMT000040Author docAuthor : doc.getAuthorArray()) {
			if (docAuthor.getAssignedAuthor() != null) {
				Author author = new Author();
				author.setAssignedAuthor(assignedAuthor(docAuthor.getAssignedAuthor()));
				patient.getAuthorList().add(author);
			}
		}
		// Each documentationOf with a service event adds one ServiceEvent tied to the record; the
		// others are skipped.
		for (POCDMT000040DocumentationOf documentationOf : doc.getDocumentationOfArray()) {
			if (documentationOf.getServiceEvent() != null) {
				patient.getServiceEventList().add(serviceEvent(documentationOf.getServiceEvent(), record.getId()));
			}
		}
		// The encompassing encounter is optional; without componentOf it stays unset on the
		// patient.
		if (doc.getComponentOf() != null && doc.getComponentOf().getEncompassingEncounter() != null) {
			patient.setEncompassingEncounter(encompassingEncounter(doc.getComponentOf().getEncompassingEncounter(),
					record.getId()));
		}
		return patient;
	}

	/** The first MRN becomes the patient id; every MRN goes to the MRN list; national ids apart. */
	private static void setPatientId(Patient patient, II id) {
		// Blank parts count as missing, so an id lacking either a root or an extension is dropped,
		// a root-only id included.
		String root = StringUtils.trimToNull(id.getRoot());
		String ext = StringUtils.trimToNull(id.getExtension());
		if (root == null || ext == null) {
			return;
		}
		// A later id with the same national root overwrites the earlier one, since each root has a
		// single pair of fields.
		if (SSN_ROOT.equals(root)) {
			patient.setSsnRoot(root);
			patient.setSsnExt(ext);
		} else if (ITIN_ROOT.equals(root)) {
			patient.setItinRoot(root);
			patient.setItinExt(ext);
		} else if (DLN_ROOT.equals(root)) {
			patient.setDlnRoot(root);
			patient.setDlnExt(ext);
		} else if (HIC_ROOT.equals(root)) {
			patient.setHicRoot(root);
			patient.setHicExt(ext);
		} else {
			// Only the first MRN sets idRoot and idExtension. For example, ids (A, 1) then (B, 2)
			// give patient id A/1 and the MRN list [A/1, B/2].
			if (patient.getIdExtension() == null) {
				patient.setIdRoot(root);
				patient.setIdExtension(ext);
			}
			patient.getMrnList().add(new ID(root, ext));
		}
	}

	private static void parsePatient(POCDMT000040Patient source, Patient patient, List<String> errorList) {
		// Every name goes to the name list, but given, last, prefix and suffix are each taken from
		// the first name that has them, so they may come from different names. Names {given Ann}
		// and {family Lee} give given name Ann and last name Lee. The middle name is the second
		// given of the same name that supplied the given name.
		for (PN pn : source.getNameArray()) {
			Name name = name(pn);
			patient.getNameList().add(name);
			if (patient.getGivenName() == null && !name.getGivenArray().isEmpty()) {
				patient.setGivenName(name.getGivenArray().get(0).getValue());
				if (name.getGivenArray().size() > 1) {
					patient.setMiddleName(name.getGivenArray().get(1).getValue());
				}
			}
			if (patient.getLastName() == null && !name.getFamilyArray().isEmpty()) {
				patient.setLastName(name.getFamilyArray().get(0).getValue());
			}
			if (patient.getPrefix() == null && !name.getPrefixArray().isEmpty()) {
				patient.setPrefix(name.getPrefixArray().get(0).getValue());
			}
			if (patient.getSuffix() == null && !name.getSuffixArray().isEmpty()) {
				patient.setSuffix(name.getSuffixArray().get(0).getValue());
			}
		}
		if (source.getBirthTime() != null) {
			// dateOfBirth keeps the raw HL7 value, and dob its parsed Date, which is null when
			// unparseable, with an error added.
			patient.setDateOfBirth(source.getBirthTime().getValue());
			patient.setDob(date(source.getBirthTime(), errorList));
		}
		patient.setGender(CommonSectionParserUtil.parseCESec(source.getAdministrativeGenderCode()));
		patient.setMaritalStatus(CommonSectionParserUtil.parseCESec(source.getMaritalStatusCode()));
		patient.setReilgion(CommonSectionParserUtil.parseCESec(source.getReligiousAffiliationCode()));
		patient.setRace(CommonSectionParserUtil.parseCESec(source.getRaceCode()));
		patient.setEthnicity(CommonSectionParserUtil.parseCESec(source.getEthnicGroupCode()));
		for (POCDMT000040LanguageCommunication language : source.getLanguageCommunicationArray()) {
			LanguageCommunication lang = new LanguageCommunication(KeyGenerator.generateKey(), patient.getId());
			lang.setLanguageCode(CommonSectionParserUtil.parseCSSec(language.getLanguageCode()));
			lang.setModeCode(CommonSectionParserUtil.parseCESec(language.getModeCode()));
			lang.setProficiencyLevelCode(CommonSectionParserUtil.parseCESec(language.getProficiencyLevelCode()));
			// A missing preferenceInd counts as false.
			lang.setPreferenceInd(language.getPreferenceInd() != null && language.getPreferenceInd().getValue());
			patient.getLangCommunication().add(lang);
		}
	}

	/**
	 * The practice is the provider organization's first id, the enterprise that of the organization
	 * it is part of (else the ENTERPRISE_ID parameter); ids are "root.extension", or the root alone.
	 * The INTERNAL_ID_MAP parameter (filled by the request validation) maps them to the portal's ids
	 * under "id_ENT" and "id_PRAC".
	 */
	@SuppressWarnings("unchecked")
	private static ProviderOrganization providerOrganization(POCDMT000040PatientRole role, long recordId,
			Map<MessageParameterKey, Object> params) {
		// The internal id map defaults to empty, so the lookups below need no null checks.
		ProviderOrganization org = new ProviderOrganization(KeyGenerator.generateKey(), recordId);
		Map<String, String> internalIdMap = new HashMap<String, String>();
		if (params != null && params.get(MessageParameterKey.INTERNAL_ID_MAP) != null) {
			internalIdMap = (Map<String, String>) params.get(MessageParameterKey.INTERNAL_ID_MAP);
		}
		POCDMT000040Organization practice = role.isSetProviderOrganization() ? role.getProviderOrganization() : null;
		if (practice != null && practice.getIdArray().length > 0) {
			II id = practice.getIdArray()[0];
			String practiceId = OrganizationEntity.concateId(id.getRoot(), id.getExtension());
			// A mapped practice takes the portal id as both root and id and leaves the extension
			// unset. An unmapped one keeps the document's root and extension with their combined
			// id. The lookup key is the combined id followed by "_PRAC".
			if (internalIdMap.containsKey(practiceId + "_PRAC")) {
				org.setPracticeRoot(internalIdMap.get(practiceId + "_PRAC"));
				org.setPracticeId(org.getPracticeRoot());
			} else {
				org.setPracticeRoot(id.getRoot());
				org.setPracticeExtension(id.getExtension());
				org.setPracticeId(practiceId);
			}
			// The practice name is the trimmed text of the first name element, or null.
			org.setPracticeName(text(practice.getNameArray()));
		}
		// The enterprise comes only from the wholeOrganization the practice is part of; without a
		// practice there is none from the document.
		POCDMT000040Organization enterprise = practice != null && practice.isSetAsOrganizationPartOf()
				? practice.getAsOrganizationPartOf().getWholeOrganization() : null;
		String enterpriseId = null;
		if (enterprise != null && enterprise.getIdArray().length > 0) {
			II id = enterprise.getIdArray()[0];
			enterpriseId = OrganizationEntity.concateId(id.getRoot(), id.getExtension());
			org.setEnterpriseRoot(id.getRoot());
			org.setEnterpriseExtension(id.getExtension());
			org.setEnterpriseName(text(enterprise.getNameArray()));
		} else if (params != null && params.get(MessageParameterKey.ENTERPRISE_ID) != null) {
			enterpriseId = params.get(MessageParameterKey.ENTERPRISE_ID).toString();
			org.setEnterpriseRoot(enterpriseId);
		}
		// The map is applied to whichever enterprise id was found, from the document or from
		// params. The extension is cleared so the root alone carries the mapped id.
		if (enterpriseId != null && internalIdMap.containsKey(enterpriseId + "_ENT")) {
			enterpriseId = internalIdMap.get(enterpriseId + "_ENT");
			org.setEnterpriseRoot(enterpriseId);
			org.setEnterpriseExtension(null);
		}
		// Null when neither the document nor params give an enterprise.
		org.setEnterpriseId(enterpriseId);
		return org;
	}

	/**
	 * Builds the author's AssignedEntity from a generated id, its non-blank ids, its code, every
	 * name of the assigned person and the represented organization.
	 */
	private static AssignedEntity assignedAuthor(POCDMT000040AssignedAuthor source) {
		AssignedEntity entity = new AssignedEntity();
		entity.setId(KeyGenerator.generateKey());
		entity.setIdList(ids(source.getIdArray()));
		entity.setCode(CommonSectionParserUtil.parseCESec(source.getCode()));
		if (source.getAssignedPerson() != null) {
			entity.setAssociatedPerson(person(source.getAssignedPerson().getNameArray()));
		}
		if (source.isSetRepresentedOrganization()) {
			entity.setRepresentedOrganization(organization(source.getRepresentedOrganization()));
		}
		return entity;
	}

	/**
	 * Same mapping as assignedAuthor, used for the participants of the encompassing encounter.
	 */
	protected static AssignedEntity assignedEntity(POCDMT000040AssignedEntity source) {
		AssignedEntity entity = new AssignedEntity();
		entity.setId(KeyGenerator.generateKey());
		entity.setIdList(ids(source.getIdArray()));
		entity.setCode(CommonSectionParserUtil.parseCESec(source.getCode()));
		if (source.getAssignedPerson() != null) {
			entity.setAssociatedPerson(person(source.getAssignedPerson().getNameArray()));
		}
		if (source.getRepresentedOrganization() != null) {
			entity.setRepresentedOrganization(organization(source.getRepresentedOrganization()));
		}
		return entity;
	}

	/**
	 * Every name of the person is kept, in document order.
	 */
	private static AssociatedPerson person(PN[] names) {
		AssociatedPerson person = new AssociatedPerson();
		person.setId(KeyGenerator.generateKey());
		for (PN pn : names) {
			person.getNameArray().add(name(pn));
		}
		return person;
	}

	/**
	 * The id list keeps each non-blank id, while root, extension and the combined id are taken
	 * from the first id element.
	 */
	private static OrganizationEntity organization(POCDMT000040Organization source) {
		OrganizationEntity org = new OrganizationEntity();
		org.setIdList(ids(source.getIdArray()));
		if (source.getIdArray().length > 0) {
			II id = source.getIdArray()[0];
			org.setRoot(id.getRoot());
			org.setExtension(id.getExtension());
			org.setId(OrganizationEntity.concateId(id.getRoot(), id.getExtension()));
		}
		return org;
	}

	/**
	 * Performers without assignedEntity are skipped. Each other performer gets a
	 * ServiceEventPerformer tied to the event id, filled from the entity's first id, its code and
	 * the first name's first given, family, prefix and suffix parts.
	 */
	private static ServiceEvent serviceEvent(POCDMT000040ServiceEvent source, long recordId) {
		ServiceEvent event = new ServiceEvent(KeyGenerator.generateKey(), recordId);
		event.setIdList(ids(source.getIdArray()));
		event.setCDCode(CommonSectionParserUtil.parseCESec(source.getCode()));
		setTimes(event, source.getEffectiveTime());
		for (POCDMT000040Performer1 performer : source.getPerformerArray()) {
			POCDMT000040AssignedEntity entity = performer.getAssignedEntity();
			if (entity == null) {
				continue;
			}
			ServiceEventPerformer sep = new ServiceEventPerformer(KeyGenerator.generateKey(), event.getId());
			if (entity.getIdArray().length > 0) {
				sep.setRoot(entity.getIdArray()[0].getRoot());
				sep.setExtension(entity.getIdArray()[0].getExtension());
			}
			CD code = CommonSectionParserUtil.parseCESec(entity.getCode());
			if (code != null) {
				sep.setEntityCode(code.getCode());
				sep.setEntityCodeSystem(code.getCodeSystem());
				sep.setEntityCodeSystemName(code.getCodeSystemName());
				sep.setEntityDisplayName(code.getDisplayName());
			}
			if (entity.getAssignedPerson() != null && entity.getAssignedPerson().getNameArray().length > 0) {
				Name name = name(entity.getAssignedPerson().getNameArray()[0]);
				sep.setGivenName(first(name.getGivenArray()));
				sep.setLastName(first(name.getFamilyArray()));
				sep.setPrefix(first(name.getPrefixArray()));
				sep.setSuffix(first(name.getSuffixArray()));
			}
			sep.setFunctionCode(CommonSectionParserUtil.parseCESec(performer.getFunctionCode()));
			POCDMT000040Organization org = entity.getRepresentedOrganization();
			// An organization is linked only when it has an id. The same object goes to the
			// performer and to the event's organization list, so a change made through one shows
			// in the other.
			if (org != null && org.getIdArray().length > 0) {
				ServiceEventOrganization seo = new ServiceEventOrganization(KeyGenerator.generateKey(), event.getId());
				seo.setRoot(OrganizationEntity.concateId(org.getIdArray()[0].getRoot(), org.getIdArray()[0].getExtension()));
				sep.setServiceEventOrganization(seo);
				event.getServiceEventOrgList().add(seo);
			}
			event.getServiceEventPerformerList().add(sep);
		}
		return event;
	}

	/**
	 * Participants without assignedEntity are left out; the list is set even when empty.
	 */
	private static EncompassingEncounter encompassingEncounter(POCDMT000040EncompassingEncounter source, long recordId) {
		EncompassingEncounter encounter = new EncompassingEncounter();
		encounter.setId(KeyGenerator.generateKey());
		encounter.setParentId(recordId);
		encounter.setIdList(ids(source.getIdArray()));
		encounter.setCDCode(CommonSectionParserUtil.parseCESec(source.getCode()));
		setTimes(encounter, source.getEffectiveTime());
		List<AssignedEntity> participants = new ArrayList<AssignedEntity>();
		for (POCDMT000040EncounterParticipant participant : source.getEncounterParticipantArray()) {
			if (participant.getAssignedEntity() != null) {
				participants.add(assignedEntity(participant.getAssignedEntity()));
			}
		}
		encounter.setEncounterParticipantList(participants);
		return encounter;
	}

	// ---------------------------------------------------------------- sections

	/** Problem concern act (22.4.3) with problem observations (22.4.4), or an observation alone. */
	protected void readProblem(Patient patient, long recordId, Stmt entry) {
		// concerned() yields the observations of a concern act, so an act with three observations
		// adds three Problems, each with the act's status. A bare observation uses its own status.
		for (Stmt obs : entry.concerned()) {
			// The problem's code is the observation's coded value; the observation's code becomes
			// the problem type on the next line.
			Problems problem = fill(new Problems(KeyGenerator.generateKey(), recordId), obs, obs.valueCode());
			problem.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(obs.code));
			problem.setStatusCode(entry.status == null ? null : new CD(entry.status));
			translations(obs.valueCode(), ProblemTranslation::new, problem.getProblemTranslations());
			// A severity observation (4.8) among the observation's entry relationships sets the
			// severity; when there are several, the last one wins.
			for (Stmt rel : obs.related) {
				if (rel.is(CCDA + "4.8")) {
					problem.setSeverityCode(CommonSectionParserUtil.parseCDSec(rel.valueCode()));
				}
			}
			patient.getProblems().add(problem);
		}
	}

	/**
	 * Allergy concern act (22.4.30) with allergy observations (22.4.7): the allergen (participant
	 * CSM) is the code, the observation value the type; reaction (22.4.9) and severity (22.4.8).
	 */
	protected void readAllergy(Patient patient, long recordId, Stmt entry) {
		// The allergen from the CSM participant becomes the entity code; without one, fill leaves
		// the code unset while the type still comes from the value.
		for (Stmt obs : entry.concerned()) {
			Allergies allergy = fill(new Allergies(KeyGenerator.generateKey(), recordId), obs, obs.allergen());
			CD type = CommonSectionParserUtil.parseCDSec(obs.valueCode());
			if (type != null) {
				allergy.setTypeCode(type.getCode());
				allergy.setTypeCodeSystem(type.getCodeSystem());
				allergy.setTypeDisplayName(type.getDisplayName());
			}
			// The status is the concern act's, stored as a plain string, as given by Stmt.
			allergy.setStatusCode(entry.status);
			translations(obs.allergen(), AllergyTranslation::new, allergy.getAllergyTranslation());
			for (Stmt rel : obs.related) {
				// Each reaction (4.9) becomes an AllergyReactionObservation whose parent is the
				// allergy id, coded by its value; severity, when repeated, keeps the last.
				if (rel.is(CCDA + "4.9")) {
					allergy.getAllergyReactionObservations().add(fill(new AllergyReactionObservation(
							KeyGenerator.generateKey(), allergy.getId()), rel, rel.valueCode()));
				} else if (rel.is(CCDA + "4.8")) {
					allergy.setSeverityCode(CommonSectionParserUtil.parseCDSec(rel.valueCode()));
				}
			}
			patient.getAllergies().add(allergy);
		}
	}

	/** Medication activity (22.4.16); the code is the consumable's manufactured material. */
	protected void readMedication(Patient patient, long recordId, Stmt entry) {
		// Entries of any other kind in the medications section are skipped without an error.
		if (!"substanceAdministration".equals(entry.kind)) {
			return;
		}
		// kind is "substanceAdministration" only for a POCDMT000040SubstanceAdministration source,
		// so the cast holds.
		POCDMT000040SubstanceAdministration sa = (POCDMT000040SubstanceAdministration) entry.source;
		// entry.code already holds the manufactured material's code, falling back to the
		// administration's own code when there is no material.
		Medication med = fill(new Medication(KeyGenerator.generateKey(), recordId), entry, entry.code);
		med.setMoodCode(entry.mood);
		med.setStatusCode(entry.status);
		med.setNegationInd(entry.negation);
		med.setRouteCode(CommonSectionParserUtil.parseCESec(sa.getRouteCode()));
		// A dose without a value is left out, so doseValue and doseUnit stay unset together.
		if (sa.getDoseQuantity() != null && sa.getDoseQuantity().isSetValue()) {
			med.setDoseValue(new BigDecimal(sa.getDoseQuantity().getValue()));
			med.setDoseUnit(sa.getDoseQuantity().getUnit());
		}
		translations(entry.code, MedicationTranslation::new, med.getMedicationTranslations());
		patient.getMedications().add(med);
	}

	/** Immunization activity (22.4.52); the code is the consumable's manufactured material. */
	protected void readImmunization(Patient patient, long recordId, Stmt entry) {
		if (!"substanceAdministration".equals(entry.kind)) {
			return;
		}
		POCDMT000040SubstanceAdministration sa = (POCDMT000040SubstanceAdministration) entry.source;
		Immunization imm = fill(new Immunization(KeyGenerator.generateKey(), recordId), entry, entry.code);
		imm.setMoodCode(entry.mood);
		imm.setStatusCode(entry.status);
		imm.setNegationInd(entry.negation);
		imm.setRouteCode(CommonSectionParserUtil.parseCESec(sa.getRouteCode()));
		if (sa.getDoseQuantity() != null && sa.getDoseQuantity().isSetValue()) {
			imm.setDoseValue(new BigDecimal(sa.getDoseQuantity().getValue()));
			imm.setDoseUnit(sa.getDoseQuantity().getUnit());
		}
		// The lot number is read from the same manufactured material that supplied the code.
		POCDMT000040Material material = material(sa);
		if (material != null && material.getLotNumberText() != null) {
			imm.setLotNumberText(text(material.getLotNumberText()));
		}
		translations(entry.code, ImmunizationTranslation::new, imm.getImmunizationTranslations());
		patient.getImmunizationsLst().add(imm);
	}

	/** Procedure activities: procedure (22.4.14), observation (22.4.13) and act (22.4.12). */
	protected void readProcedure(Patient patient, long recordId, Stmt entry) {
		// Every statement kind is accepted here; procedure() records the kind as the procedure
		// type.
		patient.getProcedures().add(procedure(entry, recordId));
	}

	/**
	 * Shared with readMedicalEquipment, which adds the result to the equipment rather than to the
	 * procedure list.
	 */
	protected static Procedure procedure(Stmt entry, long recordId) {
		Procedure procedure = fill(new Procedure(KeyGenerator.generateKey(), recordId), entry, entry.code);
		procedure.setProcedureType(entry.kind);
		// The negation flag is stored as 1 or 0.
		procedure.setNegationInd((short) (entry.negation ? 1 : 0));
		// Only a procedure element has a priority code; observations and acts leave it unset.
		if (entry.source instanceof POCDMT000040Procedure) {
			procedure.setPriorityCode(CommonSectionParserUtil.parseCESec(((POCDMT000040Procedure) entry.source).getPriorityCode()));
		}
		// Only observations carry values, so for other kinds these fields stay unset. The value
		// code is null unless the first value is coded.
		ValueBean value = entry.value();
		if (value != null) {
			procedure.setValueType(value.getResultType());
			procedure.setValue(value.getResultValue());
			procedure.setValueUnit(value.getResultUnit());
			procedure.setValueText(value.getResultText());
			procedure.setValueCode(CommonSectionParserUtil.parseCDSec(entry.valueCode()));
		}
		translations(entry.code, ProcedureTranslation::new, procedure.getProcedureTranslations());
		return procedure;
	}

	/** Result organizer (22.4.1) with result observations (22.4.2), or an observation alone. */
	protected void readResult(Patient patient, long recordId, Stmt entry) {
		// The entry itself becomes the Results, whether it is an organizer or a bare observation.
		// For a bare observation, organized() returns the entry, so it appears both as the Results
		// and as its single observation.
		Results result = fill(new Results(KeyGenerator.generateKey(), recordId), entry, entry.code);
		result.setResultStatusCode(entry.status == null ? null : new CD(entry.status));
		translations(entry.code, ResultsTranslation::new, result.getResultsTranslations());
		for (Stmt obs : entry.organized()) {
			// Observations hang off the result id, not the record id.
			ResultsObservation ro = fill(new ResultsObservation(KeyGenerator.generateKey(), result.getId()), obs, obs.code);
			ValueBean value = obs.value();
			if (value != null) {
				ro.setResultType(value.getResultType());
				ro.setResultValue(value.getResultValue());
				ro.setResultUnit(value.getResultUnit());
				ro.setResultCode(value.getResultCode());
				ro.setResultCodeSystem(value.getResultCodeSystem());
				ro.setResultCodeSystemName(value.getResultCodeSystemName());
				ro.setResultDisplayName(value.getResultDisplayName());
				ro.setResultText(value.getResultText());
			}
			ro.setResultStatusCode(obs.status);
			ro.setNegationInd(obs.negation);
			// Each interpretation code becomes a ResultsInterpretation holding only that code.
			for (CE interpretation : obs.interpretations()) {
				ro.getResultsInterpretations().add(coded(new ResultsInterpretation(), interpretation));
			}
			translations(obs.code, ResultObservationTranslation::new, ro.getResultObservationTranslations());
			result.getResultsObservations().add(ro);
		}
		patient.getResultsLst().add(result);
	}

	/**
	 * Vital signs organizer (22.4.26) with vital sign observations (22.4.27): one Vitalsigns per
	 * observation, typed by its code, with the organizer's times as the vitals times.
	 */
	protected void readVitalSigns(Patient patient, long recordId, Stmt entry) {
		// An organizer without components adds no vital signs; a bare observation yields one.
		for (Stmt obs : entry.organized()) {
			Vitalsigns vital = fill(new Vitalsigns(KeyGenerator.generateKey(), recordId), obs, obs.code);
			vital.setVitalsignsTypeCode(CommonSectionParserUtil.parseCDSec(obs.code));
			ValueBean value = obs.value();
			if (value != null) {
				vital.setValue(value.getResultValue());
				vital.setUnit(value.getResultUnit());
			}
			vital.setNegationInd(obs.negation);
			// These come from the entry, the organizer, while fill has already set the
			// observation's own low and high times on the entity.
			vital.setVitalsLowTime(entry.low);
			vital.setVitalsHighTime(entry.high);
			for (CE interpretation : obs.interpretations()) {
				vital.getVitalsignsInterpretations().add(coded(new VitalsignsInterpretation(), interpretation));
			}
			translations(obs.code, VitalSignsTranslation::new, vital.getVitalsignsTranslations());
			patient.getVitalSignsList().add(vital);
		}
	}

	/** Encounter activity (22.4.49) with its performers, locations and indications (22.4.19). */
	protected void readEncounter(Patient patient, long recordId, Stmt entry) {
		// Only encounter elements are read, since encounter() casts the source to an encounter.
		if (!"encounter".equals(entry.kind)) {
			return;
		}
		patient.getEncounters().add(encounter(entry, recordId));
	}

	protected static Encounters encounter(Stmt entry, long recordId) {
		POCDMT000040Encounter source = (POCDMT000040Encounter) entry.source;
		Encounters encounter = fill(new Encounters(KeyGenerator.generateKey(), recordId), entry, entry.code);
		encounter.setNegationInd(entry.negation);
		// Performers without assignedEntity are skipped. Each other performer gives an
		// EncounterPerformer with the first id, the code, the first given and family name parts,
		// and the organization's first name and first id.
		for (POCDMT000040Performer2 performer : source.getPerformerArray()) {
			POCDMT000040AssignedEntity entity = performer.getAssignedEntity();
			if (entity == null) {
				continue;
			}
			EncounterPerformer ep = new EncounterPerformer(KeyGenerator.generateKey(), encounter.getId());
			if (entity.getIdArray().length > 0) {
				ep.setRoot(entity.getIdArray()[0].getRoot());
				ep.setExtension(entity.getIdArray()[0].getExtension());
			}
			CD code = CommonSectionParserUtil.parseCESec(entity.getCode());
			if (code != null) {
				ep.setCode(code.getCode());
				ep.setCodeSystem(code.getCodeSystem());
				ep.setCodeSystemName(code.getCodeSystemName());
				ep.setDisplayName(code.getDisplayName());
			}
			if (entity.getAssignedPerson() != null && entity.getAssignedPerson().getNameArray().length > 0) {
				Name name = name(entity.getAssignedPerson().getNameArray()[0]);
				ep.setPersonGivenName(first(name.getGivenArray()));
				ep.setPersonLastName(first(name.getFamilyArray()));
			}
			POCDMT000040Organization org = entity.getRepresentedOrganization();
			if (org != null) {
				ep.setOrgName(text(org.getNameArray()));
				if (org.getIdArray().length > 0) {
					ep.setOrgIdRoot(org.getIdArray()[0].getRoot());
					ep.setOrgIdExtension(org.getIdArray()[0].getExtension());
				}
			}
			encounter.getEncounterPerformers().add(ep);
		}
		for (POCDMT000040Participant2 participant : source.getParticipantArray()) {
			// Only LOC participants become locations; the facility is the first name of the
			// playing entity, when there is one.
			if ("LOC".equals(participant.getTypeCode()) && participant.getParticipantRole() != null) {
				EncounterLocation location = new EncounterLocation(KeyGenerator.generateKey(), encounter.getId());
				location.setCDCode(CommonSectionParserUtil.parseCESec(participant.getParticipantRole().getCode()));
				if (participant.getParticipantRole().getPlayingEntity() != null) {
					location.setFacility(text(participant.getParticipantRole().getPlayingEntity().getNameArray()));
				}
				encounter.getEncounterLocations().add(location);
			}
		}
		for (Stmt rel : entry.related) {
			// Indications (4.19) among the entry relationships become EncounterIndications coded
			// by their value; other relationships are ignored.
			if (rel.is(CCDA + "4.19")) {
				encounter.getEncounterIndications().add(fill(new EncounterIndication(), rel, rel.valueCode()));
			}
		}
		translations(entry.code, EncounterTranslation::new, encounter.getEncounterTranslation());
		return encounter;
	}

	/** Social history, smoking status and other social observations (22.4.38, 22.4.78, ...). */
	protected void readSocialHistory(Patient patient, long recordId, Stmt entry) {
		// Only observations are read; acts or organizers in this section are skipped without an
		// error.
		if (!"observation".equals(entry.kind)) {
			return;
		}
		SocialHistory social = fill(new SocialHistory(KeyGenerator.generateKey(), recordId), entry, entry.code);
		ValueBean value = entry.value();
		if (value != null) {
			social.setResultType(value.getResultType());
			social.setResultValue(value.getResultValue());
			social.setResultUnit(value.getResultUnit());
			social.setResultCode(value.getResultCode());
			social.setResultCodeSystem(value.getResultCodeSystem());
			social.setResultDisplayName(value.getResultDisplayName());
			social.setResultText(value.getResultText());
		}
		// Only the first templateId root is kept; SocialHistory.set prefers a non-blank one when
		// merging occurrences.
		social.setSocialHistoryObsTempID(entry.templateId == null ? null : entry.templateId.getRoot());
		translations(entry.code, SocialHistoryTranslation::new, social.getSocialHistoryTranslation());
		patient.getSocialHistoryList().add(social);
	}

	/** Planned observations, procedures, encounters, acts, supplies and medications. */
	protected void readPlanOfTreatment(Patient patient, long recordId, Stmt entry) {
		// kind is never null, since Stmt is built only with one of seven literals; an organizer
		// falls to default and is skipped.
		switch (entry.kind) {
		case "observation":
			PocObservation obs = fill(new PocObservation(KeyGenerator.generateKey(), recordId), entry, entry.code);
			obs.setNegationInd(entry.negation);
			translations(entry.code, PocObservationTranslation::new, obs.getPocObsTranslations());
			patient.getPocObservationList().add(obs);
			break;
		case "procedure":
			PocProcedure proc = fill(new PocProcedure(KeyGenerator.generateKey(), recordId), entry, entry.code);
			proc.setNegationInd(entry.negation);
			translations(entry.code, PocProcedureTranslation::new, proc.getPocProcTranslations());
			patient.getPocProcedureList().add(proc);
			break;
		case "encounter":
			// Encounters, acts, supplies and substance administrations get no translations here;
			// only observations and procedures keep them.
			patient.getPocEncounterList().add(fill(new PocEncounter(KeyGenerator.generateKey(), recordId), entry, entry.code));
			break;
		case "act":
			patient.getPocActList().add(fill(new PocAct(), entry, entry.code));
			break;
		case "supply":
			patient.getPocSupplyList().add(fill(new PocSupply(), entry, entry.code));
			break;
		case "substanceAdministration":
			patient.getPocSubstanceAdministration().add(fill(new PocSubstanceAdministration(), entry, entry.code));
			break;
		default:
			break;
		}
	}

	/**
	 * Family history organizer (22.4.45): the relative (subject), with one observation (22.4.46)
	 * per condition, the condition being the observation's value; a death observation (22.4.47)
	 * marks the relative deceased.
	 */
	protected void readFamilyHistory(Patient patient, long recordId, Stmt entry) {
		// Only organizers are read, since the relative's subject sits on the organizer.
		if (!"organizer".equals(entry.kind)) {
			return;
		}
		FamilyHistory history = new FamilyHistory(KeyGenerator.generateKey(), recordId);
		history.setIdList(entry.ids);
		POCDMT000040Organizer organizer = (POCDMT000040Organizer) entry.source;
		if (organizer.getSubject() != null && organizer.getSubject().getRelatedSubject() != null) {
			POCDMT000040RelatedSubject relative = organizer.getSubject().getRelatedSubject();
			history.setRelatedSubjectCode(CommonSectionParserUtil.parseCESec(relative.getCode()));
			if (relative.getSubject() != null) {
				history.setRelatedSubjectGenderCode(CommonSectionParserUtil.parseCESec(
						relative.getSubject().getAdministrativeGenderCode()));
				// A null error list means an unparseable birth time gives null without adding an
				// error.
				history.setBirthtime(date(relative.getSubject().getBirthTime(), null));
			}
		}
		// Each observation's code is its value, the condition; the observation's own code is not
		// stored on the entity.
		for (Stmt obs : entry.organized()) {
			FamilyHistoryObservation fho = fill(new FamilyHistoryObservation(KeyGenerator.generateKey(), history.getId()),
					obs, obs.valueCode());
			translations(obs.valueCode(), FamilyHistoryTranslation::new, fho.getFamilyHistoryTranslation());
			history.getFamilyHistoryObservations().add(fho);
			for (Stmt rel : obs.related) {
				// A death observation under any one condition marks the whole relative deceased.
				if (rel.is(CCDA + "4.47")) {
					history.setDeceased(true);
				}
			}
		}
		patient.getFamilyHistoryList().add(history);
	}

	/** Functional status observations (22.4.67) and organizers (22.4.66). */
	protected void readFunctionalStatus(Patient patient, long recordId, Stmt entry) {
		// Created by the first entry of any functional status section and shared by the rest, so
		// the patient holds at most one.
		if (patient.getFunctionalStatus() == null) {
			patient.setFunctionalStatus(new FunctionalStatus(KeyGenerator.generateKey()));
		}
		// Other kinds are skipped only after the container exists, so a section of acts alone
		// still leaves an empty FunctionalStatus.
		if ("organizer".equals(entry.kind)) {
			FunctionalStatusOrganizer organizer = fill(new FunctionalStatusOrganizer(), entry, entry.code);
			for (Stmt obs : entry.organized()) {
				organizer.getFunctionalStatusObservations().add(functionalStatusObservation(obs));
			}
			patient.getFunctionalStatus().getFunctionalStatusOrganizers().add(organizer);
		} else if ("observation".equals(entry.kind)) {
			patient.getFunctionalStatus().getFunctionalStatusObservations().add(functionalStatusObservation(entry));
		}
	}

	private static FunctionalStatusObservation functionalStatusObservation(Stmt obs) {
		FunctionalStatusObservation fso = fill(new FunctionalStatusObservation(), obs, obs.code);
		// The value is null when the observation has none or its first value is of a type value()
		// does not map.
		fso.setValue(obs.value());
		return fso;
	}

	/** Mental status observations (22.4.74), flattened out of their organizers (22.4.75). */
	protected void readMentalStatus(Patient patient, long recordId, Stmt entry) {
		// Created lazily and shared across entries like the functional status; the list is set
		// here so the adds below find one.
		if (patient.getMentalStatus() == null) {
			patient.setMentalStatus(new MentalStatus(KeyGenerator.generateKey()));
			patient.getMentalStatus().setMentalStatusObservations(new ArrayList<MentalStatusObservation>());
		}
		for (Stmt obs : entry.organized()) {
			patient.getMentalStatus().getMentalStatusObservations().add(fill(new MentalStatusObservation(), obs, obs.code));
		}
	}

	/**
	 * Coverage activity (22.4.60) with one Payer per policy activity (22.4.61): the policy code is
	 * the insurance type, its performer the payer and its COV participant the covered party.
	 */
	protected void readPayer(Patient patient, long recordId, Stmt entry) {
		// concerned() gives the coverage act's entry relationships, or the entry itself when it
		// has none. Only acts among them become Payers, one per policy.
		for (Stmt policy : entry.concerned()) {
			if (!"act".equals(policy.kind)) {
				continue;
			}
			Payer payer = fill(new Payer(KeyGenerator.generateKey(), recordId), policy, policy.code);
			CD type = CommonSectionParserUtil.parseCDSec(policy.code);
			if (type != null) {
				payer.setInsuranceTypeCode(type.getCode());
				payer.setInsuranceTypeCodeSystem(type.getCodeSystem());
				payer.setInsuranceTypeCodeSystemName(type.getCodeSystemName());
				payer.setInsuranceTypeDisplayName(type.getDisplayName());
			}
			if (!policy.ids.isEmpty()) {
				payer.setActIdRoot(policy.ids.get(0).getRoot());
				payer.setActIdExt(policy.ids.get(0).getExtension());
			}
			// kind is "act" only for a POCDMT000040Act source, so the cast holds.
			POCDMT000040Act act = (POCDMT000040Act) policy.source;
			for (POCDMT000040Performer2 performer : act.getPerformerArray()) {
				POCDMT000040AssignedEntity entity = performer.getAssignedEntity();
				// The first performer whose first id has a root fills the performer fields; while
				// performerIdRoot stays null, later performers may still fill them.
				if (entity != null && payer.getPerformerIdRoot() == null && entity.getIdArray().length > 0) {
					payer.setPerformerIdRoot(entity.getIdArray()[0].getRoot());
					payer.setPerformerIdExt(entity.getIdArray()[0].getExtension());
					if (entity.getRepresentedOrganization() != null) {
						payer.setFinancialRespName(text(entity.getRepresentedOrganization().getNameArray()));
					}
				}
			}
			for (POCDMT000040Participant2 participant : act.getParticipantArray()) {
				// Every COV participant writes the coverage fields, so with several the last wins.
				if ("COV".equals(participant.getTypeCode()) && participant.getParticipantRole() != null) {
					II[] memberIds = participant.getParticipantRole().getIdArray();
					if (memberIds.length > 0) {
						payer.setSubscriberId(memberIds[0].getExtension());
						payer.setCoverageRoot(memberIds[0].getRoot());
					}
					payer.setCoverageType(CommonSectionParserUtil.parseCESec(participant.getParticipantRole().getCode()));
					// Start and end come from the participant time's low (or its value) and high.
					payer.setCoverageStartDate(low(participant.getTime()));
					payer.setCoverageEndDate(high(participant.getTime()));
				}
			}
			patient.getPayerList().add(payer);
		}
	}

	/**
	 * One MedicalEquipment per document: non-medicinal supply activities (22.4.50), with their
	 * device as product instance, and procedure activities, also inside organizers (22.4.135).
	 */
	protected void readMedicalEquipment(Patient patient, long recordId, Stmt entry) {
		// One MedicalEquipment is created by the first entry and reused at index 0 by every later
		// entry.
		if (patient.getMedicalEquipmentList().isEmpty()) {
			patient.getMedicalEquipmentList().add(new MedicalEquipment(KeyGenerator.generateKey(), recordId));
		}
		MedicalEquipment equipment = patient.getMedicalEquipmentList().get(0);
		// organized() flattens nested organizers, and a bare supply or procedure yields itself;
		// items of other kinds are skipped.
		for (Stmt item : entry.organized()) {
			if ("supply".equals(item.kind)) {
				// kind is "supply" only for a POCDMT000040Supply source, so the cast holds.
				POCDMT000040Supply supply = (POCDMT000040Supply) item.source;
				NonMedicinalSupplyActivity activity = fill(new NonMedicinalSupplyActivity(KeyGenerator.generateKey(),
						recordId), item, item.code);
				if (supply.getQuantity() != null && supply.getQuantity().isSetValue()) {
					activity.setQuantity(Double.valueOf(supply.getQuantity().getValue()));
				}
				// With several devices, each replaces the previous ProductInstance, so the last
				// one is kept.
				for (POCDMT000040Participant2 participant : supply.getParticipantArray()) {
					if (participant.getParticipantRole() != null && participant.getParticipantRole().getPlayingDevice() != null) {
						ProductInstance product = new ProductInstance(KeyGenerator.generateKey(), activity.getId());
						product.setCode(CommonSectionParserUtil.parseCESec(participant.getParticipantRole().getPlayingDevice().getCode()));
						activity.setProductInstance(product);
					}
				}
				equipment.getNonMedicinalSupplyActivities().add(activity);
			} else if ("procedure".equals(item.kind)) {
				equipment.getProcedureActivities().add(procedure(item, recordId));
			}
		}
	}

	/** Goal observations (22.4.121). */
	protected void readGoal(Patient patient, long recordId, Stmt entry) {
		// Created lazily; every entry, of any kind, becomes one GoalsObservation without looking
		// into organizers or relationships.
		if (patient.getGoal() == null) {
			patient.setGoal(new Goals(KeyGenerator.generateKey()));
		}
		patient.getGoal().getGoalsObservations().add(fill(new GoalsObservation(), entry, entry.code));
	}

	/**
	 * Registered only under LOINC 42349-1, so it runs only for a section with that code and no
	 * templateId that has a reader. Every entry becomes one ReasonForReferral.
	 */
	protected void readReasonForReferral(Patient patient, long recordId, Stmt entry) {
		patient.getReasonForReferral().add(fill(new ReasonForReferral(), entry, entry.code));
	}

	// ---------------------------------------------------------------- the generic entry path

	/**
	 * What every CDA clinical statement carries, read once from its typed stand-in (source): kind is
	 * the statement's element name (act, observation, substanceAdministration, supply, procedure,
	 * encounter, organizer). For a substance administration, code is the consumable's material.
	 */
	protected static final class Stmt {
		final String kind;
		final Object source;
		/**
		 * Every templateId root, used by is() to recognise nested templates.
		 */
		final List<String> templates = new ArrayList<String>();
		/**
		 * Only the first templateId; fill copies its root and extension onto entities.
		 */
		POCDMT000040InfrastructureRootTemplateId templateId;
		/**
		 * Already filtered by ids(), so blank ids are absent.
		 */
		List<ID> ids;
		hl7OrgV3.CD code;
		/**
		 * Only the status code string is kept, or null without a statusCode.
		 */
		String status;
		String mood;
		boolean negation;
		/**
		 * Set by time() right after construction; a point in time leaves high null.
		 */
		Date low;
		Date high;
		/**
		 * Filled only for observations; the empty default lets valueCode() and value() skip null
		 * checks.
		 */
		ANY[] values = new ANY[0];
		/**
		 * Entry relationships, read recursively, so nested relationships form a tree; the Stmt
		 * reaches its readers through concerned() and the reader loops.
		 */
		final List<Stmt> related = new ArrayList<Stmt>();
		/**
		 * Filled only for organizers, in document order.
		 */
		final List<Stmt> components = new ArrayList<Stmt>();

		/**
		 * Relationships holding no statement are dropped rather than added as null.
		 */
		private Stmt(String kind, Object source, POCDMT000040InfrastructureRootTemplateId[] templateIds, II[] ids,
				hl7OrgV3.CD code, hl7OrgV3.CS status, String mood, boolean negation,
				POCDMT000040EntryRelationship[] relationships) {
			this.kind = kind;
			this.source = source;
			for (POCDMT000040InfrastructureRootTemplateId t : templateIds) {
				templates.add(t.getRoot());
			}
			this.templateId = templateIds.length > 0 ? templateIds[0] : null;
			this.ids = PlatCCDAParser_2_1.ids(ids);
			this.code = code;
			this.status = status == null ? null : status.getCode();
			this.mood = mood;
			this.negation = negation;
			for (POCDMT000040EntryRelationship r : relationships) {
				Stmt stmt = stmt(r.getAct(), r.getObservation(), r.getSubstanceAdministration(), r.getSupply(),
						r.getProcedure(), r.getEncounter(), r.getOrganizer());
				if (stmt != null) {
					related.add(stmt);
				}
			}
		}

		/**
		 * Null when the entry holds no statement of the seven kinds.
		 */
		static Stmt of(POCDMT000040Entry e) {
			return stmt(e.getAct(), e.getObservation(), e.getSubstanceAdministration(), e.getSupply(), e.getProcedure(),
					e.getEncounter(), e.getOrganizer());
		}

		/**
		 * The first non-null argument decides the kind, checked in the order act, observation,
		 * substance administration, supply, procedure, encounter, organizer; all null gives null.
		 * Entries, relationships and components call it alike.
		 */
		private static Stmt stmt(POCDMT000040Act a, POCDMT000040Observation o, POCDMT000040SubstanceAdministration sa,
				POCDMT000040Supply sp, POCDMT000040Procedure p, POCDMT000040Encounter e, POCDMT000040Organizer g) {
			Stmt s = null;
			if (a != null) {
				s = new Stmt("act", a, a.getTemplateIdArray(), a.getIdArray(), a.getCode(), a.getStatusCode(),
						a.getMoodCode(), a.getNegationInd(), a.getEntryRelationshipArray()).time(a.getEffectiveTime());
			} else if (o != null) {
				s = new Stmt("observation", o, o.getTemplateIdArray(), o.getIdArray(), o.getCode(), o.getStatusCode(),
						o.getMoodCode(), o.getNegationInd(), o.getEntryRelationshipArray()).time(o.getEffectiveTime());
				// Values are set after construction because only observations have them.
				s.values = o.getValueArray();
			} else if (sa != null) {
				// The consumable's material code replaces the administration's own code, which is
				// used only when no material is present.
				POCDMT000040Material material = material(sa);
				s = new Stmt("substanceAdministration", sa, sa.getTemplateIdArray(), sa.getIdArray(),
						material != null ? material.getCode() : sa.getCode(), sa.getStatusCode(), sa.getMoodCode(),
						sa.getNegationInd(), sa.getEntryRelationshipArray()).time(sa.getEffectiveTimeArray());
			} else if (sp != null) {
				s = new Stmt("supply", sp, sp.getTemplateIdArray(), sp.getIdArray(), sp.getCode(), sp.getStatusCode(),
						sp.getMoodCode(), sp.getNegationInd(), sp.getEntryRelationshipArray()).time(sp.getEffectiveTimeArray());
			} else if (p != null) {
				s = new Stmt("procedure", p, p.getTemplateIdArray(), p.getIdArray(), p.getCode(), p.getStatusCode(),
						p.getMoodCode(), p.getNegationInd(), p.getEntryRelationshipArray()).time(p.getEffectiveTime());
			} else if (e != null) {
				s = new Stmt("encounter", e, e.getTemplateIdArray(), e.getIdArray(), e.getCode(), e.getStatusCode(),
						e.getMoodCode(), e.getNegationInd(), e.getEntryRelationshipArray()).time(e.getEffectiveTime());
			} else if (g != null) {
				s = new Stmt("organizer", g, g.getTemplateIdArray(), g.getIdArray(), g.getCode(), g.getStatusCode(),
						g.getMoodCode(), g.getNegationInd(), g.getEntryRelationshipArray()).time(g.getEffectiveTime());
				// Components are read recursively, so an organizer inside an organizer keeps its
				// own components.
				for (POCDMT000040Component4 c : g.getComponentArray()) {
					Stmt component = stmt(c.getAct(), c.getObservation(), c.getSubstanceAdministration(), c.getSupply(),
							c.getProcedure(), c.getEncounter(), c.getOrganizer());
					if (component != null) {
						s.components.add(component);
					}
				}
			}
			return s;
		}

		/**
		 * Uses low() and high(), so an interval given by a value alone still yields a low time.
		 */
		private Stmt time(IVLTS time) {
			low = low(time);
			high = high(time);
			return this;
		}

		/** The first interval (IVL_TS) of the effective times, else the first point in time. */
		private Stmt time(SXCMTS[] times) {
			// An interval wins over any point in time, wherever it sits in the list; a lone point
			// in time sets low only, and high stays null.
			for (SXCMTS time : times) {
				if (time instanceof IVLTS) {
					return time((IVLTS) time);
				}
			}
			for (SXCMTS time : times) {
				if (time.isSetValue()) {
					low = date(time, null);
					break;
				}
			}
			return this;
		}

		/**
		 * Matches a root exactly against any of the templateIds; the extension is not compared.
		 */
		boolean is(String templateRoot) {
			return templates.contains(templateRoot);
		}

		/** The observations of a concern act (its entry relationships), or the statement alone. */
		List<Stmt> concerned() {
			// An act without entry relationships yields itself, so it is read as a single
			// statement.
			List<Stmt> list = new ArrayList<Stmt>();
			if ("act".equals(kind) && !related.isEmpty()) {
				list.addAll(related);
			} else {
				list.add(this);
			}
			return list;
		}

		/** The components of an organizer, nested organizers flattened, or the statement alone. */
		List<Stmt> organized() {
			// Depth-first, in document order. An organizer without components yields an empty
			// list, so the readers that loop over it add nothing.
			List<Stmt> list = new ArrayList<Stmt>();
			if ("organizer".equals(kind)) {
				for (Stmt c : components) {
					list.addAll(c.organized());
				}
			} else {
				list.add(this);
			}
			return list;
		}

		/** The first value when it is coded (CD, CE, CS). */
		hl7OrgV3.CD valueCode() {
			// Only the first value is examined; a non-coded first value gives null even when a
			// later value is coded.
			return values.length > 0 && values[0] instanceof hl7OrgV3.CD ? (hl7OrgV3.CD) values[0] : null;
		}

		/** The allergen: the playing entity of the consumable (CSM) participant. */
		hl7OrgV3.CD allergen() {
			// Only the first CSM participant with a playing entity counts. Other kinds, or none
			// found, give null, and fill then leaves the code unset.
			if (source instanceof POCDMT000040Observation) {
				for (POCDMT000040Participant2 p : ((POCDMT000040Observation) source).getParticipantArray()) {
					if ("CSM".equals(p.getTypeCode()) && p.getParticipantRole() != null
							&& p.getParticipantRole().getPlayingEntity() != null) {
						return p.getParticipantRole().getPlayingEntity().getCode();
					}
				}
			}
			return null;
		}

		/**
		 * Only observations have interpretation codes; any other kind gives an empty array.
		 */
		CE[] interpretations() {
			return source instanceof POCDMT000040Observation
					? ((POCDMT000040Observation) source).getInterpretationCodeArray() : new CE[0];
		}

		/** The first value as a ValueBean typed PQ, CD, ST, REAL, INT or TS, or null without one. */
		ValueBean value() {
			// Only the first value is mapped; a first value of any other data type returns null,
			// exactly as if there were no value.
			if (values.length == 0) {
				return null;
			}
			ANY any = values[0];
			ValueBean bean = new ValueBean();
			if (any instanceof PQ) {
				bean.setResultType("PQ");
				bean.setResultValue(((PQ) any).getValue());
				bean.setResultUnit(((PQ) any).getUnit());
			} else if (any instanceof hl7OrgV3.CD) {
				CD cd = CommonSectionParserUtil.parseCDSec((hl7OrgV3.CD) any);
				bean.setResultType("CD");
				bean.setResultCode(cd.getCode());
				bean.setResultCodeSystem(cd.getCodeSystem());
				bean.setResultCodeSystemName(cd.getCodeSystemName());
				bean.setResultDisplayName(cd.getDisplayName());
			} else if (any instanceof ST) {
				bean.setResultType("ST");
				bean.setResultText(text(any));
			} else if (any instanceof hl7OrgV3.REAL) {
				bean.setResultType("REAL");
				bean.setResultValue(((hl7OrgV3.REAL) any).getValue());
			} else if (any instanceof hl7OrgV3.INT) {
				bean.setResultType("INT");
				bean.setResultValue(((hl7OrgV3.INT) any).getValue());
			} else if (any instanceof TS) {
				bean.setResultType("TS");
				bean.setResultValue(((TS) any).getValue());
			} else {
				return null;
			}
			return bean;
		}
	}

	/**
	 * Sets the statement's template, ids and times on the entity, and the given code (a CD, CE or
	 * CS of the statement) as its code.
	 */
	protected static <T extends GenericEntity> T fill(T entity, Stmt s, hl7OrgV3.CD code) {
		// Only the first templateId is stored; the ids are copied into a new list, so entities
		// don't share the Stmt's list. A null code leaves the entity's code as it was.
		if (s.templateId != null) {
			entity.setTemplateIdRoot(s.templateId.getRoot());
			entity.setTemplateIdExtension(s.templateId.getExtension());
		}
		entity.setIdList(new ArrayList<ID>(s.ids));
		if (code != null) {
			entity.setCDCode(CommonSectionParserUtil.parseCDSec(code));
		}
		entity.setLowTime(s.low);
		entity.setHighTime(s.high);
		return entity;
	}

	/** Adds the translations of the code, each as an entity made by make. */
	protected static <T extends GenericEntity> void translations(hl7OrgV3.CD code, Supplier<T> make,
			Collection<? super T> into) {
		// A null code adds nothing. make is called once per translation, so it has to return a new
		// object each time, as the constructor references passed in do.
		if (code != null) {
			for (hl7OrgV3.CD translation : code.getTranslationArray()) {
				into.add(coded(make.get(), translation));
			}
		}
	}

	/**
	 * Sets only the code, parsed with parseCDSec; every other field of the entity stays as it was.
	 */
	private static <T extends GenericEntity> T coded(T entity, hl7OrgV3.CD code) {
		entity.setCDCode(CommonSectionParserUtil.parseCDSec(code));
		return entity;
	}

	// ---------------------------------------------------------------- data types

	private static POCDMT000040Material material(POCDMT000040SubstanceAdministration sa) {
		// Null when the consumable or its manufactured product is missing.
		if (sa.getConsumable() != null && sa.getConsumable().getManufacturedProduct() != null) {
			return sa.getConsumable().getManufacturedProduct().getManufacturedMaterial();
		}
		return null;
	}

	/**
	 * An id is kept when either part is non-blank, so (null, "42") is kept and (" ", null) is
	 * dropped.
	 */
	protected static List<ID> ids(II[] ids) {
		List<ID> list = new ArrayList<ID>();
		for (II id : ids) {
			if (StringUtils.isNotBlank(id.getRoot()) || StringUtils.isNotBlank(id.getExtension())) {
				list.add(new ID(id.getRoot(), id.getExtension()));
			}
		}
		return list;
	}

	/**
	 * An unset interval clears both times, since low() and high() give null for null.
	 */
	private static void setTimes(GenericEntity entity, IVLTS time) {
		entity.setLowTime(low(time));
		entity.setHighTime(high(time));
	}

	/** The low time of an interval, or its value when it has no low. */
	private static Date low(IVLTS time) {
		// An interval given only by a value, without low, gives that value as its low.
		if (time == null) {
			return null;
		}
		return time.isSetLow() ? date(time.getLow(), null) : date(time, null);
	}

	private static Date high(IVLTS time) {
		// No fallback to the value here, so a point in time has no high.
		return time != null && time.isSetHigh() ? date(time.getHigh(), null) : null;
	}

	/** The time of a TS; a value that isn't a date adds an error when errorList is given. */
	protected static Date date(TS ts, List<String> errorList) {
		// A null errorList keeps a bad value silent. The exception is fully qualified because the
		// ParseException imported above is this program's own.
		if (ts == null || !ts.isSetValue()) {
			return null;
		}
		try {
			return FormatVal.parseHL7Date(ts.getValue());
		} catch (java.text.ParseException e) {
			if (errorList != null) {
				errorList.add("Error: Unable to parse date : '" + ts.getValue() + "'");
			}
			return null;
		}
	}

	/**
	 * Blank parts are dropped, so each list holds only parts with text, in document order.
	 */
	private static Name name(PN pn) {
		Name name = new Name();
		name.setId(KeyGenerator.generateKey());
		for (ENXP part : pn.getGivenArray()) {
			addPart(name.getGivenArray(), part);
		}
		for (ENXP part : pn.getFamilyArray()) {
			addPart(name.getFamilyArray(), part);
		}
		for (ENXP part : pn.getPrefixArray()) {
			addPart(name.getPrefixArray(), part);
		}
		for (ENXP part : pn.getSuffixArray()) {
			addPart(name.getSuffixArray(), part);
		}
		return name;
	}

	/**
	 * Parts are stored with a null qualifier.
	 */
	private static void addPart(List<NameElement> parts, ENXP part) {
		String value = text(part);
		if (StringUtils.isNotBlank(value)) {
			parts.add(new NameElement(value, null));
		}
	}

	/**
	 * Null for an empty list, so callers need no size check.
	 */
	private static String first(List<NameElement> parts) {
		return parts.isEmpty() ? null : parts.get(0).getValue();
	}

	/**
	 * Every street line is kept in the list, even one with no text; address1 and address2 are its
	 * first two entries.
	 */
	private static Address address(AD ad, long fk) {
		Address address = new Address(KeyGenerator.generateKey(), fk);
		List<String> street = new ArrayList<String>();
		for (ADXP line : ad.getStreetAddressLineArray()) {
			street.add(text(line));
		}
		address.setStreet(street);
		address.setAddress1(street.isEmpty() ? null : street.get(0));
		address.setAddress2(street.size() > 1 ? street.get(1) : null);
		address.setCity(text(ad.getCityArray()));
		address.setState(text(ad.getStateArray()));
		address.setPostalCode(text(ad.getPostalCodeArray()));
		address.setCountry(text(ad.getCountryArray()));
		address.setCounty(text(ad.getCountyArray()));
		// Only the first use code is kept.
		address.setUse(ad.getUse() == null || ad.getUse().isEmpty() ? null : ad.getUse().get(0));
		return address;
	}

	/** A telecom; a "tel:" scheme is dropped from the value. */
	private static Telecom telecom(TEL tel, long fk) {
		// Only a leading "tel:" is removed, so "tel:12345" becomes "12345"; "mailto:" values and
		// null values pass through unchanged.
		String value = tel.getValue() != null && tel.getValue().startsWith("tel:") ? tel.getValue().substring(4)
				: tel.getValue();
		return new Telecom(KeyGenerator.generateKey(), fk, value,
				tel.getUse() == null || tel.getUse().isEmpty() ? null : tel.getUse().get(0));
	}

	/** The trimmed text of the first of the elements, or null. */
	private static String text(ANY[] elements) {
		// An empty array gives null, so callers can pass name, city or state arrays without
		// checking them first.
		return elements.length == 0 ? null : text(elements[0]);
	}

	/** The trimmed text content of a mixed-content element (ST, name and address parts). */
	protected static String text(ANY element) {
		try {
			// Re-parses the element's XML so that text split across child nodes comes back as one
			// string; a parse failure gives null, like an empty element.
			return StringUtils.trimToNull(XmlString.Factory.parse(element.xmlText()).getStringValue());
		} catch (XmlException e) {
			return null;
		}
	}
}
