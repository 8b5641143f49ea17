package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.ProviderOrganization;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

/**
 * Links provider organizations (enterprise and practice) to a patient.
 */
@Repository("providerOrganizationDAO")
public class ProviderOrganizationDAO extends BaseDAO {

	@Autowired
	public ProviderOrganizationDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * Adds one row per organization to the link table, keyed by the organization's id and the
	 * patient id; an organization already linked to the patient is left as it is.
	 */
	public int[][] save(String tableName, List<ProviderOrganization> providerOrganizations, final long patientId) {
		// The table name is used both as the insert target and in the existence check, so the
		// check always looks at the same table. A pair that already exists makes the statement
		// insert no row, so repeated calls do not duplicate links. Failures are thrown to the
		// caller.
		return getJdbcTemplate().batchUpdate("INSERT INTO " + tableName + " (ID, PATIENT_ID, ENTERPRISE_ID, ENTERPRISE_ROOT,"
				+ " ENTERPRISE_EXTENSION, ENTERPRISE_NAME, PRACTICE_ID, PRACTICE_ROOT, PRACTICE_EXTENSION, PRACTICE_NAME)"
				+ " SELECT ?, ?, ?, ?, ?, ?, ?, ?, ?, ? WHERE NOT EXISTS (SELECT 1 FROM " + tableName + " WHERE ID = ? AND PATIENT_ID = ?)",
				providerOrganizations, getDbBatchSize(), new ParameterizedPreparedStatementSetter<ProviderOrganization>() {
					@Override
					public void setValues(PreparedStatement ps, ProviderOrganization org) throws SQLException {
						ps.setLong(1, org.getId());
						ps.setLong(2, patientId);
						ps.setString(3, org.getEnterpriseId());
						ps.setString(4, org.getEnterpriseRoot());
						ps.setString(5, org.getEnterpriseExtension());
						ps.setString(6, org.getEnterpriseName());
						ps.setString(7, org.getPracticeId());
						ps.setString(8, org.getPracticeRoot());
						ps.setString(9, org.getPracticeExtension());
						ps.setString(10, org.getPracticeName());
						// Parameters 11 and 12 feed the NOT EXISTS check and must equal parameters
						// 1 and 2. Otherwise the check tests a different pair than the one
						// inserted.
						ps.setLong(11, org.getId());
						ps.setLong(12, patientId);
					}
				});
	}
}
