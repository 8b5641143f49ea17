/*
 * Reads and writes the coded translations that hang off a results observation, kept in
 * PAT.RESULT_OBSERVATION_TRANSLATION. A read selects by the parent's RESULT_OBS_ID and maps each
 * row onto a fresh entity. Inserts go through a stored procedure call and updates through a plain
 * UPDATE keyed by ID, both run as Spring JDBC batches. Every method catches any exception and logs
 * it. It then returns what it holds at that point: the set built so far for a read, or null for a
 * write, so callers must check for null rather than wait for an exception.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.ResultObservationTranslation;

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
 * The bean name given here is the one other beans can look this DAO up by.
 */
@Repository("resultObservationTranslationDAO")
public class ResultObservationTranslationDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ResultObservationTranslationDAO.class);

	@Autowired
	public ResultObservationTranslationDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * The translations of the results observation with this id, in PAT.RESULT_OBSERVATION_TRANSLATION;
	 * empty when there are none or the query fails.
	 */
	public Set<ResultObservationTranslation> findByFK(long id) {
		Set<ResultObservationTranslation> retVal = new HashSet<ResultObservationTranslation>();
		setDataSource(0, 0, null);
		try {
			// queryForRowSet reads the whole result into a disconnected row set before the loop
			// starts, and the id is bound as a parameter rather than pasted into the SQL text.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.RESULT_OBSERVATION_TRANSLATION WHERE RESULT_OBS_ID = ?", id);
			while (dataRow.next()) {
				ResultObservationTranslation resultObservationTranslation = new ResultObservationTranslation();
				// SqlRowSet.getLong returns 0 for a SQL NULL, so a missing ID or RESULT_OBS_ID
				// arrives as 0; getString passes NULL through as null.
				resultObservationTranslation.setId(dataRow.getLong("ID"));
				resultObservationTranslation.setResultObsId(dataRow.getLong("RESULT_OBS_ID"));
				resultObservationTranslation.setCode(dataRow.getString("CODE"));
				resultObservationTranslation.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
				resultObservationTranslation.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));
				resultObservationTranslation.setDisplayName(dataRow.getString("DISPLAY_NAME"));
				retVal.add(resultObservationTranslation);
			}
		} catch (Exception e) {
			// A failure partway through the loop lands here too, and the rows mapped before it
			// stay in retVal, so the set returned can be partial as well as empty.
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}

	/**
	 * Inserts the translations, each with its own id and results observation id; null is returned when
	 * the batch fails.
	 */
	public int[][] save(Set<ResultObservationTranslation> resultObservationTranslations) {
		int[][] updatedList = (int[][]) null;
		try {
			// With a batch size of 100 and 250 translations, batchUpdate runs three batches and
			// returns three arrays holding 100, 100 and 50 counts, in the set's iteration order.
			updatedList = getJdbcTemplate().batchUpdate("PAT.USP_Insert_RESULT_OBSERVATION_TRANSLATION @ID=?,@RESULT_OBS_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?",
					resultObservationTranslations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<ResultObservationTranslation>() {
						public void setValues(PreparedStatement ps, ResultObservationTranslation resultObservationTranslation) throws SQLException {
							// The bind positions follow the @ parameters of the call text from
							// left to right, so the two lists must change together or values land
							// in the wrong parameters.
							ps.setLong(1, resultObservationTranslation.getId());
							ps.setLong(2, resultObservationTranslation.getResultObsId());
							ps.setString(3, resultObservationTranslation.getCode());
							ps.setString(4, resultObservationTranslation.getCodeSystem());
							ps.setString(5, resultObservationTranslation.getCodeSystemName());
							ps.setString(6, resultObservationTranslation.getDisplayName());
						}
					});
		} catch (Exception e) {
			// updatedList is still null at this point because the assignment above never
			// completed.
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}

	/**
	 * Updates the translations by their ids; null is returned when the batch fails.
	 */
	public int[][] update(Set<ResultObservationTranslation> resultObservationTranslations) {
		int[][] updatedList = (int[][]) null;
		try {
			// The five SET columns take positions 1 to 5 and the WHERE ID takes position 6, so the
			// bind order below differs from the insert, where the id comes first.
			updatedList = getJdbcTemplate().batchUpdate("UPDATE PAT.RESULT_OBSERVATION_TRANSLATION SET RESULT_OBS_ID = ?, CODE = ?, CODE_SYSTEM = ?, CODE_SYSTEM_NAME = ?, DISPLAY_NAME = ? WHERE ID = ?",
					resultObservationTranslations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<ResultObservationTranslation>() {
						public void setValues(PreparedStatement ps, ResultObservationTranslation resultObservationTranslation) throws SQLException {
							ps.setLong(1, resultObservationTranslation.getResultObsId());
							ps.setString(2, resultObservationTranslation.getCode());
							ps.setString(3, resultObservationTranslation.getCodeSystem());
							ps.setString(4, resultObservationTranslation.getCodeSystemName());
							ps.setString(5, resultObservationTranslation.getDisplayName());
							// The id is bound last because it fills the WHERE placeholder; adding
							// a SET column moves it to index 7.
							ps.setLong(6, resultObservationTranslation.getId());
						}
					});
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}
}
