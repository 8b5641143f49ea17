/*
 * Holds one Kafka endpoint's settings as plain fields, each written and read through its own
 * accessor with no checks, conversions or links between fields. None of the fields has an
 * initializer, so any setting never passed to a setter stays 0, false or null. Callers reading a
 * getter must allow for those values.
 */
package com.altedor.ptf.common.kafka;

import java.util.List;
import java.util.Map;

/**
 * Kafka producer or consumer settings read from the configuration tables. A producer row
 * fills only the connection, serializer, message size and stand-alone values; a consumer row fills
 * the rest.
 */
public class Endpoint {

	/**
	 * One string, stored as given; it is neither split into hosts nor checked here.
	 */
	private String bootstrapServers;
	private String keySerializer;
	private String valueSerializer;
	private int maxMessageSize;
	private boolean standAlone;
	private boolean autoCommit;
	/**
	 * Plain int with no unit or range fixed here; setting autoCommit to false does not clear it.
	 */
	private int autoCommitInterval;
	private String autoOffsetReset;
	private int batchCommitSize;
	private String groupId;
	private int conusmers;
	private String offsetStorage;
	private String partitionStrategy;
	private int pollSessionTimeout;
	/**
	 * Held by reference: setTopics stores the caller's list itself and getTopics returns that same
	 * list, so changes made through either show in the other.
	 */
	private List<String> topics;
	private int partitions;
	private int maxPartitionFetchBytes;
	/**
	 * Kept as its own connection string, separate from the bootstrap servers and not derived from
	 * them.
	 */
	private String zookeeperConnect;
	private int executorThreads;
	/**
	 * Any int is accepted, including zero or a negative count.
	 */
	private int criticalRetry;
	/**
	 * The only long setting; no time unit is fixed here.
	 */
	private long threadSleepTime;
	/**
	 * Also held by reference, like topics; getPartitionThreads returns null until a map is set.
	 */
	private Map<Integer, Integer> partitionThreads;

	public String getBootstrapServers() {
		return bootstrapServers;
	}

	public void setBootstrapServers(String bootstrapServers) {
		this.bootstrapServers = bootstrapServers;
	}

	public void setKeySerializer(String keySerializer) {
		this.keySerializer = keySerializer;
	}

	public void setValueSerializer(String valueSerializer) {
		this.valueSerializer = valueSerializer;
	}

	public void setMaxMessageSize(int maxMessageSize) {
		this.maxMessageSize = maxMessageSize;
	}

	public void setStandAlone(boolean standAlone) {
		this.standAlone = standAlone;
	}

	public void setAutoCommit(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}

	public void setAutoCommitInterval(int autoCommitInterval) {
		this.autoCommitInterval = autoCommitInterval;
	}

	public String getAutoOffsetReset() {
		return autoOffsetReset;
	}

	public void setAutoOffsetReset(String autoOffsetReset) {
		this.autoOffsetReset = autoOffsetReset;
	}

	public int getBatchCommitSize() {
		return batchCommitSize;
	}

	public void setBatchCommitSize(int batchCommitSize) {
		this.batchCommitSize = batchCommitSize;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setConusmers(int conusmers) {
		this.conusmers = conusmers;
	}

	public void setOffsetStorage(String offsetStorage) {
		this.offsetStorage = offsetStorage;
	}

	public void setPartitionStrategy(String partitionStrategy) {
		this.partitionStrategy = partitionStrategy;
	}

	public void setPollSessionTimeout(int pollSessionTimeout) {
		this.pollSessionTimeout = pollSessionTimeout;
	}

	public List<String> getTopics() {
		return topics;
	}

	public void setTopics(List<String> topics) {
		this.topics = topics;
	}

	public void setPartitions(int partitions) {
		this.partitions = partitions;
	}

	public void setMaxPartitionFetchBytes(int maxPartitionFetchBytes) {
		this.maxPartitionFetchBytes = maxPartitionFetchBytes;
	}

	public String getZookeeperConnect() {
		return zookeeperConnect;
	}

	public void setZookeeperConnect(String zookeeperConnect) {
		this.zookeeperConnect = zookeeperConnect;
	}

	public int getExecutorThreads() {
		return executorThreads;
	}

	public void setExecutorThreads(int executorThreads) {
		this.executorThreads = executorThreads;
	}

	public int getCriticalRetry() {
		return criticalRetry;
	}

	public void setCriticalRetry(int criticalRetry) {
		this.criticalRetry = criticalRetry;
	}

	public long getThreadSleepTime() {
		return threadSleepTime;
	}

	public void setThreadSleepTime(long threadSleepTime) {
		this.threadSleepTime = threadSleepTime;
	}

	public Map<Integer, Integer> getPartitionThreads() {
		return partitionThreads;
	}

	public void setPartitionThreads(Map<Integer, Integer> partitionThreads) {
		this.partitionThreads = partitionThreads;
	}
}
