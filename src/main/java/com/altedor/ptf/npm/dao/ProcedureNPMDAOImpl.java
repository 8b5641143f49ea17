/*
 * Runs the procedures stored procedure with one string argument and maps each row onto a
 * Procedures object, reading every column as a string. Any failure in the query or the loop is
 * printed and swallowed, so callers receive whatever rows were built before it, possibly none.
 */
package com.altedor.ptf.npm.dao;

import com.altedor.ptf.npm.constants.ProcedureColEnum;
import com.altedor.ptf.npm.model.Procedures;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("procedureNPMDAO")
public class ProcedureNPMDAOImpl extends NPMBaseDAO implements ProcedureNPMDAO {

	@Autowired
	public ProcedureNPMDAOImpl(DataSource defaultDS) {
		super(defaultDS);
	}

	@Override
	public List<Procedures> findByClaimNumberList(String claimNumber) {
		List<Procedures> procedures = new ArrayList<Procedures>();
		try {
			// Although the argument is named claimNumber, it is bound as the single parameter of
			// the member-id procedure.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet( "EXEC [CLAIMS].[UspGetProceduresByMemberId] ?", claimNumber);
			while(dataRow != null && dataRow.next()) {
				Procedures pr = build(dataRow);
				procedures.add(pr);
			}
		}
		catch(Exception e) {
			// Errors end the loop without rethrowing, and rows added before the failure remain in
			// the list.
			e.printStackTrace();
		}
		return procedures;
	}

	private Procedures build(SqlRowSet rows) {
		Procedures p = new Procedures();
		try {
			p.setClaimNumber(rows.getString(ProcedureColEnum.CLAIM_NUMBER.getValue()));
			p.setProcedureCode(rows.getString(ProcedureColEnum.PROCEDURE_CODE.getValue()));
			p.setCodeSystemSystem(rows.getString(ProcedureColEnum.CODESYSTEM_SYSTEM.getValue()));
			p.setCodeSystemSystemName(rows.getString(ProcedureColEnum.CODESYSTEM_SYSTEMNAME.getValue()));
		}
		catch(Exception e) {
			// A failing column read leaves the later fields unset on the returned object.
			e.printStackTrace();
		}
		return p;
	}
	
}
