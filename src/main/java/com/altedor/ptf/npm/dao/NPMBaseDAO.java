package com.altedor.ptf.npm.dao;

import com.altedor.ptf.common.ts.dao.BaseDAO;

import javax.sql.DataSource;

/**
 * Base of the claims DAOs: the platform BaseDAO on the data source they are built with.
 */
public class NPMBaseDAO extends BaseDAO {

	public NPMBaseDAO(DataSource dataSource) {
		// The data source is set at construction, so a claims DAO has it before any query runs.
		setDataSource(dataSource);
	}
}
