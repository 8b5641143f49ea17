/*
 * Reads and writes the translations attached to a result, as opposed to one of its observations,
 * in PAT.RESULT_TRANSLATION, keyed to the parent by RESULT_ID. findByFK builds a set of new
 * entities from the matching rows. save inserts through a stored procedure and update overwrites
 * rows by ID, each as Spring JDBC batches. Exceptions are logged and swallowed, leaving a read
 * with whatever it mapped and a write returning null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.ResultsTranslation;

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
 * Bean name under which other beans can look up this DAO.
 */
@Repository("resultsTranslationDAO")
public class ResultsTranslationDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ResultsTranslationDAO.class);

	@Autowired
	public ResultsTranslationDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * The translations of the result with this id, in PAT.RESULT_TRANSLATION;
	 * empty when there are none or the query fails.
	 */
	public Set<ResultsTranslation> findByFK(long id) {
		Set<ResultsTranslation> retVal = new HashSet<ResultsTranslation>();
		setDataSource(0, 0, null);
		try {
			// The result id is a bound parameter, and the row set is loaded in full before the
			// loop begins.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.RESULT_TRANSLATION WHERE RESULT_ID = ?", id);
			while (dataRow.next()) {
				ResultsTranslation resultsTranslation = new ResultsTranslation();
				// A NULL ID or RESULT_ID comes back as 0 from getLong; the string fields keep
				// null.
				resultsTranslation.setId(dataRow.getLong("ID"));
				resultsTranslation.setResultId(dataRow.getLong("RESULT_ID"));
				resultsTranslation.setCode(dataRow.getString("CODE"));
				resultsTranslation.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
				resultsTranslation.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));
				resultsTranslation.setDisplayName(dataRow.getString("DISPLAY_NAME"));
				retVal.add(resultsTranslation);
			}
		} catch (Exception e) {
			// Translations mapped before a failure stay in retVal and are returned as if complete.
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}

	/**
	 * Inserts the translations, each with its own id and result id; null is returned when
	 * the batch fails.
	 */
	public int[][] save(Set<ResultsTranslation> resultsTranslations) {
		int[][] updatedList = (int[][]) null;
		try {
			// The results come back as one inner array per chunk of getDbBatchSize() translations,
			// for example two arrays of 3 and 1 for 4 items with a size of 3.
			updatedList = getJdbcTemplate().batchUpdate("PAT.USP_Insert_RESULT_TRANSLATION @ID=?,@RESULT_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?",
					resultsTranslations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<ResultsTranslation>() {
						public void setValues(PreparedStatement ps, ResultsTranslation resultsTranslation) throws SQLException {
							// The bind order follows the @ parameters of the call, with the
							// translation id first and the result id second.
							ps.setLong(1, resultsTranslation.getId());
							ps.setLong(2, resultsTranslation.getResultId());
							ps.setString(3, resultsTranslation.getCode());
							ps.setString(4, resultsTranslation.getCodeSystem());
							ps.setString(5, resultsTranslation.getCodeSystemName());
							ps.setString(6, resultsTranslation.getDisplayName());
						}
					});
		} catch (Exception e) {
			// A failed batch leaves updatedList null.
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}

	/**
	 * Updates the translations by their ids; null is returned when the batch fails.
	 */
	public int[][] update(Set<ResultsTranslation> resultsTranslations) {
		int[][] updatedList = (int[][]) null;
		try {
			// The WHERE ID placeholder is last, after RESULT_ID and the four code columns.
			updatedList = getJdbcTemplate().batchUpdate("UPDATE PAT.RESULT_TRANSLATION SET RESULT_ID = ?, CODE = ?, CODE_SYSTEM = ?, CODE_SYSTEM_NAME = ?, DISPLAY_NAME = ? WHERE ID = ?",
					resultsTranslations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<ResultsTranslation>() {
						public void setValues(PreparedStatement ps, ResultsTranslation resultsTranslation) throws SQLException {
							ps.setLong(1, resultsTranslation.getResultId());
							ps.setString(2, resultsTranslation.getCode());
							ps.setString(3, resultsTranslation.getCodeSystem());
							ps.setString(4, resultsTranslation.getCodeSystemName());
							ps.setString(5, resultsTranslation.getDisplayName());
							// Index 6 holds the key because five SET placeholders come before it.
							ps.setLong(6, resultsTranslation.getId());
						}
					});
		} catch (Exception e) {
			// Null goes back to the caller when the update batch throws.
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}
}
