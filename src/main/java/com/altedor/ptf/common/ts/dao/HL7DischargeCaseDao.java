/*
 * Writes a patient's hospital discharge event, its diagnoses and a LACE score queue entry to the
 * CM database through stored procedures. The event save returns the new event's id, or -1 on
 * failure, and the other two methods take an eventId of that kind. The event save also computes
 * length of stay with calculateLOS when both dates are present. The event and diagnosis saves log
 * failures instead of throwing; only the diagnosis save also fills the caller's error list.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.hl7v2.mihin.entity.Diagnosis;
import com.altedor.ptf.hl7v2.mihin.entity.DischargeInfo;

import java.sql.BatchUpdateException;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("hl7DischargeCaseDao")
public class HL7DischargeCaseDao extends BaseDAO {
	
	private final Logger _logger = LoggerFactory.getLogger(HL7DischargeCaseDao.class);
	
	@Autowired
	public HL7DischargeCaseDao(DataSource cmDS) {
		setDataSource(cmDS);
	}


	/**
	 * Values are passed positionally in the procedure's order, and the eligibility flag, event
	 * type and pre-joined diagnosis string go last.
	 */
	public int savePatientDischargeEvents(int patientKey, DischargeInfo dischargeInfo, boolean isEligible, String eventType, String diagnosisList) {
		
		int eventId = -1;
		try {
			// Length of stay is sent as null unless both the admit and the discharge date are set,
			// which also keeps calculateLOS from dereferencing a null date.
			SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("EXEC [dbo].[uspPlatAddPatientDischargeEvents] ?, ?, ?, ?, ?, ?, ?, "
					+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?",  
					patientKey, dischargeInfo.getAdmitDate(), dischargeInfo.getDischargeDate(), 
					dischargeInfo.getAdmitDate() !=null && dischargeInfo.getDischargeDate() != null ? calculateLOS(dischargeInfo.getAdmitDate(), dischargeInfo.getDischargeDate()) : null, 
					dischargeInfo.getDischargeDisposition(), dischargeInfo.getEncounterDisplayName(), dischargeInfo.getServingFacility(), 
					dischargeInfo.getAssignedOn(), dischargeInfo.getResourceId(), dischargeInfo.getServingFacilityName(), dischargeInfo.getAttributedProviderID(), dischargeInfo.getAttributedProviderName(), dischargeInfo.getAttributedPracticeID(), dischargeInfo.getAttributedPracticeName(), 
					dischargeInfo.getAttributedProviderType(), dischargeInfo.getEncounterType(), dischargeInfo.getServingFacilityType(), dischargeInfo.getAttributedProviderStatus(),
					isEligible, eventType, diagnosisList);
			
			// If the procedure returns several rows, the last row's EventId wins. With no rows, or
			// on any exception, -1 is returned.
			while (resultSet != null && resultSet.next())
				eventId = resultSet.getInt("EventId");
			
			
		} catch (Exception e) {
			_logger.error("savePatientDischargeEvents --> Discharge HL7 Patient's Events with patientKey: {} not saved in CM DB ", patientKey + "\n" + PTFUtils.getStackTrace(e));
		}
		
		return eventId;
	}
	
	/**
	 * Unlike the other saves, a database failure here propagates to the caller.
	 */
	public void saveLaceScoreScheduler(int patientKey, int eventId) {
		getJdbcTemplate().update("EXEC [dbo].[uspAddLaceScoreSchedulerQueue] ?, ?", patientKey, eventId);
	}
	
	/**
	 * Returns per-batch count arrays, or null when the batch throws, in which case errorList,
	 * which must be non-null, gets the failure messages.
	 */
	public int[][] saveDiscPatientEventDiagnosis(final int patientKey, final int eventId, List<Diagnosis> diagnosisList, List<String> errorList) {
		
		int[][] updatedList = (int[][])null;
		try {
			
			updatedList = getJdbcTemplate().batchUpdate("EXEC [dbo].[uspPlatAddPatientDischargeEventDiagnosis] ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?",
					diagnosisList,
					getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Diagnosis>() {  
						public void setValues(PreparedStatement ps, Diagnosis objDiagnosis) 
								throws SQLException {  
	
							// set the parameter values which should be in the order they occur within the SQL string!  
							ps.setInt(1, eventId);
							ps.setInt(2, patientKey);
							// The diagnosis start time is converted to a java.sql.Date; a missing
							// start date is sent as null.
							ps.setDate(3, objDiagnosis.getStartDate() != null ? new Date(objDiagnosis.getStartDate().getTime()) : null);
							ps.setDate(4, null);
							
							// With no diagnosis code, all four code fields go as null and the row
							// is still sent.
							if (objDiagnosis.getDiagnosisCode() != null) {
								ps.setString(5, objDiagnosis.getDiagnosisCode().getCode());
								ps.setString(6, objDiagnosis.getDiagnosisCode().getDisplayName());
								ps.setString(7, objDiagnosis.getDiagnosisCode().getCodeSystem());
								ps.setString(8, objDiagnosis.getDiagnosisCode().getCodeSystemName());
							} else {
								ps.setString(5, null);
								ps.setString(6, null);
								ps.setString(7, null);
								ps.setString(8, null);
							}
									
							ps.setString(9, objDiagnosis.getDiagnosisTypeCode());
							ps.setString(10, objDiagnosis.getDiagnosisRankId());
							ps.setString(11, objDiagnosis.getResourceId());
						}  
					});
			
		} catch (Exception ex) {
			boolean reported = false;
			if (ex.getCause() instanceof BatchUpdateException) {
				BatchUpdateException be = (BatchUpdateException) ex.getCause();
				int[] batchRes = be.getUpdateCounts();
		        if (batchRes != null && batchRes.length > 0) {
		        	for (int index = 0; index < batchRes.length; index++) {
		            	if (batchRes[index] == Statement.EXECUTE_FAILED) {
		            		// An empty string stands in for the code when the failed diagnosis has
		            		// none, so the message can still be built.
		            		_logger.error("saveDiscPatientEventDiagnosis --> Discharge Patient HL7 Diagnosis with code: {} " 
		        				+ "and lowTime: {} not saved in CM DB ", 
		        				diagnosisList.get(index).getDiagnosisCode() != null ? diagnosisList.get(index).getDiagnosisCode().getCode() : "" 
		        				,diagnosisList.get(index).getStartDate() + "\n" + PTFUtils.getStackTrace(ex));
		            		errorList.add("saveDiscPatientEventDiagnosis --> Discharge Patient HL7 Diagnosis with code: " 
		                			+ (diagnosisList.get(index).getDiagnosisCode() != null ? diagnosisList.get(index).getDiagnosisCode().getCode() : "") + " and lowTime: " + diagnosisList.get(index).getStartDate() 
		                			+ " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		            		reported = true;
		            	}
		        	}
		        }			
			}
			// Covers failures with no BatchUpdateException cause and batches where no count was
			// marked EXECUTE_FAILED.
			if (!reported) {
				_logger.error("saveDiscPatientEventDiagnosis --> Discharge HL7 Patient's Diagnosis with patientKey: {} not saved in CM DB ", patientKey + "\n" + PTFUtils.getStackTrace(ex));
				errorList.add("saveDiscPatientEventDiagnosis --> Discharge HL7 Patient's Diagnosis with patientKey: " + patientKey + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
			}
		} 

		return updatedList;
	}
	
	// Length of stay in days, counting both the admit and discharge day; 0 if discharge precedes admit.
	public int calculateLOS(java.util.Date admitDate, java.util.Date dischargeDate) {
		
		int numOfDays = 0;
		// Both dates must be non-null or this comparison throws. Equal dates pass, and a discharge
		// earlier than the admit skips straight to returning 0.
		if ((dischargeDate.equals(admitDate)) || (dischargeDate.after(admitDate))) {
			
			// Calendar.getInstance uses the JVM's default time zone, so day boundaries are those
			// of that zone.
			Calendar admitCal = Calendar.getInstance();
			admitCal.setTime(admitDate);
			// Clearing hour, minute and second makes two times on the same day give 0 days apart.
			// Milliseconds are not cleared, so a leftover difference under a second is lost by the
			// rounding below.
			admitCal.set(Calendar.HOUR_OF_DAY, 0);
			admitCal.set(Calendar.MINUTE, 0);
			admitCal.set(Calendar.SECOND, 0);
	
			Calendar dischargeCal = Calendar.getInstance();
			dischargeCal.setTime(dischargeDate);
			dischargeCal.set(Calendar.HOUR_OF_DAY, 0);
			dischargeCal.set(Calendar.MINUTE, 0);
			dischargeCal.set(Calendar.SECOND, 0);
	
			java.util.Date admit_Date = admitCal.getTime();
			java.util.Date discharge_Date = dischargeCal.getTime();
	
			// The seconds conversion truncates the milliseconds left after clearing. For an admit
			// at 22:00 and a discharge at 06:00 two days later, midnight to midnight is 172800
			// seconds, which is 2.0 days.
			double diff = TimeUnit.SECONDS.convert(Math.abs(discharge_Date.getTime() - admit_Date.getTime()),	TimeUnit.MILLISECONDS);
			double days = diff / 86400.0;
			// Rounding keeps a day shortened or lengthened by a daylight-saving change, such as 23
			// hours, as one whole day.
			numOfDays = (int) Math.round(days);
			// Adding one counts the admit day itself: a same-day discharge gives 1, and the
			// example above gives 3.
			return numOfDays + 1;
		}
		
		return numOfDays;

	}
}
