package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A reference range of a results observation. refValueType tells the form: "IVLPQ" uses
 * lowValue and highValue, "ST" uses value; text is the range as given in the source.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReferenceRange implements Serializable {

	private static final long serialVersionUID = -5912940595373262580L;

	/**
	 * The type is a plain string that nothing here checks. A value other than "IVLPQ" or "ST" is
	 * stored as given.
	 */
	private String refValueType;

	/**
	 * Kept as text, so no number is parsed or range-checked. Bounds such as "3.5" and "5.0" stay
	 * strings.
	 */
	private String lowValue;

	private String highValue;

	private String value;

	private String text;

	public ReferenceRange() {
	}

	public String getRefValueType() {
		return refValueType;
	}

	public void setRefValueType(String refValueType) {
		this.refValueType = refValueType;
	}

	public String getLowValue() {
		return lowValue;
	}

	public void setLowValue(String lowValue) {
		this.lowValue = lowValue;
	}

	public String getHighValue() {
		return highValue;
	}

	public void setHighValue(String highValue) {
		this.highValue = highValue;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
