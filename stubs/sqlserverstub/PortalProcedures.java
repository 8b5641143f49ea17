/*
 * Part of the SQL Server stand-in (see StubDriver): the portal's enterprise and practice look-ups
 * of ts.dao.PortalDAO, on the tables PORTAL.Enterprise and PORTAL.Practice of db/schema.sql. An
 * enterprise is matched by its ID or ROOT, a practice by its ID, its EXTENSION or ROOT.EXTENSION.
 */
package sqlserverstub;

import java.sql.SQLException;

public class PortalProcedures {

	private static final String ENTERPRISE_PRACTICE = " FROM PORTAL.Enterprise e JOIN PORTAL.Practice p ON p.ENTERPRISE_ID = e.ID"
			+ " WHERE (e.ID = ? OR e.ROOT = ?) AND (p.ID = ? OR p.EXTENSION = ? OR CONCAT(p.ROOT, '.', p.EXTENSION) = ?)";

	/** The portal ids of a practice of the enterprise; the practice root must match too when given. */
	public static void USP_VERIFY_ENTERPRISE_PRACTICE(ProcCall c) throws SQLException {
		String enterprise = c.str("Enterprise_ID"), practice = c.str("Practice_ID"), root = c.str("Practice_Root");
		String sql = "SELECT e.ID ENTERPRISE_ID, p.ID PRACTICE_ID" + ENTERPRISE_PRACTICE;
		if (root == null)
			c.query(sql, enterprise, enterprise, practice, practice, practice);
		else
			c.query(sql + " AND p.ROOT = ?", enterprise, enterprise, practice, practice, practice, root);
	}

	/** The portal ids of a practice, whatever its enterprise. */
	public static void USP_VERIFY_PRACTICE(ProcCall c) throws SQLException {
		String practice = c.str("Practice_ID");
		c.query("SELECT p.ENTERPRISE_ID, p.ID PRACTICE_ID FROM PORTAL.Practice p WHERE p.ID = ? OR p.EXTENSION = ?"
				+ " OR CONCAT(p.ROOT, '.', p.EXTENSION) = ?", practice, practice, practice);
	}

	/** The name of a practice of the enterprise. */
	public static void USP_GET_PRACTICE_NAME(ProcCall c) throws SQLException {
		String enterprise = c.str("Enterprise_ID"), practice = c.str("Practice_ID");
		c.query("SELECT p.NAME PRACTICE_NAME" + ENTERPRISE_PRACTICE, enterprise, enterprise, practice, practice, practice);
	}
}
