package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureLocation;
import com.altedor.ptf.common.ts.entity.ProcedurePerformer;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Parses PPDF flat-file data into a patient, filling medications and procedures from parsed
 * line data and converting procedures into encounters.
 */
public class PPDFFParser implements Parser<String, Patient> {

	HashMap<String, String[]> medicationLines;

	HashMap<String, String[]> procedureLines;

	private String sourceType;

    private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();

	/**
	 * Turns each stored medication line into a Medication with one order, one dispense, an
	 * optional indication and an optional free-text instruction. Indexes 1 to 21 are read without
	 * a length check, so every line must have at least 22 elements; indexes 22 to 27 are optional
	 * and read only when the array is long enough. Index 24 is never read. A bad date or number
	 * only adds a message to errorList and leaves that field unset, so the rest of the line still
	 * loads.
	 */
	private void setPatientMedications(final Patient patient, final long recordId, final List<String> errorList) {
		
		final Iterator<Map.Entry<String, String[]>> entries = this.medicationLines.entrySet().iterator();
		while(entries.hasNext()) {
			final Map.Entry<String, String[]> entry = entries.next();
			final String[] medicationElements = entry.getValue();
			// Start creating MedicationModel
			final Medication medObj = new Medication(KeyGenerator.generateKey(), recordId);
			if (StringUtils.isNotBlank(medicationElements[1])) {
				medObj.setCode(medicationElements[1]);
			}
			if (StringUtils.isNotBlank(medicationElements[2])) {
				medObj.setCodeSystem(medicationElements[2]);
			}
			if (StringUtils.isNotBlank(medicationElements[3])) {
				medObj.setDisplayName(medicationElements[3]);
			}
			if (StringUtils.isNotBlank(medicationElements[4])) {
				try {
					// The parsed date is passed through DateParser.isDate1900_01_01 before it is
					// stored, for every date field in this parser.
					medObj.setLowTime(DateParser.isDate1900_01_01(
							DateParser.getDate(medicationElements[4])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(medicationElements[5])) {
				try {
					medObj.setHighTime(DateParser.isDate1900_01_01(
							DateParser.getDate(medicationElements[5])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(medicationElements[6])) {
				// Boolean.parseBoolean is true only for "true" in any case; "y", "1" or "yes" give
				// false here, unlike the procedure negation check.
				medObj.setNegationInd(Boolean.parseBoolean(medicationElements[6]));
			} else {
				medObj.setNegationInd(false);
			}
			if (StringUtils.isNotBlank(medicationElements[7])) {
				medObj.setAdministered(Boolean.parseBoolean(medicationElements[7]));
			} else {
				medObj.setAdministered(false);
			}
			if (StringUtils.isNotBlank(medicationElements[8])) {
				try {
					medObj.setDoseValue(new BigDecimal(medicationElements[8]));
				} catch (final NumberFormatException nfe) {
					errorList.add("error as doseValue is not number "
							+ "in Medication at line No: " + entry.getKey() + " with given value : "
							+ medicationElements[8] + "\n");
				}
			}
			/* Medication Dose Unit is available */
			if (StringUtils.isNotBlank(medicationElements[9])) {
				medObj.setDoseUnit(medicationElements[9]);
			}

			/* Medication Rate Value is available */
			if (StringUtils.isNotBlank(medicationElements[10])) {
				try {
					medObj.setRateValue(medicationElements[10]);
				} catch (final NumberFormatException nfe) {
					errorList.add("error as medication rate value is not number "
							+ "in Medication at line No: " + entry.getKey() + " with given value : "
							+ medicationElements[10] + "\n");
				}
			}
			if (StringUtils.isNotBlank(medicationElements[11])) {
				medObj.setRateUnit(medicationElements[11]);
			}
			/* Start Creating MedicationIndication Model */
			final MedicationIndication reason = new MedicationIndication(KeyGenerator.generateKey(),
					medObj.getId());
			// The indication is attached only when at least one of code, code system or display
			// name is present, so an all-blank reason leaves the list unchanged.
			boolean reasonFound = false;
			if (StringUtils.isNotBlank(medicationElements[12])) {
				reason.setCode(medicationElements[12]);
				reasonFound = true;
			}
			if (StringUtils.isNotBlank(medicationElements[13])) {
				reason.setCodeSystem(medicationElements[13]);
				reasonFound = true;
			}
			if (StringUtils.isNotBlank(medicationElements[14])) {
				reason.setDisplayName(medicationElements[14]);
				reasonFound = true;
			}
			if (reasonFound == true) {
				medObj.getMedicationIndications().add(reason);
			}
			/* End Creating Medication Indication */
			// Setting StatusCode as completed
			medObj.setStatusCode("completed");

			/* Start Creating MedicationOrder Model */
			final MedicationOrder medOrder = new MedicationOrder(KeyGenerator.generateKey(),
					medObj.getId());
			if (StringUtils.isNotBlank(medicationElements[15])) {
				try {
					medOrder.setPrescriptionDate(DateParser.isDate1900_01_01(
							DateParser.getDate(medicationElements[15])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(medicationElements[16])) {
				try {
					medOrder.setLowTime(DateParser.isDate1900_01_01(
							DateParser.getDate(medicationElements[16])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			// The dispense is always created and attached, even when no dispense date or quantity
			// is given.
			final MedicationDispense medDispense = new MedicationDispense(KeyGenerator.generateKey(),
					medObj.getId());
			if (StringUtils.isNotBlank(medicationElements[17])) {
				try {
					medDispense.setDispenseDate(DateParser.isDate1900_01_01(
							DateParser.getDate(medicationElements[17])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(medicationElements[18])) {
				try {
					medOrder.setQuantity(Double.parseDouble(medicationElements[18]));
				} catch (final NumberFormatException nfe) {
					errorList.add("error as medication quantity is not number "
							+ "in Medication at line No: " + entry.getKey() + " with given value : "
							+ medicationElements[18] + "\n");
				}
			}
			if (StringUtils.isNotBlank(medicationElements[19])) {
				try {
					// Byte.parseByte accepts only -128 to 127; a larger repeat count such as 200
					// fails and is reported as not a number.
					medOrder.setRepeatNumber(Byte.parseByte(medicationElements[19]));
				} catch (final NumberFormatException nfe) {
					errorList.add("error as medication repeateNumber is not number "
							+ "in Medication at line No: " + entry.getKey() + " with given value : "
							+ medicationElements[19] + "\n");
				}
			}
			/* Creating MedicationOrder Model ends here */

			/* Continue filling the Medication Model */
			if (StringUtils.isNotBlank(medicationElements[20])) {
				medObj.setProvider(medicationElements[20]);
			}
			if (StringUtils.isNotBlank(medicationElements[21])) {
				medObj.setWasTransmittedElectronicallyBoolean(Boolean
						.parseBoolean(medicationElements[21]));
			}
			if (medicationElements.length > 22 && StringUtils.isNotBlank(medicationElements[22])) {
				medObj.setIsOverTheCounterMedication(Boolean
						.parseBoolean(medicationElements[22]));
			}
			if (medicationElements.length > 23 && StringUtils.isNotBlank(medicationElements[23])) {
				medObj.setIsControlledSubstance(Boolean.parseBoolean(medicationElements[23]));
			}
			if (medicationElements.length > 25 && StringUtils.isNotBlank(medicationElements[25])) {
				try {
					medDispense.setQuantity(Double.parseDouble(medicationElements[25]));
				} catch (final NumberFormatException nfe) {
					errorList.add("error as medication dispenseQuantity is not number "
							+ "in Medication at line No: " + entry.getKey() + " with given value : "
							+ medicationElements[25] + "\n");
				}
			}
			if (medicationElements.length > 26 && StringUtils.isNotBlank(medicationElements[26])) {
				medObj.setPrescriptionServiceId(medicationElements[26]);
			}
			if (medicationElements.length > 27 && StringUtils.isNotBlank(medicationElements[27])) {
				final Instructions instruction = new Instructions(KeyGenerator.generateKey(),
						medObj.getId());
				// Text is trimmed here, but other fields are stored as given.
				instruction.setText(medicationElements[27].trim());
				instruction.setResourceId(KeyGenerator.generateKey());
				medObj.getFreeTextSig().add(instruction);
			}
			/* Creating Medication Model ends here */
			medObj.getMedicationDispenses().add(medDispense);

			medObj.getMedicationOrders().add(medOrder);
			// Setting CustomExtension on the medication
			if(StringUtils.isNotBlank(this.sourceType)){
				medObj.setCustomExtension(this.sourceType);
				medObj.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			
			patient.getMedications().add(medObj);
		}
	}

	/**
	 * Turns each stored procedure line into a Procedure with one performer, an optional location
	 * and an optional indication, then adds it to the patient either as a procedure or as an
	 * encounter. Indexes 1 to 25 are read without a length check, so every line must have at least
	 * 26 elements. Indexes 9, 11 and 13 are never read.
	 */
	private void setPatientProcedures(final Patient patient, final long recordId, final List<String> errorList) {
		
		// Measured once, before any procedure is handled, so encounters created from earlier lines
		// in this loop do not stop later lines from being converted as well.
		final boolean isEncounterExist = CollectionUtils.isNotEmpty(patient.getEncounters());
		final Iterator<Map.Entry<String, String[]>> entries = this.procedureLines.entrySet().iterator();
		while(entries.hasNext()) {
			final Map.Entry<String, String[]> entry = entries.next();
			final String[] procedureElements = entry.getValue();
			// Start creating ProcedureModel
			final Procedure procObj = new Procedure(KeyGenerator.generateKey(), recordId);
			if (StringUtils.isNotBlank(procedureElements[1])) {
				procObj.setCode(procedureElements[1]);
			}
			if (StringUtils.isNotBlank(procedureElements[2])) {
				procObj.setCodeSystem(procedureElements[2]);
			}
			if (StringUtils.isNotBlank(procedureElements[3])) {
				procObj.setDisplayName(procedureElements[3]);
			}
			if (StringUtils.isNotBlank(procedureElements[4])) {
				try {
					procObj.setLowTime(DateParser.isDate1900_01_01(
							DateParser.getDate(procedureElements[4])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(procedureElements[5])) {
				try {
					procObj.setHighTime(DateParser.isDate1900_01_01(
							DateParser.getDate(procedureElements[5])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(procedureElements[6])) {
				// Negation is true for "y", "true", "1", "yes" or "t" in any case; anything else,
				// including blank, stores 0.
				if (procedureElements[6].equalsIgnoreCase("y")
						|| procedureElements[6].equalsIgnoreCase("true")
						|| procedureElements[6].equalsIgnoreCase("1")
						|| procedureElements[6].equalsIgnoreCase("yes")
						|| procedureElements[6].equalsIgnoreCase("t")) {
					procObj.setNegationInd((short) 1);
				} else {
					procObj.setNegationInd((short) 0);
				}
			} else {
				procObj.setNegationInd((short) 0);
			}
			/* procedure Priority is available */
			if (StringUtils.isNotBlank(procedureElements[7])) {
				procObj.setPriorityCode(new CD(procedureElements[7]));
			}
			/* Creating Procedure Performers */
			final ProcedurePerformer performer = new ProcedurePerformer(KeyGenerator.generateKey(),
					procObj.getId());
			if (StringUtils.isNotBlank(procedureElements[8])) {
				performer.setRoot(procedureElements[8]);
			}
			if (StringUtils.isNotBlank(procedureElements[10])) {
				performer.setPersonGivenName(procedureElements[10]);
			}
			if (StringUtils.isNotBlank(procedureElements[12])) {
				performer.setPersonLastName(procedureElements[12]);
			}
			// An address is always attached to the performer, even when every address field is
			// blank.
			final Address address = new Address(KeyGenerator.generateKey(),
					performer.getId());
			if (StringUtils.isNotBlank(procedureElements[14])) {
				address.setStreet(Collections.singletonList(procedureElements[14]));
			}
			if (StringUtils.isNotBlank(procedureElements[15])) {
				address.setCity(procedureElements[15]);
			}
			if (StringUtils.isNotBlank(procedureElements[16])) {
				address.setState(procedureElements[16]);
			}
			if (StringUtils.isNotBlank(procedureElements[17])) {
				address.setPostalCode(procedureElements[17]);
			}
			if (StringUtils.isNotBlank(procedureElements[18])) {
				address.setCountry(procedureElements[18]);
			}
			performer.getAddressList().add(address);
			// A phone number is stored with use "WP" and is added only when one is given.
			if (StringUtils.isNotBlank(procedureElements[19])) {
				final Telecom telecom = new Telecom(KeyGenerator.generateKey(), performer.getId());
				telecom.setPhone(procedureElements[19]);
				telecom.setUse("WP");
				performer.getTelecomList().add(telecom);
			}
			/* Creating Performer Ends Here */
			/* Start Creating ProcedureLocation Model */
			final ProcedureLocation location = new ProcedureLocation(KeyGenerator.generateKey(),
					procObj.getId());
			// Like the indication, the location is attached only when at least one of its fields
			// is present.
			boolean locationFound = false;
			if (StringUtils.isNotBlank(procedureElements[20])) {
				location.setCode(procedureElements[20]);
				locationFound = true;
			}
			if (StringUtils.isNotBlank(procedureElements[21])) {
				location.setCodeSystem(procedureElements[21]);
				locationFound = true;
			}
			if (StringUtils.isNotBlank(procedureElements[22])) {
				location.setDisplayName(procedureElements[22]);
				locationFound = true;
			}
			if (locationFound == true) {
				procObj.getProcedureLocations().add(location);
			}
			/* End Creating Procedure Location */
			/* Start Creating ProcedureIndication Model */
			final ProcedureIndication reason = new ProcedureIndication(KeyGenerator.generateKey(),
					procObj.getId());
			boolean reasonFound = false;
			if (StringUtils.isNotBlank(procedureElements[23])) {
				reason.setCode(procedureElements[23]);
				reasonFound = true;
			}
			if (StringUtils.isNotBlank(procedureElements[24])) {
				reason.setCodeSystem(procedureElements[24]);
				reasonFound = true;
			}
			if (StringUtils.isNotBlank(procedureElements[25])) {
				reason.setDisplayName(procedureElements[25]);
				reasonFound = true;
			}
			if (reasonFound == true) {
				procObj.getProcedureIndications().add(reason);
			}
			/* End Creating Procedure Reason */
			procObj.getProcedurePerformerList().add(performer);
			// Setting CustomExtension on the procedure
			if(StringUtils.isNotBlank(this.sourceType)){
				procObj.setCustomExtension(this.sourceType);
				procObj.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			
			// Without existing encounters, procedures whose code has encounter seed data become encounters
			if(!isEncounterExist) {
				// A procedure whose code has no encounter seed data stays a procedure. Conversion
				// is tried only when the patient had no encounters before this method started.
				final CD encounterSeedData = ptfUtilService.getSeedDataService().getEncounterSeedData(procObj.getCode());
				if(encounterSeedData != null){
					final Encounters encounter = this.convertProcedureToEncounter(procObj);
					if(encounter != null){
						patient.getEncounters().add(encounter);
					}
				} else {
					patient.getProcedures().add(procObj);
				}
			} else {
				patient.getProcedures().add(procObj);
			}
		}
	}
	
	/**
	 * Builds an encounter from an already filled procedure, copying code, times, negation,
	 * locations, performers and indications. Returns null when the procedure has no low time, and
	 * the caller then drops that procedure entirely: it is added neither as an encounter nor as a
	 * procedure.
	 */
	private Encounters convertProcedureToEncounter(final Procedure procObj) {
		
		final Encounters encounter = new Encounters(KeyGenerator.generateKey(), procObj.getRecordId());
		
		// Checked after the encounter is constructed, so a generated key is used up even when null
		// is returned.
		if(procObj.getLowTime() == null){
			return null;
		}
		
		encounter.setCode(procObj.getCode());
		encounter.setCodeSystem(procObj.getCodeSystem());
		encounter.setDisplayName(procObj.getDisplayName());
		
		encounter.setLowTime(procObj.getLowTime());
		encounter.setHighTime(procObj.getHighTime());
		// Procedure negation is stored as a short where 1 means negated; any other value becomes
		// false.
		encounter.setNegationInd((procObj.getNegationInd() == 1) ? true : false);
		
		if(CollectionUtils.isNotEmpty(procObj.getProcedureLocations())){
			for(final ProcedureLocation proLocation :  procObj.getProcedureLocations()){
				final EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(), encounter.getId());
				encLocation.setCode(proLocation.getCode());
				encLocation.setCodeSystem(proLocation.getCodeSystem());
				encLocation.setCodeSystemName(proLocation.getCodeSystemName());
				encLocation.setDisplayName(proLocation.getDisplayName());
				encounter.getEncounterLocations().add(encLocation);
			}
		}
		
		// Every procedure carries exactly one performer from the parser, so each converted
		// encounter gets exactly one encounter performer, even when all its fields are empty.
		for(final ProcedurePerformer procPerformer : procObj.getProcedurePerformerList()){
			final EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), encounter.getId());
			encPerformer.setRoot(procPerformer.getRoot());
			encPerformer.setOrgIdRoot(procPerformer.getOrgIdRoot());
			encPerformer.setPersonGivenName(procPerformer.getPersonGivenName());
			encPerformer.setPersonLastName(procPerformer.getPersonLastName());
			// The performer's address and telecom lists are handed over as the same list objects,
			// not rebuilt, so both performers refer to them.
			encPerformer.setAddressList(procPerformer.getAddressList());
			encPerformer.setTelecomList(procPerformer.getTelecomList());
			encounter.getEncounterPerformers().add(encPerformer);
		}
		
		for(final ProcedureIndication procIndication : procObj.getProcedureIndications()){
			final EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(), encounter.getId());
			encIndication.setCode(procIndication.getCode());
			encIndication.setCodeSystem(procIndication.getCodeSystem());
			encIndication.setCodeSystemName(procIndication.getCodeSystemName());
			encIndication.setDisplayName(procIndication.getDisplayName());
			encounter.getEncounterIndications().add(encIndication);
		}
		
		return encounter;
	}

}
