package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.ts.dao.SeedDataDAO;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.HL7V2DataMapping;
import com.altedor.ptf.hl7v2.mihin.entity.FacilityCrosswalk;
import com.altedor.ptf.hl7v2.mihin.entity.HL7V2WorkFlow;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Look-ups in the seed tables. Each table is read once, on its first look-up, and kept for the
 * life of the bean.
 */
@Lazy
@Service("seedDataService")
public class SeedDataService {

	// Codes of the encounter services: a procedure with one of these codes is an encounter.
	private static final String TABLE_ENCOUNTER_SEED_DATA = "[PAT].[ENCOUNTER_SEED_DATA]";

	/**
	 * Each table map below stays null until its first look-up. A load that throws leaves the map
	 * null, so the next look-up tries again.
	 */
	@Autowired
	private SeedDataDAO seedDataDAO;

	private Map<String, FacilityCrosswalk> facilityCrosswalks;
	private Map<String, HL7V2WorkFlow> workFlows;
	private Map<String, HL7V2DataMapping> telecomUses;
	private Map<String, HL7V2DataMapping> appointmentStatuses;
	private Map<String, CD> encounterCodes;

	/**
	 * The crosswalk row of a facility id; null when the facility has none.
	 */
	public FacilityCrosswalk getFacilityCrosswalkMap(String facilityId) throws Exception {
		// One lock on the bean guards the first load of every table. Racing first look-ups
		// therefore load a table only once, and they wait on each other even for different tables.
		synchronized (this) {
			if (facilityCrosswalks == null) {
				facilityCrosswalks = seedDataDAO.loadFacilityCrosswalkMapping();
			}
		}
		// Ids are trimmed but not case-folded, so " 123 " finds "123".
		return facilityId != null ? facilityCrosswalks.get(facilityId.trim()) : null;
	}

	/**
	 * The workflow set up for the six values, matched as SeedDataDAO keys them (joined and
	 * upper-cased, a null counting as "null"); null when there is none.
	 */
	public HL7V2WorkFlow getHL7WorkFlowMap(String service, String workFlowType, String enterpriseID, String practiceID,
			String servingFacilityID, String eventType) throws Exception {
		synchronized (this) {
			if (workFlows == null) {
				workFlows = seedDataDAO.loadHL7V2WorkFlowMapping();
			}
		}
		// A null part joins as "null". The key matches the DAO's only if both join the same six
		// parts in this order and upper-case them.
		return workFlows.get((service + workFlowType + enterpriseID + practiceID + servingFacilityID + eventType).toUpperCase());
	}

	/**
	 * The CCDA telecom use of an HL7 v2 telecom use code; null when the code has no mapping.
	 */
	public String getCcdaCodeForTelecomUse(String hl7Code) throws Exception {
		synchronized (this) {
			if (telecomUses == null) {
				telecomUses = seedDataDAO.loadHL7v2TelecomUse_CCDMapping();
			}
		}
		HL7V2DataMapping mapping = hl7Code != null ? telecomUses.get(hl7Code.trim()) : null;
		return mapping != null ? mapping.getCcdaCode() : null;
	}

	/**
	 * The id of an HL7 v2 appointment status code, matched ignoring case; 0 when the code has no
	 * mapping.
	 */
	public int getCcdaCodeForAppointmentStatus(String hl7Code) throws Exception {
		synchronized (this) {
			if (appointmentStatuses == null) {
				appointmentStatuses = seedDataDAO.loadHL7v2AppointmentStatus_CCDMapping();
			}
		}
		// The code is trimmed and lower-cased, so " Booked " looks up "booked". Only lower-case
		// keys can match.
		HL7V2DataMapping mapping = hl7Code != null ? appointmentStatuses.get(hl7Code.trim().toLowerCase()) : null;
		// 0 also means "no mapping", so a mapping whose id is 0 cannot be told apart from a
		// missing one.
		return mapping != null ? mapping.getId() : 0;
	}

	/**
	 * The encounter code row of a procedure code; null when the code is not an encounter's.
	 */
	public CD getEncounterSeedData(String code) {
		synchronized (this) {
			// Unlike the other tables, an empty map counts as not loaded. An empty encounter table
			// is read again on every look-up.
			if (encounterCodes == null || encounterCodes.isEmpty()) {
				encounterCodes = seedDataDAO.loadCDData(TABLE_ENCOUNTER_SEED_DATA);
			}
		}
		return code != null ? encounterCodes.get(code.trim()) : null;
	}
}
