/*
 * Holds the transition-of-care facts of one record as a serializable bean that Jackson can bind
 * while skipping unknown properties. These are a provided flag and date, an electronic-delivery
 * flag with its documentation text, and whether the receiving provider can reach the EHR. It also
 * carries the requesting and receiving providers' ids and names. It has no logic beyond plain
 * getters and setters, one pair per field.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * A transition of care summary of a record: whether and when it was provided, electronically or
 * not, and the requesting and receiving providers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransitionSummary implements Serializable {

	private static final long serialVersionUID = -6735371493606113515L;

	private long id;

	private long recordId;

	/**
	 * Stays null until set; the getter returns the stored Date object itself, so changing that
	 * Date from outside changes this summary.
	 */
	private Date wasProvidedDate;

	/**
	 * Primitive flags start false, so a flag that was never set and one set to false read the
	 * same; nothing in this bean tells them apart.
	 */
	private boolean wasProvidedBoolean;

	private boolean wasProvidedElectronicallyBoolean;

	private String wasProvidedElectronicallyDocumentation;

	private boolean receivingProviderAccessToEhrBoolean;

	private String requesterProviderId;

	private String requesterProviderName;

	private String receivingProviderId;

	private String receivingProviderName;

	public TransitionSummary() {
	}

	/**
	 * Ties the summary to its record by recordId; every other field keeps its default, null for
	 * objects and false for flags.
	 */
	public TransitionSummary(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public Date getWasProvidedDate() {
		return wasProvidedDate;
	}

	public void setWasProvidedDate(Date wasProvidedDate) {
		this.wasProvidedDate = wasProvidedDate;
	}

	/**
	 * The is-prefix getter lets bean tools such as Jackson expose this as the property
	 * wasProvidedBoolean.
	 */
	public boolean isWasProvidedBoolean() {
		return wasProvidedBoolean;
	}

	public void setWasProvidedBoolean(boolean wasProvidedBoolean) {
		this.wasProvidedBoolean = wasProvidedBoolean;
	}

	public boolean isWasProvidedElectronicallyBoolean() {
		return wasProvidedElectronicallyBoolean;
	}

	public void setWasProvidedElectronicallyBoolean(boolean wasProvidedElectronicallyBoolean) {
		this.wasProvidedElectronicallyBoolean = wasProvidedElectronicallyBoolean;
	}

	public String getWasProvidedElectronicallyDocumentation() {
		return wasProvidedElectronicallyDocumentation;
	}

	public void setWasProvidedElectronicallyDocumentation(String wasProvidedElectronicallyDocumentation) {
		this.wasProvidedElectronicallyDocumentation = wasProvidedElectronicallyDocumentation;
	}

	public boolean isReceivingProviderAccessToEhrBoolean() {
		return receivingProviderAccessToEhrBoolean;
	}

	public void setReceivingProviderAccessToEhrBoolean(boolean receivingProviderAccessToEhrBoolean) {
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
