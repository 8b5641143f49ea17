package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An alternate code of a parent entry, linked to it by parentId. translationCode starts as an
 * empty CD so callers can fill it in place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Translation implements Serializable {

	private static final long serialVersionUID = 9163481662021802731L;

	private long id;

	private long parentId;

	/**
	 * A new CD per instance, so getTranslationCode is non-null until setTranslationCode(null) and
	 * instances never share it.
	 */
	private CD translationCode = new CD();

	public Translation() {
	}

	/**
	 * translationCode stays the empty CD made by the field initializer.
	 */
	public Translation(long id, long parentId) {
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

	public CD getTranslationCode() {
		return translationCode;
	}

	public void setTranslationCode(CD translationCode) {
		this.translationCode = translationCode;
	}
}
