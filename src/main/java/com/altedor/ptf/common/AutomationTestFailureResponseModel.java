/*
 * Serializable holder for one automation test failure: its message, the method name, and two flags
 * marking whether it belongs to a suite or a test.
 */
package com.altedor.ptf.common;

import java.io.Serializable;

public class AutomationTestFailureResponseModel implements Serializable {

	private static final long serialVersionUID = 2713829410587846312L;
	
	private String failureMessage;
	private String methodName;
	/**
	 * The two flags are independent booleans, so both or neither may be set.
	 */
	private boolean isSuite;
	private boolean isTest;
	
	public String getFailureMessage() {
		return failureMessage;
	}

	public void setFailureMessage(String failureMessage) {
		this.failureMessage = failureMessage;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	
	public boolean isSuite() {
		return isSuite;
	}
	
	public void setSuite(boolean isSuite) {
		this.isSuite = isSuite;
	}
	
	public boolean isTest() {
		return isTest;
	}
	
	public void setTest(boolean isTest) {
		this.isTest = isTest;
	}
}
