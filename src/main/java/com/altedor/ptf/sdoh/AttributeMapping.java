/*
 * Carries one mapping row as plain fields read and written through getter and setter pairs, with
 * no validation, so null strings and any int value pass through unchanged.
 */
package com.altedor.ptf.sdoh;

import java.io.Serializable;

/**
 * Serializable holder tying a source attribute position to a category and to both a altedor and a
 * client attribute id and name. It defines no equals or hashCode, so instances compare by
 * identity.
 */
public class AttributeMapping implements Serializable {
    /**
     * Fixed, so serialized instances stay readable after recompiling as long as the field set
     * keeps matching.
     */
    private static final long serialVersionUID = -7685993250114203740L;
    /**
     * Each String field reads null until its setter is called.
     */
    private String sourceId;
    /**
     * An int, so it reads 0 until set, and an unset position cannot be told apart from position
     * zero.
     */
    private int postionid;
    private String categoryId;
    private String categoryName;
    /**
     * The altedor and client ids and names are independent fields; setting one never updates its
     * counterpart.
     */
    private String altedorAttributeId;
    private String clientAttributeId;
    private String altedorAttributeName;
    private String clientAttributeName;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getPostionid() {
        return postionid;
    }

    public void setPostionid(int postionid) {
        this.postionid = postionid;
    }

    public String getAltedorAttributeId() {
        return altedorAttributeId;
    }

    public void setAltedorAttributeId(String altedorAttributeId) {
        this.altedorAttributeId = altedorAttributeId;
    }

    public String getClientAttributeId() {
        return clientAttributeId;
    }

    public void setClientAttributeId(String clientAttributeId) {
        this.clientAttributeId = clientAttributeId;
    }

    public String getAltedorAttributeName() {
        return altedorAttributeName;
    }

    public void setAltedorAttributeName(String altedorAttributeName) {
        this.altedorAttributeName = altedorAttributeName;
    }

    public String getClientAttributeName() {
        return clientAttributeName;
    }

    public void setClientAttributeName(String clientAttributeName) {
        this.clientAttributeName = clientAttributeName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
