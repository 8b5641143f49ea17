package com.altedor.ptf.sdoh;

import java.io.Serializable;

/**
 * Serializable row mapping a altedor attribute to an output attribute at a position. The deleted
 * flag marks a row rather than removing it.
 */
public class OutputMapping implements Serializable {
    private static final long serialVersionUID = -1695615516287005239L;
    private String sourceId;
    private int position;
    private String outputAttributeId;
    private String outputAttributeName;
    private String altedorAttributeId;
    private String altedorAttributeName;
    private boolean deleted;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getOutputAttributeId() {
        return outputAttributeId;
    }

    public void setOutputAttributeId(String outputAttributeId) {
        this.outputAttributeId = outputAttributeId;
    }

    public String getOutputAttributeName() {
        return outputAttributeName;
    }

    public void setOutputAttributeName(String outputAttributeName) {
        this.outputAttributeName = outputAttributeName;
    }

    public String getAltedorAttributeId() {
        return altedorAttributeId;
    }

    public void setAltedorAttributeId(String altedorAttributeId) {
        this.altedorAttributeId = altedorAttributeId;
    }

    public String getAltedorAttributeName() {
        return altedorAttributeName;
    }

    public void setAltedorAttributeName(String altedorAttributeName) {
        this.altedorAttributeName = altedorAttributeName;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
    
    /**
     * Only outputAttributeId, altedorAttributeId and position decide equality, and two null ids
     * count as equal. sourceId, names and the deleted flag are ignored, so rows differing only in
     * those are treated as duplicates. Exact class match is required.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj.getClass() != this.getClass())
            return false;
        final OutputMapping other = (OutputMapping) obj;
        if ((this.outputAttributeId == null) ? (other.outputAttributeId != null) :
                !this.outputAttributeId.equals(other.outputAttributeId))
            return false;        
        if ((this.altedorAttributeId == null) ? (other.altedorAttributeId != null) :
                !this.altedorAttributeId.equals(other.altedorAttributeId))
            return false;

        if (this.position != other.position)
            return false;

        return true;
    }

    /**
     * Must cover the same fields as equals. For example, null ids at position 0 give 29791*31 =
     * 923521. Int overflow wraps without error.
     */
    @Override
    public int hashCode() {
        int hash = 31;
        hash = 31 * hash + (this.outputAttributeId != null ? this.outputAttributeId.hashCode() : 0);
        hash = 31 * hash + (this.altedorAttributeId != null ? this.altedorAttributeId.hashCode() : 0);
        hash = 31 * hash + this.position;
        return hash;
    }
}
