/*
 * Runs the medical stored procedure for a member id and maps each returned row onto a Medical
 * object, reading every column by the labels in MedicalColEnum. The lookup method drives the row
 * set cursor and calls build once per row. Query errors are not caught, so they reach the caller,
 * but read errors inside build are printed and swallowed.
 */
package com.altedor.ptf.npm.dao;

import com.altedor.ptf.npm.constants.MedicalColEnum;
import com.altedor.ptf.npm.model.Medical;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("medicalDAO")
public class MedicalDAOImpl extends NPMBaseDAO implements MedicalDAO {

	@Autowired
	public MedicalDAOImpl(DataSource defaultDS) {
		super(defaultDS);
	}
	
	/**
	 * Copies one row at the current cursor position, so it must be called only after next() has
	 * returned true.
	 */
	private Medical build(SqlRowSet rows) {
		Medical m = new Medical();
		try {
			m.setAdmittingDiagnosis(rows.getString(MedicalColEnum.ADMITTING_DIAGNOSIS.getValue()));
			m.setAttendingProviderNpi(rows.getString(MedicalColEnum.ATTENDING_PROVIDER_NPI.getValue()));
			// The claim number is read as a long, while the other fields here are strings, so a
			// null column gives 0 through getLong.
			m.setClaimNumber(rows.getLong(MedicalColEnum.CLAIM_NUMBER.getValue()));
			m.setDateOfServiceEnd(rows.getString(MedicalColEnum.DATE_OF_SERVICE_END.getValue()));
			m.setDateOfServiceStart(rows.getString(MedicalColEnum.DATE_OF_SERVICE_START.getValue()));
			m.setDrgcode(rows.getString(MedicalColEnum.DRG_CODE.getValue()));
			m.setLabResultCode(rows.getString(MedicalColEnum.LAB_RESULT_CODE.getValue()));
			m.setLabResultText(rows.getString(MedicalColEnum.LAB_RESULT_TEXT.getValue()));
			m.setLabResultType(rows.getString(MedicalColEnum.LAB_RESULT_TYPE.getValue()));
			m.setLabResultUnits(rows.getString(MedicalColEnum.LAB_RESULT_UNITS.getValue()));
			m.setLabResultValue(rows.getString(MedicalColEnum.LAB_RESULT_VALUE.getValue()));
			m.setLoincCode(rows.getString(MedicalColEnum.LOINC_CODE.getValue()));
			m.setMemberId(rows.getString(MedicalColEnum.MEMBER_ID.getValue()));
			m.setPrincipalDiagnosis(rows.getString(MedicalColEnum.PRINCIPAL_DIAGNOSIS.getValue()));
			m.setProcedureCode(rows.getString(MedicalColEnum.PROCEDURE_CODE.getValue()));
			m.setEnterpriseId(rows.getString(MedicalColEnum.ENTERPRISE_ID.getValue()));
			m.setProcedureName(rows.getString(MedicalColEnum.PROCEDURE_NAME.getValue()));
			m.setLabTestName(rows.getString(MedicalColEnum.LAB_TEST_NAME.getValue()));
		}
		catch(Exception e) {
			// A failure on any column stops the fields after it, yet the partly filled object is
			// still returned.
			e.printStackTrace();
		}
		return m;
	}
	

	@Override
	public List<Medical> findUnProcessedMedicals(String memberId) {
		// The list starts with zero capacity and grows as rows are added, and it is returned empty
		// when the procedure yields no rows.
		List<Medical> medicalClaimList = new ArrayList<Medical>(0);
		// Unlike the diagnosis lookup, this call has no try block, so a database failure
		// propagates to the caller.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC [CLAIMS].[UspGetMedicalByMemberId] ?", memberId);
		if(dataRow != null){
			while(dataRow.next()) {
				Medical medicalClaim = build(dataRow);
				medicalClaimList.add(medicalClaim);
			}
		}
		return medicalClaimList;
	}

}
