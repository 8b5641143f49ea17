package com.altedor.ptf.common.ts.util;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Document;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.util.PTFPatientUtil;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.list.SetUniqueList;
import org.apache.commons.lang.StringUtils;

public class Consolidator {

  /**
   * Merges one section's document, keyed by the platform section key and the entity key, into the
   * consolidated document map. Only Procedure entities are handled; any other type leaves both
   * maps untouched.
   */
  private static void consolidateSectionLevelDocument(SectionName sectionName, GenericEntity unconsEntity, Map<String, List<ResourceAction>> cmSectionMap, boolean update, Map<String, Set<Long>> syncedResourceMap, String unConsPracticeId,
                                                      String consPracticeId, Map<String, Map<String, Document>> unconsDocMap, Map<String, Map<String, Document>> consDocMap) {
    if (MapUtils.isEmpty(unconsDocMap))
      return;
    if (unconsEntity instanceof Procedure) {
      long resourceId = 0;
      long parentSectionId = 0;
      String resourceKey = PTFPatientUtil.getKey(unconsEntity);
      String platformSectionKey = sectionName.getPlatformSectionKey();
      // On update an already consolidated document keeps its resource id and parent section id, so
      // downstream references stay stable. Otherwise a new key is generated and the procedure's
      // own resource id becomes the parent.
      if (update) {
        if (MapUtils.isNotEmpty(consDocMap) && consDocMap.containsKey(platformSectionKey) &&
            MapUtils.isNotEmpty(consDocMap.get(platformSectionKey)) && consDocMap.get(platformSectionKey).containsKey(resourceKey)) {
          Document document = consDocMap.get(platformSectionKey).get(resourceKey);
          resourceId = document.getResourceId();
          parentSectionId = document.getParentSectionId();
        } else {
          resourceId = KeyGenerator.generateKey();
          parentSectionId = unconsEntity.getResourceId();
        }
      } else {
        resourceId = KeyGenerator.generateKey();
        parentSectionId = unconsEntity.getResourceId();
      }
      if (unconsDocMap.containsKey(platformSectionKey) && MapUtils.isNotEmpty(unconsDocMap.get(platformSectionKey))
          && unconsDocMap.get(platformSectionKey).containsKey(resourceKey)) {
        unconsDocMap.get(platformSectionKey).get(resourceKey).setResourceId(resourceId);
        unconsDocMap.get(platformSectionKey).get(resourceKey).setParentSectionId(parentSectionId);
        // When the consolidated map is empty every section is copied in at once and no CM action
        // is recorded. Only the branches below queue INSERT or UPDATE actions.
        if (MapUtils.isEmpty(consDocMap)) {
          consDocMap.putAll(unconsDocMap);
        } else if (!consDocMap.containsKey(platformSectionKey)) {
          consDocMap.put(platformSectionKey, unconsDocMap.get(platformSectionKey));
          PTFPatientUtil.fillCMSectionMap(resourceId, CMAction.INSERT.getValue(),
              cmSectionMap, SectionName.PATIENT_DOCUMENT.getPortalSectionKey());
        } else {
          Document consDoc = consDocMap.get(platformSectionKey).get(resourceKey);
          if (consDoc == null) {
            consDocMap.get(platformSectionKey).put(resourceKey, unconsDocMap.get(platformSectionKey).get(resourceKey));
            PTFPatientUtil.fillCMSectionMap(resourceId, CMAction.INSERT.getValue(),
                cmSectionMap, SectionName.PATIENT_DOCUMENT.getPortalSectionKey());
          } else {
            Document unConsDoc = unconsDocMap.get(platformSectionKey).get(resourceKey);
            // A document counts as changed when its content type differs or when it comes from a
            // different practice. Equal documents from the same practice record nothing. This
            // throws if the unconsolidated content type is null or the practice id is null.
            if (!unConsDoc.getContentType().equals(consDoc.getContentType()) || !unConsPracticeId.equals(consPracticeId)) {
              consDocMap.get(platformSectionKey).put(resourceKey, unconsDocMap.get(platformSectionKey).get(resourceKey));
              PTFPatientUtil.fillCMSectionMap(resourceId, CMAction.UPDATE.getValue(),
                  cmSectionMap, SectionName.PATIENT_DOCUMENT.getPortalSectionKey());
              unConsDoc.setUpdate(true);
            }
          }
        }
      }
    }
  }

  /**
   * Stamps every patient-level document with the enterprise, practice and patient ids, then stores
   * it under the PATIENT section key. The document's own action is queued for CM.
   */
  private static void consolidatePatientLevelDocument(Map<String, List<ResourceAction>> cmSectionMap, Map<String, Set<Long>> syncedResourceMap, String enterpriseId, String practiceId,
                                                      long ppid, Map<String, Map<String, Document>> unconsDocMap, Map<String, Map<String, Document>> consDocMap) {
    if (MapUtils.isNotEmpty(unconsDocMap) && unconsDocMap.containsKey(SectionName.PATIENT.getPlatformSectionKey())
        && MapUtils.isNotEmpty(unconsDocMap.get(SectionName.PATIENT.getPlatformSectionKey()))) {
      unconsDocMap.get(SectionName.PATIENT.getPlatformSectionKey()).forEach((resourceId, document) -> {
        document.setEnterpriseId(enterpriseId);
        document.setPracticeId(practiceId);
        document.setPatientId(ppid);
        // A document with the same key replaces the one already stored. A new section map is
        // created only when the consolidated map has no PATIENT section yet.
        if (MapUtils.isNotEmpty(consDocMap) && consDocMap.containsKey(SectionName.PATIENT.getPlatformSectionKey())) {
          consDocMap.get(SectionName.PATIENT.getPlatformSectionKey()).put(resourceId, document);
        } else {
          Map<String, Document> sectionMap = new LinkedHashMap<>();
          sectionMap.put(resourceId, document);
          consDocMap.put(SectionName.PATIENT.getPlatformSectionKey(), sectionMap);
        }
        // The map key must be numeric, since it is parsed as the resource id. A key like "123"
        // queues resource 123, and a non-numeric key throws NumberFormatException.
        PTFPatientUtil.fillCMSectionMap(Long.valueOf(resourceId), document.getAction(), cmSectionMap,
                SectionName.PATIENT_DOCUMENT.getPortalSectionKey());
      });
    }
  }

  /**
   * Returns false when there is nothing to merge, or when the first elements of the two lists are
   * of different classes. Merging happens in place on consolidatedList through a SetUniqueList
   * decorator, so equal entries are never added twice.
   */
  public static boolean consolidateLanguage(List<LanguageCommunication> unconsolidatedList,
      List<LanguageCommunication> consolidatedList, MessageBean msgBean) {
    if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
      if (CollectionUtils.isNotEmpty(consolidatedList)
          && unconsolidatedList.get(0).getClass() != consolidatedList.get(0).getClass()) {
        return false;
      }
      SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);
      if (CollectionUtils.isNotEmpty(consolidatedList)) {
        for (LanguageCommunication unconsEntity : unconsolidatedList) {
          // Entries without a language code are skipped. An existing equal entry is replaced by
          // the incoming one, and any other entry is appended.
          if (unconsEntity.getLanguageCode() == null) {
            continue;
          }
          int index = uniqueList.indexOf(unconsEntity);
          if (index != -1) {
            uniqueList.set(index, unconsEntity);
          } else {
            uniqueList.add(unconsEntity);
          }
        }
      } else {
        uniqueList.addAll(unconsolidatedList);
      }
      return true;
    }
    return false;
  }

  /**
   * Only phones already present in the consolidated set are replaced by the incoming element.
   * Incoming entries with no existing equal are not added unless the consolidated set is empty, in
   * which case all of them are copied.
   */
  public static boolean consolidateTelecom(Set<Telecom> unconsolidatedList,
      Set<Telecom> consolidatedList) {
    if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
      if (CollectionUtils.isNotEmpty(consolidatedList)
          && unconsolidatedList.iterator().next().getClass() != consolidatedList.iterator().next().getClass()) {
        return false;
      }
      if (CollectionUtils.isNotEmpty(consolidatedList)) {
        unconsolidatedList.forEach((unconsEntity) -> {
          if (unconsEntity.getPhone() == null) {
            return;
          }
          if (consolidatedList.contains(unconsEntity)) {
            // The entry is removed and then re-added so the incoming instance replaces the stored
            // one. A plain add would keep the old element, because it is equal to the new one.
            consolidatedList.remove(unconsEntity);
            consolidatedList.add(unconsEntity);
          }
        });
      } else {
        consolidatedList.addAll(unconsolidatedList);
      }
      return true;
    }
    return false;
  }

  /**
   * The first entity for each key wins. Later duplicates in the list are ignored.
   */
  private static void fillConsolidatedEntityMap(Map<String, GenericEntity> consEntityMap,
      List<? extends GenericEntity> consolidatedList) {
    for (GenericEntity genericEntity : consolidatedList) {
      String key = PTFPatientUtil.getKey(genericEntity);
      if (!consEntityMap.containsKey(key)) {
        consEntityMap.put(key, genericEntity);
      }
    }
  }

  /**
   * Indexes results and their observations by key. For both maps the first occurrence of a key is
   * kept and later ones are ignored.
   */
  private static void fillConsolidatedResultMap(Map<String, Results> consResultMap,
      Map<String, Map<String, ResultsObservation>> consResultObsMap,
      List<Results> consolidatedList) {
    for (Results results : consolidatedList) {
      Map<String, ResultsObservation> obsMap = new LinkedHashMap<>(0);
      for (ResultsObservation obs : results.getResultsObservations()) {
        String key = PTFPatientUtil.getKey(obs);
        if (!obsMap.containsKey(key)) {
          obsMap.put(key, obs);
        }
      }
      String resultKey = PTFPatientUtil.getKey(results);
      if (!consResultObsMap.containsKey(resultKey)) {
        consResultObsMap.put(resultKey, obsMap);
      }

      if (!consResultMap.containsKey(resultKey)) {
        consResultMap.put(resultKey, results);
      }
    }
  }

  /**
   * Gives boolean values based on data is synced in CM or not
   *
   * @param resoruceId
   * @param sectionName
   * @param syncedResourceMap
   * @return
   */
  private static boolean isDataNotSyncedinCM(long resoruceId, String sectionName, Map<String, Set<Long>> syncedResourceMap) {
    // Returns true when there is no sync map, no set for the section, or the id is absent from
    // that set.
    return MapUtils.isEmpty(syncedResourceMap) ? true : (syncedResourceMap.get(sectionName) == null
        || !syncedResourceMap.get(sectionName).contains(resoruceId)) ? true : false;
  }

  /**
   * Method to consolidate the social history data
   *
   * @param unconsolidatedList
   * @param consolidatedList
   * @param socialHistoryToDelete
   * @param cmSectionMap
   * @param sectionName
   * @param syncedResourceMap
   * @param isHierarchyCase
   * @param msgBean
   * @return
   */
  public static boolean consolidateSocialHistory(List<SocialHistory> unconsolidatedList, List<SocialHistory> consolidatedList, List<String> socialHistoryToDelete,
      Map<String, List<ResourceAction>> cmSectionMap, String sectionName, Map<String, Set<Long>> syncedResourceMap, boolean isHierarchyCase, MessageBean msgBean) {
    // For the portal channel, rows marked for deletion are removed before merging, so incoming
    // rows cannot match them.
    Channel channel = msgBean.getChannel();
    if (Channel.PORTAL.equals(channel) && CollectionUtils.isNotEmpty(socialHistoryToDelete) && CollectionUtils.isNotEmpty(consolidatedList)) {
      deleteMarkedSocialHistory(consolidatedList, socialHistoryToDelete, cmSectionMap, sectionName);
    }

    // In a non-hierarchy CCM run, CM-owned rows are cleared first, so the incoming CM data
    // replaces them rather than merging with them.
    if (Channel.CCM.equals(channel) && !isHierarchyCase) {
      PTFPatientUtil.deleteCMSocialHistory(consolidatedList);
    }

    if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
      if (CollectionUtils.isNotEmpty(consolidatedList) && unconsolidatedList.get(0).getClass() != consolidatedList.get(0).getClass()) {
        return false;
      }
      SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);
      if (CollectionUtils.isNotEmpty(consolidatedList)) {

        for (SocialHistory unconsEntity : unconsolidatedList) {
          // Rows with neither a code nor a display name cannot be matched and are skipped.
          if (StringUtils.isBlank(unconsEntity.getCode()) && StringUtils.isBlank(unconsEntity.getDisplayName())) {
            continue;
          }
          int index = uniqueList.indexOf(unconsEntity);
          if (index != -1) {
            boolean isEqualObject = false;
            GenericEntity consEntity = (GenericEntity) uniqueList.get(index);
            isEqualObject = isEqual(consEntity, unconsEntity, false, null, null, null);

            // In a hierarchy run, a consolidated row owned by CM is left as it is, and the
            // incoming row is dropped.
            if (isHierarchyCase && StringUtils.isNotBlank(consEntity.getCustomExtension()) && Product.CM.name().equalsIgnoreCase(consEntity.getCustomExtension())) {
              continue;
            }

            // The matched row keeps its resource id, so the update refers to the same CM resource.
            unconsEntity.setResourceId(((SocialHistory) uniqueList.get(index)).getResourceId());
            // Rows that carry the CM root together with the CM extension are never queued back to
            // CM. Other rows are queued only if they changed or have not been synced yet.
            if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension())) {
              if (!isEqualObject || isDataNotSyncedinCM(unconsEntity.getResourceId(), sectionName, syncedResourceMap)) {
                PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(),
                    cmSectionMap, sectionName);
              }
            }
            uniqueList.set(index, unconsEntity);
          } else {
            // No equal row exists, so the compare codes decide what happens. The codes -10, -9,
            // -4, -1 and 1 mark a candidate insert and the scan continues. The code -3 updates the
            // row at consIndex and stops the scan. The code -2 skips the row and stops the scan.
            // For example, if -3 is returned for the third consolidated row, consIndex is 2 and
            // that row is replaced.
            boolean insert = false, update = false;
            int consIndex = 0;
            // The compare result decides whether the record is inserted, updates the matched one or is skipped
            compareLoop:
            for (SocialHistory consEntity : consolidatedList) {
              switch (unconsEntity.compare(unconsEntity, consEntity)) {
                case -10:
                case -9:
                case -4:
                case -1:
                case 1:
                  insert = true;
                  break;
                case -3:
                  update = true;
                  // If an earlier row set insert, update wins here, so the row is not also
                  // appended.
                  insert = false;
                  break compareLoop;
                case -2:
                  insert = false;
                  break compareLoop;
                default:
                  break;
              }
              consIndex++;
            }
            if (update) {
              unconsEntity.setResourceId(((SocialHistory) uniqueList.get(consIndex)).getResourceId());
              if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension())) {
                PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(),
                        cmSectionMap, sectionName);
              }
              uniqueList.set(consIndex, unconsEntity);
            }
            if (insert) {
              // Patient JSON input keeps its own positive resource id. Any other input, or an id
              // of 0 or less, gets a generated key.
              if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || unconsEntity.getResourceId() <= 0) {
                unconsEntity.setResourceId(KeyGenerator.generateKey());
              }
              if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension())) {
                PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.INSERT.getValue(),
                        cmSectionMap, sectionName);
              }
              uniqueList.add(unconsEntity);
            }
          }
        }
      } else {
        // With nothing consolidated yet, every incoming row receives an id and is appended. All of
        // them are queued as inserts except rows owned by CM.
        PTFPatientUtil.generateResourceIds(unconsolidatedList, msgBean);
        for (SocialHistory socialHist : unconsolidatedList) {
          if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(socialHist.getCustomRoot()) && Product.CM.name().equalsIgnoreCase(socialHist.getCustomExtension())) {
            continue;
          }
          PTFPatientUtil.fillCMSectionMap(socialHist.getResourceId(), CMAction.INSERT.getValue(),
                  cmSectionMap, sectionName);
        }
        uniqueList.addAll(unconsolidatedList);
      }
      return true;
    }
    return false;
  }

  /**
   * Method used to consolidated the functional status observation data
   *
   * @param unconsolidatedList
   * @param consolidatedList
   * @param funcStObsToDelete
   * @param cmSectionMap
   * @param sectionName
   * @param isHierarchyCase
   * @param msgBean
   * @return
   */
  public static boolean consolidateFuncStatusObs(List<FunctionalStatusObservation> unconsolidatedList, List<FunctionalStatusObservation> consolidatedList,
      List<String> funcStObsToDelete, Map<String, List<ResourceAction>> cmSectionMap, String sectionName, boolean isHierarchyCase, MessageBean msgBean) {
    // Follows the same rules as consolidateSocialHistory. The difference is that an equal match
    // always queues an UPDATE for rows not owned by CM, without any equality or sync check, and
    // portal deletions do not touch the CM map.
    Channel channel = msgBean.getChannel();
    if (Channel.PORTAL.equals(channel) && CollectionUtils.isNotEmpty(funcStObsToDelete) && CollectionUtils.isNotEmpty(consolidatedList)) {
      deleteMarkedFuncStatusObs(consolidatedList, funcStObsToDelete);
    }

    if (Channel.CCM.equals(channel) && !isHierarchyCase) {
      PTFPatientUtil.deleteCMFuncStatusObs(consolidatedList);
    }

    if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
      if (CollectionUtils.isNotEmpty(consolidatedList)
          && unconsolidatedList.get(0).getClass() != consolidatedList.get(0).getClass()) {
        return false;
      }
      SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);
      if (CollectionUtils.isNotEmpty(consolidatedList)) {
        for (FunctionalStatusObservation unconsEntity : unconsolidatedList) {
          if (StringUtils.isBlank(unconsEntity.getCode()) && StringUtils.isBlank(unconsEntity.getDisplayName())) {
            continue;
          }
          int index = uniqueList.indexOf(unconsEntity);
          if (index != -1) {
            FunctionalStatusObservation consEntity = (FunctionalStatusObservation) uniqueList.get(index);

            if (isHierarchyCase && StringUtils.isNotBlank(consEntity.getCustomExtension())
                && Product.CM.name().equalsIgnoreCase(consEntity.getCustomExtension())) {
              continue;
            }

            unconsEntity.setResourceId(((FunctionalStatusObservation) uniqueList.get(index)).getResourceId());
            if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension())) {
              PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(),
                      cmSectionMap, sectionName);
            }
            uniqueList.set(index, unconsEntity);
          } else {
            boolean insert = false, update = false;
            int consIndex = 0;
            // The compare result decides whether the record is inserted, updates the matched one or is skipped
            compareLoop:
            for (FunctionalStatusObservation consEntity : consolidatedList) {
              switch (unconsEntity.compare(unconsEntity, consEntity)) {
                case -10:
                case -9:
                case -4:
                case -1:
                case 1:
                  insert = true;
                  break;
                case -3:
                  update = true;
                  insert = false;
                  break compareLoop;
                case -2:
                  insert = false;
                  break compareLoop;
                default:
                  break;
              }
              consIndex++;
            }
            if (update) {
              unconsEntity.setResourceId(((FunctionalStatusObservation) uniqueList.get(consIndex)).getResourceId());
              if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension())) {
                PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(),
                        cmSectionMap, sectionName);
              }
              uniqueList.set(consIndex, unconsEntity);
            }
            if (insert) {
              if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || unconsEntity.getResourceId() <= 0) {
                unconsEntity.setResourceId(KeyGenerator.generateKey());
              }
              if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension())) {
                PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.INSERT.getValue(),
                        cmSectionMap, sectionName);
              }
              uniqueList.add(unconsEntity);
            }
          }
        }
      } else {
        PTFPatientUtil.generateResourceIds(unconsolidatedList, msgBean);
        for (FunctionalStatusObservation funcObs : unconsolidatedList) {
          if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(funcObs.getCustomRoot()) && Product.CM.name().equalsIgnoreCase(funcObs.getCustomExtension())) {
            continue;
          }
          PTFPatientUtil.fillCMSectionMap(funcObs.getResourceId(), CMAction.INSERT.getValue(),
                  cmSectionMap, sectionName);
        }
        uniqueList.addAll(unconsolidatedList);
      }
      return true;
    }
    return false;
  }

  /**
   * Each entry must look like "code,lowTimeMillis,...". The code is the text before the first
   * comma, and the time is the text between the first and last commas. For example,
   * "ABC,1700000000000,x" removes rows with code ABC (ignoring case) and that exact low time. An
   * entry with fewer than two commas throws. Nothing is queued for CM here.
   */
  private static void deleteMarkedSection(List<? extends GenericEntity> consolidatedList,
      List<String> sectionListToDelete, Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {
    for (String data : sectionListToDelete) {
      String code = data.substring(0, data.indexOf(","));
      Date lowTime = new Date();
      lowTime.setTime(Long.valueOf(data.substring(data.indexOf(",") + 1, data.lastIndexOf(","))));
      Iterator<? extends GenericEntity> consIterator = consolidatedList.iterator();
      while (consIterator.hasNext()) {
        GenericEntity consdEntity = consIterator.next();
        if (lowTime.equals(consdEntity.getLowTime()) && code.equalsIgnoreCase(consdEntity.getCode())) {
          consIterator.remove();
        }
      }
    }
  }
}
