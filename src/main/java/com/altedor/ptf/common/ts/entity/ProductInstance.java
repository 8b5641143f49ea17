/*
 * Keeps one device code with its own id and the owning activity's id. It does not extend
 * GenericEntity, so code is its only coded value. Jackson skips unknown JSON properties when
 * filling it.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The device of a supply activity, linked to the activity by parentId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductInstance implements Serializable {

	private static final long serialVersionUID = 2401805627388391962L;

	private long id;

	private long parentId;

	/**
	 * Null until set; the two-argument constructor leaves it empty.
	 */
	private CD code;

	public ProductInstance() {
	}

	public ProductInstance(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public CD getCode() {
		return code;
	}

	public void setCode(CD code) {
		this.code = code;
	}
}
