/*
 * Turns pipe-delimited pharmacy claim, lab result or medical claim text into clinical entities
 * attached to patients that already exist for an enterprise. parse first calls readFile, which
 * splits and validates each line and groups the accepted rows by MRN, keyed by line number. For
 * each MRN it looks up the patient, adds a new Record, and hands the rows to the builder for the
 * file type. Those builders create medications, results, problems, procedures or encounters, all
 * linked to that record id. Errors collect in a shared map: file-level messages under the key "0"
 * and row-level messages under the trimmed MRN.
 */
package com.altedor.ptf.common.ts.input.usmm;

import static com.altedor.ptf.common.utils.DateParser.isDate1900_01_01;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ReferenceRange;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.usmm.enums.USMMFileTypeEnum;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.DateParser;

import java.io.BufferedReader;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class USMMSectionParser {

	/**
	 * Shared by every instance; the builders and parse use the same singleton service for patient
	 * lookup, display-name lookup and encounter seed data.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(USMMSectionParser.class);
	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();

	/**
	 * Splits on a pipe and absorbs any whitespace around it, so "A | B|C" yields ["A","B","C"]
	 * with no padding on the fields.
	 */
	public static final String SPLIT_BY = "[\\s]*\\|[\\s]*";
	/**
	 * Matches a whole string made only of optional digits, an optional dot and optional digits.
	 * "12.5", "7", "." and the empty string match; "<5" and "POS" do not. Because of the ^ and $
	 * anchors, find() here works as a full match.
	 */
	private Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");

	/**
	 * The caller must put a list under key "0" in errorMap before calling, because readFile adds
	 * to it without checking. Only patients found by enterprise and MRN are returned. Rows for
	 * unknown MRNs yield only an error entry.
	 */
	public List<Patient> parse(String input, USMMFileTypeEnum fileType, String enterpriseId, Map<String, List<String>> errorMap) {

		Map<String, Map<Integer, String[]>> sectionMap = new HashMap<>();
		readFile(input, fileType, sectionMap, errorMap);

		List<Patient> sectionPatientList = new ArrayList<>();
		if (!sectionMap.isEmpty()) {
			for (String key : sectionMap.keySet()) {
				Patient patient = null;
				Record record = null;
				try {
					// If the lookup throws, the exception is logged and patient stays null, so
					// this MRN goes to the not-found branch below.
					patient = ptfUtilService.findByEnterpriseAndMrn(enterpriseId, key.trim());
				} catch (Exception e) {
					LOGGER.error("Error: while fetching patient against Enterprise {{}} and MRN {{}}", enterpriseId, key, e);
				}

				Map<Integer, String[]> records = sectionMap.get(key);
				if (patient != null && records != null) {
					record = new Record();
					// Every entity built for this MRN carries this record id, which ties the whole
					// batch to one load.
					record.setId(KeyGenerator.generateKey());
					record.setRecordDate(Calendar.getInstance().getTime());
					record.setLoaddate(record.getRecordDate());
					patient.getRecords().add(record);
					switch (fileType) {
					case PHARMACY_CLAIM:
						setPharmacyClaim(patient, record.getId(), records, errorMap);
						break;
					case LAB_RESULT:
						setLabResultClaim(patient, record.getId(), records, errorMap);
						break;

					case MEDICAL_CLAIM:
						setMedicalClaim(patient, record.getId(), records, errorMap);
						break;
					default:
						break;

					}
				} else {
					LOGGER.info("No Patient Found in PAT.Patient Against Enterprise{{}} and MRN{{}}", enterpriseId, key);
					addPatientErrorLog(errorMap, key, "No Patient Found in PAT.Patient Against Enterprise:" + enterpriseId + " and MRN:" + key);
				}
				// A found patient is returned even if no builder ran, for example when the file
				// type matches none of the switch cases.
				if (patient != null) {
					sectionPatientList.add(patient);
				}
			}
		}
		return sectionPatientList;
	}

	/**
	 * Read input
	 * 
	 * @param input
	 * @param fileType
	 * @param sectionMap
	 * @param errorMap
	 */
	private void readFile(String input, USMMFileTypeEnum fileType, Map<String, Map<Integer, String[]>> sectionMap, Map<String, List<String>> errorMap) {
		// Blank input and exceptions raised while reading go to this "0" list. Per-row validation
		// errors go under the row's MRN instead.
		List<String> errorList = errorMap.get("0");
		if (StringUtils.isBlank(input)) {
			errorList.add("Error: Input  {" + fileType.getName() + "} file is empty");
			LOGGER.error("Error: Input {{}} file is empty", fileType.getName());
			return;
		}

		try (BufferedReader br = new BufferedReader(new StringReader(input))) {
			String line = "";
			int lineNo = 0;

			// lineNo counts blank lines too, so error messages and record keys match the physical
			// line numbers of the input.
			while ((line = br.readLine()) != null) {
				lineNo++;
				if (line.trim().length() == 0) {
					continue;
				}
				line = line.trim();
				// The -1 limit keeps trailing empty fields, so "a|b||" gives 4 elements and the
				// length check below sees every column.
				String[] sectionElement = line.split(SPLIT_BY, -1);
				// The count check runs before the header check, so a short header line is reported
				// as an error rather than skipped.
				if (sectionElement.length < fileType.getTotalElement()) {
					errorList.add("line No:" + lineNo + " for file type " + fileType.getName() + " should have " + fileType.getTotalElement() + " elements\n");
					continue;
				}

				// Only the first physical line can be treated as a header, and only when its
				// second column is CLIENT_MEMBER_ID in any case.
				if (lineNo == 1 && StringUtils.equalsIgnoreCase(sectionElement[1], "CLIENT_MEMBER_ID")) {
					continue;
				}

				String mrn = sectionElement[1];
				if (StringUtils.isBlank(mrn)) {
					errorList.add("ValidateSection --> error as CLIENT_MEMBER_ID/MRN is mandatory in " + fileType + " at line No: " + lineNo + "\n");
					continue;
				}
				if (validateSection(fileType, lineNo, sectionElement, errorMap)) {
					// Rows for the same MRN collect in one inner map keyed by line number. Because
					// that map is a HashMap, later iteration does not follow file order.
					if (sectionMap.containsKey(mrn)) {
						Map<Integer, String[]> records = sectionMap.get(mrn);
						if (!records.isEmpty()) {
							records.put(lineNo, sectionElement);
						} else {
							records = new HashMap<>();
							records.put(lineNo, sectionElement);
						}
					} else {
						Map<Integer, String[]> newRecord = new HashMap<>();
						newRecord.put(lineNo, sectionElement);
						sectionMap.put(mrn, newRecord);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorList.add(PTFUtils.getStackTrace(e));
		}
	}

	/**
	 * Validate elements of section
	 * 
	 * @param fileType
	 * @param lineNo
	 * @param elements
	 * @param errorMap
	 * @return
	 */
	private boolean validateSection(USMMFileTypeEnum fileType, int lineNo, String[] elements, Map<String, List<String>> errorMap) {
		// Each failing check adds its own error, so one row can record several messages. If an
		// exception is thrown, its stack trace is recorded under the MRN and the value reached so
		// far is returned.
		boolean retVal = true;
		try {
			switch (fileType) {

			case PHARMACY_CLAIM:
				// Pharmacy rows need an NDC code in column 6 and a parseable service date in
				// column 2.
				if (StringUtils.isBlank(elements[6])) {
					addPatientErrorLog(errorMap, elements[1], "ValidateSection --> error as NDC_Code/Code is missing in pharmacy_claims_usmm at line No: " + lineNo + "\n");
					retVal = false;
				}

				if (StringUtils.isBlank(elements[2]) || !isParseableDate(elements[2])) {
					addPatientErrorLog(errorMap, elements[1], "ValidateSection --> error as SERVICE_DATE/lowTime is missing or invalid in pharmacy_claims_usmm at line No: " + lineNo
							+ "\n");
					retVal = false;
				}
				break;

			case LAB_RESULT:
				// Lab rows need a LOINC code in column 5 and a parseable order date in column 2.
				if (StringUtils.isBlank(elements[5])) {
					addPatientErrorLog(errorMap, elements[1], "ValidateSection --> error as LOINC/Code is missing in lab_result_claims at line No: " + lineNo + "\n");
					retVal = false;
				}
				if (StringUtils.isBlank(elements[2]) || !isParseableDate(elements[2])) {
					addPatientErrorLog(errorMap, elements[1], "ValidateSection --> error as ORDER_DATE/lowTime is missing or invalid in lab_result_claims at line No: " + lineNo
							+ "\n");
					retVal = false;
				}
				break;
			case MEDICAL_CLAIM:
				// Medical rows need only a parseable service start date in column 15.
				if (StringUtils.isBlank(elements[15]) || !isParseableDate(elements[15])) {
					addPatientErrorLog(errorMap, elements[1], "ValidateSection --> error as SERVICE_START_DATE/lowTime is missing or invalid in medical_claims_usmm at line No: "
							+ lineNo + "\n");
					retVal = false;
				}
				break;
			default:
				break;

			}
		} catch (Exception e) {
			LOGGER.error("Error: while validating {{}} at line {{}}", fileType.getName(), lineNo, e);
			addPatientErrorLog(errorMap, elements[1], PTFUtils.getStackTrace(e));
		}
		return retVal;
	}

	/**
	 * Set Lab Order
	 * 
	 * @param patient
	 * @param recordId
	 * @param records
	 * @param errorList
	 */
	private void setLabOrderClaim(Patient patient, long recordId, Map<Integer, String[]> records, List<String> errorList) {
		for (Entry<Integer, String[]> entry : records.entrySet()) {
			String[] resultElements = entry.getValue();

			PocObservation pocObs = new PocObservation(KeyGenerator.generateKey(), recordId);

			if (StringUtils.isNotBlank(resultElements[2])) {
				pocObs.setCode(resultElements[2]);
			}

			if (StringUtils.isNotBlank(resultElements[3])) {
				pocObs.setDisplayName(resultElements[3]);
			}
			if (StringUtils.isNotBlank(resultElements[2])) {
				pocObs.setCodeSystem(resultElements[2]);
			}
			if (StringUtils.isNotBlank(resultElements[4])) {
				try {
					pocObs.setLowTime(isDate1900_01_01((DateParser.getDate(StringUtils.deleteWhitespace(resultElements[4])))));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}

			}
			if (StringUtils.isNotBlank(resultElements[5])) {
				// Boolean.parseBoolean gives true only for "true" in any case, so "Y" or "1" sets
				// the negation flag to false.
				pocObs.setNegationInd(Boolean.parseBoolean(resultElements[5]));
			} else {
				pocObs.setNegationInd(false);
			}

			CD reason = new CD();
			boolean foundReason = false;

			// A reason code is attached only if at least one of its three columns is filled, so an
			// all-blank reason leaves reasonCode unset.
			if (StringUtils.isNotBlank(resultElements[6])) {
				reason.setCode(resultElements[6]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[7])) {
				reason.setCodeSystem(resultElements[7]);
				foundReason = true;
			}

			if (StringUtils.isNotBlank(resultElements[8])) {
				reason.setDisplayName(resultElements[8]);
				foundReason = true;
			}

			if (foundReason) {
				pocObs.setReasonCode(reason);
			}
			patient.getPocObservationList().add(pocObs);
		}
	}

	/**
	 * Set Lab Result Claim
	 * 
	 * @param patient
	 * @param recordId
	 * @param records
	 * @param errorMap
	 */
	private void setLabResultClaim(Patient patient, long recordId, Map<Integer, String[]> records, Map<String, List<String>> errorMap) {
		for (Entry<Integer, String[]> entry : records.entrySet()) {
			String[] resultElements = entry.getValue();

			Results result = new Results(KeyGenerator.generateKey(), recordId);
			result.setCode(StringUtils.trim(resultElements[5]));
			result.setCodeSystem(D1Constants.LoincSystemCode);
			result.setCodeSystemName(D1Constants.LoincSystemName);
			String displayName = null;
			try {
				if (StringUtils.isNotBlank(result.getCode())) {
					// If the lookup fails or returns blank, the result keeps no display name, and
					// the observation below copies that same possibly-null value.
					displayName = ptfUtilService.getDroolService().findDisplayNameByCode(D1Constants.LoincSystemName, result.getCode());
				}
			} catch (Exception e) {
				LOGGER.error("Error while fetching displayName from DROOLDB");

			}
			if (StringUtils.isNotBlank(displayName)) {
				result.setDisplayName(displayName);
			}

			ResultsObservation resultObs = new ResultsObservation(KeyGenerator.generateKey(), result.getId());
			resultObs.setCode(result.getCode());
			resultObs.setCodeSystem(D1Constants.LoincSystemCode);
			resultObs.setCodeSystemName(D1Constants.LoincSystemName);
			resultObs.setDisplayName(result.getDisplayName());

			if (StringUtils.isNotBlank(resultElements[2])) {
				try {
					// The parsed order date is set on the observation first and then copied to the
					// parent result. The service date below goes only on the observation.
					resultObs.setLowTime(isDate1900_01_01((DateParser.getDate(StringUtils.deleteWhitespace(resultElements[2])))));
					result.setLowTime(resultObs.getLowTime());
				} catch (ParseException pe) {
					addPatientErrorLog(errorMap, patient.getIdExtension(), "lowTime/ORDER_DATE is invalid in Lab Result at line: " + entry.getKey() + " with value "
							+ resultElements[2]);
				}
			}
			if (StringUtils.isNotBlank(resultElements[3])) {
				try {
					resultObs.setHighTime(isDate1900_01_01((DateParser.getDate(StringUtils.deleteWhitespace(resultElements[3])))));
				} catch (ParseException pe) {
					addPatientErrorLog(errorMap, patient.getIdExtension(), "highTime/SERVICE_DATE is invalid in Lab Result at line: " + entry.getKey() + " with value "
							+ resultElements[3]);
				}
			}

			if (StringUtils.isNotBlank(resultElements[17])) {
				resultObs.setResultStatusCode(StringUtils.trim(resultElements[17]));
			}

			if (StringUtils.isNotBlank(resultElements[13])) {
				resultObs.setResultValue(StringUtils.trim(resultElements[13]));
			}
			if (StringUtils.isNotBlank(resultElements[16])) {
				resultObs.setResultUnit(StringUtils.trim(resultElements[16]));
			}
			// Numeric bounds become an IVLPQ range. For "4.0" and "10", low is 4.0 and high is 10.
			// When both bounds are blank both patterns match, but the inner check stops, so no
			// range is set.
			if (pattern.matcher(resultElements[14]).find() && pattern.matcher(resultElements[15]).find()) {
				if (StringUtils.isNotBlank(resultElements[14]) || StringUtils.isNotBlank(resultElements[15])) {
					ReferenceRange referenceRange = new ReferenceRange();
					if (StringUtils.isNotBlank(resultElements[14])) {
						referenceRange.setLowValue(StringUtils.trim(resultElements[14]));
					}
					if (StringUtils.isNotBlank(resultElements[15])) {
						referenceRange.setHighValue(StringUtils.trim(resultElements[15]));
					}
					referenceRange.setRefValueType("IVLPQ");
					resultObs.setObsReferenceRange(Collections.singletonList(referenceRange));
				}
			} else {
				// Any non-numeric bound gives a text range of type ST. For "<5" and blank, the
				// value is "<5 - ".
				ReferenceRange referenceRange = new ReferenceRange();
				String result14 = StringUtils.isNotBlank(resultElements[14]) ? StringUtils.trim(resultElements[14]) : null;
				String result15 = StringUtils.isNotBlank(resultElements[15]) ? StringUtils.trim(resultElements[15]) : null;
				if (result14 != null || result15 != null) {
					referenceRange.setValue((result14 != null ? result14 : "") + " - " + (result15 != null ? result15 : ""));
				}
				referenceRange.setRefValueType("ST");
				resultObs.setObsReferenceRange(Collections.singletonList(referenceRange));
			}

			// The type is chosen in order: CD if the observation has a result code or display
			// name. Then ST if the value is non-numeric or just ".", e.g. "POSITIVE", moving it
			// into the result text. Then PQ if a unit exists, e.g. "5.2" with "mg/dL". Otherwise
			// REAL. With no value and no code, no type is set.
			if (StringUtils.isNotBlank(resultObs.getResultCode()) || StringUtils.isNotBlank(resultObs.getResultDisplayName())) {
				resultObs.setResultType("CD");
			} else if ((resultObs.getResultValue() != null)
					&& (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
				resultObs.setResultType("ST");
				resultObs.setResultText(resultObs.getResultValue());
				resultObs.setResultValue(null);
			} else if ((resultObs.getResultValue() != null) && (resultObs.getResultUnit() != null)) {
				resultObs.setResultType("PQ");
			}

			else if ((resultObs.getResultValue() != null) && (resultObs.getResultUnit() == null)) {
				resultObs.setResultType("REAL");
			}

			result.getResultsObservations().add(resultObs);
			patient.getResultsLst().add(result);
		}
	}

	/**
	 * Set Medical Claim
	 * 
	 * @param patient
	 * @param recordId
	 * @param records
	 * @param errorMap
	 */
	private void setMedicalClaim(Patient patient, long recordId, Map<Integer, String[]> records, Map<String, List<String>> errorMap) {

		for (Entry<Integer, String[]> entry : records.entrySet()) {

			String[] medicalClaimElements = entry.getValue();
			Date lowTime = null;
			Date highTime = null;

			// A date that fails to parse is logged and stays null. The row is still processed, and
			// the null date passes to the problems and procedures built below.
			if (StringUtils.isNotBlank(medicalClaimElements[15])) {
				try {
					lowTime = isDate1900_01_01((DateParser.getDate(StringUtils.deleteWhitespace(medicalClaimElements[15]))));
				} catch (ParseException pe) {
					addPatientErrorLog(errorMap, patient.getIdExtension(), "lowTime/SERVICE_START_DATE is invalid in Medical Claim at line: " + entry.getKey() + " with value "
							+ medicalClaimElements[15]);
				}
			}
			if (StringUtils.isNotBlank(medicalClaimElements[16])) {
				try {
					highTime = isDate1900_01_01((DateParser.getDate(StringUtils.deleteWhitespace(medicalClaimElements[16]))));
				} catch (ParseException pe) {
					addPatientErrorLog(errorMap, patient.getIdExtension(), "highTime/SERVICE_END_DATE is invalid in Medical Claim at line: " + entry.getKey() + " with value "
							+ medicalClaimElements[16]);
				}
			}

			// Admit and discharge dates are parsed only when at least one procedure code is
			// present, since only createProcedure uses them.
			if (StringUtils.isNotBlank(medicalClaimElements[23]) || StringUtils.isNotBlank(medicalClaimElements[25])) {

				String proCode1 = StringUtils.trim(medicalClaimElements[23]);
				String proCode2 = StringUtils.trim(medicalClaimElements[25]);
				Date admiDate = null;
				Date disChargeDate = null;

				if (StringUtils.isNotBlank(medicalClaimElements[17])) {
					try {
						admiDate = isDate1900_01_01((DateParser.getDate(StringUtils.deleteWhitespace(medicalClaimElements[17]))));
					} catch (ParseException pe) {
						addPatientErrorLog(errorMap, patient.getIdExtension(), "ADMIT_DATE is invalid in Medical Claim at line: " + entry.getKey() + " with value "
								+ medicalClaimElements[17]);
					}
				}
				if (StringUtils.isNotBlank(medicalClaimElements[18])) {
					try {
						disChargeDate = isDate1900_01_01((DateParser.getDate(StringUtils.deleteWhitespace(medicalClaimElements[18]))));
					} catch (ParseException pe) {
						addPatientErrorLog(errorMap, patient.getIdExtension(), "DISC_DATE is invalid in Medical Claim at line: " + entry.getKey() + " with value "
								+ medicalClaimElements[18]);
					}
				}

				if (StringUtils.isNotBlank(proCode1)) {
					createProcedure(patient, lowTime, highTime, proCode1, admiDate, disChargeDate, recordId);
				}
				if (StringUtils.isNotBlank(proCode2)) {
					createProcedure(patient, lowTime, highTime, proCode2, admiDate, disChargeDate, recordId);
				}
			}

			// Column 22 is passed with isDrg true, so it gets the DRG code system and its code is
			// not reformatted.
			if (StringUtils.isNotBlank(medicalClaimElements[22])) {
				createProblem(patient, recordId, lowTime, highTime, medicalClaimElements[22], true, false);
			}

			// icd diagnosis code
			for (int i = 31; i < 81; i++) {
				if (StringUtils.isNotBlank(medicalClaimElements[i])) {
					if (i == 31) {
						createProblem(patient, recordId, lowTime, highTime, medicalClaimElements[i], false, true);
					} else {
						createProblem(patient, recordId, lowTime, highTime, medicalClaimElements[i], false, false);
					}
				}
			}
		}
	}

	/**
	 * Create Problem
	 * 
	 * @param patient
	 * @param recordId
	 * @param lowTime
	 * @param highTime
	 * @param code
	 * @param isDrg
	 * @param isPrinciple
	 */
	private void createProblem(Patient patient, long recordId, Date lowTime, Date highTime, String code, boolean isDrg, boolean isPrinciple) {
		Problems problem = new Problems(KeyGenerator.generateKey(), recordId);

		String tempCode = code.trim();
		if (isDrg) {
			problem.setCodeSystem(D1Constants.DRGCodeSystemCode);
			problem.setCodeSystemName(D1Constants.DRGCodeSystemName);
		} else {
			problem.setCodeSystemName(D1Constants.Icd10SystemName);
			problem.setCodeSystem(D1Constants.Icd10SystemCode);
			// ICD-10 codes longer than three characters without a dot get one after the third
			// character: "E119" becomes "E11.9". "E11" and "E11.9" stay unchanged.
			if (tempCode.length() > 3 && StringUtils.containsNone(tempCode, ".")) {
				tempCode = StringUtils.substring(tempCode, 0, 3) + "." + StringUtils.substring(tempCode, 3);
			}
		}
		problem.setCode(tempCode);

		problem.setLowTime(lowTime);

		String displayName = null;
		try {
			displayName = ptfUtilService.getDroolService().findDisplayNameByCode(D1Constants.Icd10SystemName, problem.getCode());
		} catch (Exception e) {
			LOGGER.error("Error while fetching displayName from DROOLDB");

		}

		if (StringUtils.isNotBlank(displayName)) {
			problem.setDisplayName(displayName);
		}

		if (isPrinciple) {
			problem.setPriorityCode(new CD("63161005"));
		}
		problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
		patient.getProblems().add(problem);
	}

	/**
	 * Create Procedure
	 * 
	 * @param patient
	 * @param lowTime
	 * @param highTime
	 * @param code
	 * @param admitDate
	 * @param discDate
	 * @param recordId
	 */
	private void createProcedure(Patient patient, Date lowTime, Date highTime, String code, Date admitDate, Date discDate, long recordId) {

		Procedure procObj = new Procedure(KeyGenerator.generateKey(), recordId);

		String tempCode = code.trim();
		String codingSystemName = null;
		if (tempCode != null) {
			// charAt(0) needs a non-empty code. Callers check for blank before calling, and trim
			// leaves a non-blank value non-empty.
			boolean isCPT = Character.isDigit(tempCode.charAt(0)) ? true : false;
			if (isCPT) {
				procObj.setCodeSystem(D1Constants.CptSystemCode);
				procObj.setCodeSystemName(D1Constants.CptSystemName);
				codingSystemName = D1Constants.CptSystemName;
			} else {
				procObj.setCodeSystem(D1Constants.HPCSystemCode);
				procObj.setCodeSystemName(D1Constants.HPCSystemName);
				codingSystemName = D1Constants.HPCSystemName;
			}
		}

		procObj.setCode(tempCode);
		procObj.setLowTime(lowTime);
		procObj.setHighTime(highTime);

		String displayName = null;
		try {
			displayName = ptfUtilService.getDroolService().findDisplayNameByCode(codingSystemName, procObj.getCode());
		} catch (Exception e) {
			LOGGER.error("Error while fetching displayName from DROOLDB");

		}

		if (StringUtils.isNotBlank(displayName)) {
			procObj.setDisplayName(displayName);
		}

		// A missing admit or discharge date falls back to the service start or end date, so the
		// encounter still gets times.
		admitDate = admitDate == null ? lowTime : admitDate;
		discDate = discDate == null ? highTime : discDate;

		CD encounterSeedData = ptfUtilService.getSeedDataService().getEncounterSeedData(procObj.getCode());
		if (encounterSeedData != null) {
			Encounters encounter = convertProcedureToEncounter(procObj, admitDate, discDate, patient.getIdExtension());
			// A null encounter comes back only when the chosen start time is null. In that case
			// the code is added neither as an encounter nor as a procedure.
			if (encounter != null) {
				patient.getEncounters().add(encounter);
			}
		} else {
			patient.getProcedures().add(procObj);
		}
	}

	/**
	 * Convert Procedure To Encounter
	 * 
	 * @param procObj
	 * @param lowTime
	 * @param highTime
	 * @param mrn
	 * @return
	 */
	private Encounters convertProcedureToEncounter(Procedure procObj, Date lowTime, Date highTime, String mrn) {
		Encounters encounter = new Encounters(KeyGenerator.generateKey(), procObj.getRecordId());
		if (lowTime == null) {
			return null;
		}
		// The resource id joins MRN, code and formatted start time, e.g. "M1" + "99213" +
		// "20200101000000". The same code on the same start time for the same MRN gives the same
		// id.
		encounter.setExternalResourceId(mrn + procObj.getCode() + DateParser.formatDateyyyyMMddHHmmss(lowTime));
		encounter.setCode(procObj.getCode());
		encounter.setCodeSystem(procObj.getCodeSystem());
		encounter.setCodeSystemName(procObj.getCodeSystemName());
		encounter.setDisplayName(procObj.getDisplayName());
		encounter.setLowTime(lowTime);
		encounter.setHighTime(highTime);
		return encounter;
	}

	/**
	 * Set Pharmacy Claim
	 * 
	 * @param patient
	 * @param recordId
	 * @param records
	 * @param errorMap
	 */
	private void setPharmacyClaim(Patient patient, long recordId, Map<Integer, String[]> records, Map<String, List<String>> errorMap) {

		for (Entry<Integer, String[]> entry : records.entrySet()) {
			String[] medicationElements = entry.getValue();

			Medication medObj = new Medication(KeyGenerator.generateKey(), recordId);

			if (StringUtils.isNotBlank(medicationElements[6])) {
				medObj.setCode(StringUtils.trim(medicationElements[6]));
			}

			medObj.setCodeSystem(D1Constants.NDCSystemCode);
			medObj.setCodeSystemName(D1Constants.NDCSystemName);

			String displayName = null;
			try {
				// The lookup runs even when the code is null. A failure only logs, leaving the
				// display name null.
				displayName = ptfUtilService.getDroolService().findDisplayNameByCode(D1Constants.NDCSystemName, medObj.getCode());
			} catch (Exception e) {
				LOGGER.error("Error while fetching displayName from DROOLDB at line {{}}", entry.getKey());
			}

			medObj.setDisplayName(displayName);
			if (StringUtils.isNotBlank(medicationElements[2])) {
				try {
					medObj.setLowTime(isDate1900_01_01((DateParser.getDate(StringUtils.deleteWhitespace(medicationElements[2])))));
				} catch (ParseException pe) {
					addPatientErrorLog(errorMap, patient.getIdExtension(),
							"LowTime/SERVICE_DATE is invalid in Pharmacy Claim at line No: " + entry.getKey() + " with given value : " + medicationElements[2]);
				}
			}
			if (StringUtils.isNotBlank(medicationElements[5])) {
				medObj.setProvider(StringUtils.trim(medicationElements[5]));
			}
			medObj.setStatusCode("completed");

			if (StringUtils.isNotBlank(medicationElements[28])) {
				medObj.setPrescriptionServiceId(StringUtils.trim(medicationElements[28]));
			}

			MedicationDispense medDispense = new MedicationDispense(KeyGenerator.generateKey(), medObj.getId());
			// The dispense takes its start time from the medication, so it must come after the
			// date parse above. If that parse failed, it is null.
			medDispense.setLowTime(medObj.getLowTime());

			// A quantity that is not a number is dropped without any error entry, unlike days
			// supply and fill number.
			if (StringUtils.isNotBlank(medicationElements[8])) {
				try {
					medDispense.setQuantity(Double.parseDouble(StringUtils.trim(medicationElements[8])));
				} catch (NumberFormatException e) {
				}
			}
			if (StringUtils.isNotBlank(medicationElements[9])) {
				try {
					// Values are parsed as double and narrowed to byte: "30" gives 30 and "2.9"
					// gives 2. Anything over 127 wraps, e.g. 300 becomes 44.
					medDispense.setRefillDispensed((byte) Double.parseDouble(StringUtils.trim(medicationElements[9])));
				} catch (NumberFormatException pe) {
					addPatientErrorLog(errorMap, patient.getIdExtension(),
							"Error invalid DAYS_SUPPLY value in Pharmacy Claim at line No:" + entry.getKey() + " with given value : " + medicationElements[9]);
				}
			}

			if (StringUtils.isNotBlank(medicationElements[10])) {
				try {
					medDispense.setRepeatNumber((byte) Double.parseDouble(StringUtils.trim(medicationElements[10])));
				} catch (NumberFormatException pe) {
					addPatientErrorLog(errorMap, patient.getIdExtension(),
							"Error invalid FILL_NUMBER value in Pharmacy Claim at line No:" + entry.getKey() + " with given value : " + medicationElements[10]);
				}
			}
			medObj.getMedicationDispenses().add(medDispense);
			patient.getMedications().add(medObj);
		}
	}

	/**
	 * check date is valid or not
	 * 
	 * @param date
	 * @return
	 */
	private boolean isParseableDate(String date) {
		if (StringUtils.isNotBlank(date)) {
			try {
				return DateParser.getDate(StringUtils.deleteWhitespace(date)) != null ? true : false;
			} catch (ParseException pe) {
				pe.printStackTrace();
				return false;

			}
		}
		return false;
	}

	/**
	 * Errors are keyed by the trimmed MRN and appended to any list already there. A blank MRN
	 * drops the message without recording it.
	 */
	private void addPatientErrorLog(Map<String, List<String>> errorMap, String mrn, String error) {
		if (StringUtils.isNotBlank(mrn)) {
			if (errorMap.containsKey(mrn.trim())) {
				errorMap.get(mrn.trim()).add(error);
			} else {
				List<String> errorList = new ArrayList<>();
				errorList.add(error);
				errorMap.put(mrn.trim(), errorList);
			}
		}
	}

}
