/*
 * Serves configuration lookups by passing each call through to ConfigDAO, and sets the JVM default
 * time zone from ptf.timezone once the bean is built. Because the bean is lazy, neither the wiring
 * nor the time zone change happens until something first asks for it. Most getters catch any
 * exception, print its trace and return null.
 */
package com.altedor.ptf.common.config.service;

import com.altedor.ptf.common.config.dao.ConfigDAO;
import com.altedor.ptf.common.kafka.Endpoint;
import com.altedor.ptf.common.ts.entity.FeedConfiguration;
import com.altedor.ptf.common.ts.entity.ServiceConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service(value = "configService")
public class ConfigService {
    /**
     * Applied in init, so it must be a zone ID that TimeZone understands.
     */
    @Value("${ptf.timezone}")
    private String timeZone;

    @Autowired
    private ConfigDAO configDAO;

    public Endpoint getProducerConfig(String producerCode) {
        Endpoint producerConfig = null;
        try {
            producerConfig = configDAO.findProducerConfigByCode(producerCode);
        }
        catch (Exception e) {
            // On failure the caller just gets null, and only the printed trace records why.
            e.printStackTrace();
        }
        return producerConfig;
    }

    public Map <String, FeedConfiguration> getFeedConfigurationByEnterpriseId(String enterpriseId) {
        Map <String, FeedConfiguration> feedConfigurations = null;
        try {
            feedConfigurations = configDAO.getFeedConfigurationByEnterpriseId(enterpriseId);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return feedConfigurations;
    }

    public Map <String, FeedConfiguration> getFeedConfigurations() {
        Map <String, FeedConfiguration> feedConfigurations = null;
        try {
            feedConfigurations = configDAO.getFeedConfigurations();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return feedConfigurations;
    }
    public Endpoint getConsumerConfig(String consumerCode) {
        Endpoint endpoint = null;
        try {
            endpoint = configDAO.findConsumerConfigByCode(consumerCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endpoint;
    }

    /**
     * Unlike the other getters, DAO exceptions reach the caller here.
     */
    public ServiceConfiguration getGeneralConfig(String code) throws Exception {
        ServiceConfiguration serviceConfiguration = null;
        serviceConfiguration = configDAO.findGeneralConfigByCode(code);
        return serviceConfiguration;
    }

    public Map<String, ServiceConfiguration> getAllGeneralConfigs() {
        Map<String, ServiceConfiguration> serviceConfigsMap = null;
        try {
            serviceConfigsMap = configDAO.getAllGeneralConfigs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serviceConfigsMap;
    }

    public Map<Integer, Boolean> getPSSPartitionConfig() {
        // Starts empty, so a failed lookup returns an empty map rather than null; on success the
        // DAO's map, null included, replaces it.
        Map<Integer, Boolean> pssParitition = new HashMap<>();

        try {
             pssParitition = configDAO.getPSSPartitionConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pssParitition;
    }

    @PostConstruct
    public void init() throws Exception {
        // Changes the default for the whole JVM, not only this bean; TimeZone.getTimeZone falls
        // back to GMT for an unknown ID instead of failing.
        TimeZone.setDefault(TimeZone.getTimeZone(this.timeZone));
    }
}
