/*
 * Holds one organization attached to a service event. The C-CDA parser creates it with a generated
 * id and the event's id, and stores the organization's combined id text in root. It then adds the
 * same object both to the event's organization list and to a performer.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An organization taking part in a service event, linked to it by serviceEventId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceEventOrganization implements Serializable {

	private static final long serialVersionUID = 7465664485887373997L;

	private long id;

	private long serviceEventId;

	private String root;

	/**
	 * Starts empty, so telecoms can be added without a null check; the setter stores the given
	 * list object itself.
	 */
	private List<Telecom> telecomList = new ArrayList<Telecom>(0);

	public ServiceEventOrganization() {
	}

	public ServiceEventOrganization(long id, long serviceEventId) {
		this.id = id;
		this.serviceEventId = serviceEventId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getServiceEventId() {
		return serviceEventId;
	}

	public void setServiceEventId(long serviceEventId) {
		this.serviceEventId = serviceEventId;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public List<Telecom> getTelecomList() {
		return telecomList;
	}

	public void setTelecomList(List<Telecom> telecomList) {
		this.telecomList = telecomList;
	}
}
