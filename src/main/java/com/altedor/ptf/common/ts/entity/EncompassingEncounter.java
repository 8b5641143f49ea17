/*
 * Groups the parties of an encounter under a parent id: a single responsible party, any number of
 * participants and facility ids, and one facility entity held in healthCareFacilityforEICR. Both
 * list getters create an empty list when none is set, so reads of the lists never yield null.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EncompassingEncounter extends GenericEntity implements Serializable {

    private static final long serialVersionUID = -8742108601209150834L;
	private long id;
	private long parentId;
	private AssignedEntity responsibleParty;//only one responsible party
	private List<AssignedEntity> encounterParticipantList;//many encounter participants
	private List<ID> healthCareFacilityIdList;//Many
	private AssignedEntity healthCareFacilityforEICR;//One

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
	public AssignedEntity getResponsibleParty() {
		return responsibleParty;
	}
	public void setResponsibleParty(AssignedEntity responsibleParty) {
		this.responsibleParty = responsibleParty;
	}
	
	public List<AssignedEntity> getEncounterParticipantList() {
		// The new empty list is stored in the field, so items added to the returned list stay on
		// this object; getHealthCareFacilityIdList does the same.
		if (null == encounterParticipantList)
			encounterParticipantList = new ArrayList<AssignedEntity>(0);
		return encounterParticipantList;
	}
	/**
	 * Accepts null; the next getEncounterParticipantList call then replaces it with a new empty
	 * list.
	 */
	public void setEncounterParticipantList(List<AssignedEntity> encounterParticipantList) {
		this.encounterParticipantList = encounterParticipantList;
	}
	public List<ID> getHealthCareFacilityIdList() {
		if (null == healthCareFacilityIdList)
			healthCareFacilityIdList = new ArrayList<ID>(0);
		return healthCareFacilityIdList;
	}
	public void setHealthCareFacilityIdList(List<ID> healthCareFacilityIdList) {
		this.healthCareFacilityIdList = healthCareFacilityIdList;
	}
	public AssignedEntity getHealthCareFacilityforEICR() {
		return healthCareFacilityforEICR;
	}
	public void setHealthCareFacilityforEICR(AssignedEntity healthCareFacilityforEICR) {
		this.healthCareFacilityforEICR = healthCareFacilityforEICR;
	}
}
