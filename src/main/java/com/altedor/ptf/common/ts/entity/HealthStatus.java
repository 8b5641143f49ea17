/*
 * An empty serializable bean with no fields, so every property in incoming JSON is ignored when
 * Jackson reads it.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HealthStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public HealthStatus() {
    }
}
