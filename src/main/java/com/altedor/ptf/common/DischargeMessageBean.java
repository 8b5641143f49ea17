/*
 * Carries a numeric record id, a list of discharge destinations and patient info on top of the
 * shared MessageBean fields.
 */
package com.altedor.ptf.common;

import com.altedor.ptf.common.ts.entity.DischargeTo;
import com.altedor.ptf.common.ts.entity.PatientInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class DischargeMessageBean extends MessageBean {

	private static final long serialVersionUID = 1L;
	private long recordId;
	private List<DischargeTo> dischargeTo;
	private PatientInfoBean patientInfo;

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	/**
	 * Never returns null: a null or empty list is replaced by a new empty ArrayList stored in the
	 * field. Items added to the returned list therefore stay on the bean, but an empty list passed
	 * to the setter is dropped for a fresh one.
	 */
	public List<DischargeTo> getDischargeTo() {
		if (CollectionUtils.isEmpty(dischargeTo))
			dischargeTo = new ArrayList<DischargeTo>(0);
		return dischargeTo;
	}

	public void setDischargeTo(List<DischargeTo> dischargeTo) {
		this.dischargeTo = dischargeTo;
	}

	public PatientInfoBean getPatientInfo() {
		return patientInfo;
	}

	public void setPatientInfo(PatientInfoBean patientInfo) {
		this.patientInfo = patientInfo;
	}

}
