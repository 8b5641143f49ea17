/*
 * Saves the performers of a patient's service events as the patient's providers in CM, one call of
 * dbo.uspPlatSavePatientProvider per performer, run as a Spring JDBC batch. The patient key, MRN,
 * document id, enterprise and practice are fixed for the whole batch, while each performer
 * supplies its identifiers, name, first address, first telecom, organisation and coded role.
 * Failures are reported both to the log and to the caller's errorList.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.util.PTFUtils;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

/**
 * Bean name under which other beans can look up this DAO.
 */
@Repository("serviceEventPerformerDAO")
public class ServiceEventPerformerDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ServiceEventPerformerDAO.class);

	@Autowired
	public ServiceEventPerformerDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each performer of the patient's service events as a provider of the patient, through the
	 * same procedure as the encounter performers (source "ServiceEvent"). The provider id is
	 * root.extension, the root alone or the extension alone; the first address and telecom are sent.
	 * Sent in chunks of getDbBatchSize(); failures are logged and appended to errorList, and null is
	 * returned then.
	 */
	public int[][] saveServiceEventPerformersInCM(final int patientKey, final String mrn, final String documentId,
			final String enterpriseId, final String practiceId, List<ServiceEventPerformer> performers, List<String> errorList) {
		int[][] updatedList = (int[][]) null;
		try {
			// There are thirty placeholders, and the setter binds positions 1 to 30; both must
			// change together.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientProvider ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
					+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?", performers, getDbBatchSize(), new ParameterizedPreparedStatementSetter<ServiceEventPerformer>() {
						public void setValues(PreparedStatement ps, ServiceEventPerformer performer) throws SQLException {
							// Derivation examples: root "1.2" with extension "77" gives "1.2.77",
							// a blank root with "77" gives "77", root "1.2" with a blank extension
							// gives "1.2", and both blank give "".
							String providerId = StringUtils.isNotBlank(performer.getRoot()) ? performer.getRoot() : "";
							if (StringUtils.isNotBlank(performer.getExtension()))
								providerId = StringUtils.isNotBlank(providerId) ? providerId + "." + performer.getExtension() : performer.getExtension();
							// Only the first address and the first telecom are sent; an empty or
							// absent list leaves every field drawn from it null.
							Address address = CollectionUtils.isNotEmpty(performer.getAddressList()) ? performer.getAddressList().get(0) : null;
							Telecom telecom = CollectionUtils.isNotEmpty(performer.getTelecomList()) ? performer.getTelecomList().get(0) : null;
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, providerId);
							ps.setString(5, performer.getGivenName());
							ps.setString(6, performer.getLastName());
							ps.setString(7, address != null ? address.getAddress1() : null);
							ps.setString(8, address != null ? address.getCity() : null);
							ps.setString(9, address != null ? address.getPostalCode() : null);
							ps.setString(10, address != null ? address.getState() : null);
							ps.setString(11, address != null ? address.getCountry() : null);
							// The raw root and extension are sent here as well as being combined
							// into the provider id at positions 4 and 20.
							ps.setString(12, performer.getRoot());
							ps.setString(13, performer.getExtension());
							// Positions 14, 19 and 26 are always sent as null.
							ps.setString(14, null);
							// State and country are sent a second time, from the same first
							// address as positions 10 and 11.
							ps.setString(15, address != null ? address.getState() : null);
							ps.setString(16, address != null ? address.getCountry() : null);
							ps.setString(17, telecom != null ? telecom.getPhone() : null);
							ps.setString(18, telecom != null ? telecom.getUse() : null);
							ps.setString(19, null);
							ps.setString(20, providerId);
							// Without a service event organisation, position 21 is null rather
							// than failing.
							ps.setString(21, performer.getServiceEventOrganization() != null ? performer.getServiceEventOrganization().getRoot() : null);
							ps.setString(22, performer.getEntityCode());
							ps.setString(23, performer.getEntityCodeSystem());
							ps.setString(24, performer.getEntityCodeSystemName());
							ps.setString(25, performer.getEntityDisplayName());
							ps.setString(26, null);
							// The fixed text "ServiceEvent" marks where these provider rows came
							// from.
							ps.setString(27, "ServiceEvent");
							ps.setString(28, enterpriseId);
							ps.setString(29, practiceId);
							ps.setString(30, performer.getFunctionCode() != null ? performer.getFunctionCode().getCode() : null);
						}
					});
		} catch (Exception ex) {
			// The stack trace is joined onto the mrn argument, so it prints where the second
			// placeholder sits; errorList must be non-null, or this handler itself throws.
			_logger.error("saveServiceEventPerformersInCM --> Patient's service event performers with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("saveServiceEventPerformersInCM --> Patient's service event performers with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
