package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

/**
 * A rule returned by the PES service.
 */
public class RuleInfo implements Serializable {

	private static final long serialVersionUID = 7109663749817701993L;

	public RuleInfo() {
	}
}
