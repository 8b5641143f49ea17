/*
 * Holds one language entry for a patient: a language code, a mode code, a proficiency code and a
 * preference flag, keyed by the entry's own id and the patient's id. Equality and hash come from
 * the language code alone. set merges a later record for the same entry into this one by copying
 * only its non-null codes.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

public class LanguageCommunication implements Serializable {


    private static final long serialVersionUID = 7742668747697980469L;

    private long id;

    private long patientId;

    private CD languageCode;

    private CD modeCode;

    private CD proficiencyLevelCode;

    /**
     * A primitive, so it is false until set, and a merge through set always overwrites it.
     */
    private boolean preferenceInd;


    public LanguageCommunication() {
    }

    public LanguageCommunication(long id) {
        this.id = id;
    }


    public LanguageCommunication(long id, long patientId) {
        this.id = id;
        this.patientId = patientId;
    }


    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public CD getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(CD languageCode) {
        this.languageCode = languageCode;
    }

    public CD getModeCode() {
        return modeCode;
    }

    public void setModeCode(CD modeCode) {
        this.modeCode = modeCode;
    }

    public CD getProficiencyLevelCode() {
        return proficiencyLevelCode;
    }

    public void setProficiencyLevelCode(CD proficiencyLevelCode) {
        this.proficiencyLevelCode = proficiencyLevelCode;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public boolean isPreferenceInd() {
        return preferenceInd;
    }

    public void setPreferenceInd(boolean preferenceInd) {
        this.preferenceInd = preferenceInd;
    }


    /**
     * Two records are equal when their language codes are equal or both null. Id, patient id,
     * mode, proficiency and preference are ignored, so entries for one language under different
     * ids or patients compare equal. The getClass check makes an instance of a subclass never
     * equal to this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        LanguageCommunication that = (LanguageCommunication) o;

        return this.languageCode != null ? this.languageCode.equals(that.languageCode) : that.languageCode == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals reads, so equal records share a hash; a record
        // with no language code hashes to 0.
        return languageCode != null ? languageCode.hashCode() : 0;
    }

    /**
     * Sets non null attributes of given LanguageCommunication record into current object;
     * the preference indicator is always taken over.
     *
     * @param nextOccurance
     */
    public void set(LanguageCommunication nextOccurance) {
        // nextOccurance must not be null. A null code in it keeps the current code, so a merge can
        // add or replace a code but never clear one.
        this.languageCode = (nextOccurance.languageCode != null) ? nextOccurance.languageCode : this.languageCode;
        this.modeCode = (nextOccurance.modeCode != null) ? nextOccurance.modeCode : this.modeCode;
        this.proficiencyLevelCode = (nextOccurance.proficiencyLevelCode != null) ? nextOccurance.proficiencyLevelCode : this.proficiencyLevelCode;
        this.preferenceInd = nextOccurance.preferenceInd;
    }
}
