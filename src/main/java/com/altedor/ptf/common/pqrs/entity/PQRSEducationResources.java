package com.altedor.ptf.common.pqrs.entity;

/**
 * One education-resource entry. The boolean flags are text, so a missing value stays null.
 */
public class PQRSEducationResources {

	private String wasResourceSuggestedBoolean;
	private String wasResourceGivenBoolean;
	private String eduResourceGivenDocumentation;
	private String eduResourceSuggestedDate;
	private String eduResourceSuggestedTime;
	private String providerId;

	public String getWasResourceSuggestedBoolean() {
		return wasResourceSuggestedBoolean;
	}

	public String getWasResourceGivenBoolean() {
		return wasResourceGivenBoolean;
	}

	public String getEduResourceGivenDocumentation() {
		return eduResourceGivenDocumentation;
	}

	public String getEduResourceSuggestedDate() {
		return eduResourceSuggestedDate;
	}

	public String getEduResourceSuggestedTime() {
		return eduResourceSuggestedTime;
	}

	public String getProviderId() {
		return providerId;
	}
}
