/*
 * Populates a supplied Patient entity from a HAPI v2.3 SIU_S14 message, delegating each segment it
 * finds to the inherited BaseHl7v23Parser methods. The order matters: MSH and PATIENT first, SCH
 * next, AIP last, since the AIP step targets the first appointment already on the entity.
 * Exceptions are turned into entries in the error list.
 */
package com.altedor.ptf.common.ts.input.hl7v2x.siu;

import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.v23.group.SIU_S14_PATIENT;
import ca.uhn.hl7v2.model.v23.message.SIU_S14;

import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.input.hl7v23.BaseHl7v23Parser;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sturcture used for SIU_S14 (Notification of Appointment Modification)
 */
public class SIU_S14_2xParser extends BaseHl7v23Parser {

  private final Logger logger = LoggerFactory.getLogger(SIU_S14_2xParser.class);
  /**
   * Held statically, so all instances of this parser and all threads share one value, distinct
   * from the other SIU parsers' copies.
   */
  private static String practiceId;

  public static String getPracticeId() {
    return practiceId;
  }

  public static void setPracticeId(final String practiceId) {
    SIU_S14_2xParser.practiceId = practiceId;
  }

  /**
   * Writes into patientEntity and errorList rather than returning a value; an empty errorList
   * afterwards means no exception was caught.
   */
  public void parse(
      final HapiContext context,
      final Patient patientEntity,
      final SIU_S14 siu14Msg,
      final String[] customFields,
      final String enterprsieID,
      final List<String> errorList) {
    try {
      // The same key goes to the header and PID steps, one key per call.
      final long recordID = KeyGenerator.generateKey();
      SIU_S14_PATIENT patient;
      // parse message header
      if (siu14Msg.getMSH() != null && !siu14Msg.getMSH().isEmpty()) {
        parseMessageHeader(
            siu14Msg.getMSH(),
            patientEntity,
            recordID,
            customFields,
            enterprsieID,
            errorList);
      }
      // parse patient
      if (siu14Msg.getPATIENT() != null && !siu14Msg.getPATIENT().isEmpty()) {
        patient = siu14Msg.getPATIENT();
        // Emptiness is not checked, so an empty PID is passed to parsePatientInformation too.
        if (patient.getPID() != null) {
          parsePatientInformation(
              patient.getPID(),
              patientEntity,
              recordID,
              customFields,
              errorList);
        }
        // parse patient encounter
        if(patient.getPV1() != null && !patient.getPV1().isEmpty()) {
          // Runs only when PV1 has content; PV2 is passed unchecked.
          parsePatientEncounter(
              patient.getPV1(),
              patient.getPV2(),
              patientEntity,
              customFields,
              errorList);
        }
        // parse observation/results
        if(CollectionUtils.isNotEmpty(patient.getOBXAll())) {
          parseObservations(patient.getOBXAll(),
              patientEntity,
              errorList);
        }
        // parse diaganoses
        if(CollectionUtils.isNotEmpty((patient.getDG1All()))) {
          parseDG1(patient.getDG1All(),patientEntity, errorList);
        }
      }
      // parse schedule
      if(siu14Msg.getSCH() != null) {
        parsePatientSchedule(siu14Msg.getSCH(), patientEntity, errorList);
        // parse resources
        if (siu14Msg.getRESOURCES() != null && !siu14Msg.getRESOURCES().isEmpty() && siu14Msg.getRESOURCES().getPERSONNEL_RESOURCE() != null &&
            !siu14Msg.getRESOURCES().getPERSONNEL_RESOURCE().isEmpty() && CollectionUtils.isNotEmpty(patientEntity.getAppointments())) {
          // Attaches AIP data to appointment 0 only; isNotEmpty above prevents get(0) failing on
          // an empty list.
          parsePersonnelResource(siu14Msg.getRESOURCES().getPERSONNEL_RESOURCE().getAIP(), patientEntity.getAppointments().get(0), errorList);
        }
      }

    } catch (final Exception e) {
      // Parsing halts at the failing step, leaving earlier results on patientEntity and skipping
      // the rest.
      final String errorMsg = PTFUtils.getStackTrace(e);
      errorList.add(errorMsg);
      logger.error("Error: {}", errorMsg);
    }
  }
}
