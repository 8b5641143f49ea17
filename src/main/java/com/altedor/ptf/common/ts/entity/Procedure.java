package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * A procedure of a record. negationInd is 1 when the procedure was not done and 0 otherwise.
 * procedureType, when present, is part of the consolidation key. The value fields carry a
 * result of the procedure, typed by valueType as in ValueBean.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Procedure extends GenericEntity implements Serializable {

	private static final long serialVersionUID = 7490264178747227417L;

	private long id;

	private long recordId;

	private short negationInd;

	private CD priorityCode;

	private String procedureType;

	private String reasonCode;

	private String reasonCodeSystem;

	private String reasonDisplayName;

	private String valueType;

	private String value;

	private String valueUnit;

	private CD valueCode;

	private String valueText;

	/**
	 * Indications, locations and translations are sets that accumulate on merge. Performers are a
	 * list, and a non-empty incoming list replaces it whole.
	 */
	private Set<ProcedureIndication> procedureIndications = new HashSet<ProcedureIndication>(0);

	private Set<ProcedureLocation> procedureLocations = new HashSet<ProcedureLocation>(0);

	private Set<ProcedureTranslation> procedureTranslations = new HashSet<ProcedureTranslation>(0);

	private List<ProcedurePerformer> procedurePerformerList = new ArrayList<ProcedurePerformer>(0);

	public Procedure() {
	}

	public Procedure(long id, long recordId) {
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

	public short getNegationInd() {
		return negationInd;
	}

	public void setNegationInd(short negationInd) {
		this.negationInd = negationInd;
	}

	public CD getPriorityCode() {
		return priorityCode;
	}

	public void setPriorityCode(CD priorityCode) {
		this.priorityCode = priorityCode;
	}

	public String getProcedureType() {
		return procedureType;
	}

	public void setProcedureType(String procedureType) {
		this.procedureType = procedureType;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getReasonCodeSystem() {
		return reasonCodeSystem;
	}

	public void setReasonCodeSystem(String reasonCodeSystem) {
		this.reasonCodeSystem = reasonCodeSystem;
	}

	public String getReasonDisplayName() {
		return reasonDisplayName;
	}

	public void setReasonDisplayName(String reasonDisplayName) {
		this.reasonDisplayName = reasonDisplayName;
	}

	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValueUnit() {
		return valueUnit;
	}

	public void setValueUnit(String valueUnit) {
		this.valueUnit = valueUnit;
	}

	public CD getValueCode() {
		return valueCode;
	}

	public void setValueCode(CD valueCode) {
		this.valueCode = valueCode;
	}

	public String getValueText() {
		return valueText;
	}

	public void setValueText(String valueText) {
		this.valueText = valueText;
	}

	public Set<ProcedureIndication> getProcedureIndications() {
		return procedureIndications;
	}

	public void setProcedureIndications(Set<ProcedureIndication> procedureIndications) {
		this.procedureIndications = procedureIndications;
	}

	public Set<ProcedureLocation> getProcedureLocations() {
		return procedureLocations;
	}

	public void setProcedureLocations(Set<ProcedureLocation> procedureLocations) {
		this.procedureLocations = procedureLocations;
	}

	public Set<ProcedureTranslation> getProcedureTranslations() {
		return procedureTranslations;
	}

	public void setProcedureTranslations(Set<ProcedureTranslation> procedureTranslations) {
		this.procedureTranslations = procedureTranslations;
	}

	public List<ProcedurePerformer> getProcedurePerformerList() {
		return procedurePerformerList;
	}

	public void setProcedurePerformerList(List<ProcedurePerformer> procedurePerformerList) {
		this.procedurePerformerList = procedurePerformerList;
	}

	/**
	 * Merges a later occurrence into this one: non-null codes and non-blank texts from
	 * nextOccurance win, otherwise the current values stay. The negation flag is always taken.
	 * Indications, locations and translations are added to the current sets; a non-empty
	 * performer list replaces the current one.
	 */
	public void set(Procedure nextOccurance) {
		// Taken even when it is 0, so a later occurrence can turn a not-done procedure into a done
		// one.
		this.negationInd = nextOccurance.negationInd;
		this.priorityCode = (nextOccurance.priorityCode != null) ? nextOccurance.priorityCode : this.priorityCode;
		// A blank type, such as "" or spaces, counts as absent and keeps the current one.
		this.procedureType = StringUtils.isNotBlank(nextOccurance.procedureType) ? nextOccurance.procedureType : this.procedureType;
		// The reason fields move together, decided by the incoming reason code.
		if (StringUtils.isNotBlank(nextOccurance.reasonCode)) {
			// System and name are copied even when null. Current reason A with system S and name
			// N, merged with incoming reason B that has no system or name, gives B with null
			// system and name.
			this.reasonCode = nextOccurance.reasonCode;
			this.reasonCodeSystem = nextOccurance.reasonCodeSystem;
			this.reasonDisplayName = nextOccurance.reasonDisplayName;
		}
		// The value fields move together, decided by the incoming value type.
		if (StringUtils.isNotBlank(nextOccurance.valueType)) {
			this.valueType = nextOccurance.valueType;
			// As with the reason, a present value type brings the whole value along, nulls
			// included. A blank type leaves all five fields unchanged.
			this.value = nextOccurance.value;
			this.valueUnit = nextOccurance.valueUnit;
			this.valueCode = nextOccurance.valueCode;
			this.valueText = nextOccurance.valueText;
		}
		// Null incoming sets are skipped. The current sets must not be null, since addAll is
		// called on them.
		if (nextOccurance.procedureIndications != null) {
			this.getProcedureIndications().addAll(nextOccurance.procedureIndications);
		}
		if (nextOccurance.procedureLocations != null) {
			this.getProcedureLocations().addAll(nextOccurance.procedureLocations);
		}
		if (nextOccurance.procedureTranslations != null) {
			this.getProcedureTranslations().addAll(nextOccurance.procedureTranslations);
		}
		if (CollectionUtils.isNotEmpty(nextOccurance.procedurePerformerList)) {
			// The incoming list is adopted, not copied, so both occurrences share it afterwards. A
			// null or empty list keeps the current performers.
			this.procedurePerformerList = nextOccurance.procedurePerformerList;
		}
	}

	/**
	 * Content comparison, separate from equals. Strings match ignoring case and two nulls match;
	 * dates must both be null or equal; codes are compared with CD.isEqual. procedure must not be
	 * null.
	 */
	public boolean isEqual(Procedure procedure) {
		// The sets, the performer list, id and recordId are not compared. "abc" matches "ABC", but
		// "" and null do not match.
		return this.negationInd == procedure.negationInd
				&& equalDates(this.getLowTime(), procedure.getLowTime())
				&& equalDates(this.getHighTime(), procedure.getHighTime())
				&& StringUtils.equalsIgnoreCase(this.code, procedure.code)
				&& StringUtils.equalsIgnoreCase(this.codeSystem, procedure.codeSystem)
				&& StringUtils.equalsIgnoreCase(this.codeSystemName, procedure.codeSystemName)
				&& StringUtils.equalsIgnoreCase(this.displayName, procedure.displayName)
				&& StringUtils.equalsIgnoreCase(this.getAction(), procedure.getAction())
				&& StringUtils.equalsIgnoreCase(this.procedureType, procedure.procedureType)
				&& StringUtils.equalsIgnoreCase(this.reasonCode, procedure.reasonCode)
				&& StringUtils.equalsIgnoreCase(this.reasonCodeSystem, procedure.reasonCodeSystem)
				&& StringUtils.equalsIgnoreCase(this.reasonDisplayName, procedure.reasonDisplayName)
				&& StringUtils.equalsIgnoreCase(this.valueType, procedure.valueType)
				&& StringUtils.equalsIgnoreCase(this.value, procedure.value)
				&& StringUtils.equalsIgnoreCase(this.valueUnit, procedure.valueUnit)
				&& StringUtils.equalsIgnoreCase(this.valueText, procedure.valueText)
				&& equalCodes(this.priorityCode, procedure.priorityCode)
				&& equalCodes(this.valueCode, procedure.valueCode);
	}

	/**
	 * The same comparison as isEqual(Procedure); the section key names the section the procedures
	 * come from, such as the medical equipment procedure activities, and does not change the
	 * result.
	 */
	public boolean isEqual(Procedure procedure, String sectionKey) {
		// sectionKey is not read, so every section gets the same result.
		return isEqual(procedure);
	}

	private static boolean equalDates(Date first, Date second) {
		// Date.equals compares millisecond values, so the same day at different times does not
		// match.
		return first == null ? second == null : first.equals(second);
	}

	private static boolean equalCodes(CD first, CD second) {
		// Null matches only null, and CD.isEqual is called only with two non-null codes.
		return first == null ? second == null : second != null && first.isEqual(second);
	}
}
