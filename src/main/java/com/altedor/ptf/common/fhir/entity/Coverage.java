package com.altedor.ptf.common.fhir.entity;

import com.altedor.ptf.common.ts.entity.ID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Only payor and contract have add methods; identifier, class_ and costToBeneficiary can be filled
 * only through their setters.
 */
public class Coverage implements Serializable {

	private static final long	serialVersionUID	= -6315721509265153116L;
	private String				status;
	private String				subscriberId;
	private String				dependent;
	private String				network;
	/**
	 * Defaults to 0 when unset, so an order of 0 can't be told apart from a missing one.
	 */
	private int					order;
	private boolean				subrogation;
	private CodeableConcept		type;
	private CodeableConcept		relationship;
	
	private Period				period;
	private Reference			policyHolder;
	private Reference			beneficiary;
	private Reference			subscriber;
	private List<Reference>		payor;
	private List<Reference>		contract;
	private List<ID>			identifier;
	/**
	 * Named with a trailing underscore because "class" is a reserved word in Java.
	 */
	private List<ClassComponent>class_;
	private List<CostToBeneficiaryComponent>	costToBeneficiary;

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
	 * @return the subscriberId
	 */
	public String getSubscriberId() {
		return subscriberId;
	}

	/**
	 * @param subscriberId the subscriberId to set
	 */
	public void setSubscriberId( String subscriberId) {
		this.subscriberId = subscriberId;
	}

	/**
	 * @return the dependent
	 */
	public String getDependent() {
		return dependent;
	}

	/**
	 * @param dependent the dependent to set
	 */
	public void setDependent( String dependent) {
		this.dependent = dependent;
	}

	/**
	 * @return the network
	 */
	public String getNetwork() {
		return network;
	}

	/**
	 * @param network the network to set
	 */
	public void setNetwork( String network) {
		this.network = network;
	}

	/**
	 * @return the order
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * @param order the order to set
	 */
	public void setOrder( int order) {
		this.order = order;
	}

	/**
	 * @return the subrogation
	 */
	public boolean isSubrogation() {
		return subrogation;
	}

	/**
	 * @param subrogation the subrogation to set
	 */
	public void setSubrogation( boolean subrogation) {
		this.subrogation = subrogation;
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
	 * @return the relationship
	 */
	public CodeableConcept getRelationship() {
		return relationship;
	}

	/**
	 * @param relationship the relationship to set
	 */
	public void setRelationship( CodeableConcept relationship) {
		this.relationship = relationship;
	}

	/**
	 * @return the period
	 */
	public Period getPeriod() {
		return period;
	}

	/**
	 * @param period the period to set
	 */
	public void setPeriod( Period period) {
		this.period = period;
	}

	/**
	 * @return the policyHolder
	 */
	public Reference getPolicyHolder() {
		return policyHolder;
	}

	/**
	 * @param policyHolder the policyHolder to set
	 */
	public void setPolicyHolder( Reference policyHolder) {
		this.policyHolder = policyHolder;
	}

	/**
	 * @return the beneficiary
	 */
	public Reference getBeneficiary() {
		return beneficiary;
	}

	/**
	 * @param beneficiary the beneficiary to set
	 */
	public void setBeneficiary( Reference beneficiary) {
		this.beneficiary = beneficiary;
	}

	/**
	 * @return the subscriber
	 */
	public Reference getSubscriber() {
		return subscriber;
	}

	/**
	 * @param subscriber the subscriber to set
	 */
	public void setSubscriber( Reference subscriber) {
		this.subscriber = subscriber;
	}

	/**
	 * @return the payor
	 */
	public List<Reference> getPayor() {
		return payor;
	}

	/**
	 * @param payor the payor to set
	 */
	public void setPayor( List<Reference> payor) {
		this.payor = payor;
	}

	public void addPayor( Reference payor) {
		// A null or empty payor list is replaced by a new one before adding, so an empty list
		// given to setPayor stops being the one held.
		if( CollectionUtils.isEmpty( this.payor)) {
			this.payor = new ArrayList<Reference>();
		}
		this.payor.add( payor);
	}

	/**
	 * @return the contract
	 */
	public List<Reference> getContract() {
		return contract;
	}

	/**
	 * @param contract the contract to set
	 */
	public void setContract( List<Reference> contract) {
		this.contract = contract;
	}

	public void addContract( Reference contract) {
		// The same replace-if-empty rule as addPayor; duplicates and null references are appended
		// without a check.
		if( CollectionUtils.isEmpty( this.contract)) {
			this.contract = new ArrayList<Reference>();
		}
		this.contract.add( contract);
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
	 * @return the class_
	 */
	public List<ClassComponent> getClass_() {
		return class_;
	}

	/**
	 * @param class_ the class_ to set
	 */
	public void setClass_( List<ClassComponent> class_) {
		this.class_ = class_;
	}

	/**
	 * @return the costToBeneficiary
	 */
	public List<CostToBeneficiaryComponent> getCostToBeneficiary() {
		return costToBeneficiary;
	}

	/**
	 * @param costToBeneficiary the costToBeneficiary to set
	 */
	public void setCostToBeneficiary( List<CostToBeneficiaryComponent> costToBeneficiary) {
		this.costToBeneficiary = costToBeneficiary;
	}
}
