package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Addresses held in a table of their own per parent (e.g. the encounter performers'), each row
 * pointing to its parent by PARENT_ID.
 */
@Repository("addressDAO")
public class AddressDAO extends BaseDAO {

	@Autowired
	public AddressDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * The addresses of one parent. Street lines are stored joined with '|', as PatientDAO writes
	 * them.
	 */
	public List<Address> findByFK(String tableName, long fk) {
		// A parent with no rows yields an empty list, never null.
		List<Address> addresses = new ArrayList<Address>();
		// tableName goes into the SQL text rather than being bound. It must name a table with ID,
		// PARENT_ID and the address columns read below.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM " + tableName + " WHERE PARENT_ID = ?", fk);
		while (dataRow.next()) {
			Address address = new Address(dataRow.getLong("ID"), dataRow.getLong("PARENT_ID"));
			// A null or blank STREET leaves street as the Address constructor set it.
			if (StringUtils.isNotBlank(dataRow.getString("STREET"))) {
				// split drops empty tokens ("a||b" gives [a, b]). The copy into an ArrayList makes
				// the list resizable, which Arrays.asList alone is not.
				address.setStreet(new ArrayList<String>(Arrays.asList(StringUtils.split(dataRow.getString("STREET"), '|'))));
			}
			address.setAddress1(dataRow.getString("ADDRESS_1"));
			address.setAddress2(dataRow.getString("ADDRESS_2"));
			address.setCity(dataRow.getString("CITY"));
			address.setCounty(dataRow.getString("COUNTY"));
			address.setState(dataRow.getString("STATE"));
			address.setPostalCode(dataRow.getString("POSTALCODE"));
			address.setCountry(dataRow.getString("COUNTRY"));
			address.setUse(dataRow.getString("USE"));
			address.setEmail(dataRow.getString("EMAIL"));
			addresses.add(address);
		}
		return addresses;
	}
}
