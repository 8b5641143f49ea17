/*
 * Declares a status lookup by any column and value, plus marking claim data as processed.
 */
package com.altedor.ptf.npm.dao;

import com.altedor.ptf.npm.model.ProcessStatus;

import java.util.List;

public interface ProcessStatusDAO {

	public List<ProcessStatus> findByColumn(String column, String value);
	public void markDataAsProcessed();
}
