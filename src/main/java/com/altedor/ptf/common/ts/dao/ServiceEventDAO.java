/*
 * Reads, inserts and updates rows of PAT.SERVICE_EVENT. findByPK fills a ServiceEvent through
 * setServiceEventDataRowSet. The single save rethrows insert failures; the batch save, update and
 * findByPK log failures and return a default instead (null, 0 or an unfilled object). A main
 * method runs Jackson mapping on a sample service-event organization document.
 */
package com.altedor.ptf.common.ts.dao;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.util.FormatVal;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.InvalidResultSetAccessException;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("serviceEventDAO")
public class ServiceEventDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ServiceEventDAO.class);

	@Autowired
	public ServiceEventDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * Always returns a new ServiceEvent; if no row has this ID, or the query or a timestamp parse
	 * fails, it comes back unfilled, and if several rows matched, the last one would win.
	 */
	public ServiceEvent findByPK(long id){
		ServiceEvent retVal = new ServiceEvent();

		setDataSource(0L, 0L, null);

		try{

			SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.SERVICE_EVENT WHERE ID =?",id);

			while (dataRow != null && dataRow.next()) {

				setServiceEventDataRowSet(retVal,dataRow);
			}

		}
		catch(Exception e){
			_logger.error(e.getMessage(), e.getCause());
		}

		return retVal;
	}

	/**
	 * Returns the object's own ID once the insert succeeded; a failed insert is logged and rethrown.
	 */
	public long save(ServiceEvent srvEvntObj){

		try{
			getJdbcTemplate().update("INSERT INTO PAT.SERVICE_EVENT  (ID,RECORD_ID,TIMELOW,TIMEHIGH,CODE,CODE_SYSTEM,CODE_SYSTEM_NAME,DISPLAY_NAME) VALUES(?,?,?,?,?,?,?,?)",

					srvEvntObj.getId(),srvEvntObj.getRecordId(),srvEvntObj.getLowTime(),srvEvntObj.getHighTime(),srvEvntObj.getCode(),srvEvntObj.getCodeSystem(),srvEvntObj.getCodeSystemName(),srvEvntObj.getDisplayName());

		}
		catch(Exception e){
			_logger.error(e.getMessage(), e.getCause());
			// Rethrowing the caught Exception compiles without a throws clause because Java's
			// precise rethrow limits it to the unchecked exceptions the try block can throw.
			throw e;
		}

		return srvEvntObj.getId();
	}

	/**
	 * Inserts the list in batches of getDbBatchSize() rows and returns the update counts per
	 * batch; every row gets the recordId argument rather than the object's own record ID, and a
	 * failure is logged and yields null.
	 */
	public int[][] save(List<ServiceEvent> srvEventList, final long recordId) {
		int[][] updatedList = (int[][]) null;
		try{
			updatedList = getJdbcTemplate().batchUpdate("INSERT INTO PAT.SERVICE_EVENT  (ID,RECORD_ID,TIMELOW,TIMEHIGH,CODE,CODE_SYSTEM,CODE_SYSTEM_NAME,DISPLAY_NAME) VALUES(?,?,?,?,?,?,?,?)", 
					srvEventList,getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<ServiceEvent>() {

				@Override
				public void setValues(PreparedStatement ps,
						ServiceEvent srvEvntObj) throws SQLException {

					ps.setLong(1, srvEvntObj.getId());

					ps.setLong(2, recordId);

					if(srvEvntObj.getLowTime() != null){
						ps.setTimestamp(3, new Timestamp(srvEvntObj.getLowTime().getTime()));
					}else{
						// A missing low time is written as SQL NULL typed DATE; the high time
						// below is handled the same way.
						ps.setNull(3, java.sql.Types.DATE);
					}

					if(srvEvntObj.getHighTime() != null){
						ps.setTimestamp(4, new Timestamp(srvEvntObj.getHighTime().getTime()));
					}
					else{
						ps.setNull(4, java.sql.Types.DATE);
					}

					ps.setString(5, srvEvntObj.getCode() !=null ? srvEvntObj.getCode(): null);

					ps.setString(6, srvEvntObj.getCodeSystem() !=null ? srvEvntObj.getCodeSystem(): null);

					ps.setString(7, srvEvntObj.getCodeSystemName() !=null ? srvEvntObj.getCodeSystemName(): null);

					ps.setString(8, srvEvntObj.getDisplayName() !=null ? srvEvntObj.getDisplayName(): null);

				}

			});

		}
		catch(Exception e){
			_logger.error(e.getMessage(), e.getCause());
		}

		return updatedList;
	}

	public int update(ServiceEvent srvEvntObj){

		int noOfRows = 0;
		try{
			// Returns the number of rows matched by ID, 0 when none match or after a logged
			// failure; CODE_SYSTEM_NAME is not in the SET list, so its stored value stays
			// unchanged.
			noOfRows = getJdbcTemplate().update("UPDATE PAT.SERVICE_EVENT  SET RECORD_ID =?,TIMELOW =?,TIMEHIGH =?,CODE =?,CODE_SYSTEM =?,DISPLAY_NAME =? WHERE ID =?",

					srvEvntObj.getRecordId(),srvEvntObj.getLowTime(),srvEvntObj.getHighTime(),srvEvntObj.getCode(),srvEvntObj.getCodeSystem(),srvEvntObj.getDisplayName(),srvEvntObj.getId());

		}
		catch(Exception e){
			_logger.error(e.getMessage(), e.getCause());
		}

		return noOfRows;
	}

	/**
	 * TIMELOW and TIMEHIGH are read as strings and parsed by FormatVal. A parse failure is
	 * thrown as ParseException.
	 */
	protected void setServiceEventDataRowSet(ServiceEvent retVal, SqlRowSet dataRow)
			throws InvalidResultSetAccessException, ParseException {
		retVal.setId(dataRow.getLong("ID"));

		retVal.setRecordId(dataRow.getLong("RECORD_ID"));

		retVal.setLowTime(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("TIMELOW")));

		retVal.setHighTime(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("TIMEHIGH")));

		retVal.setCode(dataRow.getString("CODE"));

		retVal.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
		
		retVal.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));

		retVal.setDisplayName(dataRow.getString("DISPLAY_NAME"));

	}
	
	/**
	 * Parses the sample JSON, takes the serviceEventOrg node and asks Jackson to read it as a list
	 * of ServiceEventOrganization, then prints the list; any exception is printed as a stack
	 * trace.
	 */
	public static void main(String args[]) {
		
		try {
			String json = "{\"serviceEventOrg\":{\"id\":\"3623886613119323657\",\"serviceEventId\":\"4444998486924240236\",\"root\":\"2.16.840.1.113883.4.6\",\"extension\":\"1234567\",\"name\":\"Good Health Clinic\",\"addressList\":[{\"id\":\"12\",\"fk\":\"3623886613119323657\",\"street\":\"k\",\"city\":\"k\",\"state\":\"k\",\"postalCode\":\"k\",\"country\":\"k\",\"address1\":\"k\",\"address2\":\"k\",\"email\":\"k\",\"use\":\"k\",\"county\":\"k\"},{\"id\":\"5140790004796001864\",\"fk\":\"3623886613119323657\",\"street\":\"100 Sample St.\",\"city\":\"Exampleville\",\"state\":\"MA\",\"postalCode\":\"00000\",\"country\":\"US\",\"address1\":\"\",\"address2\":\"\",\"email\":\"\",\"use\":\"\",\"county\":\"\"}]}}";

		 
		ObjectMapper mapper = new ObjectMapper();
		JsonNode node = mapper.readTree(json);
		
		String nodeTree = node.path("serviceEventOrg").toString();
		
		List<ServiceEventOrganization> srvEventOrgSet = mapper.readValue(nodeTree, TypeFactory.defaultInstance().constructCollectionType(List.class,ServiceEventOrganization.class));

	    System.out.println(srvEventOrgSet);
	    
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
