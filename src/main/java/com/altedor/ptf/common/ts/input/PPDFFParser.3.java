package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.constants.D1Constants;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import java.text.ParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class PPDFFParser implements Parser<String, Patient> {

    HashMap<String, String[]> documentLines, enterpriseLines, practiceLines, providerLines;
    HashMap<String, String[]> patientLines, pocEncountersLines;

    private String sourceType;

    /**
     * A parse failure is reported as false instead of being thrown. Other exceptions from getDate
     * still propagate.
     */
    private boolean isParseableDate(String date) {
        boolean isValid;
        try {
            isValid = DateParser.getDate(date) != null;
        } catch (ParseException pe) {
            pe.printStackTrace();
            isValid = false;
        }
        return isValid;
    }

    //create record entity and add it to patient
    private void setDocumentInfo(Patient patient, List<String> errorList) {

        // Only the first entry of documentLines is read, so any further document lines are
        // ignored. An empty map makes next() throw NoSuchElementException instead of adding an
        // error.
        Map.Entry<String, String[]> entry = documentLines.entrySet().iterator().next();
        String[] documentElements = entry.getValue();
        // This updates the patient's first existing record and creates no new one. The patient
        // must already hold at least one record, or next() throws.
        Record record = patient.getRecords().iterator().next();

        //document id
        if (StringUtils.isNotBlank(documentElements[1])) {
            record.setDocumentId(documentElements[1]);
            record.setIdRoot((documentElements[1]));
        } else {
            // Missing mandatory fields add an error and parsing goes on, so one call can collect
            // several errors.
            errorList.add("setDocumentInfo --> error as documentId is mandatory");
        }
        //document date - this is a mandatory field
        if (StringUtils.isNotBlank(documentElements[2])) {
            try {
                // The date is passed through DateParser.isDate1900_01_01 before it is stored. A
                // parse failure records the stack trace as an error and leaves the record date
                // unset.
                record.setRecordDate(DateParser.isDate1900_01_01(DateParser.getDate(documentElements[2])));
            } catch (ParseException pe) {
                errorList.add(PTFUtils.getStackTrace(pe));
            }
        } else {
            errorList.add("setDocumentInfo --> error as documentDate is mandatory");
        }
        //source type from element 6 when it is a known product, otherwise ExternalEHR
        if (documentElements.length > 6 && StringUtils.isNotBlank(documentElements[6]) && Product.PRODUCTS.getValue().contains(documentElements[6])) {
            setSourceType(documentElements[6]);
        } else {
            setSourceType("ExternalEHR");
        }
    }

    //create patient demographic and populate it into patient
    private void setPatientDemoGraphics(Patient patient, List<String> errorList) {

        // Only the first patient line is used. Indexes 1 to 23 are read without a length check, so
        // a line with fewer than 24 elements throws ArrayIndexOutOfBoundsException.
        Map.Entry<String, String[]> entry = patientLines.entrySet().iterator().next();
        String[] patientElements = entry.getValue();
        //patient id
        if (StringUtils.isNotBlank(patientElements[1])) {
            // The root is always the fixed D1 OID, and element 1 gives only the extension.
            patient.setIdRoot(D1Constants.d1Oid);
            patient.setIdExtension(patientElements[1]);
        } else {
            errorList.add("setPatientDemoGraphics --> error as patientId is mandatory");
        }

        Name patientName = new Name();
        //patient prefix
        if (StringUtils.isNotBlank(patientElements[2])) {
            patient.setPrefix(patientElements[2]);
            // Every name part goes both to the flat patient fields and to a structured Name. The
            // middle name is added as a second given name, after the first name.
            patientName.getPrefixArray().add(new NameElement(patientElements[2], null));
        }
        //patient first name
        if (StringUtils.isNotBlank(patientElements[3])) {
            patient.setGivenName(patientElements[3]);
            patientName.getGivenArray().add(new NameElement(patientElements[3], null));
        } else {
            errorList.add("setPatientDemoGraphics --> error as firstname is mandatory");
        }
        //patient middle name
        if (StringUtils.isNotBlank(patientElements[4])) {
            patient.setMiddleName(patientElements[4]);
            patientName.getGivenArray().add(new NameElement(patientElements[4], null));
        }
        //patient last Name
        if (StringUtils.isNotBlank(patientElements[5])) {
            patient.setLastName(patientElements[5]);
            patientName.getFamilyArray().add(new NameElement(patientElements[5], null));
        } else {
            errorList.add("setPatientDemoGraphics --> error as lastName is mandatory");
        }
        //patient suffix
        if (StringUtils.isNotBlank(patientElements[6])) {
            patient.setSuffix(patientElements[6]);
            patientName.getSuffixArray().add(new NameElement(patientElements[6], null));
        }
        //finally set the Patient's name
        patient.getNameList().add(patientName);
        //patient SSN
        if (StringUtils.isNotBlank(patientElements[7]) && PTFUtils.isSSNValid(patientElements[7])) {
            String ssn = patientElements[7].trim();
            // SSN validation runs on the untrimmed value, and formatting works on the trimmed one.
            // Only a nine-character value gets dashes, for example "123456789" becomes
            // "123-45-6789". Any other length is stored as it is.
            if (ssn.length() == 9) {
                patient.setSsnExt(ssn.substring(0, 3) + "-" + ssn.substring(3, 5) + "-" + ssn.substring(5, 9));
            } else {
                patient.setSsnExt(ssn);
            }
        }
        //patient date of birth - mandatory field
        if (StringUtils.isNotBlank(patientElements[8])) {
            // The birth date is stored as raw text without parsing, unlike the deceased date
            // below.
            patient.setDateOfBirth(patientElements[8]);
        } else {
            errorList.add("setPatientDemoGraphics --> error as dateOfBirth is mandatory");
        }
        //patient deceased date
        if (StringUtils.isNotBlank(patientElements[9])) {
            try {
                patient.setDeceasedDate(DateParser.isDate1900_01_01(DateParser.getDate(patientElements[9])));
            } catch (ParseException pe) {
                errorList.add(PTFUtils.getStackTrace(pe));
            }
        }
        //gender
        if (StringUtils.isNotBlank(patientElements[10])) {
            // Gender is stored as the raw code under the HL7 gender code system. The code value
            // itself is not validated.
            patient.setGender(new CD(patientElements[10], D1Constants.HL7GenderCode, D1Constants.HL7GenderName, ""));
        } else {
            errorList.add("setPatientDemoGraphics --> error as gender is mandatory");
        }
        //Marital Status
        if (StringUtils.isNotBlank(patientElements[11])) {
            patient.setMaritalStatus(new CD(patientElements[11], D1Constants.HL7MaritalStatusCode, D1Constants.HL7MaritalStatusName, ""));
        }
        //race
        if (StringUtils.isNotBlank(patientElements[12])) {
            patient.setRace(new CD(patientElements[12], D1Constants.CDCRace_EthnicityCode, D1Constants.CDCRace_EthnicityName, ""));
        }
        //ethnicity
        if (StringUtils.isNotBlank(patientElements[13])) {
            patient.setEthnicity(new CD(patientElements[13], D1Constants.CDCRace_EthnicityCode, D1Constants.CDCRace_EthnicityName, ""));
        }
        //Religion
        if (StringUtils.isNotBlank(patientElements[14])) {
            patient.setReilgion(new CD(patientElements[14], D1Constants.HL7ReligiousAffiliationCode, D1Constants.HL7ReligiousAffiliationName, ""));
        }
        //Address
        Address address = new Address(KeyGenerator.generateKey(), patient.getId());
        // This flag records whether any address field or the email was found.
        boolean isPatientAddressPresent = false;
        //street lines
        if (StringUtils.isNotBlank(patientElements[15])) {
            address.setStreet(Collections.singletonList(patientElements[15]));
            isPatientAddressPresent = true;
        }
        //City
        if (StringUtils.isNotBlank(patientElements[16])) {
            address.setCity(patientElements[16]);
            isPatientAddressPresent = true;
        }
        //State
        if (StringUtils.isNotBlank(patientElements[17])) {
            address.setState(patientElements[17]);
            isPatientAddressPresent = true;
        }
        //Postal Code
        if (StringUtils.isNotBlank(patientElements[18])) {
            address.setPostalCode(patientElements[18]);
            isPatientAddressPresent = true;
        }
        // country
        if (StringUtils.isNotBlank(patientElements[19])) {
            address.setCountry(patientElements[19]);
            isPatientAddressPresent = true;
        }
        //email
        if (StringUtils.isNotBlank(patientElements[23])) {
            address.setEmail(patientElements[23]);
            isPatientAddressPresent = true;
        }
        if (isPatientAddressPresent) {
            patient.getAddresses().add(address);
            patient.setLatestAddress(address);
        }

        //telecom
        //Home phone
        if (StringUtils.isNotBlank(patientElements[20])) {
            // Each phone gets its own Telecom with a use code: "HP" for home, "MC" for mobile and
            // "WP" for work. It is also stored as the latest phone of that kind.
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone(patientElements[20]);
            telecom.setUse("HP");
            patient.getTelecoms().add(telecom);
            patient.setLatestHPPhone(telecom);
        }
        //Mobile phone
        if (StringUtils.isNotBlank(patientElements[21])) {
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone(patientElements[21]);
            telecom.setUse("MC");
            patient.getTelecoms().add(telecom);
            patient.setLatestMCPhone(telecom);
        }
        //work phoneTelecom
        if (StringUtils.isNotBlank(patientElements[22])) {
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone(patientElements[22]);
            telecom.setUse("WP");
            patient.getTelecoms().add(telecom);
            patient.setLatestWPPhone(telecom);
        }
        //email
        if (StringUtils.isNotBlank(patientElements[23])) {
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            // The email is stored in the phone field with a "mailto:" prefix and has no use code.
            telecom.setPhone("mailto:" + patientElements[23]);
            patient.getTelecoms().add(telecom);
            patient.setLatestEmail(telecom);
        }

        // if patient["HIC"] Exists then create and set the Medicare MBI for the current Patient
        if (patientElements.length == 25 && StringUtils.isNotBlank(patientElements[24])) {
            final String HL7MedicareMBI = "2.16.840.1.113883.4.572";
            patient.setHicRoot(HL7MedicareMBI);
            patient.setHicExt(patientElements[24]);
        }

    }

    //set enterprise entity
    private void setEnterprise(Patient patient, long recordId, Map<String, String> internalIdMap, List<String> errorList) {
        for (Map.Entry<String, String[]> entry : enterpriseLines.entrySet()) {
            String[] enterpriseElements = entry.getValue();
            // An existing provider organization gets a new key and its foreign key repointed to
            // recordId on every enterprise line. When there are several lines, the last one's
            // root, extension and name win.
            if (patient.getProviderOrganization() != null) {
                patient.getProviderOrganization().setId(KeyGenerator.generateKey());
                patient.getProviderOrganization().setFk(recordId);
            } else {
                ProviderOrganization providerOrganization = new ProviderOrganization(KeyGenerator.generateKey(), recordId);
                patient.setProviderOrganization(providerOrganization);
            }
            //Enterprise id which is concatenated root:ext - mandatory field
            if (StringUtils.isNotBlank(enterpriseElements[1])) {
                // When internalIdMap has an entry for "<id>_ENT", its value replaces the root and
                // no extension is set. Otherwise the raw id is split into root and extension.
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(enterpriseElements[1] + "_ENT")) {

                    patient.getProviderOrganization().setEnterpriseRoot(internalIdMap.get(enterpriseElements[1] + "_ENT"));

                } else {
                    String enterpriseRoot = getIdRoot(enterpriseElements[1]);
                    String enterpriseExt = getIdExt(enterpriseElements[1]);
                    if (StringUtils.isNotBlank(enterpriseRoot)) {
                        patient.getProviderOrganization().setEnterpriseRoot(enterpriseRoot);
                    }
                    if (StringUtils.isNotBlank(enterpriseExt)) {
                        patient.getProviderOrganization().setEnterpriseExtension(enterpriseExt);
                    }
                }
            } else {
                errorList.add("setEnterprise --> error as EnterpriseId is mandatory");
            }
            //Enterprise Name
            if (StringUtils.isNotBlank(enterpriseElements[2])) {
                patient.getProviderOrganization().setEnterpriseName(enterpriseElements[2]);
            }
        }
    }

    //set practice entity
    private void setPractice(Patient patient, long recordId, Map<String, String> internalIdMap, List<String> errorList) {

        for (Map.Entry<String, String[]> entry : practiceLines.entrySet()) {
            String[] practiceElements = entry.getValue();
            // This step only repoints the foreign key and keeps the organization's key, so
            // enterprise data set earlier stays on the same object. Practice fields from later
            // lines overwrite those from earlier lines.
            if (patient.getProviderOrganization() != null) {
                patient.getProviderOrganization().setFk(recordId);

            } else {
                ProviderOrganization providerOrganization = new ProviderOrganization(KeyGenerator.generateKey(), recordId);
                patient.setProviderOrganization(providerOrganization);
            }

            //practice id
            if (StringUtils.isNotBlank(practiceElements[1])) {
                // The lookup key has a "_PRAC" suffix, so the same raw id can map to a different
                // internal root here than under "_ENT".
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(practiceElements[1] + "_PRAC")) {
                    patient.getProviderOrganization().setPracticeRoot(internalIdMap.get(practiceElements[1] + "_PRAC"));
                } else {
                    String practiceRoot = getIdRoot(practiceElements[1]);
                    String practiceExt = getIdExt(practiceElements[1]);
                    if (StringUtils.isNotBlank(practiceRoot)) {
                        patient.getProviderOrganization().setPracticeRoot(practiceRoot);
                    }
                    if (StringUtils.isNotBlank(practiceExt)) {
                        patient.getProviderOrganization().setPracticeExtension(practiceExt);
                    }
                }
            } else {
                errorList.add("setPractice --> error as practiceId is mandatory");
            }
            //practice name
            if (StringUtils.isNotBlank(practiceElements[2])) {
                patient.getProviderOrganization().setPracticeName(practiceElements[2]);
            }
        }

    }

    //set provider
    private void setProvider(Patient patient, long recordId, List<String> errorList) {
        // One ServiceEvent is created lazily and shared by all provider lines. With no provider
        // lines, nothing is added to the patient.
        ServiceEvent serviceEvent = null;
        for (Map.Entry<String, String[]> entry : providerLines.entrySet()) {
            if (serviceEvent == null) {
                serviceEvent = new ServiceEvent(KeyGenerator.generateKey(), recordId);
            }
            String[] providerElements = entry.getValue();
            ServiceEventPerformer performer = new ServiceEventPerformer(KeyGenerator.generateKey(), serviceEvent.getId());

            //provider id
            if (StringUtils.isNotBlank(providerElements[1])) {
                String providerRoot = getIdRoot(providerElements[1]);
                String providerExt = getIdExt(providerElements[1]);
                if (StringUtils.isNotBlank(providerRoot)) {
                    performer.setRoot(providerRoot);
                }
                if (StringUtils.isNotBlank(providerExt)) {
                    performer.setExtension(providerExt);
                }
            } else {
                errorList.add("setProvider --> error as providerId is mandatory");
            }
            //provider first name
            if (StringUtils.isNotBlank(providerElements[2])) {
                performer.setGivenName(providerElements[2]);
            }
            //function code
            if (StringUtils.isNotBlank(providerElements[3])) {
                CD funcCode = new CD();
                funcCode.setCode(providerElements[3]);
                performer.setFunctionCode(funcCode);
            }
            serviceEvent.getServiceEventPerformerList().add(performer);
            // Element 4 is optional, and the length check keeps four-element provider lines valid.
            // Indexes 1 to 3 are read without a check.
            if (providerElements.length > 4 && StringUtils.isNotBlank(providerElements[4])) {
                performer.setEncounterID(providerElements[4]);
            }
        }
        if (serviceEvent != null) {
            patient.getServiceEventList().add(serviceEvent);
        }
    }

    //set poc encounter info
    private void setPatientPOCEncounters(Patient patient, long recordId, Map<String, String> internalIdMap, List<String> errorList) {

        // Elements up to index 25 are read without a length check, so each POC line needs at least
        // 26 elements. Indexes 15, 17 and 19 are never read.
        for (Map.Entry<String, String[]> entry : pocEncountersLines.entrySet()) {
            String[] pocEncounterElements = entry.getValue();
            PocEncounter pocEncounterObj = new PocEncounter(KeyGenerator.generateKey(), recordId);
            //encounter code
            if (StringUtils.isNotBlank(pocEncounterElements[1])) {
                pocEncounterObj.setCode(pocEncounterElements[1]);
            }
            //encounter code system
            if (StringUtils.isNotBlank(pocEncounterElements[2])) {
                pocEncounterObj.setCodeSystem(pocEncounterElements[2]);
            }
            //encounter display name
            if (StringUtils.isNotBlank(pocEncounterElements[3])) {
                pocEncounterObj.setDisplayName(pocEncounterElements[3]);
            }
            //encounter Low date low time
            if (StringUtils.isNotBlank(pocEncounterElements[4])) {
                try {
                    // A low-time parse failure is printed and also recorded in errorList. A
                    // high-time failure below is only printed, so it never shows up as a
                    // validation error.
                    pocEncounterObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(pocEncounterElements[4])));
                } catch (ParseException pe) {
                    System.out.println(pe);
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            //encounter High date high time
            if (StringUtils.isNotBlank(pocEncounterElements[5])) {
                try {
                    pocEncounterObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(pocEncounterElements[5])));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
            }
            //source type of the document
            if (StringUtils.isNotBlank(sourceType)) {
                // The source type comes from setDocumentInfo. If that method has not run,
                // sourceType is null and the custom root and extension are left unset.
                pocEncounterObj.setCustomExtension(sourceType);
                pocEncounterObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }
            //Encounter Indication
            EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(), pocEncounterObj.getId());
            //encounter indication code
            if (StringUtils.isNotBlank(pocEncounterElements[6])) {
                encIndication.setCode(pocEncounterElements[6]);
            }
            //encounter indication code system
            if (StringUtils.isNotBlank(pocEncounterElements[7])) {
                encIndication.setCodeSystem(pocEncounterElements[7]);
            }
            //encounter indication display name
            if (StringUtils.isNotBlank(pocEncounterElements[8])) {
                encIndication.setDisplayName(pocEncounterElements[8]);
            }
            pocEncounterObj.getEncounterIndications().add(encIndication);
            //Encounter Location Occurred
            EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(), pocEncounterObj.getId());
            // The location is attached only when at least one of code, code system or display name
            // is present, unlike the indication and performer address.
            boolean locationFound = false;
            if (StringUtils.isNotBlank(pocEncounterElements[9])) {
                encLocation.setCode(pocEncounterElements[9]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(pocEncounterElements[10])) {
                encLocation.setCodeSystem(pocEncounterElements[10]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(pocEncounterElements[11])) {
                encLocation.setDisplayName(pocEncounterElements[11]);
                locationFound = true;
            }
            if (locationFound) {
                pocEncounterObj.getEncounterLocations().add(encLocation);
            }
            //Encounter Performer
            EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), pocEncounterObj.getId());
            if (StringUtils.isNotBlank(pocEncounterElements[12])) {
                encPerformer.setRoot(pocEncounterElements[12]);
            }
            if (StringUtils.isNotBlank(pocEncounterElements[13])) {

                // The practice-id mapping uses the same "_PRAC" keys as setPractice. An id with no
                // mapping is stored as the raw value, without splitting it into root and
                // extension.
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(pocEncounterElements[13] + "_PRAC")) {
                    encPerformer.setOrgIdRoot(internalIdMap.get(pocEncounterElements[13] + "_PRAC"));
                } else {
                    encPerformer.setOrgIdRoot(pocEncounterElements[13]);
                }
            }
            if (StringUtils.isNotBlank(pocEncounterElements[14])) {
                encPerformer.setOrgName(pocEncounterElements[14]);
            }
            if (StringUtils.isNotBlank(pocEncounterElements[16])) {
                encPerformer.setPersonGivenName(pocEncounterElements[16]);
            }
            if (StringUtils.isNotBlank(pocEncounterElements[18])) {
                encPerformer.setPersonLastName(pocEncounterElements[18]);
            }
            // The performer address is always added, even when every address field is blank.
            Address address = new Address(KeyGenerator.generateKey(), encPerformer.getId());
            if (StringUtils.isNotBlank(pocEncounterElements[20])) {
                address.setStreet(Collections.singletonList(pocEncounterElements[20]));
            }
            if (StringUtils.isNotBlank(pocEncounterElements[21])) {
                address.setCity(pocEncounterElements[21]);
            }
            if (StringUtils.isNotBlank(pocEncounterElements[22])) {
                address.setState(pocEncounterElements[22]);
            }
            if (StringUtils.isNotBlank(pocEncounterElements[23])) {
                address.setPostalCode(pocEncounterElements[23]);
            }
            if (StringUtils.isNotBlank(pocEncounterElements[24])) {
                address.setCountry(pocEncounterElements[24]);
            }
            encPerformer.getAddressList().add(address);
            if (StringUtils.isNotBlank(pocEncounterElements[25])) {
                Telecom telecom = new Telecom(KeyGenerator.generateKey(), encPerformer.getId());
                telecom.setPhone(pocEncounterElements[25]);
                // The performer phone is always tagged as work phone ("WP").
                telecom.setUse("WP");
                encPerformer.getTelecomList().add(telecom);
            }
            pocEncounterObj.getEncounterPerformers().add(encPerformer);
            patient.getPocEncounterList().add(pocEncounterObj);
        }

    }

}
