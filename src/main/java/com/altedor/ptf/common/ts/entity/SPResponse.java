/*
 * Carries an integer patient key, a new-patient flag that starts false and an error string as a
 * serializable value holder; the key is 0 and the error null until set, and nothing here checks or
 * links the three.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

public class SPResponse implements Serializable {
    
    private static final long serialVersionUID = -307894906103984403L;

    private int patientKey;
    
    private boolean isNewPatient = false;
    
    private String error;
    
    public int getPatientKey() {
        return patientKey;
    }

    
    public void setPatientKey(int patientKey) {
        this.patientKey = patientKey;
    }

    
    public boolean isNewPatient() {
        return isNewPatient;
    }

    
    public void setNewPatient(boolean isNewPatient) {
        this.isNewPatient = isNewPatient;
    }

    
    public String getError() {
        return error;
    }

    
    public void setError(String error) {
        this.error = error;
    }
    
}
