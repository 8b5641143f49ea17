/*
 * Loads EMPI quarantine chart points for one enterprise and date range through a stored procedure,
 * each point pairing a creation date with a status. Errors are logged and swallowed, so callers
 * get an empty or partial list instead of the declared exception.
 */
package com.altedor.ptf.common.portal.dao;

import com.altedor.ptf.common.portal.entity.EmpiData;
import com.altedor.ptf.common.portal.entity.EmpiDataRequest;
import com.altedor.ptf.common.ts.dao.BaseDAO;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("empiDataDao")
public class EmpiDataDao extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(EmpiDataDao.class);

	@Autowired
	public EmpiDataDao(DataSource defaultDS) {
		super();
		setDataSource(defaultDS);
	}

	public List<EmpiData> getEmpiChartData(EmpiDataRequest request) throws Exception {
		_logger.info("EmpiDataDao.getEmpiChartData() called..");
		SqlRowSet dataRowSet = null;
		List<EmpiData> empiDataList = new ArrayList<EmpiData>();
		try {
			// Dates are passed exactly as the request holds them. A null request throws here and
			// is caught below, giving an empty list.
			dataRowSet = getJdbcTemplate().queryForRowSet("EXEC [PAT].[GET_EMPI_QURANTINE_DATA] @EnterpriseId=?, @FROM_DATE=?, @TO_DATE=?", request.getEnterpriseId(), request.getFromDate(),
					request.getToDate());
			while (dataRowSet.next()) {
				empiDataList.add(new EmpiData(dataRowSet.getString("CREATED_DATE"), dataRowSet.getString("STATUS")));
			}
		} catch (Exception e) {
			// Logs the message together with the exception's cause, which may be null, as the
			// throwable argument.
			_logger.error(e.getMessage(), e.getCause());
		}
		return empiDataList;
	}

}
