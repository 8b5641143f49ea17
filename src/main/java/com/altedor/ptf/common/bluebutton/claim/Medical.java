/*
 * Claim service-line record extending FinancialGenericEntity that groups service dates, coded
 * values and lab result details for one claim line. DRG, procedure, LOINC, lab result and
 * diagnosis codes are held as CD objects. The lab result value, units, text and type stay
 * free-form Strings, so numeric results are not parsed here. Every member is a plain getter or
 * setter, and nothing checks that the start date precedes the end date.
 */
package com.altedor.ptf.common.bluebutton.claim;

import com.altedor.ptf.common.ts.entity.CD;

import java.util.Date;

public class Medical extends FinancialGenericEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Both numbers are primitives, so an unset value reads as 0 rather than null.
	 */
	private long claimNumber;
	private int lineNumber;
	/**
	 * Both service dates are mutable java.util.Date objects stored and returned by reference, so
	 * changing a returned Date changes this record too.
	 */
	private Date dateOfserviceStart;
	private Date dateOfserviceEnd;
	private CD drgCode;
	private CD procedureCode;
	private CD loincCode;
	/**
	 * Kept as a String, so any comparison or arithmetic on the result must parse it first.
	 */
	private String labResultValue;
	private String labResultUnits;
	private String labResultText;
	private String labResultType;
	private CD labresultCode;
	/**
	 * A single CD code with no line number or name of its own, unlike the separate Diagnosis
	 * record.
	 */
	private CD diagnosis;
	private String attendingProviderNpi;
	private String procedureName;
	private String labTestName;

	public long getClaimNumber() {
		return claimNumber;
	}

	public void setClaimNumber(long claimNumber) {
		this.claimNumber = claimNumber;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public Date getDateOfserviceStart() {
		return dateOfserviceStart;
	}

	public void setDateOfserviceStart(Date dateOfserviceStart) {
		this.dateOfserviceStart = dateOfserviceStart;
	}

	public Date getDateOfserviceEnd() {
		return dateOfserviceEnd;
	}

	public void setDateOfserviceEnd(Date dateOfserviceEnd) {
		this.dateOfserviceEnd = dateOfserviceEnd;
	}

	public CD getDrgCode() {
		return drgCode;
	}

	public void setDrgCode(CD drgCode) {
		this.drgCode = drgCode;
	}

	public CD getProcedureCode() {
		return procedureCode;
	}

	public void setProcedureCode(CD procedureCode) {
		this.procedureCode = procedureCode;
	}

	public CD getLoincCode() {
		return loincCode;
	}

	public void setLoincCode(CD loincCode) {
		this.loincCode = loincCode;
	}

	public CD getLabresultCode() {
		return labresultCode;
	}

	public void setLabresultCode(CD labresultCode) {
		this.labresultCode = labresultCode;
	}

	public String getProcedureName() {
		return procedureName;
	}

	public void setProcedureName(String procedureName) {
		this.procedureName = procedureName;
	}

	public CD getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(CD diagnosis) {
		this.diagnosis = diagnosis;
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

	public String getLabResultType() {
		return labResultType;
	}

	public void setLabResultType(String labResultType) {
		this.labResultType = labResultType;
	}

	public String getAttendingProviderNpi() {
		return attendingProviderNpi;
	}

	public void setAttendingProviderNpi(String attendingProviderNpi) {
		this.attendingProviderNpi = attendingProviderNpi;
	}

	public String getLabTestName() {
		return labTestName;
	}

	public void setLabTestName(String labTestName) {
		this.labTestName = labTestName;
	}

}
