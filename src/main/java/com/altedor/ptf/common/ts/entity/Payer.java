/*
 * Models one insurance payer entry: an insurance type code with its code system and display name,
 * a financially responsible party, a sequence number, coverage dates and ids, patient and
 * subscriber details, and collections of translations, encounters and authorization activities.
 * equals, hashCode and compareTo all key on the insurance type code and coverage id, matched
 * ignoring case, plus the coverage start date. The set method merges a later occurrence of the
 * same payer into this one. It takes each value only where that value is present and appends the
 * other payer's collections, so repeated calls accumulate entries. The collections start empty and
 * non-null, but their setters and the six-argument constructor store whatever reference they are
 * given.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class Payer extends GenericEntity implements Serializable{

    /**
     * Serialization version fixed at 1; changing it stops earlier serialized payers from being
     * read back.
     */
    private static final long serialVersionUID = 1L;
    private long id;
    private long recordId;
    private String performerIdExt;
    private String performerIdRoot;
    private String actIdExt;
    private String actIdRoot;

    private String insuranceTypeCode;
    private String insuranceTypeCodeSystem;
    private String insuranceTypeCodeSystemName;
    private String insuranceTypeDisplayName;
    
    private CD financialRespCode;
    private Address financialRespAddress;
    /**
     * Starts as an empty list so set can append telecoms to it without a null check.
     */
    private List<Telecom> financialRespTelecoms = new ArrayList<>(0);
    private String financialRespName;
    
    /**
     * set treats a value of 0 as not supplied, so 0 never overwrites an existing sequence number.
     */
    private int sequenceNumber;
    private Date coverageStartDate;
    private Date coverageEndDate;
    private String coverageId;
    private CD coverageType;
    
    private Address patientAddress;
    private String patientPrefixName;
    private String patientFirstName;
    private String patientLastName;
    private String subscriberId;
    private String birthTime;
    private String coverageRoot; 
  
    private String encounterId;

    /**
     * A HashSet, so translations that are equal by their own equals collapse to one entry when set
     * merges in another payer's translations.
     */
    private Set<PayerTranslation> payerTranslations = new HashSet<PayerTranslation>(0);
    /**
     * A list, so merging the same activities twice keeps both copies.
     */
    private List<AuthorizationActivity> actAuthorizationActivity = new ArrayList<AuthorizationActivity>(0);
    private Set<PayerEncounter> payerEncounters = new HashSet<PayerEncounter>(0);

    public Payer(){}
    

    public Set<PayerTranslation> getPayerTranslations() {
		return payerTranslations;
	}


	public void setPayerTranslations(Set<PayerTranslation> payerTranslations) {
		this.payerTranslations = payerTranslations;
	}


	/**
	 * Stores the given set and list references directly, so the caller's collections become this
	 * payer's. Telecoms and encounters keep their empty defaults and the id stays 0.
	 */
	public Payer(String insuranceTypeCode, int sequenceNumber, Date coverageStartDate,
                 Date coverageEndDate, Set<PayerTranslation> payerTranslations, List<AuthorizationActivity> actAuthorizationActivity ){
        this.insuranceTypeCode = insuranceTypeCode;
        this.sequenceNumber = sequenceNumber;
        this.coverageStartDate = coverageStartDate;
        this.coverageEndDate = coverageEndDate;
        this.payerTranslations = payerTranslations;
        this.actAuthorizationActivity = actAuthorizationActivity;
    }
    
    public Payer(long id){
    	this.id = id;
    }
    
    /**
     * Sets only the two ids; every other field keeps its default, and the collections stay empty.
     */
    public Payer(long id, long recordId){
    	this.id = id;
    	this.recordId = recordId;
    }
    

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRecordId() {
		return recordId;
	}


	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}


	public String getInsuranceTypeCode() {
        return insuranceTypeCode;
    }

    public void setInsuranceTypeCode(String insuranceTypeCode) {
        this.insuranceTypeCode = insuranceTypeCode;
    }

    public String getInsuranceTypeCodeSystem() {
        return insuranceTypeCodeSystem;
    }

    public void setInsuranceTypeCodeSystem(String insuranceTypeCodeSystem) {
        this.insuranceTypeCodeSystem = insuranceTypeCodeSystem;
    }

    public String getInsuranceTypeDisplayName() {
        return insuranceTypeDisplayName;
    }

    public void setInsuranceTypeDisplayName(String insuranceTypeDisplayName) {
        this.insuranceTypeDisplayName = insuranceTypeDisplayName;
    }
    
    public CD getFinancialRespCode() {
        return financialRespCode;
    }
    
    public void setFinancialRespCode(CD financialRespCode) {
        this.financialRespCode = financialRespCode;
    }
    
    public Address getFinancialRespAddress() {
        return financialRespAddress;
    }
    
    public void setFinancialRespAddress(Address financialRespAddress) {
        this.financialRespAddress = financialRespAddress;
    }
    
    /**
     * Returns the live list, so adding to the result changes this payer; set relies on this when
     * it reads the other payer's telecoms.
     */
    public List<Telecom> getFinancialRespTelecom() {
        return financialRespTelecoms;
    }

    public void setFinancialRespTelecom(List<Telecom> financialRespTelecom) {
        this.financialRespTelecoms = financialRespTelecom;
    }

    public String getFinancialRespName() {
    	return financialRespName;
    }
    
    public void setFinancialRespName(String financialRespName) {
    	this.financialRespName = financialRespName;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public Date getCoverageStartDate() {
        return coverageStartDate;
    }

    public void setCoverageStartDate(Date coverageStartDate) {
        this.coverageStartDate = coverageStartDate;
    }

    public Date getCoverageEndDate() {
        return coverageEndDate;
    }

    public void setCoverageEndDate(Date coverageEndDate) {
        this.coverageEndDate = coverageEndDate;
    }

    public String getCoverageId() {
        return coverageId;
    }

    public void setCoverageId(String coverageId) {
        this.coverageId = coverageId;
    }
    
    public CD getCoverageType() {
    	return coverageType;
    }
    
    public void setCoverageType(CD coverageType) {
    	this.coverageType = coverageType;
    }
    
    public Address getPatientAddress() {
    	return patientAddress;
    }
    
    public void setPatientAddress(Address patientAddress) {
    	this.patientAddress = patientAddress;
    }
    
    public String getBirthTime() {
        return birthTime;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }
    
    public String getPatientPrefixName() {
        return patientPrefixName;
    }

    public void setPatientPrefixName(String patientPrefixName) {
        this.patientPrefixName = patientPrefixName;
    }
    
    public String getPatientFirstName() {
    	return patientFirstName;
    }
    
    public void setPatientFirstName(String patientFirstName) {
    	this.patientFirstName = patientFirstName;
    }
    
    public String getPatientLastName() {
    	return patientLastName;
    }
    
    public void setPatientLastName(String patientLastName) {
    	this.patientLastName = patientLastName;
    }
    
    public String getSubscriberId() {
    	return subscriberId;
    }
    
    public void setSubscriberId(String subscriberId) {
    	this.subscriberId = subscriberId;
    }

    public String getActIdExt() {
        return actIdExt;
    }

    public void setActIdExt(String actIdExt) {
        this.actIdExt = actIdExt;
    }

    public String getActIdRoot() {
        return actIdRoot;
    }

    public void setActIdRoot(String actIdRoot) {
        this.actIdRoot = actIdRoot;
    }

    public String getPerformerIdExt() {
        return performerIdExt;
    }

    public void setPerformerIdExt(String performerIdExt) {
        this.performerIdExt = performerIdExt;
    }

    public String getPerformerIdRoot() {
        return performerIdRoot;
    }

    public void setPerformerIdRoot(String performerIdRoot) {
        this.performerIdRoot = performerIdRoot;
    }

    public List<AuthorizationActivity> getActAuthorizationActivity() {
        return actAuthorizationActivity;
    }

    public void setActAuthorizationActivity(List<AuthorizationActivity> actAuthorizationActivity) {
        this.actAuthorizationActivity = actAuthorizationActivity;
    }

    public String getCoverageRoot() {
        return coverageRoot;
    }

    public void setCoverageRoot(String coverageRoot) {
        this.coverageRoot = coverageRoot;
    }


	public Set<PayerEncounter> getPayerEncounters() {
		return payerEncounters;
	}


	public void setPayerEncounters(Set<PayerEncounter> payerEncounters) {
		this.payerEncounters = payerEncounters;
	}


	public String getEncounterId() {
		return encounterId;
	}


	public void setEncounterId(String encounterId) {
		this.encounterId = encounterId;
	}


	@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a subclass instance never equals a plain Payer.
        if (o == null || getClass() != o.getClass()) return false;

        // Only the insurance type code, coverage start date and coverage id are compared. The
        // sequence number, end date, ids, names and every collection are ignored, so two payers
        // that differ only there are equal.
        Payer tester = (Payer) o;
        // StringUtils.equalsIgnoreCase is null-safe, so the type code and coverage id match when
        // both are null or when they are equal apart from case, such as MC and mc.
        if (insuranceTypeCode != null ? !StringUtils.equalsIgnoreCase(insuranceTypeCode, tester.insuranceTypeCode) : tester.insuranceTypeCode != null) return false;
        if (coverageStartDate != null ? !coverageStartDate.equals(tester.coverageStartDate) : tester.coverageStartDate != null)
            return false;
        if (coverageId != null ? !StringUtils.equalsIgnoreCase(coverageId, tester.coverageId) : tester.coverageId != null) return false;
        return true;
    }

    /**
     * Hashes the same three fields as equals; the strings are hashed ignoring case, as equals
     * compares them.
     */
    @Override
    public int hashCode() {
        int result = (insuranceTypeCode != null ? caseInsensitiveHash(insuranceTypeCode) : 0);
        // With insuranceTypeCode and coverageStartDate null, the result is 31*(31*0+0) + the
        // case-insensitive hash of coverageId.
        result = 31 * result + (coverageStartDate != null ? coverageStartDate.hashCode() : 0);
        result = 31 * result + (coverageId != null ? caseInsensitiveHash(coverageId) : 0);
        return result;
    }

    public String getInsuranceTypeCodeSystemName() {
        return insuranceTypeCodeSystemName;
    }

    public void setInsuranceTypeCodeSystemName(String insuranceTypeCodeSystemName) {
        this.insuranceTypeCodeSystemName = insuranceTypeCodeSystemName;
    }

  /**
   * Orders two payers only when the type code and the coverage id both match ignoring case.
   * Otherwise it returns a fixed negative code: -4 for differing type codes, -12 for differing
   * coverage ids.
   */
  public int compareTo(Payer o) {
    if(StringUtils.equalsIgnoreCase(this.insuranceTypeCode, o.insuranceTypeCode)) {
        if(StringUtils.equalsIgnoreCase(this.coverageId, o.coverageId)){
          // When only this start date is missing and the other has one, the result is -2.
          if (this.coverageStartDate == null && o.coverageStartDate != null) {
              return -2;
          }
          else if (o.coverageStartDate == null) {
            // Reached whenever the other start date is null, whatever this one holds, so two
            // payers whose start dates are both null give -3 rather than 0.
            return -3;
          }
          else {
            // Both start dates are present, so the usual Date ordering applies, giving 0 when the
            // times are equal to the millisecond.
            return this.coverageStartDate.compareTo(o.coverageStartDate);
          }
        }
        else {
        	return -12;
        }
    } else {
      return -4;
    }
  }
  
  @Override
  public String toString() {
    // Starts with a newline, so printing a list of payers puts each one on its own line; a null
    // start date prints as null.
    return "\nCode:" + this.insuranceTypeCode + ", Seq:" + this.sequenceNumber + ", C_StartDate" + this.coverageStartDate;
  }

  /**
   * Merges nextOccurance into this payer in place. Scalar fields take the other value only when it
   * is non-null, non-blank or non-zero, and otherwise keep their own; the three collections get
   * the other payer's entries appended. The ids, record id, performer and act ids, coverage root,
   * encounter id and payer encounters are never touched. This payer's collections and the other
   * payer's collection getters must be non-null, since addAll on or with null throws
   * NullPointerException.
   */
  public void set(Payer nextOccurance) {

	    //for each field, take the value from nextOccurance when it is set there
	  if(StringUtils.isNotBlank(nextOccurance.insuranceTypeCode)){
		  // The four type fields move as a group, keyed on the code alone. A blank code in
		  // nextOccurance keeps all four of this payer's values even if its code system is set,
		  // and a present code replaces all four, even with nulls.
		  this.insuranceTypeCode = nextOccurance.insuranceTypeCode;
		  this.insuranceTypeCodeSystem = nextOccurance.insuranceTypeCodeSystem;
		  this.insuranceTypeCodeSystemName = nextOccurance.insuranceTypeCodeSystemName;
		  this.insuranceTypeDisplayName = nextOccurance.insuranceTypeDisplayName;
	  }
	  
	  this.financialRespCode = nextOccurance.financialRespCode != null ? nextOccurance.financialRespCode: this.financialRespCode;
	  this.financialRespAddress = nextOccurance.financialRespAddress != null ? nextOccurance.financialRespAddress: this.financialRespAddress;
	  // Telecoms are appended rather than replaced, so merging the same occurrence twice lists
	  // each telecom twice.
	  this.financialRespTelecoms.addAll(nextOccurance.getFinancialRespTelecom());
	  this.financialRespName = StringUtils.isNotBlank(nextOccurance.financialRespName) ? nextOccurance.financialRespName: this.financialRespName;
	  
	  // A sequence number of 0 in nextOccurance counts as absent and leaves this payer's number
	  // unchanged.
	  this.sequenceNumber = nextOccurance.sequenceNumber != 0 ? nextOccurance.sequenceNumber: this.sequenceNumber;
	  this.coverageStartDate = nextOccurance.coverageStartDate != null ? nextOccurance.coverageStartDate: this.coverageStartDate;
	  this.coverageEndDate = nextOccurance.coverageEndDate != null ? nextOccurance.coverageEndDate : this.coverageEndDate;
	  
	  // isNotBlank treats null, empty and whitespace-only strings alike as absent, so a coverage
	  // id made only of spaces never overwrites a real one.
	  this.coverageId = StringUtils.isNotBlank(nextOccurance.coverageId) ? nextOccurance.coverageId: this.coverageId;
	  this.coverageType = nextOccurance.coverageType != null ? nextOccurance.coverageType : this.coverageType;
	  
	  this.patientAddress = nextOccurance.patientAddress != null ? nextOccurance.patientAddress: this.patientAddress;
	  this.patientPrefixName = StringUtils.isNotBlank(nextOccurance.patientPrefixName) ? nextOccurance.patientPrefixName: this.patientPrefixName;
	  this.patientFirstName = StringUtils.isNotBlank(nextOccurance.patientFirstName) ? nextOccurance.patientFirstName: this.patientFirstName;
	  this.patientLastName = StringUtils.isNotBlank(nextOccurance.patientLastName) ? nextOccurance.patientLastName: this.patientLastName;
	  
	  this.birthTime = StringUtils.isNotBlank(nextOccurance.birthTime) ? nextOccurance.birthTime: this.birthTime;
	  this.subscriberId = StringUtils.isNotBlank(nextOccurance.subscriberId) ? nextOccurance.subscriberId: this.subscriberId;
	    
	  // Translations merge through the HashSet and drop duplicates, while authorization activities
	  // are appended to the list as they are.
	  this.payerTranslations.addAll(nextOccurance.getPayerTranslations());
	  this.actAuthorizationActivity.addAll(nextOccurance.getActAuthorizationActivity());
	}

	public static void main(String[] args) {
		List<Payer> currentPayers = new ArrayList<Payer>();
		List<int[]> ordinalObservation_Ignore = new ArrayList<int[]>();
		
		Date current = Calendar.getInstance().getTime();
		
	}

}
