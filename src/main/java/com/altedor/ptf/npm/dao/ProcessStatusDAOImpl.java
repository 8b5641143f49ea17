/*
 * Reads and updates the claim process status table. findByColumn passes the table name and
 * caller's column to QueryConstants to get the SQL, binds the value as its only parameter, and
 * maps rows into ProcessStatus objects. markDataAsProcessed stamps the whole table as processed
 * with the current time. Lookup errors are rethrown, while update errors are printed and
 * swallowed.
 */
package com.altedor.ptf.npm.dao;

import com.altedor.ptf.common.utils.QueryConstants;
import com.altedor.ptf.npm.constants.ProcessStatusColEnum;
import com.altedor.ptf.npm.constants.TableInfoEnum;
import com.altedor.ptf.npm.model.ProcessStatus;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("processStatusDAO")
public class ProcessStatusDAOImpl extends NPMBaseDAO implements ProcessStatusDAO {

	@Autowired
	public ProcessStatusDAOImpl(DataSource defaultDS) {
		super(defaultDS);
	}
	
	@Override
	public List<ProcessStatus> findByColumn(String column, String value) {

		List<ProcessStatus> processStatusList = null;
		try {
			
			// The column name goes into the SQL text itself, and only the value is sent as a bound
			// parameter.
			String query = QueryConstants.QUERY_PROCESS_STATUS_GET(TableInfoEnum.PROCESS_STATUS.getTable(), column);
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(query, value);
			// The list is created after the query returns, so a query failure leaves nothing to
			// return and goes to the catch block.
			processStatusList = new ArrayList<ProcessStatus>();
			while(dataRow != null && dataRow.next()) {
				ProcessStatus ps = build(dataRow);
				processStatusList.add(ps);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			// The exception is rethrown after printing, so callers see lookup failures, unlike the
			// other DAOs here.
			throw e;
		}
		return processStatusList;
	}

	/**
	 * Reads the current cursor row; a failed read stops the fields after it but still returns the
	 * object.
	 */
	private ProcessStatus build(SqlRowSet rows) {
		ProcessStatus p = new ProcessStatus();
		try {
			p.setId(rows.getInt(ProcessStatusColEnum.ID.getValue()));
			p.setArchived(rows.getBoolean(ProcessStatusColEnum.IS_ARCHIVED.getValue()));
			p.setProcessed(rows.getBoolean(ProcessStatusColEnum.IS_PROCESSED.getValue()));
			p.setDateArchived(rows.getDate(ProcessStatusColEnum.DATE_ARCHIVED.getValue()));
			p.setDateProcessed(rows.getDate(ProcessStatusColEnum.DATE_PROCESSED.getValue()));
			// getLong turns a null column into 0, so a row with no recorded value reads as 0.
			p.setLastProcessedRowId(rows.getLong(ProcessStatusColEnum.LAST_PROCESSED_ROW_ID.getValue()));
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return p;
	}

	@Override
	public void markDataAsProcessed() {
		setDataSource(0L, 0L, null);
		try {
			// The statement has no WHERE clause, so every row in the table is set to not archived
			// and processed, with the same processed time.
			getJdbcTemplate().batchUpdate("UPDATE [CLAIMS].[ClaimProcessStatus] SET ISARCHIVED = 0, ISPROCESSED = 1, DATEPROCESSED = ?", new BatchPreparedStatementSetter() {

				@Override
				public void setValues(PreparedStatement ps, int i) throws SQLException {
					// The timestamp is taken when the batch runs, and it is the only bound
					// parameter, at index 1.
					ps.setTimestamp(1, new Timestamp(new Date().getTime()));
				}

				@Override
				public int getBatchSize() {
					// A batch size of 1 makes setValues run once, with i = 0, so the update
					// executes a single time.
					return 1;
				}
			});
		}
		catch(Exception e) {
			// Update failures are printed but not rethrown, so the caller cannot tell whether rows
			// were marked.
			e.printStackTrace();
		}
	}

}
