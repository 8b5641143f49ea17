package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A supplied or ordered device. The device code is held by productInstance; the inherited low
 * and high times are the supply period.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NonMedicinalSupplyActivity extends GenericEntity implements Serializable {

	private static final long serialVersionUID = -4384743415587370977L;

	/**
	 * id and recordId are never touched by set, so a merge keeps this object's identity.
	 */
	private long id;

	private long recordId;

	private ProductInstance productInstance;

	private Double quantity;

	/**
	 * Starts as an empty set because set adds to it. A null stored through the setter would make a
	 * merge that carries translations fail.
	 */
	private Set<Translation> nonMedSplyTranslations = new HashSet<Translation>(0);

	public NonMedicinalSupplyActivity() {
	}

	public NonMedicinalSupplyActivity(long id, long recordId) {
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

	public ProductInstance getProductInstance() {
		return productInstance;
	}

	public void setProductInstance(ProductInstance productInstance) {
		this.productInstance = productInstance;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Set<Translation> getNonMedSplyTranslations() {
		return nonMedSplyTranslations;
	}

	public void setNonMedSplyTranslations(Set<Translation> nonMedSplyTranslations) {
		this.nonMedSplyTranslations = nonMedSplyTranslations;
	}

	/**
	 * Merges a later occurrence into this one: a non-null product instance or quantity from
	 * nextOccurance wins, otherwise the current value stays. Translations are added to the
	 * current set, so this object's set must not be null.
	 */
	public void set(NonMedicinalSupplyActivity nextOccurance) {
		// A null here means not supplied, so a merge never clears an existing product instance.
		this.productInstance = (nextOccurance.productInstance != null) ? nextOccurance.productInstance : this.productInstance;
		this.quantity = (nextOccurance.quantity != null) ? nextOccurance.quantity : this.quantity;
		if (nextOccurance.nonMedSplyTranslations != null) {
			// Adds rather than replaces, so translations from every occurrence collect in one set.
			// Duplicates collapse only as far as Translation equality allows.
			this.nonMedSplyTranslations.addAll(nextOccurance.nonMedSplyTranslations);
		}
	}
}
