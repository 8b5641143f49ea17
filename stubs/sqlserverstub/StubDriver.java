/*
 * Stand-in for SQL Server and its JDBC driver (SQL Server can't be had here).
 *
 * URL form: jdbc:sqlserverstub:<H2 database path>, e.g. jdbc:sqlserverstub:./target/stub-db/cm.
 * The tables live in an H2 file database run in MSSQLServer mode; the first time a database is
 * opened it gets the schema and data files that ship with the main code (db/schema.sql,
 * db/data.sql on the classpath). Plain SQL goes straight to H2. Stored-procedure calls, in the
 * forms the code uses (bare "dbo.uspX @p=?, ...", "EXEC [s].[p] ?, ...", "{call s.p(?)}" with
 * positional, named and OUT parameters, several result sets), are run by the Java procedures
 * registered in Procedures.
 */
package sqlserverstub;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class StubDriver implements Driver {

	public static final String PREFIX = "jdbc:sqlserverstub:";

	static final String H2_SETTINGS = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE"
			+ ";IGNORECASE=TRUE;NON_KEYWORDS=VALUE,KEY";

	static {
		try {
			DriverManager.registerDriver(new StubDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** The H2 URL behind a stand-in URL. */
	public static String h2Url(String url) {
		return "jdbc:h2:" + url.substring(PREFIX.length()) + H2_SETTINGS;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		Connection h2 = DriverManager.getConnection(h2Url(url), info);
		synchronized (StubDriver.class) {
			if (!hasSchema(h2, "dbo")) {
				runScript(h2, "db/schema.sql");
				runScript(h2, "db/data.sql");
			}
		}
		try (Statement st = h2.createStatement()) {
			st.execute("SET SCHEMA dbo");
		}
		return (Connection) Proxy.newProxyInstance(StubDriver.class.getClassLoader(), new Class<?>[] { Connection.class },
				new StubConnection(h2));
	}

	private static boolean hasSchema(Connection h2, String schema) throws SQLException {
		try (ResultSet rs = h2.getMetaData().getSchemas(null, schema)) {
			return rs.next();
		}
	}

	/** Runs a classpath SQL script, statements separated by ';' at the end of a line. */
	static void runScript(Connection h2, String resource) throws SQLException {
		String text;
		try (InputStream in = StubDriver.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null)
				return;
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new SQLException("Cannot read " + resource, e);
		}
		try (Statement st = h2.createStatement()) {
			for (String sql : text.split(";\\s*(\\r?\\n|$)")) {
				String trimmed = sql.replaceAll("(?m)^\\s*--.*$", "").trim();
				if (!trimmed.isEmpty())
					st.execute(trimmed);
			}
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		// Fixed at 1.0 here; the real driver reports its own version.
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		// The real driver reports true.
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		// Throws here; the real driver returns its logger.
		throw new SQLFeatureNotSupportedException();
	}
}
