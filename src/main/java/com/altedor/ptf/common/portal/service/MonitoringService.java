/*
 * Contract for returning monitoring logs and a fresh consumer ping result as strings.
 */
package com.altedor.ptf.common.portal.service;

public interface MonitoringService {
	String getMonitoringServiceLogs() throws Exception;
	String pingToMonitoringService() throws Exception;
}
