package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * An assessment scale observation of the mental status section.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssessmentScaleObservation extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public AssessmentScaleObservation() {
    }

    /**
     * Merges a later occurrence into this one: a non-null high time and non-blank code system,
     * code system name and display name win, otherwise the current values stay.
     */
    public void set(AssessmentScaleObservation nextOccurance) {
        // Only the high time and these three strings can change; the code and low time always keep
        // their current values.
        this.setHighTime(nextOccurance.getHighTime() != null ? nextOccurance.getHighTime() : this.getHighTime());
        this.codeSystem = StringUtils.isNotBlank(nextOccurance.codeSystem) ? nextOccurance.codeSystem : this.codeSystem;
        this.codeSystemName = StringUtils.isNotBlank(nextOccurance.codeSystemName) ? nextOccurance.codeSystemName : this.codeSystemName;
        this.displayName = StringUtils.isNotBlank(nextOccurance.displayName) ? nextOccurance.displayName : this.displayName;
    }
}
