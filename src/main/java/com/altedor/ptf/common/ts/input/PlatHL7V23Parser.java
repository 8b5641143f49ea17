/*
 * Turns a raw HL7 v2.3 message string into a Patient. canParse runs HAPI's generic parser with
 * validation turned off, checks that the MSH version is exactly 2.3, and leaves the structure
 * check to ADT23Parser, reporting problems in a ValidatorResponse instead of throwing. parse
 * rejects null input, runs canParse again and throws ParseException unless the document is valid,
 * then parses the text a second time. It then hands the HAPI message to the ADT, ORM or ORU
 * helper, chosen by the structure name's prefix, which fills the Patient and adds messages to the
 * caller's error list. main feeds a sample ADT^A08 message through parse.
 */
package com.altedor.ptf.common.ts.input;

import ca.uhn.hl7v2.DefaultHapiContext;
import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.Version;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.parser.EncodingNotSupportedException;
import ca.uhn.hl7v2.validation.impl.NoValidation;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.exception.EmptyMessageException;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.common.ts.input.hl7v23.ADT23Parser;
import com.altedor.ptf.common.ts.input.hl7v23.ORM23Parser;
import com.altedor.ptf.common.ts.input.hl7v23.ORU23Parser;
import com.altedor.ptf.common.ts.util.KeyGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Instances keep no fields of their own, so a new instance can be created for each message, as
 * main does.
 */
public class PlatHL7V23Parser implements Parser<String,Patient> {

	/**
	 * Returns the practice id held in the static field below, so every instance sees the same
	 * value.
	 */
	public static String getPracticeId() {
		return practiceId;
	}

	/**
	 * Writes the class-wide static field, so the new value affects all instances at once,
	 * including those already created.
	 */
	public static void setPracticeId(String practiceId) {
		PlatHL7V23Parser.practiceId = practiceId;
	}

	/**
	 * Shared by the whole class, not per instance; nothing in canParse or parse reads it.
	 */
	private static String practiceId; 

	/**
	 * Errors are collected in the response's error list rather than thrown; an HL7Exception from
	 * HAPI is caught and its message added. A response replaced by ADT23Parser keeps only that
	 * helper's errors.
	 */
	@Override
	public ValidatorResponse canParse(String hl7v23Input, String fileName,
			Map<String, String> internalIdMap) {
		String structureName = null;
		String hl7Version = null;
		ValidatorResponse retVal = new ValidatorResponse();
		HapiContext context = new DefaultHapiContext();
		// NoValidation lets HAPI accept messages that break its field rules, so only the version
		// and structure checks below decide validity.
		context.setValidationContext(new NoValidation());
		try {
			// Null, empty or whitespace-only input adds an error without calling HAPI.
			if (StringUtils.isNotBlank(hl7v23Input)) {
				Message hapiMsg = null;
				ca.uhn.hl7v2.parser.Parser p = context.getGenericParser();
				hapiMsg = p.parse(hl7v23Input);
				structureName = hapiMsg.getName();
				// The version is read from MSH-12 of the raw text and compared as an exact string,
				// so "2.3" passes while "2.3.1" or "2.4" gets the version error.
				hl7Version = p.getVersion(hl7v23Input);
				if (!StringUtils.isBlank(hl7Version) && hl7Version.equals(Version.V23.getVersion())) {
					// For a 2.3 message the helper's response replaces retVal entirely, so its
					// verdict and errors become the result.
					retVal = new ADT23Parser().canPraseADTMessage(structureName, hapiMsg);
				} else {
					retVal.getErrorList().add("Message should be exactly of version 2.3. \n");
				}
			} else {
				retVal.getErrorList().add("ERROR: HL7V23 file is either Empty OR Unreadable.");
			}
		} catch (HL7Exception e) {
			e.printStackTrace();
			retVal.getErrorList().add(e.getMessage());
		}
		return retVal;
	}

	@Override
	public Patient parse(String hl7v23Input, List<String> errorList) throws ParseException {
		// Delegates with null certification parameters.
		return parse(hl7v23Input, errorList, null);
	}

	@Override
	public Patient parse(String hl7v23Input, List<String> errorList,  Map<MessageParameterKey, Object> certificationParams) throws ParseException {
		Patient retVal = null;

		// Only null raises EmptyMessageException; a blank string continues to canParse, which
		// records an error for it.
		if(hl7v23Input == null) {

			throw new EmptyMessageException();
		}

		// The message is parsed here once for validation and again below to fill the Patient, so
		// each valid call runs HAPI twice.
		if(!(this.canParse(hl7v23Input, null, null).isValidDocument())) {

			throw new ParseException();
		}

		// The Patient is created with a fresh key before any HAPI parsing. When the parse below
		// throws, the error is logged and a ParseException is thrown instead of returning it.
		retVal = new Patient(KeyGenerator.generateKey());

		// A fresh context with the same NoValidation setting as canParse, so input accepted there
		// also parses here.
		HapiContext context = new DefaultHapiContext();
		context.setValidationContext(new NoValidation());
		ca.uhn.hl7v2.parser.Parser p = context.getGenericParser();
		Message hapiMsg = null;
		try{
			hapiMsg = p.parse(hl7v23Input);
			String structureName = hapiMsg.getName();
			// Dispatch is by structure-name prefix: a name starting with ADT goes to ADT23Parser
			// (with an empty third argument), ORM and ORU to their own helpers. RDE or any other
			// name returns a Patient with just its generated key.
			if(StringUtils.isNotBlank(structureName)&& structureName.startsWith("ADT")){
				new ADT23Parser().parse(hapiMsg, retVal, "", errorList);
			}else if(StringUtils.isNotBlank(structureName)&& structureName.startsWith("ORM")){
				new ORM23Parser().parse(hapiMsg, retVal, errorList);
			}else if(StringUtils.isNotBlank(structureName)&& structureName.startsWith("ORU")){
				new ORU23Parser().parse(hapiMsg, retVal, errorList);
			}else if(StringUtils.isNotBlank(structureName)&& structureName.startsWith("RDE")){

			}
			// Closing releases the HAPI context; a NullPointerException from close is swallowed so
			// it cannot replace the Patient already filled.
			if(context!=null){
				try{
					context.close();
				}
				catch(NullPointerException nullOrNot) {
				}
			}
		}catch(EncodingNotSupportedException encdE ){
			encdE.printStackTrace();
			throw new ParseException();
		}catch(HL7Exception hlex ){
			hlex.printStackTrace();
			throw new ParseException();
		}catch(IOException ioe ){
			ioe.printStackTrace();
			throw new ParseException();
		}

		return retVal;
	}

	/**
	 * Parses the sample below with an empty error list and prints the first line of the first
	 * address. If the Patient has no addresses, the index 0 access throws
	 * ArrayIndexOutOfBoundsException, which the catch below does not handle.
	 */
	public static void main(String[] args ){
		// Segments end in \r, the separator HL7 v2 uses. MSH-12 is 2.3, so the version check in
		// canParse passes, and the ADT^A08 type sends parse to the ADT branch.
		String msg = "MSH|^~\\&|SCM|Example Community Hospital\\S\\1000000001\\S\\NPI|HL7ADTOUT||20150401180407||ADT^A08|5245571003310|P|2.3\r"+ 
				"EVN|A081|20150401180400|||jdoe^DOE^JANE|20150401180400\r"+ 
				"PID||02347904^^^Enterprise|123456^^^MRN||FamilynLastName^GivenName^MiddleInitial or Name^Suffix^Prefix^1^2||19880625|M||U|76 Main St Boston Ma 02124^ph^Los Angeles^NY^59691^USA^Home^Phone number is Alex^California||(555)555-0100^^^^^555^555010^^PrimaryCell|(555)555-0100^^^^^555^555010^^Home|EN|M|RR|108207003^^^Visit|999999991|||QE\r"+ 
				"PD1||||1974^SMITH^ANNA~AA0000001^^^^^^^^^^^^DEA~1000000002^^^^^^^^^^^^NPI|||N\r"+ 
				"PV1||I|8PA^806^806-B^ECH|Emergent||8PA^8PAV^8PAV-01^ECH|1337^JONES^MARK~AA0000002^^^^^^^^^^^^DEA~1000000003^^^^^^^^^^^^NPI|2026^BROWN^LUKE~AA0000003^^^^^^^^^^^^DEA~1000000004^^^^^^^^^^^^NPI||PSY/GEN||||Physician Referral^Other|||2026^BROWN^LUKE~AA0000003^^^^^^^^^^^^DEA~1000000004^^^^^^^^^^^^NPI|Acute|108207003^^^Visit|||||||||||||||||||||Occupied||||20150331090800\r"+ 
				"PV2||Semi private^N|EVAL||||||||||Fulton CPEP^EPYC\r"+ 
				"OBX|1|ST|ED Reg Data||SMITH, ANNA/Healthfirst||||||X\r"+ 
				"OBX|2|ST|Language||English||||||X\r"+ 
				"OBX|3|ST|Allergy||NO KNOWN DRUG ALLERGIES||||||X\r"+ 
				"OBX|4|ST|HealthFirst_EC||HealthFirst ECH||||||X\r"+ 
				"OBX|5|TX|1010.3^HEIGHT^ClientCharacteristic^^HEIGHT||167.6|CM|||||F|||20150401175800\r"+ 
				"OBX|6|TX|1010.1^WEIGHT^ClientCharacteristic^^WEIGHT||64.86371|KG|||||F|||20150401175800\r"+ 
				"AL1|1||No Known Allergies^^^^^Multum|Unknown\r"+ 
				"ZAL||||AL\r"+ 
				"DG1|1|ICD9|724.5^Backache^ICD9|Backache||Problem List||||||||||||||||||||U\r"+ 
				"DG1|2|ICD9|782.0^Numbness^ICD9|Numbness||Problem List||||||||||||||||||||U\r"+ 
				"DG1|3|ICD-9 2009|530.81^ESOPHAGEAL REFLUX^ICD-9 2009|ESOPHAGEAL REFLUX|20090515|Problem List||||||||||||||||||||U\r"+ 
				"DG1|4||^EVAL|EVAL||Complaint_ECLP||||||||||||||||||||U\r"+ 
				"DG1|5|ICD-9 2009|784.0^HEADACHE^ICD-9 2009|HEADACHE|20090515|Problem List||||||||||||||||||||U\r"+ 
				"DG1|6|ICD9CM|367.1^MYOPIA^ICD9CM|MYOPIA|20080320|Old LW Problems||||||||||||||||||||U\r"+ 
				"DG1|7|ICD9CM|780.39^OTHER CONVULSIONS^ICD9CM|OTHER CONVULSIONS||Problem List||||||||||||||||||||U\r"+ 
				"DG1|8|ICD9|780.39^Seizure^ICD9|Seizure|20150401|Ambulatory Dx||||||||||||||||||||U\r"+ 
				"DG1|9|ICD9|780.39^Seizures^ICD9|Seizures|20150331|Emergency Dx||||||||||||||||||||U\r"+ 
				"DG1|10|ICD9CM|780.39^OTHER CONVULSIONS^ICD9CM|OTHER CONVULSIONS|20071002|Old LW Problems||||||||||||||||||||U\r"+ 
				"DG1|11|ICD9CM|V41.1^EYE PROBLEMS NEC^ICD9CM|EYE PROBLEMS NEC|20071203|Old LW Problems||||||||||||||||||||U\r"+ 
				"DG1|12|ICD9|799.9^Diagnosis deferred^ICD9|Diagnosis deferred|20150331|Emergency Dx||||||||||||||||||||U\r"+ 
				"DG1|13|ICD9|V70.0^Healthcare maintenance^ICD9|Healthcare maintenance|20121214|Problem List||||||||||||||||||||U\r"+ 
				"DG1|14|ICD9|741.90^Spina bifida^ICD9|Spina bifida|20150401|Ambulatory Dx||||||||||||||||||||U\r"+ 
				"DG1|15|ICD9|296.90^Mood disorder NOS^ICD9|Mood disorder NOS|20100209|Problem List||||||||||||||||||||U\r"+ 
				"DG1|16|ICD9|296.90^Episodic mood disorder^ICD9|Episodic mood disorder|20150331|Emergency Dx||||||||||||||||||||U\r"+ 
				"GT1|1|02347904^^^Enterprise|^Sam^D||100 Example Ave^ph^BRONX^NY^10472^USA^^Phone number is Alex^Bronx|(555)555-0100^^^^^555^555010^|(555)555-0100^^^^^555^555010|19880625|M|I|01|999999992\r"+ 
				"IN1|1||U58|Healthfirst ECH Medicare U58^HealthFirst|P.O.  BOX 958438^^LAKE MARY^FL^32795||(800)711-7973^^^^^800^7117973|000000000A1||||20140501|||HMO Medicare|^Sam^D|01|19880625|100 Example Ave^ph^BRONX^NY^10472^USA^^Phone number is Alex^Bronx|||||||||||||||||999999993|||||||Male||||||02347904\r"+ 
				"IN2||999999992|||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||(555)555-0100^^Phone^^^555^555010^\r"+ 
				"IN3|1|A1097512|||||||20150331\r"+ 
				"ZAU|1|AR|A4|Pended\r"+ 
				"ZIN||DOB - Insurance^19880625|LastName - Insurance^|FirstName - Insurance^Sam|Gender - Insurance^Male\r"+ 
				"IN1|2||M10|Medicare Ime M10^Medicare|400 South Salinas^^Syracuse^NY^13202||^^^^^^|||||20150331|||Medicare|^Sam^D|01|19880625|100 Example Ave^ph^BRONX^NY^10472^USA^^Phone number is Alex^Bronx|||||||||||||||||000000000A1|||||||Male||||||02347904\r"+ 
				"IN2||999999992|||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||(555)555-0100^^Phone^^^555^555010^\r"+ 
				"IN3|2\r"+ 
				"ZIN||DOB - Insurance^19880625|LastName - Insurance^|FirstName - Insurance^Sam|Gender - Insurance^Male\r"+ 
				"ZPT||||||||||RHIO Consent^Yes Consent|Organ Donor Consent^N|NYS HIV Consent^Does Not Want HIV Test\r"+ 
				"ZVT|Financially Cleared^Yes|NCR check in^N||IsOutInsUpd^N|||||||||||||||||||||||||||||||||||||||||||||||20150401112400|20150401112400|20150401112649||20150401112400\r"+ 
				"UB2|1||||||11^20150331~A1^19880625~A2^20140501~B1^19880625~B2^20150331\r"+ 
				"ZEP|N\r";

		Patient patient;
		try {
			// The zero-capacity list grows as the helpers add messages; this run never reads it.
			patient = new PlatHL7V23Parser().parse(msg, new ArrayList<String>(0), null);
			System.out.println(patient.getAddresses().toArray(new Address[0])[0].getAddress1());
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
