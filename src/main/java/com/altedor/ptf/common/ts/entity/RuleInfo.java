/*
 * Holds three codes as a simple bean with a no-argument constructor and setters. Without a Jackson
 * annotation here, how unknown JSON properties are handled depends on the mapper's own settings.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

/**
 * A rule returned by the PES service.
 */
public class RuleInfo implements Serializable {

	private static final long serialVersionUID = 7109663749817701993L;

	private String catalogCode;

	/**
	 * Stored as given, with no check against catalogCode.
	 */
	private String ruleCode;

	private String ruleName;

	public RuleInfo() {
	}

	public String getCatalogCode() {
		return catalogCode;
	}

	public void setCatalogCode(String catalogCode) {
		this.catalogCode = catalogCode;
	}

	public String getRuleCode() {
		return ruleCode;
	}

	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
}
