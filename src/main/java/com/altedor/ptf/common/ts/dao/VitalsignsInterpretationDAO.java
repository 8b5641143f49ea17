/*
 * Reads, inserts and updates rows of PAT.VITALSIGN_INTERPRETATION through the JdbcTemplate that
 * BaseDAO builds on the injected data source. findByFK maps each row to a
 * VitalsignsInterpretation. save runs a stored procedure and update runs plain SQL, each as a
 * batched update. No method throws: each one logs the failure and returns what it holds at that
 * point, an empty or partial set or null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.VitalsignsInterpretation;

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
 * Registered under this bean name, so other beans can inject it by name.
 */
@Repository("vitalsignsInterpretationDAO")
public class VitalsignsInterpretationDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(VitalsignsInterpretationDAO.class);

	/**
	 * Spring supplies the DataSource; it is handed to BaseDAO before any query runs.
	 */
	@Autowired
	public VitalsignsInterpretationDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * The interpretations of the vital sign with this id, in PAT.VITALSIGN_INTERPRETATION;
	 * empty when there are none or the query fails.
	 */
	public Set<VitalsignsInterpretation> findByFK(long id) {
		Set<VitalsignsInterpretation> retVal = new HashSet<VitalsignsInterpretation>();
		setDataSource(0, 0, null);
		try {
			// The id is bound as a parameter rather than concatenated into the SQL; columns are
			// then read by name, so their order in SELECT * does not matter.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.VITALSIGN_INTERPRETATION WHERE VITALSIGN_ID = ?", id);
			while (dataRow.next()) {
				VitalsignsInterpretation vitalsignsInterpretation = new VitalsignsInterpretation();
				vitalsignsInterpretation.setId(dataRow.getLong("ID"));
				vitalsignsInterpretation.setVitalsignsId(dataRow.getLong("VITALSIGN_ID"));
				vitalsignsInterpretation.setCode(dataRow.getString("CODE"));
				vitalsignsInterpretation.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
				vitalsignsInterpretation.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));
				vitalsignsInterpretation.setDisplayName(dataRow.getString("DISPLAY_NAME"));
				// Rows go into a HashSet, so rows that VitalsignsInterpretation's equals treats as
				// equal are kept once.
				retVal.add(vitalsignsInterpretation);
			}
		} catch (Exception e) {
			// The exception is swallowed here, so any rows mapped before the failure are still
			// returned.
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}

	/**
	 * Inserts the interpretations, each with its own id and vital sign id; null is returned when
	 * the batch fails.
	 */
	public int[][] save(Set<VitalsignsInterpretation> vitalsignsInterpretations) {
		int[][] updatedList = (int[][]) null;
		try {
			// With a batch size, Spring returns one int array per batch holding per-row counts:
			// 250 items at batch size 100 give arrays of 100, 100 and 50. Rows go in the set's
			// iteration order.
			updatedList = getJdbcTemplate().batchUpdate("PAT.USP_Insert_VITALSIGN_INTERPRETATION @ID=?,@VITALSIGN_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?",
					vitalsignsInterpretations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<VitalsignsInterpretation>() {
						public void setValues(PreparedStatement ps, VitalsignsInterpretation vitalsignsInterpretation) throws SQLException {
							// Parameters follow the procedure's named placeholders: ID,
							// VITALSIGN_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME.
							ps.setLong(1, vitalsignsInterpretation.getId());
							ps.setLong(2, vitalsignsInterpretation.getVitalsignsId());
							ps.setString(3, vitalsignsInterpretation.getCode());
							ps.setString(4, vitalsignsInterpretation.getCodeSystem());
							ps.setString(5, vitalsignsInterpretation.getCodeSystemName());
							ps.setString(6, vitalsignsInterpretation.getDisplayName());
						}
					});
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}

	/**
	 * Updates the interpretations by their ids; null is returned when the batch fails.
	 */
	public int[][] update(Set<VitalsignsInterpretation> vitalsignsInterpretations) {
		int[][] updatedList = (int[][]) null;
		try {
			updatedList = getJdbcTemplate().batchUpdate("UPDATE PAT.VITALSIGN_INTERPRETATION SET VITALSIGN_ID = ?, CODE = ?, CODE_SYSTEM = ?, CODE_SYSTEM_NAME = ?, DISPLAY_NAME = ? WHERE ID = ?",
					vitalsignsInterpretations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<VitalsignsInterpretation>() {
						// The order differs from save: ID is bound last because it is the sixth
						// placeholder, in the WHERE clause.
						public void setValues(PreparedStatement ps, VitalsignsInterpretation vitalsignsInterpretation) throws SQLException {
							ps.setLong(1, vitalsignsInterpretation.getVitalsignsId());
							ps.setString(2, vitalsignsInterpretation.getCode());
							ps.setString(3, vitalsignsInterpretation.getCodeSystem());
							ps.setString(4, vitalsignsInterpretation.getCodeSystemName());
							ps.setString(5, vitalsignsInterpretation.getDisplayName());
							ps.setLong(6, vitalsignsInterpretation.getId());
						}
					});
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}
}
