package com.altedor.ptf.common.ts.output.usmm.hl7v2.message;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v23.group.ORM_O01_PATIENT;
import ca.uhn.hl7v2.model.v23.message.ORM_O01;
import ca.uhn.hl7v2.model.v23.segment.MSH;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.hl7v2.enums.MessageType;

import org.apache.commons.collections.CollectionUtils;

/**
 * Builds the HL7 v2.3 message of a patient for the USMM lab system: an ORM^O01 lab order with the
 * patient (PID, the first encounter as PV1, the payers as IN1, the guarantor as GT1) and one
 * order (ORC, OBR, DG1) per ordered test (the patient's PocObservations).
 */
public class HL7v2MessageFactory extends BaseHL7V2MessageBuilder {

	/**
	 * The message of the given type (a MessageType value); only ORM is built, any other type
	 * throws HL7Exception.
	 */
	public static Message createMessage(Patient patient, String messageType) throws Exception {
		// Calling equals on the constant means a null messageType does not throw
		// NullPointerException; it reaches the HL7Exception.
		if (MessageType.ORM.getValue().equals(messageType)) {
			return new HL7v2MessageFactory().createORM(patient);
		}
		throw new HL7Exception("Unsupported message type: " + messageType);
	}

	private ORM_O01 createORM(Patient patient) throws Exception {
		ORM_O01 orm = new ORM_O01();

		MSH msh = orm.getMSH();
		createMshSegment(msh);
		msh.getMessageType().getMessageType().setValue(MessageType.ORM.getValue());
		msh.getMessageType().getTriggerEvent().setValue("O01");
		// Each message gets a new key from KeyGenerator as its control id (MSH-10).
		msh.getMessageControlID().setValue(String.valueOf(KeyGenerator.generateKey()));
		// P is the production processing id (MSH-11).
		msh.getProcessingID().getProcessingID().setValue("P");

		ORM_O01_PATIENT patientGroup = orm.getPATIENT();
		createPIDSegment(patientGroup.getPID(), patient);
		// Only the first encounter is sent. A patient with no encounters gets no PV1.
		if (CollectionUtils.isNotEmpty(patient.getEncounters())) {
			createPv1Segment(patientGroup.getPATIENT_VISIT().getPV1(), patient.getEncounters().get(0));
		}
		// HAPI creates group repetitions only in order (0, 1, 2, ...), so the index must follow
		// the payer list. An empty list adds no IN1.
		for (int i = 0; i < patient.getPayerList().size(); i++) {
			createIN1Segment(patientGroup.getINSURANCE(i).getIN1(), patient.getPayerList().get(i));
		}
		createGT1Segment(patientGroup.getGT1(), patient);

		int index = 0;
		// One ORDER group per observation, in list order from index 0.
		for (PocObservation pocObservation : patient.getPocObservationList()) {
			createOrder(orm.getORDER(index++), pocObservation);
		}
		return orm;
	}
}
