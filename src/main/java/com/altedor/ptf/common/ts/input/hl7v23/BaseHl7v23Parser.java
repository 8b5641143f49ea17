/*
 * Maps the segments of one parsed HL7 v2.3 message onto a single Patient entity graph. Most
 * methods read one segment type and add records, encounters, vitals, results, problems, allergies,
 * payers, appointments or contacts to the Patient they are given. The message header method has to
 * run first: it creates the Record and ProviderOrganization that later methods reach through
 * getRecords().iterator().next() and getProviderOrganization(). The patient information method
 * then generates the patient key and copies it onto every record, and it must do so before
 * contacts read that key. Most methods catch their own exceptions and append "method --> stack
 * trace" to the shared error list, so one bad segment does not stop the rest.
 */
package com.altedor.ptf.common.ts.input.hl7v23;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.AbstractComposite;
import ca.uhn.hl7v2.model.DataTypeException;
import ca.uhn.hl7v2.model.v23.datatype.CE;
import ca.uhn.hl7v2.model.v23.datatype.CX;
import ca.uhn.hl7v2.model.v23.datatype.PL;
import ca.uhn.hl7v2.model.v23.datatype.TQ;
import ca.uhn.hl7v2.model.v23.datatype.XAD;
import ca.uhn.hl7v2.model.v23.datatype.XCN;
import ca.uhn.hl7v2.model.v23.datatype.XPN;
import ca.uhn.hl7v2.model.v23.datatype.XTN;
import ca.uhn.hl7v2.model.v23.segment.AIP;
import ca.uhn.hl7v2.model.v23.segment.AL1;
import ca.uhn.hl7v2.model.v23.segment.DG1;
import ca.uhn.hl7v2.model.v23.segment.DRG;
import ca.uhn.hl7v2.model.v23.segment.EVN;
import ca.uhn.hl7v2.model.v23.segment.GT1;
import ca.uhn.hl7v2.model.v23.segment.IN1;
import ca.uhn.hl7v2.model.v23.segment.MSH;
import ca.uhn.hl7v2.model.v23.segment.NK1;
import ca.uhn.hl7v2.model.v23.segment.OBR;
import ca.uhn.hl7v2.model.v23.segment.OBX;
import ca.uhn.hl7v2.model.v23.segment.PD1;
import ca.uhn.hl7v2.model.v23.segment.PID;
import ca.uhn.hl7v2.model.v23.segment.PR1;
import ca.uhn.hl7v2.model.v23.segment.PV1;
import ca.uhn.hl7v2.model.v23.segment.PV2;
import ca.uhn.hl7v2.model.v23.segment.SCH;

import com.altedor.ptf.common.enums.DiagnosisType;
import com.altedor.ptf.common.enums.EncounterType;
import com.altedor.ptf.common.enums.HL7V2SegmentType;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.AllergyTranslation;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Event;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Participant;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PatientCareProvider;
import com.altedor.ptf.common.ts.entity.PatientContact;
import com.altedor.ptf.common.ts.entity.PatientGuarantor;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.Performer;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureTranslation;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.entity.VitalsignsInterpretation;
import com.altedor.ptf.common.ts.util.Hl7v2Util;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.Units;
import com.altedor.ptf.hl7v2.enums.ADTVitalTextEnum;
import com.altedor.ptf.hl7v2.mihin.entity.FacilityCrosswalk;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no per-message state in fields, and none of its fields is changed after construction.
 * Everything a call builds goes into the Patient, record id and error list passed in, so the same
 * instance can be used for several messages as long as each message gets its own Patient.
 */
public class BaseHl7v23Parser {

    private final Logger logger = LoggerFactory.getLogger(BaseHl7v23Parser.class);
    /**
     * Shared singleton used only by the encounter performer method. It looks up facility crosswalk
     * entries and practice names when PV1 gives a facility id but no facility name.
     */
    private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
    /**
     * Matches text made only of optional digits, an optional single dot and optional digits, such
     * as "120", "98.6" or ".5". The result typing treats any value that fails it as text, so "-3"
     * or "Positive" become ST. A lone "." also matches, which is why the typing checks for it
     * separately.
     */
    Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");

    /**
     * Method to Parse EVN Segment of HL7
     *
     */
    protected void parseEventType(EVN evn, Patient patientEntity, List<String> errorList) {

        try {
            // A null or empty EVN leaves the patient without an event type and adds no error.
            if (evn != null && !evn.isEmpty()) {
                // Takes the first record, which the message header method added. With no record,
                // next() throws, the outer catch logs it, and no event type is set.
                Record record = patientEntity.getRecords().iterator().next();
                String evntype = evn.getEvn1_EventTypeCode() != null ? evn.getEvn1_EventTypeCode().getValue() : null;
                // EVN-2 and EVN-6 are read as raw timestamp text and parsed below. The encounter
                // method later reads the parsed EVN-6 back through getEvnOccuredDate for A02
                // messages, so this method must run before it.
                String evnRecordDate = evn.getEvn2_RecordedDateTime() != null  && !evn.getEvn2_RecordedDateTime().isEmpty()  ?
                        evn.getEvn2_RecordedDateTime().getTs1_TimeOfAnEvent().getValue() : null;
                String evnOccuredDate = evn.getEvn6_EventOccurred() !=null && !evn.getEvn6_EventOccurred().isEmpty()?
                        evn.getEvn6_EventOccurred().getTs1_TimeOfAnEvent().getValue(): null;

                // The event gets its own key and the first record's id as its foreign key. The
                // patient holds a single event, so a second EVN replaces the first.
                Event eventType = new Event();
                eventType.setId(KeyGenerator.generateKey());
                eventType.setEventType(evntype);
                // Both dates share one try. If the occurred date fails to parse, the record date
                // is never set, but the event is still attached with its type, key and record id.
                try {
                    eventType.setEvnOccuredDate(FormatVal.parseHL7Date(evnOccuredDate));
                    eventType.setEvnRecordDate(FormatVal.parseHL7Date(evnRecordDate));
                } catch (ParseException e) {
                    String errorMsg = PTFUtils.getStackTrace(e);
                    errorList.add("parseEventType --> " + errorMsg);
                    logger.error("parseEventType --> {}", errorMsg);
                }
                eventType.setRecordId(record.getId());
                patientEntity.setEventType(eventType);
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parseEventType --> " + errorMsg);
            logger.error("parseEventType --> {}", errorMsg);
        }
    }

    /**
     * Method to Parse Patient Information Segment of HL7
     *
     */

    protected void parsePatientInformation(Object objPid, Patient patientEntity, long recordID, String[] customFields, List<String> errorList) {
        // The PID arrives as Object and is cast before the try block. An object of another type
        // therefore throws ClassCastException to the caller instead of being added to the error
        // list.
        PID pid = (PID) objPid;
        String mrn = null;
        ID mrnListID = null;
        // Every value starts as null, false or zero. That way a missing PID, or a missing
        // component, still leaves the patient with a generated key and a Name entry when the
        // assignments after the segment block run.
        String middleName = null, suffix = null, prefix = null, lastName = null, givenName = null, gender = null, raceCode = null, maritalStatusCode = null;
        String religionCode = null, ssnExt = null, ethnicityCode = null, birthPlace = null;
        int birthOrder = 0;
        boolean multipleBirth = false;
        String deceasedDate = null;
        boolean isDeceased = false;
        String homePhoneNumber = null;
        String homePhoneNumberUse = null;
        String homeEmailAddress = null;
        String workPhoneNumber = null;
        String workPhoneNumberUse = null;
        String cellNumber = null;
        String cellNumberUse = null;
        String workEmailAddress = null;
        String street = null, city = null, state = null, postalCode = null, country = null, use = null, county = null;
        String motherIdentifier = null;
        String birthDate = null;
        boolean isPatientAddressPresent = false;
        CD langCode = null;

        try {


            // Everything read from the PID happens inside this block. The key, identifier and name
            // assignments after it run even when the PID is null or empty.
            if (pid != null && !pid.isEmpty()) {

                // MRN selection has three routes. For an enterprise id starting with
                // USMM_ENTERPRISE_ID, the PID-4 alternate id wins and the first non-empty PID-3 id
                // goes into the MRN list; without PID-4, the first non-empty PID-3 id becomes the
                // MRN. Otherwise customFields[1] wins, then PID-3, then PID-2. Example: prefix
                // matched, PID-4 "A1" and PID-3 repetitions "" and "B2" give MRN "A1" plus an MRN
                // list entry "B2".
                if (StringUtils.isNotBlank(patientEntity.getProviderOrganization().getEnterpriseId()) &&
                        patientEntity.getProviderOrganization().getEnterpriseId().startsWith(D1Constants.USMM_ENTERPRISE_ID)) {

                    if (pid.getPid4_AlternatePatientID() != null && !pid.getPid4_AlternatePatientID().isEmpty() && !pid.getPid4_AlternatePatientID().getCx1_ID().isEmpty()) {
                        mrn = pid.getPid4_AlternatePatientID().getCx1_ID().getValue();

                        if (pid.getPatientIDInternalID() != null && pid.getPatientIDInternalID().length > 0) {
                            for (CX cx : pid.getPatientIDInternalID()) {
                                if (cx != null && !cx.getCx1_ID().isEmpty()) {
                                    String mrn2 = cx.getCx1_ID().getValue();
                                    mrnListID = new ID();
                                    mrnListID.setExtension(mrn2);
                                    mrnListID.setRoot(D1Constants.d1Oid);
                                    // The break keeps only the first usable PID-3 repetition as
                                    // the secondary identifier, even if later repetitions also
                                    // carry ids.
                                    break;
                                }
                            }
                        }
                    } else if (pid.getPatientIDInternalID() != null && pid.getPatientIDInternalID().length > 0) {
                        for (CX cx : pid.getPatientIDInternalID()) {
                            if (cx != null && !cx.getCx1_ID().isEmpty()) {
                                mrn = cx.getCx1_ID().getValue();
                                break;
                            }
                        }
                    }
                }else if(customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 2
                        && customFields[1] != null){

                    // Any non-null customFields[1] takes precedence over PID-3 and PID-2. If it is
                    // blank, the isNotBlank check further down falls back to the generated patient
                    // key as the id extension.
                    mrn = customFields[1];

                    }else if (pid.getPatientIDInternalID() != null && pid.getPatientIDInternalID().length > 0) {

                        for (CX cx : pid.getPatientIDInternalID()) {
                            if (cx != null && !cx.getCx1_ID().isEmpty()) {
                                mrn = cx.getCx1_ID().getValue();
                                break;
                            }
                        }
                    } else if (pid.getPatientIDExternalID()  != null && !pid.getPatientIDExternalID().isEmpty() && !pid.getPatientIDExternalID().getID().isEmpty()) {
                        mrn = pid.getPatientIDExternalID().getID().getValue();
                    }

                // Only the first PID-5 repetition is read. Family and given names are copied even
                // when empty, while middle name, suffix and prefix need a non-empty component.
                if (pid.getPatientName() != null && pid.getPatientName().length > 0) {

                    if (pid.getPatientName(0).getFamilyName() != null) {
                        lastName = pid.getPatientName(0).getFamilyName().getValue();
                    }
                    if (pid.getPatientName(0).getGivenName() != null) {
                        givenName = pid.getPatientName(0).getGivenName().getValue();
                    }
                    if (pid.getPatientName(0).getMiddleInitialOrName() != null && !pid.getPatientName(0).getMiddleInitialOrName().isEmpty()) {
                        middleName = pid.getPatientName(0).getMiddleInitialOrName().getValue();
                    }
                    if (pid.getPatientName(0).getSuffixEgJRorIII() != null && !pid.getPatientName(0).getSuffixEgJRorIII().isEmpty()) {
                        suffix = pid.getPatientName(0).getSuffixEgJRorIII().getValue();
                    }
                    if (pid.getPatientName(0).getPrefixEgDR() != null && !pid.getPatientName(0).getPrefixEgDR().isEmpty()) {
                        prefix = pid.getPatientName(0).getPrefixEgDR().getValue();
                    }
                }

                // The birth date is kept as raw HL7 timestamp text and stored unparsed by
                // setDateOfBirth. The death date, by contrast, goes through
                // FormatVal.parseHL7Date.
                if (!pid.getDateOfBirth().isEmpty() && pid.getDateOfBirth() != null
                        && StringUtils.isNotBlank(pid.getDateOfBirth().getTs1_TimeOfAnEvent().getValue())) {
                        birthDate = pid.getDateOfBirth().getTs1_TimeOfAnEvent().getValue();
                }
                if (pid.getSex() != null && !pid.getSex().isEmpty()) {
                    // Gender, race, marital status, religion and ethnicity pass through Hl7v2Util
                    // normalizers and later become CD codes. A blank normalized value leaves the
                    // matching patient field null.
                    gender = Hl7v2Util.normalizeGender(pid.getSex().getValue());
                }
                if (pid.getRace() != null && !pid.getRace().isEmpty()) {
                    raceCode = pid.getRace().getValue();
                    raceCode = Hl7v2Util.normalizeRaceCode(raceCode);
                }
                // Only the first PID-11 repetition is used. isPatientAddressPresent turns true as
                // soon as any one component is non-blank, so a lone city still yields an Address
                // with the other parts null.
                if (ArrayUtils.isNotEmpty(pid.getPatientAddress()) && pid.getPatientAddress(0) != null && !pid.getPatientAddress(0).isEmpty()) {
                    if (pid.getPatientAddress(0).getStreetAddress() != null && !pid.getPatientAddress(0).getStreetAddress().isEmpty()
                            && StringUtils.isNotBlank(pid.getPatientAddress(0).getStreetAddress().getValue())) {
                        isPatientAddressPresent = true;
                        street = pid.getPatientAddress(0).getStreetAddress().getValue();
                    }
                    if (pid.getPatientAddress(0).getCity() != null && StringUtils.isNotBlank(pid.getPatientAddress(0).getCity().getValue())) {
                        isPatientAddressPresent = true;
                        city = pid.getPatientAddress(0).getCity().getValue();
                    }
                    if (pid.getPatientAddress(0).getStateOrProvince() != null && StringUtils.isNotBlank(pid.getPatientAddress(0).getStateOrProvince().getValue())) {
                        isPatientAddressPresent = true;
                        state = pid.getPatientAddress(0).getStateOrProvince().getValue();
                    }
                    if (pid.getPatientAddress(0).getXad5_ZipOrPostalCode() != null && StringUtils.isNotBlank(pid.getPatientAddress(0).getXad5_ZipOrPostalCode().getValue())) {
                        isPatientAddressPresent = true;
                        postalCode = pid.getPatientAddress(0).getXad5_ZipOrPostalCode().getValue();
                    }
                    if (pid.getPatientAddress(0).getCountry() != null && StringUtils.isNotBlank(pid.getPatientAddress(0).getCountry().getValue())) {
                        isPatientAddressPresent = true;

                        // When the address has a country, a non-blank PID-12 county code is stored
                        // as the country instead of the address value. When there is no address
                        // country, PID-12 is not read at all.
                        if( pid.getCountyCode() != null && StringUtils.isNotBlank(pid.getCountyCode().getValue())){
                            country = pid.getCountyCode().getValue();
                        }else{
                            country = pid.getPatientAddress(0).getCountry().getValue();
                        }
                    }
                    if (pid.getPatientAddress(0).getAddressType() != null && StringUtils.isNotBlank(pid.getPatientAddress(0).getAddressType().getValue())) {
                        isPatientAddressPresent = true;
                        use = pid.getPatientAddress(0).getAddressType().getValue();
                    }
                    if (pid.getPatientAddress(0).getCountyParishCode() != null && StringUtils.isNotBlank(pid.getPatientAddress(0).getCountyParishCode().getValue())) {
                        isPatientAddressPresent = true;
                        county = pid.getPatientAddress(0).getCountyParishCode().getValue();
                    }
                }
                // Home and business contact details come from the first repetition of PID-13 and
                // PID-14 only. Number, email and use code are all taken from that one XTN.
                if (pid.getPhoneNumberHome() != null && pid.getPhoneNumberHome().length > 0
                        && pid.getPhoneNumberHome(0) != null && !pid.getPhoneNumberHome(0).isEmpty()) {
                    if (pid.getPhoneNumberHome(0).getXtn1_9999999X99999CAnyText() != null && StringUtils.isNotBlank(pid.getPhoneNumberHome(0).getXtn1_9999999X99999CAnyText().getValue())) {
                        homePhoneNumber = pid.getPhoneNumberHome(0).getXtn1_9999999X99999CAnyText().getValue();
                    }
                    if (pid.getPhoneNumberHome(0).getXtn4_EmailAddress() != null && StringUtils.isNotBlank(pid.getPhoneNumberHome(0).getXtn4_EmailAddress().getValue())) {
                        homeEmailAddress = pid.getPhoneNumberHome(0).getXtn4_EmailAddress().getValue();
                    }
                    // The use-code read has its own try, so an HL7Exception there is logged
                    // without losing the number and email already read from the same XTN.
                    try {
                        if (!pid.getPhoneNumberHome(0).getTelecommunicationUseCode().isEmpty()) {
                            homePhoneNumberUse = pid.getPhoneNumberHome(0).getTelecommunicationUseCode().getValue();
                        }
                    } catch (HL7Exception e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        errorList.add("parsePatientInformation --> " + errorMsg);
                        logger.error("parsePatientInformation --> {}", errorMsg);
                    }
                }
                if (pid.getPhoneNumberBusiness() != null && pid.getPhoneNumberBusiness().length > 0
                        && pid.getPhoneNumberBusiness(0) != null && !pid.getPhoneNumberBusiness(0).isEmpty()) {
                    if (pid.getPhoneNumberBusiness(0).getXtn1_9999999X99999CAnyText() != null && StringUtils.isNotBlank(pid.getPhoneNumberBusiness(0).getXtn1_9999999X99999CAnyText().getValue())) {
                        workPhoneNumber = pid.getPhoneNumberBusiness(0).getXtn1_9999999X99999CAnyText().getValue();
                    }
                    if (pid.getPhoneNumberBusiness(0).getXtn4_EmailAddress() != null && StringUtils.isNotBlank(pid.getPhoneNumberBusiness(0).getXtn4_EmailAddress().getValue())) {
                        workEmailAddress = pid.getPhoneNumberBusiness(0).getXtn4_EmailAddress().getValue();
                    }
                    try {
                        if (!pid.getPhoneNumberBusiness(0).getTelecommunicationUseCode().isEmpty()) {
                            workPhoneNumberUse = pid.getPhoneNumberBusiness(0).getTelecommunicationUseCode().getValue();
                        }
                    } catch (HL7Exception e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        errorList.add("parsePatientInformation --> " + errorMsg);
                        logger.error("parsePatientInformation --> {}", errorMsg);
                    }
                }
                // The mobile number comes only from customFields[9], never from the PID.
                // cellNumberUse is set to an empty string, so the telecom built below falls back
                // to the "BPN" use.
                if (ArrayUtils.isNotEmpty(customFields) && customFields.length > 9 && StringUtils.isNotBlank(customFields[9])) {
                    cellNumber = customFields[9];
                    cellNumberUse = "";
                }
                if (pid.getMaritalStatus() != null && pid.getMaritalStatus().length > 0
                        && pid.getMaritalStatus().length > 0) {
                    // Marital status uses toString() of the first PID-16 entry, not getValue(),
                    // before it is normalized.
                    maritalStatusCode = pid.getMaritalStatus(0).toString();
                    maritalStatusCode = Hl7v2Util.normalizeMaritalStatus(maritalStatusCode);
                }
                if (pid.getReligion() != null && !pid.getReligion().isEmpty()) {
                    religionCode = pid.getReligion().getValue();
                    religionCode = Hl7v2Util.normalizeReligionCode(religionCode);
                }
                if (pid.getSSNNumberPatient() != null && !pid.getSSNNumberPatient().isEmpty()) {
                    ssnExt = pid.getSSNNumberPatient().getValue();
                }
                // Only CX-1 of PID-21 is kept as the mother's identifier. It later becomes a
                // "Mother" contact.
                if (pid.getMotherSIdentifier() != null && !pid.getMotherSIdentifier().isEmpty() &&
                        !pid.getMotherSIdentifier().getCx1_ID().isEmpty()) {
                    motherIdentifier = pid.getMotherSIdentifier().getCx1_ID().getValue();
                }
                if (pid.getEthnicGroup() != null && !pid.getEthnicGroup().isEmpty()) {
                    if (!pid.getEthnicGroup().isEmpty()) {
                        ethnicityCode = pid.getEthnicGroup().getValue();
                        ethnicityCode = Hl7v2Util.normalizeEthnicityCode(ethnicityCode);
                    }
                }
                // The birth place is copied whenever the field object exists, so an empty PID-23
                // can store a null value.
                if (pid.getBirthPlace() != null) {
                    birthPlace = pid.getBirthPlace().getValue();
                }
                if (pid.getMultipleBirthIndicator() != null && StringUtils.isNotBlank(pid.getMultipleBirthIndicator().getValue())) {
                    // "Y" or "y" sets multiple birth. Any other non-blank value, such as "N",
                    // leaves it false.
                    multipleBirth = pid.getMultipleBirthIndicator().getValue().toLowerCase().equals("y");
                }
                if (pid.getBirthOrder() != null && StringUtils.isNotBlank(pid.getBirthOrder().getValue())) {
                    // PID-25 must be a plain integer. Text such as "2nd" makes parseInt throw, and
                    // the outer catch then skips every assignment below, including the patient key
                    // and name.
                    birthOrder = Integer.parseInt(pid.getBirthOrder().getValue());
                }
                if (pid.getPatientDeathDateAndTime() != null && StringUtils.isNotBlank(pid.getPatientDeathDateAndTime().getTs1_TimeOfAnEvent().getValue())) {
                    deceasedDate = pid.getPatientDeathDateAndTime().getTs1_TimeOfAnEvent().getValue();
                }
                if (pid.getPatientDeathIndicator() != null && StringUtils.isNotBlank(pid.getPatientDeathIndicator().getValue())) {
                    // As with multiple birth, only "y" in either case marks the patient deceased.
                    isDeceased = pid.getPatientDeathIndicator().getValue().toLowerCase().equals("y");
                }
                // The primary language becomes a CD built from PID-15's identifier, text and
                // coding-system name, each copied only when present. The CD exists whenever PID-15
                // is non-empty, even if all three parts are empty.
                if (pid.getPid15_PrimaryLanguage() != null && !pid.getPid15_PrimaryLanguage().isEmpty()) {
                    langCode = new CD();
                    CE pLang = pid.getPrimaryLanguage();
                    if (!pLang.getIdentifier().isEmpty()) {
                        langCode.setCode(pLang.getIdentifier().getValue());
                    }
                    if (!pLang.getText().isEmpty()) {
                        langCode.setDisplayName(pLang.getText().getValue());
                    }
                    if (!pLang.getNameOfCodingSystem().isEmpty()) {
                        langCode.setCodeSystemName(pLang.getNameOfCodingSystem().getValue());
                    }
                }
            }
            // The patient key is generated here and copied onto every record, replacing the id the
            // header method stored. Anything that reads patientEntity.getId(), such as the contact
            // method, must run after this.
            patientEntity.setId(KeyGenerator.generateKey());
            patientEntity.getRecords().forEach(record -> record.setPatientId(patientEntity.getId()));

            // With no MRN, the generated key also serves as the id extension under a fixed root,
            // so every patient still has an identifier.
            if (StringUtils.isNotBlank(mrn)) {
                patientEntity.setIdExtension(mrn);
                patientEntity.setIdRoot(D1Constants.d1Oid);
            } else {
                patientEntity.setIdExtension(String.valueOf(patientEntity.getId()));
                patientEntity.setIdRoot("2.16.840.1.113883.3.6418");
            }
            // The secondary PID-3 id is only set on the USMM route, so the MRN list gains at most
            // one entry per call.
            if (mrnListID != null) {
                patientEntity.getMrnList().add(mrnListID);
            }
            patientEntity.setLastName(lastName);
            patientEntity.setGivenName(givenName);
            patientEntity.setMiddleName(middleName);
            patientEntity.setSuffix(suffix);
            patientEntity.setPrefix(prefix); //Set the prefix value of the person name

            // The Name puts given and middle names into one given list, in that order, alongside
            // suffix, prefix and family. It is added even when every part is blank.
            Name name = new Name();
            if (StringUtils.isNotBlank(patientEntity.getGivenName())) {
                name.getGivenArray().add(new NameElement(patientEntity.getGivenName(), null));
            }
            if (StringUtils.isNotBlank(patientEntity.getMiddleName())) {
                name.getGivenArray().add(new NameElement(patientEntity.getMiddleName(), null));
            }
            if (StringUtils.isNotBlank(patientEntity.getSuffix())) {
                name.getSuffixArray().add(new NameElement(patientEntity.getSuffix(), null));
            }
            if (StringUtils.isNotBlank(patientEntity.getPrefix())) {
                name.getPrefixArray().add(new NameElement(patientEntity.getPrefix(), null));
            }
            if (StringUtils.isNotBlank(patientEntity.getLastName())) {
                name.getFamilyArray().add(new NameElement(patientEntity.getLastName(), null));
            }
            patientEntity.getNameList().add(name);
            patientEntity.setDateOfBirth(birthDate);
            patientEntity.setGender(StringUtils.isNotBlank(gender) ? new CD(gender) : null);
            patientEntity.setRace(StringUtils.isNotBlank(raceCode) ? new CD(raceCode) : null);
            if (isPatientAddressPresent) { //if address of patient is present, this condition will be true
                Address address = new Address();
                address.setId(KeyGenerator.generateKey());
                // The address foreign key is the caller's record id, not the patient key generated
                // above.
                address.setFk(recordID);
                address.getStreet().add(street);
                // Street goes both into the street list and into address1. The address becomes the
                // patient's latest address as well as an entry in the list.
                address.setAddress1(street);
                address.setCity(city);
                address.setState(state);
                address.setPostalCode(postalCode);
                address.setCountry(country);
                address.setUse(use);
                address.setCounty(county);
                patientEntity.getAddresses().add(address);
                patientEntity.setLatestAddress(address);

            }
            // Each contact point gets its own Telecom and key; the variable is only reused as a
            // holder. Default uses when the message gives none: home "PRN", work "WPN", mobile
            // "BPN". Emails are stored in the phone field with a "mailto:" prefix and no use.
            Telecom telecom = null;
            if (StringUtils.isNotBlank(homePhoneNumber)) {
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                telecom.setPhone(homePhoneNumber);
                if (StringUtils.isNotBlank(homePhoneNumberUse)) {
                    telecom.setUse(homePhoneNumberUse);
                } else {
                    telecom.setUse("PRN");
                }
                // The latest-home pointer refers to the same Telecom object that was added to the
                // list.
                patientEntity.getTelecoms().add(telecom);
                patientEntity.setLatestHPPhone(telecom);

            }
            if (StringUtils.isNotBlank(homeEmailAddress)) {
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                telecom.setPhone("mailto:" + homeEmailAddress);
                patientEntity.getTelecoms().add(telecom);
                patientEntity.setLatestEmail(telecom);

            }
            if (StringUtils.isNotBlank(workPhoneNumber)) {
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                telecom.setPhone(workPhoneNumber);
                if (StringUtils.isNotBlank(workPhoneNumberUse)) {
                    telecom.setUse(workPhoneNumberUse);
                } else {
                    telecom.setUse("WPN");
                }
                patientEntity.getTelecoms().add(telecom);
                patientEntity.setLatestWPPhone(telecom);

            }
            if (StringUtils.isNotBlank(cellNumber)) {
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                telecom.setPhone(cellNumber);
                if (StringUtils.isNotBlank(cellNumberUse)) {
                    telecom.setUse(cellNumberUse);
                } else {
                    telecom.setUse("BPN");
                }
                patientEntity.getTelecoms().add(telecom);
                patientEntity.setLatestMCPhone(telecom);

            }
            // The work email is added to the telecom list but, unlike the other contact points, is
            // not set as any latest value.
            if (StringUtils.isNotBlank(workEmailAddress)) {
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                telecom.setPhone("mailto:" + workEmailAddress);
                patientEntity.getTelecoms().add(telecom);

            }
            // Marital status and religion become CDs only when their normalized codes are
            // non-blank; otherwise the fields are set to null.
            patientEntity.setMaritalStatus(StringUtils.isNotBlank(maritalStatusCode) ? new CD(maritalStatusCode) : null);
            patientEntity.setReilgion(StringUtils.isNotBlank(religionCode) ? new CD(religionCode) : null);
            // The language is marked as preferred because PID-15 is the primary language field.
            if (langCode != null) {
                LanguageCommunication langCom = new LanguageCommunication();
                langCom.setLanguageCode(langCode);
                langCom.setPreferenceInd(true);
                patientEntity.getLangCommunication().add(langCom);
            }
            // The SSN is kept only if PTFUtils.isSSNValid accepts the trimmed value. A
            // nine-character value is reformatted with dashes, so "123456789" becomes
            // "123-45-6789"; any other accepted length is stored trimmed as is.
            if (StringUtils.isNotBlank(ssnExt)) {
                if (PTFUtils.isSSNValid(ssnExt.trim())) {
                    if (ssnExt.trim().length() == 9)
                        patientEntity.setSsnExt(ssnExt.trim().substring(0, 3) + "-" + ssnExt.trim().substring(3, 5) + "-" + ssnExt.trim().substring(5, 9));
                    else
                        patientEntity.setSsnExt(ssnExt.trim());
                }
            }
            // PID-21 becomes a PatientContact labelled "Mother" that holds only the identifier,
            // with the record id as its foreign key.
            if (StringUtils.isNotBlank(motherIdentifier)) {
                PatientContact contact = new PatientContact();
                contact.setFk(recordID);
                contact.setRelationShipDisplayName("Mother");
                contact.setIdExtension(motherIdentifier);
                patientEntity.getPatientContacts().add(contact);
            }
            patientEntity.setEthnicity(StringUtils.isNotBlank(ethnicityCode) ? new CD(ethnicityCode) : null);
            patientEntity.setBirthPlace(birthPlace);
            patientEntity.setMultipleBirth(multipleBirth);
            patientEntity.setBirthOrder(birthOrder);
            // The death date has its own catch, so a bad PID-29 still lets the next line set the
            // deceased flag.
            try {
                patientEntity.setDeceasedDate(FormatVal.parseHL7Date(deceasedDate));
            } catch (ParseException e) {
                String errorMsg = PTFUtils.getStackTrace(e);
                errorList.add("parsePatientInformation --> " + errorMsg);
                logger.error("parsePatientInformation --> {}", errorMsg);
            }
            patientEntity.setDeceased(isDeceased);
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePatientInformation --> " + errorMsg);
            logger.error("parsePatientInformation --> {}", errorMsg);
        }
    }

    /**
     * Method to Parse MSH Segment of HL7
     *
     */
    protected void parseMessageHeader(Object objMSH, Patient patientEntity, long recordID, String[] customFields, String enterprsieID, List<String> errorList) {

        try {
            // The cast happens inside the try, so a non-MSH object ends up in the error list and
            // no record is created.
            MSH msh = (MSH) objMSH;
            // The MSH-3 namespace becomes the sending application; MSH-3 universal id is not read.
            String sendingApplication = (msh.getMsh3_SendingApplication() != null
                    && msh.getMsh3_SendingApplication().getNamespaceID() != null) ? msh.getMsh3_SendingApplication().getNamespaceID().getValue() : null;

            String sendingFacility = null;

            // MSH-4 decides the sending facility. If its namespace starts with USMM_ENTERPRISE_ID,
            // the namespace becomes the enterprise id and the universal id becomes the facility.
            // Otherwise the namespace is the facility, and a facility with only a universal id
            // uses that. Example: namespace "X" without the prefix gives facility "X".
            try {
                if( msh.getMsh4_SendingFacility() != null && !msh.getMsh4_SendingFacility().isEmpty()){
                        if ( msh.getMsh4_SendingFacility().getNamespaceID()  != null && !msh.getMsh4_SendingFacility().getNamespaceID().isEmpty()) {
                            if (msh.getMsh4_SendingFacility().getNamespaceID().getValue().startsWith(D1Constants.USMM_ENTERPRISE_ID)) {
                                // The enterprise id found in MSH-4 replaces the one passed in. It
                                // is this value that the provider organization receives below.
                                enterprsieID = msh.getMsh4_SendingFacility().getNamespaceID().getValue();
                                sendingFacility = (msh.getMsh4_SendingFacility() != null && msh.getMsh4_SendingFacility().getUniversalID() != null) ? msh.getMsh4_SendingFacility().getUniversalID().getValue() : null;
                            } else {
                                sendingFacility = msh.getMsh4_SendingFacility().getNamespaceID().getValue();
                            }
                        } else if ( msh.getMsh4_SendingFacility().getUniversalID() != null && !msh.getMsh4_SendingFacility().getUniversalID().isEmpty()) {
                            sendingFacility = msh.getMsh4_SendingFacility().getUniversalID().getValue();
                        }

                }
            }catch(HL7Exception ex){
                ex.printStackTrace();
            }

            // The MSH-6 namespace is only a fallback for the practice id when there is no custom
            // practice and no sending facility.
            String receivingFacility = msh.getMsh6_ReceivingFacility() != null
                    && msh.getMsh6_ReceivingFacility().getNamespaceID() != null ? msh.getMsh6_ReceivingFacility().getNamespaceID().getValue() : null;

            String recordDate = (msh.getMsh7_DateTimeOfMessage() != null && msh.getMsh7_DateTimeOfMessage() != null) ?
                    msh.getMsh7_DateTimeOfMessage().getTs1_TimeOfAnEvent().getValue() : null;
            String messageType = (msh.getMsh9_MessageType() != null && msh.getMsh9_MessageType().getCm_msg1_MessageType() != null) ?
                    msh.getMsh9_MessageType().getCm_msg1_MessageType().getValue() : null;
            String triggerEvent = (msh.getMsh9_MessageType() != null && msh.getMsh9_MessageType().getTriggerEvent() != null) ?
                    msh.getMsh9_MessageType().getTriggerEvent().getValue() : null;
            // The MSH-10 control id serves as both the record's id extension and its document id.
            String recordId = msh.getMsh10_MessageControlID() != null ? msh.getMsh10_MessageControlID().getValue() : null;
            String msgVersionId = msh.getMsh12_VersionID() != null ? msh.getMsh12_VersionID().getValue() : null;

            Record record = new Record();
            // The record takes the caller's id, which the other methods here receive again as
            // recordID and store as foreign keys.
            record.setId(recordID);
            // The record takes whatever patient ID is set at the time of the call; the patient
            // information sets it again when it gives the patient its key.
            record.setPatientId(patientEntity.getId());
            // The load date is the wall-clock time of parsing, not a time from the message.
            record.setLoaddate(Calendar.getInstance().getTime());
            record.setSendingApplication(sendingApplication);
            record.setSendingFacility(sendingFacility);
            // Type and trigger are joined with "^", giving for example "ADT^A01". If either value
            // is null, Java string concatenation writes "null" in its place.
            record.setMessageType(messageType + "^" + triggerEvent);
            record.setIdExtension(recordId);
            record.setDocumentId(recordId);
            record.setMessageVersionId(msgVersionId);

            // A bad MSH-7 only leaves the record date unset; the record is still added.
            try {
                record.setRecordDate(FormatVal.parseHL7Date(recordDate));
            } catch (ParseException e) {
                String errorMsg = PTFUtils.getStackTrace(e);
                errorList.add("parseMessageHeader --> " + errorMsg);
                logger.error("parseMessageHeader--> {}", errorMsg);
            }
            // Adding the record here is what every later getRecords().iterator().next() call
            // depends on.
            patientEntity.getRecords().add(record);

            ProviderOrganization provOrg = new ProviderOrganization();
            provOrg.setId(KeyGenerator.generateKey());
            provOrg.setFk(recordID);
            // The practice id and root come from customFields[5] first, then the sending facility,
            // then the receiving facility; with none of these, the organization has no practice
            // id. Example: no custom field, an empty MSH-4 and MSH-6 "HOSP" give practice "HOSP".
            if (customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 5 && customFields[5] != null) {
                provOrg.setPracticeId(customFields[5]);
                provOrg.setPracticeRoot(customFields[5]);
            } else if(StringUtils.isNotBlank(sendingFacility)){
                provOrg.setPracticeId(sendingFacility);
                provOrg.setPracticeRoot(sendingFacility);
            } else if(StringUtils.isNotBlank(receivingFacility)){ //Set receiving facility as Practice root if sendingFacility is missing.
                provOrg.setPracticeId(receivingFacility);
                provOrg.setPracticeRoot(receivingFacility);
            }

		    // The enterprise id and root are set only when non-blank. The patient information
		    // method reads this value to choose its MRN route, so this method must run first.
		    if( StringUtils.isNotBlank(enterprsieID)){
                provOrg.setEnterpriseId(enterprsieID);
                provOrg.setEnterpriseRoot(enterprsieID);
            }

            // Replaces any provider organization already on the patient.
            patientEntity.setProviderOrganization(provOrg);

        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parseMessageHeader --> " + errorMsg);
            logger.error("parseMessageHeader--> {}", errorMsg);
        }
    }

    /**
     * Turns PD1-4 primary care providers into PatientCareProvider entries, one per name that
     * getName formats, each keyed to the record id. PD1-7 becomes the living will code. A null PD1
     * adds nothing.
     */
    protected void parsePatientAdditionalDemographic(PD1 pd1, Patient patientEntity, long recordID, List<String> errorList){
        try {
            if (pd1 != null) {
                XCN[] xcns = pd1.getPd14_PatientPrimaryCareProviderNameIDNo();
                String[] names = null;

                if (xcns != null) {
                    names = getName(xcns, errorList);
                    for (String name : names) {
                        if (StringUtils.isNotBlank(name)) {
                            PatientCareProvider careProvider = new PatientCareProvider();
                            careProvider.setName(name);
                            careProvider.setRecordId(recordID);
                            careProvider.setId(KeyGenerator.generateKey());
                            patientEntity.getCareProviders().add(careProvider);
                        }
                    }
                }
                if (pd1.getPd17_LivingWill() != null && StringUtils.isNotBlank(pd1.getPd17_LivingWill().getValue())) {
                    patientEntity.setLivingWillCode(pd1.getPd17_LivingWill().getValue());
                }

            }

        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePatientAdditionalDemographic --> " + errorMsg);
            logger.error("parsePatientAdditionalDemographic --> {}", errorMsg);
        }
    }

    /**
     * Formats each XCN or XPN repetition as family, middle and given names joined by single spaces
     * in that order, skipping blank parts. For example, family "SMITH", given "JOHN" and no middle
     * name yield "SMITH JOHN". Any other array type returns an empty array, and a failure part way
     * through returns the names built so far.
     */
    public String[] getName( AbstractComposite[] paramArray, List<String> errorList)
            {
        List <String> retVal = new ArrayList<String>();
        String name = null;
        boolean familyNameFound = false, middleNameFound= false, givenNameFound = false;
        String  familyName = null, middleName = null, givenName = null;
        try {
            // The instanceof checks pick the concrete v2.3 array type, because the
            // AbstractComposite parameter type offers no name accessors. The XCN and XPN branches
            // are otherwise identical.
            if (paramArray instanceof  ca.uhn.hl7v2.model.v23.datatype.XCN[]) {
                for (ca.uhn.hl7v2.model.v23.datatype.XCN xcn : (ca.uhn.hl7v2.model.v23.datatype.XCN[]) paramArray) {
                    if (xcn != null) {
                        if ( !xcn.getFamilyName().isEmpty() && StringUtils.isNotBlank(xcn.getFamilyName().getValue())) {
                            familyNameFound = true;
                            familyName = xcn.getFamilyName().getValue();
                        }
                        if ( xcn.getMiddleInitialOrName() != null && StringUtils.isNotBlank(xcn.getMiddleInitialOrName().getValue())){
                            middleNameFound = true;
                            middleName = xcn.getMiddleInitialOrName().getValue();
                        }
                        if ( xcn.getGivenName() != null && StringUtils.isNotBlank(xcn.getGivenName().getValue()) ) {
                            givenName = xcn.getGivenName().getValue();
                            givenNameFound = true;
                        }
                        // The flags and parts can carry over between repetitions until a name is
                        // emitted. Because a flag is set only together with a non-blank part,
                        // every repetition that has any part emits one name and then clears them.
                        if (familyNameFound || middleNameFound || givenNameFound) {
                            if(familyNameFound && middleNameFound && givenNameFound) {
                                name = familyName + " " +  middleName + " " + givenName;
                            }else if(familyNameFound && middleNameFound) {
                                name = familyName + " " +middleName;
                            }else if(familyNameFound && givenNameFound) {
                                name = familyName + " " + givenName;
                            }else if(middleNameFound &&  givenNameFound) {
                                name = middleName + " " + givenName;
                            }else if(familyNameFound) {
                                name = familyName;
                            }else if(middleNameFound){
                                name = middleName;
                            }else if(givenNameFound) {
                                name = givenName;
                            }
                            if(StringUtils.isNotBlank(name)) {
                                retVal.add(name);
                                name = null;
                                familyName = null;
                                middleName = null;
                                givenName = null;
                                familyNameFound = false;
                                middleNameFound = false;
                                givenNameFound = false;
                            }
                        }
                    }
                }
            } else if (paramArray instanceof  ca.uhn.hl7v2.model.v23.datatype.XPN[]) {
                for (ca.uhn.hl7v2.model.v23.datatype.XPN xpn : (ca.uhn.hl7v2.model.v23.datatype.XPN[]) paramArray) {
                    if (xpn != null) {
                        if ( !xpn.getFamilyName().isEmpty() && StringUtils.isNotBlank(xpn.getFamilyName().getValue())) {
                            familyNameFound = true;
                            familyName = xpn.getFamilyName().getValue();
                        }
                        if ( xpn.getMiddleInitialOrName() != null && StringUtils.isNotBlank(xpn.getMiddleInitialOrName().getValue())){
                            middleNameFound = true;
                            middleName = xpn.getMiddleInitialOrName().getValue();
                        }
                        if ( xpn.getGivenName() != null && StringUtils.isNotBlank(xpn.getGivenName().getValue()) ) {
                            givenName = xpn.getGivenName().getValue();
                            givenNameFound = true;
                        }
                        if (familyNameFound || middleNameFound || givenNameFound) {
                            if(familyNameFound && middleNameFound && givenNameFound) {
                                name = familyName + " " +  middleName + " " + givenName;
                            }else if(familyNameFound && middleNameFound) {
                                name = familyName + " " +middleName;
                            }else if(familyNameFound && givenNameFound) {
                                name = familyName + " " + givenName;
                            }else if(middleNameFound &&  givenNameFound) {
                                name = middleName + " " + givenName;
                            }else if(familyNameFound) {
                                name = familyName;
                            }else if(middleNameFound){
                                name = middleName;
                            }else if(givenNameFound) {
                                name = givenName;
                            }
                            if(StringUtils.isNotBlank(name)) {
                                retVal.add(name);
                                name = null;
                                familyName = null;
                                middleName = null;
                                givenName = null;
                                familyNameFound = false;
                                middleNameFound = false;
                                givenNameFound = false;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("getName --> " + errorMsg);
            logger.error("getName --> {}", errorMsg);
        }

        // An empty array, never null, comes back when nothing usable was found, so callers can
        // check the length before reading index 0.
        return retVal.toArray(new String[0]);
    }

    /**
     * Method to Parse Guarantor Information Segment of HL7
     *
     */

    protected void parsePatientGuarantor(Object objgt1, Patient patientEntity, long recordID, List<String> errorList) {

        try {
            // The cast happens inside the try, so a wrong object type ends up in the error list.
            GT1 gt1 = (GT1) objgt1;
            // The guarantor key is generated up front because the addresses and phones created
            // below use it as their foreign key, before it is known whether the guarantor will be
            // kept.
            long gurantorID = KeyGenerator.generateKey();
            // guarantorFound records whether any GT1 field had content. The guarantor is attached
            // only when it is true, so an all-empty GT1 adds nothing.
            boolean guarantorFound = false;

            PatientGuarantor guarantor = new PatientGuarantor();
            if (gt1 != null) {

                CX[] cxs = gt1.getGt12_GuarantorNumber();
                // The first GT1-2 repetition with a non-blank CX-1 becomes the guarantor's id
                // extension.
                if( cxs != null && cxs.length >0 ) {
                    for (CX cx : cxs) {
                        if( cx != null && cx.getCx1_ID() != null && StringUtils.isNotBlank(cx.getCx1_ID().getValue())){
                            guarantor.setIdExtension(cx.getCx1_ID().getValue());
                            guarantorFound = true;
                            break;
                        }
                    }
                }

                if( gt1.getGt13_GuarantorName() != null && gt1.getGt13_GuarantorName().length > 0 ) {
                    XPN[] xpns = gt1.getGt13_GuarantorName();
                    // Only the first formatted name is kept, in getName's family, middle, given
                    // order.
                    String[] names = getName(xpns, errorList);
                    if( names != null && names.length > 0 && StringUtils.isNotBlank(names[0])) {
                        guarantorFound = true;
                        guarantor.setName(names[0]);
                    }
                }
                // The spouse name follows the same rule: only the first non-blank formatted name
                // is kept.
                if( gt1.getGt14_GuarantorSpouseName() != null && gt1.getGt14_GuarantorSpouseName().length > 0 ){
                    XPN[] xpns = gt1.getGt14_GuarantorSpouseName();
                    String [] names = getName(xpns, errorList);
                    if( names != null && names.length > 0 && StringUtils.isNotBlank(names[0])) {
                        guarantorFound = true;
                        guarantor.setSpouseName(names[0]);
                    }
                }
                // A present address array counts as content even if its addresses are empty.
                // Hl7v2Util.setAddresses fills the guarantor's address list with the guarantor key
                // as foreign key.
                if( gt1.getGt15_GuarantorAddress() != null && gt1.getGt15_GuarantorAddress().length > 0 ){
                        XAD[] xads = gt1.getGt15_GuarantorAddress();
                        guarantorFound = true;
                        Hl7v2Util.setAddresses(gurantorID, guarantor.getAddressList(), xads);
                }
                // Home and business phones go into one telecom list, each with its own key and
                // with the XTN use code when given. A present phone array marks the guarantor as
                // found even if no number is added.
                if( gt1.getGt16_GuarantorPhNumHome() != null && gt1.getGt16_GuarantorPhNumHome().length > 0 ) {
                    guarantorFound = true;
                    XTN[] xtns = gt1.getGt16_GuarantorPhNumHome();
                    for (XTN xtn : xtns) {
                        if (xtn != null && xtn.getPhoneNumber() != null && StringUtils.isNotBlank(xtn.getPhoneNumber().getValue())) {
                            Telecom telecom = new Telecom(KeyGenerator.generateKey(), xtn.getPhoneNumber().getValue(),
                                    !xtn.getTelecommunicationUseCode().isEmpty() ? xtn.getTelecommunicationUseCode().getValue() : null);
                            telecom.setFk(gurantorID);
                            guarantor.getTelecomList().add(telecom);
                        }
                    }
                }
                if( gt1.getGt17_GuarantorPhNumBusiness() != null && gt1.getGt17_GuarantorPhNumBusiness().length > 0 ) {
                    guarantorFound = true;
                    XTN[] xtns = gt1.getGt17_GuarantorPhNumBusiness();
                    for (XTN xtn : xtns) {
                        if (xtn != null && xtn.getPhoneNumber() != null && StringUtils.isNotBlank(xtn.getPhoneNumber().getValue())) {
                            Telecom telecom = new Telecom(KeyGenerator.generateKey(), xtn.getPhoneNumber().getValue(),
                                    !xtn.getTelecommunicationUseCode().isEmpty() ? xtn.getTelecommunicationUseCode().getValue() : null);
                            telecom.setFk(gurantorID);
                            guarantor.getTelecomList().add(telecom);
                        }
                    }
                }
                if ( gt1.getGt18_GuarantorDateTimeOfBirth()  != null && !gt1.getGt18_GuarantorDateTimeOfBirth().isEmpty() &&
                StringUtils.isNotBlank(gt1.getGt18_GuarantorDateTimeOfBirth().getTimeOfAnEvent().getValue()) ) {
                    try {
                        // The HL7 library's getValueAsDate parses this timestamp instead of
                        // FormatVal, so a bad value raises DataTypeException and only the birth
                        // date is lost.
                        Date birthDate = gt1.getGt18_GuarantorDateTimeOfBirth().getTimeOfAnEvent().getValueAsDate();
                        guarantorFound = true;
                        guarantor.setBirthDdate(birthDate);
                    } catch (DataTypeException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        errorList.add("parsePatientGuarantor --> " + errorMsg);
                        logger.error("parsePatientGuarantor --> {}", errorMsg);
                    }
                }
                if ( gt1.getGt19_GuarantorSex() != null && !gt1.getGt19_GuarantorSex().isEmpty() && StringUtils.isNotBlank(gt1.getGt19_GuarantorSex().getValue())  ){
                    guarantorFound = true;
                    guarantor.setGender(gt1.getGt19_GuarantorSex().getValue());
                }

                // Type and relationship are copied raw, without the normalizing the patient's own
                // codes get.
                if( gt1.getGt110_GuarantorType() != null && StringUtils.isNotBlank(gt1.getGt110_GuarantorType().getValue()) ){
                    guarantorFound = true;
                    guarantor.setType(gt1.getGt110_GuarantorType().getValue());
                }

                if ( gt1.getGt111_GuarantorRelationship()  != null && StringUtils.isNotBlank(gt1.getGt111_GuarantorRelationship().getValue())  ){
                    guarantorFound = true;
                    guarantor.setRelationshipCode(gt1.getGt111_GuarantorRelationship().getValue());
                }

                if ( gt1.getGt111_GuarantorRelationship()  != null && StringUtils.isNotBlank(gt1.getGt111_GuarantorRelationship().getValue())  ){
                    guarantorFound = true;
                    guarantor.setRelationshipCode(gt1.getGt111_GuarantorRelationship().getValue());
                }

                // The guarantor SSN is stored raw, without the validation and dash formatting that
                // the patient SSN receives.
                if ( gt1.getGt112_GuarantorSSN() != null && StringUtils.isNotBlank(gt1.getGt112_GuarantorSSN().getValue())){
                    guarantorFound = true;
                    guarantor.setSsn(gt1.getGt112_GuarantorSSN().getValue());
                }

                // guarantorFound is set before parsing, so an unparseable begin or end date still
                // attaches the guarantor, just without that time.
                if (gt1.getGt113_GuarantorDateBegin() !=  null && StringUtils.isNotBlank(gt1.getGt113_GuarantorDateBegin().getValue())) {
                    try {
                        guarantorFound = true;
                        guarantor.setLowTime(FormatVal.parseHL7Date(gt1.getGt113_GuarantorDateBegin().getValue()));
                    } catch (ParseException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        errorList.add("parsePatientGuarantor --> " + errorMsg);
                        logger.error("parsePatientGuarantor --> {}", errorMsg);
                    }
                }
                if (gt1.getGt114_GuarantorDateEnd() !=  null && StringUtils.isNotBlank(gt1.getGt114_GuarantorDateEnd().getValue())) {
                    try {
                        guarantorFound = true;
                        guarantor.setHighTime(FormatVal.parseHL7Date(gt1.getGt114_GuarantorDateEnd().getValue()));
                    } catch (ParseException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        errorList.add("parsePatientGuarantor --> " + errorMsg);
                        logger.error("parsePatientGuarantor --> {}", errorMsg);
                    }
                }
                // As with the birth date, the death timestamp uses the library's own date
                // conversion.
                if ( gt1.getGt124_GuarantorDeathDateAndTime() != null && !gt1.getGt124_GuarantorDeathDateAndTime().isEmpty() &&
                        StringUtils.isNotBlank(gt1.getGt124_GuarantorDeathDateAndTime().getTs1_TimeOfAnEvent().getValue()) ){
                    try {
                        Date deceasedDate = gt1.getGt124_GuarantorDeathDateAndTime().getTimeOfAnEvent().getValueAsDate();
                        guarantorFound = true;
                        guarantor.setDeceasedDate(deceasedDate);
                    } catch (DataTypeException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        errorList.add("parsePatientGuarantor --> " + errorMsg);
                        logger.error("parsePatientGuarantor --> {}", errorMsg);
                    }
                }
                if ( gt1.getGt125_GuarantorDeathFlag() != null && StringUtils.isNotBlank(gt1.getGt125_GuarantorDeathFlag().getValue())    ){
                    guarantorFound = true;
                    // "Y" in either case marks the guarantor deceased; any other non-blank value
                    // marks it not deceased.
                    guarantor.setDeceased("y".equalsIgnoreCase(gt1.getGt125_GuarantorDeathFlag().getValue()));
                }

                if( guarantorFound ){
                    // Key and record id are assigned only here, so a dropped guarantor leaves no
                    // trace on the patient beyond its unused child rows' keys.
                    guarantor.setId(gurantorID);
                    guarantor.setRecordID(recordID);
                    patientEntity.setPatientGuarantor(guarantor);
                }
            }
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            errorList.add("parsePatientGuarantor --> " + errorMsg);
            logger.error("parsePatientGuarantor --> {}", errorMsg);
        }

    }

    /**
     * Method to Parse IN1 Segment of HL7
     *
     */
    protected void parseIN1(Object objgt1, Patient patientEntity, long recordID, List<String> errorList) {

        try {


            // The IN1 arrives as Object and is cast inside the try, so a wrong type ends up in the
            // error list.
            if (objgt1 != null) {

                Payer payer = new Payer();
                // insuranceId is generated first so phone and address children can point to it.
                // The payer itself is added only if insuranceFound ends up true.
                long insuranceId = KeyGenerator.generateKey();
                boolean insuranceFound = false;
                IN1 in1 = (IN1) objgt1;

                if(in1.getIn11_SetIDInsurance() != null && !in1.getIn11_SetIDInsurance().isEmpty() && StringUtils.isNotBlank(in1.getIn11_SetIDInsurance().getValue())) {
                    insuranceFound = true;
                    // IN1-1 must be an integer. A non-numeric set id throws to the outer catch,
                    // and the payer is then dropped entirely.
                    payer.setSequenceNumber(Integer.parseInt(in1.getIn11_SetIDInsurance().getValue()));
                }

                if (in1.getIn12_InsurancePlanID() != null) {
                    // The plan id is converted by Hl7v2Util.getCDVariable; its code and display
                    // name become the insurance type.
                    CD cd = Hl7v2Util.getCDVariable(in1.getIn12_InsurancePlanID());
                    insuranceFound = true;
                    payer.setInsuranceTypeCode(cd.getCode());
                    payer.setInsuranceTypeDisplayName(cd.getDisplayName());
                }

                // The plan effective and expiration dates set insuranceFound before parsing, so a
                // bad date still keeps the payer.
                if (in1.getIn112_PlanEffectiveDate() != null && StringUtils.isNotBlank(in1.getIn112_PlanEffectiveDate().getValue())) {
                    insuranceFound = true;
                    try {
                        payer.setCoverageStartDate(FormatVal.parseHL7Date(in1.getIn112_PlanEffectiveDate().getValue()));
                    } catch (ParseException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        errorList.add("parseIN1 --> " + errorMsg);
                        logger.error("parseIN1 --> {}", errorMsg);
                    }
                }

                if (in1.getIn113_PlanExpirationDate() != null && StringUtils.isNotBlank(in1.getIn113_PlanExpirationDate().getValue())) {
                    insuranceFound = true;
                    try {
                        payer.setCoverageEndDate(FormatVal.parseHL7Date(in1.getIn113_PlanExpirationDate().getValue()));
                    } catch (ParseException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        errorList.add("parseIN1 --> " + errorMsg);
                        logger.error("parseIN1 --> {}", errorMsg);
                    }
                }

                // The insured family and given names fill the payer's patient last and first
                // names.
                if (in1.getIn116_NameOfInsured() != null && !in1.getIn116_NameOfInsured().isEmpty()) {
                    insuranceFound = true;
                    XPN xpn = in1.getIn116_NameOfInsured();
                    if (xpn.getFamilyName() != null && StringUtils.isNotBlank(xpn.getFamilyName().getValue())) {
                        String familyName = xpn.getFamilyName().getValue();
                        payer.setPatientLastName(familyName);
                    }
                    if (xpn.getMiddleInitialOrName() != null && StringUtils.isNotBlank(xpn.getMiddleInitialOrName().getValue())) {
                        String middleName = xpn.getMiddleInitialOrName().getValue();
                        payer.setPatientPrefixName(middleName);
                    }
                    if (xpn.getGivenName() != null && StringUtils.isNotBlank(xpn.getGivenName().getValue())) {

                        String givenName = xpn.getGivenName().getValue();
                        payer.setPatientFirstName(givenName);

                    }
                }

                // IN1-36 policy number becomes the coverage id.
                if (in1.getIn136_PolicyNumber() != null && StringUtils.isNotBlank(in1.getIn136_PolicyNumber().getValue())) {
                    insuranceFound = true;
                    payer.setCoverageId(in1.getIn136_PolicyNumber().getValue());
                }

                // Insurance company phones become financial-responsibility telecoms, each keyed to
                // insuranceId.
                if (in1.getIn17_InsuranceCoPhoneNumber() != null && in1.getIn17_InsuranceCoPhoneNumber().length > 0) {
                    insuranceFound = true;
                    XTN[] xtns = in1.getIn17_InsuranceCoPhoneNumber();
                    for (XTN xtn : xtns) {
                        if (xtn != null && xtn.getPhoneNumber() != null && StringUtils.isNotBlank(xtn.getPhoneNumber().getValue())) {
                            Telecom telecom = new Telecom(KeyGenerator.generateKey(), xtn.getPhoneNumber().getValue(),
                                    !xtn.getTelecommunicationUseCode().isEmpty() ? xtn.getTelecommunicationUseCode().getValue() : null);
                            telecom.setFk(insuranceId);
                            payer.getFinancialRespTelecom().add(telecom);
                        }
                    }
                }

                // A single XAD is wrapped in a one-element array so Hl7v2Util.setAddresses can be
                // reused, and only the first resulting address is kept. Company address, company
                // name, relationship and insured address do not set insuranceFound, so an IN1 with
                // only those fields adds no payer.
                if (in1.getIn15_InsuranceCompanyAddress() != null) {
                    XAD[] xads = new XAD[1];
                    xads[0] = in1.getIn15_InsuranceCompanyAddress();
                    List<Address> addresses = new ArrayList<Address>();
                    Hl7v2Util.setAddresses(insuranceId, addresses, xads);
                    if (addresses.size() > 0 && addresses.get(0) != null)
                        payer.setFinancialRespAddress(addresses.get(0));
                }

                if (in1.getIn14_InsuranceCompanyName() != null && !in1.getIn14_InsuranceCompanyName().isEmpty() && !in1.getIn14_InsuranceCompanyName().getOrganizationName().isEmpty()) {
                    payer.setFinancialRespName(in1.getIn14_InsuranceCompanyName().getOrganizationName().getValue());
                }

                // IN1-17, the insured's relationship to the patient, is stored as the coverage
                // type code.
                if (in1.getIn117_InsuredSRelationshipToPatient() != null && StringUtils.isNotBlank(in1.getIn117_InsuredSRelationshipToPatient().getValue())) {
                    payer.setCoverageType(new CD(in1.getIn117_InsuredSRelationshipToPatient().getValue()));
                }

                if (in1.getIn119_InsuredSAddress() != null) {
                    XAD[] xads = new XAD[1];
                    xads[0] = in1.getIn119_InsuredSAddress();
                    List<Address> addresses = new ArrayList<Address>();
                    Hl7v2Util.setAddresses(insuranceId, addresses, xads);
                    if (addresses.size() > 0 && addresses.get(0) != null)
                        payer.setPatientAddress(addresses.get(0));
                }

                // Key and record id are set only when the payer is kept. Each kept IN1 adds one
                // more payer to the list.
                if (insuranceFound) {
                    payer.setId(insuranceId);
                    payer.setRecordId(recordID);
                    patientEntity.getPayerList().add(payer);
                }
            }
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            errorList.add("parseIN1 --> " + errorMsg);
            logger.error("parseIN1 --> {}", errorMsg);
        }
    }

    /**
     * Method to Parse PV1 Information Segment of HL7
     *
     */
    protected void parsePatientEncounter(PV1 pv1, PV2 pv2, Patient patientEntity, String[] customFields, List<String> errorList) {

        try {

            // Every PV1 field is read into a local first, with empty components becoming null. pv1
            // itself must be non-null, since these reads happen before any null check.
            String encClass = pv1.getPv12_PatientClass() != null && !pv1.getPv12_PatientClass().isEmpty() ?
                    pv1.getPv12_PatientClass().getValue() : null;
            String admissionType = pv1.getPv14_AdmissionType() != null && !pv1.getPv14_AdmissionType().isEmpty() ?
                    pv1.getPv14_AdmissionType().getValue() : null;
            String hospService = pv1.getPv110_HospitalService() != null && !pv1.getPv110_HospitalService().isEmpty() ?
                    pv1.getPv110_HospitalService().getValue() : null;
            String reAdmissionInd = pv1.getPv113_ReadmissionIndicator() != null && !pv1.getPv113_ReadmissionIndicator().isEmpty()
                    ? pv1.getPv113_ReadmissionIndicator().getValue() : null;
            String admitSource = pv1.getPv114_AdmitSource() != null && !pv1.getPv114_AdmitSource().isEmpty() ? pv1.getPv114_AdmitSource().getValue() : null;
            String patientType = pv1.getPv118_PatientType() != null && !pv1.getPv118_PatientType().isEmpty() ? pv1.getPv118_PatientType().getValue() : null;
            String externalResId = pv1.getPv119_VisitNumber() != null && !pv1.getPv119_VisitNumber().isEmpty() &&
                    pv1.getPv119_VisitNumber().getCx1_ID() != null && !pv1.getPv119_VisitNumber().getCx1_ID().isEmpty() ? pv1.getPv119_VisitNumber().getCx1_ID().getValue() : null;
            String disChargeDisposition = pv1.getPv136_DischargeDisposition() != null && !pv1.getPv136_DischargeDisposition().isEmpty() ? pv1.getPv136_DischargeDisposition().getValue() : null;
            String serviceFac = pv1.getPv139_ServicingFacility() != null && !pv1.getPv139_ServicingFacility().isEmpty() ? pv1.getPv139_ServicingFacility().getValue() : null;
            String bedStatus = pv1.getPv140_BedStatus() != null && !pv1.getPv140_BedStatus().isEmpty() ? pv1.getPv140_BedStatus().getValue() : null;
            // Admit and discharge times are kept as raw text here and parsed only once the
            // encounter exists.
            String lowTime = pv1.getPv144_AdmitDateTime() != null && !pv1.getPv144_AdmitDateTime().isEmpty() && StringUtils.isNotBlank(pv1.getPv144_AdmitDateTime().getTs1_TimeOfAnEvent().getValue()) ? pv1.getPv144_AdmitDateTime().getTs1_TimeOfAnEvent().getValue() : null;
            String highTime = pv1.getPv145_DischargeDateTime() != null && !pv1.getPv145_DischargeDateTime().isEmpty() && StringUtils.isNotBlank(pv1.getPv145_DischargeDateTime().getTs1_TimeOfAnEvent().getValue()) ? pv1.getPv145_DischargeDateTime().getTs1_TimeOfAnEvent().getValue() : null;
            String alternateExtResId = pv1.getPv150_AlternateVisitID() != null && !pv1.getPv150_AlternateVisitID().isEmpty() && pv1.getPv150_AlternateVisitID().getCx1_ID() != null && !pv1.getPv150_AlternateVisitID().getCx1_ID().isEmpty()
                    ? pv1.getPv150_AlternateVisitID().getCx1_ID().getValue() : null;

            String reasonDisplayName = null;
            String reasonCode = null;
            String reasonCodeSystem = null;
            String reasonCodeSystemName = null;


            CD cd = null;
            // PV2-3 admit reason, when present, supplies the reason code, code system, system name
            // and display name through getCDVariable. pv2 may be null.
            if (pv2 != null && !pv2.isEmpty() && pv2.getPv23_AdmitReason() != null && !pv2.getPv23_AdmitReason().isEmpty()) {
                cd = Hl7v2Util.getCDVariable(pv2.getPv23_AdmitReason());
                reasonCode = cd.getCode();
                reasonCodeSystem = cd.getCodeSystem();
                reasonCodeSystemName = cd.getCodeSystemName();
                reasonDisplayName = cd.getDisplayName();
            }
            Date eventTime = null;
            // For A02 messages, identified from the message name through HL7V2SegmentType, the EVN
            // occurred date becomes the start of the assigned location and the end of the prior
            // location. This needs parseEventType to have set the event type first.
            if (pv1.getMessage() != null && StringUtils.isNotBlank(pv1.getMessage().getName())) {
                HL7V2SegmentType segmentType = HL7V2SegmentType.findByValue(pv1.getMessage().getName());
                if (segmentType != null) {
                    switch (segmentType) {
                        case A02:
                            eventTime = patientEntity.getEventType().getEvnOccuredDate();
                            break;
                    }
                }
            }
            // An encounter is built only when PV1-2 patient class is present. Otherwise a message
            // goes to the error list and nothing else from PV1 or PV2 is kept.
            if( StringUtils.isNotBlank(encClass)) {
                Encounters encounter = new Encounters();
                encounter.setId(KeyGenerator.generateKey());
                // The encounter takes the first record's id, so the header method must have run.
                encounter.setRecordId(patientEntity.getRecords().iterator().next().getId());
                encounter.setEncClass(encClass);
                // See generateEncounterCodeFromClass: a known class gets its enum code and display
                // name, and an unknown class keeps its raw value as the code.
                generateEncounterCodeFromClass(encounter, encClass);
                encounter.setAdmissionType(admissionType);
                encounter.setHospitalService(hospService);
                encounter.setAdmitSource(admitSource);
                encounter.setPatientType(patientType);
                encounter.setExternalResourceId(externalResId);

                // The discharge disposition becomes a CD holding only a code.
                if (StringUtils.isNotEmpty(disChargeDisposition)) {
                    CD cdDis = new CD();
                    cdDis.setCode(disChargeDisposition);
                    encounter.setDischargeDisposition(cdDis);
                }

                String servingFacility = null;
                String servingFacilityName = null;

                // The servicing facility comes from customFields[6], then PV1-39, then the PV1-3
                // facility namespace. A name is only taken from customFields[8]; in the other
                // cases it stays null and parsePerformer tries to find one.
                if (customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 6 && customFields[6] != null) {
                    servingFacility = customFields[6];
                    if (customFields.length > 8 && customFields[8] != null)
                        servingFacilityName = customFields[8];
                } else if (StringUtils.isNotEmpty(serviceFac)) {
                    servingFacility = serviceFac;
                } else if (!pv1.getAssignedPatientLocation().isEmpty() && !pv1.getAssignedPatientLocation().getFacility().isEmpty() &&
                        !pv1.getAssignedPatientLocation().getFacility().getNamespaceID().isEmpty()) {
                    servingFacility = pv1.getAssignedPatientLocation().getFacility().getNamespaceID().getValue();
                }

                encounter.setServicingFacility(servingFacility);
                encounter.setServicingFacilityName(servingFacilityName);
                encounter.setBedStatus(bedStatus);
                encounter.setReAdmissionIndicator(reAdmissionInd);
                encounter.setReasonCode(reasonCode);
                encounter.setReasonCodeSystem(reasonCodeSystem);
                encounter.setReasonCodeSystemName(reasonCodeSystemName);
                encounter.setReasonDisplayName(reasonDisplayName);

                // Admit and discharge times parse in one try, so a bad admit time leaves both
                // unset.
                try {
                    encounter.setLowTime(FormatVal.parseHL7Date(lowTime));
                    encounter.setHighTime(FormatVal.parseHL7Date(highTime));
                } catch (ParseException e) {
                    String errorMsg = PTFUtils.getStackTrace(e);
                    errorList.add("parsePatientEncounter --> " + errorMsg);
                    logger.error("parsePatientEncounter --> {}", errorMsg);
                }


                encounter.setAlternateExternalResourceId(alternateExtResId);
                // Each non-empty location field becomes an EncounterLocation tagged with a
                // D1Constants location type. Only the assigned and prior locations receive the A02
                // event time.
                if (pv1.getPv13_AssignedPatientLocation().getFacility() != null && !pv1.getPv13_AssignedPatientLocation().isEmpty()) {
                    parseLocation(pv1.getPv13_AssignedPatientLocation(), encounter, eventTime, null, D1Constants.LOC_TYPE_ASSIGNED_PATIENT_LOCATION, errorList);
                }
                if (pv1.getPv16_PriorPatientLocation() != null && !pv1.getPv16_PriorPatientLocation().isEmpty()) {
                    parseLocation(pv1.getPv16_PriorPatientLocation(), encounter, null, eventTime, D1Constants.LOC_TYPE_PRIOR_PATIENT_LOCATION, errorList);
                }
                if (pv1.getPv111_TemporaryLocation() != null && !pv1.getPv111_TemporaryLocation().isEmpty()) {
                    parseLocation(pv1.getPv111_TemporaryLocation(), encounter, null, null, D1Constants.LOC_TYPE_TEMPORARY_LOCATION, errorList);
                }
                if (pv1.getPv142_PendingLocation() != null && !pv1.getPv142_PendingLocation().isEmpty()) {
                    parseLocation(pv1.getPv142_PendingLocation(), encounter, null, null, D1Constants.LOC_TYPE_PENDING_LOCATION, errorList);
                }
                if (pv1.getPv143_PriorTemporaryLocation() != null && !pv1.getPv143_PriorTemporaryLocation().isEmpty()) {
                    parseLocation(pv1.getPv143_PriorTemporaryLocation(), encounter, null, null, D1Constants.LOC_TYPE_PRIOR_TEMPORARY_LOCATION, errorList);
                }


                // Attending, referring, consulting and admitting doctors become performers coded
                // "ATND", "REF", "CON" and "ADMT" under one code system. Each call carries the
                // enterprise id and the servicing facility resolved above.
                if (pv1.getPv17_AttendingDoctor() != null && pv1.getPv17_AttendingDoctor().length > 0) {
                    parsePerformer(pv1.getPv17_AttendingDoctor(), encounter, "ATND", "2.16.840.1.113883.4.642.1.139",
                            "attender", patientEntity.getProviderOrganization().getEnterpriseId(), encounter.getServicingFacility(), encounter.getServicingFacilityName(), errorList);
                }
                if (pv1.getPv18_ReferringDoctor() != null && pv1.getPv18_ReferringDoctor().length > 0) {
                    parsePerformer(pv1.getPv18_ReferringDoctor(), encounter, "REF", "2.16.840.1.113883.4.642.1.139",
                            "referrer", patientEntity.getProviderOrganization().getEnterpriseId(), encounter.getServicingFacility(), encounter.getServicingFacilityName(), errorList);

                }
                if (pv1.getPv19_ConsultingDoctor() != null && pv1.getPv19_ConsultingDoctor().length > 0) {
                    parsePerformer(pv1.getPv19_ConsultingDoctor(), encounter, "CON", "2.16.840.1.113883.4.642.1.139",
                            "consultant", patientEntity.getProviderOrganization().getEnterpriseId(), encounter.getServicingFacility(), encounter.getServicingFacilityName(), errorList);

                }
                if (pv1.getPv117_AdmittingDoctor() != null && pv1.getPv117_AdmittingDoctor().length > 0) {
                    parsePerformer(pv1.getPv117_AdmittingDoctor(), encounter, "ADMT", "2.16.840.1.113883.4.642.1.139",
                            "admitter", patientEntity.getProviderOrganization().getEnterpriseId(), encounter.getServicingFacility(), encounter.getServicingFacilityName(), errorList);

                }
                // The encounter is appended, so several PV1 calls give several encounters;
                // parseDRG only looks at the first.
                patientEntity.getEncounters().add(encounter);
            }else{
                errorList.add("parsePatientEncounter --> " + "error as enocunter class is mandatory in PV1 segment.\n");
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePatientEncounter --> " + errorMsg);
            logger.error("parsePatientEncounter --> {}", errorMsg);
        }
    }

    /**
     * Looks up the PV1-2 class in EncounterType. A matching enum supplies its code and display
     * name; an unknown class such as "X" becomes code "X" with no display name.
     */
    protected void generateEncounterCodeFromClass(Encounters encounter, String encClass) {
        EncounterType type = EncounterType.findByCode(encClass);
        if (type != null) {
            encounter.setCode(type.getCode());
            encounter.setDisplayName(type.getDisplayName());
        } else {
            encounter.setCode(encClass);
            encounter.setDisplayName(null);
        }
    }

    /**
     * Builds one EncounterLocation from a PL field and appends it to the encounter, linked by the
     * encounter id. The caller's locationType is used only when PL-6 person location type is
     * empty. The facility prefers the HD-1 namespace over the HD-2 universal id, and lowTime and
     * highTime are stored as given, possibly null.
     */
    protected void parseLocation(PL pl, Encounters encounter, Date lowTime, Date highTime, String locationType, List<String> errorList) {

        try {
            EncounterLocation encLoc = new EncounterLocation();
            // Each location gets its own key, so the same PL passed twice gives two locations.
            encLoc.setId(KeyGenerator.generateKey());
            encLoc.setEncounterId(encounter.getId());

            String facility = null, pointOfCare = null, room = null, bed = null, locationStatus = null, building = null, floor = null;
            pointOfCare = pl.getPointOfCare() != null && !pl.getPointOfCare().isEmpty() ? pl.getPointOfCare().getValue() : null;
            room = pl.getRoom() != null && !pl.getRoom().isEmpty() ? pl.getRoom().getValue() : null;
            bed = pl.getBed() != null && !pl.getBed().isEmpty() ? pl.getBed().getValue() : null;
            locationStatus = pl.getLocationStatus() != null && !pl.getLocationStatus().isEmpty() ? pl.getLocationStatus().getValue() : null;
            locationType = ((pl.getPersonLocationType() != null && !pl.getPersonLocationType().isEmpty()) ? pl.getPersonLocationType().getValue() : locationType);
            building = pl.getBuilding() != null && !pl.getBuilding().isEmpty() ? pl.getBuilding().getValue() : null;
            floor = pl.getFloor() != null && !pl.getFloor().isEmpty() ? pl.getFloor().getValue() : null;

            if (pl.getFacility() != null && !pl.getFacility().isEmpty()) {
                if (!pl.getFacility().getHd1_NamespaceID().isEmpty()) {
                    facility = pl.getFacility().getHd1_NamespaceID().getValue();
                } else if (!pl.getFacility().getHd2_UniversalID().isEmpty()) {
                    facility = pl.getFacility().getHd2_UniversalID().getValue();
                }
            }
            encLoc.setPointOfCare(pointOfCare);
            encLoc.setRoom(room);
            encLoc.setBed(bed);
            encLoc.setFacility(facility);
            encLoc.setLocationStatus(locationStatus);
            encLoc.setLocationType(locationType);
            encLoc.setBuilding(building);
            encLoc.setFloor(floor);
            encLoc.setLowTime(lowTime);
            encLoc.setHighTime(highTime);
            encounter.getEncounterLocations().add(encLoc);
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parseLocation --> " + errorMsg);
            logger.error("parseLocation --> {}", errorMsg);
        }
    }

    /**
     * Adds one EncounterPerformer per XCN, with the given role code, code system and display name
     * and the XCN-1 id as root. Because the facility parameters are reassigned inside the loop,
     * once a name is found, later XCNs in the same array reuse it and any crosswalk internal id
     * without another lookup.
     */
    protected void parsePerformer(XCN[] xcnArray, Encounters encounter, String code, String codeSystem, String displayName,
                                  String enterpriseID, String servingFacility, String servingFacilityName, List<String> errorList) {

        try {
            for (XCN xcn : xcnArray) {

                String idRoot = null, idExtension = null, givenName = null, lastName = null;

                if (xcn.getXcn1_IDNumber() != null && !xcn.getXcn1_IDNumber().isEmpty()) {
                    idRoot = xcn.getXcn1_IDNumber().getValue();
                }
                givenName = (xcn.getGivenName() != null && !xcn.getGivenName().isEmpty()) ? (givenName = xcn.getGivenName().getValue()) : null;
                lastName = (xcn.getFamilyName() != null && !xcn.getFamilyName().isEmpty()) ? (lastName = xcn.getFamilyName().getValue()) : null;

                EncounterPerformer encPerformer = new EncounterPerformer();
                encPerformer.setId(KeyGenerator.generateKey());
                encPerformer.setEncounterId(encounter.getId());
                encPerformer.setCode(code);
                encPerformer.setCodeSystem(codeSystem);
                encPerformer.setDisplayName(displayName);

                if (StringUtils.isNotBlank(idRoot)) {
                    encPerformer.setRoot(idRoot);
                    encPerformer.setExtension(idExtension);
                } else {
                    encPerformer.setRoot(idExtension);
                }

                FacilityCrosswalk facility = null;
                // Example of the lookup: the facility id "F1" with no name is first looked up in
                // the seed-data crosswalk. A hit supplies the facility name and, if set, an
                // internal facility id; a miss asks the portal service for the practice name by
                // enterprise id and "F1".
                if( StringUtils.isBlank(servingFacilityName) && StringUtils.isNotBlank(servingFacility)) { //servingFacilityName is not found.
                    try {
                        facility = ptfUtilService.getSeedDataService().getFacilityCrosswalkMap(servingFacility.trim());
                        if (facility == null) { // no crosswalk entry for this facility id
                            servingFacilityName = ptfUtilService.getPortalService().getPracticeNameById(enterpriseID, servingFacility);
                        }
                    }catch (Exception e){
                        String errorMsg = PTFUtils.getStackTrace(e);
                        errorList.add("parsePerformer -->" + errorMsg);
                        logger.error("parsePerformer --> {}",errorMsg);
                    }
                    if (facility != null) {
                        servingFacilityName = facility.getFaiclityName();
                        if (StringUtils.isNotBlank(facility.getInternalFaiclityID())) {
                            servingFacility = facility.getInternalFaiclityID();
                        }
                    }
                }
                // The organization root and name hold the resolved values, so a crosswalk internal
                // id replaces the PV1 facility id on the performer.
                encPerformer.setOrgIdRoot(servingFacility);
                encPerformer.setOrgName(servingFacilityName);
                encPerformer.setPersonGivenName(givenName);
                encPerformer.setPersonLastName(lastName);
                encounter.getEncounterPerformers().add(encPerformer);
            }

        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            errorList.add("parsePerformer -->" + errorMsg);
            logger.error("parsePerformer --> {}", errorMsg);
        }
    }

    /**
     * Copies OBR-4 as the code and OBR-7 as the low time of a result or of an ordered test.
     */
    protected void parseOBR(OBR obr, GenericEntity entity, List<String> errorList) {
        // Only ParseException is handled here. Any other exception from the OBR accessors or
        // Hl7v2Util.setCE goes to the caller.
        Hl7v2Util.setCE(obr.getUniversalServiceIdentifier(), entity);
        try {
            entity.setLowTime(FormatVal.parseHL7Date(obr.getObservationDateTime().getTimeOfAnEvent().getValue()));
        } catch (ParseException e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parseOBR --> " + errorMsg);
            logger.error("parseOBR --> {}", errorMsg);
        }
    }

    /**
     * Method to Parse Observations Segment of HL7
     *
     */
    protected void parseObservations(OBX obx, Results results, List<String> errorList) {
        try {

            // An OBX without OBX-3 is skipped without any entry in the error list.
            if (obx.getObx3_ObservationIdentifier() != null && !obx.getObx3_ObservationIdentifier().isEmpty()) {
                String obsResultValue = null, obsResultUnit = null, obsRefRange = null, obsResultStatusCode = null, obsDateLastNormalValue = null, obsLowTime = null;
                String  obsCode = !obx.getObx3_ObservationIdentifier().getCe1_Identifier().isEmpty() ? obx.getObx3_ObservationIdentifier().getCe1_Identifier().getValue() : null;

                // Only the first OBX-5 repetition is used, as the string form of its data.
                if (obx.getObx5_ObservationValue()!= null && obx.getObx5_ObservationValue().length > 0 && obx.getObx5_ObservationValue(0) != null && !obx.getObx5_ObservationValue(0).isEmpty())
                    obsResultValue = obx.getObx5_ObservationValue(0).getData().toString();

                // The unit prefers the OBX-6 identifier and falls back to its text.
                if (!obx.getObx6_Units().isEmpty()) {
                    if (!obx.getObx6_Units().getCe1_Identifier().isEmpty()) {
                        obsResultUnit = obx.getObx6_Units().getCe1_Identifier().getValue();
                    } else if (!obx.getObx6_Units().getCe2_Text().isEmpty()) {
                        obsResultUnit = obx.getObx6_Units().getCe2_Text().getValue();
                    }
                }

                if (obx.getObx7_ReferencesRange() != null && !obx.getObx7_ReferencesRange().isEmpty()) {
                    obsRefRange = obx.getObx7_ReferencesRange().getValue();
                }
                if (obx.getObx11_ObservResultStatus() != null && !obx.getObx11_ObservResultStatus().isEmpty()) {
                    obsResultStatusCode = obx.getObx11_ObservResultStatus().getValue();
                }

                if(obx.getObx12_DateLastObsNormalValues() != null && !obx.getObx12_DateLastObsNormalValues().isEmpty() &&
                        StringUtils.isNotBlank(obx.getObx12_DateLastObsNormalValues().getTimeOfAnEvent().getValue()) ){
                    obsDateLastNormalValue = obx.getObx12_DateLastObsNormalValues().getTimeOfAnEvent().getValue();
                }
                if(obx.getObx14_DateTimeOfTheObservation() != null && !obx.getObx14_DateTimeOfTheObservation().isEmpty() &&
                        StringUtils.isNotBlank(obx.getObx14_DateTimeOfTheObservation().getTimeOfAnEvent().getValue())){
                    obsLowTime = obx.getObx14_DateTimeOfTheObservation().getTimeOfAnEvent().getValue();
                }

                 // Only the first OBX-17 method is used.
                 CE methodCodeCE = (obx.getObx17_ObservationMethod() != null && obx.getObx17_ObservationMethod().length > 0 && obx.getObx17_ObservationMethod(0) != null && !obx.getObx17_ObservationMethod(0).isEmpty()) ? obx.getObx17_ObservationMethod(0) : null;

                 // The observation is linked to the caller's Results by its id and is appended at
                 // the end.
                 ResultsObservation resultObs = new ResultsObservation();
                resultObs.setId(KeyGenerator.generateKey());
                resultObs.setResultId(results.getId());

                // Hl7v2Util.setCE copies OBX-3 onto the observation as its code.
                Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(),resultObs);

                resultObs.setResultValue(obsResultValue);
                resultObs.setResultUnit(obsResultUnit);
                resultObs.setReferenceRange(obsRefRange);

                // Result type: CD when a result code is already set. Otherwise ST when the value
                // is not a plain unsigned decimal or is just ".", with the value moved into the
                // text field. Otherwise PQ with a unit, or REAL without one. Examples: "120" with
                // "mm[Hg]" is PQ, "7.4" with no unit is REAL, "Positive" and "-3" are ST.
                if (resultObs.getResultCode() != null) {
                    resultObs.setResultType("CD");
                }else if (resultObs.getResultValue() != null &&
                        (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
                    resultObs.setResultType("ST");
                    resultObs.setResultText(resultObs.getResultValue());
                    resultObs.setResultValue(null);
                }else if (resultObs.getResultValue() != null && resultObs.getResultUnit() != null) {
                    resultObs.setResultType("PQ");
                }else if (resultObs.getResultValue() != null && resultObs.getResultUnit() == null) {
					resultObs.setResultType("REAL"); //resulttype for value without unit
				}

                if (methodCodeCE != null && !methodCodeCE.isEmpty() ) {
                    CD cd = Hl7v2Util.getCDVariable(methodCodeCE);
                    if (cd != null) {
                     resultObs.setMethodCode(cd.getCode());
                     resultObs.setMethodCodeSystem(cd.getCodeSystem());
                     resultObs.setMethodCodeSystemName(cd.getCodeSystemName());
                     resultObs.setMethodDisplayName(cd.getDisplayName());
                    }
                }

                // OBX-11 result status is stored as an interpretation entry, while the
                // observation's own status is fixed to "completed".
                if (StringUtils.isNotBlank(obsResultStatusCode)) {
                    ResultsInterpretation resultInter = new ResultsInterpretation();
                    resultInter.setId(KeyGenerator.generateKey());
                    resultInter.setResultObsId(resultObs.getId());
                    resultInter.setCode(obsResultStatusCode);
                    resultObs.getResultsInterpretations().add(resultInter);
                }

                resultObs.setResultStatusCode("completed");

                // OBX-14 becomes the low time and OBX-12 the date of last normal value; both parse
                // in one try.
                try {
                    resultObs.setLowTime(FormatVal.parseHL7Date(obsLowTime));
                    resultObs.setDateLastNormalValue(FormatVal.parseHL7Date(obsDateLastNormalValue));
                } catch (ParseException e) {
                    String errorMsg = PTFUtils.getStackTrace(e);
                    errorList.add("parseObservations --> " + errorMsg);
                    logger.error("parseObservations --> {}", errorMsg);
                }
                results.getResultsObservations().add(resultObs);
            }
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            errorList.add("parseObservations --> " + errorMsg);
            logger.error("parseObservations --> {}", errorMsg);
        }
    }

    /**
     * Sorts each OBX into a vital sign or a lab result on the patient. An OBX is a vital when its
     * OBX-3 identifier is in a fixed code list, or when ADTVitalTextEnum recognizes its identifier
     * or text; a "BP_AGGREGATE" match is split into separate pressures. Everything else becomes
     * its own Results with one observation, typed as in the single-result overload. An exception
     * ends the loop and drops the remaining OBXs.
     */
    protected void parseObservations(List<OBX> obxList, Patient patientEntity, List<String> errorList) {

        try{
           for(OBX obx : obxList ){
               if (obx.getObx3_ObservationIdentifier() != null && !obx.getObx3_ObservationIdentifier().isEmpty()) {
                   String obsResultValue = null, obsResultUnit = null, obsRefRange = null, obsResultStatusCode = null, obsDateLastNormalValue = null, obsLowTime = null;
                   String obsCode = !obx.getObx3_ObservationIdentifier().getCe1_Identifier().isEmpty() ? obx.getObx3_ObservationIdentifier().getCe1_Identifier().getValue() : null;
                   // OBX-3 text is kept so the vital lookup can fall back to it when the
                   // identifier is unknown.
                   String obsDisplayName1 = !obx.getObx3_ObservationIdentifier().getCe2_Text().isEmpty() ? obx.getObx3_ObservationIdentifier().getCe2_Text().getValue() : null;

                   if (obx.getObx5_ObservationValue() != null && obx.getObx5_ObservationValue().length > 0 && obx.getObx5_ObservationValue(0) != null && !obx.getObx5_ObservationValue(0).isEmpty())
                       obsResultValue = obx.getObx5_ObservationValue(0).getData().toString();

                   if (!obx.getObx6_Units().isEmpty()) {
                       if (!obx.getObx6_Units().getCe1_Identifier().isEmpty()) {
                           obsResultUnit = obx.getObx6_Units().getCe1_Identifier().getValue();
                       } else if (!obx.getObx6_Units().getCe2_Text().isEmpty()) {
                           obsResultUnit = obx.getObx6_Units().getCe2_Text().getValue();
                       }
                   }

                   if (obx.getObx7_ReferencesRange() != null && !obx.getObx7_ReferencesRange().isEmpty()) {
                       obsRefRange = obx.getObx7_ReferencesRange().getValue();
                   }
                   if (obx.getObx11_ObservResultStatus() != null && !obx.getObx11_ObservResultStatus().isEmpty()) {
                       obsResultStatusCode = obx.getObx11_ObservResultStatus().getValue();
                   }

                   if (obx.getObx12_DateLastObsNormalValues() != null && !obx.getObx12_DateLastObsNormalValues().isEmpty() &&
                           StringUtils.isNotBlank(obx.getObx12_DateLastObsNormalValues().getTs1_TimeOfAnEvent().getValue())) {
                       obsDateLastNormalValue = obx.getObx12_DateLastObsNormalValues().getTs1_TimeOfAnEvent().getValue();
                   }
                   if (obx.getObx14_DateTimeOfTheObservation() != null && !obx.getObx14_DateTimeOfTheObservation().isEmpty() &&
                           StringUtils.isNotBlank(obx.getObx14_DateTimeOfTheObservation().getTs1_TimeOfAnEvent().getValue())) {
                       obsLowTime = obx.getObx14_DateTimeOfTheObservation().getTs1_TimeOfAnEvent().getValue();
                   }

                   CE methodCodeCE = (obx.getObx17_ObservationMethod() != null && obx.getObx17_ObservationMethod().length > 0 && obx.getObx17_ObservationMethod(0) != null && !obx.getObx17_ObservationMethod(0).isEmpty()) ? obx.getObx17_ObservationMethod(0) : null;

                   ADTVitalTextEnum vitalEnum = null;

                   if (StringUtils.isNotBlank(obsCode)) {
                       // The enum lookup tries the code first, then the display text. An OBX-3
                       // with an unrecognized code but a recognized text still counts as a vital.
                       vitalEnum = ADTVitalTextEnum.textLookUp(obsCode);
                   }
                   if (vitalEnum == null && StringUtils.isNotBlank(obsDisplayName1)) {
                       vitalEnum = ADTVitalTextEnum.textLookUp(obsDisplayName1);
                   }

                   // The code list and the enum are alternatives. A listed code makes a vital even
                   // when the enum found nothing, and in that case code and display come from
                   // OBX-3 as is.
                   if (obsCode != null && (obsCode.equalsIgnoreCase("8302-2") || obsCode.equalsIgnoreCase("3141-9") || obsCode.equalsIgnoreCase("9279-1") || obsCode.equalsIgnoreCase("8310-5") || obsCode.equalsIgnoreCase("29463-7")
                           || obsCode.equalsIgnoreCase("2710-2") || obsCode.equalsIgnoreCase("8867-4") || obsCode.equalsIgnoreCase("8480-6") || obsCode.equalsIgnoreCase("8462-4") || obsCode.equalsIgnoreCase("39156-5")
                           || obsCode.equalsIgnoreCase("41909-3")) || vitalEnum != null) {

                       // Blood-pressure aggregates are handled by parseBloodPresureHL7V2, and
                       // their failures are caught here so one bad value does not end the loop.
                       if( vitalEnum !=null && vitalEnum.getCode() != null &&  vitalEnum.getCode().equalsIgnoreCase("BP_AGGREGATE")){
                           try {
                               parseBloodPresureHL7V2(patientEntity, vitalEnum, obx, obsResultValue, methodCodeCE, obsResultStatusCode, obsLowTime, obsDateLastNormalValue, errorList);

                           }catch (Exception e){
                               String errorMsg = PTFUtils.getStackTrace(e);
                               errorList.add("parseObservations --> " + errorMsg);
                               logger.error("parseObservations --> {}", errorMsg);
                           }
                       }else {
                           Vitalsigns vital = new Vitalsigns();
                           vital.setId(KeyGenerator.generateKey());
                           // Each vital takes the first record's id, so the header method must
                           // have run.
                           vital.setRecordId(patientEntity.getRecords().iterator().next().getId());

                           Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), vital);
                           // A recognized enum overrides the OBX-3 code with its own code and
                           // display name under LOINC, and D1Constants.getCodeId supplies the code
                           // system id.
                           if (vitalEnum != null && (!vitalEnum.getCode().equalsIgnoreCase("BP_AGGREGATE"))) {
                               vital.setCode(vitalEnum.getCode());
                               vital.setDisplayName(vitalEnum.getDisplayName());
                               vital.setCodeSystemName("LOINC");
                               vital.setCodeSystem(D1Constants.getCodeId(vital.getCodeSystemName()));
                           }

                           // Type code mirrors the vital's code and code system
                           CD vitalsignsTypeCode = new CD();
                           vitalsignsTypeCode.setCode(vital.getCode());
                           vitalsignsTypeCode.setCodeSystem(vital.getCodeSystem());
                           vitalsignsTypeCode.setCodeSystemName(vital.getCodeSystemName());
                           vitalsignsTypeCode.setDisplayName(vital.getDisplayName());

                           vital.setVitalsignsTypeCode(vitalsignsTypeCode);

                           if( !PTFUtils.isValidUnit(obsCode, obsResultUnit) ){ // in this case skip the entry.
                               continue;
                           }

                           // The vital is only added after the unit check above has passed.
                           vital.setValue(obsResultValue);
                           vital.setUnit(obsResultUnit);

                           if (methodCodeCE != null && !methodCodeCE.isEmpty()) {
                               CD cd = Hl7v2Util.getCDVariable(methodCodeCE);
                               if (cd != null) {
                                   // The method code is stored as a whole CD on vitals, whereas
                                   // result observations copy its four parts into separate fields.
                                   vital.setMethodCode(cd);
                               }
                           }

                           if (StringUtils.isNotBlank(obsResultStatusCode)) {
                               VitalsignsInterpretation resultInter = new VitalsignsInterpretation();
                               resultInter.setId(KeyGenerator.generateKey());
                               resultInter.setVitalsignsId(vital.getId());
                               resultInter.setCode(obsResultStatusCode);
                               vital.getVitalsignsInterpretations().add(resultInter);
                           }

                           // For vitals, OBX-14 is the low time and OBX-12 is stored as the high
                           // time, unlike results, where OBX-12 is the date of last normal value.
                           try {
                               vital.setLowTime(FormatVal.parseHL7Date(obsLowTime));
                               vital.setHighTime(FormatVal.parseHL7Date(obsDateLastNormalValue));
                           } catch (ParseException e) {
                               String errorMsg = PTFUtils.getStackTrace(e);
                               errorList.add("parseObservations --> " + errorMsg);
                               logger.error("parseObservations --> {}", errorMsg);
                           }
                           patientEntity.getVitalSignsList().add(vital);
                       }
                   } else {
                       // Each non-vital OBX gets its own Results with status "completed" and
                       // exactly one observation; several OBXs never share a Results here.
                       Results result = new Results();
                       result.setId(KeyGenerator.generateKey());
                       result.setRecordId(patientEntity.getRecords().iterator().next().getId());

                       ResultsObservation resultObs = new ResultsObservation();
                       resultObs.setId(KeyGenerator.generateKey());
                       resultObs.setResultId(result.getId());

                       CD resultsStatusCodeCD = new CD();
                       resultsStatusCodeCD.setCode("completed");
                       result.setResultStatusCode(resultsStatusCodeCD);

                       Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), result);

                       // The observation copies the code, system, system name and display that
                       // setCE put on the result, so both carry OBX-3.
                       obsCode = result.getCode();
                    String obsDisplayName = result.getDisplayName();
                    String obsCodeSys = result.getCodeSystem();
                    String obsCodeSysName = result.getCodeSystemName();

                    resultObs.setCode(obsCode);
                    resultObs.setCodeSystem(obsCodeSys);
                    resultObs.setCodeSystemName(obsCodeSysName);
                    resultObs.setDisplayName(obsDisplayName);

                    resultObs.setResultValue(obsResultValue);
                       resultObs.setResultUnit(obsResultUnit);
                       resultObs.setReferenceRange(obsRefRange);

                       // Same typing as in the single-result overload: CD, then ST for non-numeric
                       // text or ".", then PQ with a unit, then REAL without one.
                       if (resultObs.getResultCode() != null) {
                           resultObs.setResultType("CD");
                       } else if (resultObs.getResultValue() != null &&
                               (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
                           resultObs.setResultType("ST");
                           resultObs.setResultText(resultObs.getResultValue());
                           resultObs.setResultValue(null);
                       } else if (resultObs.getResultValue() != null && resultObs.getResultUnit() != null) {
                           resultObs.setResultType("PQ");
                       } else if (resultObs.getResultValue() != null && resultObs.getResultUnit() == null) {
                           resultObs.setResultType("REAL"); //resulttype for value without unit
                       }

                    if (methodCodeCE != null && !methodCodeCE.isEmpty()) {
                     CD cd = Hl7v2Util.getCDVariable(methodCodeCE);
                     if (cd != null) {
                         resultObs.setMethodCode(cd.getCode());
                         resultObs.setMethodCodeSystem(cd.getCodeSystem());
                         resultObs.setMethodCodeSystemName(cd.getCodeSystemName());
                         resultObs.setMethodDisplayName(cd.getDisplayName());
                     }
                    }
                    if (StringUtils.isNotBlank(obsResultStatusCode)) {
                     ResultsInterpretation resultInter = new ResultsInterpretation();
                     resultInter.setId(KeyGenerator.generateKey());
                     resultInter.setResultObsId(resultObs.getId());
                     resultInter.setCode(obsResultStatusCode);
                     resultObs.getResultsInterpretations().add(resultInter);
                    }
                       resultObs.setResultStatusCode("completed");

                       try {
                           resultObs.setLowTime(FormatVal.parseHL7Date(obsLowTime));
                           resultObs.setDateLastNormalValue(FormatVal.parseHL7Date(obsDateLastNormalValue));
                       } catch (ParseException e) {
                           String errorMsg = PTFUtils.getStackTrace(e);
                           errorList.add("parseObservations --> " + errorMsg);
                           logger.error("parseObservations --> {}", errorMsg);
                       }
                       result.getResultsObservations().add(resultObs);
                       // The result joins the patient's list only after its observation is
                       // complete; an exception earlier drops both.
                       patientEntity.getResultsLst().add(result);
                   }
               }
           }
        }catch(Exception e){
                String errorMsg = PTFUtils.getStackTrace(e);
                errorList.add("parseObservations --> " + errorMsg);
                logger.error("parseObservations --> {}", errorMsg);
           }
    }

    /**
     * Splits an aggregate blood-pressure value such as "120/80" on "/" and adds one vital in mmHg
     * for each part that starts with a digit. The first such part is systolic only if the whole
     * value starts with a digit; every other part is diastolic. Example: "120/80" gives systolic
     * 120 and diastolic 80, while "/80" gives only a diastolic 80.
     */
    private void parseBloodPresureHL7V2( Patient patientEntity, ADTVitalTextEnum vitalEnum, OBX obx, String obsResultValue, CE methodCodeCE, String obsResultStatusCode,
    String obsLowTime, String obsDateLastNormalValue,  List<String> errorList){
        try {
            // A value without "/", or with one character after trimming, produces no vitals.
            if ( StringUtils.isNotBlank(obsResultValue) && obsResultValue.trim().length() > 1 && obsResultValue.contains("/")) {
                String bpValues = obsResultValue.trim();
                boolean isSchosticBP = (Character.isDigit(bpValues.charAt(0))) ? true : false;
                String[] bp = bpValues.split("/");

                for (String val : bp) {
                    if( StringUtils.isNotBlank(val) && Character.isDigit(val.trim().charAt(0)) ) {
                        Vitalsigns vital = new Vitalsigns();
                        vital.setId(KeyGenerator.generateKey());
                        vital.setRecordId(patientEntity.getRecords().iterator().next().getId());

                        // setCE runs first, so the OBX-3 code is then overwritten by the fixed
                        // codes below while the rest of what setCE set stays.
                        Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), vital);
                        if ( isSchosticBP ) {
                            vital.setCode("8480-6");
                            vital.setDisplayName("Systolic blood pressure");
                            // The flag is cleared after the first systolic entry, so every later
                            // part is diastolic; "120/80/70" gives one systolic and two diastolic
                            // vitals.
                            isSchosticBP = false;
                        }else{
                            vital.setCode("8462-4");
                            vital.setDisplayName("Diastolic blood pressure");
                        }

                        vital.setCodeSystemName("LOINC");
                        vital.setCodeSystem(D1Constants.getCodeId(vital.getCodeSystemName()));
                        // Type code mirrors the vital's code and code system
                        CD vitalsignsTypeCode = new CD();
                        vitalsignsTypeCode.setCode(vital.getCode());
                        vitalsignsTypeCode.setCodeSystem(vital.getCodeSystem());
                        vitalsignsTypeCode.setCodeSystemName(vital.getCodeSystemName());
                        vitalsignsTypeCode.setDisplayName(vital.getDisplayName());

                        vital.setVitalsignsTypeCode(vitalsignsTypeCode);

                        vital.setValue(val.trim());
                        // The unit is fixed to "mmHg" whatever OBX-6 says.
                        vital.setUnit("mmHg");

                        if (methodCodeCE != null && !methodCodeCE.isEmpty()) {
                            CD cd = Hl7v2Util.getCDVariable(methodCodeCE);
                            if (cd != null) {
                                vital.setMethodCode(cd);
                            }
                        }

                        if (StringUtils.isNotBlank(obsResultStatusCode)) {
                            VitalsignsInterpretation resultInter = new VitalsignsInterpretation();
                            resultInter.setId(KeyGenerator.generateKey());
                            resultInter.setVitalsignsId(vital.getId());
                            resultInter.setCode(obsResultStatusCode);
                            vital.getVitalsignsInterpretations().add(resultInter);
                        }

                        try {
                            // Times follow the other vitals: OBX-14 as low time and OBX-12 as high
                            // time.
                            vital.setLowTime(FormatVal.parseHL7Date(obsLowTime));
                            vital.setHighTime(FormatVal.parseHL7Date(obsDateLastNormalValue));
                        } catch (ParseException e) {
                            String errorMsg = PTFUtils.getStackTrace(e);
                            errorList.add("parseBloodPresureHL7V2 --> " + errorMsg);
                            logger.error("parseBloodPresureHL7V2 --> {}", errorMsg);
                        }
                        patientEntity.getVitalSignsList().add(vital);

                    }
                }
            }
        }catch (Exception e){
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parseBloodPresureHL7V2 --> " + errorMsg);
            logger.error("parseBloodPresureHL7V2 --> {}", errorMsg);
        }
    }

    /**
     * Method to Parse AL1  Segment of HL7
     *
     */
    protected void parseAL1(List<AL1> dg1List, Patient patientEntity, List<String> errorList) {

        try {
            if (dg1List != null && dg1List.size() > 0) {
                // Every allergy attaches to the first record; a null or empty list adds nothing.
                long recordId = patientEntity.getRecords().iterator().next().getId();
                for (AL1 al1 : dg1List) {
                    if (al1 != null) {
                        // Each non-null AL1 becomes one Allergies entry, even when all its fields
                        // are empty.
                        Allergies allergies = new Allergies(KeyGenerator.generateKey(), recordId);
                        AllergyTranslation allergyTranslation = null;
                        if (al1.getAl12_AllergyType() != null && !al1.getAl12_AllergyType().isEmpty()) {
                            allergies.setTypeCode(al1.getAl12_AllergyType().getValue());
                        }
                        if (al1.getAl13_AllergyCodeMnemonicDescription() != null) {
                            Hl7v2Util.setCE(al1.getAl13_AllergyCodeMnemonicDescription(), allergies);

                            // A translation exists only when the CE-4 alternate identifier is
                            // present. Alternate text and coding system are added to it only then,
                            // and the system name is mapped to a code system id through
                            // D1Constants.getCodeId.
                            if (al1.getAl13_AllergyCodeMnemonicDescription().getCe4_AlternateIdentifier() != null &&
                                    StringUtils.isNotBlank(al1.getAl13_AllergyCodeMnemonicDescription().getCe4_AlternateIdentifier().getValue())) {
                                allergyTranslation = new AllergyTranslation(KeyGenerator.generateKey(), allergies.getId());
                                allergies.getAllergyTranslation().add(allergyTranslation);
                                allergyTranslation.setCode(al1.getAl13_AllergyCodeMnemonicDescription().getCe4_AlternateIdentifier().getValue());
                            }

                            if (al1.getAl13_AllergyCodeMnemonicDescription().getCe5_AlternateText() != null &&
                                    StringUtils.isNotBlank(al1.getAl13_AllergyCodeMnemonicDescription().getCe5_AlternateText().getValue()) &&
                                    allergyTranslation != null) {
                                allergyTranslation.setDisplayName(al1.getAl13_AllergyCodeMnemonicDescription().getCe5_AlternateText().getValue());
                            }

                            if (al1.getAl13_AllergyCodeMnemonicDescription().getCe6_NameOfAlternateCodingSystem() != null &&
                                    StringUtils.isNotBlank(al1.getAl13_AllergyCodeMnemonicDescription().getCe6_NameOfAlternateCodingSystem().getValue()) &&
                                    allergyTranslation != null) {
                                allergyTranslation.setCodeSystemName(al1.getAl13_AllergyCodeMnemonicDescription().getCe6_NameOfAlternateCodingSystem().getValue());
                                allergyTranslation.setCodeSystem(D1Constants.getCodeId(allergyTranslation.getCodeSystemName()));
                            }
                        }
                        if (al1.getAl14_AllergySeverity() != null && !al1.getAl14_AllergySeverity().isEmpty()
                                && !al1.getAl14_AllergySeverity().isEmpty()) {
                            // AL1-4 severity becomes a CD holding its value as code.
                            allergies.setSeverityCode(new CD(al1.getAl14_AllergySeverity().getValue()));
                        }
                        // AL1-5 reaction becomes a single reaction observation holding its value
                        // as code.
                        if (al1.getAl15_AllergyReaction() != null && StringUtils.isNotBlank(al1.getAl15_AllergyReaction().getValue())) {
                            AllergyReactionObservation allergyReacObs = new AllergyReactionObservation(KeyGenerator.generateKey(), allergies.getId());
                            allergies.getAllergyReactionObservations().add(allergyReacObs);
                            allergyReacObs.setCode(al1.getAl15_AllergyReaction().getValue());
                        }
                        // AL1-6 identification date becomes the adverse event low time; a bad date
                        // only loses that time.
                        if (al1.getAl16_IdentificationDate() != null && StringUtils.isNotBlank(al1.getAl16_IdentificationDate().getValue())) {
                            try {
                                allergies.setAdverseEventLowtime(FormatVal.parseHL7Date(al1.getAl16_IdentificationDate().getValue()));
                            } catch (ParseException e) {
                                String errorMsg = PTFUtils.getStackTrace(e);
                                errorList.add("parseAL1 --> " + errorMsg);
                                logger.error("parseAL1 --> {}", errorMsg);
                            }
                        }
                        patientEntity.getAllergies().add(allergies);
                    }
                }
            }
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            errorList.add("parseAL1 --> " + errorMsg);
            logger.error("parseAL1 --> {}", errorMsg);
        }
    }

    /**
     * Method to Parse PR1 Segment of HL7
     *
     */
    protected void parsePR1(PR1 pr1, Patient patientEntity, List<String> errorList) {

        try {
            // A null or empty PR1 adds nothing; each PR1 call adds at most one procedure.
            if (pr1 != null && !pr1.isEmpty()) {
                Procedure procedure = new Procedure();
                procedure.setId(KeyGenerator.generateKey());
                procedure.setRecordId(patientEntity.getRecords().iterator().next().getId());

                // PR1-3 goes through setCE. Any of CE-4 to CE-6 adds one translation, with the
                // absent parts left null.
                if (!pr1.getPr13_ProcedureCode().isEmpty()) {
                    Hl7v2Util.setCE(pr1.getPr13_ProcedureCode(), procedure);
                }
                if (!pr1.getPr13_ProcedureCode().getCe4_AlternateIdentifier().isEmpty() ||
                        !pr1.getPr13_ProcedureCode().getCe5_AlternateText().isEmpty() ||
                        !pr1.getPr13_ProcedureCode().getCe6_NameOfAlternateCodingSystem().isEmpty()) {
                    ProcedureTranslation procTrans = new ProcedureTranslation();
                    procTrans.setId(KeyGenerator.generateKey());
                    procTrans.setProcedureId(procedure.getId());
                    procTrans.setCode(!pr1.getPr13_ProcedureCode().getCe4_AlternateIdentifier().isEmpty() ?
                            pr1.getPr13_ProcedureCode().getCe4_AlternateIdentifier().getValue() : null);
                    procTrans.setCodeSystemName(!pr1.getPr13_ProcedureCode().getCe6_NameOfAlternateCodingSystem().isEmpty() ?
                            pr1.getPr13_ProcedureCode().getCe6_NameOfAlternateCodingSystem().getValue() : null);
                    procTrans.setDisplayName(!pr1.getPr13_ProcedureCode().getCe5_AlternateText().isEmpty() ?
                            pr1.getPr13_ProcedureCode().getCe5_AlternateText().getValue() : null);
                    procedure.getProcedureTranslations().add(procTrans);
                }

                // PR1-5 is parsed only when non-blank; otherwise the low time is null.
                try {
                    procedure.setLowTime(!pr1.getPr15_ProcedureDateTime().isEmpty() &&
                            StringUtils.isNotBlank(pr1.getPr15_ProcedureDateTime().getTs1_TimeOfAnEvent().getValue())
                            ? FormatVal.parseHL7Date(pr1.getPr15_ProcedureDateTime().getTs1_TimeOfAnEvent().getValue()) : null);
                } catch (ParseException e) {
                    String errorMsg = PTFUtils.getStackTrace(e);
                    errorList.add("parsePR1 --> " + errorMsg);
                    logger.error("parsePR1 --> {}", errorMsg);
                }
                patientEntity.getProcedures().add(procedure);
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePR1 --> " + errorMsg);
            logger.error("parsePR1 --> {}", errorMsg);
        }
    }

    /**
     * Method to Parse DG1 Segment of HL7
     *
     */
    protected void parseDG1(List<DG1> dg1List, Patient patientEntity, List<String> errorList) {

        try{
           // Every DG1 in the list, including one without a diagnosis code, yields a Problems
           // entry with the fixed status code. An exception ends the loop and drops the remaining
           // DG1s.
           for (DG1 dg1 : dg1List) {
            Problems problem = new Problems();
            problem.setId(KeyGenerator.generateKey());
            problem.setRecordId(patientEntity.getRecords().iterator().next().getId());
            if (dg1.getDg13_DiagnosisCode() != null && !dg1.getDg13_DiagnosisCode().isEmpty()) {
                Hl7v2Util.setCE(dg1.getDg13_DiagnosisCode(), problem);

                // DG1-4 description fills the display name only when setCE left it blank.
                if( StringUtils.isBlank(problem.getDisplayName()) &&  dg1.getDg14_DiagnosisDescription() != null && !dg1.getDg14_DiagnosisDescription().isEmpty() &&
                        StringUtils.isNotBlank(dg1.getDg14_DiagnosisDescription().getValue()) ) {
                    problem.setDisplayName(dg1.getDg14_DiagnosisDescription().getValue());
                }

                // Any of the alternate identifier, text or coding system adds one translation that
                // holds all three as they are.
                if (!dg1.getDg13_DiagnosisCode().getCe4_AlternateIdentifier().isEmpty() ||
                        !dg1.getDg13_DiagnosisCode().getCe5_AlternateText().isEmpty() ||
                        !dg1.getDg13_DiagnosisCode().getCe6_NameOfAlternateCodingSystem().isEmpty()) {
                    ProblemTranslation problemTranslation = new ProblemTranslation();
                    problemTranslation.setId(KeyGenerator.generateKey());
                    problemTranslation.setProblemId(problem.getId());
                    problemTranslation.setCode(dg1.getDg13_DiagnosisCode().getCe4_AlternateIdentifier() != null ?
                            dg1.getDg13_DiagnosisCode().getCe4_AlternateIdentifier().getValue() : null);
                    problemTranslation.setDisplayName(dg1.getDg13_DiagnosisCode().getCe5_AlternateText() != null ?
                            dg1.getDg13_DiagnosisCode().getCe5_AlternateText().getValue() : null);
                    problemTranslation.setCodeSystemName(dg1.getDg13_DiagnosisCode().getCe6_NameOfAlternateCodingSystem() != null ?
                            dg1.getDg13_DiagnosisCode().getCe6_NameOfAlternateCodingSystem().getValue() : null);
                    problem.getProblemTranslations().add(problemTranslation);
                }
            }
            try {
                problem.setLowTime(!dg1.getDg15_DiagnosisDateTime().isEmpty() && dg1.getDg15_DiagnosisDateTime() != null ?
                        FormatVal.parseHL7Date(dg1.getDg15_DiagnosisDateTime().getTs1_TimeOfAnEvent().getValue()) : null);
            } catch (ParseException e) {
                String errorMsg = PTFUtils.getStackTrace(e);
                errorList.add("parseDG1 --> " + errorMsg);
                logger.error("parseDG1--> {}", errorMsg);
            }
            if (dg1.getDg16_DiagnosisType() != null && !dg1.getDg16_DiagnosisType().isEmpty() && !dg1.getDg16_DiagnosisType().getValue().isEmpty()) {
                // DG1-6 is mapped through DiagnosisType. A known code gets the enum's code and
                // display name, and an unknown one keeps the raw value with no display.
                DiagnosisType diagnosisType = DiagnosisType.findByCode(dg1.getDg16_DiagnosisType().getValue());
                if (diagnosisType != null) {
                    problem.setDiagnosisType(new CD(diagnosisType.getCode(), null, null, diagnosisType.getDisplayName()));
                } else {
                    problem.setDiagnosisType(new CD(dg1.getDg16_DiagnosisType().getValue(), null, null, null));
                }
            }
            // DG1 diagnosis priority becomes the priority code unchanged.
            if (!dg1.getDiagnosisPriority().isEmpty() && StringUtils.isNotBlank(dg1.getDiagnosisPriority().getValue()))
                problem.setPriorityCode(new CD(dg1.getDiagnosisPriority().getValue(), null, null, null));

            problem.setStatusCode(new CD("55561003"));
            patientEntity.getProblems().add(problem);

           }

        }catch(Exception e){
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parseDG1 --> " + errorMsg);
            logger.error("parseDG1--> {}", errorMsg);
        }

    }

    /**
     * Method to Parse DRG Segment of HL7
     *
     */
    protected void parseDRG(DRG drg, Patient patientEntity, List<String> errorList) {

        try {
            // Only DRG-1 is read; the other DRG fields play no part.
            CE cne = drg.getDiagnosticRelatedGroup();

            if (cne != null && !cne.isEmpty()) {
                // A DRG whose text contains "VERSION" in any case is skipped. Any other DRG needs
                // an identifier to become a problem.
                if (cne.getText() == null || cne.getText().isEmpty() || !cne.getText().getValue().toUpperCase().contains("VERSION")) {
                    if (cne.getIdentifier() != null && !cne.getIdentifier().isEmpty()) {
                        Problems problem = new Problems();
                        problem.setId(KeyGenerator.generateKey());
                        problem.setRecordId(patientEntity.getRecords().iterator().next().getId());
                        problem.setCode(cne.getIdentifier().getValue());
                        if (!cne.getText().isEmpty())
                            problem.setDisplayName(cne.getText().getValue());
                        // The DRG problem uses the DRG code system constant plus fixed priority
                        // and status codes.
                        problem.setCodeSystem(D1Constants.DRGCodeSystemCode);
                        // It borrows the first encounter's admit and discharge times, so it only
                        // has them if parsePatientEncounter ran before.
                        if (CollectionUtils.isNotEmpty(patientEntity.getEncounters()) &&
                                patientEntity.getEncounters().get(0) != null) {
                            Encounters encounter = patientEntity.getEncounters().get(0);
                            if (encounter.getLowTime() != null) {
                                problem.setLowTime(encounter.getLowTime());
                            }
                            if (encounter.getHighTime() != null) {
                                problem.setHighTime(encounter.getHighTime());
                            }
                        }
                        problem.setPriorityCode(new CD("63161005"));
                        problem.setStatusCode(new CD("55561003"));
                        patientEntity.getProblems().add(problem);
                    }
                }
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parseDRG --> " + errorMsg);
            logger.error("parseDRG --> {}", errorMsg);
        }

    }

    /**
     * Method to Parse PersonnelResource of Segment AIP of HL7
     *
     */
    protected void parsePersonnelResource(AIP aip, Appointment appointment, List<String> errorList) {

        try {
            List<Performer> performerList = new ArrayList<Performer>();
            // AIP-3 becomes the only provider. setProviders receives a new list each call, so a
            // later AIP replaces the providers an earlier one set on the same appointment.
            if (aip.getAip3_PersonnelResourceID() != null && !aip.getAip3_PersonnelResourceID().isEmpty()) {
                Performer performer = parsePerformer(appointment.getId(), aip.getAip3_PersonnelResourceID(), errorList);
                performerList.add(performer);
                appointment.setProviders(performerList);
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePersonnelResource --> " + errorMsg);
            logger.error("parsePersonnelResource --> {}", errorMsg);
        }
    }

    /**
     * Method to Parse Patient Schedule Segment of HL7
     *
     */
    protected void parsePatientSchedule(SCH schedule, Patient patientEntity, List<String> errorList) {

        try{

            // An empty SCH adds nothing and logs nothing.
            if( schedule.isEmpty() )
                return;
            Appointment appointment = new Appointment();
            // The appointment key is the parent id that parsePersonnelResource gives to performers
            // it adds to this appointment.
            long id = KeyGenerator.generateKey();
            appointment.setId(id);

            // SCH-1 placer id is required. Without it an error is recorded and the appointment is
            // discarded.
            if( schedule.getPlacerAppointmentID() != null && !schedule.getPlacerAppointmentID().isEmpty()
                    && !schedule.getPlacerAppointmentID().getEi1_EntityIdentifier().isEmpty() ) {
                appointment.setAppointmentID(schedule.getPlacerAppointmentID().getEi1_EntityIdentifier().getValue());

                if ( schedule.getAppointmentType() != null && !schedule.getAppointmentType().isEmpty() ){
                    // Type, filler status, appointment reason and event reason are each converted
                    // with getCDVariable, only when present.
                    CD type = Hl7v2Util.getCDVariable(schedule.getAppointmentType());
                    appointment.setAppointmentType(type);
                }
                if ( schedule.getFillerStatusCode() != null && !schedule.getFillerStatusCode().isEmpty() ){
                    CD status = Hl7v2Util.getCDVariable(schedule.getFillerStatusCode());
                    appointment.setAppointmentStatus(status);
                }

                if( schedule.getAppointmentReason() != null && !schedule.getAppointmentReason().isEmpty() ){
                   CD reason = Hl7v2Util.getCDVariable(schedule.getAppointmentReason());
                    appointment.setAppointmentReason(reason);
                }

                if( schedule.getEventReason() != null && !schedule.getEventReason().isEmpty() ){
                    CD eReason = Hl7v2Util.getCDVariable(schedule.getEventReason());
                    appointment.setEventReason(eReason);
                }

                // Duration units default to minutes. A unit code not found lower-cased in
                // Units.UOM_HR or UOM_MIN, or no code at all, becomes UOM_MIN[0], and with no unit
                // field a new minutes CD is made. Example: duration "30" with unit "X" is stored
                // as 30 with code UOM_MIN[0].
                if (schedule.getAppointmentDuration() != null && StringUtils.isNotBlank(schedule.getAppointmentDuration().getValue())) {
                    appointment.setDuration(schedule.getAppointmentDuration().getValue());

                    CD durationUnit = null;

                    if ( schedule.getAppointmentDurationUnits()!=null && !schedule.getAppointmentDurationUnits().isEmpty() ) {
                        durationUnit = Hl7v2Util.getCDVariable(schedule.getAppointmentDurationUnits());
                        if (durationUnit.getCode() != null) {
                            if (!(ArrayUtils.contains(Units.UOM_HR, durationUnit.getCode().toLowerCase()) || (ArrayUtils.contains(Units.UOM_MIN, durationUnit.getCode().toLowerCase())))) {
                                durationUnit.setCode(Units.UOM_MIN[0]); // if Unit other than min or hours sends with duration values, considering code as min
                            }
                        } else
                            durationUnit.setCode(Units.UOM_MIN[0]); // if Unit code is not available with duration values, considering code as min

                    }else{
                        durationUnit = new CD();
                        durationUnit.setCode(Units.UOM_MIN[0]);
                    }

                    appointment.setDurationUnit(durationUnit);
                }
                // Start and end come from the first SCH-11 timing quantity. Parse errors are not
                // caught locally, so a bad date reaches the outer catch and the appointment is not
                // added.
                if( ArrayUtils.isNotEmpty(schedule.getAppointmentTimingQuantity()) && schedule.getAppointmentTimingQuantity(0) != null &&
                        !schedule.getAppointmentTimingQuantity(0).isEmpty()){
                    TQ appTime = schedule.getAppointmentTimingQuantity(0);
                    String startDateTime = null, endDateTime = null;
                    if( !appTime.getStartDateTime().isEmpty() && !appTime.getStartDateTime().getTimeOfAnEvent().isEmpty() ){
                        startDateTime =  appTime.getStartDateTime().getTimeOfAnEvent().getValue();
                    }
                    if( !appTime.getEndDateTime().isEmpty() && !appTime.getEndDateTime().getTimeOfAnEvent().isEmpty()){
                        endDateTime = appTime.getEndDateTime().getTimeOfAnEvent().getValue();
                    }
                    if( StringUtils.isNotBlank(startDateTime)){
                        appointment.setStartDateTime(FormatVal.parseHL7Date(startDateTime));
                    }
                    if( StringUtils.isNotBlank(endDateTime) ){
                        appointment.setEndDateTime(FormatVal.parseHL7Date(endDateTime));
                    }
                }
                // The appointment is added only after every field above was read without an
                // exception.
                patientEntity.getAppointments().add(appointment);

            } else{
                errorList.add("parsePatientSchedule --> " + "error as appointmentID is mandatory in appointments. \n" );
                logger.error("parsePatientSchedule --> {}", "error as appointmentID is mandatory in appointments. \n");
            }

        }catch(Exception e){
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePatientSchedule --> " + errorMsg);
            logger.error("parsePatientSchedule --> {}", errorMsg);
        }

    }

    /**
     * Builds a Performer for an AIP personnel id under the given parent: the XCN-1 id as root when
     * non-blank, the assigning facility namespace as organization root, and the given and family
     * names. On failure it still returns the performer, possibly without a key.
     */
    private Performer parsePerformer(long parentID, XCN person, List<String> errorList) {

        Performer performer = new Performer();
        String idRoot = null, givenName = null, lastName = null, facilityID = null;

        try {

            if (person.getXcn1_IDNumber() != null && !person.getXcn1_IDNumber().isEmpty()) {
                idRoot = person.getXcn1_IDNumber().getValue();
            }

            givenName = (person.getGivenName() != null && !person.getGivenName().isEmpty()) ? (givenName = person.getGivenName().getValue()) : null;
            lastName = (person.getFamilyName() != null && !person.getFamilyName().isEmpty()) ? (lastName = person.getFamilyName().getValue()) : null;
            facilityID = person.getAssigningFacilityID() != null && !person.getAssigningFacilityID().isEmpty() &&
                    !person.getAssigningFacilityID().getNamespaceID().isEmpty() ? person.getAssigningFacilityID().getHd1_NamespaceID().getValue() : null;

            performer.setId(KeyGenerator.generateKey());
            performer.setParentId(parentID);

            if (StringUtils.isNotBlank(idRoot)) {
                performer.setRoot(idRoot);
            }

            performer.setOrgIdRoot(facilityID);
            performer.setPersonGivenName(givenName);
            performer.setPersonLastName(lastName);
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            errorList.add("parsePerformer --> " + errorMsg);
            logger.error("parsePerformer --> {}", errorMsg);
        }
        return performer;
    }

    /**
     * Turns each non-empty NK1 into a Participant linked to the patient key, with an
     * AssignedEntity and an AssociatedPerson whose parent ids point upward. Name parts come from
     * the first NK1-2 repetition; a relationship sets class "NOK" and the code; addresses and
     * phones hang off the assigned entity. The patient information method must already have set
     * the patient key.
     */
    protected void parsePatientContact(List<NK1> nk1List, Patient patientEntity, List<String> errorList) {

        try{

           for( NK1 nk1 : nk1List ){

            if( nk1 != null && !nk1.isEmpty() ){

                Participant patContact = new Participant();
                patContact.setId(KeyGenerator.generateKey());
                patContact.setPatientId(patientEntity.getId());

                AssignedEntity assignedEntity = new AssignedEntity();
                assignedEntity.setId(KeyGenerator.generateKey());
                assignedEntity.setParentId(patContact.getId());
                patContact.setAssociatedEntity(assignedEntity);

                AssociatedPerson associatedPerson = new AssociatedPerson();
                associatedPerson.setId(KeyGenerator.generateKey());
                associatedPerson.setParentId(assignedEntity.getId());
                assignedEntity.setAssociatedPerson(associatedPerson);

                // Last, given and middle names start as empty strings, so the isNotEmpty checks
                // below skip them when the message has none.
                String middleName = "", suffix = null, prefix = null, lastName = "", givenName = "", birthDate = null, gender = null, lowTime = null, highTime = null;

                if (nk1.getNk12_NKName() != null && nk1.getNk12_NKName().length > 0) {
                    if (nk1.getNk12_NKName(0).getFamilyName() != null && !nk1.getNk12_NKName(0).getFamilyName().isEmpty()) {
                        lastName = nk1.getNk12_NKName(0).getFamilyName().getValue();
                    }
                    if (nk1.getNk12_NKName(0).getGivenName() != null && !nk1.getNk12_NKName(0).getGivenName().isEmpty()) {
                        givenName = nk1.getNk12_NKName(0).getGivenName().getValue();
                    }
                    if (nk1.getNk12_NKName(0).getMiddleInitialOrName() != null && !nk1.getNk12_NKName(0).getMiddleInitialOrName().isEmpty()) {
                        middleName = nk1.getNk12_NKName(0).getMiddleInitialOrName().getValue();
                    }
                    if (nk1.getNk12_NKName(0).getSuffixEgJRorIII() != null && !nk1.getNk12_NKName(0).getSuffixEgJRorIII().isEmpty()) {
                        suffix = nk1.getNk12_NKName(0).getSuffixEgJRorIII().getValue();
                    }
                    if (nk1.getNk12_NKName(0).getPrefixEgDR() != null && !nk1.getNk12_NKName(0).getPrefixEgDR().isEmpty()) {
                        prefix = nk1.getNk12_NKName(0).getPrefixEgDR().getValue();
                    }

                    // The name has its own key and points at the associated person; it holds
                    // given, prefix, family and suffix parts.
                    Name name = new Name();
                    name.setId(KeyGenerator.generateKey());
                    name.setParentId(associatedPerson.getId());
                    if (StringUtils.isNotEmpty(givenName)) {
                        NameElement ele = new NameElement();
                        ele.setValue(givenName);
                        name.getGivenArray().add(ele);

                    }
                    if (StringUtils.isNotEmpty(prefix)) {
                        NameElement ele = new NameElement();
                        ele.setValue(prefix);
                        name.getPrefixArray().add(ele);

                    }
                    if (StringUtils.isNotEmpty(lastName)) {
                        NameElement ele = new NameElement();
                        ele.setValue(lastName);
                        name.getFamilyArray().add(ele);

                    }
                    if (StringUtils.isNotEmpty(suffix)) {
                        NameElement ele = new NameElement();
                        ele.setValue(suffix);
                        name.getSuffixArray().add(ele);
                    }
                    associatedPerson.getNameArray().add(name);
                }

                // The class code "NOK" is set only together with a relationship code; an NK1
                // without NK1-3 leaves both unset.
                if (nk1.getNk13_Relationship() != null && !nk1.getNk13_Relationship().isEmpty()) {
                    CD cd = Hl7v2Util.getCDVariable(nk1.getNk13_Relationship());
                    assignedEntity.setClassCode("NOK");
                    assignedEntity.setCode(cd);
                }
                if (nk1.getNk17_ContactRole() != null && !nk1.getNk17_ContactRole().isEmpty()) {
                    Hl7v2Util.getCDVariable(nk1.getNk17_ContactRole());
                }

                if (nk1.getNk18_StartDate() != null && !nk1.getNk18_StartDate().isEmpty()) {
                    lowTime = nk1.getNk18_StartDate().getValue();
                }
                if (nk1.getNk19_EndDate() != null && !nk1.getNk19_EndDate().isEmpty()) {
                    highTime = nk1.getNk19_EndDate().getValue();
                }

                if (nk1.getNk116_DateOfBirth() != null && !nk1.getNk116_DateOfBirth().isEmpty()) {
                    birthDate = nk1.getNk116_DateOfBirth().getTs1_TimeOfAnEvent().getValue();
                    try {
                        patContact.setLowTime(FormatVal.parseHL7Date(lowTime));
                        patContact.setHighTime(FormatVal.parseHL7Date(highTime));
                    } catch (ParseException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        errorList.add("parsePatientContact --> " + errorMsg);
                        logger.error("parsePatientContact --> {}", errorMsg);
                    }

                }


                // Addresses are keyed to the assigned entity, not to the participant or the
                // patient.
                if (nk1.getNk14_Address() != null && nk1.getNk14_Address().length > 0) {
                    Hl7v2Util.setAddresses(assignedEntity.getId(), assignedEntity.getAddresses(), nk1.getNk14_Address());
                }

                if (nk1.getNk15_PhoneNumber() != null && nk1.getNk15_PhoneNumber().length > 0) {

                    // Home phones default to use "PRN" and business phones to "WPN", unless an XTN
                    // gives its own use code.
                    parsePatientTelecom(nk1.getNk15_PhoneNumber(), assignedEntity, "PRN", errorList);
                }

                if (nk1.getNk16_BusinessPhoneNumber() != null && nk1.getNk16_BusinessPhoneNumber().length > 0) {

                    parsePatientTelecom(nk1.getNk16_BusinessPhoneNumber(), assignedEntity, "WPN", errorList);
                }

                // The participant is added even when it carries no name, relationship, address or
                // phone.
                patientEntity.getSupportingPersonList().add(patContact);
            }
        }

        }catch(Exception e){
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePatientContact --> " + errorMsg);
            logger.error("parsePatientContact --> {}", errorMsg);
        }
    }

    /**
     * Adds a Telecom to the assigned entity for each XTN with a non-blank number, keyed to the
     * entity. A use code in an XTN replaces the default and, because use is reassigned, also
     * applies to later XTNs without one. Example: default "PRN", then an XTN with use "ORN"
     * followed by an XTN with no use gives "ORN" for both.
     */
    protected void parsePatientTelecom(XTN[] xtnArr, AssignedEntity assignedEntity, String use, List<String> errorList) {

        try {
            for (XTN xtn : xtnArr) {
                String phone = null;
                boolean isPhoneGiven = false;

                if (!xtn.getPhoneNumber().isEmpty() && StringUtils.isNotBlank(xtn.getPhoneNumber().getValue())) {
                    phone = xtn.getPhoneNumber().getValue();
                    isPhoneGiven = true;
                }
                if (!xtn.getTelecommunicationUseCode().isEmpty() && StringUtils.isNotBlank(xtn.getTelecommunicationUseCode().getValue()))
                    use = xtn.getTelecommunicationUseCode().getValue();
                if (isPhoneGiven) {
                    Telecom telecom = new Telecom();
                    telecom.setId(KeyGenerator.generateKey());
                    telecom.setFk(assignedEntity.getId());
                    telecom.setUse(use);
                    telecom.setPhone(phone);
                    assignedEntity.getTelecoms().add(telecom);
                }
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePatientTelecom --> " + errorMsg);
            logger.error("parsePatientTelecom --> {}", errorMsg);
        }

    }
}
