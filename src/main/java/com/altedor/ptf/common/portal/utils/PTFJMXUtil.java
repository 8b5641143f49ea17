/*
 * Checks whether a JMX agent answers over RMI at a given host and port by opening a connection and
 * closing it again straight away.
 */
package com.altedor.ptf.common.portal.utils;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PTFJMXUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(PTFJMXUtil.class);
	
	public static boolean checkConsumerStatus(String host,String port){
		boolean status = false;
		JMXServiceURL target = null;
		JMXConnector connector = null;
		try {

			target = new JMXServiceURL(
					"service:jmx:rmi:///jndi/rmi://"+host+":"+port+"/jmxrmi");
			connector = JMXConnectorFactory.connect(target);
			status = true;
			
		} catch (Exception e) {
			LOGGER.error("Unable to connect to host:{}:{}", host, port);
		} finally {
			if (connector != null) {
				try {
					connector.close();
				} catch (Exception e) {
					LOGGER.error("Error while closing jmx connection" + host + ":" + port, e);
				}
			}
		}
		
		return status;
		
	}
	
	public String buildJmxUrl(String host,String port){
		
		StringBuilder builder = new StringBuilder();
		
		return builder.toString();
	}
}
