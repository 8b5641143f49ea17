/*
 * An id and name pair: the two-argument constructor sets both strings and no method here changes
 * them afterwards, while the no-argument constructor leaves both null.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LookupBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    public LookupBean() {
    }

    public LookupBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
