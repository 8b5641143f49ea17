package com.altedor.ptf.common.ts.util;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.Action;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReconciliation;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.Assessment;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.CareTransition;
import com.altedor.ptf.common.ts.entity.Document;
import com.altedor.ptf.common.ts.entity.EducationResources;
import com.altedor.ptf.common.ts.entity.ElectronicPatientAccess;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.GenericNotesEntity;
import com.altedor.ptf.common.ts.entity.Goals;
import com.altedor.ptf.common.ts.entity.GoalsObservation;
import com.altedor.ptf.common.ts.entity.Guardian;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationReconciliation;
import com.altedor.ptf.common.ts.entity.MentalStatus;
import com.altedor.ptf.common.ts.entity.MentalStatusObservation;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.NotesEntity;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PhysicalExam;
import com.altedor.ptf.common.ts.entity.PocAct;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.altedor.ptf.common.ts.entity.PocSupply;
import com.altedor.ptf.common.ts.entity.ProblemListReconciliation;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SecureMessaging;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.TransitionSummary;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.util.PTFPatientUtil;
import com.altedor.ptf.hl7v2.enums.MessageType;
import com.altedor.ptf.hl7v2.enums.TriggerEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.list.SetUniqueList;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods and no state besides the logger; each section merger works on
 * caller-owned lists, changes them in place, and most return true when there was incoming data to
 * merge and false when the incoming list was empty or, where it is checked, the first incoming
 * element's class differs from the first stored one.
 */
public class Consolidator {

	/**
	 * Only the catch block of consolidateEntities writes to this logger, just before it rethrows
	 * the exception.
	 */
	private static final Logger logger = LoggerFactory
			.getLogger(Consolidator.class);

	/**
	 * Merges appointments matched by equals through a SetUniqueList view of the stored list: a
	 * match takes the stored resource id, replaces the stored entry and queues an UPDATE; a miss
	 * is appended with a generated id and queues an INSERT. Appointments whose custom root is
	 * 2.16.840.1.113883.3.6418 and whose custom extension is CM are still stored but get no queued
	 * action. The return value is true whenever the incoming list is non-empty and the element
	 * classes agree, not only when something changed.
	 */
	public static boolean consolidateAppointments(
			List<Appointment> unconsolidatedList,
			List<Appointment> consolidatedList, Channel channel,
			Map<String, List<ResourceAction>> cmSectionMap,
			String sectionName, boolean isHierarchyCase,MessageBean msgBean) {
	
		// For the CCM channel outside the hierarchy case the stored CM appointments are removed
		// first; this runs before the emptiness check, so it happens even when no appointments are
		// incoming.
		if (Channel.CCM.equals(channel)&& !isHierarchyCase) {
			PTFPatientUtil.deleteCMAppointments(consolidatedList);
		}

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
			if (CollectionUtils.isNotEmpty(consolidatedList)) {
				// Only the first element of each list is compared; on a class mismatch the method
				// returns false and the stored list is left as it was apart from the CCM removal
				// above.
				if (unconsolidatedList.get(0).getClass() != consolidatedList
						.get(0).getClass()) {
					return false;
				}
			}

			// decorate removes any duplicates already in the stored list, keeping the first of
			// each, and returns a view that writes through to it; add on the view ignores an
			// element already present by equals, and set replaces in place.
			SetUniqueList uniqueList = SetUniqueList
					.decorate(consolidatedList);

			if (CollectionUtils.isNotEmpty(consolidatedList)) {
				for (Appointment unconsEntity : unconsolidatedList) {

					// Appointments without an appointment id are neither matched nor added while
					// something is stored.
					if (StringUtils.isBlank(unconsEntity.getAppointmentID())) {
						continue;
					}

					// Matching relies on the appointment's equals, so whatever equals compares
					// decides which stored appointment is replaced.
					int index = uniqueList.indexOf(unconsEntity);

					if (index != -1) {
						// For an HL7 v2 older event the stored appointment is kept as it is and
						// the incoming one is dropped, with no id copied and no action queued.
						if(msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT)){
							continue;
						}
						
						Appointment consAppointment = (Appointment) uniqueList
								.get(index);
						
						// In the hierarchy case a stored appointment carrying the CM extension
						// wins over the incoming one, which is skipped.
						if((isHierarchyCase) && 
						   StringUtils.isNotBlank(consAppointment.getCustomExtension()) &&
						   Product.CM.name().equalsIgnoreCase(consAppointment.getCustomExtension())){
							continue;
						}

						// Reusing the stored resource id keeps the replaced appointment under the
						// same identity, so the UPDATE below points at the row that already
						// exists.
						unconsEntity.setResourceId(consAppointment
								.getResourceId());
						
						// An UPDATE is queued for every matched appointment except fixed-root CM
						// ones, with no check whether its content changed.
						if((!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()))
						   ||(!Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension()))){
						
							PTFPatientUtil.fillCMSectionMap(
									unconsEntity.getResourceId(),
									CMAction.UPDATE.getValue(), cmSectionMap,
									sectionName);
					}

						// Replaces the stored entry at the same position, so the list order is
						// unchanged.
						uniqueList.set(index, unconsEntity);

					} else {
						// A new id is generated unless the input is patient JSON that already
						// carries a positive id; for example patient JSON with id 42 keeps 42,
						// while any other input, or patient JSON with id 0, gets a fresh key.
						if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType())
								|| unconsEntity.getResourceId() <= 0L) {
							unconsEntity.setResourceId(KeyGenerator
									.generateKey());
						}
						if((!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()))
								   ||(!Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension()))){
						PTFPatientUtil
								.fillCMSectionMap(
										unconsEntity.getResourceId(),
										CMAction.INSERT.getValue(), cmSectionMap,
										sectionName);
						}
						// The unique view appends only when no equal appointment is present, which
						// cannot be the case here since indexOf returned -1.
						uniqueList.add(unconsEntity);
					}

				}
			} else {
				
				// With nothing stored, ids for all incoming appointments come from
				// generateApponitmentResourceIds, which is given the message bean; the empty-id
				// filter of the other branch does not apply here.
				PTFPatientUtil.generateApponitmentResourceIds(unconsolidatedList, msgBean);
				
				for (Appointment unconsEntity : unconsolidatedList) {
					
					if((!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()))
							   ||(!Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension()))){
					
					PTFPatientUtil.fillCMSectionMap(
							unconsEntity.getResourceId(),
							CMAction.INSERT.getValue(), cmSectionMap,
							sectionName);
					}
				}
				// All incoming appointments are appended; duplicates among them are dropped by the
				// unique view, keeping the first.
				uniqueList.addAll(unconsolidatedList);
			}

			// true means there was incoming data of a matching class, not that anything actually
			// differed.
			return true;
		}
		return false;

	}
	
	/**
	 * Overload without document maps; consolidateSectionLevelDocument then returns at once for
	 * every entity, so no procedure documents are touched.
	 */
	public static boolean consolidateSection(boolean isFileTypeHL7v2x,
			Date consolRecordDate, Date unConsolRecordDate,
			List<? extends GenericEntity> unconsolidatedList,
			List<? extends GenericEntity> consolidatedList,
			List<String> sectionListToDelete,
			Map<String, List<ResourceAction>> cmSectionMap,
			SectionName sectionName, Map<String,Set<Long>> syncedResourceMap,
			List<String> uniqueEncounterIds, boolean isHierarchyCase,MessageBean msgBean,
			String consPracticeId) {
		
		return consolidateSection(isFileTypeHL7v2x, consolRecordDate,
				unConsolRecordDate, unconsolidatedList, consolidatedList, sectionListToDelete,
				cmSectionMap, sectionName, syncedResourceMap,
				uniqueEncounterIds, isHierarchyCase, msgBean,consPracticeId,null,null);
	}
		
	/**
	 * Consolidate the unconsolidated list with consolidated list
	 */
	public static boolean consolidateSection(boolean isFileTypeHL7v2x,
			Date consolRecordDate, Date unConsolRecordDate,
			List<? extends GenericEntity> unconsolidatedList,
			List<? extends GenericEntity> consolidatedList,
			List<String> sectionListToDelete,
			Map<String, List<ResourceAction>> cmSectionMap,
			SectionName sectionName, Map<String,Set<Long>> syncedResourceMap,
			List<String> uniqueEncounterIds, boolean isHierarchyCase,MessageBean msgBean,
			String consPracticeId, Map<String, Map<String, Document>> unconsDocMap,
			Map<String, Map<String, Document>> consDocMap) {

		// The channel is read from the message bean here rather than taken as a parameter, so it
		// is known even when consolidateEntities runs in the hierarchy case.
		Channel channel = msgBean.getChannel();
		// On the portal channel, stored entries named in sectionListToDelete are removed before
		// matching, so an incoming entry equal to a deleted one is no longer found in the map and
		// is treated as new.
		if (Channel.PORTAL.equals(channel)&&
				CollectionUtils.isNotEmpty(sectionListToDelete)
			 && CollectionUtils.isNotEmpty(consolidatedList)) {

			deleteMarkedSection(consolidatedList, sectionListToDelete,
					cmSectionMap, sectionName.getPortalSectionKey());
		}
		
		// For the CCM channel outside the hierarchy case, CM-sourced stored entries are removed
		// before merging; this runs even when nothing is incoming.
		if (Channel.CCM.equals(channel)&& !isHierarchyCase) {
			PTFPatientUtil.deleteCMSections(consolidatedList);
		}

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
			if (CollectionUtils.isNotEmpty(consolidatedList)) {
				// Only the first elements are compared; a mismatch returns false after any
				// deletions above have already been applied.
				if (unconsolidatedList.get(0).getClass() != consolidatedList
						.get(0).getClass()) {
					
					return false;
				}
			}
			// eventType is built as the ADT message type value, a caret, and the HL7 v2 event type
			// parameter; it stays null when that parameter is absent, and then every comparison
			// against an ADT trigger value below is false.
			String eventType = null;
			if (msgBean.getOptionalParameters().containsKey(MessageParameterKey.HL7_V2_EVENT_TYPE)) {
				eventType = MessageType.ADT.getValue() + "^" + msgBean.getOptionalParameters().get(MessageParameterKey.HL7_V2_EVENT_TYPE);
			}
			// finalConsList collects the entities to keep that this merge touched; consEntityMap
			// starts with all stored entities and loses each one that is matched, so at the end
			// the two together form the new stored list.
			List<GenericEntity> finalConsList = new ArrayList<>(0);
			Map<String, GenericEntity> consEntityMap = new LinkedHashMap<>(0);
		
			if (CollectionUtils.isNotEmpty(consolidatedList)) {
				// Only the first stored entity per getKey value enters the map, so a later stored
				// entity with the same key does not take part in matching and is not part of the
				// rebuilt list.
				fillConsolidatedEntityMap(consEntityMap, consolidatedList);
								
				for (GenericEntity unconsEntity : unconsolidatedList) {
					// Entries with neither code nor display name are ignored and never reach the
					// stored list.
					if (StringUtils.isBlank(unconsEntity.getCode())
							&& StringUtils.isBlank(unconsEntity.getDisplayName())) {

						continue;
					}
					// Encounter ids of incoming problems are collected for consolidateEntities,
					// which afterwards drops stored problems of those encounters that the incoming
					// list no longer contains.
					if(unconsEntity instanceof Problems) {
						Problems problem = (Problems) unconsEntity;
						if(StringUtils.isNotBlank(problem.getEncounterId())) {
							uniqueEncounterIds.add(problem.getEncounterId());
						}
					}
					
					String key = PTFPatientUtil.getKey(
							unconsEntity);
					// consEntity stays null when no stored entity shares the key, which sends the
					// entry to the fallback matching below.
					GenericEntity consEntity = null;
					if (consEntityMap.containsKey(key)) {
						consEntity = consEntityMap.get(key);
					}
					
					// Exact match path: a stored entity has the same key and is also equal by
					// equals.
					if (consEntity != null && unconsEntity.equals(consEntity)) {
						
						// The resource id is copied before the flag check below, so even an
						// incoming entity that is then skipped carries the stored id.
						unconsEntity.setResourceId(consEntity.getResourceId());
						// && binds tighter than ||, so this skips when the message is an older HL7
						// v2 event, or when it is a same-date event whose type is not ADT A08, A03
						// or A01. Example: a same-date ADT A04 event skips, a same-date ADT A08
						// event goes on. A skipped entry leaves the stored entity in
						// consEntityMap, so the stored one survives unchanged in the rebuilt list.
						if (!((MessageType.ADT.getValue() + "^"
								+ TriggerEvent.A08.getValue()).equals(eventType)
								|| (MessageType.ADT.getValue() + "^"
										+ TriggerEvent.A03.getValue()).equals(eventType)
								|| (MessageType.ADT.getValue() + "^"
										+ TriggerEvent.A01.getValue()).equals(eventType))
								&& msgBean.getOptionalParameters().containsKey(
										MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT)
								|| msgBean.getOptionalParameters().containsKey(
										MessageParameterKey.IS_HL7_V2_OLDER_EVENT)) {
							continue;
						}
						// isEqualObject only decides whether an UPDATE is queued; whether the
						// incoming entity replaces the stored one is decided by the update flag
						// further down.
						boolean isEqualObject = false;

						// Medical equipment procedure activities are compared with the section's
						// portal key as an extra argument; every other section goes through
						// isEqual, which for encounters may also change the incoming high time
						// before comparing.
						if (sectionName.equals(SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES)) {
							isEqualObject = ((Procedure) consEntity).isEqual(
									(Procedure) unconsEntity, 
									SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES.getPortalSectionKey());

						} else {
	
							isEqualObject = isEqual(consEntity, unconsEntity,
									isFileTypeHL7v2x, consolRecordDate,
									unConsolRecordDate, eventType);
						}

						// Hierarchy case: an incoming ADD does not overwrite a stored entity that
						// carries the CM extension; the stored one stays in the map and is kept.
						if ((isHierarchyCase)
								&& StringUtils.isNotBlank(consEntity
										.getCustomExtension())
								&& Product.CM.name().equalsIgnoreCase(
										consEntity.getCustomExtension())
								&& StringUtils.equalsIgnoreCase(Action.ADD.getValue(),
										unconsEntity.getAction())) {
							continue;
						}
						
						// For an EDIT the incoming and stored entities are handed to
						// consolidateDuplicateSection, and from then on the stored object itself
						// is the entity kept, so its identity and resource id are preserved.
						if(StringUtils.equalsIgnoreCase(Action.EDIT.getValue(), unconsEntity.getAction())){
							SelfConsolidator.consolidateDuplicateSection(unconsEntity, consEntity);
							unconsEntity = consEntity;
						}
						
						boolean update = true;
	
						// For vital signs with code 39156-5 or 60621009, an incoming reading that
						// starts earlier than the stored one does not replace it. Example: stored
						// low time 10:00, incoming 09:00, so update becomes false and the stored
						// reading stays in the map. Date.before throws on a null argument, so the
						// stored low time must be set whenever the incoming one is.
						if ((unconsEntity instanceof Vitalsigns)
								&& (("39156-5".equalsIgnoreCase(unconsEntity
										.getCode())) || ("60621009"
										.equalsIgnoreCase(unconsEntity.getCode())))
						&& unconsEntity.getLowTime() != null
						&& unconsEntity.getLowTime().before(
								consEntity.getLowTime())) {
	
							update = false;
						}
						// An UPDATE is queued only when the entity is to be kept and it either
						// differs from the stored one or is not yet recorded as synced for this
						// section; entities whose custom root is 2.16.840.1.113883.3.6418 and
						// whose extension is CM get no action.
						if ((!SectionName.NON_MED_SPLY_ACTIVITY.equals(sectionName) ||
							 !SectionName.DEVICE_ORDERED.equals(sectionName))&&
								(!"2.16.840.1.113883.3.6418"
								.equalsIgnoreCase(unconsEntity.getCustomRoot()) ||
						   (!Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension())))) {
							if (update && (!isEqualObject || isDataNotSyncedinCM(unconsEntity.getResourceId(), 
									  sectionName.getPortalSectionKey(),syncedResourceMap))) {
								
								PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(),
									CMAction.UPDATE.getValue(), cmSectionMap, 
									sectionName.getPortalSectionKey());
							}
						}
						
						if(update){

							// HL7 v2.3 input marks the message as an insert event whenever a
							// matched entity is kept.
							if (msgBean.getMsgInType().equals(InputType.HL7V2_2_3)) {
								msgBean.getOptionalParameters().put(
										MessageParameterKey.IS_HL7_V2_INSERT_EVENT, true);
							}
							
							// The entity's procedure document, if any, is reconciled with update
							// true, so an existing stored document keeps its document id and
							// parent.
							consolidateSectionLevelDocument(sectionName,unconsEntity,cmSectionMap,update,
									syncedResourceMap,msgBean.getPracticeId(),consPracticeId,
									unconsDocMap, consDocMap);
							
							// The kept entity goes into finalConsList, which is placed before the
							// untouched stored entities when the list is rebuilt.
							finalConsList.add(unconsEntity);
							// Removing the key keeps the stored version from being added back at
							// the end next to its replacement.
							consEntityMap.remove(key);
						}
						
						// An exact match never reaches the fallback and insert logic below,
						// whatever was decided above.
						continue;
					}
					
					// Fallback path: no stored entity is both under the same key and equal, so the
					// entry is either a changed version of a stored one, a prime-tag entry, or
					// new.
					boolean update = false;
					boolean insert = false;
					boolean primeEncounter = false;
					
					// An incoming entry with this marker code is never stored itself; instead
					// every stored entity accepted by isPrimeEncounter takes its high time, gets
					// an UPDATE unless it is fixed-root CM data, and is kept. isPrimeEncounter
					// casts each stored entity to Encounters, so the marker only fits encounter
					// lists.
					if ("PRIME_EPIC_CCD_TAG_CODE".equalsIgnoreCase(unconsEntity.getCode())){
						for (GenericEntity consolidatedEntity : consolidatedList) {
							if (isPrimeEncounter(consolidatedEntity, unconsEntity)) {
							consolidatedEntity.setHighTime(unconsEntity.getHighTime());
							if(!"2.16.840.1.113883.3.6418"
									.equalsIgnoreCase(consolidatedEntity.getCustomRoot()) ||
							   (!Product.CM.name().equalsIgnoreCase(consolidatedEntity.getCustomExtension()))){
							   PTFPatientUtil.fillCMSectionMap(consolidatedEntity.getResourceId(),
										CMAction.UPDATE.getValue(), cmSectionMap, sectionName.getPortalSectionKey());
							}
							
							// The stored entity also stays in consEntityMap; the SetUniqueList
							// used when rebuilding drops the second copy, so it appears once.
							finalConsList.add(consolidatedEntity);
							primeEncounter = true;
						}
						}
					}
					
					if (!primeEncounter) {
						GenericEntity notEqualConsEntity = null;
						// The fallback key is the code, or the display name when the code is
						// blank, prefixed by the problem's encounter id, the encounter's external
						// resource id or the procedure type when present. Example: a problem with
						// encounter id E7 and code C1 looks up E7C1. A stored entity is found only
						// when its getKey value is exactly this string.
						String notEqualKey = GenericEntity.isNotBlank(unconsEntity.getCode())
									? unconsEntity.getCode() : unconsEntity.getDisplayName();
						
						if (unconsEntity instanceof Problems
								&& StringUtils.isNotBlank(((Problems) unconsEntity)
										.getEncounterId())) {
							notEqualKey = ((Problems) unconsEntity).getEncounterId()
									+ notEqualKey;

						} else if (unconsEntity instanceof Encounters
								&& StringUtils.isNotBlank(((Encounters) unconsEntity)
										.getExternalResourceId())) {
							notEqualKey = ((Encounters) unconsEntity).getExternalResourceId()
									+ notEqualKey;

						}
						
						else if (unconsEntity instanceof Procedure
								&& StringUtils.isNotBlank(((Procedure) unconsEntity)
										.getProcedureType())) {
							notEqualKey = ((Procedure) unconsEntity).getProcedureType()
									+ notEqualKey;
							
						}
						
						// Found but not equal marks an update; found and equal marks nothing, so
						// the incoming entry is dropped and the stored one kept; not found marks
						// an insert.
						if (consEntityMap.containsKey(notEqualKey)) {
							notEqualConsEntity = consEntityMap.get(notEqualKey);
							
							if (!unconsEntity.equals(notEqualConsEntity)) {
								update = true;
							}
						} else {
							insert = true;
						}
						
						// Updates go ahead for ADT A08, A03 or A01 events or when the same-date
						// flag is absent, and never for older events; a blocked update drops the
						// incoming entry and leaves the stored entity in the map.
						if (update
								&& ((MessageType.ADT.getValue() + "^" + TriggerEvent.A08
										.getValue()).equals(eventType)
										|| (MessageType.ADT.getValue() + "^" + TriggerEvent.A03
												.getValue()).equals(eventType) 
										|| (MessageType.ADT.getValue() + "^" +TriggerEvent.A01
												.getValue()).equals(eventType) || 
										   !msgBean.getOptionalParameters()
												   .containsKey(MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT))) {
							
							if (!msgBean.getOptionalParameters()
									.containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT)) {
								
								// notEqualConsEntity is non-null here because update is only set
								// after it was found; its id is reused so the UPDATE targets the
								// stored row.
								unconsEntity.setResourceId(notEqualConsEntity.getResourceId());
								
								if(!"2.16.840.1.113883.3.6418"
										.equalsIgnoreCase(unconsEntity.getCustomRoot()) ||
								   (!Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension()))){
								   if (!SectionName.NON_MED_SPLY_ACTIVITY.equals(sectionName) ||
										!SectionName.DEVICE_ORDERED.equals(sectionName)) {
									PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(),
										CMAction.UPDATE.getValue(), cmSectionMap, sectionName.getPortalSectionKey());
								   }	
								}
								// Passes update true, so the document of the replaced entity keeps
								// its stored document id when one exists.
								consolidateSectionLevelDocument(sectionName,unconsEntity,cmSectionMap,update,
										syncedResourceMap,msgBean.getPracticeId(),consPracticeId,
										unconsDocMap, consDocMap);
								
								finalConsList.add(unconsEntity);
								// The stored entity is removed under the fallback key, the key it
								// was found under, so it is not carried over next to its
								// replacement.
								consEntityMap.remove(notEqualKey);
							}
						}
	
						if (insert) {
							// HL7 v2.3 input marks the message as an insert event for every new
							// entity.
							if (msgBean.getMsgInType().equals(InputType.HL7V2_2_3)) {
								msgBean.getOptionalParameters().put(
										MessageParameterKey.IS_HL7_V2_INSERT_EVENT, true);
							}
							// A new id is generated unless patient JSON input already supplies a
							// positive one.
							if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType())
									|| unconsEntity.getResourceId() <= 0L) {
								unconsEntity.setResourceId(KeyGenerator.generateKey());
							}
							
							if((!"2.16.840.1.113883.3.6418"
									.equalsIgnoreCase(unconsEntity.getCustomRoot()) ||
								 !Product.CM.name().equalsIgnoreCase(
										 	unconsEntity.getCustomExtension())) &&
							   (!SectionName.NON_MED_SPLY_ACTIVITY.equals(sectionName) ||
								!SectionName.DEVICE_ORDERED.equals(sectionName))) {
									PTFPatientUtil.fillCMSectionMap(
											unconsEntity.getResourceId(),
											CMAction.INSERT.getValue(), cmSectionMap,
											sectionName.getPortalSectionKey());
							}
							
							// update is false here, so an incoming procedure document gets a fresh
							// document id with this entity's resource id as its parent.
							consolidateSectionLevelDocument(sectionName,unconsEntity,cmSectionMap,update,
									syncedResourceMap,msgBean.getPracticeId(),consPracticeId,
									unconsDocMap, consDocMap);
							
							finalConsList.add(unconsEntity);
						}
					}
				}
				
				
			} else {
				//No consolidated entries yet: every incoming entry is inserted
				if (msgBean.getMsgInType().equals(InputType.HL7V2_2_3)) {
					// HL7 v2.3 input marks the message as an insert event before any entity is
					// looked at, even if every incoming entry turns out to be skipped.
					msgBean.getOptionalParameters().put(
							MessageParameterKey.IS_HL7_V2_INSERT_EVENT, true);
				}
				
				// Ids for all incoming entities come from generateResourceIds with the message
				// bean; blank entries are not filtered out in this branch.
				PTFPatientUtil.generateResourceIds(unconsolidatedList, msgBean);
				
				for (GenericEntity unconsEntity : unconsolidatedList) {
					
					// Marker-code entries are skipped and never stored; this comparison is
					// case-sensitive, while the other branch ignores case.
					if("PRIME_EPIC_CCD_TAG_CODE".equals(unconsEntity.getCode())){
						 continue;
					}
					
					if((!"2.16.840.1.113883.3.6418"
							.equalsIgnoreCase(unconsEntity.getCustomRoot()) ||
						 !Product.CM.name().equalsIgnoreCase(
								unconsEntity.getCustomExtension())) &&
						(!SectionName.NON_MED_SPLY_ACTIVITY.equals(sectionName) ||
						 !SectionName.DEVICE_ORDERED.equals(sectionName))) {
					
					PTFPatientUtil.fillCMSectionMap(
							unconsEntity.getResourceId(),
							CMAction.INSERT.getValue(), cmSectionMap,
							sectionName.getPortalSectionKey());
					
				}
				
					// update is false, so every procedure document handled here gets a fresh
					// document id.
					consolidateSectionLevelDocument(sectionName,unconsEntity,cmSectionMap,false,
							syncedResourceMap,msgBean.getPracticeId(),consPracticeId,
							unconsDocMap, consDocMap);
					
					finalConsList.add(unconsEntity);
				}
			}
			
			// The stored list is rebuilt rather than edited while it was being read: it is
			// cleared, then filled with the kept entities followed by the untouched stored ones,
			// through a unique view so an entity added twice appears once. Example: stored [A, B],
			// incoming A2 matching A by key and equals with no flags set: the result is [A2, B].
			consolidatedList.clear();
			SetUniqueList uniqueList = SetUniqueList
				.decorate(consolidatedList);
			uniqueList.addAll(finalConsList); 
			uniqueList.addAll(consEntityMap.values());
			return true;
		}

		// With nothing incoming the stored list only reflects the deletions done above, and false
		// is returned.
		return false;
	}

  /**
   * Links a procedure's document to its procedure: the document is found in the incoming map by
   * the section's platform key and the procedure's getKey value, given a resource id and a parent
   * section id, and copied into the stored map with an INSERT or UPDATE queued under the patient
   * document portal key. Entities other than procedures, and an empty incoming map, return without
   * any change.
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
      // On an update, a stored document under the same key lends its document id and parent;
      // otherwise the document gets a new id and the procedure's resource id as parent. Example:
      // on an update with a stored document of id 900 and parent 55, the incoming document gets id
      // 900 and parent 55.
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
      // Nothing more happens when the incoming map has no document for this procedure.
      if (unconsDocMap.containsKey(platformSectionKey) && MapUtils.isNotEmpty(unconsDocMap.get(platformSectionKey))
          && unconsDocMap.get(platformSectionKey).containsKey(resourceKey)) {
        unconsDocMap.get(platformSectionKey).get(resourceKey).setResourceId(resourceId);
        unconsDocMap.get(platformSectionKey).get(resourceKey).setParentSectionId(parentSectionId);
        // An empty stored map adopts all incoming sections at once with no queued action; the
        // inner section maps are then the same objects in both patients.
        if (MapUtils.isEmpty(consDocMap)) {
          consDocMap.putAll(unconsDocMap);
        } else if (!consDocMap.containsKey(platformSectionKey)) {
          consDocMap.put(platformSectionKey, unconsDocMap.get(platformSectionKey));
          PTFPatientUtil.fillCMSectionMap(resourceId, CMAction.INSERT.getValue(),
              cmSectionMap, SectionName.PATIENT_DOCUMENT.getPortalSectionKey());
        } else {
          // Section present: a missing document is added with an INSERT, while a present one is
          // replaced with an UPDATE and marked for update only when the content type changed or
          // the incoming practice differs from the stored one.
          Document consDoc = consDocMap.get(platformSectionKey).get(resourceKey);
          if (consDoc == null) {
            consDocMap.get(platformSectionKey).put(resourceKey, unconsDocMap.get(platformSectionKey).get(resourceKey));
            PTFPatientUtil.fillCMSectionMap(resourceId, CMAction.INSERT.getValue(),
                cmSectionMap, SectionName.PATIENT_DOCUMENT.getPortalSectionKey());
          } else {
            Document unConsDoc = unconsDocMap.get(platformSectionKey).get(resourceKey);
            // Example: the same content type with practice ids P1 and P2 still replaces the
            // document. The incoming content type and unConsPracticeId must be non-null, since
            // equals is called on them.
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
   * Copies every incoming patient-level document into the stored map under the patient platform
   * key, stamping it with the stored enterprise id, practice id and patient id, and queues each
   * document's own action under the patient document portal key. Each map key must parse as a
   * long, since it is passed to Long.valueOf as the resource id.
   */
  private static void consolidatePatientLevelDocument(Map<String, List<ResourceAction>> cmSectionMap, Map<String, Set<Long>> syncedResourceMap, String enterpriseId, String practiceId,
                                                      long ppid, Map<String, Map<String, Document>> unconsDocMap, Map<String, Map<String, Document>> consDocMap) {
    if (MapUtils.isNotEmpty(unconsDocMap) && unconsDocMap.containsKey(SectionName.PATIENT.getPlatformSectionKey())
        && MapUtils.isNotEmpty(unconsDocMap.get(SectionName.PATIENT.getPlatformSectionKey()))) {
      unconsDocMap.get(SectionName.PATIENT.getPlatformSectionKey()).forEach((resourceId, document) -> {
        document.setEnterpriseId(enterpriseId);
        document.setPracticeId(practiceId);
        document.setPatientId(ppid);
        // The first document creates the stored section map when it is missing; later ones find it
        // and are put into it, replacing any stored document under the same key.
        if (MapUtils.isNotEmpty(consDocMap) && consDocMap.containsKey(SectionName.PATIENT.getPlatformSectionKey())) {
          consDocMap.get(SectionName.PATIENT.getPlatformSectionKey()).put(resourceId, document);
        } else {
          Map<String, Document> sectionMap = new LinkedHashMap<>();
          sectionMap.put(resourceId, document);
          consDocMap.put(SectionName.PATIENT.getPlatformSectionKey(), sectionMap);
        }
        PTFPatientUtil.fillCMSectionMap(Long.valueOf(resourceId), document.getAction(), cmSectionMap,
                SectionName.PATIENT_DOCUMENT.getPortalSectionKey());
      });
    }
  }

  /**
   * Merges spoken languages by equals: a match replaces the stored entry in place, anything else
   * is appended. Entries with a null language code are skipped only when something is already
   * stored, and no resource ids or CM actions are involved.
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
   * Refreshes stored telecoms with incoming instances: an incoming telecom equal to a stored one
   * replaces it, while non-equal ones are not added here, which is why updatePatientDemographics
   * adds all incoming telecoms before calling this. Telecoms with a null phone are left alone.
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
            // return inside forEach only skips this element and moves on to the next.
            return;
          }
          if (consolidatedList.contains(unconsEntity)) {
            // Set.add does not replace an equal element, so the stored one is removed first to let
            // the incoming instance take its place.
            consolidatedList.remove(unconsEntity);
            consolidatedList.add(unconsEntity);
          }
        });
      } else {
        // With nothing stored, all incoming telecoms are added, including ones with a null phone.
        consolidatedList.addAll(unconsolidatedList);
      }
      return true;
    }
    return false;
  }

  /**
   * Keys stored entities by PTFPatientUtil.getKey; the first entity per key wins, and the
   * LinkedHashMap keeps stored-list order, which becomes the order of untouched entities when
   * consolidateSection rebuilds the list.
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
   * For each stored result, builds a key-to-observation map in which the first observation per key
   * wins, and registers it together with the result under the result's key; a later result with
   * the same key adds neither.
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
    // True when the map is null or empty, when the section has no entry, or when the id is not in
    // the section's set. Example: with section S holding {5}, id 5 gives false and id 6 gives
    // true; with no entry for S, both give true.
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
    // The channel comes from the message bean; portal deletions and CCM removal run before
    // matching, as in consolidateSection.
    Channel channel = msgBean.getChannel();
    if (Channel.PORTAL.equals(channel) && CollectionUtils.isNotEmpty(socialHistoryToDelete) && CollectionUtils.isNotEmpty(consolidatedList)) {
      deleteMarkedSocialHistory(consolidatedList, socialHistoryToDelete, cmSectionMap, sectionName);
    }

    if (Channel.CCM.equals(channel) && !isHierarchyCase) {
      PTFPatientUtil.deleteCMSocialHistory(consolidatedList);
    }

    if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
      if (CollectionUtils.isNotEmpty(consolidatedList) && unconsolidatedList.get(0).getClass() != consolidatedList.get(0).getClass()) {
        return false;
      }
      SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);
      if (CollectionUtils.isNotEmpty(consolidatedList)) {

        // Entries with neither code nor display name are ignored while something is stored.
        for (SocialHistory unconsEntity : unconsolidatedList) {
          if (StringUtils.isBlank(unconsEntity.getCode()) && StringUtils.isBlank(unconsEntity.getDisplayName())) {
            continue;
          }
          // Exact match by equals: the stored entry is replaced at its position, and an UPDATE is
          // queued when the content differs or the id is not yet synced.
          int index = uniqueList.indexOf(unconsEntity);
          if (index != -1) {
            boolean isEqualObject = false;
            GenericEntity consEntity = (GenericEntity) uniqueList.get(index);
            // isEqual is called without HL7 v2 context, so only the SocialHistory comparison
            // applies and no high time is adjusted.
            isEqualObject = isEqual(consEntity, unconsEntity, false, null, null, null);

            // Hierarchy case: a stored entry carrying the CM extension is kept and the incoming
            // one dropped.
            if (isHierarchyCase && StringUtils.isNotBlank(consEntity.getCustomExtension()) && Product.CM.name().equalsIgnoreCase(consEntity.getCustomExtension())) {
              continue;
            }

            unconsEntity.setResourceId(((SocialHistory) uniqueList.get(index)).getResourceId());
            if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension())) {
              if (!isEqualObject || isDataNotSyncedinCM(unconsEntity.getResourceId(), sectionName, syncedResourceMap)) {
                PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(),
                    cmSectionMap, sectionName);
              }
            }
            uniqueList.set(index, unconsEntity);
          } else {
            // No equal entry: compare runs against the stored entries in order. Codes -10, -9, -4,
            // -1 and 1 mark an insert and keep scanning; -3 marks an update of that entry and
            // stops; -2 stops with no insert; any other code keeps scanning and leaves the flags
            // as they are. Example: stored [a, b, c] returning 1 for a and -3 for b replaces b at
            // index 1 without inserting.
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
                  insert = false;
                  break compareLoop;
                case -2:
                  insert = false;
                  break compareLoop;
                default:
                  break;
              }
              // consIndex ends as the position of the entry that stopped the scan, and it also
              // indexes the unique view because both share the stored list.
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
            // An entry that matched no stored one closely enough is appended with a new id unless
            // patient JSON supplies a positive one.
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
        // Nothing stored: every incoming entry is added, blank ones included, with ids from
        // generateResourceIds.
        PTFPatientUtil.generateResourceIds(unconsolidatedList, msgBean);
        for (SocialHistory socialHist : unconsolidatedList) {
          // Entries with root 2.16.840.1.113883.3.6418 and the CM extension are stored but get no
          // INSERT.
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
    // Same flow as consolidateSocialHistory, except that an exact match always queues an UPDATE,
    // with no equality or sync check.
    Channel channel = msgBean.getChannel();
    if (Channel.PORTAL.equals(channel) && CollectionUtils.isNotEmpty(funcStObsToDelete) && CollectionUtils.isNotEmpty(consolidatedList)) {
      // The portal deletion matches marked entries by low time and by code, or by result code for
      // entries coded ASSERTION.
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
          // Observations with neither code nor display name are ignored while something is stored.
          if (StringUtils.isBlank(unconsEntity.getCode()) && StringUtils.isBlank(unconsEntity.getDisplayName())) {
            continue;
          }
          int index = uniqueList.indexOf(unconsEntity);
          if (index != -1) {
            FunctionalStatusObservation consEntity = (FunctionalStatusObservation) uniqueList.get(index);

            // Hierarchy case: a stored observation carrying the CM extension is kept.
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
              // Same compare codes as in consolidateSocialHistory: -10, -9, -4, -1 and 1 mark an
              // insert, -3 updates that entry and stops, -2 stops without inserting.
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
              // consIndex is the position of the entry that stopped the scan; it is used both to
              // read the stored id and to replace the entry.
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
        // Nothing stored: all incoming observations are added with generated ids; only those not
        // carrying the fixed root and CM extension get an INSERT.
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
   * Removes stored entities named in the delete list. Each entry is read as a code, a comma, a low
   * time in epoch milliseconds, a comma and a remainder: the code is the text before the first
   * comma and the time the text between the first and last comma. Example: "C1,1000,x" removes
   * every stored entity with code C1, ignoring case, and low time 1000 ms. An entry needs at least
   * two commas, or substring gets a start past its end and throws; a non-numeric time throws
   * NumberFormatException.
   */
  private static void deleteMarkedSection(List<? extends GenericEntity> consolidatedList,
      List<String> sectionListToDelete, Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {
    for (String data : sectionListToDelete) {
      String code = data.substring(0, data.indexOf(","));
      Date lowTime = new Date();
      lowTime.setTime(Long.valueOf(data.substring(data.indexOf(",") + 1, data.lastIndexOf(","))));
      // An explicit iterator is used because removing inside a for-each loop over the same list
      // would throw ConcurrentModificationException.
      Iterator<? extends GenericEntity> consIterator = consolidatedList.iterator();
      while (consIterator.hasNext()) {
        GenericEntity consdEntity = consIterator.next();
        if (lowTime.equals(consdEntity.getLowTime()) && code.equalsIgnoreCase(consdEntity.getCode())) {
          consIterator.remove();
        }
      }
    }
  }

	/**
	 * Same entry format as deleteMarkedSection, but it removes matching observations from every
	 * stored result rather than whole results; a result left without observations stays in the
	 * list.
	 */
	private static void deleteMarkedResultSection(List<Results> consolidatedList, List<String> resultsToDelete, Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {

		String code;
		Date lowTime;

		for (String data : resultsToDelete) {
			code = data.substring(0, data.indexOf(","));
			lowTime = new Date();
			lowTime.setTime(Long.valueOf(data.substring(data.indexOf(",") + 1, data.lastIndexOf(","))));

			for (Results consdEntity : consolidatedList) {
				// Each result's observations are replaced by a new HashSet of the survivors, so
				// their previous iteration order is not kept.
				Set<ResultsObservation> finalResultObsList = new HashSet<>(0);

				for (ResultsObservation consdObs : consdEntity.getResultsObservations()) {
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

	/**
	 * Same entry format as deleteMarkedSection; stored entries coded ASSERTION match on their
	 * result code instead of their code, all others on their code, in both cases together with an
	 * equal low time.
	 */
	private static void deleteMarkedSocialHistory(List<? extends GenericEntity> consolidatedList, List<String> socialHistoryListToDelete, Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {
		String code;
		Date lowTime;

		for (String data : socialHistoryListToDelete) {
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

	/**
	 * Appends a DELETE action for the id under the section key, creating the list on first use; a
	 * null map makes the call do nothing.
	 */
	private static void markCMSectionToBeDeleted(Map<String, List<ResourceAction>> cmSectionMap, String sectionName, long resourceId) {
		if (cmSectionMap != null) {
			ResourceAction cmSection = new ResourceAction();
			cmSection.setResourceId(resourceId);
			cmSection.setAction(CMAction.DELETE.getValue());
			if (cmSectionMap.containsKey(sectionName)) {
				cmSectionMap.get(sectionName).add(cmSection);
			} else {
				// Arrays.asList is fixed-size, so it is copied into an ArrayList to let later
				// calls append to it.
				cmSectionMap.put(sectionName, new ArrayList<>(Arrays.asList(cmSection)));
			}
		}
	}

	/**
	 * Applies the same matching rule as deleteMarkedSocialHistory: ASSERTION entries by result
	 * code and all others by code, each together with the low time.
	 */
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

	/**
	 * Merges family history per related subject: entries match by equals, a match updates the
	 * stored entry's fields and merges its observations, and a miss is appended as a new entry.
	 * Unlike most mergers there is no class check and no fixed-root check before actions are
	 * queued.
	 */
	public static boolean consolidateFamilyHistory(List<FamilyHistory> unconsolidatedList, List<FamilyHistory> consolidatedList, Map<String, List<ResourceAction>> cmSectionMap, String sectionName, boolean isHierarchyCase, MessageBean msgBean) {
		Channel channel = msgBean.getChannel();
		if (Channel.CCM.equals(channel) && !isHierarchyCase) {
			PTFPatientUtil.deleteCMFamilyHistory(consolidatedList);
		}
		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
			if (CollectionUtils.isNotEmpty(consolidatedList)) {
				int index, indexObs;
				SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);

				for (FamilyHistory unconsEntity : unconsolidatedList) {

					// Incoming entries without a related subject code are ignored while something
					// is stored.
					if (unconsEntity.getRelatedSubjectCode() != null && !StringUtils.isBlank(unconsEntity.getRelatedSubjectCode().getCode())) {
						index = uniqueList.indexOf(unconsEntity);

						if (index != -1) {
							// consolidatedList.get works with the same index as the unique view
							// because the view writes through to the same list.
							FamilyHistory consFHEntity = consolidatedList.get(index);
							// Non-empty incoming fields overwrite the stored ones, and the stored
							// entry remains the object in the list; the incoming entry only lends
							// its data and receives the stored id.
							updateFamilyHistory(unconsEntity, consFHEntity);
							unconsEntity.setResourceId(consFHEntity.getResourceId());
							// An UPDATE is queued for every matched subject, whether or not
							// anything changed.
							PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
							// update FH Observations
							List<FamilyHistoryObservation> list = new ArrayList<>(consFHEntity.getFamilyHistoryObservations());
							// The stored observations are copied into a list and wrapped uniquely,
							// which drops equal duplicates; both names refer to the same backing
							// list.
							SetUniqueList uniqueObsList = SetUniqueList.decorate(list);

							if (CollectionUtils.isNotEmpty(consFHEntity.getFamilyHistoryObservations())) {
								// If the related subject already exists, check if the obs already exists
								for (FamilyHistoryObservation unconsObs : unconsEntity.getFamilyHistoryObservations()) {
									// Incoming observations without a code are skipped.
									if(StringUtils.isBlank(unconsObs.getCode())) continue;
									indexObs = uniqueObsList.indexOf(unconsObs);
									if (indexObs != -1) {
										/*
										 * The observation exists. It is replaced with the latest
										 * information unless this is the hierarchy case and the
										 * existing entity was pushed from CM
										 */
										FamilyHistoryObservation consEntity = (FamilyHistoryObservation) uniqueObsList.get(indexObs);
										if (isHierarchyCase && StringUtils.isNotBlank(consEntity.getCustomExtension())
												&& (Product.CM.name().equalsIgnoreCase(consEntity.getCustomExtension()))) {
											continue;
										}
										uniqueObsList.set(indexObs, unconsObs);
									} else {
										// Observation not found; compare with the existing ones to update or add
										int consIndex = 0;
										boolean update = false, insert = false;
										// -3 replaces the matched entry, -2 stops without adding, -4/-1/1 mark for adding
										compare:
										for (FamilyHistoryObservation consEntity : (Iterable<FamilyHistoryObservation>) uniqueObsList) {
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
											// consIndex is the position in the backing list of the
											// entry that stopped the scan, which the update below
											// overwrites.
											consIndex++;
										}
										if (update) {
											// Writing through the backing list bypasses the unique
											// check, so the replacement is stored even if an equal
											// observation exists elsewhere in the list.
											list.set(consIndex, unconsObs);
										}
										if (insert) {
											list.add(unconsObs);
										}
									}
								}
								// The merged observations go back to the stored entry as a new
								// HashSet, so their order is not kept, and the stored entry is set
								// back at its own index.
								consFHEntity.setFamilyHistoryObservations(new HashSet<>(uniqueObsList));
								uniqueList.set(index, consFHEntity);

							} else {
								// With no stored observations, the incoming ones are added to the
								// stored collection directly, without any matching.
								consFHEntity.getFamilyHistoryObservations().addAll(unconsEntity.getFamilyHistoryObservations());
							}
						} else {
							// A new subject gets a new id unless patient JSON supplies a positive
							// one, then an INSERT and an append.
							if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || unconsEntity.getResourceId() <= 0) {
								unconsEntity.setResourceId(KeyGenerator.generateKey());
							}
							PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
							uniqueList.add(unconsEntity);
						}

					}
				}
			} else {
				// Nothing stored: every incoming entry is added with ids from
				// generateFamilyHistoryResourceIds, including entries without a related subject
				// code.
				PTFPatientUtil.generateFamilyHistoryResourceIds(unconsolidatedList, msgBean);
				for (FamilyHistory familyHist : unconsolidatedList) {
					PTFPatientUtil.fillCMSectionMap(familyHist.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
				}
				consolidatedList.addAll(unconsolidatedList);
			}
			return true;
		}
		return false;
	}

	/**
	 * Indexes stored family history by related subject code and, per subject, its observations by
	 * getKey; the first entry per subject and the first observation per key win. Matching follows
	 * CD's equals and hashCode.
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
	 * Copies only fields that the incoming entry actually carries, so a stored value is never
	 * cleared by an absent incoming one.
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

    //===========================================Results Section Consolidation===============================================

    public static boolean consolidateResultsSection(List<Results> unconsolidatedList,
                                                    List<Results> consolidatedList,
                                                    Channel channel,
                                                    List<String> resultsToDelete,
                                                    Map<String, List<ResourceAction>> cmSectionMap,
                                                    String sectionName,
                                                    Map<String, Set<Long>> syncedResourceMap,
                                                    boolean isHierarchyCase,
                                                    MessageBean msgBean) {

        // Results are merged in two levels: results match by getKey, and inside a matched result
        // each observation matches by getKey or else by its code or display name. Resource ids and
        // CM actions are handled per observation; the results themselves get no ids here. The
        // channel comes from the parameter, which consolidateEntities passes as null in the
        // hierarchy case.
        boolean isConsolidated = false;

        // Delete the results marked for deletion
        if (Channel.PORTAL.equals(channel) && CollectionUtils.isNotEmpty(resultsToDelete) && CollectionUtils.isNotEmpty(consolidatedList)) {
            deleteMarkedResultSection(consolidatedList, resultsToDelete, cmSectionMap, sectionName);
        }

        // CM-sourced stored results are removed for the CCM channel outside the hierarchy case,
        // before the maps are built.
        if (Channel.CCM.equals(channel) && !isHierarchyCase) {
            PTFPatientUtil.deleteCMResults(consolidatedList);
        }

        // The maps are filled only when something is stored; results and observations still left
        // in them at the end are appended after the kept ones.
        Map<String, Results> consResultMap = new LinkedHashMap<>(0);
        Map<String, Map<String, ResultsObservation>> consResultObsMap = new LinkedHashMap<>(0);

        if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
            List<Results> finalResultList = new ArrayList<>(0);

            if (CollectionUtils.isNotEmpty(consolidatedList)) {
                fillConsolidatedResultMap(consResultMap, consResultObsMap, consolidatedList);

                for (Results unconsolidatedResult : unconsolidatedList) {
                    // Results without code and display name are ignored
                    if (StringUtils.isBlank(unconsolidatedResult.getCode()) && StringUtils.isBlank(unconsolidatedResult.getDisplayName())) {
                        continue;
                    }

                    Results consolidatedResult = null;
                    String resultKey = PTFPatientUtil.getKey(unconsolidatedResult);
                    if (consResultMap.containsKey(resultKey)) {
                        consolidatedResult = consResultMap.get(resultKey);
                    }

                    if (consolidatedResult != null) {

                        // In the hierarchy case, results that already come from CM are kept as they are
                        if (isHierarchyCase &&
                                StringUtils.isNotBlank(consolidatedResult.getCustomExtension()) &&
                                Product.CM.name().equalsIgnoreCase(consolidatedResult.getCustomExtension())) {
                            continue;
                        }

                        boolean isEqual = false;
                        // isEqual compares whole results; below it decides whether matched
                        // observations get an UPDATE.
                        isEqual = consolidatedResult.isEqual(unconsolidatedResult);

                        // Header fields of the stored result are refreshed unless the message is a
                        // same-date or older HL7 v2 event. Code system, code system name and
                        // display name change only when the incoming value is non-blank and status
                        // only when it has a code, but custom root and extension are always
                        // overwritten, even with null.
                        if (!msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT) &&
                                !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT)) {
                            if (StringUtils.isNotBlank(unconsolidatedResult.getCodeSystem())) {
                                consolidatedResult.setCodeSystem(unconsolidatedResult.getCodeSystem());
                            }
                            if (StringUtils.isNotBlank(unconsolidatedResult.getCodeSystemName())) {
                                consolidatedResult.setCodeSystemName(unconsolidatedResult.getCodeSystemName());
                            }
                            if (StringUtils.isNotBlank(unconsolidatedResult.getDisplayName())) {
                                consolidatedResult.setDisplayName(unconsolidatedResult.getDisplayName());
                            }
                            consolidatedResult.setCustomRoot(unconsolidatedResult.getCustomRoot());
                            consolidatedResult.setCustomExtension(unconsolidatedResult.getCustomExtension());
                            if (unconsolidatedResult.getResultStatusCode() != null &&
                                    StringUtils.isNotBlank(unconsolidatedResult.getResultStatusCode().getCode())) {
                                consolidatedResult.setResultStatusCode(unconsolidatedResult.getResultStatusCode());
                            }
                        }

                        List<ResultsObservation> list = new ArrayList<>(consolidatedResult.getResultsObservations());
                        List<ResultsObservation> finalObsList = new ArrayList<>(0);

                        if (Channel.CCM.equals(channel) && !isHierarchyCase) {
                            PTFPatientUtil.deleteCMResultObservations(list);
                        }

                        if (CollectionUtils.isNotEmpty(consolidatedResult.getResultsObservations())) {
                            // obsMap is the stored result's map built earlier, so the removals
                            // below also decide which stored observations are carried over
                            // untouched.
                            Map<String, ResultsObservation> obsMap = consResultObsMap.get(resultKey);

                            for (ResultsObservation unconsolidatedObs : unconsolidatedResult.getResultsObservations()) {
                                // Observations with neither code nor display name are dropped and
                                // never stored.
                                if (StringUtils.isBlank(unconsolidatedObs.getCode()) && StringUtils.isBlank(unconsolidatedObs.getDisplayName())) {
                                    continue;
                                }

                                ResultsObservation consolidatedObs = null;
                                String obsKey = PTFPatientUtil.getKey(unconsolidatedObs);
                                if (obsMap.containsKey(obsKey)) {
                                    consolidatedObs = obsMap.get(obsKey);
                                }

                                if (consolidatedObs != null) {
                                    // Observations that already come from CM are not replaced in the hierarchy case
                                    if (!msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT) &&
                                            !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT) &&
                                            (!isHierarchyCase ||
                                                    !StringUtils.isNotBlank(consolidatedObs.getCustomExtension()) ||
                                                    !Product.CM.name().equalsIgnoreCase(consolidatedObs.getCustomExtension()))) {
                                        // The stored observation id is reused, or a new key is
                                        // generated when it is zero or negative. An UPDATE is
                                        // queued when neither the result nor the observation is
                                        // fixed-root CM data and the parent result changed or the
                                        // observation is not yet synced.
                                        long resourceId = consolidatedObs.getResourceId();
                                        unconsolidatedObs.setResourceId(resourceId <= 0 ? KeyGenerator.generateKey() : resourceId);

                                        if ((!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedResult.getCustomRoot())
                                                || !Product.CM.name().equalsIgnoreCase(unconsolidatedResult.getCustomExtension()))
                                                && (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedObs.getCustomRoot())
                                                || !Product.CM.name().equalsIgnoreCase(unconsolidatedObs.getCustomExtension()))
                                                && (!isEqual || isDataNotSyncedinCM(unconsolidatedObs.getResourceId(), sectionName, syncedResourceMap))) {
                                            PTFPatientUtil.fillCMSectionMap(unconsolidatedObs.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
                                        }
                                        finalObsList.add(unconsolidatedObs);
                                        obsMap.remove(obsKey);
                                    }
                                    // A matched observation blocked by the flags or the hierarchy
                                    // rule is dropped, and the stored one stays in obsMap and is
                                    // kept.
                                    continue;
                                }

                                boolean update = false;
                                boolean insert = false;
                                ResultsObservation notEqualConsObs = null;
                                // Fall back to matching on the code or the display name
                                String notEqualObsKey = GenericEntity.isNotBlank(unconsolidatedObs.getCode()) ? unconsolidatedObs.getCode() : unconsolidatedObs.getDisplayName();

                                // Found and not equal marks an update; found and equal drops the
                                // incoming observation and keeps the stored one; not found marks
                                // an insert.
                                if (obsMap.containsKey(notEqualObsKey)) {
                                    notEqualConsObs = obsMap.get(notEqualObsKey);
                                    if (!unconsolidatedObs.equals(notEqualConsObs)) {
                                        update = true;
                                    }
                                } else {
                                    insert = true;
                                }

                                if (update && !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT) &&
                                        !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT)) {
                                    // On this path the UPDATE depends only on the parent result
                                    // having changed, with no sync check.
                                    long resourceId = notEqualConsObs.getResourceId();
                                    unconsolidatedObs.setResourceId(resourceId <= 0 ? KeyGenerator.generateKey() : resourceId);

                                    if ((!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedResult.getCustomRoot())
                                            || !Product.CM.name().equalsIgnoreCase(unconsolidatedResult.getCustomExtension()))
                                            && (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedObs.getCustomRoot())
                                            || !Product.CM.name().equalsIgnoreCase(unconsolidatedObs.getCustomExtension()))
                                            && !isEqual) {
                                        PTFPatientUtil.fillCMSectionMap(unconsolidatedObs.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
                                    }
                                    finalObsList.add(unconsolidatedObs);
                                    obsMap.remove(notEqualObsKey);
                                }

                                if (insert) {
                                    // Inserted observations always get a new key, even for patient
                                    // JSON input.
                                    unconsolidatedObs.setResourceId(KeyGenerator.generateKey());

                                    if ((!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedResult.getCustomRoot())
                                            || !Product.CM.name().equalsIgnoreCase(unconsolidatedResult.getCustomExtension()))
                                            && (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedObs.getCustomRoot())
                                            || !Product.CM.name().equalsIgnoreCase(unconsolidatedObs.getCustomExtension()))) {
                                        PTFPatientUtil.fillCMSectionMap(unconsolidatedObs.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
                                    }
                                    finalObsList.add(unconsolidatedObs);
                                }
                            }

                            // Observations left in the map are kept as they are
                            consolidatedResult.getResultsObservations().clear();
                            // The stored collection is refilled with the kept observations first
                            // and the untouched stored ones after them.
                            consolidatedResult.getResultsObservations().addAll(finalObsList);
                            consolidatedResult.getResultsObservations().addAll(obsMap.values());
                        } else {
                            // A stored result without observations takes all incoming ones with
                            // new keys; fixed-root CM observations, or every observation of a
                            // fixed-root CM result, get no INSERT.
                            for (ResultsObservation resultObs : unconsolidatedResult.getResultsObservations()) {
                                resultObs.setResourceId(KeyGenerator.generateKey());
                                if (("2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedResult.getCustomRoot())
                                        && Product.CM.name().equalsIgnoreCase(unconsolidatedResult.getCustomExtension()))
                                        || ("2.16.840.1.113883.3.6418".equalsIgnoreCase(resultObs.getCustomRoot())
                                        && Product.CM.name().equalsIgnoreCase(resultObs.getCustomExtension()))) {
                                    continue;
                                }
                                PTFPatientUtil.fillCMSectionMap(resultObs.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
                            }
                            consolidatedResult.getResultsObservations().addAll(unconsolidatedResult.getResultsObservations());
                        }

                        // The stored result object is kept, with its header and observations
                        // updated in place.
                        finalResultList.add(consolidatedResult);
                        // Removing the key keeps the stored result from being appended a second
                        // time when the list is rebuilt.
                        consResultMap.remove(resultKey);
                        continue;
                    }

                    // New result, all of its observations are inserted
                    for (ResultsObservation resultObs : unconsolidatedResult.getResultsObservations()) {
                        // The incoming result object is stored as it is; only its observations get
                        // keys, and fixed-root CM data gets no INSERT.
                        resultObs.setResourceId(KeyGenerator.generateKey());
                        if (("2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedResult.getCustomRoot())
                                && Product.CM.name().equalsIgnoreCase(unconsolidatedResult.getCustomExtension()))
                                || ("2.16.840.1.113883.3.6418".equalsIgnoreCase(resultObs.getCustomRoot())
                                && Product.CM.name().equalsIgnoreCase(resultObs.getCustomExtension()))) {
                            continue;
                        }
                        PTFPatientUtil.fillCMSectionMap(resultObs.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
                    }
                    finalResultList.add(unconsolidatedResult);
                }

                //entries cannot be added inside consolidatedList directly since it is getting iterated
                consolidatedList.clear();
                // Kept and new results come first, then the untouched stored ones; there is no
                // unique view here, so duplicates in the input stay.
                consolidatedList.addAll(finalResultList);
                consolidatedList.addAll(consResultMap.values());
            }
            else {
                // Nothing stored: incoming results are appended as they are, with no ids or CM
                // actions here; consolidateEntities assigns observation ids and queues INSERTs
                // beforehand when the results section is not yet flagged.
                consolidatedList.addAll(unconsolidatedList);
            }

            isConsolidated = true;
        }

        return isConsolidated;
    }

    /**
     * Dispatches to the type's own isEqual, chosen by the incoming entity's runtime type, with the
     * stored one cast to the same type. Types not listed return false, which callers read as
     * changed, so an UPDATE is queued for them.
     */
    private static boolean isEqual(Object consolidated, GenericEntity unconsolidated, boolean isFileTypeHL7v2x,
                                   Date consolRecordDate, Date unConsolRecordDate, String eventType) {

        if (unconsolidated instanceof Encounters) {
            // Encounters from HL7 v2 file input keep the stored high time when the incoming one
            // has none, or when both have one and the stored record date is later; the incoming
            // entity is changed before the comparison. Example: stored high time set, incoming
            // none, so the incoming gets the stored time and may then compare equal. Both record
            // dates must be non-null for the second case.
            if (isFileTypeHL7v2x &&
                    ((((Encounters) consolidated).getHighTime() != null
                            && ((Encounters) unconsolidated).getHighTime() == null) ||
                    (((Encounters) consolidated).getHighTime() != null && ((Encounters) unconsolidated).getHighTime() != null
                            && consolRecordDate.compareTo(unConsolRecordDate) > 0))) {
                ((Encounters) unconsolidated).setHighTime(((Encounters) consolidated).getHighTime());
            } else if ((MessageType.ADT.getValue() + "^" + TriggerEvent.A13.getValue()).equalsIgnoreCase(eventType)) {
                // An ADT A13 event clears the incoming high time, but only when the branch above
                // did not apply.
                unconsolidated.setHighTime(null);
            }

            return ((Encounters) consolidated).isEqual((Encounters) unconsolidated);

        } else if (unconsolidated instanceof Medication) {

            return ((Medication) consolidated).isEqual((Medication) unconsolidated);

        } else if (unconsolidated instanceof Vitalsigns) {

            return ((Vitalsigns) consolidated).isEqual((Vitalsigns) unconsolidated);

        } else if (unconsolidated instanceof Immunization) {

            return ((Immunization) consolidated).isEqual((Immunization) unconsolidated);

        } else if (unconsolidated instanceof Procedure) {

            return ((Procedure) consolidated).isEqual((Procedure) unconsolidated);

        } else if (unconsolidated instanceof MentalStatusObservation) {

            return ((MentalStatusObservation) consolidated).isEqual((MentalStatusObservation) unconsolidated);

        } else if (unconsolidated instanceof GoalsObservation) {

            return ((GoalsObservation) consolidated).isEqual((GoalsObservation) unconsolidated);

        } else if (unconsolidated instanceof Allergies) {

            return ((Allergies) consolidated).isEqual((Allergies) unconsolidated);

        } else if (unconsolidated instanceof SocialHistory) {

            return ((SocialHistory) consolidated).isEqual((SocialHistory) unconsolidated);

        } else if (unconsolidated instanceof PocEncounter) {

            return ((PocEncounter) consolidated).isEqual((PocEncounter) unconsolidated);

        }
        return false;
    }

    /**
     * Looks only at the first element; the list must be non-empty or get(0) throws.
     */
    private static boolean isPocObject(List<? extends GenericEntity> unconsolidatedList){
        return unconsolidatedList.get(0) instanceof PocAct ||
               unconsolidatedList.get(0) instanceof PocSupply ||
               unconsolidatedList.get(0) instanceof PocSubstanceAdministration ||
               unconsolidatedList.get(0) instanceof PocProcedure ||
               unconsolidatedList.get(0) instanceof PocEncounter ||
               unconsolidatedList.get(0) instanceof PocObservation;
    }

    /**
     * The instanceof test on the declared element type is true for any non-null first element; an
     * empty list throws.
     */
    private static boolean isFamilyHistoryObject(List<FamilyHistory> unConsolidatedList){
        return unConsolidatedList.get(0) instanceof FamilyHistory;
    }

    //===========================================Payer Section Consolidation===============================================

    public static boolean consolidatePayerSection(List<Payer> unconsolidatedList,
                                                  List<Payer> consolidatedList,
                                                  List<String> sectionListToDelete, Map<String, List<ResourceAction>> cmSectionMap,
                                                  String sectionName, boolean isHierarchyCase, MessageBean msgBean) {

        // Payers are merged by equals; for an unmatched payer the scan over stored payers only
        // decides whether it is inserted.
        boolean isConsolidated = false;
        Channel channel = msgBean.getChannel();

        if(Channel.CCM.equals(channel) && !isHierarchyCase){
            PTFPatientUtil.deleteCMSections(consolidatedList);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedList)) {

            // Lists of different payer types are not consolidated
            if(CollectionUtils.isNotEmpty(consolidatedList)) {
                if (unconsolidatedList.get(0).getClass() != consolidatedList.get(0).getClass()) {
                    return false;
                }
            }
            SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);
            if(CollectionUtils.isNotEmpty(consolidatedList)) {
                boolean update=false;
                boolean insert=false;
                int index = -1;
                int i = 0;

                for (Payer unconsolidatedPayer : unconsolidatedList) {

                    // Payers without an insurance type code are ignored while something is stored.
                    if(StringUtils.isBlank(unconsolidatedPayer.getInsuranceTypeCode()) ){
                        continue;
                    }

                    index = uniqueList.indexOf(unconsolidatedPayer);
                    // insert is reset for each payer so one payer's scan result does not carry
                    // over to the next.
                    insert = false;

                    // Check if the record can be updated
                    if(index != -1){
                        update = false;

                        // Indicates update.
                        if(!msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT) &&
                                !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT) ) {
                            Payer consolidatedPayer = (Payer) uniqueList.get(index);

                            // If the payer already points to the CM product, no need to update
                            if(isHierarchyCase &&
                                    StringUtils.isNotBlank(consolidatedPayer.getCustomExtension()) &&
                                    Product.CM.name().equalsIgnoreCase(consolidatedPayer.getCustomExtension())){
                                continue;//this to get next incoming record check
                            }
                            unconsolidatedPayer.setResourceId(consolidatedPayer.getResourceId());
                            // Payer encounters of the existing record are carried over for pipe delimited and HL7 v2.3 input
                            if (InputType.PIPE_DELIMITED_FILE == msgBean.getMsgInType() || InputType.HL7V2_2_3 == msgBean.getMsgInType()){
                                unconsolidatedPayer.getPayerEncounters().addAll(consolidatedPayer.getPayerEncounters());
                            }

                            //Updating the cm-mapping table record for the updated Payer section
                            if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedPayer.getCustomRoot())
                                    || !Product.CM.name().equalsIgnoreCase(unconsolidatedPayer.getCustomExtension())) {
                                PTFPatientUtil.fillCMSectionMap(unconsolidatedPayer.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
                            }

                            uniqueList.set(index, unconsolidatedPayer);
                        }

                    }
                    else{
                        update=false;
                        i=0;  // index
                        for (Payer consolidatedPayer : consolidatedList) {
                            // compareTo runs against each stored payer in order: -12, -4, -1 and 1
                            // set insert and keep scanning; -3 and -2 set insert and stop; any
                            // other value keeps scanning. If no stored payer returns a listed
                            // value, insert stays false and the payer is dropped. Example: 0 for
                            // the first stored payer and -2 for the second gives an insert after
                            // two comparisons.
                            int updateFlag = unconsolidatedPayer.compareTo(consolidatedPayer);

                            switch (updateFlag) {
                                case -12:
                                    insert = true;
                                    i++;
                                    continue;
                                case -4:
                                case -1:
                                case 1:
                                    insert = true;
                                    i++;
                                    continue;
                                case -3:
                                    update = false;// Should not update any existing record
                                    insert = true;
                                    break;
                                case -2:
                                    insert = true;
                                    break;
                                default:
                                    i++;
                                    continue;
                            }
                            break;
                        }
                        if (update && !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT) &&
                                !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT)  ) {

                            unconsolidatedPayer.setResourceId(((Payer) uniqueList.get(i)).getResourceId());
                            // Finally add the records in the list
                            uniqueList.set(i, unconsolidatedPayer);
                            // Updating the cm-mapping table record for the updated Payer section
                            if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedPayer.getCustomRoot())
                                    || !Product.CM.name().equalsIgnoreCase(unconsolidatedPayer.getCustomExtension())) {
                                PTFPatientUtil.fillCMSectionMap(unconsolidatedPayer.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
                            }
                        }
                        if (insert) {
                            if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || unconsolidatedPayer.getResourceId() <= 0) {
                                unconsolidatedPayer.setResourceId(KeyGenerator.generateKey());
                            }
                            // The unique view ignores the add when an equal payer is already
                            // stored, though the new id and the INSERT below are still set.
                            uniqueList.add(unconsolidatedPayer);
                            if (!("2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedPayer.getCustomRoot())
                                    && Product.CM.name().equalsIgnoreCase(unconsolidatedPayer.getCustomExtension()))) {
                                PTFPatientUtil.fillCMSectionMap(unconsolidatedPayer.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
                            }
                        }
                    }
                }
            }
            else{
                // Nothing stored: every incoming payer is added with generated ids, including ones
                // without an insurance type code.
                PTFPatientUtil.generateResourceIds(unconsolidatedList, msgBean);

                // Adding record to CM Mapping table
                for(Payer unconsolidatedPayer : unconsolidatedList){
                    if(!("2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedPayer.getCustomRoot())
                            && Product.CM.name().equalsIgnoreCase(unconsolidatedPayer.getCustomExtension()))){
                        PTFPatientUtil.fillCMSectionMap(unconsolidatedPayer.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
                    }
                }

                uniqueList.addAll(unconsolidatedList);

            }

            isConsolidated = true;
        }

        return isConsolidated;
    }

	public static boolean consolidateSecureMsgSection(
			List<SecureMessaging> unconsolidatedList,
			List<SecureMessaging> consolidatedList) {

		// Appends every incoming message; decorate then removes duplicates from the caller's list
		// in place, keeping the first, so a stored message wins over an equal incoming one.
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
			// Same append-then-deduplicate rule: stored education resources win over equal
			// incoming ones; no ids or CM actions.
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
			// Transition summaries are appended and deduplicated in place, keeping the first of
			// each equal group.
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
			// Electronic patient access entries are appended and deduplicated in place in the same
			// way.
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

		// Notes are matched by equals; a match takes the stored id and replaces it, queuing an
		// UPDATE when the content differs or the note is not yet synced, and a miss is inserted.
		// No hierarchy or fixed-root rule applies here.
		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {

			if (CollectionUtils.isNotEmpty(consolidatedList)) {

				if (unconsolidatedList.get(0).getClass() != consolidatedList
						.get(0).getClass()) {
					return false;
				}
			}

			SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);

			if (CollectionUtils.isNotEmpty(consolidatedList)) {

				for (GenericNotesEntity unconsEntity : unconsolidatedList) {

					int index = uniqueList.indexOf(unconsEntity);

					if (index != -1) {

						boolean isEqual = false;

						// Both elements are cast to NotesEntity for the comparison, so the lists
						// must hold NotesEntity instances.
						isEqual = ((NotesEntity) uniqueList.get(index))
								.isEqual((NotesEntity) unconsEntity);

						// override resource id
						unconsEntity
								.setResourceId(((GenericNotesEntity) uniqueList
										.get(index)).getResourceId());

						// The sync check looks up the note's record id, not the resource id copied
						// just above.
						if (!isEqual|| isDataNotSyncedinCM(unconsEntity.getRecordId(), sectionName, syncedResourceMap)) {
						    PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
						    
						}

						uniqueList.set(index, unconsEntity);

					} else { // insert entity in consolidated list

						// A new note gets a new id unless patient JSON supplies a positive one.
						if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || unconsEntity.getResourceId() <= 0L) {
							unconsEntity.setResourceId(KeyGenerator.generateKey());
						}

						PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);

						uniqueList.add(unconsEntity);

					}//// end if -- index
				} //// end for -- unconsolidatedList

			} else { // consolidated list is empty

				// Nothing stored: ids come from generateGenericNotesResourceIds and every note
				// gets an INSERT.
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

		// Assessments are matched by equals; a match always queues an UPDATE, and a miss always
		// gets a new key and an INSERT, with no patient JSON exception.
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

					int index = uniqueList.indexOf(unconsEntity);

					if (index != -1) {

						// override resource id
						unconsEntity
								.setResourceId(((Assessment) uniqueList
										.get(index)).getResourceId());

						PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);

						uniqueList.set(index, unconsEntity);

					} else { // insert entity in consolidated list

						unconsEntity.setResourceId(KeyGenerator.generateKey());

                        PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
						
						uniqueList.add(unconsEntity);

					}

				} // end for

			} else {
				// Nothing stored: ids come from generateAssessmentResourceIds, which is not given
				// the message bean, and every assessment gets an INSERT.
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

		// Runs before the emptiness check, so stored CM notes are removed even when nothing is
		// incoming.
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

						// Equality only decides whether an UPDATE is queued; the replacement
						// itself happens whenever the hierarchy rule below allows it.
						isEqualObject = ((GenericCCDANote) uniqueList
								.get(index)).isEqual(unconsEntity);

                        // Hierarchy case: a stored note carrying the CM extension is kept and the
                        // incoming one skipped.
                        if (isHierarchyCase && StringUtils.isNotBlank(consNote.getCustomExtension())
                                && (Product.CM.name().equalsIgnoreCase(consNote.getCustomExtension()))) {
                            continue;
                        }

						// override resource id
						unconsEntity.setResourceId(((GenericCCDANote) uniqueList.get(index)).getResourceId());

                        // An UPDATE is queued only for notes that are not fixed-root CM data and
                        // that changed or are not yet synced.
                        if ((!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension()))
                                && (!isEqualObject || isDataNotSyncedinCM(unconsEntity.getResourceId(), sectionName, syncedResourceMap))) {
                            PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
						}

						uniqueList.set(index, unconsEntity);

					} else {
						// insert entity in consolidated list
						// override resource id
						unconsEntity.setResourceId(KeyGenerator.generateKey());

                        // New notes always get a fresh key; fixed-root CM notes are stored without
                        // an INSERT.
                        if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension())) {
                            PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
						}

						uniqueList.add(unconsEntity);

					}

				} //// end for

			} else { // consolidated list is empty

				// override resource ids
				PTFPatientUtil.generateCCDANoteResourceIds(unconsolidatedList);

				// Nothing stored: ids come from generateCCDANoteResourceIds; all notes are stored,
				// but fixed-root CM ones get no INSERT.
				for (GenericCCDANote genericNote : unconsolidatedList) {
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

	/**
	 * Physical exams are merged without resource ids or CM actions: an equal exam replaces the
	 * stored one, otherwise compareTo decides.
	 */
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

					// Exams with null text are ignored while something is stored.
					if (unconsEntity.getText() == null)
						continue;

					int index = uniqueList.indexOf(unconsEntity);

					if (index != -1) {

						uniqueList.set(index, unconsEntity);

					} else {

						int consIndex = 0;
						boolean update = false;
						boolean insert = false;

						// the compareTo result decides whether to update in place, insert or skip
						consolidatedLoop:
						for (PhysicalExam consEntity : consolidatedList) {

							// Codes: -11 inserts and stops at once; -4, -1 and 1 mark an insert
							// and keep scanning; -3 replaces the entry at that position and stops;
							// -2 stops without inserting; anything else keeps scanning.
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

			// Appends all incoming entries, lets decorate drop duplicates while keeping the first,
			// then sets each incoming entry at the index of its equal, so the incoming instance
			// ends up in that place. Example: stored [A], incoming [A2] equal to A: after addAll
			// [A, A2], after decorate [A], after set [A2].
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

			// Same append, deduplicate and replace sequence as the medication reconciliation
			// merge: equal entries end up as the incoming instance at the stored position.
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

			// Same sequence again for problem list reconciliation; no ids or CM actions are
			// involved.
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
			// Care transitions are appended and deduplicated in place, so an equal stored entry
			// wins.
			consolidatedList.addAll(unconsolidatedList);
			consolidatedList = SetUniqueList.decorate(consolidatedList);
			return true;
		}

		return false;
	}

	public static boolean consolidateGuardianSection(
			List<Guardian> unconsolidatedList, List<Guardian> consolidatedList) {

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {

			// Guardians are replaced wholesale: the stored list is cleared, refilled with the
			// incoming ones and deduplicated in place.
			consolidatedList.clear();
			consolidatedList.addAll(unconsolidatedList);

			consolidatedList = SetUniqueList.decorate(consolidatedList);

			return true;
		}

		return false;
	}

	/**
	 * Gives problems without a priority code the priority of a matching principal diagnosis of an
	 * encounter starting at the same low time. Matching is tried in order: problem code against
	 * diagnosis code, problem code against the diagnosis translations, each problem translation
	 * against the diagnosis code, then against the diagnosis translations; the first hit sets the
	 * priority, queues an action and moves on to the next problem.
	 */
	public static void markDiagnosisAsPrincipal(List<Encounters> encounters,
			List<Problems> problems,
			Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {

		problemLoop:
		for (Problems problem : problems) {

			// Problems that already have a priority code are left alone.
			if (problem.getPriorityCode() == null || StringUtils.isBlank(problem.getPriorityCode().getCode())) {

				for (Encounters encounter : encounters) {

					boolean isPrincipal = false;

                    // Encounter and problem low times must be exactly equal; null on either side
                    // means no match.
                    if (!isPrincipal && encounter.getLowTime() != null
                            && problem.getLowTime() != null
                            && encounter.getLowTime().equals(problem.getLowTime())) {
                        if (CollectionUtils.isNotEmpty(encounter.getPrincipalDiagnosis())) {

                            for (Problems principalDaignosis : encounter.getPrincipalDiagnosis()) {

                                ResourceAction resrcAction = new ResourceAction();
                                // 8319008 is the code for principal diagnosis
                                if (principalDaignosis.getPriorityCode() != null && StringUtils.isNotBlank(principalDaignosis.getPriorityCode().getCode()) &&
                                        principalDaignosis.getPriorityCode().getCode().equalsIgnoreCase("8319008")) {

                                    // problem.getCode() must be non-null, as equalsIgnoreCase is
                                    // called on it; the same holds for the translation codes used
                                    // below.
                                    if (problem.getCode().equalsIgnoreCase(principalDaignosis.getCode())) {

                                        problem.setPriorityCode(principalDaignosis.getPriorityCode());

                                        // The UPDATE is skipped only for problems with root
                                        // 2.16.840.1.113883.3.6418 and the CM extension.
                                        if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(problem.getCustomRoot()) || !Product.CM.name().equalsIgnoreCase(problem.getCustomExtension())) {
                                            PTFPatientUtil.fillCMSectionMap(problem.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
                                        }

                                        isPrincipal = true; continue problemLoop;
                                    }

                                    List<ProblemTranslation> translationList;
                                    translationList = principalDaignosis
                                            .getProblemTranslations();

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
                                                        // This last matching route queues an INSERT action
                                                        // where the other routes queue an UPDATE.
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

		// isConsolidated becomes true as soon as any step reports incoming data, so the result
		// tells the caller that something was merged, not that something differed.
		boolean isConsolidated = false;
		boolean isFileTypeHL7v2x = false;
		Date recordDate = null;
		Channel channel = null;
		Map<String, List<String>> actionMap = null;

		try {
			// In the hierarchy case channel and actionMap stay null, so no delete lists reach the
			// mergers and the channel passed to the appointment, result and CCDA note mergers is
			// null.
			if(!isHierarchyCase){
				channel = msgBean.getChannel();
				actionMap= msgBean.getActionMap();
			}

			String messageType = null;
			// Record date and message type come from the first incoming record only.
			if(unconsolidatedPat!=null && CollectionUtils.isNotEmpty(unconsolidatedPat.getRecords())){
				recordDate = unconsolidatedPat.getRecords().iterator().next().getRecordDate();
				messageType= unconsolidatedPat.getRecords().iterator().next().getMessageType();
				// HL7 v2 file mode covers pipe-delimited input and HL7 v2.3 input other than ADT
				// A13; it drives the encounter high-time rule in isEqual.
				if (InputType.PIPE_DELIMITED_FILE.equals(msgBean.getMsgInType()) || (InputType.HL7V2_2_3.equals(msgBean.getMsgInType()) && !(MessageType.ADT.getValue() + "^" + TriggerEvent.A13.getValue()).equalsIgnoreCase(messageType))) {
					isFileTypeHL7v2x = true;
				}
			}

			if (consolidatedPat != null) {

				// Provider organization identity is filled in only where the stored one lacks it:
				// blank enterprise id and root take the incoming root, and the enterprise id is
				// copied once roots match and extensions are both blank or equal. Example: stored
				// root blank, incoming root R1 with enterprise id E1 and no extension, so the
				// stored organization gets R1 and then E1.
				if (consolidatedPat.getProviderOrganization() != null && unconsolidatedPat.getProviderOrganization() != null) {
					if ((StringUtils.isBlank(consolidatedPat.getProviderOrganization().getEnterpriseId()) && StringUtils.isBlank(consolidatedPat.getProviderOrganization().getEnterpriseRoot()))) {
						if (StringUtils.isNotBlank(unconsolidatedPat.getProviderOrganization().getEnterpriseRoot())){
							consolidatedPat.getProviderOrganization().setEnterpriseRoot(unconsolidatedPat.getProviderOrganization().getEnterpriseRoot());
						}
						if (StringUtils.isNotBlank(consolidatedPat.getProviderOrganization().getEnterpriseRoot()) && consolidatedPat.getProviderOrganization().getEnterpriseRoot().equalsIgnoreCase(unconsolidatedPat.getProviderOrganization().getEnterpriseRoot()) && ((StringUtils.isBlank(consolidatedPat.getProviderOrganization().getEnterpriseExtension()) &&
               										   			   (StringUtils.isBlank(unconsolidatedPat.getProviderOrganization().getEnterpriseExtension()))) || (consolidatedPat.getProviderOrganization().getEnterpriseExtension().equalsIgnoreCase(unconsolidatedPat.getProviderOrganization().getEnterpriseExtension())))) {
								consolidatedPat.getProviderOrganization().setEnterpriseId(unconsolidatedPat.getProviderOrganization().getEnterpriseId());
						}
					}
					// With a blank stored practice id: a blank practice root takes the incoming
					// root and name and drops practice list entries that have neither id nor root;
					// a present root copies the incoming practice id only when root and extension
					// match.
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

				// Read after the identity merge above, so a practice id copied there is the one
				// used when procedure documents are compared.
				String consPracticeId = consolidatedPat.getProviderOrganization().getPracticeId();

				Date consRecordDate = null;
				boolean isLatestRecord = false;
				// The stored record date decides which record is latest; a missing stored date is
				// first filled with the incoming one, which then counts as latest, since equal
				// dates also count (compareTo is at least 0).
				if(CollectionUtils.isNotEmpty(consolidatedPat.getRecords())) {
					Record record = consolidatedPat.getRecords().iterator().next();
					if(record.getRecordDate()==null && recordDate != null) {
						record.setRecordDate(recordDate);
					}
					consRecordDate = record.getRecordDate();
					if (recordDate != null && recordDate.compareTo(consRecordDate) >= 0) { //If primary Date of the record is latest then this record is of latest
						record.setRecordDate(recordDate);
						// setRecords(null) is followed by getRecords().add, so getRecords must
						// return a usable collection after the reset; the stored records then hold
						// only this record with the incoming date.
						consolidatedPat.setRecords(null);
						consolidatedPat.getRecords().add(record);
						isLatestRecord = true;
					}
				}
				// Demographics go first and the header second; both always report true, so
				// isConsolidated is set whenever a stored patient exists.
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
				// Pattern repeated for each section: when the section has no flag in the stored
				// resource id map, stored entities get fresh ids and the flag is set; if only
				// incoming entities exist, just the flag is set. While the flag stays, the step is
				// skipped, so stored data gets ids at most once per section.
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.ENCOUNTERS.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getEncounters())){
						PTFPatientUtil.generateResourceIds(consolidatedPat.getEncounters(), msgBean);
						consolidatedPat.getResourceIdMap().put(SectionName.ENCOUNTERS.getPortalSectionKey(), true);
					} else if (CollectionUtils.isNotEmpty(unconsolidatedPat.getEncounters())){
						consolidatedPat.getResourceIdMap().put(SectionName.ENCOUNTERS.getPortalSectionKey(), true);
					}
				}
				// HL7 v2.3 ADT A11 and A38 messages do not merge encounters: matching synced
				// encounters are queued for deletion and removed instead.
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

				// Filled by consolidateSection with the encounter ids of incoming problems.
				List<String> uniqueEncounterIds = new ArrayList<>();
						if (consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getProblems(), consolidatedPat.getProblems(),
						MapUtils.isNotEmpty(actionMap) ? actionMap.get(SectionName.PROBLEMS.name()) : null, cmSectionMap, SectionName.PROBLEMS, syncedResourceMap, uniqueEncounterIds, isHierarchyCase, msgBean, consPracticeId)) {
					// After merging, a stored problem tied to one of those encounters is removed
					// when the incoming list has no equal problem, so each reported encounter's
					// problem list becomes the incoming one. Example: stored P1 and P2 for
					// encounter E1, incoming only P1 for E1, so P2 is removed. No CM action is
					// queued for the removal.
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

				// Runs after both encounters and problems are merged, so principal diagnoses of
				// new encounters reach stored problems too.
				if(CollectionUtils.isNotEmpty(consolidatedPat.getEncounters()) && CollectionUtils.isNotEmpty(consolidatedPat.getProblems())){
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
				// Procedures are the only section merged together with the patients' document
				// maps.
				if(consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getProcedures(), consolidatedPat.getProcedures(),
						MapUtils.isNotEmpty(actionMap)?actionMap.get(SectionName.PROCEDURE.name()):null, cmSectionMap, SectionName.PROCEDURE, syncedResourceMap, null, isHierarchyCase, msgBean, consPracticeId, unconsolidatedPat.getDocumentMap(),consolidatedPat.getDocumentMap())){
					isConsolidated = true;
				}

				// Assessment and results delete markers are combined and applied to result
				// observations.
				List<String> resultsToDelete = new ArrayList<>(0);
				if(MapUtils.isNotEmpty(actionMap)){
					if(actionMap.get(SectionName.ASSESSMENT.name())!=null){
						resultsToDelete.addAll(actionMap.get(SectionName.ASSESSMENT.name()));
					}
					if(actionMap.get(SectionName.RESULTS.name())!=null){
						resultsToDelete.addAll(actionMap.get(SectionName.RESULTS.name()));
					}
				}
				// For results the ids go on the observations: stored observations get new ids when
				// the section is first flagged, or, with nothing stored, incoming observations get
				// ids and INSERT actions here, since consolidateResultsSection does neither when
				// nothing is stored.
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
						consolidatedPat.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS.getPortalSectionKey(), true);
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
				// Each non-empty incoming functional status list is merged into the matching
				// stored list, creating the container and lists as needed; isConsolidated is set
				// whenever any list is non-empty, whatever the mergers return.
				if(unconsolidatedPat.getFunctionalStatus()!=null){
					boolean fsObsExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusObservations());
					boolean fsCogObsExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getCognitiveStatusObservations());
					boolean fsProbObsExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusProbObservations());
					boolean fsOrgObsExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusOrganizers());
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
							// No delete list is passed, so the portal deletion in
							// consolidateFuncStatusObs never runs from here.
							consolidateFuncStatusObs(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusObservations(), consolidatedPat.getFunctionalStatus().getFunctionalStatusObservations(), null, cmSectionMap, SectionName.FUNCTIONAL_STATUS_OBS.getPortalSectionKey(), isHierarchyCase, msgBean);
						}
						if (fsCogObsExists) {
							consolidateFuncStatusObs(unconsolidatedPat.getFunctionalStatus().getCognitiveStatusObservations(), consolidatedPat.getFunctionalStatus().getCognitiveStatusObservations(), null, cmSectionMap, SectionName.FUNCTIONAL_STATUS_COG_OBS.getPortalSectionKey(), isHierarchyCase, msgBean);
						}
						if (fsProbObsExists) {
							consolidateFuncStatusObs(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusProbObservations(), consolidatedPat.getFunctionalStatus().getFunctionalStatusProbObservations(), null, cmSectionMap, SectionName.FUNCTIONAL_STATUS_PROB_OBS.getPortalSectionKey(), isHierarchyCase, msgBean);
						}
						if (fsOrgObsExists) {

							// Organizers go through the general section merger rather than
							// consolidateFuncStatusObs.
							consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getFunctionalStatus().getFunctionalStatusOrganizers(), consolidatedPat.getFunctionalStatus().getFunctionalStatusOrganizers(), null, cmSectionMap, SectionName.FUNCTIONAL_STATUS_ORG, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId);
						}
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

				// The medical equipment sections only use the first equipment entry on each side.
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
				// With stored equipment, each of its three lists is merged; without it, the
				// incoming lists get ids and INSERT actions and the incoming equipment list
				// becomes the stored one.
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

				// BMI is derived once per stored patient; the flag keeps later messages from
				// recomputing it here.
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
				// For pipe-delimited and HL7 v2.3 input, incoming payers are linked to incoming
				// encounters, and unless the message is a same-date or older event those
				// encounters are also unlinked from stored payers, all before
				// consolidatePayerSection carries payer encounters over.
				if(InputType.PIPE_DELIMITED_FILE.equals(msgBean.getMsgInType()) || InputType.HL7V2_2_3.equals(msgBean.getMsgInType())){


					if (CollectionUtils.isNotEmpty(unconsolidatedPat.getPayerList()) && CollectionUtils.isNotEmpty(unconsolidatedPat.getEncounters())) {
						PTFPatientUtil.linkEncounterToPayer(unconsolidatedPat.getPayerList(), unconsolidatedPat.getEncounters());
					}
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

				// The following sections are appended and deduplicated without ids or CM actions.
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
				// Unlike most sections, when nothing is stored the incoming notes also get ids
				// here, and the merger's empty branch assigns them again.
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
				// CCDA note sections follow the notes pattern: ids are generated for incoming
				// notes too when nothing is stored yet.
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
				// isConsolidated is set whenever an incoming goal exists, even without
				// observations.
				if(unconsolidatedPat.getGoal()!=null){
					boolean goalObsExists = CollectionUtils.isNotEmpty(unconsolidatedPat.getGoal().getGoalsObservations());
					if (goalObsExists) {
						if (consolidatedPat.getGoal() == null) {
							consolidatedPat.setGoal(new Goals(KeyGenerator.generateKey()));
						}
						if (consolidatedPat.getGoal().getGoalsObservations() == null) {
							consolidatedPat.getGoal().setGoalsObservations(new ArrayList<>(0));
						}
						consolidateSection(isFileTypeHL7v2x, consRecordDate, recordDate, unconsolidatedPat.getGoal().getGoalsObservations(), consolidatedPat.getGoal().getGoalsObservations(), null,
								cmSectionMap, SectionName.GOAL_OBS, syncedResourceMap, null, isHierarchyCase, msgBean,consPracticeId);
					}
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
						if(CollectionUtils.isNotEmpty(consolidatedPat.getMentalStatus().getAssessmentScaleObservations())){
							PTFPatientUtil.generateResourceIds(consolidatedPat.getMentalStatus().getAssessmentScaleObservations(), msgBean);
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
				// Mental status works like goals: containers and lists are created as needed, each
				// non-empty list is merged, and isConsolidated is set whenever the incoming mental
				// status exists.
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
				// A single incoming assessment always replaces the stored one, with a new key and
				// an INSERT action, regardless of record date.
				if(unconsolidatedPat.getAssessment()!=null){
					unconsolidatedPat.getAssessment().setResourceId(KeyGenerator.generateKey());
					PTFPatientUtil.fillCMSectionMap(unconsolidatedPat.getAssessment().getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, SectionName.ASSESSMENT.getPortalSectionKey());
					consolidatedPat.setAssessment(unconsolidatedPat.getAssessment());
				}
				if(MapUtils.isEmpty(consolidatedPat.getResourceIdMap()) || consolidatedPat.getResourceIdMap().get(SectionName.ASSESSMENT.getPortalSectionKey())==null){
					if(CollectionUtils.isNotEmpty(consolidatedPat.getAssessmentList())){
						PTFPatientUtil.generateAssessmentResourceIds(consolidatedPat.getAssessmentList());
						consolidatedPat.getResourceIdMap().put(SectionName.ASSESSMENT.getPortalSectionKey(), true);
					} else if(CollectionUtils.isNotEmpty(unconsolidatedPat.getAssessmentList())) {
						consolidatedPat.getResourceIdMap().put(SectionName.ASSESSMENT.getPortalSectionKey(), true);
					}
				}
				// The assessment list is merged only when the incoming record is the latest.
				if(isLatestRecord){
					if(consolidateAssessment(unconsolidatedPat.getAssessmentList(), consolidatedPat.getAssessmentList(), cmSectionMap,
							SectionName.ASSESSMENT.getPortalSectionKey())){
						isConsolidated = true;
					}
				}
				// Health status is overwritten every time, even with null.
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
				// Instructions are taken only when nothing is stored; once stored instructions
				// exist, incoming ones are ignored.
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
				// Plan and assessment entries are merged only for the latest record.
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
				String enterpriseId = null;
				String practiceId = null;
				long ppid = 0;
				// Document ownership comes from the stored provider organization; without one,
				// enterprise and practice stay null and the patient id 0.
				if(consolidatedPat.getProviderOrganization()!=null){
					enterpriseId = consolidatedPat.getProviderOrganization().getEnterpriseId();
					practiceId = consolidatedPat.getProviderOrganization().getPracticeId();
					ppid = consolidatedPat.getId();
				}
				consolidatePatientLevelDocument(cmSectionMap, syncedResourceMap, enterpriseId, practiceId, ppid, unconsolidatedPat.getDocumentMap(), consolidatedPat.getDocumentMap());
			}

			return isConsolidated;

		} catch (final Exception e) {
			// Logged and rethrown unchanged; changes already made to the stored patient and
			// cmSectionMap before the failure remain.
			logger.error("Exception! {}", e);
			throw e;
		}
	}

    /**
     * Consolidated the header details and merges them from the incoming
     * un-consolidated patient into the consolidated patient.
     *
     * @param unconsolidatedPat the patient to be consolidated
     * @param consolidatedPat the final consolidated patient that is the result of all prior consolidations
     * @param isDischargeCase whether the provider organization must be left untouched
     * @return true
     */
    private static boolean consolidateHeader(Patient unconsolidatedPat, Patient consolidatedPat, boolean isDischargeCase) {

        // The attributed provider is overwritten whenever both patients exist, even with null.
        if(unconsolidatedPat != null && consolidatedPat != null) {
            consolidatedPat.setAttributedProvider(unconsolidatedPat.getAttributedProvider());
        }
        /*
         * For ADT Case, PV1-3.4 is a faclity code; for CCDA Case, it is a HCO.
         * Blocked it in ADT case so that while building portal view, system can pick HCO from CCDA documents correctly.
         * */
        if (!isDischargeCase && (unconsolidatedPat != null && unconsolidatedPat.getProviderOrganization() != null && consolidatedPat != null)) {
            // consolidateEntities passes isHierarchyCase as isDischargeCase, so in the hierarchy
            // case the stored provider organization stays.
            consolidatedPat.setProviderOrganization(unconsolidatedPat.getProviderOrganization());
        }
        //These fields are overwritten whenever the incoming patient has them.
        if(unconsolidatedPat.getDataEnterer() != null) {
            consolidatedPat.setDataEnterer(unconsolidatedPat.getDataEnterer());
        }
        if(unconsolidatedPat.getAuthenticator() != null) {
            consolidatedPat.setAuthenticator(unconsolidatedPat.getAuthenticator());
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getAuthorList())) {
            consolidatedPat.setAuthorList(unconsolidatedPat.getAuthorList());
        }
        if(unconsolidatedPat.getCustodian() != null) {
            consolidatedPat.setCustodian(unconsolidatedPat.getCustodian());
        }
        if(unconsolidatedPat.getLegalAuthenticator() != null) {
            consolidatedPat.setLegalAuthenticator(unconsolidatedPat.getLegalAuthenticator());
        }
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getAuthorList())) {
            consolidatedPat.setAuthorList(unconsolidatedPat.getAuthorList());
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getInformant())) {
            consolidatedPat.setInformant(unconsolidatedPat.getInformant());
        }
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getRelatedInformant())) {
            consolidatedPat.setRelatedInformant(unconsolidatedPat.getRelatedInformant());
        }
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getInformationRecipientList())) {
            consolidatedPat.setInformationRecipientList(unconsolidatedPat.getInformationRecipientList());
        }
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getSupportingPersonList())) {
            consolidatedPat.setSupportingPersonList(unconsolidatedPat.getSupportingPersonList());
        }
        if(unconsolidatedPat.getConfidentialityCode() != null) {
            consolidatedPat.setConfidentialityCode(unconsolidatedPat.getConfidentialityCode());
        }
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getSdtcRaceList())) {
            consolidatedPat.setSdtcRaceList(unconsolidatedPat.getSdtcRaceList());
        }
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getSdtcEthnicityList())) {
            consolidatedPat.setSdtcEthnicityList(unconsolidatedPat.getSdtcEthnicityList());
        }
        if(unconsolidatedPat.getEncompassingEncounter() != null) {
            consolidatedPat.setEncompassingEncounter(unconsolidatedPat.getEncompassingEncounter());
        }
        return true;
    }
    /**
     * This is a generic method of updating all consolidated Demographic details from the unconsolidated source
     *
     * @param unconsolidatedPat
     * @param consolidatedPat
     * @param isLatestRecord : Is the record latest among the unconsolidated records for all sources
     * @param isDischargeCase
     * @return true

     */
    private static boolean updatePatientDemographics(Patient unconsolidatedPat, Patient consolidatedPat, boolean isLatestRecord, boolean isDischargeCase)
    {
        //Update Demographics if there are no newer (or equal) records from a different source
        if(isLatestRecord){
            // Only non-blank or non-null incoming values overwrite stored ones, so missing data
            // never erases what is stored.
            if( StringUtils.isNotBlank(unconsolidatedPat.getSsnExt())){
                consolidatedPat.setSsnExt(unconsolidatedPat.getSsnExt());
            }
            if(StringUtils.isNotBlank(unconsolidatedPat.getDlnExt())){
                consolidatedPat.setDlnExt(unconsolidatedPat.getDlnExt());
            }
            if(StringUtils.isNotBlank(unconsolidatedPat.getHicExt())){
                consolidatedPat.setHicExt(unconsolidatedPat.getHicExt());
            }
            if(StringUtils.isNotBlank(unconsolidatedPat.getItinExt())){
                consolidatedPat.setItinExt(unconsolidatedPat.getItinExt());
            }
            if( StringUtils.isNotBlank(unconsolidatedPat.getSuffix())){
                consolidatedPat.setSuffix(unconsolidatedPat.getSuffix());
            }
            if( StringUtils.isNotBlank(unconsolidatedPat.getPrefix())){
                consolidatedPat.setPrefix(unconsolidatedPat.getPrefix());
            }
            if( unconsolidatedPat.getRace() != null){
                consolidatedPat.setRace(unconsolidatedPat.getRace());
            }

            if( unconsolidatedPat.getReilgion() != null){
                consolidatedPat.setReilgion(unconsolidatedPat.getReilgion());
            }
            if( unconsolidatedPat.getEthnicity() != null){
                consolidatedPat.setEthnicity(unconsolidatedPat.getEthnicity());
            }
            if( unconsolidatedPat.getMaritalStatus() != null){
                consolidatedPat.setMaritalStatus(unconsolidatedPat.getMaritalStatus());
            }
            if( StringUtils.isNotBlank(unconsolidatedPat.getGivenName())){
                consolidatedPat.setGivenName(unconsolidatedPat.getGivenName());
            }
            if( StringUtils.isNotBlank(unconsolidatedPat.getLastName())){
                consolidatedPat.setLastName(unconsolidatedPat.getLastName());
            }
            // Date of birth and dob move together, keyed on the string form being non-blank.
            if( StringUtils.isNotBlank(unconsolidatedPat.getDateOfBirth())){
                consolidatedPat.setDateOfBirth(unconsolidatedPat.getDateOfBirth());
                consolidatedPat.setDob(unconsolidatedPat.getDob());
            }
            if( unconsolidatedPat.getGender() != null){
                consolidatedPat.setGender(unconsolidatedPat.getGender());
            }
            if( unconsolidatedPat.getPlaceOfBirth() != null){
                consolidatedPat.setPlaceOfBirth(unconsolidatedPat.getPlaceOfBirth());
            }
            if(unconsolidatedPat.getLoadDate() != null){
                consolidatedPat.setLoadDate(unconsolidatedPat.getLoadDate());
            }
        }
        // In all cases, set or add any target identifiers (MRNs) to the consolidated patient
        // if it is not the identifier assigned by the HDCS

        consolidatedPat.setModifiedDate(unconsolidatedPat.getModifiedDate()); //update consolidated patient modified date to the current updated patient's modified date
        // Incoming MRNs are appended, or the incoming list object itself is adopted when nothing
        // is stored, in which case the add below also changes the incoming patient's list. The
        // incoming patient id joins as an MRN unless its root is 2.16.840.1.113883.3.6418.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getMrnList())) {

            if (CollectionUtils.isNotEmpty(consolidatedPat.getMrnList())) {
                consolidatedPat.getMrnList().addAll(unconsolidatedPat.getMrnList());
            }else {
                consolidatedPat.setMrnList(unconsolidatedPat.getMrnList());
            }
            //HDCS Always in MRN List
            if (!unconsolidatedPat.getIdRoot().equalsIgnoreCase("2.16.840.1.113883.3.6418")) {
                consolidatedPat.getMrnList().add(new ID(unconsolidatedPat.getIdRoot(), unconsolidatedPat.getIdExtension()));
            }
        }
        else if(!unconsolidatedPat.getIdRoot().equalsIgnoreCase("2.16.840.1.113883.3.6418")
                && (!unconsolidatedPat.getIdRoot().equalsIgnoreCase(consolidatedPat.getIdRoot()) || !unconsolidatedPat.getIdExtension().equalsIgnoreCase(consolidatedPat.getIdExtension()))){

            // Without incoming MRNs, the incoming id is merged through populateMultipleMRN when
            // its root is not 2.16.840.1.113883.3.6418 and it differs from the stored patient id.
            consolidatedPat.setMrnList(PTFPatientUtil.populateMultipleMRN(unconsolidatedPat.getIdRoot(),unconsolidatedPat.getIdExtension(), consolidatedPat.getMrnList()));
        }

        if(CollectionUtils.isNotEmpty(consolidatedPat.getMrnList())) {
            // The stored patient's own id is not kept as an MRN: an ID equal to its root and
            // extension is removed.
            consolidatedPat.getMrnList().remove(new ID(consolidatedPat.getIdRoot(), consolidatedPat.getIdExtension()));
        }
        //These fields should always be overwritten.
        consolidatedPat.setDeceased(unconsolidatedPat.isDeceased());
        consolidatedPat.setDeceasedDate(unconsolidatedPat.getDeceasedDate());
        consolidatedPat.setMiddleName(unconsolidatedPat.getMiddleName());

        if(unconsolidatedPat.getLatestHPPhone() != null){
            consolidatedPat.setLatestHPPhone(unconsolidatedPat.getLatestHPPhone());
        }
        if(unconsolidatedPat.getLatestWPPhone() != null){
            consolidatedPat.setLatestWPPhone(unconsolidatedPat.getLatestWPPhone());
        }

        if(unconsolidatedPat.getLatestMCPhone() != null){
            consolidatedPat.setLatestMCPhone(unconsolidatedPat.getLatestMCPhone());
        }

        if(unconsolidatedPat.getLatestEmail() != null){
            consolidatedPat.setLatestEmail(unconsolidatedPat.getLatestEmail());
        }
        if(unconsolidatedPat.getLatestAddress() != null){
            consolidatedPat.setLatestAddress(unconsolidatedPat.getLatestAddress());
        }

        // Addresses and practices are appended; any duplicate handling is left to the collection
        // type.
        consolidatedPat.getAddresses().addAll(unconsolidatedPat.getAddresses());

        // All incoming telecoms are added first, then consolidateTelecom swaps equal stored
        // entries for the incoming instances.
        consolidatedPat.getTelecoms().addAll(unconsolidatedPat.getTelecoms());
        consolidateTelecom(unconsolidatedPat.getTelecoms(),consolidatedPat.getTelecoms());

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getNameList())) {
            consolidatedPat.setNameList(unconsolidatedPat.getNameList());
        }

        consolidatedPat.getPracticeList().addAll(unconsolidatedPat.getPracticeList());

        consolidatedPat.setAttributedPractice(unconsolidatedPat.getAttributedPractice());

        consolidatedPat.setShellPatientAddInfo(unconsolidatedPat.getShellPatientAddInfo());
        // The provider organization follows the incoming one whenever the stored practice list is
        // non-empty and this is not the hierarchy case.
        if(CollectionUtils.isNotEmpty(consolidatedPat.getPracticeList()) && !isDischargeCase) {
            consolidatedPat.setProviderOrganization(unconsolidatedPat.getProviderOrganization());
        }

        return true;
    }

    /**
     * This function checks if two encounters should be considered the same fundamental "visit":
     * it does so when the external resource id of the consolidated encounter matches the
     * extension of any of the IDs of the unconsolidated encounter.
     *
     * @param consEntity
     * @param unconsEntity
     * @return true if the encounters match
     */
    private static boolean isPrimeEncounter(GenericEntity consEntity, GenericEntity unconsEntity) {
        // Both arguments must be encounters, and the stored external resource id must be non-null
        // since equalsIgnoreCase is called on it; an encounter whose id list is empty never
        // matches.
        Encounters consEncounter = (Encounters) consEntity;
        Encounters unconsEncounter = (Encounters) unconsEntity;
        for (ID id : unconsEncounter.getIdList()) {

            if (consEncounter.getExternalResourceId().equalsIgnoreCase(id.getExtension())) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method deletes HL7 v2 Resources in CM.
     * 
     * @param unconsList - Un-consolidated List (HL7 v2 List coming in from the HDCS).
     * @param consList - Consolidated List of entities that have already been sent to CM.
     * @param cmSectionMap  -  list of events to be sent to CM
     * @param syncedResourceMap - Stores resources that have been successfully synced to CM.
     * @param msgBean - message whose optional parameters are flagged as an HL7 v2 insert event
     */
    private static void hl7v2DeleteResourceInCM(List<? extends GenericEntity> unconsList, List<? extends GenericEntity> consList
                , Map<String, List<ResourceAction>> cmSectionMap, Map<String, Set<Long>> syncedResourceMap, MessageBean msgBean){

        // Only encounters that match a stored one by key and equals and are already synced are
        // deleted; unsynced or unmatched incoming encounters are ignored.
        if (CollectionUtils.isNotEmpty(consList)) {
            Map<String, GenericEntity> consEntityMap = new LinkedHashMap<>(0);
            fillConsolidatedEntityMap(consEntityMap, consList);

            for (GenericEntity unconsEntity : unconsList) {

                String key = PTFPatientUtil.getKey(unconsEntity);
                // If there exists an equivalent entity in the consolidated set.
                GenericEntity consEntity = null;
                if (consEntityMap.containsKey(key)) {
                    consEntity = consEntityMap.get(key);
                }
                if (unconsEntity.equals(consEntity) && !isDataNotSyncedinCM(consEntity.getResourceId(), SectionName.ENCOUNTERS.getPortalSectionKey(), syncedResourceMap)) {
                    // The DELETE is queued under the stored id, which is also copied to the
                    // incoming entity.
                    PTFPatientUtil.fillCMSectionMap(consEntity.getResourceId(),CMAction.DELETE.getValue(), cmSectionMap, SectionName.ENCOUNTERS.getPortalSectionKey());
                    unconsEntity.setResourceId(consEntity.getResourceId());
                    //HL7 v2 Specific
                    msgBean.getOptionalParameters().put(MessageParameterKey.IS_HL7_V2_INSERT_EVENT, true);
                    // removeIf drops every stored encounter equal to the incoming one, not just
                    // the one found in the map.
                    consList.removeIf(enc -> unconsEntity.equals(enc)); // remove encounter from consolidated process encounter list.
                }
            }
        }

    }

    /**
     * Closes the latest open consolidated encounter: when its code differs from the incoming
     * encounter, its high time is set to the incoming encounter's low time and an update is queued for CM.
     *
     * @param unconsolidatedEncounetrs
     * @param consolidatedEncounetrs
     * @param cmSectionMap
     */
    private static void setLastHl7v2LastEncounterDischargeDate(List<Encounters> unconsolidatedEncounetrs, List<Encounters> consolidatedEncounetrs, Map<String, List<ResourceAction>> cmSectionMap){
        if (CollectionUtils.isNotEmpty(unconsolidatedEncounetrs)) {
            // Only the first incoming encounter is used.
            Encounters unConsolidatedEncounter = unconsolidatedEncounetrs.get(0);
            List<Encounters> consEncountersListWithLowTime = consolidatedEncounetrs.stream().filter(p -> p.getLowTime() != null).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(consEncountersListWithLowTime)) {
                // The latest stored encounter by low time; on ties Collections.max returns one of
                // them.
                Encounters latestConsolidatedEncounter = Collections.max(consEncountersListWithLowTime, Comparator.comparing(c -> c.getLowTime()));

                for (Encounters consEncounter : consEncountersListWithLowTime ) {
                    if (consEncounter.getExternalResourceId() != null && unConsolidatedEncounter.getExternalResourceId() != null) {
                        if (unConsolidatedEncounter.getLowTime() != null && latestConsolidatedEncounter.getExternalResourceId() != null) {
                            // An open stored encounter (no high time) with the same external id
                            // and low time as the latest one is closed at the incoming low time
                            // when its code differs from the incoming code. Example: latest stored
                            // X1 opened at 08:00 with code A, incoming code B starting 12:00, so
                            // X1's high time becomes 12:00 and an UPDATE is queued. The stored
                            // code must be non-null.
                            if (consEncounter.getExternalResourceId().equalsIgnoreCase(latestConsolidatedEncounter.getExternalResourceId())
                                    && consEncounter.getHighTime() == null && consEncounter.getLowTime().equals(latestConsolidatedEncounter.getLowTime())) {
                                if (!consEncounter.getCode().equalsIgnoreCase(unConsolidatedEncounter.getCode())) {
                                    consEncounter.setHighTime(unConsolidatedEncounter.getLowTime());
                                    PTFPatientUtil.fillCMSectionMap(consEncounter.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, SectionName.ENCOUNTERS.getPortalSectionKey());
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
