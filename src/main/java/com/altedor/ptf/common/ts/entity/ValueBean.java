package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

/**
 * A typed value. resultType names the data type, for example "CD", "PQ", "REAL", "INT", "ST",
 * "TS" or "SN", and tells which of the other fields carry the value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValueBean implements Serializable {

	private static final long serialVersionUID = 1766364339032975961L;

	/**
	 * The parser sets only "PQ", "CD", "ST", "REAL", "INT" or "TS", and leaves the fields of the
	 * other types null.
	 */
	private String resultType;

	private String resultValue;

	private String resultUnit;

	private String resultCode;

	private String resultCodeSystem;

	private String resultCodeSystemName;

	private String resultDisplayName;

	private String resultText;

	public ValueBean() {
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

	public String getResultCodeSystemName() {
		return resultCodeSystemName;
	}

	public void setResultCodeSystemName(String resultCodeSystemName) {
		this.resultCodeSystemName = resultCodeSystemName;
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

	/**
	 * Null and empty collections count as equal, and only one of them being empty means not
	 * equal. Otherwise both must hold the same elements by equals, ignoring order.
	 */
	public static boolean equalLists(Collection<?> listOne, Collection<?> listTwo) {
		// null and an empty list count as equal, as do two nulls.
		if (CollectionUtils.isEmpty(listOne) && CollectionUtils.isEmpty(listTwo)) {
			return true;
		}
		// Exactly one side empty.
		if (CollectionUtils.isEmpty(listOne) || CollectionUtils.isEmpty(listTwo)) {
			return false;
		}
		// Counts occurrences by equals and hashCode and ignores order: [a, b] equals [b, a], but
		// [a, a, b] does not equal [a, b, b].
		return CollectionUtils.isEqualCollection(listOne, listTwo);
	}
}
