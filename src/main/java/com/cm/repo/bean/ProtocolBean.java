/*
 * Holds a protocol's id, name, two catalog strings and an eligibility flag, all fixed at
 * construction, and compares beans over all five fields with nulls allowed through Objects. A
 * grouping map therefore gets one key per distinct combination.
 */
package com.cm.repo.bean;

import java.util.Objects;

/**
 * A treatment protocol as a map key: condition rows of one protocol are grouped under equal beans.
 */
public class ProtocolBean {

	private String protocolId;

	private String protocolName;

	private String recCatalog;

	private String eligibilityCatalog;

	private boolean eligible;

	public ProtocolBean(String protocolId, String protocolName, String recCatalog, String eligibilityCatalog, boolean eligible) {
		this.protocolId = protocolId;
		this.protocolName = protocolName;
		this.recCatalog = recCatalog;
		this.eligibilityCatalog = eligibilityCatalog;
		this.eligible = eligible;
	}

	public String getProtocolId() {
		return protocolId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ProtocolBean other = (ProtocolBean) o;
		// Eligibility counts too: the same protocol id and name with eligible true and with
		// eligible false form two separate keys.
		return eligible == other.eligible && Objects.equals(protocolId, other.protocolId) && Objects.equals(protocolName, other.protocolName)
				&& Objects.equals(recCatalog, other.recCatalog) && Objects.equals(eligibilityCatalog, other.eligibilityCatalog);
	}

	@Override
	public int hashCode() {
		// Hashes the same five fields that equals compares, so equal beans land in one bucket.
		return Objects.hash(protocolId, protocolName, recCatalog, eligibilityCatalog, eligible);
	}

}
