package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * An organizer grouping functional status observations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FunctionalStatusOrganizer extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FunctionalStatusObservation> functionalStatusObservations = new ArrayList<>(0);

    public FunctionalStatusOrganizer() {
    }

    public List<FunctionalStatusObservation> getFunctionalStatusObservations() {
        return functionalStatusObservations;
    }

    public void setFunctionalStatusObservations(List<FunctionalStatusObservation> functionalStatusObservations) {
        this.functionalStatusObservations = functionalStatusObservations;
    }

    /**
     * Merges a later occurrence into this one: a non-null high time and non-blank code system,
     * code system name and display name win, otherwise the current values stay. Incoming
     * observations not already present (by equals) are appended.
     */
    public void set(FunctionalStatusOrganizer nextOccurance) {
        this.setHighTime(nextOccurance.getHighTime() != null ? nextOccurance.getHighTime() : this.getHighTime());
        this.codeSystem = StringUtils.isNotBlank(nextOccurance.codeSystem) ? nextOccurance.codeSystem : this.codeSystem;
        this.codeSystemName = StringUtils.isNotBlank(nextOccurance.codeSystemName) ? nextOccurance.codeSystemName : this.codeSystemName;
        this.displayName = StringUtils.isNotBlank(nextOccurance.displayName) ? nextOccurance.displayName : this.displayName;
        // contains relies on FunctionalStatusObservation equality. That class does not override
        // equals, so what counts as already present depends on GenericEntity.
        for (FunctionalStatusObservation observation : nextOccurance.getFunctionalStatusObservations()) {
            // This is a linear scan for each incoming observation. With 50 existing and 40
            // incoming, that is up to 2000 equals calls.
            if (!this.getFunctionalStatusObservations().contains(observation)) {
                // New observations are appended after the existing ones, in incoming order.
                this.getFunctionalStatusObservations().add(observation);
            }
        }
    }
}
