package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.enums.FindPatientMessage;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.ts.dao.PatientDAO;
import com.altedor.ptf.common.ts.dao.ProviderOrganizationDAO;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("patientService")
public class PatientService {
	
	private static final Logger logger = LoggerFactory.getLogger(PatientService.class);
	private List<String> attributedEnterprises = new ArrayList<String>(0);

	@Autowired
	private PatientDAO patientDAO;
	
	@Autowired
	private ProviderOrganizationDAO providerOrgDAO;
		
	public PatientService()
	{
		logger.info("Patient Service is called...");
	}
	
	/**
	 * Saves the patient data and then saves the patient's record and its related data.
	 * 
	 * @param patient
	 * @throws ParseException
	 * @throws SQLException
	 */
	public void save(Patient patient) throws ParseException, SQLException  {
		
		if (patient == null ) {
			return;
		}
		
		//Saving the patient data.
		logger.info("Going to save patient data ...");
		patientDAO.save(patient);
		saveOrUpdatePatientRecord(patient, patient.getProviderOrganization(), null);
	}
	
	/**
	 * Gets the enterprise id and practice id by PPID, empty if the lookup fails.
	 * 
	 * @param id
	 * @return
	 */
	public String getEntIdAndPracIDByPpID(String id){
		String retVal = "";
		try {
			retVal = patientDAO.getEntIdAndPracIDByPpID(id);
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}
	
	private void SavePatientSections(Patient patient) {
	}
	
	/**
	 * Updates the patient data if the received record is not older than the latest stored record,
	 * otherwise only the modified date is updated.
	 * 
	 * @param patient
	 * @param enterpriseMerging
	 * @return
	 * @throws ParseException
	 */
	public Patient updatePatient(Patient patient, boolean enterpriseMerging) throws ParseException {
				
		//Getting the patient from the database as the complete data will always not be received in request.
		Patient dbPatient = patientDAO.findPatientByID(patient.getId());
		// Only a record dated at or after the newest stored record date overwrites demographics; a
		// null date on either side sends the patient to the modified-date-only branch.
		Date latestRecordDate = patientDAO.getPatRecordDateByPPID(patient.getId());
		// Assumes at least one record; an empty record set throws NoSuchElementException here, and
		// only the first record from the iterator is used.
		Record record =  patient.getRecords().iterator().next();
		
		if (record !=null && record.getRecordDate() != null && latestRecordDate !=null 
				&& record.getRecordDate().compareTo(latestRecordDate) >= 0) {
			// Setting up missing attributes required in update from database
			if (dbPatient.getDeceasedDate()!=null){
				// A stored death date is kept when the request omits one, so a partial update does
				// not mark the patient alive.
				if (patient.getDeceasedDate()==null){
					patient.setDeceasedDate(dbPatient.getDeceasedDate());
				}
				patient.setDeceased(true);
			}
			// The explicit delete flag is checked after the carry-over, so it wins over a death
			// date copied from the stored patient.
			if(patient.getDeleteDeathDate()==true)
			{
				patient.setDeceasedDate(null);
				patient.setDeceased(false);
			}
			
			updatePatientDemograph(patient, dbPatient, enterpriseMerging);
			// Sets the MRN list on the stored copy that is returned; the saved patient keeps its
			// own list.
			dbPatient.setMrnList(patientDAO.findMRNList(dbPatient.getId()));
			
			//Updating the patient data.
			patientDAO.update(patient, enterpriseMerging);
		}else{
			patientDAO.updateModifiedDate(patient);
			logger.debug("Not a new patient as saved record date {} is after the new record date {}", dbPatient.getLatestRecordDate(), patient.getLatestRecordDate());
		}
		
		// Runs on both branches, so the record, links and MRNs are saved even when demographics
		// are not overwritten.
		saveOrUpdatePatientRecord(patient, patient.getProviderOrganization(), null);
		
		return dbPatient;
	}
	
	/**
	 * Updates the patient data by merging data from two objects of patient received from request body 
	 * and already stored.
	 *  
	 * @param patient
	 * @param patientFromDB
	 * @param enterpriseMerging
	 * @throws ParseException
	 */
public void updatePatient(Patient patient, Patient patientFromDB, boolean enterpriseMerging) throws ParseException {
	
		// The stored MRNs are appended before saving, so saveMRNList at the end receives both the
		// new and the stored identifiers.
		patient.getMrnList().addAll(patientFromDB.getMrnList());
		
		ProviderOrganization providerOrganization = patient.getProviderOrganization();
		// The DOB string is parsed to a Date before the DAO update; a malformed string throws
		// ParseException and nothing is written.
		patient.setDob(DateParser.getDate(patient.getDateOfBirth()));
		// The request patient takes the stored id so the update and record save target the
		// existing row.
		patient.setId(patientFromDB.getId());
		
		if (CollectionUtils.isNotEmpty(patient.getRecords())) {
			Record record =  patient.getRecords().iterator().next();
			patient.setLatestRecordDate(record.getRecordDate());
		}else {
			logger.info("Newly Parsed Patient should have at least one record");
		}
		
		// A patient marked deleted in the database is always overwritten, whatever the record
		// dates; otherwise the same date rule as the other overload applies.
		if ((patient.getLatestRecordDate() != null && patientFromDB.getLatestRecordDate() != null
				&& patient.getLatestRecordDate().compareTo(patientFromDB.getLatestRecordDate()) >= 0)||patientFromDB.isDeleted()) {
			// Setting up missing attributes required in update from database
			if (patientFromDB.getDeceasedDate()!=null){
				if (patient.getDeceasedDate()==null){
					patient.setDeceasedDate(patientFromDB.getDeceasedDate());
				}
				patient.setDeceased(true);
			}
			if(patient.getDeleteDeathDate()==true)
			{
				patient.setDeceasedDate(null);
				patient.setDeceased(false);
			}
			
			updatePatientDemograph(patient, patientFromDB, enterpriseMerging);

			//Updating the patient data.
			patientDAO.update(patient, enterpriseMerging);
		}else{
			patientDAO.updateModifiedDate(patient);
			logger.debug("Not a new patient as saved record date {} is after the new record date {}", patientFromDB.getLatestRecordDate(), patient.getLatestRecordDate());
		}
		
		// The stored patient is passed here, which enables setting the patient id on each language
		// communication.
		saveOrUpdatePatientRecord(patient, providerOrganization, patientFromDB);
	}
	
public void savePatientJson(Patient patient)
{
   
}
	
	
	/**
	 * Creates new patient in the database.
	 * Synchronizing this method so that no multiple call will execute this method parallel.  
	 * 
	 * @param patient
	 * @return
	 * @throws PTFException
	 */
	public synchronized long createPatient(Patient patient) throws PTFException {
		try {
			patientDAO.save(patient);

		} catch (Exception exe) {
			throw PTFUtils.translateToPTFExcetion(exe);
		}
		return patient.getId();
	}

	/**
	 * Fills the missing demographic data of patient from the stored patient before update.
	 */
	private void updatePatientDemograph(Patient patient,  Patient patientFromDB, boolean enterpriseMerging) {
		// Each blank or null field is filled from the stored patient, so a request that omits a
		// field never clears it; to clear a value it must be handled elsewhere, as the death-date
		// flag is.
		if (StringUtils.isBlank(patient.getSsnExt())) {
			patient.setSsnExt(patientFromDB.getSsnExt());
		}

		if (StringUtils.isBlank(patient.getDlnExt())) {
			patient.setDlnExt(patientFromDB.getDlnExt());
		}

		if (StringUtils.isBlank(patient.getHicExt())) {
			patient.setHicExt(patientFromDB.getHicExt());
		}

		if (StringUtils.isBlank(patient.getItinExt())) {
			patient.setItinExt(patientFromDB.getItinExt());
		}

		if (StringUtils.isBlank(patient.getSuffix())) {
			patient.setSuffix(patientFromDB.getSuffix());
		}

		if (StringUtils.isBlank(patient.getPrefix())) {
			patient.setPrefix(patientFromDB.getPrefix());
		}

		if (patient.getRace() == null) {
			patient.setRace(patientFromDB.getRace());
		}

		if (patient.getReilgion() == null) {
			patient.setReilgion(patientFromDB.getReilgion());
		}

		if (patient.getEthnicity() == null) {
			patient.setEthnicity(patientFromDB.getEthnicity());
		}

		if (patient.getMaritalStatus() == null) {
			patient.setMaritalStatus(patientFromDB.getMaritalStatus());
		}

		if (StringUtils.isBlank(patient.getGivenName())) {
			patient.setGivenName(patientFromDB.getGivenName());
		}

		if (StringUtils.isBlank(patient.getLastName())) {
			patient.setLastName(patientFromDB.getLastName());
		}

		if (StringUtils.isBlank(patient.getDateOfBirth())) {
			patient.setDateOfBirth(patientFromDB.getDateOfBirth());
		}

		if (patient.getGender() == null) {
			patient.setGender(patientFromDB.getGender());
		}

		if (patient.getPlaceOfBirth() == null) {
			patient.setPlaceOfBirth(patientFromDB.getPlaceOfBirth());
		}
		
		// Load and modified dates always come from the stored patient, regardless of the request
		// values.
		patient.setLoadDate(patientFromDB.getLoadDate());
		
		patient.setModifiedDate(patientFromDB.getModifiedDate());

		// With enterprise merging, the stored comma-separated practice ids are added to the
		// practice list; for example "P1,P2" adds two organization entities. A null provider
		// organization on the stored patient throws here.
		if (enterpriseMerging) {
			patient.getPracticeList().addAll(
					OrganizationEntity.getOrganizationEntityList(StringUtils.split(
							patientFromDB.getProviderOrganization().getPracticeId(), ",")));
		}
	}
	
	public PatientDAO getPatientDAO() {
		return patientDAO;
	}

	public void setPatientDAO(PatientDAO patientDAO) {
		this.patientDAO = patientDAO;
	}

	public ProviderOrganizationDAO getProviderOrgDAO() {
		return providerOrgDAO;
	}

	public void setProviderOrgDAO(ProviderOrganizationDAO providerOrgDAO) {
		this.providerOrgDAO = providerOrgDAO;
	}

	public boolean isMRNExist(String enterpriseId, String practiceid, String idExtension) {
		return patientDAO.isMRNExist(enterpriseId, practiceid, idExtension);
	}

	public String isPatientWithDemographicsExists(String givenName, String lastName, String dateOfBirth, String gender,
			String idExtension, String enterpriseId, String practiceId) {
		FindPatientMessage message = null;
		try {
			Date dob = DateParser.getDate(dateOfBirth);
			String result = patientDAO.isPatientWithDemographicsExists(givenName, lastName, dob, gender, idExtension,
					enterpriseId, practiceId);
			message = FindPatientMessage.getMessageByKey(result);
		} catch (ParseException e) {
			// A malformed date is only printed, and the method then returns null as if no match
			// message were found.
			e.printStackTrace();
		}

		// Null means either no message matched the DAO result key or the date could not be parsed.
		return message != null ? message.getMessage() : null;
	}

	// To get PPID field
	public Map<String, String> getPPIDIfPatientExists(String ssn, String givenName, String middleName, String lastName, String dateOfBirth, String gender,
			String idExtension, String enterpriseId, String practiceId) throws Exception {
		Map<String, String> retVal = null;
		Date dob = DateParser.getDate(dateOfBirth);
		retVal = patientDAO.getPPIDIfPatientExists(ssn, givenName, middleName, lastName, dob, gender, idExtension, enterpriseId, practiceId);
		return retVal;
	}

	public boolean isAttributedEnterprise(String enterpriseId) throws Exception {
		boolean isAttributedEnterprise = false;
		try {
			isAttributedEnterprise = patientDAO.isAttributedEnterprise(enterpriseId);

		} catch (Exception exe) {
			// Any DAO failure is swallowed and reported as not attributed.
			exe.printStackTrace();
		}
		return isAttributedEnterprise;

	}
	//Getting Attributed Enterprise from DAO Call
	public List<String> getAttributedEnterprise() throws PTFException{
		
		try {
			// The list is cached after the first non-empty load; an empty DAO result is not cached
			// and is fetched again on each call. The field is not synchronized, so concurrent
			// first calls may each query the DAO.
			if (CollectionUtils.isNotEmpty(attributedEnterprises)) {
				return attributedEnterprises;
			}
			attributedEnterprises = patientDAO.getAttributedEnterprise();
			return attributedEnterprises;
		} catch (Exception exe) {
			throw PTFUtils.translateToPTFExcetion(exe);
		}
	}
	
	/**
	 * Service call to find an attributed patient.
	 * Input type tells the patient extracting component;
	 * for pipe delimited files and CCDA the id extension is not used,
	 * for all other input types it is.
	 * 
	 * @param patient
	 * @param inputType
	 * @return
	 * @throws ParseException
	 * @throws SQLException
	 */
	public Patient findAttributedPatient(Patient patient, InputType inputType) throws ParseException, SQLException {
		
		// The parsed DOB is stored on the patient as a side effect, and callers see it afterwards.
		patient.setDob(DateParser.getDate(patient.getDateOfBirth()));
		
		// The id extension is matched only for input types other than pipe-delimited files and
		// CCDA; for those two, a null is passed so matching relies on demographics.
		return patientDAO.findAttributedPatient(null, 
				!InputType.PIPE_DELIMITED_FILE.equals(inputType)
				&& !InputType.CCDA.equals(inputType) 
				? patient.getIdExtension() : null, 
				patient.getGivenName(), patient.getLastName(), patient.getDob(), 
				patient.getGender()!=null?patient.getGender().getCode():null, 
				patient.getPlaceOfBirth()!=null?patient.getPlaceOfBirth().getPostalCode():null, patient.getMiddleName(), 
				patient.getProviderOrganization().getEnterpriseId());
	}

	/**
	 * To Check Whether Practice with Given EnterpriseId is Attributed With BPCI
	 * 
	 * @param enterpriseId
	 * @param practiceId
	 * @return
	 * @throws PTFException
	 */
	public boolean isAttributedPractice(String enterpriseId, String practiceId) throws PTFException {
		boolean isAttributedPractice = false;
		try {
			isAttributedPractice = patientDAO.isBPCIPractice(enterpriseId, practiceId);
		} catch (Exception exe) {
			throw PTFUtils.translateToPTFExcetion(exe);
		}
		return isAttributedPractice;
	}

	/**
	 * Whether to create a patient as an attributed patient for given enterprise
	 * id
	 * 
	 * @param enterpriseId
	 * @return
	 */
	public boolean isAllPracticesAllowedOnAttributedEnterprise(String enterpriseId) {
		return patientDAO.isAllPracticesAllowedOnAttributedEnterprise(enterpriseId);
	}

	/**
	 * Check if merging of patient is allowed at enterprise level for practices
	 * own by a particular enterprise
	 * 
	 * @param enterpriseId
	 * @return
	 */
	public boolean isEnterpriseMerging(String enterpriseId) {
		return patientDAO.isEnterpriseMerging(enterpriseId);
	}

	/**
	 * Check if MPI is enabled for the given enterpriseId
	 * 
	 * @param enterpriseId
	 * @return
	 */
	public boolean isMPIEnabled(String enterpriseId) {
		return patientDAO.isMPIEnabled(enterpriseId);
	}
	
	/**
	 * Finds the stored patient matching the identifiers, provider organization and demographics
	 * of the given patient.
	 * 
	 * @param patient
	 * @param message
	 * @return
	 * @throws ParseException
	 * @throws SQLException
	 */
	public Patient find(Patient patient, StringBuilder message) throws ParseException, SQLException {
		String gender = null;
		ProviderOrganization providerOrganization = patient.getProviderOrganization();
		if (patient.getGender() != null)
			gender = patient.getGender().getCode();
		// The DOB is parsed onto the patient before the lookup; a null provider organization
		// throws before the DAO is reached.
		patient.setDob(DateParser.getDate(patient.getDateOfBirth()));
		
		Patient patientFromDB = patientDAO.find(patient.getSsnExt(),patient.getHicExt(),patient.getItinExt(),
				patient.getDlnExt(), providerOrganization.getEnterpriseRoot(),
				providerOrganization.getEnterpriseExtension(), providerOrganization.getPracticeRoot(),
				providerOrganization.getPracticeExtension(), patient.getIdExtension(), patient.getGivenName(),
				patient.getLastName(), patient.getDob(), gender, 
				patient.getPlaceOfBirth()!=null?patient.getPlaceOfBirth().getPostalCode():null, patient.getMiddleName(),
				providerOrganization.getEnterpriseId(), providerOrganization.getPracticeId(), message);
		
		return patientFromDB;
	}
	
	/**
	 * Finds a patient by there MRN and enterprise Id.
	 * 
	 * @param enterpriseId
	 * @param mrn
	 * @return
	 * @throws PTFException
	 */
	public Patient findByEnterpriseAndMrn(String enterpriseId, String mrn) throws PTFException {
		Patient patient = null;
		try {
			patient = patientDAO.findByMRNNoAndEnterpriseId(mrn, enterpriseId);
		} catch (Exception exe) {
			throw PTFUtils.translateToPTFExcetion(exe);
		}
		return patient;
	}
	
	/**
	 * Saves the patient's record into database, creating a new one if the patient has none,
	 * and links the addresses, telecoms, provider organization, languages and MRNs to it.
	 * 
	 * @param patient
	 * @param providerOrganization
	 */
	private void saveOrUpdatePatientRecord(Patient patient, ProviderOrganization providerOrganization, Patient patientFromDB) {
		Record record = null;
		// A patient with no records gets a fresh record with a generated key and the current time
		// as load date; otherwise the first record is reused and re-pointed at this patient.
		if(CollectionUtils.isEmpty(patient.getRecords())) {
			record = new Record();
			record.setPatientId(patient.getId());
			record.setId(KeyGenerator.generateKey());
			record.setLoaddate(Calendar.getInstance().getTime());
		} else {
			record =  patient.getRecords().iterator().next();
			record.setPatientId(patient.getId());
		}
		
		// The provider organization argument must not be null, because the enterprise and practice
		// ids are read from it unconditionally.
		patientDAO.save(record, providerOrganization.getEnterpriseId(), providerOrganization.getPracticeId());
		
		// The id is read after the save, so the address and telecom foreign keys use the record id
		// as it stands after the DAO call.
		long recordID = record.getId();		
		
		record.setPatientId(patient.getId());
		
		if(CollectionUtils.isNotEmpty(patient.getAddresses())) {
			for(Iterator<Address> iterator = patient.getAddresses().iterator(); iterator.hasNext();){
				Address address = iterator.next();
				address.setFk(recordID);
			}
		}
		
		if(CollectionUtils.isNotEmpty(patient.getTelecoms())) {
			for(Iterator<Telecom> iterator = patient.getTelecoms().iterator(); iterator.hasNext();){
				Telecom telecom = iterator.next();
				telecom.setFk(recordID);
			}
		}
		
		//Linking the provider organization to the patient.
		if(patient.getProviderOrganization() != null && patient.getProviderOrganization().getId() != 0){
			providerOrgDAO.save(QueryConstants.TABLE_PATIENT_PRVORG, Collections.singletonList(patient.getProviderOrganization()), patient.getId());
		}
		
		if (patientFromDB!=null) {
			for(LanguageCommunication lang : patient.getLangCommunication()) {
				lang.setPatientId(patient.getId());
			}
		}
		
		// Runs on every save; with enterprise updates the list already holds the stored MRNs
		// merged above.
		patientDAO.saveMRNList(patient.getId(),patient.getMrnList());
	}
	
	/**
	 * Finds the set of Id's which includes MRN# of all the practices for this Attributed enterprise 
	 * for which this patient is enrolled.
	 * 
	 * @param ppId
	 * @return
	 */
	public Set<ID> getMRNList(long ppId){
		return patientDAO.findMRNList(ppId);
	}
	public boolean isPatientExists(long patientId) throws ParseException{
		// True only when the lookup returns a patient; a parse failure propagates as
		// ParseException.
		return patientDAO.findPatientByID(patientId)!=null?true:false;
	}
	
	public String findPracticeByPK(long patientId){
		return patientDAO.findPracticeByPK(patientId);	
	}
	
}
