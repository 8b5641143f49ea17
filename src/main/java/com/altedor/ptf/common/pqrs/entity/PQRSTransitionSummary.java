/*
 * Carries one transition-of-care summary as text fields bound by JAXB field access. It records
 * when the summary was provided and whether that was electronic. It also records a requesting and
 * a receiving provider, each as an id and a name. No field is nillable, so every null field is
 * left out of the output.
 */
package com.altedor.ptf.common.pqrs.entity;

/**
 * One transition-of-care summary. The boolean flags are text, so a missing value stays null.
 */
public class PQRSTransitionSummary {

	/**
	 * Date and time are separate unparsed strings; nothing here combines or validates them.
	 */
	private String wasProvidedDate;
	private String wasProvidedTime;
	/**
	 * Nothing checks that this holds "true" or "false". Any string given is passed through
	 * unchanged, and null means not given.
	 */
	private String wasProvidedElectronicallyBoolean;
	/**
	 * Free-text documentation that goes with the electronic-delivery flag; the two are not checked
	 * against each other.
	 */
	private String wasProvidedElectronicallyDocumentation;
	/**
	 * Another boolean kept as text, with the same rules as wasProvidedElectronicallyBoolean.
	 */
	private String receivingProviderAccessToEhrBoolean;
	/**
	 * Requester and receiver each have an id and a name set independently, so an id may arrive
	 * without its name or the reverse.
	 */
	private String requesterProviderId;
	private String requesterProviderName;
	private String receivingProviderId;
	private String receivingProviderName;

	public String getWasProvidedDate() {
		return wasProvidedDate;
	}

	public void setWasProvidedDate(String wasProvidedDate) {
		this.wasProvidedDate = wasProvidedDate;
	}

	public String getWasProvidedTime() {
		return wasProvidedTime;
	}

	public void setWasProvidedTime(String wasProvidedTime) {
		this.wasProvidedTime = wasProvidedTime;
	}

	public String getWasProvidedElectronicallyBoolean() {
		return wasProvidedElectronicallyBoolean;
	}

	public void setWasProvidedElectronicallyBoolean(String wasProvidedElectronicallyBoolean) {
		this.wasProvidedElectronicallyBoolean = wasProvidedElectronicallyBoolean;
	}

	public String getWasProvidedElectronicallyDocumentation() {
		return wasProvidedElectronicallyDocumentation;
	}

	public void setWasProvidedElectronicallyDocumentation(String wasProvidedElectronicallyDocumentation) {
		this.wasProvidedElectronicallyDocumentation = wasProvidedElectronicallyDocumentation;
	}

	public String getReceivingProviderAccessToEhrBoolean() {
		return receivingProviderAccessToEhrBoolean;
	}

	public void setReceivingProviderAccessToEhrBoolean(String receivingProviderAccessToEhrBoolean) {
		this.receivingProviderAccessToEhrBoolean = receivingProviderAccessToEhrBoolean;
	}

	public String getRequesterProviderId() {
		return requesterProviderId;
	}

	public void setRequesterProviderId(String requesterProviderId) {
		this.requesterProviderId = requesterProviderId;
	}

	public String getRequesterProviderName() {
		return requesterProviderName;
	}

	public void setRequesterProviderName(String requesterProviderName) {
		this.requesterProviderName = requesterProviderName;
	}

	public String getReceivingProviderId() {
		return receivingProviderId;
	}

	public void setReceivingProviderId(String receivingProviderId) {
		this.receivingProviderId = receivingProviderId;
	}

	public String getReceivingProviderName() {
		return receivingProviderName;
	}

	public void setReceivingProviderName(String receivingProviderName) {
		this.receivingProviderName = receivingProviderName;
	}
}
