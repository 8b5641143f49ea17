package org.hl7.v3;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Stand-in for the JAXB class of the HL7 v3 interaction RCMR_IN000002UV01 (a clinical document
 * sent for processing), the request of the PES evaluation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RCMR_IN000002UV01", propOrder = { "realmCode", "typeId", "templateId", "id", "creationTime",
		"interactionId", "processingCode", "processingModeCode", "acceptAckCode", "receiver", "sender",
		"controlActProcess" })
public class RCMRIN000002UV01 {

	// This stub keeps only these twelve elements, both in its fields and in its propOrder. The HL7
	// v3 transmission wrapper also has elements such as securityText, versionCode, profileId,
	// sequenceNumber, respondTo and attentionLine, and this stub can neither set nor read them.
	protected List<CS> realmCode;
	protected AllInfrastructureRootTypeId typeId;
	protected List<AllInfrastructureRootTemplateId> templateId;
	protected II id;
	protected TS creationTime;
	protected II interactionId;
	protected CS processingCode;
	protected CS processingModeCode;
	protected CS acceptAckCode;
	protected List<MCCIMT000100UV01Receiver> receiver;
	protected MCCIMT000100UV01Sender sender;
	protected RCMRIN000002UV01MCAIMT700201UV01ControlActProcess controlActProcess;
	@XmlAttribute(name = "ITSVersion")
	protected String itsVersion;

	public List<CS> getRealmCode() {
		if (realmCode == null) {
			realmCode = new ArrayList<CS>();
		}
		return this.realmCode;
	}

	public void setTypeId(AllInfrastructureRootTypeId value) {
		this.typeId = value;
	}

	public List<AllInfrastructureRootTemplateId> getTemplateId() {
		if (templateId == null) {
			templateId = new ArrayList<AllInfrastructureRootTemplateId>();
		}
		return this.templateId;
	}

	public void setId(II value) {
		this.id = value;
	}

	public void setCreationTime(TS value) {
		this.creationTime = value;
	}

	public void setInteractionId(II value) {
		this.interactionId = value;
	}

	public void setProcessingCode(CS value) {
		this.processingCode = value;
	}

	public void setProcessingModeCode(CS value) {
		this.processingModeCode = value;
	}

	public void setAcceptAckCode(CS value) {
		this.acceptAckCode = value;
	}

	public List<MCCIMT000100UV01Receiver> getReceiver() {
		if (receiver == null) {
			receiver = new ArrayList<MCCIMT000100UV01Receiver>();
		}
		return this.receiver;
	}

	public void setSender(MCCIMT000100UV01Sender value) {
		this.sender = value;
	}

	public RCMRIN000002UV01MCAIMT700201UV01ControlActProcess getControlActProcess() {
		return controlActProcess;
	}

	public void setControlActProcess(RCMRIN000002UV01MCAIMT700201UV01ControlActProcess value) {
		this.controlActProcess = value;
	}

	public void setITSVersion(String value) {
		this.itsVersion = value;
	}
}
