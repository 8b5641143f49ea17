/*
 * Holds the goals section of a record as its own id plus a list of goal observations that starts
 * empty.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The goals section.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Goals implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private List<GoalsObservation> goalsObservations = new ArrayList<>(0);

    public Goals() {
    }

    public Goals(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the live list, so callers can append goals to it directly.
     */
    public List<GoalsObservation> getGoalsObservations() {
        return goalsObservations;
    }

    public void setGoalsObservations(List<GoalsObservation> goalsObservations) {
        this.goalsObservations = goalsObservations;
    }
}
