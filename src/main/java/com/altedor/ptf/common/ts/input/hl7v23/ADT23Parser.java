/*
 * Turns parsed HAPI HL7 v2.3 ADT messages into a Patient entity, and separately checks a message
 * for the header and patient fields the rest of the code requires. canPraseADTMessage reads MSH
 * and PID through a Terser and collects one error text per missing item in a ValidatorResponse. It
 * also stores the MSH-6 namespace ID in the instance field practiceId, which is the only state
 * shared between calls. parse picks a case from the message structure name, calls parseADTMessage
 * for the MSH, EVN and PID data every ADT structure carries, and then hands that structure's own
 * segments and groups to helpers inherited from BaseHl7v23Parser. Those later helpers look up the
 * patient's first record to get the id they attach data to, and every case calls parseADTMessage
 * before any of them.
 */
package com.altedor.ptf.common.ts.input.hl7v23;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v23.datatype.CX;
import ca.uhn.hl7v2.model.v23.group.ADT_A01_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A01_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A03_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A04_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A04_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A05_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A05_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A06_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A06_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A07_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A07_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A08_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A08_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A13_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A13_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A28_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A28_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A31_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A31_PROCEDURE;
import ca.uhn.hl7v2.model.v23.message.ADT_A01;
import ca.uhn.hl7v2.model.v23.message.ADT_A02;
import ca.uhn.hl7v2.model.v23.message.ADT_A03;
import ca.uhn.hl7v2.model.v23.message.ADT_A04;
import ca.uhn.hl7v2.model.v23.message.ADT_A05;
import ca.uhn.hl7v2.model.v23.message.ADT_A06;
import ca.uhn.hl7v2.model.v23.message.ADT_A07;
import ca.uhn.hl7v2.model.v23.message.ADT_A08;
import ca.uhn.hl7v2.model.v23.message.ADT_A11;
import ca.uhn.hl7v2.model.v23.message.ADT_A13;
import ca.uhn.hl7v2.model.v23.message.ADT_A25;
import ca.uhn.hl7v2.model.v23.message.ADT_A26;
import ca.uhn.hl7v2.model.v23.message.ADT_A27;
import ca.uhn.hl7v2.model.v23.message.ADT_A28;
import ca.uhn.hl7v2.model.v23.message.ADT_A31;
import ca.uhn.hl7v2.model.v23.message.ADT_A34;
import ca.uhn.hl7v2.model.v23.message.ADT_A35;
import ca.uhn.hl7v2.model.v23.message.ADT_A36;
import ca.uhn.hl7v2.model.v23.message.ADT_A45;
import ca.uhn.hl7v2.model.v23.segment.AL1;
import ca.uhn.hl7v2.model.v23.segment.EVN;
import ca.uhn.hl7v2.model.v23.segment.MSH;
import ca.uhn.hl7v2.model.v23.segment.PID;
import ca.uhn.hl7v2.model.v23.segment.PR1;
import ca.uhn.hl7v2.util.Terser;

import com.altedor.ptf.common.enums.HL7V2SegmentType;
import com.altedor.ptf.common.ts.entity.Event;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.util.Hl7v2Util;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.utils.D1Constants;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Decides, per v2.3 ADT structure, which segment helpers apply and in what order. The
 * segment-level work (parseDG1, parseAL1, parsePR1, parseObservations, parsePatientEncounter,
 * parsePatientContact, parseIN1 and the header and patient helpers) is called unqualified and is
 * not defined here, so it comes from BaseHl7v23Parser.
 */
public class ADT23Parser extends BaseHl7v23Parser {

    /**
     * Receiving facility namespace ID taken from MSH-6 of the message last given to
     * canPraseADTMessage. Because it is per-instance state, reading it means something only after
     * that call on the same instance. A message with no usable MSH leaves the earlier value in
     * place. A present MSH with a blank MSH-6 overwrites it with that blank or null value.
     */
    private String practiceId;

    /**
     * Returns whatever the last validation or setter call stored; nothing here reads the message
     * again.
     */
    public String getPracticeId() {
        return practiceId;
    }

    /**
     * A value set here lasts only until canPraseADTMessage next sees a non-empty MSH segment,
     * which overwrites it.
     */
    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    /**
     * Fills retVal from an ADT message, choosing the segments to read by the message structure
     * name, for example "ADT_A01". A null message or a blank structure name does nothing.
     * Structures without a case below leave retVal untouched. An HL7Exception is printed and
     * added to errorList.
     */
    public void parse(Message hapiMsg, Patient retVal, String enterprsieID, List<String> errorList) {
        // Reading the name only when the message exists keeps a null message from throwing;
        // structureName then stays null, and the guard below skips all parsing.
        String structureName = hapiMsg != null ? hapiMsg.getName() : null;

        try {
            if (hapiMsg != null && StringUtils.isNotBlank(structureName)) {
                // The enum constant found here is the only thing the switch looks at. The
                // structure name string is not used again, because each case spells out its own
                // message class name for parseADTMessage.
                HL7V2SegmentType segmentType = HL7V2SegmentType.findByValue(structureName);
                // Declared once outside the switch because several cases share it. Each case that
                // uses it assigns it before reading it, so no value carries over from one case to
                // another.
                List<AL1> al1Llist = null;

                // Every case other than default first calls parseADTMessage with the full class
                // name of its own v2.3 message type. It then casts hapiMsg to that type to reach
                // the repeating segments and groups the type declares. The name and the cast must
                // refer to the same type. parseADTMessage casts to the named class, and a
                // ClassCastException is caught neither there nor here, so it would leave this
                // method.
                switch (segmentType) {
                    case A01:
                        // A01 takes the widest set of steps, in this order: diagnoses, allergies,
                        // procedures, observations, the visit, next of kin, additional
                        // demographics, guarantor and each insurance group.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A01", retVal, hapiMsg, enterprsieID, errorList);
                        // The cast comes after parseADTMessage. If it failed, the header, event
                        // and patient data would already be in retVal.
                        ADT_A01 adtA01Msg = (ADT_A01) hapiMsg;
                        // The null test guards the later list calls. The size and isEmpty tests
                        // both require at least one DG1 repetition, so parseDG1 is never given an
                        // empty list.
                        if (adtA01Msg.getDG1All() != null && adtA01Msg.getDG1All().size() > 0 &&  !adtA01Msg.getDG1All().isEmpty()) {
                            parseDG1(adtA01Msg.getDG1All(), retVal, errorList);
                        }

                        // The allergy list is fetched once into al1Llist and reused for the test
                        // and the call, so getAL1All runs a single time here.
                        al1Llist = adtA01Msg.getAL1All();
                        if (al1Llist != null && al1Llist.size() > 0) {
                            parseAL1(al1Llist, retVal, errorList);
                        }

                        // Each PROCEDURE group wraps one PR1. The typed helper unwraps the groups,
                        // because the group class is different for each message type.
                        if (adtA01Msg.getPROCEDUREAll() != null && adtA01Msg.getPROCEDUREAll().size() > 0 &&  !adtA01Msg.getPROCEDUREAll().isEmpty()) {
                            parseADT_A01Procedures(adtA01Msg.getPROCEDUREAll(), retVal, errorList);
                        }

                        // The third test is on the whole message, not the list. The call therefore
                        // runs when getOBXAll returns at least one repetition and the message is
                        // not empty.
                        if (adtA01Msg.getOBXAll() != null && adtA01Msg.getOBXAll().size() > 0 && !adtA01Msg.isEmpty()) {
                            parseObservations(adtA01Msg.getOBXAll(), retVal, errorList);
                        }

                        // PV1 must be present and hold data. PV2 is passed on as returned, with no
                        // test of its own. An empty String[] fills the helper's array parameter,
                        // the same as in every other case.
                        if (adtA01Msg.getPV1() != null && !adtA01Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA01Msg.getPV1(), adtA01Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        // Next-of-kin repetitions go to parsePatientContact as one list rather
                        // than one call per segment.
                        if (adtA01Msg.getNK1All()!= null && adtA01Msg.getNK1All().size() > 0 && !adtA01Msg.getNK1All().isEmpty()) {
                            parsePatientContact(adtA01Msg.getNK1All(), retVal, errorList);
                        }

                        // Only null is tested here, not isEmpty. A PD1 with no fields is therefore
                        // still handed to the helper, which has to cope with empty content.
                        if(adtA01Msg.getPD1() != null)
                        {
                            // The record id comes from the first element the Patient's record
                            // collection yields, the same lookup parseEventType makes. If that
                            // collection were empty, next() would throw NoSuchElementException,
                            // which the catch below does not handle.
                            parsePatientAdditionalDemographic(adtA01Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        // Only the guarantor returned by getGT1() is passed on. It is tied to the
                        // same record id as the demographics above.
                        if(adtA01Msg.getGT1() != null)
                        {
                            parsePatientGuarantor(adtA01Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        // isNotEmpty treats a null list and an empty list alike, so the loop runs
                        // only when there is at least one insurance group.
                        if(CollectionUtils.isNotEmpty(adtA01Msg.getINSURANCEAll()))
                        {
                            // Each group's IN1 is parsed in list order, and every call receives
                            // the same first-record id.
                            for(ADT_A01_INSURANCE insuranceObj : adtA01Msg.getINSURANCEAll())
                            {
                                if(insuranceObj.getIN1() != null)
                                {
                                    // parseIN1, like the PD1 and GT1 helpers, takes the record id
                                    // as an argument. The list helpers above take only the
                                    // patient.
                                    parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                                }
                            }
                        }

                        break;
                    case A02:
                        // After the common step, A02 handles only observations, the visit and PD1.
                        // It has no diagnosis, allergy, procedure, next-of-kin, guarantor or
                        // insurance steps.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A02", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A02 adtA02Msg = (ADT_A02) hapiMsg;

                        if (adtA02Msg.getOBXAll() != null && adtA02Msg.getOBXAll().size() > 0 && !adtA02Msg.isEmpty()) {
                            parseObservations(adtA02Msg.getOBXAll(), retVal, errorList);
                        }

                        if (adtA02Msg.getPV1() != null && !adtA02Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA02Msg.getPV1(), adtA02Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if(adtA02Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA02Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        break;
                    case A03:
                        // A03 adds diagnoses and procedures to the A02 steps. It reads no
                        // allergies, next of kin, guarantor or insurance.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A03", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A03 adtA03Msg = (ADT_A03) hapiMsg;

                        if (adtA03Msg.getDG1All() != null && adtA03Msg.getDG1All().size() > 0 &&  !adtA03Msg.getDG1All().isEmpty()) {
                            parseDG1(adtA03Msg.getDG1All(), retVal, errorList);
                        }

                        if (adtA03Msg.getPROCEDUREAll() != null && adtA03Msg.getPROCEDUREAll().size() > 0 &&  !adtA03Msg.getPROCEDUREAll().isEmpty()) {
                            parseADT_A03Procedures(adtA03Msg.getPROCEDUREAll(), retVal, errorList);
                        }

                        if (adtA03Msg.getOBXAll() != null && adtA03Msg.getOBXAll().size() > 0 && !adtA03Msg.isEmpty()) {
                            parseObservations(adtA03Msg.getOBXAll(), retVal, errorList);
                        }

                        if (adtA03Msg.getPV1() != null && !adtA03Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA03Msg.getPV1(), adtA03Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if(adtA03Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA03Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }
                        break;
                    case A04:
                        // A04 runs the same steps as A01. The only difference is that allergies
                        // are read after observations instead of before procedures.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A04", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A04 adtA04Msg = (ADT_A04) hapiMsg;

                        if (adtA04Msg.getDG1All() != null && adtA04Msg.getDG1All().size() > 0 &&  !adtA04Msg.getDG1All().isEmpty()) {
                            parseDG1(adtA04Msg.getDG1All(), retVal, errorList);
                        }

                        if (adtA04Msg.getPROCEDUREAll() != null && adtA04Msg.getPROCEDUREAll().size() > 0 &&  !adtA04Msg.getPROCEDUREAll().isEmpty()) {
                            parseADT_A04Procedures(adtA04Msg.getPROCEDUREAll(), retVal, errorList);
                        }

                        if (adtA04Msg.getOBXAll() != null && adtA04Msg.getOBXAll().size() > 0 && !adtA04Msg.isEmpty()) {
                            parseObservations(adtA04Msg.getOBXAll(), retVal, errorList);
                        }

                        al1Llist = adtA04Msg.getAL1All();
                        if (al1Llist != null && al1Llist.size() > 0) {
                            parseAL1(al1Llist, retVal, errorList);
                        }

                        if (adtA04Msg.getPV1() != null && !adtA04Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA04Msg.getPV1(), adtA04Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if (adtA04Msg.getNK1All()!= null && adtA04Msg.getNK1All().size() > 0 && !adtA04Msg.getNK1All().isEmpty()) {
                            parsePatientContact(adtA04Msg.getNK1All(), retVal, errorList);
                        }

                        if(adtA04Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA04Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(adtA04Msg.getGT1() != null)
                        {
                            parsePatientGuarantor(adtA04Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(CollectionUtils.isNotEmpty(adtA04Msg.getINSURANCEAll()))
                        {
                            for(ADT_A04_INSURANCE insuranceObj : adtA04Msg.getINSURANCEAll())
                            {
                                if(insuranceObj.getIN1() != null)
                                {
                                    parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                                }
                            }
                        }

                        break;
                    case A05:
                        // A05 follows the A04 order step for step, using its own procedure and
                        // insurance group types.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A05", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A05 adtA05Msg = (ADT_A05) hapiMsg;

                        if (adtA05Msg.getDG1All() != null && adtA05Msg.getDG1All().size() > 0 &&  !adtA05Msg.getDG1All().isEmpty()) {
                            parseDG1(adtA05Msg.getDG1All(), retVal, errorList);
                        }

                        if (adtA05Msg.getPROCEDUREAll() != null && adtA05Msg.getPROCEDUREAll().size() > 0 &&  !adtA05Msg.getPROCEDUREAll().isEmpty()) {
                            parseADT_A05Procedures(adtA05Msg.getPROCEDUREAll(), retVal, errorList);
                        }

                        if (adtA05Msg.getOBXAll() != null && adtA05Msg.getOBXAll().size() > 0 && !adtA05Msg.isEmpty()) {
                            parseObservations(adtA05Msg.getOBXAll(), retVal, errorList);
                        }

                        al1Llist = adtA05Msg.getAL1All();
                        if (al1Llist != null && al1Llist.size() > 0) {
                            parseAL1(al1Llist, retVal, errorList);
                        }

                        if (adtA05Msg.getPV1() != null && !adtA05Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA05Msg.getPV1(), adtA05Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if (adtA05Msg.getNK1All()!= null && adtA05Msg.getNK1All().size() > 0 && !adtA05Msg.getNK1All().isEmpty()) {
                            parsePatientContact(adtA05Msg.getNK1All(), retVal, errorList);
                        }

                        if(adtA05Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA05Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(adtA05Msg.getGT1() != null)
                        {
                            parsePatientGuarantor(adtA05Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(CollectionUtils.isNotEmpty(adtA05Msg.getINSURANCEAll()))
                        {
                            for(ADT_A05_INSURANCE insuranceObj : adtA05Msg.getINSURANCEAll())
                            {
                                if(insuranceObj.getIN1() != null)
                                {
                                    parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                                }
                            }
                        }

                        break;

                    case A06:
                        // A06 repeats the A04 sequence with the ADT_A06 group types, from
                        // diagnoses through insurance.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A06", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A06 adtA06Msg = (ADT_A06) hapiMsg;

                        if (adtA06Msg.getDG1All() != null && adtA06Msg.getDG1All().size() > 0 &&  !adtA06Msg.getDG1All().isEmpty()) {
                            parseDG1(adtA06Msg.getDG1All(), retVal, errorList);
                        }

                        if (adtA06Msg.getPROCEDUREAll() != null && adtA06Msg.getPROCEDUREAll().size() > 0 &&  !adtA06Msg.getPROCEDUREAll().isEmpty()) {
                            parseADT_A06Procedures(adtA06Msg.getPROCEDUREAll(), retVal, errorList);
                        }

                        if (adtA06Msg.getOBXAll() != null && adtA06Msg.getOBXAll().size() > 0 && !adtA06Msg.isEmpty()) {
                            parseObservations(adtA06Msg.getOBXAll(), retVal, errorList);
                        }

                        al1Llist = adtA06Msg.getAL1All();
                        if (al1Llist != null && al1Llist.size() > 0) {
                            parseAL1(al1Llist, retVal, errorList);
                        }

                        if (adtA06Msg.getPV1() != null && !adtA06Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA06Msg.getPV1(), adtA06Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if (adtA06Msg.getNK1All()!= null && adtA06Msg.getNK1All().size() > 0 && !adtA06Msg.getNK1All().isEmpty()) {
                            parsePatientContact(adtA06Msg.getNK1All(), retVal, errorList);
                        }

                        if(adtA06Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA06Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(adtA06Msg.getGT1() != null)
                        {
                            parsePatientGuarantor(adtA06Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(CollectionUtils.isNotEmpty(adtA06Msg.getINSURANCEAll()))
                        {
                            for(ADT_A06_INSURANCE insuranceObj : adtA06Msg.getINSURANCEAll())
                            {
                                if(insuranceObj.getIN1() != null)
                                {
                                    parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                                }
                            }
                        }

                        break;
                    case A07:
                        // A07 repeats the A04 sequence with the ADT_A07 group types.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A07", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A07 adtA07Msg = (ADT_A07) hapiMsg;

                        if (adtA07Msg.getDG1All() != null && adtA07Msg.getDG1All().size() > 0 &&  !adtA07Msg.getDG1All().isEmpty()) {
                            parseDG1(adtA07Msg.getDG1All(), retVal, errorList);
                        }

                        if (adtA07Msg.getPROCEDUREAll() != null && adtA07Msg.getPROCEDUREAll().size() > 0 &&  !adtA07Msg.getPROCEDUREAll().isEmpty()) {
                            parseADT_A07Procedures(adtA07Msg.getPROCEDUREAll(), retVal, errorList);
                        }

                        if (adtA07Msg.getOBXAll() != null && adtA07Msg.getOBXAll().size() > 0 && !adtA07Msg.isEmpty()) {
                            parseObservations(adtA07Msg.getOBXAll(), retVal, errorList);
                        }

                        al1Llist = adtA07Msg.getAL1All();
                        if (al1Llist != null && al1Llist.size() > 0) {
                            parseAL1(al1Llist, retVal, errorList);
                        }

                        if (adtA07Msg.getPV1() != null && !adtA07Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA07Msg.getPV1(), adtA07Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if (adtA07Msg.getNK1All()!= null && adtA07Msg.getNK1All().size() > 0 && !adtA07Msg.getNK1All().isEmpty()) {
                            parsePatientContact(adtA07Msg.getNK1All(), retVal, errorList);
                        }

                        if(adtA07Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA07Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(adtA07Msg.getGT1() != null)
                        {
                            parsePatientGuarantor(adtA07Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(CollectionUtils.isNotEmpty(adtA07Msg.getINSURANCEAll()))
                        {
                            for(ADT_A07_INSURANCE insuranceObj : adtA07Msg.getINSURANCEAll())
                            {
                                if(insuranceObj.getIN1() != null)
                                {
                                    parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                                }
                            }
                        }

                        break;
                    case A08:
                        // A08 follows the A04 steps, except that the visit is parsed before the
                        // allergies rather than after them.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A08", retVal, hapiMsg, enterprsieID, errorList);

                        ADT_A08 adtMsg = (ADT_A08) hapiMsg;
                        adtMsg.getPID();

                        if (adtMsg.getDG1All() != null && adtMsg.getDG1All().size() > 0 &&  !adtMsg.getDG1All().isEmpty()) {
                            parseDG1(adtMsg.getDG1All(), retVal, errorList);
                        }

                        if (adtMsg.getPROCEDUREAll() != null && adtMsg.getPROCEDUREAll().size() > 0 &&  !adtMsg.getPROCEDUREAll().isEmpty()) {
                            parseADT_A08Procedures(adtMsg.getPROCEDUREAll(), retVal, errorList);
                        }

                        if (adtMsg.getOBXAll() != null && adtMsg.getOBXAll().size() > 0 && !adtMsg.isEmpty()) {
                            parseObservations(adtMsg.getOBXAll(), retVal, errorList);
                        }

                        if (adtMsg.getPV1() != null && !adtMsg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtMsg.getPV1(), adtMsg.getPV2(), retVal, new String[0], errorList);
                        }

                        al1Llist = adtMsg.getAL1All();
                        if (al1Llist != null && al1Llist.size() > 0) {
                            parseAL1(al1Llist, retVal, errorList);
                        }

                        if (adtMsg.getNK1All()!= null && adtMsg.getNK1All().size() > 0 && !adtMsg.getNK1All().isEmpty()) {
                            parsePatientContact(adtMsg.getNK1All(), retVal, errorList);
                        }

                        if(adtMsg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtMsg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(adtMsg.getGT1() != null)
                        {
                            parsePatientGuarantor(adtMsg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(CollectionUtils.isNotEmpty(adtMsg.getINSURANCEAll()))
                        {
                            for(ADT_A08_INSURANCE insuranceObj : adtMsg.getINSURANCEAll())
                            {
                                if(insuranceObj.getIN1() != null)
                                {
                                    parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                                }
                            }
                        }

                        break;
                    case A09:
                        // A09, A10 and A12 stop after the common step. No segment beyond MSH, EVN
                        // and PID is read for them.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A09", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A10:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A10", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A11:
                        // After the common step, A11 reads diagnoses, the visit and PD1. It has no
                        // procedure, allergy, observation, contact, guarantor or insurance steps.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A11", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A11 adtA11Msg = (ADT_A11) hapiMsg;
                        if (adtA11Msg.getDG1All() != null && adtA11Msg.getDG1All().size() > 0 &&  !adtA11Msg.getDG1All().isEmpty()) {
                            parseDG1(adtA11Msg.getDG1All(), retVal, errorList);
                        }

                        if (adtA11Msg.getPV1() != null && !adtA11Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA11Msg.getPV1(), adtA11Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if(adtA11Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA11Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }
                        break;
                    case A12:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A12", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A13:
                        // A13 follows the A04 order with the ADT_A13 group types, including
                        // guarantor and insurance.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A13", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A13 adtA13Msg = (ADT_A13) hapiMsg;

                        if (adtA13Msg.getDG1All() != null && adtA13Msg.getDG1All().size() > 0 &&  !adtA13Msg.getDG1All().isEmpty()) {
                            parseDG1(adtA13Msg.getDG1All(), retVal, errorList);
                        }

                        if (adtA13Msg.getPROCEDUREAll() != null && adtA13Msg.getPROCEDUREAll().size() > 0 &&  !adtA13Msg.getPROCEDUREAll().isEmpty()) {
                            parseADT_A13Procedures(adtA13Msg.getPROCEDUREAll(), retVal, errorList);
                        }

                        if (adtA13Msg.getOBXAll() != null && adtA13Msg.getOBXAll().size() > 0 && !adtA13Msg.isEmpty()) {
                            parseObservations(adtA13Msg.getOBXAll(), retVal, errorList);
                        }

                        al1Llist = adtA13Msg.getAL1All();
                        if (al1Llist != null && al1Llist.size() > 0) {
                            parseAL1(al1Llist, retVal, errorList);
                        }

                        if (adtA13Msg.getPV1() != null && !adtA13Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA13Msg.getPV1(), adtA13Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if (adtA13Msg.getNK1All()!= null && adtA13Msg.getNK1All().size() > 0 && !adtA13Msg.getNK1All().isEmpty()) {
                            parsePatientContact(adtA13Msg.getNK1All(), retVal, errorList);
                        }

                        if(adtA13Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA13Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(adtA13Msg.getGT1() != null)
                        {
                            parsePatientGuarantor(adtA13Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(CollectionUtils.isNotEmpty(adtA13Msg.getINSURANCEAll()))
                        {
                            for(ADT_A13_INSURANCE insuranceObj : adtA13Msg.getINSURANCEAll())
                            {
                                if(insuranceObj.getIN1() != null)
                                {
                                    parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                                }
                            }
                        }
                        break;
                    case A14:
                        // The cases from A14 through A24 each run only the common header, event
                        // and patient step.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A14", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A15:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A15", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A16:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A16", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A17:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A17", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A18:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A18", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A20:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A20", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A21:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A21", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A22:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A22", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A23:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A23", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A24:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A24", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A25:
                        // A25 reads observations, the visit and PD1 after the common step, the
                        // same set as A02.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A25", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A25 adtA25Msg = (ADT_A25) hapiMsg;
                        if (adtA25Msg.getOBXAll() != null && adtA25Msg.getOBXAll().size() > 0 && !adtA25Msg.isEmpty()) {
                            parseObservations(adtA25Msg.getOBXAll(), retVal, errorList);
                        }

                        if (adtA25Msg.getPV1() != null && !adtA25Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA25Msg.getPV1(), adtA25Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if(adtA25Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA25Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }
                        break;
                    case A26:
                        // A26 reads the same three items as A25: observations, the visit and PD1.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A26", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A26 adtA126Msg = (ADT_A26) hapiMsg;
                        if (adtA126Msg.getOBXAll() != null && adtA126Msg.getOBXAll().size() > 0 && !adtA126Msg.isEmpty()) {
                            parseObservations(adtA126Msg.getOBXAll(), retVal, errorList);
                        }

                        if (adtA126Msg.getPV1() != null && !adtA126Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA126Msg.getPV1(), adtA126Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if(adtA126Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA126Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }
                        break;
                    case A27:
                        // A27 matches A25 and A26: observations, the visit and PD1.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A27", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A27 adtA27Msg = (ADT_A27) hapiMsg;
                        if (adtA27Msg.getOBXAll() != null && adtA27Msg.getOBXAll().size() > 0 && !adtA27Msg.isEmpty()) {
                            parseObservations(adtA27Msg.getOBXAll(), retVal, errorList);
                        }

                        if (adtA27Msg.getPV1() != null && !adtA27Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA27Msg.getPV1(), adtA27Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if(adtA27Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA27Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }
                        break;
                    case A28:
                        // A28 follows the A04 order with the ADT_A28 group types, from diagnoses
                        // through insurance.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A28", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A28 adtA28Msg = (ADT_A28) hapiMsg;

                        if (adtA28Msg.getDG1All() != null && adtA28Msg.getDG1All().size() > 0 &&  !adtA28Msg.getDG1All().isEmpty()) {
                            parseDG1(adtA28Msg.getDG1All(), retVal, errorList);
                        }

                        if (adtA28Msg.getPROCEDUREAll() != null && adtA28Msg.getPROCEDUREAll().size() > 0 &&  !adtA28Msg.getPROCEDUREAll().isEmpty()) {
                            parseADT_A28Procedures(adtA28Msg.getPROCEDUREAll(), retVal, errorList);
                        }

                        if (adtA28Msg.getOBXAll() != null && adtA28Msg.getOBXAll().size() > 0 && !adtA28Msg.isEmpty()) {
                            parseObservations(adtA28Msg.getOBXAll(), retVal, errorList);
                        }

                        al1Llist = adtA28Msg.getAL1All();
                        if (al1Llist != null && al1Llist.size() > 0) {
                            parseAL1(al1Llist, retVal, errorList);
                        }

                        if (adtA28Msg.getPV1() != null && !adtA28Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA28Msg.getPV1(), adtA28Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if (adtA28Msg.getNK1All()!= null && adtA28Msg.getNK1All().size() > 0 && !adtA28Msg.getNK1All().isEmpty()) {
                            parsePatientContact(adtA28Msg.getNK1All(), retVal, errorList);
                        }

                        if(adtA28Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA28Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(adtA28Msg.getGT1() != null)
                        {
                            parsePatientGuarantor(adtA28Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(CollectionUtils.isNotEmpty(adtA28Msg.getINSURANCEAll()))
                        {
                            for(ADT_A28_INSURANCE insuranceObj : adtA28Msg.getINSURANCEAll())
                            {
                                if(insuranceObj.getIN1() != null)
                                {
                                    parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                                }
                            }
                        }
                        break;
                    case A29:
                        // A29 and A30 run only the common step.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A29", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A30:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A30", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A31:
                        // A31 takes the A28 steps except diagnoses, which it does not read. Its
                        // sequence starts with procedures.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A31", retVal, hapiMsg, enterprsieID, errorList);
                        ADT_A31 adtA31Msg = (ADT_A31) hapiMsg;

                        if (adtA31Msg.getPROCEDUREAll() != null && adtA31Msg.getPROCEDUREAll().size() > 0 &&  !adtA31Msg.getPROCEDUREAll().isEmpty()) {
                            parseADT_A31Procedures(adtA31Msg.getPROCEDUREAll(), retVal, errorList);
                        }

                        if (adtA31Msg.getOBXAll() != null && adtA31Msg.getOBXAll().size() > 0 && !adtA31Msg.isEmpty()) {
                            parseObservations(adtA31Msg.getOBXAll(), retVal, errorList);
                        }

                        al1Llist = adtA31Msg.getAL1All();
                        if (al1Llist != null && al1Llist.size() > 0) {
                            parseAL1(al1Llist, retVal, errorList);
                        }

                        if (adtA31Msg.getPV1() != null && !adtA31Msg.getPV1().isEmpty()) {
                            parsePatientEncounter(adtA31Msg.getPV1(), adtA31Msg.getPV2(), retVal, new String[0], errorList);
                        }

                        if (adtA31Msg.getNK1All()!= null && adtA31Msg.getNK1All().size() > 0 && !adtA31Msg.getNK1All().isEmpty()) {
                            parsePatientContact(adtA31Msg.getNK1All(), retVal, errorList);
                        }

                        if(adtA31Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA31Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(adtA31Msg.getGT1() != null)
                        {
                            parsePatientGuarantor(adtA31Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }

                        if(CollectionUtils.isNotEmpty(adtA31Msg.getINSURANCEAll()))
                        {
                            for(ADT_A31_INSURANCE insuranceObj : adtA31Msg.getINSURANCEAll())
                            {
                                if(insuranceObj.getIN1() != null)
                                {
                                    parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                                }
                            }
                        }
                        break;
                    case A32:
                        // A32 and A33 run only the common step.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A32", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A33:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A33", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A34:
                        // In A34, A35, A36 and A45, the cast comes before parseADTMessage, so a
                        // message of another type fails here before anything is written to retVal.
                        // After the common step, only PD1 is read.
                        ADT_A34 adtA34Msg = (ADT_A34) hapiMsg;
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A34", retVal, hapiMsg, enterprsieID, errorList);
                        if(adtA34Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA34Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }
                        break;
                    case A35:
                        ADT_A35 adtA35Msg = (ADT_A35) hapiMsg;
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A35", retVal, hapiMsg, enterprsieID, errorList);
                        if(adtA35Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA35Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }
                        break;
                    case A36:
                        ADT_A36 adtA36Msg = (ADT_A36) hapiMsg;
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A36", retVal, hapiMsg, enterprsieID, errorList);
                        if(adtA36Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA36Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }
                        break;
                    case A37:
                        // A37 through A44, and A46 through A51, run only the common header, event
                        // and patient step.
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A37", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A38:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A38", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A39:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A39", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A40:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A40", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A41:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A41", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A42:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A42", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A43:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A43", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A44:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A44", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A45:
                        ADT_A45 adtA45Msg = (ADT_A45) hapiMsg;
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A45", retVal, hapiMsg, enterprsieID, errorList);
                        if(adtA45Msg.getPD1() != null)
                        {
                            parsePatientAdditionalDemographic(adtA45Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), errorList);
                        }
                        break;
                    case A46:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A46", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A47:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A47", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A48:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A48", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A49:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A49", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A50:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A50", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    case A51:
                        parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A51", retVal, hapiMsg, enterprsieID, errorList);
                        break;
                    default:
                        break;

                }
            }
        } catch (HL7Exception hl7exp) {
            // Most helpers called in the cases declare HL7Exception. The first one thrown ends the
            // case, so the remaining steps are skipped, while whatever was already written to
            // retVal stays there.
            hl7exp.printStackTrace();
            // The HAPI message text follows a fixed prefix. For example, a failure text "X" is
            // stored as "Failed to parse ADT message: X".
            errorList.add("Failed to parse ADT message: " + hl7exp.getMessage());
        }
    }

    /**
     * Checks one message for the fields later parsing needs, and reports the outcome instead of
     * throwing. MSH must hold a receiving facility namespace ID, and PID must yield an MRN, a
     * birth date, a given name, a family name and a gender. Each missing item adds its own text to
     * the response's error list. The response is marked valid, and given the practice id, only
     * when that list stays empty. As a side effect, the practiceId field is updated whenever a
     * non-empty MSH is found.
     */
    public ValidatorResponse canPraseADTMessage(String structureName, Message hapiMessage)
    {
        // A new response is built on every call, so errors from an earlier validation never carry
        // over.
        ValidatorResponse retVal = new ValidatorResponse();

        // The structure name is appended to the package prefix in D1Constants, for example
        // "ADT_A01". It must name a HAPI v2.3 message class; its PID and MSH are found wherever
        // the structure holds them (ORM_O01 and ORU_R01 keep the PID in a group).
        String className = D1Constants.HL7ScheemaVersion+structureName;
        try {
            // A class name that does not resolve throws ClassNotFoundException. The catch below
            // turns it into a single error entry holding the exception message.
            Class<?> adtClass = Class.forName(className);
            // The cast serves only as a check that hapiMessage is an instance of the named class.
            // A failing check throws ClassCastException, which this method does not catch.
            adtClass.cast(hapiMessage);
            Terser terser = new Terser(hapiMessage);
            // The casts assume the segment found under each path is the v2.3 PID or MSH class.
            // getSegment may throw HL7Exception, which is caught below and recorded as an error.
            PID pid = (PID) terser.getSegment("/.PID");
            MSH msh = (MSH) terser.getSegment("/.MSH");

            // All five start as null. Any value the PID does not supply stays null and is reported
            // by the blank checks further down.
            String mrn = null;
            String lastName = null;
            String givenName = null;
            String gender = null;
            String birthDate = null;
            //parsing MSH to validate practiceroot is available or not
            if(msh != null && !msh.isEmpty())
            {
                // Each step of the chain is null-checked, so a missing MSH-6 or namespace
                // component yields null rather than an exception.
                String receivingFacility = msh.getMsh6_ReceivingFacility() != null && msh.getMsh6_ReceivingFacility().getNamespaceID()!= null ? msh.getMsh6_ReceivingFacility().getNamespaceID().getValue(): null;
                // The field is stored before the blank check, so a blank MSH-6 still overwrites
                // the value kept from an earlier call.
                this.practiceId = receivingFacility;

                // isBlank treats null, empty and whitespace-only text alike, so any of them counts
                // as a missing practice root.
                if (StringUtils.isBlank(receivingFacility))
                {
                    retVal.getErrorList().add("MSH --> " + "error as practice root is mandatory \n");
                }

            }
            else
            {
                // The same text is added whether getSegment returned null or an MSH with no
                // content.
                retVal.getErrorList().add("MSH segment should be exactly 1  --- [Patient] <1..1> \n");
            }

            //parsing PID to validate mrn, dob, firstname, lastname, gender are available or not
            if(pid != null && !pid.isEmpty())
            {
                //mrn parsing
                if(pid.getPatientIDInternalID() != null  && pid.getPatientIDInternalID().length > 0)
                {
                    // The loop stops at the first repetition whose ID component is non-null, even
                    // if that component's value is blank. In that case mrn stays blank and the MRN
                    // error is added, even if a later repetition carries an ID.
                    for(CX cx : pid.getPatientIDInternalID())
                    {
                        if(cx != null && cx.getCx1_ID()!= null)
                        {
                            mrn = cx.getCx1_ID().getValue();
                            break;
                        }
                    }
                }

                //first name, lastName parsing
                if (pid.getPatientName() != null && pid.getPatientName().length > 0) {
                    // Only the first name repetition is read. The family name and the given name
                    // both come from that one repetition.
                    if (pid.getPatientName(0).getFamilyName() != null )
                    {
                        // A component with no value leaves the variable null or blank, and the
                        // checks below report it.
                        lastName = pid.getPatientName(0).getFamilyName().getValue();
                    }
                    if (pid.getPatientName(0).getGivenName() != null )
                    {
                        givenName = pid.getPatientName(0).getGivenName().getValue();
                    }
                }

                //dob parsing
                if (pid.getDateOfBirth() != null && pid.getDateOfBirth().getTimeOfAnEvent() != null) {
                    // The birth date is kept as the raw HL7 timestamp string. Only its blankness
                    // is checked, not its format.
                    birthDate = pid.getDateOfBirth().getTimeOfAnEvent().getValue();
                }

                // gender parsing
                if(pid.getSex() != null)
                {
                    // Whatever normalizeGender returns for PID-8 is tested for blankness below. A
                    // sex code it maps to blank or null counts as missing.
                    gender = Hl7v2Util.normalizeGender(pid.getSex().getValue());
                }

                // The five checks are independent, so one response lists every missing field, in
                // the order MRN, birth date, first name, last name, gender.
                if (StringUtils.isBlank(mrn)) {
                    retVal.getErrorList().add("PID --> " + "error as mrn is mandatory \n");
                }
                if (StringUtils.isBlank(birthDate)) {

                    retVal.getErrorList().add("PID --> " + "error as DOB is mandatory \n");
                }
                if (StringUtils.isBlank(givenName)) {
                    retVal.getErrorList().add("PID --> " + "error as first name is mandatory \n" );
                }
                if (StringUtils.isBlank(lastName)) {
                    retVal.getErrorList().add("PID --> " + "error as last name is mandatory \n");
                }
                if(StringUtils.isBlank(gender))
                {
                    retVal.getErrorList().add("PID --> " +  "error as gender is mandatory \n");
                }

            }
            else
            {
                // As with MSH, a null PID and an empty one produce the same error text.
                retVal.getErrorList().add("PID segment should be exactly 1  --- [Patient] <1..1> \n");
            }

            // An empty error list is the sole condition for validity. Because practiceId is copied
            // only here, this method never gives an invalid response a practice id.
            if(CollectionUtils.isEmpty(retVal.getErrorList()))
            {
                retVal.setPracticeId(this.practiceId);
                retVal.setValidDocument(true);
            }

        } catch (ClassNotFoundException | HL7Exception e) {
            e.printStackTrace();
            // The exception message is added as the error text.
            retVal.getErrorList().add(e.getMessage());
        }


        return retVal;
    }


    /**
     * Handles the segments every ADT structure shares. It generates the record key, then looks up
     * getMSH and getEVN on the named class by reflection and passes their results, in that order,
     * to parseMessageHeader and parseEventType. Finally it finds PID through a Terser for
     * parsePatientInformation. Reflection failures are printed and swallowed, so later steps are
     * skipped and nothing is added to errorList. HL7Exception from the helpers propagates to
     * parse.
     */
    protected void parseADTMessage(String className, Patient patientEntity, Message hapiMsg, String enterprsieID, List<String> errorList)throws HL7Exception
    {
        try {
            long recordID = KeyGenerator.generateKey();// to store it in record as this is a root entity in patient document
            // The caller supplies the full v2.3 class name. A name that does not resolve throws
            // ClassNotFoundException before any of the three steps runs.
            Class<?> adtClass = Class.forName(className);
            // Like the one in canPraseADTMessage, this cast acts only as an instance check. A
            // ClassCastException from it is not among the exceptions caught below.
            adtClass.cast(hapiMsg);
            // getMethod needs a public no-argument getMSH on the class. recordID is passed here
            // and to the PID step, so the header and the patient data receive the same key.
            parseMessageHeader(adtClass.getMethod("getMSH").invoke(hapiMsg), patientEntity, recordID, new String[0], enterprsieID, errorList);
            // The EVN step runs after the header step, and parseEventType reads the patient's
            // first record, so a record must exist by then. If getEVN is missing,
            // NoSuchMethodException ends the method here and PID is never parsed.
            parseEventType(adtClass.getMethod("getEVN").invoke(hapiMsg), patientEntity, errorList);
            //	patient section parsing
            parsePatientInformation(new Terser(hapiMsg).getSegment("/.PID"), patientEntity, recordID, new String[0], errorList);

        } catch (ClassNotFoundException e) {
            // Each reflection exception is only printed. parse gets no signal and goes on with its
            // later steps on whatever patientEntity now holds.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one Event from the EVN-1 event type code, the EVN-2 recorded time and the EVN-6 event
     * occurred time. The event gets a fresh key from KeyGenerator and is tied to the id of the
     * patient's first record. A null EVN leaves the patient untouched.
     */
    protected void parseEventType(Object objEVN, Patient patientEntity, List<String> errorList)
    {
        if(objEVN != null)
        {
            // The record is looked up before the cast. An empty record collection would throw
            // NoSuchElementException here, so this method depends on a record having been added
            // before the call.
            Record record = patientEntity.getRecords().iterator().next();

            EVN evn = (EVN)objEVN;
            // Each field is kept as its raw string, or null when its component is missing.
            String evntype = evn.getEvn1_EventTypeCode() != null ? evn.getEvn1_EventTypeCode().getValue(): null;
            String evnRecordDate = evn.getEvn2_RecordedDateTime() != null && evn.getEvn2_RecordedDateTime().getTimeOfAnEvent() != null ? evn.getEvn2_RecordedDateTime().getTimeOfAnEvent().getValue() : null;
            String evnOccuredDate = evn.getEvn6_EventOccurred() != null && evn.getEvn6_EventOccurred().getTimeOfAnEvent() != null ? evn.getEvn6_EventOccurred().getTimeOfAnEvent().getValue() : null;
            Event eventType = new Event();
            eventType.setId(KeyGenerator.generateKey());
            eventType.setEventType(evntype);

            // Both dates share one try block. If the occurred date fails to parse, the recorded
            // date is never set, and the event is still stored below without either date.
            try {
                eventType.setEvnOccuredDate(FormatVal.parseHL7Date(evnOccuredDate));
                eventType.setEvnRecordDate(FormatVal.parseHL7Date(evnRecordDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // These lines run after the catch, so the event is linked to the record and set on the
            // patient even when date parsing failed.
            eventType.setRecordId(record.getId());
            patientEntity.setEventType(eventType);
        }
    }


    /**
     * Unwraps each A01 PROCEDURE group and passes its PR1 to parsePR1, in list order. parsePR1
     * gets no record id, unlike the PD1, GT1 and IN1 helpers. An HL7Exception from any PR1 ends
     * the loop, leaving later procedures unparsed and passing the exception on to parse.
     */
    protected void parseADT_A01Procedures(List<ADT_A01_PROCEDURE> proceduresList, Patient patientEntity, List<String> errorList)throws HL7Exception
    {
        for(ADT_A01_PROCEDURE adtA01Procedure : proceduresList)
        {
            PR1 pr1 = adtA01Procedure.getPR1();
            parsePR1(pr1, patientEntity, errorList);
        }
    }

    /**
     * The same loop for the A03 group type, which parse calls only for ADT_A03 messages.
     */
    protected void parseADT_A03Procedures(List<ADT_A03_PROCEDURE> proceduresList, Patient patientEntity, List<String> errorList)throws HL7Exception
    {
        for(ADT_A03_PROCEDURE adtA08Procedure : proceduresList)
        {
            PR1 pr1 = adtA08Procedure.getPR1();
            parsePR1(pr1, patientEntity, errorList);
        }
    }

    /**
     * The same loop for ADT_A04 PROCEDURE groups. A failure part-way through leaves the procedures
     * already parsed in place.
     */
    protected void parseADT_A04Procedures(List<ADT_A04_PROCEDURE> proceduresList, Patient patientEntity, List<String> errorList)throws HL7Exception
    {
        for(ADT_A04_PROCEDURE adtA08Procedure : proceduresList)
        {
            PR1 pr1 = adtA08Procedure.getPR1();
            parsePR1(pr1, patientEntity, errorList);
        }
    }

    /**
     * The same loop for ADT_A05 groups, called from the A05 case only.
     */
    protected void parseADT_A05Procedures(List<ADT_A05_PROCEDURE> proceduresList, Patient patientEntity, List<String> errorList)throws HL7Exception
    {
        for(ADT_A05_PROCEDURE adtA08Procedure : proceduresList)
        {
            PR1 pr1 = adtA08Procedure.getPR1();
            parsePR1(pr1, patientEntity, errorList);
        }
    }

    /**
     * The same loop for ADT_A06 groups, called from the A06 case only.
     */
    protected void parseADT_A06Procedures(List<ADT_A06_PROCEDURE> proceduresList, Patient patientEntity, List<String> errorList)throws HL7Exception
    {
        for(ADT_A06_PROCEDURE adtA08Procedure : proceduresList)
        {
            PR1 pr1 = adtA08Procedure.getPR1();
            parsePR1(pr1, patientEntity, errorList);
        }
    }

    /**
     * The same loop for ADT_A07 groups, called from the A07 case only.
     */
    protected void parseADT_A07Procedures(List<ADT_A07_PROCEDURE> proceduresList, Patient patientEntity, List<String> errorList)throws HL7Exception
    {
        for(ADT_A07_PROCEDURE adtA08Procedure : proceduresList)
        {
            PR1 pr1 = adtA08Procedure.getPR1();
            parsePR1(pr1, patientEntity, errorList);
        }
    }

    /**
     * The same loop for ADT_A08 groups. Each PR1 goes to parsePR1 in the order the message lists
     * it.
     */
    protected void parseADT_A08Procedures(List<ADT_A08_PROCEDURE> proceduresList, Patient patientEntity, List<String> errorList)throws HL7Exception
    {
        for(ADT_A08_PROCEDURE adtA08Procedure : proceduresList)
        {
            PR1 pr1 = adtA08Procedure.getPR1();
            parsePR1(pr1, patientEntity, errorList);
        }
    }

    /**
     * The same loop for ADT_A13 groups, called from the A13 case only.
     */
    protected void parseADT_A13Procedures(List<ADT_A13_PROCEDURE> proceduresList, Patient patientEntity, List<String> errorList)throws HL7Exception
    {
        for(ADT_A13_PROCEDURE adtA08Procedure : proceduresList)
        {
            PR1 pr1 = adtA08Procedure.getPR1();
            parsePR1(pr1, patientEntity, errorList);
        }
    }

    /**
     * The same loop for ADT_A28 groups, called from the A28 case only.
     */
    protected void parseADT_A28Procedures(List<ADT_A28_PROCEDURE> proceduresList, Patient patientEntity, List<String> errorList)throws HL7Exception
    {
        for(ADT_A28_PROCEDURE adtA08Procedure : proceduresList)
        {
            PR1 pr1 = adtA08Procedure.getPR1();
            parsePR1(pr1, patientEntity, errorList);
        }
    }

    /**
     * The same loop for ADT_A31 groups. For A31 this is the first segment step after the common
     * part, since that case reads no diagnoses.
     */
    protected void parseADT_A31Procedures(List<ADT_A31_PROCEDURE> proceduresList, Patient patientEntity, List<String> errorList)throws HL7Exception
    {
        for(ADT_A31_PROCEDURE adtA08Procedure : proceduresList)
        {
            PR1 pr1 = adtA08Procedure.getPR1();
            parsePR1(pr1, patientEntity, errorList);
        }
    }

}
