/*
 * Holds the four component scores and the overall LACE score as plain ints with getters and
 * setters, and computes nothing itself.
 */
package com.cm.repo.bean;

public class LaceScoreBean {
	
	private int acuityOfAdmissionScore;
	
	private int comoborbiditiesScore;
	
	private int emergencyVisitScore;
	
	/**
	 * Stored as given. No setter here recomputes it when a component score changes, and an unset
	 * score reads as 0.
	 */
	private int laceScore;
	
	private int losScore;

	public int getAcuityOfAdmissionScore() {
		return acuityOfAdmissionScore;
	}

	public void setAcuityOfAdmissionScore(int acuityOfAdmissionScore) {
		this.acuityOfAdmissionScore = acuityOfAdmissionScore;
	}

	public int getComoborbiditiesScore() {
		return comoborbiditiesScore;
	}

	public void setComoborbiditiesScore(int comoborbiditiesScore) {
		this.comoborbiditiesScore = comoborbiditiesScore;
	}

	public int getEmergencyVisitScore() {
		return emergencyVisitScore;
	}

	public void setEmergencyVisitScore(int emergencyVisitScore) {
		this.emergencyVisitScore = emergencyVisitScore;
	}

	public int getLaceScore() {
		return laceScore;
	}

	public void setLaceScore(int laceScore) {
		this.laceScore = laceScore;
	}

	public int getLosScore() {
		return losScore;
	}

	public void setLosScore(int losScore) {
		this.losScore = losScore;
	}
	

}
