package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.PocEncounter;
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
 * Writes a patient's plan of care encounters to CM.
 */
@Repository("pocEncounterDAO")
public class PocEncounterDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(PocEncounterDAO.class);

	@Autowired
	public PocEncounterDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each plan of care encounter of the patient in CM as one call of the save procedure, sent
	 * in chunks of getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it
	 * when the action is delete. Failures are logged and appended to errorList, and null is returned
	 * then.
	 */
	public int[][] savePocEncountersInCM(final int patientKey, final String mrn, final String documentId, List<PocEncounter> pocEncounters, List<String> errorList) {
		int[][] updatedList = (int[][]) null;
		try {
			// The procedure takes eleven positional parameters in the same layout as the plan and
			// assessment save. A change to either procedure's signature needs its setter reordered
			// to match.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientPocEncounter ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", pocEncounters, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<PocEncounter>() {
						public void setValues(PreparedStatement ps, PocEncounter pocEncounter) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, pocEncounter.getCode());
							ps.setString(5, pocEncounter.getCodeSystem());
							ps.setString(6, pocEncounter.getCodeSystemName());
							ps.setString(7, pocEncounter.getDisplayName());
							// An open start or end time is sent as NULL. A present one keeps its
							// milliseconds.
							ps.setTimestamp(8, pocEncounter.getLowTime() != null ? new Timestamp(pocEncounter.getLowTime().getTime()) : null);
							ps.setTimestamp(9, pocEncounter.getHighTime() != null ? new Timestamp(pocEncounter.getHighTime().getTime()) : null);
							ps.setLong(10, pocEncounter.getResourceId());
							ps.setString(11, pocEncounter.getAction());
						}
					});
		} catch (Exception ex) {
			// The stack trace is appended to the mrn argument, so it prints after the mrn.
			_logger.error("savePocEncountersInCM --> Patient's plan of care encounters with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("savePocEncountersInCM --> Patient's plan of care encounters with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
