/*
 * Carries one education-resource entry as strings whose accessors store and return values
 * unchanged; the suggested date and time sit in separate fields, and nothing here joins, parses or
 * checks them.
 */
package com.altedor.ptf.common.pqrs.entity;

/**
 * One education-resource entry. The boolean flags are text, so a missing value stays null.
 */
public class PQRSEducationResources {

	/**
	 * Any text is accepted here, not only true or false, so a reader that needs a boolean must
	 * parse it and choose how to treat null or other values.
	 */
	private String wasResourceSuggestedBoolean;
	private String wasResourceGivenBoolean;
	private String eduResourceGivenDocumentation;
	private String eduResourceSuggestedDate;
	private String eduResourceSuggestedTime;
	/**
	 * An id string only; no provider object is looked up or linked from this class.
	 */
	private String providerId;

	public String getWasResourceSuggestedBoolean() {
		return wasResourceSuggestedBoolean;
	}

	public void setWasResourceSuggestedBoolean(String wasResourceSuggestedBoolean) {
		this.wasResourceSuggestedBoolean = wasResourceSuggestedBoolean;
	}

	public String getWasResourceGivenBoolean() {
		return wasResourceGivenBoolean;
	}

	public void setWasResourceGivenBoolean(String wasResourceGivenBoolean) {
		this.wasResourceGivenBoolean = wasResourceGivenBoolean;
	}

	public String getEduResourceGivenDocumentation() {
		return eduResourceGivenDocumentation;
	}

	public void setEduResourceGivenDocumentation(String eduResourceGivenDocumentation) {
		this.eduResourceGivenDocumentation = eduResourceGivenDocumentation;
	}

	public String getEduResourceSuggestedDate() {
		return eduResourceSuggestedDate;
	}

	public void setEduResourceSuggestedDate(String eduResourceSuggestedDate) {
		this.eduResourceSuggestedDate = eduResourceSuggestedDate;
	}

	public String getEduResourceSuggestedTime() {
		return eduResourceSuggestedTime;
	}

	public void setEduResourceSuggestedTime(String eduResourceSuggestedTime) {
		this.eduResourceSuggestedTime = eduResourceSuggestedTime;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
}
