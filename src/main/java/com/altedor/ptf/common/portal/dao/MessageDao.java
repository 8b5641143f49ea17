/*
 * Fetches patient profile rows for message feeds and maps each one into a PTFMessageFeed.
 * Enterprise merging, as reported by the shared PTFUtilService, changes both the query and the
 * result. A merging requested enterprise is queried with an empty practice id, and any row whose
 * requested or own enterprise is merging gets practice -1. Failures are logged, and an empty or
 * partial list is returned.
 */
package com.altedor.ptf.common.portal.dao;

import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.ts.dao.BaseDAO;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("MessageDao")
public class MessageDao extends BaseDAO {
	
	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
	
	private final Logger logger = LoggerFactory.getLogger(MessageDao.class);
	
	@Autowired
	public MessageDao(DataSource defaultDS) {
		super();
		setDataSource(defaultDS);
	}
	
	public List<PTFMessageFeed> getPatientInfo(String enterpriseId, String practiceId, String patientIds) throws Exception {
		SqlRowSet dataRowSet = null;
		List<PTFMessageFeed> feedList = new ArrayList<PTFMessageFeed>(0);		
		try {
			boolean isEnterpriseMerging = false;
			if(StringUtils.isNotBlank(enterpriseId)) {
				// A blank enterprise id skips this lookup, so merging is then decided for each row
				// on its own.
				isEnterpriseMerging = ptfUtilService.isEnterpriseMerging(enterpriseId);
				if(isEnterpriseMerging) {
					practiceId = "";
				}
			}
			
			dataRowSet = getJdbcTemplate().queryForRowSet("EXEC  [PAT].[USP_GET_MESSAGE_PATIENT_PROFILE] @EnterpriseId=?, @PRACTICE_ID=?, @PATIENT_ID=?", enterpriseId, practiceId, patientIds);
			while (dataRowSet != null && dataRowSet.next()) {
				PTFMessageFeed feed = new PTFMessageFeed();
				feed.setPatientId(dataRowSet.getLong("ID"));
				feed.setEnterpriseId(dataRowSet.getString("ENTERPRISE_ID"));
				// Short-circuits: when the requested enterprise is merging, no per-row lookup
				// runs; otherwise the service is asked once for every row.
				if(isEnterpriseMerging || ptfUtilService.isEnterpriseMerging(dataRowSet.getString("ENTERPRISE_ID"))) {
					feed.setPracticeId("-1");	
				}else {
					feed.setPracticeId(dataRowSet.getString("PRACTICE_ID"));	
				}
				feed.setMrn(dataRowSet.getString("MRN"));
				feed.setGivenName(dataRowSet.getString("GIVEN_NAME"));
				feed.setLastName(dataRowSet.getString("LAST_NAME"));
				feed.setDob(dataRowSet.getString("DOB")); 
				feed.setWfModifiedDate(dataRowSet.getDate("modifiedDate"));
				feed.setGender(dataRowSet.getString("GENDER_CODE"));
				feedList.add(feed);
			}
		}catch(Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return feedList;
	}
	
}
