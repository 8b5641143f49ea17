/*
 * Checks whether Kafka brokers are live by looking for broker registrations under Kafka's
 * broker-ids path in ZooKeeper. A static initializer opens one shared ZkClient from the TRANS
 * consumer endpoint and registers a shutdown hook that closes it. The no-argument check reuses
 * that shared client. The endpoint overload opens and closes its own client on each call, falling
 * back to the TRANS endpoint. Both checks log failures and return false instead of throwing.
 */
package com.altedor.ptf.common.kafka;

import com.altedor.ptf.common.enums.ConsumerType;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.List;

import kafka.utils.ZkUtils;

import org.I0Itec.zkclient.ZkClient;
import org.I0Itec.zkclient.serialize.SerializableSerializer;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PTFKafkaUtils {

	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
	
	private static Logger logger = LoggerFactory.getLogger(PTFKafkaUtils.class);
	
	/**
	 * Set once by the static initializer; stays null if the TRANS config is missing or its lookup
	 * throws.
	 */
	private static Endpoint endpoint = null;
	
	/**
	 * Shared by isBrokerRunning() and closed only by the shutdown hook. It is null when no usable
	 * ZooKeeper address was found, which makes that method always return false.
	 */
	private static ZkClient zkClient = null;
	
	static {
		try {
			logger.info("Going to fetch default Consumer Type i.e. {TRANS}");
			endpoint = ptfUtilService.getConfigService().getConsumerConfig(ConsumerType.TRANS.getValue());
			if(endpoint != null && !StringUtils.isEmpty(endpoint.getZookeeperConnect())) {
				// Opens the connection with the connect string, 10-second timeouts and Java
				// serialization for node data.
				zkClient = new ZkClient(endpoint.getZookeeperConnect(), 10000, 10000, new SerializableSerializer(), 10000L);				
			}else {
				logger.error("Endpoint for default consumer type is not valid or null");
			}
		}catch(Exception e) {
			e.printStackTrace();
			logger.error("ERROR:", e);
		}
		
		// Registered even when no client was created; the null check inside makes the hook do
		// nothing in that case.
		Runtime.getRuntime().addShutdownHook(new Thread(){
			@Override
			public void run(){
					try {
						if(zkClient != null) {
							zkClient.close();
							logger.info("Zookeeper Connection closed");							
						}
					}catch(Exception e) {
						e.printStackTrace();
						logger.error("Error:", e);		
					}
				}
		});
	}
	
	public static boolean isBrokerRunning() {
		logger.info("Going to PING Kafka server ....");
		boolean flag = false;
		try {
			if(zkClient != null) { 
				// A missing broker-ids path leaves flag false without logging anything, unlike the
				// empty-children case below.
				if(zkClient.exists(ZkUtils.BrokerIdsPath())) {
					List<String> brokers = zkClient.getChildren(ZkUtils.BrokerIdsPath());
					if(CollectionUtils.isNotEmpty(brokers)) {
						logger.info("Following Broker(s) {} is/are available on Zookeeper.", brokers);
						flag = true;
					}else {
						logger.error("ERROR:No Broker is available on Zookeeper.");
					}
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			logger.error("ERROR:", e);
		}
		
		return flag;
	}
	
	public static boolean isBrokerRunning(Endpoint endpoint) {
		logger.info("Going to PING Kafka server ....");
		boolean flag = false;
		try {
			// A null endpoint, or one without a connect string, is replaced by the TRANS consumer
			// config. The second check returns false if that config is unusable too.
			if(endpoint == null || StringUtils.isEmpty(endpoint.getZookeeperConnect())) {
				logger.info("Going to fetch default Consumer Type i.e. {TRANS}");
				endpoint = ptfUtilService.getConfigService().getConsumerConfig(ConsumerType.TRANS.getValue());
			}
			if(endpoint == null || StringUtils.isEmpty(endpoint.getZookeeperConnect())) {
				logger.error("Endpoint for default consumer type is not valid or null");
				return false;
			}
			// A fresh client per call, separate from the shared one, closed after counting.
			ZkClient zkClient = new ZkClient(endpoint.getZookeeperConnect(), 10000);
			if(zkClient != null) { 
				// Each live broker has one child node here, so for example two running brokers
				// give a count of 2 and a result of true.
				int brokersCount = zkClient.countChildren(ZkUtils.BrokerIdsPath());
				if(brokersCount > 0) {
					logger.info("Following Broker(s) {} is/are available on Zookeeper.", zkClient.getChildren(ZkUtils.BrokerIdsPath()));
					flag = true;
				}else {
					logger.error("ERROR:No Broker is available on Zookeeper.");
				}
				zkClient.close();
			}
		}catch(Exception e) {
			e.printStackTrace();
			logger.error("ERROR:", e);
		}
		
		return flag;
	}
	
	
	public static void main(String[] args) {
	}

}
