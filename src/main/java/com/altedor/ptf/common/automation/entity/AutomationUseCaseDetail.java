/*
 * Serializable pairing of a test case name with an AutomationTestCaseEnum value, filled through
 * constructors or setters.
 */
package com.altedor.ptf.common.automation.entity;

import com.altedor.ptf.common.portal.enums.AutomationTestCaseEnum;

import java.io.Serializable;

public class AutomationUseCaseDetail implements Serializable
{
	private static final long serialVersionUID = -8567161911320612731L;
	
	private String testCaseName;
	private AutomationTestCaseEnum testCase;
	
	public String getTestCaseName()
	{
		return testCaseName;
	}
	public void setTestCaseName( String testCaseName )
	{
		this.testCaseName = testCaseName;
	}
	public AutomationTestCaseEnum getTestCase()
	{
		return testCase;
	}
	public void setTestCase( AutomationTestCaseEnum testCase )
	{
		this.testCase = testCase;
	}
	/**
	 * Leaves testCaseName null, so only the enum value is set.
	 */
	public AutomationUseCaseDetail( AutomationTestCaseEnum testCase )
	{
		super();
		this.testCase = testCase;
	}
	public AutomationUseCaseDetail( String testCaseName, AutomationTestCaseEnum testCase )
	{
		super();
		this.testCaseName = testCaseName;
		this.testCase = testCase;
	}
	/**
	 * Leaves both fields null, so an instance can be built empty and filled later through the
	 * setters.
	 */
	public AutomationUseCaseDetail()
	{
		super();
	}
	
	
}
