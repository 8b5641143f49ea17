/*
 * Holds one protocol condition for a patient and defines both equality and ordering for it. Its
 * rule code, event date range, result value, unit and allowed range are strings, and the anchor
 * admit and discharge dates are Dates. equals and hashCode use only anchorAdmitDate,
 * protocolCondition, protocolConditionName and ruleCode, so a bean works as a hash key while those
 * four stay unchanged. compareTo orders beans by anchorAdmitDate and, on a tie, puts PROCTYPE
 * before RESULTSTYPE. Sorting needs anchorAdmitDate, which no constructor sets, so callers assign
 * it through setAnchorAdmitDate first.
 */
package com.cm.repo.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean class to hold protocol condition associated with a protocol of a patient
 */
public class ProtocolConditionBean implements Serializable, Comparable<ProtocolConditionBean> {

	private static final long serialVersionUID = 3304509560406101777L;

	private String protocolCondition;

	private String protocolConditionName;

	private String ruleCode;

	private String sectionType;

	private String entryType;

	private String eventLowDate;

	private String eventHighDate;

	private String resultValue;

	private String resultUnit;
	
	private String minRange;
	
	private String maxRange;
	
	private Date anchorAdmitDate;
	
	private Date anchorDischargeDate;
	
	private String protocolId;
	
	/**
	 * Defaults to false and is read through isProtocolEligible and written through
	 * setProtocolEligible. Neither equals nor compareTo looks at it.
	 */
	private boolean isProtocolEligible;
	
	//Denotes Procedure Type or Results Type
	private String type;
	
	/**
	 * The flag that indicates whether the result value of the condition
	 * is to be displayed on the UI
	 * Default value is false i.e. the result value will be displayed 
	 */
	private boolean valueHiddenOnUI;
	public ProtocolConditionBean() {
	}

	/**
	 * Leaves type, protocolId, both anchor dates and the two flags at null or false. compareTo
	 * throws NullPointerException until setAnchorAdmitDate has been called.
	 */
	public ProtocolConditionBean(String protocolCondition, String protocolConditionName, String ruleCode, String sectionType, String entryType,
	                             String eventLowDate, String eventHighDate, String resultValue, String resultUnit, String minRange, String maxRange) {
		this.protocolCondition = protocolCondition;
		this.protocolConditionName = protocolConditionName;
		this.ruleCode = ruleCode;
		this.sectionType = sectionType;
		this.entryType = entryType;
		this.eventLowDate = eventLowDate;
		this.eventHighDate = eventHighDate;
		this.resultValue = resultValue;
		this.resultUnit = resultUnit;
		this.minRange = minRange;
		this.maxRange = maxRange;
	}

	/**
	 * Same as the eleven-argument constructor, but also sets valueHiddenOnUI, which the other one
	 * leaves false.
	 */
	public ProtocolConditionBean(String protocolCondition, String protocolConditionName, String ruleCode, String sectionType, String entryType,
            String eventLowDate, String eventHighDate, String resultValue, String resultUnit, String minRange, String maxRange, boolean valueHiddenOnUI) {
		this.protocolCondition = protocolCondition;
		this.protocolConditionName = protocolConditionName;
		this.ruleCode = ruleCode;
		this.sectionType = sectionType;
		this.entryType = entryType;
		this.eventLowDate = eventLowDate;
		this.eventHighDate = eventHighDate;
		this.resultValue = resultValue;
		this.resultUnit = resultUnit;
		this.minRange = minRange;
		this.maxRange = maxRange;
		this.valueHiddenOnUI = valueHiddenOnUI;
	}

	public String getProtocolCondition() {
		return protocolCondition;
	}

	public void setProtocolCondition(String protocolCondition) {
		this.protocolCondition = protocolCondition;
	}

	public String getProtocolConditionName() {
		return protocolConditionName;
	}

	public void setProtocolConditionName(String protocolConditionName) {
		this.protocolConditionName = protocolConditionName;
	}

	public String getRuleCode() {
		return ruleCode;
	}

	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}

	public String getSectionType() {
		return sectionType;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}

	public String getEntryType() {
		return entryType;
	}

	public void setEntryType(String entryType) {
		this.entryType = entryType;
	}

	public String getEventLowDate() {
		return eventLowDate;
	}

	public void setEventLowDate(String eventLowDate) {
		this.eventLowDate = eventLowDate;
	}

	public String getEventHighDate() {
		return eventHighDate;
	}

	public void setEventHighDate(String eventHighDate) {
		this.eventHighDate = eventHighDate;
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

	/**
	 * Returns the stored Date itself, so changing it through this reference also changes the
	 * bean's hash, its equality and its sort position.
	 */
	public Date getAnchorAdmitDate() {
		return anchorAdmitDate;
	}

	public void setAnchorAdmitDate(Date anchorAdmitDate) {
		this.anchorAdmitDate = anchorAdmitDate;
	}

	public Date getAnchorDischargeDate() {
		return anchorDischargeDate;
	}

	public void setAnchorDischargeDate(Date anchorDischargeDate) {
		this.anchorDischargeDate = anchorDischargeDate;
	}

	public String getMinRange() {
		return minRange;
	}

	public void setMinRange(String minRange) {
		this.minRange = minRange;
	}

	public String getMaxRange() {
		return maxRange;
	}

	public void setMaxRange(String maxRange) {
		this.maxRange = maxRange;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Folds the same four fields that equals compares with the multiplier 31, counting a null
	 * field as 0, so beans that are equal under equals always get the same hash. Fields such as
	 * resultValue or type do not contribute.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((anchorAdmitDate == null) ? 0 : anchorAdmitDate.hashCode());
		result = prime * result + ((protocolCondition == null) ? 0 : protocolCondition.hashCode());
		result = prime * result + ((protocolConditionName == null) ? 0 : protocolConditionName.hashCode());
		result = prime * result + ((ruleCode == null) ? 0 : ruleCode.hashCode());
		return result;
	}

	/**
	 * Two beans are equal when anchorAdmitDate, protocolCondition, protocolConditionName and
	 * ruleCode all match, with two nulls counting as a match. For example, beans that differ only
	 * in resultValue or eventLowDate are equal. The getClass test means a subclass instance is
	 * never equal to a plain ProtocolConditionBean.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ProtocolConditionBean other = (ProtocolConditionBean) obj;
		if (anchorAdmitDate == null) {
			if (other.anchorAdmitDate != null)
				return false;
		} else if (!anchorAdmitDate.equals(other.anchorAdmitDate))
			return false;
		if (protocolCondition == null) {
			if (other.protocolCondition != null)
				return false;
		} else if (!protocolCondition.equals(other.protocolCondition))
			return false;
		if (protocolConditionName == null) {
			if (other.protocolConditionName != null)
				return false;
		} else if (!protocolConditionName.equals(other.protocolConditionName))
			return false;
		if (ruleCode == null) {
			if (other.ruleCode != null)
				return false;
		} else if (!ruleCode.equals(other.ruleCode))
			return false;
		return true;
	}

	/**
	 * Condition: if this (AA) is procedure and o (BB) is result AND anchor date matches Then AA gets
	 * priority over BB
	 * 
	 */
	@Override
	public int compareTo(ProtocolConditionBean o) {
		// Example: A has type "proctype" and B has type "ResultsType" with the same
		// anchorAdmitDate, so A.compareTo(B) is -3 and B.compareTo(A) is 3, and the two results
		// stay opposite in sign. The type test ignores case, and a null type skips both branches.
		// Both beans need a non-null anchorAdmitDate, or the date comparison throws
		// NullPointerException.
		if (this.getType() != null && this.getType().compareToIgnoreCase("PROCTYPE") == 0 && o.getType() != null && o.getType().compareToIgnoreCase("RESULTSTYPE") == 0
		                && this.getAnchorAdmitDate().compareTo(o.getAnchorAdmitDate()) == 0) {
			return -3;
		} else
			if (this.getType() != null && this.getType().compareToIgnoreCase("RESULTSTYPE") == 0 && o.getType() != null && o.getType().compareToIgnoreCase("PROCTYPE") == 0
			                && this.getAnchorAdmitDate().compareTo(o.getAnchorAdmitDate()) == 0) {
			return 3;
		}

		// Any other pair, including two PROCTYPE beans or unrecognised types, is ordered by
		// anchorAdmitDate alone, earlier first. Such pairs with the same date return 0 even when
		// equals says they differ, and a stable sort keeps them in input order.
		return this.getAnchorAdmitDate().compareTo(o.getAnchorAdmitDate());

	}

	public String getProtocolId() {
		return protocolId;
	}

	public void setProtocolId(String protocolId) {
		this.protocolId = protocolId;
	}

	public boolean isProtocolEligible() {
		return isProtocolEligible;
	}

	public void setProtocolEligible(boolean isProtocolEligible) {
		this.isProtocolEligible = isProtocolEligible;
	}

	/**
	 * @return the valueHiddenOnUI
	 */
	public boolean isValueHiddenOnUI() {
		return valueHiddenOnUI;
	}

	/**
	 * @param valueHiddenOnUI the valueHiddenOnUI to set
	 */
	public void setValueHiddenOnUI(boolean valueHiddenOnUI) {
		this.valueHiddenOnUI = valueHiddenOnUI;
	}
	
}
