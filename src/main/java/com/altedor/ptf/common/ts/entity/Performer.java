/*
 * Serializable bean for one performer: parentId ties it to the entry it performed, root identifies
 * the person and orgIdRoot the organization, and the given and last names sit beside them. All
 * fields are stored as given without checks. The long ids read 0 and the strings null until they
 * are set.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A performer of an entry, linked to it by parentId: a person identified by root, with the
 * organization root in orgIdRoot.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Performer implements Serializable {

	private static final long serialVersionUID = -4972413354954819988L;

	private long id;

	/**
	 * Refers to the entry this performer belongs to, separate from this object's own id. It is a
	 * primitive, so an unset link reads 0.
	 */
	private long parentId;

	private String root;

	private String orgIdRoot;

	private String personGivenName;

	private String personLastName;

	public Performer() {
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

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public String getOrgIdRoot() {
		return orgIdRoot;
	}

	public void setOrgIdRoot(String orgIdRoot) {
		this.orgIdRoot = orgIdRoot;
	}

	public String getPersonGivenName() {
		return personGivenName;
	}

	public void setPersonGivenName(String personGivenName) {
		this.personGivenName = personGivenName;
	}

	public String getPersonLastName() {
		return personLastName;
	}

	public void setPersonLastName(String personLastName) {
		this.personLastName = personLastName;
	}
}
