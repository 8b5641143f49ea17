/*
 * Parses an ORU^R01 result message, canonicalised to v2.6, into the patient entity. After the
 * custom fields and the header, the optional patient group supplies PID, PD1, the visit (PV1/PV2)
 * and NK1. Each order-observation group with a non-empty OBR-4 becomes a Results entry that holds
 * its OBX observations. When OBR-4 is empty, the OBX observations go onto the patient directly.
 * The local two-argument parseOBR fills a result's code and times and maps OBR-25 to a status.
 * Only HL7Exception is caught, so other runtime failures propagate to the caller.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v26.group.ORU_R01_OBSERVATION;
import ca.uhn.hl7v2.model.v26.group.ORU_R01_ORDER_OBSERVATION;
import ca.uhn.hl7v2.model.v26.group.ORU_R01_PATIENT;
import ca.uhn.hl7v2.model.v26.message.ORU_R01;
import ca.uhn.hl7v2.model.v26.segment.OBR;
import ca.uhn.hl7v2.parser.CanonicalModelClassFactory;
import ca.uhn.hl7v2.parser.PipeParser;
import ca.uhn.hl7v2.preparser.PreParser;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.util.Hl7v2Util;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.utils.D1Constants;

import java.text.ParseException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Parses ORU_R01 2.x message
 */
public class ORU_R012xParser extends BaseHl7v2xParser {
    /**
     * This is held statically, so a value that is set applies to every instance of this parser.
     */
    private static String practiceId;

    public static String getPracticeId() {
        return practiceId;
    }

    public static void setPracticeId(String practiceId) {
        ORU_R012xParser.practiceId = practiceId;
    }

    /**
     * The caller's HapiContext is changed here and keeps the 2.6 canonical factory after this
     * call.
     */
    public void parse(HapiContext context, Patient retVal, String hl7v2xMsg, String enterprsieID, List<String> errorList) {

        try {

            // Messages of any 2.x version are built as v2.6 classes, which the ORU_R01 cast below
            // needs. A message of another structure fails that cast with a ClassCastException that
            // is not caught here.
            context.setModelClassFactory(new CanonicalModelClassFactory("2.6"));
            //Instantiate a pipe parser
            PipeParser parser = context.getPipeParser();
            String[] fieldSpecs = {"ZPD-1","ZPD-2","ZNP-1","ZNP-2","ZPO-1","ZPO-2", "MSH-4-1", "MSH-4-2", "MSH-4-3", "ZPD-60"};
            // The indexes line up with fieldSpecs: slot 6 is MSH-4-1 and slot 7 is MSH-4-2. When
            // MSH-4-1 begins with the enterprise-id constant, slot 6 is replaced by MSH-4-2.
            String[] customFields = PreParser.getFields(hl7v2xMsg, fieldSpecs);
            if(StringUtils.isNotBlank(customFields[6])
                && customFields[6].startsWith(D1Constants.USMM_ENTERPRISE_ID)){
                customFields[6] = customFields[7];
            }

            // A blank message is skipped without an error entry.
            if(StringUtils.isNotBlank(hl7v2xMsg)) {
                Message hapiMsg = parser.parse(hl7v2xMsg);
                ORU_R01 oruR01Msg = ((ORU_R01)hapiMsg);
                // The header and the PID share one key generated per message.
                long recordID =KeyGenerator.generateKey();
                if(oruR01Msg != null && !oruR01Msg.getMSH().isEmpty()) {
                    parseMessageHeader(oruR01Msg.getMSH(), retVal, recordID, customFields, enterprsieID, errorList);
                }
                // The patient group is optional, so without it only the header and the results are
                // processed.
                if(oruR01Msg.getPATIENT_RESULT() != null
                        && !oruR01Msg.getPATIENT_RESULT().isEmpty()
                        && oruR01Msg.getPATIENT_RESULT().getPATIENT() != null
                    && !oruR01Msg.getPATIENT_RESULT().getPATIENT().isEmpty()) {
                    ORU_R01_PATIENT patient = oruR01Msg.getPATIENT_RESULT().getPATIENT();

                    if(patient.getPID() != null
                            && !patient.getPID().isEmpty()) {
                        parsePatientInformation(patient.getPID(), retVal, recordID, customFields, errorList);
                    }

                    //Process PD1.
                    if(patient.getPD1() != null
                            && ! patient.getPD1().isEmpty()) {
                        // This looks up the patient's first record. If the patient holds none,
                        // next() throws NoSuchElementException, which is not an HL7Exception and
                        // leaves this method.
                        parsePatientAdditionalDemographic(patient.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                    }

                    if(patient.getVISIT() != null
                            && !patient.getVISIT().isEmpty()
                            && patient.getVISIT().getPV1() !=null
                        && !patient.getVISIT().getPV1().isEmpty()) {
                        parsePatientEncounter(patient.getVISIT().getPV1(), patient.getVISIT().getPV2(), retVal, customFields, errorList);
                    }

                    //Process NK1
                    if(patient.getNK1All() != null
                            && patient.getNK1All().size() > 0
                            && !patient.getNK1All().isEmpty()){
                        parsePatientContact(patient.getNK1All(), retVal, errorList);
                    }

                }

                if(oruR01Msg.getPATIENT_RESULT() != null
                        && !oruR01Msg.getPATIENT_RESULT().isEmpty()
                        && CollectionUtils.isNotEmpty(oruR01Msg.getPATIENT_RESULT().getORDER_OBSERVATIONAll())) {

                    // Each order-observation group is handled on its own, so one group without
                    // OBR-4 does not affect the others.
                    for(ORU_R01_ORDER_OBSERVATION orderObs :oruR01Msg.getPATIENT_RESULT().getORDER_OBSERVATIONAll()) {
                        if(orderObs !=null && !orderObs.isEmpty()) {
                            orderObs.getOBR().getUniversalServiceIdentifier();
                            Results result = null;
                            // A Results entry is created only when OBR-4 carries a value.
                            // Otherwise result stays null, and this group's observations go to the
                            // patient below.
                            if(orderObs.getOBR() != null
                                    && !orderObs.getOBR().isEmpty()
                                    && orderObs.getOBR().getUniversalServiceIdentifier()!= null
                                    && !orderObs.getOBR().getUniversalServiceIdentifier().isEmpty()){
                                result = new Results();
                                result.setId(KeyGenerator.generateKey());
                                // The result is linked to the first record in the patient's record
                                // collection, not to the local recordID.
                                result.setRecordId(retVal.getRecords().iterator().next().getId());
                                // The result is added before parseOBR runs, so if parseOBR throws,
                                // a partly filled result stays on the patient.
                                retVal.getResultsLst().add(result);
                                parseOBR(orderObs.getOBR(), result);
                            }
                            if(CollectionUtils.isNotEmpty(orderObs.getOBSERVATIONAll())) {
                                for (ORU_R01_OBSERVATION obs : orderObs.getOBSERVATIONAll()) {
                                        // Observation groups with an empty OBX are skipped.
                                        if (obs !=null && !obs.getOBX().isEmpty()){
                                            if(result != null){
                                                parseObservations(obs.getOBX(), result, errorList);
                                            }else{
                                                //No OBR service identifier, so the observation is attached to the patient directly
                                                parseObservations(Collections.singletonList(obs.getOBX()), retVal, errorList);
                                            }
                                        }
                                }
                            }
                        }
                    }
                }
            }

        } catch (HL7Exception e) {
            e.printStackTrace();
            // Only the exception message is recorded. Anything copied into the patient before the
            // failure is kept.
            errorList.add(e.getMessage());
        }

    }

    /**
     * Copies OBR-4 as the code and OBR-7/OBR-8 as the low and high times, then sets the status code
     * from OBR-25.
     */
    public void parseOBR(OBR obr, Results results) throws HL7Exception {
        if(obr.getUniversalServiceIdentifier() != null
                && !obr.getUniversalServiceIdentifier().isEmpty()) {
            // The coded service identifier becomes the result's code.
            Hl7v2Util.setCE(obr.getUniversalServiceIdentifier(), results);
        }

        // A blank OBR-7 leaves the low time unset.
        if(obr.getObservationDateTime() != null
                && !obr.getObservationDateTime().isEmpty() && StringUtils.isNotBlank(obr.getObservationDateTime().getValue())){
            try {
                // When the timestamp cannot be parsed, the trace is printed and the low time stays
                // unset. No errorList entry is made, because this method has no error list.
                results.setLowTime(FormatVal.parseHL7Date(obr.getObservationDateTime().getValue()));
            } catch (ParseException e) {
                e.printStackTrace();
                // TODO log parse Exception error message.
            }
        }

        if(obr.getObservationEndDateTime() != null
                && !obr.getObservationEndDateTime().isEmpty() && StringUtils.isNotBlank(obr.getObservationEndDateTime().getValue())){
            try {
                // A failure here is handled the same way as for OBR-7, but leaves the high time
                // unset.
                results.setHighTime(FormatVal.parseHL7Date(obr.getObservationEndDateTime().getValue()));
            } catch (ParseException e) {
                e.printStackTrace();
                // TODO log parse Exception error message.
            }
        }
        // OBR-25: a final or corrected result (F, C), or one without a status, is "completed", a
        // cancelled one (X) "cancelled", and any other, such as a preliminary one (P), "active".
        String resultStatus = obr.getResultStatus().getValue();
        CD resultsStatusCodeCD = new CD();
        // The values are compared exactly, so a lower-case "f" maps to "active", not "completed",
        // and "X" is the only value that gives "cancelled".
        resultsStatusCodeCD.setCode(StringUtils.isBlank(resultStatus) || "F".equals(resultStatus) || "C".equals(resultStatus) ? "completed"
                : "X".equals(resultStatus) ? "cancelled" : "active");
        results.setResultStatusCode(resultsStatusCodeCD);
    }
}
