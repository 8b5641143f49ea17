/*
 * Reads and writes the coded translations of a vital sign in PAT.VITALSIGN_TRANSLATION, linked to
 * the parent by VITALSIGN_ID. findByFK maps each matching row onto a new entity in a set. save
 * inserts through a stored procedure and update overwrites rows by ID, both as Spring JDBC batches
 * sized by getDbBatchSize(). Every method logs and swallows exceptions, returning the partial or
 * empty set for reads and null for writes.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.VitalSignsTranslation;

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
@Repository("vitalSignsTranslationDAO")
public class VitalSignsTranslationDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(VitalSignsTranslationDAO.class);

	@Autowired
	public VitalSignsTranslationDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * The translations of the vital sign with this id, in PAT.VITALSIGN_TRANSLATION;
	 * empty when there are none or the query fails.
	 */
	public Set<VitalSignsTranslation> findByFK(long id) {
		Set<VitalSignsTranslation> retVal = new HashSet<VitalSignsTranslation>();
		setDataSource(0, 0, null);
		try {
			// The vital sign id is bound, and the row set is loaded in full before iteration.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.VITALSIGN_TRANSLATION WHERE VITALSIGN_ID = ?", id);
			while (dataRow.next()) {
				VitalSignsTranslation vitalSignsTranslation = new VitalSignsTranslation();
				vitalSignsTranslation.setId(dataRow.getLong("ID"));
				// The VITALSIGN_ID column goes into the vitalsignsId property; getLong turns a SQL
				// NULL there or in ID into 0.
				vitalSignsTranslation.setVitalsignsId(dataRow.getLong("VITALSIGN_ID"));
				vitalSignsTranslation.setCode(dataRow.getString("CODE"));
				vitalSignsTranslation.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
				vitalSignsTranslation.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));
				vitalSignsTranslation.setDisplayName(dataRow.getString("DISPLAY_NAME"));
				retVal.add(vitalSignsTranslation);
			}
		} catch (Exception e) {
			// Any translations mapped before the failure stay in retVal and are returned.
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}

	/**
	 * Inserts the translations, each with its own id and vital sign id; null is returned when
	 * the batch fails.
	 */
	public int[][] save(Set<VitalSignsTranslation> vitalSignsTranslations) {
		int[][] updatedList = (int[][]) null;
		try {
			// Each chunk of up to getDbBatchSize() items gives one inner array of counts, so 10
			// items with a size of 4 give arrays of 4, 4 and 2.
			updatedList = getJdbcTemplate().batchUpdate("PAT.USP_Insert_VITALSIGN_TRANSLATION @ID=?,@VITALSIGN_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?",
					vitalSignsTranslations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<VitalSignsTranslation>() {
						public void setValues(PreparedStatement ps, VitalSignsTranslation vitalSignsTranslation) throws SQLException {
							ps.setLong(1, vitalSignsTranslation.getId());
							// The vital sign id fills @VITALSIGN_ID, second after the
							// translation's own id, in the order of the call text.
							ps.setLong(2, vitalSignsTranslation.getVitalsignsId());
							ps.setString(3, vitalSignsTranslation.getCode());
							ps.setString(4, vitalSignsTranslation.getCodeSystem());
							ps.setString(5, vitalSignsTranslation.getCodeSystemName());
							ps.setString(6, vitalSignsTranslation.getDisplayName());
						}
					});
		} catch (Exception e) {
			// updatedList is still null here and is returned as such.
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}

	/**
	 * Updates the translations by their ids; null is returned when the batch fails.
	 */
	public int[][] update(Set<VitalSignsTranslation> vitalSignsTranslations) {
		int[][] updatedList = (int[][]) null;
		try {
			// VITALSIGN_ID is among the overwritten columns, so a translation can be moved to
			// another vital sign through update.
			updatedList = getJdbcTemplate().batchUpdate("UPDATE PAT.VITALSIGN_TRANSLATION SET VITALSIGN_ID = ?, CODE = ?, CODE_SYSTEM = ?, CODE_SYSTEM_NAME = ?, DISPLAY_NAME = ? WHERE ID = ?",
					vitalSignsTranslations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<VitalSignsTranslation>() {
						public void setValues(PreparedStatement ps, VitalSignsTranslation vitalSignsTranslation) throws SQLException {
							ps.setLong(1, vitalSignsTranslation.getVitalsignsId());
							ps.setString(2, vitalSignsTranslation.getCode());
							ps.setString(3, vitalSignsTranslation.getCodeSystem());
							ps.setString(4, vitalSignsTranslation.getCodeSystemName());
							ps.setString(5, vitalSignsTranslation.getDisplayName());
							// The key takes index 6 because the WHERE placeholder follows the five
							// SET placeholders.
							ps.setLong(6, vitalSignsTranslation.getId());
						}
					});
		} catch (Exception e) {
			// A failed update batch returns null, as save does.
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}
}
