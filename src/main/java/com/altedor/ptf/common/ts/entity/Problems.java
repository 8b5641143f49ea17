package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * A problem or diagnosis of a record. encounterId ties a diagnosis to the encounter it was
 * made in and is part of the consolidation key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Problems extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 2558422369961697673L;

	private long id;

	private long recordId;

	private String encounterId;

	private CD statusCode;

	private CD priorityCode;

	private CD problemTypeCode;

	private CD severityCode;

	private CD diagnosisType;

	private Date recordDate;

	/**
	 * This is a list, unlike the translation sets of the other entities, so set() appends
	 * duplicate translations instead of dropping them.
	 */
	private List<ProblemTranslation> problemTranslations = new ArrayList<ProblemTranslation>(0);

	public Problems() {
	}

	public Problems(long id, long recordId) {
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

	public String getEncounterId() {
		return encounterId;
	}

	public void setEncounterId(String encounterId) {
		this.encounterId = encounterId;
	}

	public CD getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(CD statusCode) {
		this.statusCode = statusCode;
	}

	public CD getPriorityCode() {
		return priorityCode;
	}

	public void setPriorityCode(CD priorityCode) {
		this.priorityCode = priorityCode;
	}

	public CD getProblemTypeCode() {
		return problemTypeCode;
	}

	public void setProblemTypeCode(CD problemTypeCode) {
		this.problemTypeCode = problemTypeCode;
	}

	public CD getSeverityCode() {
		return severityCode;
	}

	public void setSeverityCode(CD severityCode) {
		this.severityCode = severityCode;
	}

	public CD getDiagnosisType() {
		return diagnosisType;
	}

	public void setDiagnosisType(CD diagnosisType) {
		this.diagnosisType = diagnosisType;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public List<ProblemTranslation> getProblemTranslations() {
		return problemTranslations;
	}

	public void setProblemTranslations(List<ProblemTranslation> problemTranslations) {
		this.problemTranslations = problemTranslations;
	}

	/**
	 * Orders problems by their action code in ascending text order, so with the CM action codes an
	 * insert ("1") comes before an update ("2") and a delete ("3"). Problems without an action
	 * come last.
	 */
	public static final Comparator<Problems> actionComparator = new Comparator<Problems>() {
		@Override
		public int compare(Problems first, Problems second) {
			// Actions compare as plain, case-sensitive text. For example, null, "2", "1" sort to
			// "1", "2", null, but "10" would sort before "2".
			if (first.getAction() == null) {
				// Two missing actions compare equal, so a stable sort such as Collections.sort
				// keeps their input order.
				return second.getAction() == null ? 0 : 1;
			}
			if (second.getAction() == null) {
				return -1;
			}
			return first.getAction().compareTo(second.getAction());
		}
	};

	/**
	 * Merges a later occurrence into this one: non-null codes and dates and a non-blank encounter
	 * id from nextOccurance win, otherwise the current values stay. Translations are added to the
	 * current list.
	 */
	public void set(Problems nextOccurance) {
		// A blank encounter id, such as "" or spaces, counts as absent and never clears a stored
		// one.
		this.encounterId = StringUtils.isNotBlank(nextOccurance.encounterId) ? nextOccurance.encounterId : this.encounterId;
		// A null code never clears an earlier value, so merging can replace a code once it is set
		// but never remove it.
		this.statusCode = (nextOccurance.statusCode != null) ? nextOccurance.statusCode : this.statusCode;
		this.priorityCode = (nextOccurance.priorityCode != null) ? nextOccurance.priorityCode : this.priorityCode;
		this.problemTypeCode = (nextOccurance.problemTypeCode != null) ? nextOccurance.problemTypeCode : this.problemTypeCode;
		this.severityCode = (nextOccurance.severityCode != null) ? nextOccurance.severityCode : this.severityCode;
		this.diagnosisType = (nextOccurance.diagnosisType != null) ? nextOccurance.diagnosisType : this.diagnosisType;
		this.recordDate = (nextOccurance.recordDate != null) ? nextOccurance.recordDate : this.recordDate;
		// A null list on nextOccurance is skipped. The current list must not be null, or the merge
		// fails.
		if (nextOccurance.problemTranslations != null) {
			this.getProblemTranslations().addAll(nextOccurance.problemTranslations);
		}
	}
}
