/*
 * Writes a patient's procedures from a clinical document into CM by calling one stored procedure
 * per procedure, sent through the JDBC template's chunked batch update. Each entry is flattened to
 * its code, code system, type, negation flag, time range, reason, resource id and action. Any
 * failure is logged and added to the caller's error list rather than thrown, so the caller checks
 * for a null result.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Procedure;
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

@Repository("procedureDAO")
public class ProcedureDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ProcedureDAO.class);

	@Autowired
	public ProcedureDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each procedure of the patient in CM as one call of the save procedure, sent in chunks of
	 * getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it when the action
	 * is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] saveProceduresInCM(final int patientKey, final String mrn, final String documentId, List<Procedure> procedures, List<String> errorList) {
		int[][] updatedList = (int[][]) null;
		try {
			// The fifteen placeholders are bound positionally below and must stay in the
			// procedure's parameter order. With 250 procedures and a batch size of 100, three
			// chunks of 100, 100 and 50 run, and the result holds three rows of counts with those
			// lengths.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientProcedure ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", procedures, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Procedure>() {
						public void setValues(PreparedStatement ps, Procedure procedure) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, procedure.getCode());
							ps.setString(5, procedure.getCodeSystem());
							ps.setString(6, procedure.getCodeSystemName());
							ps.setString(7, procedure.getDisplayName());
							ps.setString(8, procedure.getProcedureType());
							// The integer negation indicator becomes a bit: 0 sends false, and any
							// other value, such as 1 or -1, sends true.
							ps.setBoolean(9, procedure.getNegationInd() != 0);
							// Missing start or end times are sent as SQL null rather than a
							// default date.
							ps.setTimestamp(10, procedure.getLowTime() != null ? new Timestamp(procedure.getLowTime().getTime()) : null);
							ps.setTimestamp(11, procedure.getHighTime() != null ? new Timestamp(procedure.getHighTime().getTime()) : null);
							ps.setString(12, procedure.getReasonCode());
							ps.setString(13, procedure.getReasonDisplayName());
							ps.setLong(14, procedure.getResourceId());
							ps.setString(15, procedure.getAction());
						}
					});
		} catch (Exception ex) {
			// Patient key fills the first placeholder, while the MRN and the full stack trace
			// together fill the second.
			_logger.error("saveProceduresInCM --> Patient's procedures with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("saveProceduresInCM --> Patient's procedures with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
