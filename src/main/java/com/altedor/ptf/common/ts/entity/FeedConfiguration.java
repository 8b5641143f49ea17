/*
 * Plain serializable holder for one feed's settings: enterprise, practice and serving-practice
 * identifiers, input type, partition number and feed type. It has no logic beyond getters and
 * setters.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

public class FeedConfiguration implements Serializable {
	private static final long serialVersionUID = 4031192413658476393L;
	private String enterpriseId;
	private String practiceId;
	private String servingPracticeId;
	private String inputType;
	/**
	 * Stays 0 when the entry is built with the no-argument constructor.
	 */
	private int partition;
	private String feedType;

	public FeedConfiguration() {

	}

	/**
	 * Fills every field except inputType, which stays null until setInputType is called; the
	 * parameter order puts servingPracticeId before partition.
	 */
	public FeedConfiguration(String enterpriseId, String practiceId, String servingPracticeId, int partition,
			String feedType) {
		this.enterpriseId = enterpriseId;
		this.practiceId = practiceId;
		this.partition = partition;
		this.feedType = feedType;
		this.servingPracticeId = servingPracticeId;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public int getPartition() {
		return partition;
	}

	public void setPartition(int partition) {
		this.partition = partition;
	}

	public String getFeedType() {
		return feedType;
	}

	public void setFeedType(String feedType) {
		this.feedType = feedType;
	}

	public String getServingPracticeId() {
		return servingPracticeId;
	}

	public void setServingPracticeId(String servingPracticeId) {
		this.servingPracticeId = servingPracticeId;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

}
