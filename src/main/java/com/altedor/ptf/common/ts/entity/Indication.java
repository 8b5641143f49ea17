package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An indication (diagnosis) sent as an HL7 v2 DG1 segment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Indication extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Adds no fields of its own. All content lives in GenericEntity.
     */
    public Indication() {
    }
}
