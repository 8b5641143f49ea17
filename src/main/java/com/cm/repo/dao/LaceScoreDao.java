/*
 * Data access for LACE score processing through stored procedures and the JdbcTemplate inherited
 * from BaseDAO. It reads the LACE score schedule queue and updates schedule status. It reads a
 * discharge event, the seed rows used to score one, and the patient's active diagnosis codes up to
 * the event's end date. It then writes the discharge event's status and score parts back.
 */
package com.cm.repo.dao;

import com.cm.repo.bean.DischargeEventBean;
import com.cm.repo.bean.LaceScoreBean;
import com.cm.repo.bean.LaceScoreSeedBean;
import com.cm.repo.bean.PatientsInfoSchedulerBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("laceScoreDao")
public class LaceScoreDao extends BaseDAO{

	private static final Logger logger = Logger.getLogger(LaceScoreDao.class);

	public LaceScoreDao() {
		super();
	}

	/**
	 * Spring injects the default DataSource; JdbcDaoSupport's setter builds the JdbcTemplate that
	 * every method here uses.
	 */
	@Autowired
	public LaceScoreDao(DataSource defaultDS) {
		this.setDataSource(defaultDS);
	}

	/**
	 * One bean is added per row, in procedure order, with no merging by schedule id. Columns that
	 * are null or empty leave the bean's field unset.
	 */
	public ArrayList<PatientsInfoSchedulerBean> getLaceScoreSchedulesInfo()throws Exception {
		
		SqlRowSet rowSet = getJdbcTemplate()
				.queryForRowSet("dbo.uspGetLaceScoreScheduler");
		
		ArrayList<PatientsInfoSchedulerBean> patientsInfoSchedulerBeansList = new ArrayList<PatientsInfoSchedulerBean>();
		PatientsInfoSchedulerBean patientsInfoSchedulerBean = null;
		
		if (rowSet!= null){
			while (rowSet.next()) {
				patientsInfoSchedulerBean = new PatientsInfoSchedulerBean();
				
				if(rowSet.getString("Schedule_Id") != null && !rowSet.getString("Schedule_Id").isEmpty())
					patientsInfoSchedulerBean.setScheduleId(rowSet.getString("Schedule_Id"));
				if(rowSet.getString("Status_Id") != null && !rowSet.getString("Status_Id").isEmpty())
					patientsInfoSchedulerBean.setStatusId(rowSet.getString("Status_Id"));
				if(rowSet.getString("Patient_Key") != null && !rowSet.getString("Patient_Key").isEmpty())
					patientsInfoSchedulerBean.setPatientKey(rowSet.getString("Patient_Key"));
				if(rowSet.getString("CreateDate") != null && !rowSet.getString("CreateDate").isEmpty())
					patientsInfoSchedulerBean.setCreateDate(rowSet.getString("CreateDate"));
				if(rowSet.getString("EventId") != null && !rowSet.getString("EventId").isEmpty())
					patientsInfoSchedulerBean.setEventId(rowSet.getString("EventId"));
				
				patientsInfoSchedulerBeansList.add(patientsInfoSchedulerBean);
			}
		}
		
		return patientsInfoSchedulerBeansList;
		
	}
	
	/**
	 * Counts as updated only when some row's NumOfRowsUpdated is above zero. A SQL NULL is read by
	 * getInt as 0 and so does not count.
	 */
	public boolean updateLaceScoreScheduler(String scheduleId,String statusId, String comments) throws Exception
	{
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("dbo.uspUpdateLaceScoreScheduler @Schedule_Id=?, @Status_Id=?, @Comment=?", scheduleId,statusId,comments);
		boolean isUpdated = false;
		if (rowSet!= null){
			while(rowSet.next()){
				if(rowSet.getInt("NumOfRowsUpdated") > 0)
					isUpdated = true;
			}

		}

		return isUpdated;

	}
	
	/**
	 * Uses the same rule as updateLaceScoreScheduler: true only if some returned row reports more
	 * than zero updated rows.
	 */
	public boolean updateDischargeEvent(String patientId, String eventId, String dueDate, String statusId) throws Exception
	{
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("dbo.uspUpdatePatientDischargeEvent @Patient_Key=?, @EventId=?, @DueDate=? , @StatusId=?", patientId,eventId,dueDate,statusId);
		boolean isUpdated = false;
		if (rowSet!= null){
			while(rowSet.next()){
				if(rowSet.getInt("NumOfRowsUpdated") > 0)
					isUpdated = true;
			}
		}

		return isUpdated;

	}
	
	public boolean updateDischargeEventLaceScore(String patientId, String eventId, LaceScoreBean laceScoreBean) throws Exception
	{
		
		// The total LACE score and its four part scores are passed as Integer objects after the
		// two id strings, in the order of the procedure's named parameters.
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("dbo.uspUpdatePatientDischargeEventLaceScore @Patient_Key =?, @EventId =?, @LaceScore =?, @LenghthOfStayScore =?, @AcuityOfAdmissionScore =?, @ComorbiditiesScore =? , @EmergencyDeptVisitScore =?", patientId,eventId,Integer.valueOf(laceScoreBean.getLaceScore()),
								Integer.valueOf(laceScoreBean.getLosScore()),Integer.valueOf(laceScoreBean.getAcuityOfAdmissionScore()),Integer.valueOf(laceScoreBean.getComoborbiditiesScore()),Integer.valueOf(laceScoreBean.getEmergencyVisitScore()));
		
		boolean isUpdated = false;
		if (rowSet!= null){
			while(rowSet.next()){
				if(rowSet.getInt("NumOfRowsUpdated") > 0)
					isUpdated = true;
			}
		}

		return isUpdated;

	}
	
	/**
	 * Returns null only when the row set is null; otherwise it returns a list, which may be empty,
	 * with one bean per seed row.
	 */
	public List<LaceScoreSeedBean> getLaceScoreCalculationSeed() throws Exception
	{
		
		List<LaceScoreSeedBean> beanList=null;
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("dbo.uspGetLaceScoreCalculationSeedData");
		
		if (rowSet!= null){
			beanList = new ArrayList<LaceScoreSeedBean>();
			while (rowSet.next()) {
				LaceScoreSeedBean bean = new LaceScoreSeedBean();
				bean.setSnomedCode(rowSet.getString("SNOMEDCTCode"));
				bean.setId(rowSet.getInt("LSId"));
				bean.setSectionType(rowSet.getString("SectionType"));
				bean.setSection(rowSet.getString("Section"));
				bean.setDescription(rowSet.getString("Description"));
				bean.setCode(rowSet.getString("Code"));
				
				// Score is set only when its text is non-blank, so a NULL score leaves the bean's
				// default instead of the 0 that getInt would give.
				if(StringUtils.isNotBlank(rowSet.getString("Score")))
					bean.setScore(rowSet.getInt("Score"));
				
				beanList.add(bean);
			}
		}

		return beanList;

	}
	
	/**
	 * Only the first row is read, and no rows give null. getInt and getBoolean turn SQL NULLs into
	 * 0 and false.
	 */
	public DischargeEventBean getDischargeEvent(String patientId, String eventId) throws Exception
	{
		
		DischargeEventBean dischargeEventBean = null;
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("dbo.uspGetDischargeEvent @Patientkey =? ,@EventId =? ", patientId, eventId);
		
		if(rowSet != null && rowSet.next())
		{
			dischargeEventBean = new DischargeEventBean();
			dischargeEventBean.setLos(rowSet.getInt("LOS"));
			dischargeEventBean.setDischargeDate(rowSet.getString("DischargeDate"));
			dischargeEventBean.setAdmitDate(rowSet.getString("AdmitDate"));
			dischargeEventBean.setEmergencyAdmission(rowSet.getBoolean("AcuityofAdmission"));
			dischargeEventBean.setEmergencyVisits(rowSet.getInt("NoOfERVisits"));	
		}

		return dischargeEventBean;

	}
	
	/**
	 * Returns null when eventEndDate is blank, even if diagnosis rows exist. The event date is
	 * parsed as year-month-day and each STARTDATE as month/day/year, both to midnight, so a
	 * diagnosis starting on the event day is kept. Unparseable text throws ParseException out of
	 * the method.
	 */
	public List<String> getActiveClinicalDiagnosesCodesForDischargeEvent(String patientId, String eventEndDate) throws Exception
	{
		
		List<String> diagnosesList = null;
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetClinicalActiveDiagnosisList @PatientID=?, @IsActive=?", patientId, true);
		
		if(rowSet != null && StringUtils.isNotBlank(eventEndDate))
		{
			SimpleDateFormat diagnosesDateFormatter = new SimpleDateFormat("MM/dd/yyyy");
			SimpleDateFormat eventDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
			Date formattedEventDate = eventDateFormatter.parse(eventEndDate);
			diagnosesList = new ArrayList<String>();
			
			while (rowSet.next()) {
				
				// Rows with a blank STARTDATE are skipped and never added to the list.
				if(StringUtils.isNotBlank(rowSet.getString("STARTDATE")))
				{
					Date diagnosesDate = diagnosesDateFormatter.parse(rowSet.getString("STARTDATE"));
					if(diagnosesDate.getTime() <= formattedEventDate.getTime() )
					{
						diagnosesList.add(rowSet.getString("CODESYSTEM_CODE"));
					}
				}
			}
		}

		return diagnosesList;
	}
}
