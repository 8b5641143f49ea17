/*
 * Reads and writes section log rows through stored procedures in the PAT schema, using the data
 * source injected at construction. insertSectionLog writes one log entry stamped with the current
 * time. getLogsStatusCount and getSectionLogsData query by enterprise, practice, filter and date
 * range; the latter turns each row into a detail object and tallies passed, failed and total
 * counts. getDescriptionById fetches one description. Each method catches its exceptions, logs
 * them and returns a default (0, null or a partly filled object) instead of throwing.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.enums.FileStatus;
import com.altedor.ptf.common.portal.entity.SectionLogsDetail;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("ptfSectionLoggingDAO")
public class PtfSectionLoggingDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(PtfSectionLoggingDAO.class);

	/**
	 * The injected data source is handed to the base class before any method of this DAO issues a
	 * query.
	 */
	@Autowired
	public PtfSectionLoggingDAO(DataSource defaultDS) {
		super();
		setDataSource(defaultDS);
	}

	/**
	 * Returns the update count reported for the procedure call, or 0 if the call throws. CreatedOn
	 * comes from FormatVal.getCurrentDateTime at insert time, not from the passed sectionLog.
	 */
	public int insertSectionLog(SectionLog sectionLog) {
		int noOfRecords = 0;
		try {
			// The positional arguments below must stay in the same order as the named procedure
			// parameters in this string.
			noOfRecords = getJdbcTemplate().update("[PAT].[USP_Insert_Section_Log] @ID=?, @Enterprise_ID=?, @Practice_ID=?, @FileName=?, @Description=?, @CreatedOn=?, @MRN=?, @Patient_ID=?, @Channel=?, @Service_name=?, @FileStatus=?",
					sectionLog.getRecordId(),
					sectionLog.getEnterpriseId(),
					sectionLog.getPracticeId(),
					sectionLog.getFileName(),
					sectionLog.getDescription(),
					FormatVal.getCurrentDateTime(),
					sectionLog.getMrn(),
					// a non-positive patient id is stored as null
					sectionLog.getPatientId() > 0 ? sectionLog.getPatientId() : null,
					sectionLog.getChannel(),
					sectionLog.getServiceName(),
					sectionLog.getFileStatus()
					);
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}

		return noOfRecords;
	}

	/**
	 * Returns the procedure's row set unread, leaving the columns for the caller to interpret; on
	 * any failure it returns null, so callers must check for null before reading.
	 */
	public SqlRowSet getLogsStatusCount(String enterpriseId, String practiceId, 
			String selectedFilter, Date fromDate, Date toDate) throws Exception {
		SqlRowSet dataRowSet = null;
		try {
			dataRowSet = getJdbcTemplate().queryForRowSet("EXEC  [PAT].[USP_GET_SECTION_LOG_COUNT_BY_STATUS] @EnterpriseId=?, @PRACTICE_ID=?, @SELECTED_FILTER=?,@From=?,@To=?", 
					enterpriseId, practiceId, selectedFilter, fromDate, toDate);
			
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		} 
		return dataRowSet;
	}
	
	/**
	 * Each row becomes a SectionLogsDetail appended to the returned object's detail list, and the
	 * status column drives the counters. Example: three rows with statuses matching PASSED, FAILED
	 * and something else give passed 1, failed 1, total 3.
	 */
	public com.altedor.ptf.common.portal.entity.SectionLog getSectionLogsData(String enterpriseId, String practiceId
			, String selectedFilter, Date fromDate, Date toDate) throws Exception {
		SqlRowSet dataRowSet = null;
		com.altedor.ptf.common.portal.entity.SectionLog sectionLog = new com.altedor.ptf.common.portal.entity.SectionLog();
		try {
			dataRowSet = getJdbcTemplate().queryForRowSet("EXEC  [PAT].[USP_GET_SECTION_LOG] @EnterpriseId=?, @PRACTICE_ID=?, @SELECTED_FILTER=?,@From=?,@To=?", 
					enterpriseId, practiceId, selectedFilter, fromDate, toDate);
			
			// SimpleDateFormat is not thread-safe, so a fresh local instance is built for each
			// call rather than shared.
			DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			
			int total = 0, passed = 0, failed = 0;
			SectionLogsDetail logDetail = null;
			while(dataRowSet != null && dataRowSet.next() ) {
				logDetail = new SectionLogsDetail();
				logDetail.setEnterpriseID(dataRowSet.getString("ENTERPRISE_ID"));
				logDetail.setPracticeID(dataRowSet.getString("PRACTICE_ID"));
				// A null or blank file name is stored as an empty string, so callers never see
				// null here.
				logDetail.setFileName(StringUtils.isBlank(dataRowSet.getString("FileName"))? 
						"":
						dataRowSet.getString("FileName"));
				logDetail.setCreatedOn(dateFormat.format(dataRowSet.getTimestamp("CreatedOn")));
				logDetail.setMrn(dataRowSet.getString("MRN"));
				logDetail.setPatientID(dataRowSet.getString("PATIENT_ID"));
				logDetail.setChannel(dataRowSet.getString("Channel"));
				logDetail.setServiceName(dataRowSet.getString("Service_name"));
				logDetail.setID(dataRowSet.getString("ID"));
				logDetail.setFileStatus(dataRowSet.getString("FileStatus"));
				
				// Statuses are compared without regard to case; a row matching neither value still
				// counts toward the total.
				if(StringUtils.equalsIgnoreCase(dataRowSet.getString("FileStatus"),FileStatus.PASSED.getValue()) )
					passed++;
				else if(StringUtils.equalsIgnoreCase(dataRowSet.getString("FileStatus"),FileStatus.FAILED.getValue()))
					failed++;
				total++;
				
				sectionLog.getLogDetails().add(logDetail);
			}
			// The counts are set only after the loop finishes; if any row throws, the catch skips
			// these setters, and the caller gets the details read so far with the counts left as
			// the SectionLog constructor set them.
			sectionLog.setFailed(failed);
			sectionLog.setPassed(passed);
			sectionLog.setTotal(total);
			
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		} 
		return sectionLog;
	}

	/**
	 * Returns the Description column of the first row the procedure gives for this id, or null
	 * when there is no row or the call fails.
	 */
	public String getDescriptionById(long id) throws Exception {
		String description = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("EXEC  [PAT].[USP_GET_SECTION_LOG_DESCRIPTION] @Id=?", id);
			if (dataRowSet != null && dataRowSet.next() ) {				
				description = dataRowSet.getString("Description");
			}

		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return description;
	}
}
