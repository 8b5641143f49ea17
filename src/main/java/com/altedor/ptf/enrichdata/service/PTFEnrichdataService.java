package com.altedor.ptf.enrichdata.service;

import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;

import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Service;

/**
 * EnrichDataService on the platform database: the eCQM setting and the codes by display name are
 * read from, and the enrich data written to, the ENRICH procedures. A bean of the platform context
 * (applicationContext.xml scans this package), created when that context starts; classes outside
 * Spring reach it through getEnrichdataService.
 */
@Service("enrichDataService")
public class PTFEnrichdataService implements EnrichDataService {

	/**
	 * Volatile, so callers outside Spring on any thread see the bean once its constructor has run.
	 */
	private static volatile EnrichDataService enrichdataService;

	private final JdbcTemplate jdbcTemplate;

	@Autowired
	public PTFEnrichdataService(DataSource defaultDS) {
		this.jdbcTemplate = new JdbcTemplate(defaultDS);
		// Publishes this instance for getEnrichdataService. A bean built by a later context
		// replaces it.
		enrichdataService = this;
	}

	/**
	 * The bean of the platform context, starting that context first if it has not started.
	 */
	public static EnrichDataService getEnrichdataService() {
		if (enrichdataService == null) {
			// Starting the context builds this bean, whose constructor sets the field. If the
			// field is still unset, null is returned.
			PTFUtilServiceImpl.getInstance();
		}
		return enrichdataService;
	}

	@Override
	public boolean isEcqmEnabled() {
		SqlRowSet dataRow = jdbcTemplate.queryForRowSet("EXEC [ENRICH].[USP_IS_ECQM_ENABLED]");
		// No row, or ENABLED false, both count as disabled.
		return dataRow.next() && dataRow.getBoolean("ENABLED");
	}

	@Override
	public String getCodeFromDisplayName(String category, String displayName, List<String> errorList) {
		try {
			SqlRowSet dataRow = jdbcTemplate.queryForRowSet("EXEC [ENRICH].[USP_GET_CODE_BY_DISPLAY_NAME] @Category=?, @Display_Name=?",
					category, displayName);
			// Only the first row's CODE is used.
			return dataRow.next() ? dataRow.getString("CODE") : null;
		} catch (Exception e) {
			// Failures go into errorList instead of being thrown. A caller that ignores the list
			// sees a failed look-up as "no code".
			errorList.add(PTFUtils.getStackTrace(e));
			return null;
		}
	}

	@Override
	public void saveEnrichData(String enterpriseRoot, String practiceRoot, UUID id, String displayName, String code, String sourceType) {
		// Unlike the look-up, a failure here is thrown as Spring's DataAccessException.
		jdbcTemplate.update("EXEC [ENRICH].[USP_SAVE_ENRICH_DATA] @Id=?, @Enterprise_Root=?, @Practice_Root=?, @Display_Name=?, @Code=?, @Source_Type=?",
				id, enterpriseRoot, practiceRoot, displayName, code, sourceType);
	}
}
