/*
 * Part of the SQL Server stand-in (see StubDriver): the claims procedures of npm.dao
 * (MemberEligibilityDAOImpl, MedicalDAOImpl, DiagnosisDAOImpl, ProcedureNPMDAOImpl,
 * PrescriptionDAOImpl), on the CLAIMS tables of db/schema.sql. A member's diagnoses and
 * procedures are those of its medical claims (by ClaimNumber); they come with the service dates,
 * and procedures with the procedure name, of the claim's first medical line.
 */
package sqlserverstub;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ClaimsProcedures {

	private static final String MEMBER_ELIGIBILITY = "SELECT MemberID, SSN, PrefixName, FirstName, MiddleName, LastName, SuffixName,"
			+ " MaidenName, GenderCode, DateOfBirth, DateOfDeath, Address1, Address2, City, State, Zip, Country, County, MaritalStatus,"
			+ " PrimaryLanguage, RaceCode, EthinicityCode FROM CLAIMS.MemberEligibility WHERE MemberID = ? ORDER BY ID";

	private static final String MEDICAL = "SELECT ClaimNumber, MemberID, DateOfServiceStart, DateOfServiceEnd, DRGCode, ProcedureCode,"
			+ " LOINC_Code, LabResultValue, LabResultUnits, LabResultText, LabResultType, LabResultCode, PrincipalDiagnosis,"
			+ " AdmittingDiagnosis, AttendingProviderNPI, enterpriseid, ProcedureName, LabTestName FROM CLAIMS.Medical"
			+ " WHERE MemberID = ? ORDER BY ID";

	// The first medical line of each of the member's claims
	private static final String FIRST_LINE = " JOIN CLAIMS.Medical m ON m.ID = (SELECT MIN(f.ID) FROM CLAIMS.Medical f"
			+ " WHERE f.ClaimNumber = x.ClaimNumber) WHERE m.MemberID = ?";

	private static final String DIAGNOSIS = "SELECT x.ClaimNumber, x.DiagnosisCode, x.PresentOnAdmissionIndicator, x.CodeSystem_System,"
			+ " x.CodeSystem_SystemName, x.DiagnosisName, m.DateOfServiceStart, m.DateOfServiceEnd FROM CLAIMS.Diagnosis x"
			+ FIRST_LINE + " ORDER BY m.ID, x.DiagnosisCode";

	private static final String PROCEDURES = "SELECT x.ClaimNumber, x.ProcedureCode, x.CodeSystem_System, x.CodeSystem_SystemName,"
			+ " m.ProcedureName, m.DateOfServiceStart, m.DateOfServiceEnd FROM CLAIMS.Procedures x" + FIRST_LINE
			+ " ORDER BY m.ID, x.ProcedureCode";

	private static final String PRESCRIPTION = "SELECT ClaimNumber, MemberID, NDC_Code, Dose, PerscriptionDate, Route, RefillCounter,"
			+ " Frequency, RefillsAllowed, DispensedQty FROM CLAIMS.Prescription WHERE MemberID = ? ORDER BY ID";

	/** Queues every member of the load for processing, one TempProcessedClaimRecord row each. */
	public static void UspGetAllMemberEligibilityIDs(ProcCall c) throws SQLException {
		c.count(c.update("INSERT INTO CLAIMS.TempProcessedClaimRecord (CreateDate, MemberId, IsProcessed)"
				+ " SELECT CURRENT_TIMESTAMP, MemberID, 0 FROM CLAIMS.MemberEligibility GROUP BY MemberID ORDER BY MIN(ID)"));
	}

	@Params({ "MemberId" })
	public static void UspGetMemberEligibilityByMemberId(ProcCall c) throws SQLException {
		c.query(MEMBER_ELIGIBILITY, c.in("MemberId"));
	}

	@Params({ "MemberId" })
	public static void UspGetMedicalByMemberId(ProcCall c) throws SQLException {
		c.query(MEDICAL, c.in("MemberId"));
	}

	@Params({ "MemberId" })
	public static void UspGetDiagnosisByMemberId(ProcCall c) throws SQLException {
		c.query(DIAGNOSIS, c.in("MemberId"));
	}

	@Params({ "MemberId" })
	public static void UspGetProceduresByMemberId(ProcCall c) throws SQLException {
		c.query(PROCEDURES, c.in("MemberId"));
	}

	@Params({ "MemberId" })
	public static void UspGetPrescriptionByMemberId(ProcCall c) throws SQLException {
		c.query(PRESCRIPTION, c.in("MemberId"));
	}

	/**
	 * The member and all its claims in one call, in this order: the rows counted into #Member and
	 * #Claims (its claim numbers), the member eligibility, the rows counted into #Medical, the
	 * medical lines, the rows counted into #Diagnosis, the diagnoses, the procedures and the
	 * prescriptions.
	 */
	@Params({ "pMemberId" })
	public static void UspGetPatientByMemberId(ProcCall c) throws SQLException {
		Object member = c.in("pMemberId");
		c.count(rows(c, "SELECT COUNT(*) FROM CLAIMS.MemberEligibility WHERE MemberID = ?", member));
		c.count(rows(c, "SELECT COUNT(DISTINCT ClaimNumber) FROM CLAIMS.Medical WHERE MemberID = ?", member));
		c.query(MEMBER_ELIGIBILITY, member);
		c.count(rows(c, "SELECT COUNT(*) FROM CLAIMS.Medical WHERE MemberID = ?", member));
		c.query(MEDICAL, member);
		c.count(rows(c, "SELECT COUNT(*) FROM CLAIMS.Diagnosis x" + FIRST_LINE, member));
		c.query(DIAGNOSIS, member);
		c.query(PROCEDURES, member);
		c.query(PRESCRIPTION, member);
	}

	private static int rows(ProcCall c, String countSql, Object member) throws SQLException {
		ResultSet rs = c.select(countSql, member);
		rs.next();
		return rs.getInt(1);
	}
}
