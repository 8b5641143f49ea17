/*
 * Claim procedure record extending FinancialGenericEntity that ties a CD procedure code to a claim
 * number and line number through plain getters and setters. Unset numbers read as 0.
 */
package com.altedor.ptf.common.bluebutton.claim;

import com.altedor.ptf.common.ts.entity.CD;

public class Procedure extends FinancialGenericEntity
{

	private static final long serialVersionUID = 1L;

	private long claimNumber;
	private int lineNumber;
	private CD procedureCode;
	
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
	public CD getProcedureCode()
	{
		return procedureCode;
	}
	public void setProcedureCode( CD procedureCode )
	{
		this.procedureCode = procedureCode;
	}

}
