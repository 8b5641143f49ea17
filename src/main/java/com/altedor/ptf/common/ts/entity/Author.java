/*
 * Wraps the AssignedEntity that acts as author, so the author's person, organization and contacts
 * live there.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The author of an entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Author implements Serializable {
    private static final long serialVersionUID = 1L;

    private AssignedEntity assignedAuthor;

    public Author() {
    }

    public AssignedEntity getAssignedAuthor() {
        return assignedAuthor;
    }

    public void setAssignedAuthor(AssignedEntity assignedAuthor) {
        this.assignedAuthor = assignedAuthor;
    }
}
