/*
 * Runs care-summary stored procedures through the JdbcTemplate inherited from BaseDAO and maps
 * their rows to beans. Two lookups read a patient's treatment protocols and group each row's
 * condition under its protocol in a HashMap. A third lookup reads the conditions saved for the
 * patient and reformats their dates. Saved conditions are written in one batch call and removed by
 * a delete procedure. A schedule queue is added to, read back with one entry per schedule id, and
 * status-updated.
 */
package com.cm.repo.dao;

import com.cm.repo.bean.PatientProtocolBean;
import com.cm.repo.bean.PatientsInfoSchedulerBean;
import com.cm.repo.bean.ProtocolBean;
import com.cm.repo.bean.ProtocolConditionBean;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("careSummaryDao")
public class CareSummaryDao extends BaseDAO {

	public CareSummaryDao() {
		super();
	}
	/**
	 * Spring injects the default DataSource here; JdbcDaoSupport's setter then builds the
	 * JdbcTemplate that every query in this class uses. With the no-argument constructor,
	 * getJdbcTemplate() stays null until a data source is set.
	 */
	@Autowired
	public CareSummaryDao(DataSource defaultDS) {
		this.setDataSource(defaultDS);
	}

	/**
	 * The procedure returns one row per protocol/condition pair, and each row builds a fresh
	 * ProtocolBean used as the map key. Rows merge under one key only if ProtocolBean's equals and
	 * hashCode treat those beans as equal: rows (P1,C1), (P1,C2), (P2,C3) give {P1:[C1,C2],
	 * P2:[C3]}. Protocol order is not kept, and no rows give an empty map rather than null.
	 */
	public Map<ProtocolBean,List<ProtocolConditionBean>> getTreatmentProtocolsLookup(String patientId) throws Exception
	{		
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("dbo.uspGetTreatmentProtocols @Patient_Key=?", patientId);

		Map<ProtocolBean,List<ProtocolConditionBean>> protocolMap = new HashMap<ProtocolBean,List<ProtocolConditionBean>>();	
		ProtocolBean protocolBean = null;
		ProtocolConditionBean conditionBean = null;
		if (rowSet!= null){
			while (rowSet.next()) {
				protocolBean = new ProtocolBean(rowSet.getString("TreatmentProtocolId"), rowSet.getString("TreatmentProtocolName"), rowSet.getString("RecCatalog"), rowSet.getString("EligibilityCatalog"), rowSet.getBoolean("IsEligible"));
				// This lookup passes empty strings for the constructor's six later text arguments;
				// only the hidden-on-UI flag is read from the row after the entry type.
				conditionBean = new ProtocolConditionBean(rowSet.getString("ProtocolConditionId"),rowSet.getString("ProtocolConditionName"),rowSet.getString("RuleCode"),rowSet.getString("SectionType"),rowSet.getString("EntryType"), "", "", "", "", "", "",rowSet.getBoolean("IsValueHiddenOnUI"));
				// The condition carries its owning protocol's id in the same field that
				// addPatientTreatmentProtocolsInfo binds to @ProtocolId.
				conditionBean.setProtocolId(protocolBean.getProtocolId());




				if (protocolMap.containsKey(protocolBean)){

					protocolMap.get(protocolBean).add(conditionBean);
				} else {
					List<ProtocolConditionBean> conditions = new ArrayList<ProtocolConditionBean>();
					conditions.add(conditionBean);
					protocolMap.put(protocolBean, conditions);
				}
			}
		}

		return protocolMap;
	}

	/**
	 * Same query and grouping as getTreatmentProtocolsLookup, except conditions flagged hidden on
	 * the UI are dropped. A protocol's key is only created by a visible condition, so rows (P1,C1
	 * hidden), (P1,C2 visible), (P2,C3 hidden) give {P1:[C2]}, with P2 absent.
	 */
	public Map<ProtocolBean,List<ProtocolConditionBean>> getAndSkipUIHiddenTreatmentProtocolsLookup(String patientId) throws Exception
	{		
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("dbo.uspGetTreatmentProtocols @Patient_Key=?", patientId);

		Map<ProtocolBean,List<ProtocolConditionBean>> protocolMap = new HashMap<ProtocolBean,List<ProtocolConditionBean>>();	
		ProtocolBean protocolBean = null;
		ProtocolConditionBean conditionBean = null;
		if (rowSet!= null){
			while (rowSet.next()) {
				protocolBean = new ProtocolBean(rowSet.getString("TreatmentProtocolId"), rowSet.getString("TreatmentProtocolName"), rowSet.getString("RecCatalog"), rowSet.getString("EligibilityCatalog"), rowSet.getBoolean("IsEligible"));
				conditionBean = new ProtocolConditionBean(rowSet.getString("ProtocolConditionId"),rowSet.getString("ProtocolConditionName"),rowSet.getString("RuleCode"),rowSet.getString("SectionType"),rowSet.getString("EntryType"), "", "", "", "", "", "",rowSet.getBoolean("IsValueHiddenOnUI"));
				conditionBean.setProtocolId(protocolBean.getProtocolId());


				if (protocolMap.containsKey(protocolBean)){

					if (!conditionBean.isValueHiddenOnUI()){	
						protocolMap.get(protocolBean).add(conditionBean);
					}
				} else {

					if (!conditionBean.isValueHiddenOnUI()){

						List<ProtocolConditionBean> conditions = new ArrayList<ProtocolConditionBean>();
						conditions.add(conditionBean);
						protocolMap.put(protocolBean, conditions);
					}
				}

			}
		}

		return protocolMap;
	}


	/**
	 * Groups the patient's saved condition rows under a PatientProtocolBean key built from the
	 * protocol id and name, in the same way as the lookups.
	 */
	public Map<PatientProtocolBean,List<ProtocolConditionBean>> getPatientSavedTreatmentProtocols(String patientkey) throws Exception
	{
		Map<PatientProtocolBean, List<ProtocolConditionBean>> protocolMap = new HashMap<PatientProtocolBean, List<ProtocolConditionBean>>();
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("dbo.uspGetPatientTreatmentProtocolsData @Patient_Key =?", patientkey);
		PatientProtocolBean patientProtocolBean = null;
		ProtocolConditionBean patientConditionBean = null;

		// Dates arrive as text matching the first pattern and are returned in the second pattern,
		// month/day/year. Both formatters are created per call, so no SimpleDateFormat instance is
		// shared between threads.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		SimpleDateFormat dateFormatter2 = new SimpleDateFormat("MM/dd/yyyy");
		if (rowSet!= null){

			while (rowSet.next()) {
				patientProtocolBean = new PatientProtocolBean(rowSet.getString("TreatmentProtocolId"), rowSet.getString("TreatmentProtocolName"));
				patientProtocolBean.setProtocolEligible(rowSet.getBoolean("IsProtocolEligible"));
				String eventLowDate = "";
				if (StringUtils.isNotBlank(rowSet.getString("EventLowDate")))
				{
					eventLowDate = rowSet.getString("EventLowDate");
					try {
						// If the text does not parse, the stack trace is printed and the raw
						// database text is kept as the date.
						eventLowDate = dateFormatter2.format(dateFormatter.parse(eventLowDate));
					} catch (Exception e) {
						e.printStackTrace();

					}

				}

				String eventHighDate = "";
				if (StringUtils.isNotBlank(rowSet.getString("EventHighDate"))	)
				{
					eventHighDate = rowSet.getString("EventHighDate");
					try {
						eventHighDate = dateFormatter2.format(dateFormatter.parse(eventHighDate));
					} catch (Exception e) {
						e.printStackTrace();

					}		
				}
				// The rule code, section type and entry type are left empty here, while the dates,
				// result value and unit come from the saved row.
				patientConditionBean = new ProtocolConditionBean(rowSet.getString("ProtocolConditionId"),rowSet.getString("ProtocolConditionName"), "", "","", eventLowDate,eventHighDate,rowSet.getString("ResultValue"),rowSet.getString("ResultUnit"), "", "");
				if (protocolMap.containsKey(patientProtocolBean)){
					protocolMap.get(patientProtocolBean).add(patientConditionBean);
				} else {
					List<ProtocolConditionBean> conditions = new ArrayList<ProtocolConditionBean>();
					conditions.add(patientConditionBean);
					protocolMap.put(patientProtocolBean, conditions);
				}
			}
		}

		return protocolMap;
	}


	/**
	 * Sends every bean as one set of parameters in a single batch whose size is the list size. An
	 * empty list sends an empty batch, and a null list throws at size().
	 */
	public void addPatientTreatmentProtocolsInfo(final String patientKey,List<ProtocolConditionBean> listPatientProtocols) throws Exception
	{

		getJdbcTemplate().batchUpdate("dbo.uspAddPatientTreatmentProtocolsInfo  @Patient_Key=? ,@ConditionId =?,@EventLowDate=?,@EventHighDate=? ,@ResultValue=? ,@ResultUnit=?, @ProtocolId = ?, @IsProtocolEligible =?",listPatientProtocols,listPatientProtocols.size(),
				new ParameterizedPreparedStatementSetter<ProtocolConditionBean>() {
					public void setValues(PreparedStatement ps,
							ProtocolConditionBean bean) throws SQLException {
						// patientKey is final so the anonymous setter can read it, and the same
						// key is bound for every row. Numeric parameters go through
						// Integer.valueOf, so non-numeric text throws NumberFormatException from
						// setValues, while blank or null text becomes SQL NULL.
						if (StringUtils.isNotBlank(patientKey))
							ps.setInt(1, Integer.valueOf(patientKey));
						else
							ps.setNull(1, Types.NULL);

						if (StringUtils.isNotBlank(bean.getProtocolCondition()))
							ps.setInt(2, Integer.valueOf(bean.getProtocolCondition()));
						else
							ps.setNull(2, Types.NULL);
						if (StringUtils.isNotBlank(bean.getEventLowDate()))
							ps.setString(3, bean.getEventLowDate());
						else
							ps.setNull(3, Types.NULL);	
						if (StringUtils.isNotBlank(bean.getEventHighDate()))
							ps.setString(4, bean.getEventHighDate());
						else
							ps.setNull(4, Types.NULL);
						if (StringUtils.isNotBlank(bean.getResultValue()))
							ps.setString(5, bean.getResultValue());
						else
							ps.setNull(5, Types.NULL);
						if (StringUtils.isNotBlank(bean.getResultUnit()))
							ps.setString(6, bean.getResultUnit());			
						else
							ps.setNull(6, Types.NULL);

						if (StringUtils.isNotBlank(bean.getProtocolId()))
							ps.setInt(7, Integer.valueOf(bean.getProtocolId()));
						else
							ps.setNull(7, Types.NULL);

						// The eligibility flag is always bound as a boolean and is never NULL.
						ps.setBoolean(8, bean.isProtocolEligible());
					}

				});
	}

	/**
	 * Returns true if any returned row has SuccessFlag "1". Rows with other values leave the
	 * result unchanged, and a null SuccessFlag throws NullPointerException.
	 */
	public boolean deletePatientTreatmentProtocolsInfo(String patientKey) throws Exception
	{
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("dbo.uspDeletePatientTreatmentProtocolsInfo  @Patient_Key=?",patientKey);
		boolean isDeleted = false;
		if (rowSet!= null){
			while(rowSet.next()){
				if(rowSet.getString("SuccessFlag").equalsIgnoreCase("1")){

					isDeleted = true;
				}
			}
		}

		return isDeleted;

	}

	public void addCareSummarySchedule(String patientKey,String sender) throws Exception
	{
		// The procedure runs through queryForRowSet only for its side effect; the returned row set
		// is discarded.
		getJdbcTemplate().queryForRowSet("dbo.uspAddCareSummarySchedule @Patient_Key =?, @RequestSender=?", patientKey, sender);
	}	


	public ArrayList<PatientsInfoSchedulerBean> getCareSummarySchedulesInfo() throws Exception
	{
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("dbo.uspGetCareSummarySchedulesInfo");
		// Keyed by schedule id so each schedule appears once, in result order
		HashMap<String, PatientsInfoSchedulerBean> patientsInfoSchedulerMap = new LinkedHashMap<String, PatientsInfoSchedulerBean>();
		ArrayList<PatientsInfoSchedulerBean> patientsInfoSchedulerBeansList = new ArrayList<PatientsInfoSchedulerBean>();
		PatientsInfoSchedulerBean patientsInfoSchedulerBean = null;
		if (rowSet!= null){
			while (rowSet.next()) {
				patientsInfoSchedulerBean = new PatientsInfoSchedulerBean();

				// Each column is copied only when it is non-null and non-empty; otherwise the bean
				// keeps its default for that field.
				if(rowSet.getString("Schedule_Id") != null && !rowSet.getString("Schedule_Id").isEmpty())
					patientsInfoSchedulerBean.setScheduleId(rowSet.getString("Schedule_Id"));
				if(rowSet.getString("PPID") != null && !rowSet.getString("PPID").isEmpty())
					patientsInfoSchedulerBean.setPpId(rowSet.getString("PPID"));
				if(rowSet.getString("Status_Id") != null && !rowSet.getString("Status_Id").isEmpty())
					patientsInfoSchedulerBean.setStatusId(rowSet.getString("Status_Id"));
				if(rowSet.getString("Patient_Key") != null && !rowSet.getString("Patient_Key").isEmpty())
					patientsInfoSchedulerBean.setPatientKey(rowSet.getString("Patient_Key"));
				if(rowSet.getString("CreateDate") != null && !rowSet.getString("CreateDate").isEmpty())
					patientsInfoSchedulerBean.setCreateDate(rowSet.getString("CreateDate"));
				if(rowSet.getString("SourceId") != null && !rowSet.getString("SourceId").isEmpty())
					patientsInfoSchedulerBean.setSourceId(rowSet.getString("SourceId"));
				if(rowSet.getString("RequestSource") != null && !rowSet.getString("RequestSource").isEmpty())
					patientsInfoSchedulerBean.setRequestSource(rowSet.getString("RequestSource"));
				if(rowSet.getString("MRN") != null && !rowSet.getString("MRN").isEmpty())
					patientsInfoSchedulerBean.setMrn(rowSet.getString("MRN"));
				if(rowSet.getString("PracticeId") != null && !rowSet.getString("PracticeId").isEmpty())
					patientsInfoSchedulerBean.setPracticeId(rowSet.getString("PracticeId"));
				if(rowSet.getString("EnterpriseId") != null && !rowSet.getString("EnterpriseId").isEmpty())
					patientsInfoSchedulerBean.setEnterpriseId(rowSet.getString("EnterpriseId"));


				// A repeated schedule id replaces the earlier bean but keeps the first one's
				// position: rows S1, S2, S1' give [S1', S2]. Rows without a Schedule_Id all share
				// the null key, so only the last such row remains.
				patientsInfoSchedulerMap.put(patientsInfoSchedulerBean.getScheduleId(), patientsInfoSchedulerBean);					
			}
		}

		// No rows give an empty list, never null.
		if (CollectionUtils.isNotEmpty(patientsInfoSchedulerMap.values())){
			patientsInfoSchedulerBeansList.addAll(patientsInfoSchedulerMap.values());
		}

		return patientsInfoSchedulerBeansList;

	}


	/**
	 * Returns true if any row's NumOfRowsUpdated text is anything other than "-1". So "0" gives
	 * true and "-1" gives false, and a null value throws NullPointerException.
	 */
	public boolean updateCareSummaryScheduler(String scheduleId,String statusId, String comments) throws Exception
	{
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("dbo.uspUpdateCareSummarySchedulerQueue @Schedule_Id=?, @Status_Id=?, @Comment=?", scheduleId,statusId,comments);
		boolean isUpdated = false;
		if (rowSet!= null){
			while(rowSet.next()){
				if(!rowSet.getString("NumOfRowsUpdated").equalsIgnoreCase("-1")){

					isUpdated = true;}
			}

		}

		return isUpdated;

	}
}
