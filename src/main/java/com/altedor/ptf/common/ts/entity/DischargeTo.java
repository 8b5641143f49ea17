/*
 * Plain serializable bean for one discharge: a resource id, the disposition, practice and
 * enterprise ids and a patient key, each read and written through a getter and setter pair. It has
 * no logic of its own, and unknown JSON properties are ignored on binding.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A discharge to another facility, sent to CM for post-acute care enrollment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DischargeTo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long resourceId;

    private String dischargeDispositon;

    private String practiceId;

    /**
     * An int, so a key absent from the JSON reads as 0 rather than null.
     */
    private int patientKey;

    private String enterpriseId;

    public DischargeTo() {
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Jackson derives the property name dischargeDispositon from these accessors, so renaming them
     * changes the JSON name that is read and written.
     */
    public String getDischargeDispositon() {
        return dischargeDispositon;
    }

    public void setDischargeDispositon(String dischargeDispositon) {
        this.dischargeDispositon = dischargeDispositon;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public int getPatientKey() {
        return patientKey;
    }

    public void setPatientKey(int patientKey) {
        this.patientKey = patientKey;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
