package com.altedor.ptf.common.ts.dao;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the platform DAOs: the CM base (JdbcTemplate, connection, setDataSource(long, long,
 * String)) plus the batch size of their batch updates.
 */
public class BaseDAO extends com.cm.repo.dao.BaseDAO {

	// Rows per JDBC batch sent by batchUpdate.
	private static final int DB_BATCH_SIZE = 1000;

	/**
	 * getClass() names the logger after the concrete subclass, not BaseDAO.
	 */
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Sets the data source and puts its pool password through the same decryption as
	 * setDataSource(long, long, String), which logs a failure and leaves the password as it is.
	 */
	protected void setDecryptedDataSource(DataSource dataSource) {
		setDataSource(dataSource);
		// This must follow setDataSource(dataSource), so the password decrypted is that of the
		// pool just set.
		setDataSource(0, 0, null);
	}

	protected int getDbBatchSize() {
		return DB_BATCH_SIZE;
	}
}
