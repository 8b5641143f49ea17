/*
 * Data holder for three resolve counts (auto, to-be and manual), with a date string, a status and
 * an enterprise id, set through constructors or setters. It has no logic, and its fields are
 * declared among the accessors and constructors.
 */
package com.altedor.ptf.common.portal.entity;

public class EmpiData {
    public int getAutoResolve() {
        return autoResolve;
    }

    public void setAutoResolve(int autoResolve) {
        this.autoResolve = autoResolve;
    }

    public int getToBeResolve() {
        return toBeResolve;
    }

    public void setToBeResolve(int toBeResolve) {
        this.toBeResolve = toBeResolve;
    }

    public int getManualResolve() {
        return manualResolve;
    }

    public void setManualResolve(int manualResolve) {
        this.manualResolve = manualResolve;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    private int autoResolve;
    private int toBeResolve;

    /**
     * Leaves status and enterpriseId null.
     */
    public EmpiData(int autoResolve, int toBeResolve, int manualResolve, String date) {
        this.autoResolve = autoResolve;
        this.toBeResolve = toBeResolve;
        this.manualResolve = manualResolve;
        this.date = date;
    }
    /**
     * Leaves all three counts at 0, so such a record looks the same as one with genuine zero
     * counts.
     */
    public EmpiData(String date, String status) {
        this.date = date;
        this.status = status;
    }

    public EmpiData(int autoResolve, int toBeResolve, int manualResolve, String date, String status,
                    String enterpriseId) {
        this.autoResolve = autoResolve;
        this.toBeResolve = toBeResolve;
        this.manualResolve = manualResolve;
        this.date = date;
        this.status = status;
        this.enterpriseId = enterpriseId;
    }

    private int manualResolve;
    private String date;
    private String status;
    private String enterpriseId;

    /**
     * All counts start at 0 and all strings null until set.
     */
    public EmpiData() {

    }
}
