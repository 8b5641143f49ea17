package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Problems;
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

@Repository("encountersDAO")
public class EncountersDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(EncountersDAO.class);

	/**
	 * Spring injects the CM data source here, and every save in this DAO runs on the JdbcTemplate
	 * built from it.
	 */
	@Autowired
	public EncountersDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each encounter of the patient in CM as one call of the save procedure, sent in chunks of
	 * getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it when the action
	 * is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] saveEncountersInCM(final int patientKey, final String mrn, final String documentId, List<Encounters> encounters, List<String> errorList) {
		// This stays null unless batchUpdate returns. A failure in any chunk therefore yields
		// null, even when earlier chunks were already sent.
		int[][] updatedList = (int[][]) null;
		try {
			// The 22 placeholders are bound by position, so they must match the procedure's
			// parameter order and the 22 set calls below. The result holds one array per chunk.
			// For example, 250 encounters with a batch size of 100 give arrays of 100, 100 and 50
			// counts. An empty list gives an empty array, and a null list ends in the catch block.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientEncounter ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", encounters, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Encounters>() {
						public void setValues(PreparedStatement ps, Encounters encounter) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, encounter.getCode());
							ps.setString(5, encounter.getCodeSystem());
							ps.setString(6, encounter.getCodeSystemName());
							ps.setString(7, encounter.getDisplayName());
							ps.setString(8, encounter.getEncClass());
							ps.setString(9, encounter.getAdmissionType());
							ps.setString(10, encounter.getAdmitSource());
							// A missing time is sent as SQL NULL. A present date is copied into a
							// Timestamp with the same milliseconds.
							ps.setTimestamp(11, encounter.getLowTime() != null ? new Timestamp(encounter.getLowTime().getTime()) : null);
							ps.setTimestamp(12, encounter.getHighTime() != null ? new Timestamp(encounter.getHighTime().getTime()) : null);
							// When the discharge disposition is missing, both its code and its
							// display name go as NULL.
							ps.setString(13, encounter.getDischargeDisposition() != null ? encounter.getDischargeDisposition().getCode() : null);
							ps.setString(14, encounter.getDischargeDisposition() != null ? encounter.getDischargeDisposition().getDisplayName() : null);
							ps.setString(15, encounter.getDischargeFacilityId());
							ps.setString(16, encounter.getDischargeFacilityName());
							ps.setString(17, encounter.getDischargeFacilityEnterprise());
							ps.setString(18, encounter.getServicingFacility());
							ps.setString(19, encounter.getServicingFacilityName());
							ps.setString(20, encounter.getExternalResourceId());
							// The resource id goes through a primitive setter, so it is always
							// sent as a number and never as NULL.
							ps.setLong(21, encounter.getResourceId());
							ps.setString(22, encounter.getAction());
						}
					});
		} catch (Exception ex) {
			// The stack trace is joined to the mrn argument, so it prints right after the second
			// placeholder.
			_logger.error("saveEncountersInCM --> Patient's encounters with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			// errorList must be non-null and modifiable here, or a new exception escapes from the
			// catch block.
			errorList.add("saveEncountersInCM --> Patient's encounters with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}

	/**
	 * Saves each encounter diagnosis in CM against the encounter id it carries, one call of the save
	 * procedure each, sent in chunks of getDbBatchSize(); CM replaces the row of the diagnosis'
	 * resource id, or removes it when the action is delete. Failures are logged and appended to
	 * errorList, and null is returned then.
	 */
	public int[][] saveEncountersDiagnosisInCM(List<Problems> encDiagnosis, List<String> errorList) {
		int[][] updatedList = (int[][]) null;
		try {
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientEncounterDiagnosis ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?",
					encDiagnosis, getDbBatchSize(), new ParameterizedPreparedStatementSetter<Problems>() {
						public void setValues(PreparedStatement ps, Problems diagnosis) throws SQLException {
							// Diagnoses carry no patient key or MRN. The encounter id alone ties
							// each one to its encounter.
							ps.setString(1, diagnosis.getEncounterId());
							ps.setString(2, diagnosis.getCode());
							ps.setString(3, diagnosis.getCodeSystem());
							ps.setString(4, diagnosis.getCodeSystemName());
							ps.setString(5, diagnosis.getDisplayName());
							// Only the codes of the diagnosis type and status are sent, without
							// their display names.
							ps.setString(6, diagnosis.getDiagnosisType() != null ? diagnosis.getDiagnosisType().getCode() : null);
							ps.setString(7, diagnosis.getStatusCode() != null ? diagnosis.getStatusCode().getCode() : null);
							ps.setTimestamp(8, diagnosis.getLowTime() != null ? new Timestamp(diagnosis.getLowTime().getTime()) : null);
							ps.setTimestamp(9, diagnosis.getHighTime() != null ? new Timestamp(diagnosis.getHighTime().getTime()) : null);
							ps.setLong(10, diagnosis.getResourceId());
							ps.setString(11, diagnosis.getAction());
						}
					});
		} catch (Exception ex) {
			// No patient is named in this message, because this method receives no patient
			// identifiers.
			_logger.error("saveEncountersDiagnosisInCM --> Encounter diagnoses not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
			errorList.add("saveEncountersDiagnosisInCM --> Encounter diagnoses not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
