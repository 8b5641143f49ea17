/*
 * Part of the SQL Server stand-in (see StubDriver): the patient registry's procedures of
 * ts.dao.PatientDAO (schema PAT of the platform database), on the tables of db/schema.sql: patients
 * (PAT.PATIENT), their records, MRNs and languages, and the enterprise settings (PAT.ENTERPRISEMERGING,
 * PAT.EMPI_Configuration, PAT.ENTERPRISE_ATTRIBUTED, PAT.ALLOWED_PRACTICES, PAT.Patient_Attributed).
 *
 * Finding a patient (USP_FIND_PATIENT, USP_FIND_PATIENT_ATTRIBUTED) tries, within the enterprise, the
 * MRN (the patient's id extension or one of its MRN list), then the identifiers (SSN, HIC, ITIN, DLN),
 * then the demographics (given and last name, date of birth, and the gender when given); RESULT tells
 * which matched (1, 2, 3) or -1 for none, and PPID is the patient's id (0 for none).
 */
package sqlserverstub;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatientProcedures {

	private static final String PATIENT_ROW = "SELECT p.*, (SELECT MAX(r.RECORD_DATE) FROM PAT.RECORD r WHERE r.PATIENT_ID = p.ID) RECORD_DATE"
			+ " FROM PAT.PATIENT p";

	private static final String MRN = "(p.ID_EXTENSION = ? OR EXISTS (SELECT 1 FROM PAT.PATIENT_MRN_LIST m WHERE m.PATIENT_ID = p.ID"
			+ " AND m.ID_EXTENSION = ?))";

	private static final String[] CODED = { "GENDER", "RACE", "RELIGION", "ETHNICITY", "MARITALSTATUS" };

	private static final String[] CODE_PARTS = { "CODE", "CODE_SYSTEM", "CODE_SYSTEM_NAME", "DISPLAY_NAME", "VALUE_SET" };

	@Params({ "SSN", "HIC", "ITIN", "DLN", "PRACTICE_ROOT", "PRACTICE_EXTENSION", "ENTERPRISE_ROOT", "ENTERPRISE_EXTENSION", "MRN",
			"GIVEN_NAME", "LAST_NAME", "DOB date", "GENDER_CODE", "ZIP_CODE", "MIDDLE_NAME", "ENTERPRISE_ID", "PRACTICE_ID",
			"RESULT out", "PPID bigint out" })
	public static void USP_FIND_PATIENT(ProcCall c) throws SQLException {
		long[] found = match(c, " FROM PAT.PATIENT p WHERE p.ENTERPRISE_ID = ?", true);
		c.query(PATIENT_ROW + " WHERE p.ID = ?", found[0]);
		c.out("RESULT", String.valueOf(found[1]));
		c.out("PPID", found[0]);
	}

	/** The patient among those attributed by the enterprise, with its TIN and attributed provider. */
	@Params({ "SSN", "MRN", "GIVEN_NAME", "LAST_NAME", "DOB date", "GENDER_CODE", "MIDDLE_NAME", "ENTERPRISE_ID", "RESULT out",
			"PPID bigint out" })
	public static void USP_FIND_PATIENT_ATTRIBUTED(ProcCall c) throws SQLException {
		String attributed = " FROM PAT.PATIENT p JOIN PAT.Patient_Attributed a ON a.PATIENT_ID = p.ID WHERE a.ENTERPRISE_ID = ?";
		long[] found = match(c, attributed, false);
		c.query("SELECT p.ID, p.SSN, p.GIVEN_NAME, p.LAST_NAME, p.MIDDLE_NAME, p.DATE_OF_BIRTH, p.DOB, p.GENDER_CODE, p.LOAD_DATE,"
				+ " a.MHPN_TIN, a.MHPN_TIN_NAME, a.ATTRIBUTED_PROVIDER_ID, a.ATTRIBUTED_PROVIDER_NAME, a.ATTRIBUTED_GROUP,"
				+ " a.ATTRIBUTED_PROVIDER__EMPSTATUS" + attributed + " AND p.ID = ?", c.in("ENTERPRISE_ID"), found[0]);
		c.out("RESULT", String.valueOf(found[1]));
		c.out("PPID", found[0]);
	}

	/** { patient id, RESULT } of the first patient matched, { 0, -1 } when none is. */
	private static long[] match(ProcCall c, String from, boolean allIdentifiers) throws SQLException {
		Object enterprise = c.in("ENTERPRISE_ID");
		String mrn = c.str("MRN");
		if (mrn != null && !mrn.isBlank()) {
			long id = first(c, from + " AND " + MRN, enterprise, mrn, mrn);
			if (id > 0)
				return new long[] { id, 1 };
		}
		List<String> conditions = new ArrayList<>();
		List<Object> args = new ArrayList<>();
		args.add(enterprise);
		for (String identifier : allIdentifiers ? new String[] { "SSN", "HIC", "ITIN", "DLN" } : new String[] { "SSN" }) {
			String value = c.str(identifier);
			if (value != null && !value.isBlank()) {
				conditions.add("p." + identifier + " = ?");
				args.add(value);
			}
		}
		if (!conditions.isEmpty()) {
			long id = first(c, from + " AND (" + String.join(" OR ", conditions) + ")", args.toArray());
			if (id > 0)
				return new long[] { id, 2 };
		}
		if (c.in("GIVEN_NAME") != null && c.in("LAST_NAME") != null && c.in("DOB") != null) {
			String demographics = from + " AND p.GIVEN_NAME = ? AND p.LAST_NAME = ? AND p.DOB = ?";
			long id = c.in("GENDER_CODE") == null
					? first(c, demographics, enterprise, c.in("GIVEN_NAME"), c.in("LAST_NAME"), c.in("DOB"))
					: first(c, demographics + " AND p.GENDER_CODE = ?", enterprise, c.in("GIVEN_NAME"), c.in("LAST_NAME"), c.in("DOB"),
							c.in("GENDER_CODE"));
			if (id > 0)
				return new long[] { id, 3 };
		}
		return new long[] { 0, -1 };
	}

	private static long first(ProcCall c, String fromWhere, Object... args) throws SQLException {
		ResultSet rs = c.select("SELECT TOP 1 p.ID" + fromWhere + " ORDER BY p.ID", args);
		return rs.next() ? rs.getLong(1) : 0;
	}

	public static void USP_Insert_PATIENT(ProcCall c) throws SQLException {
		List<String> columns = new ArrayList<>(List.of("ID", "ID_ROOT", "ID_EXTENSION", "SSN", "HIC", "ITIN", "DLN", "GIVEN_NAME",
				"LAST_NAME", "MIDDLE_NAME", "SUFFIX", "PREFIX", "DATE_OF_BIRTH", "DOB", "PLACE_OF_BIRTH"));
		for (String coded : CODED)
			for (String part : CODE_PARTS)
				columns.add(coded + "_" + part);
		columns.addAll(List.of("LOAD_DATE", "PROCESSED_DATE", "IS_DECEASED", "DECEASED_DATE", "MULTIPLE_BIRTH", "BIRTH_ORDER",
				"LIVING_WILL_CODE", "LIVING_WILL_CODE_SYSTEM", "LIVING_WILL_CODE_SYSTEM_NAME", "LIVING_WILL_DISPLAY_NAME", "POB_COUNTRY",
				"POB_STATE", "POB_CITY", "POB_COUNTY", "POB_STREET", "POB_POSTALCODE", "ENTERPRISE_ID", "PRACTICE_ID", "MPI_INDICATOR"));
		List<Object> values = new ArrayList<>();
		for (String column : columns)
			values.add(c.in(column));
		Timestamp now = new Timestamp(System.currentTimeMillis());
		values.add(now);
		c.update("INSERT INTO PAT.PATIENT (" + String.join(", ", columns) + ", modifiedDate) VALUES (?" + ", ?".repeat(columns.size())
				+ ")", values.toArray());
		ResultSet rs = c.select("SELECT LOAD_DATE FROM PAT.PATIENT WHERE ID = ?", c.in("ID"));
		rs.next();
		c.out("LOADDATE", rs.getTimestamp(1));
		c.out("MODIFIEDDATE", now);
	}

	/** The demographics of a stored patient; with enterprise merging, PRACTICE_ID lists its practices. */
	@Params({ "ID bigint", "GIVEN_NAME", "MIDDLE_NAME", "LAST_NAME", "SUFFIX", "PREFIX", "SSN", "HIC", "ITIN", "DLN", "DATE_OF_BIRTH",
			"DOB date", "IS_DECEASED bit", "DECEASED_DATE timestamp", "GENDER_CODE", "RACE_CODE", "RACE_CODE_SYSTEM",
			"RACE_CODE_SYSTEM_NAME", "RACE_DISPLAY_NAME", "RACE_VALUE_SET", "RELIGION_CODE", "RELIGION_CODE_SYSTEM",
			"RELIGION_CODE_SYSTEM_NAME", "RELIGION_DISPLAY_NAME", "RELIGION_VALUE_SET", "ETHNICITY_CODE", "ETHNICITY_CODE_SYSTEM",
			"ETHNICITY_CODE_SYSTEM_NAME", "ETHNICITY_DISPLAY_NAME", "ETHNICITY_VALUE_SET", "MARITALSTATUS_CODE",
			"MARITALSTATUS_CODE_SYSTEM", "MARITALSTATUS_CODE_SYSTEM_NAME", "MARITALSTATUS_DISPLAY_NAME", "MARITALSTATUS_VALUE_SET",
			"POB_COUNTRY", "POB_STATE", "POB_CITY", "POB_COUNTY", "POB_STREET", "POB_POSTALCODE", "PRACTICE_ID" })
	public static void USP_UPDATE_PATIENT(ProcCall c) throws SQLException {
		List<String> sets = new ArrayList<>();
		List<Object> values = new ArrayList<>();
		for (String[] param : Procedures.params(Procedures.find("USP_UPDATE_PATIENT"))) {
			String column = param[0];
			if (column.equals("ID") || (column.equals("PRACTICE_ID") && c.in(column) == null))
				continue;
			sets.add(column + " = ?");
			values.add(c.in(column));
		}
		values.add(new Timestamp(System.currentTimeMillis()));
		values.add(c.in("ID"));
		c.count(c.update("UPDATE PAT.PATIENT SET " + String.join(", ", sets) + ", modifiedDate = ? WHERE ID = ?", values.toArray()));
	}

	@Params({ "ID bigint", "MODIFIEDDATE timestamp out" })
	public static void UPDATE_PAT_MODIFIED_DATE_USP(ProcCall c) throws SQLException {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		c.count(c.update("UPDATE PAT.PATIENT SET modifiedDate = ? WHERE ID = ?", now, c.in("ID")));
		c.out("MODIFIEDDATE", now);
	}

	/** Adds the record, or rewrites it when its id is stored already. */
	public static void USP_Insert_RECORD(ProcCall c) throws SQLException {
		String[] columns = { "PATIENT_ID", "ID_ROOT", "ID_EXTENSION", "SENDING_APPLICATION", "SENDING_FACILITY", "MESSAGE_TYPE",
				"MESSAGE_VERSIONID", "RECORD_DATE", "LOADDATE", "LANGUAGE_CODE", "ENTERPRISE_ID", "PRACTICE_ID" };
		c.count(upsert(c, "PAT.RECORD", columns));
	}

	public static void USP_Insert_Update_Pat_Language(ProcCall c) throws SQLException {
		String[] columns = { "PATIENT_ID", "LANG_CODE", "LANG_CODE_SYSTEM", "LANG_CODE_SYSTEM_NAME", "LANG_DISPLAY_NAME", "PROF_LEVEL_CODE",
				"PROF_LEVEL_CODE_SYSTEM", "PROF_LEVEL_CODE_SYSTEM_NAME", "PROF_LEVEL_DISPLAY_NAME", "PREFERENCE_IND", "MODE_CODE",
				"MODE_CODE_SYSTEM", "MODE_CODE_SYSTEM_NAME", "MODE_DISPLAY_NAME" };
		c.count(upsert(c, "PAT.PATIENT_LANGUAGE", columns));
	}

	private static int upsert(ProcCall c, String table, String[] columns) throws SQLException {
		List<Object> values = new ArrayList<>();
		for (String column : columns)
			values.add(c.in(column));
		values.add(c.in("ID"));
		int rows = c.update("UPDATE " + table + " SET " + String.join(" = ?, ", columns) + " = ? WHERE ID = ?", values.toArray());
		if (rows == 0)
			rows = c.update("INSERT INTO " + table + " (" + String.join(", ", columns) + ", ID) VALUES (?" + ", ?".repeat(columns.length)
					+ ")", values.toArray());
		return rows;
	}

	/** Files the MRN under the patient, moving it from the patient it was filed under before. */
	public static void USP_INSERT_UPDATE_MRN_LIST(ProcCall c) throws SQLException {
		Object root = c.in("ID_ROOT"), extension = c.in("ID_EXTENSION"), patient = c.in("PATIENT_ID");
		if (extension == null) {
			c.count(0);
			return;
		}
		String where = " WHERE ID_EXTENSION = ? AND " + (root == null ? "ID_ROOT IS NULL" : "ID_ROOT = ?");
		Object[] args = root == null ? new Object[] { patient, extension } : new Object[] { patient, extension, root };
		int rows = c.update("UPDATE PAT.PATIENT_MRN_LIST SET PATIENT_ID = ?" + where, args);
		if (rows == 0)
			rows = c.update("INSERT INTO PAT.PATIENT_MRN_LIST (ID_ROOT, ID_EXTENSION, PATIENT_ID) VALUES (?, ?, ?)", root, extension, patient);
		c.count(rows);
	}

	@Params({ "PATIENT_ID bigint" })
	public static void USP_GET_PATIENT_MRN_LIST(ProcCall c) throws SQLException {
		c.query("SELECT ID_ROOT, ID_EXTENSION FROM PAT.PATIENT_MRN_LIST WHERE PATIENT_ID = ?", c.in("PATIENT_ID"));
	}

	@Params({ "MRN", "ENTERPRISE_ID" })
	public static void USP_FIND_PATIENT_BY_ENTERPRISE_AND_MRN(ProcCall c) throws SQLException {
		c.query("SELECT TOP 1 * FROM (" + PATIENT_ROW + ") p WHERE p.ENTERPRISE_ID = ? AND " + MRN + " ORDER BY p.ID", c.in("ENTERPRISE_ID"),
				c.in("MRN"), c.in("MRN"));
	}

	/** Whether a patient of the enterprise (and of the practice, when given) has the MRN. */
	public static void USP_IS_PATIENT_Exists_Against_MRN(ProcCall c) throws SQLException {
		String exists = "SELECT 1 FROM PAT.PATIENT p WHERE p.ENTERPRISE_ID = ? AND " + MRN;
		List<Object> args = new ArrayList<>(Arrays.asList(c.in("Enterprise_ID"), c.in("MRN"), c.in("MRN")));
		if (c.in("Practice_ID") != null) {
			exists += " AND CONCAT(',', p.PRACTICE_ID, ',') LIKE ?";
			args.add("%," + c.str("Practice_ID") + ",%");
		}
		c.query("SELECT CAST(CASE WHEN EXISTS (" + exists + ") THEN 1 ELSE 0 END AS BIT) IS_EXISTS", args.toArray());
	}

	@Params({ "ID bigint" })
	public static void uspGetPatientById(ProcCall c) throws SQLException {
		c.query("SELECT ID, ENTERPRISE_ID, PRACTICE_ID FROM PAT.PATIENT WHERE ID = ?", c.in("ID"));
	}

	@Params({ "ENTERPRISE_ID" })
	public static void USP_CHECK_ENTERPRISE_MERGING(ProcCall c) throws SQLException {
		c.query("SELECT MERGINGLEVEL FROM PAT.ENTERPRISEMERGING WHERE ENTERPRISEID = ?", c.in("ENTERPRISE_ID"));
	}

	@Params({ "ENTERPRISE_ID" })
	public static void USP_CHECK_MPI_ON_ENTERPRISE(ProcCall c) throws SQLException {
		c.query("SELECT MPI FROM PAT.EMPI_Configuration WHERE ENTERPRISEID = ?", c.in("ENTERPRISE_ID"));
	}

	@Params({ "ENTERPRISE_ID" })
	public static void USP_CHECK_ALLOWALL_PRACTICE(ProcCall c) throws SQLException {
		c.query("SELECT ALLOWALLPRACTICES FROM PAT.ENTERPRISE_ATTRIBUTED WHERE ENTERPRISEID = ?", c.in("ENTERPRISE_ID"));
	}

	/** Whether the attributed enterprise takes the practice's patients: all its practices, or this one. */
	@Params({ "ENTERPRISE_ID", "PRACTICE_ID" })
	public static void USP_GET_ALLOWED_PRACTICE(ProcCall c) throws SQLException {
		c.query("SELECT CAST(CASE WHEN EXISTS (SELECT 1 FROM PAT.ALLOWED_PRACTICES WHERE ENTERPRISEID = ? AND PRACTICEID = ?)"
				+ " OR EXISTS (SELECT 1 FROM PAT.ENTERPRISE_ATTRIBUTED WHERE ENTERPRISEID = ? AND ALLOWALLPRACTICES = 1)"
				+ " THEN 1 ELSE 0 END AS BIT) IS_ALLOWED", c.in("ENTERPRISE_ID"), c.in("PRACTICE_ID"), c.in("ENTERPRISE_ID"));
	}
}
