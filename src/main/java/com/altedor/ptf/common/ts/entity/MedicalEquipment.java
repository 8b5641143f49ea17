/*
 * Groups a record's equipment data in three lists: supply activities, ordered devices and
 * procedure activities, the first two sharing the element type NonMedicinalSupplyActivity. Besides
 * its own id it carries a record id and a resource id, and it only stores values.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Medical equipment section of a record. Only the first element of a patient's list is used:
 * it holds the supply activities, the ordered devices and the procedure activities.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalEquipment implements Serializable {

	private static final long serialVersionUID = -3563249375997243858L;

	private long id;

	private long recordId;

	/**
	 * Neither constructor sets it, so it stays 0 until setResourceId is called.
	 */
	private long resourceId;

	/**
	 * Each list starts as an empty ArrayList, so the getters return an empty list rather than null
	 * until a setter runs; the setters store the given list itself, null included.
	 */
	private List<NonMedicinalSupplyActivity> nonMedicinalSupplyActivities = new ArrayList<NonMedicinalSupplyActivity>(0);

	/**
	 * Same element type as nonMedicinalSupplyActivities; nothing here decides which list an
	 * activity belongs in, that is left to the code that fills them.
	 */
	private List<NonMedicinalSupplyActivity> deviceOrderedList = new ArrayList<NonMedicinalSupplyActivity>(0);

	private List<Procedure> procedureActivities = new ArrayList<Procedure>(0);

	public MedicalEquipment() {
	}

	public MedicalEquipment(long id, long recordId) {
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

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	public List<NonMedicinalSupplyActivity> getNonMedicinalSupplyActivities() {
		return nonMedicinalSupplyActivities;
	}

	public void setNonMedicinalSupplyActivities(List<NonMedicinalSupplyActivity> nonMedicinalSupplyActivities) {
		this.nonMedicinalSupplyActivities = nonMedicinalSupplyActivities;
	}

	public List<NonMedicinalSupplyActivity> getDeviceOrderedList() {
		return deviceOrderedList;
	}

	public void setDeviceOrderedList(List<NonMedicinalSupplyActivity> deviceOrderedList) {
		this.deviceOrderedList = deviceOrderedList;
	}

	public List<Procedure> getProcedureActivities() {
		return procedureActivities;
	}

	public void setProcedureActivities(List<Procedure> procedureActivities) {
		this.procedureActivities = procedureActivities;
	}
}
