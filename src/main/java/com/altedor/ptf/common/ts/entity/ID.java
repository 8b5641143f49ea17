/*
 * Value type for an identifier made of a root and an extension string, with equality and hashing
 * both built from the two parts. The static equalLists compares two lists of such ids by mutual
 * containment, using equals for each pair.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * An instance identifier: root and extension.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ID implements Serializable {
    private static final long serialVersionUID = 1L;

    private String root;

    private String extension;

    public ID() {
    }

    public ID(String root, String extension) {
        this.root = root;
        this.extension = extension;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Two ids are equal when root and extension are both equal, case-sensitively.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ID tester = (ID) o;
        if (root != null ? !root.equals(tester.root) : tester.root != null) {
            return false;
        }
        return extension != null ? extension.equals(tester.extension) : tester.extension == null;
    }

    /**
     * Uses the same two fields as equals with the usual 31 multiplier, so equal ids always hash
     * alike; a null part adds 0.
     */
    @Override
    public int hashCode() {
        int result = root != null ? root.hashCode() : 0;
        result = 31 * result + (extension != null ? extension.hashCode() : 0);
        return result;
    }

    /**
     * Null and empty lists count as equal. Otherwise the lists are equal when every item of
     * either list finds an equal item in the other.
     */
    public static boolean equalLists(List<ID> listOne, List<ID> listTwo) {
        if (CollectionUtils.isEmpty(listOne) && CollectionUtils.isEmpty(listTwo)) {
            return true;
        }
        if (CollectionUtils.isEmpty(listOne) || CollectionUtils.isEmpty(listTwo)) {
            return false;
        }
        // Counts the items of listOne that have some equal item in listTwo, and break stops at the
        // first match so each item counts at most once. A null item is skipped and never counts,
        // so any null entry makes the lists unequal.
        int matchCount = 0;
        for (ID objOne : listOne) {
            for (ID objTwo : listTwo) {
                if (objOne != null && objOne.equals(objTwo)) {
                    matchCount++;
                    break;
                }
            }
        }
        int reverseCount = 0;
        for (ID objTwo : listTwo) {
            for (ID objOne : listOne) {
                if (objTwo != null && objTwo.equals(objOne)) {
                    reverseCount++;
                    break;
                }
            }
        }
        // Both counts must reach their list sizes. Duplicates are not paired one to one: [A, A]
        // against [A] gives 2 of 2 and 1 of 1, so the result is true.
        return CollectionUtils.size(listOne) == matchCount && CollectionUtils.size(listTwo) == reverseCount;
    }
}
