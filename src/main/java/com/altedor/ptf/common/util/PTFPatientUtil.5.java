package com.altedor.ptf.common.util;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.EncompassingEncounter;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PocAct;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.altedor.ptf.common.ts.entity.PocSupply;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.utils.DateParser;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PTFPatientUtil {

	private static final Logger logger = LoggerFactory.getLogger(PTFPatientUtil.class);

	/**
	 * Removes the requested sections from the patient, either completely or
	 * limited by date range and/or codes, and reports whether anything was
	 * deleted.
	 */
	public static boolean getSection(String ppid, String enterpriseId, String practiceId, String periodFrom,
			String periodTo, Set<String> sectionNameSet, Patient patient, Set<String> codesToDel) {
		boolean isDeleted = false;
		Date fromDate = null, toDate = null;
		// All three identifiers must be non-blank, and ppid must be all digits, before any section
		// is touched. Otherwise the call only logs and returns false. StringUtils.isNumeric
		// rejects signs and decimal points.
		if (StringUtils.isNotBlank(ppid) && StringUtils.isNotBlank(enterpriseId) && StringUtils.isNotBlank(practiceId)) {
			if (StringUtils.isNumeric(ppid)) {
				// The period strings must each be blank or exactly 14 characters, matching the
				// yyyyMMddHHmmss pattern, for example "20230115093000". Any other length skips
				// every section and returns false.
				if (((StringUtils.isBlank(periodFrom)) && (StringUtils.isBlank(periodTo)))
						|| ((StringUtils.isBlank(periodTo)) && (StringUtils.isNotBlank(periodFrom))
								&& (periodFrom.length() == 14))
						|| ((StringUtils.isBlank(periodFrom)) && (StringUtils.isNotBlank(periodTo))
								&& (periodTo.length() == 14))
						|| ((StringUtils.isNotBlank(periodFrom)) && (StringUtils.isNotBlank(periodTo))
								&& (periodTo.length() == 14) && (periodFrom.length() == 14))) {
					try {

						// Each bound is optional. A null fromDate or toDate is passed on to the
						// filters as an open end.
						if (StringUtils.isNotBlank(periodTo)) {
							toDate = DateParser.getDate(periodTo);

						}

						if (StringUtils.isNotBlank(periodFrom)) {
							fromDate = DateParser.getDate(periodFrom);
						}

						if (fromDate != null && toDate != null) {
							// A reversed range is only logged. Processing continues with the dates
							// as given.
							if (fromDate.after(toDate)) {
								logger.info("StartDate should be less than or equal to EndDate");
							}
						}

					} catch (ParseException e) {
						logger.info("Invalid DateFormat it should be like yyyyMMddHHmmss");
						logger.error("Error : ", e);
					}
					// Each requested name is looked up through its portal key after trimming, so "
					// PROBLEMS " and "PROBLEMS" resolve the same way. Names that map to no section
					// are logged and skipped, and the remaining names are still processed.
					for (String section_Name : sectionNameSet) {
						SectionName sectionName = SectionName.getEnumByPortalKey(section_Name.trim());
						// Failures are caught per section, so an exception in one section is
						// logged and the loop moves on to the next name. Removals already applied
						// to the patient stay in place.
						try {
							List<? extends GenericEntity> filteredSectionList = null;
							if (sectionName != null) {
								switch (sectionName) {
								case ENCOUNTERS:
									// With no dates and no codes, the whole section is replaced by
									// an empty list and its entry in the resource id map is
									// dropped. Partial deletes below leave that map untouched.
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setEncounters(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.ENCOUNTERS.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Encounters> encounterJsonList = patient.getEncounters();
										if (CollectionUtils.isNotEmpty(encounterJsonList)) {
											// This checks the raw period strings rather than the
											// parsed dates. Code-only filtering is chosen only
											// when both strings are blank and a code set is given.
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(encounterJsonList,
														codesToDel);
											} else {
												// The date filter runs first and then narrows the
												// matches to entries whose upper-cased code is in
												// codesToDel. An entry is removed only if it matches
												// both the date range and a code.
												filteredSectionList = filterSection(encounterJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													// The unchecked cast is sound because filterSection
													// was given a List of Encounters. The iterator
													// removes from the filtered list, not from the
													// patient's list.
													Iterator<Encounters> encounterIterator = (Iterator<Encounters>) filteredSectionList
															.iterator();
													while (encounterIterator.hasNext()) {
														Encounters en = encounterIterator.next();
														// The codes in codesToDel are compared against the
														// upper-cased entry code, so the set is expected to
														// hold upper-case values. A null code makes this
														// line throw, and the catch below then ends only
														// this section.
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															encounterIterator.remove();
														}
													}
												}
											}

											// Entries are removed from the patient by equality
											// with the filtered ones. isDeleted becomes true only
											// when something matched.
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getEncounters().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}
									}
									break;
								case SERVICE_EVENT:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setServiceEventList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.SERVICE_EVENT.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<ServiceEvent> serviceEventJsonList = patient.getServiceEventList();
										if (CollectionUtils.isNotEmpty(serviceEventJsonList) && CollectionUtils.isNotEmpty(serviceEventJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(serviceEventJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(serviceEventJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<ServiceEvent> serviceEvnetIterator = (Iterator<ServiceEvent>) filteredSectionList
															.iterator();
													while (serviceEvnetIterator.hasNext()) {
														ServiceEvent en = serviceEvnetIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															serviceEvnetIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getServiceEventList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case ENCOMPASSING_ENCOUNTER:
									// The encompassing encounter is a single object, so a full
									// delete clears it to null instead of setting an empty list.
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setEncompassingEncounter(null);
										patient.getResourceIdMap().remove(SectionName.ENCOMPASSING_ENCOUNTER.getPortalSectionKey());
										isDeleted = true;
									} else {
										EncompassingEncounter encompassingEncounterJson = patient.getEncompassingEncounter();
										if (encompassingEncounterJson != null) {
											// Codes cannot select an encompassing encounter. In
											// that case the request is only logged.
											if (codesToDel != null) {
												logger.info("you can not delete Encompassing Encounter using Codes");
											}
											if (StringUtils.isNotBlank(periodFrom) || StringUtils.isNotBlank(periodTo) && codesToDel == null) {
												// The single encounter is wrapped in a one-element
												// list so the shared date filter can be reused.
												filteredSectionList = filterSection(Collections.singletonList(encompassingEncounterJson), fromDate, toDate);
											}
											patient.getServiceEventList().removeAll(filteredSectionList);
											isDeleted = true;
										}

									}
									break;
								case PROBLEMS:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setProblems(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.PROBLEMS.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Problems> problemJsonList = patient.getProblems();
										if (CollectionUtils.isNotEmpty(problemJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(problemJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(problemJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<Problems> problemIterator = (Iterator<Problems>) filteredSectionList
															.iterator();
													while (problemIterator.hasNext()) {
														Problems en = problemIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															problemIterator.remove();
														}
													}
												}
											}

											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getProblems().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}
									}
									break;
								case VITALSIGNS:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setVitalSignsList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.VITALSIGNS.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Vitalsigns> vitalJsonList = patient.getVitalSignsList();
										if (CollectionUtils.isNotEmpty(vitalJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(vitalJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(vitalJsonList, fromDate, toDate);
												if (codesToDel != null) {
													Iterator<Vitalsigns> vitalsIterator = (Iterator<Vitalsigns>) filteredSectionList
															.iterator();
													while (vitalsIterator.hasNext()) {
														Vitalsigns en = vitalsIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															vitalsIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getVitalSignsList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case RESULTS:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setResultsLst(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.RESULTS.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Results> resultJsonList = patient.getResultsLst();
										if (CollectionUtils.isNotEmpty(resultJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(resultJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(resultJsonList, fromDate, toDate);
												if (codesToDel != null) {
													Iterator<Results> resultsIterator = (Iterator<Results>) filteredSectionList
															.iterator();
													while (resultsIterator.hasNext()) {
														Results en = resultsIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															resultsIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getResultsLst().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case PROCEDURE:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setProcedures(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.PROCEDURE.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Procedure> procedureJsonList = patient.getProcedures();
										if (CollectionUtils.isNotEmpty(procedureJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(procedureJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(procedureJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<Procedure> procedureIterator = (Iterator<Procedure>) filteredSectionList
															.iterator();
													while (procedureIterator.hasNext()) {
														Procedure en = procedureIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															procedureIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getProcedures().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case MEDICATION:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setMedications(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.MEDICATION.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Medication> medicationJsonList = patient.getMedications();
										if (CollectionUtils.isNotEmpty(medicationJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(medicationJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(medicationJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<Medication> medicationIterator = (Iterator<Medication>) filteredSectionList
															.iterator();
													while (medicationIterator.hasNext()) {
														Medication en = medicationIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															medicationIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getMedications().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case IMMUNIZATION:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setImmunizationsLst(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.IMMUNIZATION.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Immunization> immunizationJsonList = patient.getImmunizationsLst();
										if (CollectionUtils.isNotEmpty(immunizationJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(immunizationJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(immunizationJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<Immunization> immunizaIterator = (Iterator<Immunization>) filteredSectionList
															.iterator();
													while (immunizaIterator.hasNext()) {
														Immunization en = immunizaIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															immunizaIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getImmunizationsLst().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case SOCIALHISTORY:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setSocialHistoryList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.SOCIALHISTORY.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<SocialHistory> socialHistoryJsonList = patient
												.getSocialHistoryList();
										if (CollectionUtils.isNotEmpty(socialHistoryJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(socialHistoryJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(socialHistoryJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<SocialHistory> socialHistoryIterator = (Iterator<SocialHistory>) filteredSectionList
															.iterator();
													while (socialHistoryIterator.hasNext()) {
														SocialHistory en = socialHistoryIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															socialHistoryIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getSocialHistoryList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case FAMILY_HISTORY:
									// Family history accepts no partial delete. When either date
									// is given, nothing is removed and isDeleted is not set.
									// codesToDel is not consulted, so a request that has only
									// codes still clears the whole list, together with both the
									// section key and the observation key.
									if (fromDate == null && toDate == null) {
										patient.setFamilyHistoryList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.FAMILY_HISTORY.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.FAMILY_HISTORY_OBS.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case ALLERGY:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setAllergies(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.ALLERGY.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Allergies> allergyJsonList = patient.getAllergies();
										if (CollectionUtils.isNotEmpty(allergyJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(allergyJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(allergyJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<Allergies> allergiesIterator = (Iterator<Allergies>) filteredSectionList
															.iterator();
													while (allergiesIterator.hasNext()) {
														Allergies en = allergiesIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															allergiesIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getAllergies().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case PAYER:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPayerList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.PAYER.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Payer> payerJsonList = patient.getPayerList();
										if (CollectionUtils.isNotEmpty(payerJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(payerJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(payerJsonList, fromDate, toDate);
												if (codesToDel != null) {
													Iterator<Payer> payerIterator = (Iterator<Payer>) filteredSectionList
															.iterator();
													while (payerIterator.hasNext()) {
														Payer en = payerIterator.next();
														// Payers are matched on their insurance type code
														// rather than on getCode.
														if (!codesToDel.contains(en.getInsuranceTypeCode().toUpperCase())) {
															payerIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPayerList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case POC_ENCOUNTER:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPocEncounterList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.POC_ENCOUNTER.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<PocEncounter> pocEncJsonList = patient.getPocEncounterList();
										if (CollectionUtils.isNotEmpty(pocEncJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(pocEncJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(pocEncJsonList, fromDate, toDate);
												if (codesToDel != null) {
													Iterator<PocEncounter> pocEncIterator = (Iterator<PocEncounter>) filteredSectionList
															.iterator();
													while (pocEncIterator.hasNext()) {
														PocEncounter en = pocEncIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															pocEncIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPocEncounterList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case POC_PROCEDURE:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPocProcedureList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.POC_PROCEDURE.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<PocProcedure> pocProcJsonList = patient.getPocProcedureList();
										if (CollectionUtils.isNotEmpty(pocProcJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(pocProcJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(pocProcJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<PocProcedure> pocProcIterator = (Iterator<PocProcedure>) filteredSectionList
															.iterator();
													while (pocProcIterator.hasNext()) {
														PocProcedure en = pocProcIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															pocProcIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPocProcedureList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case POC_ACT:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPocActList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.POC_ACT.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<PocAct> pocActJsonList = patient.getPocActList();
										if (CollectionUtils.isNotEmpty(pocActJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(pocActJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(pocActJsonList, fromDate, toDate);
												if (codesToDel != null) {
													Iterator<PocAct> pocActIterator = (Iterator<PocAct>) filteredSectionList
															.iterator();
													while (pocActIterator.hasNext()) {
														PocAct en = pocActIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															pocActIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPocActList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case POC_OBSERVATION:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPocObservationList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.POC_OBSERVATION.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<PocObservation> pocObsJsonList = patient.getPocObservationList();
										if (CollectionUtils.isNotEmpty(pocObsJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(pocObsJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(pocObsJsonList, fromDate, toDate);
												if (codesToDel != null) {
													Iterator<PocObservation> pocObsIterator = (Iterator<PocObservation>) filteredSectionList
															.iterator();
													while (pocObsIterator.hasNext()) {
														PocObservation en = pocObsIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															pocObsIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPocObservationList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case POC_SUPPLY:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPocSupplyList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.POC_SUPPLY.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<PocSupply> pocSplyJsonList = patient.getPocSupplyList();
										if (CollectionUtils.isNotEmpty(pocSplyJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(pocSplyJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(pocSplyJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<PocSupply> pocSplyIterator = (Iterator<PocSupply>) filteredSectionList
															.iterator();
													while (pocSplyIterator.hasNext()) {
														PocSupply en = pocSplyIterator.next();
														// A supply with a blank code can never match a code,
														// so it is dropped from the candidates and kept on
														// the patient.
														if (StringUtils.isNotBlank(en.getCode())) {
															if (!codesToDel.contains(en.getCode().toUpperCase())) {
																pocSplyIterator.remove();
															}
														} else {
															pocSplyIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPocSupplyList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case POC_SUB_ADMIN:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPocSubstanceAdministration(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.POC_SUB_ADMIN.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<PocSubstanceAdministration> pocSubAdminJsonList = patient
												.getPocSubstanceAdministration();
										if (CollectionUtils.isNotEmpty(pocSubAdminJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(pocSubAdminJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(pocSubAdminJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<PocSubstanceAdministration> pocSubAdminIterator = (Iterator<PocSubstanceAdministration>) filteredSectionList
															.iterator();
													while (pocSubAdminIterator.hasNext()) {
														PocSubstanceAdministration en = pocSubAdminIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															pocSubAdminIterator.remove();
														}
													}
												}
											}

											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPocSubstanceAdministration()
														.removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case MEDICALEQUIPMENT:
									// Medical equipment has no partial delete. A full clear also
									// drops the related supply and procedure keys from the
									// resource id map. codesToDel is ignored here.
									if (fromDate == null && toDate == null) {
										patient.setMedicalEquipmentList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.MEDICALEQUIPMENT.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.NON_MED_SPLY_ACTIVITY.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES.getPortalSectionKey());
										isDeleted = true;
									}

									break;
								
								case FUNCTIONAL_STATUS:
									// Functional status is cleared to null along with every
									// related resource id key. When a date is given, nothing
									// happens.
									if (fromDate == null && toDate == null) {
										patient.setFunctionalStatus(null);
										patient.getResourceIdMap().remove(SectionName.FUNCTIONAL_STATUS.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.FUNCTIONAL_STATUS_OBS.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.FUNCTIONAL_STATUS_COG_OBS.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.FUNCTIONAL_STATUS_PROB_OBS.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.FUNCTIONAL_STATUS_ORG.getPortalSectionKey());
										isDeleted = true;
                                    }
									break;
								
								// Result observations are nested inside each Results entry rather
								// than held in a list of their own. Clearing empties each result's
								// observation set and leaves the results themselves and the
								// resource id map as they are.
								case RESULT_OBS:
									if (fromDate == null && toDate == null && codesToDel == null) {
										// When the patient has no results, isDeleted keeps its
										// earlier value, even on a full delete.
										if(CollectionUtils.isNotEmpty(patient.getResultsLst())) {
											patient.getResultsLst().forEach((result) -> {
												result.setResultsObservations(new HashSet<>(0));
											});
											isDeleted = true;
											
										}                               
									} else {
										List<Results> resultJsonList = patient.getResultsLst();
										// The one-element array lets the lambda below record a
										// removal, because lambdas can only capture effectively
										// final locals.
										boolean[] found = {false};
										if (CollectionUtils.isNotEmpty(resultJsonList)) {
											// Unlike the other sections, this branch also requires
											// a non-empty code set. An empty set falls through to
											// the date path instead.
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& CollectionUtils.isNotEmpty(codesToDel)) {
												resultJsonList.forEach((result) -> {
													if (CollectionUtils.isNotEmpty(result.getResultsObservations())) {
														// Observations with a blank code are never removed
														// by code. The upper-cased code must be present in
														// codesToDel.
														boolean removed = result.getResultsObservations()
																												.removeIf(resultObs -> StringUtils
																														.isNotBlank(resultObs
																																.getCode())
																														&& codesToDel.contains(resultObs
																																.getCode()
																																.toUpperCase()));
														// The flag is only ever raised, so a later result
														// with no removals cannot reset an earlier true.
														if (removed) {
															found[0] = removed;
														}
													}
												});
											} else {
												// Date filtering of nested observations, with
												// optional codes, is left to removeResultObsSection,
												// and its result becomes the deletion flag.
												found[0] = removeResultObsSection(resultJsonList, fromDate,
														toDate, codesToDel);
											}
										}
										// This assignment overwrites isDeleted rather than OR-ing
										// into it. If RESULT_OBS finds nothing, a true set by a
										// section processed earlier in the same call is lost, and
										// the outcome depends on the iteration order of
										// sectionNameSet.
										isDeleted = found[0];
									}
									break;
								
								case ASSESSMENT:
									// Assessment, mental status and goal are single objects that
									// are set to null only when neither date is given. codesToDel
									// plays no part in them.
									if (fromDate == null && toDate == null) {
										patient.setAssessment(null);
										patient.getResourceIdMap().remove(SectionName.ASSESSMENT.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case Mental_STATUS:
									// Mental status removes its own key plus the observation,
									// organizer and assessment-scale keys, so no stale ids stay
									// behind for the cleared data.
									if (fromDate == null && toDate == null) {
										patient.setMentalStatus(null);	
										patient.getResourceIdMap().remove(SectionName.Mental_STATUS.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.Mental_STATUS_OBS.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.Mental_STATUS_ORG.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.ASSESMENT_SCALE_OBS.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case GOAL:
									if (fromDate == null && toDate == null) {
										patient.setGoal(null);
										patient.getResourceIdMap().remove(SectionName.GOAL.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.GOAL_OBS.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case NOTE:
									// The note sections, and plan and assessment after them,
									// support only a full clear. Any date leaves them untouched
									// and does not set isDeleted.
									if (fromDate == null && toDate == null) {
										patient.setNotes(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.NOTE.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case NURSING_NOTE:
									if (fromDate == null && toDate == null) {
										patient.setCcdaNursingNotes(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.NURSING_NOTE.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case ED_NOTE:
									if (fromDate == null && toDate == null) {
										patient.setCcdaEDNotes(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.ED_NOTE.getPortalSectionKey());
										isDeleted = true;
                                    }
									break;
								case MISCELLANEOUS_NOTE:
									if (fromDate == null && toDate == null) {
										patient.setCcdaMiscNotes(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.MISCELLANEOUS_NOTE.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case HP_NOTE:
									if (fromDate == null && toDate == null) {
										patient.setCcdaHPNotes(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.HP_NOTE.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case HOPI_NOTE:
									if (fromDate == null && toDate == null) {
										patient.setCcdaHistoryPresentIllnessNotes(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.HOPI_NOTE.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case PLAN_AND_ASSESSMENT:
									if (fromDate == null && toDate == null) {
										patient.setPlanAndAssessmentList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.PLAN_AND_ASSESSMENT.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								// This is reached for known enum values that have no handling
								// here. They are logged as invalid and nothing is deleted.
								default:
									logger.error("Section name is invalid");
									break;
								}
							} else {
								logger.info("{{}} invalid section name", section_Name);
							}
						} catch (Exception e) {
							logger.error("Error : ", e);
						}
					}
				} else {
					logger.error("Invalid DateFormat it should be like yyyyMMddHHmmss");
				}
			} else {
				logger.error("Invalid PPID");
			}
		} else {
			logger.error("PPID, EnterpriseId and PracticeId should not be empty");
		}
		return isDeleted;
	}

}
