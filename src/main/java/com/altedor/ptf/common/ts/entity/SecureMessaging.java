/*
 * Records one secure message with its own id, the record's id, a type string, a date and the
 * sender's provider id. Jackson fills the setters and skips unknown JSON properties.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * A secure message sent for a patient, linked to the record by recordId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecureMessaging implements Serializable {

	private static final long serialVersionUID = -3829136712806644739L;

	private long id;

	private long recordId;

	/**
	 * Free text; the bean does not limit it to any set of values.
	 */
	private String messageType;

	/**
	 * The setter keeps the caller's Date object itself, so later changes to that object show up
	 * here.
	 */
	private Date messageDate;

	/**
	 * A String, unlike the long keys, so it can hold any identifier text, or null when unset.
	 */
	private String providerId;

	public SecureMessaging() {
	}

	/**
	 * Sets only the keys; type, date and provider stay null.
	 */
	public SecureMessaging(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public Date getMessageDate() {
		return messageDate;
	}

	public void setMessageDate(Date messageDate) {
		this.messageDate = messageDate;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
}
