/*
 * Writes a patient's appointments to the CM database through one stored procedure, called once per
 * appointment and sent in JDBC batches. Each call gets the patient key, the enterprise id and the
 * practice id. It then gets the appointment's id, the type, status and reason, the start and end,
 * the duration, one provider, and the resource id and action. The DAO is built on the injected CM
 * data source.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.util.PTFUtils;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("appointmentsDAO")
public class AppointmentsDAO extends BaseDAO {

	/**
	 * A logger for this class; failures are written here and also returned to the caller through
	 * errorList.
	 */
	private final Logger _logger = LoggerFactory.getLogger(AppointmentsDAO.class);

	@Autowired
	public AppointmentsDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each appointment of the patient in CM as one call of the save procedure, sent in chunks
	 * of getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it when the
	 * action is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] saveAppointmentsInCM(final String enterpriseId, final String practiceId, final int patientKey, List<Appointment> appointments, List<String> errorList) {
		// Stays null when batchUpdate throws, which is how the caller detects failure besides
		// errorList.
		int[][] updatedList = (int[][]) null;
		try {
			// The 17 placeholders are positional, in the procedure's order. The list is sent in
			// chunks of getDbBatchSize(), giving one inner array of counts per chunk.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientAppointment ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", appointments, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Appointment>() {
						public void setValues(PreparedStatement ps, Appointment appointment) throws SQLException {
							// The patient key, enterprise id and practice id repeat on every row;
							// the rest come from the appointment.
							ps.setInt(1, patientKey);
							ps.setString(2, enterpriseId);
							ps.setString(3, practiceId);
							ps.setString(4, appointment.getAppointmentID());
							// Each coded attribute fills two parameters, its code and its display
							// name. Both become NULL when the attribute itself is null.
							ps.setString(5, appointment.getAppointmentType() != null ? appointment.getAppointmentType().getCode() : null);
							ps.setString(6, appointment.getAppointmentType() != null ? appointment.getAppointmentType().getDisplayName() : null);
							ps.setString(7, appointment.getAppointmentStatus() != null ? appointment.getAppointmentStatus().getCode() : null);
							ps.setString(8, appointment.getAppointmentStatus() != null ? appointment.getAppointmentStatus().getDisplayName() : null);
							ps.setString(9, appointment.getAppointmentReason() != null ? appointment.getAppointmentReason().getCode() : null);
							ps.setString(10, appointment.getAppointmentReason() != null ? appointment.getAppointmentReason().getDisplayName() : null);
							// Start and end are converted through epoch milliseconds to Timestamp;
							// null stays NULL.
							ps.setTimestamp(11, appointment.getStartDateTime() != null ? new Timestamp(appointment.getStartDateTime().getTime()) : null);
							ps.setTimestamp(12, appointment.getEndDateTime() != null ? new Timestamp(appointment.getEndDateTime().getTime()) : null);
							// The duration is passed as text. Only the code of its unit is sent,
							// not the unit's display name.
							ps.setString(13, appointment.getDuration());
							ps.setString(14, appointment.getDurationUnit() != null ? appointment.getDurationUnit().getCode() : null);
							// the first provider's id stands for the appointment's provider
							ps.setString(15, CollectionUtils.isNotEmpty(appointment.getProviders()) ? appointment.getProviders().get(0).getRoot() : null);
							// The resource id and the action come last and let the procedure
							// replace or delete the matching row.
							ps.setLong(16, appointment.getResourceId());
							ps.setString(17, appointment.getAction());
						}
					});
		} catch (Exception ex) {
			// Any exception, including one raised while binding a row, ends the save here. The
			// stack trace is logged and also appended to errorList.
			_logger.error("saveAppointmentsInCM --> Patient's appointments with patientKey: {} not saved in CM DB ", patientKey + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("saveAppointmentsInCM --> Patient's appointments with patientKey: " + patientKey + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		// Returns the per-batch counts on success and null after a failure.
		return updatedList;
	}
}
