/*
 * Holds one secure message record as four unparsed text fields that JAXB binds by field. The sent
 * date and time are kept apart, and the accessors do no validation or conversion.
 */
package com.altedor.ptf.common.pqrs.entity;

/**
 * One secure message sent to the patient.
 */
public class PQRSSecureMessage {

	private String messageType;
	private String secureMessageWasSentDate;
	private String secureMessageWasSentTime;
	/**
	 * The sender id is plain text; nothing here checks that it names an existing provider.
	 */
	private String senderProviderId;

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getSecureMessageWasSentDate() {
		return secureMessageWasSentDate;
	}

	public void setSecureMessageWasSentDate(String secureMessageWasSentDate) {
		this.secureMessageWasSentDate = secureMessageWasSentDate;
	}

	public String getSecureMessageWasSentTime() {
		return secureMessageWasSentTime;
	}

	public void setSecureMessageWasSentTime(String secureMessageWasSentTime) {
		this.secureMessageWasSentTime = secureMessageWasSentTime;
	}

	public String getSenderProviderId() {
		return senderProviderId;
	}

	public void setSenderProviderId(String senderProviderId) {
		this.senderProviderId = senderProviderId;
	}
}
