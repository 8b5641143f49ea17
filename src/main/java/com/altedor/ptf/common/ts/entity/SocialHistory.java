package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * A social history observation of a record. The result fields carry its value, typed by
 * resultType as in ValueBean. For "ASSERTION" observations, such as the smoking status, the
 * result code names what is observed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialHistory extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 807291669912975477L;

	private long id;

	private long recordId;

	private String resultType;

	private String resultValue;

	private String resultUnit;

	private String resultCode;

	private String resultCodeSystem;

	private String resultDisplayName;

	private String resultText;

	private String socialHistoryObsTempID;

	/**
	 * Starts empty, and set() adds to whatever this holds. After
	 * setSocialHistoryTranslation(null), merging an occurrence that has translations throws.
	 */
	private Set<SocialHistoryTranslation> socialHistoryTranslation = new HashSet<SocialHistoryTranslation>(0);

	public SocialHistory() {
	}

	public SocialHistory(long id, long recordId) {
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

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getResultValue() {
		return resultValue;
	}

	public void setResultValue(String resultValue) {
		this.resultValue = resultValue;
	}

	public String getResultUnit() {
		return resultUnit;
	}

	public void setResultUnit(String resultUnit) {
		this.resultUnit = resultUnit;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultCodeSystem() {
		return resultCodeSystem;
	}

	public void setResultCodeSystem(String resultCodeSystem) {
		this.resultCodeSystem = resultCodeSystem;
	}

	public String getResultDisplayName() {
		return resultDisplayName;
	}

	public void setResultDisplayName(String resultDisplayName) {
		this.resultDisplayName = resultDisplayName;
	}

	public String getResultText() {
		return resultText;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText;
	}

	public String getSocialHistoryObsTempID() {
		return socialHistoryObsTempID;
	}

	public void setSocialHistoryObsTempID(String socialHistoryObsTempID) {
		this.socialHistoryObsTempID = socialHistoryObsTempID;
	}

	public Set<SocialHistoryTranslation> getSocialHistoryTranslation() {
		return socialHistoryTranslation;
	}

	public void setSocialHistoryTranslation(Set<SocialHistoryTranslation> socialHistoryTranslation) {
		this.socialHistoryTranslation = socialHistoryTranslation;
	}

	/**
	 * Merges a later occurrence into this one. The result fields move together and are taken when
	 * the incoming result type is non-blank; a non-blank template id wins. Translations are added
	 * to the current set.
	 */
	public void set(SocialHistory nextOccurance) {
		// The result fields are copied as one group, keyed on resultType. A value is never paired
		// with a unit or code from another occurrence, and a blank incoming type keeps every
		// current result field even when the incoming value is set. nextOccurance must not be
		// null.
		if (StringUtils.isNotBlank(nextOccurance.resultType)) {
			this.resultType = nextOccurance.resultType;
			this.resultValue = nextOccurance.resultValue;
			this.resultUnit = nextOccurance.resultUnit;
			this.resultCode = nextOccurance.resultCode;
			this.resultCodeSystem = nextOccurance.resultCodeSystem;
			this.resultDisplayName = nextOccurance.resultDisplayName;
			this.resultText = nextOccurance.resultText;
		}
		// A blank incoming template id keeps the current one.
		this.socialHistoryObsTempID = StringUtils.isNotBlank(nextOccurance.socialHistoryObsTempID) ? nextOccurance.socialHistoryObsTempID : this.socialHistoryObsTempID;
		// Translations are only ever added, never removed or replaced.
		if (nextOccurance.socialHistoryTranslation != null) {
			this.getSocialHistoryTranslation().addAll(nextOccurance.socialHistoryTranslation);
		}
	}

	/**
	 * Content comparison, separate from equals. Strings match ignoring case and two nulls match;
	 * the low and high times must both be null or equal. socialHistory must not be null.
	 */
	public boolean isEqual(SocialHistory socialHistory) {
		// ids, recordId, template id and translations are not compared, so two occurrences from
		// different documents can match. Times use Date.equals, so they must match to the
		// millisecond.
		return (this.getLowTime() == null ? socialHistory.getLowTime() == null : this.getLowTime().equals(socialHistory.getLowTime()))
				&& (this.getHighTime() == null ? socialHistory.getHighTime() == null : this.getHighTime().equals(socialHistory.getHighTime()))
				&& StringUtils.equalsIgnoreCase(this.code, socialHistory.code)
				&& StringUtils.equalsIgnoreCase(this.codeSystem, socialHistory.codeSystem)
				&& StringUtils.equalsIgnoreCase(this.codeSystemName, socialHistory.codeSystemName)
				&& StringUtils.equalsIgnoreCase(this.displayName, socialHistory.displayName)
				&& StringUtils.equalsIgnoreCase(this.getAction(), socialHistory.getAction())
				&& StringUtils.equalsIgnoreCase(this.resultType, socialHistory.resultType)
				&& StringUtils.equalsIgnoreCase(this.resultValue, socialHistory.resultValue)
				&& StringUtils.equalsIgnoreCase(this.resultUnit, socialHistory.resultUnit)
				&& StringUtils.equalsIgnoreCase(this.resultCode, socialHistory.resultCode)
				&& StringUtils.equalsIgnoreCase(this.resultCodeSystem, socialHistory.resultCodeSystem)
				&& StringUtils.equalsIgnoreCase(this.resultDisplayName, socialHistory.resultDisplayName)
				&& StringUtils.equalsIgnoreCase(this.resultText, socialHistory.resultText);
	}

	/**
	 * Compares two observations with GenericEntity.compareTo: -4 when their codes differ or are
	 * blank, otherwise -2, -3 or the order of the low times. Two "ASSERTION" observations with
	 * different result codes observe different things and give -4.
	 */
	public int compare(SocialHistory first, SocialHistory second) {
		// Both codes must be "ASSERTION", ignoring case. Two null result codes count as equal and
		// fall through to compareTo.
		if ("ASSERTION".equalsIgnoreCase(first.getCode()) && "ASSERTION".equalsIgnoreCase(second.getCode())
				&& !StringUtils.equalsIgnoreCase(first.resultCode, second.resultCode)) {
			return -4;
		}
		// The instance this is called on plays no part; only first and second are compared.
		return first.compareTo(second);
	}
}
