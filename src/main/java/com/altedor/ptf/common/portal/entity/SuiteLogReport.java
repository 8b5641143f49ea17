/*
 * Serializable record of a suite run: its id, the list of use cases, start and end times. The
 * two-argument constructor leaves both times null. The list and dates are stored and returned as
 * the caller passed them.
 */
package com.altedor.ptf.common.portal.entity;

import com.altedor.ptf.common.portal.enums.AutomationUseCaseEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SuiteLogReport implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable as long as the class changes stay compatible
	 * and the id is kept.
	 */
	private static final long serialVersionUID = -2663044606102388781L;
	private String suiteId;
	private List<AutomationUseCaseEnum> useCases;
	private Date startTime;
	private Date endTime;
	private String user;

	public String getSuiteId() {
		return suiteId;
	}
	public void setSuiteId(String suiteId) {
		this.suiteId = suiteId;
	}
	public List<AutomationUseCaseEnum> getUseCases() {
		return useCases;
	}
	public void setUseCases(List<AutomationUseCaseEnum> useCases) {
		this.useCases = useCases;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	/**
	 * Sets every field except user, which stays null.
	 */
	public SuiteLogReport(String suiteId, List<AutomationUseCaseEnum> useCases, Date startTime, Date endTime) {
		super();
		this.suiteId = suiteId;
		this.useCases = useCases;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	public SuiteLogReport(String suiteId, List<AutomationUseCaseEnum> useCases) {
		super();
		this.suiteId = suiteId;
		this.useCases = useCases;
	}

	public SuiteLogReport() {
	}

}
