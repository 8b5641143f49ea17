package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

/**
 * A physical exam finding of a record: the finding text, the exam type as code and text, and
 * the time. Two exams are equal when their type code and time are equal.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhysicalExam implements Comparable<PhysicalExam>, Serializable {

	private static final long serialVersionUID = 104451957448705215L;

	private long id;

	private long recordId;

	private String text;

	/**
	 * Part of equals and hashCode together with typeCode, so changing it while the exam is in a
	 * hash set makes it unfindable there.
	 */
	private Date dateTime;

	private String externalResourceId;

	private String typeCode;

	private String typeCodeSystem;

	private String typeText;

	public PhysicalExam() {
	}

	public PhysicalExam(long id, long recordId) {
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

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	public String getExternalResourceId() {
		return externalResourceId;
	}

	public void setExternalResourceId(String externalResourceId) {
		this.externalResourceId = externalResourceId;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeCodeSystem() {
		return typeCodeSystem;
	}

	public void setTypeCodeSystem(String typeCodeSystem) {
		this.typeCodeSystem = typeCodeSystem;
	}

	public String getTypeText() {
		return typeText;
	}

	public void setTypeText(String typeText) {
		this.typeText = typeText;
	}

	/**
	 * Merges a later occurrence into this one: non-blank texts and codes from nextOccurance win,
	 * otherwise the current values stay.
	 */
	public void set(PhysicalExam nextOccurance) {
		// typeCode and dateTime are never changed here, so a merge never changes equals or
		// hashCode of this exam.
		this.text = StringUtils.isNotBlank(nextOccurance.text) ? nextOccurance.text : this.text;
		this.externalResourceId = StringUtils.isNotBlank(nextOccurance.externalResourceId) ? nextOccurance.externalResourceId : this.externalResourceId;
		this.typeCodeSystem = StringUtils.isNotBlank(nextOccurance.typeCodeSystem) ? nextOccurance.typeCodeSystem : this.typeCodeSystem;
		this.typeText = StringUtils.isNotBlank(nextOccurance.typeText) ? nextOccurance.typeText : this.typeText;
	}

	/**
	 * Follows GenericEntity.compareTo with the type code and time in place of code and low time:
	 * for the same non-blank type code it returns -2 when only this exam lacks a time, -3 when the
	 * other lacks one, and otherwise the order of the times; for different or blank type codes it
	 * returns -4.
	 */
	@Override
	public int compareTo(PhysicalExam o) {
		// Blank type codes never match, even two blank ones, so such exams always give -4.
		if (StringUtils.isNotBlank(this.typeCode) && StringUtils.isNotBlank(o.typeCode) && this.typeCode.equals(o.typeCode)) {
			if (this.dateTime == null && o.dateTime != null) {
				return -2;
			}
			// Also reached when both times are null, which gives -3 rather than 0.
			if (o.dateTime == null) {
				return -3;
			}
			// Only here can the result be 0 or positive. For example, when this exam's time is the
			// later one, the result is positive.
			return this.dateTime.compareTo(o.dateTime);
		}
		// a.compareTo(b) and b.compareTo(a) both give -4 here.
		return -4;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		PhysicalExam tester = (PhysicalExam) o;
		// Equal here does not imply compareTo gives 0. Two exams with null type codes and the same
		// time are equal but compare as -4.
		return Objects.equals(typeCode, tester.typeCode) && Objects.equals(dateTime, tester.dateTime);
	}

	@Override
	public int hashCode() {
		// Must stay in step with equals: the type code and time only.
		return Objects.hash(typeCode, dateTime);
	}
}
