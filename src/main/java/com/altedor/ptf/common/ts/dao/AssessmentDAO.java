package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Assessment;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

/**
 * Assessments of a patient, saved by resource id and action only.
 */
@Repository("assessmentDAO")
public class AssessmentDAO extends BaseDAO {

	@Autowired
	public AssessmentDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each assessment of the patient in CM (its resource id and action), sent in chunks of
	 * getDbBatchSize(); CM replaces the row of the resource id, or removes it when the action is
	 * delete. Failures are thrown.
	 */
	public int[][] saveAssessmentInCM(final int patientKey, final String mrn, final String documentId, List<Assessment> assessmentList) {
		// There is no catch here, so a failure reaches the caller as Spring's unchecked data
		// access exception. Results come as one int[] per chunk.
		return getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientAssessment ?, ?, ?, ?, ?", assessmentList, getDbBatchSize(),
				new ParameterizedPreparedStatementSetter<Assessment>() {
					public void setValues(PreparedStatement ps, Assessment assessment) throws SQLException {
						ps.setInt(1, patientKey);
						ps.setString(2, mrn);
						ps.setString(3, documentId);
						ps.setLong(4, assessment.getResourceId());
						ps.setString(5, assessment.getAction());
					}
				});
	}
}
