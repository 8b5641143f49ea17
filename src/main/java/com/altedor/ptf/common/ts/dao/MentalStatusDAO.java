package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.MentalStatusObservation;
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

@Repository("mentalStatusDAO")
public class MentalStatusDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(MentalStatusDAO.class);

	@Autowired
	public MentalStatusDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each mental status observation of the patient in CM as one call of the save procedure,
	 * sent in chunks of getDbBatchSize(); CM replaces the row of the entry's resource id, or removes
	 * it when the action is delete. Failures are logged and appended to errorList, and null is
	 * returned then.
	 */
	public int[][] saveMentalStatusObservationsInCM(final int patientKey, final String mrn, final String documentId, List<MentalStatusObservation> mentalStatusObservations, List<String> errorList) {
		// This stays null unless batchUpdate returns, so a failed chunk hides the counts of chunks
		// already sent.
		int[][] updatedList = (int[][]) null;
		try {
			// The 11 placeholders are bound by position and must match the set calls below. With a
			// batch size of 100, 30 observations give one array of 30 counts.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientMentalStatus ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", mentalStatusObservations, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<MentalStatusObservation>() {
						public void setValues(PreparedStatement ps, MentalStatusObservation observation) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, observation.getCode());
							ps.setString(5, observation.getCodeSystem());
							ps.setString(6, observation.getCodeSystemName());
							ps.setString(7, observation.getDisplayName());
							// A missing start or end time goes as SQL NULL.
							ps.setTimestamp(8, observation.getLowTime() != null ? new Timestamp(observation.getLowTime().getTime()) : null);
							ps.setTimestamp(9, observation.getHighTime() != null ? new Timestamp(observation.getHighTime().getTime()) : null);
							ps.setLong(10, observation.getResourceId());
							ps.setString(11, observation.getAction());
						}
					});
		} catch (Exception ex) {
			// The stack trace rides on the mrn argument and prints after the second placeholder.
			_logger.error("saveMentalStatusObservationsInCM --> Patient's mental status observations with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			// errorList must be non-null and modifiable when a failure occurs.
			errorList.add("saveMentalStatusObservationsInCM --> Patient's mental status observations with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
