/*
 * Pairs a payee party reference with a coded payee type in a serializable bean; both fields start
 * null and are stored exactly as set, with no checks.
 */
package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;

public class PayeeComponent implements Serializable {
	private static final long serialVersionUID = 3434818889141628560L;
	private Reference party;
	private CodeableConcept type;
	
	public Reference getParty() {
		return party;
	}
	
	public void setParty(Reference party) {
		this.party = party;
	}
	
	public CodeableConcept getType() {
		return type;
	}
	
	public void setType(CodeableConcept type) {
		this.type = type;
	}
	
	
}
