/*
 * Reads and writes patient rows and the data hung off them (records, addresses, telecoms,
 * languages, identifier lists, temporary JSON) in the PAT schema, mostly through stored
 * procedures. It uses three routes: raw CallableStatements on a borrowed connection, Spring's
 * JdbcTemplate for queries, updates and batches, and a SimpleJdbcCall for the patient search by
 * demographics. Many read methods and save(Patient) call setDataSource(0, 0, null) from the base
 * class before they query, so that call must stay ahead of any query added to them. Finders copy
 * one result row into a Patient or Record field by field. Save and update methods push entity
 * fields out as parameters and copy output dates back into the same object.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.AttributedProvider;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.InvalidResultSetAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.CallableStatementCreator;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean "patientDAO". getJdbcTemplate, getConnection, getDbBatchSize and
 * both setDataSource overloads are not declared here, so they come from BaseDAO or its ancestors.
 */
@Repository("patientDAO")
public class PatientDAO extends BaseDAO
{
	/**
	 * One logger per instance. Catch blocks below pass it the exception's message and its cause,
	 * not the exception itself, so the top-level stack trace is not logged by this call.
	 */
	private final Logger _logger = LoggerFactory.getLogger(PatientDAO.class);

	/**
	 * Constructor injection hands the default DataSource to the base class before any method can
	 * ask for a template or connection.
	 */
	@Autowired
	public PatientDAO(DataSource defaultDS)  {
		setDataSource(defaultDS);
	}

	/**
	 * Calls PAT.USP_FIND_PATIENT with seventeen inputs and two outputs, RESULT and PPID. It maps
	 * at most the first row of the first result set into a Patient. The outputs then decide the
	 * outcome. A negative RESULT with PPID 0 or less returns null. A negative RESULT with a
	 * positive PPID keeps the mapped patient but flags it deleted. On every path that does not
	 * return null, the RESULT value is appended to the caller's message builder. dateOfBirth must
	 * be non-null.
	 */
	public Patient find (
			String ssnExt, String hicExt, String itinExt, String dlnExt,
			String enterpriseIdRoot, String enterpriseIdExt, String practiceIdRoot, String practiceIdExt,
			String mrnNo, String givenName, String lastName,
			Date dateOfBirth, String gender, String zipCode,
			String middleName, String enterpriseId, String practiceId, StringBuilder message) throws SQLException, ParseException {
		Patient retVal = null;
		// Picks the data source before getConnection, so the connection below comes from that
		// selection.
		setDataSource(0, 0, null);
		Connection connection = getConnection();
		CallableStatement callableStatement = null;
		try {
			// Nineteen placeholders: seventeen named inputs set below plus the RESULT and PPID
			// outputs. Adding a parameter means changing both this count and the procedure.
			callableStatement = connection.prepareCall("{CALL PAT.USP_FIND_PATIENT (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)}");
	        callableStatement.setString("SSN",ssnExt);
	        callableStatement.setString("HIC",hicExt);
	        callableStatement.setString("ITIN",itinExt);
	        callableStatement.setString("DLN",dlnExt);
	        callableStatement.setString("PRACTICE_ROOT",practiceIdRoot);
	        callableStatement.setString("PRACTICE_EXTENSION",practiceIdExt);
	        callableStatement.setString("ENTERPRISE_ROOT",enterpriseIdRoot);
	        callableStatement.setString("ENTERPRISE_EXTENSION",enterpriseIdExt);
	        callableStatement.setString("MRN",mrnNo);
	        callableStatement.setString("GIVEN_NAME",givenName);
	        callableStatement.setString("LAST_NAME",lastName);
	        // Throws NullPointerException when dateOfBirth is null. The milliseconds are rewrapped
	        // as java.sql.Date so the value binds as a SQL DATE.
	        callableStatement.setDate("DOB", new java.sql.Date(dateOfBirth.getTime()));
	        callableStatement.setString("GENDER_CODE",gender);
	        callableStatement.setString("ZIP_CODE",zipCode);
	        callableStatement.setString("MIDDLE_NAME",middleName);
	        callableStatement.setString("ENTERPRISE_ID",enterpriseId);
			callableStatement.setString("PRACTICE_ID",practiceId);
	        // Outputs must be registered before executeQuery. Otherwise the getInt and getLong
	        // reads further down have nothing to read.
	        callableStatement.registerOutParameter("RESULT",Types.VARCHAR);
	        callableStatement.registerOutParameter("PPID",Types.BIGINT);
	        ResultSet dataRow = callableStatement.executeQuery();
	        // Only the first row is read. When the procedure returns no row, retVal stays null,
	        // but RESULT and PPID are still checked below.
	        if(dataRow != null && dataRow.next()) {
	        	retVal = new Patient();	
	        	retVal.setId(dataRow.getLong("ID"));
	    		retVal.setSsnExt(dataRow.getString("SSN"));
	    		retVal.setHicExt(dataRow.getString("HIC"));
	    		retVal.setItinExt(dataRow.getString("ITIN"));
	    		retVal.setDlnExt(dataRow.getString("DLN"));
	    		retVal.setIdRoot(dataRow.getString("ID_ROOT"));
	    		retVal.setIdExtension(dataRow.getString("ID_EXTENSION"));
	    		retVal.setGivenName(dataRow.getString("GIVEN_NAME"));
	    		retVal.setLastName(dataRow.getString("LAST_NAME"));
	    		retVal.setMiddleName(dataRow.getString("MIDDLE_NAME"));
	    		retVal.setDateOfBirth(dataRow.getString("DATE_OF_BIRTH"));
	    		retVal.setDob(dataRow.getDate("DOB"));
	    		// createCD builds each coded value from five columns in a fixed order: code, code
	    		// system, code system name, display name and value set. The same order is used for
	    		// race, religion, ethnicity and marital status.
	    		retVal.setGender(CommonSectionParserUtil.createCD(dataRow.getString("GENDER_CODE"), dataRow.getString("GENDER_CODE_SYSTEM"), dataRow.getString("GENDER_CODE_SYSTEM_NAME"), dataRow.getString("GENDER_DISPLAY_NAME"), dataRow.getString("GENDER_VALUE_SET")));
	    		retVal.setRace(CommonSectionParserUtil.createCD(dataRow.getString("RACE_CODE"), dataRow.getString("RACE_CODE_SYSTEM"), dataRow.getString("RACE_CODE_SYSTEM_NAME"), dataRow.getString("RACE_DISPLAY_NAME"), dataRow.getString("RACE_VALUE_SET")));
	    		retVal.setReilgion(CommonSectionParserUtil.createCD(dataRow.getString("RELIGION_CODE"), dataRow.getString("RELIGION_CODE_SYSTEM"), dataRow.getString("RELIGION_CODE_SYSTEM_NAME"), dataRow.getString("RELIGION_DISPLAY_NAME"), dataRow.getString("RELIGION_VALUE_SET") ));
	    		retVal.setEthnicity(CommonSectionParserUtil.createCD(dataRow.getString("ETHNICITY_CODE"), dataRow.getString("ETHNICITY_CODE_SYSTEM"), dataRow.getString("ETHNICITY_CODE_SYSTEM_NAME"), dataRow.getString("ETHNICITY_DISPLAY_NAME"), dataRow.getString("ETHNICITY_VALUE_SET") ));
	    		retVal.setMaritalStatus(CommonSectionParserUtil.createCD(dataRow.getString("MARITALSTATUS_CODE"), dataRow.getString("MARITALSTATUS_CODE_SYSTEM"), dataRow.getString("MARITALSTATUS_CODE_SYSTEM_NAME"), dataRow.getString("MARITALSTATUS_DISPLAY_NAME"), dataRow.getString("MARITALSTATUS_VALUE_SET") ));
	    		// LOAD_DATE and the other date-text columns go through FormatVal, whose
	    		// ParseException propagates out of this method.
	    		retVal.setLoadDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("LOAD_DATE")));
	    		retVal.setProcessedDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("PROCESSED_DATE")));
	    		retVal.setDeceased(dataRow.getBoolean("IS_DECEASED"));
	    		retVal.setDeceasedDate(dataRow.getTimestamp("DECEASED_DATE"));
	    		retVal.setLatestRecordDate(dataRow.getTimestamp("RECORD_DATE"));
	    		retVal.setPrefix(dataRow.getString("PREFIX"));
	    		retVal.setSuffix(dataRow.getString("SUFFIX"));
	    		retVal.setModifiedDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("modifiedDate")));
				// Only the practice id is filled here. findByMRNNoAndEnterpriseId also fills the
				// enterprise id and both roots.
				ProviderOrganization provOrg = new ProviderOrganization();
				provOrg.setPracticeId(dataRow.getString("PRACTICE_ID"));
				retVal.setProviderOrganization(provOrg);
	        } 	        			
	        // Outputs are read after the result set has been consumed. RESULT was registered as
	        // VARCHAR but is read as an int here.
	        int result = callableStatement.getInt("RESULT");
	        long returnedPPID = callableStatement.getLong("PPID");
	        // Worked cases: RESULT -1 with PPID 0 returns null and leaves message untouched.
	        // RESULT -1 with PPID 42 keeps the patient, if a row came back, and marks it deleted.
	        // RESULT 0 returns the row as found.
	        if(result < 0 && returnedPPID <= 0)
	        	return null;
	        if(retVal != null && result < 0 && returnedPPID > 0){
	        	retVal.setDeleted(true);
	        }
			// The caller sees the numeric RESULT as text, for example "0" or "-1", appended after
			// whatever the builder already held.
			message.append(result);
		}
		finally {
			// Close failures are only printed. An exception thrown from the try block is therefore
			// not replaced by a failure to close, and the connection is still released.
			try {
				if (connection != null) {
					if (callableStatement != null) {
						callableStatement.close();
						callableStatement = null;
					}
					connection.close();
					connection = null;
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
		
		return retVal;
	}
	/**
	 * Runs PAT.USP_FIND_PATIENT_BY_ENTERPRISE_AND_MRN and maps the first row into a Patient, or
	 * returns null when no row comes back. Unlike find, it reads no output codes, so no deleted
	 * flag is ever set here.
	 */
	public Patient findByMRNNoAndEnterpriseId(String mrnNo, String enterpriseId) throws InvalidResultSetAccessException, ParseException {
		Patient retVal = null;
		setDataSource(0, 0, null);		
		// Arguments are positional: the MRN is bound first and the enterprise id second, so
		// swapping them changes the search.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("[PAT].[USP_FIND_PATIENT_BY_ENTERPRISE_AND_MRN] ?, ?", mrnNo, enterpriseId);
		if(dataRow != null && dataRow.next()) {
			retVal = new Patient();	
			retVal.setId(dataRow.getLong("ID"));
			retVal.setSsnExt(dataRow.getString("SSN"));
			retVal.setHicExt(dataRow.getString("HIC"));
			retVal.setItinExt(dataRow.getString("ITIN"));
			retVal.setDlnExt(dataRow.getString("DLN"));
			retVal.setIdRoot(dataRow.getString("ID_ROOT"));
			retVal.setIdExtension(dataRow.getString("ID_EXTENSION"));
			retVal.setGivenName(dataRow.getString("GIVEN_NAME"));
			retVal.setLastName(dataRow.getString("LAST_NAME"));
			retVal.setMiddleName(dataRow.getString("MIDDLE_NAME"));
			retVal.setDateOfBirth(dataRow.getString("DATE_OF_BIRTH"));
			retVal.setDob(dataRow.getDate("DOB"));
			retVal.setGender(CommonSectionParserUtil.createCD(dataRow.getString("GENDER_CODE"), dataRow.getString("GENDER_CODE_SYSTEM"), dataRow.getString("GENDER_CODE_SYSTEM_NAME"), dataRow.getString("GENDER_DISPLAY_NAME"), dataRow.getString("GENDER_VALUE_SET")));
			retVal.setRace(CommonSectionParserUtil.createCD(dataRow.getString("RACE_CODE"), dataRow.getString("RACE_CODE_SYSTEM"), dataRow.getString("RACE_CODE_SYSTEM_NAME"), dataRow.getString("RACE_DISPLAY_NAME"), dataRow.getString("RACE_VALUE_SET")));
			retVal.setReilgion(CommonSectionParserUtil.createCD(dataRow.getString("RELIGION_CODE"), dataRow.getString("RELIGION_CODE_SYSTEM"), dataRow.getString("RELIGION_CODE_SYSTEM_NAME"), dataRow.getString("RELIGION_DISPLAY_NAME"), dataRow.getString("RELIGION_VALUE_SET") ));
			retVal.setEthnicity(CommonSectionParserUtil.createCD(dataRow.getString("ETHNICITY_CODE"), dataRow.getString("ETHNICITY_CODE_SYSTEM"), dataRow.getString("ETHNICITY_CODE_SYSTEM_NAME"), dataRow.getString("ETHNICITY_DISPLAY_NAME"), dataRow.getString("ETHNICITY_VALUE_SET") ));
			retVal.setMaritalStatus(CommonSectionParserUtil.createCD(dataRow.getString("MARITALSTATUS_CODE"), dataRow.getString("MARITALSTATUS_CODE_SYSTEM"), dataRow.getString("MARITALSTATUS_CODE_SYSTEM_NAME"), dataRow.getString("MARITALSTATUS_DISPLAY_NAME"), dataRow.getString("MARITALSTATUS_VALUE_SET") ));
			retVal.setLoadDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("LOAD_DATE")));
			retVal.setProcessedDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("PROCESSED_DATE")));
			retVal.setDeceased(dataRow.getBoolean("IS_DECEASED"));
			retVal.setDeceasedDate(dataRow.getTimestamp("DECEASED_DATE"));
			retVal.setLatestRecordDate(dataRow.getTimestamp("RECORD_DATE"));
			retVal.setPrefix(dataRow.getString("PREFIX"));
			retVal.setSuffix(dataRow.getString("SUFFIX"));
			retVal.setModifiedDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("modifiedDate")));
			ProviderOrganization provOrg = new ProviderOrganization();
			provOrg.setPracticeId(dataRow.getString("PRACTICE_ID"));
			// ENTERPRISE_ID feeds both the enterprise id and the enterprise root, and PRACTICE_ID
			// feeds both practice fields. Any code that expects distinct roots gets the plain ids.
			provOrg.setEnterpriseId(dataRow.getString("ENTERPRISE_ID"));
			provOrg.setEnterpriseRoot(dataRow.getString("ENTERPRISE_ID"));
			provOrg.setPracticeRoot(dataRow.getString("PRACTICE_ID"));
			retVal.setProviderOrganization(provOrg);
		} 	        			

		return retVal;
	}
	
	/**
	 * Returns the newest RECORD_DATE among the patient's rows in Pat.RECORD. Because MAX over zero
	 * rows still yields one row holding NULL, a patient with no records gives null rather than an
	 * empty result.
	 */
	public Date getPatRecordDateByPPID(long id){
		Date latestRecordDate = null;
		setDataSource(0, 0, null);		
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT  MAX(RECORD_DATE) AS RECORD_DATE FROM Pat.RECORD WHERE PATIENT_ID = ?",id);
		if(dataRow != null && dataRow.next()) {
			latestRecordDate = dataRow.getTimestamp("RECORD_DATE");
		}
		return latestRecordDate;
	}

	/**
	 * Looks a patient up by primary key with SELECT *. The mapping matches find, except that no
	 * latest record date is set, because that column is not read here. Returns null when the id
	 * does not exist.
	 */
	public Patient findPatientByID(long id) throws ParseException{
		Patient retVal = null;
		setDataSource(0, 0, null);		
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM [PAT].[PATIENT] WHERE ID = ?", id);
		if(dataRow != null && dataRow.next()) {
			retVal = new Patient();	
			retVal.setId(dataRow.getLong("ID"));
			retVal.setSsnExt(dataRow.getString("SSN"));
			retVal.setHicExt(dataRow.getString("HIC"));
			retVal.setItinExt(dataRow.getString("ITIN"));
			retVal.setDlnExt(dataRow.getString("DLN"));
			retVal.setIdRoot(dataRow.getString("ID_ROOT"));
			retVal.setIdExtension(dataRow.getString("ID_EXTENSION"));
			retVal.setGivenName(dataRow.getString("GIVEN_NAME"));
			retVal.setLastName(dataRow.getString("LAST_NAME"));
			retVal.setMiddleName(dataRow.getString("MIDDLE_NAME"));
			retVal.setDateOfBirth(dataRow.getString("DATE_OF_BIRTH"));
			retVal.setDob(dataRow.getDate("DOB"));
			retVal.setGender(CommonSectionParserUtil.createCD(dataRow.getString("GENDER_CODE"), dataRow.getString("GENDER_CODE_SYSTEM"), dataRow.getString("GENDER_CODE_SYSTEM_NAME"), dataRow.getString("GENDER_DISPLAY_NAME"), dataRow.getString("GENDER_VALUE_SET")));
			retVal.setRace(CommonSectionParserUtil.createCD(dataRow.getString("RACE_CODE"), dataRow.getString("RACE_CODE_SYSTEM"), dataRow.getString("RACE_CODE_SYSTEM_NAME"), dataRow.getString("RACE_DISPLAY_NAME"), dataRow.getString("RACE_VALUE_SET")));
			retVal.setReilgion(CommonSectionParserUtil.createCD(dataRow.getString("RELIGION_CODE"), dataRow.getString("RELIGION_CODE_SYSTEM"), dataRow.getString("RELIGION_CODE_SYSTEM_NAME"), dataRow.getString("RELIGION_DISPLAY_NAME"), dataRow.getString("RELIGION_VALUE_SET") ));
			retVal.setEthnicity(CommonSectionParserUtil.createCD(dataRow.getString("ETHNICITY_CODE"), dataRow.getString("ETHNICITY_CODE_SYSTEM"), dataRow.getString("ETHNICITY_CODE_SYSTEM_NAME"), dataRow.getString("ETHNICITY_DISPLAY_NAME"), dataRow.getString("ETHNICITY_VALUE_SET") ));
			retVal.setMaritalStatus(CommonSectionParserUtil.createCD(dataRow.getString("MARITALSTATUS_CODE"), dataRow.getString("MARITALSTATUS_CODE_SYSTEM"), dataRow.getString("MARITALSTATUS_CODE_SYSTEM_NAME"), dataRow.getString("MARITALSTATUS_DISPLAY_NAME"), dataRow.getString("MARITALSTATUS_VALUE_SET") ));
			retVal.setLoadDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("LOAD_DATE")));
			retVal.setProcessedDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("PROCESSED_DATE")));
			retVal.setDeceased(dataRow.getBoolean("IS_DECEASED"));
			retVal.setDeceasedDate(dataRow.getTimestamp("DECEASED_DATE"));
			retVal.setPrefix(dataRow.getString("PREFIX"));
			retVal.setSuffix(dataRow.getString("SUFFIX"));
			retVal.setModifiedDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("modifiedDate")));
			ProviderOrganization provOrg = new ProviderOrganization();
			provOrg.setPracticeId(dataRow.getString("PRACTICE_ID"));
			retVal.setProviderOrganization(provOrg);
		} 	        	        		
		return retVal;
	}
	
	/**
	 * Returns the enterprise and practice ids joined by "--", for example "E1--P9". A null column
	 * becomes the text "null" through string concatenation. No row, or any failure, leaves the
	 * empty string.
	 */
	public String getEntIdAndPracIDByPpID(String id)
	{
		String retVal = "";
		setDataSource(0, 0, null);
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT ID, ENTERPRISE_ID, PRACTICE_ID FROM PAT.PATIENT WHERE ID  = ?", id);
			if(dataRow != null && dataRow.next()) {
				retVal = dataRow.getString("ENTERPRISE_ID") + "--" + dataRow.getString("PRACTICE_ID");
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, so callers cannot tell a failure from a missing
			// patient. Both yield "".
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}
	
	/**
	 * Reads MERGINGLEVEL from the first row of PAT.USP_CHECK_ENTERPRISE_MERGING. No row means
	 * false. save(Patient) uses this result to choose how PRACTICE_ID is filled.
	 */
	public boolean isEnterpriseMerging(String enterpriseId)
	{
		boolean enterpriseMerging = false;
		setDataSource(0, 0, null);		
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC [PAT].[USP_CHECK_ENTERPRISE_MERGING] ?", enterpriseId);
		if(dataRow != null && dataRow.next()) {
			enterpriseMerging = dataRow.getBoolean("MERGINGLEVEL");
		}
		
		return enterpriseMerging;
	}
	
	/**
	 * Reads ALLOWALLPRACTICES from the first row for the enterprise. When no row comes back, the
	 * default false is returned.
	 */
	public boolean isAllPracticesAllowedOnAttributedEnterprise(String enterpriseId)
	{
		boolean isAllPracticesAllowed = false;
		setDataSource(0, 0, null);		
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC [PAT].[USP_CHECK_ALLOWALL_PRACTICE] ?", enterpriseId);
		if(dataRow != null && dataRow.next()) {
			isAllPracticesAllowed = dataRow.getBoolean("ALLOWALLPRACTICES");
		}
		
		return isAllPracticesAllowed;
	}

	/**
	 * Unlike the two checks above, the default here is true. An enterprise the procedure returns
	 * no row for is treated as having MPI enabled.
	 */
	public boolean isMPIEnabled(String enterpriseId)
	{
		boolean mpiEnabled = true;
		setDataSource(0, 0, null);
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC [PAT].[USP_CHECK_MPI_ON_ENTERPRISE] ?", enterpriseId);
		if(dataRow != null && dataRow.next()) {
			mpiEnabled = dataRow.getBoolean("MPI");
		}
		return mpiEnabled;
	}

	/**
	 * Inserts a patient through PAT.USP_Insert_PATIENT on a borrowed connection. Every field is
	 * bound by name, and each nullable coded or place-of-birth object is guarded so that a missing
	 * one sends NULLs. Afterwards the database-assigned LOADDATE and MODIFIEDDATE outputs are
	 * copied back onto objParam. The return value is the id the caller had already put on the
	 * Patient, not one produced by the procedure. getProviderOrganization() must be non-null.
	 */
	public long save(Patient objParam) throws SQLException
	{		
		setDataSource(0, 0, null);
		Connection connection = getConnection();
		CallableStatement callableStatement = null;
		try {
			callableStatement = connection.prepareCall("{CALL PAT.USP_Insert_PATIENT (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
	        callableStatement.setLong("ID",objParam.getId());
	        callableStatement.setString("ID_ROOT",objParam.getIdRoot());
	        callableStatement.setString("ID_EXTENSION",objParam.getIdExtension());
	        callableStatement.setString("SSN",objParam.getSsnExt());
	        callableStatement.setString("HIC",objParam.getHicExt());
	        callableStatement.setString("ITIN",objParam.getItinExt());
	        callableStatement.setString("DLN",objParam.getDlnExt());
	        callableStatement.setString("GIVEN_NAME",objParam.getGivenName());
	        callableStatement.setString("LAST_NAME",objParam.getLastName());
	        callableStatement.setString("MIDDLE_NAME",objParam.getMiddleName());
	        callableStatement.setString("SUFFIX",objParam.getSuffix());
	        callableStatement.setString("PREFIX",objParam.getPrefix());
	        callableStatement.setString("DATE_OF_BIRTH",objParam.getDateOfBirth());
	        // A null DOB binds SQL NULL instead of failing. The same guard is used for the
	        // processed and deceased dates.
	        callableStatement.setDate	("DOB", (objParam.getDob() != null ) ? new java.sql.Date(objParam.getDob().getTime()) : null);
	        callableStatement.setString	("PLACE_OF_BIRTH", objParam.getBirthPlace());
	        // Each coded field is checked for null on every one of its five columns. A patient
	        // without a gender therefore sends five NULLs rather than throwing.
	        callableStatement.setString	("GENDER_CODE",(objParam.getGender() != null ? objParam.getGender().getCode() : null));
	        callableStatement.setString	("GENDER_CODE_SYSTEM",(objParam.getGender() != null ? objParam.getGender().getCodeSystem(): null));
	        callableStatement.setString ("GENDER_CODE_SYSTEM_NAME",(objParam.getGender() != null ? objParam.getGender().getCodeSystemName() : null));
	        callableStatement.setString ("GENDER_DISPLAY_NAME",(objParam.getGender() != null ? objParam.getGender().getDisplayName() : null));
	        callableStatement.setString	("GENDER_VALUE_SET",(objParam.getGender() != null ? objParam.getGender().getValueSet() : null));
	        callableStatement.setString("RACE_CODE",(objParam.getRace() != null ? objParam.getRace().getCode() : null ));
	        callableStatement.setString	("RACE_CODE_SYSTEM",(objParam.getRace() != null ? objParam.getRace().getCodeSystem() : null));
	        callableStatement.setString	("RACE_CODE_SYSTEM_NAME",(objParam.getRace() != null ? objParam.getRace().getCodeSystemName() : null));
	        callableStatement.setString ("RACE_DISPLAY_NAME",(objParam.getRace() != null ? objParam.getRace().getDisplayName(): null));	
	        callableStatement.setString	("RACE_VALUE_SET",(objParam.getRace() != null ? objParam.getRace().getValueSet() : null));			
	        callableStatement.setString("RELIGION_CODE",(objParam.getReilgion() != null ? objParam.getReilgion().getCode(): null ));
	        callableStatement.setString	("RELIGION_CODE_SYSTEM",(objParam.getReilgion() != null ? objParam.getReilgion().getCodeSystem() : null));
	        callableStatement.setString	("RELIGION_CODE_SYSTEM_NAME",(objParam.getReilgion() != null ? objParam.getReilgion().getCodeSystemName(): null));
	        callableStatement.setString ("RELIGION_DISPLAY_NAME",(objParam.getReilgion() != null ? objParam.getReilgion().getDisplayName() :null));	
	        callableStatement.setString	("RELIGION_VALUE_SET",(objParam.getReilgion() != null ? objParam.getReilgion().getValueSet() : null));				
	        callableStatement.setString("ETHNICITY_CODE",(objParam.getEthnicity() != null ? objParam.getEthnicity().getCode(): null ));
	        callableStatement.setString	("ETHNICITY_CODE_SYSTEM",(objParam.getEthnicity() != null ? objParam.getEthnicity().getCodeSystem(): null));
	        callableStatement.setString	("ETHNICITY_CODE_SYSTEM_NAME",(objParam.getEthnicity() != null ? objParam.getEthnicity().getCodeSystemName(): null));
	        callableStatement.setString ("ETHNICITY_DISPLAY_NAME",(objParam.getEthnicity() != null ? objParam.getEthnicity().getDisplayName(): null));
	        callableStatement.setString	("ETHNICITY_VALUE_SET",(objParam.getEthnicity() != null ? objParam.getEthnicity().getValueSet(): null));			
	        callableStatement.setString("MARITALSTATUS_CODE",(objParam.getMaritalStatus() != null ? objParam.getMaritalStatus().getCode(): null));
	        callableStatement.setString	("MARITALSTATUS_CODE_SYSTEM",(objParam.getMaritalStatus() != null ? objParam.getMaritalStatus().getCodeSystem() :null));
	        callableStatement.setString("MARITALSTATUS_CODE_SYSTEM_NAME",(objParam.getMaritalStatus() != null ? objParam.getMaritalStatus().getCodeSystemName() : null));
	        callableStatement.setString ("MARITALSTATUS_DISPLAY_NAME",(objParam.getMaritalStatus() != null ? objParam.getMaritalStatus().getDisplayName() : null));
	        callableStatement.setString("MARITALSTATUS_VALUE_SET",(objParam.getMaritalStatus() != null ? objParam.getMaritalStatus().getValueSet() : null));
	        // The load date sent in is the current clock time, not objParam's value. The LOADDATE
	        // output read after execution then replaces objParam's load date.
	        callableStatement.setDate("LOAD_DATE", new java.sql.Date(Calendar.getInstance().getTimeInMillis()));
	        callableStatement.setDate("PROCESSED_DATE", (objParam.getProcessedDate()!= null ) ? new java.sql.Date(objParam.getProcessedDate().getTime()) : null);
	        callableStatement.setBoolean("IS_DECEASED",objParam.isDeceased());
	        callableStatement.setDate("DECEASED_DATE", (objParam.getDeceasedDate()!= null ) ? new java.sql.Date(objParam.getDeceasedDate().getTime()) : null);
	        callableStatement.setBoolean("MULTIPLE_BIRTH",objParam.isMultipleBirth());
	        callableStatement.setInt("BIRTH_ORDER",objParam.getBirthOrder());
	        callableStatement.setString ("LIVING_WILL_CODE",objParam.getLivingWillCode());
	        callableStatement.setString ("LIVING_WILL_CODE_SYSTEM",objParam.getLivingWillCodeSystem());
	        callableStatement.setString ("LIVING_WILL_CODE_SYSTEM_NAME",objParam.getLivingWillCodeSystemName());
	        callableStatement.setString ("LIVING_WILL_DISPLAY_NAME",objParam.getLivingWillDisplayName());
	        callableStatement.setString ("POB_COUNTRY",(objParam.getPlaceOfBirth() != null ? objParam.getPlaceOfBirth().getCountry(): null));    			
	        callableStatement.setString ("POB_STATE",(objParam.getPlaceOfBirth() != null ? objParam.getPlaceOfBirth().getState(): null));
	        callableStatement.setString ("POB_CITY",(objParam.getPlaceOfBirth() != null ? objParam.getPlaceOfBirth().getCity(): null));
	        callableStatement.setString ("POB_COUNTY",(objParam.getPlaceOfBirth() != null ? objParam.getPlaceOfBirth().getCounty(): null));
	        // Only the first street line of the place of birth is stored. An empty or null street
	        // list sends NULL.
	        callableStatement.setString ("POB_STREET",(objParam.getPlaceOfBirth() != null ? (CollectionUtils.isNotEmpty(objParam.getPlaceOfBirth().getStreet())?objParam.getPlaceOfBirth().getStreet().get(0) : null): null));
	        callableStatement.setString ("POB_POSTALCODE",(objParam.getPlaceOfBirth() != null ? objParam.getPlaceOfBirth().getPostalCode(): null));    			
			callableStatement.setString ("ENTERPRISE_ID", objParam.getProviderOrganization().getEnterpriseId());
			// isEnterpriseMerging runs its own query through the template while this connection is
			// still open. When merging is on, PRACTICE_ID carries the ids from
			// OrganizationEntity.getIdList joined by commas: practices P1 and P2 give "P1,P2".
			// Otherwise it carries the single practice id of the provider organization.
			if (!isEnterpriseMerging(objParam.getProviderOrganization().getEnterpriseId())) {
				callableStatement.setString("PRACTICE_ID", objParam.getProviderOrganization().getPracticeId());
			} else {
				callableStatement.setString("PRACTICE_ID", StringUtils.join(OrganizationEntity.getIdList(objParam.getPracticeList()), ","));
			}
			// The MPI indicator is sent as true for every insert, regardless of isMPIEnabled.
			callableStatement.setBoolean("MPI_INDICATOR", true);
			callableStatement.registerOutParameter("MODIFIEDDATE",Types.TIMESTAMP);
	        callableStatement.registerOutParameter("LOADDATE",Types.TIMESTAMP);
	        // execute must run before the outputs are read. Reading them earlier gives no values.
	        callableStatement.execute();
	        objParam.setLoadDate(callableStatement.getTimestamp("LOADDATE"));
	        objParam.setModifiedDate(callableStatement.getTimestamp("MODIFIEDDATE"));
		}
		finally {
			try {
				if (connection != null) {
					if (callableStatement != null) {
						callableStatement.close();
						callableStatement = null;
					}
					connection.close();
					connection = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return objParam.getId();		
	}
	/*
	 * This method will find and return record by record id 
	 */
	public Record findRecordByPk(long recordId)
	{
		// Starts from an empty Record, so a missing row or a caught error still returns a non-null
		// object with default fields. Callers have to check the id, not null.
		Record retVal = new Record();
		setDataSource(0, 0, null);
		try {
			// The SQL text comes from QueryConstants.getRecordById and takes the record id as its
			// only parameter.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.getRecordById(),recordId);
			if(dataRow != null && dataRow.next()) {
				retVal.setId(dataRow.getLong("ID"));
				retVal.setPatientId(dataRow.getLong("PATIENT_ID"));
				retVal.setLoaddate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("LOADDATE")));
				retVal.setIdRoot(dataRow.getString("ID_ROOT"));
				retVal.setIdExtension(dataRow.getString("ID_EXTENSION"));
				retVal.setRecordDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("RECORD_DATE")));
				retVal.setSendingApplication(dataRow.getString("SENDING_APPLICATION"));
				retVal.setSendingFacility(dataRow.getString("SENDING_FACILITY"));
				retVal.setMessageType(dataRow.getString("MESSAGE_TYPE"));
				retVal.setMessageVersionId(dataRow.getString("MESSAGE_VERSIONID"));
				// Only the language code is known from this row. The other four coded-value parts
				// are passed as null.
				retVal.setLanguage(CommonSectionParserUtil.createCD(dataRow.getString("LANGUAGE_CODE"), null, null, null, null));

			}
		} catch (Exception e) {
			// Any failure, including a date-parse error, is logged and swallowed, and the partly
			// filled Record is still returned.
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}
	
	/**
	 * Maps every row returned for the patient into a Record, using the same columns as
	 * findRecordByPk. No rows gives an empty list. If mapping fails midway, records already added
	 * are returned and the rest are dropped after logging.
	 */
	public List<Record> findRecordsByFk(long patientId){
		List<Record> records = new ArrayList<Record>();
		setDataSource(0, 0, null);	
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.getDataByFKQuery(QueryConstants.TABLE_PATIENT_RECORDS),patientId);
			while(dataRow != null && dataRow.next()) {
				Record retVal = new Record();
				retVal.setId(dataRow.getLong("ID"));
				retVal.setPatientId(dataRow.getLong("PATIENT_ID"));
				retVal.setLoaddate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("LOADDATE")));
				retVal.setIdRoot(dataRow.getString("ID_ROOT"));
				retVal.setIdExtension(dataRow.getString("ID_EXTENSION"));
				retVal.setRecordDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("RECORD_DATE")));
				retVal.setSendingApplication(dataRow.getString("SENDING_APPLICATION"));
				retVal.setSendingFacility(dataRow.getString("SENDING_FACILITY"));
				retVal.setMessageType(dataRow.getString("MESSAGE_TYPE"));
				retVal.setMessageVersionId(dataRow.getString("MESSAGE_VERSIONID"));
				retVal.setLanguage(CommonSectionParserUtil.createCD(dataRow.getString("LANGUAGE_CODE"), null, null, null, null));
				records.add(retVal);
			}
		} catch(Exception e){
			_logger.error(e.getMessage(), e.getCause());
		}
		return records;
	}

	/**
	 * Runs the same foreign-key query as findRecordsByFk but copies only ids, load date, root,
	 * extension and record date. Sending application, facility, message fields and language stay
	 * unset.
	 */
	public List<Record> findPatientEnrollment(long patientId){
		List<Record> records = new ArrayList<Record>();
		setDataSource(0, 0, null);
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.getDataByFKQuery(QueryConstants.TABLE_PATIENT_RECORDS),patientId);
			while(dataRow != null && dataRow.next()) {
				Record retVal = new Record();
				retVal.setId(dataRow.getLong("ID"));
				retVal.setPatientId(dataRow.getLong("PATIENT_ID"));
				retVal.setLoaddate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("LOADDATE")));
				retVal.setIdRoot(dataRow.getString("ID_ROOT"));
				retVal.setIdExtension(dataRow.getString("ID_EXTENSION"));
				retVal.setRecordDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("RECORD_DATE")));
				records.add(retVal);
			}
		} catch(Exception e){
			_logger.error(e.getMessage(), e.getCause());
		}
		return records;
	}


	/*
	 * Save records in DB
	 */
	public long save(Record objParam, String enterpriseId, String practiceId){		
			// Calls PAT.USP_Insert_RECORD with thirteen named parameters, whose order in the
			// string matches the argument list. A Record without a language sends NULL for
			// LANGUAGE_CODE. The enterprise and practice ids come from the caller rather than from
			// the Record.
			getJdbcTemplate().update("[PAT].[USP_Insert_RECORD] @ID =?,@PATIENT_ID=?,@ID_ROOT=?,@ID_EXTENSION=?,@SENDING_APPLICATION=?, @SENDING_FACILITY=?,@MESSAGE_TYPE=?,@MESSAGE_VERSIONID=?,@RECORD_DATE=?,@LOADDATE=?,@LANGUAGE_CODE=?,@ENTERPRISE_ID=?,@PRACTICE_ID=?"
				,objParam.getId(),objParam.getPatientId(),objParam.getIdRoot(),objParam.getIdExtension(),objParam.getSendingApplication(),
				objParam.getSendingFacility(),objParam.getMessageType(),objParam.getMessageVersionId(),objParam.getRecordDate(),
				objParam.getLoaddate(),((objParam.getLanguage()!=null)?objParam.getLanguage().getCode():null),
				enterpriseId, practiceId);

		// Returns the id already set on the Record. Nothing read back from the database changes
		// it.
		return objParam.getId();		
	}

	/**
	 * Inserts the record id, patient id and patient JSON into PAT.TEMP_RECORD. Errors are logged
	 * and swallowed, and the id is returned whether or not the insert succeeded.
	 */
	public long saveTempRecord(Record objParam)
	{
		try {
			getJdbcTemplate().update("INSERT INTO [PAT].[TEMP_RECORD] (ID, PATIENT_ID, PATIENT_JSON) VALUES (?, ?, ?)"
				,objParam.getId(),objParam.getPatientId(), objParam.getPatientJson());
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}		
		return objParam.getId();		
	}

	/**
	 * Parameter order differs between signature and query: the method takes patientId first, but
	 * the query binds recordId to ID and patientId to PATIENT_ID. Returns null when no row matches
	 * or on error.
	 */
	public String findPatientJson(long patientId, long recordId) {
		String patientJson = null;
		setDataSource(0, 0, null);		
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT PATIENT_JSON FROM [PAT].[TEMP_RECORD] WHERE ID=? AND PATIENT_ID=?",recordId,patientId);
			if(dataRow != null && dataRow.next()) {
				patientJson = dataRow.getString("PATIENT_JSON");
			}			
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return patientJson;
	}

	/**
	 * Batch-inserts one PAT.PATIENT_ADDRESS row per Address. A null set does nothing.
	 */
	public void saveAddress(final Set<Address> params)
	{
		if (params != null) {
			getJdbcTemplate().batchUpdate("INSERT INTO PAT.PATIENT_ADDRESS ( [ID],[RECORD_ID],[COUNTRY],[STATE],"
					+ "[CITY],[STREET],[POSTALCODE],[ADDRESS_1],[ADDRESS_2],[EMAIL],[USE]) VALUES (?,?,?,?,?,?,?,?,?,?,?)", new BatchPreparedStatementSetter() {
				// The set is copied into an array once, when the setter is created. Index i passed
				// to setValues walks that snapshot, and getBatchSize reports params.size(), so the
				// set must not change while the batch runs.
				Address[] addressArray = params.toArray(new Address[0]);
				public void setValues(PreparedStatement ps, int i) throws SQLException {
					Address address = addressArray[i];
					ps.setLong(1, address.getId());
					// The address's foreign key is written to the RECORD_ID column, so addresses
					// hang off a record, not directly off the patient.
					ps.setLong(2, address.getFk());
					ps.setString(3, address.getCountry());
					ps.setString(4, address.getState());
					ps.setString(5, address.getCity());
					// Street lines are stored in one column joined with '|': ["1 Main", "Apt 2"]
					// becomes "1 Main|Apt 2". An empty or null list stores NULL.
					ps.setString(6,(CollectionUtils.isNotEmpty(address.getStreet())? StringUtils.join(address.getStreet(), '|'):null));
					ps.setString(7, address.getPostalCode());
					ps.setString(8, address.getAddress1());
					ps.setString(9, address.getAddress2());
					ps.setString(10, address.getEmail());
					ps.setString(11, address.getUse());
				}
				public int getBatchSize() {
					return params.size();
				}
			});
		}
	}	

	/**
	 * Batch-inserts one PAT.PATIENT_TELECOM row per Telecom, keyed by the telecom's foreign key in
	 * RECORD_ID. A null set does nothing.
	 */
	public void saveTelecom(final Set<Telecom> params)
	{
		if (params != null) {
			getJdbcTemplate().batchUpdate("INSERT INTO PAT.PATIENT_TELECOM ( [ID],[RECORD_ID],[PHONE],[USE]) VALUES (?,?,?,?)", new BatchPreparedStatementSetter() {
				// Same snapshot pattern as saveAddress: the array index must line up with
				// params.size() for the whole batch.
				Telecom[] telecomArray = params.toArray(new Telecom[0]);
				public void setValues(PreparedStatement ps, int i) throws SQLException {
					Telecom telecom = telecomArray[i];
					ps.setLong(1, telecom.getId());
					ps.setLong(2, telecom.getFk());
					ps.setString(3, telecom.getPhone());
					ps.setString(4, telecom.getUse());
				}
				public int getBatchSize() {
					return params.size();
				}
			});
		}
	}
	
	/**
	 * Returns the affected row count, so 0 means no patient had that id.
	 */
	public int updateLivingWillCode(String livingWillCode, long patientID)
	{
		int retVal = 0;
		retVal = getJdbcTemplate().update("UPDATE PAT.PATIENT SET LIVING_WILL_CODE = ? WHERE ID =?", livingWillCode, patientID);
		return retVal;		
	}

	/**
	 * Updates a patient through PAT.USP_UPDATE_PATIENT with forty-two positional parameters. Their
	 * order in the argument list is the contract with the procedure, so a field added here must be
	 * added at the same position there. Only the gender code is sent, and a blank code becomes
	 * NULL. Race, religion, ethnicity, marital status and place of birth each send five or six
	 * parts, NULL when absent. The last parameter carries comma-joined practice ids only when
	 * enterpriseMerging is true.
	 */
	public int update(Patient patient, boolean enterpriseMerging)
	{
		// Returns the update count the driver reports for this EXEC.
		int noOfRows = getJdbcTemplate().update("EXEC [PAT].[USP_UPDATE_PATIENT] ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
				+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"	
			, patient.getId(), patient.getGivenName(), patient.getMiddleName(), patient.getLastName(), patient.getSuffix(), patient.getPrefix(), patient.getSsnExt()
			, patient.getHicExt(), patient.getItinExt(), patient.getDlnExt(), patient.getDateOfBirth(), patient.getDob(), patient.isDeceased()
			, patient.getDeceasedDate(), (patient.getGender()!=null && StringUtils.isNotBlank(patient.getGender().getCode())? patient.getGender().getCode():null)
			, (patient.getRace()!=null?patient.getRace().getCode():null), (patient.getRace()!=null?patient.getRace().getCodeSystem():null)	
			, (patient.getRace()!=null?patient.getRace().getCodeSystemName():null), (patient.getRace()!=null?patient.getRace().getDisplayName():null)	
			, (patient.getRace()!=null?patient.getRace().getValueSet():null), (patient.getReilgion()!=null?patient.getReilgion().getCode():null)
			, (patient.getReilgion()!=null?patient.getReilgion().getCodeSystem():null), (patient.getReilgion()!=null?patient.getReilgion().getCodeSystemName():null)
			, (patient.getReilgion()!=null?patient.getReilgion().getDisplayName():null), (patient.getReilgion()!=null?patient.getReilgion().getValueSet():null)
			, (patient.getEthnicity()!=null?patient.getEthnicity().getCode():null), (patient.getEthnicity()!=null?patient.getEthnicity().getCodeSystem():null)
			, (patient.getEthnicity()!=null?patient.getEthnicity().getCodeSystemName():null), (patient.getEthnicity()!=null?patient.getEthnicity().getDisplayName():null)
			, (patient.getEthnicity()!=null?patient.getEthnicity().getValueSet():null), (patient.getMaritalStatus()!=null?patient.getMaritalStatus().getCode():null)
			, (patient.getMaritalStatus()!=null?patient.getMaritalStatus().getCodeSystem():null), (patient.getMaritalStatus()!=null?patient.getMaritalStatus().getCodeSystemName():null)
			, (patient.getMaritalStatus()!=null?patient.getMaritalStatus().getDisplayName():null), (patient.getMaritalStatus()!=null?patient.getMaritalStatus().getValueSet():null)
			, (patient.getPlaceOfBirth()!=null?patient.getPlaceOfBirth().getCountry():null), (patient.getPlaceOfBirth()!=null?patient.getPlaceOfBirth().getState():null)
			, (patient.getPlaceOfBirth()!=null?patient.getPlaceOfBirth().getCity():null), (patient.getPlaceOfBirth()!=null?patient.getPlaceOfBirth().getCounty():null)
			, (patient.getPlaceOfBirth()!=null?(CollectionUtils.isNotEmpty(patient.getPlaceOfBirth().getStreet())?patient.getPlaceOfBirth().getStreet().get(0):null):null)
			, (patient.getPlaceOfBirth()!=null?patient.getPlaceOfBirth().getPostalCode():null)
			, (enterpriseMerging ? StringUtils.join(OrganizationEntity.getIdList(patient.getPracticeList()),",") : null));

		return noOfRows;
	}
	
	/**
	 * Sends every language entry to PAT.USP_Insert_Update_Pat_Language, in chunks of
	 * getDbBatchSize(). The result holds one int array per chunk. On any failure the exception is
	 * printed and logged, and null is returned, so a null result means nothing is known about what
	 * was written.
	 */
	public int[][] savePatientLanguages(final List<LanguageCommunication> langCommList, long patientId)
	{
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(" [PAT].[USP_Insert_Update_Pat_Language] @ID =? "
					+ ",@PATIENT_ID =? "
					+ ",@LANG_CODE =? "
					+ ",@LANG_CODE_SYSTEM =? "
					+ ",@LANG_CODE_SYSTEM_NAME =? "
					+ ",@LANG_DISPLAY_NAME =? "
					+ ",@PROF_LEVEL_CODE =? "
					+ ",@PROF_LEVEL_CODE_SYSTEM =? "
					+ ",@PROF_LEVEL_CODE_SYSTEM_NAME =? "
					+ ",@PROF_LEVEL_DISPLAY_NAME =? "
					+ ",@PREFERENCE_IND =? "
					+ ",@MODE_CODE =? "
					+ ",@MODE_CODE_SYSTEM =? "
					+ ",@MODE_CODE_SYSTEM_NAME =? "
					+ ",@MODE_DISPLAY_NAME =? "
					, langCommList, getDbBatchSize(), new ParameterizedPreparedStatementSetter<LanguageCommunication>() {
				@Override
				public void setValues(PreparedStatement ps, LanguageCommunication langCommObj) throws SQLException {
					ps.setLong(1, langCommObj.getId());
					// A patientId of -1 keeps each entry's own patient id, while any other value
					// overrides all of them. For example, 77 writes every row under patient 77.
					ps.setLong(2, (patientId == -1) ? langCommObj.getPatientId() : patientId);
					ps.setString(3,(langCommObj.getLanguageCode()!=null?langCommObj.getLanguageCode().getCode()			:null));
					ps.setString(4,(langCommObj.getLanguageCode()!=null?langCommObj.getLanguageCode().getCodeSystem()	:null));
					ps.setString(5,(langCommObj.getLanguageCode()!=null?langCommObj.getLanguageCode().getCodeSystemName():null));
					ps.setString(6,(langCommObj.getLanguageCode()!=null?langCommObj.getLanguageCode().getDisplayName()	:null));
					ps.setString(7,(langCommObj.getProficiencyLevelCode()!=null?langCommObj.getProficiencyLevelCode().getCode()								:null));
					ps.setString(8,(langCommObj.getProficiencyLevelCode()!=null?langCommObj.getProficiencyLevelCode().getCodeSystem()						:null));
					ps.setString(9,(langCommObj.getProficiencyLevelCode()!=null?langCommObj.getProficiencyLevelCode().getCodeSystemName()					:null));
					ps.setString(10,(langCommObj.getProficiencyLevelCode()!=null?langCommObj.getProficiencyLevelCode().getDisplayName()						:null));
					// The preference flag is a primitive boolean, so it is never sent as NULL.
					ps.setBoolean(11,langCommObj.isPreferenceInd());
					ps.setString(12,(langCommObj.getModeCode()!=null?langCommObj.getModeCode().getCode()					:null));
					ps.setString(13,(langCommObj.getModeCode()!=null?langCommObj.getModeCode().getCodeSystem()				:null));
					ps.setString(14,(langCommObj.getModeCode()!=null?langCommObj.getModeCode().getCodeSystemName()			:null));
					ps.setString(15,(langCommObj.getModeCode()!=null?langCommObj.getModeCode().getDisplayName()				:null));
				 }
				});
			} catch(Exception e) {
				e.printStackTrace();
				_logger.error(e.getMessage(), e.getCause());
			}
		return updatedList;
	}
	
	/**
	 * Asks PAT.USP_IS_PATIENT_Exists_Against_MRN, with named parameters, whether a patient holds
	 * this MRN for the enterprise and practice. The first column of the first row is read as a
	 * boolean. No row or any error returns false.
	 */
	public boolean isMRNExist(String enterpriseId, String practiceid, String idExtension){
		boolean isValidMRN = false;
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("Exec [PAT].[USP_IS_PATIENT_Exists_Against_MRN] "
				+ "@MRN=?, @Enterprise_ID=?, @Practice_ID=?", idExtension, enterpriseId, practiceid);
			if(dataRow != null && dataRow.next()) {
				isValidMRN = dataRow.getBoolean(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			_logger.error(e.getMessage(), e.getCause());
		}
		return isValidMRN;
	}
	
	/**
	 * Searches through PAT.USP_FIND_PATIENT using names, date of birth, gender, MRN (idExtension),
	 * enterprise and practice, with every other search field NULL. It returns the procedure's
	 * Result output as text. A missing Result key becomes the string "null" through
	 * String.valueOf. Exceptions are printed and yield null. A null dob also ends there, through
	 * the NullPointerException raised in buildFindPatientParamMap.
	 */
	public String isPatientWithDemographicsExists(String givenName, String lastName, Date dob, String gender, String idExtension, String enterpriseId, String practiceId){
		String result = null;
		try {
			SimpleJdbcCall statement = getFindPatientStatement();
			// A fresh SimpleJdbcCall is built per call, so declaring Result here does not pile up
			// declarations across calls.
			statement.addDeclaredParameter(new SqlOutParameter("Result", Types.VARCHAR));
			Map<String, Object> out = statement.execute(buildFindPatientParamMap(null, null, null, null, null,
					null, null, null, null, null, idExtension, givenName, lastName, dob, gender, enterpriseId, practiceId));
			result = String.valueOf(out.get("Result"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Puts "ppid" in the map when the output is present and its text is not blank. A missing
	 * PPID leaves the map empty. Exceptions propagate to the caller.
	 */
	public Map<String,String> getPPIDIfPatientExists(String ssn,String givenName, String middleName, String lastName, Date dob, String gender, String idExtension, String enterpriseId, String practiceId) throws Exception{
		// Besides the fields used by isPatientWithDemographicsExists, this search also sends the
		// SSN and middle name. Result is declared but not read here. The PPID key is taken from
		// whatever the output map holds.
		Map<String,String> retVal = new HashMap<String,String>();
		SimpleJdbcCall statement = getFindPatientStatement();
		statement.addDeclaredParameter(new SqlOutParameter("Result", Types.VARCHAR));
		Map<String, Object> out = statement.execute(buildFindPatientParamMap(ssn, null, null, null, null,
				null, null, null, null, middleName, idExtension, givenName, lastName, dob, gender, enterpriseId, practiceId));
		// For example, a PPID output of 1234 yields {"ppid": "1234"}, while a null or
		// whitespace-only value yields an empty map.
		if(out.get("PPID") != null && StringUtils.isNotBlank(String.valueOf(out.get("PPID")))){
			retVal.put("ppid", String.valueOf(out.get("PPID")));
		}
		return retVal;
	}
	
	/**
	 * Builds a new call object each time, so parameters declared by one caller never leak into
	 * another's call.
	 */
	private SimpleJdbcCall getFindPatientStatement() {
		return  new SimpleJdbcCall(getJdbcTemplate()).withSchemaName("PAT").withProcedureName("USP_FIND_PATIENT");
	}

	/**
	 * Turns the search inputs into the procedure's named parameter map. Most identifier and
	 * address fields map blank strings to null, so "  " reaches the procedure as NULL. MRN, names,
	 * gender, enterprise and practice are passed as given. dob must be non-null.
	 */
	private Map<String, Object> buildFindPatientParamMap(String ssn, String hic, String itin, String dln, String practiceRoot, String practiceExt, String enterpriseRoot, String enterpriseExt, String zipCode, String middleName, String mrn, String givenName, String lastName, Date dob, String gender, String enterpriseId, String practiceId) {
		Map<String, Object> paramMap = new HashMap<String, Object>(0);
		paramMap.put("SSN", StringUtils.isNotBlank(ssn) ? ssn : null);
		paramMap.put("HIC", StringUtils.isNotBlank(hic) ? hic : null);
		paramMap.put("ITIN", StringUtils.isNotBlank(itin) ? itin : null);
		paramMap.put("DLN", StringUtils.isNotBlank(dln) ? dln : null);
		paramMap.put("PRACTICE_ROOT", StringUtils.isNotBlank(practiceRoot) ? practiceRoot : null);
		paramMap.put("PRACTICE_EXTENSION", StringUtils.isBlank(practiceExt) ? practiceExt : null);
		paramMap.put("ENTERPRISE_ROOT", StringUtils.isNotBlank(enterpriseRoot) ? enterpriseRoot : null);
		paramMap.put("ENTERPRISE_EXTENSION", StringUtils.isNotBlank(enterpriseExt) ? enterpriseExt : null);
		paramMap.put("ZIP_CODE", StringUtils.isNotBlank(zipCode) ? zipCode : null);
		paramMap.put("MIDDLE_NAME", StringUtils.isNotBlank(middleName) ? middleName : null);
		paramMap.put("MRN", mrn);
		paramMap.put("GIVEN_NAME", givenName);
		paramMap.put("LAST_NAME", lastName);
		paramMap.put("DOB", new java.sql.Date(dob.getTime()));
		paramMap.put("Gender_Code", gender);
		paramMap.put("ENTERPRISE_ID",enterpriseId);
		paramMap.put("PRACTICE_ID",practiceId);
		return paramMap;
	}
	
	/**
	 * Any matching row in PAT.ENTERPRISE_ATTRIBUTED returns the literal 1, which getBoolean reads
	 * as true. No row leaves false, and so does any error, which is logged.
	 */
	public boolean isAttributedEnterprise(String enterpriseId) {
		boolean isAttrEnterprise = false;
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT 1 FROM [PAT].[ENTERPRISE_ATTRIBUTED] WHERE enterpriseId = ?", enterpriseId);
			if(dataRow != null && dataRow.next()) {
				isAttrEnterprise = dataRow.getBoolean(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			_logger.error(e.getMessage(), e.getCause());
		}
		return isAttrEnterprise;
	}

	/**
	 * Returns every enterprise id in PAT.ENTERPRISE_ATTRIBUTED, or an empty list when the table is
	 * empty. Query errors propagate, because nothing is caught here.
	 */
	public List<String> getAttributedEnterprise(){
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT ENTERPRISEID FROM PAT.ENTERPRISE_ATTRIBUTED");
		List<String> list = new ArrayList<String>(0);
		if(dataRow != null) {
			while(dataRow.next()) {
				list.add(dataRow.getString("ENTERPRISEID"));
			}
		}
		return list;
	}

	/**
	 * Works like find but calls PAT.USP_FIND_PATIENT_ATTRIBUTED with eight inputs and the RESULT
	 * and PPID outputs. It maps a smaller patient plus the attributed provider and practice, and
	 * applies the same null and deleted rules from RESULT and PPID. Unlike find, it reports RESULT
	 * to no message builder. dob must be non-null.
	 */
	public Patient findAttributedPatient(String ssnExt, String mrnNo, String givenName, String lastName, Date dob, String gender, String zipCode,
			String middleName, String enterpriseId) throws ParseException, SQLException {
		Patient retVal = null;
		setDataSource(0, 0, null);
		Connection connection = getConnection();
		CallableStatement callableStatement = null;
		try {
			callableStatement = connection.prepareCall("{CALL PAT.USP_FIND_PATIENT_ATTRIBUTED (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
			callableStatement.setString("SSN",ssnExt);
			callableStatement.setString("MRN",mrnNo);
			callableStatement.setString("GIVEN_NAME",givenName);
			callableStatement.setString("LAST_NAME",lastName);
			callableStatement.setDate("DOB", new java.sql.Date(dob.getTime()));
			callableStatement.setString("GENDER_CODE",gender);
			callableStatement.setString("MIDDLE_NAME",middleName);
			callableStatement.setString("ENTERPRISE_ID",enterpriseId);
			callableStatement.registerOutParameter("RESULT",Types.VARCHAR);
			callableStatement.registerOutParameter("PPID",Types.BIGINT);
			ResultSet dataRow = callableStatement.executeQuery();
			if(dataRow != null && dataRow.next()) {
				retVal = new Patient();	
				retVal.setId(dataRow.getLong("ID"));
				retVal.setSsnExt(dataRow.getString("SSN"));
				retVal.setGivenName(dataRow.getString("GIVEN_NAME"));
				retVal.setLastName(dataRow.getString("LAST_NAME"));
				retVal.setMiddleName(dataRow.getString("MIDDLE_NAME"));
				retVal.setDateOfBirth(dataRow.getString("DATE_OF_BIRTH"));
				retVal.setDob(dataRow.getDate("DOB"));
				// Only the gender code is returned by this search, so the rest of the coded value
				// is null.
				retVal.setGender(CommonSectionParserUtil.createCD(dataRow.getString("GENDER_CODE"), null, null, null, null));
				retVal.setLoadDate(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("LOAD_DATE")));
				// Practice root and practice id both come from MHPN_TIN, with the practice name
				// taken from MHPN_TIN_NAME.
				ProviderOrganization providerOrganization = new ProviderOrganization();
				providerOrganization.setPracticeRoot(dataRow.getString("MHPN_TIN"));
				providerOrganization.setPracticeId(dataRow.getString("MHPN_TIN"));
				providerOrganization.setPracticeName(dataRow.getString("MHPN_TIN_NAME"));
				retVal.setProviderOrganization(providerOrganization);
				// The attributed provider's root and id both come from ATTRIBUTED_PROVIDER_ID.
				AttributedProvider provider = new AttributedProvider();
				provider.setRoot(dataRow.getString("ATTRIBUTED_PROVIDER_ID"));
				provider.setId(dataRow.getString("ATTRIBUTED_PROVIDER_ID"));
				provider.setName(dataRow.getString("ATTRIBUTED_PROVIDER_NAME"));
				provider.setGroup(dataRow.getString("ATTRIBUTED_GROUP"));
				provider.setStatus(dataRow.getString("ATTRIBUTED_PROVIDER__EMPSTATUS"));
				retVal.setAttributedProvider(provider);
			} 	        			
			int result = callableStatement.getInt("RESULT");
			long returnedPPID = callableStatement.getLong("PPID");
			// Same rule as in find: a negative RESULT without a positive PPID means no match and
			// returns null. A negative RESULT with a positive PPID flags the patient deleted.
			if(result < 0 && returnedPPID <= 0)
				return null;
			if(retVal != null && result < 0 && returnedPPID > 0){
				retVal.setDeleted(true);
			}
		}
		finally {
			try {
				if (connection != null) {
					if (callableStatement != null) {
						callableStatement.close();
						callableStatement = null;
					}
					connection.close();
					connection = null;
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}

		return retVal;
	}

	/**
	 * Reads the first column of the first row from PAT.USP_GET_ALLOWED_PRACTICE as a boolean,
	 * false when no row comes back. Errors are not caught.
	 */
	public boolean isBPCIPractice(String enterpriseId, String practiceId)
	{
		boolean isBPCIPractice = false;
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC [PAT].[USP_GET_ALLOWED_PRACTICE] ?, ?", enterpriseId, practiceId);
		if(dataRow != null && dataRow.next()) {
			isBPCIPractice = dataRow.getBoolean(1);
		}
		return isBPCIPractice;
	}
	
	/**
	 * Sends each identifier's root and extension with the same patient id to
	 * PAT.USP_INSERT_UPDATE_MRN_LIST, in chunks of getDbBatchSize(). A null entry in the set sends
	 * NULL root and extension rather than failing. The result holds one update-count array per
	 * chunk.
	 */
	public int[][] saveMRNList(final long id, final Set<ID> mrnList)
	{
		int[][] updatedList = null;
		updatedList = getJdbcTemplate().batchUpdate(" [PAT].[USP_INSERT_UPDATE_MRN_LIST] "
				+ "@ID_ROOT = ?, "
				+ "@ID_EXTENSION = ?, "
				+ "@PATIENT_ID = ?"
				, mrnList, getDbBatchSize(), new ParameterizedPreparedStatementSetter<ID>() {
			@Override
			public void setValues(PreparedStatement ps, ID mrn) throws SQLException {
				ps.setString(1, (mrn!=null?mrn.getRoot():null));
				ps.setString(2, (mrn!=null?mrn.getExtension():null));
				ps.setLong(3, id);
			 }
			});
		return updatedList;
	}
	
	/**
	 * Loads the patient's identifier list from PAT.USP_GET_PATIENT_MRN_LIST into a HashSet.
	 * Whether two rows with the same root and extension are kept twice depends on ID's equals and
	 * hashCode. No rows gives an empty set.
	 */
	public Set<ID> findMRNList(long id)
	{
		Set<ID> mrnList = new HashSet<ID>(0);
		setDataSource(0, 0, null);
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC [PAT].[USP_GET_PATIENT_MRN_LIST] ?", id);
		if(dataRow != null) {
			while(dataRow.next()) {
				ID mrn = new ID();
				mrn.setRoot(dataRow.getString("ID_ROOT"));
				mrn.setExtension(dataRow.getString("ID_EXTENSION"));
				mrnList.add(mrn);
			}
		}
		return mrnList;
	}
	
	/**
	 * Calls PAT UPDATE_PAT_MODIFIED_DATE_USP for the patient's id and copies the timestamp it
	 * returns onto the same Patient.
	 */
	public void updateModifiedDate(final Patient patient)
	{
		// create the parameters needed by the procedure
		final SqlOutParameter outParameter = new SqlOutParameter("MODIFIEDDATE", Types.TIMESTAMP);
		// The declared list tells JdbcTemplate.call which positions to extract. Position 1 is a
		// plain input, and position 2 is the output read back under the key MODIFIEDDATE.
		SqlParameter id = new SqlParameter(Types.BIGINT);
		List<SqlParameter> paramList = new ArrayList<>();
		paramList.add(id);
		paramList.add(outParameter);

		// The creator binds the id and registers output 2 itself. The declared list must match
		// that layout for the result map to hold MODIFIEDDATE.
		Map<String, Object> resultMap = getJdbcTemplate().call(new CallableStatementCreator() {
			@Override
			public CallableStatement createCallableStatement(Connection connection) throws SQLException {
				CallableStatement callableStatement = connection.prepareCall("{CALL [PAT].[UPDATE_PAT_MODIFIED_DATE_USP] (?,?)}");
				callableStatement.setLong(1, patient.getId());
				callableStatement.registerOutParameter(2, Types.TIMESTAMP);
				return callableStatement;
			}
		}, paramList);

		// extract the return value from the resultMap
		if (MapUtils.isNotEmpty(resultMap)) {
			// The modified date is set only when the call returned outputs. An empty map leaves
			// the patient's modified date unchanged.
			patient.setModifiedDate((Timestamp)resultMap.get("MODIFIEDDATE"));
		}
	}

	/**
	 * Returns the PRACTICE_ID of the first row from PAT.uspGetPatientById, or null when no row
	 * comes back or the query fails, which is logged.
	 */
	public String findPracticeByPK(long id) {
		String retVal = null;
		setDataSource(0, 0, null);
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC [PAT].[uspGetPatientById] ?", id);
			if(dataRow != null && dataRow.next()) {
				retVal = dataRow.getString("PRACTICE_ID");
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;

	}
}
