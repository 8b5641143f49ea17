/*
 * Three independent level flags of a user, held as a serializable bean. Each flag defaults to
 * false, and nothing ties the flags together, so none, one or several can be true at once.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

/**
 * The hierarchy level of a user: enterprise, practice or provider.
 */
public class UserHierarchy implements Serializable {

	private static final long serialVersionUID = 3130644519602639845L;

	private boolean enterpriseLevel;

	private boolean practiceLevel;

	private boolean providerLevel;

	public UserHierarchy() {
	}

	public boolean isEnterpriseLevel() {
		return enterpriseLevel;
	}

	public void setEnterpriseLevel(boolean enterpriseLevel) {
		this.enterpriseLevel = enterpriseLevel;
	}

	public boolean isPracticeLevel() {
		return practiceLevel;
	}

	public void setPracticeLevel(boolean practiceLevel) {
		this.practiceLevel = practiceLevel;
	}

	public boolean isProviderLevel() {
		return providerLevel;
	}

	public void setProviderLevel(boolean providerLevel) {
		this.providerLevel = providerLevel;
	}
}
