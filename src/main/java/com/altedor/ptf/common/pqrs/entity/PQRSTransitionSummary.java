package com.altedor.ptf.common.pqrs.entity;

/**
 * One transition-of-care summary. The boolean flags are text, so a missing value stays null.
 */
public class PQRSTransitionSummary {

	private String wasProvidedDate;
	private String wasProvidedTime;
	private String wasProvidedElectronicallyBoolean;
	private String wasProvidedElectronicallyDocumentation;
	private String receivingProviderAccessToEhrBoolean;
	private String requesterProviderId;
	private String requesterProviderName;
	private String receivingProviderId;
	private String receivingProviderName;

	public String getWasProvidedDate() {
		return wasProvidedDate;
	}

	public String getWasProvidedTime() {
		return wasProvidedTime;
	}

	public String getWasProvidedElectronicallyBoolean() {
		return wasProvidedElectronicallyBoolean;
	}

	public String getWasProvidedElectronicallyDocumentation() {
		return wasProvidedElectronicallyDocumentation;
	}

	public String getReceivingProviderAccessToEhrBoolean() {
		return receivingProviderAccessToEhrBoolean;
	}

	public String getRequesterProviderId() {
		return requesterProviderId;
	}

	public String getRequesterProviderName() {
		return requesterProviderName;
	}

	public String getReceivingProviderId() {
		return receivingProviderId;
	}

	public String getReceivingProviderName() {
		return receivingProviderName;
	}
}
