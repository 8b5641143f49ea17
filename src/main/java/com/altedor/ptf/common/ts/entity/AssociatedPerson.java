/*
 * Holds the person of an assigned role, linked to its parent by parentId, with an ordered list of
 * names.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A person playing an assigned role, with its names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssociatedPerson implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long parentId;

    /**
     * Starts empty, so getNameArray is non-null unless set to null; a list keeps the names' order
     * and duplicates.
     */
    private List<Name> nameArray = new ArrayList<>(0);

    public AssociatedPerson() {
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

    public List<Name> getNameArray() {
        return nameArray;
    }

    public void setNameArray(List<Name> nameArray) {
        this.nameArray = nameArray;
    }
}
