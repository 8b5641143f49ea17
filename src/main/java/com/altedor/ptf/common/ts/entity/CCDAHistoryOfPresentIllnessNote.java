package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A CCDA history of present illness note.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CCDAHistoryOfPresentIllnessNote extends GenericCCDANote implements Serializable {
    /**
     * Adds no members; all state comes from GenericCCDANote, and only the type differs.
     */
    private static final long serialVersionUID = 1L;
}
