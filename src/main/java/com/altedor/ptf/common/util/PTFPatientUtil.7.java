package com.altedor.ptf.common.util;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.mapper.PTFMapper;
import com.altedor.ptf.common.pqrs.entity.PQRSCalculateBMI;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncompassingEncounter;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PayerEncounter;
import com.altedor.ptf.common.ts.entity.PocAct;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.altedor.ptf.common.ts.entity.PocSupply;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.Units;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PTFPatientUtil {

	private static final Logger logger = LoggerFactory.getLogger(PTFPatientUtil.class);
	private static final ObjectMapper mapper = PTFMapper.getSimpleObjectMapper();
  
	/**
	 * Calculate BMI for vital signs
	 */
	public static void calculateVitalBMI(List<Vitalsigns> vitalList, Map<String, List<ResourceAction>> cmSectionMap, boolean consVital){
		if(CollectionUtils.isNotEmpty(vitalList)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd") ;
			Map<Date,PQRSCalculateBMI> bmiMap = new LinkedHashMap<> (0);
			PQRSCalculateBMI bmiObj;
			Iterator<Vitalsigns> iterator = vitalList.iterator();
			while(iterator.hasNext()){
				try{
					Vitalsigns vitalsign = iterator.next();
					Date key = null;
					if(vitalsign.getLowTime() != null){
						// Formatting then parsing with the date-only pattern drops the time of
						// day, so all readings from the same calendar day share one map key; a
						// reading with no low time is grouped under the null key.
						key = sdf.parse(sdf.format(vitalsign.getLowTime()));
					}
					if(vitalsign.getVitalsignsTypeCode() != null && StringUtils.isNotBlank(vitalsign.getUnit())){
						if("8302-2".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode()) || "50373000".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode())){
							if(bmiMap.containsKey(key)){
								bmiObj = bmiMap.get(key);
								bmiObj.setHeightLowTime(bmiObj.getHeightLowTime() == null ? vitalsign.getLowTime():bmiObj.getHeightLowTime());
								// Within a day the latest height wins; an equal time also
								// replaces, so for two heights with the same time the later one in
								// the list is kept.
								if(vitalsign.getLowTime().compareTo(bmiObj.getHeightLowTime()) >= 0){
									bmiObj.setHeightLowTime(vitalsign.getLowTime());
									bmiObj.setHeight(vitalsign.getValue()+vitalsign.getUnit());
									bmiObj.setRecalculate(true);
								}
							}else{
								bmiObj = new PQRSCalculateBMI();
								bmiObj.setHeightLowTime(vitalsign.getLowTime());
								bmiObj.setHeight(vitalsign.getValue()+vitalsign.getUnit());
								bmiObj.setRecalculate(true);
								bmiMap.put(key,bmiObj);
							}
						}else if("3141-9".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode()) || "363808001".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode())||  "29463-7".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode())){
							if(bmiMap.containsKey(key)){
								bmiObj = bmiMap.get(key);
								bmiObj.setWeightLowTime(bmiObj.getWeightLowTime() == null ? vitalsign.getLowTime():bmiObj.getWeightLowTime());
								if(vitalsign.getLowTime().compareTo(bmiObj.getWeightLowTime()) >= 0){
									bmiObj.setWeightLowTime(vitalsign.getLowTime());
									bmiObj.setWeight(vitalsign.getValue()+vitalsign.getUnit());
									bmiObj.setRecalculate(true);
								}
							}else{
								bmiObj = new PQRSCalculateBMI();
								bmiObj.setWeightLowTime(vitalsign.getLowTime());
								bmiObj.setWeight(vitalsign.getValue()+vitalsign.getUnit());
								bmiObj.setRecalculate(true);
								bmiMap.put(key,bmiObj);
							}
						}else if("60621009".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode()) || "39156-5".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode())){
							if(bmiMap.containsKey(key)){
								bmiObj = bmiMap.get(key);
								// The BMI time is set before the compare, so the compare below
								// always passes and the last BMI reading in the list for that day
								// wins.
								bmiObj.setBmiLowTime(vitalsign.getLowTime());
								// Once a day has a recorded BMI, no BMI is derived for it, even if
								// height or weight arrive later in the list.
								bmiObj.setBmiExist(true);
								if(vitalsign.getLowTime().compareTo(bmiObj.getBmiLowTime()) >= 0){
									bmiObj.setBmi(vitalsign.getValue()+vitalsign.getUnit());
								}
							}else{
								bmiObj = new PQRSCalculateBMI();
								bmiObj.setBmiExist(true);
								bmiObj.setBmiLowTime(vitalsign.getLowTime());
								bmiObj.setBmi(vitalsign.getValue()+vitalsign.getUnit());
								bmiMap.put(key,bmiObj);
							}
						}
					}
				}catch(Exception e){
					logger.error("Error : {}",e);
				}
			}
			String bmi = "";
			for(PQRSCalculateBMI objBmi:bmiMap.values()){
				// A BMI is derived only for a day that has both a height and a weight and no
				// recorded BMI.
				if(objBmi.isRecalculate() && !objBmi.isBmiExist() && StringUtils.isNotBlank(objBmi.getHeight()) && StringUtils.isNotBlank(objBmi.getWeight())){
					bmi = generateBMI(objBmi.getHeight(), objBmi.getWeight());
					if(StringUtils.isNotBlank(bmi)){
						Vitalsigns bmiVital = new Vitalsigns();
						bmiVital.setId(KeyGenerator.generateKey());
						// The derived reading takes the later of the height and weight times; for
						// example height at 09:00 and weight at 09:30 gives 09:30.
						Date bmiDate = objBmi.getHeightLowTime().after(objBmi.getWeightLowTime()) ? objBmi.getHeightLowTime() : objBmi.getWeightLowTime();
						bmiVital.setLowTime(bmiDate);
						bmiVital.setVitalsLowTime(bmiDate);
						bmiVital.setValue(bmi);
						bmiVital.setUnit("kg/m2");
						bmiVital.setVitalsignsTypeCode(new CD("39156-5" , D1Constants.LoincSystemCode, D1Constants.LoincSystemName , "BODY MASS INDEX (BMI)"));
		      			// Only when consVital is set does the new reading get a resource id and an
		      			// insert entry in cmSectionMap.
		      			if(consVital){
		      				bmiVital.setResourceId(KeyGenerator.generateKey());
		      				fillCMSectionMap(bmiVital.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, SectionName.VITALSIGNS.getPortalSectionKey());
		      			}
						// Adding to vitalList is safe here because the iterator above is no longer
						// in use; the derived readings are appended at the end of the caller's
						// list.
						vitalList.add(bmiVital);
					}
				}
			}
		}
	}
	
	/*
	 * Generate BMI
	 */
	public static String generateBMI(String height, String weight){
		String bmi = "";
		try {
			if(StringUtils.isNotBlank(height) && StringUtils.isNotBlank(weight)){
				// Both units are converted to a millionth of the base unit and then divided by
				// 1E06, so the results are in kilograms and metres.
				double wtKg = Units.getGrams(weight, 1) / 1E06;
				double htMeter = Units.getMicrometers(height, 1) / 1E06;
				// A zero height or weight yields an empty string rather than a division by zero or
				// a zero BMI.
				if (htMeter != 0 && wtKg != 0) {
					// For example 70 kg and 1.75 m give 70 / 3.0625 = 22.857..., which is
					// formatted as "22.86"; the pattern keeps at most two decimals and drops
					// trailing zeros.
					double bmi_d = wtKg / (htMeter * htMeter);
					DecimalFormat fmt = new DecimalFormat("0.##");
					bmi = fmt.format(bmi_d);
				}
			}
		} catch (Exception e) {
			logger.warn("Unable to calculate BMI, bad data received Height:{{}},Weight:{{}}", height, weight);
		}
		return bmi;
	}
	
	/**
	 * Groups encounters into sets keyed by external resource id; encounters with a blank external
	 * resource id are left out.
	 */
	public static Map<String, Set<PayerEncounter>> getEncounterMapByEncId(List<Encounters> encounterList){
		Map<String,Set<PayerEncounter>> payerEncounterMap = new HashMap<>(0);
		encounterList.forEach(encounter->{
			if(StringUtils.isNotBlank(encounter.getExternalResourceId())){
				PayerEncounter payerEncounter = new PayerEncounter();
				payerEncounter.setCode(encounter.getCode());
				payerEncounter.setLowTime(encounter.getLowTime());
				payerEncounter.setExternalResourceId(encounter.getExternalResourceId());
				if(MapUtils.isEmpty(payerEncounterMap) || !payerEncounterMap.containsKey(encounter.getExternalResourceId()) ){
					Set<PayerEncounter> payerEncounterSet = new HashSet<>(0);
					payerEncounterSet.add(payerEncounter);
					payerEncounterMap.put(encounter.getExternalResourceId(), payerEncounterSet);
				}else if(payerEncounterMap.containsKey(encounter.getExternalResourceId())){
					payerEncounterMap.get(encounter.getExternalResourceId()).add(payerEncounter);
				}
			}
		});
		return payerEncounterMap;
	}
	
	/**
	 * Link Encounter to the Payer based on encounter id as external_resourceid
	 */
	public static void linkEncounterToPayer(List<Payer> payerList, List<Encounters> encounterList){
		Map<String, Set<PayerEncounter>> payerEncounterMap = getEncounterMapByEncId(encounterList);
		payerList.forEach(payer->{
			// Only the payer with sequence number 1 gets encounters linked; other payers are left
			// unchanged.
			if(payer.getSequenceNumber() == 1 && payerEncounterMap.containsKey(payer.getEncounterId())){
				payer.getPayerEncounters().addAll(payerEncounterMap.get(payer.getEncounterId()));
			}
		});
	}
	
	/**
	 * Unlink the given Encounter(s) from the payers of consPayerList
	 */
	public static void unLinkEncounterFromConsPayer(List<Payer> consPayerList, List<Encounters> unconsEncounterList){
		Map<String, Set<PayerEncounter>> payerEncounterMap = getEncounterMapByEncId(unconsEncounterList);
		// Each payer keeps only the encounters whose external resource id is not found among the
		// given encounters.
		if(MapUtils.isNotEmpty(payerEncounterMap)){
			consPayerList.forEach(payer->{
        			if(CollectionUtils.isNotEmpty(payer.getPayerEncounters())){
        				payer.getPayerEncounters().removeIf(payerEnc -> payerEncounterMap.containsKey(payerEnc.getExternalResourceId()));
        			}
			});
		}
	}
	
	/**
	 * Most sections append the parsed JSON list to the patient's existing list, while the
	 * encompassing encounter and the functional status replace the current value. Unlisted
	 * sections are ignored, and parse errors are passed on to the caller.
	 */
	public static void addSectionDataToPatien(Patient patient, SectionName sectionName, String sectionData) throws Exception {
		switch(sectionName) {
			case ENCOUNTERS : 
				patient.getEncounters().addAll((Collection<? extends Encounters>
						)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Encounters.class)));
				break;
			case SERVICE_EVENT : 
				patient.getServiceEventList().addAll((Collection<? extends ServiceEvent>
						)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, ServiceEvent.class)));
				break;
			case ENCOMPASSING_ENCOUNTER : patient.setEncompassingEncounter(mapper.readValue(sectionData, EncompassingEncounter.class));
				 break;
			case PROBLEMS : 
				patient.getProblems().addAll((Collection<? extends Problems>
						)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Problems.class)));
				 break;
			case VITALSIGNS : 
				 patient.getVitalSignsList().addAll((Collection<? extends Vitalsigns>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Vitalsigns.class)));
				 break;
			case RESULTS : 
				patient.getResultsLst().addAll((Collection<? extends Results>
				 			)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Results.class)));
				 break;
			case PROCEDURE : 
				 patient.getProcedures().addAll((Collection<? extends Procedure>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Procedure.class)));
				 break;
			case MEDICATION : 
				 patient.getMedications().addAll((Collection<? extends Medication>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Medication.class)));
				 break;
			case IMMUNIZATION : 
				patient.getImmunizationsLst().addAll((Collection<? extends Immunization>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Immunization.class)));
				 break;
			case SOCIALHISTORY : 
				patient.getSocialHistoryList().addAll((Collection<? extends SocialHistory>
				 			)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, SocialHistory.class)));
				 break;
			case FAMILY_HISTORY : 
				patient.getFamilyHistoryList().addAll((Collection<? extends FamilyHistory>
				 			)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, FamilyHistory.class)));
				 break;
			case ALLERGY : 
				patient.getAllergies().addAll((Collection<? extends Allergies>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Allergies.class)));
				 break;
			case PAYER : 
				patient.getPayerList().addAll((Collection<? extends Payer>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Payer.class)));
				 break;
			case POC_ENCOUNTER : 
				patient.getPocEncounterList().addAll((Collection<? extends PocEncounter>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, PocEncounter.class)));
				 break;
			case POC_PROCEDURE : 
				patient.getPocProcedureList().addAll((Collection<? extends PocProcedure>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, PocProcedure.class)));
				 break;
			case POC_ACT : 
				patient.getPocActList().addAll((Collection<? extends PocAct>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, PocAct.class)));
				 break;
			case POC_OBSERVATION : 
				patient.getPocObservationList().addAll((Collection<? extends PocObservation>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, PocObservation.class)));
				 break;
			case POC_SUPPLY : 
				patient.getPocSupplyList().addAll((Collection<? extends PocSupply>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, PocSupply.class)));
				 break;
			case POC_SUB_ADMIN : 
				patient.getPocSubstanceAdministration().addAll((Collection<? extends PocSubstanceAdministration>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, PocSubstanceAdministration.class)));
				 break;
			case MEDICALEQUIPMENT : 
				patient.getMedicalEquipmentList().addAll((Collection<? extends MedicalEquipment>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, MedicalEquipment.class)));
				 break;
			case FUNCTIONAL_STATUS : patient.setFunctionalStatus(mapper.readValue(sectionData, FunctionalStatus.class));
				 break;
			default: break;
		}
	}
	
	/**
	 * Update High Date of the Patient portal sections by resource id
	 */
	public static boolean updatePatientSectionHighDate(String ppid, String enterpriseId, String practiceId,Set<String> resourceIdSet, Patient patient, 
						StringBuilder deletedSectionDetail, StringBuilder sectionResourceIdNotFoundDetail){

		boolean isUpdated = false;
		// Nothing is updated, and false is returned, unless ppid, enterprise id and practice id
		// are all present and ppid is all digits.
		if(StringUtils.isNotBlank(ppid) && StringUtils.isNotBlank(enterpriseId) && StringUtils.isNotBlank(practiceId)){

			if(StringUtils.isNumeric(ppid)){
				for (String resource_Id : resourceIdSet) {
					// Each entry is expected as "Section[id1, id2]". Only the first bracketed
					// group is used, and whitespace is removed from the ids before the comma
					// split.
					String resourceIds [] = StringUtils.substringsBetween(resource_Id, "[", "]");

					if (null!=resourceIds) {
						Set<String> sectionResourceIds = new HashSet<>(Arrays.asList(StringUtils.split(resourceIds[0].replaceAll("\\s+",""),",")));

						String [] sectionWithResourceIds = StringUtils.split(resource_Id,"[");
						String section_Name = sectionWithResourceIds[0].trim();
						SectionName sectionName = SectionName.getEnumByPortalKey(section_Name.trim());

						try
						{
							List<? extends GenericEntity> filteredSectionList = null;
							if(sectionName != null)
							{
								// Only the encounters section is handled; any other known section
								// is logged and skipped.
								switch (sectionName)
								{
									case ENCOUNTERS :
										List<Encounters> encounterJsonList = patient.getEncounters();
										if(CollectionUtils.isNotEmpty(encounterJsonList)){
											filteredSectionList = updateHighDateByResourceId(encounterJsonList,sectionResourceIds);
											if(CollectionUtils.isNotEmpty(filteredSectionList)){
												String prefix = "";
												deletedSectionDetail.append("\n");
												deletedSectionDetail.append("Encounter(s) with resourceID {");
												for(GenericEntity encounter : filteredSectionList){
													deletedSectionDetail.append(prefix);
													prefix = ",";
													deletedSectionDetail.append(encounter.getResourceId());
												}
												deletedSectionDetail.append("}");
												isUpdated = true;

												// When this is reached, the set holds only the
												// requested ids that matched no encounter, and those
												// are reported.
												if(sectionResourceIds.size() > 0)
													PTFPatientUtil.setResourceIdNotMatch("Encounter(s) with resourceID {" ,sectionResourceIds,sectionResourceIdNotFoundDetail);
											} else {
												PTFPatientUtil.setResourceIdNotMatch("Encounter(s) with resourceID {" ,sectionResourceIds,sectionResourceIdNotFoundDetail);
											}
										} else {
											PTFPatientUtil.setResourceIdNotMatch("Encounter(s) with resourceID {" ,sectionResourceIds,sectionResourceIdNotFoundDetail);
										}
										break;
									default: logger.error("Section name is invalid");
								}
							} else {
								logger.info("invalid section name {{}}",section_Name);
							}
						}catch (Exception e) {
							logger.error("Error : ",e);
						}
					} else {
						logger.error("The data in the resourceID column is not valid/invalid format");
					}
				}
			}else {
				logger.error("Invalid PPID");
			}
		} else {
			logger.error("PPID, EnterpriseId and PracticeId should not be empty");
		}
		// Returns true if at least one encounter had its high time cleared. The two builders
		// collect the cleared ids and the ids that were not found, for use by the caller.
		return isUpdated;
	}
	
	/**
	 * Update High Date By ResourceId
	 */
	public static List<? extends GenericEntity> updateHighDateByResourceId(List<? extends GenericEntity> sectionList , Set<String> resourceIdsToDel) throws Exception {
		// Returns null when sectionList is empty and an empty list when nothing matched; callers
		// must handle both.
		List<GenericEntity> filteredSectionLst = null ;

		if(CollectionUtils.isNotEmpty(sectionList)){
			filteredSectionLst = new ArrayList<>(0);

			if(CollectionUtils.isNotEmpty(resourceIdsToDel)) {
				for (GenericEntity clinicalSection : sectionList) {
					// Only entities with a positive resource id can match, and each matched id is
					// removed at once, so a second entity with the same id in sectionList is not
					// cleared.
					if(clinicalSection.getResourceId() > 0 && resourceIdsToDel.contains(String.valueOf(clinicalSection.getResourceId()))){
						clinicalSection.setHighTime(null);
						filteredSectionLst.add(clinicalSection);
						resourceIdsToDel.remove(String.valueOf(clinicalSection.getResourceId()));
					}
				}
			} else {
				for (GenericEntity clinicalSection : sectionList) {
					clinicalSection.setHighTime(null);
					filteredSectionLst.add(clinicalSection);
				}
			}
		}
		return filteredSectionLst ;
	}

}
