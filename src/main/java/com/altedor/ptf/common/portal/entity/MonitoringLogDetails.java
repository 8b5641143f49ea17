/*
 * Holds one consumer service's monitoring row: identity (code, name, host, JMX port), display
 * statuses, time strings, and a ping time and result used when saving. The constructors differ in
 * which of these they fill and in their parameter order.
 */
package com.altedor.ptf.common.portal.entity;

import java.sql.Date;

public class MonitoringLogDetails {

	private String	serviceName;
	private String	serviceCode;
	private String	serviceHost;
	private String	serviceJMXPort;
	private String	serviceStatus;
	private String	emailStatus;
	/**
	 * When set by getMonitoringServiceLogs, this is text in MM/dd/yyyy HH:mm:ss form.
	 */
	private String	logTime;
	/**
	 * Set to an empty string when no email log matches the service name.
	 */
	private String lastEmailTime;
	private Date pingLogTime;
	/**
	 * saveConsumerLog writes this as the STATUS column.
	 */
	private  boolean pingStatus;
	
	public MonitoringLogDetails(){		
	}
	
	/**
	 * Parameter order starts with code, then name, unlike the four-argument form, which starts
	 * with name.
	 */
	public MonitoringLogDetails(String serviceCode,String serviceName,String serviceHost,String serviceJMXPort,
			String logTime, String serviceStatus, String emailStatus) {
		this.serviceCode=serviceCode;
		this.serviceName=serviceName;
		this.serviceHost=serviceHost;
		this.serviceJMXPort=serviceJMXPort;
		this.logTime=logTime; 
		this.serviceStatus=serviceStatus;
		this.emailStatus=emailStatus;
	}
	
	/**
	 * pingLogTime is still null after this constructor. saveConsumerLog calls
	 * getPingLogTime().getTime(), so call setPingLogTime before saving.
	 */
	public MonitoringLogDetails(String serviceCode, String serviceName,
			String serviceHost, String serviceJMXPort, boolean pingStatus) {
		this.serviceCode=serviceCode;
		this.serviceName=serviceName;
		this.serviceHost=serviceHost;
		this.serviceJMXPort=serviceJMXPort;
		this.pingLogTime = this.pingLogTime;
		this.pingStatus = pingStatus;
	}
	/**
	 * Parameter order is name, logTime, emailStatus, serviceStatus. getLastEmailSentLogList passes
	 * its columns in this order. Code, host and port stay null.
	 */
	public MonitoringLogDetails(String serviceName, String logTime, String emailStatus, String serviceStatus) {
	this.serviceName=serviceName;
	this.logTime=logTime; 
	this.serviceStatus=serviceStatus;
	this.emailStatus=emailStatus;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public String getServiceHost() {
		return serviceHost;
	}
	public void setServiceHost(String serviceHost) {
		this.serviceHost = serviceHost;
	}
	public String getServiceJMXPort() {
		return serviceJMXPort;
	}
	public void setServiceJMXPort(String serviceJMXPort) {
		this.serviceJMXPort = serviceJMXPort;
	}
	public String getServiceStatus() {
		return serviceStatus;
	}
	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}
	public String getEmailStatus() {
		return emailStatus;
	}
	public void setEmailStatus(String emailStatus) {
		this.emailStatus = emailStatus;
	}
	public String getLogTime() {
		return logTime;
	}
	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}

	public String getLastEmailTime() {
		return lastEmailTime;
	}

	public void setLastEmailTime(String lastEmailTime) {
		this.lastEmailTime = lastEmailTime;
	}

	public Date getPingLogTime() {
		return pingLogTime;
	}

	public void setPingLogTime(Date pingLogTime) {
		this.pingLogTime = pingLogTime;
	}

	public boolean isPingStatus() {
		return pingStatus;
	}

	public void setPingStatus(boolean pingStatus) {
		this.pingStatus = pingStatus;
	}	
	
}
