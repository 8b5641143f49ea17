/*
 * Static helpers used while processing messages: checking that a message bean carries enough data,
 * cutting text out of XML-fragment strings, giving a Patient graph fresh keys with matching
 * foreign keys, validating units, SSNs and result-set columns, building BMI and elapsed-time
 * strings, and mapping caught exceptions onto PTFException subtypes with an error level.
 * Consolidation and CDA parsing are handed to Consolidator, SelfConsolidator and the XMLBeans
 * factory, and their failures are wrapped as PTFProcessException or PTFException. The methods keep
 * no mutable shared state; the one static field is a precompiled pattern used by isSSNValid.
 */
package com.altedor.ptf.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.mchange.v2.resourcepool.ResourcePoolException;
import com.altedor.ptf.common.CDSMessageBean;
import com.altedor.ptf.common.ConsolidationMessageBean;
import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.PergMessageBean;
import com.altedor.ptf.common.enums.ConsumerErrorLevel;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.exception.PTFDataStoreException;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.exception.PTFProcessException;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.HealthInformationAccess;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.MobileAppPatientBean;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.common.ts.util.Consolidator;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.ts.util.SelfConsolidator;
import com.altedor.ptf.common.utils.Units;
import com.altedor.ptf.hl7v2.mihin.entity.HL7V2WorkFlow;

import hl7OrgV3.ClinicalDocumentDocument1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;

/**
 * This class has all the common methods used  
 * in processing messages 
 */
public class PTFUtils {
	
	/**
	 * Compiled once and reused by isSSNValid; it requires ddd-dd-dddd with a first group that is
	 * not 000 or 666 and does not start with 9, a middle group that is not 00 and a last group
	 * that is not 0000. Example: "666-12-3456" fails while "123-44-5678" matches.
	 */
	private static Pattern pattern = Pattern.compile("^(?!000|666)[0-8][0-9]{2}-(?!00)[0-9]{2}-(?!0000)[0-9]{4}$");
	
	/**
	 * For the three specialised bean types a body of exactly "commit" makes the message valid
	 * whatever its ids. Otherwise consolidation beans need non-zero patient and record ids, Perg
	 * beans a non-blank patient id and CDS beans a non-empty catalog list. Any other bean needs
	 * non-null in and out types and a non-empty uuid and body. A null msgBean fails every
	 * instanceof check, so it reaches the last branch, where isNull returns true before any getter
	 * is called and the result is false.
	 */
	public static boolean isValidMessage(MessageBean msgBean) {
		boolean retVal = false;
		if (msgBean instanceof ConsolidationMessageBean) {
			final ConsolidationMessageBean consolidationMessageBean = ((ConsolidationMessageBean) msgBean);
			// a "commit" body is accepted as a valid message
			retVal = ((consolidationMessageBean.getPatientID() != 0 && consolidationMessageBean.getRecordID() != 0) || consolidationMessageBean.getBodyContent().equals("commit"));
		} else if (msgBean instanceof PergMessageBean) {
			final PergMessageBean pergMessageBean = (PergMessageBean) msgBean;
			return (StringUtils.isNotBlank(pergMessageBean.getPatientId()) || pergMessageBean.getBodyContent().equals("commit"));
		} else if (msgBean instanceof CDSMessageBean) {
			final CDSMessageBean cdsMessageBean = ((CDSMessageBean) msgBean);
			return (CollectionUtils.isNotEmpty(cdsMessageBean.getCatalogList()) || cdsMessageBean.getBodyContent().equals("commit"));
		} else {
			// Other cases
			retVal = !(	PTFUtils.isNull(msgBean)
					|| PTFUtils.isNull(msgBean.getMsgInType())
					|| PTFUtils.isNull(msgBean.getMsgOutType())
					|| StringUtils.isEmpty(msgBean.getUuid())
					|| StringUtils.isEmpty(msgBean.getBodyContent())
					);
		}
		return retVal;
	}
	
	public static boolean isNull(Object object) {
		return object==null;
	}
	
	
	/**
	 * Strips the closing tag, then returns the text after the last remaining '>', or "" when the
	 * closing tag is absent. Example: "<xml-fragment><a>42</xml-fragment>" becomes
	 * "<xml-fragment><a>42" and the result is "42".
	 */
	public static String normalizeValue(String value){
		String retVal = "";
		if (value.contains("</xml-fragment>")) {
			value = value.replace("</xml-fragment>", "");
			value = value.substring(value.lastIndexOf(">")+1);
			retVal = value;
		}
		return retVal;
	}
	
	/**
	 * After the closing tag is removed, the result is the trimmed text between the first '>' and
	 * the last '<'. Example: "<xml-fragment> <v>7</v> </xml-fragment>" gives "<v>7". Input without
	 * the closing tag returns "".
	 */
	public static String normalizePESRefValue(String value){
		String retVal = "";
		if (value.contains("</xml-fragment>")) {
			value = value.replace("</xml-fragment>", "");
			value = value.substring(value.indexOf(">")+1,value.lastIndexOf("<"));
			retVal = value.trim();
		}
		return retVal;
	}
	
	/**
	 * Works like StringUtils.isNotBlank but also treats "UNK" and "NA", in any letter case, as
	 * blank; null gives false.
	 */
	public static boolean isNotBlank(String str) {
		if(StringUtils.isNotBlank(str)){
			return !(str.equalsIgnoreCase("UNK") || str.equalsIgnoreCase("NA"));
		}
		return false;
	}
	
	/**
	 * Same cut as normalizePESRefValue except that the closing tag is kept, so the last '<' is
	 * normally the start of "</xml-fragment>" itself. Example: "<xml-fragment> 12 </xml-fragment>"
	 * gives "12".
	 */
	public static String normalizePESRefValue2(String value){
		String retVal = "";
		if (value.contains("</xml-fragment>")) {
			value = value.substring(value.indexOf(">")+1,value.lastIndexOf("<"));
			retVal = value.trim();
		}
		return retVal;
	}
	
	/**
	 * This method replaces the enterprise and practice roots of the ProviderOrganization
	 * and clears their extensions
	 * 
	 * @param providerOrg
	 * @param enterpriseId
	 * @param practiceId
	 */
	public static void changeProviderOrganization(ProviderOrganization providerOrg, String enterpriseId, String practiceId) {
		if (providerOrg != null) {
			providerOrg.setEnterpriseRoot(enterpriseId);
			providerOrg.setEnterpriseExtension(null);
			providerOrg.setPracticeRoot(practiceId);
			providerOrg.setPracticeExtension(null);
		}
	}
	
	/**
	 * This method will remove the custom tags
	 * 
	 * @param patientJson
	 * @return
	 * @throws JsonProcessingException
	 * @throws IOException
	 */
	public static String removeCustomTags(String patientJson) throws JsonProcessingException, IOException {
		// A plain regex replace that only matches the compact form "customExtension":"CM" with no
		// whitespace around the colon; the declared checked exceptions are not raised by this
		// body.
		return  patientJson.replaceAll("\"customExtension\":\"CM\"", "\"customExtension\": null");
	}

	/**
	 * This method generate new PK Ids for Patient and its entities
	 * 
	 * @param patient
	 */
	public static void generatePatientIds(Patient patient) {
		if (patient != null) {
			patient.setId(KeyGenerator.generateKey());
			
			// One key is drawn here so that the first record's id and the provider organisation's
			// foreign key share it. Only the first record in iteration order is given an id; any
			// further records keep theirs.
			long recordId = KeyGenerator.generateKey();
			if (CollectionUtils.isNotEmpty(patient.getRecords())) {
				patient.getRecords().iterator().next().setId(recordId);
			}
			if (patient.getProviderOrganization()!=null) {
				patient.getProviderOrganization().setId(KeyGenerator.generateKey());
				patient.getProviderOrganization().setFk(recordId);
				
				if (CollectionUtils.isNotEmpty(patient.getProviderOrganization().getAddressList())) {
					// The addresses and telecoms below take the organisation id assigned just
					// above as their foreign key, so that assignment must come first.
					for (final Address providerOrgAddress : patient.getProviderOrganization().getAddressList()) {
						providerOrgAddress.setId(KeyGenerator.generateKey());
						providerOrgAddress.setFk(patient.getProviderOrganization().getId());
					}
				}
				
				if(CollectionUtils.isNotEmpty(patient.getProviderOrganization().getTelecomList())){
					for (final Telecom providerOrgTelecom : patient.getProviderOrganization().getTelecomList()) {
						providerOrgTelecom.setId(KeyGenerator.generateKey());
						providerOrgTelecom.setFk(patient.getProviderOrganization().getId());
					}
				}
			}
			// Language entries point at the patient id set at the top, while patient addresses and
			// telecoms only get new ids and keep their existing foreign keys.
			if (CollectionUtils.isNotEmpty(patient.getLangCommunication())) {
				for (final LanguageCommunication patientLangCommunication : patient.getLangCommunication()) {
					patientLangCommunication.setId(KeyGenerator.generateKey());
					patientLangCommunication.setPatientId(patient.getId());
				}
			}
			if (CollectionUtils.isNotEmpty(patient.getAddresses())) {
				for (final Address patientAddress : patient.getAddresses()) {
					patientAddress.setId(KeyGenerator.generateKey());
				}
			}
			if (CollectionUtils.isNotEmpty(patient.getTelecoms())) {
				for (final Telecom patientTelecom : patient.getTelecoms()) {
					patientTelecom.setId(KeyGenerator.generateKey());
				}
			}
		}
	}

	/**
	 * Renders the printed stack trace, causes included, into a String; a failed close only drops
	 * the local writer and the text is still returned.
	 */
	public static String getStackTrace(Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		String error = sw.toString();
		try {
			sw.close();
		} catch (IOException e1) {
			sw = null;
		}
		return error;
	}
	
	/**
	 * Validate the  unit with relavant information
	 * @param unit
	 * @param code
	 * @return
	 */
	public static boolean isValidUnit(String code,String unit) {
		
		// Only the three listed codes are checked: "29463-7" and "3141-9" against every entry of
		// Units.UOW, "8302-2" against Units.UOH, ignoring case. Any other code, null included,
		// accepts any unit. Each break leaves only the inner loop, so the scan goes on but the
		// result stays true.
		boolean isValid = false;
		if("29463-7".equals(code) || "3141-9".equals(code) || "8302-2".equals(code)){
			if("29463-7".equals(code) || "3141-9".equals(code)) {
				for (int i = 0; i < Units.UOW.length; i++) {
					for (int j = 0; j < Units.UOW[i].length; j++) {
						if (Units.UOW[i][j].equalsIgnoreCase(unit)) {
							isValid = true;
							break;
						}
					}
				}
			} else if("8302-2".equals(code)) {
				for (int i = 0; i < Units.UOH.length; i++) {
					for (int j = 0; j < Units.UOH[i].length; j++) {
						if (Units.UOH[i][j].equalsIgnoreCase(unit)) {
							isValid = true;
							break;
						}
					}
				}
			}	
		} else {
			isValid = true;
		}
   return isValid;
	}
	
	/**
	 * Slot 0 gets the date string and slot 1 the time string from FormatVal. The high date is used
	 * when both are present and the low date when it is alone; a null low date leaves both slots
	 * null.
	 */
	public static String[] getRecordDateAndTimeFromLowHighDate(Date lowDate, Date highDate) {
		String[] dateAndTime = new String[2];
		if (lowDate != null && highDate == null) {
			dateAndTime[0] = FormatVal.formatHL7TsDate_yyyy_MM_dd(lowDate);
			dateAndTime[1] = FormatVal.formatHL7TsTime_HHmmss(lowDate);
		} else if (lowDate != null && highDate != null) {
			dateAndTime[0] = FormatVal.formatHL7TsDate_yyyy_MM_dd(highDate);
			dateAndTime[1] = FormatVal.formatHL7TsTime_HHmmss(highDate);
		}
		
		return dateAndTime;
	}
	
	/**
	 * Prints the result of comparing the current time with one taken about 100 ms earlier,
	 * normally 1.
	 */
	public static void main(String[] args) {
		Date x = Calendar.getInstance().getTime();
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		
		System.out.println(new Date().compareTo(x));
		
	}
	
	public static boolean isSSNValid(String ssn) {
		ssn = ssn.trim();
		
		// Nine characters without dashes are reformatted so the pattern sees dashes. Example:
		// "123456780" becomes "123-45-6780".
		if (ssn.length() == 9 && !ssn.contains("-")) {
			ssn = ssn.substring(0,3) + "-" + ssn.substring(3,5) + "-" + ssn.substring(5,9);
		}
		
		// Anything that is not 11 characters after that step, and each of the five listed values,
		// is rejected before the pattern runs.
		if (ssn.length() != 11 || "078-05-1120".equals(ssn) 
				|| "219-09-9999".equals(ssn) 
				|| "123-45-6789".equals(ssn)
				|| "123-12-1234".equals(ssn)
				|| "321-21-4321".equals(ssn)
				) 
		{
			return false;
		}

		return pattern.matcher(ssn).matches();
	}
	
	/**
	 * @param unconsolidatedPat new unconsolidated patient from the current message
	 * @param consolidatedPat original consolidated patient
	 * @param msgBean
	 * @param cmSectionMap
	 * @param syncedResourceMap
	 * @param isDischargeCase
	 * @return
	 */
	public static boolean consolidateEntities(Patient unconsolidatedPat, Patient consolidatedPat, MessageBean msgBean, Map<String, List<ResourceAction>> cmSectionMap, Map<String, Set<Long>> syncedResourceMap, boolean isDischargeCase) throws PTFException{
		// Any exception from Consolidator, checked or runtime, is rethrown wrapped in
		// PTFProcessException; the boolean result is passed through unchanged.
		boolean isConsolidated = false;
		try {
		isConsolidated = Consolidator.consolidateEntities(unconsolidatedPat, consolidatedPat, msgBean, cmSectionMap, syncedResourceMap,isDischargeCase);
		} catch(Exception e) {
			throw new PTFProcessException(e);
		}
		return isConsolidated;
	}

	public static void consolidateDuplicateEntities(Patient unconsolidatedPat){
		SelfConsolidator.consolidateEntities(unconsolidatedPat);
	}

	public static ClinicalDocumentDocument1 parseClinicalDocXML(String inputStr) throws PTFException{
		ClinicalDocumentDocument1 inputDoc = null;
		try {
			// Every parse failure, runtime exceptions included, becomes PTFProcessException.
			inputDoc = ClinicalDocumentDocument1.Factory.parse(inputStr);
		} catch (Exception e) {
			throw new PTFProcessException(e);
		}
		return inputDoc;
	}
	
	public static ClinicalDocumentDocument1 generateClinicalDoc(File file) throws PTFException{
		ClinicalDocumentDocument1 reqCdaDoc = null;
		// Only the three checked parse exceptions are caught, each wrapped in plain PTFException;
		// runtime exceptions pass through unwrapped.
		try {
			reqCdaDoc = ClinicalDocumentDocument1.Factory.parse(file);
		} catch (FileNotFoundException e) {
			throw new PTFException(e);
		} catch (IOException e) {
			throw new PTFException(e);
		} catch (XmlException e) {
			throw new PTFException(e);
		}
		return reqCdaDoc;
	}
	
	/**
	 * @param consolidatedPat - consolidated patient
	 * @param mobileAppPatientInfo - patient to attach to consolidatedPatient
	 */
	public static void pushPPAuditLogInfo(Patient consolidatedPat,MobileAppPatientBean mobileAppPatientInfo) {
		// consolidatedPat needs at least one record, whose id becomes the record id of the new
		// mobile-app entities. Electronic access is then set unconditionally, even to null, and
		// health information entries are appended to an existing non-empty list or else set as the
		// list.
		setElementIds(mobileAppPatientInfo,consolidatedPat.getRecords().iterator().next().getId());
		
		consolidatedPat.setElectronicAccess(mobileAppPatientInfo.getPatientElectronicAccessApi());
		if(mobileAppPatientInfo.getPatientAccessedHealthInformationApi() !=null && mobileAppPatientInfo.getPatientAccessedHealthInformationApi().size() > 0) {
			if(consolidatedPat.getHealthInformationAccess() !=null && consolidatedPat.getHealthInformationAccess().size() > 0) {
				consolidatedPat.getHealthInformationAccess().addAll(mobileAppPatientInfo.getPatientAccessedHealthInformationApi());
			} else {
				consolidatedPat.setHealthInformationAccess(mobileAppPatientInfo.getPatientAccessedHealthInformationApi());
			}
		}		
	}
	
	private static void setElementIds(MobileAppPatientBean patient,long recordId) {
		// A null bean is skipped; each entity otherwise gets a fresh key and the given record id.
		if(patient != null) {
			if(patient.getPatientElectronicAccessApi() != null) {
				patient.getPatientElectronicAccessApi().setId(KeyGenerator.generateKey());
				patient.getPatientElectronicAccessApi().setRecordId(recordId);
			}
			
			if(patient.getPatientAccessedHealthInformationApi() != null && patient.getPatientAccessedHealthInformationApi().size() > 0) {
				for(HealthInformationAccess obj : patient.getPatientAccessedHealthInformationApi()) {
					obj.setId(KeyGenerator.generateKey());
					obj.setRecordId(recordId);
				}
			}
		}
	}
	
	public static String formatElapsedTime(long miliseconds)
	{

		// Peels off whole hours, then minutes, then seconds, and keeps the remainder as
		// milliseconds. Example: 3723004 gives "01 hour:02 min:03 sec 004 msec".
		long hours = TimeUnit.MILLISECONDS.toHours(miliseconds);
		miliseconds -= TimeUnit.HOURS.toMillis(hours);

		long minutes = TimeUnit.MILLISECONDS.toMinutes(miliseconds);
		miliseconds -= TimeUnit.MINUTES.toMillis(minutes);

		long seconds =  TimeUnit.MILLISECONDS.toSeconds(miliseconds);
		miliseconds -= TimeUnit.SECONDS.toMillis(seconds);

		return String.format("%02d hour:%02d min:%02d sec %03d msec", hours, minutes, seconds, miliseconds);
	}
	
	
	public static String generateBMI(String height, String weight)
	{
		String bmi = "";
		if(height != null && weight != null)
		{
			// Both values are converted through Units and divided by 1000000.0, and the first is
			// divided by the square of the second. "0.##" keeps at most two decimals, so 24.567
			// prints "24.57" and 25.0 prints "25". Either input null returns "".
			double wtKg = Units.getGrams(weight, 1) / 1000000.0;
			double htMeter = Units.getMicrometers(height, 1) / 1000000.0;
			double bmi_d = wtKg / (htMeter * htMeter);
			DecimalFormat fmt = new DecimalFormat("0.##");
			bmi = fmt.format(bmi_d);
		}
		return bmi;
	}

	public static boolean hasColumn(SqlRowSet rs, String columnName) throws SQLException {
	    SqlRowSetMetaData metaData = rs.getMetaData();
	    
	    int columns = metaData.getColumnCount();
	    // Metadata columns are indexed from 1, and names are compared case-sensitively.
	    for (int x = 1; x <= columns; x++) {
	      if (columnName.equals(metaData.getColumnName(x))) {
	        return true;
	      }
	    }
	    return false;
	}
	
	public static String getServingFacilityIDFromEncounter(final Patient patient) {
		String servingFacility = null;
		// Only the first encounter is read; a null patient, an empty list or a null first element
		// gives null.
		if (patient != null && (CollectionUtils.isNotEmpty(patient.getEncounters())) && patient.getEncounters().get(0) != null) {
			final Encounters encounter = patient.getEncounters().get(0);
			servingFacility = encounter.getServicingFacility();
		}
		return servingFacility;
	}
	
	public static HL7V2WorkFlow getHL7V2WorkFlow(Map<MessageParameterKey,Object> optionalParameters, String enterpriseID, String practiceID, String servingFacilityID, String eventType, String service,String workFlowType ) throws Exception {

		// The lookup goes through the seed data service of the PTFUtilServiceImpl instance,
		// passing service, workflow type, ids and event type.
		PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
		HL7V2WorkFlow workFlow = null;
		workFlow = ptfUtilService.getSeedDataService().getHL7WorkFlowMap(service,workFlowType, enterpriseID, practiceID, servingFacilityID, eventType);
		return workFlow;
	}

	public static PTFException translateToPTFExcetion(Exception e) {
		
		PTFException ptf = null;
		// Resource pool errors and the critical Spring and SQL cases become PTFDataStoreException
		// at CRITICAL; ParseException becomes PTFProcessException and anything else PTFException,
		// both at ERROR. Each result keeps the original message and cause.
		if(e instanceof ResourcePoolException || isSpringCriticalException(e) || isSQLCriticalException(e)) {
			ptf = new PTFDataStoreException(e.getMessage(), e, ConsumerErrorLevel.CRITICAL);
		} else if ( e instanceof ParseException) {
			ptf = new PTFProcessException(e.getMessage(), e, ConsumerErrorLevel.ERROR);
		} else {
			ptf = new PTFException(e.getMessage(), e, ConsumerErrorLevel.ERROR);
		}
		return ptf;
	}
	
	public static boolean isSQLCriticalException(Exception e) {
		boolean isCritical = false;
		try {
			// Any SQLException is critical unless its error code is one of the three listed; other
			// exception types are not critical. Example: code 2601 gives false. The cast follows
			// the instanceof check.
			if (e instanceof SQLException) {
				final SQLException e1 = (SQLException)e;
				isCritical =  ((e1.getErrorCode() != 2627 && e1.getErrorCode() != 2601) && e1.getErrorCode() != 8152); //Non-Critical Exceptions 
			}
		} catch (final ClassCastException cce) {
			cce.printStackTrace();
		}
		return isCritical;
	}
	
	
	public static boolean isSpringCriticalException(Exception e) {
		// Spring data access failures count as critical, except integrity violations.
		return e instanceof DataAccessException && !(e instanceof DataIntegrityViolationException);
	}

	public static String getRealNumber(String str) {
		if(StringUtils.isNotBlank(str)){
			// Keeps digits and the characters '?', '!', '\' and '.', dropping everything else.
			// Example: "12.5 kg" gives "12.5". Blank or null input returns null.
			return str.replaceAll("[^0-9?!\\\\.]","");
		}
		return null;
	}
	
}
