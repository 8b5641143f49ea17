/*
 * Carries one medical claim line as a serializable bean: claim and member identifiers, service
 * dates, diagnosis, procedure and lab result details, and provider and enterprise identifiers.
 * Every accessor only reads or writes its own field, with no conversion or checks, so String
 * fields stay null until set and claimNumber starts at 0.
 */
package com.altedor.ptf.npm.model;

import java.io.Serializable;

public class Medical implements Serializable {

	/**
	 * Changing this value stops Medical objects serialized before the change from deserializing.
	 */
	private static final long serialVersionUID = -5228762695929179424L;
	
	/**
	 * Constant order fixes each ordinal(), so inserting or reordering constants shifts any lookup
	 * that relies on position, and valueOf matches these names case-sensitively.
	 */
	public static enum COLUMNS_MEDICAL {
		ID, ClaimNumber, MemberID, ClaimTypeCode, ClaimStatusCode, BenefitPlanID
	}

	/**
	 * Primitive, so it cannot be null and defaults to 0 when never set.
	 */
	private long claimNumber;
	private String memberId;
	/**
	 * Both service dates are kept as raw strings; nothing here parses them or checks that the
	 * start falls before the end.
	 */
	private String dateOfServiceStart;
	private String dateOfServiceEnd;
	private String drgcode;
	private String procedureCode;
	/**
	 * Lab result value, units, text, code and type are stored independently, so nothing here ties
	 * a value to matching units.
	 */
	private String labResultValue;
	private String labResultUnits;
	private String labResultText;
	private String labResultCode;
	/**
	 * Single string values, unlike Diagnosis, which carries a code together with its code system
	 * and display name.
	 */
	private String principalDiagnosis;
	private String admittingDiagnosis;
	private String attendingProviderNpi;
	private String procedureName;
	private String labTestName;
	private String loincCode;
	private String labResultType;
	private String enterpriseId;

	public long getClaimNumber() {
		return claimNumber;
	}

	public void setClaimNumber(long claimNumber) {
		this.claimNumber = claimNumber;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getDateOfServiceStart() {
		return dateOfServiceStart;
	}

	public void setDateOfServiceStart(String dateOfServiceStart) {
		this.dateOfServiceStart = dateOfServiceStart;
	}

	public String getDateOfServiceEnd() {
		return dateOfServiceEnd;
	}

	public void setDateOfServiceEnd(String dateOfServiceEnd) {
		this.dateOfServiceEnd = dateOfServiceEnd;
	}

	public String getDrgcode() {
		return drgcode;
	}

	public void setDrgcode(String drgcode) {
		this.drgcode = drgcode;
	}

	public String getProcedureCode() {
		return procedureCode;
	}

	public void setProcedureCode(String procedureCode) {
		this.procedureCode = procedureCode;
	}

	public String getLabResultValue() {
		return labResultValue;
	}

	public void setLabResultValue(String labResultValue) {
		this.labResultValue = labResultValue;
	}

	public String getLabResultUnits() {
		return labResultUnits;
	}

	public void setLabResultUnits(String labResultUnits) {
		this.labResultUnits = labResultUnits;
	}

	public String getLabResultText() {
		return labResultText;
	}

	public void setLabResultText(String labResultText) {
		this.labResultText = labResultText;
	}

	public String getLabResultCode() {
		return labResultCode;
	}

	public void setLabResultCode(String labResultCode) {
		this.labResultCode = labResultCode;
	}

	public void setPrincipalDiagnosis(String principalDiagnosis) {
		this.principalDiagnosis = principalDiagnosis;
	}

	public String getAdmittingDiagnosis() {
		return admittingDiagnosis;
	}

	public void setAdmittingDiagnosis(String admittingDiagnosis) {
		this.admittingDiagnosis = admittingDiagnosis;
	}

	public String getAttendingProviderNpi() {
		return attendingProviderNpi;
	}

	public void setAttendingProviderNpi(String attendingProviderNpi) {
		this.attendingProviderNpi = attendingProviderNpi;
	}

	public String getPrincipalDiagnosis() {
		return principalDiagnosis;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getProcedureName() {
		return procedureName;
	}

	public void setProcedureName(String procedureName) {
		this.procedureName = procedureName;
	}

	public String getLabTestName() {
		return labTestName;
	}

	public void setLabTestName(String labTestName) {
		this.labTestName = labTestName;
	}

	public String getLoincCode() {
		return loincCode;
	}

	public void setLoincCode(String loincCode) {
		this.loincCode = loincCode;
	}

	public String getLabResultType() {
		return labResultType;
	}

	public void setLabResultType(String labResultType) {
		this.labResultType = labResultType;
	}
	
}
