package com.altedor.ptf.common.fhir.entity;

import com.altedor.ptf.common.ts.entity.CD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * The coding list stays null until addCoding or setCoding is called; text and coding can both be
 * set on their own.
 */
public class CodeableConcept implements Serializable {

	private static final long	serialVersionUID	= 8995939790241969051L;
	private String	text;
	private List<CD>	coding;
	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text the text to set
	 */
	public void setText( String text) {
		this.text = text;
	}
	/**
	 * @return the coding
	 */
	public List<CD> getCoding() {
		return coding;
	}
	/**
	 * @param coding the coding to set
	 */
	public void setCoding( List<CD> coding) {
		this.coding = coding;
	}
	/**
	 * @param coding the coding to add
	 */
	public void addCoding( CD coding) {
		// A null or empty list is replaced by a new ArrayList, so an empty list passed to
		// setCoding is not the one that receives the entry.
		if( CollectionUtils.isEmpty( this.coding)) {
			this.coding = new ArrayList<CD>();
		}
		this.coding.add( coding);
	}
}
