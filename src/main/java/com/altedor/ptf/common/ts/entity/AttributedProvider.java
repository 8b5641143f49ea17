/*
 * Plain JSON-mapped holder for a provider attribution: identifier, root, name, group and status,
 * all strings.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The provider a patient is attributed to, with its name, group and employment status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttributedProvider implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A string identifier, unlike the long ids of the other entities; root is kept beside it.
     */
    private String id;

    private String root;

    private String name;

    private String group;

    private String status;

    public AttributedProvider() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
