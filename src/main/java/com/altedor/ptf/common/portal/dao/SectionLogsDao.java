/*
 * Reads section logs by calling stored procedures with enterprise, practice, filter and from/to
 * date parameters. getLogsStatusCount hands back the raw row set. getSectionLogsData maps each row
 * to a SectionLogsDetail and counts passed, failed and total. getDescriptionById reads one
 * description by id. Every method catches any exception, logs it with its cause and returns what
 * it holds instead of throwing, despite the throws clause.
 */
package com.altedor.ptf.common.portal.dao;

import com.altedor.ptf.common.enums.FileStatus;
import com.altedor.ptf.common.portal.entity.SectionLog;
import com.altedor.ptf.common.portal.entity.SectionLogsDetail;
import com.altedor.ptf.common.ts.dao.BaseDAO;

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

@Repository("SectionLogsDao")
public class SectionLogsDao extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(SectionLogsDao.class);
	@Autowired
	public SectionLogsDao(DataSource defaultDS) {
		this.setDataSource(defaultDS);
	}

	/**
	 * Returns null when the procedure call fails, since the error is only logged.
	 */
	public SqlRowSet getLogsStatusCount(String enterpriseId, String practiceId, String selectedFilter, Date fromDate,
			Date toDate) throws Exception {
		SqlRowSet dataRowSet = null;
		try {
			dataRowSet = getJdbcTemplate().queryForRowSet(
					"EXEC  [PAT].[USP_GET_SECTION_LOG_COUNT_BY_STATUS] @EnterpriseId=?, @PRACTICE_ID=?, @SELECTED_FILTER=?,@From=?,@To=?",
					enterpriseId, practiceId, selectedFilter, fromDate, toDate);
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return dataRowSet;
	}

	/**
	 * If a row fails partway, the catch skips the three count setters. The rows already added stay
	 * in the returned SectionLog.
	 */
	public SectionLog getSectionLogsData(String enterpriseId, String practiceId, String selectedFilter, Date fromDate,
			Date toDate) throws Exception {
		SqlRowSet dataRowSet = null;
		SectionLog sectionLog = new SectionLog();
		try {
			dataRowSet = getJdbcTemplate().queryForRowSet(
					"EXEC  [PAT].[USP_GET_SECTION_LOG] @EnterpriseId=?, @PRACTICE_ID=?, @SELECTED_FILTER=?,@From=?,@To=?",
					enterpriseId, practiceId, selectedFilter, fromDate, toDate);

			DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			int total = 0, passed = 0, failed = 0;
			while (dataRowSet != null && dataRowSet.next()) {
				SectionLogsDetail logDetail = new SectionLogsDetail();
				logDetail.setEnterpriseID(dataRowSet.getString("ENTERPRISE_ID"));
				logDetail.setPracticeID(dataRowSet.getString("PRACTICE_ID"));
				logDetail.setFileName(
						(StringUtils.isBlank(dataRowSet.getString("FileName"))) ? "" : dataRowSet.getString("FileName"));
				// A null CreatedOn makes format throw, which ends the loop and jumps to the catch.
				logDetail.setCreatedOn(dateFormat.format(dataRowSet.getTimestamp("CreatedOn")));
				logDetail.setMrn(dataRowSet.getString("MRN"));
				logDetail.setPatientID(dataRowSet.getString("PATIENT_ID"));
				logDetail.setChannel(dataRowSet.getString("Channel"));
				logDetail.setServiceName(dataRowSet.getString("Service_name"));
				logDetail.setID(dataRowSet.getString("ID"));
				logDetail.setFileStatus(dataRowSet.getString("FileStatus"));
				// FileStatus is compared case-insensitively with the enum's passed and failed
				// values. Any other status counts only toward total, so passed plus failed can be
				// less than total.
				if (StringUtils.equalsIgnoreCase(dataRowSet.getString("FileStatus"), FileStatus.PASSED.getValue())) {
					passed++;
				} else if (StringUtils.equalsIgnoreCase(dataRowSet.getString("FileStatus"),
						FileStatus.FAILED.getValue())) {
					failed++;
				}
				total++;
				sectionLog.getLogDetails().add(logDetail);
			}
			sectionLog.setFailed(failed);
			sectionLog.setPassed(passed);
			sectionLog.setTotal(total);

		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return sectionLog;
	}

	/**
	 * Reads only the first row. Returns null when there is no row or the call fails.
	 */
	public String getDescriptionById(long id) throws Exception {
		String description = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("EXEC  [PAT].[USP_GET_SECTION_LOG_DESCRIPTION] @Id=?", id);
			if (dataRowSet != null && dataRowSet.next()) {
				description = dataRowSet.getString("Description");
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return description;
	}
}
