/*
 * Holds one role-playing entity under a parent row: its class code, coded role, list of
 * identifiers, the person and the organization it represents, and sets of addresses and telecoms.
 * It is a plain holder used by Author.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An assigned role (author, participant, responsible party, location role) with its ids, code,
 * person, organization, addresses and telecoms.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssignedEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    /**
     * Id of the owning row.
     */
    private long parentId;

    private String classCode;

    private CD code;

    /**
     * No default, so getIdList may be null, while addresses and telecoms start as empty sets.
     */
    private List<ID> idList;

    private AssociatedPerson associatedPerson;

    private OrganizationEntity representedOrganization;

    /**
     * A HashSet of Address; Address does not override equals, so only the same object is dropped
     * as a duplicate.
     */
    private Set<Address> addresses = new HashSet<>(0);

    private Set<Telecom> telecoms = new HashSet<>(0);

    public AssignedEntity() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public CD getCode() {
        return code;
    }

    public void setCode(CD code) {
        this.code = code;
    }

    public List<ID> getIdList() {
        return idList;
    }

    public void setIdList(List<ID> idList) {
        this.idList = idList;
    }

    public AssociatedPerson getAssociatedPerson() {
        return associatedPerson;
    }

    public void setAssociatedPerson(AssociatedPerson associatedPerson) {
        this.associatedPerson = associatedPerson;
    }

    public OrganizationEntity getRepresentedOrganization() {
        return representedOrganization;
    }

    public void setRepresentedOrganization(OrganizationEntity representedOrganization) {
        this.representedOrganization = representedOrganization;
    }

    /**
     * Returns the live set, so callers can add to it in place.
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
}
