/*
 * Declares member lookups by id, plus batch bookkeeping: reading temp processed-claim rows after a
 * given row id in batches of a given size, recording the last processed row id, and truncating the
 * temp table.
 */
package com.altedor.ptf.npm.dao;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.TempProcessedClaimRecord;
import com.altedor.ptf.npm.model.MemberEligibility;

import java.util.List;

public interface MemberEligibilityDAO {

	void getAllMemberEligibilityIds();
	MemberEligibility findMemberEligibilityByMemberId(String memberId);

	public void updateLastProcessedRowId(long lastProcessedRowId);
	public List<TempProcessedClaimRecord> fetchTempProcessedClaimData(long lastProcessedRowId, int batchSize);
	public Patient getPatientByMemberId(String memberId);
	public void truncateTempTable();
}
