package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.GoalsObservation;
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

@Repository("goalsDAO")
public class GoalsDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(GoalsDAO.class);

	@Autowired
	public GoalsDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each goal observation of the patient in CM as one call of the save procedure, sent in
	 * chunks of getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it when
	 * the action is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] saveGoalsObservationInCM(final int patientKey, final String mrn, final String documentId, List<GoalsObservation> goalsObs, List<String> errorList) {
		// This stays null unless batchUpdate returns, so any failed chunk discards the counts of
		// earlier ones.
		int[][] updatedList = (int[][]) null;
		try {
			// The 11 placeholders are bound by position and must stay in step with the set calls
			// below. The result has one count array per chunk of getDbBatchSize().
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientGoal ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", goalsObs, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<GoalsObservation>() {
						public void setValues(PreparedStatement ps, GoalsObservation goal) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, goal.getCode());
							ps.setString(5, goal.getCodeSystem());
							ps.setString(6, goal.getCodeSystemName());
							ps.setString(7, goal.getDisplayName());
							// A missing start or end time goes as SQL NULL.
							ps.setTimestamp(8, goal.getLowTime() != null ? new Timestamp(goal.getLowTime().getTime()) : null);
							ps.setTimestamp(9, goal.getHighTime() != null ? new Timestamp(goal.getHighTime().getTime()) : null);
							ps.setLong(10, goal.getResourceId());
							ps.setString(11, goal.getAction());
						}
					});
		} catch (Exception ex) {
			_logger.error("saveGoalsObservationInCM --> Patient's goal observations with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			// errorList must be non-null and modifiable when a failure occurs.
			errorList.add("saveGoalsObservationInCM --> Patient's goal observations with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
