/*
 * Converts an HL7 v2.3 ORU^R01 result message into the patient entity. The header and the PID of
 * the response group are read with one record key generated per message. Each order-observation
 * group becomes a Results entry that carries that key, and the group's OBX segments are then
 * parsed into that same entry.
 */
package com.altedor.ptf.common.ts.input.hl7v23;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v23.group.ORU_R01_OBSERVATION;
import ca.uhn.hl7v2.model.v23.group.ORU_R01_ORDER_OBSERVATION;
import ca.uhn.hl7v2.model.v23.group.ORU_R01_RESPONSE;
import ca.uhn.hl7v2.model.v23.message.ORU_R01;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;

import java.util.List;

public class ORU23Parser extends BaseHl7v23Parser {

    /**
     * Fills the patient from the header and the first response's PID, and adds one result for
     * each OBR with its OBX observations. An HL7Exception is added to the error list.
     */
    public void parse(Message hapiMsg, Patient retVal, List<String> errorList) {
        try {
            ORU_R01 oruR01Msg = (ORU_R01) hapiMsg;
            // HAPI's single-repetition getter returns only the first RESPONSE group, so patients
            // and results in later repetitions are not read.
            ORU_R01_RESPONSE response = oruR01Msg.getRESPONSE();
            long recordID = KeyGenerator.generateKey();
            parseMessageHeader(oruR01Msg.getMSH(), retVal, recordID, new String[0], "", errorList);
            parsePatientInformation(response.getPATIENT().getPID(), retVal, recordID, new String[0], errorList);
            for (ORU_R01_ORDER_OBSERVATION orderObs : response.getORDER_OBSERVATIONAll()) {
                Results result = new Results();
                result.setId(KeyGenerator.generateKey());
                result.setRecordId(recordID);
                parseOBR(orderObs.getOBR(), result, errorList);
                // The result is added to the list before its OBX observations are parsed. If an
                // exception occurs partway through, a partly filled result stays on the patient.
                retVal.getResultsLst().add(result);
                for (ORU_R01_OBSERVATION obs : orderObs.getOBSERVATIONAll()) {
                    parseObservations(obs.getOBX(), result, errorList);
                }
            }
        } catch (HL7Exception e) {
            // Processing stops at the first HL7Exception, but whatever was already copied into the
            // patient is kept.
            errorList.add("ORU23Parser --> " + PTFUtils.getStackTrace(e));
        }
    }
}
