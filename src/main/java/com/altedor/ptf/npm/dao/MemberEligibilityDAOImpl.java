/*
 * Loads claim-derived member data from a SQL Server database and turns it into either a flat
 * MemberEligibility model or a Patient entity graph. getPatientByMemberId drives the main path: it
 * steps through the stored procedure's result sets in a fixed order, builds demographics first,
 * and then feeds each medical, diagnosis, procedure and prescription row to a private builder that
 * appends to the same Patient. The medical-row builders use the Record that buildDemographics
 * adds, so demographics must be built before them. The remaining methods page through, empty and
 * bookmark a temporary table of processed claim records. Most builders catch and print their own
 * exceptions, so one bad row yields a partly filled object instead of failing the whole load.
 */
package com.altedor.ptf.npm.dao;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.TempProcessedClaimRecord;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.npm.constants.DiagnosisColEnum;
import com.altedor.ptf.npm.constants.MedicalColEnum;
import com.altedor.ptf.npm.constants.MemberEligibilityColEnum;
import com.altedor.ptf.npm.constants.PrescriptionColEnum;
import com.altedor.ptf.npm.constants.ProcedureColEnum;
import com.altedor.ptf.npm.model.MemberEligibility;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@SuppressWarnings({ "unchecked" })
@Repository("memberEligibilityDAO")
public class MemberEligibilityDAOImpl extends NPMBaseDAO implements MemberEligibilityDAO {

	private final Logger	logger			= LoggerFactory.getLogger(MemberEligibilityDAOImpl.class);
	// Accepts a whole value made only of digits with at most one decimal point, such as "12",
	// "12.5" or ".5". Both digit runs are optional, so "" and "." also match, while "12a" and
	// "1.2.3" do not. The result-type inference in buildLineResult uses this to decide whether a
	// lab value is numeric.
	Pattern					pattern			= Pattern.compile("^\\d*\\.?\\d*$");

	@Autowired
	public MemberEligibilityDAOImpl(DataSource defaultDS) {
		// The injected data source goes to the base class, and the statements below reach the
		// database through the inherited getJdbcTemplate and getConnection.
		super(defaultDS);
	}

	/* (non-Javadoc)
	 * @see com.altedor.ptf.npm.dao.MemberEligibilityDAO#getAllMemberEligibilityIds()
	 */
	@Override
	public void getAllMemberEligibilityIds() {
		// Runs the member-eligibility-ID stored procedure exactly once, through batchUpdate with a
		// batch size of one and a setter that binds nothing. Anything the procedure returns is
		// discarded, and a failure is printed before the method returns normally.
		setDataSource(0, 0, null);

		try {
			getJdbcTemplate()
				.batchUpdate("EXEC [CLAIMS].[UspGetAllMemberEligibilityIDs]", new BatchPreparedStatementSetter(){

					/*
					 * (non-Javadoc)
					 * @see org.springframework.jdbc.core.BatchPreparedStatementSetter#setValues(java.sql.PreparedStatement, int)
					 */
					@Override
					public void setValues(PreparedStatement pStmnt, int count)
							throws SQLException {

					}

					/*
					 * (non-Javadoc)
					 * @see org.springframework.jdbc.core.BatchPreparedStatementSetter#getBatchSize()
					 */
					@Override
					public int getBatchSize() {
						return 1;
					}
				});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/* (non-Javadoc)
	 * @see com.altedor.ptf.npm.dao.MemberEligibilityDAO#findMemberEligibilityByMemberId(java.lang.String)
	 */
	@Override
	public MemberEligibility findMemberEligibilityByMemberId(String memberID) {

		MemberEligibility me = null;

		// Only the first row is mapped. Any further rows are ignored, and when there are no rows
		// the method returns null.
		SqlRowSet dataRow = getJdbcTemplate()
			.queryForRowSet("EXEC [CLAIMS].[UspGetMemberEligibilityByMemberId] ?", memberID);
		if (dataRow != null && dataRow.next()) {
			me = build(dataRow);
		}

		return me;
	}

	/**
	 * Builds MemberEligibility Object from Table Records
	 * @param rows
	 * @return MemberEligibility
	 */
	private MemberEligibility build(SqlRowSet rows) {
		// Copies each eligibility column into the model, using the column name held in
		// MemberEligibilityColEnum. If a read throws, the fields already set are kept and the
		// partly filled object is still returned.
		MemberEligibility me = new MemberEligibility();

		try {
			me.setMemberId(rows.getString(MemberEligibilityColEnum.MEMBER_ID.getValue()));
			me.setSsn(rows.getString(MemberEligibilityColEnum.SSN.getValue()));
			me.setFirstName(rows.getString(MemberEligibilityColEnum.FIRST_NAME.getValue()));
			me.setMiddleName(rows.getString(MemberEligibilityColEnum.MIDDLE_NAME.getValue()));
			me.setLastName(rows.getString(MemberEligibilityColEnum.LAST_NAME.getValue()));
			me.setPrefixName(rows.getString(MemberEligibilityColEnum.PREFIX_NAME.getValue()));
			me.setSuffixName(rows.getString(MemberEligibilityColEnum.SUFFIX_NAME.getValue()));
			me.setMaidenName(rows.getString(MemberEligibilityColEnum.MAIDEN_NAME.getValue()));
			me.setGenderCode(rows.getString(MemberEligibilityColEnum.GENDER_CODE.getValue()));
			me.setDateOfBirth(rows.getString(MemberEligibilityColEnum.DATE_OF_BIRTH.getValue()));
			me.setDateOfDeath(rows.getString(MemberEligibilityColEnum.DATE_OF_DEATH.getValue()));
			me.setAddress1(rows.getString(MemberEligibilityColEnum.ADDRESS_1.getValue()));
			me.setAddress2(rows.getString(MemberEligibilityColEnum.ADDRESS_2.getValue()));
			me.setCity(rows.getString(MemberEligibilityColEnum.CITY.getValue()));
			me.setState(rows.getString(MemberEligibilityColEnum.STATE.getValue()));
			me.setZip(rows.getString(MemberEligibilityColEnum.ZIP.getValue()));
			me.setCountry(rows.getString(MemberEligibilityColEnum.COUNTRY.getValue()));
			me.setCounty(rows.getString(MemberEligibilityColEnum.COUNTY.getValue()));
			me.setMaritalStatus(rows.getString(MemberEligibilityColEnum.MARITAL_STATUS.getValue()));
			me.setPrimaryLanguage(rows.getString(MemberEligibilityColEnum.PRIMARY_LANGUAGE.getValue()));
			me.setRaceCode(rows.getString(MemberEligibilityColEnum.RACE_CODE.getValue()));
			me.setEthnicityCode(rows.getString(MemberEligibilityColEnum.ETHNICITY_CODE.getValue()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return me;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.altedor.ptf.npm.dao.MemberEligibilityDAO#updateLastProcessedRowId(long)
	 */
	@Override
	public void updateLastProcessedRowId(long lastProcessedRowId) {
		// The UPDATE has no WHERE clause, so every row of ClaimProcessStatus receives the same
		// LAST_PROCESSED_ROW_ID. It is sent as a one-statement batch whose setter binds the value
		// to the only placeholder.
		setDataSource(0, 0, null);
		try {
			getJdbcTemplate().batchUpdate("UPDATE [Platform].[CLAIMS].[ClaimProcessStatus] SET [LAST_PROCESSED_ROW_ID] = ?", new BatchPreparedStatementSetter(){

				/* (non-Javadoc)
				 * @see org.springframework.jdbc.core.BatchPreparedStatementSetter#setValues(java.sql.PreparedStatement, int)
				 */
				@Override
				public void setValues(PreparedStatement preparedStatement, int i) throws SQLException {
					preparedStatement.setLong(1, lastProcessedRowId);
				}

				/* (non-Javadoc)
				 * @see org.springframework.jdbc.core.BatchPreparedStatementSetter#getBatchSize()
				 */
				@Override
				public int getBatchSize() {
					return 1;
				}});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.altedor.ptf.npm.dao.MemberEligibilityDAO#fetchTempProcessedClaimData(long, int)
	 */
	@Override
	public List<TempProcessedClaimRecord> fetchTempProcessedClaimData(long offset, int batchSize) {
		// Starts empty, so a page past the end of the table returns an empty list rather than
		// null.
		List<TempProcessedClaimRecord> tempProcessedClaimRecords = new ArrayList<TempProcessedClaimRecord>(0);
		// Pages in RowID order. For offset 1000 and batchSize 500, the query skips the first 1000
		// rows and returns the next 500. Callers that advance the offset by the batch size walk
		// the table without overlap, provided the table is not changed between calls. IsProcessed
		// is selected but never mapped.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT [RowID], [CreateDate], [MemberId], [IsProcessed] FROM [Platform].[CLAIMS].[TempProcessedClaimRecord] ORDER BY [RowID] ASC OFFSET ? ROWS FETCH NEXT ? ROWS ONLY", offset, batchSize);
		while (dataRow != null && dataRow.next()) {
			TempProcessedClaimRecord tempProcessedClaimRecord = new TempProcessedClaimRecord();
			tempProcessedClaimRecord.setRowId(dataRow.getInt("RowId"));
			tempProcessedClaimRecord.setMemberId(dataRow.getString("MemberID"));
			tempProcessedClaimRecord.setCreateDate(dataRow.getTimestamp("CreateDate"));
			tempProcessedClaimRecords.add(tempProcessedClaimRecord);
		}
		return tempProcessedClaimRecords;
	}
	
	/* (non-Javadoc)
	 * @see com.altedor.ptf.npm.dao.MemberEligibilityDAO#truncateTempTable()
	 */
	@Override
	public void truncateTempTable() {
		// Empties the table that fetchTempProcessedClaimData pages through. It runs as a
		// one-statement batch with nothing bound, and failures are printed and ignored.
		setDataSource(0, 0, null);
		try{
			getJdbcTemplate().batchUpdate("TRUNCATE TABLE [CLAIMS].[TempProcessedClaimRecord]", new BatchPreparedStatementSetter(){

				@Override
				public void setValues(PreparedStatement preparedStatement, int i)
						throws SQLException {
				}

				@Override
				public int getBatchSize() {
					return 1;
				}});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.altedor.ptf.npm.dao.MemberEligibilityDAO#getPatientByMemberId(java.lang.String)
	 */
	@Override
	public Patient getPatientByMemberId(String memberId) {
		// A raw connection is used here because the procedure returns several result sets that
		// must be stepped through in order. The finally block closes the statement and the
		// connection.
		Connection connection = getConnection();
		CallableStatement callableStatement = null;
		Patient patient = null;
		try {
			callableStatement = connection.prepareCall("{CALL [CLAIMS].[UspGetPatientByMemberId] (?)}");
			// Binds by name, so the procedure's parameter must be called pMemberId.
			callableStatement.setString("pMemberId", memberId);
			// These counters only feed the summary log at the end and do not change what is built.
			int lineProcedures = 0;
			int otherProcedures = 0;
			int lineDiagnosis = 0;
			int otherDiagnosis = 0;
			int medicalListSize = 0;
			int medicationListSize = 0;

			logger.info("Going to fetch patient against memberId [{}]", memberId);
			// After execute, the statement sits on the first result, and each getMoreResults call
			// moves one result further. The two calls below skip results one and two, so the third
			// result is read as eligibility. The number of these calls must match the procedure's
			// result layout: adding or dropping one shifts every later set onto the wrong builder.
			callableStatement.execute();
			callableStatement.getMoreResults();
			callableStatement.getMoreResults();
			ResultSet memberEligibilityResultSet = callableStatement.getResultSet();
			// A new Patient is created for each eligibility row, so with several rows only the
			// last one survives. With no rows, patient stays null and every later block is
			// skipped.
			while (memberEligibilityResultSet != null && memberEligibilityResultSet.next()) {
				patient = new Patient(KeyGenerator.generateKey());
				buildDemographics(memberEligibilityResultSet, patient);
			}
			// Skips the fourth result; the fifth, read next, holds the medical lines.
			callableStatement.getMoreResults();

			// getMoreResults returns false when the next result is an update count or there are no
			// more results, and the block is then skipped. When patient is null, short-circuiting
			// also stops any further advancing, which does no harm because every later block needs
			// a patient.
			if (patient != null && callableStatement.getMoreResults()) {
				ResultSet medicalResultSet = callableStatement.getResultSet();
				while (medicalResultSet != null && medicalResultSet.next()) {
					// For each medical row, organization and service-event data come first. Then
					// up to three problems, one line procedure and one lab result are appended to
					// the same patient.
					setPatientEnterpriseHierarchy(patient, medicalResultSet);
					buildLineProlems(medicalResultSet, patient);
					buildLineProcedure(medicalResultSet, patient);
					buildLineResult(medicalResultSet, patient);
					// These are re-read after every row, so their final values count only what
					// came from medical lines. They are captured before the diagnosis and
					// procedure sets add to the same lists.
					lineDiagnosis = patient.getProblems().size();
					lineProcedures = patient.getProcedures().size();
					medicalListSize++;
				}
			}

			// Skips the sixth result; the seventh, eighth and ninth are then read as the
			// diagnosis, procedure and prescription sets.
			callableStatement.getMoreResults();
			if (patient != null && callableStatement.getMoreResults()) {
				ResultSet diagnosisResultSet = callableStatement.getResultSet();
				while (diagnosisResultSet != null && diagnosisResultSet.next()) {
					buildDiagnosis(diagnosisResultSet, patient);
					otherDiagnosis++;
				}
			}

			if (patient != null && callableStatement.getMoreResults()) {
				ResultSet procedureResultSet = callableStatement.getResultSet();
				while (procedureResultSet != null && procedureResultSet.next()) {
					buildProcedure(procedureResultSet, patient);
					otherProcedures++;
				}
			}

			if (patient != null && callableStatement.getMoreResults()) {
				ResultSet prescriptionResultSet = callableStatement.getResultSet();
				while (prescriptionResultSet != null && prescriptionResultSet.next()) {
					buildMedication(prescriptionResultSet, patient);
					medicationListSize++;
				}
			}

			if (patient != null) {
				logger.info("Building Patient Profile with GivenName [{}], LastName [{}] and MemberId [{}]", patient.getGivenName(), patient.getLastName(), patient.getIdExtension());
				logger.info("Medical Summary:");
				logger.info("Total Medical: [{}]", medicalListSize);
				logger.info("Total Procedure = (From Medical Line) * (Others) = ({}) + ({}) ", lineProcedures, otherProcedures);
				logger.info("Total Diagnosis = (From Medical Line) * (Others) = ({}) + ({}) ", lineDiagnosis, otherDiagnosis);
				// Results are built only from medical lines, so the second figure is logged as a
				// fixed zero.
				logger.info("Total Results = (From Medical Line) * (Others) = ({}) + ({}) ", patient.getResultsLst().size(), 0);

				logger.info("Prescription Summary:");
				logger.info("Total Prescriptions = [{}]", medicationListSize);
			}

		} catch (Exception e1) {
			// On any failure the exception is printed, and whatever patient was built so far,
			// possibly null, is still returned.
			e1.printStackTrace();

		} finally {
			try {
				// The statement is closed only inside the connection check, and both references
				// are cleared afterwards. A failure while closing is printed and does not change
				// the returned patient.
				if (connection != null) {
					if (callableStatement != null) {
						callableStatement.close();
						callableStatement = null;
					}
					connection.close();
					connection = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return patient;
	}

	/*
	 * Builds Patient Demographics
	 */
	private Patient buildDemographics(ResultSet rows, Patient patient) {

		try {
			patient.setPrefix(rows.getString(MemberEligibilityColEnum.PREFIX_NAME.getValue()));
			patient.setGivenName(rows.getString(MemberEligibilityColEnum.FIRST_NAME.getValue()));
			patient.setMiddleName(rows.getString(MemberEligibilityColEnum.MIDDLE_NAME.getValue()));
			patient.setLastName(rows.getString(MemberEligibilityColEnum.LAST_NAME.getValue()));
			patient.setSuffix(rows.getString(MemberEligibilityColEnum.SUFFIX_NAME.getValue()));
			// The member ID becomes the patient's identifier extension under the fixed root
			// D1Constants.d1Oid.
			patient.setIdRoot(D1Constants.d1Oid);
			patient.setIdExtension(rows.getString(MemberEligibilityColEnum.MEMBER_ID.getValue()));
			CD genderCD = new CD(rows.getString(MemberEligibilityColEnum.GENDER_CODE.getValue()));
			patient.setGender(genderCD);
			patient.setSsnExt(rows.getString(MemberEligibilityColEnum.SSN.getValue()));
			patient.setSsnRoot("2.16.840.1.113883.4.1");

			// The birth-date column is parsed as an HL7 date and stored twice: as an eight-digit
			// yyyyMMdd string and as the Date itself.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			patient.setDateOfBirth(sdf.format(FormatVal.parseHL7Date(rows.getString(MemberEligibilityColEnum.DATE_OF_BIRTH.getValue()))));
			patient.setDob(FormatVal.parseHL7Date(rows.getString(MemberEligibilityColEnum.DATE_OF_BIRTH.getValue())));
			// The death date is parsed only when the column is non-blank; otherwise the deceased
			// date is null.
			patient.setDeceasedDate(org.apache.commons.lang.StringUtils.isNotBlank(rows.getString(MemberEligibilityColEnum.DATE_OF_DEATH.getValue()))? DateParser.parse(rows.getString(MemberEligibilityColEnum.DATE_OF_DEATH.getValue())):null);
			Date date = Calendar.getInstance().getTime();
			// Both date arguments share a single current time. The patient's generated id is
			// passed both as a number and as a string, and documentId is then set from the
			// record's own id extension.
			Record record = new Record(KeyGenerator.generateKey(), patient.getId(), date, "2.16.840.1.113883.3.6418", String.valueOf(patient.getId()), date);
			record.setLanguage(new CD("en-US"));
			record.setDocumentId(record.getIdExtension());

			Set<Address> addresses = new HashSet<Address>();
			// The address is keyed to the new record's id, not to the patient's.
			Address address = new Address(KeyGenerator.generateKey(), record.getId());
			address.setAddress1(rows.getString(MemberEligibilityColEnum.ADDRESS_1.getValue()));
			address.setAddress2(rows.getString(MemberEligibilityColEnum.ADDRESS_2.getValue()));
			address.setCity(rows.getString(MemberEligibilityColEnum.CITY.getValue()));
			address.setCounty(rows.getString(MemberEligibilityColEnum.COUNTY.getValue()));
			address.setCountry(rows.getString(MemberEligibilityColEnum.COUNTRY.getValue()));
			address.setState(rows.getString(MemberEligibilityColEnum.STATE.getValue()));
			address.setPostalCode(rows.getString(MemberEligibilityColEnum.ZIP.getValue()));
			addresses.add(address);
			patient.setAddresses(addresses);
			CD maritalStatusCD = new CD(rows.getString(MemberEligibilityColEnum.MARITAL_STATUS.getValue()));
			patient.setMaritalStatus(maritalStatusCD);
			CD raceCD = new CD(rows.getString(MemberEligibilityColEnum.RACE_CODE.getValue()));
			patient.setRace(raceCD);
			CD ethnicityCD = new CD(rows.getString(MemberEligibilityColEnum.ETHNICITY_CODE.getValue()));
			patient.setEthnicity(ethnicityCD);
			// The record is added only after every field above has been read. An exception earlier
			// leaves the record out, while the fields already set stay on the patient.
			patient.getRecords().add(record);
		} catch (Exception e) {
			e.printStackTrace();
		}


		return patient;
	}

	/*
	 * Builds Patient Medications
	 */
	private void buildMedication(ResultSet rows, Patient patient) {
		try {
			Medication medication = new Medication();
			medication.setCode(rows.getString(PrescriptionColEnum.NDC_CODE.getValue()));
			// A dose that BigDecimal cannot parse throws, and the whole prescription row is
			// dropped.
			medication.setDoseValue(rows.getString(PrescriptionColEnum.DOSE.getValue()) != null ? new BigDecimal(rows.getString(PrescriptionColEnum.DOSE.getValue())) : null);
			medication.setLowTime(DateParser.getDate(rows.getString(PrescriptionColEnum.PERSCRIPTION_DATE.getValue())));
			CD routeCD = new CD(rows.getString(PrescriptionColEnum.ROUTE.getValue()));
			medication.setRouteCode(routeCD);
			// The refill, frequency and quantity values are read as text and checked before
			// conversion.
			String refillRemains = rows.getString(PrescriptionColEnum.REFILL_COUNTER.getValue());
			String refillAllowed = rows.getString(PrescriptionColEnum.REFILLS_ALLOWED.getValue());
			String frequency = rows.getString(PrescriptionColEnum.FREQUENCY.getValue());
			String dispensedQuantity = rows.getString(PrescriptionColEnum.DISPENSED_QTY.getValue());

			MedicationDispense medicationDispense = new MedicationDispense();
			// A count that is not a whole number from 0 to 127 fits no Byte and is left unset; the
			// prescription is still kept.
			medicationDispense.setRefillRemains(NumberUtils.isDigits(refillRemains) && NumberUtils.toInt(refillRemains, 128) <= Byte.MAX_VALUE ? Byte.valueOf(refillRemains) : null);
			// toInt falls back to 128 when a digit string overflows int, such as "99999999999", so
			// the Byte check rejects it too. For example, "12" gives 12 and "200" gives null.
			medicationDispense.setRepeatNumber(NumberUtils.isDigits(frequency) && NumberUtils.toInt(frequency, 128) <= Byte.MAX_VALUE ? Byte.valueOf(frequency) : null);

			medicationDispense.setRefillDispensed(NumberUtils.isDigits(refillAllowed) && NumberUtils.toInt(refillAllowed, 128) <= Byte.MAX_VALUE ? Byte.valueOf(refillAllowed) : null);
			// isNumber accepts forms such as "2.5", which becomes 2.5. Null, blank or non-numeric
			// text gives 0 rather than null.
			medicationDispense.setQuantity(NumberUtils.isNumber(dispensedQuantity) ? Double.valueOf(dispensedQuantity) : 0);
			// The dispense set and the medication list are created on first use. Each prescription
			// row then adds one medication carrying this dispense.
			if (medication.getMedicationDispenses() == null) {
				medication.setMedicationDispenses(new HashSet<MedicationDispense>(0));
			}
			medication.getMedicationDispenses().add(medicationDispense);
			if (patient.getMedications() == null) {
				patient.setMedications(new ArrayList<Medication>(0));
			}
			patient.getMedications().add(medication);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Builds Patient Procedure
	 */
	private void buildProcedure(ResultSet rows, Patient patient) {
		try {
			Procedure procedure = new Procedure();
			procedure.setCode(rows.getString(ProcedureColEnum.PROCEDURE_CODE.getValue()));
			procedure.setCodeSystem(rows.getString(ProcedureColEnum.CODESYSTEM_SYSTEM.getValue()));
			// Falls back to the ICD-9 code system name constant when the row's name is blank,
			// while the code system itself is taken as it is.
			procedure.setCodeSystemName(org.apache.commons.lang.StringUtils.isNotBlank(rows.getString(ProcedureColEnum.CODESYSTEM_SYSTEMNAME.getValue()))? rows.getString(ProcedureColEnum.CODESYSTEM_SYSTEMNAME.getValue()): D1Constants.ICD9_CODE_SYSTEM_NAME);
			// The display name and service dates are read with MedicalColEnum column names, so the
			// procedure result set must expose those columns as well.
			procedure.setDisplayName(rows.getString(MedicalColEnum.PROCEDURE_NAME.getValue()));
			String dateOfServiceStart = rows.getString(MedicalColEnum.DATE_OF_SERVICE_START.getValue());
			String dateOfServiceEnd = rows.getString(MedicalColEnum.DATE_OF_SERVICE_END.getValue());
			if (org.apache.commons.lang.StringUtils.isNotBlank(dateOfServiceStart)) {
				procedure.setLowTime(DateParser.getDate(dateOfServiceStart));
			}
			if (org.apache.commons.lang.StringUtils.isNotBlank(dateOfServiceEnd)) {
				procedure.setHighTime(DateParser.getDate(dateOfServiceEnd));
			}

			patient.getProcedures().add(procedure);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Build Patient Problems
	 */
	private void buildDiagnosis(ResultSet rows, Patient patient) {
		try {

			Problems problem = new Problems();
			String code = rows.getString(DiagnosisColEnum.DIAGNOSIS_CODE.getValue());
			// Inserts a dot after the third character of undotted codes longer than three
			// characters. For example, "25000" becomes "250.00", while "250" and "250.0" are kept
			// unchanged.
			if (org.apache.commons.lang.StringUtils.isNotBlank(code) && code.indexOf(".") == -1 && code.length() > 3)
				code = code.substring(0, 3) + "." + code.substring(3);

			problem.setCode(code);
			problem.setCodeSystem(rows.getString(DiagnosisColEnum.CODESYSTEM_SYSTEM.getValue()));
			problem.setCodeSystemName(rows.getString(DiagnosisColEnum.CODESYSTEM_SYSTEMNAME.getValue()));
			problem.setDisplayName(rows.getString(DiagnosisColEnum.DIAGNOSIS_NAME.getValue()));
			String dateOfServiceStart = rows.getString(MedicalColEnum.DATE_OF_SERVICE_START.getValue());
			String dateOfServiceEnd = rows.getString(MedicalColEnum.DATE_OF_SERVICE_END.getValue());
			if (org.apache.commons.lang.StringUtils.isNotBlank(dateOfServiceStart)) {
				problem.setLowTime(DateParser.getDate(dateOfServiceStart));
			}
			if (org.apache.commons.lang.StringUtils.isNotBlank(dateOfServiceEnd)) {
				problem.setHighTime(DateParser.getDate(dateOfServiceEnd));
			}
			// The status must be set after the dates, because setProblemStatus depends on both of
			// them.
			setProblemStatus(problem);
			if (patient.getProblems() == null) {
				patient.setProblems(new ArrayList<Problems>(0));
			}
			patient.getProblems().add(problem);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Builds Results
	 */
	private void buildLineResult(ResultSet rows, Patient patient) {

		try {

			String dateOfServiceStart = rows.getString(MedicalColEnum.DATE_OF_SERVICE_START.getValue());
			String dateOfServiceEnd = rows.getString(MedicalColEnum.DATE_OF_SERVICE_END.getValue());
			ResultsObservation resultsObservation = new ResultsObservation();
			resultsObservation.setCode(rows.getString(MedicalColEnum.LOINC_CODE.getValue()));
			resultsObservation.setResultValue(rows.getString(MedicalColEnum.LAB_RESULT_VALUE.getValue()));
			resultsObservation.setResultUnit(rows.getString(MedicalColEnum.LAB_RESULT_UNITS.getValue()));
			resultsObservation.setResultDisplayName(rows.getString(MedicalColEnum.LAB_RESULT_TEXT.getValue()));
			resultsObservation.setResultType(rows.getString(MedicalColEnum.LAB_RESULT_TYPE.getValue()));
			resultsObservation.setResultCode(rows.getString(MedicalColEnum.LAB_RESULT_CODE.getValue()));
			resultsObservation.setDisplayName(rows.getString(MedicalColEnum.LAB_TEST_NAME.getValue()));
			if (org.apache.commons.lang.StringUtils.isNotBlank(dateOfServiceStart)) {
				resultsObservation.setLowTime(DateParser.getDate(dateOfServiceStart));
			}
			if (org.apache.commons.lang.StringUtils.isNotBlank(dateOfServiceEnd)) {
				resultsObservation.setHighTime(DateParser.getDate(dateOfServiceEnd));
			}

			// The observation is kept as a result only when it has a LOINC code or a test name.
			// Observations with neither are dropped, although their type is still worked out
			// below.
			if (org.apache.commons.lang.StringUtils.isNotBlank(resultsObservation.getCode()) || org.apache.commons.lang.StringUtils.isNotBlank(resultsObservation.getDisplayName())) {
				Results result = new Results();
				result.getResultsObservations().add(resultsObservation);
				patient.getResultsLst().add(result);
			}
			// Inference runs only when the row supplied no type, and the first matching branch
			// wins. For example, "12.5" with unit "mg/dL" gives PQ, and "12.5" with no unit gives
			// REAL. A value failing the pattern, such as "Positive", gives CD if a result code or
			// text exists. Otherwise it gives ST, with the value moved to resultText and
			// resultValue cleared. A blank value with no code or text leaves the type blank.
			if (org.apache.commons.lang.StringUtils.isBlank(resultsObservation.getResultType())) {
				if (resultsObservation.getResultValue() != null && org.apache.commons.lang.StringUtils.isNotBlank(resultsObservation.getResultValue()) && resultsObservation.getResultUnit() != null && org.apache.commons.lang.StringUtils.isNotBlank(resultsObservation.getResultUnit()) && pattern.matcher(resultsObservation.getResultValue())
					.find()) {
					resultsObservation.setResultType("PQ");
				} else if (resultsObservation.getResultValue() != null && org.apache.commons.lang.StringUtils.isNotBlank(resultsObservation.getResultValue()) && (resultsObservation.getResultUnit() == null || org.apache.commons.lang.StringUtils.isBlank(resultsObservation.getResultUnit())) && pattern.matcher(resultsObservation.getResultValue())
					.find()) {
					resultsObservation.setResultType("REAL");
				} else if (org.apache.commons.lang.StringUtils.isNotBlank(resultsObservation.getResultCode()) || org.apache.commons.lang.StringUtils.isNotBlank(resultsObservation.getResultDisplayName())) {
					resultsObservation.setResultType("CD");
				} else if (resultsObservation.getResultValue() != null && org.apache.commons.lang.StringUtils.isNotBlank(resultsObservation.getResultValue()) && (!pattern.matcher(resultsObservation.getResultValue())
					.find() || resultsObservation.getResultValue()
						.equalsIgnoreCase("."))) {
					resultsObservation.setResultType("ST");
					resultsObservation.setResultText(resultsObservation.getResultValue());
					resultsObservation.setResultValue(null);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Builds Medical Procedures
	 */
	private void buildLineProcedure(ResultSet rows, Patient patient) {
		try {
			String dateOfServiceStart = rows.getString(MedicalColEnum.DATE_OF_SERVICE_START.getValue());
			String dateOfServiceEnd = rows.getString(MedicalColEnum.DATE_OF_SERVICE_END.getValue());
			String procedureCode = rows.getString(MedicalColEnum.PROCEDURE_CODE.getValue());
			String procedureName = rows.getString(MedicalColEnum.PROCEDURE_NAME.getValue());
			// A line procedure is built only when the row has a procedure code. It always receives
			// the ICD-9 code system and name constants.
			if (org.apache.commons.lang.StringUtils.isNotBlank(procedureCode)) {
				Procedure procedure = new Procedure();
				procedure.setCode(procedureCode);
				procedure.setCodeSystem(D1Constants.ICD9_CODE_SYSTEM);
				procedure.setCodeSystemName(D1Constants.ICD9_CODE_SYSTEM_NAME);
				procedure.setDisplayName(procedureName);
				if (org.apache.commons.lang.StringUtils.isNotBlank(dateOfServiceStart)) {
					procedure.setLowTime(DateParser.getDate(dateOfServiceStart));
				}
				if (org.apache.commons.lang.StringUtils.isNotBlank(dateOfServiceEnd)) {
					procedure.setHighTime(DateParser.getDate(dateOfServiceEnd));
				}
				patient.getProcedures().add(procedure);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Builds Medical Problems
	 */
	private void buildLineProlems(ResultSet rows, Patient patient) {

		// Collects this row's problems locally, so they are appended in one step and the patient's
		// list is created only when at least one problem exists.
		List<Problems> problemList = new ArrayList<>(0);

		// Each of the three codes is handled in its own try block, so a failure on one does not
		// drop the others. A single row can yield zero to three problems.
		try {
			String drgCode = rows.getString(MedicalColEnum.DRG_CODE.getValue());
			if (org.apache.commons.lang.StringUtils.isNotBlank(drgCode)) {
				Problems problem = new Problems();
				problem.setCode(drgCode);
				// The DRG problem is the only one given an explicit code system. The DRG and
				// principal diagnoses both get the same fixed priority code, while the admitting
				// diagnosis gets none.
				problem.setCodeSystem("2.16.840.1.113883.12.416");
				problem.setLowTime(DateParser.getDate(rows.getString(MedicalColEnum.DATE_OF_SERVICE_START.getValue())));
				problem.setHighTime(DateParser.getDate(rows.getString(MedicalColEnum.DATE_OF_SERVICE_END.getValue())));
				problem.setPriorityCode(new CD("63161005"));
				setProblemStatus(problem);
				problemList.add(problem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String principalDiag = rows.getString(MedicalColEnum.PRINCIPAL_DIAGNOSIS.getValue());
			if (org.apache.commons.lang.StringUtils.isNotBlank(principalDiag)) {
				Problems problem = new Problems();
				problem.setCode(principalDiag);
				problem.setLowTime(DateParser.getDate(rows.getString(MedicalColEnum.DATE_OF_SERVICE_START.getValue())));
				problem.setHighTime(DateParser.getDate(rows.getString(MedicalColEnum.DATE_OF_SERVICE_END.getValue())));
				problem.setPriorityCode(new CD("63161005"));
				setProblemStatus(problem);
				problemList.add(problem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String admittingDiag = rows.getString(MedicalColEnum.ADMITTING_DIAGNOSIS.getValue());
			if (org.apache.commons.lang.StringUtils.isNotBlank(admittingDiag)) {
				Problems problem = new Problems();
				problem.setCode(admittingDiag);
				problem.setLowTime(DateParser.getDate(rows.getString(MedicalColEnum.DATE_OF_SERVICE_START.getValue())));
				problem.setHighTime(DateParser.getDate(rows.getString(MedicalColEnum.DATE_OF_SERVICE_END.getValue())));
				setProblemStatus(problem);
				problemList.add(problem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (CollectionUtils.isNotEmpty(problemList)) {
			if (patient.getProblems() == null) {
				patient.setProblems(new ArrayList<Problems>(0));
			}
			patient.getProblems().addAll(problemList);
		}
	}

	/*
	 * Sets Problems Status 
	 */
	private void setProblemStatus(Problems problem) {
		// Every problem starts as active and switches to the inactive code only when both low and
		// high times are set. A problem with only a start date stays active; one with both a start
		// and an end becomes inactive.
		problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
		if (problem.getLowTime() != null && problem.getHighTime() != null) {
			problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
		}
	}

	/*
	 * Sets Provider Organization and Service Event 
	 */
	private void setPatientEnterpriseHierarchy(Patient patient, ResultSet rows) {
		try {
			// Uses the first record the patient holds, which buildDemographics added. Its id ties
			// the organization and the service event to that record, and the id stays 0 when the
			// record is null.
			Record record = patient.getRecords()
				.iterator()
				.next();
			long recordId = 0;
			if (record != null) {
				recordId = record.getId();
			}
			// A new organization is created and set for every medical row, so the patient ends up
			// with the enterprise ID of the last row processed.
			ProviderOrganization proOrg = new ProviderOrganization(KeyGenerator.generateKey(), recordId);
			proOrg.setEnterpriseRoot(rows.getString(MedicalColEnum.ENTERPRISE_ID.getValue()));

			ServiceEvent srvEvt = new ServiceEvent(KeyGenerator.generateKey(), recordId);
			String attendingProviderNpi = rows.getString(MedicalColEnum.ATTENDING_PROVIDER_NPI.getValue());
			// A service event is added to the patient only when the row names an attending
			// provider NPI, giving one event per such row with that NPI as a performer. Otherwise
			// the event created above is discarded.
			if (org.apache.commons.lang.StringUtils.isNotBlank(attendingProviderNpi)) {
				ServiceEventPerformer srvEvtPerformer = new ServiceEventPerformer();
				srvEvtPerformer.setRoot(attendingProviderNpi);

				srvEvt.getServiceEventPerformerList().add(srvEvtPerformer);

				patient.getServiceEventList().add(srvEvt);
			}
			patient.setProviderOrganization(proOrg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
