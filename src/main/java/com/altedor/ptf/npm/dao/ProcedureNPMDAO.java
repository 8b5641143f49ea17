/*
 * Declares a lookup that returns procedure records for one string key.
 */
package com.altedor.ptf.npm.dao;

import com.altedor.ptf.npm.model.Procedures;

import java.util.List;

public interface ProcedureNPMDAO {
	public List<Procedures> findByClaimNumberList(String claimNumber);
}
