/*
 * Reads application data from the default data source: the active users as id and name pairs, and
 * the settings whose names share a prefix. Both methods run a single query and copy each row into
 * the returned collection, keeping the query's order.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.LookupBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Application settings (Security.app_conf, property and value) and the application's users
 * (Security.app_user).
 */
@Repository("appConfigDAO")
public class AppConfigDAO extends BaseDAO {

	/**
	 * Uses the default data source rather than the CM one, since these tables sit in the Security
	 * schema.
	 */
	@Autowired
	public AppConfigDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * The active users, by name.
	 */
	public List<LookupBean> findActiveUsers() {
		List<LookupBean> users = new ArrayList<LookupBean>();
		// Only rows with active = 1 are returned, ordered by user_name. Each row becomes a
		// LookupBean holding the id and then the name.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT user_id, user_name FROM Security.app_user WHERE active = 1 ORDER BY user_name");
		while (dataRow.next()) {
			users.add(new LookupBean(dataRow.getString("user_id"), dataRow.getString("user_name")));
		}
		return users;
	}

	/**
	 * The settings whose property starts with the prefix, by property.
	 */
	public Map<String, String> findProperties(String prefix) {
		// A LinkedHashMap keeps the ORDER BY property order when the map is iterated.
		Map<String, String> properties = new LinkedHashMap<String, String>();
		// The prefix "mail." becomes "mail.%" and matches "mail.host". Any % or _ inside the
		// prefix also acts as a wildcard, and a null prefix becomes "null%" through string
		// concatenation.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT property, value FROM Security.app_conf WHERE property LIKE ? ORDER BY property",
				prefix + "%");
		while (dataRow.next()) {
			// If a property name repeats, the later row's value replaces the earlier one.
			properties.put(dataRow.getString("property"), dataRow.getString("value"));
		}
		return properties;
	}
}
