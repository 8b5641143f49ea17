/*
 * Describes a guardian or contact: the associated person, a relationship code of type CD, sets of
 * addresses and telecoms, and a custom root and extension pair. It has no id fields of its own,
 * and both sets start empty so that callers can add to them at once.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A guardian or contact of the patient.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Guardian implements Serializable {
    private static final long serialVersionUID = 1L;

    private AssociatedPerson guardianPerson;

    private CD guardianCode;

    /**
     * The hash sets drop duplicate addresses and telecoms only as far as the equals and hashCode
     * of those types allow.
     */
    private Set<Address> addresses = new HashSet<>(0);

    private Set<Telecom> telecoms = new HashSet<>(0);

    /**
     * Root and extension are kept as two separate strings, with no check that both are set
     * together.
     */
    private String customRoot;

    private String customExtension;

    public Guardian() {
    }

    public AssociatedPerson getGuardianPerson() {
        return guardianPerson;
    }

    public void setGuardianPerson(AssociatedPerson guardianPerson) {
        this.guardianPerson = guardianPerson;
    }

    public CD getGuardianCode() {
        return guardianCode;
    }

    public void setGuardianCode(CD guardianCode) {
        this.guardianCode = guardianCode;
    }

    /**
     * Returns the live set, so adding to it changes this guardian.
     */
    public Set<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(Set<Address> addresses) {
        this.addresses = addresses;
    }

    public Set<Telecom> getTelecoms() {
        return telecoms;
    }

    public void setTelecoms(Set<Telecom> telecoms) {
        this.telecoms = telecoms;
    }

    public String getCustomRoot() {
        return customRoot;
    }

    public void setCustomRoot(String customRoot) {
        this.customRoot = customRoot;
    }

    public String getCustomExtension() {
        return customExtension;
    }

    public void setCustomExtension(String customExtension) {
        this.customExtension = customExtension;
    }
}
