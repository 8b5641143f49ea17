package com.altedor.ptf.common.ts.input;
import com.altedor.ptf.common.constants.D1Constants;
import com.altedor.ptf.common.enums.MoodCode;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.ImmunizationDispense;
import com.altedor.ptf.common.ts.entity.ImmunizationIndication;
import com.altedor.ptf.common.ts.entity.ImmunizationOrder;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ReferenceRange;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import org.apache.commons.lang.StringUtils;

/**
 * Turns pre-split flat-file rows into patient clinical entities. Each map holds rows keyed by
 * their line number, and each row is an array of fields whose index 0 is not read here. Every row
 * must reach the highest index read by its section, or an ArrayIndexOutOfBoundsException is
 * thrown. Blank fields are skipped. Field parse failures go to the error list, and the row is
 * still added.
 */
public class PPDFFParser implements Parser<String, Patient>{

	HashMap<String, String[]> resultLines;
	HashMap<String, String[]> allergyLines;
	HashMap<String, String[]> immunizationLines;
	HashMap<String, String[]> socialHistoryLines;
	HashMap<String, String[]> familyHistoryLines;
	private String sourceType;

	/**
	 * Matches strings made only of digits with at most one dot, such as "12", "3.5" or ".5".
	 * Because every part is optional, it also matches an empty string and a lone ".", which is why
	 * the callers test for "." separately.
	 */
	Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");
    
    /**
     * Builds one Results with a single observation per row, using fields 1 to 19. A blank field 1
     * becomes the code "UNK", so every result carries a code.
     */
    private void setPatientResults(Patient patient, long recordId, List<String> errorList) {
		for(Map.Entry<String,String[]> entry : resultLines.entrySet()) {
			String[] resultElements = entry.getValue();
			Results result = new Results(KeyGenerator.generateKey(), recordId);
			result.setCode(StringUtils.isNotBlank(resultElements[1]) ? resultElements[1] : "UNK");
			if(StringUtils.isNotBlank(resultElements[2]))
				result.setCodeSystem(resultElements[2]);
			if(StringUtils.isNotBlank(resultElements[3]))
				result.setDisplayName(resultElements[3]);
			
			ResultsObservation resultObs = new ResultsObservation(KeyGenerator.generateKey(), result.getId());
			if(StringUtils.isNotBlank(resultElements[4]))
				resultObs.setCode(resultElements[4]);
			if(StringUtils.isNotBlank(resultElements[5]))
				resultObs.setCodeSystem(resultElements[5]);
			if(StringUtils.isNotBlank(resultElements[6])) {
				resultObs.setDisplayName(resultElements[6]);
			}
			if(StringUtils.isNotBlank(resultElements[7])) {
				try {
					// The observation's start time is copied onto the parent result. If the date
					// fails to parse, neither one gets a low time.
					resultObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[7])));
					result.setLowTime(resultObs.getLowTime());
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(resultElements[8])) {
				try {
					resultObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[8])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			// Boolean.parseBoolean yields true only for "true", ignoring case, so any other
			// non-blank text means false.
			if(StringUtils.isNotBlank(resultElements[9]))
				resultObs.setNegationInd(Boolean.parseBoolean(resultElements[9]));
			else
				resultObs.setNegationInd(false);
			if(StringUtils.isNotBlank(resultElements[10]))
				resultObs.setResultStatusCode(resultElements[10]);
			if(StringUtils.isNotBlank(resultElements[11])) 
				resultObs.setResultValue(resultElements[11]);
			if(StringUtils.isNotBlank(resultElements[12])) 
				resultObs.setResultUnit(resultElements[12]);
			if(StringUtils.isNotBlank(resultElements[13])) 
				resultObs.setResultCode(resultElements[13]);
			if(StringUtils.isNotBlank(resultElements[14])) 
				resultObs.setResultCodeSystem(resultElements[14]);
			if(StringUtils.isNotBlank(resultElements[15])) 
				resultObs.setResultDisplayName(resultElements[15]);
			if(StringUtils.isNotBlank(resultElements[16])) {
				ReferenceRange referenceRange = new ReferenceRange();
				referenceRange.setText(resultElements[16]);
				resultObs.setObsReferenceRange(Collections.singletonList(referenceRange));
			}
			// Order matters: the numeric checks come before the coded or text branches. The
			// pattern also matches an empty string or a lone ".", so "." alone still counts as
			// numeric here. A value with a unit becomes PQ; for example "5.2" with unit "mg" is
			// PQ, and "5.2" with no unit is REAL.
			if (resultObs.getResultValue() != null && resultObs.getResultUnit() != null &&
					pattern.matcher(resultObs.getResultValue()).find()) {
				resultObs.setResultType("PQ"); // physical quantity
			}
			else if (resultObs.getResultValue() != null && resultObs.getResultUnit() == null &&
					pattern.matcher(resultObs.getResultValue()).find()) {
				resultObs.setResultType("REAL"); // real number
			}
			//No coded result given: a non-numeric value is kept as text
			else if(!StringUtils.isNotBlank(resultObs.getResultCode()) && !StringUtils.isNotBlank(resultObs.getResultDisplayName())){
				if(resultObs.getResultValue()!=null && (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
					resultObs.setResultType("ST"); // Text
					resultObs.setResultText(resultObs.getResultValue());
					resultObs.setResultValue(null);
				}
			}
			else {
				// Any remaining row that carries a result code or display name is typed as coded,
				// even when the value is present but is not numeric.
				resultObs.setResultType("CD");
			}

			// The reason code is attached only if at least one of fields 17 to 19 is present, so
			// an all-blank reason never appears as an empty code.
			CD reason = new CD();
			boolean foundReason = false;
			if (StringUtils.isNotBlank(resultElements[17])) {
				reason.setCode(resultElements[17]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[18])) {
				reason.setCodeSystem(resultElements[18]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[19])) {
				reason.setDisplayName(resultElements[19]);
				foundReason = true;
			}
			if (foundReason) resultObs.setReasonCode(reason);

			// Every entity built by this parser is tagged the same way. If the source type is
			// blank, no custom root or extension is set.
			if (StringUtils.isNotBlank(sourceType)) {
				resultObs.setCustomExtension(sourceType);
				resultObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			result.getResultsObservations().add(resultObs);
			patient.getResultsLst().add(result);
		}
	}
	
	
    /**
     * Builds one allergy per row from fields 1 to 11. The type code system is SNOMED only when a
     * type code is present in field 6.
     */
    private void setPatientAllergies(Patient patient, long recordId, List<String> errorList) {
		for(Map.Entry<String,String[]> entry : allergyLines.entrySet()) {
			String[] allergyElements = entry.getValue();
			Allergies allergyObj = new Allergies(KeyGenerator.generateKey(), recordId);
			if(StringUtils.isNotBlank(allergyElements[1]))
				allergyObj.setCode(allergyElements[1]);
			if(StringUtils.isNotBlank(allergyElements[2]))
				allergyObj.setCodeSystem(allergyElements[2]);
			if(StringUtils.isNotBlank(allergyElements[3]))
				allergyObj.setDisplayName(allergyElements[3]);
			if(StringUtils.isNotBlank(allergyElements[4])) {
				try {
					allergyObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(allergyElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(allergyElements[5])) {
				try {
					allergyObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(allergyElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}			
			if(StringUtils.isNotBlank(allergyElements[6]))
				allergyObj.setTypeCode(allergyElements[6]);
			if(StringUtils.isNotBlank(allergyElements[6]))
				allergyObj.setTypeCodeSystem(D1Constants.SnomedSystemCode);
			if(StringUtils.isNotBlank(allergyElements[7]))
				allergyObj.setStatusCode(allergyElements[7]);
			if(StringUtils.isNotBlank(allergyElements[8]))
				allergyObj.setSeverityCode(new CD(allergyElements[8]));

			// The reaction observation is always created, but it is added only if field 9, 10 or
			// 11 is non-blank.
			AllergyReactionObservation reactionObs = new AllergyReactionObservation(KeyGenerator.generateKey(), allergyObj.getId());
			boolean foundReation = false;
			if (StringUtils.isNotBlank(allergyElements[9])) {
				reactionObs.setCode(allergyElements[9]);
				foundReation = true;
			}
			if (StringUtils.isNotBlank(allergyElements[10])) {
				reactionObs.setCodeSystem(allergyElements[10]);
				foundReation = true;
			}
			if (StringUtils.isNotBlank(allergyElements[11])) {
				reactionObs.setDisplayName(allergyElements[11]);
				foundReation = true;
			}
			if (foundReation)
				allergyObj.getAllergyReactionObservations().add(reactionObs);
			
			if (StringUtils.isNotBlank(sourceType)) {
				allergyObj.setCustomExtension(sourceType);
				allergyObj.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getAllergies().add(allergyObj);
		}
	}
	
	
    /**
     * Builds one immunization per row from fields 1 to 19. The mood is always EVN and the status
     * is always "completed". Field 17 is not read, and the dispense object created below is never
     * attached.
     */
    private void setPatientImmunizations(Patient patient, long recordId, List<String> errorList) {
		for(Map.Entry<String,String[]> entry : immunizationLines.entrySet()) {
			String[] immunizationElements = entry.getValue();
			Immunization immunObj = new Immunization(KeyGenerator.generateKey(), recordId);
			immunObj.setMoodCode(MoodCode.EVN.toString());
			if(StringUtils.isNotBlank(immunizationElements[1]))
				immunObj.setCode(immunizationElements[1]);
			if(StringUtils.isNotBlank(immunizationElements[2]))
				immunObj.setCodeSystem(immunizationElements[2]);
			if(StringUtils.isNotBlank(immunizationElements[3]))
				immunObj.setDisplayName(immunizationElements[3]);
			if(StringUtils.isNotBlank(immunizationElements[4])) {
				try {
					immunObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(immunizationElements[5])) {
				try {
					immunObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}			
			if(StringUtils.isNotBlank(immunizationElements[6]))
				immunObj.setNegationInd(Boolean.parseBoolean(immunizationElements[6]));
			else
				immunObj.setNegationInd(false);
			if(StringUtils.isNotBlank(immunizationElements[7])) {
				// BigDecimal keeps the dose exactly as written. If the text is not a number, an
				// error message naming the line key is recorded and the dose stays unset.
				try {
					immunObj.setDoseValue(new BigDecimal(immunizationElements[7]));
				} catch(NumberFormatException nfe) {
					errorList.add("error as Immunization dose value is not number in Immunization at line No: " 
					+ entry.getKey() + " with given value : " + immunizationElements[7] + "\n");
				}
			}
			if(StringUtils.isNotBlank(immunizationElements[8]))
				immunObj.setDoseUnit(immunizationElements[8]);
			CD immunRoute = new CD();
			boolean foundRoute = false;
			if(StringUtils.isNotBlank(immunizationElements[9])){
				immunRoute.setCode(immunizationElements[9]);
				foundRoute = true;
			}
			if(StringUtils.isNotBlank(immunizationElements[10])){
				immunRoute.setCodeSystem(immunizationElements[10]);
				foundRoute = true;
			}
			if(StringUtils.isNotBlank(immunizationElements[11])){
				immunRoute.setDisplayName(immunizationElements[11]);
				foundRoute = true;
			}
			if (foundRoute)
				immunObj.setRouteCode(immunRoute);
			
			ImmunizationIndication reason = new ImmunizationIndication(KeyGenerator.generateKey(), immunObj.getId());
			boolean reasonFound = false;
			if(StringUtils.isNotBlank(immunizationElements[12])) {
				reason.setCode(immunizationElements[12]);
				reasonFound = true;
			}
			
			if(StringUtils.isNotBlank(immunizationElements[13])) {
				reason.setCodeSystem(immunizationElements[13]);
				reasonFound = true;
			}

			if(StringUtils.isNotBlank(immunizationElements[14])) {
				reason.setDisplayName(immunizationElements[14]);
				reasonFound = true;
			}
			if (reasonFound) {
				immunObj.getImmunizationIndications().add(reason);
			}
			
			
			immunObj.setStatusCode("completed"); 
			
			//only set the immunization order if we have a prescription date, order time, quantity or repeat number
			ImmunizationOrder immunOrder = null;
			// The order is created lazily, the first time field 15, 16, 18 or 19 is non-blank. At
			// most one order is made per row, and it is added only if it was created.
			if(StringUtils.isNotBlank(immunizationElements[15])) {
				immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
				try {
					immunOrder.setPrescriptionDate(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[15])));
				} catch(ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));					
				}
			}
			if(StringUtils.isNotBlank(immunizationElements[16])) {
				if (immunOrder == null) immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
				try {
					immunOrder.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[16])));
				} catch(ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));					
				}
			}

			ImmunizationDispense immunDispense = new ImmunizationDispense(KeyGenerator.generateKey(), immunObj.getId());
			if(StringUtils.isNotBlank(immunizationElements[18])) {
				if (immunOrder == null) immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
				try {
					immunOrder.setQuantity(Double.parseDouble(immunizationElements[18]));
				} catch(NumberFormatException nfe) {
					errorList.add("error as Immunization quantity value is not number in Immunization at line No: " 
							+ entry.getKey() + " with given value : " + immunizationElements[18] + "\n");
				}
			}
			if(StringUtils.isNotBlank(immunizationElements[19]))	{
				if (immunOrder == null) immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
				try {
					// Byte.parseByte accepts only -128 to 127. A repeat number such as "200" fails
					// to parse and is reported as not a number.
					immunOrder.setRepeatNumber(Byte.parseByte(immunizationElements[19]));
				} catch(NumberFormatException nfe) {
					errorList.add("error as Immunization repeateNumber value is not number in Immunization at line No: " 
							+ entry.getKey() + " with given value : " + immunizationElements[19] + "\n");
				}
			}
			if (immunOrder != null) immunObj.getImmunizationOrders().add(immunOrder);
			
			if (StringUtils.isNotBlank(sourceType)) {
				immunObj.setCustomExtension(sourceType);
				immunObj.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getImmunizationsLst().add(immunObj);
		}
	}
	

    /**
     * Builds one social history entry per row from fields 1 to 10, then derives its result type
     * from the value fields.
     */
    private void setPatientSocialHistory(Patient patient, long recordId, List<String> errorList) {
		for(Map.Entry<String,String[]> entry : socialHistoryLines.entrySet()) {
			String[] shElements = entry.getValue();
			SocialHistory shObs = new SocialHistory(KeyGenerator.generateKey(), recordId);
			if(StringUtils.isNotBlank(shElements[1]))
				shObs.setCode(shElements[1]);
			if(StringUtils.isNotBlank(shElements[2]))
				shObs.setCodeSystem(shElements[2]);
			if(StringUtils.isNotBlank(shElements[3]))
				shObs.setDisplayName(shElements[3]);
			if(StringUtils.isNotBlank(shElements[4])) {
				try {
					shObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(shElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(shElements[5])) {
				try {
					shObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(shElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(shElements[6])){
				shObs.setResultValue(shElements[6]);
			}
			if(StringUtils.isNotBlank(shElements[7])) {
				shObs.setResultUnit(shElements[7]);
			}
			if(StringUtils.isNotBlank(shElements[8])) {
				shObs.setResultCode(shElements[8]);
			}
			if(StringUtils.isNotBlank(shElements[9])) {
				shObs.setResultCodeSystem(shElements[9]);
			}
			if(StringUtils.isNotBlank(shElements[10])) {
				shObs.setResultDisplayName(shElements[10]);
			}

			//value can be coded, text or numeric; a numeric value with a unit is a physical quantity
			if (shObs.getResultCode() != null) {
				shObs.setResultType("CD");
			}
			else if (shObs.getResultValue() != null &&
					(!pattern.matcher(shObs.getResultValue()).find() || shObs.getResultValue().equalsIgnoreCase("."))) {
				shObs.setResultType("ST"); //Text
				shObs.setResultText(shObs.getResultValue());
				shObs.setResultValue(null);
			}
			else if (shObs.getResultValue() != null && shObs.getResultUnit() != null) {
				shObs.setResultType("PQ"); // physical quantity item
			}
			else if (shObs.getResultValue() != null && shObs.getResultUnit() == null) {
				shObs.setResultType("REAL"); // real number
			}
			
			if (StringUtils.isNotBlank(sourceType)) {
				shObs.setCustomExtension(sourceType);
				shObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getSocialHistoryList().add(shObs);
		}
	}
	

    /**
     * Builds one family history per row from fields 1 to 7. The related subject code goes on the
     * family history, while the code, dates and source tag go on its single observation.
     */
    private void setPatientFamilyHistory(Patient patient, long recordId, List<String> errorList) {
		for(Map.Entry<String,String[]> entry : familyHistoryLines.entrySet()) {
			String[] fhElements = entry.getValue();

			FamilyHistory fh = new FamilyHistory(KeyGenerator.generateKey(), recordId);
			
			FamilyHistoryObservation fhObs = new FamilyHistoryObservation(KeyGenerator.generateKey(), fh.getId());
			if(StringUtils.isNotBlank(fhElements[1]))
				fhObs.setCode(fhElements[1]);
			if(StringUtils.isNotBlank(fhElements[2]))
				fhObs.setCodeSystem(fhElements[2]);
			if(StringUtils.isNotBlank(fhElements[3]))
				fhObs.setDisplayName(fhElements[3]);
			if(StringUtils.isNotBlank(fhElements[4])) {
				try {
					fhObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(fhElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(fhElements[5])) {
				try {
					fhObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(fhElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}

			CD relatedSubject = new CD();
			boolean foundRelatedSubject = false;
			if(StringUtils.isNotBlank(fhElements[6])){
				relatedSubject.setCode(fhElements[6]);
				foundRelatedSubject = true;
			}
			if(StringUtils.isNotBlank(fhElements[7])){
				relatedSubject.setDisplayName(fhElements[7]);
				foundRelatedSubject = true;
			}
			if (foundRelatedSubject) fh.setRelatedSubjectCode(relatedSubject);


			if (StringUtils.isNotBlank(sourceType)) {
				fhObs.setCustomExtension(sourceType);
				fhObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			fh.getFamilyHistoryObservations().add(fhObs);

			patient.getFamilyHistoryList().add(fh);
		}
	}
	

}
