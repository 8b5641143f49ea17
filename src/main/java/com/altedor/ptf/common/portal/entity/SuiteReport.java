/*
 * Holds one status string per named check: three store or connection checks and the validation and
 * find-patient test results. Every field starts null, and each setter accepts any string,
 * including null, with no checks.
 */
package com.altedor.ptf.common.portal.entity;

public class SuiteReport {

	/**
	 * Each of these eleven fields is read and written only through its own getter and setter.
	 * Nothing here ties one status to another or limits their values.
	 */
	private String cassandraStatus;
	private String kafkaStatus;
	private String sqlStatus;
	private String validationStatus;
	private String findConsolidatedPatientTestStatus;
	private String findConsolidatedGenericSectionTestStatus;
	private String findPatientTestStatus;
	private String findEMPIPatientTestStatus;
	private String findEMPIMatchPatientTestStatus;
	private String findEMPINotMatchPatientTestStatus;
	private String findEMPICaseGeneratedPatientTestStatus;
	public String getCassandraStatus() {
		return cassandraStatus;
	}
	public void setCassandraStatus(String cassandraStatus) {
		this.cassandraStatus = cassandraStatus;
	}
	public String getKafkaStatus() {
		return kafkaStatus;
	}
	public void setKafkaStatus(String kafkaStatus) {
		this.kafkaStatus = kafkaStatus;
	}
	public String getSqlStatus() {
		return sqlStatus;
	}
	public void setSqlStatus(String sqlStatus) {
		this.sqlStatus = sqlStatus;
	}
	public String getValidationStatus() {
		return validationStatus;
	}
	public void setValidationStatus(String validationStatus) {
		this.validationStatus = validationStatus;
	}
	public String getFindConsolidatedPatientTestStatus() {
		return findConsolidatedPatientTestStatus;
	}
	public void setFindConsolidatedPatientTestStatus(String findConsolidatedPatientTestStatus) {
		this.findConsolidatedPatientTestStatus = findConsolidatedPatientTestStatus;
	}
	public String getFindConsolidatedGenericSectionTestStatus() {
		return findConsolidatedGenericSectionTestStatus;
	}
	public void setFindConsolidatedGenericSectionTestStatus(String findConsolidatedGenericSectionTestStatus) {
		this.findConsolidatedGenericSectionTestStatus = findConsolidatedGenericSectionTestStatus;
	}
	public String getFindPatientTestStatus() {
		return findPatientTestStatus;
	}
	public void setFindPatientTestStatus(String findPatientTestStatus) {
		this.findPatientTestStatus = findPatientTestStatus;
	}
	public String getFindEMPIPatientTestStatus() {
		return findEMPIPatientTestStatus;
	}
	public void setFindEMPIPatientTestStatus(String findEMPIPatientTestStatus) {
		this.findEMPIPatientTestStatus = findEMPIPatientTestStatus;
	}
	public String getFindEMPIMatchPatientTestStatus() {
		return findEMPIMatchPatientTestStatus;
	}
	public void setFindEMPIMatchPatientTestStatus(String findEMPIMatchPatientTestStatus) {
		this.findEMPIMatchPatientTestStatus = findEMPIMatchPatientTestStatus;
	}
	public String getFindEMPINotMatchPatientTestStatus() {
		return findEMPINotMatchPatientTestStatus;
	}
	public void setFindEMPINotMatchPatientTestStatus(String findEMPINotMatchPatientTestStatus) {
		this.findEMPINotMatchPatientTestStatus = findEMPINotMatchPatientTestStatus;
	}
	public String getFindEMPICaseGeneratedPatientTestStatus() {
		return findEMPICaseGeneratedPatientTestStatus;
	}
	public void setFindEMPICaseGeneratedPatientTestStatus(String findEMPICaseGeneratedPatientTestStatus) {
		this.findEMPICaseGeneratedPatientTestStatus = findEMPICaseGeneratedPatientTestStatus;
	}
	
	
}
