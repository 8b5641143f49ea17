/*
 * Pairs a ConsumerErrorLevel outcome with the identifier of the message it refers to; both fields
 * are null until their setters run.
 */
package com.altedor.ptf.common;

import com.altedor.ptf.common.enums.ConsumerErrorLevel;

import java.io.Serializable;

public class ProcessThreadResponse implements Serializable {


	private static final long serialVersionUID = 6043847919532124696L;
	private ConsumerErrorLevel status;
    /**
     * Held as a String rather than a UUID, so no format check happens when it is set.
     */
    private String messageUUID;

    public ConsumerErrorLevel getStatus() {
		return status;
	}

	public void setStatus(ConsumerErrorLevel status) {
		this.status = status;
	}

	public String getMessageUUID() {
		return messageUUID;
	}

	public void setMessageUUID(String messageUUID) {
		this.messageUUID = messageUUID;
	}

}
