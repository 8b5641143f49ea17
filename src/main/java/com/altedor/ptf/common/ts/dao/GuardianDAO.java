/*
 * Saves a patient's guardians to the CM database in JDBC batches, one call of a ten-parameter
 * stored procedure per guardian. For each guardian, the first name entry supplies the family and
 * given name, the telecoms supply a primary and an alternate phone picked by use code, and the
 * guardian code fills four coded columns. Failures are never thrown to the caller. They are logged
 * and appended to the caller's error list, and the method then returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Guardian;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("guardianDAO")
public class GuardianDAO extends BaseDAO {
	private final Logger _logger = LoggerFactory.getLogger(GuardianDAO.class);
	/**
	 * Shared by every instance and consulted only when HL7 v2 mapping is requested, to translate
	 * telecom use codes.
	 */
	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();

	@Autowired
	public GuardianDAO(DataSource cmDS) {
		// Passed to the base class so the save method's getJdbcTemplate call works against the CM
		// data source.
		setDataSource(cmDS);
	}
	
	/**
	 * On success returns one count array per batch of getDbBatchSize() guardians; errorList must
	 * be non-null because it is appended to on failure.
	 */
	public int[][] savePatGuardians(final int patientKey, final String documentId, List<Guardian> guardians, List<String> errorList, final boolean isHL7V2MappingReq) {
		
		int[][] updatedList = (int[][])null;
		try {
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientGuardian ?, ?, ?, ?, ?, ?, ?, ?, ?, ?",
					guardians,
					getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Guardian>() {  
						public void setValues(PreparedStatement ps, Guardian guardian) 
								throws SQLException {  
	
							// set the parameter values which should be in the order they occur within the SQL string!  
							ps.setInt(1, patientKey);
							ps.setString(2, documentId);
							// Only the first name entry, and within it only the first family and
							// first given element, is written; anything missing becomes a null
							// parameter rather than skipping the row.
							if (guardian.getGuardianPerson() != null && CollectionUtils.isNotEmpty(guardian.getGuardianPerson().getNameArray()) 
									&& guardian.getGuardianPerson().getNameArray().get(0) != null) {
								Name name = guardian.getGuardianPerson().getNameArray().get(0);
								if (CollectionUtils.isNotEmpty(name.getFamilyArray()) && name.getFamilyArray().get(0) != null)
									ps.setNString(3, name.getFamilyArray().get(0).getValue());
								else
									ps.setNString(3, null);
								if (CollectionUtils.isNotEmpty(name.getGivenArray()) && name.getGivenArray().get(0) != null)
									ps.setNString(4, name.getGivenArray().get(0).getValue());
								else
									ps.setNString(4, null);
							} else {
								ps.setNString(3, null);
								ps.setNString(4, null);
							}
								
							if (CollectionUtils.isNotEmpty(guardian.getTelecoms())) {
								String primaryPhone = null;
								String alernatePhone = null;
								
								// Later matches overwrite earlier ones, so for telecoms HP a, HP
								// b, MC c the row gets primary b and alternate c; any other use is
								// ignored.
								for (Telecom telecom : guardian.getTelecoms()) {
									String use = null;
									if(isHL7V2MappingReq) {
										try {
											// A blank translation falls back to the raw use code.
											// A lookup exception leaves use null, so that telecom
											// matches neither HP nor MC and is dropped from the
											// row.
											use = ptfUtilService.getSeedDataService().getCcdaCodeForTelecomUse(telecom.getUse());
											if (StringUtils.isBlank(use)) 
												use = telecom.getUse();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}else {
										use = telecom.getUse();
									}
									
									if ("HP".equalsIgnoreCase(use)) {
										primaryPhone = telecom.getPhone();
									}else if("MC".equalsIgnoreCase(use)) {
										alernatePhone = telecom.getPhone();
									}

								}
								// Both stay null when no telecom carried a matching use.
								ps.setNString(5, primaryPhone);
								ps.setNString(6, alernatePhone);
							} else {
								ps.setNString(5, null);
								ps.setNString(6, null);
							}
								
							// A missing guardian code sends all four coded parameters as null.
							ps.setString(7, guardian.getGuardianCode() != null ? guardian.getGuardianCode().getCode() : null);
							ps.setString(8, guardian.getGuardianCode() != null ? guardian.getGuardianCode().getCodeSystem() : null);
							ps.setString(9, guardian.getGuardianCode() != null ? guardian.getGuardianCode().getCodeSystemName() : null);
							ps.setString(10, guardian.getGuardianCode() != null ? guardian.getGuardianCode().getDisplayName() : null);
							 
						}  
					});
		} catch (Exception ex) {
			// A BatchUpdateException cause lets each failed row be reported by its code; any other
			// failure, or one with no row marked, is reported once for the whole patient.
			boolean reported = false;
			if (ex.getCause() instanceof BatchUpdateException) {
				BatchUpdateException be = (BatchUpdateException) ex.getCause();
		        int[] batchRes = be.getUpdateCounts();
		        if (batchRes != null && batchRes.length > 0) {
		        	for (int index = 0; index < batchRes.length; index++) {
		        		// The index is taken straight into guardians, so the mapping holds only while
		        		// the counts line up with list positions, which is why the driver's counts are
		        		// walked from zero.
		        		if (batchRes[index] == Statement.EXECUTE_FAILED) {
		        			_logger.error("saveGuardiansInCM --> Guardian with code: {} not saved in CM DB ", guardians.get(index).getGuardianCode() + "\n" + PTFUtils.getStackTrace(ex));
		        			errorList.add("saveGuardiansInCM --> Guardian with code: " + guardians.get(index).getGuardianCode() + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		        			reported = true;
		        		}
		            }
		        }
			}
			// Also taken when the batch exception carries counts but none is EXECUTE_FAILED, so
			// every failure yields at least one error entry.
			if (!reported) {
				_logger.error("saveGuardiansInCM --> Patient's guardian with patientKey: {} not saved in CM DB ", patientKey + "\n" + PTFUtils.getStackTrace(ex));
				errorList.add("saveGuardiansInCM --> Patient's guardian with patientKey: " + patientKey + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
			}
			
		} 

		return updatedList;
	}
}
