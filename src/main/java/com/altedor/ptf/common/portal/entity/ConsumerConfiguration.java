package com.altedor.ptf.common.portal.entity;

/**
 * One active consumer from the monitoring configuration table, with the JMX port used to ping it.
 */
public class ConsumerConfiguration {

	private String code;
	private String name;
	private String host;
	/**
	 * Text, not a number; nothing here checks that it is a valid port.
	 */
	private String jmxPort;

	/**
	 * There are no setters, so an instance keeps these values once built.
	 */
	public ConsumerConfiguration(String code, String name, String host, String jmxPort) {
		this.code = code;
		this.name = name;
		this.host = host;
		this.jmxPort = jmxPort;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getHost() {
		return host;
	}

	public String getJmxPort() {
		return jmxPort;
	}
}
