/*
 * Carries a delete request for one patient within an enterprise and practice, naming the sections
 * and resource ids to remove; it has no equality or serialization logic of its own.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.HashSet;
import java.util.Set;

public class DataToDelete {
    private long patientId;
    private String enterpriseId;
    private String practiceId;
    private Set<String> sectionNames;
    private Set<String> resourceId;

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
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

    public Set<String> getSectionNames() {
        // Creates an empty set on first read and stores it, so callers can add straight into the
        // returned set. Setting null only makes the next read create a fresh set; getResourceId
        // works the same way.
        if(sectionNames == null) sectionNames = new HashSet<>(0);
        return sectionNames;
    }

    public void setSectionNames(Set<String> sectionNames) {
        this.sectionNames = sectionNames;
    }

    public Set<String> getResourceId() {
        if(resourceId == null) resourceId = new HashSet<>(0);
        return resourceId;
    }

    public void setResourceId(Set<String> resourceId) {
        this.resourceId = resourceId;
    }
}
