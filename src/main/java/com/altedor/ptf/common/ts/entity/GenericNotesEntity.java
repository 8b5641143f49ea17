package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Base class of the free-text note sections (notes, chief complaint, history of present illness,
 * review of systems). Equality rests on the note id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class GenericNotesEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long recordId;

    private String noteId;

    private Date dateTime;

    private String externalResourceId;

    private long resourceId;

    private String action;

    public GenericNotesEntity() {
    }

    public GenericNotesEntity(long id, long recordId) {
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

    public String getNoteId() {
        return noteId;
    }

    /**
     * noteId drives equals and hashCode. Changing it while the note is in a HashSet or used as a
     * map key leaves the note unreachable there.
     */
    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public String getExternalResourceId() {
        return externalResourceId;
    }

    public void setExternalResourceId(String externalResourceId) {
        this.externalResourceId = externalResourceId;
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
     * Notes are the same note when their note ids are equal; notes without a note id are all
     * equal, matching the null key the self-consolidation groups them under.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass instead of instanceof, so notes of two different subclasses are never
        // equal even when their note ids match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GenericNotesEntity tester = (GenericNotesEntity) o;
        // Only noteId counts. Two rows with different ids, record ids or dates but the same noteId
        // are equal.
        return noteId != null ? noteId.equals(tester.noteId) : tester.noteId == null;
    }

    @Override
    public int hashCode() {
        // A null noteId hashes to 0, matching its equality group so hashCode stays consistent with
        // equals.
        return noteId != null ? noteId.hashCode() : 0;
    }

    /**
     * Merges a later occurrence into this one: a non-null date and non-blank external resource id
     * win, otherwise the current values stay. Ids, resource id and action are never merged.
     */
    public void set(GenericNotesEntity nextOccurance) {
        // Dates are not compared, so a later occurrence's date replaces the current one even when
        // it is earlier.
        this.dateTime = (nextOccurance.dateTime != null) ? nextOccurance.dateTime : this.dateTime;
        this.externalResourceId = StringUtils.isNotBlank(nextOccurance.externalResourceId)
                ? nextOccurance.externalResourceId : this.externalResourceId;
    }
}
