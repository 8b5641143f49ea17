package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.PlanAndAssessment;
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
 * Writes a patient's plan and assessment entries to CM.
 */
@Repository("planAndAssessmentDAO")
public class PlanAndAssessmentDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(PlanAndAssessmentDAO.class);

	@Autowired
	public PlanAndAssessmentDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each plan and assessment entry of the patient in CM as one call of the save procedure,
	 * sent in chunks of getDbBatchSize(); CM replaces the row of the entry's resource id, or removes
	 * it when the action is delete. Failures are logged and appended to errorList, and null is
	 * returned then.
	 */
	public int[][] savePlanAndAssessmentInCM(final int patientKey, final String mrn, final String documentId, List<PlanAndAssessment> planAndAssessmentList, List<String> errorList) {
		int[][] updatedList = (int[][]) null;
		try {
			// The procedure takes eleven positional parameters: key, mrn, document id, four code
			// fields, the two times, resource id and action. The plan of care encounter save uses
			// the same layout.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientPlanAndAssessment ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", planAndAssessmentList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<PlanAndAssessment>() {
						public void setValues(PreparedStatement ps, PlanAndAssessment planAndAssessment) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, planAndAssessment.getCode());
							ps.setString(5, planAndAssessment.getCodeSystem());
							ps.setString(6, planAndAssessment.getCodeSystemName());
							ps.setString(7, planAndAssessment.getDisplayName());
							// An open start or end time is sent as NULL rather than failing.
							ps.setTimestamp(8, planAndAssessment.getLowTime() != null ? new Timestamp(planAndAssessment.getLowTime().getTime()) : null);
							ps.setTimestamp(9, planAndAssessment.getHighTime() != null ? new Timestamp(planAndAssessment.getHighTime().getTime()) : null);
							ps.setLong(10, planAndAssessment.getResourceId());
							ps.setString(11, planAndAssessment.getAction());
						}
					});
		} catch (Exception ex) {
			// The stack trace is appended to the mrn argument, so it prints after the mrn.
			_logger.error("savePlanAndAssessmentInCM --> Patient's plan and assessment with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("savePlanAndAssessmentInCM --> Patient's plan and assessment with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
