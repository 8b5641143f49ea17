package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.ts.dao.AppConfigDAO;
import com.altedor.ptf.common.ts.entity.LookupBean;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Application settings and users.
 */
@Lazy
@Service("appConfigService")
public class AppConfigService {

	// Settings of the CM service are the properties named cm.service.*
	private static final String CM_SERVICE_PREFIX = "cm.service.";

	@Autowired
	private AppConfigDAO appConfigDAO;

	/**
	 * The active users: id and name.
	 */
	public List<LookupBean> getUser() {
		return appConfigDAO.findActiveUsers();
	}

	/**
	 * The CM service's settings, by property name (e.g. cm.service.url).
	 */
	public Map<String, String> getCMServiceProperties() {
		// The prefix keeps its trailing dot, so only names under cm.service. match, not names that
		// merely start with cm.service.
		return appConfigDAO.findProperties(CM_SERVICE_PREFIX);
	}
}
