/*
 * Persists and reads lab result data. findByPK loads one PAT.RESULT row into a Results object,
 * combining the status columns into a coded value with CommonSectionParserUtil.createCD. The two
 * save methods write one result or a list of results through PAT.USP_Insert_RESULT, and update
 * rewrites a row matched by ID. saveLabResultsInCM sends a set of observations for one panel to
 * dbo.uspPlatSetClinicalLabResult. The batch methods return JdbcTemplate.batchUpdate's per-batch
 * counts, or null when the batch fails. The single-row save rethrows its failure, while the other
 * methods log it and return a default.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.ReferenceRange;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("resultsDAO")
public class ResultsDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ProblemsDAO.class);

	@Autowired
	public ResultsDAO(DataSource cmDS) {
		super();
		setDataSource(cmDS);
	}

	/**
	 * Only the first matching row is read. When no row matches or the query fails, a Results with
	 * default field values is returned, so the return alone does not tell a missing row from an
	 * error.
	 */
	public Results findByPK(long id) {
		Results retVal  = new Results();

		setDataSource(0, 0, null);

		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.RESULT WHERE ID =?", id);

			if (dataRow != null && dataRow.next() ) {
				retVal.setId(dataRow.getLong("ID"));
				retVal.setRecordId(dataRow.getLong("RECORD_ID"));
				retVal.setCode(dataRow.getString("CODE"));
				retVal.setDisplayName(dataRow.getString("DISPLAY_NAME"));
				retVal.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
				retVal.setResultStatusCode(CommonSectionParserUtil.createCD(dataRow.getString("STATUS_CODE"), dataRow.getString("STATUS_CODE_SYSTEM"),
						dataRow.getString("STATUS_CODE_SYSTEM_NAME"), dataRow.getString("STATUS_DISPLAY_NAME"), dataRow.getString("STATUS_VALUE_SET")));
			}

		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}


		return retVal;
	}

	public long save(Results objParam) {

		try {

			// EXTERNAL_RESOURCE_ID is always sent as null. Each of the five status parameters
			// falls back to null when no status code is set, so a result without a status still
			// inserts.
			getJdbcTemplate().update("PAT.USP_Insert_RESULT @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@STATUS_CODE=?,@STATUS_CODE_SYSTEM=?,@STATUS_CODE_SYSTEM_NAME=?,@STATUS_DISPLAY_NAME=?,@STATUS_VALUE_SET=?" 
					, objParam.getId(),objParam.getRecordId() , null ,objParam.getCode(), objParam.getCodeSystem(), objParam.getCodeSystemName()
					,objParam.getDisplayName(), objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getCode() : null, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getCodeSystem() : null
					, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getCodeSystemName() : null, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getDisplayName() : null
		    		, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getValueSet() : null);

		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
			throw e;
		}
		// The given id is returned once the insert succeeded; failures are logged and rethrown.
		return objParam.getId();
	}
	
	/**
	 * The recordId argument is written for every row, in place of each result's own record id. The
	 * list is sent in chunks of getDbBatchSize(), and the result holds one count array per chunk.
	 * Example: 250 results with a batch size of 100 give three arrays of 100, 100 and 50 counts.
	 */
	public int[][] save(final List<Results> rsList, final long recordId ) {
		 int[][] updatedList = (int[][]) null;


			 try{
				updatedList = getJdbcTemplate().batchUpdate("PAT.USP_Insert_RESULT @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@STATUS_CODE=?,@STATUS_CODE_SYSTEM=?,@STATUS_CODE_SYSTEM_NAME=?,@STATUS_DISPLAY_NAME=?,@STATUS_VALUE_SET=?", rsList,getDbBatchSize(),
						new ParameterizedPreparedStatementSetter<Results>() {
							@Override
							public void setValues(PreparedStatement ps, Results objParam) throws SQLException {
								// Parameter indexes follow the procedure's named parameters in
								// order; index 3 (EXTERNAL_RESOURCE_ID) is always null, as in the
								// single-row save.
								ps.setLong(1, objParam.getId());
								ps.setLong(2, recordId);
								ps.setString(3, null);
								ps.setString(4, objParam.getCode() != null ? objParam.getCode() : null);
								ps.setString(5, objParam.getCodeSystem() != null ? objParam.getCodeSystem() : null);
								ps.setString(6, objParam.getCodeSystemName() != null ? objParam.getCodeSystemName() : null);
								ps.setString(7, objParam.getDisplayName() != null ? objParam.getDisplayName() : null);
								ps.setString(8, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getCode() : null);
								ps.setString(9, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getCodeSystem() : null);
								ps.setString(10, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getCodeSystemName() : null);
								ps.setString(11, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getDisplayName() : null);
								ps.setString(12, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getValueSet() : null);
								
							}
						});


			}catch (Exception e) {
				// A failure is logged and the method returns null, so counts for chunks that had
				// already run are not handed back.
				_logger.error(e.getMessage(), e.getCause());

			}
			return updatedList;
	}
	
	/**
	 * Every observation becomes one call with 35 positional arguments. The patient and panel
	 * values (patientKey, panel dates, documentId, mrn, panel code fields) repeat on each row,
	 * while the remaining arguments come from the observation. Because rsObsList is a Set, batch
	 * order follows the set's iteration order. Failures are reported through errorList, which must
	 * be non-null and mutable.
	 */
	public int[][] saveLabResultsInCM(final int patientKey, final String mrn, final String documentId, final String paneelCode, final String paneelCodeSystem, final String paneelCodeSystemName, 
			final String paneelDisplayName, final String panelEffectiveDate, final String panelEffectiveTime, Set<ResultsObservation> rsObsList, List<String> errorList){
		 int[][] updatedList = (int[][]) null;
		 
		 try{
					 updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSetClinicalLabResult ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", rsObsList, getDbBatchSize(),
								new ParameterizedPreparedStatementSetter<ResultsObservation>() {
									@Override
									public void setValues(PreparedStatement ps, ResultsObservation resObs) throws SQLException {
										// The observation's low and high times are turned into a
										// date and a time; element 0 goes to index 4 and element 1
										// to index 5, so the array must hold at least two entries.
										String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(resObs.getLowTime(), resObs.getHighTime());
										ps.setInt(1, patientKey);
										ps.setString(2, panelEffectiveDate);
										ps.setString(3, panelEffectiveTime);
										ps.setString(4, dateAndTime[0]);
										ps.setString(5, dateAndTime[1]);
										ps.setString(6, documentId);
										ps.setString(7, mrn);
										ps.setString(8, null);
										ps.setBoolean(9, resObs.isNegationInd());
										ps.setString(10, resObs.getResultStatusCode());
										ps.setString(11, resObs.getCode());
										ps.setString(12, resObs.getCodeSystem());
										ps.setString(13, resObs.getCodeSystemName());
										ps.setString(14, resObs.getDisplayName());
										ps.setString(15, resObs.getResultType());
										ps.setString(16, resObs.getResultCode());
										ps.setString(17, resObs.getResultCodeSystem());
										ps.setString(18, resObs.getResultCodeSystemName());
										ps.setString(19, resObs.getResultDisplayName());
										// string-typed results are carried as result text, not as a value
										if(StringUtils.isNotBlank(resObs.getResultType()) && resObs.getResultType().equalsIgnoreCase("ST")) {
											// Example: type "ST" with blank text and value
											// "positive" leaves text "positive" and value null;
											// with both text and value set, the value is dropped.
											// The observation itself is changed, so callers see
											// the moved value afterwards.
											if(StringUtils.isBlank(resObs.getResultText()) && StringUtils.isNotBlank(resObs.getResultValue())) {
												resObs.setResultText(resObs.getResultValue());
												resObs.setResultValue(null);
											}else if(StringUtils.isNotBlank(resObs.getResultText()) && StringUtils.isNotBlank(resObs.getResultValue())) {
												resObs.setResultValue(null);
											}
										}
										// Indexes 20 and 32 are read only after the ST adjustment
										// above, so the value and text sent reflect it.
										ps.setString(20, resObs.getResultValue());
										ps.setString(21, resObs.getResultUnit());
										ps.setString(22, paneelCode);
										ps.setString(23, paneelCodeSystem);
										ps.setString(24, paneelCodeSystemName);
										ps.setString(25, paneelDisplayName);
									
										// Only the first interpretation returned by the set's
										// iterator is sent; which one that is depends on the set
										// implementation.
										if (CollectionUtils.isNotEmpty(resObs.getResultsInterpretations())) {
											ResultsInterpretation resInt = resObs.getResultsInterpretations().iterator().next() ;
											ps.setString(26, resInt.getCode());
											ps.setString(27, resInt.getCodeSystem());
											ps.setString(28, resInt.getCodeSystemName());
											ps.setString(29, resInt.getDisplayName());		
										}else {
											ps.setString(26, null);
											ps.setString(27, null);
											ps.setString(28, null);
											ps.setString(29, null);		
										}
										// Indexes 30 and 31 are cleared first so they are always
										// bound; the range logic below may overwrite them, and the
										// last value set on a PreparedStatement index is the one
										// used.
										ps.setString(30, null);
										ps.setString(31, null);
										// Only the first reference range is used. IVLPQ sends its
										// low value to 30 and its high value to 31, ST sends its
										// text value to 30 and leaves 31 null, and any other type
										// leaves both null. A blank low, high or text value also
										// leaves its index null.
										if (CollectionUtils.isNotEmpty(resObs.getObsReferenceRange())) {
											ReferenceRange refRange = resObs.getObsReferenceRange().get(0);
											if("IVLPQ".equalsIgnoreCase(refRange.getRefValueType())) { 
												if(StringUtils.isNotBlank(refRange.getLowValue())) 
													ps.setString(30, refRange.getLowValue()); 
												if(StringUtils.isNotBlank(refRange.getHighValue())) 
													ps.setString(31, refRange.getHighValue());
											}else if("ST".equalsIgnoreCase(refRange.getRefValueType())) {
												if(StringUtils.isNotBlank(refRange.getValue())) 
													ps.setString(30, refRange.getValue());
											}
										}
										
										
										ps.setString(32, resObs.getResultText());
										if(StringUtils.isNotBlank(resObs.getCustomRoot()) && StringUtils.isNotBlank(resObs.getCustomExtension()))
											ps.setString(33, resObs.getCustomRoot() + "." + resObs.getCustomExtension());
										else if (CollectionUtils.isNotEmpty(resObs.getIdList()))
											ps.setString(33, resObs.getIdList().get(0).getRoot());
										else 
											ps.setString(33, null);
										ps.setLong(34, resObs.getResourceId());
										ps.setString(35, resObs.getAction());
										
										
									}
								});
	
			 } catch (Exception ex) {
				 // When the driver reports per-row counts, one log entry and one error entry are
				 // added for each failed row, each carrying the same panel code, date and full
				 // stack trace; other failures, and batch failures with no row marked, add a single
				 // patient-level entry. In both cases the method returns null.
				 boolean reported = false;
				 // Per-row counts are only available when the cause of the exception thrown by
				 // batchUpdate is the driver's BatchUpdateException.
				 if(ex.getCause() instanceof BatchUpdateException) {
					 BatchUpdateException be = (BatchUpdateException) ex.getCause();
					 int[] batchRes = be.getUpdateCounts();
				     if(batchRes!=null && batchRes.length>0) {
				        // Example: counts [1, EXECUTE_FAILED, 1, EXECUTE_FAILED] add two entries
				        // and set reported. If no count equals EXECUTE_FAILED (for instance, the
				        // driver stopped at the first failure and returned only successful
				        // counts), the single patient-level entry is added below instead.
				        for(int index = 0; index < batchRes.length; index++) {
				        	if(batchRes[index]==Statement.EXECUTE_FAILED) {
				        		_logger.error("saveLabResultsInCM --> Result Observation with PanelCode: {} and PanelDate: {} not saved in CM DB ", paneelCode, 
				        				panelEffectiveDate + "\n" + PTFUtils.getStackTrace(ex));
				        		errorList.add("saveLabResultsInCM --> Result Observation with PanelCode: " + paneelCode + " and PanelDate: " 
				        				+ panelEffectiveDate + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
				        		reported = true;
				        	}
				        }
				     }
				}
				if(!reported) {
					_logger.error("saveLabResultsInCM --> Patient's Result Observation with patientKey: {} and mrn: {} not saved in CM DB ",
		    				patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
					errorList.add("saveLabResultsInCM --> Patient's Result Observation with patientKey: " + patientKey + " and mrn: " 
		    				+ mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
				}
			}
			return updatedList;
	}

	/**
	 * Returns the number of rows whose ID matched, or 0 when none matched or the update failed.
	 * The status columns are set to null when the result has no status code.
	 */
	public int update(Results objParam) {
		int noOfRows = 0;

		try {
			
			noOfRows = getJdbcTemplate().update("UPDATE PAT.RESULT SET RECORD_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?, STATUS_CODE=?, STATUS_CODE_SYSTEM=?, STATUS_CODE_SYSTEM_NAME=?, STATUS_DISPLAY_NAME=?, STATUS_VALUE_SET=? WHERE ID =?", 
					objParam.getRecordId(), objParam.getCode(), objParam.getCodeSystem(),	objParam.getDisplayName() , 
					 objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getCode() : null, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getCodeSystem() : null
					, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getCodeSystemName() : null, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getDisplayName() : null
		    		, objParam.getResultStatusCode() != null ? objParam.getResultStatusCode().getValueSet() : null ,
					objParam.getId());


		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		} 
		return noOfRows;
	}

}
