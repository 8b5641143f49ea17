package com.altedor.ptf.common;

/**
 * PERG message for one patient.
 */
public class PergMessageBean extends MessageBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Unlike ConsolidationMessageBean's ids, this id is text and may be null.
	 */
	private String patientId;

	public String getPatientId() {
		return patientId;
	}
}
