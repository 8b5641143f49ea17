/*
 * Serializable, JSON-mapped value object for a postal address with street lines, single-line
 * address fields, region fields, use and email. It has no behavior beyond constructors and
 * accessors, and unknown JSON properties are ignored on input.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A postal address, tied to its owner by fk. street holds the street lines.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Address implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    /**
     * Id of the owning record; the owner's type is not fixed here.
     */
    private long fk;

    /**
     * Starts as an empty list, so getStreet is non-null unless a setter or constructor passes
     * null.
     */
    private List<String> street = new ArrayList<>(0);

    private String address1;

    private String address2;

    private String city;

    private String county;

    private String state;

    private String postalCode;

    private String country;

    private String use;

    private String email;

    public Address() {
    }

    public Address(long id, long fk) {
        this.id = id;
        this.fk = fk;
    }

    /**
     * Argument order differs from the field order: address1, address2 and email come last, after
     * use. The street list is stored as the same reference, not copied.
     */
    public Address(long id, long fk, List<String> street, String city, String county, String state, String postalCode, String country, String use, String address1, String address2, String email) {
        this.id = id;
        this.fk = fk;
        this.street = street;
        this.city = city;
        this.county = county;
        this.state = state;
        this.postalCode = postalCode;
        this.country = country;
        this.use = use;
        this.address1 = address1;
        this.address2 = address2;
        this.email = email;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFk() {
        return fk;
    }

    public void setFk(long fk) {
        this.fk = fk;
    }

    /**
     * Returns the live list; changes by the caller alter this address.
     */
    public List<String> getStreet() {
        return street;
    }

    public void setStreet(List<String> street) {
        this.street = street;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
