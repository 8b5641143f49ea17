/*
 * Translation tied to one encounter's code: it declares its own id and the owning encounter's id
 * on top of GenericEntity and carries no logic. Both ids are primitives that default to 0, and
 * unknown JSON properties are ignored.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A translation of an encounter code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EncounterTranslation extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long encounterId;

    public EncounterTranslation() {
    }

    public EncounterTranslation(long id, long encounterId) {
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
