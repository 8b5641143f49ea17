/*
 * Turns an HL7 v2 pharmacy encoded order (RDE^O11) into data on a Patient entity. parse configures
 * the shared HapiContext to build v2.6 model classes and pipe-parses the text. It then fills
 * header, patient, demographic, order, visit, insurance, guarantor and allergy data, mostly
 * through helpers inherited from BaseHl7v2xParser. Each ORDER group becomes one Medication:
 * parseORC adds order dates and an optional MedicationOrder, parseRXE adds drug code, dose, rate,
 * translation and dispense data, and parseRXR adds route and administration method. Steps after
 * the header and PID link their rows to the id of the first record in retVal.getRecords(), so one
 * must exist by then.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v26.datatype.CWE;
import ca.uhn.hl7v2.model.v26.datatype.TQ;
import ca.uhn.hl7v2.model.v26.group.RDE_O11_INSURANCE;
import ca.uhn.hl7v2.model.v26.group.RDE_O11_ORDER;
import ca.uhn.hl7v2.model.v26.message.RDE_O11;
import ca.uhn.hl7v2.model.v26.segment.ORC;
import ca.uhn.hl7v2.model.v26.segment.RXE;
import ca.uhn.hl7v2.model.v26.segment.RXR;
import ca.uhn.hl7v2.parser.CanonicalModelClassFactory;
import ca.uhn.hl7v2.parser.PipeParser;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.MedicationTranslation;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Only the RDE-specific order, RXE and RXR handling lives here; header, PID, PD1, PV1, IN1, GT1,
 * AL1 and OBX parsing are inherited.
 */
public class RDE2xParser extends BaseHl7v2xParser {

    /**
     * Fills retVal in place and reports problems by appending to errorList instead of throwing. A
     * blank or null message does nothing and records no error. Only HL7Exception is caught; a
     * message that parses to a type other than RDE_O11 fails the cast with ClassCastException, and
     * an unchecked exception from the order helpers also reaches the caller. Whatever was filled
     * before a failure stays in retVal.
     */
    public void parse(HapiContext context, Patient retVal, String hl7v2xMsg, String enterprsieID
            , List<String> errorList) {
        try {
            // The canonical factory makes HAPI build v2.6 classes whatever version the message
            // declares, which the cast to the v26 RDE_O11 relies on. The setting stays on the
            // caller's context after this call.
            context.setModelClassFactory(new CanonicalModelClassFactory("2.6"));
            PipeParser parser = context.getPipeParser();
            if (StringUtils.isNotBlank(hl7v2xMsg)) {
                Message hapiMsg = parser.parse(hl7v2xMsg);
                RDE_O11 rde011Msg = (RDE_O11) hapiMsg;

                // One new key is shared by the header and PID steps; the later steps read the
                // first record's id from retVal instead.
                long recordID = KeyGenerator.generateKey();
                parseMessageHeader(rde011Msg.getMSH(), retVal, recordID, null, enterprsieID, errorList);
                parsePatientInformation(rde011Msg.getPATIENT().getPID(), retVal, recordID, null, errorList);
                // PD1 is optional in RDE^O11, so it is parsed only when the segment has content.
                if (rde011Msg.getPATIENT() != null && rde011Msg.getPATIENT().getPD1() != null &&
                        !rde011Msg.getPATIENT().getPD1().isEmpty()) {
                    parsePatientAdditionalDemographic(rde011Msg.getPATIENT().getPD1(), retVal,
                            retVal.getRecords().iterator().next().getId(), errorList);
                }

                // Orders are parsed before the visit, insurance, guarantor and allergy segments,
                // so medications are added to retVal first.
                if (rde011Msg.getORDERAll() != null && rde011Msg.getORDERAll().size() > 0) {
                    parseOrder(rde011Msg.getORDERAll(), retVal, errorList);

                }

                // Only a non-empty PV1 triggers encounter parsing; PV2 is passed along as it is,
                // even if empty.
                if (rde011Msg.getPATIENT() != null && rde011Msg.getPATIENT().getPATIENT_VISIT() != null
                        && rde011Msg.getPATIENT().getPATIENT_VISIT().getPV1() != null &&
                        !rde011Msg.getPATIENT().getPATIENT_VISIT().getPV1().isEmpty()) {
                    parsePatientEncounter(rde011Msg.getPATIENT().getPATIENT_VISIT().getPV1(),
                            rde011Msg.getPATIENT().getPATIENT_VISIT().getPV2(), retVal, null, errorList);
                }

                // Every insurance repetition with an IN1 is parsed, each tied to the same first
                // record id.
                if (rde011Msg.getPATIENT() != null && CollectionUtils.isNotEmpty(rde011Msg.getPATIENT().getINSURANCEAll())) {
                    for (RDE_O11_INSURANCE insuranceObj : rde011Msg.getPATIENT().getINSURANCEAll()) {
                        if (insuranceObj.getIN1() != null) {
                            parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(),
                                    errorList);
                        }
                    }
                }

                if (rde011Msg.getPATIENT() != null && rde011Msg.getPATIENT().getGT1() != null
                        && !rde011Msg.getPATIENT().getGT1().isEmpty()) {
                    parsePatientGuarantor(rde011Msg.getPATIENT().getGT1(), retVal,
                            retVal.getRecords().iterator().next().getId(), errorList);
                }

                // All AL1 repetitions are handed over at once as a list.
                if (rde011Msg.getPATIENT() != null && CollectionUtils.isNotEmpty(rde011Msg.getPATIENT().getAL1All())) {
                    parseAL1(rde011Msg.getPATIENT().getAL1All(), retVal, errorList);
                }
            }

        }  catch (HL7Exception e) {
            e.printStackTrace();
            errorList.add(e.getMessage());
        }
    }




    /**
     * Builds one Medication per ORDER group and adds it to the patient even when ORC and RXE carry
     * no data. The medication id must be set before parseORC and parseRXE, because the
     * MedicationOrder, MedicationTranslation and MedicationDispense they create copy it as their
     * medicationId.
     */
    protected void parseOrder(List<RDE_O11_ORDER> rde001OrderList, Patient patientEntity, List<String> errorList) throws HL7Exception {
        for (RDE_O11_ORDER rde001Order : rde001OrderList) {
            Medication medication = new Medication();
            medication.setId(KeyGenerator.generateKey());
            // Every medication points at the first record of the patient, matching the ids used by
            // parse.
            medication.setRecordId(patientEntity.getRecords().iterator().next().getId());
            parseORC(rde001Order.getORC(), medication);
            parseRXE(rde001Order.getRXE(), medication);

            if (rde001Order.getOBSERVATION() != null && !rde001Order.getOBSERVATION().isEmpty() &&
                    rde001Order.getOBSERVATION().getOBX() != null && !rde001Order.getOBSERVATION().getOBX().isEmpty()) {
                // getOBSERVATION() gives the first OBSERVATION repetition, so only its single OBX
                // is passed on. Its results go onto the patient through the inherited parser, not
                // onto this medication.
                parseObservations(Collections.singletonList(rde001Order.getOBSERVATION().getOBX()), patientEntity, errorList);
            }
            // Only the first RXR repetition is read; any further routes in the same order are not
            // used.
            if (rde001Order.getRXRAll() != null && rde001Order.getRXRAll().size() > 0 &&
                    rde001Order.getRXR(0) != null && !rde001Order.getRXR(0).isEmpty()) {
                parseRXR(rde001Order.getRXR(0), medication);
            }
            patientEntity.getMedications().add(medication);
        }
    }

    /**
     * Copies RXR-1 (route) and RXR-4 (administration method) into two CD objects, taking CWE
     * component 1 as code, 2 as display name and 3 as coding system; each part is null when its
     * component is empty.
     */
    protected void parseRXR(RXR rxr, Medication medicationEntity) throws HL7Exception {
        String medRouteCode = null;
        String medRouteCodeSystemName = null;
        String medRouteDisplayName = null;

        String medAdminCode = null;
        String medAdminCodeSystemNanme = null;
        String medAdminDisplayName = null;
        if (rxr.getRxr1_Route() != null && !rxr.getRxr1_Route().isEmpty()) {
            medRouteCode = (rxr.getRxr1_Route().getCwe1_Identifier() != null &&
                    !rxr.getRxr1_Route().getCwe1_Identifier().isEmpty()) ?
                    rxr.getRxr1_Route().getCwe1_Identifier().getValue() : null;

            medRouteCodeSystemName = (rxr.getRxr1_Route().getCwe3_NameOfCodingSystem() != null &&
                    !rxr.getRxr1_Route().getCwe3_NameOfCodingSystem().isEmpty()) ?
                    rxr.getRxr1_Route().getCwe3_NameOfCodingSystem().getValue() : null;

            medRouteDisplayName = (rxr.getRxr1_Route().getCwe2_Text() != null &&
                    !rxr.getRxr1_Route().getCwe2_Text().isEmpty()) ?
                    rxr.getRxr1_Route().getCwe2_Text().getValue() : null;
        }
        if (rxr.getRxr4_AdministrationMethod() != null && !rxr.getRxr4_AdministrationMethod().isEmpty()) {
            medAdminCode = (rxr.getRxr4_AdministrationMethod().getCwe1_Identifier() != null &&
                    !rxr.getRxr4_AdministrationMethod().getCwe1_Identifier().isEmpty()) ?
                    rxr.getRxr4_AdministrationMethod().getCwe1_Identifier().getValue() : null;

            medAdminCodeSystemNanme = (rxr.getRxr4_AdministrationMethod().getCwe3_NameOfCodingSystem() != null &&
                    !rxr.getRxr4_AdministrationMethod().getCwe3_NameOfCodingSystem().isEmpty()) ?
                    rxr.getRxr4_AdministrationMethod().getCwe3_NameOfCodingSystem().getValue() : null;

            medAdminDisplayName = (rxr.getRxr4_AdministrationMethod().getCwe2_Text() != null &&
                    !rxr.getRxr4_AdministrationMethod().getCwe2_Text().isEmpty()) ?
                    rxr.getRxr4_AdministrationMethod().getCwe2_Text().getValue() : null;
        }

        // The CD is created only if missing, and all three setters then run unconditionally, so a
        // missing RXR-1 leaves a route CD whose code, system and display are all null.
        if (medicationEntity.getRouteCode() == null) {
            CD routeCD = new CD();
            medicationEntity.setRouteCode(routeCD);
        }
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
     * Sets the medication's low/high time from the first ORC-7 timing and builds a MedicationOrder
     * from the order number, status, effective time and transaction time. A null or empty ORC
     * leaves the medication untouched.
     */
    protected void parseORC(ORC orc, Medication medicationEntity) throws HL7Exception {
        String medicationOrderId = null;
        String statusCode = null;
        String medLowTime = null;
        String medHighTime = null;
        String prescriptionDate = null;
        String medOrderHighTime = null;
        boolean isOrderExist = false;

        if (orc != null && !orc.isEmpty()) {

            // The placer number (ORC-2) wins; the filler number (ORC-3) is used only when ORC-2 is
            // empty. For example, ORC-2 empty and ORC-3 "F123" gives an external id of "F123".
            if (orc.getOrc2_PlacerOrderNumber() != null && !orc.getOrc2_PlacerOrderNumber().isEmpty()) {
                medicationOrderId = orc.getOrc2_PlacerOrderNumber().getEi1_EntityIdentifier().getValue();
                isOrderExist = true;
            } else if (orc.getOrc3_FillerOrderNumber() != null && !orc.getOrc3_FillerOrderNumber().isEmpty() &&
                    orc.getOrc3_FillerOrderNumber().getEi1_EntityIdentifier() != null &&
                    !orc.getOrc3_FillerOrderNumber().getEi1_EntityIdentifier().isEmpty()) {
                medicationOrderId = orc.getOrc3_FillerOrderNumber().getEi1_EntityIdentifier().getValue();
                isOrderExist = true;
            }
            if (orc.getOrc5_OrderStatus() != null && !orc.getOrc5_OrderStatus().isEmpty()) {
                statusCode = orc.getOrc5_OrderStatus().getValue();
                isOrderExist = true;
            }

            // Only the first quantity/timing repetition is read: TQ-4 start becomes the medication
            // low time and TQ-5 end its high time.
            if (ArrayUtils.isNotEmpty(orc.getOrc7_QuantityTiming()) && orc.getOrc7_QuantityTiming(0) != null
                    && !orc.getOrc7_QuantityTiming(0).isEmpty()) {
                TQ tq = orc.getOrc7_QuantityTiming(0);
                medLowTime = (tq.getTq4_StartDateTime() != null && !tq.getTq4_StartDateTime().isEmpty()) ?
                        tq.getTq4_StartDateTime().getValue() : null;

                medHighTime = (tq.getTq5_EndDateTime() != null && !tq.getTq5_EndDateTime().isEmpty()) ?
                        tq.getTq5_EndDateTime().getValue() : null;
            }
            // ORC-15 feeds the order's high time, not the medication's.
            if (orc.getOrc15_OrderEffectiveDateTime() != null && !orc.getOrc15_OrderEffectiveDateTime().isEmpty()) {
                medOrderHighTime = orc.getOrc15_OrderEffectiveDateTime().getValue();
                isOrderExist = true;
            }
            if (orc.getOrc9_DateTimeOfTransaction() != null && !orc.getOrc9_DateTimeOfTransaction().isEmpty()) {
                prescriptionDate = orc.getOrc9_DateTimeOfTransaction().getValue();
                isOrderExist = true;
            }

            // Both dates share one try, so if the low time fails to parse the high time is not
            // set; the error is printed and parsing continues.
            try {

                medicationEntity.setLowTime(FormatVal.parseHL7Date(medLowTime));
                medicationEntity.setHighTime(FormatVal.parseHL7Date(medHighTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // isOrderExist is set by an order number, status, ORC-15 or ORC-9, but not by ORC-7
            // timing. An ORC holding only timing therefore sets medication times but adds no
            // MedicationOrder.
            if (isOrderExist) {
                MedicationOrder medOrder = new MedicationOrder();
                medOrder.setId(KeyGenerator.generateKey());
                medOrder.setMedicationId(medicationEntity.getId());
                medOrder.setExternalResourceId(medicationOrderId);
                medOrder.setStatusCode(statusCode);
                // As above, a prescription date that fails to parse also skips the order's high
                // time.
                try {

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
     * Reads drug code, dose, units, rate, indication and dispense figures from RXE and writes them
     * onto the medication, adding a MedicationTranslation and a MedicationDispense only when their
     * source fields hold text. Nothing happens for a null or empty RXE.
     */
    protected void parseRXE(RXE rxe, Medication medicationEntity) throws HL7Exception {
        if (rxe != null && !rxe.isEmpty()) {
            String code = null;
            String codeSystemName = null;
            String displayName = null;
            String alternateCode = null;
            String alternateCodeSystemName = null;
            String alternateDisplayName = null;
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

            if (rxe.getRxe2_GiveCode() != null && !rxe.getRxe2_GiveCode().isEmpty()) {
                // RXE-2 components map as 1 identifier, 2 text, 3 coding system for the primary
                // code and 4, 5, 6 for the alternate identifier, text and system.
                code = !rxe.getRxe2_GiveCode().getCwe1_Identifier().isEmpty() ? rxe.getRxe2_GiveCode().getCwe1_Identifier().getValue() : null;
                codeSystemName = !rxe.getRxe2_GiveCode().getCwe3_NameOfCodingSystem().isEmpty() ? rxe.getRxe2_GiveCode().getCwe3_NameOfCodingSystem().getValue() : null;
                displayName = !rxe.getRxe2_GiveCode().getCwe2_Text().isEmpty() ? rxe.getRxe2_GiveCode().getCwe2_Text().getValue() : null;
                alternateCode = !rxe.getRxe2_GiveCode().getCwe4_AlternateIdentifier().isEmpty() ? rxe.getRxe2_GiveCode().getCwe4_AlternateIdentifier().getValue() : null;
                alternateCodeSystemName = !rxe.getRxe2_GiveCode().getCwe6_NameOfAlternateCodingSystem().isEmpty() ? rxe.getRxe2_GiveCode().getCwe6_NameOfAlternateCodingSystem().getValue() : null;
                alternateDisplayName = !rxe.getRxe2_GiveCode().getCwe5_AlternateText().isEmpty() ? rxe.getRxe2_GiveCode().getCwe5_AlternateText().getValue() : null;

            }
            // Minimum and maximum give amounts are kept as raw strings here and converted to
            // BigDecimal further down.
            minDoseValue = (rxe.getRxe3_GiveAmountMinimum() != null && !rxe.getRxe3_GiveAmountMinimum().isEmpty()) ? rxe.getRxe3_GiveAmountMinimum().getValue() : null;
            maxDoseValue = (rxe.getRxe4_GiveAmountMaximum() != null && !rxe.getRxe4_GiveAmountMaximum().isEmpty()) ? rxe.getRxe4_GiveAmountMaximum().getValue() : null;
            //doseUnit
            CWE doseUnitCE = rxe.getRxe5_GiveUnits();
            // The unit identifier is preferred over its text: "mg^milligram" yields "mg", while
            // "^milligram" yields "milligram".
            if (doseUnitCE != null && !doseUnitCE.isEmpty()) {
                if (doseUnitCE.getCwe1_Identifier() != null && !doseUnitCE.getCwe1_Identifier().isEmpty()) {
                    doseUnit = doseUnitCE.getCwe1_Identifier().getValue();
                } else if (doseUnitCE.getCwe2_Text() != null && !doseUnitCE.getCwe2_Text().isEmpty()) {
                    doseUnit = doseUnitCE.getCwe2_Text().getValue();
                }
            }
            if (rxe.getRxe7_ProviderSAdministrationInstructions() != null &&
                    rxe.getRxe7_ProviderSAdministrationInstructions().length > 0 &&
                    rxe.getRxe7_ProviderSAdministrationInstructions(0) != null && !rxe.getRxe7_ProviderSAdministrationInstructions(0).isEmpty()) {

                instructionCode = !rxe.getRxe7_ProviderSAdministrationInstructions(0).getCwe1_Identifier().isEmpty() ?
                        rxe.getRxe7_ProviderSAdministrationInstructions(0).getCwe1_Identifier().getValue() : null;
                instructionCodeSystemName = !rxe.getRxe7_ProviderSAdministrationInstructions(0).getCwe3_NameOfCodingSystem().isEmpty() ?
                        rxe.getRxe7_ProviderSAdministrationInstructions(0).getCwe3_NameOfCodingSystem().getValue() : null;
                instructionDisplayName = !rxe.getRxe7_ProviderSAdministrationInstructions(0).getCwe2_Text().isEmpty() ?
                        rxe.getRxe7_ProviderSAdministrationInstructions(0).getCwe2_Text().getValue() : null;


            }
            // Dispense amount (RXE-10), refills (RXE-12), refills remaining (RXE-16) and refills
            // dispensed (RXE-17) stay strings until a MedicationDispense is built.
            medDispenseQuantity = (rxe.getRxe10_DispenseAmount() != null && !rxe.getRxe10_DispenseAmount().isEmpty()) ? rxe.getRxe10_DispenseAmount().getValue() : null;
            medDispenseRefills = (rxe.getRxe12_NumberOfRefills() != null && !rxe.getRxe12_NumberOfRefills().isEmpty()) ? rxe.getRxe12_NumberOfRefills().getValue() : null;
            medDispenseRefillRemain = (rxe.getRxe16_NumberOfRefillsRemaining() != null && !rxe.getRxe16_NumberOfRefillsRemaining().isEmpty()) ? rxe.getRxe16_NumberOfRefillsRemaining().getValue() : null;
            medDispenseRefillDispensed = (rxe.getRxe17_NumberOfRefillsDosesDispensed() != null && !rxe.getRxe17_NumberOfRefillsDosesDispensed().isEmpty()) ? rxe.getRxe17_NumberOfRefillsDosesDispensed().getValue() : null;
            rateValue = (rxe.getRxe23_GiveRateAmount() != null && !rxe.getRxe23_GiveRateAmount().isEmpty()) ? rxe.getRxe23_GiveRateAmount().getValue() : null;
            CWE rateUnitCE = rxe.getRxe24_GiveRateUnits();
            // Same identifier-then-text choice as for dose units, applied to RXE-24 rate units.
            if (rateUnitCE != null && !rateUnitCE.isEmpty()) {
                if (rateUnitCE.getCwe1_Identifier() != null && !rateUnitCE.getCwe1_Identifier().isEmpty()) {
                    rateUnit = rateUnitCE.getCwe1_Identifier().getValue();
                } else if (rateUnitCE.getCwe2_Text() != null && !rateUnitCE.getCwe2_Text().isEmpty()) {
                    rateUnit = rateUnitCE.getCwe2_Text().getValue();
                }
            }

            //reasonCode
            if (ArrayUtils.isNotEmpty(rxe.getRxe27_GiveIndication()) && rxe.getRxe27_GiveIndication(0) != null
                    && !rxe.getRxe27_GiveIndication(0).isEmpty()) {
                // Only the first RXE-27 indication becomes the medication's reason code.
                CWE reason = rxe.getRxe27_GiveIndication(0);
                reasonCode = !reason.getCwe1_Identifier().isEmpty() ? reason.getCwe1_Identifier().getValue() : null;
                reasonCodeSystemName = !reason.getCwe3_NameOfCodingSystem().isEmpty() ? reason.getCwe3_NameOfCodingSystem().getValue() : null;
                reasonDisplayName = !reason.getCwe2_Text().isEmpty() ? reason.getCwe2_Text().getValue() : null;
            }

            medicationEntity.setCode(code);
            medicationEntity.setCodeSystemName(codeSystemName);
            medicationEntity.setDisplayName(displayName);
            // The minimum amount wins over the maximum: minimum blank and maximum "2" gives a dose
            // value of 2. A non-numeric amount makes new BigDecimal throw NumberFormatException,
            // which nothing in this class catches.
            if (StringUtils.isNotBlank(minDoseValue)) {
                medicationEntity.setDoseValue(new BigDecimal(minDoseValue));
            } else if (StringUtils.isNotBlank(maxDoseValue)) {
                medicationEntity.setDoseValue(new BigDecimal(maxDoseValue));
            }
            medicationEntity.setDoseUnit(doseUnit);
            medicationEntity.setReasonCode(reasonCode);
            medicationEntity.setReasonCodeSystemName(reasonCodeSystemName);
            medicationEntity.setReasonDisplayName(reasonDisplayName);

            // Rate value and unit are stored as the raw strings from RXE-23 and RXE-24, with no
            // numeric check.
            medicationEntity.setRateValue(rateValue);
            medicationEntity.setRateUnit(rateUnit);

            // One non-blank alternate part is enough to create a translation; the other parts may
            // be null.
            if (StringUtils.isNotBlank(alternateCode) || StringUtils.isNotBlank(alternateCodeSystemName)
                    || StringUtils.isNotBlank(alternateDisplayName)) {
                MedicationTranslation medTrans = new MedicationTranslation();
                medTrans.setId(KeyGenerator.generateKey());
                medTrans.setMedicationId(medicationEntity.getId());
                medTrans.setCode(alternateCode);
                medTrans.setCodeSystemName(alternateCodeSystemName);
                medTrans.setDisplayName(alternateDisplayName);
                medicationEntity.getMedicationTranslations().add(medTrans);
            }
            // A dispense row is created when any of the four dispense fields holds text, and only
            // the non-blank ones are set.
            if (StringUtils.isNotBlank(medDispenseQuantity) || StringUtils.isNotBlank(medDispenseRefills)
                    || StringUtils.isNotBlank(medDispenseRefillRemain) || StringUtils.isNotBlank(medDispenseRefillDispensed)) {
                MedicationDispense medDispense = new MedicationDispense();
                medDispense.setId(KeyGenerator.generateKey());
                medDispense.setMedicationId(medicationEntity.getId());
                if (StringUtils.isNotBlank(medDispenseQuantity)) {
                    // The dispense amount is a decimal number, such as "30.5" or "40000"; one that
                    // isn't a number is printed and leaves the quantity unset.
                    try {
                        medDispense.setQuantity(new BigDecimal(medDispenseQuantity).doubleValue());
                    } catch (NumberFormatException | ArithmeticException e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtils.isNotBlank(medDispenseRefills)) {
                    // Byte.valueOf accepts only whole numbers from -128 to 127: "3" becomes 3,
                    // while "200" or "2.0" throws NumberFormatException, which is not caught here.
                    medDispense.setRepeatNumber(Byte.valueOf(medDispenseRefills));
                }
                if (StringUtils.isNotBlank(medDispenseRefillRemain)) {
                    // Same byte conversion and range as the refill count above.
                    medDispense.setRefillRemains(Byte.valueOf(medDispenseRefillRemain));
                }
                if (StringUtils.isNotBlank(medDispenseRefillDispensed)) {
                    medDispense.setRefillDispensed(Byte.valueOf(medDispenseRefillDispensed));
                }
                // Attaching the dispense row to the medication is the only place it is recorded;
                // the patient gets it through the medication added in parseOrder.
                medicationEntity.getMedicationDispenses().add(medDispense);
            }
        }
    }
}
