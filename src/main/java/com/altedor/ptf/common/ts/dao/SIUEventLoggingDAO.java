/*
 * Writes SIU event log rows, one per appointment, through SIU.USP_Insert_SIU_Event_Log in batches
 * of getDbBatchSize(). The patient values and event are repeated on every row. The appointment's
 * status is sent both as its raw code and as a numeric code looked up through the seed data
 * service of a shared PTFUtilService instance. Failures are logged, added to the caller's
 * errorList, and the method then returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;

import java.sql.BatchUpdateException;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.ParseException;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("SIUEventLoggingDAO")
public class SIUEventLoggingDAO extends BaseDAO {
	
	private final Logger logger = LoggerFactory.getLogger(SIUEventLoggingDAO.class);
	
	/**
	 * A single static instance from PTFUtilServiceImpl.getInstance(), fetched once when the class
	 * loads and shared by every DAO instance.
	 */
	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
	
	
	@Autowired
	public SIUEventLoggingDAO(DataSource defaultDS) {
		super();
		setDataSource(defaultDS);
	}
	
	/**
	 * Returns one count array per batch of appointments, or null when the batch fails; errorList
	 * must be non-null and mutable because failures are appended to it.
	 */
	public int[][] insertSIUEventLogs(final String mrn, final String enterpriseId, final String practiceId, 
			final String firstName, final String lastName, final String middleName, final String dateOfBirth, 
			final String gender, final String event, List<Appointment> objAppointment, List<String> errorList) {
		
		int[][] updatedList = (int[][]) null;
		try {
			updatedList =  getJdbcTemplate().batchUpdate("Exec SIU.USP_Insert_SIU_Event_Log ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", objAppointment, getDbBatchSize(),
                                         new ParameterizedPreparedStatementSetter<Appointment>() {
                                              @Override
                                              public void setValues(PreparedStatement ps, Appointment objAppointment) throws SQLException {
                                                  ps.setString(1, mrn);
                                                  ps.setString(2, enterpriseId);
                                                  ps.setString(3, practiceId);
                                                  ps.setString(4, firstName);
                                                  ps.setString(5, lastName);
                                                  ps.setString(6, middleName);
                                                
                                                  // The same dateOfBirth string is parsed again with
                                                  // FormatVal.parseHL7Date for each appointment row.
                                                  try {
													// A date of birth that cannot be parsed is printed
													// and sent as SQL null for that row.
													ps.setDate(7, new Date(FormatVal.parseHL7Date(dateOfBirth).getTime()));
												} catch (SQLException e) {
													e.printStackTrace();
												} catch (ParseException e) {
													e.printStackTrace();
													ps.setNull(7, Types.DATE);
												}
                                                  ps.setString(8, gender);
                                                  ps.setString(9, event);

													try {
														// No appointment status gives 0, as does a status
														// whose looked-up code is 0; both send SMALLINT null
														// at index 10, and any other looked-up value is sent
														// as it is.
														int statusValue_Int = objAppointment.getAppointmentStatus() != null ? ptfUtilService.getSeedDataService().getCcdaCodeForAppointmentStatus(objAppointment.getAppointmentStatus().getCode()) : 0;
														if (statusValue_Int != 0) {
															ps.setInt(10, statusValue_Int);
														} else {
															ps.setNull(10, Types.SMALLINT);
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
                                                  // Index 11 carries the raw status code beside the
                                                  // looked-up number at index 10, or null when the
                                                  // appointment has no status.
                                                  ps.setString(11, objAppointment.getAppointmentStatus() !=null ? objAppointment.getAppointmentStatus().getCode() : null);
                                              }
	                                  });
		} catch (Exception ex) {
		
		 // Batch failures and other errors are logged and added to errorList.
		 // The method returns null on any failure.
		 if(ex.getCause() instanceof BatchUpdateException) {
			 BatchUpdateException be = (BatchUpdateException) ex.getCause();
			 int[] batchRes = be.getUpdateCounts();
			 // One log entry and one errorList entry are added per failed call, each holding the
			 // MRN and the full stack trace, however many appointment rows failed.
			 logger.error("insertSIUEventLogs --> SIU Event Logging with MRN:{} not saved in DB ", 
					 mrn + "\n" + PTFUtils.getStackTrace(ex));
			 errorList.add("insertSIUEventLogs --> SIU Event Logging with MRN: " + mrn + " not saved in DB \n" 
					 + PTFUtils.getStackTrace(ex));
		     if(batchRes!=null && batchRes.length>0) {
		        for(int index = 0; index < batchRes.length; index++) {
		        	if(batchRes[index]==Statement.EXECUTE_FAILED) {
		        	}
		        }
		     }
		}else {
			// Failures whose cause is not a BatchUpdateException get the same message as batch
			// failures.
			logger.error("insertSIUEventLogs --> SIU Event Logging with MRN:{} not saved in DB ", 
					mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("insertSIUEventLogs --> SIU Event Logging with MRN: " + mrn + " not saved in DB \n" 
					+ PTFUtils.getStackTrace(ex));
		}
		
		}
		// Holds the per-batch counts on success and stays null after any failure.
		return  updatedList;
	}
}
