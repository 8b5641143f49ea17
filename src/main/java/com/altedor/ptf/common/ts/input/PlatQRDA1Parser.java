package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.common.ts.input.PlatCCDAParser_2_1.Stmt;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;

import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.POCDMT000040ClinicalDocument1;
import hl7OrgV3.POCDMT000040Component3;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Section;

import java.util.Arrays;
import java.util.List;

/**
 * Parses a QRDA Category I document into a Patient: the US Realm header, read as for C-CDA 2.1, and
 * the entries of its patient data section (found by templateId or LOINC 55188-7). Each entry's QDM
 * template, statement kind and mood decide its entity: encounters, procedures, medications,
 * immunizations, diagnoses, allergies, payers, physical exams as vital signs and other
 * observations (lab tests, studies, assessments) as results; entries in a mood other than EVN go
 * to the plan of care. Wrapping acts (encounter performed, medication administered, concern acts)
 * are read through to the statements they hold. The readers and the error handling are those of
 * PlatCCDAParser_2_1.
 */
public class PlatQRDA1Parser {

	/**
	 * QRDA and CCDA are prefixes; a full template root is a prefix plus the template number, so
	 * QRDA + "55" is the whole QRDA payer root compared against entry templates.
	 */
	private static final String QRDA = "2.16.840.1.113883.10.20.24.3.";
	private static final String CCDA = "2.16.840.1.113883.10.20.22.4.";

	/** Patient data section (QDM) templates and LOINC code. */
	private static final List<String> PATIENT_DATA = Arrays.asList("2.16.840.1.113883.10.20.24.2.1",
			"2.16.840.1.113883.10.20.17.2.4", "55188-7");
	/** Acts that only wrap the statements of their entry relationships. */
	private static final List<String> WRAPPERS = Arrays.asList(QRDA + "133", QRDA + "42", QRDA + "137", CCDA + "3",
			CCDA + "30");
	private static final List<String> DIAGNOSES = Arrays.asList(QRDA + "135", QRDA + "11", QRDA + "13", QRDA + "14",
			CCDA + "4");
	private static final List<String> ALLERGIES = Arrays.asList(QRDA + "147", QRDA + "7", CCDA + "7");
	private static final List<String> IMMUNIZATIONS = Arrays.asList(QRDA + "140", CCDA + "52");
	private static final String PAYER = QRDA + "55";
	private static final String PHYSICAL_EXAM = QRDA + "59";

	private final PlatCCDAParser_2_1 ccda = new PlatCCDAParser_2_1();

	public Patient parse(ClinicalDocumentDocument1 inputDoc, List<String> errorList) throws ParseException {
		POCDMT000040ClinicalDocument1 doc = inputDoc.getClinicalDocument();
		Patient patient = ccda.parseHeader(doc, errorList, null);
		// Every entry is filed under the first record the header produced. With no record, next()
		// throws NoSuchElementException before any section is read.
		long recordId = patient.getRecords().iterator().next().getId();
		for (POCDMT000040Component3 component : PlatCCDAParser_2_1.sections(doc)) {
			if (isPatientData(component.getSection())) {
				PlatCCDAParser_2_1.readSection(component.getSection(), this::readEntry, patient, recordId, errorList);
			}
		}
		return patient;
	}

	private static boolean isPatientData(POCDMT000040Section section) {
		for (POCDMT000040InfrastructureRootTemplateId templateId : section.getTemplateIdArray()) {
			if (PATIENT_DATA.contains(templateId.getRoot())) {
				return true;
			}
		}
		// A section matches by any templateId root or by its code value alone; the code system is
		// not checked. A section with neither a matching template nor a code is skipped.
		return section.getCode() != null && PATIENT_DATA.contains(section.getCode().getCode());
	}

	private void readEntry(Patient patient, long recordId, Stmt entry) {
		// A missing mood counts as an event, so only an explicit mood other than EVN sends an
		// entry to the plan of care.
		boolean planned = entry.mood != null && !"EVN".equals(entry.mood);
		switch (entry.kind) {
		case "act":
			// Wrappers are tested before the mood, so a wrapper in any mood is read through, and
			// each held statement is judged by its own mood.
			if (isAny(entry, WRAPPERS)) {
				for (Stmt held : entry.related) {
					readEntry(patient, recordId, held);
				}
			} else if (planned) {
				ccda.readPlanOfTreatment(patient, recordId, entry);
			} else {
				ccda.readProcedure(patient, recordId, entry);
			}
			break;
		case "organizer":
			// Components are read whatever the organizer's own template or mood.
			for (Stmt component : entry.components) {
				readEntry(patient, recordId, component);
			}
			break;
		case "observation":
			// Mood comes first: a planned diagnosis, allergy or payer goes to the plan of care,
			// not to its own list.
			if (planned) {
				ccda.readPlanOfTreatment(patient, recordId, entry);
			} else if (isAny(entry, DIAGNOSES)) {
				ccda.readProblem(patient, recordId, entry);
			} else if (isAny(entry, ALLERGIES)) {
				ccda.readAllergy(patient, recordId, entry);
			} else if (entry.is(PAYER)) {
				readPayer(patient, recordId, entry);
			} else if (entry.is(PHYSICAL_EXAM)) {
				ccda.readVitalSigns(patient, recordId, entry);
			} else {
				ccda.readResult(patient, recordId, entry);
			}
			break;
		case "substanceAdministration":
			if (planned) {
				ccda.readPlanOfTreatment(patient, recordId, entry);
			} else if (isAny(entry, IMMUNIZATIONS)) {
				ccda.readImmunization(patient, recordId, entry);
			} else {
				ccda.readMedication(patient, recordId, entry);
			}
			break;
		default:
			// Other kinds, such as supply, are kept only when planned; in event mood they are
			// dropped.
			if (planned) {
				ccda.readPlanOfTreatment(patient, recordId, entry);
			} else if ("encounter".equals(entry.kind)) {
				ccda.readEncounter(patient, recordId, entry);
			} else if ("procedure".equals(entry.kind)) {
				ccda.readProcedure(patient, recordId, entry);
			}
			break;
		}
	}

	/** Patient characteristic payer: the value is the payer type, the times the coverage. */
	private static void readPayer(Patient patient, long recordId, Stmt entry) {
		Payer payer = PlatCCDAParser_2_1.fill(new Payer(KeyGenerator.generateKey(), recordId), entry, entry.code);
		// When the value yields no CD, the insurance type fields stay unset while the coverage
		// dates are still taken.
		CD type = CommonSectionParserUtil.parseCDSec(entry.valueCode());
		if (type != null) {
			payer.setInsuranceTypeCode(type.getCode());
			payer.setInsuranceTypeCodeSystem(type.getCodeSystem());
			payer.setInsuranceTypeCodeSystemName(type.getCodeSystemName());
			payer.setInsuranceTypeDisplayName(type.getDisplayName());
		}
		payer.setCoverageStartDate(entry.low);
		payer.setCoverageEndDate(entry.high);
		patient.getPayerList().add(payer);
	}

	/**
	 * Any of the entry's templateIds may match, not only the first; an entry with no templates
	 * matches nothing.
	 */
	private static boolean isAny(Stmt entry, List<String> templates) {
		for (String template : entry.templates) {
			if (templates.contains(template)) {
				return true;
			}
		}
		return false;
	}
}
