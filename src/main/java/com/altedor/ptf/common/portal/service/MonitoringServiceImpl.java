/*
 * Pings each active consumer over JMX and returns a JSON summary of service status and email
 * status. For each consumer it builds a raw status entry, saved in bulk at the end, and a display
 * entry matched to the latest email log by service name. Up, down, sent and not-sent counts build
 * up in the same loop and are copied onto the summary.
 */
package com.altedor.ptf.common.portal.service;

import com.google.gson.Gson;
import com.altedor.ptf.common.portal.dao.MonitoringServicesDao;
import com.altedor.ptf.common.portal.entity.ConsumerConfiguration;
import com.altedor.ptf.common.portal.entity.MonitoringLog;
import com.altedor.ptf.common.portal.entity.MonitoringLogDetails;
import com.altedor.ptf.common.portal.utils.PTFJMXUtil;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("monitoringService")
public class MonitoringServiceImpl implements MonitoringService {
	@Autowired
	MonitoringServicesDao monitoringServicesDao;

	public String getMonitoringServiceLogs() throws Exception {
		Gson gson = new Gson();

		return gson.toJson(monitoringServicesDao.getMonitoringServiceLogs());
	}

	public String pingToMonitoringService() throws Exception {
		Gson gson = new Gson();

		List<ConsumerConfiguration> consumers = monitoringServicesDao.getActiveConsumerConfigList();
		List<MonitoringLogDetails> lastEmailsSentList = monitoringServicesDao.getLastEmailSentLogList();
		List<MonitoringLogDetails> finalLogs = new ArrayList<>();
		MonitoringLog monitoringLog = new MonitoringLog();
		int sentEmails = 0;
		int notSentEmails = 0;
		int upServices = 0;
		int downServices = 0;
		// A single timestamp serves every consumer in this run, both as the displayed time and as
		// the saved ping time.
		Date date = monitoringServicesDao.getPingLogTime();
		for (ConsumerConfiguration consumer : consumers) {
			boolean status = false;
			String serviceStatus = null;
			// The boolean from the JMX check on host and port decides the up/down count and the
			// saved entry.
			status = PTFJMXUtil.checkConsumerStatus(consumer.getHost(), consumer.getJmxPort());
			MonitoringLogDetails currentLog = new MonitoringLogDetails(consumer.getCode(), consumer.getName(),
					consumer.getHost(), consumer.getJmxPort(), status);
			finalLogs.add(currentLog);
			if (status) {
				upServices++;
				serviceStatus = "Up";
			} else {
				downServices++;
				serviceStatus = "Down";
			}
			DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			String strCurrentDate = dateFormat.format(date);
			MonitoringLogDetails logDetail = new MonitoringLogDetails(consumer.getCode(), consumer.getName(),
					consumer.getHost(), consumer.getJmxPort(), strCurrentDate, serviceStatus, String.valueOf(false));
			// Matching uses the service name only, so if several email logs share a name, findAny
			// may pick any one of them.
			MonitoringLogDetails lastEmailLog = lastEmailsSentList.stream()
					.filter(emailLogDetail -> logDetail.getServiceName().equals(emailLogDetail.getServiceName()))
					.findAny().orElse(null);
			if (lastEmailLog != null) {
				logDetail.setLastEmailTime(lastEmailLog.getLogTime());
				// "1" counts as sent and "0" as not sent; any other value counts as neither. For
				// example, 3 consumers with statuses 1, 0 and 2 give 1 sent and 1 not sent.
				if (StringUtils.equalsIgnoreCase(lastEmailLog.getEmailStatus(), "1")) {
					sentEmails++;
					logDetail.setEmailStatus("Sent");
				} else if (StringUtils.equalsIgnoreCase(lastEmailLog.getEmailStatus(), "0")) {
					notSentEmails++;
					logDetail.setEmailStatus("Not Sent");
				}

			} else {
				// A service with no email log counts as not sent and shows an empty last-email
				// time.
				logDetail.setLastEmailTime("");
				notSentEmails++;
				logDetail.setEmailStatus("Not Sent");
			}
			monitoringLog.getLogDetails().add(logDetail);
		}
		// Saving is skipped when there are no active consumers, and the raw entries get their ping
		// time only here.
		if (finalLogs.size() > 0) {
			finalLogs.forEach(log -> log.setPingLogTime(date));
			monitoringServicesDao.saveConsumerLog(finalLogs);
		}
		monitoringLog.setSentEmails(sentEmails);
		monitoringLog.setNotSentEmails(notSentEmails);
		monitoringLog.setUpServices(upServices);
		monitoringLog.setDownServices(downServices);
		// Up plus down equals the number of consumers checked; for example, 3 up and 1 down gives
		// 4.
		monitoringLog.setTotalServices(downServices + upServices);
		return gson.toJson(monitoringLog);
	}

}
