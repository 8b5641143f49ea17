/*
 * Claim diagnosis record extending FinancialGenericEntity. It holds a claim number and line
 * number, a CD diagnosis code, a present-on-admission indicator as a String and a diagnosis name.
 * All members are plain getters and setters with no validation.
 */
package com.altedor.ptf.common.bluebutton.claim;

import com.altedor.ptf.common.ts.entity.CD;

public class Diagnosis extends FinancialGenericEntity
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * claimNumber is a long and lineNumber an int, and both read as 0 when never set.
	 */
	private long claimNumber;
	private int lineNumber;
	private CD diagnosisCode;
	private String presentOnAdmissionIndicator;
	private String diagnosisName;
	
	
	public long getClaimNumber()
	{
		return claimNumber;
	}
	public void setClaimNumber( long claimNumber )
	{
		this.claimNumber = claimNumber;
	}
	public int getLineNumber()
	{
		return lineNumber;
	}
	public void setLineNumber( int lineNumber )
	{
		this.lineNumber = lineNumber;
	}
	public CD getDiagnosisCode()
	{
		return diagnosisCode;
	}
	public void setDiagnosisCode( CD diagnosisCode )
	{
		this.diagnosisCode = diagnosisCode;
	}
	public String getPresentOnAdmissionIndicator()
	{
		return presentOnAdmissionIndicator;
	}
	public void setPresentOnAdmissionIndicator( String presentOnAdmissionIndicator )
	{
		this.presentOnAdmissionIndicator = presentOnAdmissionIndicator;
	}
	public String getDiagnosisName()
	{
		return diagnosisName;
	}
	public void setDiagnosisName( String diagnosisName )
	{
		this.diagnosisName = diagnosisName;
	}
	
}
