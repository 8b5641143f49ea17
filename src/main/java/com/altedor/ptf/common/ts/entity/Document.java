/*
 * Serializable bean for one document: its resource id, the id of the parent section it sits under,
 * its content type, enterprise, practice and patient ids, an action string and an update flag.
 * Every field is reached through a plain getter and setter with no checks, and unknown JSON
 * properties are ignored.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A document attached to a patient or to a section entry, keyed in the patient's document map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Document implements Serializable {
    private static final long serialVersionUID = 1L;

    private long resourceId;

    /**
     * Left at 0 when not set, since a long field cannot be null.
     */
    private long parentSectionId;

    private String contentType;

    private String enterpriseId;

    private String practiceId;

    private long patientId;

    /**
     * Free-form string; no values are checked here.
     */
    private String action;

    /**
     * The accessor is isUpdate, so Jackson maps it to the JSON property update; it is false when
     * the JSON omits it.
     */
    private boolean update;

    public Document() {
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getParentSectionId() {
        return parentSectionId;
    }

    public void setParentSectionId(long parentSectionId) {
        this.parentSectionId = parentSectionId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
