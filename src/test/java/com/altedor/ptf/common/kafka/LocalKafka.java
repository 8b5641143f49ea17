package com.altedor.ptf.common.kafka;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Properties;

import kafka.server.KafkaConfig;
import kafka.server.KafkaServer;
import kafka.utils.SystemTime$;

import org.apache.commons.io.FileUtils;
import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

import scala.Option;

/**
 * A real ZooKeeper and Kafka 0.9.0.1 broker (kafka_2.11 and the ZooKeeper it depends on) run in
 * this JVM on loopback addresses only, with their data in a folder that is emptied first. main()
 * runs them for a person, on the addresses the seeded consumer configuration points at, until
 * the process is stopped.
 */
public final class LocalKafka implements AutoCloseable {

	public static final String ZOOKEEPER_CONNECT = "127.0.0.1:2181";
	public static final String BOOTSTRAP_SERVER = "127.0.0.1:9092";

	private final ServerCnxnFactory zooKeeper;
	private KafkaServer broker;

	private LocalKafka(ServerCnxnFactory zooKeeper, KafkaServer broker) {
		this.zooKeeper = zooKeeper;
		this.broker = broker;
	}

	/**
	 * Starts ZooKeeper on zooKeeperConnect and one broker (id 0, one partition per new topic) on
	 * bootstrapServer, both "host:port" on a loopback host. Returns once the broker has registered
	 * in ZooKeeper; a port in use or a broker that cannot reach ZooKeeper within 10 s fails.
	 */
	public static LocalKafka start(String zooKeeperConnect, String bootstrapServer, File dir) throws Exception {
		// Both addresses are checked before anything is deleted or started. A non-loopback address
		// therefore fails with the directory untouched.
		InetSocketAddress zooKeeperAddress = loopback(zooKeeperConnect);
		InetSocketAddress brokerAddress = loopback(bootstrapServer);
		// The whole folder is removed recursively, so each start has no topics or offsets from a
		// previous run. Never point it at a folder that holds anything else.
		FileUtils.deleteDirectory(dir);
		File zooKeeperDir = new File(dir, "zookeeper");
		// Snapshot and transaction logs share one folder. The tick is 500 ms.
		ZooKeeperServer zooKeeperServer = new ZooKeeperServer(zooKeeperDir, zooKeeperDir, 500);
		// Accepts at most 60 connections per client address.
		ServerCnxnFactory factory = ServerCnxnFactory.createFactory(zooKeeperAddress, 60);
		factory.startup(zooKeeperServer);

		Properties props = new Properties();
		props.setProperty("broker.id", "0");
		props.setProperty("zookeeper.connect", zooKeeperConnect);
		props.setProperty("zookeeper.connection.timeout.ms", "10000");
		props.setProperty("host.name", brokerAddress.getHostString());
		props.setProperty("port", String.valueOf(brokerAddress.getPort()));
		props.setProperty("log.dirs", new File(dir, "kafka-logs").getAbsolutePath());
		props.setProperty("num.partitions", "1");
		// With one broker, the offsets topic must ask for a single replica. The default asks for
		// more than one broker can hold, and committed offsets would have nowhere to go.
		props.setProperty("offsets.topic.replication.factor", "1");
		props.setProperty("offsets.topic.num.partitions", "1");
		props.setProperty("log.cleaner.enable", "false");
		// Controlled shutdown tries to hand partition leadership to other brokers. With none, it
		// only delays stopping.
		props.setProperty("controlled.shutdown.enable", "false");
		// Option.apply(null) is None, so the optional third argument is left empty.
		KafkaServer broker = new KafkaServer(KafkaConfig.fromProps(props), SystemTime$.MODULE$, Option.apply((String) null));
		try {
			broker.startup();
		} catch (Exception e) {
			// ZooKeeper is stopped before rethrowing, so a failed start does not keep its port
			// bound.
			factory.shutdown();
			throw e;
		}
		return new LocalKafka(factory, broker);
	}

	private static InetSocketAddress loopback(String hostAndPort) throws Exception {
		int colon = hostAndPort.lastIndexOf(':');
		// Names are resolved, so "localhost" passes when it resolves to a loopback address.
		InetAddress host = InetAddress.getByName(hostAndPort.substring(0, colon));
		if (!host.isLoopbackAddress()) {
			throw new IllegalArgumentException("Not a loopback address: " + hostAndPort);
		}
		return new InetSocketAddress(host, Integer.parseInt(hostAndPort.substring(colon + 1)));
	}

	/** Stops the broker, which leaves ZooKeeper's /brokers/ids; ZooKeeper keeps running. */
	public void stopBroker() {
		if (broker != null) {
			broker.shutdown();
			broker.awaitShutdown();
			// Cleared after the broker has stopped, so a second call, or close() after
			// stopBroker(), does nothing.
			broker = null;
		}
	}

	@Override
	public void close() {
		// The broker goes first, while ZooKeeper is still there to drop its registration.
		stopBroker();
		zooKeeper.shutdown();
	}

	public static void main(String[] args) throws Exception {
		LocalKafka kafka = start(ZOOKEEPER_CONNECT, BOOTSTRAP_SERVER, new File(args.length > 0 ? args[0] : "target/local-kafka"));
		// Ctrl-C runs close(), which stops the broker and then ZooKeeper.
		Runtime.getRuntime().addShutdownHook(new Thread(kafka::close));
		System.out.println("ZooKeeper on " + ZOOKEEPER_CONNECT + ", Kafka broker on " + BOOTSTRAP_SERVER + "; Ctrl-C stops both.");
		// A thread joining itself never returns. Only the process stopping ends main.
		Thread.currentThread().join();
	}
}
