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

@Repository("medicalEquipmentDAO")
public class MedicalEquipmentDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(MedicalEquipmentDAO.class);

	@Autowired
	public MedicalEquipmentDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each medical equipment procedure activity of the patient in CM as one call of the save
	 * procedure, sent in chunks of getDbBatchSize(); CM replaces the row of the entry's resource id,
	 * or removes it when the action is delete. Failures are logged and appended to errorList, and
	 * null is returned then.
	 */
	public int[][] saveMedicalEquipmentsInCM(final int patientKey, final String mrn, final String documentId, List<Procedure> medicalEquipments, List<String> errorList) {
		// This stays null if any chunk fails, even when earlier chunks were sent.
		int[][] updatedList = (int[][]) null;
		try {
			// Equipment entries use the Procedure entity. The 11 placeholders are bound by
			// position to the set calls below, and there is one count array per chunk of
			// getDbBatchSize().
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientMedicalEquipment ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", medicalEquipments, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Procedure>() {
						public void setValues(PreparedStatement ps, Procedure equipment) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, equipment.getCode());
							ps.setString(5, equipment.getCodeSystem());
							ps.setString(6, equipment.getCodeSystemName());
							ps.setString(7, equipment.getDisplayName());
							// A missing time is sent as SQL NULL, and a present one keeps its
							// milliseconds.
							ps.setTimestamp(8, equipment.getLowTime() != null ? new Timestamp(equipment.getLowTime().getTime()) : null);
							ps.setTimestamp(9, equipment.getHighTime() != null ? new Timestamp(equipment.getHighTime().getTime()) : null);
							// The resource id goes through a primitive setter and is never sent as
							// NULL.
							ps.setLong(10, equipment.getResourceId());
							ps.setString(11, equipment.getAction());
						}
					});
		} catch (Exception ex) {
			_logger.error("saveMedicalEquipmentsInCM --> Patient's medical equipments with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			// errorList must be non-null and modifiable, or the failure escapes the catch block.
			errorList.add("saveMedicalEquipmentsInCM --> Patient's medical equipments with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
