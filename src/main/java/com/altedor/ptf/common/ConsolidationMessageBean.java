package com.altedor.ptf.common;

/**
 * Consolidation message for one patient and record.
 */
public class ConsolidationMessageBean extends MessageBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Primitive longs, so an id that was never set reads as 0.
	 */
	private long patientID;
	private long recordID;

	public long getPatientID() {
		return patientID;
	}

	public long getRecordID() {
		return recordID;
	}
}
