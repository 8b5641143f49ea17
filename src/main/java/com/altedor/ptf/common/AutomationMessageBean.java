/*
 * Extends the shared MessageBean fields with a user id, an automation suite and a creation date;
 * it is serializable through MessageBean.
 */
package com.altedor.ptf.common;

import com.altedor.ptf.common.automation.entity.AutomationSuite;

import java.util.Date;

public class AutomationMessageBean extends MessageBean {
	
	private static final long serialVersionUID = 3289471693403259931L;
	private int userId;
	private AutomationSuite automationSuite;
	private Date createdDate;

	public int getUserId() {
		return userId;
	}

	public AutomationSuite getAutomationSuite() {
		return automationSuite;
	}

	public void setAutomationSuite(AutomationSuite automationSuite) {
		this.automationSuite = automationSuite;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * Sets only the three added fields; every inherited MessageBean field stays at its default
	 * until its setter is called.
	 */
	public AutomationMessageBean(int userId, AutomationSuite automationSuite, Date createdDate) {
		this.userId = userId;
		this.automationSuite = automationSuite;
		this.createdDate = createdDate;
	}
	
	/**
	 * Leaves the user id at zero and the suite and date null.
	 */
	public AutomationMessageBean() {
	}

}
