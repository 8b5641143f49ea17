/*
 * Turns a pipe-delimited patient flat file into Patient objects, collecting problems for each row
 * in a caller-supplied map of ValidatorResponse keyed by MRN, or by "-1" for rows without one. The
 * three-argument parse that takes an error map stores the enterprise id from the optional
 * parameters. It then has readDemographics walk the input line by line, skip blank lines and a
 * first-line header, and check each row with validatePatient. Rows that pass go to createPatient,
 * which builds a Record and then fills demographics, enterprise and practice, provider and payer
 * in that order. The enterpriseId field is instance state shared across these steps and kept
 * between calls.
 */
package com.altedor.ptf.common.ts.input.usmm;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.input.Parser;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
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
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class USMMDemoGraphicsParser.
 */
public class USMMDemoGraphicsParser implements Parser<String, List<Patient>> {

	/**
	 * Reached through getPortalService in setEnterpriseAndPractice to look up the enterprise and
	 * practice pair; being static, it is shared by every instance.
	 */
	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();

	private static final Logger logger = LoggerFactory.getLogger(USMMDemoGraphicsParser.class);

	/**
	 * Set by the parse overloads when ENTERPRISE_ID is among the optional parameters; a call
	 * without that key keeps the value from an earlier call or from the setter. Read when
	 * verifying the practice, when filling the ProviderOrganization and when building error
	 * entries.
	 */
	private String enterpriseId;

	private String practiceId;

	/**
	 * Replaced with a new response by each canParse call.
	 */
	private ValidatorResponse retVal;

	/**
	 * GET method to get {@link ValidatorResponse} object
	 * 
	 * @return retVal
	 */
	public ValidatorResponse getRetVal() {
		return retVal;
	}

	/**
	 * SET method with a {@link ValidatorResponse} object for retVal.
	 */
	public void setRetVal(ValidatorResponse retVal) {
		this.retVal = retVal;
	}


	/**
	 * 
	 * @return enterpriseId
	 */
	public String getEnterpriseId() {
		return enterpriseId;
	}

	/**
	 * 
	 * @param enterpriseId
	 */
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	/**
	 * 
	 * @return practiceId
	 */
	public String getPracticeId() {
		return practiceId;
	}

	/**
	 * 
	 * @param practiceId
	 */
	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}
	
	Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");


	/**
	 * Can parse.
	 *
	 * @param ppdffInput
	 *            the input
	 * @param enterpriseFromFile
	 *            the enterprise from file
	 * @param internalIdMap
	 *            the internal id map
	 * @return the validator response
	 */
	@Override
	public ValidatorResponse canParse(String ppdffInput, String enterpriseFromFile,
			Map<String, String> internalIdMap) {

		// The arguments are not inspected; every call yields a new ValidatorResponse that is also
		// kept in retVal.
		setRetVal(new ValidatorResponse());
		return retVal;
	}

	/**
	 * Read demographics.
	 *
	 * @param input
	 *            the input
	 * @param patientsList
	 *            the patients list
	 * @param errorMap
	 *            the error map
	 */
	private void readDemographics(String input, List<Patient> patientsList, Map<String, ValidatorResponse> errorMap) {
		// Blank or null input produces a single error under key "-1" and no patients, so the
		// caller finds the problem in errorMap.
		if (StringUtils.isBlank(input)) {
			ValidatorResponse response = new ValidatorResponse();
			response.getErrorList().add("Error: Input patient flat file is null/empty");
			errorMap.put("-1", response);
			logger.error("Error: Input patient flat file is null/empty");
			return;
		}
		// Try-with-resources closes the reader even when a row throws.
		try (BufferedReader br = new BufferedReader(new StringReader(input))){
			String line = "";
			int lineNo = 0;
			while ((line = br.readLine()) != null) {
				lineNo++;
				if (line.trim().length() == 0) {
					continue;
				}
				line = line.trim();
				// Splits on each pipe together with any whitespace around it, and the -1 limit
				// keeps trailing empty fields, so "A | B||" gives four fields: "A", "B", "", "".
				// Without that limit, rows ending in empty columns would fall short of the
				// required count.
				String[] patientElements = line.split("[\\s]*\\|[\\s]*", -1);
				// Skip the header row
				if (lineNo==1 && patientElements.length>3 && (StringUtils.equalsIgnoreCase(patientElements[0], "RunDate") || StringUtils.equalsIgnoreCase(patientElements[3], "ClientMemberId")) || patientElements.length<=0) {
					continue;
				} else {
					// Minimum field count a row must reach before any fixed index is read from it.
					int length = D1Constants.USMM_Count;
					ValidatorResponse response = validatePatient(lineNo, patientElements, length);
					if (response.isValidDocument()){
						// A valid row becomes a patient even if later steps in createPatient
						// record errors for it, so one MRN can appear both in the returned list
						// and in errorMap.
						Patient patient = createPatient(patientElements, lineNo, errorMap);
						if (patient != null) {
							patientsList.add(patient);
						}
					} else {
						// Errors without an MRN join an existing "-1" entry. Errors with an MRN
						// are stored under it and replace any earlier entry for that MRN, so for
						// two bad rows sharing an MRN only the later row's errors remain.
						// Otherwise a new "-1" entry is made with its practice id cleared.
						if (response.getErrorList().size() > 0) {
							if (StringUtils.isBlank(response.getMrn()) && errorMap.containsKey("-1")) {
								errorMap.get("-1").getErrorList().addAll(response.getErrorList());
							} else if (StringUtils.isNotBlank(response.getMrn())) {
								errorMap.put(response.getMrn(), response);
							} else {
								response.setPracticeId(null);
								errorMap.put("-1", response);
							}
						} else {
							continue;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the loop, so rows after the failing one are not read. Patients
			// added before it stay in the list, and the exception is printed but not put in
			// errorMap.
			e.printStackTrace();
		}
	}

	/**
	 * Parse.
	 *
	 * @param input
	 *            the input
	 * @param errorList
	 *            the error list
	 * @return the list
	 */
	@Override
	public List<Patient> parse(String input, List<String> errorList) {
		// Passes null optional parameters, so enterpriseId keeps its current value.
		return parse(input, errorList, null);
	}

	/**
	 * Parse.
	 *
	 * @param input
	 *            the input
	 * @param errorList
	 *            the error list
	 * @param optionalParams
	 *            the optional params
	 * @return the list
	 */
	@Override
	public List<Patient> parse(String input, List<String> errorList, Map<MessageParameterKey, Object> optionalParams) {
		if (optionalParams != null && optionalParams.containsKey(MessageParameterKey.ENTERPRISE_ID)) {
			String enterpriseID = (String) optionalParams.get(MessageParameterKey.ENTERPRISE_ID);
			setEnterpriseId(enterpriseID);
		}
		// Only the enterprise id is taken by this overload; the list it returns is new and empty,
		// while rows are read by the overload that also takes an error map.
		List<Patient> patientsList = new ArrayList<Patient>(0);
		return patientsList;
	}

	/**
	 * Parses the input.
	 *
	 * @param input
	 *            the input
	 * @param optionalParams
	 *            the optional params
	 * @param errorMap
	 *            the error map
	 * @return the list
	 */
	public List<Patient> parse(String input, Map<MessageParameterKey, Object> optionalParams, Map<String, ValidatorResponse> errorMap) {

		// This overload reads the rows. errorMap must not be null, as readDemographics writes to
		// it even for blank input. The enterprise id is set first because setEnterpriseAndPractice
		// reads it for every row.
		if (optionalParams != null && optionalParams.containsKey(MessageParameterKey.ENTERPRISE_ID)) {
			String enterpriseID = (String) optionalParams.get(MessageParameterKey.ENTERPRISE_ID);
			setEnterpriseId(enterpriseID);
		}
		List<Patient> patientsList = new ArrayList<Patient>(0);
		readDemographics(input, patientsList, errorMap);
		return patientsList;
	}

	private ValidatorResponse validatePatient(int lineNo, String[] elements, int numberOFElements) {
		ValidatorResponse validatorResponse = new ValidatorResponse();
		// A short row yields one error and returns at once, so no index past its end is read. MRN
		// and practice id are still copied when the row is long enough to hold fields 3 and 68,
		// which lets readDemographics key the error by MRN.
		if (elements.length < numberOFElements) {
			validatorResponse.getErrorList().add("line No:" + lineNo + " for patient should have atleast " + numberOFElements
					+ " elements\n");
			logger.error("Error At line No:{} for patient should have atleast {} elements", lineNo, numberOFElements);
			if (elements.length > 3 && StringUtils.isNotBlank(elements[3])) {
				validatorResponse.setMrn(elements[3]);
			}
			if (elements.length > 68 && StringUtils.isNotBlank(elements[68])) {
				validatorResponse.setPracticeId(elements[68]);
			}
			validatorResponse.setValidDocument(false);
			return validatorResponse;
		}
		// Every mandatory field is checked before deciding, so one response lists all missing
		// ones: field 3 MRN, 10 first name, 9 last name, 13 DOB, 12 gender and 68 facility or TIN.
		// Only presence is checked here; the DOB format is tested later in setPatientDemoGraphics.
		if (StringUtils.isBlank(elements[3])) {
			validatorResponse.getErrorList().add("validatePatient --> error as ClientMemberId/ MRN is mandatory in Patient at line No: "
					+ lineNo + "\n");
		} else {
			validatorResponse.setMrn(elements[3]);
		}
		if (StringUtils.isBlank(elements[10])) {
			validatorResponse.getErrorList().add("validatePatient --> error as FirstName is mandatory in Patient at line No: " + lineNo + "\n");
		} else {
			validatorResponse.setGivenName(elements[10]);
		}
		if (StringUtils.isBlank(elements[9])) {
			validatorResponse.getErrorList().add("validatePatient --> error as LastName is mandatory in Patient at line No: " + lineNo + "\n");
		} else {
			validatorResponse.setLastName(elements[9]);
		}
		if (StringUtils.isBlank(elements[13])) {
			validatorResponse.getErrorList().add("validatePatient --> error as DOB is mandatory in Patient at line No: " + lineNo + "\n");
		} else {
			validatorResponse.setDob(elements[13]);
		}
		if (StringUtils.isBlank(elements[12])) {
			validatorResponse.getErrorList().add("validatePatient --> error as Gender is mandatory in Patient at line No: " + lineNo + "\n");
		} else {
			validatorResponse.setGender(elements[12]);
		}
		if (StringUtils.isBlank(elements[68])) {
			validatorResponse.getErrorList().add("validatePatient --> error as FacilityID/ TIN is mandatory in Patient at line No: " + lineNo + "\n");
		} else {
			validatorResponse.setPracticeId(elements[68]);
		}

		// Validity follows only from the error list. For example, a row with blank fields 10 and
		// 13 gets two errors and is invalid, yet still carries its MRN, so readDemographics stores
		// it under that key.
		if (CollectionUtils.isNotEmpty(validatorResponse.getErrorList())) {
			validatorResponse.setValidDocument(false);
		} else {
			validatorResponse.setValidDocument(true);
		}
		return validatorResponse;
	}

	/**
	 *
	 * @param patientElements
	 * @param lineNo
	 * @param errorMap
	 * @return
	 */
	private Patient createPatient(String[] patientElements, int lineNo, Map<String, ValidatorResponse> errorMap) {
		// Demographics are set before the other steps because they put the MRN into idExtension,
		// which later steps use as their errorMap key. Fields 67 and 68 carry the practice name
		// and id; fields 1 and 5 carry the payer name and coverage type.
		Patient patient = null;

		/*******************************************
		 * 1. Generate the patient object.
		 ********************************************/
		patient = new Patient(KeyGenerator.generateKey());

		/*********************************
		 * 2. Generate record object.
		 **********************************/
		Record record = new Record();
		record.setId(KeyGenerator.generateKey());
		// Field 0 holds the run date; a blank or unparseable value leaves the record date unset,
		// and the check below falls back to the current time.
		if (StringUtils.isNotBlank(patientElements[0]))
			try {
				record.setRecordDate(DateParser.getDate(patientElements[0]));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		if (record.getRecordDate() == null) {
			record.setRecordDate(Calendar.getInstance().getTime());
		}
		// The load date is the time of parsing, independent of the run date.
		record.setLoaddate(Calendar.getInstance().getTime());
		patient.getRecords().add(record);

		/************************************************
		 * 3. Set the patient demographics
		 ************************************************/
		setPatientDemoGraphics(patientElements, patient, lineNo, errorMap);

		/************************
		 * 4. setEnterprise
		 ************************/
		setEnterpriseAndPractice(patientElements[67], patientElements[68], patient, record.getId(), lineNo, errorMap);

		/*************************************
		 * 5. Set the Plan Of Care Provider.
		 **************************************/
		setProvider(patientElements, patient, record.getId(), lineNo);

		/******************
		 * 6. Set Payer
		 ******************/
		setPatientPayer(patient, record.getId(), patientElements[1], patientElements[5]);

		// The patient is returned whatever errors the steps recorded.
		return patient;
	}

	/**
	 * Creates a fresh entry and puts it under mrn, replacing anything already there; callers check
	 * containsKey first so that an existing entry is appended to instead.
	 */
	private void setValidatorResponseToErrorMap(Map<String, ValidatorResponse> errorMap, String enterpriseId, String practiceId, String mrn, String error) {
		ValidatorResponse response = new ValidatorResponse();
		response.setEnterpriseId(enterpriseId);
		response.setPracticeId(practiceId);
		response.setMrn(mrn);
		response.getErrorList().add(error);
		errorMap.put(mrn, response);
	}

	/**************************************************************
	 * 
	 * @param patientElements
	 * @param patient
	 * @param lineNo
	 * @param errorMap
	 */
	private void setPatientDemoGraphics(String[] patientElements, Patient patient, int lineNo, Map<String, ValidatorResponse> errorMap) {

		/******************
		 * Set Patient MRN
		 ******************/
		if (StringUtils.isNotBlank(patientElements[3])) {
			// The MRN becomes the extension under the fixed root D1Constants.d1Oid.
			// validatePatient already rejects rows with a blank field 3, so for rows reaching here
			// this branch is the one taken.
			patient.setIdRoot(D1Constants.d1Oid);
			patient.setIdExtension(patientElements[3]);
		} else if (errorMap.containsKey(patient.getIdExtension())){
			errorMap.get(patient.getIdExtension()).getErrorList().add("setPatientDemoGraphics --> error as ClientMemberId/ MRN is mandatory at line No: " + lineNo);
		} else {
			setValidatorResponseToErrorMap(errorMap, getEnterpriseId(), patientElements[68], patient.getIdExtension(),
					"setPatientDemoGraphics --> error as ClientMemberId/ MRN is mandatory at line No: " + lineNo);
		}

		/**********************
		 * Set Name of patient
		 **********************/
		Name patientName = new Name();
		// Field 9 is the family name. Fields 10 and 11 are added to the given list in that order,
		// first name then middle. The Name is attached even if all three fields are blank.
		if (StringUtils.isNotBlank(patientElements[9])) {
			patient.setLastName(patientElements[9]);
			patientName.getFamilyArray().add(new NameElement(patientElements[9], null));
		}
		if (StringUtils.isNotBlank(patientElements[10])) {
			patient.setGivenName(patientElements[10]);
			patientName.getGivenArray().add(new NameElement(patientElements[10], null));
		}
		if (StringUtils.isNotBlank(patientElements[11])) {
			patient.setMiddleName(patientElements[11]);
			patientName.getGivenArray().add(new NameElement(patientElements[11], null));
		}
		patient.getNameList().add(patientName);

		/************************
		 * Set Gender of patient
		 ************************/
		if (StringUtils.isNotBlank(patientElements[12])) {
			// The gender code is stored as given, under the HL7 administrative gender code system
			// constant.
			patient.setGender(new CD(patientElements[12], D1Constants.HL7GenderCode, "AdministrativeGender", ""));
		}

		/************************************
		 * Set date of Birth (DOB) of patient
		 *************************************/
		if (StringUtils.isNotBlank(patientElements[13])) {
			// A DOB that DateParser rejects adds an error under the MRN but does not stop the
			// patient being built; dob stays null, so dateOfBirth below is also left unset.
			try {
				patient.setDob(DateParser.getDate(patientElements[13]));
			} catch (ParseException e) {
				if (errorMap.containsKey(patient.getIdExtension())) {
					errorMap.get(patient.getIdExtension()).getErrorList().add("setPatientDemoGraphics --> error in DOB at line No: " + lineNo + " with given value : "
							+ patientElements[13]);
				} else {
					setValidatorResponseToErrorMap(errorMap, getEnterpriseId(), patientElements[68], patient.getIdExtension(),
							"setPatientDemoGraphics --> error in DOB at line No: " + lineNo + " with given value : "
									+ patientElements[13]);
				}
			}
		}
		if (patient.getDob() != null) {
			patient.setDateOfBirth(FormatVal.formatDateyymmdd(patient.getDob()));
		}

		/***************************************
		 * Set patient Addresses start
		 ***************************************/
		Address address = new Address(KeyGenerator.generateKey(), patient.getId());
		// Tracks whether any of fields 15 to 20 was non-blank, so that an all-blank address is not
		// attached.
		boolean isPatientAddressPresent = false;
		/************
		 * 1. Line 1
		 ************/
		if (StringUtils.isNotBlank(patientElements[15])) {
			address.setAddress1(patientElements[15]);
			address.getStreet().add(patientElements[15]);
			isPatientAddressPresent = true;
		}

		/************
		 * 2. Line 2
		 ************/
		if (StringUtils.isNotBlank(patientElements[16])) {
			address.setAddress2(patientElements[16]);
			address.getStreet().add(patientElements[16]);
			isPatientAddressPresent = true;
		}

		/**********
		 * 3. City
		 **********/
		if (StringUtils.isNotBlank(patientElements[17])) {
			address.setCity(patientElements[17]);
			isPatientAddressPresent = true;
		}

		/************
		 * 4. State
		 ************/
		if (StringUtils.isNotBlank(patientElements[18])) {
			address.setState(patientElements[18]);
			isPatientAddressPresent = true;
		}

		/***************
		 * 5. ZipCode
		 ***************/
		if (StringUtils.isNotBlank(patientElements[19])) {
			address.setPostalCode(patientElements[19]);
			isPatientAddressPresent = true;
		}
		
		/***************
		 * 6. County
		 ***************/
		if (StringUtils.isNotBlank(patientElements[20])) {
			address.setCounty(patientElements[20]);
			isPatientAddressPresent = true;
		}

		// The same address is both added to the list and made the latest address.
		if (isPatientAddressPresent) {
			patient.getAddresses().add(address);
			patient.setLatestAddress(address);
		}

		/**************************************
		 * Set Telecom (phone No) of patient
		 **************************************/
		// HP Phone
		if (StringUtils.isNotBlank(patientElements[21])) {
			// Field 21 becomes a home phone telecom, which is also set as the latest HP phone.
			Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
			telecom.setPhone(patientElements[21]);
			telecom.setUse("HP");
			patient.getTelecoms().add(telecom);
			patient.setLatestHPPhone(telecom);
		}
	}

	/**************************************************************
	 * 5. Sets the enterprise.
	 * 
	 * @param practiceName 
	 * @param practiceId
	 * @param patient
	 * @param recordId
	 * @param lineNo
	 * @param errorMap
	 */
	private void setEnterpriseAndPractice(String practiceName, String practiceId, Patient patient, long recordId, int lineNo, Map<String, ValidatorResponse> errorMap) {

		// practiceId here is the parameter taken from field 68, not the instance field of the same
		// name; it may be replaced by the verified value below.
		EnterprisePractice enterprisePractice = null;

		/**************************************************************
		 * 1. Set Enterprise and practice of Patient start
		 ***************************************************************/
		try {
			// With no enterprise id the lookup is skipped, and the file's practice id is used as
			// is.
			if (StringUtils.isNotBlank(getEnterpriseId())) {
				/****************************************************
				 * 1. Verify the enterpriseID and practiceID.
				 ******************************************************/
				try {
					/*
					 * 1.1 Database call to verify if the enterprise id and
					 * practice id exists or not. If the enterprise and practice
					 * id exists then the enterprise and practice object is
					 * returned.
					 */
					enterprisePractice = ptfUtilService.getPortalService()
							.verifyEnterprisePracticeId(getEnterpriseId(), practiceId, null);
				} catch (Exception e) {
					// A failed lookup is recorded under the MRN, but processing continues with the
					// file's practice id.
					e.printStackTrace();
					if (errorMap.containsKey(patient.getIdExtension())) {
						errorMap.get(patient.getIdExtension()).getErrorList().add(PTFUtils.getStackTrace(e));
					} else {
						setValidatorResponseToErrorMap(errorMap, getEnterpriseId(), practiceId, patient.getIdExtension(), ("setEnterpriseAndPractice ---> Error while verify Enterprise and PracticeId at line No: " + lineNo + " with error :"
								+ PTFUtils.getStackTrace(e)));
					}
				}

				/*
				 * 3. The enterpriseID and practiceID exists so set the
				 * practice ID.
				 */
				if (enterprisePractice != null && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
					// The verified record's practice id replaces the file value. When none comes
					// back, the file value is kept and only a warning is logged.
					practiceId = enterprisePractice.getPracticeId();
				}
				/* 4. Else log the missing mapping. */
				else {
					logger.warn(
							"Invalid configuration mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}} at line No: {{}}",
							getEnterpriseId(), practiceId, lineNo);
				}
			}

			// An existing ProviderOrganization is reused with a new id and linked to this record;
			// otherwise one is created.
			if (patient.getProviderOrganization() != null) {
				patient.getProviderOrganization().setId(KeyGenerator.generateKey());
				patient.getProviderOrganization().setFk(recordId);
			} else {
				patient.setProviderOrganization(new ProviderOrganization(KeyGenerator.generateKey(), recordId));
			}

			String enterprise = getEnterpriseId();

			// Root and id both get the enterprise id, which is null when none was supplied.
			patient.getProviderOrganization().setEnterpriseRoot(enterprise);
			patient.getProviderOrganization().setEnterpriseId(enterprise);

			if (StringUtils.isNotBlank(practiceName)) {
				patient.getProviderOrganization().setPracticeName(practiceName);
			}
			// A blank practice id, whether from the file or left after verification, is recorded
			// as an error under the MRN.
			if (StringUtils.isNotBlank(practiceId)) {
				patient.getProviderOrganization().setPracticeRoot(practiceId);
				patient.getProviderOrganization().setPracticeId(practiceId);
			} else if (errorMap.containsKey(patient.getIdExtension())) {
				errorMap.get(patient.getIdExtension()).getErrorList().add("setPractice --> error as practiceId is mandatory at line No: " + lineNo);
			} else {
				setValidatorResponseToErrorMap(errorMap, getEnterpriseId(), practiceId, patient.getIdExtension(),
						"setPractice --> error as practiceId is mandatory at line No: " + lineNo);
			}
		} catch (Exception e) {
			// Any other exception in this method is recorded under the MRN with its stack trace;
			// createPatient still returns the patient.
			e.printStackTrace();
			if (errorMap.containsKey(patient.getIdExtension())) {
				errorMap.get(patient.getIdExtension()).getErrorList().add("setEnterpriseAndPractice --> error occur while setting Enterprise and Practice at line No: "
						+ lineNo + " with error" + PTFUtils.getStackTrace(e));
			} else {
				setValidatorResponseToErrorMap(errorMap, getEnterpriseId(), practiceId, patient.getIdExtension(),
						"setEnterpriseAndPractice --> error occur while setting Enterprise and Practice at line No: "
								+ lineNo + " with error" + PTFUtils.getStackTrace(e));
			}
		}
		/**************************************************************
		 * 1. Set Enterprise and practice of Patient end
		 ***************************************************************/
	}


	/**************************************************************
	 * 6. Sets the Provider.
	 * 
	 * @param patientElements
	 * @param patient
	 * @param recordId
	 * @param lineNo
	 */
	private void setProvider(String[] patientElements, Patient patient, long recordId, int lineNo) {
		/**************************************************************
		 * 1. Set provider of Patient start
		 ***************************************************************/
		String[] providerElements = patientElements;

		// providerElements is the same array as patientElements, so indexes in both refer to one
		// row. The service event hangs off the record, and the performer hangs off the service
		// event's id.
		ServiceEvent serviceEvent = new ServiceEvent(KeyGenerator.generateKey(), recordId);

		ServiceEventPerformer performer = new ServiceEventPerformer(KeyGenerator.generateKey(),
				serviceEvent.getId());

		ServiceEventOrganization serviceEventOrganization = new ServiceEventOrganization(KeyGenerator.generateKey(), recordId);

		// Field 27 is the performer root; fields 22 and 23 are the given and last names.
		if (StringUtils.isNotBlank(providerElements[27])) {
			performer.setRoot(providerElements[27]);
		}

		/******************************************
		 * 3. Set the provider name
		 *******************************************/
		if (StringUtils.isNotBlank(providerElements[22])) {
			performer.setGivenName(providerElements[22]);
		}
		if (StringUtils.isNotBlank(providerElements[23])) {
			performer.setLastName(providerElements[23]);
		}

		/*****************************************
		 * 4. Set the Address details of provider.
		 *****************************************/
		Address address = new Address(KeyGenerator.generateKey(), patient.getId());
		// The provider address from fields 28 to 32 is linked to the patient id and is attached to
		// the performer only if one of those fields is non-blank.
		if (StringUtils.isNotBlank(patientElements[28])) {
			address.setAddress1(patientElements[28]);
		}

		if (StringUtils.isNotBlank(patientElements[29])) {
			address.setAddress2(patientElements[29]);
		}

		if (StringUtils.isNotBlank(patientElements[30])) {
			address.setCity(patientElements[30]);
		}

		if (StringUtils.isNotBlank(patientElements[31])) {
			address.setState(patientElements[31]);
		}

		if (StringUtils.isNotBlank(patientElements[32])) {
			address.setPostalCode(patientElements[32]);
		}

		if (StringUtils.isNotBlank(address.getAddress1()) || StringUtils.isNotBlank(address.getAddress2())
				|| StringUtils.isNotBlank(address.getCity()) || StringUtils.isNotBlank(address.getState())
				|| StringUtils.isNotBlank(address.getPostalCode())) {
			performer.getAddressList().add(address);
		}

		/*******************************************************
		 * 5. Set the telecom provider of the provider.
		 *******************************************************/
		if (StringUtils.isNotBlank(patientElements[33])) {
			// Field 33 is the provider phone. It goes on the service event organization, which is
			// attached to the service event only when this phone exists.
			Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
			telecom.setPhone(patientElements[33]);
			telecom.setUse("");
			serviceEventOrganization.getTelecomList().add(telecom);
			serviceEvent.getServiceEventOrgList().add(serviceEventOrganization);
		}

		/*********************************************************
		 * 6. Add providers to the patient only if the provider is not null.
		 *********************************************************/
		if (serviceEvent != null && (StringUtils.isNotBlank(performer.getRoot())
				|| StringUtils.isNotBlank(performer.getGivenName()) || StringUtils
					.isNotBlank(performer.getLastName())
				|| CollectionUtils.isNotEmpty(performer.getAddressList()))) {
			// The service event is added only when the performer has a root, a name or an address.
			// A row whose only provider data is the phone in field 33 therefore yields no service
			// event, and that phone is dropped.
			serviceEvent.getServiceEventPerformerList().add(performer);
			patient.getServiceEventList().add(serviceEvent);
		}
	}

	/************************************
	 * 8. Set Payer wrt Patient.
	 ************************************/
	private void setPatientPayer(Patient patient, long recordId, String payerName, String coverageTypeText) {
		Payer payer = null;
		/**************************************************************
		 * 1. Set Payer of Patient start
		 ***************************************************************/
		if (StringUtils.isNotBlank(coverageTypeText)) {
			// A payer is created only when field 5, the coverage type, is non-blank.
			payer = new Payer(KeyGenerator.generateKey(), recordId);
			if (StringUtils.isNotBlank(payerName)) {
				// Underscores become spaces, so "ABC_PLAN" becomes "ABC PLAN".
				payer.setFinancialRespName(payerName.replace("_", " "));
			}
			// Matching ignores case: MEDICARE gives MB, MEDICAID gives MC, and MARKETPLACE gives
			// C1 with Commercial coverage. Any other value leaves both codes unset, but the payer
			// is still added.
			if (coverageTypeText.equalsIgnoreCase("MEDICARE")) {
				payer.setInsuranceTypeCode("MB");
				payer.setCoverageType(new CD("Medicare"));
			} else if (coverageTypeText.equalsIgnoreCase("MEDICAID")) {
				payer.setInsuranceTypeCode("MC");
				payer.setCoverageType(new CD("Medicaid"));
			} else if (coverageTypeText.equalsIgnoreCase("MARKETPLACE")) {
				payer.setInsuranceTypeCode("C1");
				payer.setCoverageType(new CD("Commercial"));
			}
			try {
				// Every payer gets the same fixed coverage start date, parsed from "19000101".
				payer.setCoverageStartDate(DateParser.getDate("19000101"));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			patient.getPayerList().add(payer);
		}
		/****************************************************************
		 * Set Payer of Patient end
		 *****************************************************************/
	}
}
