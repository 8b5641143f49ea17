package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * A goal observation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoalsObservation extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public GoalsObservation() {
    }

    /**
     * Merges a later occurrence into this one: a non-null high time and non-blank code system,
     * code system name and display name win, otherwise the current values stay.
     */
    public void set(GoalsObservation nextOccurance) {
        // Low time and code are never taken from the later occurrence. Only the end time and the
        // naming fields can change.
        this.setHighTime(nextOccurance.getHighTime() != null ? nextOccurance.getHighTime() : this.getHighTime());
        this.codeSystem = StringUtils.isNotBlank(nextOccurance.codeSystem) ? nextOccurance.codeSystem : this.codeSystem;
        this.codeSystemName = StringUtils.isNotBlank(nextOccurance.codeSystemName) ? nextOccurance.codeSystemName : this.codeSystemName;
        this.displayName = StringUtils.isNotBlank(nextOccurance.displayName) ? nextOccurance.displayName : this.displayName;
    }

    /**
     * Field-by-field content comparison, separate from equals. Strings match ignoring case and
     * two nulls match; a null and a non-null time never match.
     */
    public boolean isEqual(GoalsObservation goalsObservation) {
        // The XOR terms reject one null time against one set time. The next terms compare times
        // only when both are set, so two null times pass.
        return !((this.getLowTime() == null) ^ (goalsObservation.getLowTime() == null)) &&
                !(this.getLowTime() != null && goalsObservation.getLowTime() != null && !this.getLowTime().equals(goalsObservation.getLowTime())) &&
                !((this.getHighTime() == null) ^ (goalsObservation.getHighTime() == null)) &&
                !(this.getHighTime() != null && goalsObservation.getHighTime() != null && !this.getHighTime().equals(goalsObservation.getHighTime())) &&
                StringUtils.equalsIgnoreCase(this.code, goalsObservation.code) &&
                StringUtils.equalsIgnoreCase(this.codeSystem, goalsObservation.codeSystem) &&
                StringUtils.equalsIgnoreCase(this.codeSystemName, goalsObservation.codeSystemName) &&
                StringUtils.equalsIgnoreCase(this.displayName, goalsObservation.displayName) &&
                StringUtils.equalsIgnoreCase(this.getAction(), goalsObservation.getAction()) &&
                StringUtils.equalsIgnoreCase(this.getCustomRoot(), goalsObservation.getCustomRoot()) &&
                StringUtils.equalsIgnoreCase(this.getCustomExtension(), goalsObservation.getCustomExtension());
    }
}
