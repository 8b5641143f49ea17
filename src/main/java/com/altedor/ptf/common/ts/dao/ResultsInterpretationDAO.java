/*
 * Loads and stores the interpretation codes of a results observation in PAT.RESULT_INTERPRETATION.
 * findByFK gathers every row of one parent observation into a set of new entities. save inserts
 * through a stored procedure and update rewrites rows by ID, each as Spring JDBC batches sized by
 * getDbBatchSize(). All three methods swallow exceptions after logging them, so a failed read
 * gives back the rows mapped so far and a failed write gives back null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.ResultsInterpretation;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Registered under this bean name for lookup by other beans.
 */
@Repository("resultsInterpretationDAO")
public class ResultsInterpretationDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ResultsInterpretationDAO.class);

	@Autowired
	public ResultsInterpretationDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * The interpretations of the results observation with this id, in PAT.RESULT_INTERPRETATION;
	 * empty when there are none or the query fails.
	 */
	public Set<ResultsInterpretation> findByFK(long id) {
		Set<ResultsInterpretation> retVal = new HashSet<ResultsInterpretation>();
		setDataSource(0, 0, null);
		try {
			// The parent id is bound as a parameter, and the row set is fully read before the loop
			// walks it.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.RESULT_INTERPRETATION WHERE RESULT_OBS_ID = ?", id);
			while (dataRow.next()) {
				ResultsInterpretation resultsInterpretation = new ResultsInterpretation();
				// An SQL NULL in ID or RESULT_OBS_ID becomes 0 through getLong, while the string
				// columns keep NULL as null.
				resultsInterpretation.setId(dataRow.getLong("ID"));
				resultsInterpretation.setResultObsId(dataRow.getLong("RESULT_OBS_ID"));
				resultsInterpretation.setCode(dataRow.getString("CODE"));
				resultsInterpretation.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
				resultsInterpretation.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));
				resultsInterpretation.setDisplayName(dataRow.getString("DISPLAY_NAME"));
				retVal.add(resultsInterpretation);
			}
		} catch (Exception e) {
			// Rows added before a failure remain in retVal, so an incomplete set can come back
			// without any sign other than the log entry.
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}

	/**
	 * Inserts the interpretations, each with its own id and results observation id; null is returned when
	 * the batch fails.
	 */
	public int[][] save(Set<ResultsInterpretation> resultsInterpretations) {
		int[][] updatedList = (int[][]) null;
		try {
			// Each chunk of up to getDbBatchSize() interpretations becomes one inner array of
			// counts; for example, 7 items with a size of 5 give arrays of 5 and 2.
			updatedList = getJdbcTemplate().batchUpdate("PAT.USP_Insert_RESULT_INTERPRETATION @ID=?,@RESULT_OBS_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?",
					resultsInterpretations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<ResultsInterpretation>() {
						public void setValues(PreparedStatement ps, ResultsInterpretation resultsInterpretation) throws SQLException {
							// The positions match the order of the @ parameters in the call text,
							// with the interpretation's own id first and its observation id
							// second.
							ps.setLong(1, resultsInterpretation.getId());
							ps.setLong(2, resultsInterpretation.getResultObsId());
							ps.setString(3, resultsInterpretation.getCode());
							ps.setString(4, resultsInterpretation.getCodeSystem());
							ps.setString(5, resultsInterpretation.getCodeSystemName());
							ps.setString(6, resultsInterpretation.getDisplayName());
						}
					});
		} catch (Exception e) {
			// A failure leaves updatedList at its initial null, which is what the caller receives.
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}

	/**
	 * Updates the interpretations by their ids; null is returned when the batch fails.
	 */
	public int[][] update(Set<ResultsInterpretation> resultsInterpretations) {
		int[][] updatedList = (int[][]) null;
		try {
			// The row is chosen by ID alone, so every listed column, including RESULT_OBS_ID, is
			// overwritten with the entity's current values.
			updatedList = getJdbcTemplate().batchUpdate("UPDATE PAT.RESULT_INTERPRETATION SET RESULT_OBS_ID = ?, CODE = ?, CODE_SYSTEM = ?, CODE_SYSTEM_NAME = ?, DISPLAY_NAME = ? WHERE ID = ?",
					resultsInterpretations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<ResultsInterpretation>() {
						public void setValues(PreparedStatement ps, ResultsInterpretation resultsInterpretation) throws SQLException {
							ps.setLong(1, resultsInterpretation.getResultObsId());
							ps.setString(2, resultsInterpretation.getCode());
							ps.setString(3, resultsInterpretation.getCodeSystem());
							ps.setString(4, resultsInterpretation.getCodeSystemName());
							ps.setString(5, resultsInterpretation.getDisplayName());
							// ID is bound at 6 because the WHERE placeholder comes after the five
							// SET placeholders.
							ps.setLong(6, resultsInterpretation.getId());
						}
					});
		} catch (Exception e) {
			// On failure, null is returned in place of the count arrays.
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}
}
