/*
 * Pairs a protocol id and name with an eligibility flag. Equality and hash use only the id and
 * name, so beans that differ just in eligibility count as one map key.
 */
package com.cm.repo.bean;

import java.util.Objects;

/**
 * A protocol saved for a patient, used as a map key for its condition rows.
 */
public class PatientProtocolBean {

	private String protocolId;

	private String protocolName;

	private boolean protocolEligible;

	public PatientProtocolBean(String protocolId, String protocolName) {
		this.protocolId = protocolId;
		this.protocolName = protocolName;
	}

	/**
	 * Eligibility is outside equals and hashCode, so changing it on a bean already used as a key
	 * leaves its lookup intact.
	 */
	public void setProtocolEligible(boolean protocolEligible) {
		this.protocolEligible = protocolEligible;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		PatientProtocolBean other = (PatientProtocolBean) o;
		return Objects.equals(protocolId, other.protocolId) && Objects.equals(protocolName, other.protocolName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(protocolId, protocolName);
	}

}
