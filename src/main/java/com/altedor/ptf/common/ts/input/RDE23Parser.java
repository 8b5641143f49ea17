/*
 * Maps a HAPI HL7 v2.3 RDE^O01 message onto a Patient entity graph. parse drives the walk: header
 * and PID first, then PD1, every ORDER group, the visit, each insurance IN1, the guarantor and the
 * allergies, and every step adds to the same retVal. Each ORDER group becomes one Medication,
 * filled by parseORC (timing and an optional MedicationOrder), parseRXE (codes, dose, rate, and an
 * optional translation and dispense) and parseRXR (route and administration codes). Steps after
 * the header and PID take the id of the first entry in retVal's records, so a record has to be
 * there before they run.
 */
package com.altedor.ptf.common.ts.input;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v23.datatype.CE;
import ca.uhn.hl7v2.model.v23.datatype.TQ;
import ca.uhn.hl7v2.model.v23.group.RDE_O01_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.RDE_O01_ORDER;
import ca.uhn.hl7v2.model.v23.message.RDE_O01;
import ca.uhn.hl7v2.model.v23.segment.ORC;
import ca.uhn.hl7v2.model.v23.segment.RXE;
import ca.uhn.hl7v2.model.v23.segment.RXR;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.MedicationTranslation;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.input.hl7v23.BaseHl7v23Parser;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Handles only the RDE_O01 structure; the MSH, PID, PD1, PV1, IN1, GT1, AL1 and OBX helpers it
 * calls are not defined in this class and come from the inherited base parser.
 */
public class RDE23Parser extends BaseHl7v23Parser {
	/**
	 * The cast throws ClassCastException for any other message type. A null hapiMsg casts to null,
	 * and the method returns with nothing added.
	 */
	public void parse(Message hapiMsg, Patient retVal, String enterprsieID, List<String> errorList) {
		// Only HL7Exception is caught here. A runtime failure, such as a NumberFormatException
		// from parseRXE's number conversions, leaves this method.
		try {
			RDE_O01 rde001Msg = (RDE_O01) hapiMsg;
			if (rde001Msg != null){
				// One generated key goes to both the header and the PID step, so both share the
				// same record id.
				long recordID = KeyGenerator.generateKey();
				parseMessageHeader(rde001Msg.getMSH(), retVal, recordID, new String[]{}, enterprsieID,errorList);
				parsePatientInformation(rde001Msg.getPATIENT().getPID(), retVal, recordID, new String[]{}, errorList);
				if(rde001Msg.getPATIENT() != null && rde001Msg.getPATIENT().getPD1() != null && !rde001Msg.getPATIENT().getPD1().isEmpty()) {
					// PD1 is parsed only when it is present and non-empty, and it is tied to the
					// first record's id.
					parsePatientAdditionalDemographic(rde001Msg.getPATIENT().getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
				}
				if (rde001Msg.getORDERAll() != null && rde001Msg.getORDERAll().size() > 0){
					// Orders are parsed before the visit, insurance, guarantor and allergies, and
					// each ORDER group adds one Medication to retVal.
					parseOrder(rde001Msg.getORDERAll(), retVal, errorList);
				}
				if(rde001Msg.getPATIENT() != null && rde001Msg.getPATIENT().getPATIENT_VISIT() != null ) {
					// Only a non-empty PV1 starts the encounter parse; PV2 is passed along without
					// a check and may be empty.
					if (rde001Msg.getPATIENT().getPATIENT_VISIT().getPV1() != null && !rde001Msg.getPATIENT().getPATIENT_VISIT().getPV1().isEmpty())
						parsePatientEncounter(rde001Msg.getPATIENT().getPATIENT_VISIT().getPV1(), rde001Msg.getPATIENT().getPATIENT_VISIT().getPV2(), retVal, new String[]{}, errorList);
				}
				if(rde001Msg.getPATIENT() != null && CollectionUtils.isNotEmpty(rde001Msg.getPATIENT().getINSURANCEAll())) {
					// Every insurance group that has an IN1 is parsed, and all of them are tied to
					// the first record's id; repeated IN1 segments are not merged here.
					for(RDE_O01_INSURANCE insuranceObj :rde001Msg.getPATIENT().getINSURANCEAll()) {
						if(insuranceObj.getIN1() != null) {
							parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
						}
					}
				}
				if(rde001Msg.getPATIENT() != null && rde001Msg.getPATIENT().getGT1() != null && !rde001Msg.getPATIENT().getGT1().isEmpty()) {
					parsePatientGuarantor(rde001Msg.getPATIENT().getGT1(),retVal,retVal.getRecords().iterator().next().getId(), errorList);
				}
				if(rde001Msg.getPATIENT() != null && CollectionUtils.isNotEmpty(rde001Msg.getPATIENT().getAL1All())) {
					// The whole AL1 list is handed over in one call rather than segment by
					// segment.
					parseAL1(rde001Msg.getPATIENT().getAL1All(), retVal, errorList);
				}
			}
		} catch (HL7Exception e) {
			// HL7Exception is printed and its message added to errorList; whatever was already
			// added to retVal stays.
			e.printStackTrace();
			errorList.add(e.getMessage());
		}
	} 

	/**
	 * Builds one Medication per ORDER group, in message order, and attaches each to the patient's
	 * medications.
	 */
	protected void parseOrder(List<RDE_O01_ORDER> rde001OrderList, Patient patientEntity, List<String> errorList) throws HL7Exception{
		for(RDE_O01_ORDER rde001Order : rde001OrderList) {
			Medication medication = new Medication();
			// The id must be set before parseORC and parseRXE run, because the MedicationOrder,
			// MedicationTranslation and MedicationDispense children copy it as their medicationId.
			medication.setId(KeyGenerator.generateKey());
			medication.setRecordId(patientEntity.getRecords().iterator().next().getId());

			parseORC(rde001Order.getORC(),medication, errorList);
			parseRXE(rde001Order.getRXE(),medication, errorList);
			// The group's OBX is passed to parseObservations as a one-element list together with
			// the patient, not this Medication.
			if(rde001Order.getOBSERVATION() != null  && !rde001Order.getOBSERVATION().isEmpty()
					&& rde001Order.getOBSERVATION().getOBX() != null && !rde001Order.getOBSERVATION().getOBX().isEmpty())
				parseObservations(Collections.singletonList(rde001Order.getOBSERVATION().getOBX()), patientEntity, errorList);

	    //get the RXR for the route information and administration
      if(rde001Order.getRXRAll() != null && rde001Order.getRXRAll().size() > 0  && rde001Order.getRXR(0) != null && !rde001Order.getRXR(0).isEmpty())
        parseRXR(rde001Order.getRXR(0), medication, errorList);
      // Only the first RXR repetition is read. The Medication is added after ORC, RXE and RXR have
      // been applied, and it is added even when all three were empty.
      patientEntity.getMedications().add(medication);
		}
	}

  /**
   * Copies the RXR-1 route and RXR-4 administration method into two CD objects, creating each CD
   * if the medication has none. Both CDs are overwritten on every call, with nulls for an empty
   * field. For example, a route of PO^Oral^HL70162 with no RXR-4 gives a routeCode of code PO,
   * display Oral and system HL70162, while administrationCode holds three nulls.
   */
  protected void parseRXR(RXR rxr, Medication medicationEntity, List<String> errorList) throws HL7Exception {
    String medRouteCode = null;
    String medRouteCodeSystemName = null;
    String medRouteDisplayName = null;

    String medAdminCode = null;
    String medAdminCodeSystemNanme = null;
    String medAdminDisplayName = null;

    // CE components come in the order identifier, text, coding system name, so Ce1 gives the code,
    // Ce2 the display name and Ce3 the system.
    if(rxr.getRxr1_Route() != null && !rxr.getRxr1_Route().isEmpty()) {
      //set the code
      medRouteCode = (rxr.getRxr1_Route().getCe1_Identifier() != null && !rxr.getRxr1_Route().getCe1_Identifier().isEmpty()) ?
          rxr.getRxr1_Route().getCe1_Identifier().getValue() : null;
      //set the codeSystem name
      medRouteCodeSystemName = (rxr.getRxr1_Route().getCe3_NameOfCodingSystem() != null && !rxr.getRxr1_Route().getCe3_NameOfCodingSystem().isEmpty()) ?
          rxr.getRxr1_Route().getCe3_NameOfCodingSystem().getValue() : null;
      //Set the display name
      medRouteDisplayName = (rxr.getRxr1_Route().getCe2_Text() != null && !rxr.getRxr1_Route().getCe2_Text().isEmpty()) ?
          rxr.getRxr1_Route().getCe2_Text().getValue() : null;
    }

    if(rxr.getRxr4_AdministrationMethod() != null && !rxr.getRxr4_AdministrationMethod().isEmpty()) {
      //set the code
      medAdminCode = (rxr.getRxr4_AdministrationMethod().getCe1_Identifier() != null && !rxr.getRxr4_AdministrationMethod().getCe1_Identifier().isEmpty()) ?
          rxr.getRxr4_AdministrationMethod().getCe1_Identifier().getValue() : null;
      //set the codeSystem name
      medAdminCodeSystemNanme = (rxr.getRxr4_AdministrationMethod().getCe3_NameOfCodingSystem() != null && !rxr.getRxr4_AdministrationMethod().getCe3_NameOfCodingSystem().isEmpty()) ?
          rxr.getRxr4_AdministrationMethod().getCe3_NameOfCodingSystem().getValue() : null;
      //Set the display name
      medAdminDisplayName = (rxr.getRxr4_AdministrationMethod().getCe2_Text() != null && !rxr.getRxr4_AdministrationMethod().getCe2_Text().isEmpty()) ?
          rxr.getRxr4_AdministrationMethod().getCe2_Text().getValue() : null;
    }

    if (medicationEntity.getRouteCode() == null) {
      CD routeCD = new CD();
      medicationEntity.setRouteCode(routeCD);
    }
    // These values are set unconditionally, so a route already on the medication is replaced, even
    // by null.
    medicationEntity.getRouteCode().setCode(medRouteCode);
    medicationEntity.getRouteCode().setCodeSystemName(medRouteCodeSystemName);
    medicationEntity.getRouteCode().setDisplayName(medRouteDisplayName);

    if (medicationEntity.getAdministrationCode() == null) {
      CD adminCD = new CD();
      medicationEntity.setAdministrationCode(adminCD);
    }
    medicationEntity.getAdministrationCode().setCode(medAdminCode);
    medicationEntity.getAdministrationCode().setCodeSystemName(medAdminCodeSystemNanme);
    medicationEntity.getAdministrationCode().setDisplayName(medAdminDisplayName);
  }

	/**
	 * Reads order identity, status and dates from ORC. The TQ start and end times go onto the
	 * Medication itself, while order-level fields go into a new MedicationOrder. A null or empty
	 * ORC leaves the medication untouched.
	 */
	protected void parseORC(ORC orc, Medication medicationEntity, List<String> errorList) throws HL7Exception{
		String medicationOrderId = null;
		String statusCode = null;
		String medLowTime = null;
		String medHighTime = null;
		String prescriptionDate = null;
		String medOrderHighTime = null;
		// ORC-7 timing alone never sets this flag: an ORC with only ORC-7 sets the medication's
		// times but adds no MedicationOrder.
		boolean isOrderExist = false;
		if(orc != null && !orc.isEmpty()) {
			// The placer number, taken from the first repetition of ORC-2, wins. The filler number
			// in ORC-3 is used only when the placer entity identifier is missing or empty.
			if(orc.getOrc2_PlacerOrderNumber() != null && orc.getOrc2_PlacerOrderNumber().length > 0 && orc.getOrc2_PlacerOrderNumber(0).getEi1_EntityIdentifier() != null && !orc.getOrc2_PlacerOrderNumber(0).getEi1_EntityIdentifier().isEmpty()) {
				medicationOrderId = orc.getOrc2_PlacerOrderNumber(0).getEi1_EntityIdentifier().getValue();
				isOrderExist = true;
			}else {
				if(orc.getOrc3_FillerOrderNumber() != null && !orc.getOrc3_FillerOrderNumber().isEmpty() && orc.getOrc3_FillerOrderNumber().getEi1_EntityIdentifier() != null && !orc.getOrc3_FillerOrderNumber().getEi1_EntityIdentifier().isEmpty()) {
					medicationOrderId = orc.getOrc3_FillerOrderNumber().getEi1_EntityIdentifier().getValue();
					isOrderExist = true;
				}
			}
			if(orc.getOrc5_OrderStatus() != null && !orc.getOrc5_OrderStatus().isEmpty()) {
				statusCode = orc.getOrc5_OrderStatus().getValue();
				// Status alone is enough to create an order. For example, an ORC carrying only
				// ORC-5 CM still yields a MedicationOrder with status CM and a null external
				// resource id.
				isOrderExist = true;
			}

			if(orc.getOrc7_QuantityTiming() != null && !orc.getOrc7_QuantityTiming().isEmpty()) {
				TQ tq = orc.getOrc7_QuantityTiming();
				medLowTime = (tq.getTq4_StartDateTime() != null && !tq.getTq4_StartDateTime().isEmpty()) ? tq.getTq4_StartDateTime().getTimeOfAnEvent().getValue() : null;
				medHighTime = (tq.getTq5_EndDateTime() != null && !tq.getTq5_EndDateTime().isEmpty()) ? tq.getTq5_EndDateTime().getTimeOfAnEvent().getValue() : null;
			}

			if(orc.getOrc15_OrderEffectiveDateTime() != null && !orc.getOrc15_OrderEffectiveDateTime().isEmpty()) {
				// ORC-15 feeds the order's high time, which is separate from the medication's high
				// time taken from ORC-7.
				medOrderHighTime = orc.getOrc15_OrderEffectiveDateTime().getTimeOfAnEvent().getValue();
				isOrderExist = true;
			}
			if(orc.getOrc9_DateTimeOfTransaction() != null && !orc.getOrc9_DateTimeOfTransaction().isEmpty()){
				prescriptionDate = orc.getOrc9_DateTimeOfTransaction().getTimeOfAnEvent().getValue();
				isOrderExist = true;
			}

			try {
				// Both dates share one try, so a ParseException on the low time skips the high
				// time. The error is printed and is not added to errorList.
				medicationEntity.setLowTime(FormatVal.parseHL7Date(medLowTime));
				medicationEntity.setHighTime(FormatVal.parseHL7Date(medHighTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(isOrderExist) {
				MedicationOrder medOrder = new MedicationOrder();
				medOrder.setId(KeyGenerator.generateKey());
				medOrder.setMedicationId(medicationEntity.getId());
				medOrder.setExternalResourceId(medicationOrderId);
				medOrder.setStatusCode(statusCode);
				try {
					// Same rule as above: a bad prescription date also leaves the order's high
					// time unset.
					medOrder.setPrescriptionDate(FormatVal.parseHL7Date(prescriptionDate));
					medOrder.setHightime(FormatVal.parseHL7Date(medOrderHighTime));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				medicationEntity.getMedicationOrders().add(medOrder);
			}	
		}
	}

	/**
	 * Fills the Medication's give code, dose, units and rate from RXE. It adds a
	 * MedicationTranslation for RXE-2's alternate triple, and a MedicationDispense when RXE-10,
	 * 12, 16 or 17 carry text. A null or empty RXE changes nothing.
	 */
	protected void parseRXE(RXE rxe, Medication medicationEntity, List<String> errorList) throws HL7Exception{
		if(rxe != null && !rxe.isEmpty()) {
			String code = null;
			String codeSystemName = null;
			String displayName = null;
			String alternateCode = null;
			String alternateCodeSystemName= null;
			String alternateDisplayName= null;

			String instructionCode = null;
			String instructionCodeSystemName = null;
			String instructionDisplayName = null;

			String reasonCode = null;
			String reasonCodeSystemName = null;
			String reasonDisplayName = null;

			String maxDoseValue = null;
			String minDoseValue = null;
			String doseUnit = null;

			String medDispenseQuantity = null;
			String medDispenseRefills = null;
			String medDispenseRefillRemain = null;
			String medDispenseRefillDispensed = null;

			String rateValue = null;
			String rateUnit = null;

			// Components 1 to 3 of RXE-2 become the medication code, and the alternate components
			// 4 to 6 become the translation.
			if(rxe.getRxe2_GiveCode() != null && !rxe.getRxe2_GiveCode().isEmpty()) {
				code = !rxe.getRxe2_GiveCode().getCe1_Identifier().isEmpty() ? rxe.getRxe2_GiveCode().getCe1_Identifier().getValue() : null;
				codeSystemName = !rxe.getRxe2_GiveCode().getCe3_NameOfCodingSystem().isEmpty() ? rxe.getRxe2_GiveCode().getCe3_NameOfCodingSystem().getValue() : null;
				displayName = !rxe.getRxe2_GiveCode().getCe2_Text().isEmpty() ? rxe.getRxe2_GiveCode().getCe2_Text().getValue() : null;

				alternateCode = !rxe.getRxe2_GiveCode().getCe4_AlternateIdentifier().isEmpty() ? rxe.getRxe2_GiveCode().getCe4_AlternateIdentifier().getValue() : null;
				alternateCodeSystemName = !rxe.getRxe2_GiveCode().getCe6_NameOfAlternateCodingSystem().isEmpty() ? rxe.getRxe2_GiveCode().getCe6_NameOfAlternateCodingSystem().getValue() : null;
				alternateDisplayName = !rxe.getRxe2_GiveCode().getCe5_AlternateText().isEmpty() ? rxe.getRxe2_GiveCode().getCe5_AlternateText().getValue() : null;
			}

			// The dose amounts stay as strings until the BigDecimal conversion below.
			minDoseValue = (rxe.getRxe3_GiveAmountMinimum() != null && !rxe.getRxe3_GiveAmountMinimum().isEmpty()) ? rxe.getRxe3_GiveAmountMinimum().getValue(): null;
      maxDoseValue = (rxe.getRxe4_GiveAmountMaximum() != null && !rxe.getRxe4_GiveAmountMaximum().isEmpty()) ? rxe.getRxe4_GiveAmountMaximum().getValue() : null;

			//RXE-5 is a CE; use its identifier, else its text
			CE doseUnitCE = rxe.getRxe5_GiveUnits();
			if(doseUnitCE != null && !doseUnitCE.isEmpty()) {
				if(doseUnitCE.getCe1_Identifier() != null && !doseUnitCE.getCe1_Identifier().isEmpty()) {
					doseUnit =  doseUnitCE.getCe1_Identifier().getValue();
				}else if (doseUnitCE.getCe2_Text() != null && !doseUnitCE.getCe2_Text().isEmpty()) {
					doseUnit =  doseUnitCE.getCe2_Text().getValue();
				}
			}

			// Only the first repetition of RXE-7 is read.
			if(rxe.getRxe7_ProviderSAdministrationInstructions() != null && rxe.getRxe7_ProviderSAdministrationInstructions().length > 0 ) {
				if(rxe.getRxe7_ProviderSAdministrationInstructions(0) != null && !rxe.getRxe7_ProviderSAdministrationInstructions(0).isEmpty()) {
					instructionCode = !rxe.getRxe7_ProviderSAdministrationInstructions(0).getCe1_Identifier().isEmpty() ? rxe.getRxe7_ProviderSAdministrationInstructions(0).getCe1_Identifier().getValue() : null;
					instructionCodeSystemName = !rxe.getRxe7_ProviderSAdministrationInstructions(0).getCe3_NameOfCodingSystem().isEmpty() ? rxe.getRxe7_ProviderSAdministrationInstructions(0).getCe3_NameOfCodingSystem().getValue() : null;
					instructionDisplayName = !rxe.getRxe7_ProviderSAdministrationInstructions(0).getCe2_Text().isEmpty() ? rxe.getRxe7_ProviderSAdministrationInstructions(0).getCe2_Text().getValue() : null;
				}
			}

			medDispenseQuantity = (rxe.getRxe10_DispenseAmount() != null && !rxe.getRxe10_DispenseAmount().isEmpty()) ? rxe.getRxe10_DispenseAmount().getValue(): null;
			medDispenseRefills  = (rxe.getRxe12_NumberOfRefills() != null && !rxe.getRxe12_NumberOfRefills().isEmpty()) ? rxe.getRxe12_NumberOfRefills().getValue(): null;
			medDispenseRefillRemain  = (rxe.getRxe16_NumberOfRefillsRemaining() != null && !rxe.getRxe16_NumberOfRefillsRemaining().isEmpty()) ? rxe.getRxe16_NumberOfRefillsRemaining().getValue(): null;
			medDispenseRefillDispensed  = (rxe.getRxe17_NumberOfRefillsDosesDispensed() != null && !rxe.getRxe17_NumberOfRefillsDosesDispensed().isEmpty()) ? rxe.getRxe17_NumberOfRefillsDosesDispensed().getValue(): null;
			// The rate amount is kept as the raw string and is never converted to a number.
			rateValue = rxe.getRxe23_GiveRateAmount() != null && !rxe.getRxe23_GiveRateAmount().isEmpty() ? rxe.getRxe23_GiveRateAmount().getValue() : null;

			// Uses the same identifier-then-text rule as the dose unit: a rate unit sent as ^mL/h
			// with no identifier yields mL/h.
			CE rateUnitCE = rxe.getRxe24_GiveRateUnits();
			if(rateUnitCE != null && !rateUnitCE.isEmpty()) {
				if(rateUnitCE.getCe1_Identifier() != null && !rateUnitCE.getCe1_Identifier().isEmpty()) {
					rateUnit =  rateUnitCE.getCe1_Identifier().getValue();
				}else if (rateUnitCE.getCe2_Text() != null && !rateUnitCE.getCe2_Text().isEmpty()) {
					rateUnit =  rateUnitCE.getCe2_Text().getValue();
				}
			}

			if(rxe.getRxe27_GiveIndication() != null && !rxe.getRxe27_GiveIndication().isEmpty()) {
				reasonCode = !rxe.getRxe27_GiveIndication().getCe1_Identifier().isEmpty() ? rxe.getRxe27_GiveIndication().getCe1_Identifier().getValue() : null;
				reasonCodeSystemName = !rxe.getRxe27_GiveIndication().getCe3_NameOfCodingSystem().isEmpty() ? rxe.getRxe27_GiveIndication().getCe3_NameOfCodingSystem().getValue() : null;
				reasonDisplayName = !rxe.getRxe27_GiveIndication().getCe2_Text().isEmpty() ? rxe.getRxe27_GiveIndication().getCe2_Text().getValue() : null;
			}

			//set the collected values into the medication
			medicationEntity.setCode(code);
			// Code, system, display name, dose unit and rate are set even when null, so they
			// overwrite whatever the medication already held.
			medicationEntity.setCodeSystemName(codeSystemName);
			medicationEntity.setDisplayName(displayName);

			//prefer the min dose
			if (StringUtils.isNotBlank(minDoseValue)) {
        // For example, RXE-3 1 with RXE-4 2 gives a dose of 1, and a blank RXE-3 with RXE-4 2.5
        // gives 2.5. When both are blank, doseValue is left as it was. Text that is not a decimal
        // number throws NumberFormatException.
        medicationEntity.setDoseValue(new BigDecimal(minDoseValue));
      }else if(StringUtils.isNotBlank(maxDoseValue)) {
        //if min dose doesnt exist, use max dose
        medicationEntity.setDoseValue(new BigDecimal(maxDoseValue));
      }

			medicationEntity.setDoseUnit(doseUnit);
			medicationEntity.setRateValue(rateValue);
			medicationEntity.setRateUnit(rateUnit);

			// One non-blank alternate component is enough to create the translation; the missing
			// ones are stored as null.
			if(StringUtils.isNotBlank(alternateCode) || StringUtils.isNotBlank(alternateCodeSystemName) || StringUtils.isNotBlank(alternateDisplayName)) {
				MedicationTranslation medTrans = new MedicationTranslation();
				medTrans.setId(KeyGenerator.generateKey());
				medTrans.setMedicationId(medicationEntity.getId());
				medTrans.setCode(alternateCode);
				medTrans.setCodeSystemName(alternateCodeSystemName);
				medTrans.setDisplayName(alternateDisplayName);
				medicationEntity.getMedicationTranslations().add(medTrans);
			}

			// A dispense record is created when any one of the four counts is non-blank, and only
			// the non-blank ones are set on it.
			if(StringUtils.isNotBlank(medDispenseQuantity) || StringUtils.isNotBlank(medDispenseRefills) || StringUtils.isNotBlank(medDispenseRefillRemain) || StringUtils.isNotBlank(medDispenseRefillDispensed)) {
				MedicationDispense medDispense = new MedicationDispense();
				medDispense.setId(KeyGenerator.generateKey());
				medDispense.setMedicationId(medicationEntity.getId());
				if(StringUtils.isNotBlank(medDispenseQuantity)) {
					// The dispense amount is a decimal number, such as "30.5" or "40000".
					medDispense.setQuantity(Double.valueOf(medDispenseQuantity));
				}
				if(StringUtils.isNotBlank(medDispenseRefills)) {
					// Byte.valueOf accepts only whole numbers from -128 to 127, so refills of 3
					// store fine, while 200 or 2.5 throws NumberFormatException. The same holds
					// for the two refill counts below.
					medDispense.setRepeatNumber(Byte.valueOf(medDispenseRefills));
				}
				if(StringUtils.isNotBlank(medDispenseRefillRemain)) {
					medDispense.setRefillRemains(Byte.valueOf(medDispenseRefillRemain));
				}
				if(StringUtils.isNotBlank(medDispenseRefillDispensed)) {
					medDispense.setRefillDispensed(Byte.valueOf(medDispenseRefillDispensed));
				}
				medicationEntity.getMedicationDispenses().add(medDispense);

			}
		}

	}

}
