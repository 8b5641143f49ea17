/*
 * Lazily created service that turns the DAO's monitoring logs into JSON, using a new Gson instance
 * on each call.
 */
package com.altedor.ptf.common.portal.service;

import com.google.gson.Gson;
import com.altedor.ptf.common.portal.dao.MonitoringServicesDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class DashboardServiceImpl implements DashboardService {
	@Autowired
	MonitoringServicesDao monitoringServicesDao;
	@Override
	public String getLatestLog() throws Exception{
		Gson gson = new Gson();
		
		// Gson renders whatever the DAO returns, and a null result becomes the string "null".
		return gson.toJson(monitoringServicesDao.getMonitoringServiceLogs());
		
	}

}
