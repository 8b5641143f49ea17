/*
 * Adds only a serialization version to GenericCCDANote, which supplies all data and behavior; its
 * type marks the note kind.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A CCDA nursing note.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CCDANursingNote extends GenericCCDANote implements Serializable {
    private static final long serialVersionUID = 1L;
}
