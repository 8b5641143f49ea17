package com.altedor.ptf.common.ts.util;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.AllergyReconciliation;
import com.altedor.ptf.common.ts.entity.Assessment;
import com.altedor.ptf.common.ts.entity.CareTransition;
import com.altedor.ptf.common.ts.entity.EducationResources;
import com.altedor.ptf.common.ts.entity.ElectronicPatientAccess;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.GenericNotesEntity;
import com.altedor.ptf.common.ts.entity.Guardian;
import com.altedor.ptf.common.ts.entity.MedicationReconciliation;
import com.altedor.ptf.common.ts.entity.NotesEntity;
import com.altedor.ptf.common.ts.entity.PhysicalExam;
import com.altedor.ptf.common.ts.entity.ProblemListReconciliation;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.SecureMessaging;
import com.altedor.ptf.common.ts.entity.TransitionSummary;
import com.altedor.ptf.common.util.PTFPatientUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.list.SetUniqueList;
import org.apache.commons.lang.StringUtils;

/**
 * Merges incoming clinical sections into existing lists and records the
 * resulting change-management actions for each resource.
 */
public class Consolidator {

	public static boolean consolidateSecureMsgSection(
			List<SecureMessaging> unconsolidatedList,
			List<SecureMessaging> consolidatedList) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {

			consolidatedList.addAll(unconsolidatedList);

			consolidatedList = SetUniqueList.decorate(consolidatedList);

			return true;
		}

		return false;
	}

	public static boolean consolidateEduResourceSection(
			List<EducationResources> unconsolidatedList,
			List<EducationResources> consolidatedList) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
			consolidatedList.addAll(unconsolidatedList);
			consolidatedList = SetUniqueList.decorate(consolidatedList);
			return true;
		}

		return false;
	}

	public static boolean consolidateTransitionSection(
			List<TransitionSummary> unconsolidatedList,
			List<TransitionSummary> consolidatedList) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
			consolidatedList.addAll(unconsolidatedList);
			consolidatedList = SetUniqueList.decorate(consolidatedList);
			return true;
		}

		return false;
	}

	public static boolean consolidateElecPatAccessSection(
			List<ElectronicPatientAccess> unconsolidatedList,
			List<ElectronicPatientAccess> consolidatedList) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
			consolidatedList.addAll(unconsolidatedList);
			consolidatedList = SetUniqueList.decorate(consolidatedList);
			return true;
		}

		return false;
	}

	/**
	 *
	 * If the entity already exists in the consolidated list, take over its
	 * resource id, replace it and record an update in Change Management;
	 * otherwise insert it.
	 *
	 * @param unconsolidatedList
	 * @param consolidatedList
	 * @param syncedResourceMap
	 * @param isHierarchyCase
	 */
	public static boolean consolidateGenericNotesEntity(
			List<? extends GenericNotesEntity> unconsolidatedList,
			List<? extends GenericNotesEntity> consolidatedList,
			Map<String, List<ResourceAction>> cmSectionMap, String sectionName,
			Map<String, Set<Long>> syncedResourceMap,
			boolean isHierarchyCase, MessageBean msgBean) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {

			if (CollectionUtils.isNotEmpty(consolidatedList)) {

				// Only the first element of each list is compared, so the lists are assumed to
				// hold one concrete class each. On a mismatch the method returns false before any
				// entity, id or CM entry is touched.
				if (unconsolidatedList.get(0).getClass() != consolidatedList
						.get(0).getClass()) {
					return false;
				}
			}

			// The decorator writes through to consolidatedList, so every set and add below changes
			// the caller's list. indexOf matches with the entities' equals, not by resource id,
			// and add ignores an entity equal to one already present.
			SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);

			if (CollectionUtils.isNotEmpty(consolidatedList)) {

				for (GenericNotesEntity unconsEntity : unconsolidatedList) {

					// A hit means an equal entity already exists. The incoming one takes its place
					// and its resource id, so the stored id never changes on update.
					int index = uniqueList.indexOf(unconsEntity);

					if (index != -1) {

						boolean isEqual = false;

						isEqual = ((NotesEntity) uniqueList.get(index))
								.isEqual((NotesEntity) unconsEntity);

						// override resource id
						unconsEntity
								.setResourceId(((GenericNotesEntity) uniqueList
										.get(index)).getResourceId());

						// An UPDATE is recorded only when the content differs per isEqual, or when
						// the record id is not yet marked synced for this section. An equal,
						// already synced note is still replaced but produces no CM entry.
						if (!isEqual|| isDataNotSyncedinCM(unconsEntity.getRecordId(), sectionName, syncedResourceMap)) {
						    PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
						    
						}

						// The replacement happens whether or not an UPDATE was recorded, so the
						// list always holds the latest incoming instance.
						uniqueList.set(index, unconsEntity);

					} else { // insert entity in consolidated list

						// Only PATIENT_JSON input with a positive resource id keeps its own id.
						// Every other input type, and any id of zero or below, gets a fresh
						// generated key.
						if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || unconsEntity.getResourceId() <= 0L) {
							unconsEntity.setResourceId(KeyGenerator.generateKey());
						}

						PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);

						uniqueList.add(unconsEntity);

					}//// end if -- index
				} //// end for -- unconsolidatedList

			} else { // consolidated list is empty

				// When nothing exists yet, ids are assigned in bulk and every incoming note is
				// recorded as an INSERT before being added.
				PTFPatientUtil.generateGenericNotesResourceIds(unconsolidatedList, msgBean);

				for (GenericNotesEntity genericNote : unconsolidatedList) {

					PTFPatientUtil
							.fillCMSectionMap(genericNote.getResourceId(),
									CMAction.INSERT.getValue(), cmSectionMap,
									sectionName);
				}

				uniqueList.addAll(unconsolidatedList);

			} //// end if -- <consolidatedList>

			return true;

		} // end if -- <unconsolidatedList>

		return false;
	}

	public static boolean consolidateAssessment(
			List<Assessment> unconsolidatedList,
			List<Assessment> consolidatedList,
			Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {

			if (CollectionUtils.isNotEmpty(consolidatedList)) {

				if (unconsolidatedList.get(0).getClass() != consolidatedList
						.get(0).getClass()) {
					return false;
				}
			}

			SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);

			if (CollectionUtils.isNotEmpty(consolidatedList)) {

				for (Assessment unconsEntity : unconsolidatedList) {

					// Unlike notes, assessments have no equality or sync check. Every match
					// records an UPDATE.
					int index = uniqueList.indexOf(unconsEntity);

					if (index != -1) {

						// override resource id
						unconsEntity
								.setResourceId(((Assessment) uniqueList
										.get(index)).getResourceId());

						PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);

						uniqueList.set(index, unconsEntity);

					} else { // insert entity in consolidated list

						// New assessments always get a generated key, whatever id they arrived
						// with.
						unconsEntity.setResourceId(KeyGenerator.generateKey());

                        PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
						
						uniqueList.add(unconsEntity);

					}

				} // end for

			} else {
				PTFPatientUtil.generateAssessmentResourceIds(unconsolidatedList);

				for (Assessment genericNote : unconsolidatedList) {

					PTFPatientUtil.fillCMSectionMap(genericNote.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
				}

				uniqueList.addAll(unconsolidatedList);
			}

			return true;
		}

		return false;
	}

	/**
	 *
	 * For the CCM channel outside hierarchy cases, existing CM CCDA notes are
	 * deleted before the incoming notes are merged.
	 *
	 * @param unconsolidatedList
	 * @param consolidatedList
	 * @param channel
	 * @param cmSectionMap
	 * @param sectionName
	 * @param syncedResourceMap
	 * @param isHierarchyCase
	 */
	public static boolean consolidateCCDANote(
			List<? extends GenericCCDANote> unconsolidatedList,
			List<? extends GenericCCDANote> consolidatedList,
			Channel channel,
			Map<String, List<ResourceAction>> cmSectionMap, String sectionName,
			Map<String, Set<Long>> syncedResourceMap, boolean isHierarchyCase) {

		// This deletion runs before the emptiness check, so on the CCM channel outside hierarchy
		// cases it happens even when no incoming notes are given.
		if (Channel.CCM.equals(channel) && !isHierarchyCase) {
			PTFPatientUtil.deleteCMCCDNotes(consolidatedList);
		}


		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {

			if (CollectionUtils.isNotEmpty(consolidatedList)) {
				if (unconsolidatedList.get(0).getClass() != consolidatedList
						.get(0).getClass()) {
					return false;
				}
			}

			SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);

			if (CollectionUtils.isNotEmpty(consolidatedList)) {

				for (GenericCCDANote unconsEntity : unconsolidatedList) {

					int index = uniqueList.indexOf(unconsEntity);

					if (index != -1) {

						GenericCCDANote consNote = (GenericCCDANote) uniqueList
								.get(index);

						boolean isEqualObject = false;

						isEqualObject = ((GenericCCDANote) uniqueList
								.get(index)).isEqual(unconsEntity);

                        // In a hierarchy case an existing note with a CM extension is left as it
                        // is. The incoming note is neither recorded nor swapped in, and it keeps
                        // its own resource id.
                        if (isHierarchyCase && StringUtils.isNotBlank(consNote.getCustomExtension())
                                && (Product.CM.name().equalsIgnoreCase(consNote.getCustomExtension()))) {
                            continue;
                        }

						// override resource id
						unconsEntity.setResourceId(((GenericCCDANote) uniqueList.get(index)).getResourceId());

                        // A note is left out of CM only when both the root and the CM extension
                        // match. If either differs, the usual rule applies: record an UPDATE when
                        // the content changed or the note is not yet synced.
                        if ((!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension()))
                                && (!isEqualObject || isDataNotSyncedinCM(unconsEntity.getResourceId(), sectionName, syncedResourceMap))) {
                            PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
						}

						uniqueList.set(index, unconsEntity);

					} else {
						// insert entity in consolidated list
						// override resource id
						unconsEntity.setResourceId(KeyGenerator.generateKey());

                        // New notes always get a generated key. The same root-and-extension rule
                        // decides whether an INSERT is recorded, but the note is added either way.
                        if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension())) {
                            PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
						}

						uniqueList.add(unconsEntity);

					}

				} //// end for

			} else { // consolidated list is empty

				// override resource ids
				PTFPatientUtil.generateCCDANoteResourceIds(unconsolidatedList);

				for (GenericCCDANote genericNote : unconsolidatedList) {
                    // Notes with both the root and the CM extension get no INSERT entry here, yet
                    // they are still added to the list below.
                    if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(genericNote.getCustomRoot())
                            && Product.CM.name().equalsIgnoreCase(genericNote.getCustomExtension())) {
                        continue;
                    }

                    PTFPatientUtil.fillCMSectionMap(genericNote.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
				}

				uniqueList.addAll(unconsolidatedList);

			}//// end if -- <consolidatedList>

			return true;

		} //// end if -- <unconsolidatedList>

		return false;
	}

	public static boolean consolidatePhysicalExam(
			List<PhysicalExam> unconsolidatedList,
			List<PhysicalExam> consolidatedList) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {

			if (CollectionUtils.isNotEmpty(consolidatedList)) {

				if (unconsolidatedList.get(0).getClass() != consolidatedList
						.get(0).getClass())
					return false;
			}

			SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);

			if (CollectionUtils.isNotEmpty(consolidatedList)) {

				for (PhysicalExam unconsEntity : unconsolidatedList) {

					// Exam entries with null text are skipped entirely and never reach the
					// consolidated list.
					if (unconsEntity.getText() == null)
						continue;

					int index = uniqueList.indexOf(unconsEntity);

					if (index != -1) {

						uniqueList.set(index, unconsEntity);

					} else {

						// consIndex counts the entries scanned. When the loop breaks on -3 it
						// points at the entry to overwrite.
						int consIndex = 0;
						boolean update = false;
						boolean insert = false;

						// the compareTo result decides whether to update in place, insert or skip
						consolidatedLoop:
						for (PhysicalExam consEntity : consolidatedList) {

							// The codes -4, -1 and 1 only mark the entry for insertion and keep
							// scanning. A later -2 or -3 can still clear that mark. -11 inserts at
							// once, -2 drops the entry, and any other result moves on. Nothing in
							// this method records CM actions.
							switch (unconsEntity.compareTo(consEntity)) {
							case -11:
								insert = true;
								break consolidatedLoop;
							case -4:
							case -1:
							case 1:
								insert = true;
								break;
							case -3:
								update = true;
								insert = false;
								break consolidatedLoop;
							case -2:
								insert = false;
								break consolidatedLoop;
							default:
								break;
							}

							consIndex++;
						}

						if (update) {
							uniqueList.set(consIndex, unconsEntity);
						}

						if (insert) {
							uniqueList.add(unconsEntity);
						}

					}

				}
			} else {
				uniqueList.addAll(unconsolidatedList);
			}

			return true;

		} // end if

		return false;
	}

	public static boolean consolidateMedReconciliationSection(
			List<MedicationReconciliation> unconsolidatedList,
			List<MedicationReconciliation> consolidatedList) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {

			// Incoming items are appended before decorating. The loop then replaces the first
			// equal entry with the incoming instance, so content comes from the new data.
			consolidatedList.addAll(unconsolidatedList);

			SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);

			if (CollectionUtils.isNotEmpty(consolidatedList)) {

				for (MedicationReconciliation unconsEntity : unconsolidatedList) {

					int index = uniqueList.indexOf(unconsEntity);

					if (index != -1) {

						uniqueList.set(index, unconsEntity);

					}

				} // end for

			}

			return true;
		}

		return false;
	}

	public static boolean consolidateAllergyListReconciliationSection(
			List<AllergyReconciliation> unconsolidatedList,
			List<AllergyReconciliation> consolidatedList) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {

			consolidatedList.addAll(unconsolidatedList);

			SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);

			if (CollectionUtils.isNotEmpty(consolidatedList)) {

				for (AllergyReconciliation unconsEntity : unconsolidatedList) {

					int index = uniqueList.indexOf(unconsEntity);

					if (index != -1) {

						uniqueList.set(index, unconsEntity);

					}

				} // end for

			}

			return true;
		}

		return false;
	}

	public static boolean consolidateProblemListReconciliationSection(
			List<ProblemListReconciliation> unconsolidatedList,
			List<ProblemListReconciliation> consolidatedList) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {

			consolidatedList.addAll(unconsolidatedList);

			SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);

			if (CollectionUtils.isNotEmpty(consolidatedList)) {

				for (ProblemListReconciliation unconsEntity : unconsolidatedList) {

					int index = uniqueList.indexOf(unconsEntity);

					if (index != -1) {
						uniqueList.set(index, unconsEntity);
					}
				}

			}

			return true;
		}

		return false;
	}

	public static boolean consolidateCareTransitionSection(
			List<CareTransition> unconsolidatedList,
			List<CareTransition> consolidatedList) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
			consolidatedList.addAll(unconsolidatedList);
			consolidatedList = SetUniqueList.decorate(consolidatedList);
			return true;
		}

		return false;
	}

	public static boolean consolidateGuardianSection(
			List<Guardian> unconsolidatedList, List<Guardian> consolidatedList) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {

			// Guardians are not merged. A non-empty incoming list replaces the whole existing
			// list.
			consolidatedList.clear();
			consolidatedList.addAll(unconsolidatedList);

			consolidatedList = SetUniqueList.decorate(consolidatedList);

			return true;
		}

		return false;
	}

	public static void markDiagnosisAsPrincipal(List<Encounters> encounters,
			List<Problems> problems,
			Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {

		// Problems that already carry a priority code with a non-blank code are left alone. Each
		// remaining problem stops at its first principal-diagnosis match through the labelled
		// continue.
		problemLoop:
		for (Problems problem : problems) {

			if (problem.getPriorityCode() == null || StringUtils.isBlank(problem.getPriorityCode().getCode())) {

				for (Encounters encounter : encounters) {

					boolean isPrincipal = false;

                    // A problem is matched only against encounters with a non-null low time equal
                    // to its own. An encounter without a principal diagnosis list is passed over.
                    if (!isPrincipal && encounter.getLowTime() != null
                            && problem.getLowTime() != null
                            && encounter.getLowTime().equals(problem.getLowTime())) {
                        if (CollectionUtils.isNotEmpty(encounter.getPrincipalDiagnosis())) {

                            for (Problems principalDaignosis : encounter.getPrincipalDiagnosis()) {

                                ResourceAction resrcAction = new ResourceAction();
                                // 8319008 is the code for principal diagnosis
                                if (principalDaignosis.getPriorityCode() != null && StringUtils.isNotBlank(principalDaignosis.getPriorityCode().getCode()) &&
                                        principalDaignosis.getPriorityCode().getCode().equalsIgnoreCase("8319008")) {

                                    // Four checks run in this order: problem code against
                                    // diagnosis code, problem code against diagnosis translations,
                                    // problem translations against diagnosis code, then
                                    // translations against translations. problem.getCode() must
                                    // not be null here.
                                    if (problem.getCode().equalsIgnoreCase(principalDaignosis.getCode())) {

                                        // The diagnosis's priority code object is copied onto the
                                        // problem, so later checks see the problem as already
                                        // prioritised.
                                        problem.setPriorityCode(principalDaignosis.getPriorityCode());

                                        // This condition has the same logic as the negated
                                        // conjunction used below. Problems with that root and the
                                        // CM extension are updated in memory but get no CM entry.
                                        if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(problem.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(problem.getCustomExtension())) {
                                            PTFPatientUtil.fillCMSectionMap(problem.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
                                        }

                                        isPrincipal = true; continue problemLoop;
                                    }

                                    List<ProblemTranslation> translationList;
                                    translationList = principalDaignosis
                                            .getProblemTranslations();

                                    // The diagnosis translation list, and later the problem's
                                    // translation list, must not be null, since both are iterated
                                    // without a check.
                                    for (ProblemTranslation translation : translationList) {

                                        if (problem.getCode().equalsIgnoreCase(
                                                translation.getCode())) {

                                            isPrincipal = true;

                                            problem.setPriorityCode(principalDaignosis.getPriorityCode());

                                            if (!("2.16.840.1.113883.3.6418".equalsIgnoreCase(problem.getCustomRoot()) && Product.CM.name().equalsIgnoreCase(problem.getCustomExtension()))) {
                                                PTFPatientUtil.fillCMSectionMap(problem.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
                                            }

                                            continue problemLoop;
                                        }
                                    }

                                    if (!isPrincipal) {
                                        for (ProblemTranslation problemTranslation : problem.getProblemTranslations()) {

                                            if (problemTranslation.getCode().equalsIgnoreCase(principalDaignosis.getCode())) {

                                                isPrincipal = true;

                                                problem.setPriorityCode(principalDaignosis
                                                        .getPriorityCode());

                                                if (!("2.16.840.1.113883.3.6418".equalsIgnoreCase(problem.getCustomRoot()) && Product.CM.name().equalsIgnoreCase(problem.getCustomExtension()))) {
                                                    PTFPatientUtil.fillCMSectionMap(problem.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
                                                }

                                                continue problemLoop;
                                            }
                                            List<ProblemTranslation> transList;
                                            transList = principalDaignosis.getProblemTranslations();

                                            for (ProblemTranslation translation : transList) {

                                                if (translation.getCode().equalsIgnoreCase(problemTranslation.getCode())) {

                                                    isPrincipal = true;

                                                    problem.setPriorityCode(principalDaignosis.getPriorityCode());

                                                    if (!("2.16.840.1.113883.3.6418".equalsIgnoreCase(problem.getCustomRoot()) && Product.CM.name().equalsIgnoreCase(problem.getCustomExtension()))) {
                                                        // A match in this last check is recorded as an
                                                        // INSERT, while the three checks above record an
                                                        // UPDATE.
                                                        PTFPatientUtil.fillCMSectionMap(problem.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
                                                    }

                                                    continue problemLoop;
                                                }
                                            }//// end for -- <transList>
                                        } //// end for -- <problemTranslation>
                                    } //// end if -- <isPrincipal>


                                }
                            } //// end for -- <principalDaignosis>
                        } //// end if -- <encounter.principalDiagnosis = not empty>
                    } // end if -- <encounter.lowTime = problem.lowTime>    
				}
			}
		}
	}



}
