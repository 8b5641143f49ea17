/*
 * Runs PTFKafkaConsumer against an in-JVM ZooKeeper and broker. Records are produced first, the
 * consumer runs on its own thread, and a second consumer in the same group, which never polls,
 * watches committed offsets until they reach the expected values or a minute passes. Each test
 * stops the consumer and joins its thread before asserting.
 */
package com.altedor.ptf.common.kafka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.ProcessThreadResponse;
import com.altedor.ptf.common.enums.ConsumerErrorLevel;
import com.altedor.ptf.common.enums.ConsumerType;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.Test;

import kafka.admin.AdminUtils;
import kafka.utils.ZkUtils;

/**
 * PTFKafkaConsumer on a real local broker (LocalKafka), started at the addresses of the
 * TRANSFORMER consumer configuration read through the facade's ConfigService from the SQL Server
 * stand-in.
 */
class PTFKafkaConsumerTest {

	/**
	 * The consumer is given RecordingProcessThread's class, not an instance, so results are
	 * gathered here. The partitions test clears these before producing and again in its finally,
	 * so the first test's exact assertions hold whichever test runs first.
	 */
	static final Set<String> processed = ConcurrentHashMap.newKeySet();
	static final AtomicInteger calls = new AtomicInteger();

	/** The caller's part: a service's work on each message. */
	public static class RecordingProcessThread extends ProcessThread {
		@Override
		public ProcessThreadResponse call() {
			// Counting calls apart from the uuid set exposes a bean handed on twice, which the set
			// alone would hide.
			calls.incrementAndGet();
			processed.add(getMessageBean().getUuid());
			ProcessThreadResponse response = new ProcessThreadResponse();
			response.setStatus(ConsumerErrorLevel.NONE);
			response.setMessageUUID(getMessageBean().getUuid());
			return response;
		}
	}

	@Test
	void processesTheMessageBeansOfTheConfiguredTopicAndCommits() throws Exception {
		Endpoint endpoint = PTFUtilServiceImpl.getInstance().getConfigService().getConsumerConfig(ConsumerType.TRANS.getValue());
		String topic = endpoint.getTopics().get(0);

		// LocalKafka wipes the folder first and rejects non-loopback addresses, so the configured
		// endpoint must point at the local host.
		try (LocalKafka kafka = LocalKafka.start(endpoint.getZookeeperConnect(), endpoint.getBootstrapServers(), new File("target/kafka-consumer-test"))) {
			// The topic is auto-created with one partition, so the three records land at offsets
			// 0, 1 and 2, and a commit past all of them is offset 3.
			produce(endpoint, topic, bean("bean-1"), serialize(new HashMap<>(Map.of("uuid", "not-a-bean"))), bean("bean-2"));

			PTFKafkaConsumer consumer = new PTFKafkaConsumer(RecordingProcessThread.class, consumerProps(endpoint), endpoint, 1);
			Thread consumerThread = new Thread(consumer, "test-consumer");
			consumerThread.start();
			long committed = -1;
			// This consumer never subscribes or polls; it only asks for the group's committed
			// offset, every 500 ms for up to 60 s.
			try (KafkaConsumer<String, byte[]> offsets = new KafkaConsumer<>(consumerProps(endpoint))) {
				long deadline = System.currentTimeMillis() + 60000;
				while (committed != 3 && System.currentTimeMillis() < deadline) {
					Thread.sleep(500);
					OffsetAndMetadata metadata = offsets.committed(new TopicPartition(topic, 0));
					committed = metadata == null ? -1 : metadata.offset();
				}
			} finally {
				// Placed in finally so the consumer thread stops even when the wait times out or
				// throws.
				consumer.shutdown();
				consumerThread.join(30000);
				// Shuts down every pool in the consumer's static executor map so that its threads
				// don't linger after the test.
				PTFKafkaConsumer.processExecutorMap.values().forEach(ThreadPoolExecutor::shutdown);
			}
			assertFalse(consumerThread.isAlive());
			// Both beans were processed once; the payload that isn't a MessageBean was refused,
			// and the offsets past all three records were committed.
			assertEquals(Set.of("bean-1", "bean-2"), processed);
			// Two calls for three records: the payload that isn't a bean never reached call(), and
			// neither bean ran twice.
			assertEquals(2, calls.get());
			assertEquals(3, committed);
		}
	}

	@Test
	void commitsEveryPartitionOfAPollOfTheConsolidationTopic() throws Exception {
		// The CONS endpoint's partition thread map has entries for partitions 0 and 1, matching
		// the two-partition topic made below.
		Endpoint endpoint = PTFUtilServiceImpl.getInstance().getConfigService().getConsumerConfig(ConsumerType.CONS.getValue());
		String topic = endpoint.getTopics().get(0);

		try (LocalKafka kafka = LocalKafka.start(endpoint.getZookeeperConnect(), endpoint.getBootstrapServers(), new File("target/kafka-partitions-test"))) {
			ZkUtils zkUtils = ZkUtils.apply(endpoint.getZookeeperConnect(), 10000, 10000, false);
			// Created explicitly with 2 partitions and replication 1, because auto-creation on
			// this broker yields a single partition.
			AdminUtils.createTopic(zkUtils, topic, 2, 1, new Properties());
			zkUtils.close();
			processed.clear();
			calls.set(0);
			// One record goes to each named partition, so each partition's next offset is 1 and
			// the expected commit string is 1,1.
			produce(endpoint, topic, 0, bean("partition-0"));
			produce(endpoint, topic, 1, bean("partition-1"));

			PTFKafkaConsumer consumer = new PTFKafkaConsumer(RecordingProcessThread.class, consumerProps(endpoint), endpoint, 2);
			Thread consumerThread = new Thread(consumer, "test-consumer-2");
			consumerThread.start();
			// Holds the offsets of partitions 0 and 1 as text, with -1 for none.
			String committed = "";
			int processedCalls;
			try (KafkaConsumer<String, byte[]> offsets = new KafkaConsumer<>(consumerProps(endpoint))) {
				long deadline = System.currentTimeMillis() + 60000;
				while (!committed.equals("1,1") && System.currentTimeMillis() < deadline) {
					Thread.sleep(500);
					OffsetAndMetadata first = offsets.committed(new TopicPartition(topic, 0));
					OffsetAndMetadata second = offsets.committed(new TopicPartition(topic, 1));
					committed = (first == null ? -1 : first.offset()) + "," + (second == null ? -1 : second.offset());
				}
			} finally {
				consumer.shutdown();
				consumerThread.join(30000);
				processed.clear();
				// Reads the call count and resets it in one step, leaving the shared counter at
				// zero for the other test.
				processedCalls = calls.getAndSet(0);
			}
			// Both partitions' offsets are committed after the one poll, and no record is handed
			// on twice.
			assertEquals("1,1", committed);
			// Two calls for two records means the poll spanning both partitions handed each record
			// on once.
			assertEquals(2, processedCalls);
		}
	}

	/** Consumer settings as a service builds them from its endpoint; offsets are committed by PTFKafkaConsumer. */
	private static Properties consumerProps(Endpoint endpoint) {
		Properties props = new Properties();
		props.put("bootstrap.servers", endpoint.getBootstrapServers());
		props.put("group.id", endpoint.getGroupId());
		props.put("auto.offset.reset", endpoint.getAutoOffsetReset());
		// Auto-commit is off so that the only commits the watcher sees are PTFKafkaConsumer's own;
		// string keys and raw byte values match the producer.
		props.put("enable.auto.commit", "false");
		props.put("key.deserializer", StringDeserializer.class.getName());
		props.put("value.deserializer", ByteArrayDeserializer.class.getName());
		return props;
	}

	private static void produce(Endpoint endpoint, String topic, byte[]... values) throws Exception {
		// A null partition leaves the choice to the producer's partitioner; on a one-partition
		// topic that is partition 0.
		produce(endpoint, topic, null, values);
	}

	private static void produce(Endpoint endpoint, String topic, Integer partition, byte[]... values) throws Exception {
		Properties props = new Properties();
		props.put("bootstrap.servers", endpoint.getBootstrapServers());
		props.put("max.block.ms", "20000");
		props.put("key.serializer", StringSerializer.class.getName());
		props.put("value.serializer", ByteArraySerializer.class.getName());
		try (KafkaProducer<String, byte[]> producer = new KafkaProducer<>(props)) {
			for (byte[] value : values) {
				// Waiting on each send keeps the records in order and on the broker before the
				// consumer starts; keys are null.
				producer.send(new ProducerRecord<>(topic, partition, null, value)).get(20, TimeUnit.SECONDS);
			}
		}
	}

	private static byte[] bean(String uuid) throws IOException {
		MessageBean bean = new MessageBean();
		bean.setUuid(uuid);
		return serialize(bean);
	}

	private static byte[] serialize(Serializable object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream before toByteArray flushes its buffered data; otherwise the bytes
		// could be cut short.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		return bytes.toByteArray();
	}
}
