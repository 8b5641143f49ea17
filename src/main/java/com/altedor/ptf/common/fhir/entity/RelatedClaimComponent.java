/*
 * Links to another claim through a Reference and a coded relationship, and separately holds an ID
 * in the field named reference. The three fields are independent, all start null and are stored as
 * set, with no checks between them.
 */
package com.altedor.ptf.common.fhir.entity;

import com.altedor.ptf.common.ts.entity.ID;

import java.io.Serializable;

public class RelatedClaimComponent implements Serializable{

	private static final long serialVersionUID = 4246816595086385483L;
	private Reference claim;
	private CodeableConcept relationship;
	private ID reference;
	
	public Reference getClaim() {
		return claim;
	}
	public void setClaim(Reference claim) {
		this.claim = claim;
	}
	public CodeableConcept getRelationship() {
		return relationship;
	}
	public void setRelationship(CodeableConcept relationship) {
		this.relationship = relationship;
	}
	
	public ID getReference() {
		return reference;
	}
	
	public void setReference(ID reference) {
		this.reference = reference;
	}
	
	
}
