/*
 * Entry tied to a parent by parentId, adding an ordinality code of type CD to the code and time
 * fields inherited from GenericEntity; the class only stores values and has no logic.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An intolerance of a procedure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Intolerance extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long parentId;

    /**
     * Neither constructor sets it, so it stays null until setOrdinality is called.
     */
    private CD ordinality;

    public Intolerance() {
    }

    public Intolerance(long id, long parentId) {
        this.id = id;
        this.parentId = parentId;
    }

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

    public CD getOrdinality() {
        return ordinality;
    }

    public void setOrdinality(CD ordinality) {
        this.ordinality = ordinality;
    }
}
