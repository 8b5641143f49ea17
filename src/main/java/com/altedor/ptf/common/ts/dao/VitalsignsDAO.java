/*
 * Maps vital-sign records between Vitalsigns objects and the database through the JdbcTemplate
 * inherited from BaseDAO, which is built on the injected data source. Reads go by ID against
 * PAT.VITALSIGN. The single and batch inserts both run PAT.USP_Insert_VITALSIGN with the same
 * seventeen named parameters in the same order. A separate batch sends each vital, with the
 * patient key, MRN and document id, through dbo.uspPlatSavePatientVitalSigns and collects per-row
 * or whole-patient failure messages in the caller's list. Most methods log and swallow errors and
 * return a default; the single save rethrows.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("vitalsignsDAO")
public class VitalsignsDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(VitalsignsDAO.class);

	@Autowired
	public VitalsignsDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Returns a new Vitalsigns filled from the matching row; when no row matches or the query
	 * fails, the caller still gets an empty object rather than null.
	 */
	public Vitalsigns findByPK(long id) {
		Vitalsigns retVal = new Vitalsigns();
		SqlRowSet dataRow;
		setDataSource(0, 0, null);
		try {
			dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.VITALSIGN WHERE ID = ? ", id);
			// Each pass overwrites every field, so if more than one row matched, the last row's
			// values are the ones kept.
			while (dataRow != null && dataRow.next()) {
				retVal.setId(dataRow.getLong("ID"));
				retVal.setRecordId(dataRow.getLong("RECORD_ID"));
				// The five TYPE_* columns are folded into one coded value by
				// CommonSectionParserUtil.createCD, the same five parts that save and update
				// unpack again.
				retVal.setVitalsignsTypeCode(CommonSectionParserUtil.createCD(dataRow.getString("TYPE_CODE"),
						dataRow.getString("TYPE_CODE_SYSTEM"), dataRow.getString("TYPE_CODE_SYSTEM_NAME"),
						dataRow.getString("TYPE_DISPLAY_NAME"), dataRow.getString("TYPE_VALUE_SET")));
				// LOWTIME and HIGHTIME also fill vitalsLowTime and vitalsHighTime below, so on
				// read both pairs hold identical values even though save writes VITALS_LOWTIME and
				// VITALS_HIGHTIME separately.
				retVal.setLowTime(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("LOWTIME")));
				retVal.setHighTime(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("HIGHTIME")));
				retVal.setValue(dataRow.getString("VALUE"));
				retVal.setUnit(dataRow.getString("UNIT"));
				// getBoolean yields false for a SQL NULL, so a missing NEGATION_IND reads as not
				// negated.
				retVal.setNegationInd(dataRow.getBoolean("NEGATION_IND"));
				retVal.setReasonCode(dataRow.getString("REASON_CODE"));
				retVal.setReasonCodeSystem(dataRow.getString("REASON_CODE_SYSTEM"));
				retVal.setReasonDisplayName(dataRow.getString("REASON_DISPLAY_NAME"));
				retVal.setVitalsLowTime((FormatVal.formatHL7_2_TsDateTime(dataRow.getString("LOWTIME"))));
				retVal.setVitalsHighTime((FormatVal.formatHL7_2_TsDateTime(dataRow.getString("HIGHTIME"))));
			}
		} catch (Exception e) {
			// Only the message and the cause are logged; if the cause is null, just the message is
			// written.
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}

	/**
	 * Inserts one vital using the object's own record id; the dates are handed to the template as
	 * they are, for the driver to bind.
	 */
	public long save(Vitalsigns objVitasigns) {
		try {
			// Each ? binds to the @name before it, so the arguments passed to update must follow
			// this exact order.
			String sql = "[PAT].[USP_Insert_VITALSIGN] @ID =?," + "@RECORD_ID =? ," + "@TYPE_CODE =?,"
					+ "@TYPE_CODE_SYSTEM =?," + "@TYPE_CODE_SYSTEM_NAME =?," + "@TYPE_DISPLAY_NAME =?,"
					+ "@TYPE_VALUE_SET=?," + "@LOWTIME =?," + "@HIGHTIME =?," + "@VITALS_LOWTIME=?,"
					+ "@VITALS_HIGHTIME=?," + "@VALUE=? ," + "@UNIT =?," + "@NEGATION_IND=?," + "@REASON_CODE=?,"
					+ "@REASON_CODE_SYSTEM=?," + "@REASON_DISPLAY_NAME=?";

			// When the type code is null, all five type parameters are sent as null instead of
			// throwing.
			getJdbcTemplate().update(sql, objVitasigns.getId(), objVitasigns.getRecordId(),
					objVitasigns.getVitalsignsTypeCode() != null ? objVitasigns.getVitalsignsTypeCode().getCode()
							: null,
					objVitasigns.getVitalsignsTypeCode() != null ? objVitasigns.getVitalsignsTypeCode().getCodeSystem()
							: null,
					objVitasigns.getVitalsignsTypeCode() != null
							? objVitasigns.getVitalsignsTypeCode().getCodeSystemName()
							: null,
					objVitasigns.getVitalsignsTypeCode() != null ? objVitasigns.getVitalsignsTypeCode().getDisplayName()
							: null,
					objVitasigns.getVitalsignsTypeCode() != null ? objVitasigns.getVitalsignsTypeCode().getValueSet()
							: null,
					objVitasigns.getLowTime(), objVitasigns.getHighTime(), objVitasigns.getVitalsLowTime(),
					objVitasigns.getVitalsHighTime(), objVitasigns.getValue(), objVitasigns.getUnit(),
					objVitasigns.isNegationInd(), objVitasigns.getReasonCode(), objVitasigns.getReasonCodeSystem(),
					objVitasigns.getReasonDisplayName());
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
			// The rethrow needs no throws clause because the try block can throw only unchecked
			// exceptions, so callers get the original runtime error after it is logged.
			throw e;
		}
		// Returns the caller's id once the insert succeeded; failures are logged and rethrown.
		return objVitasigns.getId();
	}

	/**
	 * Inserts the list in chunks of getDbBatchSize, forcing every RECORD_ID to the given recordId
	 * whatever the object holds. The result has one array of update counts per chunk, so 250 items
	 * with a batch size of 100 give arrays of 100, 100 and 50. It stays null when any chunk fails,
	 * because the exception is logged and swallowed.
	 */
	public int[][] save(List<Vitalsigns> vsList, long recordId) {
		int updatedList[][] = null;
		try {
			String sql = "[PAT].[USP_Insert_VITALSIGN] @ID =?," + "@RECORD_ID =? ," + "@TYPE_CODE =?,"
					+ "@TYPE_CODE_SYSTEM =?," + "@TYPE_CODE_SYSTEM_NAME =?," + "@TYPE_DISPLAY_NAME =?,"
					+ "@TYPE_VALUE_SET=?," + "@LOWTIME =?," + "@HIGHTIME =?," + "@VITALS_LOWTIME=?,"
					+ "@VITALS_HIGHTIME=?," + "@VALUE=? ," + "@UNIT =?," + "@NEGATION_IND=?," + "@REASON_CODE=?,"
					+ "@REASON_CODE_SYSTEM=?," + "@REASON_DISPLAY_NAME=?";
			updatedList = getJdbcTemplate().batchUpdate(sql, vsList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Vitalsigns>() {

						@Override
						public void setValues(PreparedStatement ps, Vitalsigns objVitasigns) throws SQLException {
							ps.setLong(1, objVitasigns.getId());
							ps.setLong(2, recordId);
							ps.setString(3,
									objVitasigns.getVitalsignsTypeCode() != null
											? objVitasigns.getVitalsignsTypeCode().getCode()
											: null);
							ps.setString(4,
									objVitasigns.getVitalsignsTypeCode() != null
											? objVitasigns.getVitalsignsTypeCode().getCodeSystem()
											: null);
							ps.setString(5,
									objVitasigns.getVitalsignsTypeCode() != null
											? objVitasigns.getVitalsignsTypeCode().getCodeSystemName()
											: null);
							ps.setString(6,
									objVitasigns.getVitalsignsTypeCode() != null
											? objVitasigns.getVitalsignsTypeCode().getDisplayName()
											: null);
							ps.setString(7,
									objVitasigns.getVitalsignsTypeCode() != null
											? objVitasigns.getVitalsignsTypeCode().getValueSet()
											: null);
							// Each of the four dates becomes a Timestamp with its milliseconds
							// kept, and a missing date is bound as a typed SQL null so the driver
							// still knows the parameter type.
							if (objVitasigns.getLowTime() != null) {
								ps.setTimestamp(8, new Timestamp(objVitasigns.getLowTime().getTime()));
							} else {
								ps.setNull(8, java.sql.Types.DATE);
							}
							if (objVitasigns.getHighTime() != null) {
								ps.setTimestamp(9, new Timestamp(objVitasigns.getHighTime().getTime()));
							} else {
								ps.setNull(9, java.sql.Types.DATE);
							}
							if (objVitasigns.getVitalsLowTime() != null) {
								ps.setTimestamp(10, new Timestamp(objVitasigns.getVitalsLowTime().getTime()));
							} else {
								ps.setNull(10, java.sql.Types.DATE);
							}
							if (objVitasigns.getVitalsHighTime() != null) {
								ps.setTimestamp(11, new Timestamp(objVitasigns.getVitalsHighTime().getTime()));
							} else {
								ps.setNull(11, java.sql.Types.DATE);
							}

							ps.setString(12, objVitasigns.getValue() != null ? objVitasigns.getValue() : null);
							ps.setString(13, objVitasigns.getUnit() != null ? objVitasigns.getUnit() : null);

							ps.setBoolean(14, objVitasigns.isNegationInd());

							ps.setString(15, objVitasigns.getReasonCode());
							ps.setString(16, objVitasigns.getReasonCodeSystem());
							ps.setString(17, objVitasigns.getReasonDisplayName());
						}
					});
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}

	/**
	 * Sends each vital to the CM save procedure in chunks of getDbBatchSize. Nothing is thrown to
	 * the caller: failures become messages appended to errorList, and the returned per-chunk
	 * counts are null whenever the batch fails.
	 */
	public int[][] saveVitalSignsInCM(int patientKey, String mrn, String documentId, List<Vitalsigns> vsList,
			List<String> errorList) {
		int updatedList[][] = null;
		// Counts rows bound so far across all chunks. It sits in a one-element array so the
		// anonymous setter can change it, and after a failure it points at the last row bound,
		// which the catch block uses to find the failing chunk.
		final int[] rowsSet = { 0 };
		try {
			String sql = "Exec dbo.uspPlatSavePatientVitalSigns ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";

			updatedList = getJdbcTemplate().batchUpdate(sql, vsList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Vitalsigns>() {

						@Override
						public void setValues(PreparedStatement ps, Vitalsigns objVitasigns) throws SQLException {
							rowsSet[0]++;
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(
									objVitasigns.getLowTime(), objVitasigns.getHighTime());

							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]); // RecordDate
							ps.setString(3, dateAndTime[1]);// RecordTime
							// Every 'C', 'E', '[', ']', '(' and ')' character is removed, so
							// "(120)" becomes "120"; a null value throws here, and the catch then
							// reports the whole patient.
							ps.setString(4, objVitasigns.getValue().replaceAll("[CE\\[\\]\\(\\)]", "")); // VitalSign

							ps.setString(5, documentId);
							ps.setString(6, mrn);
							ps.setString(7, null);

							ps.setBoolean(8, objVitasigns.isNegationInd());

							ps.setString(9, objVitasigns.getCode());// Vitalcodeoid
							ps.setString(10, objVitasigns.getCodeSystem());
							ps.setString(11, objVitasigns.getCodeSystemName());
							ps.setString(12, objVitasigns.getDisplayName());
							ps.setString(13, objVitasigns.getUnit());
							// Column 14 prefers customRoot and customExtension joined by a dot, so
							// "A" and "B" give "A.B". Otherwise it takes the root of the first id
							// in idListObs, and otherwise null.
							if (StringUtils.isNotBlank(objVitasigns.getCustomRoot())
									&& StringUtils.isNotBlank(objVitasigns.getCustomExtension())) {
								ps.setString(14, objVitasigns.getCustomRoot() + "." + objVitasigns.getCustomExtension());
							} else if (CollectionUtils.isNotEmpty(objVitasigns.getIdListObs())) {
								ps.setString(14, objVitasigns.getIdListObs().get(0).getRoot());
							} else {
								ps.setString(14, null);
							}

							ps.setLong(15, objVitasigns.getResourceId());
							ps.setString(16, objVitasigns.getAction());
						}
					});
		} catch (Exception ex) {
			// Spring wraps the driver's BatchUpdateException, so the per-row counts are read from
			// the cause; any other failure, or one with no row marked, is reported once for the
			// whole patient.
			boolean reported = false;
			if (ex.getCause() instanceof BatchUpdateException) {
				BatchUpdateException be = (BatchUpdateException) ex.getCause();
				int[] batchRes = be.getUpdateCounts();
				if (batchRes != null && batchRes.length > 0) {
					// With a batch size of 100 and rowsSet at 150, (150 - 1) / 100 * 100 = 100 is
					// the first index of the failing chunk; if no row was bound, the start is 0.
					int chunkStart = rowsSet[0] > 0 ? ((rowsSet[0] - 1) / getDbBatchSize()) * getDbBatchSize() : 0;
					// Update counts cover only the failing chunk, so a failed count at position n
					// is reported against vsList.get(chunkStart + n).
					for (int index = 0; index < batchRes.length; index++) {
						// Only EXECUTE_FAILED entries are reported. A driver that stops at the
						// first error may return counts only for earlier rows, which leaves
						// reported false and falls through to the patient-level message.
						if (batchRes[index] == java.sql.Statement.EXECUTE_FAILED) {
							Vitalsigns failed = vsList.get(chunkStart + index);
							// Each failed row is both logged and added to errorList, carrying the
							// full stack trace of the wrapping exception.
							_logger.error("saveVitalSignsInCM --> Vital with code: {} and lowTime: {} not saved in CM DB ", failed.getCode(), failed.getLowTime() + "\n" + PTFUtils.getStackTrace(ex));
							errorList.add("saveVitalSignsInCM --> Vital with code: " + failed.getCode()
									+ " and lowTime: " + failed.getLowTime() + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
							reported = true;
						}
					}
				}
			}
			if (!reported) {
				_logger.error("saveVitalSignsInCM --> Patient's vitals with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
				errorList.add("saveVitalSignsInCM --> Patient's vitals with patientKey: " + patientKey
						+ " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
			}
		}

		return updatedList;
	}

	/**
	 * Overwrites the record id, the five type columns, low and high time, value and unit for the
	 * row with the object's id, leaving the vitals times, negation and reason columns untouched.
	 * Returns the affected row count, or 0 when no row matched or the update failed.
	 */
	public int update(Vitalsigns objVitasigns) {
		int noOfRows = 0;
		try {
			noOfRows = getJdbcTemplate().update(
					"UPDATE PAT.VITALSIGN SET RECORD_ID  = ? ,"
							+ " TYPE_CODE = ?, TYPE_CODE_SYSTEM = ?, TYPE_CODE_SYSTEM_NAME = ?, TYPE_DISPLAY_NAME = ?, TYPE_VALUE_SET  = ? , LOWTIME  = ? , HIGHTIME  = ? , VALUE  = ? , UNIT  = ? "
							+ " WHERE  ID  = ?",
					objVitasigns.getRecordId(),
					objVitasigns.getVitalsignsTypeCode() != null ? objVitasigns.getVitalsignsTypeCode().getCode()
							: null,
					objVitasigns.getVitalsignsTypeCode() != null ? objVitasigns.getVitalsignsTypeCode().getCodeSystem()
							: null,
					objVitasigns.getVitalsignsTypeCode() != null
							? objVitasigns.getVitalsignsTypeCode().getCodeSystemName()
							: null,
					objVitasigns.getVitalsignsTypeCode() != null ? objVitasigns.getVitalsignsTypeCode().getDisplayName()
							: null,
					objVitasigns.getVitalsignsTypeCode() != null ? objVitasigns.getVitalsignsTypeCode().getValueSet()
							: null,
					objVitasigns.getLowTime(), objVitasigns.getHighTime(), objVitasigns.getValue(),
					objVitasigns.getUnit(), objVitasigns.getId());
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return noOfRows;
	}

}
