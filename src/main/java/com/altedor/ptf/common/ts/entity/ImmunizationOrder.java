/*
 * Order entry tied to a parent by parentId, holding a prescription date, a quantity and a repeat
 * number next to the fields inherited from GenericEntity. It only stores values; nothing here
 * checks or converts them.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * An order of an immunization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImmunizationOrder extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long parentId;

    private Date prescriptionDate;

    /**
     * A primitive double, so an order without a quantity reads as 0.0, not null.
     */
    private double quantity;

    /**
     * A primitive byte: it holds -128 to 127 and reads as 0 when unset, with no way to mark it
     * absent.
     */
    private byte repeatNumber;

    public ImmunizationOrder() {
    }

    public ImmunizationOrder(long id, long parentId) {
        this.id = id;
        this.parentId = parentId;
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

    public Date getPrescriptionDate() {
        return prescriptionDate;
    }

    public void setPrescriptionDate(Date prescriptionDate) {
        this.prescriptionDate = prescriptionDate;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public byte getRepeatNumber() {
        return repeatNumber;
    }

    public void setRepeatNumber(byte repeatNumber) {
        this.repeatNumber = repeatNumber;
    }
}
