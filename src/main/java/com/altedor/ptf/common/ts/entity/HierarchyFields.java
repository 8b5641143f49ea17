/*
 * Holds an id and a name as plain strings, both null until their setters run; Jackson fills them
 * through the setters and skips any other JSON property instead of failing.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HierarchyFields implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    public HierarchyFields() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
