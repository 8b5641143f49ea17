/*
 * Holds counters for one batch of files: a total, accepted and rejected counts, five missing-field
 * counts, a patient total and a score kept as a String. The counters start at zero and change only
 * through their setters. No increment or totalling logic exists here, so any relation such as
 * accepted plus rejected equalling the total is up to whoever fills the object in.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

/**
 * No toString is defined here, so printing an instance gives Object's default class-name-and-hash
 * form rather than the pipe-joined line the other entity classes produce.
 */
public class DataCount implements Serializable {

	/**
	 * Changing this number makes instances serialized under the old value fail to load with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at zero so a count that is never set reads as 0 without any extra handling; the
	 * counters below follow the same rule.
	 */
	private int totalFileCount = 0;
	private int acceptedFileCount = 0;
	private int rejectedFileCount = 0;
	private int missingPracticeFileCount = 0;
	private int missingFNFileCount = 0;
	private int missingLNFileCount = 0;
	private int missingDobFileCount = 0;
	private int missingGenderFileCount = 0;
	private int totalPatientCount = 0;
	/**
	 * Unlike the counts, the score is a String with no initialiser, so it is null until setScore
	 * is called.
	 */
	private String score;
		
	public int getTotalFileCount() {
		return totalFileCount;
	}
	public void setTotalFileCount(int totalFileCount) {
		this.totalFileCount = totalFileCount;
	}
	public int getAcceptedFileCount() {
		return acceptedFileCount;
	}
	public void setAcceptedFileCount(int acceptedFileCount) {
		this.acceptedFileCount = acceptedFileCount;
	}
	public int getRejectedFileCount() {
		return rejectedFileCount;
	}
	public void setRejectedFileCount(int rejectedFileCount) {
		this.rejectedFileCount = rejectedFileCount;
	}
	public int getMissingPracticeFileCount() {
		return missingPracticeFileCount;
	}
	public void setMissingPracticeFileCount(int missingPracticeFileCount) {
		this.missingPracticeFileCount = missingPracticeFileCount;
	}
	public int getMissingFNFileCount() {
		return missingFNFileCount;
	}
	public void setMissingFNFileCount(int missingFNFileCount) {
		this.missingFNFileCount = missingFNFileCount;
	}
	public int getMissingLNFileCount() {
		return missingLNFileCount;
	}
	public void setMissingLNFileCount(int missingLNFileCount) {
		this.missingLNFileCount = missingLNFileCount;
	}
	public int getMissingDobFileCount() {
		return missingDobFileCount;
	}
	public void setMissingDobFileCount(int missingDobFileCount) {
		this.missingDobFileCount = missingDobFileCount;
	}
	public int getMissingGenderFileCount() {
		return missingGenderFileCount;
	}
	public void setMissingGenderFileCount(int missingGenderFileCount) {
		this.missingGenderFileCount = missingGenderFileCount;
	}
	public int getTotalPatientCount() {
		return totalPatientCount;
	}
	public void setTotalPatientCount(int totalPatientCount) {
		this.totalPatientCount = totalPatientCount;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	
}
