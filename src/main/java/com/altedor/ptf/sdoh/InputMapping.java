package com.altedor.ptf.sdoh;

import java.io.Serializable;

/**
 * Serializable row mapping an input attribute at a position to a altedor attribute. The deleted
 * flag marks a row rather than removing it.
 */
public class InputMapping implements Serializable {
    private static final long serialVersionUID = 254232821090843692L;
    private String sourceId;
    private int position;
    private String inputAttributeId;
    private String inputAttributeName;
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

    public String getInputAttributeId() {
        return inputAttributeId;
    }

    public void setInputAttributeId(String inputAttributeId) {
        this.inputAttributeId = inputAttributeId;
    }

    public String getInputAttributeName() {
        return inputAttributeName;
    }

    public void setInputAttributeName(String inputAttributeName) {
        this.inputAttributeName = inputAttributeName;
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
     * Equality uses only inputAttributeId, altedorAttributeId and position, with null ids equal
     * to each other. sourceId, the names and deleted are ignored, so a deleted and a live row with
     * the same key collide in sets and maps. The getClass check keeps subclasses unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj.getClass() != this.getClass())
            return false;
        final InputMapping other = (InputMapping) obj;
        if ((this.inputAttributeId == null) ? (other.inputAttributeId != null) :
                !this.inputAttributeId.equals(other.inputAttributeId))
            return false;        
        if ((this.altedorAttributeId == null) ? (other.altedorAttributeId != null) :
                !this.altedorAttributeId.equals(other.altedorAttributeId))
            return false;
        if (this.position != other.position)
            return false;

        return true;
    }

    /**
     * Hashes exactly the fields equals compares and must change with it. With both ids null and
     * position 2 the result is 923523 (31, then 961, then 29791, then 29791*31+2). Larger values
     * wrap silently.
     */
    @Override
    public int hashCode() {
        int hash = 31;
        hash = 31 * hash + (this.inputAttributeId != null ? this.inputAttributeId.hashCode() : 0);
        hash = 31 * hash + (this.altedorAttributeId != null ? this.altedorAttributeId.hashCode() : 0);
        hash = 31 * hash + this.position;
       
        return hash;
    }
}
