/*
 * Part of the SQL Server stand-in (see StubDriver): the connection's metadata. It names the
 * product as SQL Server does, so that Spring's SimpleJdbcCall reads procedure parameters as it would
 * there, and lists the registered procedures and their declared parameters (see Params); everything
 * else is H2's.
 */
package sqlserverstub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.DatabaseMetaData;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * Sends all metadata calls to H2 except three: the product name, and the procedure and parameter
 * listings, which come from Procedures.
 */
class StubMetaData implements InvocationHandler {

	private final DatabaseMetaData h2;

	StubMetaData(DatabaseMetaData h2) {
		this.h2 = h2;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		switch (method.getName()) {
		case "getDatabaseProductName":
			return "Microsoft SQL Server";
		case "getProcedures":
			// JDBC treats the name as a LIKE pattern. This stub ignores the catalog and matches
			// one exact name; a null name gives no rows.
			return procedures((String) args[1], (String) args[2]);
		case "getProcedureColumns":
			return procedureColumns((String) args[1], (String) args[2]);
		default:
			try {
				return method.invoke(h2, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}

	private static ResultSet procedures(String schema, String name) {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("PROCEDURE_CAT", Types.VARCHAR, 128, 0);
		rs.addColumn("PROCEDURE_SCHEM", Types.VARCHAR, 128, 0);
		rs.addColumn("PROCEDURE_NAME", Types.VARCHAR, 128, 0);
		rs.addColumn("REMARKS", Types.VARCHAR, 254, 0);
		rs.addColumn("PROCEDURE_TYPE", Types.SMALLINT, 5, 0);
		rs.addColumn("SPECIFIC_NAME", Types.VARCHAR, 128, 0);
		Method procedure = name == null ? null : Procedures.find(name);
		if (procedure != null)
			rs.addRow(null, schema, name, null, (short) DatabaseMetaData.procedureReturnsResult, name);
		return rs;
	}

	private static ResultSet procedureColumns(String schema, String name) {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("PROCEDURE_CAT", Types.VARCHAR, 128, 0);
		rs.addColumn("PROCEDURE_SCHEM", Types.VARCHAR, 128, 0);
		rs.addColumn("PROCEDURE_NAME", Types.VARCHAR, 128, 0);
		rs.addColumn("COLUMN_NAME", Types.VARCHAR, 128, 0);
		rs.addColumn("COLUMN_TYPE", Types.SMALLINT, 5, 0);
		rs.addColumn("DATA_TYPE", Types.INTEGER, 10, 0);
		rs.addColumn("TYPE_NAME", Types.VARCHAR, 128, 0);
		rs.addColumn("NULLABLE", Types.SMALLINT, 5, 0);
		Method procedure = name == null ? null : Procedures.find(name);
		if (procedure != null)
			for (String[] param : Procedures.params(procedure)) {
				short columnType = (short) (param[2].equals("OUT") ? DatabaseMetaData.procedureColumnOut : DatabaseMetaData.procedureColumnIn);
				rs.addRow(null, schema, name, "@" + param[0], columnType, JDBCType.valueOf(param[1]).getVendorTypeNumber(), param[1],
						(short) DatabaseMetaData.procedureNullable);
			}
		return rs;
	}
}
