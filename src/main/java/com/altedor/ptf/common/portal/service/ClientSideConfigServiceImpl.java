/*
 * Lazily created Spring service that implements the client-side configuration contract by passing
 * every call unchanged to the injected DAO. It adds only an info log line when the key/value
 * configuration is requested.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.portal.dao.ClientSideConfigDao;
import com.altedor.ptf.common.portal.entity.RecurrenceConfig;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("clientSideConfigService")
public class ClientSideConfigServiceImpl implements ClientSideConfigService {


	/**
	 * Field injection with no constructor, so the DAO is set only once Spring wires the bean.
	 */
	@Autowired
	ClientSideConfigDao clientSideConfigDao;

	private static final Logger LOGGER = LoggerFactory.getLogger(ClientSideConfigServiceImpl.class);

	public Map<String,String> getConfig() {
		LOGGER.info("request for Configs");
		return clientSideConfigDao.getConfig();
	}

	@Override
	public List<RecurrenceConfig> getRecurrenceConfig(String enterpriseId, String practiceId) {
		return clientSideConfigDao.getRecurrenceConfig(enterpriseId,practiceId);
	}
	@Override
	public List<RecurrenceConfig> getRecurrenceConfig() {
		return clientSideConfigDao.getRecurrenceConfig();
	}

	@Override
	public int[][] updateDataRecurrenceConfig(List<Integer> ids) {
		return clientSideConfigDao.updateDataRecurrenceConfig(ids);
	}
}
