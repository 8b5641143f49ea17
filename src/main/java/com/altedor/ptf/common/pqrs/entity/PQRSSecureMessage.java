package com.altedor.ptf.common.pqrs.entity;

/**
 * One secure message sent to the patient.
 */
public class PQRSSecureMessage {

	private String messageType;
	private String secureMessageWasSentDate;
	private String secureMessageWasSentTime;
	private String senderProviderId;

	public String getMessageType() {
		return messageType;
	}

	public String getSecureMessageWasSentDate() {
		return secureMessageWasSentDate;
	}

	public String getSecureMessageWasSentTime() {
		return secureMessageWasSentTime;
	}

	public String getSenderProviderId() {
		return senderProviderId;
	}
}
