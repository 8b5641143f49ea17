/*
 * Holds a result observation on top of the GenericEntity code, time and action fields. set() folds
 * a later occurrence of the same observation into this one group by group. The result fields move
 * as a block keyed on resultType, and the method fields move as a block keyed on methodCode. The
 * interpretation and translation sets only grow. isEqual() compares content for duplicate
 * detection and looks only at the inherited code, time and action fields and the result fields.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * An observation of a result, linked to it by resultId. The result fields carry its value, typed
 * by resultType as in ValueBean. referenceRange holds the range as text and obsReferenceRange
 * the parsed ranges. Both sets start empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultsObservation extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 5909619898222697227L;

	private long id;

	private long resultId;

	/**
	 * Acts as the switch for the whole result group in set(): only a non-blank type lets the
	 * value, unit, code and text be replaced.
	 */
	private String resultType;

	private String resultValue;

	private String resultUnit;

	private String resultCode;

	private String resultCodeSystem;

	private String resultCodeSystemName;

	private String resultDisplayName;

	private String resultText;

	private String resultStatusCode;

	/**
	 * Primitive, so it has no unset state; set() always overwrites it.
	 */
	private boolean negationInd;

	private CD reasonCode;

	/**
	 * Free text, separate from the parsed list below; set() replaces it only with non-blank text.
	 */
	private String referenceRange;

	/**
	 * Has no initializer, unlike the two sets, so it is null until set and may stay null after
	 * set() if no occurrence brings ranges.
	 */
	private List<ReferenceRange> obsReferenceRange;

	private Date dateLastNormalValue;

	private String methodCode;

	private String methodCodeSystem;

	private String methodCodeSystemName;

	private String methodDisplayName;

	/**
	 * HashSet, so repeats collapse according to the elements' equals and hashCode. set() calls
	 * addAll on it, so it must not be null at that point.
	 */
	private Set<ResultsInterpretation> resultsInterpretations = new HashSet<ResultsInterpretation>(0);

	/**
	 * Same rules as resultsInterpretations: set() adds into it and relies on it being non-null.
	 */
	private Set<ResultObservationTranslation> resultObservationTranslations = new HashSet<ResultObservationTranslation>(0);

	public ResultsObservation() {
	}

	/**
	 * Leaves every string null, the reference-range list null and both sets empty.
	 */
	public ResultsObservation(long id, long resultId) {
		this.id = id;
		this.resultId = resultId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getResultId() {
		return resultId;
	}

	public void setResultId(long resultId) {
		this.resultId = resultId;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getResultValue() {
		return resultValue;
	}

	public void setResultValue(String resultValue) {
		this.resultValue = resultValue;
	}

	public String getResultUnit() {
		return resultUnit;
	}

	public void setResultUnit(String resultUnit) {
		this.resultUnit = resultUnit;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultCodeSystem() {
		return resultCodeSystem;
	}

	public void setResultCodeSystem(String resultCodeSystem) {
		this.resultCodeSystem = resultCodeSystem;
	}

	public String getResultCodeSystemName() {
		return resultCodeSystemName;
	}

	public void setResultCodeSystemName(String resultCodeSystemName) {
		this.resultCodeSystemName = resultCodeSystemName;
	}

	public String getResultDisplayName() {
		return resultDisplayName;
	}

	public void setResultDisplayName(String resultDisplayName) {
		this.resultDisplayName = resultDisplayName;
	}

	public String getResultText() {
		return resultText;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText;
	}

	public String getResultStatusCode() {
		return resultStatusCode;
	}

	public void setResultStatusCode(String resultStatusCode) {
		this.resultStatusCode = resultStatusCode;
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

	public String getReferenceRange() {
		return referenceRange;
	}

	public void setReferenceRange(String referenceRange) {
		this.referenceRange = referenceRange;
	}

	public List<ReferenceRange> getObsReferenceRange() {
		return obsReferenceRange;
	}

	public void setObsReferenceRange(List<ReferenceRange> obsReferenceRange) {
		this.obsReferenceRange = obsReferenceRange;
	}

	public Date getDateLastNormalValue() {
		return dateLastNormalValue;
	}

	public void setDateLastNormalValue(Date dateLastNormalValue) {
		this.dateLastNormalValue = dateLastNormalValue;
	}

	public String getMethodCode() {
		return methodCode;
	}

	public void setMethodCode(String methodCode) {
		this.methodCode = methodCode;
	}

	public String getMethodCodeSystem() {
		return methodCodeSystem;
	}

	public void setMethodCodeSystem(String methodCodeSystem) {
		this.methodCodeSystem = methodCodeSystem;
	}

	public String getMethodCodeSystemName() {
		return methodCodeSystemName;
	}

	public void setMethodCodeSystemName(String methodCodeSystemName) {
		this.methodCodeSystemName = methodCodeSystemName;
	}

	public String getMethodDisplayName() {
		return methodDisplayName;
	}

	public void setMethodDisplayName(String methodDisplayName) {
		this.methodDisplayName = methodDisplayName;
	}

	public Set<ResultsInterpretation> getResultsInterpretations() {
		return resultsInterpretations;
	}

	/**
	 * Replacing this with null makes a later set() call throw NullPointerException when it adds to
	 * it.
	 */
	public void setResultsInterpretations(Set<ResultsInterpretation> resultsInterpretations) {
		this.resultsInterpretations = resultsInterpretations;
	}

	public Set<ResultObservationTranslation> getResultObservationTranslations() {
		return resultObservationTranslations;
	}

	/**
	 * The same non-null rule as setResultsInterpretations applies, because set() adds into this
	 * set.
	 */
	public void setResultObservationTranslations(Set<ResultObservationTranslation> resultObservationTranslations) {
		this.resultObservationTranslations = resultObservationTranslations;
	}

	/**
	 * Merges another occurrence into this one. The result fields move together and are taken when
	 * the incoming result type is non-blank; other non-null or non-blank values from nextOccurance
	 * win, and the negation flag is always taken. Interpretations and translations are added to
	 * the current sets.
	 */
	public void set(ResultsObservation nextOccurance) {
		// The whole block is copied, nulls included. For example, if the current value is "5" with
		// unit "mg" and the incoming occurrence has a non-blank type, value "7" and a null unit,
		// the result is "7" with a null unit. A blank or null incoming type keeps all eight
		// fields, even if the incoming value is set.
		if (StringUtils.isNotBlank(nextOccurance.resultType)) {
			this.resultType = nextOccurance.resultType;
			this.resultValue = nextOccurance.resultValue;
			this.resultUnit = nextOccurance.resultUnit;
			this.resultCode = nextOccurance.resultCode;
			this.resultCodeSystem = nextOccurance.resultCodeSystem;
			this.resultCodeSystemName = nextOccurance.resultCodeSystemName;
			this.resultDisplayName = nextOccurance.resultDisplayName;
			this.resultText = nextOccurance.resultText;
		}
		// isNotBlank means an incoming status of "" or "  " does not erase the current one.
		this.resultStatusCode = StringUtils.isNotBlank(nextOccurance.resultStatusCode) ? nextOccurance.resultStatusCode : this.resultStatusCode;
		// Unconditional: an occurrence that left the flag false clears an earlier true.
		this.negationInd = nextOccurance.negationInd;
		this.reasonCode = (nextOccurance.reasonCode != null) ? nextOccurance.reasonCode : this.reasonCode;
		this.referenceRange = StringUtils.isNotBlank(nextOccurance.referenceRange) ? nextOccurance.referenceRange : this.referenceRange;
		// A null or empty incoming list keeps the current one. A non-empty list is taken as the
		// same reference, not merged.
		this.obsReferenceRange = CollectionUtils.isNotEmpty(nextOccurance.obsReferenceRange) ? nextOccurance.obsReferenceRange : this.obsReferenceRange;
		this.dateLastNormalValue = (nextOccurance.dateLastNormalValue != null) ? nextOccurance.dateLastNormalValue : this.dateLastNormalValue;
		// The method fields move together, decided by the incoming method code.
		if (StringUtils.isNotBlank(nextOccurance.methodCode)) {
			this.methodCode = nextOccurance.methodCode;
			this.methodCodeSystem = nextOccurance.methodCodeSystem;
			this.methodCodeSystemName = nextOccurance.methodCodeSystemName;
			this.methodDisplayName = nextOccurance.methodDisplayName;
		}
		// Merges rather than replaces, so repeated set() calls accumulate every distinct
		// interpretation seen.
		if (nextOccurance.resultsInterpretations != null) {
			this.resultsInterpretations.addAll(nextOccurance.resultsInterpretations);
		}
		if (nextOccurance.resultObservationTranslations != null) {
			this.resultObservationTranslations.addAll(nextOccurance.resultObservationTranslations);
		}
	}

	/**
	 * Content comparison, separate from equals. Strings match ignoring case and two nulls match;
	 * the low and high times must both be null or equal. resultsObservation must not be null.
	 */
	public boolean isEqual(ResultsObservation resultsObservation) {
		// Times use equals after a null check, and all string fields match case-insensitively, so
		// "MG" equals "mg". Fields left out of the comparison are id, resultId,
		// resultCodeSystemName, reasonCode, both reference ranges, dateLastNormalValue, the method
		// fields and the two sets. Two observations that differ only there count as equal.
		return this.negationInd == resultsObservation.negationInd
				&& (this.getLowTime() == null ? resultsObservation.getLowTime() == null : this.getLowTime().equals(resultsObservation.getLowTime()))
				&& (this.getHighTime() == null ? resultsObservation.getHighTime() == null : this.getHighTime().equals(resultsObservation.getHighTime()))
				&& StringUtils.equalsIgnoreCase(this.code, resultsObservation.code)
				&& StringUtils.equalsIgnoreCase(this.codeSystem, resultsObservation.codeSystem)
				&& StringUtils.equalsIgnoreCase(this.codeSystemName, resultsObservation.codeSystemName)
				&& StringUtils.equalsIgnoreCase(this.displayName, resultsObservation.displayName)
				&& StringUtils.equalsIgnoreCase(this.getAction(), resultsObservation.getAction())
				&& StringUtils.equalsIgnoreCase(this.resultType, resultsObservation.resultType)
				&& StringUtils.equalsIgnoreCase(this.resultValue, resultsObservation.resultValue)
				&& StringUtils.equalsIgnoreCase(this.resultUnit, resultsObservation.resultUnit)
				&& StringUtils.equalsIgnoreCase(this.resultCode, resultsObservation.resultCode)
				&& StringUtils.equalsIgnoreCase(this.resultCodeSystem, resultsObservation.resultCodeSystem)
				&& StringUtils.equalsIgnoreCase(this.resultDisplayName, resultsObservation.resultDisplayName)
				&& StringUtils.equalsIgnoreCase(this.resultText, resultsObservation.resultText)
				&& StringUtils.equalsIgnoreCase(this.resultStatusCode, resultsObservation.resultStatusCode);
	}
}
