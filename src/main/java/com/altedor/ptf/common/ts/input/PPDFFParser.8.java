package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ChiefComplaint;
import com.altedor.ptf.common.ts.entity.ElectronicPatientAccess;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.HistoryOfPresentIllness;
import com.altedor.ptf.common.ts.entity.MedicationReconciliation;
import com.altedor.ptf.common.ts.entity.NotesEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PhysicalExam;
import com.altedor.ptf.common.ts.entity.ReviewOfSystems;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class PPDFFParser implements Parser<String, Patient> {

	HashMap<String, String[]> payerLines;
	HashMap<String, String[]> patientAccessToElectronicInfoLines;
	HashMap<String, String[]> medicationReconciliationLines;
	HashMap<String, String[]> physicalExams;
	HashMap<String, String[]> historyOfPresentIllness;
	HashMap<String, String[]> chiefComplaint;
	HashMap<String, String[]> reviewOfSystems;
	HashMap<String, String[]> note;
	private String sourceType;

	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();

	private void setPatientAccessToElectronicInfo(Patient patient, long recordId, List<String> errorList) {
		// Every section map holds rows split into fields, and the code indexes fixed positions; a
		// row with fewer fields than those positions throws ArrayIndexOutOfBoundsException. Rows
		// come out in HashMap order, not file order.
		for (Map.Entry<String, String[]> entry : patientAccessToElectronicInfoLines.entrySet()) {
			String[] patientAccessToElectronicInfoElements = entry.getValue();
			// Only rows whose element 1 parses as true produce an entry; rows that are false or
			// blank are dropped, so the login flag set below is always true.
			if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[1])
					&& Boolean.parseBoolean(patientAccessToElectronicInfoElements[1])) {
				ElectronicPatientAccess electronicPatientAccess = new ElectronicPatientAccess(
						KeyGenerator.generateKey(), recordId);
				if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[1])) {
					electronicPatientAccess
							.setWasLoginInformationGivenBoolean(Boolean.parseBoolean(patientAccessToElectronicInfoElements[1]));
				}
				if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[2])) {
					electronicPatientAccess
							.setIsInformationAvailableDocumentation(patientAccessToElectronicInfoElements[2]);
				}
				// Element 3 and element 4 are handled the same way: the matching boolean is set
				// only when the date parses, so a present but unreadable date leaves that flag
				// unset.
				if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[3]) && isParseableDate(patientAccessToElectronicInfoElements[3])) {
					try {
						electronicPatientAccess.setIsInformationAvailableDate(
								DateParser.isDate1900_01_01(DateParser.getDate(patientAccessToElectronicInfoElements[3])));
						electronicPatientAccess.setInformationAvailableBoolean(true);
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[4]) && isParseableDate(patientAccessToElectronicInfoElements[4])) {
					try {
						electronicPatientAccess.setInformationAccessedDate(
								DateParser.isDate1900_01_01(DateParser.getDate(patientAccessToElectronicInfoElements[4])));
						electronicPatientAccess.setWasInformationAccessedBoolean(true);
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				patient.getElectronicPatientAccessList().add(electronicPatientAccess);
			}
		}
	}

	private void setMedicationReconciliation(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : medicationReconciliationLines.entrySet()) {
			String[] medicationReconciliationElements = entry.getValue();
			// The date in element 2 gates the whole row: without a parseable reconciliation date,
			// no record is created, even if documentation or a provider id is present.
			if (StringUtils.isNotBlank(medicationReconciliationElements[2]) && isParseableDate(medicationReconciliationElements[2])) {
				MedicationReconciliation medicationReconciliation = new MedicationReconciliation(
						KeyGenerator.generateKey(), recordId);
				if (StringUtils.isNotBlank(medicationReconciliationElements[1])) {
					medicationReconciliation
							.setMedicationReconciliationDocumentation(medicationReconciliationElements[1]);
				}
				if (StringUtils.isNotBlank(medicationReconciliationElements[2]) && isParseableDate(medicationReconciliationElements[2])
						) {
					try {
						medicationReconciliation.setMedicationReconciliationDate(
								DateParser.isDate1900_01_01(DateParser.getDate(medicationReconciliationElements[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (StringUtils.isNotBlank(medicationReconciliationElements[3])) {
					medicationReconciliation.setMedicationReconciliationProviderId(medicationReconciliationElements[3]);
				}
				patient.getMedicationReconciliationList().add(medicationReconciliation);
			}
		}
	}

	private void setPhysicalExam(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : this.physicalExams.entrySet()) {
			String[] physicalExams = entry.getValue();
			// An exam needs both text (element 1) and a parseable date (element 2); elements 3 to
			// 6 are optional.
			if (StringUtils.isNotBlank(physicalExams[1]) && StringUtils.isNotBlank(physicalExams[2]) && isParseableDate(physicalExams[2])) {
				PhysicalExam physicalExam = new PhysicalExam(KeyGenerator.generateKey(), recordId);
				if (StringUtils.isNotBlank(physicalExams[1])) {
					physicalExam.setText(physicalExams[1]);
				}
				if (StringUtils.isNotBlank(physicalExams[2]) && isParseableDate(physicalExams[2])) {
					try {
						physicalExam.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(physicalExams[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (StringUtils.isNotBlank(physicalExams[3])) {
					physicalExam.setExternalResourceId(physicalExams[3]);
				}
				if (StringUtils.isNotBlank(physicalExams[4])) {
					physicalExam.setTypeCode(physicalExams[4]);
				}
				if (StringUtils.isNotBlank(physicalExams[5])) {
					physicalExam.setTypeCodeSystem(physicalExams[5]);
				}
				if (StringUtils.isNotBlank(physicalExams[6])) {
					physicalExam.setTypeText(physicalExams[6]);
				}
				patient.getPhysicalExamList().add(physicalExam);
			}
		}
	}

	private void setPatientPayer(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : payerLines.entrySet()) {
			String[] payerElements = entry.getValue();
			// A payer is built only when both coverage start (element 2) and type code (element 4)
			// are present. Because of this guard, the "mandatory" error branches below can never
			// run.
			if (StringUtils.isNotBlank(payerElements[2]) && StringUtils.isNotBlank(payerElements[4])) {
			Payer payer = new Payer(KeyGenerator.generateKey(), recordId);

			if (StringUtils.isNotBlank(payerElements[1])) {
				// A non-numeric sequence number throws NumberFormatException, which is not caught
				// here and stops the whole payer loop.
				payer.setSequenceNumber(Integer.parseInt(payerElements[1]));
			}
			if (StringUtils.isNotBlank(payerElements[2])) {
				try {
					payer.setCoverageStartDate(DateParser.isDate1900_01_01(DateParser.getDate(payerElements[2])));
				} catch (ParseException e) {
					errorList.add(PTFUtils.getStackTrace(e));
				}
			}else{
				errorList.add("setPatientPayer --> error as coverageStartDate is mandatory");
			}
			
			// The end date is parsed without a blank check, so a missing end date is handed to
			// DateParser as it stands, and any ParseException is written to errorList.
			try {
				payer.setCoverageEndDate(DateParser.isDate1900_01_01(DateParser.getDate(payerElements[3])));
			} catch (ParseException e) {
				errorList.add(PTFUtils.getStackTrace(e));
			}
			
			if (StringUtils.isNotBlank(payerElements[4])) {
				payer.setInsuranceTypeCode(payerElements[4]);
			}else{
				errorList.add("setPatientPayer --> error as payerTypeCode is mandatory");
			}
			
			if (StringUtils.isNotBlank(payerElements[5])) {
				payer.setInsuranceTypeDisplayName(payerElements[5]);
			}
			if (StringUtils.isNotBlank(payerElements[6])) {
				payer.setFinancialRespName(payerElements[6]);
			}
			if (StringUtils.isNotBlank(payerElements[7]) || StringUtils.isNotBlank(payerElements[8])
					|| StringUtils.isNotBlank(payerElements[9]) || StringUtils.isNotBlank(payerElements[10])
					|| StringUtils.isNotBlank(payerElements[11])) {
				// The address is built from elements 7 to 11 as soon as any one of them is
				// non-blank, so the others may be blank or null.
				Address address = new Address(KeyGenerator.generateKey(), payer.getId(),
						Collections.singletonList(payerElements[7]), payerElements[8], null, payerElements[9],
						payerElements[10], payerElements[11], null, null, null, null);
				payer.setFinancialRespAddress(address);
			}
			if (StringUtils.isNotBlank(payerElements[12])) {
				payer.getFinancialRespTelecom()
						.add(new Telecom(KeyGenerator.generateKey(), payer.getId(), payerElements[12], null));
			}
			
			// Elements 13 to 15 are read only when the row is long enough, so shorter payer rows
			// are still accepted; elements up to 12 are always expected.
			if (payerElements.length > 13) {
				if (StringUtils.isNotBlank(payerElements[13])) {
					payer.setCoverageId(payerElements[13].trim());
				}
			}

			if (payerElements.length > 14) {
				if (StringUtils.isNotBlank(payerElements[14])) {
					payer.setCoverageType(new CD(payerElements[14].trim()));
				}			
			}

			if (payerElements.length > 15) {
				if (StringUtils.isNotBlank(payerElements[15])) {
					payer.setSubscriberId(payerElements[15].trim());
				}
				
			}
			// The custom root and extension are set only when a source type is present.
			if (StringUtils.isNotBlank(sourceType)) {
				payer.setCustomExtension(sourceType);
				payer.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getPayerList().add(payer);
			
			}
		}
	}

	private void setHistoryOfPresentIllness(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : historyOfPresentIllness.entrySet()) {
			String[] historyOfPresentIllnessElements = entry.getValue();
			// Element 2 must hold a parseable date for the row to be kept; element 1 is not read.
			if (StringUtils.isNotBlank(historyOfPresentIllnessElements[2]) && isParseableDate(historyOfPresentIllnessElements[2])) {
				HistoryOfPresentIllness historyOfPresent = new HistoryOfPresentIllness(KeyGenerator.generateKey(),
						recordId);
				if (StringUtils.isNotBlank(historyOfPresentIllnessElements[2]) && isParseableDate(historyOfPresentIllnessElements[2])) {
					try {
						historyOfPresent.setDateTime(
								DateParser.isDate1900_01_01(DateParser.getDate(historyOfPresentIllnessElements[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (StringUtils.isNotBlank(historyOfPresentIllnessElements[3])) {
					historyOfPresent.setExternalResourceId(historyOfPresentIllnessElements[3]);
				}
				patient.getHistoryOfPresentIllness().add(historyOfPresent);
			}
		}
	}

	private void setReviewOfSystems(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : reviewOfSystems.entrySet()) {
			String[] reviewOfSystemsElements = entry.getValue();
			if (StringUtils.isNotBlank(reviewOfSystemsElements[2]) && isParseableDate(reviewOfSystemsElements[2])) {
				ReviewOfSystems reviewOfSysmtem = new ReviewOfSystems(KeyGenerator.generateKey(), recordId);
				if (StringUtils.isNotBlank(reviewOfSystemsElements[2]) && isParseableDate(reviewOfSystemsElements[2])) {
					try {
						reviewOfSysmtem.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(reviewOfSystemsElements[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (StringUtils.isNotBlank(reviewOfSystemsElements[3])) {
					reviewOfSysmtem.setExternalResourceId(reviewOfSystemsElements[3]);
				}
				patient.getReviewOfSystems().add(reviewOfSysmtem);
			}
		}
	}

	private void setNotes(Patient patient, long recordId, List<String> errorList) {
		// note id -> index of that note in the patient's note list, so later text lines are appended to it
		Map<String, Integer> notesStack = new HashMap<String, Integer>();
		for (Map.Entry<String, String[]> entry : this.note.entrySet()) {
			String[] notesElements = entry.getValue();
			// A row whose note id was already seen only adds its text fragment, keyed by the
			// integer in element 2; every other column of that row is ignored. Element 2 must hold
			// an integer, or Integer.valueOf throws NumberFormatException.
			if (CollectionUtils.isNotEmpty(patient.getNotes()) && notesStack.containsKey(notesElements[1])) {
				if (StringUtils.isNotBlank(notesElements[3])) {
					((NotesEntity) patient.getNotes().get(notesStack.get(notesElements[1]).intValue())).getText()
							.put(Integer.valueOf(notesElements[2]), notesElements[3]);
				}
			}

			else {

				// A note is created only when its first row carries a parseable date in element 4;
				// without one, the note is skipped, and so are later rows with the same id,
				// because its id was never recorded.
				if (StringUtils.isNotBlank(notesElements[4]) && isParseableDate(notesElements[4])) {
					NotesEntity note = new NotesEntity(KeyGenerator.generateKey(), recordId);
					if (StringUtils.isNotBlank(notesElements[1])) {
						note.setNoteId(notesElements[1]);
					}
					if (StringUtils.isNotBlank(notesElements[3])) {
						// A sorted map keeps the text fragments in order of their integer key,
						// whatever order the rows arrive in.
						ConcurrentSkipListMap<Integer, String> textMap = new ConcurrentSkipListMap<Integer, String>();
						textMap.put(Integer.valueOf(notesElements[2]), notesElements[3]);
						note.setText(textMap);
					}
					if (StringUtils.isNotBlank(notesElements[4]) && isParseableDate(notesElements[4])) {
						try {
							note.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(notesElements[4])));
						} catch (ParseException pe) {
							errorList.add(PTFUtils.getStackTrace(pe));
						}
					}
					if (StringUtils.isNotBlank(notesElements[5])) {
						note.setExternalResourceId(notesElements[5]);
					}
					if (StringUtils.isNotBlank(notesElements[6])) {
						note.setNoteType(notesElements[6]);
					}
					if (StringUtils.isNotBlank(notesElements[7])) {
						note.setSenderId(notesElements[7]);
					}
					if (StringUtils.isNotBlank(notesElements[8])) {
						note.setSenderName(notesElements[8]);
					}
					if (StringUtils.isNotBlank(notesElements[9])) {
						note.setRecipientName(notesElements[9]);
					}
					if (StringUtils.isNotBlank(notesElements[10]) && isParseableDate(notesElements[10])) {
						try {
							note.setEffectiveStartDate(
									DateParser.isDate1900_01_01(DateParser.getDate(notesElements[10])));
						} catch (ParseException pe) {
							errorList.add(PTFUtils.getStackTrace(pe));
						}
					}
					if (StringUtils.isNotBlank(notesElements[11]) && isParseableDate(notesElements[11])) {
						try {
							note.setExpirationDate(DateParser.isDate1900_01_01(DateParser.getDate(notesElements[11])));
						} catch (ParseException pe) {
							errorList.add(PTFUtils.getStackTrace(pe));
						}
					}
					if (StringUtils.isNotBlank(notesElements[12])) {
						note.setPriority(notesElements[12]);
					}

					// The index is recorded before the add, so it equals the new note's position;
					// later rows with the same note id use it to add their text to this note
					// instead of creating another.
					notesStack.put(note.getNoteId(), Integer.valueOf(patient.getNotes().size()));
					patient.getNotes().add(note);
				}
			}
		}
	}

	private void setChiefComplaint(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : chiefComplaint.entrySet()) {
			String[] chiefComplaintElements = entry.getValue();
			if (StringUtils.isNotBlank(chiefComplaintElements[2]) && isParseableDate(chiefComplaintElements[2])) {
				ChiefComplaint chiefComp = new ChiefComplaint(KeyGenerator.generateKey(), recordId);
				if (StringUtils.isNotBlank(chiefComplaintElements[2]) && isParseableDate(chiefComplaintElements[2])) {
					try {
						chiefComp.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(chiefComplaintElements[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (StringUtils.isNotBlank(chiefComplaintElements[3])) {
					chiefComp.setExternalResourceId(chiefComplaintElements[3]);
				}
				patient.getChiefComplaint().add(chiefComp);
			}
		}
	}

	private String getIdRoot(String id) {

		if (StringUtils.isNotBlank(id) && id.lastIndexOf(".") != -1) {
			return (id.substring(0, id.lastIndexOf(".")));
		}

		return id;

	}

	private String getIdExt(String id) {

		String idExt = null;

		if (StringUtils.isNotBlank(id) && id.lastIndexOf(".") != -1 && id.lastIndexOf(".") < id.length()) {
			idExt = id.substring(id.lastIndexOf(".") + 1, id.length());
		}

		return idExt;
	}

	/**
	 * Returns true only when the portal resolves both ids. When the resolved value differs from
	 * the one given (compared ignoring case), it is stored once in the map under id + "_ENT" or id
	 * + "_PRAC", and the first stored value is never replaced.
	 */
	private static boolean validateEnterprisePractice(String enterpriseId, String practiceId,
			Map<String, String> enterprisePracticeMap) {
		EnterprisePractice enterprisePractice = ptfUtilService.getPortalService()
				.verifyEnterprisePracticeId(enterpriseId, practiceId, null);

		// The result is dereferenced before the null check further down, so a null result from the
		// service throws NullPointerException here.
		if (StringUtils.isNotBlank(enterprisePractice.getEnterpriseId())
				&& StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
			if (!enterpriseId.equalsIgnoreCase(enterprisePractice.getEnterpriseId())) {
				if (!enterprisePracticeMap.containsKey(enterpriseId + "_ENT")) {
					enterprisePracticeMap.put(enterpriseId + "_ENT", enterprisePractice.getEnterpriseId());
				}

			}

			if (!practiceId.equalsIgnoreCase(enterprisePractice.getPracticeId())) {
				if (!enterprisePracticeMap.containsKey(practiceId + "_PRAC")) {
					enterprisePracticeMap.put(practiceId + "_PRAC", enterprisePractice.getPracticeId());
				}

			}
		}

		if (enterprisePractice != null && !StringUtils.isEmpty(enterprisePractice.getEnterpriseId())
				&& !StringUtils.isEmpty(enterprisePractice.getPracticeId())) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Works like validateEnterprisePractice, but checks only the practice id and handles a null
	 * result from the service.
	 */
	private static boolean validatePractice(String practiceId, Map<String, String> enterprisePracticeMap) {
		EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyPracticeId(practiceId);
		if (enterprisePractice != null && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
			if (!practiceId.equalsIgnoreCase(enterprisePractice.getPracticeId())) {
				if (!enterprisePracticeMap.containsKey(practiceId + "_PRAC")) {
					enterprisePracticeMap.put(practiceId + "_PRAC", enterprisePractice.getPracticeId());
				}
			}
		}

		if (enterprisePractice != null && !StringUtils.isEmpty(enterprisePractice.getPracticeId())) {
			return true;
		} else {
			return false;
		}

	}

	//Local main method to accept a Altedor Patient Data Flat File and parse it to verify the communication of parse errors
	public static void main(String[] args) throws Exception {

		StringBuffer reqCdaStr = new StringBuffer();
		BufferedReader br = null;
		try {
			// The file is read line by line and joined with "\n", so the input always ends with a
			// newline, whatever the file's own line endings are.
			br = new BufferedReader(new FileReader("D:/473473473_rawppdff_201905201434_M000128411.txt"));
			String tempStr;
			while ((tempStr = br.readLine()) != null) {
				reqCdaStr.append(tempStr).append("\n");
			}
		} finally {
			if (br != null) {
				br.close();
				br = null;
			}
		}
		String PPDFF_INPUT = reqCdaStr.toString();

		try {
			PPDFFParser ppdffParser = new PPDFFParser();
			java.util.List<String> errorList = new ArrayList<>();
			String enterpriseFromFile = null;
			Map<String, String> internalIdMap = null;

			// Parse the Altedor Patient Data Flat File into a valid Altedor Patient Object
			ppdffParser.canParse(PPDFF_INPUT, enterpriseFromFile, internalIdMap);
			// canParse is called first, with a null enterprise and a null id map; parse then
			// writes its problems into errorList.
			ppdffParser.parse(PPDFF_INPUT, errorList, null);
			
			System.out.println(errorList);

		} catch (final Exception xe) {
			System.out.println("unable to parse Altedor Patient Data Flat File: " + xe);
			xe.printStackTrace();
		}
	}
}
