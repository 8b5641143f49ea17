package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.util.PTFUtils;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

/**
 * Writes a patient's problems to CM and removes them by encounter.
 */
@Repository("problemsDAO")
public class ProblemsDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ProblemsDAO.class);

	@Autowired
	public ProblemsDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Removes the patient's problems of each encounter id from CM, so the encounters' problems can be
	 * saved again; failures are thrown.
	 */
	public int[][] deleteByEncounterId(Set<String> encounterIds, final int patientKey) {
		// Unlike the saves, this has no catch, so failures reach the caller, and chunks already
		// sent are not undone here. An empty set sends nothing. Deletes run in the set's iteration
		// order.
		return getJdbcTemplate().batchUpdate("Exec dbo.uspPlatDeletePatientProblemsByEncounter ?, ?", encounterIds, getDbBatchSize(),
				new ParameterizedPreparedStatementSetter<String>() {
					public void setValues(PreparedStatement ps, String encounterId) throws SQLException {
						ps.setInt(1, patientKey);
						ps.setString(2, encounterId);
					}
				});
	}

	/**
	 * Saves each problem of the patient in CM as one call of the save procedure, sent in chunks of
	 * getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it when the action
	 * is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] saveProblemsInCM(final int patientKey, final String mrn, final String documentId, List<Problems> problems, List<String> errorList) {
		int[][] updatedList = (int[][]) null;
		try {
			// The procedure takes sixteen positional parameters. The encounter id in slot 4 is the
			// value that deleteByEncounterId removes problems by.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientProblem ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", problems, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Problems>() {
						public void setValues(PreparedStatement ps, Problems problem) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, problem.getEncounterId());
							ps.setString(5, problem.getCode());
							ps.setString(6, problem.getCodeSystem());
							ps.setString(7, problem.getCodeSystemName());
							ps.setString(8, problem.getDisplayName());
							// Only the code of each coded field is sent. A missing coded field is
							// sent as NULL.
							ps.setString(9, problem.getStatusCode() != null ? problem.getStatusCode().getCode() : null);
							ps.setString(10, problem.getProblemTypeCode() != null ? problem.getProblemTypeCode().getCode() : null);
							ps.setString(11, problem.getSeverityCode() != null ? problem.getSeverityCode().getCode() : null);
							ps.setString(12, problem.getDiagnosisType() != null ? problem.getDiagnosisType().getCode() : null);
							ps.setTimestamp(13, problem.getLowTime() != null ? new Timestamp(problem.getLowTime().getTime()) : null);
							ps.setTimestamp(14, problem.getHighTime() != null ? new Timestamp(problem.getHighTime().getTime()) : null);
							ps.setLong(15, problem.getResourceId());
							ps.setString(16, problem.getAction());
						}
					});
		} catch (Exception ex) {
			// The stack trace is appended to the mrn argument, so it prints after the mrn.
			_logger.error("saveProblemsInCM --> Patient's problems with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("saveProblemsInCM --> Patient's problems with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
