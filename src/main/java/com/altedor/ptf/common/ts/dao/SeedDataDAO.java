/*
 * Loads reference tables into in-memory maps, sets and lists for lookup. Each method runs one
 * query through the inherited JdbcTemplate, walks the SqlRowSet and builds one entry per row, so
 * in a keyed map a later row with the same key replaces the earlier one. The CD, practice and
 * provider loaders log any failure and return what they collected so far. The HL7 v2 mapping,
 * facility, enterprise and workflow loaders let exceptions reach the caller. No state is kept
 * between calls.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.HL7V2DataMapping;
import com.altedor.ptf.common.ts.entity.PracticeTinList;
import com.altedor.ptf.common.ts.entity.ProviderNpiList;
import com.altedor.ptf.common.utils.QueryConstants;
import com.altedor.ptf.hl7v2.mihin.entity.FacilityCrosswalk;
import com.altedor.ptf.hl7v2.mihin.entity.HL7V2WorkFlow;
import com.altedor.ptf.hl7v2.mihin.entity.Hl7V2TcmActions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository
public class SeedDataDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(SeedDataDAO.class);

	/**
	 * The injected DataSource is handed to BaseDAO's setDataSource in the constructor, so it is in
	 * place before any load method queries.
	 */
	@Autowired
	public SeedDataDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * Maps each trimmed CODE to a CD built from that row, using query text that QueryConstants
	 * builds for the given table; a null CODE is stored under a null key, which HashMap allows.
	 */
	public HashMap<String, CD> loadCDData(String tableName) {
		
		HashMap<String, CD> masterCD = new HashMap<String, CD>();
		
		try{
			SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet(QueryConstants.getSeedDataQuery(tableName));
			
			while (dataRow != null && dataRow.next()) {
				String codeValue = dataRow.getString("CODE");
				// Trimming makes the key match the bare code, e.g. "A01 " becomes "A01"; a null
				// code is left as null so it does not throw.
				codeValue = codeValue !=null ? codeValue.trim(): codeValue;
		    	CD objCD = new CD(codeValue,
		    			dataRow.getString("CODE_SYSTEM"), 
		    			dataRow.getString("CODE_SYSTEM_NAME"), 
		    			dataRow.getString("DISPLAY_NAME"));
		    	
		    	masterCD.put(codeValue, objCD);
		    }
			
		}
		catch(Exception e){
			// Any failure, including a bad table name, is only logged, so the caller gets the rows
			// read before the error or an empty map.
			_logger.error(e.getMessage(), e.getCause());
		}
    	
		return masterCD;
	}
	
	/**
	 * Appends one PracticeTin per row, built from ROOT, EXTENSION, NAME and TIN; the provider
	 * loader below follows the same pattern with NPI.
	 */
	public PracticeTinList loadPracticeData() {
		
		PracticeTinList masterPracticeTinList = new PracticeTinList();
		
		
		try{
			SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("Select * from  PAT.PRACTICEID_TIN");

			while (dataRow != null && dataRow.next()) {
		
		    	
				masterPracticeTinList.addPracticeTin(new PracticeTinList.PracticeTin(dataRow.getString("ROOT"), dataRow.getString("EXTENSION"), dataRow.getString("NAME"), dataRow.getString("TIN")));
		    }
			
		}
		catch(Exception e){
			_logger.error(e.getMessage(), e.getCause());
		}
		return masterPracticeTinList;
	}
	
	public ProviderNpiList loadProviderData() {
		
		ProviderNpiList masterProviderNpiList = new ProviderNpiList();
		
		try{
			SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("Select * from  PAT.PROVIDERID_NPI");

			while (dataRow != null && dataRow.next()) {
		
		    	
				masterProviderNpiList.addProviderNpi(new ProviderNpiList.ProviderNpi(dataRow.getString("ROOT"), dataRow.getString("EXTENSION"), dataRow.getString("NAME"), dataRow.getString("NPI")));
		    }
			
		}
		catch(Exception e){
			_logger.error(e.getMessage(), e.getCause());
		}
		return masterProviderNpiList;
	}
	
	/**
	 * Keys each mapping by the trimmed HL7v2Code; HL7v2Code, HL7v2Label and CCDCode are all
	 * trimmed, so a null in any of them throws NullPointerException out of the method.
	 */
	public Map<String, HL7V2DataMapping> loadHL7v2AddressUse_CCDMapping() throws Exception {
		Map<String, HL7V2DataMapping> HL7V2DataMappingCodes = new HashMap<>();

		SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.HL7v2AddressUse_CCDMap");

		while (dataRow != null && dataRow.next()) {

			HL7V2DataMappingCodes.put(dataRow.getString("HL7v2Code").trim(),
					new HL7V2DataMapping(dataRow.getString("HL7v2Code").trim(), dataRow.getString("HL7v2Label").trim(),
							dataRow.getString("CCDCode").trim()));

		}

		return HL7V2DataMappingCodes;
	}

	public Map<String, HL7V2DataMapping> loadHL7v2TelecomUse_CCDMapping() throws Exception {
		Map<String, HL7V2DataMapping> HL7V2DataMappingCodes = new HashMap<>();

		SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.HL7v2TelecomUse_CCDMap");

		while (dataRow != null && dataRow.next()) {

			HL7V2DataMappingCodes.put(dataRow.getString("HL7v2Code").trim(),
					new HL7V2DataMapping(dataRow.getString("HL7v2Code").trim(), dataRow.getString("HL7v2Label").trim(),
							dataRow.getString("CCDCode").trim()));

		}

		return HL7V2DataMappingCodes;
	}
	
	public Map<String, HL7V2DataMapping> loadHL7v2AppointmentStatus_CCDMapping() throws Exception {
		Map<String, HL7V2DataMapping> HL7V2DataMappingCodes = new HashMap<>();

		SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.HL7v2AppointmentStatus_CCDMap");

		while (dataRow != null && dataRow.next()) {

			// The key is trimmed and lower-cased, so callers must lower-case the status before
			// lookup, e.g. "Booked " is found as "booked"; the mapping keeps the row ID, the code
			// in its original case and CMCode.
			HL7V2DataMappingCodes.put(dataRow.getString("HL7v2Code").trim().toLowerCase(),
					new HL7V2DataMapping(dataRow.getInt("ID"), dataRow.getString("HL7v2Code").trim(),
							dataRow.getString("CMCode").trim()));

		}

		return HL7V2DataMappingCodes;
	}
	
	public Map<String, HL7V2DataMapping> loadHL7v2AllergyCode_CCDMapping() throws Exception {
		Map<String, HL7V2DataMapping> HL7V2DataMappingCodes = new HashMap<>();

		SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.HL7v2AllergyCode_CCDMap");

		while (dataRow != null && dataRow.next()) {

			// CCDPrintName is stored as read, untrimmed and possibly null.
			HL7V2DataMappingCodes.put(dataRow.getString("HL7v2Code").trim(),
					new HL7V2DataMapping(dataRow.getString("HL7v2Code").trim(), dataRow.getString("HL7v2Label").trim(),
							dataRow.getString("CCDCode").trim(), dataRow.getString("CCDPrintName")));

		}

		return HL7V2DataMappingCodes;
	}
	
	public Map<String, FacilityCrosswalk> loadFacilityCrosswalkMapping() throws Exception {
		Map<String, FacilityCrosswalk> facilities = new HashMap<>();

		SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.MiHIN_Facility_Crosswalk");

		while (dataRow != null && dataRow.next()) {

			// Keyed by the trimmed MiHIN_FaiclityID; only that ID and MiHIN_EnterpriseId are
			// trimmed and must be non-null, the other columns are stored as read.
			facilities.put(dataRow.getString("MiHIN_FaiclityID").trim(),
					new FacilityCrosswalk(dataRow.getString("MiHIN_EnterpriseId").trim(), dataRow.getString("MiHIN_EnterpriseName"),
							dataRow.getString("MiHIN_FaiclityID").trim(), dataRow.getString("MiHIN_FaiclityName"),
							dataRow.getString("MiHIN_FacilityType"),dataRow.getString("MiHIN_Facility_InternalID")));

		}

		return facilities;
	}
	
	public Set<String> getAttributedEnterprisesIDs() throws Exception {
		Set<String> enterpriseIDs = new HashSet<>();

		SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT EnterpriseId FROM Platform.PAT.ENTERPRISE_ATTRIBUTED");

		while (dataRow != null && dataRow.next()) {

			// Repeated IDs collapse into one set entry; a null EnterpriseId throws
			// NullPointerException.
			enterpriseIDs.add(dataRow.getString("EnterpriseId").trim());

		}

		return enterpriseIDs;
	}
	
	public Map<String, HL7V2WorkFlow> loadHL7V2WorkFlowMapping() throws Exception {
		Map<String, HL7V2WorkFlow> workFlows = new HashMap<>();

		SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet(QueryConstants.getHL7v2WorkFlowWithAction());

		while (dataRow != null && dataRow.next()) {
			
			HL7V2WorkFlow workFlow = null; 
			// Joining the six columns without separators and upper-casing makes the key
			// case-insensitive; a null column becomes the text "null", e.g.
			// "adt","tcm","E1",null,"F2","A01" gives "ADTTCME1NULLF2A01".
			String workFlowKey = dataRow.getString("SERVICE") +dataRow.getString("WORKFLOWTYPE")+dataRow.getString("ENTERPRISEID") +dataRow.getString("PRACTICEID") +dataRow.getString("SERVINGFACILITY") +dataRow.getString("EVENTTYPE");
			workFlowKey = workFlowKey.toUpperCase();
			
			// Actions are keyed by upper-cased ENCOUNTERTYPE; a row with no encounter type adds no
			// action, and a later row with the same type replaces the earlier one.
			String wfActionsKey = dataRow.getString("ENCOUNTERTYPE")!=null ? dataRow.getString("ENCOUNTERTYPE").toUpperCase(): null;
			
			// Only the first row of a key sets the workflow's fields and eligibility flags; later
			// rows add just their action, so their PSS, TCM and PQRS columns are ignored.
			if(workFlows.containsKey(workFlowKey)) {
				workFlow = workFlows.get(workFlowKey);
				
				if(wfActionsKey !=null) {	
					workFlow.getActionsMAP().put(wfActionsKey,
							new Hl7V2TcmActions(dataRow.getString("ID"), dataRow.getString("WFID"), dataRow.getString("ENCOUNTERTYPE"), dataRow.getBoolean("ELIGIBLE"), dataRow.getBoolean("LACE")));
				}
			}
			else {
				workFlow = new HL7V2WorkFlow();
				
				// These fields keep the columns' original case although the map key is
				// upper-cased.
				workFlow.setService(dataRow.getString("SERVICE"));
				workFlow.setWorkFlowType(dataRow.getString("WORKFLOWTYPE"));
				workFlow.setEnterpriseId(dataRow.getString("ENTERPRISEID"));
				workFlow.setPracticeIds(dataRow.getString("PRACTICEID"));
				workFlow.setServingFacilityID(dataRow.getString("SERVINGFACILITY"));
				workFlow.setEventType(dataRow.getString("EVENTTYPE"));
				
				workFlow.setEligibleForPSS(dataRow.getBoolean("ISELIGIBLEFORPSS"));
				workFlow.setEligibleForTCM(dataRow.getBoolean("ISELIGIBLEFORTCM"));
				workFlow.setEligibleForPQRS(dataRow.getBoolean("ISELIGIBLEFORPQRS"));
				
				if(wfActionsKey !=null) {					
					workFlow.getActionsMAP().put(wfActionsKey,
							new Hl7V2TcmActions(dataRow.getString("ID"), dataRow.getString("WFID"), dataRow.getString("ENCOUNTERTYPE"), dataRow.getBoolean("ELIGIBLE"), dataRow.getBoolean("LACE")));
				}
				
				workFlows.put(workFlowKey, workFlow);
			}
			
		}

		return workFlows;
	}
}
