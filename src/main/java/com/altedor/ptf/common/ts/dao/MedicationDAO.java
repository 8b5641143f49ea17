/*
 * Moves Medication entities between the database and the application through the JdbcTemplate that
 * BaseDAO provides from the DataSource set in the constructor. findByPK reads one PAT.MEDICATION
 * row and rebuilds its coded route and administration values. save inserts one medication or a
 * list through PAT.USP_Insert_MEDICATION, and update rewrites a row by id. saveMedicationsInCM
 * sends a batch to dbo.uspPlatSaveMedicationHistory with shared patient and document context. It
 * flattens each medication's first order, dispense, indication, author name and sig into 42
 * positional parameters, and records failures in a list the caller supplies.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean named medicationDAO. Every method binds parameters by position, so
 * each argument list or setter must keep the exact order of its SQL text.
 */
@Repository("medicationDAO")
public class MedicationDAO extends BaseDAO {

    private final Logger _logger = LoggerFactory.getLogger(MedicationDAO.class);

	@Autowired
	public MedicationDAO(DataSource cmDS) {
		// Hands the injected DataSource to BaseDAO; every getJdbcTemplate call below runs against
		// it.
		setDataSource(cmDS);
	}

    /**
     * Always returns a non-null Medication. When no row matches the id, or the query fails, the
     * caller gets an object with default field values rather than null, so callers cannot tell
     * "not found" apart from an error by the return value.
     */
    public Medication findByPK(long id) {
    	Medication medication = new Medication();
        // Called with these arguments before the query, ahead of getJdbcTemplate, so the read uses
        // whatever setup BaseDAO applies for them.
        setDataSource(0, 0, null);
        try {
            SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.MEDICATION  WHERE ID = ?", id);

            // Every matching row is copied into the same object, so if more than one row came back
            // the last one's values would win.
            while (dataRow != null && dataRow.next()) {
            	medication.setId(dataRow.getLong("ID"));
            	medication.setRecordId(dataRow.getLong("RECORD_ID"));
            	medication.setCode(dataRow.getString("CODE"));
            	medication.setDisplayName(dataRow.getString("DISPLAY_NAME"));
            	medication.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
            	medication.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));
            	// LOWTIME and HIGHTIME are read as strings and turned into dates by FormatVal
            	// rather than read as timestamps.
            	medication.setLowTime(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("LOWTIME")));
            	medication.setHighTime(FormatVal.formatHL7_2_TsDateTime(dataRow.getString("HIGHTIME")));
            	// Five ROUTE_* columns are folded into one coded value. The arguments go in the
            	// order code, code system, system name, display name, value set, which must match
            	// createCD's parameters. The administration code below uses the same pattern.
            	medication.setRouteCode(CommonSectionParserUtil.createCD(dataRow.getString("ROUTE_CODE"), dataRow.getString("ROUTE_CODE_SYSTEM"), dataRow.getString("ROUTE_CODE_SYSTEM_NAME"), dataRow.getString("ROUTE_DISPLAY_NAME"), dataRow.getString("ROUTE_VALUE_SET")));
            	medication.setDoseValue(dataRow.getBigDecimal("DOSE_VALUE"));
            	medication.setDoseUnit(dataRow.getString("DOSE_UNIT"));
            	medication.setAdministrationCode(CommonSectionParserUtil.createCD(dataRow.getString("ADMINISTRATION_CODE"), dataRow.getString("ADMINISTRATION_CODE_SYSTEM"), dataRow.getString("ADMINISTRATION_CODE_SYSTEM_NAME"), dataRow.getString("ADMINISTRATION_DISPLAY_NAME"), dataRow.getString("ADMINISTRATION_VALUE_SET")));
            	medication.setRateValue(dataRow.getString("RATE_VALUE"));
            	medication.setRateUnit(dataRow.getString("RATE_UNIT"));
            	// A NULL in NEGATION_IND or ADMINISTERED reads as false, as JDBC getBoolean does
            	// for SQL NULL.
            	medication.setNegationInd(dataRow.getBoolean("NEGATION_IND"));
            	medication.setMedicationStatus(dataRow.getString("MEDICATION_STATUS"));
            	medication.setAdministered(dataRow.getBoolean("ADMINISTERED"));
            }
        } catch (Exception e) {
        	// Only the message and cause are logged. The medication built so far, possibly half
        	// filled, is still returned.
        	_logger.error(e.getMessage(),e.getCause());
        }

        return medication;
    }

	/**
	 * The id is taken from the object and passed into the procedure, so the caller must assign it
	 * before saving. The arguments fill the 39 placeholders in order. EXTERNAL_RESOURCE_ID and the
	 * instruction, drug vehicle and reason groups are sent as null: eight nulls after RATE_UNIT,
	 * then NEGATION_IND, then four nulls.
	 */
	public long save(Medication objMedication) {

		try{
            getJdbcTemplate().update("PAT.USP_Insert_MEDICATION @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@LOWTIME=?,@HIGHTIME=?,@ROUTE_CODE=?,@ROUTE_CODE_SYSTEM=?,@ROUTE_CODE_SYSTEM_NAME=?,@ROUTE_DISPLAY_NAME=?,@ROUTE_VALUE_SET=?,@DOSE_VALUE=?,@DOSE_UNIT=?,@ADMINISTRATION_CODE=?,@ADMINISTRATION_CODE_SYSTEM=?,@ADMINISTRATION_CODE_SYSTEM_NAME=?,@ADMINISTRATION_DISPLAY_NAME=?,@ADMINISTRATION_VALUE_SET=?,@RATE_VALUE=?,@RATE_UNIT=?,@INSTRUCTION_CODE=?,@INSRTUCTION_CODE_SYSTEM=?,@INSRTUCTION_CODE_SYSTEM_NAME=?,@INSTRUCTION_DISPLAY_NAME=?,@DRUG_VEHICLE_CODE=?,@DRUG_VEHICLE_CODE_SYSTEM=?,@DRUG_VEHICLE_CODE_SYSTEM_NAME=?,@DRUG_VEHICLE_DISPLAY_NAME=?,@NEGATION_IND=?,@REASON_CODE=?,@REASON_CODE_SYSTEM=?,@REASON_CODE_SYSTEM_NAME=?,@REASON_DISPLAY_NAME=?,@MEDICATION_STATUS=?, @ADMINISTERED = ?, @EP_MEDICATION_ORDER = ?",
					objMedication.getId(),objMedication.getRecordId(),null,objMedication.getCode(),objMedication.getCodeSystem(),objMedication.getCodeSystemName(),objMedication.getDisplayName(),objMedication.getLowTime(),objMedication.getHighTime(),(objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCode() : null),(objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystem() : null),(objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystemName() : null),(objMedication.getRouteCode() != null ? objMedication.getRouteCode().getDisplayName() : null),(objMedication.getRouteCode() != null ? objMedication.getRouteCode().getValueSet() : null),objMedication.getDoseValue(),objMedication.getDoseUnit(),(objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCode() : null),(objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCodeSystem() : null),(objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCodeSystemName() : null),(objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getDisplayName() : null),(objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getValueSet() : null),objMedication.getRateValue(),objMedication.getRateUnit(),null,null,null,null,null,null,null,null,objMedication.isNegationInd(),null,null,null,null,objMedication.getMedicationStatus(),objMedication.isAdministered(),objMedication.isEpMedicationOrder());

		}catch(Exception e) {
			 // Errors are logged and rethrown, so a returned id means the insert succeeded.
			 _logger.error(e.getMessage(),e.getCause());
			 throw e;
		}

		// Returns the id the caller supplied, unchanged.
		return objMedication.getId();
	}


	/**
	 * Inserts every medication under the given recordId, which replaces each item's own record id.
	 * Unlike the single save, a failure is logged and not rethrown; the method then returns null
	 * instead of the per-batch update counts.
	 */
	public int[][] save(final List<Medication> medicationList, final long recordId) {
		int[][] updatedList = (int[][])null;
		try{
			// Spring splits the list into chunks of getDbBatchSize and calls setValues once per
			// medication. The result holds one int array per chunk.
			updatedList =  getJdbcTemplate().batchUpdate("PAT.USP_Insert_MEDICATION @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@LOWTIME=?,@HIGHTIME=?,@ROUTE_CODE=?,@ROUTE_CODE_SYSTEM=?,@ROUTE_CODE_SYSTEM_NAME=?,@ROUTE_DISPLAY_NAME=?,@ROUTE_VALUE_SET=?,@DOSE_VALUE=?,@DOSE_UNIT=?,@ADMINISTRATION_CODE=?,@ADMINISTRATION_CODE_SYSTEM=?,@ADMINISTRATION_CODE_SYSTEM_NAME=?,@ADMINISTRATION_DISPLAY_NAME=?,@ADMINISTRATION_VALUE_SET=?,@RATE_VALUE=?,@RATE_UNIT=?,@INSTRUCTION_CODE=?,@INSRTUCTION_CODE_SYSTEM=?,@INSRTUCTION_CODE_SYSTEM_NAME=?,@INSTRUCTION_DISPLAY_NAME=?,@DRUG_VEHICLE_CODE=?,@DRUG_VEHICLE_CODE_SYSTEM=?,@DRUG_VEHICLE_CODE_SYSTEM_NAME=?,@DRUG_VEHICLE_DISPLAY_NAME=?,@NEGATION_IND=?,@REASON_CODE=?,@REASON_CODE_SYSTEM=?,@REASON_CODE_SYSTEM_NAME=?,@REASON_DISPLAY_NAME=?,@MEDICATION_STATUS=?, @ADMINISTERED = ?, @EP_MEDICATION_ORDER = ?",medicationList,getDbBatchSize(), new ParameterizedPreparedStatementSetter<Medication>() {
				public void setValues(PreparedStatement ps, Medication objMedication) throws SQLException {

					ps.setLong(1, objMedication.getId()); //id
					// Uses the method's recordId for every row, not objMedication.getRecordId().
					ps.setLong(2, recordId); // record_id
					ps.setString(3, null); // External_Resource_Id
					ps.setString(4, (objMedication.getCode()!=null?objMedication.getCode():null));
					ps.setString(5, (objMedication.getCodeSystem()!=null?objMedication.getCodeSystem():null));
					ps.setString(6, (objMedication.getCodeSystemName()!=null?objMedication.getCodeSystemName():null));
					ps.setString(7, (objMedication.getDisplayName()!=null?objMedication.getDisplayName():null));
					// Dates are sent as Timestamps so the time of day is kept. A missing date is
					// bound as SQL NULL of type DATE.
					if(objMedication.getLowTime() != null) {
						ps.setTimestamp(8, new java.sql.Timestamp(objMedication.getLowTime().getTime()));
					}else {
						ps.setNull(8, java.sql.Types.DATE);
					}
					if(objMedication.getHighTime() != null){
						ps.setTimestamp(9, new java.sql.Timestamp(objMedication.getHighTime().getTime()));
					}else {
						ps.setNull(9, java.sql.Types.DATE);
					}
					ps.setString(10, (objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCode() : null));
					ps.setString(11, (objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystem() : null));
					ps.setString(12, (objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystemName() : null));
					ps.setString(13, (objMedication.getRouteCode() != null ? objMedication.getRouteCode().getDisplayName() : null));
					ps.setString(14, (objMedication.getRouteCode() != null ? objMedication.getRouteCode().getValueSet() : null));
					// The dose is sent as the text of its toString, or NULL when absent.
					ps.setString(15, (objMedication.getDoseValue()!=null?objMedication.getDoseValue().toString():null));
					ps.setString(16, (objMedication.getDoseUnit()!=null?objMedication.getDoseUnit():null));
					ps.setString(17, (objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCode() : null));
					ps.setString(18, (objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCodeSystem() : null));
					ps.setString(19, (objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCodeSystemName() : null));
					ps.setString(20, (objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getDisplayName() : null));
					ps.setString(21, (objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getValueSet() : null));
					// A rate value holding the word "null" in any letter case is stored as SQL
					// NULL. For example, "NULL" becomes NULL and "5" stays "5".
					ps.setString(22, (objMedication.getRateValue()!=null && !objMedication.getRateValue().equalsIgnoreCase("null")?objMedication.getRateValue():null));
					ps.setString(23, (objMedication.getRateUnit()!=null?objMedication.getRateUnit():null));
					// Parameters 24 to 31 (instruction and drug vehicle) and 33 to 36 (reason) are
					// always NULL here, matching the single-row save.
					ps.setString(24, null);
					ps.setString(25, null);
					ps.setString(26, null);
					ps.setString(27, null);
					ps.setString(28, null);
					ps.setString(29, null);
					ps.setString(30, null);
					ps.setString(31, null);
					// The negation flag is sent as the short 1 or 0, while parameters 38 and 39
					// are bound with setBoolean.
					ps.setShort(32, (objMedication.isNegationInd() ? (short)1 : (short)0));
					ps.setString(33, null);
					ps.setString(34, null);
					ps.setString(35, null);
					ps.setString(36, null);
					ps.setString(37, (objMedication.getMedicationStatus()!=null?objMedication.getMedicationStatus():null));
					ps.setBoolean(38, objMedication.isAdministered());
					ps.setBoolean(39, objMedication.isEpMedicationOrder());

				}
			});
		}catch(Exception e) {
			 _logger.error(e.getMessage(),e.getCause());
		}

		return updatedList;
	}


	/**
	 * patientKey, mrn, documentid and recordDate are bound identically on every row. errorList
	 * must be non-null and mutable because failures are appended to it. The return value is null
	 * when the batch throws.
	 */
	public int[][] saveMedicationsInCM(final int patientKey, final String mrn, final String documentid, final List<Medication> medicationList, final Date recordDate, final List<String> errorList) {
		int[][] updatedList = (int[][])null;
		try {
			updatedList =  getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSaveMedicationHistory ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?",medicationList,getDbBatchSize(), new ParameterizedPreparedStatementSetter<Medication>() {
				public void setValues(PreparedStatement ps, Medication objMedication) throws SQLException {

					// PTFUtils derives two strings from the low and high times. Element 0 fills
					// @dtFrom and element 1 fills @dtTo, so the array must have at least two
					// entries.
					String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(objMedication.getLowTime(), objMedication.getHighTime());
					String periodUnit = null;
					String periodValue = null;

					ps.setInt(1, patientKey); 															// @intPatientID
					ps.setString(2, dateAndTime[0]); 													// @dtFrom
					ps.setString(3, dateAndTime[1]); 													// @dtTo
					ps.setString(4, documentid); 														// @documentid
					ps.setString(5, mrn); 																// @mrn
					ps.setBoolean(6, objMedication.isNegationInd()); 						// @negation
					ps.setString(7, null); 																// @uuid
					// The indexes are bound out of order: 10 and 11 come from the low time, and 8
					// and 9 from the high time. Only the index matters to JDBC, not the order of
					// the calls.
					ps.setString(10, objMedication.getLowTime()!=null ? FormatVal.formatHL7TsDate_yyyy_MM_dd(objMedication.getLowTime()):null); //@fromDt
					ps.setString(11, objMedication.getLowTime()!=null ? FormatVal.formatHL7TsTime_HHmmss(objMedication.getLowTime()):null); //@fromTime
					ps.setString(8, objMedication.getHighTime()!=null ? FormatVal.formatHL7TsDate_yyyy_MM_dd(objMedication.getHighTime()):null); //@toDate
					ps.setString(9, objMedication.getHighTime()!=null ? FormatVal.formatHL7TsTime_HHmmss(objMedication.getHighTime()):null); //@toTime
					ps.setString(12, objMedication.getDoseUnit());										// @doseUnit
					ps.setString(13, objMedication.getDoseValue()!=null ? String.valueOf(objMedication.getDoseValue()) :null); 	// @doseValue

					// The period comes from the advanced effective time first. If that is absent
					// or its value is blank, both unit and value are replaced by the rate unit and
					// value together. For example, a period unit "h" with a blank value gives way
					// to the rate's unit.
					if(objMedication.getAdvanceEffectiveTime() != null){
						periodUnit = objMedication.getAdvanceEffectiveTime().getPeriodUnit();
						periodValue = objMedication.getAdvanceEffectiveTime().getPeriodValue();
					}
					if(StringUtils.isBlank(periodValue)){
						periodUnit = objMedication.getRateUnit();
						periodValue = objMedication.getRateValue();
					}
					ps.setString(14, periodUnit); 														// @periodUnit
					ps.setString(15,  periodValue); 													// @periodValue

					// Parameters 16 to 19 are reset to NULL for every row before the order and
					// dispense blocks. JDBC keeps a bound value until it is set again, so without
					// this a medication with no order or dispense would carry the previous row's
					// values into the batch.
					ps.setTimestamp(16, null); 															// @presOrderExpiryToDT
					ps.setTimestamp(17, null); 															// @dtDispensedInternalLogic
					ps.setString(18, null); 															// @DispenseQty
					ps.setString(19, null);

					// Only the first order returned by the collection's iterator is used. Its high
					// time, quantity and, when present, repeat number fill 16, 18 and 19.
					if(CollectionUtils.isNotEmpty(objMedication.getMedicationOrders())){
						MedicationOrder medOrder = objMedication.getMedicationOrders().iterator().next();

						ps.setTimestamp(16, (medOrder.getHightime() != null ? new java.sql.Timestamp(medOrder.getHightime().getTime()) : null)); 							// @presOrderExpiryToDT
						ps.setString(18, String.valueOf(medOrder.getQuantity())); 															// @DispenseQty
						if(medOrder.getRepeatNumber() != null) {
							ps.setString(19, String.valueOf(medOrder.getRepeatNumber()));
						}
					}

					// Declared outside the block so that parameter 41 can reuse the first dispense
					// after this point.
					MedicationDispense medicationDispense = null;
					if(CollectionUtils.isNotEmpty(objMedication.getMedicationDispenses())){
						medicationDispense = objMedication.getMedicationDispenses().iterator().next();
						ps.setTimestamp(17, (medicationDispense.getDispenseDate() != null ? new java.sql.Timestamp(medicationDispense.getDispenseDate().getTime()) : null)); 							// @dtDispensedInternalLogic
					}
					// An administered medication always sends the literal "administered", whatever
					// its status code.
					if(objMedication.isAdministered()) {
						ps.setString(20, "administered"); 												// @statusselectCode
					}else {
						ps.setString(20, objMedication.getStatusCode()); 			// @statusselectCode
					}
                    ps.setString(21, objMedication.getCode()); 										// @medicationCode
                    ps.setString(22, objMedication.getCodeSystem()); 							// @medicationCodeSystem
                    ps.setString(23, objMedication.getCodeSystemName()); 						// @medicationSystemName
                    ps.setString(24, objMedication.getDisplayName()); 								// @medicationName
					// Indexes 25 to 28 are filled from the route code, under the procedure's
					// administration parameter names.
					ps.setString(25, (objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCode() : null)); 	// @administrationCode
					ps.setString(26, (objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystem() : null)); 	// @administrationCodeSystem
					ps.setString(27, (objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystemName() : null)); // @administrationCodeSystemName
                    ps.setString(28, (objMedication.getRouteCode() != null ? objMedication.getRouteCode().getDisplayName() : null)); 	// @administrationName

					// Only the first indication is used. A missing indication, or one with a null
					// value, sends NULL for all four indication parameters.
					if(CollectionUtils.isNotEmpty(objMedication.getMedicationIndications())){
						MedicationIndication medInd = objMedication.getMedicationIndications().iterator().next();
						ps.setString(29, (medInd.getValue() != null ? medInd.getValue().getResultCode() : null)); 	//indicationCode
						ps.setString(30, (medInd.getValue() != null ? medInd.getValue().getResultCodeSystem() : null)); //indicationcodeSystem
						ps.setString(31, (medInd.getValue() != null ? medInd.getValue().getResultCodeSystemName() : null)); //indicationCodeSystemName
						ps.setString(32, (medInd.getValue() != null ? medInd.getValue().getResultDisplayName() : null)); //indicationName
					}else {
                        ps.setString(29,null);
                        ps.setString(30,null);
                        ps.setString(31,null);
                        ps.setString(32,null);
					}

					// Walks the first order's author, assigned author and associated person,
					// stopping at the first null. Every branch below binds 33 to 35, so no author
					// name is carried over from an earlier row.
					if(CollectionUtils.isNotEmpty(objMedication.getMedicationOrders()) && objMedication.getMedicationOrders().iterator().next().getAuthor() != null && objMedication.getMedicationOrders().iterator().next().getAuthor().getAssignedAuthor() != null &&
							objMedication.getMedicationOrders().iterator().next().getAuthor().getAssignedAuthor().getAssociatedPerson() != null) {
						AssociatedPerson person = objMedication.getMedicationOrders().iterator().next().getAuthor().getAssignedAuthor().getAssociatedPerson();

						if(CollectionUtils.isNotEmpty(person.getNameArray())){
							// Only the first name is used. From it, parameter 33 takes the first
							// family part, 34 the first given part and 35 the first suffix, each
							// NULL when its list is empty or its first element is null.
							Name name = person.getNameArray().get(0);

							if(CollectionUtils.isNotEmpty(name.getFamilyArray()) && name.getFamilyArray().get(0) != null){
								ps.setString(33, name.getFamilyArray().get(0).getValue());	//practitionerFamName
							}else {
								ps.setString(33, null);
							}

							if(CollectionUtils.isNotEmpty(name.getGivenArray()) && name.getGivenArray().get(0) != null) {
								ps.setString(34, name.getGivenArray().get(0).getValue());	//practitionerLocalName
							}else {
								ps.setString(34, null);
							}

							if(CollectionUtils.isNotEmpty(name.getSuffixArray()) && name.getSuffixArray().get(0) != null){
								ps.setString(35, name.getSuffixArray().get(0).getValue());	//practitioner name suffix
							}else {
								ps.setString(35, null);
							}
						}else {
							ps.setString(33, null);
                            ps.setString(34, null);
							ps.setString(35, null);
						}

					}else {
						ps.setString(33, null);
                        ps.setString(34, null);
						ps.setString(35, null);
					}

					// Takes the first sig entry's text, then its reference value, then NULL. For
					// example, blank text with the reference value "take daily" sends "take
					// daily".
					if(CollectionUtils.isNotEmpty(objMedication.getFreeTextSig())) {
						if(StringUtils.isNotBlank(objMedication.getFreeTextSig().get(0).getText())){
							ps.setString(36, objMedication.getFreeTextSig().get(0).getText());
						}else if(StringUtils.isNotBlank(objMedication.getFreeTextSig().get(0).getRefValue())){
							ps.setString(36, objMedication.getFreeTextSig().get(0).getRefValue());
						}else {
							ps.setString(36, null);
						}
					}else {
						ps.setString(36, null);
					}

					// The same record date, or NULL, is the upload date for every row.
					ps.setTimestamp(37, (recordDate != null ? new java.sql.Timestamp(recordDate.getTime()) : null)); //@uploadDate
					ps.setLong(38, objMedication.getResourceId());									// @docInstanceNo
					ps.setString(39, objMedication.getAction()); 									// @extractCDInfo
					ps.setBoolean(40, objMedication.getWasTransmittedElectronicallyBoolean()); 		// @Was_transmitted_electronically
					// The pack count comes from the first dispense's quantity, or is NULL when
					// there is no dispense.
					ps.setString(41, (medicationDispense != null ? String.valueOf(medicationDispense.getQuantity()) : null)); 	// @NumberOfPacksDispensed
					ps.setString(42, objMedication.getPrescriptionServiceId());						// @RX_Identifier
				}
			});
		}catch(Exception ex) {
			// Spring wraps the driver's SQLException in its own exception, so the batch failure
			// detail is looked for in the cause.
			boolean reported = false;
			if(ex.getCause() instanceof BatchUpdateException) {

				BatchUpdateException be = (BatchUpdateException)ex.getCause();
				// Each update count position is read as the index of the same element in
				// medicationList.
				int[] batchRes = be.getUpdateCounts();

				if (batchRes != null && batchRes.length > 0) {
					for (int index = 0; index < batchRes.length; index++) {

						if (batchRes[index] == Statement.EXECUTE_FAILED) {
							// The second log placeholder receives the low time joined with the
							// stack trace. The same text, with the medication's code, goes into
							// errorList so the caller can report each failed medication.
							_logger.error("saveMedicationsInCM --> Medication with code: {} and lowTime: {} not saved in CM DB ", medicationList.get(index).getCode(), medicationList.get(index).getLowTime() + "\n" + PTFUtils.getStackTrace(ex));
							errorList.add("saveMedicationsInCM --> Medication with code: " + medicationList.get(index).getCode() + " and lowTime: " + medicationList.get(index).getLowTime() + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
							reported = true;
						}
					}
				}
			}
			// reported is true only when at least one entry was logged above.
			if (!reported) {
				// Any other failure, or one with no entry marked, is recorded once for the whole
				// patient, with no per-medication detail.
				_logger.error("saveMedicationsInCM --> Patient's Medication with patientKey: {} and mrn:{} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
				errorList.add("saveMedicationsInCM --> Patient's Medication with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
			}
		}

		// Null when the batch threw; otherwise one array of update counts per chunk.
		return updatedList;
	}


	/**
	 * Updates the row matching the medication's id and returns that id. Failures are logged and
	 * rethrown.
	 */
	public long update(Medication objMedication) {
		// The SET list has no EP_MEDICATION_ORDER column, so an update leaves that stored flag as
		// it was. The instruction, drug vehicle and reason columns are written as NULL.
		try {

            // Placeholder order must match the SET list, with the id last for the WHERE clause.
            // The runs of nulls clear the instruction, drug vehicle and reason columns.
            getJdbcTemplate().update("UPDATE PAT.MEDICATION SET RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , CODE_SYSTEM_NAME  = ?, DISPLAY_NAME  = ? , LOWTIME  = ?, HIGHTIME  = ? , ROUTE_CODE  = ?, ROUTE_CODE_SYSTEM  = ?, ROUTE_CODE_SYSTEM_NAME  = ?, ROUTE_DISPLAY_NAME  = ?, ROUTE_VALUE_SET  = ? , DOSE_VALUE  = ? , DOSE_UNIT  = ? , ADMINISTRATION_CODE = ?, ADMINISTRATION_CODE_SYSTEM = ?, ADMINISTRATION_CODE_SYSTEM_NAME = ?, ADMINISTRATION_DISPLAY_NAME = ?, ADMINISTRATION_VALUE_SET  = ?, RATE_VALUE  = ?, RATE_UNIT  = ?, INSTRUCTION_CODE  = ? , INSRTUCTION_CODE_SYSTEM  = ?, INSTRUCTION_DISPLAY_NAME  = ? , DRUG_VEHICLE_CODE  = ?, DRUG_VEHICLE_CODE_SYSTEM  = ?, DRUG_VEHICLE_DISPLAY_NAME  = ?, NEGATION_IND  = ? , REASON_CODE  = ?, REASON_CODE_SYSTEM  = ?, REASON_DISPLAY_NAME  = ?, MEDICATION_STATUS  = ?, ADMINISTERED =? WHERE ID  = ? ",
					objMedication.getRecordId(),objMedication.getCode(),objMedication.getCodeSystem(),objMedication.getCodeSystemName(),objMedication.getDisplayName(),objMedication.getLowTime(),objMedication.getHighTime(),(objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCode() : null),(objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystem() : null),(objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystemName() : null),(objMedication.getRouteCode() != null ? objMedication.getRouteCode().getDisplayName() : null),(objMedication.getRouteCode() != null ? objMedication.getRouteCode().getValueSet() : null),objMedication.getDoseValue(),objMedication.getDoseUnit(),(objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCode() : null),(objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCodeSystem() : null),(objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCodeSystemName() : null),(objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getDisplayName() : null),(objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getValueSet() : null),objMedication.getRateValue(),objMedication.getRateUnit(),null,null,null,null,null,null,objMedication.isNegationInd(),null,null,null,objMedication.getMedicationStatus(),objMedication.isAdministered(), objMedication.getId());

		}catch(Exception e) {
			 // Only the message and cause go to the log before the exception propagates to the
			 // caller.
			 _logger.error(e.getMessage(),e.getCause());
			 throw e;
		}

		return objMedication.getId();

	}

}
