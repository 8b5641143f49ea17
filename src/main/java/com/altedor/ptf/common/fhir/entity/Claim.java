package com.altedor.ptf.common.fhir.entity;

import com.altedor.ptf.common.ts.entity.ID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Every list stays null until its add method or setter is called, so the getters can return null
 * and callers must check for it.
 */
public class Claim implements Serializable {

	private static final long		serialVersionUID		= 2015600771013527533L;
	private String					status;
	private String					use;
	private Reference				patient;
	private Reference				enterer;
	private Reference				insurer;
	private Reference				provider;
	private Reference				prescription;
	private Reference				originalPrescription;
	private Reference				referral;
	private Reference				facility;
	private Reference				organization;
	private Date					created;
	private CodeableConcept			type;
	private CodeableConcept			subType;
	private CodeableConcept			priority;
	private CodeableConcept			fundReserve;
	private Period					billablePeriod;
	private PayeeComponent			payee;
	private AccidentComponent		accident;
	private Money					total;
	private List<ID>				identifier;
	/**
	 * Every add method below follows one rule: a null or empty list is replaced by a new ArrayList
	 * before adding.
	 */
	private List<RelatedClaimComponent>	related;
	private List<CareTeamComponent>	careTeam;
	private List<SupportingInformationComponent>	supportingInfo;
	private List<DiagnosisComponent>diagnosis;
	private List<ProcedureComponent>procedure;
	private List<InsuranceComponent>insurance;
	private List<ItemComponent>		item;
	private List<Extension>			extension;

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus( String status) {
		this.status = status;
	}

	/**
	 * @return the use
	 */
	public String getUse() {
		return use;
	}

	/**
	 * @param use the use to set
	 */
	public void setUse( String use) {
		this.use = use;
	}

	/**
	 * @return the patient
	 */
	public Reference getPatient() {
		return patient;
	}

	/**
	 * @param patient the patient to set
	 */
	public void setPatient( Reference patient) {
		this.patient = patient;
	}

	/**
	 * @return the enterer
	 */
	public Reference getEnterer() {
		return enterer;
	}

	/**
	 * @param enterer the enterer to set
	 */
	public void setEnterer( Reference enterer) {
		this.enterer = enterer;
	}

	/**
	 * @return the insurer
	 */
	public Reference getInsurer() {
		return insurer;
	}

	/**
	 * @param insurer the insurer to set
	 */
	public void setInsurer( Reference insurer) {
		this.insurer = insurer;
	}

	/**
	 * @return the provider
	 */
	public Reference getProvider() {
		return provider;
	}

	/**
	 * @param provider the provider to set
	 */
	public void setProvider( Reference provider) {
		this.provider = provider;
	}

	/**
	 * @return the created
	 */
	public Date getCreated() {
		return created;
	}

	/**
	 * @param created the created to set
	 */
	public void setCreated( Date created) {
		this.created = created;
	}

	/**
	 * @return the type
	 */
	public CodeableConcept getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType( CodeableConcept type) {
		this.type = type;
	}

	/**
	 * @return the subType
	 */
	public CodeableConcept getSubType() {
		return subType;
	}

	/**
	 * @param subType the subType to set
	 */
	public void setSubType( CodeableConcept subType) {
		this.subType = subType;
	}

	/**
	 * @return the priority
	 */
	public CodeableConcept getPriority() {
		return priority;
	}

	/**
	 * @param priority the priority to set
	 */
	public void setPriority( CodeableConcept priority) {
		this.priority = priority;
	}

	/**
	 * @return the fundReserve
	 */
	public CodeableConcept getFundReserve() {
		return fundReserve;
	}

	/**
	 * @param fundReserve the fundReserve to set
	 */
	public void setFundReserve( CodeableConcept fundReserve) {
		this.fundReserve = fundReserve;
	}

	/**
	 * @return the related
	 */
	public List<RelatedClaimComponent> getRelated() {
		return related;
	}

	/**
	 * @param related the related to set
	 */
	public void setRelated( List<RelatedClaimComponent> related) {
		this.related = related;
	}

	/**
	 * @param related the related to add
	 */
	public void addRelated( RelatedClaimComponent related) {
		// An empty list given through setRelated is swapped for a new one, so after the add the
		// caller's list is no longer the one held.
		if( CollectionUtils.isEmpty( this.related)) {
			this.related = new ArrayList<RelatedClaimComponent>();
		}
		this.related.add( related);
	}

	/**
	 * @return the payee
	 */
	public PayeeComponent getPayee() {
		return payee;
	}

	/**
	 * @param payee the payee to set
	 */
	public void setPayee( PayeeComponent payee) {
		this.payee = payee;
	}

	/**
	 * @return the careTeam
	 */
	public List<CareTeamComponent> getCareTeam() {
		// Unlike BenefitBalanceComponent.getFinancial, this getter creates no list and returns
		// null if nothing was added or set.
		return careTeam;
	}

	/**
	 * @param careTeam the careTeam to set
	 */
	public void setCareTeam( List<CareTeamComponent> careTeam) {
		this.careTeam = careTeam;
	}

	/**
	 * @param careTeam the care Team to add
	 */
	public void addCareTeam( CareTeamComponent careTeam) {
		if( CollectionUtils.isEmpty( this.careTeam)) {
			this.careTeam = new ArrayList<CareTeamComponent>();
		}
		this.careTeam.add( careTeam);
	}

	/**
	 * @return the supportingInfo
	 */
	public List<SupportingInformationComponent> getSupportingInfo() {
		return supportingInfo;
	}

	/**
	 * @param supportingInfo the supportingInfo to set
	 */
	public void setSupportingInfo( List<SupportingInformationComponent> supportingInfo) {
		this.supportingInfo = supportingInfo;
	}

	/**
	 * @param supportingInfo the supporting Info to add
	 */
	public void addSupportingInfo( SupportingInformationComponent supportingInfo) {
		// The same replace-if-empty rule applies, so an empty list set earlier is dropped rather
		// than added to.
		if( CollectionUtils.isEmpty( this.supportingInfo)) {
			this.supportingInfo = new ArrayList<SupportingInformationComponent>();
		}
		this.supportingInfo.add( supportingInfo);
	}

	/**
	 * @return the diagnosis
	 */
	public List<DiagnosisComponent> getDiagnosis() {
		return diagnosis;
	}

	/**
	 * @param diagnosis the diagnosis to set
	 */
	public void setDiagnosis( List<DiagnosisComponent> diagnosis) {
		this.diagnosis = diagnosis;
	}

	/**
	 * @param diagnosis the diagnosis to add
	 */
	public void addDiagnosis( DiagnosisComponent diagnosis) {
		if( CollectionUtils.isEmpty( this.diagnosis)) {
			this.diagnosis = new ArrayList<DiagnosisComponent>();
		}
		this.diagnosis.add( diagnosis);
	}

	/**
	 * @return the procedure
	 */
	public List<ProcedureComponent> getProcedure() {
		return procedure;
	}

	/**
	 * @param procedure the procedure to set
	 */
	public void setProcedure( List<ProcedureComponent> procedure) {
		this.procedure = procedure;
	}

	/**
	 * @param procedure the procedure to add
	 */
	public void addProcedure( ProcedureComponent procedure) {
		if( CollectionUtils.isEmpty( this.procedure)) {
			this.procedure = new ArrayList<ProcedureComponent>();
		}
		this.procedure.add( procedure);
	}

	/**
	 * @return the insurance
	 */
	public List<InsuranceComponent> getInsurance() {
		return insurance;
	}

	/**
	 * @param insurance the insurance to set
	 */
	public void setInsurance( List<InsuranceComponent> insurance) {
		this.insurance = insurance;
	}

	/**
	 * @param insurance the insurance to add
	 */
	public void addInsurance( InsuranceComponent insurance) {
		if( CollectionUtils.isEmpty( this.insurance)) {
			this.insurance = new ArrayList<InsuranceComponent>();
		}
		this.insurance.add( insurance);
	}

	/**
	 * @return the accident
	 */
	public AccidentComponent getAccident() {
		return accident;
	}

	/**
	 * @param accident the accident to set
	 */
	public void setAccident( AccidentComponent accident) {
		this.accident = accident;
	}

	/**
	 * @return the item
	 */
	public List<ItemComponent> getItem() {
		return item;
	}

	/**
	 * @param item the item to set
	 */
	public void setItem( List<ItemComponent> item) {
		this.item = item;
	}

	/**
	 * @param item the item to add
	 */
	public void addItem( ItemComponent item) {
		// A null item is added without a check, so the list may hold null entries.
		if( CollectionUtils.isEmpty( this.item)) {
			this.item = new ArrayList<ItemComponent>();
		}
		this.item.add( item);
	}

	/**
	 * @return the identifier
	 */
	public List<ID> getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set
	 */
	public void setIdentifier( List<ID> identifier) {
		this.identifier = identifier;
	}

	/**
	 * @param identifier the identifier to add
	 */
	public void addIdentifier( ID identifier) {
		// A duplicate identifier is appended again; the list makes no check for uniqueness.
		if( CollectionUtils.isEmpty( this.identifier)) {
			this.identifier = new ArrayList<ID>();
		}
		this.identifier.add( identifier);
	}

	/**
	 * @return the billablePeriod
	 */
	public Period getBillablePeriod() {
		return billablePeriod;
	}

	/**
	 * @param billablePeriod the billablePeriod to set
	 */
	public void setBillablePeriod( Period billablePeriod) {
		this.billablePeriod = billablePeriod;
	}

	/**
	 * @return the prescription
	 */
	public Reference getPrescription() {
		return prescription;
	}

	/**
	 * @param prescription the prescription to set
	 */
	public void setPrescription( Reference prescription) {
		this.prescription = prescription;
	}

	/**
	 * @return the originalPrescription
	 */
	public Reference getOriginalPrescription() {
		return originalPrescription;
	}

	/**
	 * @param originalPrescription the originalPrescription to set
	 */
	public void setOriginalPrescription( Reference originalPrescription) {
		this.originalPrescription = originalPrescription;
	}

	/**
	 * @return the referral
	 */
	public Reference getReferral() {
		return referral;
	}

	/**
	 * @param referral the referral to set
	 */
	public void setReferral( Reference referral) {
		this.referral = referral;
	}

	/**
	 * @return the facility
	 */
	public Reference getFacility() {
		return facility;
	}

	/**
	 * @param facility the facility to set
	 */
	public void setFacility( Reference facility) {
		this.facility = facility;
	}

	/**
	 * @return the organization
	 */
	public Reference getOrganization() {
		return organization;
	}

	/**
	 * @param organization the organization to set
	 */
	public void setOrganization( Reference organization) {
		this.organization = organization;
	}

	/**
	 * @return the total
	 */
	public Money getTotal() {
		return total;
	}

	/**
	 * @param total the total to set
	 */
	public void setTotal( Money total) {
		this.total = total;
	}

	/**
	 * @return the extension
	 */
	public List<Extension> getExtension() {
		return extension;
	}

	/**
	 * @param extension the extension to set
	 */
	public void setExtension( List<Extension> extension) {
		this.extension = extension;
	}

	/**
	 * @param extension the extension to add
	 */
	public void addExtension( Extension extension) {
		// The list is created lazily on the first add, so getExtension stays null until then.
		if( CollectionUtils.isEmpty( this.extension)) {
			this.extension = new ArrayList<Extension>();
		}
		this.extension.add( extension);
	}
}
