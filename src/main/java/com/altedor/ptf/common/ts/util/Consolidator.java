package com.altedor.ptf.common.ts.util;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.Action;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.Document;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.util.PTFPatientUtil;
import com.altedor.ptf.hl7v2.enums.MessageType;
import com.altedor.ptf.hl7v2.enums.TriggerEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.list.SetUniqueList;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Consolidator {

	private static final Logger logger = LoggerFactory
			.getLogger(Consolidator.class);

	/**
	 * Merges incoming appointments into the consolidated list in place and records inserts and
	 * updates in the CM section map. Returns false when the incoming list is empty or its type
	 * differs from the consolidated one.
	 */
	public static boolean consolidateAppointments(
			List<Appointment> unconsolidatedList,
			List<Appointment> consolidatedList, Channel channel,
			Map<String, List<ResourceAction>> cmSectionMap,
			String sectionName, boolean isHierarchyCase,MessageBean msgBean) {
	
		// CCM input that is not a hierarchy case first removes CM appointments, so they are
		// rebuilt from the incoming list.
		if (Channel.CCM.equals(channel)&& !isHierarchyCase) {
			PTFPatientUtil.deleteCMAppointments(consolidatedList);
		}

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
			if (CollectionUtils.isNotEmpty(consolidatedList)) {
				// Only the first element of each list is checked, so mixed entity types are not
				// detected. A mismatch returns false and leaves the lists unchanged.
				if (unconsolidatedList.get(0).getClass() != consolidatedList
						.get(0).getClass()) {
					return false;
				}
			}

			// Edits made through the decorator write through to the caller's consolidated list.
			// indexOf matches by equals.
			SetUniqueList uniqueList = SetUniqueList
					.decorate(consolidatedList);

			if (CollectionUtils.isNotEmpty(consolidatedList)) {
				for (Appointment unconsEntity : unconsolidatedList) {

					// Appointments without an id cannot be matched, so they are skipped and never
					// inserted.
					if (StringUtils.isBlank(unconsEntity.getAppointmentID())) {
						continue;
					}

					int index = uniqueList.indexOf(unconsEntity);

					if (index != -1) {
						// An older HL7 v2 event never overwrites a stored appointment that has the
						// same identity.
						if(msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT)){
							continue;
						}
						
						Appointment consAppointment = (Appointment) uniqueList
								.get(index);
						
						// In the hierarchy case, an existing CM appointment is kept and not
						// overwritten.
						if((isHierarchyCase) && 
						   StringUtils.isNotBlank(consAppointment.getCustomExtension()) &&
						   Product.CM.name().equalsIgnoreCase(consAppointment.getCustomExtension())){
							continue;
						}

						unconsEntity.setResourceId(consAppointment
								.getResourceId());
						
						// The change is not recorded only when the entry carries both this custom
						// root and the CM extension.
						if((!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsEntity.getCustomRoot()))
						   ||(!Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension()))){
						
							PTFPatientUtil.fillCMSectionMap(
									unconsEntity.getResourceId(),
									CMAction.UPDATE.getValue(), cmSectionMap,
									sectionName);
					}

						uniqueList.set(index, unconsEntity);

					} else {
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
						uniqueList.add(unconsEntity);
					}

				}
			} else {
				
				// Fresh resource ids are assigned before the ids are recorded as inserts.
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
				uniqueList.addAll(unconsolidatedList);
			}

			return true;
		}
		return false;

	}
	
	/**
	 * Same as the full overload, with no section-level document maps.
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

		Channel channel = msgBean.getChannel();
		// A portal message first removes the consolidated entries marked for deletion, so they are
		// not matched below.
		if (Channel.PORTAL.equals(channel)&&
				CollectionUtils.isNotEmpty(sectionListToDelete)
			 && CollectionUtils.isNotEmpty(consolidatedList)) {

			deleteMarkedSection(consolidatedList, sectionListToDelete,
					cmSectionMap, sectionName.getPortalSectionKey());
		}
		
		// For non-hierarchy CCM input, CM sections are rebuilt from the incoming entries.
		if (Channel.CCM.equals(channel)&& !isHierarchyCase) {
			PTFPatientUtil.deleteCMSections(consolidatedList);
		}

		if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
			if (CollectionUtils.isNotEmpty(consolidatedList)) {
				if (unconsolidatedList.get(0).getClass() != consolidatedList
						.get(0).getClass()) {
					
					return false;
				}
			}
			String eventType = null;
			// The event type is built as "ADT^" plus the trigger, for example "ADT^A08", so it can
			// be compared with the A08, A03 and A01 events below.
			if (msgBean.getOptionalParameters().containsKey(MessageParameterKey.HL7_V2_EVENT_TYPE)) {
				eventType = MessageType.ADT.getValue() + "^" + msgBean.getOptionalParameters().get(MessageParameterKey.HL7_V2_EVENT_TYPE);
			}
			List<GenericEntity> finalConsList = new ArrayList<>(0);
			Map<String, GenericEntity> consEntityMap = new LinkedHashMap<>(0);
		
			if (CollectionUtils.isNotEmpty(consolidatedList)) {
				fillConsolidatedEntityMap(consEntityMap, consolidatedList);
								
				for (GenericEntity unconsEntity : unconsolidatedList) {
					// An entry with neither a code nor a display name cannot be keyed, so it is
					// dropped.
					if (StringUtils.isBlank(unconsEntity.getCode())
							&& StringUtils.isBlank(unconsEntity.getDisplayName())) {

						continue;
					}
					if(unconsEntity instanceof Problems) {
						Problems problem = (Problems) unconsEntity;
						if(StringUtils.isNotBlank(problem.getEncounterId())) {
							uniqueEncounterIds.add(problem.getEncounterId());
						}
					}
					
					String key = PTFPatientUtil.getKey(
							unconsEntity);
					GenericEntity consEntity = null;
					if (consEntityMap.containsKey(key)) {
						consEntity = consEntityMap.get(key);
					}
					
					if (consEntity != null && unconsEntity.equals(consEntity)) {
						
						unconsEntity.setResourceId(consEntity.getResourceId());
						// Skip a matched entry when the message carries the older-event flag, or
						// when it carries the same-date flag and the event is not ADT A08, A03 or
						// A01. The resource id has already been copied, so a skipped entry is
						// neither updated nor kept in the final list, and its consolidated copy
						// stays in the map and survives.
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
						boolean isEqualObject = false;

						if (sectionName.equals(SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES)) {
							isEqualObject = ((Procedure) consEntity).isEqual(
									(Procedure) unconsEntity, 
									SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES.getPortalSectionKey());

						} else {
	
							isEqualObject = isEqual(consEntity, unconsEntity,
									isFileTypeHL7v2x, consolRecordDate,
									unConsolRecordDate, eventType);
						}

						// In the hierarchy case, a stored CM entry is not replaced by an incoming
						// add action.
						if ((isHierarchyCase)
								&& StringUtils.isNotBlank(consEntity
										.getCustomExtension())
								&& Product.CM.name().equalsIgnoreCase(
										consEntity.getCustomExtension())
								&& StringUtils.equalsIgnoreCase(Action.ADD.getValue(),
										unconsEntity.getAction())) {
							continue;
						}
						
						if(StringUtils.equalsIgnoreCase(Action.EDIT.getValue(), unconsEntity.getAction())){
							SelfConsolidator.consolidateDuplicateSection(unconsEntity, consEntity);
							// For an edit, the incoming values are merged into the existing entry
							// and the existing object itself is kept, so its identity and fields
							// that are not merged survive.
							unconsEntity = consEntity;
						}
						
						boolean update = true;
	
						// These two vital sign codes are not replaced by a reading taken earlier
						// than the stored one. The stored entry then stays in the map and is kept
						// as it was.
						if ((unconsEntity instanceof Vitalsigns)
								&& (("39156-5".equalsIgnoreCase(unconsEntity
										.getCode())) || ("60621009"
										.equalsIgnoreCase(unconsEntity.getCode())))
						&& unconsEntity.getLowTime() != null
						&& unconsEntity.getLowTime().before(
								consEntity.getLowTime())) {
	
							update = false;
						}
						if ((!SectionName.NON_MED_SPLY_ACTIVITY.equals(sectionName) ||
							 !SectionName.DEVICE_ORDERED.equals(sectionName))&&
								(!"2.16.840.1.113883.3.6418"
								.equalsIgnoreCase(unconsEntity.getCustomRoot()) ||
						   (!Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension())))) {
							// Record an update when the entry differs by content, or when it is
							// equal but its resource id is not yet synced for this section.
							if (update && (!isEqualObject || isDataNotSyncedinCM(unconsEntity.getResourceId(), 
									  sectionName.getPortalSectionKey(),syncedResourceMap))) {
								
								PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(),
									CMAction.UPDATE.getValue(), cmSectionMap, 
									sectionName.getPortalSectionKey());
							}
						}
						
						if(update){

							// Flags HL7 v2.3 messages so later steps treat this as an insert
							// event.
							if (msgBean.getMsgInType().equals(InputType.HL7V2_2_3)) {
								msgBean.getOptionalParameters().put(
										MessageParameterKey.IS_HL7_V2_INSERT_EVENT, true);
							}
							
							consolidateSectionLevelDocument(sectionName,unconsEntity,cmSectionMap,update,
									syncedResourceMap,msgBean.getPracticeId(),consPracticeId,
									unconsDocMap, consDocMap);
							
							finalConsList.add(unconsEntity);
							// Removing the key keeps the stored copy from being added again as an
							// unmatched leftover.
							consEntityMap.remove(key);
						}
						
						continue;
					}
					
					boolean update = false;
					boolean insert = false;
					boolean primeEncounter = false;
					
					// An entry with this tag code extends the high time of each matching
					// consolidated entry instead of being stored itself. A consolidated entry
					// added here is not removed from the map, so it can be added to the final list
					// twice; the unique list drops the copy.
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
							
							finalConsList.add(consolidatedEntity);
							primeEncounter = true;
						}
						}
					}
					
					if (!primeEncounter) {
						// Fallback key: the code, or the display name when there is no code,
						// prefixed by the problem's encounter id, the encounter's external
						// resource id or the procedure type. For example, encounter id "E1" with
						// code "123" gives "E1123".
						GenericEntity notEqualConsEntity = null;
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
						
						if (consEntityMap.containsKey(notEqualKey)) {
							notEqualConsEntity = consEntityMap.get(notEqualKey);
							
							if (!unconsEntity.equals(notEqualConsEntity)) {
								update = true;
							}
						} else {
							// No consolidated entry has this key, so the entry is new. If the key
							// matches but the entries are equal, neither update nor insert is set
							// and the entry is dropped.
							insert = true;
						}
						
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
								
								// Keep the existing resource id so the change is recorded against
								// the same stored record.
								unconsEntity.setResourceId(notEqualConsEntity.getResourceId());
								
								if(!"2.16.840.1.113883.3.6418"
										.equalsIgnoreCase(unconsEntity.getCustomRoot()) ||
								   (!Product.CM.name().equalsIgnoreCase(unconsEntity.getCustomExtension()))){
								   // This section test always passes, since one section name
								   // cannot equal both constants, so the update is recorded
								   // whenever the root or extension check above passes.
								   if (!SectionName.NON_MED_SPLY_ACTIVITY.equals(sectionName) ||
										!SectionName.DEVICE_ORDERED.equals(sectionName)) {
									PTFPatientUtil.fillCMSectionMap(unconsEntity.getResourceId(),
										CMAction.UPDATE.getValue(), cmSectionMap, sectionName.getPortalSectionKey());
								   }	
								}
								consolidateSectionLevelDocument(sectionName,unconsEntity,cmSectionMap,update,
										syncedResourceMap,msgBean.getPracticeId(),consPracticeId,
										unconsDocMap, consDocMap);
								
								finalConsList.add(unconsEntity);
								consEntityMap.remove(notEqualKey);
							}
						}
	
						if (insert) {
							if (msgBean.getMsgInType().equals(InputType.HL7V2_2_3)) {
								msgBean.getOptionalParameters().put(
										MessageParameterKey.IS_HL7_V2_INSERT_EVENT, true);
							}
							// Patient JSON input keeps a positive resource id it already has. Any
							// other input, or an id of zero or less, gets a new generated key.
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
					msgBean.getOptionalParameters().put(
							MessageParameterKey.IS_HL7_V2_INSERT_EVENT, true);
				}
				
				PTFPatientUtil.generateResourceIds(unconsolidatedList, msgBean);
				
				for (GenericEntity unconsEntity : unconsolidatedList) {
					
					// Tag entries only adjust matching encounters, so with nothing stored they are
					// not inserted.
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
				
					consolidateSectionLevelDocument(sectionName,unconsEntity,cmSectionMap,false,
							syncedResourceMap,msgBean.getPracticeId(),consPracticeId,
							unconsDocMap, consDocMap);
					
					finalConsList.add(unconsEntity);
				}
			}
			
			// Rebuild the consolidated list in place so callers that hold this list see the
			// result. Entries taken or replaced in this pass come first, then every consolidated
			// entry whose key no incoming entry removed. Wrapping with SetUniqueList drops
			// duplicates by equals.
			consolidatedList.clear();
			SetUniqueList uniqueList = SetUniqueList
				.decorate(consolidatedList);
			uniqueList.addAll(finalConsList); 
			uniqueList.addAll(consEntityMap.values());
			return true;
		}

		return false;
	}
	
}
