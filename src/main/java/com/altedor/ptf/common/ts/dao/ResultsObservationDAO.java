/*
 * Persists results observations, the coded values and measurements recorded under a result, in
 * PAT.RESULT_OBSERVATION. findByFK collects every observation of one result by RESULT_ID into a
 * set, mapping sixteen columns onto each entity. save sends the same sixteen values, in the same
 * order, to an insert procedure, and update writes fifteen of them back by ID. Both writes run as
 * Spring JDBC batches. Each method logs and swallows any exception: a read then returns the
 * observations gathered so far, and a write returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.ResultsObservation;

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
 * Registered under this bean name so other beans can find it.
 */
@Repository("resultsObservationDAO")
public class ResultsObservationDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ResultsObservationDAO.class);

	@Autowired
	public ResultsObservationDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * The results observations of the result with this id, in PAT.RESULT_OBSERVATION;
	 * empty when there are none or the query fails.
	 */
	public Set<ResultsObservation> findByFK(long id) {
		Set<ResultsObservation> retVal = new HashSet<ResultsObservation>();
		setDataSource(0, 0, null);
		try {
			// The whole result is read into a disconnected row set before iteration starts; the
			// result id is bound, not concatenated.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.RESULT_OBSERVATION WHERE RESULT_ID = ?", id);
			while (dataRow.next()) {
				ResultsObservation resultsObservation = new ResultsObservation();
				// getLong maps SQL NULL to 0, so a NULL ID or RESULT_ID shows up as 0; the string
				// columns below keep NULL as null.
				resultsObservation.setId(dataRow.getLong("ID"));
				resultsObservation.setResultId(dataRow.getLong("RESULT_ID"));
				resultsObservation.setCode(dataRow.getString("CODE"));
				resultsObservation.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
				resultsObservation.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));
				resultsObservation.setDisplayName(dataRow.getString("DISPLAY_NAME"));
				resultsObservation.setResultType(dataRow.getString("RESULT_TYPE"));
				resultsObservation.setResultValue(dataRow.getString("RESULT_VALUE"));
				resultsObservation.setResultUnit(dataRow.getString("RESULT_UNIT"));
				resultsObservation.setResultCode(dataRow.getString("RESULT_CODE"));
				resultsObservation.setResultCodeSystem(dataRow.getString("RESULT_CODE_SYSTEM"));
				resultsObservation.setResultCodeSystemName(dataRow.getString("RESULT_CODE_SYSTEM_NAME"));
				resultsObservation.setResultDisplayName(dataRow.getString("RESULT_DISPLAY_NAME"));
				resultsObservation.setResultText(dataRow.getString("RESULT_TEXT"));
				// The STATUS_CODE column is stored through setResultStatusCode, so searching by
				// the property name alone will not find this column.
				resultsObservation.setResultStatusCode(dataRow.getString("STATUS_CODE"));
				// getBoolean returns false for SQL NULL, so an unset negation flag reads the same
				// as an explicit false.
				resultsObservation.setNegationInd(dataRow.getBoolean("NEGATION_IND"));
				retVal.add(resultsObservation);
			}
		} catch (Exception e) {
			// A failure partway through leaves the observations mapped so far in retVal, and that
			// partial set is what is returned.
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}

	/**
	 * Inserts the results observations, each with its own id and result id; null is returned when
	 * the batch fails.
	 */
	public int[][] save(Set<ResultsObservation> resultsObservations) {
		int[][] updatedList = (int[][]) null;
		try {
			// The call names sixteen @ parameters and the setter below binds sixteen positions in
			// the same order; the counts and order must stay matched.
			updatedList = getJdbcTemplate().batchUpdate("PAT.USP_Insert_RESULT_OBSERVATION @ID=?,@RESULT_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@RESULT_TYPE=?,@RESULT_VALUE=?,@RESULT_UNIT=?,@RESULT_CODE=?,@RESULT_CODE_SYSTEM=?,@RESULT_CODE_SYSTEM_NAME=?,@RESULT_DISPLAY_NAME=?,@RESULT_TEXT=?,@STATUS_CODE=?,@NEGATION_IND=?",
					resultsObservations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<ResultsObservation>() {
						public void setValues(PreparedStatement ps, ResultsObservation resultsObservation) throws SQLException {
							// The observation's own id and its parent result id take the first two
							// positions, ahead of the code fields.
							ps.setLong(1, resultsObservation.getId());
							ps.setLong(2, resultsObservation.getResultId());
							ps.setString(3, resultsObservation.getCode());
							ps.setString(4, resultsObservation.getCodeSystem());
							ps.setString(5, resultsObservation.getCodeSystemName());
							ps.setString(6, resultsObservation.getDisplayName());
							ps.setString(7, resultsObservation.getResultType());
							ps.setString(8, resultsObservation.getResultValue());
							ps.setString(9, resultsObservation.getResultUnit());
							ps.setString(10, resultsObservation.getResultCode());
							ps.setString(11, resultsObservation.getResultCodeSystem());
							ps.setString(12, resultsObservation.getResultCodeSystemName());
							ps.setString(13, resultsObservation.getResultDisplayName());
							ps.setString(14, resultsObservation.getResultText());
							// The entity's resultStatusCode feeds the @STATUS_CODE parameter,
							// matching the column that findByFK reads it from.
							ps.setString(15, resultsObservation.getResultStatusCode());
							// The flag is sent as a boolean, the same type findByFK reads back
							// with getBoolean.
							ps.setBoolean(16, resultsObservation.isNegationInd());
						}
					});
		} catch (Exception e) {
			// updatedList stays null when the batch throws, and that null goes back to the caller.
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}

	/**
	 * Updates the results observations by their ids; null is returned when the batch fails.
	 */
	public int[][] update(Set<ResultsObservation> resultsObservations) {
		int[][] updatedList = (int[][]) null;
		try {
			// Fifteen SET columns come first and ID last, so position 16 is the key, unlike in
			// save, where the id comes first.
			updatedList = getJdbcTemplate().batchUpdate("UPDATE PAT.RESULT_OBSERVATION SET RESULT_ID = ?, CODE = ?, CODE_SYSTEM = ?, CODE_SYSTEM_NAME = ?, DISPLAY_NAME = ?, RESULT_TYPE = ?, RESULT_VALUE = ?, RESULT_UNIT = ?, RESULT_CODE = ?, RESULT_CODE_SYSTEM = ?, RESULT_CODE_SYSTEM_NAME = ?, RESULT_DISPLAY_NAME = ?, RESULT_TEXT = ?, STATUS_CODE = ?, NEGATION_IND = ? WHERE ID = ?",
					resultsObservations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<ResultsObservation>() {
						public void setValues(PreparedStatement ps, ResultsObservation resultsObservation) throws SQLException {
							// RESULT_ID is rewritten too, so an observation can be moved under
							// another result by changing its result id before calling update.
							ps.setLong(1, resultsObservation.getResultId());
							ps.setString(2, resultsObservation.getCode());
							ps.setString(3, resultsObservation.getCodeSystem());
							ps.setString(4, resultsObservation.getCodeSystemName());
							ps.setString(5, resultsObservation.getDisplayName());
							ps.setString(6, resultsObservation.getResultType());
							ps.setString(7, resultsObservation.getResultValue());
							ps.setString(8, resultsObservation.getResultUnit());
							ps.setString(9, resultsObservation.getResultCode());
							ps.setString(10, resultsObservation.getResultCodeSystem());
							ps.setString(11, resultsObservation.getResultCodeSystemName());
							ps.setString(12, resultsObservation.getResultDisplayName());
							ps.setString(13, resultsObservation.getResultText());
							ps.setString(14, resultsObservation.getResultStatusCode());
							ps.setBoolean(15, resultsObservation.isNegationInd());
							// The id fills the WHERE placeholder; it must stay the final bind
							// while the SET list keeps fifteen columns.
							ps.setLong(16, resultsObservation.getId());
						}
					});
		} catch (Exception e) {
			// On failure, null is returned, as in save.
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}
}
