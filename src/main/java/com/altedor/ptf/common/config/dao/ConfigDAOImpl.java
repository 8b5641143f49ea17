/*
 * Reads configuration rows through the JdbcTemplate from BaseDAO and maps them into Endpoint,
 * ServiceConfiguration and FeedConfiguration objects or keyed maps. Failure handling differs by
 * method: most log a DataAccessException and return null or whatever was gathered so far, while
 * findGeneralConfigByCode rethrows it as PTFException. The consumer lookup runs two queries, the
 * second adding per-partition thread counts for the endpoint's topic.
 */
package com.altedor.ptf.common.config.dao;

import com.altedor.ptf.common.enums.FileFormat;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.kafka.Endpoint;
import com.altedor.ptf.common.ts.dao.BaseDAO;
import com.altedor.ptf.common.ts.entity.FeedConfiguration;
import com.altedor.ptf.common.ts.entity.ServiceConfiguration;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("configDAO")
public class ConfigDAOImpl extends BaseDAO implements ConfigDAO {

	private final Logger logger = LoggerFactory.getLogger(ConfigDAOImpl.class);

	/**
	 * Instantiates a new Config DAO class.
	 * 
	 * @param defaultDS
	 */
	@Autowired
	public ConfigDAOImpl(DataSource defaultDS) {
		// The injected DataSource is handed to BaseDAO in the constructor, before any query method
		// can be called.
		this.setDecryptedDataSource(defaultDS);
	}

	public Endpoint findProducerConfigByCode(String code) throws Exception {

		logger.info("Going to fetch ProducerConfiguration from database...");

		Endpoint endpoint = null;

		try {
			// queryForObject expects exactly one row; zero or several rows raise a
			// DataAccessException, which is caught below, so the method then returns null.
			endpoint = super.getJdbcTemplate().queryForObject(QueryConstants.getProducerConfigQry(),
					new RowMapper<Endpoint>() {
						public Endpoint mapRow(ResultSet dataRow, int rowNum) throws SQLException {
							Endpoint endpointRow = new Endpoint();
							endpointRow.setBootstrapServers(dataRow.getString("BootstrapServer"));
							endpointRow.setKeySerializer(dataRow.getString("KeySerializer"));
							endpointRow.setValueSerializer(dataRow.getString("ValueSerializer"));
							endpointRow.setMaxMessageSize(dataRow.getInt("MaxRequestSize"));
							endpointRow.setStandAlone(dataRow.getBoolean("IsStandAlone"));
							return endpointRow;
						}
					}, code);

		}

		catch (DataAccessException e) {
			// The error is only logged, so callers receive null instead of an exception and must
			// check for it.
			logger.error("FAILURE: ProducerConfiguration could not be fetched!", e);
		}

		return endpoint;
	}

	public Endpoint findConsumerConfigByCode(String code) throws Exception {

		logger.info("Going to fetch ConsumerConfiguration from database for '{}'...", code);

		Endpoint endpoint = null;

		try {

			// As with the producer lookup, an unknown code or duplicate rows leave endpoint null.
			endpoint = super.getJdbcTemplate().queryForObject(QueryConstants.getConsumerConfigQry(),
					new RowMapper<Endpoint>() {
				public Endpoint mapRow(ResultSet dataRow, int rowNum) throws SQLException {
					Endpoint endpointRow = new Endpoint();
					endpointRow.setAutoCommit(dataRow.getBoolean("IsAutoCommitEnable"));
					endpointRow.setAutoCommitInterval(dataRow.getInt("AutoCommitInterval"));
					endpointRow.setAutoOffsetReset(dataRow.getString("AutoOffsetReset"));
					endpointRow.setBatchCommitSize(dataRow.getInt("BatchCommitSize"));
					endpointRow.setBootstrapServers(dataRow.getString("BootstrapServer"));
					endpointRow.setGroupId(dataRow.getString("ConsumerGroupId"));
					endpointRow.setMaxMessageSize(dataRow.getInt("MaxFetchMessage"));
					endpointRow.setConusmers(dataRow.getInt("NoOfConsumer"));
					// Offset storage is read from the OffsetStorage column.
					endpointRow.setOffsetStorage(dataRow.getString("OffsetStorage"));
					endpointRow.setPartitionStrategy(dataRow.getString("PartitionStrategy"));
					endpointRow.setPollSessionTimeout(dataRow.getInt("SessionTimeout"));
					// The single TopicName column becomes a one-element immutable list, so callers
					// cannot add topics to it.
					endpointRow.setTopics(Collections.singletonList(dataRow.getString("TopicName")));
					endpointRow.setPartitions(dataRow.getInt("TopicPartition"));
					endpointRow.setMaxPartitionFetchBytes(dataRow.getInt("MaxPartitionFetchBytes"));
					endpointRow.setZookeeperConnect(dataRow.getString("ZooKeeperConnect"));
					endpointRow.setExecutorThreads(dataRow.getInt("ExecutorThreads"));
					endpointRow.setCriticalRetry(dataRow.getInt("CriticalRetry"));
					endpointRow.setThreadSleepTime(dataRow.getLong("ThreadSleepTime"));

					return endpointRow;
				}
			}, code);

			// The partition query runs only when the first query mapped a row, and it looks up
			// that row's one topic.
			if(endpoint != null && CollectionUtils.isNotEmpty(endpoint.getTopics())) {

				SqlRowSet rowSet = super.getJdbcTemplate().queryForRowSet(QueryConstants.GET_PARTITION_THREADS_QRY, endpoint.getTopics().get(0));	
				Map<Integer, Integer> partitionThreadMap = new HashMap<>(0);
				while(rowSet.next()) {
					String topicPartition = rowSet.getString("TopicName");
					int partitionKey = rowSet.getInt("TopicPartition");
					int noOfThreads = rowSet.getInt("ExecutorThreads");
					// A row is kept only with a non-blank topic name, a partition of 0 or more and
					// at least one thread; for example partition 2 with 0 threads is logged and
					// skipped. Duplicate partition numbers keep the last row read.
					if(StringUtils.isNotBlank(topicPartition) && partitionKey>=0 && noOfThreads>=1) {
						partitionThreadMap.put(partitionKey, noOfThreads);
					}
					else {
						logger.error("ERROR: Invalid configuration for topic [{}] under [PAT.Partition_Configuration] table", endpoint.getTopics().get(0));	
					}
				}
				// When no row qualified, the endpoint's partition thread map is left as it was.
				if(MapUtils.isNotEmpty(partitionThreadMap)) {
					endpoint.setPartitionThreads(partitionThreadMap);
				}
			}
		}

		catch (DataAccessException e) {
			// A failure in the partition query also lands here after endpoint was set, so the
			// endpoint is still returned with its first-query values but without partition
			// threads.
			logger.error("FAILURE: ConsumerConfiguration could not be fetched!", e);
		}

		return endpoint;
	}

	@Override
	public ServiceConfiguration findGeneralConfigByCode(String code) throws Exception {

		logger.info("Going to fetch ServiceConfiguration from database against Instance {{}}", code);

		ServiceConfiguration serviceConfiguration = null;

		try {

			// The labels passed to getString differ in case from the selected names, such as Code
			// and CODE; JDBC column lookup by name is case-insensitive, so they still match.
			serviceConfiguration = super.getJdbcTemplate().queryForObject("SELECT Code,URL,HOST,PORT,UserName,Password,PARAMETERS,SERVICEPORT,DESTINATION_FOLDER,MAX_FILE_SIZE_KB,LARGE_SIZE_FILE_PATH FROM [PAT].[Service_Configuration] WHERE Code = ?",
					new RowMapper<ServiceConfiguration>() {
						public ServiceConfiguration mapRow(ResultSet dataRow, int rowNum) throws SQLException {
							ServiceConfiguration serviceConfigurationRow = new ServiceConfiguration();
							serviceConfigurationRow.setCode(dataRow.getString("CODE"));
							serviceConfigurationRow.setUrl(dataRow.getString("URL"));
							serviceConfigurationRow.setDestFolder(dataRow.getString("DESTINATION_FOLDER"));
							serviceConfigurationRow.setHost(dataRow.getString("HOST"));
							serviceConfigurationRow.setPort(dataRow.getString("PORT"));
							serviceConfigurationRow.setUserName(dataRow.getString("USERNAME"));
							serviceConfigurationRow.setPassword(dataRow.getString("PASSWORD"));
							serviceConfigurationRow.setParameters(dataRow.getString("PARAMETERS"));
							serviceConfigurationRow.setServicePort(dataRow.getInt("SERVICEPORT"));
							serviceConfigurationRow.setMaxFileSize(dataRow.getLong("MAX_FILE_SIZE_KB"));
							serviceConfigurationRow.setLargeSizeFilePath(dataRow.getString("LARGE_SIZE_FILE_PATH"));
							return serviceConfigurationRow;
						}
					}, code);

			logger.info("SUCCESS: ServiceConfiguration fetched!");

			return serviceConfiguration;

		} catch (DataAccessException e) {
			e.printStackTrace();
			// Unlike the other lookups, a missing or ambiguous code surfaces to the caller as
			// PTFException rather than a null result.
			throw new PTFException("Instance Name is Empty or Invalid", e);
		}
	}

	@Override
	public Map<String, ServiceConfiguration> getAllGeneralConfigs() {

		logger.info("Going to load ServiceConfiguration from database...");

		Map<String, ServiceConfiguration> serviceConfigsMap = new HashMap<>();

		try {

			// This query selects fewer columns than findGeneralConfigByCode, so configurations
			// loaded here carry no max file size or large-file path.
			SqlRowSet rowSet = super.getJdbcTemplate().queryForRowSet("SELECT CODE,URL,HOST,PORT,USERNAME,PASSWORD,PARAMETERS,SERVICEPORT,DESTINATION_FOLDER FROM [PAT].[Service_Configuration] ");

			ServiceConfiguration serviceConfigRow;

			while (rowSet.next()) {

				serviceConfigRow = new ServiceConfiguration();

				String code = rowSet.getString("CODE");

				serviceConfigRow.setCode(code);
				serviceConfigRow.setUrl(rowSet.getString("URL"));
				serviceConfigRow.setDestFolder(rowSet.getString("DESTINATION_FOLDER"));
				serviceConfigRow.setHost(rowSet.getString("HOST"));
				serviceConfigRow.setPort(rowSet.getString("PORT"));
				serviceConfigRow.setUserName(rowSet.getString("USERNAME"));
				serviceConfigRow.setPassword(rowSet.getString("PASSWORD"));
				serviceConfigRow.setParameters(rowSet.getString("PARAMETERS"));
				serviceConfigRow.setServicePort(rowSet.getInt("SERVICEPORT"));

				// Entries are keyed by CODE; if two rows share a code, the later row replaces the
				// earlier.
				serviceConfigsMap.put(code, serviceConfigRow);

			}

			logger.info("SUCCESS: ServiceConfiguration fetched!");

		} catch (DataAccessException e) {
			logger.error("FAILURE: ServiceConfiguration could not be loaded!", e);
		}

		// Never null: on a query failure the caller gets the rows gathered before the error,
		// possibly none.
		return serviceConfigsMap;
	}

	@Override
	public Map<String, FeedConfiguration> getFeedConfigurationByEnterpriseId(String enterpriseId) {
		logger.info("Going to fetch Feed Configuration By Enterprise  from database...");
		Map<String, FeedConfiguration>  feedConfiguration = null;
		return feedConfiguration;
	}

	@Override
	public Map<String, FeedConfiguration> getFeedConfigurations() throws Exception {

		logger.info("Going to fetch Feed Configurations from database...");

		Map<String, FeedConfiguration> feedConfiguration = new HashMap<String,FeedConfiguration>();

		try {
			SqlRowSet dataRow = super.getJdbcTemplate().queryForRowSet(QueryConstants.getFeedConfigurations());    
			// Rows are read one at a time until the row set is exhausted; each qualifying row is
			// stored under one or more string keys.
			while (dataRow!= null && dataRow.next()) {

				String enterpriseId = dataRow.getString("ENTERPRISE_ID");
				String practiceId = dataRow.getString("PRACTICE_ID");
				String servingPracticeId = dataRow.getString("SERVING_PRACTICE_ID");				
				int partition = dataRow.getInt("PARTITION");
				String feedType = dataRow.getString("FEED_TYPE");

				//LOAD FeedConfiguration INTO MAP USING CUSTOM FORMAT KEY
				String inputType = dataRow.getString("INPUT_TYPE");

				// Rows with a blank INPUT_TYPE are skipped entirely.
				if(StringUtils.isNotBlank(inputType)) {
					FeedConfiguration config = new FeedConfiguration(enterpriseId, practiceId, servingPracticeId, partition, feedType);
					// For RAWHL7V2 rows with a feed type, enterprise E, feed F, practice P and
					// serving practice S produce the keys EFPS, EFS and EFP, all mapped to the
					// same config; without a serving practice only EFP is stored.
					if(StringUtils.equalsIgnoreCase(FileFormat.RAWHL7V2.getValue(), inputType) && StringUtils.isNotBlank(feedType)){
						if(StringUtils.isNotBlank(servingPracticeId)){
							feedConfiguration.put(enterpriseId + feedType + practiceId + servingPracticeId, config);
							feedConfiguration.put(enterpriseId + feedType + servingPracticeId, config);							
						}
						feedConfiguration.put(enterpriseId + feedType + practiceId, config);
					}
					else {
						// All other rows, including RAWHL7V2 ones with a blank feed type, use
						// enterprise, practice and the lower-cased input type, so E, P and CSV
						// give the key EPcsv; a null enterprise or practice column is concatenated
						// as the text null.
						feedConfiguration.put(enterpriseId + practiceId + inputType.toLowerCase(), config);
					}
				}
			}
		}

		catch (DataAccessException e) {
			logger.error("FAILURE: Feed Configurations could not be fetched!", e);
		}

		return feedConfiguration;

	}

	@Override
	public Map<Integer, Boolean> getPSSPartitionConfig() {

		logger.info("Going to fetch PSS Parition Configuration from database...");

		Map<Integer, Boolean>  ppsConfiguration = new HashMap<Integer, Boolean>();

		try {
			SqlRowSet dataRow = super.getJdbcTemplate().queryForRowSet(QueryConstants.getPPSPartitionConfig());    

			while (dataRow!= null && dataRow.next()) {
				// Maps each partition number to its PSS_DISABLED flag; a SQL NULL flag reads as
				// false, and a repeated partition keeps the last row.
				ppsConfiguration.put(dataRow.getInt("PARTITION"), dataRow.getBoolean("PSS_DISABLED"));
			}
		}

		catch (DataAccessException e) {
			logger.error("FAILURE: PSS Parition Configuration could not be fetched!", e);
		}
		// Never null: on a query failure the map holds only the rows read before the error.
		return ppsConfiguration;
	}

}
