/*
 * Location of one encounter: besides its id and the owning encounter's id, it holds point of care,
 * room, bed, facility, building, floor, status and type as strings, plus a participant role as an
 * AssignedEntity. It extends GenericEntity and has only accessors, defining no equals of its own,
 * so the equality Encounters.set relies on when merging location sets comes from GenericEntity or
 * Object.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A location of an encounter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EncounterLocation extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    /**
     * Id of the Encounters this location belongs to; nothing here checks that it matches the set
     * the location sits in.
     */
    private long encounterId;

    /**
     * Each location string is stored as given, with no trimming or checks.
     */
    private String pointOfCare;

    private String room;

    private String bed;

    private String facility;

    private String locationStatus;

    private String locationType;

    private String building;

    private String floor;

    /**
     * The nested AssignedEntity is stored by reference; the setter does not copy it.
     */
    private AssignedEntity participantRole;

    public EncounterLocation() {
    }

    /**
     * Sets the two ids only; every string and the participant role stay null.
     */
    public EncounterLocation(long id, long encounterId) {
        this.id = id;
        this.encounterId = encounterId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEncounterId() {
        return encounterId;
    }

    public void setEncounterId(long encounterId) {
        this.encounterId = encounterId;
    }

    public String getPointOfCare() {
        return pointOfCare;
    }

    public void setPointOfCare(String pointOfCare) {
        this.pointOfCare = pointOfCare;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getBed() {
        return bed;
    }

    public void setBed(String bed) {
        this.bed = bed;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public String getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(String locationStatus) {
        this.locationStatus = locationStatus;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public AssignedEntity getParticipantRole() {
        return participantRole;
    }

    public void setParticipantRole(AssignedEntity participantRole) {
        this.participantRole = participantRole;
    }
}
