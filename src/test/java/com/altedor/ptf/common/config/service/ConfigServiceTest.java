/*
 * Checks that ConfigService, taken from the facade singleton and initialised here, serves service
 * settings, Kafka producer and consumer endpoints, feed configurations and the PSS partition flags
 * from the seeded rows, and how each lookup answers an unknown key.
 */
package com.altedor.ptf.common.config.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.altedor.ptf.common.enums.ConsumerType;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.kafka.Endpoint;
import com.altedor.ptf.common.ts.entity.FeedConfiguration;
import com.altedor.ptf.common.ts.entity.ServiceConfiguration;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * ConfigService through the facade, on the SQL Server stand-in with the configuration rows of
 * db/data.sql.
 */
class ConfigServiceTest {

	@Test
	void readsServiceKafkaAndFeedConfiguration() throws Exception {
		// Setting another zone first makes the UTC assertion prove that init changed it; the
		// default zone is JVM-wide, so later tests in the same JVM see UTC.
		ConfigService configService = PTFUtilServiceImpl.getInstance().getConfigService();
		// Starting, it sets the JVM's default zone to ptf.timezone (UTC in ptf.properties).
		TimeZone.setDefault(TimeZone.getTimeZone("America/Detroit"));
		configService.init();
		assertEquals("UTC", TimeZone.getDefault().getID());

		ServiceConfiguration postOffice = configService.getGeneralConfig("POST_OFFICE");
		assertEquals("target/postoffice", postOffice.getUrl());
		assertEquals("127.0.0.1", postOffice.getHost());
		assertEquals(8081, postOffice.getServicePort());
		assertEquals(10240L, postOffice.getMaxFileSize());
		assertEquals("large", postOffice.getLargeSizeFilePath());
		// An unknown service throws, whereas unknown producer and consumer names below yield null.
		assertThrows(PTFException.class, () -> configService.getGeneralConfig("NO_SUCH_SERVICE"));
		Map<String, ServiceConfiguration> all = configService.getAllGeneralConfigs();
		assertEquals(Set.of("POST_OFFICE", "TRANSFORMER"), all.keySet());
		assertEquals("outbox", all.get("TRANSFORMER").getDestFolder());
		// Max file size is a boxed value, null when the row leaves it unset.
		assertNull(all.get("TRANSFORMER").getMaxFileSize());

		assertEquals("127.0.0.1:9092", configService.getProducerConfig("POST_OFFICE").getBootstrapServers());
		assertNull(configService.getProducerConfig("NO_SUCH_PRODUCER"));

		Endpoint transformer = configService.getConsumerConfig(ConsumerType.TRANS.getValue());
		assertEquals(List.of("Transformer_T"), transformer.getTopics());
		assertEquals("127.0.0.1:2181", transformer.getZookeeperConnect());
		assertEquals("TRANSFORMER_GROUP", transformer.getGroupId());
		assertEquals(10, transformer.getBatchCommitSize());
		assertEquals(4, transformer.getExecutorThreads());
		assertEquals(5000L, transformer.getThreadSleepTime());
		// Partition threads map a partition number to a thread count; TRANSFORMER has one entry,
		// CONS has two.
		assertEquals(Map.of(0, 2), transformer.getPartitionThreads());
		assertEquals(Map.of(0, 2, 1, 3), configService.getConsumerConfig(ConsumerType.CONS.getValue()).getPartitionThreads());
		assertNull(configService.getConsumerConfig("NO_SUCH_CONSUMER"));

		// HL7 v2 feeds are keyed by enterprise, feed type, practice and serving practice; others
		// by enterprise, practice and input type.
		Map<String, FeedConfiguration> feeds = configService.getFeedConfigurations();
		// Following the rule above, 1001ADT20012003 reads as enterprise 1001, feed ADT, practice
		// 2001, serving practice 2003, and 10012002rawcda reads as enterprise 1001, practice 2002,
		// input rawcda.
		assertEquals(Set.of("1001ADT20012003", "1001ADT2003", "1001ADT2001", "10012002rawcda"), feeds.keySet());
		assertEquals(1, feeds.get("10012002rawcda").getPartition());
		// Feeds exist under enterprise 1001, yet this lookup by the bare id returns null on the
		// seeded data.
		assertNull(configService.getFeedConfigurationByEnterpriseId("1001"));
		assertEquals(Map.of(0, false, 1, true), configService.getPSSPartitionConfig());
	}
}
