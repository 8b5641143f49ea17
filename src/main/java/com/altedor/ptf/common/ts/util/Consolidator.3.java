package com.altedor.ptf.common.ts.util;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.util.PTFPatientUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.list.SetUniqueList;
import org.apache.commons.lang.StringUtils;

public class Consolidator {

	private static void deleteMarkedResultSection(List<Results> consolidatedList, List<String> resultsToDelete, Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {

		String code;
		Date lowTime;

		for (String data : resultsToDelete) {
			// Each entry is expected as "code,lowTimeMillis,..." with at least two commas; a
			// missing comma or a non-numeric middle part throws.
			code = data.substring(0, data.indexOf(","));
			lowTime = new Date();
			lowTime.setTime(Long.valueOf(data.substring(data.indexOf(",") + 1, data.lastIndexOf(","))));

			for (Results consdEntity : consolidatedList) {
				Set<ResultsObservation> finalResultObsList = new HashSet<>(0);

				for (ResultsObservation consdObs : consdEntity.getResultsObservations()) {
					// Keeps every observation except those matching both the code
					// (case-insensitive) and the exact low time.
					if (!(code.equalsIgnoreCase(consdObs.getCode()) && lowTime.equals(consdObs.getLowTime()))) {
						finalResultObsList.add(consdObs);
					}

					if (code.equalsIgnoreCase(consdObs.getCode()) && lowTime.equals(consdObs.getLowTime())) {
					}
				}
				consdEntity.setResultsObservations(finalResultObsList);
			}
		}
	}

	private static void deleteMarkedSocialHistory(List<? extends GenericEntity> consolidatedList, List<String> socialHistoryListToDelete, Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {
		String code;
		Date lowTime;

		for (String data : socialHistoryListToDelete) {
			code = data.substring(0, data.indexOf(","));
			lowTime = new Date();
			lowTime.setTime(Long.valueOf(data.substring(data.indexOf(",") + 1, data.lastIndexOf(","))));

			Iterator<? extends GenericEntity> consIterator = consolidatedList.iterator();
			while (consIterator.hasNext()) {
				// The cast assumes every element is a SocialHistory; any other type throws
				// ClassCastException.
				SocialHistory consdEntity = (SocialHistory) consIterator.next();
				// ASSERTION entries are matched on their result code instead of their own code.
				if ("ASSERTION".equalsIgnoreCase(consdEntity.getCode())) {
					if (lowTime.equals(consdEntity.getLowTime()) && code.equalsIgnoreCase(consdEntity.getResultCode())) {
						consIterator.remove();
					}
				} else if (lowTime.equals(consdEntity.getLowTime()) && code.equalsIgnoreCase(consdEntity.getCode())) {
					consIterator.remove();
				}

			}
		}
	}

	/**
	 * Does nothing when the map is null; otherwise appends a DELETE action under the section,
	 * creating a mutable list on first use.
	 */
	private static void markCMSectionToBeDeleted(Map<String, List<ResourceAction>> cmSectionMap, String sectionName, long resourceId) {
		if (cmSectionMap != null) {
			ResourceAction cmSection = new ResourceAction();
			cmSection.setResourceId(resourceId);
			cmSection.setAction(CMAction.DELETE.getValue());
			if (cmSectionMap.containsKey(sectionName)) {
				cmSectionMap.get(sectionName).add(cmSection);
			} else {
				cmSectionMap.put(sectionName, new ArrayList<>(Arrays.asList(cmSection)));
			}
		}
	}

	private static void deleteMarkedFuncStatusObs(List<? extends GenericEntity> consolidatedList, List<String> funcStObsListToDelete) {
		String code;
		Date lowTime;

		for (String data : funcStObsListToDelete) {
			code = data.substring(0, data.indexOf(","));
			lowTime = new Date();
			lowTime.setTime(Long.valueOf(data.substring(data.indexOf(",") + 1, data.lastIndexOf(","))));

			Iterator<? extends GenericEntity> consIterator = consolidatedList.iterator();
			while (consIterator.hasNext()) {
				SocialHistory consdEntity = (SocialHistory) consIterator.next();
				if ("ASSERTION".equalsIgnoreCase(consdEntity.getCode())) {
					if (lowTime.equals(consdEntity.getLowTime()) && code.equalsIgnoreCase(consdEntity.getResultCode())) {
						consIterator.remove();
					}
				} else if (lowTime.equals(consdEntity.getLowTime()) && code.equalsIgnoreCase(consdEntity.getCode())) {
					consIterator.remove();
				}
			}
		}
	}

	public static boolean consolidateFamilyHistory(List<FamilyHistory> unconsolidatedList, List<FamilyHistory> consolidatedList, Map<String, List<ResourceAction>> cmSectionMap, String sectionName, boolean isHierarchyCase, MessageBean msgBean) {
		Channel channel = msgBean.getChannel();
		// For the CCM channel outside the hierarchy case, family history entries from CM are
		// cleared from the consolidated list before merging.
		if (Channel.CCM.equals(channel) && !isHierarchyCase) {
			PTFPatientUtil.deleteCMFamilyHistory(consolidatedList);
		}
		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
			if (CollectionUtils.isNotEmpty(consolidatedList)) {
				int index, indexObs;
				// Wrapping the consolidated list makes indexOf and add go through equality on
				// FamilyHistory, so an incoming entry with an equal related subject is merged
				// rather than added twice.
				SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);

				for (FamilyHistory unconsEntity : unconsolidatedList) {

					// Entries without a related subject code are skipped entirely: they are
					// neither merged nor inserted nor reported in the CM section map.
					if (unconsEntity.getRelatedSubjectCode() != null && !StringUtils.isBlank(unconsEntity.getRelatedSubjectCode().getCode())) {
						index = uniqueList.indexOf(unconsEntity);

						if (index != -1) {
							FamilyHistory consFHEntity = consolidatedList.get(index);
							updateFamilyHistory(unconsEntity, consFHEntity);
							// The incoming entity takes the existing resource id so the UPDATE
							// recorded next points at the stored record.
							unconsEntity.setResourceId(consFHEntity.getResourceId());
							PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
							// update FH Observations
							List<FamilyHistoryObservation> list = new ArrayList<>(consFHEntity.getFamilyHistoryObservations());
							SetUniqueList uniqueObsList = SetUniqueList.decorate(list);

							if (CollectionUtils.isNotEmpty(consFHEntity.getFamilyHistoryObservations())) {
								// If the related subject already exists, check if the obs already exists
								for (FamilyHistoryObservation unconsObs : unconsEntity.getFamilyHistoryObservations()) {
									if(StringUtils.isBlank(unconsObs.getCode())) continue;
									indexObs = uniqueObsList.indexOf(unconsObs);
									if (indexObs != -1) {
										/*
										 * The observation exists. It is replaced with the latest
										 * information unless this is the hierarchy case and the
										 * existing entity was pushed from CM
										 */
										FamilyHistoryObservation consEntity = (FamilyHistoryObservation) uniqueObsList.get(indexObs);
										// In the hierarchy case an observation whose custom
										// extension is the CM product name is kept as is and not
										// overwritten.
										if (isHierarchyCase && StringUtils.isNotBlank(consEntity.getCustomExtension())
												&& (Product.CM.name().equalsIgnoreCase(consEntity.getCustomExtension()))) {
											continue;
										}
										// Replaces the matched observation in place, so the newest
										// incoming data wins over the consolidated copy.
										uniqueObsList.set(indexObs, unconsObs);
									} else {
										// Observation not found; compare with the existing ones to update or add
										int consIndex = 0;
										boolean update = false, insert = false;
										// -3 replaces the matched entry, -2 stops without adding, -4/-1/1 mark for adding
										compare:
										for (FamilyHistoryObservation consEntity : (Iterable<FamilyHistoryObservation>) uniqueObsList) {
											// The switch relies on
											// FamilyHistoryObservation.compareTo returning these
											// specific codes; the loop stops at -3 or -2, so
											// consIndex is the position of the matched entry only
											// when update is set, and a later -2 clears an insert
											// set by an earlier entry.
											switch (unconsObs.compareTo(consEntity)) {
											case -3:
												update = true;
												insert = false;
												break compare;
											case -2:
												insert = false;
												break compare;
											case -4:
											case -1:
											case 1:
												insert = true;
												break;
											default:
												break;
											}
											consIndex++;
										}
										if (update) {
											// Writes to the plain list, not uniqueObsList; the set
											// built below is taken from uniqueObsList, and whether
											// this write reaches it depends on how
											// SetUniqueList.decorate wraps the list.
											list.set(consIndex, unconsObs);
										}
										if (insert) {
											list.add(unconsObs);
										}
									}
								}
								consFHEntity.setFamilyHistoryObservations(new HashSet<>(uniqueObsList));
								uniqueList.set(index, consFHEntity);

							} else {
								// The existing entity has no observations, so the incoming ones
								// are appended without any duplicate check.
								consFHEntity.getFamilyHistoryObservations().addAll(unconsEntity.getFamilyHistoryObservations());
							}
						} else {
							// For patient JSON input a positive resource id supplied by the caller
							// is kept; any other input type always gets a fresh key.
							if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || unconsEntity.getResourceId() <= 0) {
								unconsEntity.setResourceId(KeyGenerator.generateKey());
							}
							PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
							uniqueList.add(unconsEntity);
						}

					}
				}
			} else {
				// Nothing consolidated yet, so every incoming entry is recorded as an INSERT and
				// appended as is.
				PTFPatientUtil.generateFamilyHistoryResourceIds(unconsolidatedList, msgBean);
				for (FamilyHistory familyHist : unconsolidatedList) {
					PTFPatientUtil.fillCMSectionMap(familyHist.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
				}
				consolidatedList.addAll(unconsolidatedList);
			}
			// Returns true whenever there was incoming data, even if every entry was skipped;
			// false only for a null or empty incoming list.
			return true;
		}
		return false;
	}

	/**
	 * Only the first observation per key and the first entity per related subject code are kept;
	 * later duplicates are ignored.
	 */
	private static void fillConsolidatedFHMap(Map<CD, FamilyHistory> consEntityMap, Map<CD, Map<String, FamilyHistoryObservation>> consEntityObsMap, List<FamilyHistory> consolidatedList) {

		for (FamilyHistory familyHistory : consolidatedList) {
			Map<String, FamilyHistoryObservation> obsMap = new LinkedHashMap<>(0);

			for (FamilyHistoryObservation obs : familyHistory.getFamilyHistoryObservations()) {

				String key = PTFPatientUtil.getKey(obs);

				if (!obsMap.containsKey(key))
					obsMap.put(key, obs);
			}

			CD fhKey = familyHistory.getRelatedSubjectCode();
			if (!consEntityObsMap.containsKey(fhKey))
				consEntityObsMap.put(fhKey, obsMap);
			if (!consEntityMap.containsKey(fhKey))
				consEntityMap.put(fhKey, familyHistory);
		}
	}

	/**
	 * Copies only fields the incoming entity actually carries, so blank or null values never erase
	 * stored data.
	 */
	private static void updateFamilyHistory(FamilyHistory unconsEntity, FamilyHistory consFHEntity) {
		if (CollectionUtils.isNotEmpty(unconsEntity.getRelatedSubjectTranslation())) {
			consFHEntity.setRelatedSubjectTranslation(unconsEntity.getRelatedSubjectTranslation());
		}

		if (CollectionUtils.isNotEmpty(unconsEntity.getIdList())) {
			consFHEntity.setIdList(unconsEntity.getIdList());
		}

		if (unconsEntity.getRelatedSubjectGenderCode() != null && StringUtils.isNotBlank(unconsEntity.getRelatedSubjectGenderCode().getCode())) {
			consFHEntity.setRelatedSubjectGenderCode(unconsEntity.getRelatedSubjectGenderCode());
		}

		if (unconsEntity.getBirthtime() != null) {
			consFHEntity.setBirthtime(unconsEntity.getBirthtime());
		}

		if (unconsEntity.getDeceasedTime() != null) {
			consFHEntity.setDeceasedTime(unconsEntity.getDeceasedTime());
		}
	}

}
