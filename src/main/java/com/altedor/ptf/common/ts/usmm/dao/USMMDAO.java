/*
 * Reads and updates rows of the [USMM].[Config] table through the JdbcTemplate from BaseDAO.
 * getUSMMConfig fetches one lab system's config, getAllUSMMConfig returns every row, and
 * updateUSMMConfig stores the time and file name of the last generated file for a lab system.
 */
package com.altedor.ptf.common.ts.usmm.dao;

import com.altedor.ptf.common.ts.dao.BaseDAO;
import com.altedor.ptf.common.usmm.entity.USMMConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("usmmDAO")
public class USMMDAO extends BaseDAO {

    private final Logger logger = LoggerFactory.getLogger(USMMDAO.class);

    @Autowired
    public USMMDAO(DataSource defaultDS)
    {
        // The data source is set at construction, so every query method below runs against it.
        setDataSource(defaultDS);
    }

    public void updateUSMMConfig(String labSystemID, Date generationDate, String fileName){

        // Parameters bind in statement order, date, file name, then labSystemId for the WHERE
        // clause; a lab system with no row updates nothing and the method still logs success.
        getJdbcTemplate().update("UPDATE [USMM].[Config] SET lastFileGenerationDate = ?, fileName= ? WHERE labSystemId = ?",
                generationDate, fileName, labSystemID);
        logger.info("usmmDAO --> Successfully updated configuration for labSystemID: {}", labSystemID);
    }

    public USMMConfig getUSMMConfig(String labsystemID) throws Exception {
        USMMConfig usmmConfig = null;

        // TOP 1 limits the result to at most one row, so the loop runs once or not at all and a
        // missing lab system returns null, which callers must check.
        SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT TOP 1 * FROM [USMM].[Config]  WHERE labSystemId = ?", labsystemID);
        while (dataRow.next()) {

            usmmConfig = new USMMConfig();
            usmmConfig.setLabSystemId(dataRow.getString("labSystemId"));
            usmmConfig.setFileName(dataRow.getString("fileName"));
            usmmConfig.setLastFileGenerationDate(dataRow.getTimestamp("lastFileGenerationDate"));
            usmmConfig.setOutFilePath(dataRow.getString("outFilePath"));
        }
        return usmmConfig;
    }

    public List<USMMConfig> getAllUSMMConfig() throws Exception
    {
        logger.info("usmmDAO --> Going to get all profile list. ");
        // An empty table yields an empty list, not null.
        List<USMMConfig> usmmConfigList = new ArrayList<>(0);

        SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT  * FROM [USMM].[Config]");
        while (dataRow.next()) {

            USMMConfig usmmConfig = new USMMConfig();
            // Unlike getUSMMConfig, this also fills enterpriseId and practiceId.
            usmmConfig.setEnterpriseId(dataRow.getString("enterpriseId"));
            usmmConfig.setPracticeId(dataRow.getString("practiceId"));
            usmmConfig.setLabSystemId(dataRow.getString("labSystemId"));
            usmmConfig.setFileName(dataRow.getString("fileName"));
            // Reads lastFileGenerationDate, the same column getUSMMConfig reads
            // into the same property.
            usmmConfig.setLastFileGenerationDate(dataRow.getTimestamp("lastFileGenerationDate"));
            usmmConfig.setOutFilePath(dataRow.getString("outFilePath"));
            usmmConfigList.add(usmmConfig);
        }

        logger.info("usmmDAO --> Successfully get all profile list. ");
        return usmmConfigList;
    }
}
