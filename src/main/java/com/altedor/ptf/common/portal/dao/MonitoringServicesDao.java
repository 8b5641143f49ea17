/*
 * Reads and writes monitoring data for consumer services through the JDBC template from BaseDAO,
 * whose data source the constructor sets. getMonitoringServiceLogs runs the latest-log procedure
 * and builds one MonitoringLogDetails per row. It attaches each service's last email time by
 * matching names against getLastEmailSentLogList, and tallies the up, down, sent and not-sent
 * counts into a single MonitoringLog. saveConsumerLog batch-inserts ping results with the email
 * flag written as false. getPingLogTime reads a single ping time from its own procedure.
 * getActiveConsumerConfigList lists active consumers in a fixed order.
 */
package com.altedor.ptf.common.portal.dao;

import com.altedor.ptf.common.portal.entity.ConsumerConfiguration;
import com.altedor.ptf.common.portal.entity.MonitoringLog;
import com.altedor.ptf.common.portal.entity.MonitoringLogDetails;
import com.altedor.ptf.common.ts.dao.BaseDAO;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("monitoringServicesDao")
public class MonitoringServicesDao extends BaseDAO {

	private static final Logger LOGGER = LoggerFactory.getLogger(MonitoringServicesDao.class);
	private SimpleJdbcCall jdbcCall;

	@Autowired
	public MonitoringServicesDao(DataSource defaultDS) {
		this.setDataSource(defaultDS);
	}

	@SuppressWarnings("unchecked")
	public List<ConsumerConfiguration> getActiveConsumerConfigList() {
		// The eight listed codes get the string ranks '1' to '8', and any other code sorts by its
		// own text. Because both are compared as strings, the listed codes come first only where
		// the collation puts those digits ahead of the unlisted codes.
		return getJdbcTemplate()
				.query("SELECT CONSUMER_CODE,CONSUMER_NAME,CONSUMER_HOST,JMX_PORT FROM [MONITORING].[Consumer_Configuration] "
						+ "WHERE ACTIVE=1 "
						+ "Order By CASE WHEN CONSUMER_CODE = 'POST' THEN '1'\r\n" + 
							           " WHEN CONSUMER_CODE = 'TRANSFORMER' THEN '2'\r\n" + 
							           " WHEN CONSUMER_CODE = 'CONSOLIDATION' THEN '3'\r\n" + 
							           " WHEN CONSUMER_CODE = 'PERG' THEN '4'\r\n" + 
							           " WHEN CONSUMER_CODE = 'MF' THEN '5'\r\n" + 
							           " WHEN CONSUMER_CODE = 'PQRS' THEN '6'\r\n" + 
							           " WHEN CONSUMER_CODE = 'PES' THEN '7'\r\n" + 
							           " WHEN CONSUMER_CODE = 'CM' THEN '8'\r\n" + 
							           " ELSE CONSUMER_CODE END ASC",
						(ResultSet rs, int rowNum) -> {
							return new ConsumerConfiguration(rs.getString("CONSUMER_CODE"),
									rs.getString("CONSUMER_NAME"), rs.getString("CONSUMER_HOST"),
									rs.getString("JMX_PORT"));
						});
	}

	@SuppressWarnings("unchecked")
	public List<MonitoringLogDetails> getLastEmailSentLogList() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		return getJdbcTemplate()
				.query("EXEC [MONITORING].[USP_GET_LAST_EMAIL_SENT_LOG]", (ResultSet rs, int rowNum) -> {
					// This uses the four-argument constructor, whose order is name, logTime,
					// emailStatus, serviceStatus. So EMAIL_STATUS and STATUS land in the matching
					// fields. LOG_TIME is taken as the driver's string form, not through the
					// MM/dd/yyyy format used below.
					return new MonitoringLogDetails(rs.getString("CONSUMER_NAME"), rs.getString("LOG_TIME"),
							rs.getString("EMAIL_STATUS"), rs.getString("STATUS"));
				});
	}

	/**
	 * Returns null only if the row set is null. Otherwise every row is counted in totalServices.
	 * Any exception is printed, logged with its cause, and rethrown unchanged.
	 */
	public MonitoringLog getMonitoringServiceLogs() throws Exception {
		MonitoringLog monitoringLog = null;
			try {
			SqlRowSet dataRowSet = getJdbcTemplate()
						.queryForRowSet("EXEC [MONITORING].[USP_GET_MONITORING_LATEST_LOG]");
				
				if (dataRowSet != null) {
				    // The email list is fetched once, before the loop, so matching each row is an
				    // in-memory scan rather than a query per row.
				    List<MonitoringLogDetails> lastEmailsSentList = this.getLastEmailSentLogList();
					monitoringLog = new MonitoringLog();
					int totalServices = 0, sentEmails = 0, notSentEmails = 0, upServices = 0, downServices = 0;
					DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
					while (dataRowSet.next()) {
						MonitoringLogDetails logDetails = new MonitoringLogDetails();
						logDetails.setServiceName(dataRowSet.getString("CONSUMER_NAME"));
						logDetails.setServiceCode(dataRowSet.getString("CONSUMER_CODE"));
						logDetails.setServiceHost(dataRowSet.getString("CONSUMER_HOST"));
						logDetails.setServiceJMXPort(dataRowSet.getString("CONSUMER_JMX_PORT"));
						// getTimestamp keeps the time of day, so the HH:mm:ss part of the format is
						// filled in. A null LOG_TIME_DT makes format throw, and the catch below
						// then logs the error and throws it to the caller.
						logDetails.setLogTime(dateFormat.format(dataRowSet.getTimestamp("LOG_TIME_DT")));
						// Matching is by exact service name. If several email entries share a
						// name, findAny may return any one of them. A null CONSUMER_NAME throws
						// when the list is non-empty, and the catch rethrows it.
						MonitoringLogDetails lastEmailLog = lastEmailsSentList.stream()
								.filter(emailLogDetail -> logDetails.getServiceName()
										.equals(emailLogDetail.getServiceName()))
								.findAny().orElse(null);
						if (lastEmailLog != null) {
							logDetails.setLastEmailTime(lastEmailLog.getLogTime());
						} else {
							// An empty string, not null, marks a service with no email entry.
							logDetails.setLastEmailTime("");
						}
						totalServices++;
						// Only "true" or "false", in any case, are counted. Another value or null
						// leaves emailStatus unset and counted in neither tally. For example, 5
						// rows with one null give total 5 but sent plus not-sent 4.
						if (StringUtils.equalsIgnoreCase(dataRowSet.getString("EMAIL_STATUS"), "true")) {
							sentEmails++;
							logDetails.setEmailStatus("Sent");
						} else if (StringUtils.equalsIgnoreCase(dataRowSet.getString("EMAIL_STATUS"), "false")) {
							notSentEmails++;
							logDetails.setEmailStatus("Not Sent");
						}
						// The same rule applies to STATUS: unmatched values leave serviceStatus
						// unset and outside both up and down.
						if (StringUtils.equalsIgnoreCase(dataRowSet.getString("STATUS"), "false")) {
							downServices++;
							logDetails.setServiceStatus("Down");
						} else if (StringUtils.equalsIgnoreCase(dataRowSet.getString("STATUS"), "true")) {
							upServices++;
							logDetails.setServiceStatus("Up");
						}

						// This appends to the live list that MonitoringLog creates empty.
						monitoringLog.getLogDetails().add(logDetails);
					}
					monitoringLog.setSentEmails(sentEmails);
					monitoringLog.setNotSentEmails(notSentEmails);
					monitoringLog.setUpServices(upServices);
					monitoringLog.setDownServices(downServices);
					monitoringLog.setTotalServices(totalServices);
				}
		} catch (Exception e) {
			e.printStackTrace();
				LOGGER.error(e.getMessage(), e.getCause());
				throw e;
			
		}
		return monitoringLog;
	}

   /**
    * All entries go in one batch of logList.size(), so the result holds a single inner array of
    * row counts. Each entry needs a non-null pingLogTime, or getTime throws.
    */
   public int [][] saveConsumerLog(List<MonitoringLogDetails> logList){	   
	return   getJdbcTemplate().batchUpdate("INSERT INTO [MONITORING].[Consumer_Log] "
	+"([CONSUMER_CODE],[CONSUMER_NAME],[CONSUMER_HOST],[CONSUMER_JMX_PORT],[LOG_TIME],[STATUS],[EMAIL_STATUS]) "
	+"VALUES(?,?,?,?,?,?,?)", logList, logList.size(), 
		(ps, log)->{
			   ps.setString(1, log.getServiceCode());
			   ps.setString(2, log.getServiceName());
			   ps.setString(3, log.getServiceHost());
			   ps.setString(4, log.getServiceJMXPort());
			   // The java.sql.Date is converted through its epoch milliseconds, so whatever time
			   // of day it carries is kept.
			   ps.setTimestamp(5,new Timestamp(log.getPingLogTime().getTime()));
			   ps.setBoolean(6, log.isPingStatus());
			   ps.setBoolean(7, false);
			   }
		);
   }
   
   /**
    * Only the first row's pingTime column is read, and null is returned when the procedure yields
    * no rows. The value comes through getDate, unlike the getTimestamp used for LOG_TIME_DT.
    */
   public Date getPingLogTime(){
	   SqlRowSet dataRowSet = getJdbcTemplate()
				.queryForRowSet("EXEC [MONITORING].[USP_GET_MONITORING_PING_LOG_TIME]"); 
	   if(dataRowSet.next()){
		   return dataRowSet.getDate("pingTime");
	   }else{
		   return null;
	   }
   }
    
}
