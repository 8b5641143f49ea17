/*
 * Reads and writes encounter performer records. Two finders query PAT.ENCOUNTER_PERFORMER and fill
 * each performer's address and telecom lists through AddressDAO and TelecomDAO. save and update
 * write performers back to that table in JDBC batches, and exceptions from them reach the caller.
 * Two further methods send performers to stored procedures, building a provider identifier by
 * joining root and extension, and record batch failures in a caller-supplied error list instead of
 * throwing. The finders catch and log every exception and return whatever they built.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean registered under the name encounterPerformerDAO; the constructor sets the
 * data source, and the two child DAOs are injected into fields afterwards.
 */
@Repository("encounterPerformerDAO")
public class EncounterPerformerDAO extends BaseDAO {
  private final Logger _logger = LoggerFactory.getLogger(EncounterPerformerDAO.class);

  /**
   * Field-injected, so it stays null if this class is built by hand outside Spring; both finders
   * call it once per performer row, keyed by the performer ID and the encounter-performer address
   * table constant.
   */
  @Autowired
  private AddressDAO addressDAO;
  /**
   * Field-injected like addressDAO; both finders call it once per row with the encounter-performer
   * telecom table constant.
   */
  @Autowired
  private TelecomDAO telecomDAO;

  /**
   * Hands the injected DataSource to setDataSource, so getJdbcTemplate() in every method below has
   * a connection source.
   */
  @Autowired
  public EncounterPerformerDAO(DataSource cmDS) {
    setDataSource(cmDS);
  }

  /**
   * Returns every performer whose ENCOUNTER_ID equals the given id, each with its addresses and
   * telecoms attached; an id with no rows gives an empty set, not null.
   */
  public Set<EncounterPerformer> findByFK(long id) {
    EncounterPerformer enocunterPer;
    Set<EncounterPerformer> retVal = new HashSet<>();

    // Both finders call this before querying; save, update and the two CM methods do not.
    setDataSource(0L, 0L, null);
    try {
      SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
                                "SELECT * FROM PAT.ENCOUNTER_PERFORMER WHERE ENCOUNTER_ID = ? ",
                                id);

      // The null check guards the row set before next() is called; each pass builds a fresh
      // EncounterPerformer, so rows never share state.
      while (dataRow != null && dataRow.next()) {
        enocunterPer = new EncounterPerformer();
        enocunterPer.setId(dataRow.getLong("ID"));
        enocunterPer.setEncounterId(dataRow.getLong("ENCOUNTER_ID"));
        enocunterPer.setCode(dataRow.getString("CODE"));
        enocunterPer.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
        enocunterPer.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));
        enocunterPer.setDisplayName(dataRow.getString("DISPLAY_NAME"));
        enocunterPer.setRoot(dataRow.getString("ID_ROOT"));
        enocunterPer.setExtension(dataRow.getString("ID_EXTENSION"));
        enocunterPer.setPersonGivenName(dataRow.getString("PERSON_GIVEN_NAME"));
        enocunterPer.setPersonLastName(dataRow.getString("PERSON_LAST_NAME"));
        enocunterPer.setOrgName(dataRow.getString("ORG_NAME"));
        enocunterPer.setOrgIdRoot(dataRow.getString("ORG_ID_ROOT"));
        enocunterPer.setOrgIdExtension(dataRow.getString("ORG_ID_EXTENSION"));

        // Two further DAO calls per row, using the ID just read, so the child lookups run inside
        // the row loop rather than as a join.
        enocunterPer.getAddressList()
                .addAll(addressDAO.findByFK(QueryConstants.TABLE_ENCOUNTER_PERFORMER_ADDRESS, enocunterPer.getId()));
        enocunterPer.getTelecomList()
                .addAll(telecomDAO.findByFK(QueryConstants.TABLE_ENCOUNTER_PERFORMER_TELECOM, enocunterPer.getId()));

        // Whether two rows with matching fields both stay in the set depends on
        // EncounterPerformer's equals and hashCode.
        retVal.add(enocunterPer);
      }

    } catch (Exception e) {
      // Any failure, including one from the child DAOs, ends the loop; the performers added before
      // it are still returned.
      _logger.error(e.getMessage(), e.getCause());
    }
    return retVal;
  }

  /**
   * Looks up one performer by ID. The result is never null: when no row matches, or the query
   * fails, the caller gets a blank EncounterPerformer, so test its fields rather than comparing it
   * to null.
   */
  public EncounterPerformer findByPK(long id) {
    EncounterPerformer enocunterPer = new EncounterPerformer();
    setDataSource(0L, 0L, null);

    try {
      SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
                                "SELECT * FROM PAT.ENCOUNTER_PERFORMER WHERE ID = ? ",
                                id);

      // A loop rather than a single read: if more than one row came back, the scalar fields would
      // hold the last row's values while the address and telecom lists collected entries for every
      // row.
      while (dataRow != null && dataRow.next()) {
        enocunterPer.setId(dataRow.getLong("ID"));
        enocunterPer.setEncounterId(dataRow.getLong("ENCOUNTER_ID"));
        enocunterPer.setCode(dataRow.getString("CODE"));
        enocunterPer.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
        enocunterPer.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));
        enocunterPer.setDisplayName(dataRow.getString("DISPLAY_NAME"));
        enocunterPer.setRoot(dataRow.getString("ID_ROOT"));
        enocunterPer.setExtension(dataRow.getString("ID_EXTENSION"));
        enocunterPer.setPersonGivenName(dataRow.getString("PERSON_GIVEN_NAME"));
        enocunterPer.setPersonLastName(dataRow.getString("PERSON_LAST_NAME"));
        enocunterPer.setOrgName(dataRow.getString("ORG_NAME"));
        enocunterPer.setOrgIdRoot(dataRow.getString("ORG_ID_ROOT"));
        enocunterPer.setOrgIdExtension(dataRow.getString("ORG_ID_EXTENSION"));

        enocunterPer.getAddressList()
                .addAll(addressDAO.findByFK(QueryConstants.TABLE_ENCOUNTER_PERFORMER_ADDRESS, enocunterPer.getId()));
        enocunterPer.getTelecomList()
                .addAll(telecomDAO.findByFK(QueryConstants.TABLE_ENCOUNTER_PERFORMER_TELECOM, enocunterPer.getId()));
      }

    } catch (Exception e) {
      _logger.error(e.getMessage(), e.getCause());
    }
    // One object is created before the query and filled in place, which is why a miss still
    // returns an instance.
    return enocunterPer;
  }

  /**
   * Inserts each performer through the stored procedure in batches of getDbBatchSize(). There is
   * no catch here, so a failing batch throws to the caller. Batches already sent before the
   * failing one are not undone by this method.
   */
  public void save(Set<EncounterPerformer> params) {
    getJdbcTemplate().batchUpdate(
            "PAT.USP_Insert_ENCOUNTER_PERFORMER @ID=?,@ENCOUNTER_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@TIME=?,@ID_ROOT=?,@ID_EXTENSION=?,@PERSON_GIVEN_NAME=?,@PERSON_LAST_NAME=?,@ORG_NAME=?,@ORG_ID_ROOT=?,@ORG_ID_EXTENSION=?",
            params, getDbBatchSize(), new ParameterizedPreparedStatementSetter<EncounterPerformer>() {
              @Override
              public void setValues(PreparedStatement ps, EncounterPerformer encPerformerObj) throws SQLException {
                // Indexes follow the named placeholders left to right, so adding or reordering a
                // procedure argument means renumbering every setter below.
                ps.setLong(1, encPerformerObj.getId());
                ps.setLong(2, encPerformerObj.getEncounterId());
                ps.setString(3, encPerformerObj.getCode());
                ps.setString(4, encPerformerObj.getCodeSystem());
                ps.setString(5, encPerformerObj.getCodeSystemName());
                ps.setString(6, encPerformerObj.getDisplayName());
                // The @TIME argument is always sent as SQL null; no field of the performer feeds
                // it.
                ps.setDate(7, null);
                ps.setString(8, encPerformerObj.getRoot());
                ps.setString(9, encPerformerObj.getExtension());
                ps.setString(10, encPerformerObj.getPersonGivenName());
                ps.setString(11, encPerformerObj.getPersonLastName());
                ps.setString(12, encPerformerObj.getOrgName());
                ps.setString(13, encPerformerObj.getOrgIdRoot());
                ps.setString(14, encPerformerObj.getOrgIdExtension());
              }
            });
  }

  /**
   * For each encounter, optionally deletes its existing provider rows, then batch-inserts its
   * performers. Encounters are handled in list order, and the catch below wraps the whole loop.
   */
  public void saveEncPerformersInCM(int patientKey, String mrn, String documentId, String enterpriseId, String practiceId,
                                    final List<Encounters> encounters, List<String> errorList) throws Exception {
    String sql = "Exec dbo.uspPlatSavePatientEncounterProvider ?, ?, ?, ?, ?";
    String sqlDelete = "Exec dbo.uspPlatDeletePatientEncounterProvider @Patient_Key=?,@ResourceId= ?";

    try {
      for (Encounters enc : encounters) {
        // Starts at 1 so that encounters whose action is not "2" go straight to the insert, and so
        // does a delete that returns no row.
        int isDeleteSuccessful = 1;

        // Only action "2" runs the delete procedure first, keyed by patient key and the
        // encounter's resource ID.
        if ("2".equals(enc.getAction())) {

          SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
                                  sqlDelete,
                                  patientKey, enc.getResourceId());
          if (dataRow != null && dataRow.next()) {
            // Only the first result row is read; any Successflag value other than 1 skips this
            // encounter's insert but lets the loop continue.
            isDeleteSuccessful = dataRow.getInt("Successflag");
          }
        }

        if (isDeleteSuccessful == 1) {
          Set<EncounterPerformer> performers = enc.getEncounterPerformers();
          getJdbcTemplate().batchUpdate(
                  sql, performers, getDbBatchSize(), new ParameterizedPreparedStatementSetter<EncounterPerformer>() {
                    @Override
                    public void setValues(PreparedStatement ps, EncounterPerformer encPerformerObj) throws SQLException {
                      // The anonymous setter reads patientKey and the current loop's enc, so every
                      // performer in one batch gets the same patient and resource ID.
                      ps.setInt(1, patientKey);
                      ps.setLong(2, enc.getResourceId());
                      ps.setInt(3, 49);
                      // Provider ID rule: root and extension both present gives root.extension,
                      // for example root 1.2.3 and extension 99 give 1.2.3.99. A root alone gives
                      // the root, an extension alone gives 99, and both blank give an empty
                      // string, not null.
                      String providerId = StringUtils.isNotBlank(encPerformerObj.getRoot()) ?
                              encPerformerObj.getRoot() : "";
                      if (StringUtils.isNotBlank(providerId)) {
                        if (StringUtils.isNotBlank(encPerformerObj.getExtension()))
                          providerId += ("." + encPerformerObj.getExtension());
                      } else {
                        if (StringUtils.isNotBlank(encPerformerObj.getExtension()))
                          providerId = encPerformerObj.getExtension();
                      }
                      ps.setString(4, providerId);
                      ps.setString(5, encPerformerObj.getCode());
                    }
                  });
        } else {
          // Only this encounter's insert is skipped; the loop goes on to the next encounter.
          logger.error("Unable to delete Providers from [DR].[PatientEncounterProvider]");
        }
      }
    } catch (Exception ex) {
      // Exceptions are not rethrown. A failure in any encounter ends the loop, so later encounters
      // are not written. Batch failures add one entry to errorList for each statement marked
      // EXECUTE_FAILED, each with the same stack trace. If the driver marks no statement as
      // failed, one patient-level entry is recorded.
      boolean reported = false;
      // Only a failure whose direct cause is a BatchUpdateException is broken down per statement;
      // any other cause falls through to the patient-level entry.
      if (ex.getCause() instanceof BatchUpdateException) {
        BatchUpdateException be = (BatchUpdateException)ex.getCause();
        // A driver that stops at the first failed statement returns only the counts before it, so
        // no slot holds EXECUTE_FAILED and the single fallback entry below is recorded instead.
        int[] batchRes = be.getUpdateCounts();
        if (batchRes != null && batchRes.length > 0) {
          for (int index = 0; index < batchRes.length; index++) {
            if (batchRes[index] == Statement.EXECUTE_FAILED) {
              _logger.error("saveEncounterPerformersInCM in [DR].[PatientEncounterProvider]--> \n"
                                    + PTFUtils.getStackTrace(ex));
              errorList.add("saveEncounterPerformersInCM in [DR].[PatientEncounterProvider]-->  \n"
                                    + PTFUtils.getStackTrace(ex));
              reported = true;
            }
          }
        }
      }
      if (!reported) {
        _logger.error("saveEncounterPerformersInCM --> Patient's Encounter Performer with patientKey: {} and mrn: {} not saved in CM DB ",
                      patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
        errorList.add("saveEncounterPerformersInCM --> Patient's Encounter Performer with patientKey: " + patientKey
                              + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
      }
    }
  }

  /**
   * Sends each performer, with its first address and first telecom, to the patient provider
   * procedure in batches of getDbBatchSize(). Failures are written to errorList instead of being
   * thrown.
   */
  public void saveEncounterPerformersInCM(int patientKey, String mrn, String documentId, String enterpriseId, String practiceId,
                                          final Set<EncounterPerformer> performers, boolean isPOC, List<String> errorList)
          throws Exception {
    // Thirty placeholders, filled by setter indexes 1 through 30 below; the count must stay in
    // step with the procedure's argument list.
    final String sqlPat = "Exec dbo.uspPlatSavePatientProvider ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                                  + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
    try {
      getJdbcTemplate().batchUpdate(sqlPat, performers, getDbBatchSize(),
                                    new ParameterizedPreparedStatementSetter<EncounterPerformer>() {
                                      @Override
                                      public void setValues(PreparedStatement ps, EncounterPerformer encPerformerObj) throws SQLException {
                                        ps.setInt(1, patientKey);
                                        ps.setString(2, mrn);
                                        ps.setString(3, documentId);
                                        String providerId = null, orgId = null;

                                        // Same joining rule as in saveEncPerformersInCM:
                                        // root.extension, or whichever part is present, or an
                                        // empty string when both are blank.
                                        providerId = StringUtils.isNotBlank(encPerformerObj.getRoot()) ? encPerformerObj.getRoot() : "";
                                        if (StringUtils.isNotBlank(providerId)) {
                                          if (StringUtils.isNotBlank(encPerformerObj.getExtension()))
                                            providerId += ("." + encPerformerObj.getExtension());
                                        } else {
                                          if (StringUtils.isNotBlank(encPerformerObj.getExtension()))
                                            providerId = encPerformerObj.getExtension();
                                        }

                                        // The organization ID is built the same way from the org
                                        // root and org extension, for example 2.16 and 7 give
                                        // 2.16.7.
                                        orgId = StringUtils.isNotBlank(encPerformerObj.getOrgIdRoot()) ? encPerformerObj.getOrgIdRoot() : "";
                                        if (StringUtils.isNotBlank(orgId)) {
                                          if (StringUtils.isNotBlank(encPerformerObj.getOrgIdExtension()))
                                            orgId += ("." + encPerformerObj.getOrgIdExtension());
                                        } else {
                                          if (StringUtils.isNotBlank(encPerformerObj.getOrgIdExtension()))
                                            orgId = encPerformerObj.getOrgIdExtension();
                                        }

                                        ps.setString(4, providerId);
                                        ps.setString(5, encPerformerObj.getPersonGivenName());
                                        ps.setString(6, encPerformerObj.getPersonLastName());
                                        // Only the first address is sent; later entries in the
                                        // list are ignored. Both branches set indexes 7 to 16, so
                                        // no placeholder is left unbound.
                                        if (CollectionUtils.isNotEmpty(encPerformerObj.getAddressList())) {
                                          Address address = encPerformerObj.getAddressList().get(0);
                                          ps.setString(7, address.getAddress1());
                                          ps.setString(8, address.getCity());
                                          ps.setString(9, address.getPostalCode());
                                          ps.setString(10, address.getState());
                                          ps.setString(11, address.getCountry());
                                          // Indexes 12 and 13 take the raw root and extension,
                                          // while index 20 below takes the joined provider ID.
                                          ps.setString(12, encPerformerObj.getRoot());
                                          ps.setString(13, encPerformerObj.getExtension());
                                          ps.setString(14, null);
                                          // State and country are sent a second time at 15 and 16;
                                          // the empty branch nulls both pairs.
                                          ps.setString(15, address.getState());
                                          ps.setString(16, address.getCountry());
                                        } else {
                                          ps.setString(7, null);
                                          ps.setString(8, null);
                                          ps.setString(9, null);
                                          ps.setString(10, null);
                                          ps.setString(11, null);
                                          ps.setString(12, encPerformerObj.getRoot());
                                          ps.setString(13, encPerformerObj.getExtension());
                                          ps.setString(14, null);
                                          ps.setString(15, null);
                                          ps.setString(16, null);
                                        }
                                        // Only the first telecom supplies the phone and its use;
                                        // an empty or absent list sends nulls.
                                        if (CollectionUtils.isNotEmpty(encPerformerObj.getTelecomList())) {
                                          Telecom telecom = encPerformerObj.getTelecomList().get(0);
                                          ps.setString(17, telecom.getPhone());
                                          ps.setString(18, telecom.getUse());
                                        } else {
                                          ps.setString(17, null);
                                          ps.setString(18, null);
                                        }
                                        ps.setString(19, null);
                                        ps.setString(20, providerId);
                                        ps.setString(21, orgId);
                                        ps.setString(22, encPerformerObj.getCode());
                                        ps.setString(23, encPerformerObj.getCodeSystem());
                                        ps.setString(24, encPerformerObj.getCodeSystemName());
                                        ps.setString(25, encPerformerObj.getDisplayName());
                                        ps.setString(26, null);
                                        // Index 27 carries a source label chosen by the isPOC
                                        // flag, which is the same for every performer in the call.
                                        if (isPOC)
                                          ps.setString(27, "POC_Encounter");
                                        else
                                          ps.setString(27, "Encounter");
                                        ps.setString(28, enterpriseId);
                                        ps.setString(29, practiceId);
                                        // The performer code is sent twice, at 22 and again at 30.
                                        ps.setString(30, encPerformerObj.getCode());
                                      }
                                    });
    } catch (Exception ex) {
      // Exceptions are not rethrown here. Batch failures add one errorList entry per statement
      // marked EXECUTE_FAILED. Other failures, and batch failures with no statement marked, add
      // one entry with the patient key and mrn.
      boolean reported = false;
      if (ex.getCause() instanceof BatchUpdateException) {
        BatchUpdateException be = (BatchUpdateException)ex.getCause();
        int[] batchRes = be.getUpdateCounts();
        if (batchRes != null && batchRes.length > 0) {
          for (int index = 0; index < batchRes.length; index++) {
            if (batchRes[index] == Statement.EXECUTE_FAILED) {
              _logger.error("saveEncounterPerformersInCM --> \n"
                                    + PTFUtils.getStackTrace(ex));
              errorList.add("saveEncounterPerformersInCM -->  \n"
                                    + PTFUtils.getStackTrace(ex));
              reported = true;
            }
          }
        }
      }
      if (!reported) {
        _logger.error("saveEncounterPerformersInCM --> Patient's Encounter Performer with patientKey: {} and mrn: {} not saved in CM DB ",
                      patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
        errorList.add("saveEncounterPerformersInCM --> Patient's Encounter Performer with patientKey: " + patientKey
                              + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
      }
    }
  }

  /**
   * Updates each performer row matched by ID with all of its columns except ID. Unlike the other
   * writes, the whole set goes in one batch, and exceptions reach the caller.
   */
  public void update(final Set<EncounterPerformer> params) {

    String sql = "UPDATE PAT.ENCOUNTER_PERFORMER SET ENCOUNTER_ID = ? ,CODE = ? ,CODE_SYSTEM = ? ,CODE_SYSTEM_NAME = ? "
            + ",DISPLAY_NAME = ?, ID_ROOT =?, ID_EXTENSION =?, PERSON_GIVEN_NAME =?,PERSON_LAST_NAME =?,"
            + "ORG_NAME =?,ORG_ID_ROOT=?,ORG_ID_EXTENSION=? "
            + " WHERE ID = ? ";

    getJdbcTemplate().batchUpdate(sql, new BatchPreparedStatementSetter() {
      // Copies the set to an array once, when the setter is created, so index i in setValues
      // refers to a fixed position during the batch.
      EncounterPerformer[] encounterPerformerArry = params.toArray(new EncounterPerformer[0]);

      @Override
      public void setValues(PreparedStatement ps, int i) throws SQLException {
        EncounterPerformer encounterPer = encounterPerformerArry[i];
        ps.setLong(1, encounterPer.getEncounterId());
        ps.setString(2, encounterPer.getCode());
        ps.setString(3, encounterPer.getCodeSystem());
        ps.setString(4, encounterPer.getCodeSystemName());
        ps.setString(5, encounterPer.getDisplayName());
        ps.setString(6, encounterPer.getRoot());
        ps.setString(7, encounterPer.getExtension());
        ps.setString(8, encounterPer.getPersonGivenName());
        ps.setString(9, encounterPer.getPersonLastName());
        ps.setString(10, encounterPer.getOrgName());
        ps.setString(11, encounterPer.getOrgIdRoot());
        ps.setString(12, encounterPer.getOrgIdExtension());
        // ID is bound last because it fills the WHERE placeholder, which follows the twelve SET
        // placeholders.
        ps.setLong(13, encounterPer.getId());
      }

      @Override
      public int getBatchSize() {
        // Batch size is the full set size, not getDbBatchSize(), and it must equal the array
        // length; an empty set gives a batch of zero statements.
        return params.size();
      }
    });
  }

}
