package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Payer;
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
 * Writes a patient's payers to CM. The thirteen placeholders are positional, so the order of the
 * setter calls must match the procedure's parameter order.
 */
@Repository("payerDAO")
public class PayerDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(PayerDAO.class);

	@Autowired
	public PayerDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each payer of the patient in CM as one call of the save procedure, sent in chunks of
	 * getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it when the action
	 * is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] savePayersInCM(final int patientKey, final String mrn, final String documentId, List<Payer> payers, List<String> errorList) {
		int[][] updatedList = (int[][]) null;
		try {
			// Spring returns one count array per chunk. For example, 7 payers with a batch size of
			// 5 give arrays of 5 and 2.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientPayer ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", payers, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Payer>() {
						public void setValues(PreparedStatement ps, Payer payer) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, payer.getFinancialRespName());
							ps.setString(5, payer.getInsuranceTypeCode());
							ps.setString(6, payer.getInsuranceTypeDisplayName());
							ps.setString(7, payer.getCoverageId());
							ps.setString(8, payer.getSubscriberId());
							ps.setInt(9, payer.getSequenceNumber());
							// An absent start or end date is sent as NULL. A present one keeps its
							// milliseconds.
							ps.setTimestamp(10, payer.getCoverageStartDate() != null ? new Timestamp(payer.getCoverageStartDate().getTime()) : null);
							ps.setTimestamp(11, payer.getCoverageEndDate() != null ? new Timestamp(payer.getCoverageEndDate().getTime()) : null);
							ps.setLong(12, payer.getResourceId());
							ps.setString(13, payer.getAction());
						}
					});
		} catch (Exception ex) {
			// The stack trace is appended to the mrn argument, so it prints after the mrn.
			_logger.error("savePayersInCM --> Patient's payers with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("savePayersInCM --> Patient's payers with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
