package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One part of a name, such as a given name, with an optional qualifier such as "BR" for a birth
 * name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NameElement implements Serializable {

	private static final long serialVersionUID = -6511018764479402292L;

	/**
	 * equals is not overridden, so two elements with the same value and qualifier are distinct
	 * under equals.
	 */
	private String value;

	private String qualifier;

	public NameElement() {
	}

	/**
	 * Neither argument is checked; both may be null.
	 */
	public NameElement(String value, String qualifier) {
		this.value = value;
		this.qualifier = qualifier;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getQualifier() {
		return qualifier;
	}

	public void setQualifier(String qualifier) {
		this.qualifier = qualifier;
	}
}
