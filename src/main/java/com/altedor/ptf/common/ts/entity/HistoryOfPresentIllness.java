/*
 * Adds no fields of its own: all state comes from GenericNotesEntity, and the second constructor
 * passes the id and record id straight to it.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A history of present illness note.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryOfPresentIllness extends GenericNotesEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public HistoryOfPresentIllness() {
    }

    public HistoryOfPresentIllness(long id, long recordId) {
        super(id, recordId);
    }
}
