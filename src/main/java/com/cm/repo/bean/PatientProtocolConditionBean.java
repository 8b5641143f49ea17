/*
 * Serializable holder for one protocol condition result of a patient: five strings set through
 * either constructor or the setters, with no validation or parsing. There is no equals override,
 * so two instances are equal only when they are the same object.
 */
package com.cm.repo.bean;

import java.io.Serializable;

/**
 * Bean class to hold protocol condition associated with a protocol of a patient
 */

public class PatientProtocolConditionBean implements Serializable{
	
	/**
	 * Kept fixed so that instances serialized earlier still deserialize after a recompile, as long
	 * as the fields stay the same.
	 */
	private static final long serialVersionUID = 6463309857830324171L;
	
	private String protocolCondition;
    private String protocolConditionName;
    /**
     * Held as text; no date format is checked or applied here.
     */
    private String eventDate;
    private String resultValue;
    private String resultUnit;
    
    public PatientProtocolConditionBean(){}
    
    /**
     * Stores the five arguments exactly as given, nulls included.
     */
    public  PatientProtocolConditionBean(String protocolCondition, String protocolConditionName, String eventDate,
                                         String resultValue, String resultUnit) {
        super();
        this.protocolCondition = protocolCondition;
        this.protocolConditionName = protocolConditionName;
        this.eventDate = eventDate;
        this.resultValue = resultValue;
        this.resultUnit = resultUnit;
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
	public String getEventDate() {
		return eventDate;
	}
	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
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
  
}
