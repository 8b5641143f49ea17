/*
 * Declares the lookup of a member's prescription rows by member id.
 */
package com.altedor.ptf.npm.dao;

import com.altedor.ptf.npm.model.Prescription;

import java.util.List;

public interface PrescriptionDAO {
	
	public List<Prescription> findUnProcessedPrescriptions(String memberId);

}
