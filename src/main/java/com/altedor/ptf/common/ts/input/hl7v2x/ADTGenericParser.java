/*
 * Parses an ADT message of any trigger event into the patient entity by forcing HAPI to build the
 * canonical v2.6 ADT_AXX structure. Custom Z-segment and MSH-4 values are first read straight from
 * the raw text. After that come MSH, EVN and PID, and then each optional segment or group, but
 * only when it is present. PD1, GT1 and IN1 are linked to the first record already held by the
 * patient, so the patient must hold at least one record when they are reached. Any exception,
 * including a NoSuchElementException from that lookup, ends the parse and becomes one error entry.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v26.group.ADT_AXX_INSURANCE;
import ca.uhn.hl7v2.model.v26.group.ADT_AXX_PROCEDURE;
import ca.uhn.hl7v2.model.v26.message.ADT_AXX;
import ca.uhn.hl7v2.model.v26.segment.AL1;
import ca.uhn.hl7v2.model.v26.segment.PR1;
import ca.uhn.hl7v2.parser.CanonicalModelClassFactory;
import ca.uhn.hl7v2.parser.PipeParser;
import ca.uhn.hl7v2.preparser.PreParser;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.utils.D1Constants;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Class parses ADT generic message using the canonical ADT_AXX structure.
 */
public class ADTGenericParser extends BaseHl7v2xParser {
    /**
     * This is held statically, so a value that is set applies to every instance of this parser.
     */
    private static String practiceId;

    public static String getPracticeId() {
        return practiceId;
    }

    public static void setPracticeId(String practiceId) {
        ADTGenericParser.practiceId = practiceId;
    }


    /**
     * The caller's HapiContext is changed here and keeps the ADT_AXX factory after this call.
     * Failures are added to errorList rather than thrown.
     */
    public void parse(HapiContext context, Patient retVal, String hl7v2xMsg, String enterprsieID, List<String> errorList) {

        // Every ADT trigger event is mapped to ADT_AXX, which is what lets the cast below succeed
        // for events such as A01, A04 or A08 alike.
        context.setModelClassFactory(new CanonicalModelClassFactory(ADT_AXX.class));

        //Instantiate a pipe parser
        PipeParser parser = context.getPipeParser();

        List<AL1> al1Llist = null;


        try {

            Message hapiMsg = parser.parse(hl7v2xMsg);

            ADT_AXX adt_axx_Msg = (ADT_AXX) hapiMsg;
            // The indexes of customFields follow this order: slot 6 is MSH-4-1 and slot 7 is
            // MSH-4-2. Downstream helpers read the values by position, so reordering this list
            // changes what they receive.
            String[] fieldSpecs = {"ZPD-1","ZPD-2","ZNP-1","ZNP-2","ZPO-1","ZPO-2", "MSH-4-1", "MSH-4-2", "MSH-4-3", "ZPD-60"};

            // PreParser reads the values from the raw pipe text, which reaches Z segments that the
            // ADT_AXX model does not define.
            String[] customFields = PreParser.getFields(hl7v2xMsg, fieldSpecs);
            // When MSH-4-1 begins with the enterprise-id constant, slot 6 takes MSH-4-2 instead.
            // For example, with MSH-4 of "K^Y^Z" where K begins with that constant, slot 6 becomes
            // "Y".
            if(StringUtils.isNotBlank(customFields[6])
                && customFields[6].startsWith(D1Constants.USMM_ENTERPRISE_ID)){
                customFields[6] = customFields[7];
            }

            //Process MSH, EVN and PID
            parseADTMessage(retVal, adt_axx_Msg, customFields, enterprsieID, errorList);


            //Process PV1 and PV2.
            if(adt_axx_Msg.getPV1() != null
                    && !adt_axx_Msg.getPV1().isEmpty()){
                // PV2 is passed along with PV1 whether it is filled or not, and the encounter
                // helper gets both.
                parsePatientEncounter(adt_axx_Msg.getPV1(), adt_axx_Msg.getPV2(), retVal, customFields, errorList);
            }

            //Process DG1.
            if(adt_axx_Msg.getDG1All() != null
                    && adt_axx_Msg.getDG1All().size() > 0
                    && !adt_axx_Msg.getDG1All().isEmpty()) {
                parseDG1(adt_axx_Msg.getDG1All(), retVal, errorList);
            }

            //Process DRG.
            if(adt_axx_Msg.getDRG() != null
                    && !adt_axx_Msg.getDRG().isEmpty()) {
                parseDRG(adt_axx_Msg.getDRG(), retVal, errorList);
            }

            //Process AL1
            al1Llist = adt_axx_Msg.getAL1All();
            if(al1Llist != null
                    && al1Llist.size() >0 ) {
                parseAL1(al1Llist, retVal, errorList);
            }

            //Process procedure
            if(adt_axx_Msg.getPROCEDUREAll() != null
                    && adt_axx_Msg.getPROCEDUREAll().size() >0
                    && !adt_axx_Msg.getPROCEDUREAll().isEmpty()) {
                parseADT_AXXProcedures(adt_axx_Msg.getPROCEDUREAll(), retVal, errorList);
            }

            //Process OBX Msg
            if(adt_axx_Msg.getOBXAll() != null
                    && adt_axx_Msg.getOBXAll().size() > 0
                    && !adt_axx_Msg.isEmpty()){
                parseObservations(adt_axx_Msg.getOBXAll(), retVal, errorList);
            }

            //Process NK1
            if(adt_axx_Msg.getNK1All() != null
                    && adt_axx_Msg.getNK1All().size() > 0
                    && !adt_axx_Msg.getNK1All().isEmpty()){
                parsePatientContact(adt_axx_Msg.getNK1All(), retVal, errorList);
            }

            //Process PD1.
            if(adt_axx_Msg.getPD1() != null) {
                // The additional demographics are attached to the first record in the patient's
                // record collection, not to a freshly generated key.
                parsePatientAdditionalDemographic(adt_axx_Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
            }

            //Process GT1.
            if(adt_axx_Msg.getGT1() != null) {
                parsePatientGuarantor(adt_axx_Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
            }

            //Process IN1. as per 2.x adt_axx.insuranceall includes insurance, IN2 ,in 3 etc., currently handling IN1 data
            if(CollectionUtils.isNotEmpty(adt_axx_Msg.getINSURANCEAll())) {
                for(ADT_AXX_INSURANCE insuranceObj : adt_axx_Msg.getINSURANCEAll() )
                {
                    if(insuranceObj.getIN1() != null) {
                        parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                    }

                }
            }

        }catch (Exception hl7exp){
            //TODO: Log the message as exception

            hl7exp.printStackTrace();
            // The catch takes any Exception, including parse errors, cast failures and an empty
            // record set. Segments parsed before the failure remain on the patient.
            errorList.add("Failed to parse ADT message: " + hl7exp.getMessage());
        }
    }

    /**
     * All ADT message types begin with the MSH segment, and the second segment is the EVN segment.
     * The third segment varies depending on the event code.
     *
     * @param adtMsg
     * @throws Exception
     */
    protected void parseADTMessage(Patient patientEntity, ADT_AXX adtMsg, String[] customFields, String enterprsieID, List<String> errorList) throws Exception {
        // One key per message is shared by the header and the PID, so both land on the same
        // record.
        long recordID =KeyGenerator.generateKey();
        parseMessageHeader(adtMsg.getMSH(), patientEntity, recordID, customFields, enterprsieID, errorList);
        parseEventType(adtMsg.getEVN(), patientEntity, errorList);
        // The order is MSH, then EVN, then PID. The later segment steps in parse look up the
        // patient's first record, which comes after this step.
        parsePatientInformation(adtMsg.getPID(), patientEntity, recordID, customFields, errorList);
    }

    /**
     * Parses ADT_AXX procedures.
     *
     * @param proceduresList
     * @param patientEntity
     * @throws HL7Exception
     */
    protected void parseADT_AXXProcedures(List<ADT_AXX_PROCEDURE> proceduresList, Patient patientEntity, List<String> errorList) throws HL7Exception {
        // Each procedure group contributes its PR1 segment, in message order.
        for(ADT_AXX_PROCEDURE adtA01Procedure:proceduresList){
            PR1 pr1 = adtA01Procedure.getPR1();
            parsePR1(pr1, patientEntity, errorList);
        }
    }
}
