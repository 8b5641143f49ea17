/*
 * Converts an HL7 v2.3 ORM^O01 order message into the patient entity. The base parser's helpers
 * read the header and the patient identification, and then each order group becomes one
 * ordered-test entry on the patient. One record key is generated per message and passed to the
 * header and PID steps, and every test entry also carries it, which ties them all to the same
 * record.
 */
package com.altedor.ptf.common.ts.input.hl7v23;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v23.group.ORM_O01_ORDER;
import ca.uhn.hl7v2.model.v23.message.ORM_O01;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;

import java.util.List;

public class ORM23Parser extends BaseHl7v23Parser {

    /**
     * Fills the patient from the header and the PID, and adds one ordered test (PocObservation)
     * for each order's OBR. An HL7Exception is added to the error list.
     */
    public void parse(Message hapiMsg, Patient retVal, List<String> errorList) {
        try {
            // A message of any other structure fails this cast with a ClassCastException, which
            // the HL7Exception handler below does not catch.
            ORM_O01 ormO01Msg = (ORM_O01) hapiMsg;
            long recordID = KeyGenerator.generateKey();
            // The v2.3 path reads no custom fields from the raw text, so empty custom fields and
            // an empty enterprise id are passed in.
            parseMessageHeader(ormO01Msg.getMSH(), retVal, recordID, new String[0], "", errorList);
            parsePatientInformation(ormO01Msg.getPATIENT().getPID(), retVal, recordID, new String[0], errorList);
            for (ORM_O01_ORDER order : ormO01Msg.getORDERAll()) {
                PocObservation pocObservation = new PocObservation();
                pocObservation.setId(KeyGenerator.generateKey());
                pocObservation.setRecordId(recordID);
                parseOBR(order.getORDER_DETAIL().getOBR(), pocObservation, errorList);
                retVal.getPocObservationList().add(pocObservation);
            }
        } catch (HL7Exception e) {
            // Entries already added to the patient before the failure stay there, and the
            // remaining orders are not processed.
            errorList.add("ORM23Parser --> " + PTFUtils.getStackTrace(e));
        }
    }
}
