/*
 * Reads portal configuration and data-recurrence settings through SQL Server stored procedures,
 * and marks recurrence entries updated in batches, using the JdbcTemplate from BaseDAO. Each
 * method catches every exception, logs the full stack trace and returns what it has so far: an
 * empty or partly filled collection, or null for the batch update. The detailed recurrence query
 * also normalizes its rows for display by trimming text, cutting fractional timestamps and mapping
 * a missing practice or file type to All.
 */
package com.altedor.ptf.common.portal.dao;

import com.altedor.ptf.common.portal.entity.RecurrenceConfig;
import com.altedor.ptf.common.ts.dao.BaseDAO;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("clientSideConfigDao")
public class ClientSideConfigDao extends BaseDAO {

	private final Logger LOGGER = LoggerFactory.getLogger(ClientSideConfigDao.class);

	@Autowired
	public ClientSideConfigDao(DataSource defaultDS) {
		super();
		// Gives BaseDAO the injected DataSource; every method here reaches the database only
		// through getJdbcTemplate().
		setDataSource(defaultDS);
	}

	public Map<String, String> getConfig() {
		SqlRowSet dataRowSet = null;
		Map<String, String> configs = new HashMap<String, String>();
		try {
			dataRowSet = getJdbcTemplate().queryForRowSet("EXEC [PORTAL].[USP_GET_PORTAL_APPCONFIG]");
			while (dataRowSet != null && dataRowSet.next()) {
				String property = dataRowSet.getString("property");
				String value = dataRowSet.getString("value");
				// On a duplicate property name the first value read wins and later ones are only
				// logged, so rows (a,1) then (a,2) give a=1.
				if (!configs.containsKey(property)) {
					configs.put(property, value);
				} else {
					LOGGER.error("Mutiple configurations found for portal configs skipping :" + property);

				}
			}
		} catch (Exception e) {
			LOGGER.error(ExceptionUtils.getFullStackTrace(e));
		}

		return configs;
	}

	public List<RecurrenceConfig> getRecurrenceConfig() {
		List<RecurrenceConfig> recurrenceConfigList = new ArrayList<RecurrenceConfig>(0);
		// Both stay null, so the procedure receives null for enterprise and practice. Only id,
		// enterprise, practice and file type are mapped from each row.
		String enterpriseId = null, practiceId = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("EXEC [PORTAL].[USP_Get_DataRecurrence_Config] @Enterprise_ID=?, @PRACTICE_ID=?", enterpriseId, practiceId);
			if (dataRowSet != null) {
				while (dataRowSet.next()) {
					RecurrenceConfig recurrenceConfig = new RecurrenceConfig();
					recurrenceConfig.setId(dataRowSet.getInt("id"));
					// Blank or whitespace-only values become null; others are trimmed.
					recurrenceConfig.setEnterpriseId(StringUtils.isNotBlank(dataRowSet.getString("enterpriseId")) ? dataRowSet.getString("enterpriseId").trim() : null);
					recurrenceConfig.setPracticeId(StringUtils.isNotBlank(dataRowSet.getString("practiceId")) ? dataRowSet.getString("practiceId").trim() : null);
					recurrenceConfig.setFileType(StringUtils.isNotBlank(dataRowSet.getString("fileType")) ? dataRowSet.getString("fileType").trim() : null);
					recurrenceConfigList.add(recurrenceConfig);
				}
			}
		} catch (Exception e) {
			LOGGER.error(ExceptionUtils.getFullStackTrace(e));
		}

		return recurrenceConfigList;
	}

	/**
	 * Unlike the no-argument overload, this maps every recurrence column and rewrites some of them
	 * for display.
	 */
	public List<RecurrenceConfig> getRecurrenceConfig(String enterpriseId, String practiceId) {
		List<RecurrenceConfig> recurrenceConfigList = new ArrayList<RecurrenceConfig>(0);
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("EXEC [PORTAL].[USP_Get_DataRecurrence_Config] @Enterprise_ID=?, @PRACTICE_ID=?", enterpriseId, practiceId);
			if (dataRowSet != null) {
				while (dataRowSet.next()) {
					RecurrenceConfig recurrenceConfig = new RecurrenceConfig();
					recurrenceConfig.setId(dataRowSet.getInt("id"));
					recurrenceConfig.setEnterpriseId(StringUtils.isNotBlank(dataRowSet.getString("enterpriseId")) ? dataRowSet.getString("enterpriseId").trim() : null);
					recurrenceConfig.setPracticeId(StringUtils.isNotBlank(dataRowSet.getString("practiceId")) ? dataRowSet.getString("practiceId").trim() : null);
					recurrenceConfig.setFileType(StringUtils.isNotBlank(dataRowSet.getString("fileType")) ? dataRowSet.getString("fileType").trim() : null);
					recurrenceConfig.setRecurrence(dataRowSet.getString("recurrence"));
					recurrenceConfig.setWarn(StringUtils.isNotBlank(dataRowSet.getString("warning")) ? dataRowSet.getString("warning").trim() : null);
					recurrenceConfig.setError(StringUtils.isNotBlank(dataRowSet.getString("error")) ? dataRowSet.getString("error").trim() : null);
					recurrenceConfig.setState(StringUtils.isNotBlank(dataRowSet.getString("state")) ? dataRowSet.getString("state").trim() : null);
					recurrenceConfig.setLastReceivedDate(dataRowSet.getString("last_received_date"));
					recurrenceConfig.setLastEmailSent(dataRowSet.getString("last_email_sent"));
					if (StringUtils.isNotBlank(recurrenceConfig.getLastReceivedDate())) {
						// Keeps the text before the first dot, dropping fractional seconds, so a
						// time of 10:15:30.123 becomes 10:15:30.
						recurrenceConfig.setLastReceivedDate(recurrenceConfig.getLastReceivedDate().substring(0, recurrenceConfig.getLastReceivedDate().indexOf(".")));
					}
					if (StringUtils.isNotBlank(recurrenceConfig.getLastEmailSent())) {
						recurrenceConfig.setLastEmailSent(recurrenceConfig.getLastEmailSent().substring(0, recurrenceConfig.getLastEmailSent().indexOf(".")));
					}
					// A missing practice or the -1 marker is shown as All, and the check below
					// does the same for a missing file type.
					if (StringUtils.isEmpty(recurrenceConfig.getPracticeId()) || "-1".equals(recurrenceConfig.getPracticeId())) {
						recurrenceConfig.setPracticeId("All");
					}
					if (StringUtils.isEmpty(recurrenceConfig.getFileType())) {
						recurrenceConfig.setFileType("All");
					}
					recurrenceConfigList.add(recurrenceConfig);
				}
			}
		} catch (Exception e) {
			LOGGER.error(ExceptionUtils.getFullStackTrace(e));
		}

		return recurrenceConfigList;
	}

	public int[][] updateDataRecurrenceConfig(List<Integer> idList) {
		int[][] noOfRows = null;
		try {
			// Sends one EXEC per id, grouped into batches of getDbBatchSize(). The result holds
			// one update-count array per batch, so 5 ids with a batch size of 2 give arrays of
			// sizes 2, 2 and 1.
			noOfRows = this.getJdbcTemplate().batchUpdate("EXEC [PORTAL].[USP_Update_DataRecurrence_Config] @id=?", idList, this.getDbBatchSize(), new ParameterizedPreparedStatementSetter<Integer>() {

				@Override
				public void setValues(PreparedStatement ps, Integer id) throws SQLException {
					ps.setInt(1, id);
				}
			});
		} catch (Exception e) {
			LOGGER.error(ExceptionUtils.getFullStackTrace(e));
		}

		return noOfRows;
	}

}
