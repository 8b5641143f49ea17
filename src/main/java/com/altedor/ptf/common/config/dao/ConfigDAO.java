/*
 * Data-access contract for configuration: messaging endpoints for producers and consumers, service
 * configurations by code or all at once, feed configurations, and a partition flag map. Every
 * method except getPSSPartitionConfig declares checked Exception.
 */
package com.altedor.ptf.common.config.dao;

import com.altedor.ptf.common.kafka.Endpoint;
import com.altedor.ptf.common.ts.entity.FeedConfiguration;
import com.altedor.ptf.common.ts.entity.ServiceConfiguration;

import java.util.Map;

public interface ConfigDAO {

	Endpoint findProducerConfigByCode(String code) throws Exception ;

	Endpoint findConsumerConfigByCode(String code) throws Exception;

	ServiceConfiguration findGeneralConfigByCode(String code) throws Exception; 
	
	Map<String, ServiceConfiguration> getAllGeneralConfigs()  throws Exception;

	Map<String, FeedConfiguration> getFeedConfigurationByEnterpriseId(String enterpriseId)  throws Exception;

	Map<String, FeedConfiguration> getFeedConfigurations() throws Exception;

	Map<Integer, Boolean> getPSSPartitionConfig();
	
}
