/*
 * Runs a stored procedure for one member and turns each returned row into a Diagnosis. Undotted
 * codes longer than three characters get a dot after the third character. Failures are printed and
 * swallowed, so callers get a possibly partial or empty list and never an exception.
 */
package com.altedor.ptf.npm.dao;

import com.altedor.ptf.npm.constants.DiagnosisColEnum;
import com.altedor.ptf.npm.model.Diagnosis;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("diagnosisDAO")
public class DiagnosisDAOImpl extends NPMBaseDAO implements DiagnosisDAO {

	@Autowired
	public DiagnosisDAOImpl(DataSource defaultDS) {
		super(defaultDS);
	}
  
	@Override
	public List<Diagnosis> findByClaimNumberList(String memberId) {
		List<Diagnosis> diagnosisList = new ArrayList<Diagnosis>();
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet( "EXEC [CLAIMS].[UspGetDiagnosisByMemberId] ?", memberId);
			// The null check guards the loop, so a null row set yields an empty list.
			while(dataRow!=null && dataRow.next()) {
				Diagnosis d = build(dataRow);
				diagnosisList.add(d);
			}
		}
		catch(Exception e) {
			// A query or read failure ends the loop here, and any rows already built are still
			// returned.
			e.printStackTrace();
		}
		return diagnosisList;
	}

	private Diagnosis build(SqlRowSet row) {
		Diagnosis d = new Diagnosis();
		try {
			d.setClaimNumber(row.getLong(DiagnosisColEnum.CLAIM_NUMBER.getValue()));
			d.setCodeSystemSystem(row.getString(DiagnosisColEnum.CODESYSTEM_SYSTEM.getValue()));
			d.setCodeSystemSystemName(row.getString(DiagnosisColEnum.CODESYSTEM_SYSTEMNAME.getValue()));
			String code = row.getString(DiagnosisColEnum.DIAGNOSIS_CODE.getValue());
			// For example, E119 becomes E11.9, while codes that are blank, already dotted, or
			// three characters or fewer (such as E11) pass through unchanged.
			if(StringUtils.isNotBlank(code) && code.indexOf(".") == -1 && code.length() > 3)
			{
				code = code.substring(0,3)+"."+code.substring(3);
			}
			d.setDiagnosisCode(code);
			d.setPresentOnAdmissionIndicator(row.getString(DiagnosisColEnum.PRESENT_ON_ADMISSION_INDICATOR.getValue()));
			d.setDisplayName(row.getString(DiagnosisColEnum.DIAGNOSIS_NAME.getValue()));
		}
		catch(Exception e) {
			// A failing column read skips the fields after it, but the partly filled object is
			// still returned and added.
			e.printStackTrace();
		}
		return d;
	}
}
