/*
 * Holds one procedure performer as a plain serializable bean that does not extend GenericEntity.
 * It keeps the person's given and last names, two identifier roots, and lists of addresses and
 * telecoms. The two-argument constructor sets only the keys. Every other value comes from the
 * setters or from Jackson, which skips unknown JSON properties.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A performer of a procedure, linked to it by procedureId. Mirrors EncounterPerformer: a person
 * identified by root, the organization root in orgIdRoot, and the addresses and telecoms.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProcedurePerformer implements Serializable {

	private static final long serialVersionUID = 3357546636626175821L;

	private long id;

	private long procedureId;

	/**
	 * Stored as given and unrelated to orgIdRoot; nothing here requires either of them to be set.
	 */
	private String root;

	private String orgIdRoot;

	private String personGivenName;

	private String personLastName;

	/**
	 * Starts empty so a fresh bean can be iterated without a null check. The getter hands out the
	 * stored list itself, so changes through it change the bean. The setter stores whatever it
	 * gets, null included.
	 */
	private List<Address> addressList = new ArrayList<Address>(0);

	/**
	 * Behaves like addressList: starts empty, is shared through the getter and is replaced,
	 * possibly by null, through the setter.
	 */
	private List<Telecom> telecomList = new ArrayList<Telecom>(0);

	public ProcedurePerformer() {
	}

	/**
	 * Leaves root, orgIdRoot and both names null and both lists empty.
	 */
	public ProcedurePerformer(long id, long procedureId) {
		this.id = id;
		this.procedureId = procedureId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getProcedureId() {
		return procedureId;
	}

	public void setProcedureId(long procedureId) {
		this.procedureId = procedureId;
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

	public List<Address> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<Address> addressList) {
		this.addressList = addressList;
	}

	public List<Telecom> getTelecomList() {
		return telecomList;
	}

	public void setTelecomList(List<Telecom> telecomList) {
		this.telecomList = telecomList;
	}
}
