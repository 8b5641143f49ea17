package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PatientFacilities;
import com.altedor.ptf.common.util.PTFUtils;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.lang.mutable.MutableBoolean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * The CM patient (keyed by its patient key) and what CM keeps about it as a whole: demographics,
 * languages, race, ethnicity, MRNs, facilities, access points, discharges, the schedule queue and
 * the resource ids of its clinical sections.
 */
@Repository("cmDAO")
public class CMDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(CMDAO.class);

	@Autowired
	public CMDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Returns the CM patient key of the patient, found by its PPID or else by its demographics, and
	 * made when there is none; isNewPatient tells whether it was made by this call.
	 */
	public int getPatientKeyByPatientDemoFromCM(Patient patient, String hicn, MutableBoolean isNewPatient) {
		// Stays 0 when the procedure returns no row. isNewPatient is then left unchanged.
		int patientKey = 0;
		// DOB is bound as an SQL DATE. Gender binds its code, or null when absent.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"Exec dbo.uspPlatGetPatientKey @PPID=?, @MRN=?, @FirstName=?, @LastName=?, @DOB=?, @Gender=?, @HICN=?",
				patient.getId(), patient.getIdExtension(), patient.getGivenName(), patient.getLastName(),
				patient.getDob() != null ? new java.sql.Date(patient.getDob().getTime()) : null,
				patient.getGender() != null ? patient.getGender().getCode() : null, hicn);
		if (dataRow.next()) {
			patientKey = dataRow.getInt("Patient_Key");
			isNewPatient.setValue(dataRow.getBoolean("IsNewPatient"));
		}
		return patientKey;
	}

	/**
	 * Writes the patient's demographics on its CM patient: names, birth date, gender and death from
	 * the patient, the rest as given. Returns the rows updated.
	 */
	public int savePatientDemographics(int patientKey, String address, String city, String zip, String stateCode,
			String countryCode, String phoneHome, String phoneWork, String phoneMobile, String preferredPhone,
			String birthCity, String birthStateCode, String birthCountryCode, String ssn, String birthName,
			String patientRoot, String email, Patient patient, Date documentDate, String attributedProviderID,
			String attributedProviderName, String attributedProviderType, String attributedProviderStatus) {
		// The placeholders bind by position, not by their @ names. The argument list must follow
		// the call text: Email is the 18th, after PreferredPhone, though the method takes it after
		// patientRoot.
		return getJdbcTemplate().update("Exec dbo.uspPlatSavePatientDemographics @Patient_Key=?, @FirstName=?, @MiddleName=?,"
				+ " @LastName=?, @DOB=?, @Gender=?, @IsDeceased=?, @DeceasedDate=?, @Address=?, @City=?, @Zip=?, @StateCode=?,"
				+ " @CountryCode=?, @PhoneHome=?, @PhoneWork=?, @PhoneMobile=?, @PreferredPhone=?, @Email=?, @BirthCity=?,"
				+ " @BirthStateCode=?, @BirthCountryCode=?, @SSN=?, @BirthName=?, @PatientRoot=?, @DocumentDate=?,"
				+ " @AttributedProviderID=?, @AttributedProviderName=?, @AttributedProviderType=?, @AttributedProviderStatus=?",
				patientKey, patient.getGivenName(), patient.getMiddleName(), patient.getLastName(),
				patient.getDob() != null ? new java.sql.Date(patient.getDob().getTime()) : null,
				patient.getGender() != null ? patient.getGender().getCode() : null, patient.isDeceased(),
				patient.getDeceasedDate() != null ? new Timestamp(patient.getDeceasedDate().getTime()) : null, address, city,
				zip, stateCode, countryCode, phoneHome, phoneWork, phoneMobile, preferredPhone, email, birthCity,
				birthStateCode, birthCountryCode, ssn, birthName, patientRoot,
				documentDate != null ? new Timestamp(documentDate.getTime()) : null, attributedProviderID,
				attributedProviderName, attributedProviderType, attributedProviderStatus);
	}

	/**
	 * Saves each language of the patient, one per language code. Failures are logged and appended to
	 * errorList; null is returned then.
	 */
	public int[][] savePatLanguages(final int patientKey, List<LanguageCommunication> languages, List<String> errorList) {
		// Stays null when the batch throws. Callers must check for null.
		int[][] updatedList = (int[][]) null;
		try {
			// Eight positional parameters, sent in chunks of getDbBatchSize().
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientLanguage ?, ?, ?, ?, ?, ?, ?, ?", languages,
					getDbBatchSize(), new ParameterizedPreparedStatementSetter<LanguageCommunication>() {
						public void setValues(PreparedStatement ps, LanguageCommunication language) throws SQLException {
							ps.setInt(1, patientKey);
							// Each of the three code objects binds both its code and its display
							// name as null when absent.
							ps.setString(2, language.getLanguageCode() != null ? language.getLanguageCode().getCode() : null);
							ps.setString(3, language.getLanguageCode() != null ? language.getLanguageCode().getDisplayName() : null);
							ps.setString(4, language.getModeCode() != null ? language.getModeCode().getCode() : null);
							ps.setString(5, language.getModeCode() != null ? language.getModeCode().getDisplayName() : null);
							ps.setString(6, language.getProficiencyLevelCode() != null ? language.getProficiencyLevelCode().getCode() : null);
							ps.setString(7, language.getProficiencyLevelCode() != null ? language.getProficiencyLevelCode().getDisplayName() : null);
							// A primitive flag, so it is always bound as true or false.
							ps.setBoolean(8, language.isPreferenceInd());
						}
					});
		} catch (Exception ex) {
			_logger.error("savePatLanguages --> Patient's languages with patientKey: {} not saved in CM DB ", patientKey + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("savePatLanguages --> Patient's languages with patientKey: " + patientKey + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}

	/**
	 * Returns the key of the CM patient that has this PPID, or 0 when there is none.
	 */
	public int cMPatientExists(String patientId) {
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("Exec dbo.uspPlatGetPatientKeyByPPID @PPID=?", patientId);
		// 0 stands for "no patient", so no patient may have key 0.
		return dataRow.next() ? dataRow.getInt("Patient_Key") : 0;
	}

	/** The resource ids of all the patient's sections in CM. */
	public Set<Long> getCMResourceIds(int patientKey) {
		// A null section asks the procedure for every section.
		return getResourceIds(patientKey, null);
	}

	public Set<Long> getCMMedicalResourceIds(int patientKey) {
		return getResourceIds(patientKey, SectionName.MEDICATION.getPortalSectionKey());
	}

	public Set<Long> getCMProblemResourceIds(int patientKey) {
		return getResourceIds(patientKey, SectionName.PROBLEMS.getPortalSectionKey());
	}

	public Set<Long> getCMProcedureResourceIds(int patientKey) {
		return getResourceIds(patientKey, SectionName.PROCEDURE.getPortalSectionKey());
	}

	public Set<Long> getCMVitalsResourceIds(int patientKey) {
		return getResourceIds(patientKey, SectionName.VITALSIGNS.getPortalSectionKey());
	}

	public Set<Long> getCMAllergiesResourceIds(int patientKey) {
		return getResourceIds(patientKey, SectionName.ALLERGY.getPortalSectionKey());
	}

	public Set<Long> getCMReultResourceIds(int patientKey) {
		return getResourceIds(patientKey, SectionName.RESULTS.getPortalSectionKey());
	}

	public Set<Long> getCMSocialHistoryResourceIds(int patientKey) {
		return getResourceIds(patientKey, SectionName.SOCIALHISTORY.getPortalSectionKey());
	}

	public Set<Long> getCMImmunizationResourceIds(int patientKey) {
		return getResourceIds(patientKey, SectionName.IMMUNIZATION.getPortalSectionKey());
	}

	public Set<Long> getCMNodesResourceIds(int patientKey) {
		return getResourceIds(patientKey, SectionName.NOTE.getPortalSectionKey());
	}

	/**
	 * The resource ids the patient has in CM in the section named by its portal key, or in all
	 * sections when the section is null.
	 */
	private Set<Long> getResourceIds(int patientKey, String section) {
		// A HashSet collapses duplicate resource ids. No rows yield an empty set.
		Set<Long> resourceIds = new HashSet<>();
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("Exec dbo.uspPlatGetPatientResourceIds @Patient_Key=?, @Section=?",
				patientKey, section);
		while (dataRow.next()) {
			resourceIds.add(dataRow.getLong("ResourceId"));
		}
		return resourceIds;
	}

	public int[][] savePatSDTCRace(int patientKey, List<CD> raceList, List<String> errorList) {
		// The caller name is used only in the log and error messages.
		return saveCodes("dbo.uspPlatSavePatientRace", "savePatSDTCRace", patientKey, raceList, errorList);
	}

	public int[][] savePatSDTCEthnicity(int patientKey, List<CD> ethnicityList, List<String> errorList) {
		return saveCodes("dbo.uspPlatSavePatientEthnicity", "savePatSDTCEthnicity", patientKey, ethnicityList, errorList);
	}

	/**
	 * Saves the codes of the patient through a procedure taking the patient key and the four code
	 * fields. Failures are logged and appended to errorList; null is returned then.
	 */
	private int[][] saveCodes(String procedure, String caller, final int patientKey, List<CD> codes, List<String> errorList) {
		int[][] updatedList = (int[][]) null;
		try {
			// procedure goes into the SQL text unbound. Only the two fixed names above reach it.
			updatedList = getJdbcTemplate().batchUpdate("Exec " + procedure + " ?, ?, ?, ?, ?", codes, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<CD>() {
						public void setValues(PreparedStatement ps, CD code) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, code.getCode());
							ps.setString(3, code.getCodeSystem());
							ps.setString(4, code.getCodeSystemName());
							ps.setString(5, code.getDisplayName());
						}
					});
		} catch (Exception ex) {
			// The stack trace is joined to the patient key argument, so it prints in the
			// placeholder.
			_logger.error(caller + " --> Patient's codes with patientKey: {} not saved in CM DB ", patientKey + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add(caller + " --> Patient's codes with patientKey: " + patientKey + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}

	/**
	 * Saves the patient's MRNs (root and extension); failures are thrown.
	 */
	public int[][] savePatMRNList(final int patientKey, Set<ID> mrnList, List<String> errorList) {
		// There is no catch here, so failures propagate. Rows are sent in the Set's iteration
		// order.
		return getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientMRN ?, ?, ?", mrnList, getDbBatchSize(),
				new ParameterizedPreparedStatementSetter<ID>() {
					public void setValues(PreparedStatement ps, ID mrn) throws SQLException {
						ps.setInt(1, patientKey);
						ps.setString(2, mrn.getRoot());
						ps.setString(3, mrn.getExtension());
					}
				});
	}

	/** Queues the patient for the CM schedule. */
	public int CommitPatientForSchedule(int patientKey) {
		// Returns the update count the procedure reports.
		return getJdbcTemplate().update("Exec dbo.uspPlatCommitPatientForSchedule @Patient_Key=?", patientKey);
	}

	/** Removes the patient's rows of the section named by its portal key; returns the rows removed. */
	public int deleteClinicalSections(int patientKey, String sectionName) {
		return getJdbcTemplate().update("Exec dbo.uspPlatDeleteClinicalSections @Patient_Key=?, @Section=?", patientKey, sectionName);
	}

	/**
	 * The PPID, in the parent enterprise, of the patient the child access point knows by ppid; null
	 * when the access point has no parent or the parent has no such patient.
	 */
	public String getParentPPIDByChild(String childEntId, String childPracId, String ppid) {
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"Exec dbo.uspPlatGetParentPPIDByChild @ChildEnterpriseId=?, @ChildPracticeId=?, @ChildPPID=?", childEntId,
				childPracId, ppid);
		// Null when the procedure returns no row.
		return dataRow.next() ? dataRow.getString("ParentPPID") : null;
	}

	/** Records the patient's PPID against its parent PPID; true when CM reports success. */
	public boolean synchronizeCMAccessPoints(int patientKey, String ppid, String parentPPID, boolean isLatestEncounter,
			boolean isEligibleforPSS) {
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("Exec dbo.uspPlatSynchronizeCMAccessPoints @Patient_Key=?, @PPID=?,"
				+ " @ParentPPID=?, @IsLatestEncounter=?, @IsEligibleForPSS=?", patientKey, ppid, parentPPID, isLatestEncounter,
				isEligibleforPSS);
		// False when there is no row or when SuccessFlag is anything other than 1.
		return dataRow.next() && dataRow.getInt("SuccessFlag") == 1;
	}

	/** Records the discharge of the patient's encounter (by resource id); returns its discharge detail id. */
	public String createPatientEncounterDischarged(String entId, String pracId, int patientKey, long resourceId,
			boolean isExternalEncounter) {
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("Exec dbo.uspPlatCreatePatientEncounterDischarged @EnterpriseId=?,"
				+ " @PracticeId=?, @Patient_Key=?, @ResourceId=?, @IsExternalEncounter=?", entId, pracId, patientKey, resourceId,
				isExternalEncounter);
		// Null when the procedure returns no row.
		return dataRow.next() ? dataRow.getString("DischargeDetailId") : null;
	}

	/**
	 * The enterprise of the post-acute care facility a patient of the practice is discharged to;
	 * null when the facility is not enrolled with it.
	 */
	public String getPACEnrollment(String dischargeFacilityId, String enterpriseId, String practiceId) {
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"Exec dbo.uspPlatGetPACEnrollment @FacilityId=?, @EnterpriseId=?, @PracticeId=?", dischargeFacilityId,
				enterpriseId, practiceId);
		// Null when the procedure returns no row.
		return dataRow.next() ? dataRow.getString("PACEnterpriseId") : null;
	}

	/**
	 * Saves the patient's facility rows. Failures are logged and appended to errorList; null is
	 * returned then.
	 */
	public int[][] savePatientFacilitiesInCM(List<PatientFacilities> patientFacilities, List<String> errorList) {
		// Stays null when the batch throws. Callers must check for null.
		int[][] updatedList = (int[][]) null;
		try {
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientFacility ?, ?, ?, ?, ?, ?", patientFacilities,
					getDbBatchSize(), new ParameterizedPreparedStatementSetter<PatientFacilities>() {
						public void setValues(PreparedStatement ps, PatientFacilities facility) throws SQLException {
							// Each row carries its own patient key and PPID, so one call may cover
							// several patients.
							ps.setLong(1, facility.getPpId());
							ps.setInt(2, facility.getPatientKey());
							ps.setString(3, facility.getEnterpriseId());
							ps.setString(4, facility.getFacilityId());
							ps.setBoolean(5, facility.isAttributed());
							ps.setBoolean(6, facility.isLatest());
						}
					});
		} catch (Exception ex) {
			// The message names no patient, since the rows carry their own keys.
			_logger.error("savePatientFacilitiesInCM --> Patient's facilities not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
			errorList.add("savePatientFacilitiesInCM --> Patient's facilities not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}

	/** Removes the patient's facility rows with this attributed flag; returns the rows removed. */
	public int removeAttributedPatientFacility(int patientKey, boolean isAttributed) {
		// Removes only the rows whose attributed flag equals isAttributed. The rows with the other
		// value stay.
		return getJdbcTemplate().update("Exec dbo.uspPlatRemoveAttributedPatientFacility @Patient_Key=?, @IsAttributed=?",
				patientKey, isAttributed);
	}
}
