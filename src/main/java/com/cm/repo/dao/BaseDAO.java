/*
 * Base for the JDBC DAOs, built on Spring's JdbcDaoSupport. The three-argument setDataSource takes
 * the data source the support class already holds and, when it is a c3p0 pool, overwrites the
 * pool's password with its decrypted form.
 */
package com.cm.repo.dao;

import com.cm.repo.util.EncryptionDecryption;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class BaseDAO extends JdbcDaoSupport  {
	private final Logger _logger = LoggerFactory.getLogger(BaseDAO.class);
	protected boolean setDataSource(long orgID,long groupID,String conType)
	{
		
		boolean result = false;
		DataSource ds = getDataSource();
		try {		
			decryptPass(ds);
			
		} catch (Exception e) {
			// A failed decryption is only logged, so the caller still gets the result value.
			_logger.error(e.getMessage(),e);
		}
		return result;
	}

	// Replaces the encrypted password of a c3p0 pool with its decrypted value
	private void decryptPass(DataSource ds) throws Exception
	{
		if (ds instanceof ComboPooledDataSource) {		
			ComboPooledDataSource dsCopy = ((ComboPooledDataSource) ds);
			String pass = dsCopy.getPassword();
			dsCopy.setPassword(EncryptionDecryption.decryptPass(pass));	 
		}
	}
}
