/*
 * Pairs a resource id with an action code string. The code is kept exactly as given; nothing here
 * limits it to the three documented values.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

/**
 * The CM action ("1" insert, "2" update, "3" delete) recorded for one resource id.
 */
public class ResourceAction implements Serializable {

	private static final long serialVersionUID = 7038391306166526941L;

	private long resourceId;

	private String action;

	public ResourceAction() {
	}

	/**
	 * Convenience for building a pair in one step; it does not validate the action.
	 */
	public ResourceAction(long resourceId, String action) {
		this.resourceId = resourceId;
		this.action = action;
	}

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
