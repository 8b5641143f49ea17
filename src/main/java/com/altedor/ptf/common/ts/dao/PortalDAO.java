package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.EnterprisePractice;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * The portal's enterprises and practices. An enterprise is named by its id or its root, a
 * practice by its id or its extension; the ids returned are the portal's own.
 */
@Repository
public class PortalDAO extends BaseDAO {

	/**
	 * This DAO reads the portal through the default data source, not the CM or PES one.
	 */
	@Autowired
	public PortalDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * The enterprise and practice ids of a practice of the enterprise, matched also by the
	 * practice root when one is given; null when the portal has no such pair.
	 */
	public EnterprisePractice verifyEnterprisePracticeId(String enterpriseId, String practiceId, String practiceRoot) {
		// practiceRoot may be null. Only the first matching row is used.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC [PORTAL].[USP_VERIFY_ENTERPRISE_PRACTICE] @Enterprise_ID=?, @Practice_ID=?, @Practice_Root=?",
				enterpriseId, practiceId, practiceRoot);
		return dataRow.next() ? toEnterprisePractice(dataRow) : null;
	}

	/**
	 * The enterprise and practice ids of a practice, whatever its enterprise; null when unknown.
	 */
	public EnterprisePractice verifyPracticeId(String practiceId) {
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC [PORTAL].[USP_VERIFY_PRACTICE] @Practice_ID=?", practiceId);
		return dataRow.next() ? toEnterprisePractice(dataRow) : null;
	}

	/**
	 * The name of a practice of the enterprise; null when unknown.
	 */
	public String getPracticeNameById(String enterpriseId, String practiceId) {
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC [PORTAL].[USP_GET_PRACTICE_NAME] @Enterprise_ID=?, @Practice_ID=?",
				enterpriseId, practiceId);
		// Only the first row's PRACTICE_NAME is returned.
		return dataRow.next() ? dataRow.getString("PRACTICE_NAME") : null;
	}

	/**
	 * Reads from the current row, so the caller must already have moved onto it with next().
	 */
	private EnterprisePractice toEnterprisePractice(SqlRowSet dataRow) {
		EnterprisePractice enterprisePractice = new EnterprisePractice();
		enterprisePractice.setEnterpriseId(dataRow.getString("ENTERPRISE_ID"));
		enterprisePractice.setPracticeId(dataRow.getString("PRACTICE_ID"));
		return enterprisePractice;
	}
}
