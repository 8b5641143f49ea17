/*
 * Maps the segments of a parsed HL7 v2.6 message onto a Patient entity graph. Each segment method
 * (MSH, EVN, PID, PD1, GT1, IN1, PV1 with PV2, OBX, AL1, PR1, DG1, DRG, NK1) adds or sets child
 * entities, gives each a key from KeyGenerator and links it to its parent by id. Call order
 * matters because methods read what earlier ones stored: parseMessageHeader creates the Record and
 * ProviderOrganization that later methods read, parsePatientInformation assigns the patient id
 * that parsePatientContact copies, parseEventType supplies the event time parsePatientEncounter
 * uses for A02, and parseDRG borrows the first encounter's times. Failures are caught, turned into
 * a stack-trace string prefixed with the method name, added to the shared errorList and logged, so
 * one bad segment leaves the rest of the patient in place.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.AbstractComposite;
import ca.uhn.hl7v2.model.DataTypeException;
import ca.uhn.hl7v2.model.v26.datatype.CNE;
import ca.uhn.hl7v2.model.v26.datatype.CWE;
import ca.uhn.hl7v2.model.v26.datatype.CX;
import ca.uhn.hl7v2.model.v26.datatype.PL;
import ca.uhn.hl7v2.model.v26.datatype.ST;
import ca.uhn.hl7v2.model.v26.datatype.XAD;
import ca.uhn.hl7v2.model.v26.datatype.XCN;
import ca.uhn.hl7v2.model.v26.datatype.XPN;
import ca.uhn.hl7v2.model.v26.datatype.XTN;
import ca.uhn.hl7v2.model.v26.segment.AL1;
import ca.uhn.hl7v2.model.v26.segment.DG1;
import ca.uhn.hl7v2.model.v26.segment.DRG;
import ca.uhn.hl7v2.model.v26.segment.EVN;
import ca.uhn.hl7v2.model.v26.segment.GT1;
import ca.uhn.hl7v2.model.v26.segment.IN1;
import ca.uhn.hl7v2.model.v26.segment.MSH;
import ca.uhn.hl7v2.model.v26.segment.NK1;
import ca.uhn.hl7v2.model.v26.segment.OBX;
import ca.uhn.hl7v2.model.v26.segment.PD1;
import ca.uhn.hl7v2.model.v26.segment.PID;
import ca.uhn.hl7v2.model.v26.segment.PR1;
import ca.uhn.hl7v2.model.v26.segment.PV1;
import ca.uhn.hl7v2.model.v26.segment.PV2;

import com.altedor.ptf.common.enums.DiagnosisType;
import com.altedor.ptf.common.enums.EncounterType;
import com.altedor.ptf.common.enums.HL7V2SegmentType;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.AllergyTranslation;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Event;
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

public class BaseHl7v2xParser {

    /**
     * Each parser instance gets its own logger, but it is bound to BaseHl7v2xParser.class rather
     * than getClass(), so subclasses still log under this class name.
     */
    private final Logger logger = LoggerFactory.getLogger(BaseHl7v2xParser.class);

    /**
     * Static singleton from PTFUtilServiceImpl. Every parser instance and subclass shares it. In
     * this class only parsePerformer uses it, to look up facility crosswalk entries and practice
     * names when a servicing facility has an id but no name.
     */
    private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();

    /**
     * <---------------------------------------------------- Start EVN  ---------------------------------------------------->
     * EVN -> event type segment
     *
     * @param evn          : EVN segment to be mapped to the entities.
     * @param patientEntity
     * @param errorList    : All set and component method have common error list. All occured error will be added in that List.
     */
    protected void parseEventType(EVN evn, Patient patientEntity, List<String> errorList) {
        try {
            // A null or empty EVN leaves patientEntity's event type as it was.
            // parsePatientEncounter reads that event's occurred date for A02 messages, so the EVN
            // should be parsed before PV1.
            if (evn != null && !evn.isEmpty()) {
                // Takes the first Record, which parseMessageHeader adds. If no record exists yet,
                // next() throws NoSuchElementException, the outer catch records it in errorList,
                // and no Event is set.
                Record record = patientEntity.getRecords().iterator().next();
                // EVN-1 is read whenever the field object exists. EVN-2 and EVN-6 must also be
                // non-empty, so an empty date field gives null rather than being handed to the
                // date parser.
                String evntype = evn.getEvn1_EventTypeCode() != null ? evn.getEvn1_EventTypeCode().getValue() : null;
                String evnRecordDate = evn.getEvn2_RecordedDateTime() != null && !evn.getEvn2_RecordedDateTime().isEmpty() ? evn.getEvn2_RecordedDateTime().getValue() : null;
                String evnOccuredDate = evn.getEvn6_EventOccurred() != null && !evn.getEvn6_EventOccurred().isEmpty() ? evn.getEvn6_EventOccurred().getValue() : null;

                Event eventType = new Event();
                eventType.setId(KeyGenerator.generateKey());
                eventType.setEventType(evntype);
                // Both dates share one try block. If the occurred date fails to parse, the
                // ParseException also skips the recorded date, but the Event is still built and
                // attached below with whatever was set.
                try {
                    eventType.setEvnOccuredDate(FormatVal.parseHL7Date(evnOccuredDate));
                    eventType.setEvnRecordDate(FormatVal.parseHL7Date(evnRecordDate));
                } catch (ParseException e) {
                    String errorMsg = PTFUtils.getStackTrace(e);
                    errorList.add("parseEventType --> " + errorMsg);
                    logger.error("parseEventType --> {}", errorMsg);
                }
                // Links the event to the message's Record id, the same id parseMessageHeader gave
                // the record.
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
     * <---------------------------------------------------- Start: Patient Details section  ---------------------------------------------------->
     * @param pid          : PID segment to be mapped to the entities.
     * @param patientEntity
     * @param recordID
     * @param customFields
     * @param errorList    : All set and component method have common error list. All occured error will be added in that List.
     * @throws HL7Exception
     */
    protected void parsePatientInformation(PID pid, Patient patientEntity, long recordID, String[] customFields, List<String> errorList) throws HL7Exception {
        // The PID values are gathered into these locals first and written to patientEntity only
        // after the whole segment has been read. That second phase runs outside the pid null
        // check, so a null or empty PID still gets a generated patient id, a fallback identifier
        // and an empty Name.
        String mrn = null;

        ID mrnListID = null;

        String middleName = null;

        String suffix = null;

        String prefix = null;

        String lastName = null;

        String givenName = null;

        String gender = null;

        String raceCode = null;

        String maritalStatusCode = null;

        String religionCode = null;

        String ssnExt = null;

        String ethnicityCode = null;

        String birthPlace = null;

        // birthOrder stays 0 and the two boolean flags stay false when their PID fields are
        // absent. These defaults are written to the entity unconditionally, so they overwrite any
        // earlier values.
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

        String street = null;

        String city = null;

        String state = null;

        String postalCode = null;

        String country = null;

        String use = null;

        String county = null;

        String motherIdentifier = null;

        String birthDate = null;

        // Any non-blank address component sets this flag, so a lone city or postal code is enough
        // to create an Address entity during assignment.
        boolean isPatientAddressPresent = false;

        // Stays null unless PID-15 is present. A non-null value later produces one
        // LanguageCommunication marked as preferred.
        CD langCode = null;
        try {
            if (pid != null && !pid.isEmpty()) {
                // start mrn
                if (StringUtils.isNotBlank(patientEntity.getProviderOrganization().getEnterpriseId()) && patientEntity.getProviderOrganization().getEnterpriseId().startsWith(D1Constants.USMM_ENTERPRISE_ID)) {
                    if(ArrayUtils.isNotEmpty(pid.getPid4_AlternatePatientIDPID()) && pid.getPid4_AlternatePatientIDPID(0) != null && !pid.getPid4_AlternatePatientIDPID(0).isEmpty() && !pid.getPid4_AlternatePatientIDPID(0).getCx1_IDNumber().isEmpty()){
                        mrn = pid.getPid4_AlternatePatientIDPID(0).getCx1_IDNumber().getValue();

                        if (pid.getPatientIdentifierList() != null && pid.getPatientIdentifierList().length > 0) {
                            // Only the first PID-3 repetition with a non-empty CX-1 becomes the
                            // secondary id. The break keeps later repetitions out, so mrnListID
                            // holds at most one ID, rooted at d1Oid.
                            for (CX cx : pid.getPatientIdentifierList()) {
                                if (cx != null && !cx.getCx1_IDNumber().isEmpty()) {
                                    String mrn2 = cx.getCx1_IDNumber().getValue();
                                    mrnListID = new ID();
                                    mrnListID.setExtension(mrn2);
                                    mrnListID.setRoot(D1Constants.d1Oid);
                                    break;
                                }
                            }
                        }
                    } else if(pid.getPatientIdentifierList() != null && pid.getPatientIdentifierList().length > 0){
                        for (CX cx : pid.getPatientIdentifierList()) {
                            if (cx != null && !cx.getCx1_IDNumber().isEmpty()) {
                                mrn = cx.getCx1_IDNumber().getValue();
                                break;
                            }
                        }
                    }
                } else if (customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 2 && customFields[1] != null) {
                    mrn = customFields[1];
                } else if (pid.getPatientIdentifierList() != null && pid.getPatientIdentifierList().length > 0) {
                    // Empty repetitions are skipped and the loop stops at the first hit. Example:
                    // PID-3 with an empty first CX-1 and 12345 in the second gives mrn 12345.
                    for (CX cx : pid.getPatientIdentifierList()) {
                        if (cx != null && !cx.getCx1_IDNumber().isEmpty()) {
                            mrn = cx.getCx1_IDNumber().getValue();
                            break;
                        }
                    }
                } else if (pid.getPatientID() != null && !pid.getPatientID().isEmpty() && !pid.getPatientID().getIDNumber().isEmpty()) {
                    mrn = pid.getPatientID().getIDNumber().getValue();
                }
                // end mrn

                // start name
                if (pid.getPatientName() != null && pid.getPatientName().length > 0) {
                    if (pid.getPatientName(0).getFamilyName() != null) {
                        lastName = pid.getPatientName(0).getFamilyName().getSurname().getValue();
                    }

                    if (pid.getPatientName(0).getGivenName() != null) {
                        givenName = pid.getPatientName(0).getGivenName().getValue();
                    }

                    if (pid.getPatientName(0).getSecondAndFurtherGivenNamesOrInitialsThereof() != null && !pid.getPatientName(0).getSecondAndFurtherGivenNamesOrInitialsThereof().isEmpty()) {
                        middleName = pid.getPatientName(0).getSecondAndFurtherGivenNamesOrInitialsThereof().getValue();
                    }

                    if (pid.getPatientName(0).getSuffixEgJRorIII() != null && !pid.getPatientName(0).getSuffixEgJRorIII().isEmpty()) {
                        suffix = pid.getPatientName(0).getSuffixEgJRorIII().getValue();
                    }

                    if (pid.getPatientName(0).getPrefixEgDR() != null && !pid.getPatientName(0).getPrefixEgDR().isEmpty()) {
                        prefix = pid.getPatientName(0).getPrefixEgDR().getValue();
                    }
                }
                // end name

                // start dob
                if (!pid.getDateTimeOfBirth().isEmpty() && pid.getDateTimeOfBirth() != null && StringUtils.isNotBlank(pid.getDateTimeOfBirth().getValue())) {
                    // The birth date is kept as the raw HL7 string and stored unparsed through
                    // setDateOfBirth. The death date, by contrast, goes through
                    // FormatVal.parseHL7Date.
                    birthDate = pid.getDateTimeOfBirth().getValue();
                }
                // end dob

                // start gender
                if (pid.getAdministrativeSex() != null && !pid.getAdministrativeSex().isEmpty()) {
                    // The raw PID-8 value passes through Hl7v2Util.normalizeGender before being
                    // wrapped in a CD. A blank normalized result leaves the entity's gender null.
                    gender = Hl7v2Util.normalizeGender(pid.getAdministrativeSex().getValue());
                }
                // end gender

                // start race
                if (ArrayUtils.isNotEmpty(pid.getRace()) && !pid.getRace(0).isEmpty()) {
                    // Only CWE-1 of the first PID-10 repetition is used, normalized by
                    // Hl7v2Util.normalizeRaceCode. Additional race repetitions are ignored.
                    raceCode = pid.getRace(0).getCwe1_Identifier().getValue();
                    raceCode = Hl7v2Util.normalizeRaceCode(raceCode);
                }
                // end race

                // start address
                if (ArrayUtils.isNotEmpty(pid.getPatientAddress()) && pid.getPatientAddress(0) != null && !pid.getPatientAddress(0).isEmpty()) {

                    // Only the first PID-11 repetition is read. For the street, the SAD component
                    // must be non-null and non-empty and its first subcomponent non-blank; only
                    // that first street line is kept.
                    if (pid.getPatientAddress(0).getStreetAddress() != null && !pid.getPatientAddress(0).getStreetAddress().isEmpty() && StringUtils.isNotBlank(pid.getPatientAddress(0).getStreetAddress().getSad1_StreetOrMailingAddress().getValue())) {
                        isPatientAddressPresent = true;
                        street = pid.getPatientAddress(0).getStreetAddress().getSad1_StreetOrMailingAddress().getValue();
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

                    // Country is taken only when XAD-6 is non-blank, and then a non-blank PID-12
                    // county code replaces it. Example: XAD-6 set and PID-12 set stores the PID-12
                    // value as country. With XAD-6 blank, nothing is stored even if PID-12 is set.
                    if (pid.getPatientAddress(0).getCountry() != null && StringUtils.isNotBlank(pid.getPatientAddress(0).getCountry().getValue())) {
                        isPatientAddressPresent = true;
                        if (pid.getCountyCode() != null && StringUtils.isNotBlank(pid.getCountyCode().getValue())) {
                            country = pid.getCountyCode().getValue();
                        } else {
                            country = pid.getPatientAddress(0).getCountry().getValue();
                        }

                    }

                    if (pid.getPatientAddress(0).getAddressType() != null && StringUtils.isNotBlank(pid.getPatientAddress(0).getAddressType().getValue())) {
                        isPatientAddressPresent = true;
                        use = pid.getPatientAddress(0).getAddressType().getValue();
                    }

                    // XAD-9 fills county independently of the country choice above. A county alone
                    // still marks the address present.
                    if (pid.getPatientAddress(0).getCountyParishCode() != null && StringUtils.isNotBlank(pid.getPatientAddress(0).getCountyParishCode().getValue())) {
                        isPatientAddressPresent = true;
                        county = pid.getPatientAddress(0).getCountyParishCode().getValue();
                    }
                }
                // end address

                // start home phone number
                if (pid.getPhoneNumberHome() != null && pid.getPhoneNumberHome().length > 0 && pid.getPhoneNumberHome(0) != null && !pid.getPhoneNumberHome(0).isEmpty()) {

                    // Only the first PID-13 repetition is used. Its XTN-1 becomes the home phone
                    // and XTN-4 the home email, so one repetition can yield two telecoms.
                    if (pid.getPhoneNumberHome(0).getTelephoneNumber() != null && StringUtils.isNotBlank(pid.getPhoneNumberHome(0).getTelephoneNumber().getValue())) {
                        homePhoneNumber = pid.getPhoneNumberHome(0).getTelephoneNumber().getValue();
                    }

                    if (pid.getPhoneNumberHome(0).getXtn4_CommunicationAddress() != null && StringUtils.isNotBlank(pid.getPhoneNumberHome(0).getXtn4_CommunicationAddress().getValue())) {
                        homeEmailAddress = pid.getPhoneNumberHome(0).getXtn4_CommunicationAddress().getValue();
                    }

                    // Reading XTN-2 has its own catch. An HL7Exception here is reported in
                    // errorList while the remaining PID fields are still read.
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
                // end home phone number

                // start business number
                if (pid.getPhoneNumberBusiness() != null && pid.getPhoneNumberBusiness().length > 0 && pid.getPhoneNumberBusiness(0) != null && !pid.getPhoneNumberBusiness(0).isEmpty()) {
                    // Same handling as the home number, but for the first PID-14 repetition. Its
                    // XTN-4 becomes the work email.
                    if (pid.getPhoneNumberBusiness(0).getTelephoneNumber() != null && StringUtils.isNotBlank(pid.getPhoneNumberBusiness(0).getTelephoneNumber().getValue())) {
                        workPhoneNumber = pid.getPhoneNumberBusiness(0).getTelephoneNumber().getValue();
                    }

                    if (pid.getPhoneNumberBusiness(0).getXtn4_CommunicationAddress() != null && StringUtils.isNotBlank(pid.getPhoneNumberBusiness(0).getXtn4_CommunicationAddress().getValue())) {
                        workEmailAddress = pid.getPhoneNumberBusiness(0).getXtn4_CommunicationAddress().getValue();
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
                // end business number

                // start cell number
                if (ArrayUtils.isNotEmpty(customFields) && customFields.length > 9 && StringUtils.isNotBlank(customFields[9])) {
                    // The cell number comes only from customFields[9], never from PID, and needs
                    // an array of at least ten entries.
                    cellNumber = customFields[9];
                    cellNumberUse = "";
                }
                // end cell number

                // start marital status
                if (pid.getMaritalStatus() != null && !pid.getMaritalStatus().isEmpty() && !pid.getMaritalStatus().getCwe1_Identifier().isEmpty()) {
                    // PID-16 is used only when its CWE-1 is non-empty, then normalized by
                    // Hl7v2Util.normalizeMaritalStatus before it is wrapped in a CD.
                    maritalStatusCode = pid.getMaritalStatus().getCwe1_Identifier().getValue();
                    maritalStatusCode = Hl7v2Util.normalizeMaritalStatus(maritalStatusCode);

                }
                // end marital status

                // start religion
                if (pid.getReligion() != null && !pid.getReligion().isEmpty() && !pid.getReligion().getCwe1_Identifier().isEmpty()) {
                    // PID-17 follows the same rule, normalized by Hl7v2Util.normalizeReligionCode.
                    religionCode = pid.getReligion().getCwe1_Identifier().getValue();
                    religionCode = Hl7v2Util.normalizeReligionCode(religionCode);
                }
                // end religion

                // start ssn number
                if (pid.getSSNNumberPatient() != null && !pid.getSSNNumberPatient().isEmpty()) {
                    // PID-19 is kept raw here. Validation and dash formatting happen only during
                    // assignment.
                    ssnExt = pid.getSSNNumberPatient().getValue();
                }
                // end ssn number

                // start mother ids
                if (ArrayUtils.isNotEmpty(pid.getMotherSIdentifier()) && !pid.getMotherSIdentifier(0).isEmpty() && !pid.getMotherSIdentifier(0).getCx1_IDNumber().isEmpty()) {
                    // Only CX-1 of the first PID-21 repetition is used. It later becomes a
                    // PatientContact labelled Mother.
                    motherIdentifier = pid.getMotherSIdentifier(0).getCx1_IDNumber().getValue();
                }
                // end mother ids

                // start ethinicity
                if (ArrayUtils.isNotEmpty(pid.getEthnicGroup()) && !pid.getEthnicGroup(0).isEmpty() && !pid.getEthnicGroup(0).getCwe1_Identifier().isEmpty()) {
                    // Only CWE-1 of the first PID-22 repetition is used, normalized by
                    // Hl7v2Util.normalizeEthnicityCode.
                    ethnicityCode = pid.getEthnicGroup(0).getCwe1_Identifier().getValue();
                    ethnicityCode = Hl7v2Util.normalizeEthnicityCode(ethnicityCode);
                }
                // end ethinicity

                // start birth place
                if (pid.getBirthPlace() != null) {
                    // PID-23 is copied with only a null check on the field object, unlike the
                    // blank checks used for most other fields.
                    birthPlace = pid.getBirthPlace().getValue();
                }
                // end birth place

                // start birth indicator
                if (pid.getMultipleBirthIndicator() != null && StringUtils.isNotBlank(pid.getMultipleBirthIndicator().getValue())) {
                    // Case-insensitive test against y. Y or y gives true; any other non-blank
                    // value, such as N, gives false.
                    multipleBirth = pid.getMultipleBirthIndicator().getValue().toLowerCase().equals("y");
                }
                // end birth indicator

                // start birth order
                if (pid.getBirthOrder() != null && StringUtils.isNotBlank(pid.getBirthOrder().getValue())) {
                    // A non-numeric birth order is recorded in the error list and stays 0.
                    try {
                        birthOrder = Integer.parseInt(pid.getBirthOrder().getValue());
                    } catch (NumberFormatException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        errorList.add("parsePatientInformation --> " + errorMsg);
                        logger.error("parsePatientInformation --> {}", errorMsg);
                    }
                }
                // end birth order

                // start deceased date
                if (pid.getPatientDeathDateAndTime() != null && StringUtils.isNotBlank(pid.getPatientDeathDateAndTime().getValue())) {
                    // PID-29 stays a raw string here and is parsed later by
                    // FormatVal.parseHL7Date. A parse failure there is reported on its own.
                    deceasedDate = pid.getPatientDeathDateAndTime().getValue();
                }

                if (pid.getPatientDeathIndicator() != null && StringUtils.isNotBlank(pid.getPatientDeathIndicator().getValue())) {
                    // Same y test as the multiple-birth indicator, applied to PID-30.
                    isDeceased = pid.getPatientDeathIndicator().getValue().toLowerCase().equals("y");
                }
                // end deceased date

                if (pid.getPid15_PrimaryLanguage() != null && !pid.getPid15_PrimaryLanguage().isEmpty()) {

                    // PID-15 becomes a CD: code from CWE-1, display name from CWE-2 and coding
                    // system name from CWE-3, each set only when that component is non-empty.
                    langCode = new CD();
                    CWE pLang = pid.getPrimaryLanguage();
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

            // set values to patient entity

            // start mrn
            patientEntity.setId(KeyGenerator.generateKey());
            patientEntity.getRecords().forEach(record -> record.setPatientId(patientEntity.getId()));
            // With an MRN, the identifier uses the d1Oid root. Without one, the generated key
            // doubles as the extension under the fixed root below, so every patient ends up with
            // an identifier.
            if (StringUtils.isNotBlank(mrn)) {
                patientEntity.setIdExtension(mrn);
                patientEntity.setIdRoot(D1Constants.d1Oid);
            } else {
                patientEntity.setIdExtension(String.valueOf(patientEntity.getId()));
                patientEntity.setIdRoot("2.16.840.1.113883.3.6418");
            }

            // mrnListID is only filled in the USMM_ENTERPRISE_ID branch, when both PID-4 and a
            // PID-3 id were present.
            if (mrnListID != null) {
                patientEntity.getMrnList().add(mrnListID);
            }
            // end mrn

            // start assign name
            patientEntity.setLastName(lastName);
            patientEntity.setGivenName(givenName);
            patientEntity.setMiddleName(middleName);
            patientEntity.setSuffix(suffix);
            patientEntity.setPrefix(prefix);

            // Given and middle names both go into the given list, in that order; for example,
            // given John and middle Q give elements John then Q. A PID with no name parts still
            // adds an empty Name to the list.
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
            // end name

            patientEntity.setDateOfBirth(birthDate);

            // start assign gender
            patientEntity.setGender(StringUtils.isNotBlank(gender) ? new CD(gender) : null);
            // end assign gender

            // start assign race
            patientEntity.setRace(StringUtils.isNotBlank(raceCode) ? new CD(raceCode) : null);
            // end assign race

            // start address
            if (isPatientAddressPresent) {
                // One Address is built, keyed to recordID. It becomes both an entry in the
                // addresses list and the latest address.
                Address address = new Address();
                address.setId(KeyGenerator.generateKey());
                address.setFk(recordID);
                address.getStreet().add(street);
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
            // end address

            // start assign home phone number
            Telecom telecom = null;
            // One Telecom variable is reused for each kind, but each non-blank value gets a new
            // object, so the list entries are distinct.
            if (StringUtils.isNotBlank(homePhoneNumber)) {
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                telecom.setPhone(homePhoneNumber);

                // Without a use code from PID-13 XTN-2, the home number defaults to PRN. The work
                // and cell numbers below default to WPN and BPN the same way.
                if (StringUtils.isNotBlank(homePhoneNumberUse)) {
                    telecom.setUse(homePhoneNumberUse);
                } else {
                    telecom.setUse("PRN");
                }
                patientEntity.getTelecoms().add(telecom);
                patientEntity.setLatestHPPhone(telecom);
            }
            // end assign home phone number

            // start assign home email
            if (StringUtils.isNotBlank(homeEmailAddress)) {
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                // Emails are stored in the phone field with a mailto: prefix, so a value x becomes
                // mailto:x. No use code is set.
                telecom.setPhone("mailto:" + homeEmailAddress);
                patientEntity.getTelecoms().add(telecom);
                patientEntity.setLatestEmail(telecom);
            }
            // end assign home email

            // start assign business phone number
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
            // end assign bussiness phone number

            // start assign cell number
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
            // end assign cell number

            // start assign work email
            if (StringUtils.isNotBlank(workEmailAddress)) {
                // The work email is added to the telecom list. Unlike the home email, it does not
                // set a latest pointer.
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                telecom.setPhone("mailto:" + workEmailAddress);

                patientEntity.getTelecoms().add(telecom);
            }
            // end assign work email

            // start assign marital status
            patientEntity.setMaritalStatus(StringUtils.isNotBlank(maritalStatusCode) ? new CD(maritalStatusCode) : null);
            // end assign marital status

            // start assign relegion
            patientEntity.setReilgion(StringUtils.isNotBlank(religionCode) ? new CD(religionCode) : null);
            // end assign relegion
            if (langCode != null) {
                // A present PID-15 yields exactly one LanguageCommunication, flagged as the
                // preferred language.
                LanguageCommunication langCom = new LanguageCommunication();
                langCom.setLanguageCode(langCode);
                langCom.setPreferenceInd(true);
                patientEntity.getLangCommunication().add(langCom);
            }

            // start assign ssn extension
            if (StringUtils.isNotBlank(ssnExt) && PTFUtils.isSSNValid(ssnExt.trim())) {
                if (ssnExt.trim().length() == 9) {
                    patientEntity.setSsnExt(ssnExt.trim().substring(0, 3) + "-" + ssnExt.trim().substring(3, 5) + "-" + ssnExt.trim().substring(5, 9));
                } else {
                    patientEntity.setSsnExt(ssnExt.trim());
                }
            }
            // end assign ssn extension

            // start assign mother identifeir
            if (StringUtils.isNotBlank(motherIdentifier)) {
                // The mother's identifier becomes a PatientContact tied to recordID, with
                // relationship display name Mother and the id as its extension. No other contact
                // fields are filled.
                PatientContact contact = new PatientContact();
                contact.setFk(recordID);
                contact.setRelationShipDisplayName("Mother");
                contact.setIdExtension(motherIdentifier);
                patientEntity.getPatientContacts().add(contact);
            }
            // end assign mother identifeir

            // start assign ethinicity
            patientEntity.setEthnicity(StringUtils.isNotBlank(ethnicityCode) ? new CD(ethnicityCode) : null);
            // end assign ethinicity

            // start assign birth place
            patientEntity.setBirthPlace(birthPlace);
            // end assign birth place

            // start assign birth indicator
            patientEntity.setMultipleBirth(multipleBirth);
            // end assign birth indicator

            // start assign birth order
            patientEntity.setBirthOrder(birthOrder);
            // end assign brith order

            // start assign deceased date
            try {
                // A bad death date is reported on its own, so the deceased flag below is still
                // assigned.
                patientEntity.setDeceasedDate(FormatVal.parseHL7Date(deceasedDate));
            } catch (ParseException e) {
                String errorMsg = PTFUtils.getStackTrace(e);
                errorList.add("parsePatientInformation --> " + errorMsg);
                logger.error("parsePatientInformation --> {}", errorMsg);
            }
            // end assign deceased date

            // start assign deceased flag
            patientEntity.setDeceased(isDeceased);
            // end assign deceased flag
        } catch (Exception e) {
            // Any other failure stops the method where it occurred, so entity fields after the
            // failing step keep their earlier values. The error is recorded for the caller.
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePatientInformation --> " + errorMsg);
            logger.error("parsePatientInformation --> {}", errorMsg);
        }

    }
    // <---------------------------------------------------- End: Patient Details section  ---------------------------------------------------->

    /**
     * <---------------------------------------------------- Start: MSH section  ---------------------------------------------------->
     * @param msh          : MSH segment to be mapped to java entities.
     * @param patientEntity
     * @param recordID
     * @param customFields
     * @param enterprsieID
     * @param errorList    : All set and component method have common error list. All occured error will be added in that List.
     */
    protected void parseMessageHeader(MSH msh, Patient patientEntity, long recordID, String[] customFields, String enterprsieID, List<String> errorList) {
        try {

            // MSH-3 namespace id becomes the record's sending application. It is read whenever the
            // component objects exist, with no emptiness check.
            String sendingApplication = msh.getMsh3_SendingApplication() != null && msh.getMsh3_SendingApplication().getNamespaceID() != null ? msh.getMsh3_SendingApplication().getNamespaceID().getValue() : null;

            String sendingFacility = null;
            // A non-empty MSH-4.1 starting with USMM_ENTERPRISE_ID is taken as the enterprise id,
            // and MSH-4.2 becomes the facility. Any other non-empty MSH-4.1 is the facility
            // itself; with MSH-4.1 empty, MSH-4.2 is used. An HL7Exception here is only printed,
            // not added to errorList, and sendingFacility stays null.
            try {
            if (msh.getMsh4_SendingFacility() != null && !msh.getMsh4_SendingFacility().isEmpty()) {
                if (msh.getMsh4_SendingFacility().getNamespaceID() != null && !msh.getMsh4_SendingFacility().getNamespaceID().isEmpty()) {
                    if (msh.getMsh4_SendingFacility().getNamespaceID().getValue().startsWith(D1Constants.USMM_ENTERPRISE_ID)) {
                        // Reassigning the parameter only affects this call. The enterprise id from
                        // MSH-4 overrides the caller's value for the ProviderOrganization built
                        // below; the caller's own variable is unchanged.
                        enterprsieID = msh.getMsh4_SendingFacility().getNamespaceID().getValue();
                        sendingFacility = msh.getMsh4_SendingFacility() != null && msh.getMsh4_SendingFacility().getUniversalID() != null ? msh.getMsh4_SendingFacility().getUniversalID().getValue() : null;
                    } else {
                        sendingFacility = msh.getMsh4_SendingFacility().getNamespaceID().getValue();
                    }
                } else if (msh.getMsh4_SendingFacility().getUniversalID() != null && !msh.getMsh4_SendingFacility().getUniversalID().isEmpty()) {
                    sendingFacility = msh.getMsh4_SendingFacility().getUniversalID().getValue();
                }
            }
            } catch(HL7Exception ex) {
                ex.printStackTrace();
            }
            // MSH-6 namespace id is used only as the last fallback for the practice id.
            String receivingFacility = msh.getMsh6_ReceivingFacility() != null && msh.getMsh6_ReceivingFacility().getNamespaceID() != null ? msh.getMsh6_ReceivingFacility().getNamespaceID().getValue() : null;
            String recordDate = msh.getMsh7_DateTimeOfMessage() != null && msh.getMsh7_DateTimeOfMessage() != null ? msh.getMsh7_DateTimeOfMessage().getValue() : null;
            // MSH-9 message code and trigger event are joined with a caret, so ADT and A01 give
            // ADT^A01 as the record's message type.
            String messageType = msh.getMsh9_MessageType() != null && msh.getMsh9_MessageType().getMsg1_MessageCode() != null ? msh.getMsh9_MessageType().getMsg1_MessageCode().getValue() : null;
            String triggerEvent = msh.getMsh9_MessageType() != null && msh.getMsh9_MessageType().getTriggerEvent() != null ? msh.getMsh9_MessageType().getTriggerEvent().getValue() : null;
            // The MSH-10 control id is used as both the record's id extension and its document id.
            String recordId = msh.getMsh10_MessageControlID() != null ? msh.getMsh10_MessageControlID().getValue() : null;
            String msgVersionId = msh.getMsh12_VersionID() != null ? msh.getMsh12_VersionID().getVersionID().getValue() : null;

            // The Record takes the caller's recordID and the current load time. Its patientId is
            // whatever id the patient has now; parsePatientInformation overwrites it when it
            // generates the patient key.
            Record record = new Record();
            record.setId(recordID);
            record.setPatientId(patientEntity.getId());
            record.setLoaddate(Calendar.getInstance().getTime());
            record.setSendingApplication(sendingApplication);
            record.setSendingFacility(sendingFacility);
            record.setMessageType(messageType + "^" + triggerEvent);
            record.setIdExtension(recordId);
            record.setDocumentId(recordId);
            record.setMessageVersionId(msgVersionId);
            try {
                // A bad MSH-7 only leaves the record date unset. The record is still added.
                record.setRecordDate(FormatVal.parseHL7Date(recordDate));
            } catch (ParseException e) {
                String errorMsg = PTFUtils.getStackTrace(e);
                errorList.add("parseMessageHeader --> " + errorMsg);
                logger.error("parseMessageHeader--> {}", errorMsg);
            }

            // Adding the record here lets the EVN, PV1, OBX, AL1, PR1, DG1 and DRG methods call
            // getRecords().iterator().next() afterwards.
            patientEntity.getRecords().add(record);

            ProviderOrganization provOrg = new ProviderOrganization();
            provOrg.setId(KeyGenerator.generateKey());
            provOrg.setFk(recordID);

            // Practice id precedence is customFields[5] when the array has at least six entries,
            // then the sending facility, then the receiving facility. The chosen value fills both
            // the id and the root.
            if (customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 5 && customFields[5] != null) {
                provOrg.setPracticeId(customFields[5]);
                provOrg.setPracticeRoot(customFields[5]);
            } else if (StringUtils.isNotBlank(sendingFacility)) {
                provOrg.setPracticeId(sendingFacility);
                provOrg.setPracticeRoot(sendingFacility);
            } else if (StringUtils.isNotBlank(receivingFacility)) {
                provOrg.setPracticeId(receivingFacility);
                provOrg.setPracticeRoot(receivingFacility);
            }

            // The enterprise id, possibly replaced from MSH-4, fills both enterprise id and root.
            // parsePatientInformation and parsePatientEncounter read it later through
            // getProviderOrganization().
            if (StringUtils.isNotBlank(enterprsieID)) {
                provOrg.setEnterpriseId(enterprsieID);
                provOrg.setEnterpriseRoot(enterprsieID);
            }

            patientEntity.setProviderOrganization(provOrg);
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parseMessageHeader --> " + errorMsg);
            logger.error("parseMessageHeader--> {}", errorMsg);
        }
    }
    // <---------------------------------------------------- End: MSH section  ---------------------------------------------------->

    /**
     * <---------------------------------------------------- Start: PD1 section  ---------------------------------------------------->
     * @param pd1          : PD1 segment to be mapped to java entities.
     * @param patientEntity
     * @param recordID     : currentrecordid
     * @param errorList    : All set and component method have common error list. All occured error will be added in that List.
     * @throws HL7Exception
     */
    protected void parsePatientAdditionalDemographic(PD1 pd1, Patient patientEntity, long recordID, List<String> errorList) throws HL7Exception {

        try {
            if (pd1 != null) {
                // PD1-4 repetitions are turned into display strings by getName. Each non-blank
                // string becomes its own PatientCareProvider tied to recordID.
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

                // PD1-7 living will code is copied only when non-blank.
                if (pd1.getPd17_LivingWillCode() != null && StringUtils.isNotBlank(pd1.getPd17_LivingWillCode().getValue())) {
                    patientEntity.setLivingWillCode(pd1.getPd17_LivingWillCode().getValue());
                }
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePatientAdditionalDemographic --> " + errorMsg);
            logger.error("parsePatientAdditionalDemographic --> {}", errorMsg);
        }
    }
    // <---------------------------------------------------- End: PD1 section  ---------------------------------------------------->

    /**
     * <---------------------- Start Commonly used MEthod ---------------------->
     * @param components
     * @param errorList
     * @throws HL7Exception
     */
    public String[] getName(AbstractComposite[] components, List<String> errorList) throws HL7Exception {
        // Builds one display string per repetition in family, middle, given order, joined by
        // single spaces and leaving out missing parts. Example: family Smith and given John give
        // Smith John; only given John gives John. Repetitions with no usable part add nothing, so
        // the result can be shorter than the input or empty. Arrays other than XCN[] or XPN[] give
        // an empty array.
        List<String> retVal = new ArrayList<>();
        String name = null;

        // Flags and parts are reset only after a name is added. Any found part makes the name
        // non-blank, so each repetition effectively starts clean.
        boolean familyNameFound = false;
        boolean middleNameFound = false;
        boolean givenNameFound = false;

        String familyName = null;
        String middleName = null;
        String givenName = null;

        try {
            if (components instanceof XCN[]) {
                for (XCN xcn : (XCN[]) components) {
                    if (xcn != null) {
                        if ((!xcn.getFamilyName().isEmpty()) && StringUtils.isNotBlank(xcn.getFamilyName().getSurname().getValue())) {
                            familyNameFound = true;
                            familyName = xcn.getFamilyName().getSurname().getValue();
                        }

                        if (xcn.getSecondAndFurtherGivenNamesOrInitialsThereof() != null && StringUtils.isNotBlank(xcn.getSecondAndFurtherGivenNamesOrInitialsThereof().getValue())) {
                            middleNameFound = true;
                            middleName = xcn.getSecondAndFurtherGivenNamesOrInitialsThereof().getValue();
                        }

                        if (xcn.getGivenName() != null && StringUtils.isNotBlank(xcn.getGivenName().getValue())) {
                            givenName = xcn.getGivenName().getValue();
                            givenNameFound = true;
                        }

                        // The chain tests the richest combination first and covers all seven
                        // non-empty combinations of the three parts.
                        if (familyNameFound || middleNameFound || givenNameFound) {
                            if (familyNameFound && middleNameFound && givenNameFound) {
                                name = familyName + " " + middleName + " " + givenName;
                            } else if (familyNameFound && middleNameFound) {
                                name = familyName + " " + middleName;
                            } else if (familyNameFound && givenNameFound) {
                                name = familyName + " " + givenName;
                            } else if (middleNameFound && givenNameFound) {
                                name = middleName + " " + givenName;
                            } else if (familyNameFound) {
                                name = familyName;
                            } else if (middleNameFound) {
                                name = middleName;
                            } else if (givenNameFound) {
                                name = givenName;
                            }

                            if (StringUtils.isNotBlank(name)) {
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
            } else if (components instanceof XPN[]) {
                // XPN repetitions follow exactly the same rules as the XCN branch above.
                for (XPN xpn : (XPN[]) components) {
                    if (xpn != null) {
                        if ((!xpn.getFamilyName().isEmpty()) && StringUtils.isNotBlank(xpn.getFamilyName().getSurname().getValue())) {
                            familyNameFound = true;
                            familyName = xpn.getFamilyName().getSurname().getValue();
                        }

                        if (xpn.getSecondAndFurtherGivenNamesOrInitialsThereof() != null && StringUtils.isNotBlank(xpn.getSecondAndFurtherGivenNamesOrInitialsThereof().getValue())) {
                            middleNameFound = true;
                            middleName = xpn.getSecondAndFurtherGivenNamesOrInitialsThereof().getValue();
                        }

                        if (xpn.getGivenName() != null && StringUtils.isNotBlank(xpn.getGivenName().getValue())) {
                            givenName = xpn.getGivenName().getValue();
                            givenNameFound = true;
                        }

                        if (familyNameFound || middleNameFound || givenNameFound) {
                            if (familyNameFound && middleNameFound && givenNameFound) {
                                name = familyName + " " + middleName + " " + givenName;
                            } else if (familyNameFound && middleNameFound) {
                                name = familyName + " " + middleName;
                            } else if (familyNameFound && givenNameFound) {
                                name = familyName + " " + givenName;
                            } else if (middleNameFound && givenNameFound) {
                                name = middleName + " " + givenName;
                            } else if (familyNameFound) {
                                name = familyName;
                            } else if (middleNameFound) {
                                name = middleName;
                            } else if (givenNameFound) {
                                name = givenName;
                            }

                            if (StringUtils.isNotBlank(name)) {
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
        } catch (Exception e) {
            // A failure mid-loop is recorded, and the names gathered before it are still returned.
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("getName --> " + errorMsg);
            logger.error("getName --> {}", errorMsg);
        }

        return retVal.toArray(new String[0]);
    }

    // <---------------------------------------------------- End  ---------------------------------------------------->

    /**
     * <---------------------------------------------------- Start: GT1 section  ---------------------------------------------------->
     * @param gt1Object: GT1 segment to be mapped to java entities.
     * @param patientEntity
     * @param recordID   : currentrecordid
     * @param errorList: All set and component method have common error list. All occured error will be added in that List.
     */
    protected void parsePatientGuarantor(Object gt1Object, Patient patientEntity, long recordID, List<String> errorList) {
        try {
            // The segment arrives as Object and is cast here. A non-GT1 object throws
            // ClassCastException, which the outer catch records.
            GT1 gt1 = (GT1) gt1Object;
            // The key is generated up front so addresses and telecoms can use it as their foreign
            // key before it is known whether the guarantor will be attached.
            long gurantorID = KeyGenerator.generateKey();

            // Any usable field sets this flag. Only then is the guarantor attached, so a GT1 with
            // nothing usable leaves the patient's existing guarantor unchanged.
            boolean guarantorFound = false;

            PatientGuarantor guarantor = new PatientGuarantor();

            if (gt1 != null) {
                // Only the first GT1-2 repetition with a non-blank CX-1 becomes the id extension.
                CX[] cxs = gt1.getGt12_GuarantorNumber();
                if (cxs != null && cxs.length > 0) {
                    for (CX cx : cxs) {
                        if (cx != null && cx.getCx1_IDNumber() != null && StringUtils.isNotBlank(cx.getCx1_IDNumber().getValue())) {
                            guarantor.setIdExtension(cx.getCx1_IDNumber().getValue());
                            guarantorFound = true;
                            break;
                        }
                    }
                }

                // Only the first name returned by getName is kept. GT1-4 spouse names below follow
                // the same rule.
                if (gt1.getGt13_GuarantorName() != null && gt1.getGt13_GuarantorName().length > 0) {
                    XPN[] xpns = gt1.getGt13_GuarantorName();
                    String[] names = this.getName(xpns, errorList);

                    if (names != null && names.length > 0 && StringUtils.isNotBlank(names[0])) {
                        guarantorFound = true;
                        guarantor.setName(names[0]);
                    }
                }

                if (gt1.getGt14_GuarantorSpouseName() != null && gt1.getGt14_GuarantorSpouseName().length > 0) {
                    XPN[] xpns = gt1.getGt14_GuarantorSpouseName();
                    String[] names = this.getName(xpns, errorList);

                    if (names != null && names.length > 0 && StringUtils.isNotBlank(names[0])) {
                        guarantorFound = true;
                        guarantor.setSpouseName(names[0]);
                    }
                }

                // A non-empty GT1-5 array marks the guarantor found even before
                // Hl7v2Util.setAddresses adds anything. Those addresses are keyed to gurantorID.
                if (gt1.getGt15_GuarantorAddress() != null && gt1.getGt15_GuarantorAddress().length > 0) {
                    XAD[] xads = gt1.getGt15_GuarantorAddress();
                    guarantorFound = true;
                    Hl7v2Util.setAddresses(gurantorID, guarantor.getAddressList(), xads);
                }

                // Every GT1-6 repetition with a non-blank XTN-1 becomes a Telecom, with XTN-2 as
                // its use when present. A non-empty array alone marks the guarantor found. GT1-7
                // below works the same way.
                if (gt1.getGt16_GuarantorPhNumHome() != null && gt1.getGt16_GuarantorPhNumHome().length > 0) {
                    guarantorFound = true;
                    XTN[] xtns = gt1.getGt16_GuarantorPhNumHome();
                    for (XTN xtn : xtns) {
                        if (xtn != null && xtn.getTelephoneNumber() != null && StringUtils.isNotBlank(xtn.getTelephoneNumber().getValue())) {
                            Telecom telecom = new Telecom(KeyGenerator.generateKey(), xtn.getTelephoneNumber().getValue(), !xtn.getTelecommunicationUseCode().isEmpty() ? xtn.getTelecommunicationUseCode().getValue() : null);
                            telecom.setFk(gurantorID);
                            guarantor.getTelecomList().add(telecom);
                        }
                    }
                }

                if (gt1.getGt17_GuarantorPhNumBusiness() != null && gt1.getGt17_GuarantorPhNumBusiness().length > 0) {
                    guarantorFound = true;
                    XTN[] xtns = gt1.getGt17_GuarantorPhNumBusiness();
                    for (XTN xtn : xtns) {
                        if (xtn != null && xtn.getTelephoneNumber() != null && StringUtils.isNotBlank(xtn.getTelephoneNumber().getValue())) {
                            Telecom telecom = new Telecom(KeyGenerator.generateKey(), xtn.getTelephoneNumber().getValue(), !xtn.getTelecommunicationUseCode().isEmpty() ? xtn.getTelecommunicationUseCode().getValue() : null);
                            telecom.setFk(gurantorID);
                            guarantor.getTelecomList().add(telecom);
                        }
                    }
                }

                if (gt1.getGt18_GuarantorDateTimeOfBirth() != null && !gt1.getGt18_GuarantorDateTimeOfBirth().isEmpty() && StringUtils.isNotBlank(gt1.getGt18_GuarantorDateTimeOfBirth().getValue())) {
                    try {
                        // getValueAsDate converts the value. On a DataTypeException, which is only
                        // printed, the birth date stays unset and this field does not mark the
                        // guarantor found.
                        Date birthDate = gt1.getGt18_GuarantorDateTimeOfBirth().getValueAsDate();
                        guarantorFound = true;
                        guarantor.setBirthDdate(birthDate);
                    } catch (DataTypeException e) {
                        e.printStackTrace();
                    }
                }

                if (gt1.getGt19_GuarantorAdministrativeSex() != null && !gt1.getGt19_GuarantorAdministrativeSex().isEmpty() && StringUtils.isNotBlank(gt1.getGt19_GuarantorAdministrativeSex().getValue())) {
                    guarantorFound = true;
                    guarantor.setGender(gt1.getGt19_GuarantorAdministrativeSex().getValue());
                }

                if (gt1.getGt110_GuarantorType() != null && StringUtils.isNotBlank(gt1.getGt110_GuarantorType().getValue())) {
                    guarantorFound = true;
                    guarantor.setType(gt1.getGt110_GuarantorType().getValue());
                }

                // Relationship code comes from CWE-1, code system from CWE-7 and code system name
                // from CWE-3. A non-empty field marks the guarantor found even if those components
                // are empty.
                if (gt1.getGt111_GuarantorRelationship() != null && !gt1.getGt111_GuarantorRelationship().isEmpty()) {
                    guarantorFound = true;
                    CWE cwe = gt1.getGt111_GuarantorRelationship();
                    if (!cwe.getCwe1_Identifier().isEmpty()) {
                        guarantor.setRelationshipCode(cwe.getCwe1_Identifier().getValue());
                    }

                    if (!cwe.getCwe7_CodingSystemVersionID().isEmpty()) {
                        guarantor.setRelationshipCodeSystem(cwe.getCwe7_CodingSystemVersionID().getValue());
                    }

                    if (!cwe.getCwe3_NameOfCodingSystem().isEmpty()) {
                        guarantor.setRelationshipCodeSystemName(cwe.getCwe3_NameOfCodingSystem().getValue());
                    }
                }

                if (gt1.getGt112_GuarantorSSN() != null && StringUtils.isNotBlank(gt1.getGt112_GuarantorSSN().getValue())) {
                    guarantorFound = true;
                    guarantor.setSsn(gt1.getGt112_GuarantorSSN().getValue());
                }

                if (gt1.getGt113_GuarantorDateBegin() != null && StringUtils.isNotBlank(gt1.getGt113_GuarantorDateBegin().getValue())) {
                    try {
                        // The flag is set before parsing, so an unparseable begin date still
                        // counts as found. The ParseException is only printed. The end date below
                        // behaves the same way.
                        guarantorFound = true;
                        guarantor.setLowTime(FormatVal.parseHL7Date(gt1.getGt113_GuarantorDateBegin().getValue()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if (gt1.getGt114_GuarantorDateEnd() != null && StringUtils.isNotBlank(gt1.getGt114_GuarantorDateEnd().getValue())) {
                    try {
                        guarantorFound = true;
                        guarantor.setHighTime(FormatVal.parseHL7Date(gt1.getGt114_GuarantorDateEnd().getValue()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if (gt1.getGt124_GuarantorDeathDateAndTime() != null && !gt1.getGt124_GuarantorDeathDateAndTime().isEmpty() && StringUtils.isNotBlank(gt1.getGt124_GuarantorDeathDateAndTime().getValue())) {
                    try {
                        Date deceasedDate = gt1.getGt124_GuarantorDeathDateAndTime().getValueAsDate();
                        guarantorFound = true;
                        guarantor.setDeceasedDate(deceasedDate);
                    } catch (DataTypeException e) {
                        e.printStackTrace();
                    }
                }

                // y in any case gives true; any other non-blank flag gives false.
                if (gt1.getGt125_GuarantorDeathFlag() != null && StringUtils.isNotBlank(gt1.getGt125_GuarantorDeathFlag().getValue())) {
                    guarantorFound = true;
                    guarantor.setDeceased("y".equalsIgnoreCase(gt1.getGt125_GuarantorDeathFlag().getValue()));
                }

                if (guarantorFound) {
                    // Id and record id are set only when the guarantor is attached.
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
    // <---------------------------------------------------- End: GT1 section  ---------------------------------------------------->

    /**
     * <---------------------------------------------------- Start: IN1 section  ---------------------------------------------------->
     *
     * @param in1Object: IN1 segment to be mapped to java entities.
     * @param patientEntity
     * @param recordID   : currentrecordid
     * @param errorList: All set and component method have common error list. All occured error will be added in that List.
     */
    protected void parseIN1(Object in1Object, Patient patientEntity, long recordID, List<String> errorList) {
        try {
            // Each call builds at most one Payer and appends it to the payer list, so one call per
            // IN1 repetition accumulates payers.
            if (in1Object != null) {
                Payer payer = new Payer();
                long insuranceId = KeyGenerator.generateKey();
                boolean insuranceFound = false;
                IN1 in1 = (IN1) in1Object;

                if (in1.getIn11_SetIDIN1() != null && !in1.getIn11_SetIDIN1().isEmpty() && StringUtils.isNotBlank(in1.getIn11_SetIDIN1().getValue())) {
                    insuranceFound = true;
                    // IN1-1 is parsed as an int. A non-numeric set id throws
                    // NumberFormatException, the outer catch records it, and no payer is added for
                    // this segment.
                    payer.setSequenceNumber(Integer.parseInt(in1.getIn11_SetIDIN1().getValue()));
                }

                if (in1.getIn12_InsurancePlanID() != null) {
                    // Hl7v2Util.getCDVariable converts IN1-2 into the insurance type code and
                    // display name. A non-null field object marks the payer found.
                    CD cd = Hl7v2Util.getCDVariable(in1.getIn12_InsurancePlanID());
                    insuranceFound = true;
                    payer.setInsuranceTypeCode(cd.getCode());
                    payer.setInsuranceTypeDisplayName(cd.getDisplayName());
                }

                if (in1.getIn112_PlanEffectiveDate() != null && StringUtils.isNotBlank(in1.getIn112_PlanEffectiveDate().getValue())) {
                    insuranceFound = true;
                    try {
                        // A ParseException on either plan date is only printed. The payer has
                        // already been marked found by then.
                        payer.setCoverageStartDate(FormatVal.parseHL7Date(in1.getIn112_PlanEffectiveDate().getValue()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if (in1.getIn113_PlanExpirationDate() != null && StringUtils.isNotBlank(in1.getIn113_PlanExpirationDate().getValue())) {
                    insuranceFound = true;
                    try {
                        payer.setCoverageEndDate(FormatVal.parseHL7Date(in1.getIn113_PlanExpirationDate().getValue()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if (ArrayUtils.isNotEmpty(in1.getIn116_NameOfInsured()) && !in1.getIn116_NameOfInsured(0).isEmpty()) {
                    insuranceFound = true;
                    // Only the first IN1-16 repetition is used. Its family name, further given
                    // names and given name are copied into the payer's patient name fields.
                    XPN xpn = in1.getIn116_NameOfInsured(0);

                    if (xpn.getFamilyName() != null && StringUtils.isNotBlank(xpn.getFamilyName().getSurname().getValue())) {
                        String familyName = xpn.getFamilyName().getSurname().getValue();
                        payer.setPatientLastName(familyName);
                    }

                    if (xpn.getSecondAndFurtherGivenNamesOrInitialsThereof() != null && StringUtils.isNotBlank(xpn.getSecondAndFurtherGivenNamesOrInitialsThereof().getValue())) {
                        String middleName = xpn.getSecondAndFurtherGivenNamesOrInitialsThereof().getValue();
                        payer.setPatientPrefixName(middleName);
                    }

                    if (xpn.getGivenName() != null && StringUtils.isNotBlank(xpn.getGivenName().getValue())) {
                        String givenName = xpn.getGivenName().getValue();
                        payer.setPatientFirstName(givenName);
                    }
                }

                if (in1.getIn136_PolicyNumber() != null && StringUtils.isNotBlank(in1.getIn136_PolicyNumber().getValue())) {
                    insuranceFound = true;
                    // IN1-36 policy number becomes the coverage id.
                    payer.setCoverageId(in1.getIn136_PolicyNumber().getValue());
                }

                if (in1.getIn17_InsuranceCoPhoneNumber() != null && in1.getIn17_InsuranceCoPhoneNumber().length > 0) {
                    insuranceFound = true;
                    XTN[] xtns = in1.getIn17_InsuranceCoPhoneNumber();
                    for (XTN xtn : xtns) {
                        if (xtn != null && xtn.getTelephoneNumber() != null && StringUtils.isNotBlank(xtn.getTelephoneNumber().getValue())) {
                            // Each IN1-7 repetition with a number becomes a Telecom keyed to
                            // insuranceId, with XTN-2 as its use when present.
                            Telecom telecom = new Telecom(KeyGenerator.generateKey(), xtn.getTelephoneNumber().getValue(), !xtn.getTelecommunicationUseCode().isEmpty() ? xtn.getTelecommunicationUseCode().getValue() : null);
                            telecom.setFk(insuranceId);
                            payer.getFinancialRespTelecom().add(telecom);
                        }
                    }
                }

                // IN1-5 addresses go through Hl7v2Util.setAddresses into a temporary list, and
                // only the first is kept. This field, the company name, the relationship and the
                // insured's address do not mark the payer found, so an IN1 holding only these adds
                // no payer.
                if (ArrayUtils.isNotEmpty(in1.getIn15_InsuranceCompanyAddress())) {
                    List<Address> addresses = new ArrayList<>();
                    Hl7v2Util.setAddresses(insuranceId, addresses, in1.getIn15_InsuranceCompanyAddress());
                    if (addresses.size() > 0 && addresses.get(0) != null) {
                        payer.setFinancialRespAddress(addresses.get(0));
                    }
                }

                if (in1.getIn14_InsuranceCompanyName() != null && in1.getIn14_InsuranceCompanyName(0) != null && !in1.getIn14_InsuranceCompanyName(0).isEmpty() && !in1.getIn14_InsuranceCompanyName(0).getOrganizationName().isEmpty()) {
                    // The organization name of the first IN1-4 repetition becomes the financially
                    // responsible party's name.
                    payer.setFinancialRespName(in1.getIn14_InsuranceCompanyName(0).getOrganizationName().getValue());
                }

                if (in1.getIn117_InsuredSRelationshipToPatient() != null && !in1.getIn117_InsuredSRelationshipToPatient().isEmpty()) {
                    // IN1-17 insured-to-patient relationship is stored as a CD coverage type.
                    payer.setCoverageType(Hl7v2Util.getCDVariable(in1.getIn117_InsuredSRelationshipToPatient()));
                }

                if (ArrayUtils.isNotEmpty(in1.getIn119_InsuredSAddress())) {
                    List<Address> addresses = new ArrayList<>();
                    // Same first-address-only rule, applied to IN1-19 for the insured's own
                    // address.
                    Hl7v2Util.setAddresses(insuranceId, addresses, in1.getIn119_InsuredSAddress());
                    if (addresses.size() > 0 && addresses.get(0) != null) {
                        payer.setPatientAddress(addresses.get(0));
                    }
                }

                if (insuranceFound) {
                    // Id and recordID are set only when a field that marks the payer found was
                    // present.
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
    // <---------------------------------------------------- End: IN1 section  ---------------------------------------------------->

    /**
     * <---------------------------------------------------- Start: PV1 section  ---------------------------------------------------->
     * @param pv1          : PV1 segment to be mapped to java entities.
     * @param pv2
     * @param patientEntity
     * @param customFields
     * @param errorList: All set and component method have common error list. All occured error will be added in that List.
     * @throws HL7Exception
     */
    protected void parsePatientEncounter(PV1 pv1, PV2 pv2, Patient patientEntity, String[] customFields, List<String> errorList) throws HL7Exception {
        try {

            // Each PV1 field is read into a local with null and empty checks, so absent fields
            // become null. For PV1-19 and PV1-50, only CX-1 of the visit id is used.
            String encClass = pv1.getPv12_PatientClass() != null && !pv1.getPv12_PatientClass().isEmpty() ? pv1.getPv12_PatientClass().getValue() : null;
            String admissionType = pv1.getPv14_AdmissionType() != null && !pv1.getPv14_AdmissionType().isEmpty() ? pv1.getPv14_AdmissionType().getValue() : null;
            String hospService = pv1.getPv110_HospitalService() != null && !pv1.getPv110_HospitalService().isEmpty() ? pv1.getPv110_HospitalService().getValue() : null;
            String reAdmissionInd = pv1.getPv113_ReAdmissionIndicator() != null && !pv1.getPv113_ReAdmissionIndicator().isEmpty() ? pv1.getPv113_ReAdmissionIndicator().getValue() : null;
            String admitSource = pv1.getPv114_AdmitSource() != null && !pv1.getPv114_AdmitSource().isEmpty() ? pv1.getPv114_AdmitSource().getValue() : null;
            String patientType = pv1.getPv118_PatientType() != null && !pv1.getPv118_PatientType().isEmpty() ? pv1.getPv118_PatientType().getValue() : null;
            String externalResId = pv1.getPv119_VisitNumber() != null && !pv1.getPv119_VisitNumber().isEmpty() && pv1.getPv119_VisitNumber().getCx1_IDNumber() != null && !pv1.getPv119_VisitNumber().getCx1_IDNumber().isEmpty() ? pv1.getPv119_VisitNumber().getCx1_IDNumber().getValue() : null;
            String disChargeDisposition = pv1.getPv136_DischargeDisposition() != null && !pv1.getPv136_DischargeDisposition().isEmpty() ? pv1.getPv136_DischargeDisposition().getValue() : null;
            String serviceFac = pv1.getPv139_ServicingFacility() != null && !pv1.getPv139_ServicingFacility().isEmpty() ? pv1.getPv139_ServicingFacility().getValue() : null;
            String bedStatus = pv1.getPv140_BedStatus() != null && !pv1.getPv140_BedStatus().isEmpty() ? pv1.getPv140_BedStatus().getValue() : null;
            String lowTime = pv1.getPv144_AdmitDateTime() !=null && !pv1.getPv144_AdmitDateTime().isEmpty() && StringUtils.isNotBlank(pv1.getPv144_AdmitDateTime().getValue()) ? pv1.getPv144_AdmitDateTime().getValue() : null;
            String highTime = pv1.getPv145_DischargeDateTime() != null && !pv1.getPv145_DischargeDateTime().isEmpty() && StringUtils.isNotBlank(pv1.getPv145_DischargeDateTime().getValue()) ? pv1.getPv145_DischargeDateTime().getValue() : null;
            String alternateExtResId = pv1.getPv150_AlternateVisitID() != null && !pv1.getPv150_AlternateVisitID().isEmpty() && pv1.getPv150_AlternateVisitID().getCx1_IDNumber() != null && !pv1.getPv150_AlternateVisitID().getCx1_IDNumber().isEmpty() ? pv1.getPv150_AlternateVisitID().getCx1_IDNumber().getValue() : null;

            String reasonDisplayName = null;
            String reasonCode = null;
            String reasonCodeSystem = null;
            String reasonCodeSystemName = null;
            CD cd = null;

            // PV2-3 admit reason is converted once by Hl7v2Util.getCDVariable and split into the
            // four reason fields. Without a non-empty PV2, all four stay null.
            if (pv2 != null && !pv2.isEmpty() && pv2.getPv23_AdmitReason() != null && !pv2.getPv23_AdmitReason().isEmpty()) {
                cd = Hl7v2Util.getCDVariable(pv2.getPv23_AdmitReason());
                reasonCode = cd.getCode();
                reasonCodeSystem = cd.getCodeSystem();
                reasonCodeSystemName = cd.getCodeSystemName();
                reasonDisplayName = cd.getDisplayName();
            }

            // eventTime is set only when the message name maps to HL7V2SegmentType.A02. It then
            // becomes the start of the assigned location and the end of the prior location. For
            // any other message type, both locations get null times.
            Date eventTime = null;
            if (pv1.getMessage() != null && StringUtils.isNotBlank(pv1.getMessage().getName())) {
                HL7V2SegmentType segmentType = HL7V2SegmentType.findByValue(pv1.getMessage().getName());
                if (segmentType != null) {
                    switch (segmentType) {
                        case A02:
                            // Reads the Event stored by parseEventType, so EVN must be parsed
                            // before PV1 for an A02 message.
                            eventTime = patientEntity.getEventType().getEvnOccuredDate();
                            break;
                        default:
                            break;
                    }
                }
            }

            // PV1-2 patient class is required. Without it no encounter is created, and a message
            // goes to errorList only, without being logged.
            if (StringUtils.isNotBlank(encClass)) {
                Encounters encounter = new Encounters();
                encounter.setId(KeyGenerator.generateKey());
                // The encounter belongs to the first Record, which parseMessageHeader created.
                encounter.setRecordId(patientEntity.getRecords().iterator().next().getId());
                encounter.setEncClass(encClass);
                generateEncounterCodeFromClass(encounter, encClass, errorList);
                encounter.setAdmissionType(admissionType);
                encounter.setHospitalService(hospService);
                encounter.setAdmitSource(admitSource);
                encounter.setPatientType(patientType);
                encounter.setExternalResourceId(externalResId);
                // A non-empty PV1-36 becomes a CD with only its code set.
                if (StringUtils.isNotEmpty(disChargeDisposition)) {
                    CD cdDis = new CD();
                    cdDis.setCode(disChargeDisposition);
                    encounter.setDischargeDisposition(cdDis);
                }
                String servingFacility = null;
                String servingFacilityName = null;
                // Servicing facility precedence is customFields[6] when the array has at least
                // seven entries, with customFields[8] as its name when present; then PV1-39; then
                // the PV1-3 facility namespace id. Only the customFields path supplies a name;
                // otherwise parsePerformer may look one up.
                if (customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 6 && customFields[6] != null) {
                    servingFacility = customFields[6];
                    if (customFields.length > 8 && customFields[8] != null) {
                        servingFacilityName = customFields[8];
                    }
                } else if (StringUtils.isNotEmpty(serviceFac)) {
                    servingFacility = serviceFac;
                } else if (!pv1.getAssignedPatientLocation().isEmpty() && !pv1.getAssignedPatientLocation().getFacility().isEmpty() && !pv1.getAssignedPatientLocation().getFacility().getNamespaceID().isEmpty()) {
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
                // Admit and discharge times share one try, so a bad admit time also skips the
                // discharge time. The error is added to errorList but not logged.
                try {
                    encounter.setLowTime(FormatVal.parseHL7Date(lowTime));
                    encounter.setHighTime(FormatVal.parseHL7Date(highTime));
                } catch (ParseException e) {
                    String errorMsg = PTFUtils.getStackTrace(e);
                    errorList.add("parsePatientEncounter --> " + errorMsg);
                }
                encounter.setAlternateExternalResourceId(alternateExtResId);

                // Each present location field becomes its own EncounterLocation, typed by a
                // D1Constants location type unless PL-6 overrides it in parseLocation.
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

                // Each doctor field is passed with its participation code, a fixed code system and
                // a display label. Call order matters: a facility name resolved for one doctor
                // field is written to the encounter and passed to the next call, which then skips
                // the lookup.
                if (pv1.getPv17_AttendingDoctor() != null && pv1.getPv17_AttendingDoctor().length > 0) {
                    parsePerformer(pv1.getPv17_AttendingDoctor(), encounter, "ATND", "2.16.840.1.113883.4.642.1.139", "attender", patientEntity.getProviderOrganization().getEnterpriseId(), encounter.getServicingFacility(), encounter.getServicingFacilityName(), errorList);
                }

                if (pv1.getPv18_ReferringDoctor() != null && pv1.getPv18_ReferringDoctor().length > 0) {
                    parsePerformer(pv1.getPv18_ReferringDoctor(), encounter, "REF", "2.16.840.1.113883.4.642.1.139", "referrer", patientEntity.getProviderOrganization().getEnterpriseId(), encounter.getServicingFacility(), encounter.getServicingFacilityName(), errorList);
                }

                if (pv1.getPv19_ConsultingDoctor() != null && pv1.getPv19_ConsultingDoctor().length > 0) {
                    parsePerformer(pv1.getPv19_ConsultingDoctor(), encounter, "CON", "2.16.840.1.113883.4.642.1.139", "consultant", patientEntity.getProviderOrganization().getEnterpriseId(), encounter.getServicingFacility(), encounter.getServicingFacilityName(), errorList);
                }

                if (pv1.getPv117_AdmittingDoctor() != null && pv1.getPv117_AdmittingDoctor().length > 0) {
                    parsePerformer(pv1.getPv117_AdmittingDoctor(), encounter, "ADMT", "2.16.840.1.113883.4.642.1.139", "admitter", patientEntity.getProviderOrganization().getEnterpriseId(), encounter.getServicingFacility(), encounter.getServicingFacilityName(), errorList);
                }

                patientEntity.getEncounters().add(encounter);
            } else {
                errorList.add("parsePatientEncounter --> error as enocunter class is mandatory in PV1 segment.\n");
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePatientEncounter --> " + errorMsg);
            logger.error("parsePatientEncounter --> {}", errorMsg);
        }
    }

    /**
     * A class known to EncounterType.findByCode takes the enum's code and display name. An unknown
     * class is kept as the raw code with no display name. errorList is not used.
     */
    protected void generateEncounterCodeFromClass(Encounters encounter, String encClass, List<String> errorList) {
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
     * Builds one EncounterLocation from a PL and appends it to the encounter. It reads PL-1 point
     * of care, PL-2 room, PL-3 bed, PL-4 facility, PL-5 status, PL-6 type, PL-7 building and PL-8
     * floor. lowTime and highTime are stored as passed.
     */
    protected void parseLocation(PL pl, Encounters encounter, Date lowTime, Date highTime, String locationType, List<String> errorList) throws HL7Exception {

        try {
            EncounterLocation encLoc = new EncounterLocation();
            encLoc.setId(KeyGenerator.generateKey());
            encLoc.setEncounterId(encounter.getId());
            String facility = null;
            String pointOfCare = pl.getPointOfCare() != null && !pl.getPointOfCare().isEmpty() ? pl.getPointOfCare().getValue() : null;
            String room = pl.getRoom() != null && !pl.getRoom().isEmpty() ? pl.getRoom().getValue() : null;
            String bed = pl.getBed() != null && !pl.getBed().isEmpty() ? pl.getBed().getValue() : null;
            String locationStatus = pl.getLocationStatus() != null && !pl.getLocationStatus().isEmpty() ? pl.getLocationStatus().getValue() : null;
            // A non-empty PL-6 replaces the locationType the caller passed, so the D1Constants
            // default applies only when PL-6 is absent.
            locationType = pl.getPersonLocationType() != null && !pl.getPersonLocationType().isEmpty() ? pl.getPersonLocationType().getValue() : locationType;
            String building = pl.getBuilding() != null && !pl.getBuilding().isEmpty() ? pl.getBuilding().getValue() : null;
            String floor = pl.getFloor() != null && !pl.getFloor().isEmpty() ? pl.getFloor().getValue() : null;

            // Facility prefers HD-1 namespace id and falls back to HD-2 universal id. With both
            // empty it stays null.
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
     *  xcnArray: carries the performers details
     * enterpriseId: enterpriseid
     * servingFacility: serving facility - id (internalfacility)
     * servingFacilityName: serving facility name
     */
    protected void parsePerformer(XCN[] xcnArray, Encounters encounter, String code, String codeSystem, String displayName, String enterpriseID, String servingFacility, String servingFacilityName, List<String> errorList) throws HL7Exception {
        try {
            // One EncounterPerformer is created per XCN repetition, each with the same code, code
            // system and display name.
            for (XCN xcn : xcnArray) {
                String idRoot = null;
                String idExtension = null;
                String givenName = null;
                String lastName = null;

                if (xcn.getXcn1_IDNumber() != null && !xcn.getXcn1_IDNumber().isEmpty()) {
                    // XCN-1 id number becomes the performer's root.
                    idRoot = xcn.getXcn1_IDNumber().getValue();
                }

                givenName = xcn.getGivenName() != null && !xcn.getGivenName().isEmpty() ? givenName = xcn.getGivenName().getValue() : null;
                lastName = xcn.getFamilyName() != null && !xcn.getFamilyName().isEmpty() ? xcn.getFamilyName().getSurname().getValue() : null;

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
                // The lookup runs only when the name is blank and an id exists. The seed-data
                // crosswalk is tried with the trimmed id; if it returns nothing, the portal
                // practice name lookup is tried instead. Lookup exceptions are only printed.
                if (StringUtils.isBlank(servingFacilityName) && StringUtils.isNotBlank(servingFacility)) {
                    try {
                        facility = ptfUtilService.getSeedDataService().getFacilityCrosswalkMap(servingFacility.trim());
                    	if(facility==null) servingFacilityName = ptfUtilService.getPortalService().getPracticeNameById(enterpriseID, servingFacility);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    // A crosswalk hit supplies the name and, when its internal id is non-blank,
                    // replaces the facility id with it.
                    if (facility != null) {
                        servingFacilityName = facility.getFaiclityName();
                        if (StringUtils.isNotBlank(facility.getInternalFaiclityID())) {
                            servingFacility = facility.getInternalFaiclityID();
                        }
                    }
                }
                // servingFacility and servingFacilityName are parameters, so values resolved on
                // the first repetition carry over and skip the lookup for later repetitions.
                encPerformer.setOrgIdRoot(servingFacility);
                encPerformer.setOrgName(servingFacilityName);
                encPerformer.setPersonGivenName(givenName);
                encPerformer.setPersonLastName(lastName);
                // Writes the resolved name back to the encounter, which parsePatientEncounter
                // passes on to the next doctor field.
                encounter.setServicingFacilityName(servingFacilityName);
                encounter.getEncounterPerformers().add(encPerformer);
            }
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            errorList.add("parsePerformer -->" + errorMsg);
            logger.error("parsePerformer --> {}", errorMsg);
        }
    }

    /**
     * Anchored at both ends, it matches optional digits, at most one dot and optional digits. So
     * 98.6, 120 and .5 match, while -5, 1,000 and Positive do not. A lone dot also matches, so
     * callers test for it separately. This instance field is shared by both parseObservations
     * overloads.
     */
    Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");

    protected void parseObservations(OBX obx, Results results, List<String> errorList) throws HL7Exception {
        try {
            // An OBX without OBX-3 is skipped without any error entry.
            if (obx.getObx3_ObservationIdentifier() != null && !obx.getObx3_ObservationIdentifier().isEmpty()) {

                String obsCode = !obx.getObx3_ObservationIdentifier().getCwe1_Identifier().isEmpty() ? obx.getObx3_ObservationIdentifier().getCwe1_Identifier().getValue() : null;
                // Only the first OBX-5 repetition is used, turned into text with toString on its
                // data.
                String obsResultValue = obx.getObx5_ObservationValue() != null && obx.getObx5_ObservationValue().length > 0 && obx.getObx5_ObservationValue(0) != null && !obx.getObx5_ObservationValue(0).isEmpty() ? obx.getObx5_ObservationValue(0).getData().toString() : null;
                String obsResultUnit = null;
                // The unit prefers OBX-6 CWE-1 and falls back to CWE-2 text.
                if (!obx.getObx6_Units().isEmpty()) {
                    if (!obx.getObx6_Units().getCwe1_Identifier().isEmpty()) {
                        obsResultUnit = obx.getObx6_Units().getCwe1_Identifier().getValue();
                    } else if (!obx.getObx6_Units().getCwe2_Text().isEmpty()) {
                        obsResultUnit = obx.getObx6_Units().getCwe2_Text().getValue();
                    }
                }
                String obsRefRange = obx.getObx7_ReferencesRange() != null && !obx.getObx7_ReferencesRange().isEmpty() ? obx.getObx7_ReferencesRange().getValue() : null;
                String obsResultStatusCode = obx.getObx11_ObservationResultStatus() != null && !obx.getObx11_ObservationResultStatus().isEmpty() ? obx.getObx11_ObservationResultStatus().getValue() : null;
                String obsDateLastNormalValue = obx.getObx12_EffectiveDateOfReferenceRange() != null && !obx.getObx12_EffectiveDateOfReferenceRange().isEmpty() && StringUtils.isNotBlank(obx.getObx12_EffectiveDateOfReferenceRange().getValue()) ? obx.getObx12_EffectiveDateOfReferenceRange().getValue() : null;
                String obsLowTime = obx.getObx14_DateTimeOfTheObservation() != null && !obx.getObx14_DateTimeOfTheObservation().isEmpty() && StringUtils.isNotBlank(obx.getObx14_DateTimeOfTheObservation().getValue()) ? obx.getObx14_DateTimeOfTheObservation().getValue() : null;
                CWE methodCodeCE = obx.getObx17_ObservationMethod() != null && obx.getObx17_ObservationMethod().length > 0 && obx.getObx17_ObservationMethod(0) != null && !obx.getObx17_ObservationMethod(0).isEmpty() ? obx.getObx17_ObservationMethod(0) : null;

                ResultsObservation resultObs = new ResultsObservation();
                resultObs.setId(KeyGenerator.generateKey());
                resultObs.setResultId(results.getId());
                // Hl7v2Util.setCE copies the OBX-3 coding onto the observation.
                Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), resultObs);

                resultObs.setResultValue(obsResultValue);

                resultObs.setResultUnit(obsResultUnit);

                resultObs.setReferenceRange(obsRefRange);

                // Type is chosen in order. A result code gives CD. Otherwise a value that fails
                // the pattern, or is a lone dot, gives ST and moves to resultText. A numeric value
                // with a unit gives PQ, and without one REAL. Example: 98.6 with unit degF is PQ,
                // 98.6 alone is REAL, and Negative is ST with resultValue cleared. No value leaves
                // the type unset.
                if (resultObs.getResultCode() != null) {
                    resultObs.setResultType("CD");
                } else if (resultObs.getResultValue() != null && (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
                    resultObs.setResultType("ST");
                    resultObs.setResultText(resultObs.getResultValue());
                    resultObs.setResultValue(null);
                } else if (resultObs.getResultValue() != null && resultObs.getResultUnit() != null) {
                    resultObs.setResultType("PQ");
                } else if (resultObs.getResultValue() != null && resultObs.getResultUnit() == null) {
                    resultObs.setResultType("REAL");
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

                // OBX-11 is stored as a ResultsInterpretation code. The observation's own status
                // is always set to completed.
                if (StringUtils.isNotBlank(obsResultStatusCode)) {
                    ResultsInterpretation resultInter = new ResultsInterpretation();
                    resultInter.setId(KeyGenerator.generateKey());
                    resultInter.setResultObsId(resultObs.getId());
                    resultInter.setCode(obsResultStatusCode);
                    resultObs.getResultsInterpretations().add(resultInter);
                }
                resultObs.setResultStatusCode("completed");

                try {
                    // OBX-14 becomes the low time and OBX-12 the date of last normal value. A bad
                    // OBX-14 skips both, and the error is only printed.
                    resultObs.setLowTime(FormatVal.parseHL7Date(obsLowTime));
                    resultObs.setDateLastNormalValue(FormatVal.parseHL7Date(obsDateLastNormalValue));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                results.getResultsObservations().add(resultObs);
            }
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            errorList.add("parseObservations --> " + errorMsg);
            logger.error("parseObservations --> {}", errorMsg);
        }
    }

    protected void parseObservations(List<OBX> obxList, Patient patientEntity, List<String> errorList) throws HL7Exception {
        try {
            // Each OBX goes either to vital signs or to lab results. The catch sits outside the
            // loop, so a failure on one OBX ends processing of the rest of the list.
            for (OBX obx : obxList) {
                if (obx.getObx3_ObservationIdentifier() != null && !obx.getObx3_ObservationIdentifier().isEmpty()) {
                    String obsCode = !obx.getObx3_ObservationIdentifier().getCwe1_Identifier().isEmpty() ? obx.getObx3_ObservationIdentifier().getCwe1_Identifier().getValue() : null;
                    String obsDisplayName1 = !obx.getObx3_ObservationIdentifier().getCwe2_Text().isEmpty() ? obx.getObx3_ObservationIdentifier().getCwe2_Text().getValue() : null;
                    String obsResultValue = obx.getObx5_ObservationValue() != null && obx.getObx5_ObservationValue().length > 0 && obx.getObx5_ObservationValue(0) != null && !obx.getObx5_ObservationValue(0).isEmpty() ? obx.getObx5_ObservationValue(0).getData().toString() : null;
                    String obsResultUnit = null;
                    if (!obx.getObx6_Units().isEmpty()) {
                        if (!obx.getObx6_Units().getCwe1_Identifier().isEmpty()) {
                            obsResultUnit = obx.getObx6_Units().getCwe1_Identifier().getValue();
                        } else if (!obx.getObx6_Units().getCwe2_Text().isEmpty()) {
                            obsResultUnit = obx.getObx6_Units().getCwe2_Text().getValue();
                        }
                    }
                    String obsRefRange = obx.getObx7_ReferencesRange() != null && !obx.getObx7_ReferencesRange().isEmpty() ? obx.getObx7_ReferencesRange().getValue() : null;
                    String obsResultStatusCode = obx.getObx11_ObservationResultStatus() != null && !obx.getObx11_ObservationResultStatus().isEmpty() ? obx.getObx11_ObservationResultStatus().getValue() : null;
                    String obsDateLastNormalValue = obx.getObx12_EffectiveDateOfReferenceRange() != null && !obx.getObx12_EffectiveDateOfReferenceRange().isEmpty() && StringUtils.isNotBlank(obx.getObx12_EffectiveDateOfReferenceRange().getValue()) ? obx.getObx12_EffectiveDateOfReferenceRange().getValue() : null;
                    String obsLowTime = obx.getObx14_DateTimeOfTheObservation() != null && !obx.getObx14_DateTimeOfTheObservation().isEmpty() && StringUtils.isNotBlank(obx.getObx14_DateTimeOfTheObservation().getValue()) ? obx.getObx14_DateTimeOfTheObservation().getValue() : null;
                    CWE methodCodeCE = obx.getObx17_ObservationMethod() != null && obx.getObx17_ObservationMethod().length > 0 && obx.getObx17_ObservationMethod(0) != null && !obx.getObx17_ObservationMethod(0).isEmpty() ? obx.getObx17_ObservationMethod(0) : null;

                    // Vital detection looks up ADTVitalTextEnum by the OBX-3 code first and then
                    // by its text, so a recognized description alone can mark a vital.
                    ADTVitalTextEnum vitalEnum = null;
                    if (StringUtils.isNotBlank(obsCode)) {
                        vitalEnum = ADTVitalTextEnum.textLookUp(obsCode);
                    }

                    if (vitalEnum == null && StringUtils.isNotBlank(obsDisplayName1)) {
                        vitalEnum = ADTVitalTextEnum.textLookUp(obsDisplayName1);
                    }

                    // An OBX is treated as a vital when its code is in this fixed list or an enum
                    // was found. Anything else becomes a lab result.
                    if (obsCode != null && (obsCode.equalsIgnoreCase("8302-2") || obsCode.equalsIgnoreCase("3141-9") || obsCode.equalsIgnoreCase("9279-1") || obsCode.equalsIgnoreCase("8310-5") || obsCode.equalsIgnoreCase("29463-7")
                            || obsCode.equalsIgnoreCase("2710-2") || obsCode.equalsIgnoreCase("8867-4") || obsCode.equalsIgnoreCase("8480-6") || obsCode.equalsIgnoreCase("8462-4")
                            || obsCode.equalsIgnoreCase("39156-5") || obsCode.equalsIgnoreCase("41909-3")) || vitalEnum != null) {
                        // A BP_AGGREGATE enum means the value holds both pressures, for example
                        // 120/80. parseBloodPresureHL7V2 splits it into separate vitals and
                        // records its own errors.
                        if (vitalEnum != null && vitalEnum.getCode() != null && vitalEnum.getCode().equalsIgnoreCase("BP_AGGREGATE")) {
                            try {
                                parseBloodPresureHL7V2(patientEntity, vitalEnum, obx, obsResultValue, methodCodeCE, obsResultStatusCode, obsLowTime, obsDateLastNormalValue, errorList);
                            } catch (Exception e) {
                                e.printStackTrace(); //continue to next vitalVal;
                            }
                        } else {
                            Vitalsigns vital = new Vitalsigns();
                            vital.setId(KeyGenerator.generateKey());
                            vital.setRecordId(patientEntity.getRecords().iterator().next().getId());

                            Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), vital);
                            // An enum match replaces the code and display name set by setCE with
                            // the enum's values and sets the LOINC code system. Without an enum,
                            // the OBX-3 coding stays.
                            if (vitalEnum != null && !vitalEnum.getCode().equalsIgnoreCase("BP_AGGREGATE")) {
                                vital.setCode(vitalEnum.getCode());
                                vital.setDisplayName(vitalEnum.getDisplayName());
                                vital.setCodeSystemName("LOINC");
                                vital.setCodeSystem(D1Constants.getCodeId(vital.getCodeSystemName()));
                            }

                            // The type code copies the final code fields, so it must be built
                            // after the enum override.
                            CD vitalsignsTypeCode = new CD();
                            vitalsignsTypeCode.setCode(vital.getCode());
                            vitalsignsTypeCode.setCodeSystem(vital.getCodeSystem());
                            vitalsignsTypeCode.setCodeSystemName(vital.getCodeSystemName());
                            vitalsignsTypeCode.setDisplayName(vital.getDisplayName());
                            vital.setVitalsignsTypeCode(vitalsignsTypeCode);

                            // When PTFUtils.isValidUnit rejects the code and unit pair, the vital
                            // built so far is dropped and the loop moves to the next OBX.
                            if(!PTFUtils.isValidUnit(obsCode, obsResultUnit))
                            	continue;
                            
                            vital.setValue(obsResultValue);
                            vital.setUnit(obsResultUnit);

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
                                // For vitals, OBX-12 is stored as the high time; lab results store
                                // it as the date of last normal value.
                                vital.setLowTime(FormatVal.parseHL7Date(obsLowTime));
                                vital.setHighTime(FormatVal.parseHL7Date(obsDateLastNormalValue));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            patientEntity.getVitalSignsList().add(vital);
                        }
                    } else {
                        // lab results
                        Results result = new Results();
                        // Each lab OBX gets its own Results with a single ResultsObservation, and
                        // both carry the status completed.
                        result.setId(KeyGenerator.generateKey());
                        result.setRecordId(patientEntity.getRecords().iterator().next().getId());

                        ResultsObservation resultObs = new ResultsObservation();
                        resultObs.setId(KeyGenerator.generateKey());
                        resultObs.setResultId(result.getId());
                        CD resultsStatusCodeCD = new CD();
                        resultsStatusCodeCD.setCode("completed");
                        result.setResultStatusCode(resultsStatusCodeCD);
                        // setCE fills the Results coding from OBX-3, and the observation copies
                        // it, so obsCode is replaced by the code setCE stored.
                        Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), result);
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

                        // Same result-type rules as the single-OBX overload.
                        if (resultObs.getResultCode() != null) {
                            resultObs.setResultType("CD");
                        } else if (resultObs.getResultValue() != null && (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
                            resultObs.setResultType("ST");
                            resultObs.setResultText(resultObs.getResultValue());
                            resultObs.setResultValue(null);
                        } else if (resultObs.getResultValue() != null && resultObs.getResultUnit() != null) {
                            resultObs.setResultType("PQ");
                        } else if (resultObs.getResultValue() != null && resultObs.getResultUnit() == null) {
                            resultObs.setResultType("REAL");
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
                            e.printStackTrace();
                        }
                        result.getResultsObservations().add(resultObs);
                        patientEntity.getResultsLst().add(result);
                    }
                }
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parseObservations --> " + errorMsg);
            logger.error("parseObservations --> {}", errorMsg);
        }
    }

    /**
     * Splits a slash-separated reading into separate Vitalsigns with unit mmHg. The first numeric
     * part is systolic only if the whole value starts with a digit; every later numeric part is
     * diastolic. Example: 120/80 gives systolic 120 and diastolic 80. x120/80 skips x120 and gives
     * only diastolic 80, and 120/80/70 gives diastolic 80 and 70.
     */
    private void parseBloodPresureHL7V2(Patient patientEntity, ADTVitalTextEnum vitalEnum, OBX obx, String obsResultValue, CWE methodCodeCE, String obsResultStatusCode, String obsLowTime, String obsDateLastNormalValue, List<String> errorList) throws HL7Exception {
        try {

            // Values that are blank, one character long or have no slash produce no vitals.
            if (StringUtils.isNotBlank(obsResultValue) && obsResultValue.trim().length() > 1 && obsResultValue.contains("/")) {
                String bpValues = obsResultValue.trim();
                boolean isSchosticBP = Character.isDigit(bpValues.charAt(0));
                String[] bp = bpValues.split("/");
                for (String val : bp) {
                    // A part is used only if it starts with a digit after trimming, and the
                    // trimmed text is stored. So 120 / 80 gives 120 and 80.
                    if (StringUtils.isNotBlank(val) && Character.isDigit(val.trim().charAt(0))) {
                        Vitalsigns vital = new Vitalsigns();
                        vital.setId(KeyGenerator.generateKey());
                        vital.setRecordId(patientEntity.getRecords().iterator().next().getId());
                        Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), vital);

                        if (isSchosticBP) {
                            vital.setCode("8480-6");
                            vital.setDisplayName("Systolic blood pressure");
                            // Clearing the flag after its first use makes every later part
                            // diastolic.
                            isSchosticBP = false;
                        } else {
                            vital.setCode("8462-4");
                            vital.setDisplayName("Diastolic blood pressure");
                        }

                        vital.setCodeSystemName("LOINC");
                        // The code system id comes from the LOINC name through
                        // D1Constants.getCodeId.
                        vital.setCodeSystem(D1Constants.getCodeId(vital.getCodeSystemName()));

                        CD vitalsignsTypeCode = new CD();
                        vitalsignsTypeCode.setCode(vital.getCode());
                        vitalsignsTypeCode.setCodeSystem(vital.getCodeSystem());
                        vitalsignsTypeCode.setCodeSystemName(vital.getCodeSystemName());
                        vitalsignsTypeCode.setDisplayName(vital.getDisplayName());
                        vital.setVitalsignsTypeCode(vitalsignsTypeCode);

                        vital.setValue(val.trim());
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
                            // OBX-14 and OBX-12 become low and high time, as for single vitals. A
                            // bad OBX-14 skips both and is only printed.
                            vital.setLowTime(FormatVal.parseHL7Date(obsLowTime));
                            vital.setHighTime(FormatVal.parseHL7Date(obsDateLastNormalValue));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        patientEntity.getVitalSignsList().add(vital);
                    }
                }

            }

        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parseBloodPresureHL7V2 --> " + errorMsg);
            logger.error("parseBloodPresureHL7V2 --> {}", errorMsg);
        }

    }

    protected void parseAL1(List<AL1> dg1List, Patient patientEntity, List<String> errorList) throws HL7Exception {

        try {

            // Every non-null AL1 in the list adds one Allergies, tied to the first record. A null
            // or empty list adds nothing.
            if (dg1List != null && dg1List.size() > 0) {
                long recordId = patientEntity.getRecords().iterator().next().getId();
                for (AL1 al1 : dg1List) {

                    if (al1 != null) {
                        Allergies allergies = new Allergies(KeyGenerator.generateKey(), recordId);
                        AllergyTranslation allergyTranslation = null;
                        if (al1.getAl12_AllergenTypeCode() != null && !al1.getAl12_AllergenTypeCode().getCwe1_Identifier().isEmpty()) {
                            // CWE-1 of AL1-2 becomes the allergy type code.
                            allergies.setTypeCode(al1.getAl12_AllergenTypeCode().getCwe1_Identifier().getValue());
                        }

                        if (al1.getAl13_AllergenCodeMnemonicDescription() != null) {
                            // setCE copies the AL1-3 coding. A non-blank CWE-4 creates one
                            // AllergyTranslation; CWE-5 and CWE-6 fill it only when it exists, so
                            // alternate text without an alternate code is not stored.
                            Hl7v2Util.setCE(al1.getAl13_AllergenCodeMnemonicDescription(), allergies);
                            if (al1.getAl13_AllergenCodeMnemonicDescription().getCwe4_AlternateIdentifier() != null && StringUtils.isNotBlank(al1.getAl13_AllergenCodeMnemonicDescription().getCwe4_AlternateIdentifier().getValue())) {
                                allergyTranslation = new AllergyTranslation(KeyGenerator.generateKey(), allergies.getId());
                                allergies.getAllergyTranslation().add(allergyTranslation);
                                allergyTranslation.setCode(al1.getAl13_AllergenCodeMnemonicDescription().getCwe4_AlternateIdentifier().getValue());
                            }

                            if (al1.getAl13_AllergenCodeMnemonicDescription().getCwe5_AlternateText() != null && StringUtils.isNotBlank(al1.getAl13_AllergenCodeMnemonicDescription().getCwe5_AlternateText().getValue()) && allergyTranslation != null) {
                                allergyTranslation.setDisplayName(al1.getAl13_AllergenCodeMnemonicDescription().getCwe5_AlternateText().getValue());
                            }

                            if (al1.getAl13_AllergenCodeMnemonicDescription().getCwe6_NameOfAlternateCodingSystem() != null && StringUtils.isNotBlank(al1.getAl13_AllergenCodeMnemonicDescription().getCwe6_NameOfAlternateCodingSystem().getValue()) && allergyTranslation != null) {
                                allergyTranslation.setCodeSystemName(al1.getAl13_AllergenCodeMnemonicDescription().getCwe6_NameOfAlternateCodingSystem().getValue());
                                // The translation's code system id is derived from its name with
                                // D1Constants.getCodeId.
                                allergyTranslation.setCodeSystem(D1Constants.getCodeId(allergyTranslation.getCodeSystemName()));
                            }
                        }

                        if (al1.getAl14_AllergySeverityCode() != null && !al1.getAl14_AllergySeverityCode().isEmpty() && !al1.getAl14_AllergySeverityCode().getCwe1_Identifier().isEmpty()) {
                            // AL1-4 severity becomes a CD holding only the code.
                            allergies.setSeverityCode(new CD(al1.getAl14_AllergySeverityCode().getCwe1_Identifier().getValue()));
                        }

                        if (al1.getAl15_AllergyReactionCode() != null && ArrayUtils.isNotEmpty(al1.getAl15_AllergyReactionCode())) {
                            // Each non-empty AL1-5 repetition becomes its own
                            // AllergyReactionObservation, with the raw reaction text as its code.
                            for (ST reactionST : al1.getAl15_AllergyReactionCode()) {
                                if (!reactionST.isEmpty()) {
                                    AllergyReactionObservation allergyReacObs = new AllergyReactionObservation(KeyGenerator.generateKey(), allergies.getId());
                                    allergies.getAllergyReactionObservations().add(allergyReacObs);
                                    allergyReacObs.setCode(reactionST.getValue());
                                }
                            }
                        }

                        if (al1.getAl16_IdentificationDate() != null && StringUtils.isNotBlank(al1.getAl16_IdentificationDate().getValue())) {
                            try {
                                // AL1-6 becomes the adverse event low time. A parse failure is
                                // only printed, and the allergy is still added.
                                allergies.setAdverseEventLowtime(FormatVal.parseHL7Date(al1.getAl16_IdentificationDate().getValue()));
                            } catch (ParseException e) {
                                e.printStackTrace();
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

    protected void parsePR1(PR1 pr1, Patient patientEntity, List<String> errorList) throws HL7Exception {
        try {
            // One Procedure per non-empty PR1, tied to the first record.
            if (pr1 != null && !pr1.isEmpty()) {
                Procedure procedure = new Procedure();
                procedure.setId(KeyGenerator.generateKey());
                procedure.setRecordId(patientEntity.getRecords().iterator().next().getId());
                if (!pr1.getPr13_ProcedureCode().isEmpty()) {
                    Hl7v2Util.setCE(pr1.getPr13_ProcedureCode(), procedure);
                }

                // Any of CNE-4, CNE-5 or CNE-6 creates one ProcedureTranslation. Each translation
                // field is filled only from its own non-empty component.
                if (!pr1.getPr13_ProcedureCode().getCne4_AlternateIdentifier().isEmpty() || !pr1.getPr13_ProcedureCode().getCne5_AlternateText().isEmpty() || !pr1.getPr13_ProcedureCode().getCne6_NameOfAlternateCodingSystem().isEmpty()) {
                    ProcedureTranslation procTrans = new ProcedureTranslation();
                    procTrans.setId(KeyGenerator.generateKey());
                    procTrans.setProcedureId(procedure.getId());
                    procTrans.setCode(!pr1.getPr13_ProcedureCode().getCne4_AlternateIdentifier().isEmpty() ? pr1.getPr13_ProcedureCode().getCne4_AlternateIdentifier().getValue() : null);
                    procTrans.setCodeSystemName(!pr1.getPr13_ProcedureCode().getCne6_NameOfAlternateCodingSystem().isEmpty() ? pr1.getPr13_ProcedureCode().getCne6_NameOfAlternateCodingSystem().getValue() : null);
                    procTrans.setDisplayName(!pr1.getPr13_ProcedureCode().getCne5_AlternateText().isEmpty() ? pr1.getPr13_ProcedureCode().getCne5_AlternateText().getValue() : null);

                    procedure.getProcedureTranslations().add(procTrans);
                }

                try {
                    // PR1-5 becomes the low time, and a blank value gives null. A parse failure is
                    // only printed, and the procedure is still added.
                    procedure.setLowTime(!pr1.getPr15_ProcedureDateTime().isEmpty() && StringUtils.isNotBlank(pr1.getPr15_ProcedureDateTime().getValue()) ? FormatVal.parseHL7Date(pr1.getPr15_ProcedureDateTime().getValue()) : null);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                patientEntity.getProcedures().add(procedure);
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePR1 --> " + errorMsg);
            logger.error("parsePR1 --> {}", errorMsg);
        }
    }

    //parsing DG1
    protected void parseDG1(List<DG1> dg1List, Patient patientEntity, List<String> errorList) throws HL7Exception {
        try {
            // One Problems per DG1, all tied to the first record. A null list or null entry
            // throws, is recorded, and ends the loop.
            for (DG1 dg1 : dg1List) {
                Problems problem = new Problems();
                problem.setId(KeyGenerator.generateKey());
                problem.setRecordId(patientEntity.getRecords().iterator().next().getId());
                if (dg1.getDg13_DiagnosisCodeDG1() != null && !dg1.getDg13_DiagnosisCodeDG1().isEmpty()) {
                    Hl7v2Util.setCE(dg1.getDg13_DiagnosisCodeDG1(), problem);
                    // DG1-4 description fills the display name only when setCE left it blank.
                    if (StringUtils.isBlank(problem.getDisplayName()) && dg1.getDg14_DiagnosisDescription() != null && !dg1.getDg14_DiagnosisDescription().isEmpty() && StringUtils.isNotBlank(dg1.getDg14_DiagnosisDescription().getValue())) {
                        problem.setDisplayName(dg1.getDg14_DiagnosisDescription().getValue());
                    }

                    // Any non-empty alternate component of DG1-3 creates one ProblemTranslation
                    // with the alternate code, text and coding system name.
                    if (!dg1.getDg13_DiagnosisCodeDG1().getCwe4_AlternateIdentifier().isEmpty() || !dg1.getDg13_DiagnosisCodeDG1().getCwe5_AlternateText().isEmpty() || !dg1.getDg13_DiagnosisCodeDG1().getCwe6_NameOfAlternateCodingSystem().isEmpty()) {
                        ProblemTranslation problemTranslation = new ProblemTranslation();
                        problemTranslation.setId(KeyGenerator.generateKey());
                        problemTranslation.setProblemId(problem.getId());
                        problemTranslation.setCode(dg1.getDg13_DiagnosisCodeDG1().getCwe4_AlternateIdentifier() != null ? dg1.getDg13_DiagnosisCodeDG1().getCwe4_AlternateIdentifier().getValue() : null);
                        problemTranslation.setDisplayName(dg1.getDg13_DiagnosisCodeDG1().getCwe5_AlternateText() != null ? dg1.getDg13_DiagnosisCodeDG1().getCwe5_AlternateText().getValue() : null);
                        problemTranslation.setCodeSystemName(dg1.getDg13_DiagnosisCodeDG1().getCwe6_NameOfAlternateCodingSystem() != null ? dg1.getDg13_DiagnosisCodeDG1().getCwe6_NameOfAlternateCodingSystem().getValue() : null);
                        problem.getProblemTranslations().add(problemTranslation);
                    }
                }
                try {
                    // DG1-5 becomes the low time. A ParseException is only printed, and the
                    // problem is still added.
                    problem.setLowTime((!dg1.getDg15_DiagnosisDateTime().isEmpty() && dg1.getDg15_DiagnosisDateTime() != null) ? FormatVal.parseHL7Date(dg1.getDg15_DiagnosisDateTime().getValue()) : null);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // DG1-6 goes through DiagnosisType.findByCode. A known type gives its code and
                // display name; an unknown one keeps the raw value with no display name.
                if (dg1.getDg16_DiagnosisType() != null && !dg1.getDg16_DiagnosisType().isEmpty() && !dg1.getDg16_DiagnosisType().getValue().isEmpty()) {
                    DiagnosisType diagnosisType = DiagnosisType.findByCode(dg1.getDg16_DiagnosisType().getValue());
                    if (diagnosisType != null) {
                        problem.setDiagnosisType(new CD(diagnosisType.getCode(), null, null, diagnosisType.getDisplayName()));
                    } else {
                        problem.setDiagnosisType(new CD(dg1.getDg16_DiagnosisType().getValue(), null, null, null));
                    }
                }
                // DG1-15 priority becomes a CD holding only the code.
                if (!dg1.getDiagnosisPriority().isEmpty() && StringUtils.isNotBlank(dg1.getDiagnosisPriority().getValue())) {
                    problem.setPriorityCode(new CD(dg1.getDiagnosisPriority().getValue(), null, null, null));
                }
                // Every DG1 problem gets the same fixed status code, which parseDRG also uses.
                problem.setStatusCode(new CD("55561003"));
                patientEntity.getProblems().add(problem);
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parseDG1 --> " + errorMsg);
            logger.error("parseDG1--> {}", errorMsg);
        }
    }

    //parsing DRG
    protected void parseDRG(DRG drg, Patient patientEntity, List<String> errorList) throws HL7Exception {
        try {
            CNE cne = drg.getDiagnosticRelatedGroup();
            // DRG-1 is used only when it has an identifier and its text is empty or does not
            // contain VERSION in any case. Text such as grouper version is therefore skipped.
            if (cne != null && !cne.isEmpty() && (cne.getText() == null || cne.getText().isEmpty() || !cne.getText().getValue().toUpperCase().contains("VERSION")) && cne.getIdentifier() != null && !cne.getIdentifier().isEmpty()) {
                Problems problem = new Problems();
                problem.setId(KeyGenerator.generateKey());
                problem.setRecordId(patientEntity.getRecords().iterator().next().getId());
                problem.setCode(cne.getIdentifier().getValue());
                if (!cne.getText().isEmpty()) {
                    problem.setDisplayName(cne.getText().getValue());
                }
                // The code system is fixed to D1Constants.DRGCodeSystemCode.
                problem.setCodeSystem(D1Constants.DRGCodeSystemCode);
                // Times come from the first encounter, so PV1 must be parsed before DRG for the
                // problem to carry the admit and discharge times.
                if (CollectionUtils.isNotEmpty(patientEntity.getEncounters()) && patientEntity.getEncounters().get(0) != null) {
                    Encounters encounter = patientEntity.getEncounters().get(0);
                    if (encounter.getLowTime() != null)
                        problem.setLowTime(encounter.getLowTime());
                    if (encounter.getHighTime() != null)
                        problem.setHighTime(encounter.getHighTime());
                }
                // The priority and status codes are fixed, and the status matches the one set on
                // DG1 problems.
                problem.setPriorityCode(new CD("63161005"));
                problem.setStatusCode(new CD("55561003"));

                patientEntity.getProblems().add(problem);
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parseDRG --> " + errorMsg);
            logger.error("parseDRG --> {}", errorMsg);
        }
    }

    // <---------------------------------------------------- Start: NK1 section  ---------------------------------------------------->
    /**
     * @param nk1List
     * @param patientEntity
     * @param errorList
     * @throws HL7Exception
     */
    protected void parsePatientContact(List<NK1> nk1List, Patient patientEntity, List<String> errorList) throws HL7Exception {

        try {

            // Each non-empty NK1 becomes a Participant, AssignedEntity and AssociatedPerson chain
            // linked by parent ids. The participant copies the patient id, so
            // parsePatientInformation must run first.
            for (NK1 nk1 : nk1List) {
                if (nk1 != null && !nk1.isEmpty()) {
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

                    // Name parts start as empty strings (suffix and prefix as null), and each is
                    // added to the Name only when non-empty.
                    String middleName = "";

                    String suffix = null;

                    String prefix = null;

                    String lastName = "";

                    String givenName = "";

                    String birthDate = null;

                    String gender = null;

                    String lowTime = null;

                    String highTime = null;

                    // set name
                    if (nk1.getNk12_Name() != null && nk1.getNk12_Name().length > 0) {
                        if (nk1.getNk12_Name(0).getFamilyName() != null && !nk1.getNk12_Name(0).getFamilyName().isEmpty()) {
                            lastName = nk1.getNk12_Name(0).getFamilyName().getSurname().getValue();
                        }

                        if (nk1.getNk12_Name(0).getGivenName() != null && !nk1.getNk12_Name(0).getGivenName().isEmpty()) {
                            givenName = nk1.getNk12_Name(0).getGivenName().getValue();
                        }

                        if (nk1.getNk12_Name(0).getSecondAndFurtherGivenNamesOrInitialsThereof() != null && !nk1.getNk12_Name(0).getSecondAndFurtherGivenNamesOrInitialsThereof().isEmpty()) {
                            middleName = nk1.getNk12_Name(0).getSecondAndFurtherGivenNamesOrInitialsThereof().getValue();
                        }

                        if (nk1.getNk12_Name(0).getSuffixEgJRorIII() != null && !nk1.getNk12_Name(0).getSuffixEgJRorIII().isEmpty()) {
                            suffix = nk1.getNk12_Name(0).getSuffixEgJRorIII().getValue();
                        }

                        if (nk1.getNk12_Name(0).getPrefixEgDR() != null && !nk1.getNk12_Name(0).getPrefixEgDR().isEmpty()) {
                            prefix = nk1.getNk12_Name(0).getPrefixEgDR().getValue();
                        }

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

                    // NK1-3 relationship marks the entity with class code NOK and uses the
                    // converted relationship as its code.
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

                    if (nk1.getNk116_DateTimeOfBirth() != null && !nk1.getNk116_DateTimeOfBirth().isEmpty()) {
                        birthDate = nk1.getNk116_DateTimeOfBirth().getValue();
                        try {
                            patContact.setLowTime(FormatVal.parseHL7Date(lowTime));
                            patContact.setHighTime(FormatVal.parseHL7Date(highTime));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // set address
                    if (nk1.getNk14_Address() != null && nk1.getNk14_Address().length > 0) {
                        // NK1-4 addresses are added by Hl7v2Util.setAddresses, keyed to the
                        // assigned entity's id.
                        Hl7v2Util.setAddresses(assignedEntity.getId(), assignedEntity.getAddresses(), nk1.getNk14_Address());
                    }

                    if (nk1.getNk15_PhoneNumber() != null && nk1.getNk15_PhoneNumber().length > 0) {
                        // NK1-5 numbers default to use PRN and NK1-6 numbers to WPN.
                        // parsePatientTelecom lets a repetition's own use code replace the
                        // default.
                        parsePatientTelecom(nk1.getNk15_PhoneNumber(), assignedEntity, "PRN", errorList);
                    }

                    if (nk1.getNk16_BusinessPhoneNumber() != null && nk1.getNk16_BusinessPhoneNumber().length > 0) {
                        parsePatientTelecom(nk1.getNk16_BusinessPhoneNumber(), assignedEntity, "WPN", errorList);
                    }
                    // The participant is added even when none of its fields were filled.
                    patientEntity.getSupportingPersonList().add(patContact);
                }
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePatientContact --> " + errorMsg);
            logger.error("parsePatientContact --> {}", errorMsg);
        }
    }
    // <---------------------------------------------------- End: NK1 section  ---------------------------------------------------->

    protected void parsePatientTelecom(XTN[] xtnArr, AssignedEntity assignedEntity, String use, List<String> errorList) throws HL7Exception {

        try {

            // Each repetition with a non-blank XTN-1 becomes a Telecom owned by the assigned
            // entity. Repetitions without a number add nothing.
            for (XTN xtn : xtnArr) {
                String phone = null;
                boolean isPhoneGiven = false;

                if (!xtn.getTelephoneNumber().isEmpty() && StringUtils.isNotBlank(xtn.getTelephoneNumber().getValue())) {
                    phone = xtn.getTelephoneNumber().getValue();
                    isPhoneGiven = true;
                }

                // Overwriting the parameter means a use code from one repetition also applies to
                // later repetitions that have none. Example: with default PRN, a repetition
                // carrying ORN followed by one with no code both get ORN.
                if (!xtn.getTelecommunicationUseCode().isEmpty() && StringUtils.isNotBlank(xtn.getTelecommunicationUseCode().getValue())) {
                    use = xtn.getTelecommunicationUseCode().getValue();
                }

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
            // A failure on one repetition ends the loop, and the telecoms added before it stay on
            // the entity.
            String errorMsg = PTFUtils.getStackTrace(e);
            errorList.add("parsePatientTelecom --> " + errorMsg);
            logger.error("parsePatientTelecom --> {}", errorMsg);
        }
    }

}
