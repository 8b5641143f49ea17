/*
 * Chief complaint note with no fields of its own: its data come from GenericNotesEntity, and
 * unknown JSON properties are ignored when it is bound.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A chief complaint note.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChiefComplaint extends GenericNotesEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public ChiefComplaint() {
    }

    public ChiefComplaint(long id, long recordId) {
        super(id, recordId);
    }
}
