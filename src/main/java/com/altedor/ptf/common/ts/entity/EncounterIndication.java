/*
 * Indication tied to one encounter: it declares its own id and the owning encounter's id on top of
 * what it inherits from GenericEntity and has no other logic. Both ids are primitives defaulting
 * to 0, and unknown JSON properties are ignored.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A reason (indication) of an encounter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EncounterIndication extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long encounterId;

    public EncounterIndication() {
    }

    public EncounterIndication(long id, long encounterId) {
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
}
