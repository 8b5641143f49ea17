/*
 * Holds an enterprise id and a practice id as a plain serializable bean, and the class annotation
 * makes Jackson skip any JSON properties it has no field for.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Enterprise and practice ids returned by the portal service lookups.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnterprisePractice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String enterpriseId;

    private String practiceId;

    /**
     * The no-argument constructor leaves both ids null, so Jackson can create the bean and then
     * fill it through the setters.
     */
    public EnterprisePractice() {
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
}
