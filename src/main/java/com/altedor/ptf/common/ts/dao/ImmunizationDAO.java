/*
 * Writes one patient's immunizations from a document into the CM database, with one stored
 * procedure call per immunization bound to seventeen positional parameters. The constructor binds
 * the injected data source, and the save method's JDBC template uses it. Errors are caught, logged
 * and added to the caller's error list, and null is returned instead of update counts.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Immunization;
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

@Repository("immunizationDAO")
public class ImmunizationDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ImmunizationDAO.class);

	@Autowired
	public ImmunizationDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each immunization of the patient in CM as one call of the save procedure, sent in chunks
	 * of getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it when the
	 * action is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] saveImmunizationsInCM(final int patientKey, final String mrn, final String documentId, List<Immunization> immunizations, List<String> errorList) {
		int[][] updatedList = (int[][]) null;
		try {
			// The placeholders and setter positions must stay in step: adding a column means one
			// more question mark here and a renumbered setter below. Results come back as one
			// count array per getDbBatchSize() chunk.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientImmunization ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", immunizations, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Immunization>() {
						public void setValues(PreparedStatement ps, Immunization immunization) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, immunization.getCode());
							ps.setString(5, immunization.getCodeSystem());
							ps.setString(6, immunization.getCodeSystemName());
							ps.setString(7, immunization.getDisplayName());
							ps.setString(8, immunization.getStatusCode());
							// The negation flag is bound as a SQL boolean, so a false value is
							// sent explicitly rather than as null.
							ps.setBoolean(9, immunization.isNegationInd());
							ps.setTimestamp(10, immunization.getLowTime() != null ? new Timestamp(immunization.getLowTime().getTime()) : null);
							// The dose is sent as the text its toString produces. A missing dose
							// or route leaves parameters 11, 13 and 14 null.
							ps.setString(11, immunization.getDoseValue() != null ? immunization.getDoseValue().toString() : null);
							ps.setString(12, immunization.getDoseUnit());
							ps.setString(13, immunization.getRouteCode() != null ? immunization.getRouteCode().getCode() : null);
							ps.setString(14, immunization.getRouteCode() != null ? immunization.getRouteCode().getDisplayName() : null);
							ps.setString(15, immunization.getLotNumberText());
							ps.setLong(16, immunization.getResourceId());
							ps.setString(17, immunization.getAction());
						}
					});
		} catch (Exception ex) {
			// Counts from any chunks already executed are not returned, since updatedList is
			// assigned only once batchUpdate finishes.
			_logger.error("saveImmunizationsInCM --> Patient's immunizations with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("saveImmunizationsInCM --> Patient's immunizations with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
