/*
 * Declares the lookup of a member's medical claim rows by member id.
 */
package com.altedor.ptf.npm.dao;

import com.altedor.ptf.npm.model.Medical;

import java.util.List;

public interface MedicalDAO {
	
	public List<Medical> findUnProcessedMedicals(String memberId);

}
