/*
 * Declares the operations a patient claim processor exposes: process status, patient and
 * eligibility lookups, and reading temporary processed claim records in batches after a given row
 * id, with tracking of the last processed row.
 */
package com.altedor.ptf.npm.service;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.TempProcessedClaimRecord;
import com.altedor.ptf.npm.model.MemberEligibility;
import com.altedor.ptf.npm.model.ProcessStatus;

import java.util.List;

public interface PatientClaimService {

	public ProcessStatus getProcessStatus();

	public Patient findPatientClaim(MemberEligibility memberEligibility);

	public void getAllMemberEligibilityIds();

	public MemberEligibility findMemberEligibilityByMemberId(String memberId);

	public void updateLastProcessedRowId(long lastRowId);

	public List<TempProcessedClaimRecord> fetchTempProcessedClaimData(long lastRowId, int batchSize);

	public void truncateTempTable();

	public void markDataAsProcessed();
}
