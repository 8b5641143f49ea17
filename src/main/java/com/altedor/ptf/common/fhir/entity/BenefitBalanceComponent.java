package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Only the financial list has lazy creation; the other fields stay null until set, and excluded
 * defaults to false.
 */
public class BenefitBalanceComponent implements Serializable {

	private static final long			serialVersionUID	= -5228502445969346732L;
	private boolean						excluded;
	private String						name;
	private String						description;
	private CodeableConcept				category;
	private CodeableConcept				network;
	private CodeableConcept				unit;
	private CodeableConcept				term;
	/**
	 * Package-private, unlike the other fields, so code in this package can reach the list
	 * directly and skip the empty check in the getter.
	 */
	List<BenefitComponent>				financial;

	/**
	 * @return the excluded
	 */
	public boolean isExcluded() {
		return excluded;
	}

	/**
	 * @param excluded the excluded to set
	 */
	public void setExcluded( boolean excluded) {
		this.excluded = excluded;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName( String name) {
		this.name = name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription( String description) {
		this.description = description;
	}

	/**
	 * @return the category
	 */
	public CodeableConcept getCategory() {
		return category;
	}

	/**
	 * @param category the category to set
	 */
	public void setCategory( CodeableConcept category) {
		this.category = category;
	}

	/**
	 * @return the network
	 */
	public CodeableConcept getNetwork() {
		return network;
	}

	/**
	 * @param network the network to set
	 */
	public void setNetwork( CodeableConcept network) {
		this.network = network;
	}

	/**
	 * @return the unit
	 */
	public CodeableConcept getUnit() {
		return unit;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit( CodeableConcept unit) {
		this.unit = unit;
	}

	/**
	 * @return the term
	 */
	public CodeableConcept getTerm() {
		return term;
	}

	/**
	 * @param term the term to set
	 */
	public void setTerm( CodeableConcept term) {
		this.term = term;
	}

	/**
	 * @return the financial
	 */
	public List<BenefitComponent> getFinancial() {
		// A null or empty list is replaced by a new empty list, so this getter never returns null;
		// an empty list passed in by the caller is dropped in favour of a fresh one.
		if( CollectionUtils.isEmpty( financial)) {
			financial = new ArrayList<BenefitComponent>();
		}
		return financial;
	}

	/**
	 * @param financial the financial to set
	 */
	public void setFinancial( List<BenefitComponent> financial) {
		this.financial = financial;
	}

	public void addFinancial( BenefitComponent financial) {
		// An empty list passed in through setFinancial is replaced here, not appended to, so the
		// caller's list won't see later additions.
		if( CollectionUtils.isEmpty( this.financial)) {
			this.financial = new ArrayList<BenefitComponent>();
		}
		this.financial.add( financial);
	}

}
