/*
 * Carries one message trigger event as a serializable bean: an event type string with an occurred
 * date and a recorded date, tied to a record through its record id. Jackson ignores unknown JSON
 * properties when binding into it.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * The trigger event of an HL7 v2 message (for example A01) with its occurred and recorded dates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The primitive ids default to 0 when never set, so 0 cannot be told apart from an unset id.
     */
    private long id;

    private long recordId;

    private String eventType;

    /**
     * Both dates are stored and returned as the same mutable Date objects, so a caller that
     * changes a returned date also changes this event.
     */
    private Date evnOccuredDate;

    private Date evnRecordDate;

    public Event() {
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

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Date getEvnOccuredDate() {
        return evnOccuredDate;
    }

    public void setEvnOccuredDate(Date evnOccuredDate) {
        this.evnOccuredDate = evnOccuredDate;
    }

    public Date getEvnRecordDate() {
        return evnRecordDate;
    }

    public void setEvnRecordDate(Date evnRecordDate) {
        this.evnRecordDate = evnRecordDate;
    }
}
