/*
 * Writes a patient's social history entries to CM through dbo.uspPlatSavePatientSocialHistory, one
 * procedure call per entry in a Spring JDBC batch. The patient key, MRN and document id are the
 * same for every call; each entry supplies its codes, result fields, time range, resource id and
 * action. A failure is logged, appended to errorList and signalled by a null return.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.SocialHistory;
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
 * Bean name under which other beans can look up this DAO.
 */
@Repository("socialHistoryDAO")
public class SocialHistoryDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(SocialHistoryDAO.class);

	@Autowired
	public SocialHistoryDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each social history entry of the patient in CM as one call of the save procedure, sent in
	 * chunks of getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it when
	 * the action is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] saveSocialHistoryInCM(final int patientKey, final String mrn, final String documentId, List<SocialHistory> socialHistoryList, List<String> errorList) {
		int[][] updatedList = (int[][]) null;
		try {
			// Seventeen placeholders, bound as positions 1 to 17 below.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientSocialHistory ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", socialHistoryList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<SocialHistory>() {
						public void setValues(PreparedStatement ps, SocialHistory socialHistory) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, socialHistory.getCode());
							ps.setString(5, socialHistory.getCodeSystem());
							ps.setString(6, socialHistory.getCodeSystemName());
							ps.setString(7, socialHistory.getDisplayName());
							ps.setString(8, socialHistory.getResultType());
							ps.setString(9, socialHistory.getResultValue());
							ps.setString(10, socialHistory.getResultUnit());
							ps.setString(11, socialHistory.getResultCode());
							ps.setString(12, socialHistory.getResultDisplayName());
							ps.setString(13, socialHistory.getResultText());
							// The start and end times are converted to SQL timestamps through
							// their millisecond values; a missing time is sent as null.
							ps.setTimestamp(14, socialHistory.getLowTime() != null ? new Timestamp(socialHistory.getLowTime().getTime()) : null);
							ps.setTimestamp(15, socialHistory.getHighTime() != null ? new Timestamp(socialHistory.getHighTime().getTime()) : null);
							// The resource id and the action at position 17 are what CM uses to
							// choose the row and whether to remove it.
							ps.setLong(16, socialHistory.getResourceId());
							ps.setString(17, socialHistory.getAction());
						}
					});
		} catch (Exception ex) {
			// errorList must be non-null, since this handler appends to it; the stack trace is
			// carried inside the mrn log argument.
			_logger.error("saveSocialHistoryInCM --> Patient's social history with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("saveSocialHistoryInCM --> Patient's social history with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
