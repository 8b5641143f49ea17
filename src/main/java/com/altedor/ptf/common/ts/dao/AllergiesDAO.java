/*
 * Writes a patient's allergy entries to the CM database through one stored procedure, called once
 * per entry. The calls are grouped into JDBC batches. The DAO is built on the injected CM data
 * source and uses the JdbcTemplate it inherits. Each call is given the patient key, the MRN and
 * the document id, followed by the entry's own fields, resource id and action.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.util.PTFUtils;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean "allergiesDAO" so other components can inject it by that name.
 */
@Repository("allergiesDAO")
public class AllergiesDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(AllergiesDAO.class);

	@Autowired
	public AllergiesDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each allergy of the patient in CM as one call of the save procedure, sent in chunks of
	 * getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it when the action
	 * is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] saveAllergiesInCM(final int patientKey, final String mrn, final String documentId, List<Allergies> allergies, List<String> errorList) {
		// Stays null unless batchUpdate returns, so a null result tells the caller that saving
		// failed.
		int[][] updatedList = (int[][]) null;
		try {
			// The 16 placeholders are positional and must match the procedure's parameter order.
			// For example, 2500 allergies with a batch size of 1000 go as batches of 1000, 1000
			// and 500. The result holds one inner array per batch.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientAllergy ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", allergies, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Allergies>() {
						public void setValues(PreparedStatement ps, Allergies allergy) throws SQLException {
							// The first three parameters are the same for every row; only the rest
							// come from the allergy.
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, allergy.getCode());
							ps.setString(5, allergy.getCodeSystem());
							ps.setString(6, allergy.getCodeSystemName());
							ps.setString(7, allergy.getDisplayName());
							ps.setString(8, allergy.getTypeCode());
							ps.setString(9, allergy.getTypeDisplayName());
							ps.setString(10, allergy.getStatusCode());
							// A missing severity sets both its code and its display name to SQL
							// NULL instead of failing.
							ps.setString(11, allergy.getSeverityCode() != null ? allergy.getSeverityCode().getCode() : null);
							ps.setString(12, allergy.getSeverityCode() != null ? allergy.getSeverityCode().getDisplayName() : null);
							// Dates are converted through epoch milliseconds to Timestamp; a null
							// date becomes SQL NULL.
							ps.setTimestamp(13, allergy.getLowTime() != null ? new Timestamp(allergy.getLowTime().getTime()) : null);
							ps.setTimestamp(14, allergy.getHighTime() != null ? new Timestamp(allergy.getHighTime().getTime()) : null);
							// The resource id and the action come last, and together tell the
							// procedure which row to replace or delete.
							ps.setLong(15, allergy.getResourceId());
							ps.setString(16, allergy.getAction());
						}
					});
		} catch (Exception ex) {
			_logger.error("saveAllergiesInCM --> Patient's allergies with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("saveAllergiesInCM --> Patient's allergies with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		// After a failure this returns null, and the reason is found in errorList.
		return updatedList;
	}
}
