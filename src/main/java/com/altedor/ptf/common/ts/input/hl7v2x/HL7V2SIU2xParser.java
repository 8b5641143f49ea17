/*
 * Dispatches an SIU scheduling message to the parser for its trigger event. Custom Z-segment and
 * MSH-4 values are read from the raw text first. The message is then parsed with a canonical v2.3
 * factory, and the structure name is mapped to an event and cast to the matching v2.3 SIU class.
 * The patient, context, custom fields, enterprise id and shared errorList are all passed to a new
 * event parser. Any exception becomes a single error entry.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v23.message.SIU_S12;
import ca.uhn.hl7v2.model.v23.message.SIU_S13;
import ca.uhn.hl7v2.model.v23.message.SIU_S14;
import ca.uhn.hl7v2.model.v23.message.SIU_S15;
import ca.uhn.hl7v2.model.v23.message.SIU_S17;
import ca.uhn.hl7v2.parser.CanonicalModelClassFactory;
import ca.uhn.hl7v2.parser.PipeParser;
import ca.uhn.hl7v2.preparser.PreParser;

import com.altedor.ptf.common.enums.HL7V2_SIU_Events;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.input.hl7v2x.siu.SIU_S12_2xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.siu.SIU_S13_2xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.siu.SIU_S14_2xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.siu.SIU_S15_2xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.siu.SIU_S17_2xParser;
import com.altedor.ptf.common.utils.D1Constants;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * This class identifies the SIU 2.x message structure (S12, S13, S14, S15, and S17) and passes it
 * to the matching structure parser.
 */
public class HL7V2SIU2xParser {

    /**
     * Errors go into errorList and are not thrown, and the caller's context keeps the v2.3 factory
     * set below.
     */
    public void parse(HapiContext context, Patient patientEntity, String hl7v2xMsg, String enterprsieID, List<String> errorList) {
        try {
            String[] fieldSpecs = {"ZPD-1", "ZPD-2", "ZNP-1", "ZNP-2", "ZPO-1", "ZPO-2", "MSH-4-1", "MSH-4-2", "MSH-4-3", "ZPD-60"};
            // This uses the same field layout as the other 2.x parsers: slot 6 is MSH-4-1 and slot
            // 7 is MSH-4-2.
            String[] customFields = PreParser.getFields(hl7v2xMsg, fieldSpecs);
            if (StringUtils.isNotBlank(customFields[6])
                && customFields[6].startsWith(D1Constants.USMM_ENTERPRISE_ID)) {
                customFields[6] = customFields[7];
            }

            // The canonical 2.3 factory parses any 2.x version into v2.3 classes, which the casts
            // in the switch depend on.
            context.setModelClassFactory(new CanonicalModelClassFactory("2.3"));

            //Instantiate a pipe parser
            PipeParser parser = context.getPipeParser();
            // A blank message is skipped without an error entry, so the patient is left unchanged.
            if(StringUtils.isNotBlank(hl7v2xMsg)) {
                Message hl7v2Msg = parser.parse(hl7v2xMsg);
                // The structure name, for example "SIU_S12", is what selects the case below.
                String structureName = hl7v2Msg.getName();
                // An empty message or one without a structure name is skipped silently.
                if (hl7v2Msg != null && !hl7v2Msg.isEmpty() && StringUtils.isNotBlank(structureName)) {

                    // The structure name such as "SIU_S12" is mapped to an event. switch on a null
                    // enum throws NullPointerException, which the catch below adds to errorList.
                    HL7V2_SIU_Events hl7V2Event = HL7V2_SIU_Events.findByValue(structureName);

                    switch (hl7V2Event) {
                        case S12: //SIU_S12 - Notification of New Appointment
                            SIU_S12 siu12Msg = (SIU_S12) hl7v2Msg;
                            // A new event parser is created for each message, so no parser state
                            // carries over between calls.
                            new SIU_S12_2xParser().parse(context, patientEntity, siu12Msg, customFields, enterprsieID, errorList);
                            break;

                        case S13: //SIU_S13 - Notification of Appointment Rescheduling
                            SIU_S13 siu13Msg = (SIU_S13) hl7v2Msg;
                            new SIU_S13_2xParser().parse(context, patientEntity, siu13Msg, customFields, enterprsieID, errorList);
                            break;

                        case S14: //SIU_S14 Notification of appointment modification
                            SIU_S14 siu14Msg = (SIU_S14) hl7v2Msg;
                            new SIU_S14_2xParser().parse(context, patientEntity, siu14Msg, customFields, enterprsieID, errorList);
                            break;

                        case S15: //SIU_S15 Notification of appointment cancellation
                            SIU_S15 siu15Msg = (SIU_S15) hl7v2Msg;
                            new SIU_S15_2xParser().parse(context, patientEntity, siu15Msg, customFields, enterprsieID, errorList);
                            break;

                        case S17: //SIU_S17 Notification of appointment deletion
                            SIU_S17 siu17Msg = (SIU_S17) hl7v2Msg;
                            new SIU_S17_2xParser().parse(context, patientEntity, siu17Msg, customFields, enterprsieID, errorList);
                            break;
                        // An event that the enum knows but no case handles leaves the patient
                        // unchanged and adds no error.
                        default:
                            break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // The exception's string form is used, so the entry includes the exception class name
            // as well as its message.
            errorList.add("Unable to parse SIU message: " + e);
        }
    }

}
