/*
 * Runs the prescription stored procedure for a member id and converts each returned row into a
 * Prescription, with every field read as a string through the labels in PrescriptionColEnum. Query
 * failures reach the caller, while column read failures are printed inside build and the object is
 * kept.
 */
package com.altedor.ptf.npm.dao;

import com.altedor.ptf.npm.constants.PrescriptionColEnum;
import com.altedor.ptf.npm.model.Prescription;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("prescriptionDAO")
public class PrescriptionDAOImpl extends NPMBaseDAO implements PrescriptionDAO {

	@Autowired
	public PrescriptionDAOImpl(DataSource defaultDS) {
		super(defaultDS);
	}

	/**
	 * Reads the row under the current cursor, so the caller must have advanced it with next().
	 */
	private Prescription build(SqlRowSet row) {
		Prescription pre = new Prescription();
		try {
			// The claim number is read as a string here, whereas the medical and diagnosis
			// builders read it as a long.
			pre.setClaimNumber(row.getString(PrescriptionColEnum.CLAIM_NUMBER.getValue()));
			pre.setMemberId(row.getString(PrescriptionColEnum.MEMBER_ID.getValue()));
			pre.setPerscriptionDate(row.getString(PrescriptionColEnum.PERSCRIPTION_DATE.getValue()));
			pre.setNdcCode(row.getString(PrescriptionColEnum.NDC_CODE.getValue()));
			pre.setRefillCounter(row.getString(PrescriptionColEnum.REFILL_COUNTER.getValue()));
			pre.setDose(row.getString(PrescriptionColEnum.DOSE.getValue()));
			pre.setRoute(row.getString(PrescriptionColEnum.ROUTE.getValue()));
			pre.setFrequency(row.getString(PrescriptionColEnum.FREQUENCY.getValue()));
			pre.setRefillsAllowed(row.getString(PrescriptionColEnum.REFILLS_ALLOWED.getValue()));
			pre.setDispensedQty(row.getString(PrescriptionColEnum.DISPENSED_QTY.getValue()));
		}
		catch(Exception e) {
			// When a column read fails, the fields after it stay unset, but the object is still
			// returned and added to the list.
			e.printStackTrace();
		}
		return pre;
	}
	
	@Override
	public List<Prescription> findUnProcessedPrescriptions(String memberId) {
		// With no rows, the empty list is returned rather than null.
		List<Prescription> prescClaimList = new ArrayList<Prescription>(0);
		// There is no try block around the query, so a database exception propagates out of this
		// method.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC [CLAIMS].[UspGetPrescriptionByMemberId] ?", memberId);
		if(dataRow != null){
			while(dataRow.next()) {
				Prescription prescClaim = build(dataRow);
				prescClaimList.add(prescClaim);
			}
		}
		return prescClaimList;
	}
	
}
