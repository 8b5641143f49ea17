/*
 * Holds the summary counts and per-service rows that getMonitoringServiceLogs builds. That method
 * sets every count except totalHost, which therefore stays 0 on objects it returns.
 */
package com.altedor.ptf.common.portal.entity;

import java.util.ArrayList;
import java.util.List;

public class MonitoringLog {

	private int	totalServices;
	private int	totalHost;
	private int	sentEmails;
	private int	notSentEmails;
	private int	upServices;
	private int	downServices;
	/**
	 * The list starts empty so callers can add rows through getLogDetails, which returns this live
	 * list. setLogDetails replaces the list outright, and setting null would make later adds
	 * throw.
	 */
	private List<MonitoringLogDetails> logDetails = new ArrayList<>(0);
	public int getTotalServices() {
		return totalServices;
	}
	public void setTotalServices(int totalServices) {
		this.totalServices = totalServices;
	}
	public int getTotalHost() {
		return totalHost;
	}
	public void setTotalHost(int totalHost) {
		this.totalHost = totalHost;
	}
	public int getSentEmails() {
		return sentEmails;
	}
	public void setSentEmails(int sentEmails) {
		this.sentEmails = sentEmails;
	}
	public int getNotSentEmails() {
		return notSentEmails;
	}
	public void setNotSentEmails(int notSentEmails) {
		this.notSentEmails = notSentEmails;
	}
	public int getUpServices() {
		return upServices;
	}
	public void setUpServices(int upServices) {
		this.upServices = upServices;
	}
	public int getDownServices() {
		return downServices;
	}
	public void setDownServices(int downServices) {
		this.downServices = downServices;
	}
	public List<MonitoringLogDetails> getLogDetails() {
		return logDetails;
	}
	public void setLogDetails(List<MonitoringLogDetails> logDetails) {
		this.logDetails = logDetails;
	}
	
	
	
	
	
}
