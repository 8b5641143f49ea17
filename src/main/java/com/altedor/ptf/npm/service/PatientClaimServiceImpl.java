/*
 * Builds one Patient aggregate for a member from eligibility, medical, diagnosis, procedure and
 * prescription rows read through the DAOs, and also passes a few batch bookkeeping calls straight
 * through to them. findPatientClaim first fills demographics and a single Record, then turns each
 * unprocessed medical row into an organization, service event, problems, a procedure and a lab
 * result. Diagnosis and procedure rows are then joined to those medical rows by claim number to
 * borrow their service dates, and prescriptions become medications. The demographic step must run
 * first, because the hierarchy step reads the patient's first record. Most builders catch and
 * print their own exceptions, so one bad row is skipped without stopping the rest.
 */
package com.altedor.ptf.npm.service;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.TempProcessedClaimRecord;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.npm.constants.ProcessStatusColEnum;
import com.altedor.ptf.npm.dao.DiagnosisDAO;
import com.altedor.ptf.npm.dao.MedicalDAO;
import com.altedor.ptf.npm.dao.MemberEligibilityDAO;
import com.altedor.ptf.npm.dao.PrescriptionDAO;
import com.altedor.ptf.npm.dao.ProcedureNPMDAO;
import com.altedor.ptf.npm.dao.ProcessStatusDAO;
import com.altedor.ptf.npm.model.Diagnosis;
import com.altedor.ptf.npm.model.Medical;
import com.altedor.ptf.npm.model.MemberEligibility;
import com.altedor.ptf.npm.model.Prescription;
import com.altedor.ptf.npm.model.Procedures;
import com.altedor.ptf.npm.model.ProcessStatus;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("patientClaimService")
public class PatientClaimServiceImpl implements PatientClaimService {
	

	@Autowired
	private MemberEligibilityDAO meDAO;
	
	@Autowired
	private MedicalDAO medicalDAO;
	
	@Autowired
	private PrescriptionDAO prescriptionDAO;
	
	@Autowired
	private DiagnosisDAO diagnosisDAO;
	
	@Autowired
	private ProcedureNPMDAO procedureNPMDAO;
	
	@Autowired
	private ProcessStatusDAO processStatusDAO;
	
	/**
	 * Anchored at both ends, so find() acts as a whole-string match: digits with at most one dot,
	 * e.g. "12.5", "7" and "." match, while "1,2" and "12.5.1" do not.
	 */
	Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");
	
	private final Logger logger = LoggerFactory.getLogger(PatientClaimServiceImpl.class);
	
	@Override
	public ProcessStatus getProcessStatus() {
		// Stays null when no row matches or the lookup fails; callers must handle null.
		ProcessStatus processStatus = null;
		
		try {
			// Only the first row whose archived column equals the string "true" is returned,
			// whatever the list order from the DAO.
			List<ProcessStatus> processStatusList = processStatusDAO.findByColumn(ProcessStatusColEnum.IS_ARCHIVED.getValue() ,"true");
			if(CollectionUtils.isNotEmpty(processStatusList)) {
				processStatus = processStatusList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return processStatus;
	}
	
	@Override
	public Patient findPatientClaim(MemberEligibility memberEligibility) {
		// A failure while building is printed and rethrown, so the caller never takes a partly
		// built patient for a whole one.
		Patient patient  = new Patient(KeyGenerator.generateKey());
		try {
			//Building patient
			patient = buildPatientByMemberEligibility(memberEligibility, patient);
			//Building Encounter
			logger.info("Fetching patient medicals...");
			// Only rows not yet processed for this member are read; these drive every other
			// medical-based step below.
			List<Medical> medicalList = medicalDAO.findUnProcessedMedicals(memberEligibility.getMemberId()); // Find Medical using given memberId
			// These four counters feed only the summary log and do not change the patient.
			int lineProcedures = 0;
			int otherProcedures = 0;
			int lineDiagnosis = 0;
			int otherDiagnosis = 0;
			
			/**
			 * it has all claim number associated with medical. Used later for if data comes from other table. 
			 * Other table has claim number. Using claim number relationship is developed.
			 */
			Map<Long,Medical> medicalClaimNumberMap = new HashMap<Long, Medical>(0);
			// Diagnosis and procedure rows are fetched only when at least one medical row exists,
			// since their dates come from medical rows matched by claim number.
			if(CollectionUtils.isNotEmpty(medicalList)) {
				for(Medical medical : medicalList) {
					// Called once per medical row, so the provider organization is replaced each
					// time and the last row's enterprise id is the one kept.
					setPatientEnterpriseHierarchy(patient,medical);
					List<Problems> problemList = buildEncounterProlems(medical);
					patient.getProblems().addAll(problemList);
					lineDiagnosis += problemList.size();
					List<Procedure> procedureList = buildEncounterProcedure(medical);
					patient.getProcedures().addAll(procedureList);
					lineProcedures += procedureList.size();
					buildResult(medical, patient);
					// The first medical row seen for a claim number wins; later rows with the same
					// number are not stored, so their dates are never used for the joined rows.
					if(!medicalClaimNumberMap.containsKey(medical.getClaimNumber())) {
						medicalClaimNumberMap.put(medical.getClaimNumber(), medical);
					}
				}
				logger.info("Fetching patient diagnosis...");
				// The member id, not a list of claim numbers, is passed here; matching to claims
				// happens in buildProblems through the map.
				List<Diagnosis> diagnosisList = diagnosisDAO.findByClaimNumberList(memberEligibility.getMemberId());
				buildProblems(diagnosisList,medicalClaimNumberMap,patient);
				otherDiagnosis = diagnosisList.size();
				logger.info("Fetching patient prescription...");
				
				List<Procedures> otherProcedureList = procedureNPMDAO.findByClaimNumberList(memberEligibility.getMemberId());
				buildProcedure(otherProcedureList,medicalClaimNumberMap,patient);
				otherProcedures = otherProcedureList.size();
				
			}else {
				logger.info("No Medical claim Found");
			}
			
			//Find Prescription using given memberId
			List<Prescription> prescriptionList = prescriptionDAO.findUnProcessedPrescriptions(memberEligibility.getMemberId());
			if(CollectionUtils.isNotEmpty(prescriptionList)) {
				for(Prescription prescription : prescriptionList) {
					buildMedication(prescription,patient);
				}
			}else {
				logger.info("No Prescription claim Found");
			}
			
			logger.info("Building Patient Profile with GivenName [{}], LastName [{}] and MemberId [{}]",
					memberEligibility.getFirstName(),memberEligibility.getLastName(),memberEligibility.getMemberId());
			logger.info("Medical Summary:");
			// If the medical or prescription list comes back null, this summary logging throws
			// after the patient is built; the exception is rethrown below.
			logger.info("Total Medical: [{}]",medicalList.size());
			logger.info("Total Procedure = (From Medical Line) * (Others) = ({}) + ({}) ",lineProcedures,otherProcedures);
			logger.info("Total Diagnosis = (From Medical Line) * (Others) = ({}) + ({}) ",lineDiagnosis,otherDiagnosis);
			// The second figure is always logged as 0, because results come only from medical
			// rows.
			logger.info("Total Results = (From Medical Line) * (Others) = ({}) + ({}) ",patient.getResultsLst().size(),0);
			logger.info("Prescription Summary:");
			logger.info("Total Prescriptions = [{}]",prescriptionList.size());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return patient;
	}
	
	/**
	 * Needs at least one record on the patient; with an empty set, iterator().next() throws and
	 * the exception reaches findPatientClaim's rethrow.
	 */
	private void setPatientEnterpriseHierarchy(Patient patient, Medical medical) {
		Record record = patient.getRecords().iterator().next();
		// The record id is the parent key for both new objects; it stays 0 only when the first
		// record is null.
		long recordId = 0;
		if(record != null) {
			recordId = record.getId();
		}
		ProviderOrganization proOrg = new ProviderOrganization(KeyGenerator.generateKey(),recordId);
		proOrg.setEnterpriseRoot(medical.getEnterpriseId());
		
		// A service event key is generated for every row, but the event is attached only when an
		// attending NPI is present.
		ServiceEvent srvEvt = new ServiceEvent(KeyGenerator.generateKey(),recordId);
		if(StringUtils.isNotBlank(medical.getAttendingProviderNpi())) {
			ServiceEventPerformer  srvEvtPerformer = new ServiceEventPerformer();
			srvEvtPerformer.setRoot(medical.getAttendingProviderNpi());
			srvEvt.getServiceEventPerformerList().add(srvEvtPerformer);
			patient.getServiceEventList().add(srvEvt);
		}
		patient.setProviderOrganization(proOrg);;
	}
	
	/**
	 * Fills the given patient in place and returns it. A failure partway leaves the fields set so
	 * far, and if it happens before the record is added, the patient has no record for
	 * setPatientEnterpriseHierarchy.
	 */
	private Patient buildPatientByMemberEligibility(MemberEligibility memberEligibility,Patient patient) {
		try {
			patient.setPrefix(memberEligibility.getPrefixName());
			patient.setGivenName(memberEligibility.getFirstName());
			patient.setMiddleName(memberEligibility.getMiddleName());
			patient.setLastName(memberEligibility.getLastName());
			patient.setSuffix(memberEligibility.getSuffixName());
			patient.setIdRoot(D1Constants.d1Oid);
			patient.setIdExtension(memberEligibility.getMemberId());
			
			CD genderCD = new CD(memberEligibility.getGenderCode());
			patient.setGender(genderCD);
			patient.setSsnExt(memberEligibility.getSsn());
			// The SSN root is a fixed identifier string, set whether or not the member has an SSN.
			patient.setSsnRoot("2.16.840.1.113883.4.1");
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			// Date of birth is stored twice: as a yyyyMMdd string and as a Date, both from the
			// same HL7 parse. A missing or unreadable one is left unset, and the rest is still
			// built.
			Date dob = null;
			try {
				dob = FormatVal.parseHL7Date(memberEligibility.getDateOfBirth());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			patient.setDateOfBirth(dob != null ? sdf.format(dob) : null);
			patient.setDob(dob);
			
			// A blank date of death leaves the deceased date null instead of sending it to the
			// parser.
			patient.setDeceasedDate(StringUtils.isNotBlank(memberEligibility.getDateOfDeath()) ? DateParser.parse(memberEligibility.getDateOfDeath()) : null );
			
			Date date = Calendar.getInstance().getTime();
			
			// The same timestamp is passed for both date arguments, and the record's id extension
			// is the patient id as text, which the next lines reuse as the document id.
			Record record = new Record(KeyGenerator.generateKey(),patient.getId(),date,"2.16.840.1.113883.3.6418",String.valueOf(patient.getId()),date);
			record.setLanguage(new CD("en-US"));
			record.setDocumentId(record.getIdExtension());
			// Eligibility gives exactly one address, so the set always holds a single entry tied
			// to the new record's id.
			Set<Address> addresses = new HashSet<Address>();
			Address address = new Address(KeyGenerator.generateKey(),record.getId());
			address.setAddress1(memberEligibility.getAddress1());
			address.setAddress2(memberEligibility.getAddress2());
			address.setCity(memberEligibility.getCity());
			address.setCounty(memberEligibility.getCounty());
			address.setCountry(memberEligibility.getCountry());
			address.setState(memberEligibility.getState());
			address.setPostalCode(memberEligibility.getZip());
			addresses.add(address);
			patient.setAddresses(addresses);
			
			CD maritalStatusCD = new CD(memberEligibility.getMaritalStatus());
			patient.setMaritalStatus(maritalStatusCD);
			CD raceCD = new CD(memberEligibility.getRaceCode());
			patient.setRace(raceCD);
			CD ethnicityCD = new CD(memberEligibility.getEthnicityCode());
			patient.setEthnicity(ethnicityCD);
			
			// Adding the record last means that any earlier failure leaves the patient without
			// one.
			patient.getRecords().add(record);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return patient;
	}
	
	
	/**
	 * Builds at most one lab result per medical row and adds it straight to the patient; any
	 * exception is printed and the row simply has no result.
	 */
	private void buildResult(Medical medical, Patient patient) {
			try {
				ResultsObservation resultsObservation = new ResultsObservation();
				resultsObservation.setCode(medical.getLoincCode());
				resultsObservation.setResultValue(medical.getLabResultValue());
				resultsObservation.setResultUnit(medical.getLabResultUnits());
				resultsObservation.setResultDisplayName(medical.getLabResultText());
				resultsObservation.setResultType(medical.getLabResultType());
				resultsObservation.setResultCode(medical.getLabResultCode());
				resultsObservation.setDisplayName(medical.getLabTestName());
				
				if(StringUtils.isNotBlank(medical.getDateOfServiceStart())) {
				   resultsObservation.setLowTime(DateParser.getDate(medical.getDateOfServiceStart()));
				}
				if(StringUtils.isNotBlank(medical.getDateOfServiceEnd())) {
				   resultsObservation.setHighTime(DateParser.getDate(medical.getDateOfServiceEnd()));
				}
				
				// The observation is kept only when it has a LOINC code or a test name. The type
				// inference below still runs on it, and because the same object is already in the
				// list, the inferred type shows in the patient's results.
				if(StringUtils.isNotBlank(resultsObservation.getCode()) || StringUtils.isNotBlank(resultsObservation.getDisplayName())) {
					Results result = new Results();
					result.getResultsObservations().add(resultsObservation);
					patient.getResultsLst().add(result);
				   
				}
					

				// Result type column not filled, so derive it from the value, unit and code
				if(StringUtils.isBlank(resultsObservation.getResultType())) {
					// Worked cases: value "7.2" with unit "mg/dL" gives PQ; "7.2" with no unit
					// gives REAL; "positive" with a result code or result text gives CD;
					// "positive" with neither gives ST. Blank values reach none of these branches,
					// so the type stays blank.
					if(resultsObservation.getResultValue() !=null && StringUtils.isNotBlank(resultsObservation.getResultValue())
							&& resultsObservation.getResultUnit() != null && StringUtils.isNotBlank(resultsObservation.getResultUnit())
							&& pattern.matcher(resultsObservation.getResultValue()).find()) {
						resultsObservation.setResultType("PQ");
					}else if(resultsObservation.getResultValue() !=null && StringUtils.isNotBlank(resultsObservation.getResultValue())
							&& (resultsObservation.getResultUnit() == null || StringUtils.isBlank(resultsObservation.getResultUnit()))
							&& pattern.matcher(resultsObservation.getResultValue()).find()) {
						resultsObservation.setResultType("REAL");
					}else if(StringUtils.isNotBlank(resultsObservation.getResultCode()) || StringUtils.isNotBlank(resultsObservation.getResultDisplayName())) {
						resultsObservation.setResultType("CD");
					}else if(resultsObservation.getResultValue() != null && StringUtils.isNotBlank(resultsObservation.getResultValue() ) && 
							(!pattern.matcher(resultsObservation.getResultValue()).find() || resultsObservation.getResultValue().equalsIgnoreCase("."))) {
						   // For ST the text moves from the value to the result text, and the
						   // value is cleared so that the non-numeric string is not read as a
						   // number.
						   resultsObservation.setResultType("ST");
						   resultsObservation.setResultText(resultsObservation.getResultValue());
						   resultsObservation.setResultValue(null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Returns an empty or single-element list. The procedure is added only after all its fields
	 * are set, so a failure returns the list empty rather than with a half-built entry.
	 */
	private List<Procedure> buildEncounterProcedure(Medical medical){
		List<Procedure> procedureList = new ArrayList<Procedure>(0);
		try {
			if(StringUtils.isNotBlank(medical.getProcedureCode())) {
				Procedure procedure = new Procedure();
				procedure.setCode(medical.getProcedureCode());
				
				// The code system is fixed from constants and does not depend on the code in the
				// medical row.
				procedure.setCodeSystem(D1Constants.ICD9_CODE_SYSTEM);
				procedure.setCodeSystemName(D1Constants.ICD9_CODE_SYSTEM_NAME);
				procedure.setDisplayName(medical.getProcedureName());
				if(StringUtils.isNotBlank(medical.getDateOfServiceStart())) {
				   procedure.setLowTime(DateParser.getDate(medical.getDateOfServiceStart()));
				}
				if(StringUtils.isNotBlank(medical.getDateOfServiceEnd())) {
				   procedure.setHighTime(DateParser.getDate(medical.getDateOfServiceEnd()));
				}
				procedureList.add(procedure);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return procedureList;
	}
	
	
	/**
	 * Each procedure row is built inside its own try, so one bad row is printed and skipped while
	 * the rest are still added.
	 */
	private void buildProcedure(List<Procedures> procedureList,Map<Long,Medical> medicalClaimNumberMap, Patient patient) {
		
		if(CollectionUtils.isNotEmpty(procedureList)) {
			for(Procedures procedures : procedureList) {
				try {
					Procedure procedure = new Procedure();
					procedure.setCode(procedures.getProcedureCode());
					procedure.setCodeSystem(procedures.getCodeSystemSystem());
					// A blank code system name falls back to the ICD-9 name constant, while a
					// blank code system is copied as it is.
					procedure.setCodeSystemName(StringUtils.isNotBlank(procedures.getCodeSystemSystemName()) ? procedures.getCodeSystemSystemName() : D1Constants.ICD9_CODE_SYSTEM_NAME);
					Medical medical = medicalClaimNumberMap.get(procedures.getClaimNumber());
					// With no medical row for the claim number, the procedure is still added, but
					// without a display name or dates.
					if(medical != null) {			
						procedure.setDisplayName(medical.getProcedureName());
						if(StringUtils.isNotBlank(medical.getDateOfServiceStart())) {
							procedure.setLowTime(DateParser.getDate(medical.getDateOfServiceStart()));
						}
						if(StringUtils.isNotBlank(medical.getDateOfServiceEnd())) {
							procedure.setHighTime(DateParser.getDate(medical.getDateOfServiceEnd()));
						}
					}
					patient.getProcedures().add(procedure);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		
	}
	
	
	/**
	 * Yields up to three problems per medical row, in this order: DRG code with its fixed code
	 * system, principal diagnosis, then admitting diagnosis. Each is built in its own try, so one
	 * failure drops only that problem.
	 */
	private List<Problems> buildEncounterProlems(Medical medical){
		List<Problems> problemList = new ArrayList<Problems>(0);
		if(StringUtils.isNotBlank(medical.getDrgcode())) {
			try {
				Problems problem = new Problems();
				problem.setCode(medical.getDrgcode());
				problem.setCodeSystem("2.16.840.1.113883.12.416");
				// Unlike the other builders, these dates are parsed without a blank check, so the
				// result for a blank date depends on DateParser.getDate.
				problem.setLowTime(DateParser.getDate(medical.getDateOfServiceStart()));
				problem.setHighTime(DateParser.getDate(medical.getDateOfServiceEnd()));
				problem.setPriorityCode( new CD("63161005"));
				setProblemStatus(problem);
						problemList.add(problem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(StringUtils.isNotBlank(medical.getPrincipalDiagnosis())) {
			try {
				Problems problem = new Problems();
				problem.setCode(medical.getPrincipalDiagnosis());
				problem.setLowTime(DateParser.getDate(medical.getDateOfServiceStart()));
				problem.setHighTime(DateParser.getDate(medical.getDateOfServiceEnd()));
				problem.setPriorityCode( new CD("63161005"));
				setProblemStatus(problem);
						problemList.add(problem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(StringUtils.isNotBlank(medical.getAdmittingDiagnosis())) {
			try {
				// The admitting diagnosis gets no priority code, unlike the first two problems.
				Problems problem = new Problems();
				problem.setCode(medical.getAdmittingDiagnosis());
				problem.setLowTime(DateParser.getDate(medical.getDateOfServiceStart()));
				problem.setHighTime(DateParser.getDate(medical.getDateOfServiceEnd()));
				setProblemStatus(problem);
						problemList.add(problem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return problemList;
	}
	
	/**
	 * Must run after the low and high times are set, as every caller does: the status starts as
	 * "active" and is replaced by the "Inactive" code only when both times are non-null.
	 */
	private void setProblemStatus(Problems problem) {
		problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode,
				D1Constants.SnomedSystemName, 
				"active"));
		if(problem.getLowTime() != null && problem.getHighTime() != null) {
		   problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode,
				D1Constants.SnomedSystemName, 
				"Inactive"));
		}
	}
	
	/**
	 * Turns joined diagnosis rows into problems, taking dates from the matched medical row when
	 * there is one. Each row fails on its own, so a bad row is printed and skipped.
	 */
	private void buildProblems(List<Diagnosis> diagnosisList,Map<Long,Medical> medicalClaimNumberMap,Patient patient) {
		
		if(CollectionUtils.isNotEmpty(diagnosisList)) {
			for(Diagnosis diagnosis : diagnosisList) {
				try {
					Problems problem = new Problems();
					
					// there should be a decimal between the 3rd and 4th characters of the value. Adding if not present
					String code = diagnosis.getDiagnosisCode();
					// Worked example: "25000" becomes "250.00"; "E11" (length 3) and "250.0"
					// (already has a dot) are left unchanged.
					if(StringUtils.isNotBlank(code) && code.indexOf(".") == -1 && code.length() > 3) {
						code = code.substring(0, 3) + "." + code.substring(3);
					}
					problem.setCode(code);
					problem.setCodeSystem(diagnosis.getCodeSystemSystem());
					problem.setCodeSystemName(diagnosis.getCodeSystemSystemName());
					problem.setDisplayName(diagnosis.getDisplayName());
					// Without a matching medical row both times stay null, so setProblemStatus
					// leaves the status "active".
					Medical medical = medicalClaimNumberMap.get(diagnosis.getClaimNumber());
					if(medical != null) {
						if(StringUtils.isNotBlank(medical.getDateOfServiceStart())) {
							problem.setLowTime(DateParser.getDate(medical.getDateOfServiceStart()));
						}
						if(StringUtils.isNotBlank(medical.getDateOfServiceEnd())) {
							problem.setHighTime(DateParser.getDate(medical.getDateOfServiceEnd()));
						}
					}
					setProblemStatus(problem);
					patient.getProblems().add(problem);
				} catch (Exception e) {
					e.printStackTrace();
				}
						
			}
		}
	}
	
	/**
	 * Adds one medication with one dispense to the patient; any exception drops the whole
	 * prescription and leaves the patient's list as it was.
	 */
	private void buildMedication(Prescription prescription, Patient patient) {
		try {
			Medication medication = new Medication();
			medication.setCode(prescription.getNdcCode());
			// A dose that is present but not numeric throws here and the whole prescription is
			// skipped; the counts below are checked first, and the dispensed quantity defaults
			// to 0 when it is not a number.
			medication.setDoseValue(prescription.getDose() != null ? new BigDecimal(prescription.getDose()) : null);
			// The prescription date is parsed without a blank check, unlike the service dates
			// elsewhere.
			medication.setLowTime(DateParser.getDate(prescription.getPerscriptionDate()));
			CD routeCD = new CD(prescription.getRoute());
			medication.setRouteCode(routeCD);
			
			MedicationDispense medicationDispense = new MedicationDispense();
			// A count that is not a whole number from 0 to 127 fits no Byte and is left unset; the
			// prescription is still kept.
			medicationDispense.setRefillRemains(NumberUtils.isDigits(prescription.getRefillCounter()) && NumberUtils.toInt(prescription.getRefillCounter(), 128) <= Byte.MAX_VALUE ? Byte.valueOf(prescription.getRefillCounter()) : null);
			medicationDispense.setRepeatNumber(NumberUtils.isDigits(prescription.getFrequency()) && NumberUtils.toInt(prescription.getFrequency(), 128) <= Byte.MAX_VALUE ? Byte.valueOf(prescription.getFrequency()) : null);
			medicationDispense.setRefillDispensed(NumberUtils.isDigits(prescription.getRefillsAllowed()) && NumberUtils.toInt(prescription.getRefillsAllowed(), 128) <= Byte.MAX_VALUE ? Byte.valueOf(prescription.getRefillsAllowed()) : null);
			// A numeric string such as "2.5" gives 2.5; anything NumberUtils does not accept as a
			// number gives 0.0.
			medicationDispense.setQuantity(NumberUtils.isNumber(prescription.getDispensedQty()) ? Double.valueOf(prescription.getDispensedQty()) : 0D);
			
			// The collections are created only when null, so entries already on the medication or
			// the patient are kept.
			if(medication.getMedicationDispenses() == null) {
			   medication.setMedicationDispenses(new HashSet<MedicationDispense>(0));	
			}
			medication.getMedicationDispenses().add(medicationDispense);
			if(patient.getMedications() == null) {
				patient.setMedications(new ArrayList<Medication>(0));
			}
			patient.getMedications().add(medication);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getAllMemberEligibilityIds() {
		// Passes straight to the DAO; nothing is returned here, so any result stays inside the
		// DAO.
		meDAO.getAllMemberEligibilityIds();
		
	}

	@Override
	public MemberEligibility findMemberEligibilityByMemberId(String memberId) {
		
		return meDAO.findMemberEligibilityByMemberId(memberId);
	}

	@Override
	public void updateLastProcessedRowId(long lastProcessedRowId) {
		// Stores the row id given by the caller, presumably so a later run can resume after it;
		// nothing is checked here.
		meDAO.updateLastProcessedRowId(lastProcessedRowId);
		
	}

	@Override
	public List<TempProcessedClaimRecord> fetchTempProcessedClaimData(long offset, int batchSize) {
		// Offset and batch size pass to the DAO unchanged; paging is up to the caller.
		return meDAO.fetchTempProcessedClaimData(offset, batchSize);
	}

	@Override
	public void truncateTempTable() {
		// Empties the temp table through the DAO; fetchTempProcessedClaimData returns nothing from
		// it afterwards unless rows are written again.
		meDAO.truncateTempTable();
	}
	
	@Override
	public void markDataAsProcessed() {
		// Delegates wholly to the process status DAO; what it marks is decided there.
		processStatusDAO.markDataAsProcessed();
		
	}
	
}
