package com.altedor.ptf.common.kafka;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.enums.ConsumerType;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * The broker health check through the facade's ConfigService: ZooKeeper and a real broker
 * (LocalKafka) at the addresses of the TRANSFORMER consumer configuration, then the broker alone
 * stopped.
 */
class PTFKafkaUtilsTest {

	@Test
	void brokerRunningUntilTheBrokerStops() throws Exception {
		Endpoint endpoint = PTFUtilServiceImpl.getInstance().getConfigService().getConsumerConfig(ConsumerType.TRANS.getValue());
		// ZooKeeper runs before PTFKafkaUtils loads: its shared client connects at class load.
		try (LocalKafka kafka = LocalKafka.start(endpoint.getZookeeperConnect(), endpoint.getBootstrapServers(), new File("target/kafka-health-test"))) {
			assertTrue(PTFKafkaUtils.isBrokerRunning());
			assertTrue(PTFKafkaUtils.isBrokerRunning(endpoint));
			// A null endpoint is accepted and reports the running broker as well.
			assertTrue(PTFKafkaUtils.isBrokerRunning(null));

			// ZooKeeper keeps running. The false results below come from the broker being gone,
			// not from ZooKeeper.
			kafka.stopBroker();
			assertFalse(PTFKafkaUtils.isBrokerRunning());
			assertFalse(PTFKafkaUtils.isBrokerRunning(endpoint));
		}
	}
}
