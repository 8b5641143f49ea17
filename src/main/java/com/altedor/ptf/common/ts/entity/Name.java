package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * A person name split into its parts. Each part list starts empty and keeps insertion order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Name implements Serializable {

	private static final long serialVersionUID = -331277089967498556L;

	/**
	 * id and parentId are plain longs, so they read 0 until set.
	 */
	private long id;

	private long parentId;

	private String use;

	/**
	 * Starts empty so callers can add parts without a null check. A setter can still store null,
	 * which equalLists treats like an empty list.
	 */
	private List<NameElement> givenArray = new ArrayList<NameElement>(0);

	private List<NameElement> familyArray = new ArrayList<NameElement>(0);

	private List<NameElement> prefixArray = new ArrayList<NameElement>(0);

	private List<NameElement> suffixArray = new ArrayList<NameElement>(0);

	public Name() {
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

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}

	public List<NameElement> getGivenArray() {
		return givenArray;
	}

	public void setGivenArray(List<NameElement> givenArray) {
		this.givenArray = givenArray;
	}

	public List<NameElement> getFamilyArray() {
		return familyArray;
	}

	public void setFamilyArray(List<NameElement> familyArray) {
		this.familyArray = familyArray;
	}

	public List<NameElement> getPrefixArray() {
		return prefixArray;
	}

	public void setPrefixArray(List<NameElement> prefixArray) {
		this.prefixArray = prefixArray;
	}

	public List<NameElement> getSuffixArray() {
		return suffixArray;
	}

	public void setSuffixArray(List<NameElement> suffixArray) {
		this.suffixArray = suffixArray;
	}

	/**
	 * Null and empty collections count as equal, and only one of them being empty means not
	 * equal. Otherwise both must hold the same elements by equals, ignoring order.
	 */
	public static boolean equalLists(Collection<?> listOne, Collection<?> listTwo) {
		// For example, null and an empty list give true.
		if (CollectionUtils.isEmpty(listOne) && CollectionUtils.isEmpty(listTwo)) {
			return true;
		}
		// For example, null and a one-element list give false.
		if (CollectionUtils.isEmpty(listOne) || CollectionUtils.isEmpty(listTwo)) {
			return false;
		}
		// Counts matter, so [a, a, b] and [a, b, b] are not equal even though they hold the same
		// distinct elements.
		return CollectionUtils.isEqualCollection(listOne, listTwo);
	}
}
