package com.altedor.ptf.common.portal.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.portal.dao.MonitoringServicesDao;
import com.altedor.ptf.common.portal.entity.EmpiData;
import com.altedor.ptf.common.portal.entity.EmpiDataRequest;
import com.altedor.ptf.common.portal.entity.MonitoringLog;
import com.altedor.ptf.common.portal.entity.MonitoringLogDetails;
import com.altedor.ptf.common.portal.entity.RecurrenceConfig;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.google.gson.Gson;

import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The portal's settings, monitoring, message and EMPI services through the facade, on the SQL
 * Server stand-in, each on rows the test writes (under this run's own enterprise and consumer
 * codes). The facade's context lives as long as the JVM and its databases are shared by the run's
 * tests.
 */
class PortalServicesTest {

	/**
	 * The remainder of nanoTime by 1,000,000 has up to six digits: 123456, for example, gives
	 * enterprise E123456. Separate runs collide only on an equal remainder.
	 */
	static final String RUN = String.valueOf(System.nanoTime() % 1000000);

	static PTFUtilService ptf;

	static DriverManagerDataSource defaultDS;

	static JdbcTemplate db;

	@BeforeAll
	static void start() {
		ptf = PTFUtilServiceImpl.getInstance();
		// The URL comes from the ptf.defaultDS.url system property; each JdbcTemplate call opens a
		// fresh connection through the stub driver.
		defaultDS = new DriverManagerDataSource(System.getProperty("ptf.defaultDS.url"), "sa", "");
		defaultDS.setDriverClassName("sqlserverstub.StubDriver");
		db = new JdbcTemplate(defaultDS);
	}

	@Test
	void readsConfigAndRecurrenceAndMarksEmailSent() {
		String enterprise = "E" + RUN;
		db.update("INSERT INTO PORTAL.AppConfig (PROPERTY, VALUE) VALUES (?, ?)", "portal.test." + RUN, "on");
		// The first row has no practice, file type CCDA and a time with a fraction; the second has
		// practice P1 and no file type, to exercise the All defaults.
		db.update("INSERT INTO PORTAL.DataRecurrence_Config (ENTERPRISE_ID, PRACTICE_ID, FILE_TYPE, RECURRENCE, WARNING, ERROR, STATE,"
				+ " LAST_RECEIVED_DATE) VALUES (?, NULL, 'CCDA', 'DAILY', '2', '4', 'MI', '2024-03-01 10:20:30.123')", enterprise);
		db.update("INSERT INTO PORTAL.DataRecurrence_Config (ENTERPRISE_ID, PRACTICE_ID, RECURRENCE) VALUES (?, 'P1', 'WEEKLY')", enterprise);
		ClientSideConfigService service = ptf.getClientSideConfigService();

		assertEquals("on", service.getConfig().get("portal.test." + RUN));

		// A null practice returns every row of the enterprise, and the index assertions expect the
		// row without a practice first.
		List<RecurrenceConfig> configs = service.getRecurrenceConfig(enterprise, null);
		assertEquals(2, configs.size());
		// No practice and no file type are shown as "All"; times lose their fraction.
		assertEquals("All", configs.get(0).getPracticeId());
		assertEquals("CCDA", configs.get(0).getFileType());
		assertEquals("2024-03-01 10:20:30", configs.get(0).getLastReceivedDate());
		assertNull(configs.get(0).getLastEmailSent());
		assertEquals("P1", configs.get(1).getPracticeId());
		assertEquals("All", configs.get(1).getFileType());
		// Asking for P1 drops the row without a practice.
		assertEquals(1, service.getRecurrenceConfig(enterprise, "P1").size());
		// The short form lists every enterprise's checks, without the defaults of "All".
		assertEquals(2, service.getRecurrenceConfig().stream().filter(c -> new Gson().toJsonTree(c).getAsJsonObject()
				.get("enterpriseId").getAsString().equals(enterprise)).count());

		List<Integer> ids = db.queryForList("SELECT ID FROM PORTAL.DataRecurrence_Config WHERE ENTERPRISE_ID = ? ORDER BY ID",
				Integer.class, enterprise);
		// The result is one array holding a count of 1 for each of the two ids, after which the
		// first row carries a last e-mail time.
		int[][] counts = service.updateDataRecurrenceConfig(ids);
		assertEquals(1, counts.length);
		assertEquals(1, counts[0][0]);
		assertEquals(1, counts[0][1]);
		assertNotNull(service.getRecurrenceConfig(enterprise, null).get(0).getLastEmailSent());
	}

	@Test
	void pingsConsumersOverJmxAndLogsThem() throws Exception {
		// No listener is ever opened on downPort, so that consumer's ping fails; upPort hosts the
		// registry.
		int upPort = freePort(), downPort = freePort();
		// Makes the exported RMI stubs name the loopback host, so the connector is reached
		// locally.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		Registry registry = LocateRegistry.createRegistry(upPort);
		// The connector is bound at /jmxrmi in that registry and serves the platform MBean server,
		// which gives the up consumer something to answer.
		JMXConnectorServer jmx = JMXConnectorServerFactory.newJMXConnectorServer(
				new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + upPort + "/jmxrmi"), null,
				ManagementFactory.getPlatformMBeanServer());
		jmx.start();
		try {
			String up = "UP" + RUN, down = "DOWN" + RUN;
			// Deactivates every consumer in the shared table, so the totals below count only the
			// two inserted here; this change persists for later tests.
			db.update("UPDATE MONITORING.Consumer_Configuration SET ACTIVE = 0");
			db.update("INSERT INTO MONITORING.Consumer_Configuration (CONSUMER_CODE, CONSUMER_NAME, CONSUMER_HOST, JMX_PORT, ACTIVE)"
					+ " VALUES (?, ?, '127.0.0.1', ?, 1), (?, ?, '127.0.0.1', ?, 1)", up, "Up " + RUN, String.valueOf(upPort), down,
					"Down " + RUN, String.valueOf(downPort));
			// An alert e-mail was sent after an earlier ping of the consumer that is down.
			db.update("INSERT INTO MONITORING.Consumer_Log (CONSUMER_CODE, CONSUMER_NAME, CONSUMER_HOST, CONSUMER_JMX_PORT, LOG_TIME, STATUS,"
					+ " EMAIL_STATUS) VALUES (?, ?, '127.0.0.1', ?, '2024-03-01 08:00:00', 0, 1)", down, "Down " + RUN, String.valueOf(downPort));

			// The ping writes new log rows with EMAIL_STATUS 0, so the final check's filter skips
			// the seeded row. Descending CONSUMER_CODE puts the UP code before the DOWN code, so
			// the statuses read true, then false.
			MonitoringLog log = new Gson().fromJson(ptf.getMonitoringService().pingToMonitoringService(), MonitoringLog.class);

			assertEquals(1, log.getUpServices());
			assertEquals(1, log.getDownServices());
			assertEquals(2, log.getTotalServices());
			Map<String, MonitoringLogDetails> byCode = log.getLogDetails().stream()
					.collect(Collectors.toMap(MonitoringLogDetails::getServiceCode, d -> d));
			assertEquals("Up", byCode.get(up).getServiceStatus());
			// The up consumer has no logged e-mail, hence Not Sent. The down one takes Sent and
			// its time from the seeded row, shown month first.
			assertEquals("Not Sent", byCode.get(up).getEmailStatus());
			assertEquals("Down", byCode.get(down).getServiceStatus());
			assertEquals("Sent", byCode.get(down).getEmailStatus());
			assertEquals("03/01/2024 08:00:00", byCode.get(down).getLastEmailTime());
			// The ping is logged: up, down, no e-mail.
			assertEquals(List.of(true, false), db.queryForList("SELECT STATUS FROM MONITORING.Consumer_Log WHERE CONSUMER_CODE IN (?, ?)"
					+ " AND EMAIL_STATUS = 0 ORDER BY CONSUMER_CODE DESC", Boolean.class, up, down));
		} finally {
			// Stopping the connector and unexporting the registry release its port and RMI objects
			// for the rest of the JVM.
			jmx.stop();
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}

	@Test
	void readsLatestLogOfEachConsumer() throws Exception {
		String code = "MF" + RUN;
		// Two logs for one code: an earlier one, down, with an e-mail sent, and a later one, up,
		// with none.
		db.update("INSERT INTO MONITORING.Consumer_Log (CONSUMER_CODE, CONSUMER_NAME, CONSUMER_HOST, CONSUMER_JMX_PORT, LOG_TIME, STATUS,"
				+ " EMAIL_STATUS) VALUES (?, ?, 'mf-host', '9010', '2024-03-02 09:00:00', 0, 1), (?, ?, 'mf-host', '9010',"
				+ " '2024-03-02 09:05:00', 1, 0)", code, "Move file " + RUN, code, "Move file " + RUN);

		String json = ptf.getMonitoringService().getMonitoringServiceLogs();

		MonitoringLogDetails latest = new Gson().fromJson(json, MonitoringLog.class).getLogDetails().stream()
				.filter(d -> code.equals(d.getServiceCode())).findAny().orElseThrow();
		// Status and e-mail state come from the later row, while the last e-mail time comes from
		// the earlier row, where an e-mail was sent.
		assertEquals("Up", latest.getServiceStatus());
		assertEquals("Not Sent", latest.getEmailStatus());
		assertEquals("mf-host", latest.getServiceHost());
		assertEquals("9010", latest.getServiceJMXPort());
		assertEquals("03/02/2024 09:00:00", latest.getLastEmailTime());
		// The dashboard shows the same log.
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
			// A hand-built Spring context holding the data source under the name defaultDS, with
			// the DAO and the dashboard service, must produce the very same JSON string.
			context.registerBean("defaultDS", DriverManagerDataSource.class, () -> defaultDS);
			context.register(MonitoringServicesDao.class, DashboardServiceImpl.class);
			context.refresh();
			assertEquals(json, context.getBean(DashboardService.class).getLatestLog());
		}
	}

	@Test
	void readsMessagePatientProfiles() throws Exception {
		// Fresh keys keep these patient ids apart from rows of other runs.
		long lakeside1 = KeyGenerator.generateKey(), lakeside2 = KeyGenerator.generateKey(), riverbend = KeyGenerator.generateKey();
		// Both birth date columns are filled, one as compact text and one as a date; the feed's
		// dob reports the compact form.
		String insert = "INSERT INTO PAT.PATIENT (ID, ID_ROOT, ID_EXTENSION, GIVEN_NAME, LAST_NAME, DATE_OF_BIRTH, DOB, GENDER_CODE,"
				+ " ENTERPRISE_ID, PRACTICE_ID, modifiedDate) VALUES (?, ?, ?, ?, 'Marsh', '19700102', '1970-01-02', ?, ?, ?, '2024-03-05 11:00:00')";
		db.update(insert, lakeside1, "2.999.1001.1", "LFP-A" + RUN, "Ada", "F", "1001", "2001");
		db.update(insert, lakeside2, "2.999.1001.1", "LFP-B" + RUN, "Ben", "M", "1001", "2001");
		db.update(insert, riverbend, "2.999.1002.1", "RIM-C" + RUN, "Cleo", "F", "1002", "2101");
		MessageService service = ptf.getMessageService();

		// The ids go in as one comma-separated string; Ada is expected first.
		List<PTFMessageFeed> feeds = service.getPatientInfo("1001", "2001", lakeside1 + "," + lakeside2);
		assertEquals(2, feeds.size());
		PTFMessageFeed ada = feeds.get(0);
		assertEquals(lakeside1, ada.getPatientId());
		assertEquals("2001", ada.getPracticeId());
		assertEquals("LFP-A" + RUN, ada.getMrn());
		assertEquals("Ada", ada.getGivenName());
		assertEquals("Marsh", ada.getLastName());
		assertEquals("19700102", ada.getDob());
		assertEquals("F", ada.getGender());
		assertNotNull(ada.getWfModifiedDate());
		// Riverbend merges its patients across practices: any practice's patient, practice -1.
		List<PTFMessageFeed> merged = service.getPatientInfo("1002", "2999", String.valueOf(riverbend));
		// The patient is found even though practice 2999 differs from the stored 2101.
		assertEquals(1, merged.size());
		assertEquals("-1", merged.get(0).getPracticeId());
	}

	@Test
	void readsEmpiQuarantineChartData() {
		String enterprise = "Q" + RUN;
		String insert = "INSERT INTO PAT.EMPI_Quarantine (ENTERPRISE_ID, PATIENT_ID, STATUS, CREATED_DATE) VALUES (?, ?, ?, ?)";
		// The row before fromDate and the row half an hour into the day after toDate fall out,
		// while the row late on toDate stays, so toDate covers its whole day.
		db.update(insert, enterprise, 1L, "AUTO_RESOLVED", "2024-02-28 10:00:00");
		db.update(insert, enterprise, 2L, "TO_BE_RESOLVED", "2024-03-04 10:00:00");
		db.update(insert, enterprise, 3L, "MANUAL_RESOLVED", "2024-03-31 23:00:00");
		db.update(insert, enterprise, 4L, "AUTO_RESOLVED", "2024-04-01 00:30:00");
		EmpiDataRequest request = new Gson().fromJson("{\"enterpriseId\":\"" + enterprise
				+ "\",\"fromDate\":\"2024-03-01\",\"toDate\":\"2024-03-31\"}", EmpiDataRequest.class);

		List<EmpiData> data = ptf.getEmpiDataService().getEmpiChartData(request);

		assertEquals(2, data.size());
		// Dates come back as the day only, without a time.
		assertEquals("2024-03-04", data.get(0).getDate());
		assertEquals("TO_BE_RESOLVED", data.get(0).getStatus());
		assertEquals("2024-03-31", data.get(1).getDate());
		assertEquals("MANUAL_RESOLVED", data.get(1).getStatus());
	}

	/**
	 * Binding port 0 lets the OS pick a free port, which is released on return for the caller to
	 * bind.
	 */
	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
