/*
 * Contract for fetching the latest monitoring log as a string.
 */
package com.altedor.ptf.common.portal.service;

public interface DashboardService {
    public String getLatestLog() throws Exception;

}
