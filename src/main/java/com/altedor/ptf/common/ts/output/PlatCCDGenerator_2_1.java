/*
 * Builds a C-CDA 2.1 document as a namespaced DOM, serializes it with an identity transform and
 * re-parses the text into a ClinicalDocumentDocument1. The generate overloads converge on one
 * method, which writes the header from the Patient and then calls one writer per section through
 * section(), so a failing section can be rolled back and reported instead of aborting the
 * document. Each section writer opens a Section, which owns the narrative table and hands out row
 * IDs; every entry then starts with Writer.head, which writes the shared entry parts and points
 * its text at that row. Writer is the one holder of the DOM Document, and every element of the
 * output goes through its add method.
 */
package com.altedor.ptf.common.ts.output;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EffectiveTime;
import com.altedor.ptf.common.ts.entity.EncompassingEncounter;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatusOrganizer;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.ReasonForReferral;
import com.altedor.ptf.common.ts.entity.ReferenceRange;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.entity.VitalsignsInterpretation;

import hl7OrgV3.ClinicalDocumentDocument1;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a C-CDA 2.1 Continuity of Care Document from a Patient: the US Realm header (patient,
 * provider organization with its practice and enterprise, authors, custodian, service events,
 * encompassing encounter) and one section for each kind of data the Patient holds, with entries in
 * their C-CDA 2.1 templates and a narrative table whose rows the entries reference. The sections a
 * CCD requires are written with nullFlavor NI when the Patient has nothing for them.
 * The document is built as a DOM in urn:hl7-org:v3 and handed to ClinicalDocumentDocument1.Factory.parse.
 * ReferralNoteGenerator_2_1 uses the same writer for the Referral Note.
 */
public class PlatCCDGenerator_2_1 {

	/**
	 * Namespaces and code systems used throughout: V3 is the default namespace of every element,
	 * SDTC the one for elements whose name begins with "sdtc:", and LOINC, SNOMED and ACT_CODE are
	 * the codeSystem OIDs written next to fixed codes.
	 */
	private static final String V3 = "urn:hl7-org:v3";
	private static final String SDTC = "urn:hl7-org:sdtc";
	private static final String LOINC = "2.16.840.1.113883.6.1";
	private static final String SNOMED = "2.16.840.1.113883.6.96";
	private static final String ACT_CODE = "2.16.840.1.113883.5.4";
	/**
	 * Extensions written on templateIds; a template written with one of these also gets a second
	 * templateId carrying only its root (see Section and Writer.head).
	 */
	private static final String V2015 = "2015-08-01";
	private static final String V2014 = "2014-06-09";
	/** Status codes of a concern act; another problem status is written as a Problem Status observation. */
	private static final List<String> ACT_STATUS = Arrays.asList("active", "suspended", "aborted", "completed");

	/** The document kinds: template id, LOINC document code and its name, title. */
	static final String[] CCD = {"2.16.840.1.113883.10.20.22.1.2", "34133-9", "Summarization of Episode Note", "Continuity of Care Document"};
	/**
	 * Each kind array is indexed in a fixed way by header(): [0] the document templateId root, [1]
	 * the LOINC code, [2] its display name, [3] the title.
	 */
	static final String[] REFERRAL_NOTE = {"2.16.840.1.113883.10.20.22.1.14", "57133-1", "Referral note", "Referral Note"};

	/**
	 * Same as calling the package-private form with no parameters, no error list (so any section
	 * failure propagates) and the CCD kind.
	 */
	public ClinicalDocumentDocument1 generate(Patient patient) throws Exception {
		return generate(patient, null, null, CCD);
	}

	/**
	 * Of the parameters, ENTERPRISE_ID (a String) is written as the enterprise, the id of the
	 * organization the practice is part of, in place of the Patient's own; no other key of
	 * MessageParameterKey concerns what a document holds.
	 */
	public ClinicalDocumentDocument1 generate(Patient patient, Map<MessageParameterKey, Object> certificationParams) throws Exception {
		return generate(patient, certificationParams, null, CCD);
	}

	/**
	 * A section that cannot be written is left out and its error added to errorList; the other
	 * forms let the error through.
	 */
	public ClinicalDocumentDocument1 generate(Patient patient, Map<MessageParameterKey, Object> certificationParams,
			List<String> errorList) throws Exception {
		return generate(patient, certificationParams, errorList, CCD);
	}

	/**
	 * Every public overload lands here; the kind array selects the CCD or Referral Note variant,
	 * and it is compared by reference, so only the REFERRAL_NOTE constant itself gives the
	 * referral layout.
	 */
	ClinicalDocumentDocument1 generate(Patient patient, Map<MessageParameterKey, Object> certificationParams,
			List<String> errorList, String[] kind) throws Exception {
		if (patient == null) {
			throw new IllegalArgumentException("patient is null");
		}
		// Namespace awareness is needed because every element is created with createElementNS and
		// xsi:type is set with setAttributeNS.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Writer w = new Writer(factory.newDocumentBuilder().newDocument());
		// In a referral the Reason for Referral section is added, Encounters and Payers are
		// dropped, and the set of sections written even when empty changes (see the boolean
		// arguments below).
		boolean referral = kind == REFERRAL_NOTE;

		Element doc = w.doc.createElementNS(V3, "ClinicalDocument");
		w.doc.appendChild(doc);
		// Declaring the xsi and sdtc prefixes on the root lets the serializer write xsi:type
		// attributes and sdtc: elements without repeating namespace declarations on each one.
		doc.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:xsi", XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI);
		doc.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:sdtc", SDTC);
		header(w, doc, patient, certificationParams, kind);

		// Sections are appended to structuredBody in exactly the order of the calls below, which
		// is the order they appear in the output.
		Element body = w.add(w.add(doc, "component"), "structuredBody");
		if (referral) {
			section(body, errorList, "Reason for Referral", () -> reasonForReferral(w, body, patient));
		}
		section(body, errorList, "Allergies", () -> allergies(w, body, patient));
		section(body, errorList, "Medications", () -> medications(w, body, patient));
		section(body, errorList, "Problems", () -> problems(w, body, patient));
		if (!referral) {
			section(body, errorList, "Encounters", () -> encounters(w, body, patient));
		}
		section(body, errorList, "Immunizations", () -> immunizations(w, body, patient));
		section(body, errorList, "Procedures", () -> procedures(w, body, patient));
		// The last argument is the section's "required" flag: Results, Vital Signs and Social
		// History are written with nullFlavor NI when empty only in a CCD, while Plan of Treatment
		// is required only in a Referral Note; every other section is simply omitted when it has
		// no data.
		section(body, errorList, "Results", () -> results(w, body, patient, !referral));
		section(body, errorList, "Vital Signs", () -> vitalSigns(w, body, patient, !referral));
		section(body, errorList, "Social History", () -> socialHistory(w, body, patient, !referral));
		section(body, errorList, "Plan of Treatment", () -> planOfTreatment(w, body, patient, referral));
		section(body, errorList, "Goals", () -> goals(w, body, patient));
		section(body, errorList, "Instructions", () -> instructions(w, body, patient));
		section(body, errorList, "Family History", () -> familyHistory(w, body, patient));
		section(body, errorList, "Functional Status", () -> functionalStatus(w, body, patient));
		section(body, errorList, "Mental Status", () -> mentalStatus(w, body, patient));
		section(body, errorList, "Medical Equipment", () -> medicalEquipment(w, body, patient));
		if (!referral) {
			section(body, errorList, "Payers", () -> payers(w, body, patient));
		}

		// The DOM is turned into text and parsed again by the generated document factory; INDENT
		// only affects whitespace in that intermediate string.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		StringWriter xml = new StringWriter();
		transformer.transform(new DOMSource(w.doc), new StreamResult(xml));
		return ClinicalDocumentDocument1.Factory.parse(xml.toString());
	}

	/**
	 * Lets section bodies be passed as lambdas that may throw checked exceptions, which Runnable
	 * would not allow.
	 */
	private interface SectionWriter {
		void write() throws Exception;
	}

	/**
	 * Rolls back a failed section: the body's child count is remembered before the writer runs,
	 * and on failure every node appended after that point is removed, so a half-written component
	 * never reaches the output. Example: body holds 3 components, the writer appends a 4th and
	 * throws; the loop removes it and the body is back to 3.
	 */
	private static void section(Element body, List<String> errorList, String name, SectionWriter writer) throws Exception {
		int components = body.getChildNodes().getLength();
		try {
			writer.write();
		} catch (Exception e) {
			// Without an error list the exception propagates and generation stops, which is the
			// behaviour of the one- and two-argument generate forms.
			if (errorList == null) {
				throw e;
			}
			while (body.getChildNodes().getLength() > components) {
				body.removeChild(body.getLastChild());
			}
			// The message combines a fixed prefix, the section name and the exception's toString,
			// so it carries both the exception class and its message.
			errorList.add("generateCCD_2_1 " + name + " section ---> " + e);
		}
	}

	// ------------------------------------------------------------------ header

	private static void header(Writer w, Element doc, Patient patient, Map<MessageParameterKey, Object> params, String[] kind) {
		// Writes the header elements in the fixed order CDA expects: realmCode, typeId,
		// templateIds, id, code, title, effectiveTime, confidentiality and language, then the
		// participants.
		w.add(doc, "realmCode", "code", "US");
		w.add(doc, "typeId", "root", "2.16.840.1.113883.1.3", "extension", "POCD_HD000040");
		// The US Realm header template is always written first, followed by the kind-specific
		// document template, both with the V2015 extension.
		w.templateId(doc, "2.16.840.1.113883.10.20.22.1.1", V2015);
		w.templateId(doc, kind[0], V2015);
		// The document id is a fresh random UUID and effectiveTime is the current time, so two
		// runs over the same Patient never produce identical output.
		w.add(doc, "id", "root", UUID.randomUUID().toString());
		w.code(doc, "code", kind[1], LOINC, "LOINC", kind[2]);
		w.text(doc, "title", kind[3]);
		w.add(doc, "effectiveTime", "value", ts(new Date()));
		// A confidentiality CD with a blank code is treated like a missing one and replaced by the
		// normal code N of the confidentiality code system.
		CD confidentiality = patient.getConfidentialityCode();
		if (confidentiality != null && StringUtils.isNotBlank(confidentiality.getCode())) {
			w.code(doc, "confidentialityCode", confidentiality);
		} else {
			w.code(doc, "confidentialityCode", "N", "2.16.840.1.113883.5.25", null, "normal");
		}
		w.add(doc, "languageCode", "code", "en-US");

		Element role = w.add(w.add(doc, "recordTarget"), "patientRole");
		w.id(role, patient.getIdRoot(), patient.getIdExtension());
		// The patient's own id is written first; an MRN is added only if its root or extension
		// differs from that id, so the primary id is not repeated. The SSN, ITIN, DLN and HIC ids
		// follow and are each skipped by w.id when both parts are blank.
		if (patient.getMrnList() != null) {
			for (ID mrn : patient.getMrnList()) {
				if (!StringUtils.equals(mrn.getRoot(), patient.getIdRoot()) || !StringUtils.equals(mrn.getExtension(), patient.getIdExtension())) {
					w.id(role, mrn.getRoot(), mrn.getExtension());
				}
			}
		}
		w.id(role, patient.getSsnRoot(), patient.getSsnExt());
		w.id(role, patient.getItinRoot(), patient.getItinExt());
		w.id(role, patient.getDlnRoot(), patient.getDlnExt());
		w.id(role, patient.getHicRoot(), patient.getHicExt());
		w.addresses(role, patient.getAddresses());
		w.telecoms(role, patient.getTelecoms());

		Element pat = w.add(role, "patient");
		// Structured names are preferred; only when the name list is null or empty is a single
		// name with use L assembled from the flat prefix, given, middle, last and suffix fields,
		// with the middle name as a second given element.
		if (patient.getNameList() != null && !patient.getNameList().isEmpty()) {
			for (Name name : patient.getNameList()) {
				w.name(pat, name);
			}
		} else {
			w.name(pat, "L", patient.getPrefix(), patient.getGivenName(), patient.getMiddleName(), patient.getLastName(), patient.getSuffix());
		}
		w.code(pat, "administrativeGenderCode", patient.getGender());
		// A Date of birth is formatted as eight digits (year, month, day); otherwise the string
		// form has every non-digit removed, so a value with dashes or slashes keeps only its
		// digits; with neither, birthTime carries nullFlavor UNK.
		if (patient.getDob() != null) {
			w.add(pat, "birthTime", "value", new SimpleDateFormat("yyyyMMdd").format(patient.getDob()));
		} else if (StringUtils.isNotBlank(patient.getDateOfBirth())) {
			w.add(pat, "birthTime", "value", patient.getDateOfBirth().replaceAll("[^0-9]", ""));
		} else {
			w.add(pat, "birthTime", "nullFlavor", "UNK");
		}
		// Either the deceased flag or a deceased date alone is enough for deceasedInd true; the
		// time is written only when the date is known.
		if (patient.isDeceased() || patient.getDeceasedDate() != null) {
			w.add(pat, "sdtc:deceasedInd", "value", "true");
			if (patient.getDeceasedDate() != null) {
				w.add(pat, "sdtc:deceasedTime", "value", ts(patient.getDeceasedDate()));
			}
		}
		// The birth order number is written only when it is positive, so zero means unknown and
		// produces only the multiple-birth indicator.
		if (patient.isMultipleBirth()) {
			w.add(pat, "sdtc:multipleBirthInd", "value", "true");
			if (patient.getBirthOrder() > 0) {
				w.add(pat, "sdtc:multipleBirthOrderNumber", "value", String.valueOf(patient.getBirthOrder()));
			}
		}
		w.code(pat, "maritalStatusCode", patient.getMaritalStatus());
		w.code(pat, "religiousAffiliationCode", patient.getReilgion());
		w.code(pat, "raceCode", patient.getRace());
		// The extended race and ethnicity codes go into the sdtc namespace after the single base
		// code; list() makes a null list iterate as empty.
		for (CD race : list(patient.getSdtcRaceList())) {
			w.code(pat, "sdtc:raceCode", race);
		}
		w.code(pat, "ethnicGroupCode", patient.getEthnicity());
		for (CD ethnicity : list(patient.getSdtcEthnicityList())) {
			w.code(pat, "sdtc:ethnicGroupCode", ethnicity);
		}
		if (StringUtils.isNotBlank(patient.getBirthPlace()) || patient.getPlaceOfBirth() != null) {
			Element place = w.add(w.add(pat, "birthplace"), "place");
			if (patient.getPlaceOfBirth() != null) {
				w.address(place, patient.getPlaceOfBirth());
			} else {
				w.text(w.add(place, "addr"), "city", patient.getBirthPlace());
			}
		}
		// Languages with no language code are skipped entirely; only the code string of the
		// language CD is written, without its code system.
		for (LanguageCommunication language : list(patient.getLangCommunication())) {
			if (language.getLanguageCode() == null) {
				continue;
			}
			Element lc = w.add(pat, "languageCommunication");
			w.add(lc, "languageCode", "code", language.getLanguageCode().getCode());
			w.code(lc, "modeCode", language.getModeCode());
			w.code(lc, "proficiencyLevelCode", language.getProficiencyLevelCode());
			w.add(lc, "preferenceInd", "value", String.valueOf(language.isPreferenceInd()));
		}
		// The enterprise id is taken from the parameters only when the ENTERPRISE_ID value is a
		// String; a value of any other type, or a null map, is ignored.
		String enterpriseId = params != null && params.get(MessageParameterKey.ENTERPRISE_ID) instanceof String
				? (String) params.get(MessageParameterKey.ENTERPRISE_ID) : null;
		ProviderOrganization org = patient.getProviderOrganization();
		// providerOrganization is written when either source exists, so an enterprise id alone
		// still yields an organization with a NI id and the enterprise as its whole organization.
		if (org != null || enterpriseId != null) {
			w.organization(w.add(role, "providerOrganization"), org, enterpriseId);
		}

		// Every author gets the generation time rather than a time from the data; assignedEntity
		// writes a NI id when the author's assigned entity is null.
		List<Author> authors = list(patient.getAuthorList());
		for (Author author : authors) {
			Element element = w.add(doc, "author");
			w.add(element, "time", "value", ts(new Date()));
			w.assignedEntity(w.add(element, "assignedAuthor"), author.getAssignedAuthor(), "assignedPerson");
		}
		// With no authors a single device author is written, since the header must have one; its
		// represented organization is the practice, without the enterprise parameter.
		if (authors.isEmpty()) {
			Element element = w.add(doc, "author");
			w.add(element, "time", "value", ts(new Date()));
			Element assigned = w.add(element, "assignedAuthor");
			w.add(assigned, "id", "nullFlavor", "NI");
			w.text(w.add(assigned, "assignedAuthoringDevice"), "softwareName", "PlatCCDGenerator_2_1");
			if (org != null) {
				w.organization(w.add(assigned, "representedOrganization"), org, null);
			}
		}

		Element custodian = w.add(w.add(w.add(doc, "custodian"), "assignedCustodian"), "representedCustodianOrganization");
		// The custodian uses the practice id, name, telecoms and addresses only when a practice
		// root is present; otherwise it carries only a NI id.
		if (org != null && StringUtils.isNotBlank(org.getPracticeRoot())) {
			w.id(custodian, org.getPracticeRoot(), org.getPracticeExtension());
			w.text(custodian, "name", org.getPracticeName());
			w.telecoms(custodian, org.getTelecomList());
			w.addresses(custodian, org.getAddressList());
		} else {
			w.add(custodian, "id", "nullFlavor", "NI");
		}
		// Only the Referral Note gets an informationRecipient, written with a NI id because the
		// Patient holds no recipient.
		if (kind == REFERRAL_NOTE) {
			w.add(w.add(w.add(doc, "informationRecipient"), "intendedRecipient"), "id", "nullFlavor", "NI");
		}

		// Each service event becomes its own documentationOf; its code is written only when
		// non-blank, and its time always gets a low element (UNK when missing).
		List<ServiceEvent> events = list(patient.getServiceEventList());
		for (ServiceEvent event : events) {
			Element se = w.add(w.add(doc, "documentationOf"), "serviceEvent", "classCode", "PCPR");
			w.ids(se, event);
			if (StringUtils.isNotBlank(event.getCode())) {
				w.code(se, "code", event);
			}
			w.time(se, event.getLowTime(), event.getHighTime());
			for (ServiceEventPerformer performer : list(event.getServiceEventPerformerList())) {
				Element p = w.add(se, "performer", "typeCode", "PRF");
				w.code(p, "functionCode", performer.getFunctionCode());
				Element entity = w.add(p, "assignedEntity");
				w.idOrNull(entity, performer.getRoot(), performer.getExtension());
				w.code(entity, "code", performer.getEntityCode(), performer.getEntityCodeSystem(), performer.getEntityCodeSystemName(),
						performer.getEntityDisplayName());
				w.addresses(entity, performer.getAddressList());
				w.telecoms(entity, performer.getTelecomList());
				w.name(w.add(entity, "assignedPerson"), null, performer.getPrefix(), performer.getGivenName(), null,
						performer.getLastName(), performer.getSuffix());
				if (performer.getServiceEventOrganization() != null) {
					Element o = w.add(entity, "representedOrganization");
					w.id(o, performer.getServiceEventOrganization().getRoot(), null);
					w.telecoms(o, performer.getServiceEventOrganization().getTelecomList());
				}
			}
		}
		// With no service events one empty PCPR service event is still written, whose
		// effectiveTime holds only a low with nullFlavor UNK.
		if (events.isEmpty()) {
			Element se = w.add(w.add(doc, "documentationOf"), "serviceEvent", "classCode", "PCPR");
			w.time(se, null, null);
		}

		// componentOf is written only for an encompassing encounter; participants are all written
		// with typeCode ATND, and the location is added only when the facility id list is
		// non-empty.
		EncompassingEncounter encounter = patient.getEncompassingEncounter();
		if (encounter != null) {
			Element ee = w.add(w.add(doc, "componentOf"), "encompassingEncounter");
			w.ids(ee, encounter);
			if (StringUtils.isNotBlank(encounter.getCode())) {
				w.code(ee, "code", encounter);
			}
			w.time(ee, encounter.getLowTime(), encounter.getHighTime());
			if (encounter.getResponsibleParty() != null) {
				w.assignedEntity(w.add(w.add(ee, "responsibleParty"), "assignedEntity"), encounter.getResponsibleParty(), "assignedPerson");
			}
			for (AssignedEntity participant : list(encounter.getEncounterParticipantList())) {
				w.assignedEntity(w.add(w.add(ee, "encounterParticipant", "typeCode", "ATND"), "assignedEntity"), participant, "assignedPerson");
			}
			if (encounter.getHealthCareFacilityIdList() != null && !encounter.getHealthCareFacilityIdList().isEmpty()) {
				Element facility = w.add(w.add(ee, "location"), "healthCareFacility");
				for (ID id : encounter.getHealthCareFacilityIdList()) {
					w.id(facility, id.getRoot(), id.getExtension());
				}
			}
		}
	}

	// ------------------------------------------------------------------ sections

	private static void reasonForReferral(Writer w, Element body, Patient patient) {
		// Marked required, so a Referral Note with no reasons still gets the section with
		// nullFlavor NI; each reason becomes an intent PCPR act whose status is always active.
		Section s = new Section(w, body, "1.3.6.1.4.1.19376.1.5.3.1.3.1", V2014, "42349-1", "Reason for referral (narrative)",
				"Reason for Referral", "referral", patient.getReasonForReferral(), true);
		for (ReasonForReferral reason : list(patient.getReasonForReferral())) {
			// Rows are added before entries so the row ID exists when head writes the text
			// reference to it; the allergy, medication and other writers follow the same order.
			String ref = s.row(reason, null, null);
			w.head(s.entry(), "act", "PCPR", "INT", "2.16.840.1.113883.10.20.22.4.140", null, reason, codeOf(reason), ref, "active",
					reason.getLowTime(), reason.getHighTime());
		}
	}

	private static void allergies(Writer w, Element body, Patient patient) {
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.6.1", V2015, "48765-2", "Allergies and adverse reactions Document",
				"Allergies and Intolerances", "allergy", patient.getAllergies(), true);
		for (Allergies allergy : list(patient.getAllergies())) {
			// Status comes from the allergy itself; when empty it is derived from the high time:
			// no end time means active, an end time means completed.
			String status = StringUtils.defaultIfEmpty(allergy.getStatusCode(), allergy.getHighTime() == null ? "active" : "completed");
			// The narrative date and the allergy observation's low time prefer the adverse event's
			// onset and fall back to the allergy's own low time; the wrapping concern act keeps
			// the allergy's own low and high times.
			String ref = s.row(allergy, status, allergy.getAdverseEventLowtime() != null ? allergy.getAdverseEventLowtime() : allergy.getLowTime());
			Element act = w.head(s.entry(), "act", "ACT", "EVN", "2.16.840.1.113883.10.20.22.4.30", V2015, null,
					new String[] {"CONC", "2.16.840.1.113883.5.6", "HL7ActClass", "Concern"}, ref, status, allergy.getLowTime(), allergy.getHighTime());
			// The concern act carries no entity, so it gets a random id; the allergy observation
			// under it receives the allergy's ids and shares the same row reference.
			Element obs = w.head(w.add(act, "entryRelationship", "typeCode", "SUBJ"), "observation", "OBS", "EVN",
					"2.16.840.1.113883.10.20.22.4.7", V2014, allergy, new String[] {"ASSERTION", ACT_CODE, "ActCode", null}, ref, "completed",
					allergy.getAdverseEventLowtime() != null ? allergy.getAdverseEventLowtime() : allergy.getLowTime(), allergy.getHighTime());
			// The observation value is the allergy type when one is set; otherwise a fixed SNOMED
			// code is used so the value is never empty.
			if (StringUtils.isNotBlank(allergy.getTypeCode())) {
				w.value(obs, "CD", null, null, new String[] {allergy.getTypeCode(), allergy.getTypeCodeSystem(), null, allergy.getTypeDisplayName()}, null);
			} else {
				w.value(obs, "CD", null, null, new String[] {"419199007", SNOMED, "SNOMED CT", "Allergy to substance"}, null);
			}
			Element entity = w.add(w.add(w.add(obs, "participant", "typeCode", "CSM"), "participantRole", "classCode", "MANU"),
					"playingEntity", "classCode", "MMAT");
			w.code(entity, "code", allergy);
			// Reactions are manifestation observations with inversionInd true and no narrative
			// reference; each value is the reaction's own code.
			for (AllergyReactionObservation reaction : list(allergy.getAllergyReactionObservations())) {
				Element r = w.head(w.add(obs, "entryRelationship", "typeCode", "MFST", "inversionInd", "true"), "observation", "OBS", "EVN",
						"2.16.840.1.113883.10.20.22.4.9", V2014, reaction, new String[] {"ASSERTION", ACT_CODE, "ActCode", null}, null,
						"completed", reaction.getLowTime(), reaction.getHighTime());
				w.value(r, "CD", null, null, codeOf(reaction), null);
			}
			// A severity observation is added only when the allergy has a severity CD; it carries
			// no entity, so head writes no effectiveTime for it.
			if (allergy.getSeverityCode() != null) {
				Element sev = w.head(w.add(obs, "entryRelationship", "typeCode", "SUBJ", "inversionInd", "true"), "observation", "OBS", "EVN",
						"2.16.840.1.113883.10.20.22.4.8", V2014, null, new String[] {"SEV", ACT_CODE, "ActCode", null}, null, "completed", null, null);
				w.value(sev, "CD", null, null, codeOf(allergy.getSeverityCode()), null);
			}
		}
	}

	private static void medications(Writer w, Element body, Patient patient) {
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.1.1", V2014, "10160-0", "History of Medication use Narrative",
				"Medications", "medication", patient.getMedications(), true);
		for (Medication m : list(patient.getMedications())) {
			// Status falls back from the status code to the medication status and then to
			// completed; the mood defaults to EVN when none is set.
			String status = StringUtils.defaultIfEmpty(m.getStatusCode(), StringUtils.defaultIfEmpty(m.getMedicationStatus(), "completed"));
			String ref = s.row(m, dose(m.getDoseValue(), m.getDoseUnit()), m.getLowTime());
			Element sa = substanceAdministration(w, s.entry(), StringUtils.defaultIfEmpty(m.getMoodCode(), "EVN"), m.isNegationInd(),
					"2.16.840.1.113883.10.20.22.4.16", V2014, m, ref, status);
			EffectiveTime frequency = m.getAdvanceEffectiveTime();
			// A frequency is written as a second effectiveTime with operator A and xsi:type
			// PIVL_TS, only when the period value is non-blank; the first effectiveTime is the
			// IVL_TS written by substanceAdministration.
			if (frequency != null && StringUtils.isNotBlank(frequency.getPeriodValue())) {
				Element pivl = w.add(sa, "effectiveTime", "operator", "A");
				w.xsiType(pivl, "PIVL_TS");
				pivl.setAttribute("institutionSpecified", String.valueOf(frequency.isInstitutionSpecified()));
				w.add(pivl, "period", "value", frequency.getPeriodValue(), "unit", frequency.getPeriodUnit());
			}
			w.code(sa, "routeCode", m.getRouteCode());
			// toPlainString keeps the dose in plain decimal form, so a BigDecimal of 1E+2 is
			// written as 100 rather than in exponent notation.
			if (m.getDoseValue() != null) {
				w.add(sa, "doseQuantity", "value", m.getDoseValue().toPlainString(), "unit", m.getDoseUnit());
			}
			if (StringUtils.isNotBlank(m.getRateValue())) {
				w.add(sa, "rateQuantity", "value", m.getRateValue(), "unit", m.getRateUnit());
			}
			w.code(sa, "administrationUnitCode", m.getAdministrationCode());
			manufacturedProduct(w, sa, "2.16.840.1.113883.10.20.22.4.23", V2014, m, null);
			// Indications come from the medication's indication list plus, if not already among
			// them, its flat reason code fields.
			indications(w, sa, m.getMedicationIndications(), m.getReasonCode(), m.getReasonCodeSystem(), m.getReasonCodeSystemName(),
					m.getReasonDisplayName());
		}
	}

	private static void problems(Writer w, Element body, Patient patient) {
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.5.1", V2015, "11450-4", "Problem list - Reported",
				"Problems", "problem", patient.getProblems(), true);
		for (Problems problem : list(patient.getProblems())) {
			// A status code from ACT_STATUS is used as the concern act's status; any other code,
			// or none, falls back to active without a high time and completed with one. Example: a
			// status of inactive gives the act status active or completed and is written
			// separately below as a Problem Status observation.
			String status = problem.getStatusCode() != null && ACT_STATUS.contains(problem.getStatusCode().getCode())
					? problem.getStatusCode().getCode() : problem.getHighTime() == null ? "active" : "completed";
			String ref = s.row(problem, problem.getStatusCode() != null ? problem.getStatusCode().getDisplayName() : null, problem.getLowTime());
			Element act = w.head(s.entry(), "act", "ACT", "EVN", "2.16.840.1.113883.10.20.22.4.3", V2015, null,
					new String[] {"CONC", "2.16.840.1.113883.5.6", "HL7ActClass", "Concern"}, ref, status, problem.getLowTime(), problem.getHighTime());
			// The problem observation reuses the concern act's row reference, so both elements
			// point to the same narrative row.
			problemObservation(w, w.add(act, "entryRelationship", "typeCode", "SUBJ"), problem, ref);
		}
	}

	private static void problemObservation(Writer w, Element parent, Problems problem, String ref) {
		// The observation code is the problem type when given, else a fixed SNOMED problem code;
		// the value is the problem's own code.
		String[] type = problem.getProblemTypeCode() != null ? codeOf(problem.getProblemTypeCode())
				: new String[] {"55607006", SNOMED, "SNOMED CT", "Problem"};
		Element obs = w.head(parent, "observation", "OBS", "EVN", "2.16.840.1.113883.10.20.22.4.4", V2015, problem, type, ref, "completed",
				problem.getLowTime(), problem.getHighTime());
		w.code(obs, "priorityCode", problem.getPriorityCode());
		w.value(obs, "CD", null, null, codeOf(problem), null);
		// Only statuses outside ACT_STATUS get a status observation, so a status such as active is
		// never written twice.
		if (problem.getStatusCode() != null && !ACT_STATUS.contains(problem.getStatusCode().getCode())) {
			Element st = w.head(w.add(obs, "entryRelationship", "typeCode", "REFR"), "observation", "OBS", "EVN",
					"2.16.840.1.113883.10.20.22.4.6", null, null, new String[] {"33999-4", LOINC, "LOINC", "Status"}, null, "completed", null, null);
			w.value(st, "CD", null, null, codeOf(problem.getStatusCode()), null);
		}
		if (problem.getSeverityCode() != null) {
			Element sev = w.head(w.add(obs, "entryRelationship", "typeCode", "SUBJ", "inversionInd", "true"), "observation", "OBS", "EVN",
					"2.16.840.1.113883.10.20.22.4.8", V2014, null, new String[] {"SEV", ACT_CODE, "ActCode", null}, null, "completed", null, null);
			w.value(sev, "CD", null, null, codeOf(problem.getSeverityCode()), null);
		}
	}

	private static void encounters(Writer w, Element body, Patient patient) {
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.22.1", V2015, "46240-8",
				"History of Hospitalizations+Outpatient visits Narrative", "Encounters", "encounter", patient.getEncounters(), false);
		for (Encounters e : list(patient.getEncounters())) {
			// The reason display name fills the narrative details column; the encounter entry has
			// no statusCode because null is passed.
			String ref = s.row(e, e.getReasonDisplayName(), e.getLowTime());
			Element enc = w.head(s.entry(), "encounter", "ENC", "EVN", "2.16.840.1.113883.10.20.22.4.49", V2015, e, codeOf(e), ref, null,
					e.getLowTime(), e.getHighTime());
			for (EncounterPerformer performer : list(e.getEncounterPerformers())) {
				Element entity = w.add(w.add(enc, "performer"), "assignedEntity");
				w.idOrNull(entity, performer.getRoot(), performer.getExtension());
				w.code(entity, "code", performer.getCode(), performer.getCodeSystem(), performer.getCodeSystemName(), performer.getDisplayName());
				w.addresses(entity, performer.getAddressList());
				w.telecoms(entity, performer.getTelecomList());
				w.name(w.add(entity, "assignedPerson"), null, null, performer.getPersonGivenName(), null, performer.getPersonLastName(), null);
				if (StringUtils.isNotBlank(performer.getOrgIdRoot()) || StringUtils.isNotBlank(performer.getOrgName())) {
					Element o = w.add(entity, "representedOrganization");
					w.id(o, performer.getOrgIdRoot(), performer.getOrgIdExtension());
					w.text(o, "name", performer.getOrgName());
				}
			}
			for (EncounterLocation location : list(e.getEncounterLocations())) {
				Element role = w.add(w.add(enc, "participant", "typeCode", "LOC"), "participantRole", "classCode", "SDLOC");
				w.templateId(role, "2.16.840.1.113883.10.20.22.4.32", null);
				w.code(role, "code", location);
				w.text(w.add(role, "playingEntity", "classCode", "PLC"), "name", location.getFacility());
			}
			indications(w, enc, e.getEncounterIndications(), e.getReasonCode(), e.getReasonCodeSystem(), e.getReasonCodeSystemName(),
					e.getReasonDisplayName());
			// Each principal diagnosis is wrapped in its own diagnosis act and written by
			// problemObservation with no narrative reference.
			for (Problems diagnosis : list(e.getPrincipalDiagnosis())) {
				Element act = w.head(w.add(enc, "entryRelationship", "typeCode", "COMP"), "act", "ACT", "EVN", "2.16.840.1.113883.10.20.22.4.80",
						V2015, null, new String[] {"29308-4", LOINC, "LOINC", "Diagnosis"}, null, null, null, null);
				problemObservation(w, w.add(act, "entryRelationship", "typeCode", "SUBJ"), diagnosis, null);
			}
		}
	}

	private static void immunizations(Writer w, Element body, Patient patient) {
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.2.1", V2015, "11369-6", "History of Immunization Narrative",
				"Immunizations", "immunization", patient.getImmunizationsLst(), false);
		for (Immunization i : list(patient.getImmunizationsLst())) {
			String ref = s.row(i, dose(i.getDoseValue(), i.getDoseUnit()), i.getLowTime());
			Element sa = substanceAdministration(w, s.entry(), StringUtils.defaultIfEmpty(i.getMoodCode(), "EVN"), i.isNegationInd(),
					"2.16.840.1.113883.10.20.22.4.52", V2015, i, ref, StringUtils.defaultIfEmpty(i.getStatusCode(), "completed"));
			// negationInd is set explicitly to true or false for every immunization, replacing the
			// attribute substanceAdministration sets only when true.
			sa.setAttribute("negationInd", String.valueOf(i.isNegationInd()));
			w.code(sa, "routeCode", i.getRouteCode());
			if (i.getDoseValue() != null) {
				w.add(sa, "doseQuantity", "value", i.getDoseValue().toPlainString(), "unit", i.getDoseUnit());
			}
			manufacturedProduct(w, sa, "2.16.840.1.113883.10.20.22.4.54", V2014, i, i.getLotNumberText());
			indications(w, sa, i.getImmunizationIndications(), null, null, null, null);
		}
	}

	private static void procedures(Writer w, Element body, Patient patient) {
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.7.1", V2014, "47519-4", "History of Procedures Document",
				"Procedures", "procedure", patient.getProcedures(), false);
		for (Procedure p : list(patient.getProcedures())) {
			procedure(w, s, p);
		}
	}

	/** Procedure Activity Procedure, or its Observation or Act form as the procedure's type says. */
	private static void procedure(Writer w, Section s, Procedure p) {
		// A null procedure type becomes the empty string, which matches neither test and leads to
		// the Procedure form; the test is case-insensitive because the type is lower-cased first.
		String type = StringUtils.defaultString(p.getProcedureType()).toLowerCase();
		String ref = s.row(p, StringUtils.defaultIfEmpty(p.getValue(), p.getValueText()), p.getLowTime());
		Element e;
		// The observation test comes before the act test, so a type containing both words is
		// written as an observation.
		if (type.contains("observation")) {
			e = w.head(s.entry(), "observation", "OBS", "EVN", "2.16.840.1.113883.10.20.22.4.13", V2014, p, codeOf(p), ref, "completed",
					p.getLowTime(), p.getHighTime());
			w.code(e, "priorityCode", p.getPriorityCode());
			w.value(e, p.getValueType(), p.getValue(), p.getValueUnit(), codeOf(p.getValueCode()), p.getValueText());
		} else if (type.contains("act")) {
			e = w.head(s.entry(), "act", "ACT", "EVN", "2.16.840.1.113883.10.20.22.4.12", V2014, p, codeOf(p), ref, "completed",
					p.getLowTime(), p.getHighTime());
			w.code(e, "priorityCode", p.getPriorityCode());
		} else {
			e = w.head(s.entry(), "procedure", "PROC", "EVN", "2.16.840.1.113883.10.20.22.4.14", V2014, p, codeOf(p), ref, "completed",
					p.getLowTime(), p.getHighTime());
			w.code(e, "priorityCode", p.getPriorityCode());
		}
		// The negation indicator is numeric here; only the value 1 produces negationInd true, any
		// other value leaves the attribute off.
		if (p.getNegationInd() == 1) {
			e.setAttribute("negationInd", "true");
		}
		// The reason code system name is passed as null, so an indication built from the
		// procedure's own reason code carries no codeSystemName.
		indications(w, e, p.getProcedureIndications(), p.getReasonCode(), p.getReasonCodeSystem(), null, p.getReasonDisplayName());
	}

	private static void results(Writer w, Element body, Patient patient, boolean required) {
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.3.1", V2015, "30954-2",
				"Relevant diagnostic tests/laboratory data Narrative", "Results", "result", patient.getResultsLst(), required);
		for (Results r : list(patient.getResultsLst())) {
			// A missing result status CD, or one with an empty code, gives completed.
			String status = r.getResultStatusCode() != null ? StringUtils.defaultIfEmpty(r.getResultStatusCode().getCode(), "completed") : "completed";
			// The organizer gets no narrative row; rows are added per observation, so the table
			// has one row for each observation, not for each panel.
			Element org = w.head(s.entry(), "organizer", "BATTERY", "EVN", "2.16.840.1.113883.10.20.22.4.1", V2015, r, codeOf(r), null, status,
					r.getLowTime(), r.getHighTime());
			for (ResultsObservation o : list(r.getResultsObservations())) {
				// Details show the coded display or code first, then value with unit, then free
				// text, as chosen by valueText.
				String ref = s.row(o, valueText(o.getResultValue(), o.getResultUnit(), o.getResultCode(), o.getResultDisplayName(), o.getResultText()), o.getLowTime());
				Element obs = w.head(w.add(org, "component"), "observation", "OBS", "EVN", "2.16.840.1.113883.10.20.22.4.2", V2015, o, codeOf(o), ref,
						StringUtils.defaultIfEmpty(o.getResultStatusCode(), "completed"), o.getLowTime(), o.getHighTime());
				if (o.isNegationInd()) {
					obs.setAttribute("negationInd", "true");
				}
				// The declared result type decides the value form; when it is blank, value()
				// infers it from the code and the value text.
				w.value(obs, o.getResultType(), o.getResultValue(), o.getResultUnit(),
						new String[] {o.getResultCode(), o.getResultCodeSystem(), o.getResultCodeSystemName(), o.getResultDisplayName()}, o.getResultText());
				for (ResultsInterpretation i : list(o.getResultsInterpretations())) {
					w.code(obs, "interpretationCode", i);
				}
				if (StringUtils.isNotBlank(o.getMethodCode())) {
					w.code(obs, "methodCode", o.getMethodCode(), o.getMethodCodeSystem(), o.getMethodCodeSystemName(), o.getMethodDisplayName());
				}
				// A range with low or high becomes an IVL_PQ using the result's unit; otherwise
				// its single value is written as ST; the range text is written first when
				// non-blank.
				for (ReferenceRange range : list(o.getObsReferenceRange())) {
					Element or = w.add(w.add(obs, "referenceRange"), "observationRange");
					w.text(or, "text", range.getText());
					if (StringUtils.isNotBlank(range.getLowValue()) || StringUtils.isNotBlank(range.getHighValue())) {
						Element v = w.add(or, "value");
						w.xsiType(v, "IVL_PQ");
						w.add(v, "low", "value", range.getLowValue(), "unit", o.getResultUnit());
						w.add(v, "high", "value", range.getHighValue(), "unit", o.getResultUnit());
					} else if (StringUtils.isNotBlank(range.getValue())) {
						w.value(or, "ST", null, null, null, range.getValue());
					}
				}
				// The plain reference range string is used only when there are no structured
				// ranges, so the two are never written together.
				if (list(o.getObsReferenceRange()).isEmpty() && StringUtils.isNotBlank(o.getReferenceRange())) {
					w.text(w.add(w.add(obs, "referenceRange"), "observationRange"), "text", o.getReferenceRange());
				}
			}
		}
	}

	private static void vitalSigns(Writer w, Element body, Patient patient, boolean required) {
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.4.1", V2015, "8716-3", "Vital signs", "Vital Signs", "vital",
				patient.getVitalSignsList(), required);
		// one organizer for the vital signs taken at the same time
		Map<Date, List<Vitalsigns>> byTime = new LinkedHashMap<>();
		for (Vitalsigns v : list(patient.getVitalSignsList())) {
			// The grouping key is the vitals low time, falling back to the observation low time; a
			// null key is allowed, so all readings with no time share one organizer.
			Date time = v.getVitalsLowTime() != null ? v.getVitalsLowTime() : v.getLowTime();
			byTime.computeIfAbsent(time, k -> new ArrayList<>()).add(v);
		}
		for (Map.Entry<Date, List<Vitalsigns>> group : byTime.entrySet()) {
			// Groups keep the order in which their first reading appears, since LinkedHashMap
			// preserves insertion order; the organizer has no entity, so a null group time gives
			// it no effectiveTime.
			Element org = w.head(s.entry(), "organizer", "CLUSTER", "EVN", "2.16.840.1.113883.10.20.22.4.26", V2015, null,
					new String[] {"46680005", SNOMED, "SNOMED CT", "Vital Signs"}, null, "completed", group.getKey(), null);
			// The first code element in the new organizer is its own code, so this translation
			// attaches to it and not to an observation code.
			w.add((Element) org.getElementsByTagNameNS(V3, "code").item(0), "translation", "code", "74728-7", "codeSystem", LOINC,
					"codeSystemName", "LOINC", "displayName", "Vital signs, weight, height, head circumference, oximetry, BMI, and BSA panel");
			for (Vitalsigns v : group.getValue()) {
				// The observation's own code is preferred; when blank, the vital sign type CD is
				// used, and a null type leaves the observation without a code.
				String[] code = StringUtils.isNotBlank(v.getCode()) ? codeOf(v) : codeOf(v.getVitalsignsTypeCode());
				String ref = s.row(v, dose(v.getValue(), v.getUnit()), v.getLowTime());
				Element obs = w.head(w.add(org, "component"), "observation", "OBS", "EVN", "2.16.840.1.113883.10.20.22.4.27", V2014, v, code, ref,
						"completed", v.getLowTime(), v.getHighTime());
				if (v.isNegationInd()) {
					obs.setAttribute("negationInd", "true");
				}
				// The value is always PQ with unit 1 when the unit is empty; a non-numeric value
				// becomes nullFlavor UNK inside value().
				w.value(obs, "PQ", v.getValue(), StringUtils.defaultIfEmpty(v.getUnit(), "1"), null, null);
				for (VitalsignsInterpretation i : list(v.getVitalsignsInterpretations())) {
					w.code(obs, "interpretationCode", i);
				}
				w.code(obs, "methodCode", v.getMethodCode());
				w.code(obs, "targetSiteCode", v.getTargetSiteCode());
			}
		}
	}

	private static void socialHistory(Writer w, Element body, Patient patient, boolean required) {
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.17", V2015, "29762-2", "Social history Narrative", "Social History",
				"social", patient.getSocialHistoryList(), required);
		for (SocialHistory sh : list(patient.getSocialHistoryList())) {
			// When the code equals 72166-2 the observation uses the other template and the V2014
			// extension; every other social history entry uses the general template with V2015.
			boolean smoking = "72166-2".equals(sh.getCode());
			String ref = s.row(sh, valueText(sh.getResultValue(), sh.getResultUnit(), sh.getResultCode(), sh.getResultDisplayName(), sh.getResultText()), sh.getLowTime());
			Element obs = w.head(s.entry(), "observation", "OBS", "EVN", smoking ? "2.16.840.1.113883.10.20.22.4.78" : "2.16.840.1.113883.10.20.22.4.38",
					smoking ? V2014 : V2015, sh, codeOf(sh), ref, "completed", sh.getLowTime(), sh.getHighTime());
			w.value(obs, sh.getResultType(), sh.getResultValue(), sh.getResultUnit(),
					new String[] {sh.getResultCode(), sh.getResultCodeSystem(), null, sh.getResultDisplayName()}, sh.getResultText());
		}
	}

	private static void planOfTreatment(Writer w, Element body, Patient patient, boolean required) {
		// All plan lists are joined only to decide whether the section is empty; the entries are
		// then written list by list, so row IDs plan1, plan2... follow the order observations,
		// procedures, encounters, acts, substance administrations, supplies.
		List<GenericEntity> all = new ArrayList<>();
		all.addAll(list(patient.getPocObservationList()));
		all.addAll(list(patient.getPocProcedureList()));
		all.addAll(list(patient.getPocEncounterList()));
		all.addAll(list(patient.getPocActList()));
		all.addAll(list(patient.getPocSubstanceAdministration()));
		all.addAll(list(patient.getPocSupplyList()));
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.10", V2014, "18776-5", "Plan of care note", "Plan of Treatment",
				"plan", all, required);
		// Observations and procedures are written in mood RQO, the other plan kinds in INT; every
		// plan entry gets the status active.
		for (GenericEntity e : list(patient.getPocObservationList())) {
			w.head(s.entry(), "observation", "OBS", "RQO", "2.16.840.1.113883.10.20.22.4.44", V2014, e, codeOf(e), s.row(e, null, e.getLowTime()),
					"active", e.getLowTime(), e.getHighTime());
		}
		for (GenericEntity e : list(patient.getPocProcedureList())) {
			w.head(s.entry(), "procedure", "PROC", "RQO", "2.16.840.1.113883.10.20.22.4.41", V2014, e, codeOf(e), s.row(e, null, e.getLowTime()),
					"active", e.getLowTime(), e.getHighTime());
		}
		for (GenericEntity e : list(patient.getPocEncounterList())) {
			w.head(s.entry(), "encounter", "ENC", "INT", "2.16.840.1.113883.10.20.22.4.40", V2014, e, codeOf(e), s.row(e, null, e.getLowTime()),
					"active", e.getLowTime(), e.getHighTime());
		}
		for (GenericEntity e : list(patient.getPocActList())) {
			w.head(s.entry(), "act", "ACT", "INT", "2.16.840.1.113883.10.20.22.4.39", V2014, e, codeOf(e), s.row(e, null, e.getLowTime()),
					"active", e.getLowTime(), e.getHighTime());
		}
		for (GenericEntity e : list(patient.getPocSubstanceAdministration())) {
			Element sa = substanceAdministration(w, s.entry(), "INT", false, "2.16.840.1.113883.10.20.22.4.42", V2014, e,
					s.row(e, null, e.getLowTime()), "active");
			manufacturedProduct(w, sa, "2.16.840.1.113883.10.20.22.4.23", V2014, e, null);
		}
		for (GenericEntity e : list(patient.getPocSupplyList())) {
			w.head(s.entry(), "supply", "SPLY", "INT", "2.16.840.1.113883.10.20.22.4.43", V2014, e, codeOf(e), s.row(e, null, e.getLowTime()),
					"active", e.getLowTime(), e.getHighTime());
		}
	}

	private static void goals(Writer w, Element body, Patient patient) {
		// A null goal holder gives an empty list, so the section is simply left out.
		List<? extends GenericEntity> goals = patient.getGoal() != null ? list(patient.getGoal().getGoalsObservations()) : new ArrayList<>();
		// No extension is passed, so the section and its entries each get one templateId with no
		// extension.
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.60", null, "61146-7", "Goals", "Goals", "goal", goals, false);
		for (GenericEntity g : goals) {
			w.head(s.entry(), "observation", "OBS", "GOL", "2.16.840.1.113883.10.20.22.4.121", null, g, codeOf(g), s.row(g, null, g.getLowTime()),
					"active", g.getLowTime(), g.getHighTime());
		}
	}

	private static void instructions(Writer w, Element body, Patient patient) {
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.45", V2014, "69730-0", "Instructions", "Instructions", "instruction",
				patient.getInstructionsList(), false);
		for (Instructions i : list(patient.getInstructionsList())) {
			// The row still carries the instruction text; the entry's text element is written by
			// head as a reference and is then overwritten.
			Element act = w.head(s.entry(), "act", "ACT", "INT", "2.16.840.1.113883.10.20.22.4.20", V2014, i, codeOf(i), s.row(i, i.getText(), null),
					"completed", null, null);
			// the instruction's own text, not a reference to its row
			act.getElementsByTagNameNS(V3, "text").item(0).setTextContent(i.getText());
		}
	}

	private static void familyHistory(Writer w, Element body, Patient patient) {
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.15", V2015, "10157-6", "History of family member diseases Narrative",
				"Family History", "family", patient.getFamilyHistoryList(), false);
		for (FamilyHistory fh : list(patient.getFamilyHistoryList())) {
			// The family history organizer is built by hand rather than with head because it needs
			// the subject element and no code, text or effectiveTime.
			Element org = w.add(s.entry(), "organizer", "classCode", "CLUSTER", "moodCode", "EVN");
			// The same template is written twice, once with the V2015 extension and once without
			// it, like the pair head writes.
			w.templateId(org, "2.16.840.1.113883.10.20.22.4.45", V2015);
			w.templateId(org, "2.16.840.1.113883.10.20.22.4.45", null);
			w.ids(org, fh.getIdList(), null);
			w.add(org, "statusCode", "code", "completed");
			Element rs = w.add(w.add(org, "subject"), "relatedSubject", "classCode", "PRS");
			w.code(rs, "code", fh.getRelatedSubjectCode());
			if (fh.getRelatedSubjectGenderCode() != null || fh.getBirthtime() != null) {
				Element subject = w.add(rs, "subject");
				w.code(subject, "administrativeGenderCode", fh.getRelatedSubjectGenderCode());
				if (fh.getBirthtime() != null) {
					w.add(subject, "birthTime", "value", ts(fh.getBirthtime()));
				}
			}
			// The relative's display name fills the details column of every condition row for that
			// relative.
			String relative = fh.getRelatedSubjectCode() != null ? fh.getRelatedSubjectCode().getDisplayName() : null;
			for (FamilyHistoryObservation o : list(fh.getFamilyHistoryObservations())) {
				String ref = s.row(o, relative, o.getLowTime());
				Element obs = w.head(w.add(org, "component"), "observation", "OBS", "EVN", "2.16.840.1.113883.10.20.22.4.46", V2015, o,
						new String[] {"64572001", SNOMED, "SNOMED CT", "Disease"}, ref, "completed", o.getLowTime(), o.getHighTime());
				w.value(obs, "CD", null, null, codeOf(o), null);
				// The component count includes the one just appended, so the test is true only
				// while writing the first condition; a deceased relative gets exactly one death
				// observation, attached to that condition.
				if (fh.isDeceased() && org.getElementsByTagNameNS(V3, "component").getLength() == 1) {
					// the relative's death, on the first condition: a Family History Death Observation
					Element death = w.head(w.add(obs, "entryRelationship", "typeCode", "CAUS"), "observation", "OBS", "EVN",
							"2.16.840.1.113883.10.20.22.4.47", null, null, new String[] {"ASSERTION", ACT_CODE, "ActCode", null}, null, "completed",
							fh.getDeceasedTime(), null);
					w.value(death, "CD", null, null, new String[] {"419099009", SNOMED, "SNOMED CT", "Dead"}, null);
				}
			}
		}
	}

	private static void functionalStatus(Writer w, Element body, Patient patient) {
		FunctionalStatus fs = patient.getFunctionalStatus();
		List<GenericEntity> all = new ArrayList<>();
		// Organizers and loose observations together decide emptiness; the section is never
		// required, so a missing or empty functional status writes nothing.
		if (fs != null) {
			all.addAll(list(fs.getFunctionalStatusObservations()));
			all.addAll(list(fs.getFunctionalStatusOrganizers()));
		}
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.14", V2014, "47420-5", "Functional status assessment note",
				"Functional Status", "functional", all, false);
		// The Section constructor must run before this return even for a null status; with no data
		// it writes nothing and the method stops here.
		if (fs == null) {
			return;
		}
		// Organizer observations come first and loose observations after, so row numbering follows
		// that order.
		for (FunctionalStatusOrganizer o : list(fs.getFunctionalStatusOrganizers())) {
			Element org = w.head(s.entry(), "organizer", "CLUSTER", "EVN", "2.16.840.1.113883.10.20.22.4.66", V2014, o, codeOf(o), null,
					"completed", null, null);
			for (FunctionalStatusObservation obs : list(o.getFunctionalStatusObservations())) {
				statusObservation(w, s, w.add(org, "component"), "2.16.840.1.113883.10.20.22.4.67", V2014, obs);
			}
		}
		for (FunctionalStatusObservation obs : list(fs.getFunctionalStatusObservations())) {
			statusObservation(w, s, s.entry(), "2.16.840.1.113883.10.20.22.4.67", V2014, obs);
		}
	}

	private static void mentalStatus(Writer w, Element body, Patient patient) {
		List<GenericEntity> all = new ArrayList<>();
		// Cognitive status observations are read from the functional status, not the mental
		// status, and are written here with the mental status template through statusObservation.
		if (patient.getFunctionalStatus() != null) {
			all.addAll(list(patient.getFunctionalStatus().getCognitiveStatusObservations()));
		}
		if (patient.getMentalStatus() != null) {
			all.addAll(list(patient.getMentalStatus().getMentalStatusObservations()));
			all.addAll(list(patient.getMentalStatus().getAssessmentScaleObservations()));
		}
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.56", V2015, "10190-7", "Mental status Narrative", "Mental Status",
				"mental", all, false);
		if (patient.getFunctionalStatus() != null) {
			// Assessment scale observations get no extension and hence a single templateId; mental
			// status observations use V2015 and get the pair.
			for (FunctionalStatusObservation obs : list(patient.getFunctionalStatus().getCognitiveStatusObservations())) {
				statusObservation(w, s, s.entry(), "2.16.840.1.113883.10.20.22.4.74", V2015, obs);
			}
		}
		if (patient.getMentalStatus() != null) {
			for (GenericEntity obs : list(patient.getMentalStatus().getMentalStatusObservations())) {
				w.head(s.entry(), "observation", "OBS", "EVN", "2.16.840.1.113883.10.20.22.4.74", V2015, obs, codeOf(obs),
						s.row(obs, null, obs.getLowTime()), "completed", obs.getLowTime(), obs.getHighTime());
			}
			for (GenericEntity obs : list(patient.getMentalStatus().getAssessmentScaleObservations())) {
				w.head(s.entry(), "observation", "OBS", "EVN", "2.16.840.1.113883.10.20.22.4.69", null, obs, codeOf(obs),
						s.row(obs, null, obs.getLowTime()), "completed", obs.getLowTime(), obs.getHighTime());
			}
		}
	}

	/** A functional or cognitive status observation with its value. */
	private static void statusObservation(Writer w, Section s, Element parent, String template, String ext, FunctionalStatusObservation o) {
		ValueBean v = o.getValue();
		String ref = s.row(o, v == null ? null : valueText(v.getResultValue(), v.getResultUnit(), v.getResultCode(), v.getResultDisplayName(), v.getResultText()),
				o.getLowTime());
		Element obs = w.head(parent, "observation", "OBS", "EVN", template, ext, o, codeOf(o), ref, "completed", o.getLowTime(), o.getHighTime());
		if (v != null) {
			w.value(obs, v.getResultType(), v.getResultValue(), v.getResultUnit(),
					new String[] {v.getResultCode(), v.getResultCodeSystem(), v.getResultCodeSystemName(), v.getResultDisplayName()}, v.getResultText());
		}
	}

	private static void medicalEquipment(Writer w, Element body, Patient patient) {
		List<GenericEntity> all = new ArrayList<>();
		// All three lists of every equipment item are collected only to test emptiness; the
		// writing loop below walks the same items in the same order.
		for (MedicalEquipment me : list(patient.getMedicalEquipmentList())) {
			all.addAll(list(me.getNonMedicinalSupplyActivities()));
			all.addAll(list(me.getDeviceOrderedList()));
			all.addAll(list(me.getProcedureActivities()));
		}
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.23", V2014, "46264-8", "History of medical device use",
				"Medical Equipment", "equipment", all, false);
		// Supplies are written in mood EVN and ordered devices in INT; procedure activities reuse
		// the Procedures writer, numbering their rows with the equipment prefix.
		for (MedicalEquipment me : list(patient.getMedicalEquipmentList())) {
			for (NonMedicinalSupplyActivity a : list(me.getNonMedicinalSupplyActivities())) {
				supply(w, s, a, "EVN");
			}
			for (NonMedicinalSupplyActivity a : list(me.getDeviceOrderedList())) {
				supply(w, s, a, "INT");
			}
			for (Procedure p : list(me.getProcedureActivities())) {
				procedure(w, s, p);
			}
		}
	}

	private static void supply(Writer w, Section s, NonMedicinalSupplyActivity a, String moodCode) {
		// The device code comes from the product instance when present; it fills the narrative
		// details and the playingDevice code.
		CD device = a.getProductInstance() != null ? a.getProductInstance().getCode() : null;
		String ref = s.row(a, device != null ? device.getDisplayName() : null, a.getLowTime());
		Element supply = w.head(s.entry(), "supply", "SPLY", moodCode, "2.16.840.1.113883.10.20.22.4.50", V2014, a,
				StringUtils.isNotBlank(a.getCode()) ? codeOf(a) : null, ref, "completed", a.getLowTime(), a.getHighTime());
		if (a.getQuantity() != null) {
			// The quantity is written without trailing zeros, so 2.0 becomes 2 and 2.50 becomes
			// 2.5.
			w.add(supply, "quantity", "value", BigDecimal.valueOf(a.getQuantity()).stripTrailingZeros().toPlainString());
		}
		if (device != null) {
			Element role = w.add(w.add(supply, "participant", "typeCode", "PRD"), "participantRole", "classCode", "MANU");
			w.templateId(role, "2.16.840.1.113883.10.20.22.4.37", null);
			w.add(role, "id", "nullFlavor", "UNK");
			w.code(w.add(role, "playingDevice"), "code", device);
		}
	}

	private static void payers(Writer w, Element body, Patient patient) {
		Section s = new Section(w, body, "2.16.840.1.113883.10.20.22.2.18", V2015, "48768-6", "Payment sources Document",
				"Insurance Providers", "payer", patient.getPayerList(), false);
		for (Payer p : list(patient.getPayerList())) {
			// The financial responsible party's name is the narrative details and the coverage
			// start the narrative date.
			String ref = s.row(p, p.getFinancialRespName(), p.getCoverageStartDate());
			Element coverage = w.head(s.entry(), "act", "ACT", "EVN", "2.16.840.1.113883.10.20.22.4.60", V2015, null,
					new String[] {"48768-6", LOINC, "LOINC", "Payment sources"}, ref, "completed", null, null);
			Element rel = w.add(coverage, "entryRelationship", "typeCode", "COMP");
			// A sequence number is written only when it is positive.
			if (p.getSequenceNumber() > 0) {
				w.add(rel, "sequenceNumber", "value", String.valueOf(p.getSequenceNumber()));
			}
			Element policy = w.add(rel, "act", "classCode", "ACT", "moodCode", "EVN");
			w.templateId(policy, "2.16.840.1.113883.10.20.22.4.61", V2015);
			w.idOrNull(policy, p.getActIdRoot(), p.getActIdExt());
			// The insurance type code system defaults to a fixed OID when the payer has none; a
			// blank type code gives a code element with nullFlavor UNK.
			w.code(policy, "code", p.getInsuranceTypeCode(), StringUtils.defaultIfEmpty(p.getInsuranceTypeCodeSystem(), "2.16.840.1.113883.6.255.1336"),
					p.getInsuranceTypeCodeSystemName(), p.getInsuranceTypeDisplayName());
			w.add(policy, "statusCode", "code", "completed");
			Element performer = w.add(policy, "performer", "typeCode", "PRF");
			w.templateId(performer, "2.16.840.1.113883.10.20.22.4.87", null);
			Element payer = w.add(performer, "assignedEntity");
			w.idOrNull(payer, p.getPerformerIdRoot(), p.getPerformerIdExt());
			w.code(payer, "code", p.getFinancialRespCode());
			if (p.getFinancialRespAddress() != null) {
				w.address(payer, p.getFinancialRespAddress());
			}
			w.telecoms(payer, p.getFinancialRespTelecom());
			if (StringUtils.isNotBlank(p.getFinancialRespName())) {
				w.text(w.add(payer, "representedOrganization"), "name", p.getFinancialRespName());
			}
			Element covered = w.add(policy, "participant", "typeCode", "COV");
			w.templateId(covered, "2.16.840.1.113883.10.20.22.4.89", null);
			w.time(covered, "time", p.getCoverageStartDate(), p.getCoverageEndDate());
			Element role = w.add(covered, "participantRole");
			// The covered party id falls back to a fixed root when the coverage root is empty, and
			// its extension prefers the subscriber id over the coverage id.
			w.idOrNull(role, StringUtils.defaultIfEmpty(p.getCoverageRoot(), "2.16.840.1.113883.19"),
					StringUtils.defaultIfEmpty(p.getSubscriberId(), p.getCoverageId()));
			w.code(role, "code", p.getCoverageType());
			if (p.getPatientAddress() != null) {
				w.address(role, p.getPatientAddress());
			}
			// playingEntity is written only when a first or last name exists; the sdtc birth time
			// is copied as the payer's string, unformatted.
			if (StringUtils.isNotBlank(p.getPatientFirstName()) || StringUtils.isNotBlank(p.getPatientLastName())) {
				Element entity = w.add(role, "playingEntity");
				w.name(entity, null, p.getPatientPrefixName(), p.getPatientFirstName(), null, p.getPatientLastName(), null);
				if (StringUtils.isNotBlank(p.getBirthTime())) {
					w.add(entity, "sdtc:birthTime", "value", p.getBirthTime());
				}
			}
		}
	}

	// ------------------------------------------------------------------ shared entry parts

	private static Element substanceAdministration(Writer w, Element parent, String moodCode, boolean negation, String template, String ext,
			GenericEntity e, String ref, String status) {
		// head is called with a null code because a substance administration has no code element
		// here; the entity's low and high times become its effectiveTime.
		Element sa = w.head(parent, "substanceAdministration", "SBADM", moodCode, template, ext, e, null, ref, status, e.getLowTime(), e.getHighTime());
		// The first effectiveTime of the new element is the one head just wrote, which gets
		// xsi:type IVL_TS; callers may append a PIVL_TS one after it.
		w.xsiType((Element) sa.getElementsByTagNameNS(V3, "effectiveTime").item(0), "IVL_TS");
		if (negation) {
			sa.setAttribute("negationInd", "true");
		}
		return sa;
	}

	private static void manufacturedProduct(Writer w, Element sa, String template, String ext, GenericEntity e, String lotNumber) {
		Element product = w.add(w.add(sa, "consumable"), "manufacturedProduct", "classCode", "MANU");
		w.templateId(product, template, ext);
		Element material = w.add(product, "manufacturedMaterial");
		w.code(material, "code", e);
		w.text(material, "lotNumberText", lotNumber);
	}

	/** The reasons for an act: its indications and its reason code, as Indication entries. */
	private static void indications(Writer w, Element parent, Collection<? extends GenericEntity> indications, String code, String codeSystem,
			String codeSystemName, String displayName) {
		// A blank reason code counts as already written, so no extra indication is produced for
		// it.
		boolean reasonWritten = StringUtils.isBlank(code);
		for (GenericEntity i : list(indications)) {
			indication(w, parent, codeOf(i), i);
			// Each indication whose code equals the reason code marks it as written. Example:
			// reason code X with indications coded Y and X writes two indications; with only Y it
			// writes three, the last built from the reason fields.
			reasonWritten |= StringUtils.equals(code, i.getCode());
		}
		// The extra indication carries no entity, so it gets a random id and no effectiveTime.
		if (!reasonWritten) {
			indication(w, parent, new String[] {code, codeSystem, codeSystemName, displayName}, null);
		}
	}

	private static void indication(Writer w, Element parent, String[] code, GenericEntity e) {
		Element obs = w.head(w.add(parent, "entryRelationship", "typeCode", "RSON"), "observation", "OBS", "EVN", "2.16.840.1.113883.10.20.22.4.19",
				V2014, e, new String[] {"404684003", SNOMED, "SNOMED CT", "Clinical finding"}, null, "completed", null, null);
		w.value(obs, "CD", null, null, code, null);
	}

	// ------------------------------------------------------------------ values

	private static String ts(Date date) {
		// The pattern yields fourteen digits, year through seconds, followed by the RFC 822 zone
		// offset of the JVM's default time zone, such as -0500; a null date gives null, which
		// add() leaves out.
		return date == null ? null : new SimpleDateFormat("yyyyMMddHHmmssZ").format(date);
	}

	private static <T> List<T> list(Collection<T> items) {
		// Returns a new list in both cases, so callers can iterate a null collection as empty and
		// modifying the result never touches the Patient's own list.
		return items == null ? new ArrayList<>() : new ArrayList<>(items);
	}

	/**
	 * The four-element code arrays are always code, code system, code system name, display name,
	 * the order Writer.code and value read them in.
	 */
	private static String[] codeOf(GenericEntity e) {
		return new String[] {e.getCode(), e.getCodeSystem(), e.getCodeSystemName(), e.getDisplayName()};
	}

	private static String[] codeOf(CD cd) {
		return cd == null ? null : new String[] {cd.getCode(), cd.getCodeSystem(), cd.getCodeSystemName(), cd.getDisplayName()};
	}

	private static String dose(Object value, String unit) {
		// A BigDecimal is written in plain form and anything else with toString; the unit is
		// appended after a space. Example: 2.50 with mg gives 2.50 mg; 5 with no unit gives 5.
		return value == null ? null : (value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value) + (unit == null ? "" : " " + unit);
	}

	/**
	 * Order of preference: display name, else code, else value with unit, else free text. Example:
	 * blank display with code C gives C; blank display and code with value 7.2 and unit % gives
	 * 7.2 %.
	 */
	private static String valueText(String value, String unit, String code, String display, String text) {
		if (StringUtils.isNotBlank(display) || StringUtils.isNotBlank(code)) {
			return StringUtils.defaultIfEmpty(display, code);
		}
		return StringUtils.isNotBlank(value) ? dose(value, unit) : text;
	}

	/**
	 * A section: its templateId, LOINC code, title and a narrative table with one row per entry,
	 * or nullFlavor NI and "No information" when it has no data and the document requires it.
	 * A section that is neither required nor has data is not written.
	 */
	static final class Section {
		/**
		 * prefix and count make the row IDs; rows is the tbody, and both section and rows stay
		 * null when the section is not written, so row() and entry() must then not be called,
		 * which holds because callers loop over the same data that was found empty.
		 */
		private final Writer w;
		private final Element section;
		private final Element rows;
		private final String prefix;
		private int count;

		Section(Writer w, Element body, String template, String ext, String loinc, String loincName, String title, String prefix,
				Collection<?> data, boolean required) {
			this.w = w;
			this.prefix = prefix;
			// A null collection is treated like an empty one.
			boolean empty = data == null || data.isEmpty();
			if (empty && !required) {
				section = null;
				rows = null;
				return;
			}
			section = w.add(w.add(body, "component"), "section");
			if (empty) {
				section.setAttribute("nullFlavor", "NI");
			}
			// A section with an extension gets two templateIds, one with and one without the
			// extension.
			w.templateId(section, template, ext);
			if (ext != null) {
				w.templateId(section, template, null);
			}
			w.code(section, "code", loinc, LOINC, "LOINC", loincName);
			w.text(section, "title", title);
			// An empty required section gets the plain text No information instead of a table and
			// has no rows.
			if (empty) {
				w.text(section, "text", "No information");
				rows = null;
				return;
			}
			// Every table has the same four columns, which row() fills in the same order.
			Element table = w.add(w.add(section, "text"), "table", "border", "1", "width", "100%");
			Element head = w.add(w.add(table, "thead"), "tr");
			for (String column : new String[] {"Name", "Code", "Date", "Details"}) {
				w.text(head, "th", column);
			}
			rows = w.add(table, "tbody");
		}

		/** Adds the entity's narrative row and returns its ID, which the entry references. */
		String row(GenericEntity e, String details, Date date) {
			// IDs are the prefix plus a counter starting at 1, such as allergy1, allergy2, unique
			// within the document as long as each section uses its own prefix.
			String id = prefix + (++count);
			Element tr = w.add(rows, "tr", "ID", id);
			w.add(tr, "td").setTextContent(StringUtils.defaultIfEmpty(e.getDisplayName(), e.getCode()));
			// The code column shows the code followed by its system name in parentheses, such as
			// 123 (LOINC), or the bare code when no name is set.
			w.add(tr, "td").setTextContent(e.getCode() == null ? null : e.getCode() + (e.getCodeSystemName() == null ? "" : " (" + e.getCodeSystemName() + ")"));
			w.add(tr, "td").setTextContent(date == null ? null : new SimpleDateFormat("MM/dd/yyyy").format(date));
			w.add(tr, "td").setTextContent(details);
			return id;
		}

		Element entry() {
			// Every entry is marked DRIV, since its narrative row is written from the same data.
			return w.add(section, "entry", "typeCode", "DRIV");
		}
	}

	/** DOM helpers for the urn:hl7-org:v3 elements. */
	static final class Writer {
		final Document doc;

		Writer(Document doc) {
			this.doc = doc;
		}

		/** Appends an element with the given attributes (name, value pairs; null values left out). */
		Element add(Element parent, String name, String... attributes) {
			// Names starting with sdtc: are created in the SDTC namespace with that qualified
			// name, so they serialize under the prefix declared on the root; all others go into
			// V3.
			Element e = name.startsWith("sdtc:") ? doc.createElementNS(SDTC, name) : doc.createElementNS(V3, name);
			// Attributes come in name, value pairs; a pair with a null value is skipped, and a
			// trailing unpaired name is ignored. Attributes are set without a namespace.
			for (int i = 0; i + 1 < attributes.length; i += 2) {
				if (attributes[i + 1] != null) {
					e.setAttribute(attributes[i], attributes[i + 1]);
				}
			}
			if (parent != null) {
				parent.appendChild(e);
			}
			return e;
		}

		void text(Element parent, String name, String text) {
			// Blank text writes nothing at all, not even an empty element.
			if (parent != null && name != null && StringUtils.isNotBlank(text)) {
				add(parent, name).setTextContent(text);
			}
		}

		void xsiType(Element e, String type) {
			e.setAttributeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "xsi:type", type);
		}

		void templateId(Element parent, String root, String extension) {
			add(parent, "templateId", "root", root, "extension", extension);
		}

		void id(Element parent, String root, String extension) {
			// Nothing is written when both parts are blank; an empty part becomes null and is left
			// off as an attribute.
			if (StringUtils.isNotBlank(root) || StringUtils.isNotBlank(extension)) {
				add(parent, "id", "root", StringUtils.defaultIfEmpty(root, null), "extension", StringUtils.defaultIfEmpty(extension, null));
			}
		}

		/**
		 * Unlike id, this always writes an id element, using nullFlavor NI when both parts are
		 * blank.
		 */
		void idOrNull(Element parent, String root, String extension) {
			if (StringUtils.isBlank(root) && StringUtils.isBlank(extension)) {
				add(parent, "id", "nullFlavor", "NI");
			} else {
				id(parent, root, extension);
			}
		}

		/** The entity's ids, else its custom root and extension, else a new UUID. */
		void ids(Element parent, List<ID> ids, GenericEntity e) {
			// Ids whose root and extension are both blank are skipped and do not count, so a list
			// of only blank ids falls through to the custom root and then to a random UUID.
			int written = 0;
			for (ID id : list(ids)) {
				if (StringUtils.isNotBlank(id.getRoot()) || StringUtils.isNotBlank(id.getExtension())) {
					id(parent, id.getRoot(), id.getExtension());
					written++;
				}
			}
			if (written == 0 && e != null && StringUtils.isNotBlank(e.getCustomRoot())) {
				id(parent, e.getCustomRoot(), e.getCustomExtension());
				written++;
			}
			if (written == 0) {
				add(parent, "id", "root", UUID.randomUUID().toString());
			}
		}

		void ids(Element parent, GenericEntity e) {
			ids(parent, e.getIdList(), e);
		}

		void code(Element parent, String name, String code, String codeSystem, String codeSystemName, String displayName) {
			// A blank code produces the element with nullFlavor UNK; the CD form below writes
			// nothing for a null CD, while the entity form always writes the element.
			if (StringUtils.isBlank(code)) {
				add(parent, name, "nullFlavor", "UNK");
			} else {
				add(parent, name, "code", code, "codeSystem", StringUtils.defaultIfEmpty(codeSystem, null),
						"codeSystemName", StringUtils.defaultIfEmpty(codeSystemName, null), "displayName", StringUtils.defaultIfEmpty(displayName, null));
			}
		}

		/** A coded element; nothing when the CD is null. */
		void code(Element parent, String name, CD cd) {
			if (cd != null) {
				code(parent, name, cd.getCode(), cd.getCodeSystem(), cd.getCodeSystemName(), cd.getDisplayName());
			}
		}

		void code(Element parent, String name, GenericEntity e) {
			code(parent, name, e.getCode(), e.getCodeSystem(), e.getCodeSystemName(), e.getDisplayName());
		}

		void time(Element parent, Date low, Date high) {
			time(parent, "effectiveTime", low, high);
		}

		void time(Element parent, String name, Date low, Date high) {
			Element t = add(parent, name);
			// A low element is always written, with nullFlavor UNK when the date is null; high is
			// written only when known.
			if (low != null) {
				add(t, "low", "value", ts(low));
			} else {
				add(t, "low", "nullFlavor", "UNK");
			}
			if (high != null) {
				add(t, "high", "value", ts(high));
			}
		}

		/**
		 * The common start of an entry: the element, templateId, id, code, text reference to the
		 * narrative row, statusCode and effectiveTime (organizers have no text). A null code is
		 * left out; so is the time of a part with neither entity nor time.
		 */
		Element head(Element parent, String name, String classCode, String moodCode, String template, String ext, GenericEntity e,
				String[] code, String ref, String status, Date low, Date high) {
			// Every entry's templateId, id, code, text, statusCode and effectiveTime appear in
			// this order, which the C-CDA entry templates expect.
			Element el = add(parent, name, "classCode", classCode, "moodCode", moodCode);
			templateId(el, template, ext);
			// With an extension, the template is written a second time without it, giving the same
			// root twice.
			if (ext != null) {
				templateId(el, template, null);
			}
			// Entries with an entity use its ids (or its fallbacks); entries with none, such as
			// concern acts, get a random UUID.
			if (e != null) {
				ids(el, e);
			} else {
				add(el, "id", "root", UUID.randomUUID().toString());
			}
			if (code != null) {
				code(el, "code", code[0], code[1], code[2], code[3]);
			}
			// Organizers are skipped because they carry no text element, even when a reference is
			// passed.
			if (ref != null && !"organizer".equals(name)) {
				add(add(el, "text"), "reference", "value", "#" + ref);
			}
			if (status != null) {
				add(el, "statusCode", "code", status);
			}
			// With an entity the effectiveTime is always written, so a missing low becomes
			// nullFlavor UNK; parts with neither entity nor dates get no effectiveTime.
			if (e != null || low != null || high != null) {
				time(el, low, high);
			}
			return el;
		}

		/**
		 * An observation value of the given xsi:type (PQ, REAL, INT, CD, CE, ST...); with no type, CD
		 * when a code is given, PQ for a number, ST otherwise.
		 */
		void value(Element parent, String type, String value, String unit, String[] code, String text) {
			// Only a non-blank first element counts as a code, so an array holding only display
			// fields still counts as uncoded.
			boolean coded = code != null && StringUtils.isNotBlank(code[0]);
			// Inference example: type null, code absent and value 98.6 gives PQ; type null and
			// value abc gives ST.
			if (StringUtils.isBlank(type)) {
				type = coded ? "CD" : isNumber(value) ? "PQ" : "ST";
			}
			// Upper-casing makes declared types such as pq or int match the branches below; the
			// upper-cased name is also the xsi:type written.
			type = type.toUpperCase();
			Element v;
			// Numeric types with a non-numeric or blank value become nullFlavor UNK; only PQ
			// carries a unit, defaulting to 1, while REAL and INT never get one.
			if ("PQ".equals(type) || "REAL".equals(type) || "INT".equals(type)) {
				if (!isNumber(value)) {
					v = add(parent, "value", "nullFlavor", "UNK");
				} else {
					// The value is trimmed before writing, matching the trimmed form that isNumber
					// accepted.
					v = add(parent, "value", "value", value.trim(), "unit", "PQ".equals(type) ? StringUtils.defaultIfEmpty(unit, "1") : null);
				}
			} else if ("CD".equals(type) || "CE".equals(type) || "CO".equals(type) || "CV".equals(type)) {
				if (coded) {
					v = add(parent, "value", "code", code[0], "codeSystem", StringUtils.defaultIfEmpty(code[1], null),
							"codeSystemName", StringUtils.defaultIfEmpty(code[2], null), "displayName", StringUtils.defaultIfEmpty(code[3], null));
				} else {
					v = add(parent, "value", "nullFlavor", "UNK");
				}
			} else {
				// Any type not listed above, ED for example, is written as ST with the text, or
				// the value when the text is empty, and the xsi:type is forced to ST.
				v = add(parent, "value");
				v.setTextContent(StringUtils.defaultIfEmpty(text, value));
				type = "ST";
			}
			xsiType(v, type);
		}

		private static boolean isNumber(String value) {
			if (StringUtils.isBlank(value)) {
				return false;
			}
			try {
				// Anything BigDecimal accepts counts as a number, including signs and exponent
				// forms such as 1e3; surrounding spaces are trimmed first.
				new BigDecimal(value.trim());
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}

		void addresses(Element parent, Collection<Address> addresses) {
			for (Address a : list(addresses)) {
				address(parent, a);
			}
		}

		void address(Element parent, Address a) {
			Element addr = add(parent, "addr", "use", StringUtils.defaultIfEmpty(a.getUse(), null));
			// A non-empty street list wins; otherwise the two flat address lines are used, and
			// blank lines are dropped by text().
			if (a.getStreet() != null && !a.getStreet().isEmpty()) {
				for (String line : a.getStreet()) {
					text(addr, "streetAddressLine", line);
				}
			} else {
				text(addr, "streetAddressLine", a.getAddress1());
				text(addr, "streetAddressLine", a.getAddress2());
			}
			text(addr, "city", a.getCity());
			text(addr, "county", a.getCounty());
			text(addr, "state", a.getState());
			text(addr, "postalCode", a.getPostalCode());
			text(addr, "country", a.getCountry());
		}

		void telecoms(Element parent, Collection<Telecom> telecoms) {
			for (Telecom t : list(telecoms)) {
				String value = t.getPhone();
				if (StringUtils.isBlank(value)) {
					continue;
				}
				// A value with no colon gets a scheme: mailto: when it contains @, otherwise tel:;
				// a value that already has a colon is written as is and blank phones are skipped.
				if (!value.contains(":")) {
					value = (value.contains("@") ? "mailto:" : "tel:") + value.trim();
				}
				add(parent, "telecom", "use", StringUtils.defaultIfEmpty(t.getUse(), null), "value", value);
			}
		}

		void name(Element parent, Name name) {
			Element n = add(parent, "name", "use", StringUtils.defaultIfEmpty(name.getUse(), null));
			nameParts(n, "prefix", name.getPrefixArray());
			nameParts(n, "given", name.getGivenArray());
			nameParts(n, "family", name.getFamilyArray());
			nameParts(n, "suffix", name.getSuffixArray());
		}

		private void nameParts(Element n, String part, List<NameElement> elements) {
			for (NameElement element : list(elements)) {
				// Blank name parts are skipped; a qualifier is written only when non-empty.
				if (StringUtils.isNotBlank(element.getValue())) {
					add(n, part, "qualifier", StringUtils.defaultIfEmpty(element.getQualifier(), null)).setTextContent(element.getValue());
				}
			}
		}

		void name(Element parent, String use, String prefix, String given, String middle, String family, String suffix) {
			Element n = add(parent, "name", "use", use);
			text(n, "prefix", prefix);
			text(n, "given", given);
			text(n, "given", middle);
			text(n, "family", family);
			text(n, "suffix", suffix);
		}

		/** The practice organization, part of its enterprise (the enterprise given overrides the Patient's). */
		void organization(Element org, ProviderOrganization po, String enterpriseId) {
			// The practice id needs a root or extension; otherwise, and always when there is no
			// ProviderOrganization, the organization gets a NI id.
			if (po != null && (StringUtils.isNotBlank(po.getPracticeRoot()) || StringUtils.isNotBlank(po.getPracticeExtension()))) {
				id(org, po.getPracticeRoot(), po.getPracticeExtension());
			} else {
				add(org, "id", "nullFlavor", "NI");
			}
			if (po != null) {
				text(org, "name", po.getPracticeName());
				telecoms(org, po.getTelecomList());
				addresses(org, po.getAddressList());
			}
			// A given enterprise id replaces the enterprise root and also drops the Patient's
			// enterprise extension; the enterprise name still comes from the Patient's
			// organization when there is one.
			String root = enterpriseId != null ? enterpriseId : po != null ? po.getEnterpriseRoot() : null;
			// No wholeOrganization is written unless the chosen root is non-blank, so an extension
			// alone is never used.
			String extension = enterpriseId != null || po == null ? null : po.getEnterpriseExtension();
			if (StringUtils.isNotBlank(root)) {
				Element whole = add(add(org, "asOrganizationPartOf"), "wholeOrganization");
				id(whole, root, extension);
				text(whole, "name", po != null ? po.getEnterpriseName() : null);
			}
		}

		void assignedEntity(Element entity, AssignedEntity a, String personName) {
			if (a == null) {
				add(entity, "id", "nullFlavor", "NI");
				return;
			}
			// The counter counts list items, not written elements, because id() skips blank ids;
			// NI is written only when the id list itself is empty.
			int ids = 0;
			for (ID id : list(a.getIdList())) {
				id(entity, id.getRoot(), id.getExtension());
				ids++;
			}
			if (ids == 0) {
				add(entity, "id", "nullFlavor", "NI");
			}
			code(entity, "code", a.getCode());
			addresses(entity, a.getAddresses());
			telecoms(entity, a.getTelecoms());
			if (a.getAssociatedPerson() != null) {
				Element person = add(entity, personName);
				for (Name name : list(a.getAssociatedPerson().getNameArray())) {
					name(person, name);
				}
			}
			if (a.getRepresentedOrganization() != null) {
				Element org = add(entity, "representedOrganization");
				int orgIds = 0;
				for (ID id : list(a.getRepresentedOrganization().getIdList())) {
					id(org, id.getRoot(), id.getExtension());
					orgIds++;
				}
				// An organization with no id list falls back to its single root and extension,
				// which id() leaves out when both are blank.
				if (orgIds == 0) {
					id(org, a.getRepresentedOrganization().getRoot(), a.getRepresentedOrganization().getExtension());
				}
			}
		}
	}
}
