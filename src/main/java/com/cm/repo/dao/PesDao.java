/*
 * Reads one stored document for an identifier through the data source given to the autowired
 * constructor. A stored procedure is called, and the compressed column of the first row is
 * unzipped to text. Any failure prints its stack trace and leaves the result null.
 */
package com.cm.repo.dao;

import com.altedor.ptf.common.utils.CompressionUtility;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("cmPesDao")
public class PesDao extends BaseDAO {
	private final static Logger logger = Logger.getLogger(PesDao.class);
	
	public PesDao() {
		
	}
	@Autowired	
	public PesDao(DataSource pesDS) {
		this.setDataSource(pesDS);
	}
	
	public String getConsolidatedCCD(String ppId) {
		String document = null;
		Connection conn = null;
		CallableStatement cstmt = null;
		
		try {			
			DataSource datasource = getDataSource();				
			conn = datasource.getConnection();
			if (conn != null) {					
				cstmt = conn.prepareCall("{call USP_GETLatestConsolidatedCCD(?)}");
				cstmt.setString(1, ppId);						
				ResultSet resultset = cstmt.executeQuery();
				// Only the first row is read. No row, or a null connection, returns null.
				if (resultset.next()) {
					document = CompressionUtility.decompressGZIP(resultset.getBytes("PatientCCD"));
				}
			}
		} catch(Exception ex) {			
			ex.printStackTrace();			
		} finally {           
			try {
				if (cstmt != null)
					cstmt.close();
				if (conn != null)
					conn.close();
				cstmt = null;
				conn = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return document;
	}
}
