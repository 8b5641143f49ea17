/*
 * Part of the SQL Server stand-in (see StubDriver): the PES database's hierarchy and rule look-ups
 * of ts.dao.PESDAO, on the tables PES.User_Hierarchy, PES.Practice, PES.Provider and
 * PES.Catalog_Rule of db/schema.sql. A user is at provider level when a provider is set, else at
 * practice level when a practice is set, else at enterprise level.
 */
package sqlserverstub;

import java.sql.SQLException;

public class PesProcedures {

	/** The user's level, as three bits of which one is set; no row for an unknown user. */
	public static void uspGetPESUserHierarchy(ProcCall c) throws SQLException {
		c.query("SELECT CAST(CASE WHEN Practice_Id IS NULL THEN 1 ELSE 0 END AS BIT) IsEnterpriseLevel,"
				+ " CAST(CASE WHEN Practice_Id IS NOT NULL AND Provider_Id IS NULL THEN 1 ELSE 0 END AS BIT) IsPracticeLevel,"
				+ " CAST(CASE WHEN Provider_Id IS NOT NULL THEN 1 ELSE 0 END AS BIT) IsProviderLevel"
				+ " FROM PES.User_Hierarchy WHERE User_Id = ?", c.in("User_Id"));
	}

	public static void uspGetPESPracticesByEnterpriseId(ProcCall c) throws SQLException {
		c.query("SELECT Practice_Id Id, Practice_Name Name FROM PES.Practice WHERE Enterprise_Id = ? ORDER BY Practice_Id",
				c.in("Enterprise_Id"));
	}

	public static void uspGetPESProvidersByPracticeId(ProcCall c) throws SQLException {
		c.query("SELECT Provider_Id Id, Provider_Name Name FROM PES.Provider WHERE Practice_Id = ? ORDER BY Provider_Id",
				c.in("Practice_Id"));
	}

	/** The rules of a catalog; of every catalog when the code is empty. */
	public static void uspGetPESRulesByCatalogCode(ProcCall c) throws SQLException {
		String catalog = c.str("Catalog_Code");
		c.query("SELECT Catalog_Code, Rule_Code, Rule_Name FROM PES.Catalog_Rule WHERE ? = '' OR Catalog_Code = ?"
				+ " ORDER BY Catalog_Code, Rule_Code", catalog == null ? "" : catalog, catalog);
	}
}
