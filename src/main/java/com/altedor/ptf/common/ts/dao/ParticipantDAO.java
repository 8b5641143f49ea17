/*
 * Writes a patient's supporting persons from a clinical document into CM through one stored
 * procedure, one call per participant, batched through the JDBC template. Each participant is
 * flattened to a single name, relationship code and telecom, taking the first of each list. An
 * optional lookup through the seed data service converts the telecom use code before it is sent.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.Participant;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.service.SeedDataService;
import com.altedor.ptf.common.util.PTFUtils;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("participantDAO")
public class ParticipantDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ParticipantDAO.class);

	/**
	 * Consulted only when the caller asks for HL7 mapping and the telecom has a non-blank use.
	 */
	@Autowired
	private SeedDataService seedDataService;

	@Autowired
	public ParticipantDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each supporting person of the patient in CM, one per name: the first family and given
	 * name, the relationship code and the first telecom, whose HL7 v2 use is first mapped to its CCDA
	 * code when isHL7MappingRequired (a blank mapping keeps the use). Sent in chunks of
	 * getDbBatchSize(); failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] savePatSupportingPersons(final int patientKey, final String documentId, List<Participant> supportingPersons,
			List<String> errorList, final boolean isHL7MappingRequired) {
		int[][] updatedList = (int[][]) null;
		try {
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientSupportingPerson ?, ?, ?, ?, ?, ?, ?, ?, ?, ?",
					supportingPersons, getDbBatchSize(), new ParameterizedPreparedStatementSetter<Participant>() {
						public void setValues(PreparedStatement ps, Participant participant) throws SQLException {
							AssignedEntity entity = participant.getAssociatedEntity();
							// Null when the entity, its person or the name list is missing; every
							// name field below then goes as SQL null.
							Name name = entity != null && entity.getAssociatedPerson() != null
									&& CollectionUtils.isNotEmpty(entity.getAssociatedPerson().getNameArray())
											? entity.getAssociatedPerson().getNameArray().get(0) : null;
							ps.setInt(1, patientKey);
							ps.setString(2, documentId);
							ps.setString(3, name != null && CollectionUtils.isNotEmpty(name.getFamilyArray()) ? name.getFamilyArray().get(0).getValue() : null);
							ps.setString(4, name != null && CollectionUtils.isNotEmpty(name.getGivenArray()) ? name.getGivenArray().get(0).getValue() : null);
							// The relationship code and its display name come from the same code
							// object, so both are null together when it is absent.
							ps.setString(5, entity != null && entity.getCode() != null ? entity.getCode().getCode() : null);
							ps.setString(6, entity != null && entity.getCode() != null ? entity.getCode().getDisplayName() : null);
							// Takes whatever element the collection's iterator yields first, so
							// with an unordered collection the chosen phone is not fixed.
							Telecom telecom = entity != null && CollectionUtils.isNotEmpty(entity.getTelecoms()) ? entity.getTelecoms().iterator().next() : null;
							String use = telecom != null ? telecom.getUse() : null;
							// For example, with mapping on and a use of "H", a lookup returning
							// "HP" sends "HP"; a blank lookup result sends "H" unchanged.
							if (isHL7MappingRequired && StringUtils.isNotBlank(use)) {
								try {
									String ccdaUse = seedDataService.getCcdaCodeForTelecomUse(use);
									if (StringUtils.isNotBlank(ccdaUse))
										use = ccdaUse;
								} catch (Exception e) {
									// setValues may only throw SQLException, so a lookup failure
									// is wrapped; it stops the batch and lands in the catch below.
									throw new SQLException(e);
								}
							}
							ps.setString(7, telecom != null ? telecom.getPhone() : null);
							ps.setString(8, use);
							// The participation period's start and end go as SQL null when
							// missing.
							ps.setTimestamp(9, participant.getLowTime() != null ? new Timestamp(participant.getLowTime().getTime()) : null);
							ps.setTimestamp(10, participant.getHighTime() != null ? new Timestamp(participant.getHighTime().getTime()) : null);
						}
					});
		} catch (Exception ex) {
			// Unlike the sibling methods, the first placeholder receives the patient key joined
			// with the stack trace, and no MRN is logged.
			_logger.error("savePatSupportingPersons --> Patient's supporting persons with patientKey: {} not saved in CM DB ", patientKey + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("savePatSupportingPersons --> Patient's supporting persons with patientKey: " + patientKey + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
