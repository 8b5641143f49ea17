package com.altedor.ptf.common.ts.input;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EducationResources;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.ProductInstance;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SecureMessaging;
import com.altedor.ptf.common.ts.entity.TransitionSummary;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Each line map holds pre-split field arrays keyed by an entry key; index 0 is never read here,
 * and fields begin at index 1 in the order each setter expects. Every setter assumes its arrays
 * are long enough for the highest index it reads and that the maps are non-null.
 */
public class PPDFFParser implements Parser<String, Patient> {
	HashMap<String, String[]> vitalSignLines;
	HashMap<String, String[]> medicalEquipmentLines;
	HashMap<String, String[]> assessmentLines;
	HashMap<String, String[]> pocObservationLines;
	HashMap<String, String[]> pocProcedureLines;
	HashMap<String, String[]> secureMsgToPatientLines;
	HashMap<String, String[]> patientEducationLines;
	HashMap<String, String[]> transitionOfCareLines;
	
	private String sourceType;

	/**
	 * Matches an optional run of digits, an optional dot and more digits, anchored at both ends,
	 * so "3.", ".5" and the empty string all match.
	 */
	Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");
		
	private void setPatientVitals(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : vitalSignLines.entrySet()) {
			String[] vitalElements = entry.getValue();
			
			Vitalsigns vitalObs = new Vitalsigns(KeyGenerator.generateKey(),recordId);
			
			//Set Vitalsign Type codes
			CD vitalType = new CD();
			// Unlike reason codes, the vital sign type is attached only when the code itself is
			// present; a code system or display name alone is dropped.
			boolean foundVitalType = false;
			if (StringUtils.isNotBlank(vitalElements[1])) {
				vitalType.setCode(vitalElements[1]);
				foundVitalType = true;
			}
			if (StringUtils.isNotBlank(vitalElements[2])) {
				vitalType.setCodeSystem(vitalElements[2]);
			}
			if (StringUtils.isNotBlank(vitalElements[3])) {
				vitalType.setDisplayName(vitalElements[3]);
			}
			if (foundVitalType) {
				vitalObs.setVitalsignsTypeCode(vitalType);
			}
			
			//set Vitalsign Low time
			if (StringUtils.isNotBlank(vitalElements[4])) {
				try {
					// A date that fails to parse is logged to the error list and the field is left
					// unset, so the observation is still added without that time.
					vitalObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(vitalElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}

			//set Vitalsign High time
			if (StringUtils.isNotBlank(vitalElements[5])) {
				try {
					vitalObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(vitalElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			
			//set Vitalsign Value
			if (StringUtils.isNotBlank(vitalElements[6])) {
				vitalObs.setValue(vitalElements[6]);
			}
			
			//set Unit of measure
			if (StringUtils.isNotBlank(vitalElements[7])) {
				vitalObs.setUnit(vitalElements[7]);
			} 
			// The custom extension and root are stamped only when a source type is set; otherwise
			// both stay empty on every entity.
			if (StringUtils.isNotBlank(sourceType)){
				vitalObs.setCustomExtension(sourceType);
				vitalObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			patient.getVitalSignsList().add(vitalObs);
		}
	}
	
	private void setPatientMedicalEquipments(Patient patient, long recordId, List<String> errorList) {	
		// One container gathers every equipment line, and it is added to the patient only when at
		// least one activity was collected, so no empty equipment entry is recorded.
		MedicalEquipment medicalEquipment = new MedicalEquipment(KeyGenerator.generateKey(), recordId);
		
		for (Map.Entry<String, String[]> entry : medicalEquipmentLines.entrySet()) {
			String[] medicalEquipmentElements = entry.getValue();
			
			NonMedicinalSupplyActivity nonMedSplyActivity = new NonMedicinalSupplyActivity(KeyGenerator.generateKey(), recordId);
			CD code = new CD();
			ProductInstance productInstance = new ProductInstance(KeyGenerator.generateKey(), nonMedSplyActivity.getId());
			
			if (StringUtils.isNotBlank(medicalEquipmentElements[1])) {
				code.setCode(medicalEquipmentElements[1]);
			}
			if (StringUtils.isNotBlank(medicalEquipmentElements[2])) {
				code.setCodeSystem(medicalEquipmentElements[2]);
			}			
			if (StringUtils.isNotBlank(medicalEquipmentElements[3])) {
				code.setDisplayName(medicalEquipmentElements[3]);
			}
			productInstance.setCode(code);
			nonMedSplyActivity.setProductInstance(productInstance);
			if (StringUtils.isNotBlank(medicalEquipmentElements[4])) {
				try {
					nonMedSplyActivity.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(medicalEquipmentElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(medicalEquipmentElements[5])) {
				try {
					nonMedSplyActivity.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(medicalEquipmentElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(medicalEquipmentElements[6])) {
				// A non-numeric quantity throws NumberFormatException, which is not caught here,
				// unlike date errors that are only logged.
				nonMedSplyActivity.setQuantity(Double.parseDouble(medicalEquipmentElements[6]));
			}
			if (StringUtils.isNotBlank(sourceType)){
				nonMedSplyActivity.setCustomExtension(sourceType);
				nonMedSplyActivity.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			medicalEquipment.getNonMedicinalSupplyActivities().add(nonMedSplyActivity);
		}
		
		// The null check always passes since the object is built above; only the emptiness test
		// decides.
		if (medicalEquipment != null && CollectionUtils.isNotEmpty(medicalEquipment.getNonMedicinalSupplyActivities()))
			patient.getMedicalEquipmentList().add(medicalEquipment);
	}
	
	private void setPatientAssessments(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : assessmentLines.entrySet()) {
			String[] resultElements = entry.getValue();
			// Each assessment line becomes its own Results holding a single observation, with the
			// result code fixed to "UNK" and the assessment flag set.
			Results result = new Results(KeyGenerator.generateKey(), recordId);
			
			result.setCode("UNK");
			result.setAssessment(true);
						
			ResultsObservation resultObs = new ResultsObservation(KeyGenerator.generateKey(), result.getId());
			
			//set result observation code
			if (StringUtils.isNotBlank(resultElements[1])) { 
				resultObs.setCode(resultElements[1]);
			}
			if (StringUtils.isNotBlank(resultElements[2])) { 
				resultObs.setCodeSystem(resultElements[2]);
			}
			if (StringUtils.isNotBlank(resultElements[3])) {
				resultObs.setDisplayName(resultElements[3]);
			}
						
			//set result observation low time
			if (StringUtils.isNotBlank(resultElements[4])) {
				try {					
					resultObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			
			//set result observation negation indicator
			if (StringUtils.isNotBlank(resultElements[5])) {
				// Any text other than "true", ignoring case, parses as false, and a blank field
				// also defaults to false, so the indicator is always set.
				resultObs.setNegationInd(Boolean.parseBoolean(resultElements[5]));
			} else {
				resultObs.setNegationInd(false);
			}
			
			//set result observation result value
			if (StringUtils.isNotBlank(resultElements[6])) {
				resultObs.setResultValue(resultElements[6]);
			}
						
			//set result observation result unit
			if (StringUtils.isNotBlank(resultElements[7])) {
				resultObs.setResultUnit(resultElements[7]);
			}
			//set result observation result code
			if (StringUtils.isNotBlank(resultElements[8])) {
				resultObs.setResultCode(resultElements[8]);
			}
			//set result observation result code system
			if (StringUtils.isNotBlank(resultElements[9])) {
				resultObs.setResultCodeSystem(resultElements[9]);
			}
			//set result observation result display name
			if (StringUtils.isNotBlank(resultElements[10])) {
				resultObs.setResultDisplayName(resultElements[10]);
			}
						
			// The value test accepts digits with at most one dot, e.g. "12.5" or "7", so a numeric
			// value with a unit becomes PQ and without a unit becomes REAL; the pattern also
			// matches "" and ".", which is why the ST branch checks "." separately.
			if ((resultObs.getResultValue() != null) && (resultObs.getResultUnit() != null) && (pattern.matcher(resultObs.getResultValue()).find())) {
				resultObs.setResultType("PQ");

			} else if ((resultObs.getResultValue() != null) && (resultObs.getResultUnit() == null) && (pattern.matcher(resultObs.getResultValue()).find())) {
				resultObs.setResultType("REAL");

			} else if (resultObs.getResultCode() != null) {
				resultObs.setResultType("CD");

			} else if ((resultObs.getResultValue() != null) && ((!pattern.matcher(resultObs.getResultValue()).find()) || (resultObs.getResultValue().equalsIgnoreCase(".")))) {
				resultObs.setResultType("ST");
				resultObs.setResultText(resultObs.getResultValue());
				resultObs.setResultValue(null);
			}
						
			CD reason = new CD();
			boolean foundReason = false;
			// Any one of code, code system or display name is enough to attach a reason code, even
			// if the others are blank.
			if (StringUtils.isNotBlank(resultElements[11])) {
				reason.setCode(resultElements[11]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[12])) {
				reason.setCodeSystem(resultElements[12]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[13])) {
				reason.setDisplayName(resultElements[13]);
				foundReason = true;
			}
						
			if (foundReason) {
				resultObs.setReasonCode(reason);
			}
			if (StringUtils.isNotBlank(sourceType)){
				resultObs.setCustomExtension(sourceType);
				resultObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			result.getResultsObservations().add(resultObs);
			patient.getResultsLst().add(result);
		}
	}
	
	private void setPatientPocObservation(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : pocObservationLines.entrySet()) {
			String[] resultElements = entry.getValue();			
			PocObservation pocObs = new PocObservation(KeyGenerator.generateKey(),recordId);
			
			//set Poc Observation code
			if (StringUtils.isNotBlank(resultElements[1])) { 
				pocObs.setCode(resultElements[1]);
			}
			if (StringUtils.isNotBlank(resultElements[2])) {
				pocObs.setCodeSystem(resultElements[2]);
			}
			if (StringUtils.isNotBlank(resultElements[3])) {
				pocObs.setDisplayName(resultElements[3]);
			}
			
			//set Poc Observation low time
			if (StringUtils.isNotBlank(resultElements[4])) {
				try {
					pocObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}				
			}
			
			//set Poc Observation negation indicator
			if (StringUtils.isNotBlank(resultElements[5])) {
				pocObs.setNegationInd(Boolean.parseBoolean(resultElements[5]));
			} else {
				pocObs.setNegationInd(false);
			}
			
			CD reason = new CD();
			boolean foundReason = false;		
			//set Poc Observation reason code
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
			if (StringUtils.isNotBlank(sourceType)){
				pocObs.setCustomExtension(sourceType);
				pocObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			patient.getPocObservationList().add(pocObs);
		}
	}
	
	private void setPatientPocProcedure(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : pocProcedureLines.entrySet()) {
			String[] resultElements = entry.getValue();
			PocProcedure pocProc = new PocProcedure(KeyGenerator.generateKey(),recordId);
			
			//set poc procedure code
			if (StringUtils.isNotBlank(resultElements[1])) {
				pocProc.setCode(resultElements[1]);
			}
			if (StringUtils.isNotBlank(resultElements[2])) {
				pocProc.setCodeSystem(resultElements[2]);
			}
			if (StringUtils.isNotBlank(resultElements[3])) {
				pocProc.setDisplayName(resultElements[3]);
			}
			
			//set poc procedure low time
			if (StringUtils.isNotBlank(resultElements[4])) {
				try {
					pocProc.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			
			//set poc procedure negation indicator
			if (StringUtils.isNotBlank(resultElements[5])) {
				pocProc.setNegationInd(Boolean.parseBoolean(resultElements[5]));
			} else {
				pocProc.setNegationInd(false);
			}
			
			CD reason = new CD();
			boolean foundReason = false;
			
			//set poc procedure reason code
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
				pocProc.setReasonCode(reason);
			}
			if (StringUtils.isNotBlank(sourceType)){
				pocProc.setCustomExtension(sourceType);
				pocProc.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			patient.getPocProcedureList().add(pocProc);
		}
	}

	private void setSecureMsgToPatient(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : secureMsgToPatientLines.entrySet()) {
			String[] secureMsgElements = entry.getValue();
		
			// Messages without a parseable date are skipped entirely, so the later date parse only
			// runs on input already checked by isParseableDate.
			if (StringUtils.isNotBlank(secureMsgElements[2]) && isParseableDate(secureMsgElements[2])) {
				
				SecureMessaging secureMessaging = new SecureMessaging(KeyGenerator.generateKey(),recordId);
			
				if (StringUtils.isNotBlank(secureMsgElements[1])) {
					secureMessaging.setMessageType(secureMsgElements[1]);
				}
				if (StringUtils.isNotBlank(secureMsgElements[2])) {
					try {
						secureMessaging.setMessageDate(DateParser.isDate1900_01_01(DateParser.getDate(secureMsgElements[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (StringUtils.isNotBlank(secureMsgElements[3])) {
					secureMessaging.setProviderId(secureMsgElements[3]);
				}
				patient.getSecureMessagingList().add(secureMessaging);
			}
		}
	}
	
	private void setPatientEducation(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : patientEducationLines.entrySet()) {
			String[] patientEducationElements = entry.getValue();
			
			// An education entry is kept only when both flags and a parseable suggested date are
			// present; the repeated checks inside the block therefore always pass for those
			// fields.
			if ((StringUtils.isNotBlank(patientEducationElements[1]) && StringUtils.isNotBlank(patientEducationElements[2]) && 
					StringUtils.isNotBlank(patientEducationElements[3]) && isParseableDate(patientEducationElements[3]))) {
			
				EducationResources educationResources = new EducationResources(KeyGenerator.generateKey(),recordId);
			
				if (StringUtils.isNotBlank(patientEducationElements[1])) {
					educationResources.setWasResourceSuggestedBoolean(Boolean.parseBoolean(patientEducationElements[1]));
				}
				if (StringUtils.isNotBlank(patientEducationElements[2])) {
					educationResources.setWasResourceGivenBoolean(Boolean.parseBoolean(patientEducationElements[2]));
				}
				if (StringUtils.isNotBlank(patientEducationElements[3]) && isParseableDate(patientEducationElements[3])) {
						try {
							educationResources.setEduResourceSuggestedDate(DateParser.isDate1900_01_01(DateParser.getDate(patientEducationElements[3])));
						} catch (ParseException pe) {
							errorList.add(PTFUtils.getStackTrace(pe));
						}
				}
				if (StringUtils.isNotBlank(patientEducationElements[4])) {
					educationResources.setEduResourceGivenDocumentation(patientEducationElements[4]);
				}				
				if (StringUtils.isNotBlank(patientEducationElements[5])) {
					educationResources.setProviderId(patientEducationElements[5]);
				}					
				patient.getEducationResourcesList().add(educationResources);
			}
		}
	}

	private void setTransitionOfCare(Patient patient, long recordId, List<String> errorList) {
		for(Map.Entry<String, String[]> entry : transitionOfCareLines.entrySet()) {
			String[] transitionOfCareElements = entry.getValue();
			
			// A transition entry needs the access flag, a parseable provided date, the electronic
			// flag, the requester id and the receiving id; the provider names at indices 5 and 7
			// are optional.
			if ((StringUtils.isNotBlank(transitionOfCareElements[1]) && StringUtils.isNotBlank(transitionOfCareElements[2]) && 
					isParseableDate(transitionOfCareElements[2]) && StringUtils.isNotBlank(transitionOfCareElements[3]) && StringUtils.isNotBlank(transitionOfCareElements[4]) && 
					StringUtils.isNotBlank(transitionOfCareElements[6]) )) {
				
				TransitionSummary transitionSummary = new TransitionSummary(KeyGenerator.generateKey(), recordId);
				
				if (StringUtils.isNotBlank(transitionOfCareElements[1])) {
					transitionSummary.setReceivingProviderAccessToEhrBoolean(Boolean.parseBoolean(transitionOfCareElements[1]));
				}
				if (StringUtils.isNotBlank(transitionOfCareElements[2]) && isParseableDate(transitionOfCareElements[2])) {
					try {
						transitionSummary.setWasProvidedDate(DateParser.isDate1900_01_01(DateParser.getDate(transitionOfCareElements[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}				
				}
				if (StringUtils.isNotBlank(transitionOfCareElements[3])) {
					transitionSummary.setWasProvidedElectronicallyBoolean(Boolean.parseBoolean(transitionOfCareElements[3]));
				}
				if (StringUtils.isNotBlank(transitionOfCareElements[4])) {
					transitionSummary.setRequesterProviderId(transitionOfCareElements[4]);
				}
				if (StringUtils.isNotBlank(transitionOfCareElements[5])) {
					transitionSummary.setRequesterProviderName(transitionOfCareElements[5]);
				}				
				if (StringUtils.isNotBlank(transitionOfCareElements[6])) {
					transitionSummary.setReceivingProviderId(transitionOfCareElements[6]);
				}				
				if (StringUtils.isNotBlank(transitionOfCareElements[7])) {
					transitionSummary.setReceivingProviderName(transitionOfCareElements[7]);
				}
				patient.getTransitionSummaryList().add(transitionSummary);
			}
		}
	}

}
