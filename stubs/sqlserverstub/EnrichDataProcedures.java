/*
 * Part of the SQL Server stand-in (see StubDriver): the enrich-data procedures of
 * enrichdata.service.PTFEnrichdataService (schema ENRICH of the platform database), on the tables
 * of db/schema.sql: the settings (ENRICH.ENRICH_CONFIGURATION), the codes known by display name
 * (ENRICH.CODE_DISPLAY_NAME) and the record of recovered codes (ENRICH.ENRICH_DATA).
 */
package sqlserverstub;

import java.sql.SQLException;

public class EnrichDataProcedures {

	/** Whether codes are recovered for eCQM: ENABLED of the setting ECQM (no row: not enabled). */
	public static void USP_IS_ECQM_ENABLED(ProcCall c) throws SQLException {
		c.query("SELECT ENABLED FROM ENRICH.ENRICH_CONFIGURATION WHERE NAME = 'ECQM'");
	}

	/** The code of a display name in a category, the display name matched ignoring case and outer spaces. */
	public static void USP_GET_CODE_BY_DISPLAY_NAME(ProcCall c) throws SQLException {
		c.query("SELECT CODE FROM ENRICH.CODE_DISPLAY_NAME WHERE CATEGORY = ? AND UPPER(DISPLAY_NAME) = UPPER(TRIM(?))",
				c.in("Category"), c.in("Display_Name"));
	}

	/** Records a code recovered from a display name, stamped with the time it was saved. */
	public static void USP_SAVE_ENRICH_DATA(ProcCall c) throws SQLException {
		c.count(c.update("INSERT INTO ENRICH.ENRICH_DATA (ID, ENTERPRISE_ROOT, PRACTICE_ROOT, DISPLAY_NAME, CODE, SOURCE_TYPE, CREATED_DATE)"
				+ " VALUES (?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)", c.in("Id"), c.in("Enterprise_Root"), c.in("Practice_Root"),
				c.in("Display_Name"), c.in("Code"), c.in("Source_Type")));
	}
}
