/*
 * Holds one alternate code for a family history observation: its own id, the id of the parent
 * observation in parentId, and coded fields inherited from GenericEntity, which the full
 * constructor assigns directly.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A translation of a family history observation code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FamilyHistoryTranslation extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long parentId;

    public FamilyHistoryTranslation() {
    }

    /**
     * Sets only the two ids; no coded field is assigned here.
     */
    public FamilyHistoryTranslation(long id, long parentId) {
        this.id = id;
        this.parentId = parentId;
    }

    /**
     * The argument order differs from FamilyHistoryObservation's constructor, because here the
     * code system comes before the display name.
     */
    public FamilyHistoryTranslation(long id, long parentId, String code, String codeSystem, String codeSystemName,
            String displayName) {
        this.id = id;
        this.parentId = parentId;
        this.code = code;
        this.codeSystem = codeSystem;
        this.codeSystemName = codeSystemName;
        this.displayName = displayName;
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
