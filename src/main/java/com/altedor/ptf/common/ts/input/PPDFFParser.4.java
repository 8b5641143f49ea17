package com.altedor.ptf.common.ts.input;

import com.datastax.driver.core.utils.UUIDs;
import com.altedor.ptf.common.constants.D1Constants;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.enrichdata.service.EnrichDataService;
import com.altedor.ptf.enrichdata.service.PTFEnrichdataService;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Builds Patient encounter and problem records from delimited line arrays held in encounterLines
 * and problemLines, keyed by line. Only the array values are read; index 0 of each array is never
 * used, so fields start at index 1.
 */
public class PPDFFParser implements Parser<String, Patient> {

    HashMap<String, String[]> encounterLines;
    HashMap<String, String[]> problemLines;
    private String sourceType;

    private static EnrichDataService enrichDataService = PTFEnrichdataService.getEnrichdataService();

    private void setPatientEncounters(final Patient patient,
                                      final long recordId,
                                      final Map<String, String> internalIdMap,
                                      final List<String> errorList) {
        for (final Map.Entry<String, String[]> entry : encounterLines.entrySet()) {
            final String[] encounterElements = entry.getValue();
            final Encounters encObj = new Encounters(KeyGenerator.generateKey(), recordId);

            if (StringUtils.isNotBlank(encounterElements[1])) {
                encObj.setExternalResourceId(encounterElements[1]);
            }

            if (StringUtils.isNotBlank(encounterElements[2])) {
                encObj.setCode(encounterElements[2]);

                // For this enterprise, codes found in the PPDF file do not match the enums in PTF.
                // Have to map manually in code
                if (patient != null && patient.getProviderOrganization() != null
                        && "382397643".equalsIgnoreCase(patient.getProviderOrganization().getEnterpriseRoot())) {
                    // The remap applies only to this enterprise root and only to the three listed
                    // codes, compared without regard to case. Any other code is kept unchanged.
                    if ("ER".equalsIgnoreCase(encObj.getCode())) {
                        encObj.setCode("E");
                    } else if ("IN".equalsIgnoreCase(encObj.getCode())) {
                        encObj.setCode("I");
                    } else if ("AMB".equalsIgnoreCase(encObj.getCode())) {
                        encObj.setCode("O");
                    }
                }
            }
            if (StringUtils.isNotBlank(encounterElements[3])) {
                encObj.setCodeSystem(encounterElements[3]);
            }
            if (StringUtils.isNotBlank(encounterElements[4])) {
                encObj.setDisplayName(encounterElements[4]);
            }
            if (StringUtils.isNotBlank(encounterElements[5])) {
                try {
                    // A date that fails to parse leaves lowTime unset and records the stack trace.
                    // The rest of the line is still processed.
                    encObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(encounterElements[5])));
                } catch (final ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }

            if (StringUtils.isNotBlank(encounterElements[6])) {
                try {
                    encObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(encounterElements[6])));
                } catch (final ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }

            if (StringUtils.isNotBlank(encounterElements[7])) {
                // Boolean.parseBoolean yields true only for "true" in any case. Every other
                // non-blank value becomes false, as does a blank one.
                encObj.setNegationInd(Boolean.parseBoolean(encounterElements[7]));
            } else {
                encObj.setNegationInd(false);
            }
            //parse location data
            final EncounterLocation location = new EncounterLocation(KeyGenerator.generateKey(), encObj.getId());
            // A location is attached only when at least one of its three columns is non-blank, so
            // empty locations are not stored.
            boolean locationFound = false;
            if (StringUtils.isNotBlank(encounterElements[8])) {
                location.setCode(encounterElements[8]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[9])) {
                location.setCodeSystem(encounterElements[9]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[10])) {
                location.setDisplayName(encounterElements[10]);
                locationFound = true;
            }
            if (locationFound) {
                encObj.getEncounterLocations().add(location);
            }

            final EncounterPerformer performer = new EncounterPerformer(KeyGenerator.generateKey(), encObj.getId());
            if (StringUtils.isNotBlank(encounterElements[11])) {
                performer.setRoot(encounterElements[11]);
            }
            if (StringUtils.isNotBlank(encounterElements[12])) {
                // Organization ids are looked up with a "_PRAC" suffix. A hit replaces the raw
                // column value for both the performer org root and the servicing facility. A miss,
                // or an empty map, keeps the raw value.
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(encounterElements[12] + "_PRAC")) {
                    //Sets Practice level Id if exists else sets enterprise root.
                    performer.setOrgIdRoot(internalIdMap.get(encounterElements[12] + "_PRAC"));
                    encObj.setServicingFacility(internalIdMap.get(encounterElements[12] + "_PRAC"));
                } else {
                    performer.setOrgIdRoot(encounterElements[12]);
                    encObj.setServicingFacility(encounterElements[12]);
                }
            }
            if (StringUtils.isNotBlank(encounterElements[14])) {
                performer.setPersonGivenName(encounterElements[14]);
            }
            if (StringUtils.isNotBlank(encounterElements[16])) {
                performer.setPersonLastName(encounterElements[16]);
            }

            // optional fields for servicing facility name and performer code

            if ((encounterElements.length - 1) >= 32) {
                if (StringUtils.isNotBlank(encounterElements[31])) {
                    performer.setOrgName(encounterElements[31]);
                    encObj.setServicingFacilityName(encounterElements[31]);
                }
                if (StringUtils.isNotBlank(encounterElements[32])) {
                    performer.setCode(encounterElements[32]);
                }
            }

            // Unlike the location and indication, the address is always added to the performer,
            // even when every address column is blank.
            final Address address = new Address(KeyGenerator.generateKey(), performer.getId());

            if (StringUtils.isNotBlank(encounterElements[18])) {
                address.setStreet(Collections.singletonList(encounterElements[18]));
            }
            if (StringUtils.isNotBlank(encounterElements[19])) {
                address.setCity(encounterElements[19]);
            }
            if (StringUtils.isNotBlank(encounterElements[20])) {
                address.setState(encounterElements[20]);
            }
            if (StringUtils.isNotBlank(encounterElements[21])) {
                address.setPostalCode(encounterElements[21]);
            }
            if (StringUtils.isNotBlank(encounterElements[22])) {
                address.setCountry(encounterElements[22]);
            }

            performer.getAddressList().add(address);

            // A telecom entry is created only when a phone is present, and it is always tagged
            // with the use code "WP".
            if (StringUtils.isNotBlank(encounterElements[23])) {
                final Telecom telecom = new Telecom(KeyGenerator.generateKey(), performer.getId());
                telecom.setPhone(encounterElements[23]);
                telecom.setUse("WP");
                performer.getTelecomList().add(telecom);
            }

            encObj.getEncounterPerformers().add(performer);

            // ServiceEventPerformers - map function code to encounterPerformer
            if (StringUtils.isNotBlank(encounterElements[1])
                    && CollectionUtils.isNotEmpty(patient.getServiceEventList())) {
                final List<ServiceEventPerformer> performersToRemove = new ArrayList<>();

                for (final ServiceEvent serviceEvent : patient.getServiceEventList()) {
                    if (CollectionUtils.isNotEmpty(serviceEvent.getServiceEventPerformerList())) {
                        for (final ServiceEventPerformer serPerformer : serviceEvent.getServiceEventPerformerList()) {
                            final String encId = String.valueOf(serPerformer.getEncounterID());

                            // The match compares the encounter's external id with the string form
                            // of the performer's encounter ID, ignoring case. If getEncounterID()
                            // returns null, String.valueOf gives "null".
                            if (encounterElements[1].equalsIgnoreCase(encId)) {
                                performersToRemove.add(serPerformer);
                                if (StringUtils.isNotBlank(serPerformer.getRoot())) {
                                    // Only performers with a non-blank root are copied to the
                                    // encounter. Performers without a root are still removed from
                                    // the service event.
                                    final EncounterPerformer encPerformer = new EncounterPerformer(
                                            KeyGenerator.generateKey(), encObj.getId());
                                    encPerformer.setRoot(serPerformer.getRoot());
                                    encPerformer.setPersonGivenName(serPerformer.getGivenName());
                                    if (serPerformer.getFunctionCode() != null) {
                                        encPerformer.setCode(serPerformer.getFunctionCode().getCode());
                                    }

                                    encObj.getEncounterPerformers().add(encPerformer);
                                }

                            }
                        }
                        // Matched service event performers are removed from each service event so
                        // they end up only on this encounter. performersToRemove is shared across
                        // all service events for this encounter, so removeAll may also take out
                        // performers matched in an earlier event.
                        serviceEvent.getServiceEventPerformerList().removeAll(performersToRemove);
                    }
                }
            }

            // Parse Indications
            final EncounterIndication reason = new EncounterIndication(KeyGenerator.generateKey(), encObj.getId());
            // The indication is attached only if at least one of its code, code system or display
            // name columns is non-blank.
            boolean reasonFound = false;
            if (StringUtils.isNotBlank(encounterElements[24])) {
                reason.setCode(encounterElements[24]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[25])) {
                reason.setCodeSystem(encounterElements[25]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[26])) {
                reason.setDisplayName(encounterElements[26]);
                reasonFound = true;
            }

            if (reasonFound) {
                encObj.getEncounterIndications().add(reason);
            }

            // The disposition check runs only when column 27 exists. A blank or out-of-range value
            // then adds an error, and none of the discharge fields are set.
            if (encounterElements.length >= 28) {
                //Discharge fields are set only for a disposition code in 1-99, otherwise an error is recorded
                if (StringUtils.isNotBlank(encounterElements[27]) &&
                        NumberUtils.isDigits(encounterElements[27]) &&
                        NumberUtils.toInt(encounterElements[27], -1) > 0 &&
                        NumberUtils.toInt(encounterElements[27], -1) <= 99) {

                    final CD dischargeDisposition = new CD();
                    // A single-digit code is zero-padded, so "7" becomes "07" and "12" stays "12".
                    // A code such as "007" passes the 1-99 check and is kept as is, because its
                    // length is already above 1.
                    dischargeDisposition.setCode(encounterElements[27].length() > 1 ? encounterElements[27]
                            : "0" + encounterElements[27]);
                    encObj.setDischargeDisposition(dischargeDisposition);

                    // Each discharge column after the disposition is optional. The length check
                    // keeps shorter lines from throwing ArrayIndexOutOfBoundsException.
                    if (encounterElements.length >= 29 && StringUtils.isNotBlank(encounterElements[28])) {
                        encObj.setDischargeDestination(encounterElements[28]);
                    }
                    if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29])) {
                        // This uses the same "_PRAC" lookup as the performer org id, here applied
                        // to the discharge facility.
                        if (MapUtils.isNotEmpty(internalIdMap)
                                && internalIdMap.containsKey(encounterElements[29] + "_PRAC")) {
                            //Sets Practice level Id if exists else sets enterprise root.
                            encObj.setDischargeFacilityId(internalIdMap.get(encounterElements[29] + "_PRAC"));
                        } else {
                            encObj.setDischargeFacilityId(encounterElements[29]);
                        }
                    }

                    if ((encounterElements.length >= 31) && StringUtils.isNotBlank(encounterElements[30])) {
                        encObj.setDischargeFacilityName(encounterElements[30]);
                    }
                } else {
                    errorList.add(String.format(
                            "PPDFFParser --> Discharge dispositon code=%s is incorrect, it should have value in the range of 01-99",
                            StringUtils.isBlank(encounterElements[27]) ? "null/blank" : encounterElements[27]));
                }
            }
            // Both the custom extension and the root are set only when a source type is present.
            // Otherwise both stay unset.
            if (StringUtils.isNotBlank(sourceType)) {
                encObj.setCustomExtension(sourceType);
                encObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }
            // Each line becomes one encounter, and the order follows HashMap iteration, not the
            // file.
            patient.getEncounters().add(encObj);
        }
    }

    private void setPatientProblems(final Patient patient, final long recordId,
                                    final List<String> errorList) {
        // Problem lines are processed the same way as encounters: one Problems object per map
        // entry, with the shared recordId.
        for (final Map.Entry<String, String[]> entry : problemLines.entrySet()) {
            final String[] problemElements = entry.getValue();
            final Problems probObj = new Problems(KeyGenerator.generateKey(), recordId);
            if (StringUtils.isNotBlank(problemElements[1])) {
                probObj.setCode(problemElements[1]);
            }
            if (StringUtils.isNotBlank(problemElements[2])) {
                probObj.setCodeSystem(problemElements[2]);
            }
            if (StringUtils.isNotBlank(problemElements[3])) {
                probObj.setDisplayName(problemElements[3]);
            }
            if (StringUtils.isNotBlank(problemElements[4])) {
                try {
                    probObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(problemElements[4])));
                } catch (final ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }

            if (StringUtils.isNotBlank(problemElements[5])) {
                try {
                    probObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(problemElements[5])));
                } catch (final ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(problemElements[6])) {
                probObj.setProblemTypeCode(new CD(problemElements[6]));
            }
            if (StringUtils.isNotBlank(problemElements[7])) {
                probObj.setStatusCode(new CD(problemElements[7]));
            }
            if (StringUtils.isNotBlank(problemElements[8])) {
                probObj.setSeverityCode(new CD(problemElements[8]));
            }
            if (StringUtils.isNotBlank(problemElements[9])) {
                probObj.setPriorityCode(new CD(problemElements[9]));
            }

            // When no status column is given, the status is derived from the dates. A low time
            // with no high time gives "active", and both times give "Inactive". Every other case,
            // including a high time with no low time, defaults to "active".
            if (probObj.getStatusCode() == null && probObj.getLowTime() != null && probObj.getHighTime() == null) {
                probObj.setStatusCode(
                        new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
            } else if (probObj.getStatusCode() == null && probObj.getLowTime() != null
                    && probObj.getHighTime() != null) {
                probObj.setStatusCode(
                        new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));

            } else if (probObj.getStatusCode() == null) {
                probObj.setStatusCode(
                        new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));

            }

            // Columns 10 to 12 are optional trailing fields, and each one is read only when the
            // line is long enough to contain it.
            if (problemElements.length >= 11) {
                if (StringUtils.isNotBlank(problemElements[10])) {
                    probObj.setEncounterId(problemElements[10]);
                }
                if (problemElements.length >= 12 && StringUtils.isNotBlank(problemElements[11])) {
                    probObj.setDiagnosisType(new CD(problemElements[11]));
                }
                if (problemElements.length >= 13 && StringUtils.isNotBlank(problemElements[12])) {
                    try {
                        // A record date that cannot be parsed leaves the field unset and adds the
                        // stack trace to errorList.
                        probObj.setRecordDate(DateParser.isDate1900_01_01(DateParser.getDate(problemElements[12])));
                    } catch (final ParseException pe) {
                        errorList.add(PTFUtils.getStackTrace(pe));
                    }
                }

            }
            // Enrichment runs only when the code is blank, a display name exists, and eCQM is
            // enabled. It tries to recover the code from the display name.
            if (StringUtils.isBlank(probObj.getCode()) &&
                    StringUtils.isNotBlank(probObj.getDisplayName()) &&
                    enrichDataService.isEcqmEnabled()) {
                final String code = enrichDataService.getCodeFromDisplayName("HCC_ECQM/Problem/",
                        probObj.getDisplayName(), errorList);
                if (StringUtils.isNotBlank(code)) {
                    probObj.setCode(code);
                    try {
                        enrichDataService.saveEnrichData(patient.getProviderOrganization().getEnterpriseRoot(),
                                patient.getProviderOrganization().getPracticeRoot(), UUIDs.timeBased(),
                                probObj.getDisplayName(), code, sourceType);
                    } catch (final Exception e) {
                        errorList.add(PTFUtils.getStackTrace(e));
                    }
                }
            }
            if (StringUtils.isNotBlank(sourceType)) {
                probObj.setCustomExtension(sourceType);
                probObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }
            patient.getProblems().add(probObj);
        }
    }
}
