/*
 * Part of the SQL Server stand-in (see StubDriver): the procedures of the portal's settings and
 * monitoring (portal.dao: ClientSideConfigDao, EmpiDataDao, MessageDao, MonitoringServicesDao) and
 * of the platform's logs (ts.dao: PtfSectionLoggingDAO, WorkflowByEnrollmentLoggingDAO,
 * SIUEventLoggingDAO), on the tables of db/schema.sql: PORTAL.AppConfig,
 * PORTAL.DataRecurrence_Config, PAT.EMPI_Quarantine, PAT.PATIENT, MONITORING.Consumer_Log,
 * PAT.Section_Log, PAT.Workflow_By_Enrolment_Log and SIU.EVENT_LOGS.
 *
 * A blank or missing filter argument (enterprise, practice, status, date bound) doesn't filter.
 * Times are returned as text where the callers read them as text.
 */
package sqlserverstub;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PortalLogProcedures {

	/** The portal's properties. */
	public static void USP_GET_PORTAL_APPCONFIG(ProcCall c) throws SQLException {
		c.query("SELECT PROPERTY property, VALUE value FROM PORTAL.AppConfig ORDER BY PROPERTY");
	}

	/** The recurrence checks of an enterprise (or all), of one practice when given. */
	public static void USP_Get_DataRecurrence_Config(ProcCall c) throws SQLException {
		List<Object> args = new ArrayList<>();
		String where = " WHERE 1 = 1" + filter(c.str("Enterprise_ID"), " AND ENTERPRISE_ID = ?", args)
				+ filter(c.str("PRACTICE_ID"), " AND PRACTICE_ID = ?", args);
		c.query("SELECT ID id, ENTERPRISE_ID enterpriseId, PRACTICE_ID practiceId, FILE_TYPE fileType, RECURRENCE recurrence,"
				+ " WARNING warning, ERROR error, STATE state,"
				+ " FORMATDATETIME(LAST_RECEIVED_DATE, 'yyyy-MM-dd HH:mm:ss.SSS') last_received_date,"
				+ " FORMATDATETIME(LAST_EMAIL_SENT, 'yyyy-MM-dd HH:mm:ss.SSS') last_email_sent"
				+ " FROM PORTAL.DataRecurrence_Config" + where + " ORDER BY ID", args.toArray());
	}

	/** Records that the alert e-mail of a recurrence check was sent now. */
	public static void USP_Update_DataRecurrence_Config(ProcCall c) throws SQLException {
		c.count(c.update("UPDATE PORTAL.DataRecurrence_Config SET LAST_EMAIL_SENT = LOCALTIMESTAMP WHERE ID = ?", c.in("id")));
	}

	/** The enterprise's quarantined EMPI items created between the two dates (yyyy-MM-dd), by day. */
	public static void GET_EMPI_QURANTINE_DATA(ProcCall c) throws SQLException {
		List<Object> args = new ArrayList<>();
		String where = " WHERE 1 = 1" + filter(c.str("EnterpriseId"), " AND ENTERPRISE_ID = ?", args)
				+ filter(c.str("FROM_DATE"), " AND CAST(CREATED_DATE AS DATE) >= CAST(? AS DATE)", args)
				+ filter(c.str("TO_DATE"), " AND CAST(CREATED_DATE AS DATE) <= CAST(? AS DATE)", args);
		c.query("SELECT FORMATDATETIME(CREATED_DATE, 'yyyy-MM-dd') CREATED_DATE, STATUS FROM PAT.EMPI_Quarantine" + where
				+ " ORDER BY CREATED_DATE, ID", args.toArray());
	}

	/**
	 * The profiles of the patients whose ids are in the comma-separated @PATIENT_ID, of the
	 * enterprise and practice (a merged patient lists its practices comma-separated).
	 */
	public static void USP_GET_MESSAGE_PATIENT_PROFILE(ProcCall c) throws SQLException {
		List<Object> args = new ArrayList<>();
		String where = " WHERE 1 = 1" + filter(c.str("EnterpriseId"), " AND ENTERPRISE_ID = ?", args)
				+ filter(c.str("PRACTICE_ID"), " AND ',' || PRACTICE_ID || ',' LIKE '%,' || ? || ',%'", args);
		String ids = c.str("PATIENT_ID");
		if (ids != null && !ids.isBlank()) {
			StringBuilder in = new StringBuilder();
			for (String id : ids.split(",")) {
				in.append(in.length() == 0 ? "?" : ", ?");
				args.add(Long.valueOf(id.trim()));
			}
			where += " AND ID IN (" + in + ")";
		}
		c.query("SELECT ID, ENTERPRISE_ID, PRACTICE_ID, ID_EXTENSION MRN, GIVEN_NAME, LAST_NAME, DATE_OF_BIRTH DOB, modifiedDate,"
				+ " GENDER_CODE FROM PAT.PATIENT" + where + " ORDER BY ID", args.toArray());
	}

	/** Per consumer, the last ping after which an alert e-mail was sent (EMAIL_STATUS 1). */
	public static void USP_GET_LAST_EMAIL_SENT_LOG(ProcCall c) throws SQLException {
		c.query("SELECT CONSUMER_NAME, FORMATDATETIME(LOG_TIME, 'MM/dd/yyyy HH:mm:ss') LOG_TIME, CAST(EMAIL_STATUS AS INT) EMAIL_STATUS,"
				+ " CAST(STATUS AS INT) STATUS FROM (SELECT l.*, ROW_NUMBER() OVER (PARTITION BY CONSUMER_NAME ORDER BY LOG_TIME DESC, ID DESC) n"
				+ " FROM MONITORING.Consumer_Log l WHERE EMAIL_STATUS = 1) t WHERE n = 1 ORDER BY CONSUMER_NAME");
	}

	/** Per consumer, its last ping; the flags as the text true or false. */
	public static void USP_GET_MONITORING_LATEST_LOG(ProcCall c) throws SQLException {
		c.query("SELECT CONSUMER_NAME, CONSUMER_CODE, CONSUMER_HOST, CONSUMER_JMX_PORT, LOG_TIME LOG_TIME_DT,"
				+ " CASE WHEN EMAIL_STATUS THEN 'true' WHEN NOT EMAIL_STATUS THEN 'false' END EMAIL_STATUS,"
				+ " CASE WHEN STATUS THEN 'true' WHEN NOT STATUS THEN 'false' END STATUS"
				+ " FROM (SELECT l.*, ROW_NUMBER() OVER (PARTITION BY CONSUMER_CODE ORDER BY LOG_TIME DESC, ID DESC) n"
				+ " FROM MONITORING.Consumer_Log l) t WHERE n = 1 ORDER BY CONSUMER_NAME");
	}

	/** The time a ping run is logged with: now. */
	public static void USP_GET_MONITORING_PING_LOG_TIME(ProcCall c) throws SQLException {
		c.query("SELECT LOCALTIMESTAMP pingTime");
	}

	public static void USP_Insert_Section_Log(ProcCall c) throws SQLException {
		c.count(c.update("INSERT INTO PAT.Section_Log (ID, ENTERPRISE_ID, PRACTICE_ID, FileName, Description, CreatedOn, MRN, PATIENT_ID,"
				+ " Channel, Service_name, FileStatus) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", c.in("ID"), c.in("Enterprise_ID"),
				c.in("Practice_ID"), c.in("FileName"), c.in("Description"), c.in("CreatedOn"), c.in("MRN"), c.in("Patient_ID"),
				c.str("Channel"), c.str("Service_name"), c.str("FileStatus")));
	}

	/** The section-log entries created between @From and @To, of the file status @SELECTED_FILTER (ALL: any), newest first. */
	public static void USP_GET_SECTION_LOG(ProcCall c) throws SQLException {
		List<Object> args = new ArrayList<>();
		String status = "ALL".equalsIgnoreCase(c.str("SELECTED_FILTER")) ? null : c.str("SELECTED_FILTER");
		String where = " WHERE 1 = 1" + filter(c.str("EnterpriseId"), " AND ENTERPRISE_ID = ?", args)
				+ filter(c.str("PRACTICE_ID"), " AND PRACTICE_ID = ?", args) + filter(status, " AND FileStatus = ?", args)
				+ filter(c.in("From"), " AND CreatedOn >= ?", args) + filter(c.in("To"), " AND CreatedOn <= ?", args);
		c.query("SELECT ENTERPRISE_ID, PRACTICE_ID, FileName, CreatedOn, MRN, PATIENT_ID, Channel, Service_name, ID, FileStatus"
				+ " FROM PAT.Section_Log" + where + " ORDER BY CreatedOn DESC, LOG_ID DESC", args.toArray());
	}

	public static void USP_GET_SECTION_LOG_DESCRIPTION(ProcCall c) throws SQLException {
		c.query("SELECT Description FROM PAT.Section_Log WHERE ID = ? ORDER BY LOG_ID", c.in("Id"));
	}

	public static void USP_Insert_Workflow_By_Enrollment_Log(ProcCall c) throws SQLException {
		c.count(c.update("INSERT INTO PAT.Workflow_By_Enrolment_Log (ENTERPRISE_ID, PRACTICE_ID, PATIENT_ID, LOGTIME, CM, QUALITY, ProcessedOn)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?)", c.in("Enterprise_ID"), c.in("Practice_ID"), c.in("Patient_ID"), c.in("Logtime"),
				c.in("CM"), c.in("QUALITY"), c.in("ProcessedOn")));
	}

	/** Sets the state of one workflow (@columnName: CM or QUALITY) of the message @Logtime. */
	public static void USP_UPDATE_Workflow_By_Enrolment_Log(ProcCall c) throws SQLException {
		String column = c.str("columnName");
		if (!"CM".equalsIgnoreCase(column) && !"QUALITY".equalsIgnoreCase(column))
			throw new SQLException("Invalid column name '" + column + "'.", "S0001", 207);
		c.count(c.update("UPDATE PAT.Workflow_By_Enrolment_Log SET " + column.toUpperCase() + " = ?, ProcessedOn = ? WHERE LOGTIME = ?",
				c.in("status"), c.in("ProcessedOn"), c.in("Logtime")));
	}

	/** The enterprise's messages processed between @From and @To: each workflow they are enrolled in is at @FileStatus. */
	private static String processed(ProcCall c, List<Object> args) {
		String status = c.str("FileStatus");
		args.add(status);
		args.add(status);
		return " WHERE (CM IS NOT NULL OR QUALITY IS NOT NULL) AND (CM IS NULL OR CM = ?) AND (QUALITY IS NULL OR QUALITY = ?)"
				+ filter(c.str("EnterpriseID"), " AND ENTERPRISE_ID = ?", args) + filter(c.in("From"), " AND ProcessedOn >= ?", args)
				+ filter(c.in("To"), " AND ProcessedOn <= ?", args);
	}

	public static void USP_GET_PROCESSED_FILE_COUNT(ProcCall c) throws SQLException {
		List<Object> args = new ArrayList<>();
		String where = processed(c, args);
		c.query("SELECT COUNT(*) \"Count\" FROM PAT.Workflow_By_Enrolment_Log" + where, args.toArray());
	}

	public static void USP_GET_PROCESSED_FILE_LOGTIME(ProcCall c) throws SQLException {
		List<Object> args = new ArrayList<>();
		String where = processed(c, args);
		c.query("SELECT ProcessedOn FROM PAT.Workflow_By_Enrolment_Log" + where + " ORDER BY ProcessedOn", args.toArray());
	}

	@Params({ "MRN", "ENTERPRISE_ID", "PRACTICE_ID", "FIRST_NAME", "LAST_NAME", "MIDDLE_NAME", "DATE_OF_BIRTH date", "GENDER", "EVENT",
			"APPOINTMENT_STATUS smallint", "APPOINTMENT_STATUS_CODE" })
	public static void USP_Insert_SIU_Event_Log(ProcCall c) throws SQLException {
		c.count(c.update("INSERT INTO SIU.EVENT_LOGS (MRN, ENTERPRISE_ID, PRACTICE_ID, FIRST_NAME, LAST_NAME, MIDDLE_NAME, DATE_OF_BIRTH,"
				+ " GENDER, EVENT, APPOINTMENT_STATUS, APPOINTMENT_STATUS_CODE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", c.in("MRN"),
				c.in("ENTERPRISE_ID"), c.in("PRACTICE_ID"), c.in("FIRST_NAME"), c.in("LAST_NAME"), c.in("MIDDLE_NAME"),
				c.in("DATE_OF_BIRTH"), c.in("GENDER"), c.in("EVENT"), c.in("APPOINTMENT_STATUS"), c.in("APPOINTMENT_STATUS_CODE")));
	}

	/** The condition with its argument when the argument is given (not null or blank), else nothing. */
	private static String filter(Object value, String condition, List<Object> args) {
		if (value == null || value.toString().isBlank())
			return "";
		args.add(value);
		return condition;
	}
}
