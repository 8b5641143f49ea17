package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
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

@Repository("familyHistoryDAO")
public class FamilyHistoryDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(FamilyHistoryDAO.class);

	@Autowired
	public FamilyHistoryDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each observation of the family history entry in CM, with the related subject and the
	 * resource id of the entry, as one call of the save procedure, sent in chunks of
	 * getDbBatchSize(); CM replaces the entry's row of the observation code, or removes it when the
	 * action is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] saveFamilyHistoryInCM(final int patientKey, final String mrn, final String documentId, final FamilyHistory familyHistory, List<String> errorList) {
		// This stays null if any chunk fails, so the counts of chunks already sent are lost.
		int[][] updatedList = (int[][]) null;
		try {
			// There is one call per observation, not one per family history entry. A null entry or
			// a null observation list ends in the catch block and returns null.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientFamilyHistory ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", familyHistory.getFamilyHistoryObservations(), getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<FamilyHistoryObservation>() {
						public void setValues(PreparedStatement ps, FamilyHistoryObservation observation) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							// The related subject, gender and deceased flag come from the entry
							// and are repeated on every observation's call.
							ps.setString(4, familyHistory.getRelatedSubjectCode() != null ? familyHistory.getRelatedSubjectCode().getCode() : null);
							ps.setString(5, familyHistory.getRelatedSubjectCode() != null ? familyHistory.getRelatedSubjectCode().getDisplayName() : null);
							// Only the gender code is sent, not its display name.
							ps.setString(6, familyHistory.getRelatedSubjectGenderCode() != null ? familyHistory.getRelatedSubjectGenderCode().getCode() : null);
							// This is a primitive boolean, so the flag is never sent as NULL.
							ps.setBoolean(7, familyHistory.isDeceased());
							ps.setString(8, observation.getCode());
							ps.setString(9, observation.getCodeSystem());
							ps.setString(10, observation.getCodeSystemName());
							ps.setString(11, observation.getDisplayName());
							ps.setTimestamp(12, observation.getLowTime() != null ? new Timestamp(observation.getLowTime().getTime()) : null);
							// Every observation of the entry shares this resource id, and the
							// observation code tells them apart.
							ps.setLong(13, familyHistory.getResourceId());
							ps.setString(14, observation.getAction());
						}
					});
		} catch (Exception ex) {
			_logger.error("saveFamilyHistoryInCM --> Patient's family history with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			// errorList must be non-null and modifiable, or the failure escapes the catch block.
			errorList.add("saveFamilyHistoryInCM --> Patient's family history with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
