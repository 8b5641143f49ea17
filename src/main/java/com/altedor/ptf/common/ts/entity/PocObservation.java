/*
 * Carries one planned observation of a record, keyed by id and recordId, with a negation flag, a
 * reason code, authors, indications and alternate codes. Jackson can fill it and skips unknown
 * JSON properties. A consolidation step can then call set() on the first occurrence with each
 * later occurrence of the same entry, so that the first instance ends up holding the merged data.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * A planned observation, such as an ordered lab test, of a patient's plan of care.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PocObservation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 8657480465949274594L;

	private long id;

	private long recordId;

	/**
	 * Defaults to false. set() copies it from every later occurrence, so a merge can turn true
	 * back to false.
	 */
	private boolean negationInd;

	private CD reasonCode;

	private List<Author> authors = new ArrayList<Author>(0);

	private List<Indication> indications = new ArrayList<Indication>(0);

	private Set<PocObservationTranslation> pocObsTranslations = new HashSet<PocObservationTranslation>(0);

	public PocObservation() {
	}

	public PocObservation(long id, long recordId) {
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

	public boolean isNegationInd() {
		return negationInd;
	}

	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}

	public CD getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(CD reasonCode) {
		this.reasonCode = reasonCode;
	}

	public List<Author> getAuthors() {
		return authors;
	}

	public void setAuthors(List<Author> authors) {
		this.authors = authors;
	}

	public List<Indication> getIndications() {
		return indications;
	}

	public void setIndications(List<Indication> indications) {
		this.indications = indications;
	}

	public Set<PocObservationTranslation> getPocObsTranslations() {
		return pocObsTranslations;
	}

	public void setPocObsTranslations(Set<PocObservationTranslation> pocObsTranslations) {
		this.pocObsTranslations = pocObsTranslations;
	}

	/**
	 * Merges a later occurrence into this one: the negation flag is always taken, a non-null
	 * reason wins, non-empty author and indication lists replace the current ones, and
	 * translations are added to the current set.
	 */
	public void set(PocObservation nextOccurance) {
		this.negationInd = nextOccurance.negationInd;
		this.reasonCode = (nextOccurance.reasonCode != null) ? nextOccurance.reasonCode : this.reasonCode;
		// The incoming list object itself is taken, not a copy, so both occurrences then share it.
		// An empty or null incoming list keeps the current one.
		this.authors = CollectionUtils.isNotEmpty(nextOccurance.authors) ? nextOccurance.authors : this.authors;
		this.indications = CollectionUtils.isNotEmpty(nextOccurance.indications) ? nextOccurance.indications : this.indications;
		if (nextOccurance.pocObsTranslations != null) {
			// Set semantics apply here: a translation equal to one already held is not added
			// twice. The receiving set must not be null.
			this.getPocObsTranslations().addAll(nextOccurance.pocObsTranslations);
		}
	}
}
