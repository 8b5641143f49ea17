/*
 * Reads the PES database through stored procedures: the level of one user, the practices of an
 * enterprise, the providers of a practice and the rules of a catalog. Each public method runs one
 * procedure with its single argument and maps the returned row set to entity objects. The practice
 * and provider lookups share one row mapper, so both procedures must return Id and Name columns.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.HierarchyFields;
import com.altedor.ptf.common.ts.entity.RuleInfo;
import com.altedor.ptf.common.ts.entity.UserHierarchy;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * The PES database's user hierarchy, practices, providers and rule catalogs.
 */
@Repository
public class PESDAO extends BaseDAO {

	@Autowired
	public PESDAO(DataSource pesDS) {
		setDataSource(pesDS);
	}

	/**
	 * The level of the user; null when PES has no such user.
	 */
	public UserHierarchy getUserHierarchy(String userId) {
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC dbo.uspGetPESUserHierarchy @User_Id=?", userId);
		// Only the first row is read; any further rows the procedure returns are ignored.
		if (!dataRow.next()) {
			return null;
		}
		UserHierarchy userHierarchy = new UserHierarchy();
		// A NULL flag column reads as false, following the JDBC getBoolean rule.
		userHierarchy.setEnterpriseLevel(dataRow.getBoolean("IsEnterpriseLevel"));
		userHierarchy.setPracticeLevel(dataRow.getBoolean("IsPracticeLevel"));
		userHierarchy.setProviderLevel(dataRow.getBoolean("IsProviderLevel"));
		return userHierarchy;
	}

	/**
	 * Returns an empty list, not null, when the enterprise has no practices.
	 */
	public List<HierarchyFields> findPracticesByEnterpriseId(String enterpriseId) {
		return toHierarchyFields(getJdbcTemplate().queryForRowSet("EXEC dbo.uspGetPESPracticesByEnterpriseId @Enterprise_Id=?", enterpriseId));
	}

	public List<HierarchyFields> findProvidersByPracticeId(String practiceId) {
		return toHierarchyFields(getJdbcTemplate().queryForRowSet("EXEC dbo.uspGetPESProvidersByPracticeId @Practice_Id=?", practiceId));
	}

	/**
	 * The rules of the catalog; of every catalog when the code is empty.
	 */
	public List<RuleInfo> findRulesByCatalogCode(String catalogCode) {
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("EXEC dbo.uspGetPESRulesByCatalogCode @Catalog_Code=?", catalogCode);
		List<RuleInfo> rules = new ArrayList<RuleInfo>();
		// One RuleInfo per row in the order the procedure returns them; no rows gives an empty
		// list.
		while (dataRow.next()) {
			RuleInfo rule = new RuleInfo();
			rule.setCatalogCode(dataRow.getString("Catalog_Code"));
			rule.setRuleCode(dataRow.getString("Rule_Code"));
			rule.setRuleName(dataRow.getString("Rule_Name"));
			rules.add(rule);
		}
		return rules;
	}

	private List<HierarchyFields> toHierarchyFields(SqlRowSet dataRow) {
		List<HierarchyFields> fields = new ArrayList<HierarchyFields>();
		// Columns are read by name, so a procedure feeding this mapper that renames Id or Name
		// fails here at runtime.
		while (dataRow.next()) {
			HierarchyFields field = new HierarchyFields();
			field.setId(dataRow.getString("Id"));
			field.setName(dataRow.getString("Name"));
			fields.add(field);
		}
		return fields;
	}
}
