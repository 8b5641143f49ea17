/*
 * Defines a custom FHIR DSTU3 resource that groups one Patient with lists of
 * PtfExplanationOfBenefit and PtfCoverage entries, and declares the three as annotated children in
 * a fixed order. The list getters and add methods create the backing ArrayList on first use, so
 * callers can append without null checks, while the patient getter follows HAPI's Configuration
 * auto-create flags instead. The has methods report content rather than presence, so blank
 * placeholder entries do not count. copy() produces a new resource whose patient is deep-copied
 * and whose lists are new containers over the same entries.
 */
package com.altedor.ptf.common.bluebutton.claim;

import ca.uhn.fhir.context.FhirVersionEnum;
import ca.uhn.fhir.model.api.annotation.Child;
import ca.uhn.fhir.model.api.annotation.Description;
import ca.uhn.fhir.model.api.annotation.ResourceDef;
import ca.uhn.fhir.util.ElementUtil;

import java.util.ArrayList;
import java.util.List;

import org.hl7.fhir.dstu3.model.Configuration;
import org.hl7.fhir.dstu3.model.DomainResource;
import org.hl7.fhir.dstu3.model.Patient;
import org.hl7.fhir.dstu3.model.ResourceType;

@ResourceDef (name = "PtfFhirClaim")
public class PtfFhirClaim extends DomainResource {
	
	private static final long serialVersionUID = 1L;

	@Child (name = "patient" , type = {Patient.class}, order = 0, min = 0 , max = 1, modifier = false, summary = false)
    @Description (shortDefinition = "Financial Claim Patient",
    formalDefinition = "Financial Claim Patient") 
    protected Patient patient;
	
	@Child (name = "eobList", order = 1, min = 0, max = Child.MAX_UNLIMITED)
	@Description(shortDefinition = "EOB List for the patient claim", formalDefinition = "EOB List for the patient claim")
	protected List<PtfExplanationOfBenefit> eobList;
	
	@Child (name = "coverageList", order = 2, min = 0, max = Child.MAX_UNLIMITED)
	@Description(shortDefinition = "Coverage List for the patient claim", formalDefinition = "Coverage List for the patient claim")
	protected List<PtfCoverage> coverageList;
	
	/**
     * Creates a new instance if it does not already exist.
     *
     * @return The 'patient' property.
     */
	public Patient getPatient() {
		// When patient is unset, errorOnAutoCreate makes this throw an Error, doAutoCreate makes
		// it install an empty Patient, and with both flags off it returns null, so callers must
		// not assume a non-null result.
		if (this.patient == null) {
            if (Configuration.errorOnAutoCreate()) {
                throw new Error("Attempt to auto-create PtfFhirClaim.patient");
            } else if (Configuration.doAutoCreate()) {
                this.patient = new Patient();
            }
        }
        return this.patient;
    }

    public boolean hasPatient() {
        // An empty Patient, such as one auto-created by getPatient, counts as absent here.
        return this.patient != null && !this.patient.isEmpty();
    }
    
    public PtfFhirClaim setPatient(Patient value) {
        this.patient = value;
        return this;
    }
    
    /**
     * @return {@link #eobList} (EOB List for the patient claim)
     */
    public List<PtfExplanationOfBenefit> getEobList() {
      // Unlike getPatient, this ignores the Configuration flags and always creates an empty list,
      // so it never returns null.
      if (this.eobList == null)
        this.eobList = new ArrayList<PtfExplanationOfBenefit>();
      return this.eobList;
    }

    /**
     * @return Returns a reference to <code>this</code> for easy method chaining
     */
    public PtfFhirClaim setEobList(List<PtfExplanationOfBenefit> eobList) {
      // Stores the caller's list itself, so later changes to that list show up in this resource;
      // passing null is allowed and the next getEobList call replaces it with an empty list.
      this.eobList = eobList;
      return this;
    }

    public boolean hasEobList() {
      if (this.eobList == null)
        return false;
      // Returns true only if at least one entry holds data; a list of only blank entries reports
      // false.
      for (PtfExplanationOfBenefit item : this.eobList)
        if (!item.isEmpty())
          return true;
      return false;
    }

    public PtfExplanationOfBenefit addEobList() {
      // The new blank entry is appended and returned so the caller can fill it in place.
      PtfExplanationOfBenefit t = new PtfExplanationOfBenefit();
      if (this.eobList == null)
        this.eobList = new ArrayList<PtfExplanationOfBenefit>();
      this.eobList.add(t);
      return t;
    }

    public PtfFhirClaim addEobList(PtfExplanationOfBenefit t) {
      // A null argument is ignored rather than stored, and this is still returned for chaining.
      if (t == null)
        return this;
      if (this.eobList == null)
        this.eobList = new ArrayList<PtfExplanationOfBenefit>();
      this.eobList.add(t);
      return this;
    }
   
    /**
     * @return The first repetition, created if it does not already exist
     */
    public PtfExplanationOfBenefit getEobListFirstRep() { 
      // With an empty list, addEobList appends one blank entry, which then becomes index 0; with
      // entries present, the existing first one is returned unchanged.
      if (getEobList().isEmpty()) {
        addEobList();
      }
      return getEobList().get(0);
    }
    
    /**
     * @return {@link #coverageList} (Coverage List for the patient claim)
     */
    public List<PtfCoverage> getCoverageList() {
      if (this.coverageList == null)
        this.coverageList = new ArrayList<PtfCoverage>();
      return this.coverageList;
    }

    /**
     * @return Returns a reference to <code>this</code> for easy method chaining
     */
    public PtfFhirClaim setCoverageList(List<PtfCoverage> coverageList) {
      this.coverageList = coverageList;
      return this;
    }

    public boolean hasCoverageList() {
      if (this.coverageList == null)
        return false;
      for (PtfCoverage item : this.coverageList)
        if (!item.isEmpty())
          return true;
      return false;
    }

    public PtfCoverage addCoverageList() {
      // Mirrors addEobList: the blank coverage entry is appended and returned for filling in
      // place.
      PtfCoverage t = new PtfCoverage();
      if (this.coverageList == null)
        this.coverageList = new ArrayList<PtfCoverage>();
      this.coverageList.add(t);
      return t;
    }

    public PtfFhirClaim addCoverageList(PtfCoverage t) {
      if (t == null)
        return this;
      if (this.coverageList == null)
        this.coverageList = new ArrayList<PtfCoverage>();
      this.coverageList.add(t);
      return this;
    }
   
    /**
     * @return The first repetition, created if it does not already exist
     */
    public PtfCoverage getCoverageListFirstRep() { 
      // Same as getEobListFirstRep: an empty coverage list gets one blank entry appended before
      // index 0 is read.
      if (getCoverageList().isEmpty()) {
    	  addCoverageList();
      }
      return getCoverageList().get(0);
    }
    
    @Override  
    public PtfFhirClaim copy() {
    	PtfFhirClaim dst = new PtfFhirClaim();
        copyValues(dst);
        // Only the patient is deep-copied; the copy gets its own EOB and coverage lists,
        // which hold the same entry instances as the original.
        dst.patient = patient == null ? null : patient.copy();
        dst.eobList = eobList == null ? null : new ArrayList<PtfExplanationOfBenefit>(eobList);
        dst.coverageList = coverageList == null ? null : new ArrayList<PtfCoverage>(coverageList);
        return dst;
      }
    
    @Override
    public boolean isEmpty() {
        // True only when the base DomainResource fields and all three children are empty.
        return super.isEmpty() && ElementUtil.isEmpty(patient, eobList,coverageList);
    }
    
    @Override
    public ResourceType getResourceType() {
    	return null;
    }
    
	@Override
	public FhirVersionEnum getStructureFhirVersionEnum() {
		// Matches the dstu3 model classes this resource is built from.
		return FhirVersionEnum.DSTU3;
	}
}
