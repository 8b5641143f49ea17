/*
 * Carries one scheduled appointment: its coded type, status and reasons, duration with its unit,
 * start and end times, and providers. It also holds the custom root and extension, resource id and
 * action fields. Identity for equals and hashCode rests only on appointmentID, so sets and maps of
 * appointments collapse entries sharing that string, whatever their times or status.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A scheduled appointment (HL7 v2 SIU schedule segment). Identity is the appointment id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Appointment implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Numeric row id, distinct from appointmentID and not part of equality.
     */
    private long id;

    private String appointmentID;

    private CD appointmentType;

    private CD appointmentStatus;

    private CD appointmentReason;

    private CD eventReason;

    /**
     * Duration is kept as text; its unit is the separate coded durationUnit.
     */
    private String duration;

    private CD durationUnit;

    private Date startDateTime;

    private Date endDateTime;

    /**
     * No default list, unlike the collections in other entities, so getProviders may return null.
     */
    private List<Performer> providers;

    private String customRoot;

    private String customExtension;

    /**
     * Id of the linked resource, held apart from the row id.
     */
    private long resourceId;

    private String action;

    public Appointment() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAppointmentID() {
        return appointmentID;
    }

    public void setAppointmentID(String appointmentID) {
        this.appointmentID = appointmentID;
    }

    public CD getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(CD appointmentType) {
        this.appointmentType = appointmentType;
    }

    public CD getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(CD appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public CD getAppointmentReason() {
        return appointmentReason;
    }

    public void setAppointmentReason(CD appointmentReason) {
        this.appointmentReason = appointmentReason;
    }

    public CD getEventReason() {
        return eventReason;
    }

    public void setEventReason(CD eventReason) {
        this.eventReason = eventReason;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public CD getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(CD durationUnit) {
        this.durationUnit = durationUnit;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public List<Performer> getProviders() {
        return providers;
    }

    public void setProviders(List<Performer> providers) {
        this.providers = providers;
    }

    public String getCustomRoot() {
        return customRoot;
    }

    public void setCustomRoot(String customRoot) {
        this.customRoot = customRoot;
    }

    public String getCustomExtension() {
        return customExtension;
    }

    public void setCustomExtension(String customExtension) {
        this.customExtension = customExtension;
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

    /**
     * Appointments are the same appointment when their appointment ids are equal; an appointment
     * without an id equals only another without one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so an instance of a subclass never equals an
        // Appointment.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Appointment tester = (Appointment) o;
        // For example, two appointments with ID "A1" but different start times are equal; "A1" and
        // "a1" are not, since String.equals is case-sensitive.
        return appointmentID != null ? appointmentID.equals(tester.appointmentID) : tester.appointmentID == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal IDs give equal hashes, and all appointments without an ID share
        // hash 0.
        return appointmentID != null ? appointmentID.hashCode() : 0;
    }
}
