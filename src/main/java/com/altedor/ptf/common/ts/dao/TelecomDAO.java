package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Telecom;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Phone numbers and other telecoms held in a table of their own per parent (e.g. the encounter
 * performers'), each row pointing to its parent by PARENT_ID.
 */
@Repository("telecomDAO")
public class TelecomDAO extends BaseDAO {

	@Autowired
	public TelecomDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * tableName goes into the SQL text as it is, and only fk is bound, so the table needs ID,
	 * PARENT_ID, PHONE and USE columns. Nothing is caught here, so query errors reach the caller.
	 * There is no ORDER BY, so the order of the list is whatever the database returns.
	 */
	public List<Telecom> findByFK(String tableName, long fk) {
		List<Telecom> telecoms = new ArrayList<Telecom>();
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM " + tableName + " WHERE PARENT_ID = ?", fk);
		while (dataRow.next()) {
			telecoms.add(new Telecom(dataRow.getLong("ID"), dataRow.getLong("PARENT_ID"), dataRow.getString("PHONE"), dataRow.getString("USE")));
		}
		return telecoms;
	}
}
