/*
 * A translated code of an allergy, linked to its allergy entry by parentId, with its coded content
 * inherited from GenericEntity.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A translation of an allergy code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AllergyTranslation extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    /**
     * Id of the owning Allergies row.
     */
    private long parentId;

    public AllergyTranslation() {
    }

    public AllergyTranslation(long id, long parentId) {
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
}
