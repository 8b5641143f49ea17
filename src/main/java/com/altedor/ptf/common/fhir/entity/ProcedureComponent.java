/*
 * Describes one procedure entry as a serializable bean. It holds an int sequence, a date, the
 * procedure as either a coded concept or a reference, and lists of type codes and udi references.
 * The two procedure fields are independent, so both may be set together. Unlike ItemComponent's
 * lazy list getters, getType and getUdi return the field as it is, which is null until a setter or
 * add method runs.
 */
package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ProcedureComponent implements Serializable {
	private static final long serialVersionUID = -948206560610367682L;
	private int sequence;
	private Date date;
	private CodeableConcept procedureCodeableConcept;
	private List<CodeableConcept> type;
	private List<Reference> udi;
	private Reference procedureReference;
	
	public int getSequence() {
		return sequence;
	}
	
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	public List<CodeableConcept> getType() {
		return type;
	}
	
	public void setType(List<CodeableConcept> type) {
		this.type = type;
	}
	
	/**
	 * Creates the list when it is null or empty, then appends without checking for null or
	 * duplicates.
	 */
	public void addType(CodeableConcept type) {
		if(CollectionUtils.isEmpty(this.type)){
			this.type = new ArrayList<CodeableConcept>();
			}
		this.type.add(type);
	}
	
	public Date getDate() {
		return date;
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
	
	public List<Reference> getUdi() {
		return udi;
	}
	
	public void setUdi(List<Reference> udi) {
		this.udi = udi;
	}
	
	/**
	 * Same on-demand creation as addType; an empty list passed to setUdi is replaced rather than
	 * appended to.
	 */
	public void addUdi(Reference udi) {
		if(CollectionUtils.isEmpty(this.udi)){
			this.udi = new ArrayList<Reference>();
			}
		this.udi.add(udi);
	}

	public Reference getProcedureReference() {
		return procedureReference;
	}

	public void setProcedureReference(Reference procedureReference) {
		this.procedureReference = procedureReference;
	}

	public CodeableConcept getProcedureCodeableConcept() {
		return procedureCodeableConcept;
	}

	public void setProcedureCodeableConcept(CodeableConcept procedureCodeableConcept) {
		this.procedureCodeableConcept = procedureCodeableConcept;
	}
	
	
	
}
