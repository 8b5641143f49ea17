/*
 * Declares a lookup that returns diagnosis records for one string key.
 */
package com.altedor.ptf.npm.dao;

import com.altedor.ptf.npm.model.Diagnosis;

import java.util.List;

public interface DiagnosisDAO {

	public List<Diagnosis> findByClaimNumberList(String claimNumber);
	
}
