package com.altedor.ptf.common.ts.util;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.Goals;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.MentalStatus;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.util.PTFPatientUtil;
import com.altedor.ptf.hl7v2.enums.MessageType;
import com.altedor.ptf.hl7v2.enums.TriggerEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Merges an incoming patient into a stored patient and records per-section CM actions for every
 * insert, update or delete.
 */
public class Consolidator {

	private static final Logger logger = LoggerFactory.getLogger(Consolidator.class);

	/**
	 * Merges the incoming patient into the stored patient, section by section.
	 *
	 * @param unconsolidatedPat - Incoming patient
	 * @param consolidatedPat - Stored patient that we will consolidate into.
	 * @param msgBean - Incoming message
	 * @param cmSectionMap - Filled with the actions per section
	 * @param syncedResourceMap - Map from the section name to a set of resource ids.
	 * @param isHierarchyCase - When true, channel and action map are not read from the message
	 * @return Returns an boolean to indicate if there is something to update
	 * @throws Exception
	 */
	public static boolean consolidateEntities(final Patient unconsolidatedPat, final Patient consolidatedPat,
			final MessageBean msgBean, Map<String, List<ResourceAction>> cmSectionMap, final Map<String, Set<Long>> syncedResourceMap,
			final boolean isHierarchyCase) throws Exception {

		// This becomes true when any section merge reports a change; callers use it to decide
		// whether to persist.
		boolean isConsolidated = false;
		boolean isFileTypeHL7v2x = false;
		Date recordDate = null;
		Channel channel = null;
		Map<String, List<String>> actionMap = null;

		try {
			// In the hierarchy case, channel and actionMap stay null, so every action-map lookup
			// below passes null.
			if(!isHierarchyCase){
				channel = msgBean.getChannel();
				actionMap= msgBean.getActionMap();
			}

			String messageType = null;
			// recordDate comes from the first incoming record. It stays null when the incoming
			// patient has no records.
			if(unconsolidatedPat!=null && CollectionUtils.isNotEmpty(unconsolidatedPat.getRecords())){
				recordDate = unconsolidatedPat.getRecords().iterator().next().getRecordDate();
				messageType= unconsolidatedPat.getRecords().iterator().next().getMessageType();
				// Only the first incoming record decides the message type. Pipe-delimited input is
				// always treated as HL7 v2; HL7 v2.3 input is treated that way for every message
				// type except ADT^A13.
				if (InputType.PIPE_DELIMITED_FILE.equals(msgBean.getMsgInType()) || (InputType.HL7V2_2_3.equals(msgBean.getMsgInType()) && !(MessageType.ADT.getValue() + "^" + TriggerEvent.A13.getValue()).equalsIgnoreCase(messageType))) {
					isFileTypeHL7v2x = true;
				}
			}

			if (consolidatedPat != null) {

				// The enterprise id is filled in only when the stored side has neither an id nor a
				// root. It is copied when the roots match ignoring case and the extensions are
				// either both blank or equal.
				if (consolidatedPat.getProviderOrganization() != null && unconsolidatedPat.getProviderOrganization() != null) {
					if ((StringUtils.isBlank(consolidatedPat.getProviderOrganization().getEnterpriseId()) && StringUtils.isBlank(consolidatedPat.getProviderOrganization().getEnterpriseRoot()))) {
						if (StringUtils.isNotBlank(unconsolidatedPat.getProviderOrganization().getEnterpriseRoot())){
							consolidatedPat.getProviderOrganization().setEnterpriseRoot(unconsolidatedPat.getProviderOrganization().getEnterpriseRoot());
						}
						if (consolidatedPat.getProviderOrganization().getEnterpriseRoot().equalsIgnoreCase(unconsolidatedPat.getProviderOrganization().getEnterpriseRoot()) && ((StringUtils.isBlank(consolidatedPat.getProviderOrganization().getEnterpriseExtension()) &&
               										   			   (StringUtils.isBlank(unconsolidatedPat.getProviderOrganization().getEnterpriseExtension()))) || (consolidatedPat.getProviderOrganization().getEnterpriseExtension().equalsIgnoreCase(unconsolidatedPat.getProviderOrganization().getEnterpriseExtension())))) {
								consolidatedPat.getProviderOrganization().setEnterpriseId(unconsolidatedPat.getProviderOrganization().getEnterpriseId());
						}
					}
					// This applies only when the stored practice id is blank. With a blank stored
					// root, the incoming root and name are taken, and practice list entries with
					// neither id nor root are dropped. Otherwise the incoming practice id is
					// copied when root and extension match.
					if (StringUtils.isBlank(consolidatedPat.getProviderOrganization().getPracticeId())) {
						if (StringUtils.isBlank(consolidatedPat.getProviderOrganization().getPracticeRoot())) {
							if (StringUtils.isNotBlank(unconsolidatedPat.getProviderOrganization().getPracticeRoot())) {
								consolidatedPat.getProviderOrganization().setPracticeRoot(unconsolidatedPat.getProviderOrganization().getPracticeRoot());
								consolidatedPat.getProviderOrganization().setPracticeName(unconsolidatedPat.getProviderOrganization().getPracticeName());
								if (CollectionUtils.isNotEmpty(consolidatedPat.getPracticeList())) {
									Iterator<OrganizationEntity> iterator = consolidatedPat.getPracticeList().iterator();
									while (iterator.hasNext()) {
										OrganizationEntity orgEntity = iterator.next();
										if (StringUtils.isBlank(orgEntity.getId()) && StringUtils.isBlank(orgEntity.getRoot())) {
											iterator.remove();
										}
									}
								}

							}
						} else {
							if (consolidatedPat.getProviderOrganization().getPracticeRoot().equalsIgnoreCase(unconsolidatedPat.getProviderOrganization().getPracticeRoot()) && ((StringUtils.isBlank(consolidatedPat.getProviderOrganization().getPracticeExtension()) && (StringUtils.isBlank(unconsolidatedPat.getProviderOrganization().getPracticeExtension()))) || (consolidatedPat.getProviderOrganization().getPracticeExtension().equalsIgnoreCase(unconsolidatedPat.getProviderOrganization().getPracticeExtension())))) {
								consolidatedPat.getProviderOrganization().setPracticeId(unconsolidatedPat.getProviderOrganization().getPracticeId());
							}
						}

					}

				}

				// This is read after the practice fill-in above, so the section merges receive any
				// practice id copied in from the incoming side.
				String consPracticeId = consolidatedPat.getProviderOrganization().getPracticeId();

				Date consRecordDate = null;
				boolean isLatestRecord = false;
				if(CollectionUtils.isNotEmpty(consolidatedPat.getRecords())) {
					Record record = consolidatedPat.getRecords().iterator().next();
					// A stored record without a date adopts the incoming date before the two dates
					// are compared.
					if(record.getRecordDate()==null && recordDate != null) {
						record.setRecordDate(recordDate);
					}
					consRecordDate = record.getRecordDate();
					// Equal dates count as latest too, so a message carrying the same date as the
					// stored record still drives the latest-only merges further down. Only the
					// first stored record is kept: the record list is reset and refilled with that
					// one record, now stamped with the incoming date.
					if (recordDate.compareTo(consRecordDate) >= 0) { //If primary Date of the record is latest then this record is of latest
						record.setRecordDate(recordDate);
						consolidatedPat.setRecords(null);
						consolidatedPat.getRecords().add(record);
						isLatestRecord = true;
					}
				}
				if(updatePatientDemographics(unconsolidatedPat, consolidatedPat, isLatestRecord,isHierarchyCase)){
					isConsolidated = true;
				}
				if(consolidateHeader(unconsolidatedPat,consolidatedPat,isHierarchyCase)){
					isConsolidated = true;
				}
				if(consolidateLanguage(unconsolidatedPat.getLangCommunication(), consolidatedPat.getLangCommunication(),msgBean)){
					isConsolidated = true;
				}
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate,
						unconsolidatedPat.getServiceEventList(), consolidatedPat.getServiceEventList(), null, cmSectionMap,
						SectionName.SERVICE_EVENT, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
					isConsolidated = true;
				}
				// Stored encounters get resource ids only once, while the ENCOUNTERS key is absent
				// from the resource id map. Setting the key stops this on later messages. When
				// only the incoming side has encounters, just the key is set here. The same
				// pattern repeats for the sections below.
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.ENCOUNTERS.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getEncounters())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getEncounters(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.ENCOUNTERS.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getEncounters())){
						consolidatedPat.getResourceIdMap().put(SectionName.ENCOUNTERS.getPortalSectionKey(), true);
					}
				}
				// For HL7 v2.3 ADT^A11 and ADT^A38 messages, encounters take the delete path
				// instead of the normal merge. The action map is not read for them, and the result
				// does not set isConsolidated.
				if (InputType.HL7V2_2_3.equals(msgBean.getMsgInType()) && ((MessageType.ADT.getValue() + "^" + TriggerEvent.A11.getValue()).equalsIgnoreCase(messageType) || (MessageType.ADT.getValue() + "^"
						+ TriggerEvent.A38.getValue()).equalsIgnoreCase(messageType))) {
					hl7v2DeleteResourceInCM(unconsolidatedPat.getEncounters(), consolidatedPat.getEncounters(), cmSectionMap, syncedResourceMap, msgBean);
				} else if (consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getEncounters(),
							consolidatedPat.getEncounters(), MapUtils.isNotEmpty(actionMap)?actionMap.get(SectionName.ENCOUNTERS.name()):null, cmSectionMap,
							SectionName.ENCOUNTERS, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)) {
						isConsolidated = true;
					}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.ALLERGY.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getAllergies())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getAllergies(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.ALLERGY.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getAllergies())){
						consolidatedPat.getResourceIdMap().put(SectionName.ALLERGY.getPortalSectionKey(), true);
					}
				}
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getAllergies(),
						consolidatedPat.getAllergies(), null, cmSectionMap, SectionName.ALLERGY, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.MEDICATION.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getMedications())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getMedications(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.MEDICATION.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getMedications())){
						consolidatedPat.getResourceIdMap().put(SectionName.MEDICATION.getPortalSectionKey(), true);
					}
				}
						 if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getMedications(), consolidatedPat.getMedications(),
						MapUtils.isNotEmpty(actionMap)?actionMap.get(SectionName.MEDICATION.name()):null, cmSectionMap, SectionName.MEDICATION, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.PROBLEMS.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getProblems())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getProblems(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.PROBLEMS.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getProblems())){
						consolidatedPat.getResourceIdMap().put(SectionName.PROBLEMS.getPortalSectionKey(), true);
					}
				}

				List<String> uniqueEncounterIds = new ArrayList<>();
						if (consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getProblems(), consolidatedPat.getProblems(),
						MapUtils.isNotEmpty(actionMap) ? actionMap.get(SectionName.PROBLEMS.name()) : null, cmSectionMap, SectionName.PROBLEMS, syncedResourceMap, uniqueEncounterIds, isHierarchyCase, msgBean, consPracticeId)) {
					// This runs only after a successful problems merge that filled
					// uniqueEncounterIds. A stored problem is removed when its encounter id is in
					// that list and the incoming list does not contain it. The contains check
					// depends on how Problems defines equality.
					if(CollectionUtils.isNotEmpty(unconsolidatedPat.getProblems()) && CollectionUtils.isNotEmpty(consolidatedPat.getProblems()) && CollectionUtils.isNotEmpty(uniqueEncounterIds)) {
						for(Iterator iterator= consolidatedPat.getProblems().iterator();iterator.hasNext();) {
							Problems consProblem=(Problems)iterator.next();
							if(StringUtils.isNotBlank(consProblem.getEncounterId()) && uniqueEncounterIds.contains(consProblem.getEncounterId()) && !unconsolidatedPat.getProblems().contains(consProblem)) {
								iterator.remove();
							}
						} 	
					}
					isConsolidated = true;
				}
				uniqueEncounterIds = null;

				if(CollectionUtils.isNotEmpty(consolidatedPat.getEncounters()) && CollectionUtils.isNotEmpty(consolidatedPat.getProblems())){
					// Principal diagnoses are marked only after both encounters and problems have
					// been merged, and only when both stored lists have entries.
					markDiagnosisAsPrincipal(consolidatedPat.getEncounters(), consolidatedPat.getProblems(), cmSectionMap, SectionName.PROBLEMS.getPortalSectionKey());
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.PROCEDURE.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getProcedures())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getProcedures(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.PROCEDURE.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getProcedures())){
						consolidatedPat.getResourceIdMap().put(SectionName.PROCEDURE.getPortalSectionKey(), true);
					}
				}
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getProcedures(), consolidatedPat.getProcedures(),
						MapUtils.isNotEmpty(actionMap)?actionMap.get(SectionName.PROCEDURE.name()):null, cmSectionMap, SectionName.PROCEDURE, syncedResourceMap, null, isHierarchyCase, msgBean, consPracticeId, unconsolidatedPat.getDocumentMap(),consolidatedPat.getDocumentMap())){
					isConsolidated = true;
				}

				// Action entries for both ASSESSMENT and RESULTS are collected into one list and
				// handed to the results merge. For example, 2 assessment entries and 3 results
				// entries give a list of 5.
				List<String> resultsToDelete = new ArrayList<>(0);
				if(MapUtils.isNotEmpty(actionMap)){
					if(actionMap.get(SectionName.ASSESSMENT.name())!=null){
						resultsToDelete.addAll(actionMap.get(SectionName.ASSESSMENT.name()));
					}
					if(actionMap.get(SectionName.RESULTS.name())!=null){
						resultsToDelete.addAll(actionMap.get(SectionName.RESULTS.name()));
					}
				}
				// Results are keyed per observation, not per result. When nothing is stored,
				// incoming observations get their keys and INSERT actions here, before
				// consolidateResultsSection runs.
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.RESULTS.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getResultsLst())){
						for (Results labResult : consolidatedPat.getResultsLst()) {
							for (ResultsObservation resultsObservation : labResult.getResultsObservations()) {
								resultsObservation.setResourceId(KeyGenerator.generateKey());
							}
						}
						consolidatedPat.getResourceIdMap().put(SectionName.RESULTS.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getResultsLst())){
						for (Results labResult : unconsolidatedPat.getResultsLst()) {
							for (ResultsObservation resultsObservation : labResult.getResultsObservations()) {
								resultsObservation.setResourceId(KeyGenerator.generateKey());
								PTFPatientUtil.fillCMSectionMap(resultsObservation.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, SectionName.RESULTS.getPortalSectionKey());
							}
						}
						consolidatedPat.getResourceIdMap().put(SectionName.RESULTS.getPortalSectionKey(), true);
					}
				}
				if(consolidateResultsSection(unconsolidatedPat.getResultsLst(), consolidatedPat.getResultsLst(), channel, resultsToDelete, cmSectionMap, SectionName.RESULTS.getPortalSectionKey(), syncedResourceMap, isHierarchyCase, msgBean)){
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.FAMILY_HISTORY.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getFamilyHistoryList())){
						PTFPatientUtil.generateFamilyHistoryResourceIds(consolidatedPat.getFamilyHistoryList(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.FAMILY_HISTORY.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getFamilyHistoryList())){
						consolidatedPat.getResourceIdMap().put(SectionName.FAMILY_HISTORY.getPortalSectionKey(), true);
					}
				}
				if(consolidateFamilyHistory(unconsolidatedPat.getFamilyHistoryList(), consolidatedPat.getFamilyHistoryList(), cmSectionMap,
						SectionName.FAMILY_HISTORY.getPortalSectionKey(), isHierarchyCase, msgBean)){
					isConsolidated = true;
				}

				//Generating Resource id For Functional Status
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.FUNCTIONAL_STATUS.getPortalSectionKey())==null){
					if(consolidatedPat.getFunctionalStatus()!=null){
						if(CollectionUtils.isNotEmpty(consolidatedPat.getFunctionalStatus().getFunctionalStatusObservations())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getFunctionalStatus().getFunctionalStatusObservations(), msgBean);
							consolidatedPat.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS_OBS.getPortalSectionKey(), true);
						}
						if(CollectionUtils.isNotEmpty(consolidatedPat.getFunctionalStatus().getCognitiveStatusObservations())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getFunctionalStatus().getCognitiveStatusObservations(), msgBean);
							consolidatedPat.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS_COG_OBS.getPortalSectionKey(), true);
						}
						if(CollectionUtils.isNotEmpty(consolidatedPat.getFunctionalStatus().getFunctionalStatusProbObservations())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getFunctionalStatus().getFunctionalStatusProbObservations(), msgBean);
							consolidatedPat.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS_PROB_OBS.getPortalSectionKey(), true);
						}
						if(CollectionUtils.isNotEmpty(consolidatedPat.getFunctionalStatus().getFunctionalStatusOrganizers())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getFunctionalStatus().getFunctionalStatusOrganizers(), msgBean);
							consolidatedPat.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS_ORG.getPortalSectionKey(), true);
						}
					} else if(unconsolidatedPat.getFunctionalStatus() != null){
						consolidatedPat.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS.getPortalSectionKey(), true);
						if(CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusObservations())){
							consolidatedPat.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS_OBS.getPortalSectionKey(), true);
						}
						if(CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getCognitiveStatusObservations())){
							consolidatedPat.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS_COG_OBS.getPortalSectionKey(), true);
						}
						if(CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusProbObservations())){
							consolidatedPat.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS_PROB_OBS.getPortalSectionKey(), true);
						}
						if(CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusOrganizers())){
							consolidatedPat.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS_ORG.getPortalSectionKey(), true);
						}
					}
				}
				if(unconsolidatedPat.getFunctionalStatus()!=null){
					boolean fsObsExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusObservations());
					boolean fsCogObsExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getCognitiveStatusObservations());
					boolean fsProbObsExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusProbObservations());
					boolean fsOrgObsExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusOrganizers());
					// The container and each sub-list are created only for the parts the incoming
					// status actually carries, so each merge below gets a non-null target list.
					// The new container takes a freshly generated key.
					if (fsObsExists || fsCogObsExists || fsProbObsExists || fsOrgObsExists) {
						if (consolidatedPat.getFunctionalStatus() == null) {
							consolidatedPat.setFunctionalStatus(new FunctionalStatus(KeyGenerator.generateKey()));
						}
						if (fsObsExists && consolidatedPat.getFunctionalStatus().getFunctionalStatusObservations() == null) {
							consolidatedPat.getFunctionalStatus().setFunctionalStatusObservations(new ArrayList<>(0));
						}
						if (fsCogObsExists && consolidatedPat.getFunctionalStatus().getCognitiveStatusObservations() == null) {
							consolidatedPat.getFunctionalStatus().setCognitiveStatusObservations(new ArrayList<>(0));
						}
						if (fsProbObsExists && consolidatedPat.getFunctionalStatus().getFunctionalStatusProbObservations() == null) {
							consolidatedPat.getFunctionalStatus().setFunctionalStatusProbObservations(new ArrayList<>(0));
						}
						if (fsOrgObsExists && consolidatedPat.getFunctionalStatus().getFunctionalStatusOrganizers() == null) {
							consolidatedPat.getFunctionalStatus().setFunctionalStatusOrganizers(new ArrayList<>(0));
						}
						if (fsObsExists) {
							consolidateFuncStatusObs(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusObservations(), consolidatedPat.getFunctionalStatus().getFunctionalStatusObservations(), null, cmSectionMap, SectionName.FUNCTIONAL_STATUS_OBS.getPortalSectionKey(), isHierarchyCase, msgBean);
						}
						if (fsCogObsExists) {
							consolidateFuncStatusObs(unconsolidatedPat.getFunctionalStatus().getCognitiveStatusObservations(), consolidatedPat.getFunctionalStatus().getCognitiveStatusObservations(), null, cmSectionMap, SectionName.FUNCTIONAL_STATUS_COG_OBS.getPortalSectionKey(), isHierarchyCase, msgBean);
						}
						if (fsProbObsExists) {
							consolidateFuncStatusObs(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusProbObservations(), consolidatedPat.getFunctionalStatus().getFunctionalStatusProbObservations(), null, cmSectionMap, SectionName.FUNCTIONAL_STATUS_PROB_OBS.getPortalSectionKey(), isHierarchyCase, msgBean);
						}
						if (fsOrgObsExists) {

							// The result of the organizer merge is not used; the flag set below
							// covers it.
							consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getFunctionalStatus().getFunctionalStatusOrganizers(), consolidatedPat.getFunctionalStatus().getFunctionalStatusOrganizers(), null, cmSectionMap, SectionName.FUNCTIONAL_STATUS_ORG, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId);
						}
						// This is set whenever any incoming functional status list has entries,
						// whatever the individual merges return.
						isConsolidated = true;
					}
				}

				//Generating Resource id For Immunizations
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.IMMUNIZATION.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getImmunizationsLst())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getImmunizationsLst(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.IMMUNIZATION.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getImmunizationsLst())){
						consolidatedPat.getResourceIdMap().put(SectionName.IMMUNIZATION.getPortalSectionKey(), true);
					}
				}
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getImmunizationsLst(), consolidatedPat.getImmunizationsLst(),
						MapUtils.isNotEmpty(actionMap)?actionMap.get(SectionName.IMMUNIZATION.name()):null, cmSectionMap, SectionName.IMMUNIZATION, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
					isConsolidated = true;
				}

				// Only the first entry of each medical equipment list is looked at, on both the
				// stored and the incoming side.
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getMedicalEquipmentList())){
						if(CollectionUtils.isNotEmpty(consolidatedPat.getMedicalEquipmentList().get(0).getProcedureActivities())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getMedicalEquipmentList().get(0).getProcedureActivities(), msgBean);
							consolidatedPat.getResourceIdMap().put(SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES.getPortalSectionKey(), true);
						}
					} else if(CollectionUtils.isNotEmpty(unconsolidatedPat.getMedicalEquipmentList()) && CollectionUtils.isNotEmpty(unconsolidatedPat.getMedicalEquipmentList().get(0).getProcedureActivities())){
						consolidatedPat.getResourceIdMap().put(SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES.getPortalSectionKey(), true);
					}
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.NON_MED_SPLY_ACTIVITY.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getMedicalEquipmentList())){
						if(CollectionUtils.isNotEmpty(consolidatedPat.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities(), msgBean);
							consolidatedPat.getResourceIdMap().put(SectionName.NON_MED_SPLY_ACTIVITY.getPortalSectionKey(), true);
						}
					} else if(CollectionUtils.isNotEmpty(unconsolidatedPat.getMedicalEquipmentList()) && CollectionUtils.isNotEmpty(unconsolidatedPat.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities())){
						consolidatedPat.getResourceIdMap().put(SectionName.NON_MED_SPLY_ACTIVITY.getPortalSectionKey(), true);
					}
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.DEVICE_ORDERED.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getMedicalEquipmentList())){
						if(CollectionUtils.isNotEmpty(consolidatedPat.getMedicalEquipmentList().get(0).getDeviceOrderedList())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getMedicalEquipmentList().get(0).getDeviceOrderedList(), msgBean);
							consolidatedPat.getResourceIdMap().put(SectionName.DEVICE_ORDERED.getPortalSectionKey(), true);
						}
					} else if(CollectionUtils.isNotEmpty(unconsolidatedPat.getMedicalEquipmentList()) && CollectionUtils.isNotEmpty(unconsolidatedPat.getMedicalEquipmentList().get(0).getDeviceOrderedList())){
						consolidatedPat.getResourceIdMap().put(SectionName.DEVICE_ORDERED.getPortalSectionKey(), true);
					}
				}
				if(CollectionUtils.isNotEmpty(unconsolidatedPat.getMedicalEquipmentList())){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getMedicalEquipmentList())){
						if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities(), consolidatedPat.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities(),
								null, cmSectionMap, SectionName.NON_MED_SPLY_ACTIVITY, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
							isConsolidated = true;
						}
						if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getMedicalEquipmentList().get(0).getDeviceOrderedList(),
								consolidatedPat.getMedicalEquipmentList().get(0).getDeviceOrderedList(), null, cmSectionMap,
								SectionName.DEVICE_ORDERED, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
							isConsolidated = true;
						}
						if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getMedicalEquipmentList().get(0).getProcedureActivities(),
							consolidatedPat.getMedicalEquipmentList().get(0).getProcedureActivities(), null, cmSectionMap, SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES,
							syncedResourceMap,null, isHierarchyCase, msgBean,consPracticeId)){
							isConsolidated = true;
						}
					} else {
						// With no stored equipment list, the incoming list is adopted whole. Every
						// procedure activity, supply activity and device order in its first entry
						// gets a resource id and an INSERT action.
						if(CollectionUtils.isNotEmpty(unconsolidatedPat.getMedicalEquipmentList())){
							PTFPatientUtil.generateResourceIds(unconsolidatedPat.getMedicalEquipmentList().get(0).getProcedureActivities(), msgBean);
							for(Procedure procAct : unconsolidatedPat.getMedicalEquipmentList().get(0).getProcedureActivities()){
								PTFPatientUtil.fillCMSectionMap(procAct.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES.getPortalSectionKey());
							}
							PTFPatientUtil.generateResourceIds(unconsolidatedPat.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities(), msgBean);
							for(NonMedicinalSupplyActivity nonSupplyAct : unconsolidatedPat.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities()){
								PTFPatientUtil.fillCMSectionMap(nonSupplyAct.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, SectionName.NON_MED_SPLY_ACTIVITY.getPortalSectionKey());
							}
							PTFPatientUtil.generateResourceIds(unconsolidatedPat.getMedicalEquipmentList().get(0).getDeviceOrderedList(), msgBean);
							for(NonMedicinalSupplyActivity deviceOrder : unconsolidatedPat.getMedicalEquipmentList().get(0).getDeviceOrderedList()){
								PTFPatientUtil.fillCMSectionMap(deviceOrder.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, SectionName.DEVICE_ORDERED.getPortalSectionKey());
							}
						}
						// From here on, the stored patient holds the same list object as the
						// incoming patient.
						consolidatedPat.setMedicalEquipmentList(unconsolidatedPat.getMedicalEquipmentList());
					}
				}

				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.SOCIALHISTORY.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getSocialHistoryList())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getSocialHistoryList(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.SOCIALHISTORY.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getSocialHistoryList())){
						consolidatedPat.getResourceIdMap().put(SectionName.SOCIALHISTORY.getPortalSectionKey(), true);
					}
				}
				if(consolidateSocialHistory(unconsolidatedPat.getSocialHistoryList(), consolidatedPat.getSocialHistoryList(),
						MapUtils.isNotEmpty(actionMap)?actionMap.get(SectionName.SOCIALHISTORY.name()):null, cmSectionMap, SectionName.SOCIALHISTORY.getPortalSectionKey(), syncedResourceMap, isHierarchyCase, msgBean)){
					isConsolidated = true;
				}

				// BMI is calculated once per stored patient. The flag set next stops the same
				// vitals from being recalculated on every message.
				if(!consolidatedPat.isBmiCalculated() && CollectionUtils.isNotEmpty(consolidatedPat.getVitalSignsList())){
					PTFPatientUtil.calculateVitalBMI(consolidatedPat.getVitalSignsList(), cmSectionMap, true);
					consolidatedPat.setBmiCalculated(true);
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.VITALSIGNS.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getVitalSignsList())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getVitalSignsList(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.VITALSIGNS.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getVitalSignsList())){
						consolidatedPat.getResourceIdMap().put(SectionName.VITALSIGNS.getPortalSectionKey(), true);
					}
				}
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getVitalSignsList(), consolidatedPat.getVitalSignsList(),
						MapUtils.isNotEmpty(actionMap)?actionMap.get(SectionName.VITALSIGNS.name()):null, cmSectionMap, SectionName.VITALSIGNS, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.POC_ENCOUNTER.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getPocEncounterList())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getPocEncounterList(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.POC_ENCOUNTER.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getPocEncounterList())){
						consolidatedPat.getResourceIdMap().put(SectionName.POC_ENCOUNTER.getPortalSectionKey(), true);
					}
				}
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getPocEncounterList(), consolidatedPat.getPocEncounterList(), null, cmSectionMap, SectionName.POC_ENCOUNTER, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.POC_OBSERVATION.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getPocObservationList())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getPocObservationList(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.POC_OBSERVATION.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getPocObservationList())){
						consolidatedPat.getResourceIdMap().put(SectionName.POC_OBSERVATION.getPortalSectionKey(), true);
					}
				}
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getPocObservationList(), consolidatedPat.getPocObservationList(), null, cmSectionMap, SectionName.POC_OBSERVATION, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.POC_PROCEDURE.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getPocProcedureList())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getPocProcedureList(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.POC_PROCEDURE.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getPocProcedureList())){
						consolidatedPat.getResourceIdMap().put(SectionName.POC_PROCEDURE.getPortalSectionKey(), true);
					}
				}
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getPocProcedureList(), consolidatedPat.getPocProcedureList(), null, cmSectionMap, SectionName.POC_PROCEDURE, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.POC_SUB_ADMIN.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getPocSubstanceAdministration())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getPocSubstanceAdministration(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.POC_SUB_ADMIN.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getPocSubstanceAdministration())){
						consolidatedPat.getResourceIdMap().put(SectionName.POC_SUB_ADMIN.getPortalSectionKey(), true);
					}
				}
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getPocSubstanceAdministration(), consolidatedPat.getPocSubstanceAdministration(), null, cmSectionMap, SectionName.POC_SUB_ADMIN, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.POC_ACT.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getPocActList())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getPocActList(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.POC_ACT.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getPocActList())){
						consolidatedPat.getResourceIdMap().put(SectionName.POC_ACT.getPortalSectionKey(), true);
					}
				}
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getPocActList(), consolidatedPat.getPocActList(), null, cmSectionMap, SectionName.POC_ACT, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.POC_SUPPLY.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getPocSupplyList())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getPocSupplyList(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.POC_SUPPLY.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getPocSupplyList())){
						consolidatedPat.getResourceIdMap().put(SectionName.POC_SUPPLY.getPortalSectionKey(), true);
					}
				}
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getPocSupplyList(), consolidatedPat.getPocSupplyList(), null, cmSectionMap, SectionName.POC_SUPPLY, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
					isConsolidated = true;
				}
				// Procedure intolerances are merged with no section name. The result still counts
				// toward isConsolidated.
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getProcedureIntolerance(), consolidatedPat.getProcedureIntolerance(), null, cmSectionMap, null, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.PAYER.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getPayerList())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getPayerList(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.PAYER.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getPayerList())){
						consolidatedPat.getResourceIdMap().put(SectionName.PAYER.getPortalSectionKey(), true);
					}
				}
				if(InputType.PIPE_DELIMITED_FILE.equals(msgBean.getMsgInType()) || InputType.HL7V2_2_3.equals(msgBean.getMsgInType())){


					// Incoming payers are linked to incoming encounters before the payer merge, so
					// the merge sees those links.
					if (CollectionUtils.isNotEmpty(unconsolidatedPat.getPayerList()) && CollectionUtils.isNotEmpty(unconsolidatedPat.getEncounters())) {
						PTFPatientUtil.linkEncounterToPayer(unconsolidatedPat.getPayerList(), unconsolidatedPat.getEncounters());
					}
					// Incoming encounters are unlinked from stored payers only when the message is
					// flagged neither as a same-date HL7 v2 event nor as an older event, and both
					// sides have payers.
					if(!msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT) && !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT) && CollectionUtils.isNotEmpty(unconsolidatedPat.getPayerList()) && CollectionUtils.isNotEmpty(consolidatedPat.getPayerList()) && CollectionUtils.isNotEmpty(unconsolidatedPat.getEncounters())){
						PTFPatientUtil.unLinkEncounterFromConsPayer(consolidatedPat.getPayerList(), unconsolidatedPat.getEncounters());
					}
				}

				if(consolidatePayerSection(unconsolidatedPat.getPayerList(), consolidatedPat.getPayerList(), null, cmSectionMap,
						SectionName.PAYER.getPortalSectionKey(), isHierarchyCase, msgBean)){
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.APPOINTMENT.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getAppointments())){
						PTFPatientUtil.generateApponitmentResourceIds(consolidatedPat.getAppointments(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.APPOINTMENT.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getAppointments())){
						consolidatedPat.getResourceIdMap().put(SectionName.APPOINTMENT.getPortalSectionKey(), true);
					}
				}
				if(consolidateAppointments(unconsolidatedPat.getAppointments(), consolidatedPat.getAppointments(), channel, cmSectionMap,
						SectionName.APPOINTMENT.getPortalSectionKey(), isHierarchyCase, msgBean)){
					isConsolidated = true;
				}

				if(consolidateSecureMsgSection(unconsolidatedPat.getSecureMessagingList(), consolidatedPat.getSecureMessagingList())){
					isConsolidated = true;
				}
				if(consolidateEduResourceSection(unconsolidatedPat.getEducationResourcesList(), consolidatedPat.getEducationResourcesList())){
					isConsolidated = true;
				}
				if(consolidateTransitionSection(unconsolidatedPat.getTransitionSummaryList(), consolidatedPat.getTransitionSummaryList())){
					isConsolidated = true;
				}
				if(consolidateElecPatAccessSection(unconsolidatedPat.getElectronicPatientAccessList(), consolidatedPat.getElectronicPatientAccessList())){
					isConsolidated = true;
				}
				if(consolidateMedReconciliationSection(unconsolidatedPat.getMedicationReconciliationList(), consolidatedPat.getMedicationReconciliationList())){
					isConsolidated = true;
				}
				if(consolidateAllergyListReconciliationSection(unconsolidatedPat.getAllergyReconciliationList(), consolidatedPat.getAllergyReconciliationList())){
					isConsolidated = true;
				}
				if(consolidateProblemListReconciliationSection(unconsolidatedPat.getProblemReconciliationList(), consolidatedPat.getProblemReconciliationList())){
					isConsolidated = true;
				}
				if(consolidateCareTransitionSection(unconsolidatedPat.getCareTransition(), consolidatedPat.getCareTransition())){
					isConsolidated = true;
				}
				// Note ids are generated here for whichever side has notes, incoming included.
				// This differs from most sections, which only set the flag for the incoming side.
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.NOTE.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getNotes())){
						PTFPatientUtil.generateGenericNotesResourceIds(consolidatedPat.getNotes(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.NOTE.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getNotes())){
						PTFPatientUtil.generateGenericNotesResourceIds(unconsolidatedPat.getNotes(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.NOTE.getPortalSectionKey(), true);
					}
				}
				if(consolidateGenericNotesEntity(unconsolidatedPat.getNotes(), consolidatedPat.getNotes(), cmSectionMap,
						SectionName.NOTE.getPortalSectionKey(), syncedResourceMap, isHierarchyCase, msgBean)) {
					isConsolidated = true;
				}
				// CCDA note ids are generated here for whichever side has notes, incoming
				// included.
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.HOPI_NOTE.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getCcdaHistoryPresentIllnessNotes())){
						PTFPatientUtil.generateCCDANoteResourceIds(consolidatedPat.getCcdaHistoryPresentIllnessNotes());
						consolidatedPat.getResourceIdMap().put(SectionName.HOPI_NOTE.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getCcdaHistoryPresentIllnessNotes())){
						PTFPatientUtil.generateCCDANoteResourceIds(unconsolidatedPat.getCcdaHistoryPresentIllnessNotes());
						consolidatedPat.getResourceIdMap().put(SectionName.HOPI_NOTE.getPortalSectionKey(), true);
					}
				}
				if(consolidateCCDANote(unconsolidatedPat.getCcdaHistoryPresentIllnessNotes(), consolidatedPat.getCcdaHistoryPresentIllnessNotes(), channel, cmSectionMap,
						SectionName.HOPI_NOTE.getPortalSectionKey(), syncedResourceMap, isHierarchyCase)) {
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.ED_NOTE.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getCcdaEDNotes())){
						PTFPatientUtil.generateCCDANoteResourceIds(consolidatedPat.getCcdaEDNotes());
						consolidatedPat.getResourceIdMap().put(SectionName.ED_NOTE.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getCcdaEDNotes())){
						PTFPatientUtil.generateCCDANoteResourceIds(unconsolidatedPat.getCcdaEDNotes());
						consolidatedPat.getResourceIdMap().put(SectionName.ED_NOTE.getPortalSectionKey(), true);
					}
				}
				if(consolidateCCDANote(unconsolidatedPat.getCcdaEDNotes(), consolidatedPat.getCcdaEDNotes(), channel, cmSectionMap,
						SectionName.ED_NOTE.getPortalSectionKey(), syncedResourceMap, isHierarchyCase)) {
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.NURSING_NOTE.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getCcdaNursingNotes())){
						PTFPatientUtil.generateCCDANoteResourceIds(consolidatedPat.getCcdaNursingNotes());
						consolidatedPat.getResourceIdMap().put(SectionName.NURSING_NOTE.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getCcdaNursingNotes())){
						PTFPatientUtil.generateCCDANoteResourceIds(unconsolidatedPat.getCcdaNursingNotes());
						consolidatedPat.getResourceIdMap().put(SectionName.NURSING_NOTE.getPortalSectionKey(), true);
					}
				}
				if(consolidateCCDANote(unconsolidatedPat.getCcdaNursingNotes(), consolidatedPat.getCcdaNursingNotes(), channel, cmSectionMap,
						SectionName.NURSING_NOTE.getPortalSectionKey(), syncedResourceMap, isHierarchyCase)) {
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.HP_NOTE.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getCcdaHPNotes())){
						PTFPatientUtil.generateCCDANoteResourceIds(consolidatedPat.getCcdaHPNotes());
						consolidatedPat.getResourceIdMap().put(SectionName.HP_NOTE.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getCcdaHPNotes())){
						PTFPatientUtil.generateCCDANoteResourceIds(unconsolidatedPat.getCcdaHPNotes());
						consolidatedPat.getResourceIdMap().put(SectionName.HP_NOTE.getPortalSectionKey(), true);
					}
				}
				if(consolidateCCDANote(unconsolidatedPat.getCcdaHPNotes(), consolidatedPat.getCcdaHPNotes(), channel, cmSectionMap,
						SectionName.HP_NOTE.getPortalSectionKey(), syncedResourceMap, isHierarchyCase)) {
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.MISCELLANEOUS_NOTE.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getCcdaMiscNotes())){
						PTFPatientUtil.generateCCDANoteResourceIds(consolidatedPat.getCcdaMiscNotes());
						consolidatedPat.getResourceIdMap().put(SectionName.MISCELLANEOUS_NOTE.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getCcdaMiscNotes())){
						PTFPatientUtil.generateCCDANoteResourceIds(unconsolidatedPat.getCcdaMiscNotes());
						consolidatedPat.getResourceIdMap().put(SectionName.MISCELLANEOUS_NOTE.getPortalSectionKey(), true);
					}
				}
				if(consolidateCCDANote(unconsolidatedPat.getCcdaMiscNotes(), consolidatedPat.getCcdaMiscNotes(), channel, cmSectionMap,
						SectionName.MISCELLANEOUS_NOTE.getPortalSectionKey(), syncedResourceMap, isHierarchyCase)) {
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.GOAL_OBS.getPortalSectionKey())==null){
					if(consolidatedPat.getGoal() != null){
						if(CollectionUtils.isNotEmpty(consolidatedPat.getGoal().getGoalsObservations())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getGoal().getGoalsObservations(), msgBean);
							consolidatedPat.getResourceIdMap().put(SectionName.GOAL_OBS.getPortalSectionKey(), true);
						}
					} else if(unconsolidatedPat.getGoal() != null && CollectionUtils.isNotEmpty(unconsolidatedPat.getGoal().getGoalsObservations())){
						consolidatedPat.getResourceIdMap().put(SectionName.GOAL_OBS.getPortalSectionKey(), true);
					}
				}
				if(unconsolidatedPat.getGoal()!=null){
					boolean goalObsExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getGoal().getGoalsObservations());
					if (goalObsExists) {
						if (consolidatedPat.getGoal() == null) {
							consolidatedPat.setGoal(new Goals(KeyGenerator.generateKey()));
						}
						if (consolidatedPat.getGoal().getGoalsObservations() == null) {
							consolidatedPat.getGoal().setGoalsObservations(new ArrayList<>(0));
						}
						// The result of the goal merge is not used; the flag set below covers it.
						consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getGoal().getGoalsObservations(), consolidatedPat.getGoal().getGoalsObservations(), null,
								cmSectionMap, SectionName.GOAL_OBS, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId);
					}
					// This is set whenever the incoming patient has a goal object, even one with
					// no observations.
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.Mental_STATUS_OBS.getPortalSectionKey())==null){
					if(consolidatedPat.getMentalStatus() != null){
						if(CollectionUtils.isNotEmpty(consolidatedPat.getMentalStatus().getMentalStatusObservations())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getMentalStatus().getMentalStatusObservations(), msgBean);
							consolidatedPat.getResourceIdMap().put(SectionName.Mental_STATUS_OBS.getPortalSectionKey(), true);
						}
					} else if(unconsolidatedPat.getMentalStatus() != null && CollectionUtils.isNotEmpty(unconsolidatedPat.getMentalStatus().getMentalStatusObservations())){
						consolidatedPat.getResourceIdMap().put(SectionName.Mental_STATUS_OBS.getPortalSectionKey(), true);
					}
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.ASSESMENT_SCALE_OBS.getPortalSectionKey())==null){
					if(consolidatedPat.getMentalStatus() != null){
						if(CollectionUtils.isNotEmpty(consolidatedPat.getMentalStatus().getMentalStatusObservations())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getMentalStatus().getMentalStatusObservations(), msgBean);
							consolidatedPat.getResourceIdMap().put(SectionName.ASSESMENT_SCALE_OBS.getPortalSectionKey(), true);
						}
					} else if(unconsolidatedPat.getMentalStatus() != null && CollectionUtils.isNotEmpty(unconsolidatedPat.getMentalStatus().getAssessmentScaleObservations())){
						consolidatedPat.getResourceIdMap().put(SectionName.ASSESMENT_SCALE_OBS.getPortalSectionKey(), true);
					}
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.Mental_STATUS_ORG.getPortalSectionKey())==null){
					if(consolidatedPat.getMentalStatus() != null){
						if(CollectionUtils.isNotEmpty(consolidatedPat.getMentalStatus().getMentalStatusOrganizers())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getMentalStatus().getMentalStatusOrganizers(), msgBean);
							consolidatedPat.getResourceIdMap().put(SectionName.Mental_STATUS_ORG.getPortalSectionKey(), true);
						}
					} else if(unconsolidatedPat.getMentalStatus() != null && CollectionUtils.isNotEmpty(unconsolidatedPat.getMentalStatus().getMentalStatusOrganizers())){
						consolidatedPat.getResourceIdMap().put(SectionName.Mental_STATUS_ORG.getPortalSectionKey(), true);
					}
				}
				if(unconsolidatedPat.getMentalStatus()!=null){
					boolean msObsExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getMentalStatus().getMentalStatusObservations());
					boolean msOrgExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getMentalStatus().getMentalStatusOrganizers());
					boolean msScaleExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getMentalStatus().getAssessmentScaleObservations());
					if (msObsExists || msOrgExists || msScaleExists) {
						if (consolidatedPat.getMentalStatus() == null) {
							consolidatedPat.setMentalStatus(new MentalStatus(KeyGenerator.generateKey()));
						}
						if (msObsExists && consolidatedPat.getMentalStatus().getMentalStatusObservations() == null) {
							consolidatedPat.getMentalStatus().setMentalStatusObservations(new ArrayList<>(0));
						}
						if (msScaleExists && consolidatedPat.getMentalStatus().getAssessmentScaleObservations() == null) {
							consolidatedPat.getMentalStatus().setAssessmentScaleObservations(new ArrayList<>(0));
						}
						if (msOrgExists && consolidatedPat.getMentalStatus().getMentalStatusOrganizers() == null) {
							consolidatedPat.getMentalStatus().setMentalStatusOrganizers(new ArrayList<>(0));
						}
						// The results of these merges are not used; the flag set below covers
						// them.
						if (msObsExists) {
							consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getMentalStatus().getMentalStatusObservations(), consolidatedPat.getMentalStatus().getMentalStatusObservations(), null,
								cmSectionMap, SectionName.Mental_STATUS_OBS, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId);
						}
						if (msOrgExists) {
							consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getMentalStatus().getMentalStatusOrganizers(), consolidatedPat.getMentalStatus().getMentalStatusOrganizers(), null,
								cmSectionMap, SectionName.Mental_STATUS_ORG, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId);
						}
						if (msScaleExists) {
							consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getMentalStatus().getAssessmentScaleObservations(), consolidatedPat.getMentalStatus().getAssessmentScaleObservations(), null,
								cmSectionMap, SectionName.ASSESMENT_SCALE_OBS, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId);
						}
					}
					// This is set whenever the incoming patient has a mental status object, even
					// one with no entries.
					isConsolidated = true;
				}

				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.ASSESSMENT.getPortalSectionKey())==null){
					if(consolidatedPat.getAssessment() != null){
						consolidatedPat.getAssessment().setResourceId(KeyGenerator.generateKey());
						consolidatedPat.getResourceIdMap().put(SectionName.ASSESSMENT.getPortalSectionKey(), true);
					} else if(unconsolidatedPat.getAssessment() != null) {
						consolidatedPat.getResourceIdMap().put(SectionName.ASSESSMENT.getPortalSectionKey(), true);
					}
				}
				// An incoming single assessment always replaces the stored one. It gets a new key
				// and an INSERT action each time, even if it matches what is stored.
				if(unconsolidatedPat.getAssessment()!=null){
					unconsolidatedPat.getAssessment().setResourceId(KeyGenerator.generateKey());
					PTFPatientUtil.fillCMSectionMap(unconsolidatedPat.getAssessment().getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, SectionName.ASSESSMENT.getPortalSectionKey());
					consolidatedPat.setAssessment(unconsolidatedPat.getAssessment());
				}
				// This shares the ASSESSMENT key with the single-assessment check above. Once that
				// check has set the key, the assessment list never gets ids here.
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.ASSESSMENT.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getAssessmentList())){
						PTFPatientUtil.generateAssessmentResourceIds(consolidatedPat.getAssessmentList());
						consolidatedPat.getResourceIdMap().put(SectionName.ASSESSMENT.getPortalSectionKey(), true);
					} else if(CollectionUtils.isNotEmpty(unconsolidatedPat.getAssessmentList())) {
						consolidatedPat.getResourceIdMap().put(SectionName.ASSESSMENT.getPortalSectionKey(), true);
					}
				}
				// The assessment list is merged only when the incoming record is at least as new
				// as the stored one. Older messages leave it unchanged.
				if(isLatestRecord){
					if(consolidateAssessment(unconsolidatedPat.getAssessmentList(), consolidatedPat.getAssessmentList(), cmSectionMap,
							SectionName.ASSESSMENT.getPortalSectionKey())){
						isConsolidated = true;
					}
				}
				// Health status is overwritten every time, even with null, and this does not count
				// as a change.
				consolidatedPat.setHealthStatus(unconsolidatedPat.getHealthStatus());

				//reasonForReferral implementation
				if(CollectionUtils.isNotEmpty(unconsolidatedPat.getReasonForReferral()))
				{
					consolidatedPat.setReasonForReferral(unconsolidatedPat.getReasonForReferral());
					isConsolidated = true;
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.INSTRUCTION.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getInstructionsList())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getInstructionsList(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.INSTRUCTION.getPortalSectionKey(), true);
					}
					else if(CollectionUtils.isNotEmpty(unconsolidatedPat.getInstructionsList())){
						consolidatedPat.getResourceIdMap().put(SectionName.INSTRUCTION.getPortalSectionKey(), true);
					}
				}
				// Instructions are adopted only when none are stored. All of them get resource
				// ids, but items with this custom root and a CM extension get no INSERT action.
				if (CollectionUtils.isEmpty(consolidatedPat.getInstructionsList()) && CollectionUtils.isNotEmpty(unconsolidatedPat.getInstructionsList())) {
					PTFPatientUtil.generateResourceIds(unconsolidatedPat.getInstructionsList(), msgBean);
					for (Instructions instruction : unconsolidatedPat.getInstructionsList()) {
						if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(instruction.getCustomRoot())
								&& Product.CM.name().equalsIgnoreCase(instruction.getCustomExtension())) {
							continue;
						}
						PTFPatientUtil.fillCMSectionMap(instruction.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap,
								SectionName.INSTRUCTION.getPortalSectionKey());
					}
					consolidatedPat.setInstructionsList(unconsolidatedPat.getInstructionsList());
				}
				// Plan and assessment ids and the merge both happen only for a latest record.
				if(isLatestRecord){
					if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.PLAN_AND_ASSESSMENT.getPortalSectionKey())==null){
						if(CollectionUtils.isNotEmpty(consolidatedPat.getPlanAndAssessmentList())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getPlanAndAssessmentList(), msgBean);
							consolidatedPat.getResourceIdMap().put(SectionName.PLAN_AND_ASSESSMENT.getPortalSectionKey(), true);
						}
						else if(CollectionUtils.isNotEmpty(unconsolidatedPat.getPlanAndAssessmentList())){
							consolidatedPat.getResourceIdMap().put(SectionName.PLAN_AND_ASSESSMENT.getPortalSectionKey(), true);
						}
					}
					if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getPlanAndAssessmentList(), consolidatedPat.getPlanAndAssessmentList(),
						MapUtils.isNotEmpty(actionMap)?actionMap.get(SectionName.PLAN_AND_ASSESSMENT.name()):null, cmSectionMap, SectionName.PLAN_AND_ASSESSMENT,
							syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId)){
						isConsolidated = true;
					}
				}
				// Without a provider organization, both ids stay null and ppid stays 0.
				String enterpriseId = null;
				String practiceId = null;
				long ppid = 0;
				if(consolidatedPat.getProviderOrganization()!=null){
					enterpriseId = consolidatedPat.getProviderOrganization().getEnterpriseId();
					practiceId = consolidatedPat.getProviderOrganization().getPracticeId();
					ppid = consolidatedPat.getId();
				}
				// Patient-level documents are merged last, after every section has updated
				// cmSectionMap.
				consolidatePatientLevelDocument(cmSectionMap, syncedResourceMap, enterpriseId, practiceId, ppid, unconsolidatedPat.getDocumentMap(), consolidatedPat.getDocumentMap());
			}

			// When consolidatedPat is null, nothing is merged and false is returned.
			return isConsolidated;

		} catch (final Exception e) {
			logger.error("Exception! {}", e);
			throw e;
		}
	}

}
