/*
 * Groups the functional status content of one record into four lists: functional, cognitive and
 * problem observations, all of the same observation type, plus organizers that group observations.
 * Each list starts empty, and callers either add through the live list returned by a getter or
 * swap a whole list through a setter.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The functional status section: functional, cognitive and problem observations and organizers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FunctionalStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is the section's own id, 0 until set; the class holds no record id.
     */
    private long id;

    private List<FunctionalStatusObservation> functionalStatusObservations = new ArrayList<>(0);

    private List<FunctionalStatusObservation> cognitiveStatusObservations = new ArrayList<>(0);

    /**
     * Problem observations share the FunctionalStatusObservation type, so only the list they sit
     * in tells them apart from the other two kinds.
     */
    private List<FunctionalStatusObservation> functionalStatusProbObservations = new ArrayList<>(0);

    /**
     * Organizers carry their own nested observation lists, and nothing in this class keeps an
     * observation from appearing both inside an organizer and in a flat list.
     */
    private List<FunctionalStatusOrganizer> functionalStatusOrganizers = new ArrayList<>(0);

    public FunctionalStatus() {
    }

    public FunctionalStatus(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the live list rather than a copy, so a caller's additions change this section.
     */
    public List<FunctionalStatusObservation> getFunctionalStatusObservations() {
        return functionalStatusObservations;
    }

    /**
     * Passing null replaces the empty default, and callers then get null from the getter.
     */
    public void setFunctionalStatusObservations(List<FunctionalStatusObservation> functionalStatusObservations) {
        this.functionalStatusObservations = functionalStatusObservations;
    }

    public List<FunctionalStatusObservation> getCognitiveStatusObservations() {
        return cognitiveStatusObservations;
    }

    public void setCognitiveStatusObservations(List<FunctionalStatusObservation> cognitiveStatusObservations) {
        this.cognitiveStatusObservations = cognitiveStatusObservations;
    }

    public List<FunctionalStatusObservation> getFunctionalStatusProbObservations() {
        return functionalStatusProbObservations;
    }

    public void setFunctionalStatusProbObservations(List<FunctionalStatusObservation> functionalStatusProbObservations) {
        this.functionalStatusProbObservations = functionalStatusProbObservations;
    }

    public List<FunctionalStatusOrganizer> getFunctionalStatusOrganizers() {
        return functionalStatusOrganizers;
    }

    public void setFunctionalStatusOrganizers(List<FunctionalStatusOrganizer> functionalStatusOrganizers) {
        this.functionalStatusOrganizers = functionalStatusOrganizers;
    }
}
