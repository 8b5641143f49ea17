/*
 * Instruction entry tied to a parent through parentId, carrying free text, a reference value, root
 * and extension parts and its own id list, on top of the coded fields it inherits from
 * GenericEntity. isEqual matches two instructions by text and reference value ignoring case.
 * equalLists uses isEqual to decide whether two lists hold matching instructions in either
 * direction.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class Instructions extends GenericEntity implements Serializable {
	private static final long serialVersionUID = 1390808630294918474L;
	private long id;
	private long parentId;
	/**
	 * Unlike the inherited idList, this list is not created lazily, so its getter may return null.
	 */
	private List<ID> instructionIdList;
	private String text;
	private String refValue; 
	private String root;
	private String ext;

	public Instructions(){
		super();
	}
	public Instructions(long id, long parentId) {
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

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	public List<ID> getInstructionIdList() {
		return instructionIdList;
	}
	public void setInstructionIdList(List<ID> instructionIdList) {
		this.instructionIdList = instructionIdList;
	}
	public String getRefValue() {
		return refValue;
	}
	public void setRefValue(String refValue) {
		this.refValue = refValue;
	}
	public String getRoot() {
		return root;
	}
	public void setRoot(String root) {
		this.root = root;
	}
	public String getExt() {
		return ext;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}

	/**
	 * Compares only text and refValue, ignoring case, with two nulls counting as equal; the codes
	 * and times from GenericEntity are not considered. A null argument throws
	 * NullPointerException.
	 */
	public boolean isEqual( Instructions instructions) {
		return StringUtils.equalsIgnoreCase( this.text, instructions.text )
				&& StringUtils.equalsIgnoreCase( this.refValue, instructions.refValue );
	}

	/**
	 * Null and empty lists count alike through CollectionUtils.isEmpty, so null against an empty
	 * list is true and null against a non-empty list is false. Order does not matter and
	 * duplicates are counted per occurrence: listOne [a, a] against listTwo [a] gives matchCount 2
	 * and is true.
	 */
	public static boolean equalLists( List<Instructions> listOne, List<Instructions> listTwo ) {
		if( CollectionUtils.isEmpty( listOne ) && CollectionUtils.isEmpty( listTwo ) ) {
			return true;
		}
		if( ( CollectionUtils.isEmpty( listOne ) && CollectionUtils.isNotEmpty( listTwo ) )
				|| ( CollectionUtils.isNotEmpty( listOne ) && CollectionUtils.isEmpty( listTwo ) ) ) {
			return false;
		}

		boolean isEqualLists = true;
		int count = CollectionUtils.size( listOne );

		int matchCount = 0;
		int matchCountTwo = 0;

		// Counts the listTwo items that match at least one listOne item; the break stops at the
		// first hit, so each item counts once.
		for( Instructions objTwo:listTwo ) {
			for( Instructions objOne:listOne ) {
				if( objTwo.isEqual( objOne ) ) {
					matchCountTwo++;
					break;
				}
			}
		}

		// Makes the same count from listOne's side; isEqualLists is only scratch here and is
		// overwritten below.
		for( Instructions objOne:listOne ) {
			for( Instructions objTwo:listTwo ) {
				isEqualLists = objOne.isEqual( objTwo );
				if( isEqualLists ) {
					matchCount++;
					break;
				}
            }
		}
		// The lists count as equal when every item of either list is matched. For example, a
		// one-item listTwo that matches any item of a three-item listOne gives matchCountTwo 1, which
		// equals the size of listTwo, so the result is true.
		isEqualLists = ( ( count == matchCount ) || ( CollectionUtils.size( listTwo ) == matchCountTwo ));
		// Example: listOne [a, b] against listTwo [a, c] gives matchCount 1 and matchCountTwo 1
		// against sizes 2 and 2, so the result is false.
		return isEqualLists;
	}
}
