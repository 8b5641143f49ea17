/*
 * Holds a service event of a record on top of the GenericEntity state, with two child lists for
 * the organizations and the performers. Both lists start empty, and each can be handed out or
 * replaced as a whole through its accessors. Jackson skips unknown JSON properties when filling
 * the bean.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A service event of a record, with the organizations and performers taking part.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceEvent extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -8527707023207595157L;

	private long id;

	/**
	 * Primitive, so an event not tied to a record holds 0.
	 */
	private long recordId;

	/**
	 * Starts empty so callers can add to it directly. The getter returns this same list, and the
	 * setter may store null.
	 */
	private List<ServiceEventOrganization> serviceEventOrgList = new ArrayList<ServiceEventOrganization>(0);

	/**
	 * Same empty start and shared reference as serviceEventOrgList.
	 */
	private List<ServiceEventPerformer> serviceEventPerformerList = new ArrayList<ServiceEventPerformer>(0);

	public ServiceEvent() {
	}

	/**
	 * Sets only the keys; both child lists stay empty until filled.
	 */
	public ServiceEvent(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public List<ServiceEventOrganization> getServiceEventOrgList() {
		return serviceEventOrgList;
	}

	public void setServiceEventOrgList(List<ServiceEventOrganization> serviceEventOrgList) {
		this.serviceEventOrgList = serviceEventOrgList;
	}

	public List<ServiceEventPerformer> getServiceEventPerformerList() {
		return serviceEventPerformerList;
	}

	public void setServiceEventPerformerList(List<ServiceEventPerformer> serviceEventPerformerList) {
		this.serviceEventPerformerList = serviceEventPerformerList;
	}
}
