/*
 * Plain mutable holder for one transaction identifier, its partition number and a set of log time
 * strings, none of which are checked or converted here. Callers fill it either through the
 * eight-argument constructor or through the no-argument constructor followed by setters, and read
 * it back through the getters.
 */
package com.altedor.ptf.common.portal.entity;

import java.util.UUID;

public class UIMessageFeedDetail {
	private UUID transactionId;
	private int partitionNo;
	/**
	 * Log times are kept as strings exactly as supplied; no parsing or format check happens in
	 * this class, so any format or ordering is up to whoever fills the object.
	 */
	private String poLogTime;
	private String transLogTime;
	private String consLogTime;
	private String pesLogTime;
	private String pergLogTime;
	/**
	 * pqrsLogTime, moveFileLogTime and dischargeLogTime are not parameters of the eight-argument
	 * constructor, so they stay null unless their setters are called.
	 */
	private String pqrsLogTime;
	private String cmLogTime; 
	private String moveFileLogTime; 
	private String dischargeLogTime;

	/**
	 * Leaves every reference field null and partitionNo at 0 until the setters run.
	 */
	public UIMessageFeedDetail() {
	}
	
	/**
	 * Six of the parameters are Strings in a row, so a swapped pair still compiles but stores each
	 * time in the wrong field; keep call sites in this exact order.
	 */
	public UIMessageFeedDetail(UUID transactionId, int partitionNo, String poLogTime, String transLogTime, String consLogTime, String pesLogTime, String pergLogTime, String cmLogTime) {
		this.transactionId = transactionId;
		this.partitionNo = partitionNo;
		this.poLogTime = poLogTime;
		this.transLogTime = transLogTime;
		this.consLogTime = consLogTime;
		this.pesLogTime = pesLogTime;
		this.pergLogTime = pergLogTime;
		this.cmLogTime = cmLogTime;
	}

	public UUID getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(UUID transactionId) {
		this.transactionId = transactionId;
	}

	public int getPartitionNo() {
		return partitionNo;
	}

	public void setPartitionNo(int partitionNo) {
		this.partitionNo = partitionNo;
	}

	public String getPoLogTime() {
		return poLogTime;
	}

	public void setPoLogTime(String poLogTime) {
		this.poLogTime = poLogTime;
	}

	public String getTransLogTime() {
		return transLogTime;
	}

	public void setTransLogTime(String transLogTime) {
		this.transLogTime = transLogTime;
	}

	public String getConsLogTime() {
		return consLogTime;
	}

	public void setConsLogTime(String consLogTime) {
		this.consLogTime = consLogTime;
	}

	public String getPesLogTime() {
		return pesLogTime;
	}

	public void setPesLogTime(String pesLogTime) {
		this.pesLogTime = pesLogTime;
	}

	public String getPergLogTime() {
		return pergLogTime;
	}

	public void setPergLogTime(String pergLogTime) {
		this.pergLogTime = pergLogTime;
	}

	public String getPqrsLogTime() {
		return pqrsLogTime;
	}

	public void setPqrsLogTime(String pqrsLogTime) {
		this.pqrsLogTime = pqrsLogTime;
	}

	public String getCmLogTime() {
		return cmLogTime;
	}

	public void setCmLogTime(String cmLogTime) {
		this.cmLogTime = cmLogTime;
	}

	public String getMoveFileLogTime() {
		return moveFileLogTime;
	}

	public void setMoveFileLogTime(String moveFileLogTime) {
		this.moveFileLogTime = moveFileLogTime;
	}

	public String getDischargeLogTime() {
		return dischargeLogTime;
	}

	public void setDischargeLogTime(String dischargeLogTime) {
		this.dischargeLogTime = dischargeLogTime;
	}

}
