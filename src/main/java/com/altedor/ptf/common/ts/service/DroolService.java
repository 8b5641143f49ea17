package com.altedor.ptf.common.ts.service;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Service;

/**
 * Look-ups in the code tables of the drool database (D1PES_DROOL, on the PES data source): the
 * display name of a code of a code system.
 */
@Lazy
@Service("droolService")
public class DroolService {

	private final JdbcTemplate jdbcTemplate;

	@Autowired
	public DroolService(DataSource pesDS) {
		// Each service builds its own JdbcTemplate over the PES data source.
		this.jdbcTemplate = new JdbcTemplate(pesDS);
	}

	/**
	 * The display name of the code in the code system (by its name, e.g. LOINC, ICD10, C4, HPC,
	 * NDC); null when the code is not in the table.
	 */
	public String findDisplayNameByCode(String codeSystemName, String code) {
		// TOP 1 is SQL Server syntax. A code stored more than once still gives a single name, but
		// with no ORDER BY any one of its rows may be returned.
		SqlRowSet dataRow = jdbcTemplate.queryForRowSet(
				"SELECT TOP 1 DisplayName FROM dbo.CodeDisplayName WHERE CodeSystemName = ? AND Code = ?", codeSystemName, code);
		// The SqlRowSet is already filled, so no connection stays open while it is read.
		return dataRow.next() ? dataRow.getString("DisplayName") : null;
	}
}
