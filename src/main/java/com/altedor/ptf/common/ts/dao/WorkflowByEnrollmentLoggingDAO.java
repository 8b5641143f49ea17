/*
 * Logs which workflows each incoming PTFMessageFeed entered and marks them processed later, and
 * reads back processed counts and times for an enterprise over a date range. All calls go through
 * stored procedures on the injected default data source. Both the insert and the later update pass
 * the feed's log time as text. Write failures are logged and reported as 0 rows, and query
 * failures yield 0 or a partial list.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.enums.FeedState;
import com.altedor.ptf.common.util.FormatVal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("workflowByEnrollmentLoggingDAO")
public class WorkflowByEnrollmentLoggingDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(WorkflowByEnrollmentLoggingDAO.class);

	@Autowired
	public WorkflowByEnrollmentLoggingDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * CM is IN_PROCESS when enrolled, else null. QUALITY is PROCESSED when not eligible, whatever
	 * the enrollment; it is IN_PROCESS when only enrolled, else null. A patient id of 0 or less is
	 * sent as null.
	 */
	public int insertWorkflowByEnrollmentLog(PTFMessageFeed feed, boolean isCMEnrolled, boolean isQualityEnrolled, boolean isQualityNotEligible) {
		int noOfRecords = 0;
		try {
			Date processedTime = FormatVal.getCurrentDateTime();
			String cm = isCMEnrolled ? FeedState.IN_PROCESS.getValue() : null;
			String quality = isQualityNotEligible ? FeedState.PROCESSED.getValue() : isQualityEnrolled ? FeedState.IN_PROCESS.getValue() : null;

			noOfRecords = getJdbcTemplate().update("[PAT].[USP_Insert_Workflow_By_Enrollment_Log] @Enterprise_ID=?, @Practice_ID=?, "
					+ "@Patient_ID=?, @Logtime=?, @CM=?, @QUALITY=?, @ProcessedOn=?", feed.getEnterpriseId(),
					feed.getPracticeId(), feed.getPatientId() > 0 ? feed.getPatientId() : null, 
					feed.getLogTime().toString(), cm, quality, processedTime);

		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return noOfRecords;
	}

	public int updateWorkflowByEnrollmentLog(PTFMessageFeed feed, String columnName) {
		int noOfRecords = 0;
		try {
			Date processedTime = FormatVal.getCurrentDateTime();
			// columnName selects which status column the procedure sets to PROCESSED, stamped with
			// the current time.
			noOfRecords = getJdbcTemplate().update("[PAT].[USP_UPDATE_Workflow_By_Enrolment_Log] @Logtime=?, @columnName=?, @status=?, @ProcessedOn=?",
					feed.getLogTime().toString(), columnName, FeedState.PROCESSED.getValue(), processedTime);

		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return noOfRecords;
	}
	
	/**
	 * Returns the Count column of the first row, or 0 when no row comes back or the query fails,
	 * since errors are caught here despite the throws clause.
	 */
	public long getProcessedFileCount(String enterpriseId, Date fromDate, Date toDate) throws Exception{
		SqlRowSet dataRowSet;
		try {
			dataRowSet = getJdbcTemplate().queryForRowSet("EXEC  [PAT].[USP_GET_PROCESSED_FILE_COUNT] @EnterpriseID=?, @FileStatus=?, @From=?, @To=?", 
					enterpriseId, FeedState.PROCESSED.getValue(), fromDate, toDate);

			if (dataRowSet != null && dataRowSet.next()) {
				return dataRowSet.getLong("Count");
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return 0;
	}
	
	public List<Date> getProcessedFileLogTime(String enterpriseId, Date fromDate, Date toDate) throws Exception{
		SqlRowSet dataRowSet;
		List<Date> dataList = new ArrayList<>();
		try {
			dataRowSet = getJdbcTemplate().queryForRowSet("EXEC  [PAT].[USP_GET_PROCESSED_FILE_LOGTIME] @EnterpriseID=?, @FileStatus=?, @From=?, @To=?", 
					enterpriseId, FeedState.PROCESSED.getValue(), fromDate, toDate);

			// Collects ProcessedOn from every row in result order; if the query fails partway, the
			// rows already gathered are still returned.
			while(dataRowSet != null && dataRowSet.next()) {
				dataList.add(dataRowSet.getTimestamp("ProcessedOn"));
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return dataList;
	}
}
