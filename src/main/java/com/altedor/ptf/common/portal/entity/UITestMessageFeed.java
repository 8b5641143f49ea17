/*
 * Mutable holder for one service name and three log time strings, each stored next to a partition
 * number field.
 */
package com.altedor.ptf.common.portal.entity;

public class UITestMessageFeed {
	private String serviceName;
	/**
	 * The partition fields start at 0, 1 and 2 and neither constructor changes them, so p0LogTime,
	 * p1LogTime and p2LogTime sit beside partitions 0, 1 and 2 unless a setter reassigns a number.
	 */
	private int partitionNo0 = 0;
	private int partitionNo1 = 1;
	private int partitionNo2 = 2;
	private String p0LogTime;
	private String p1LogTime;
	private String p2LogTime;

	public UITestMessageFeed() {
	}

	/**
	 * Sets only the name and the three log times; the partition numbers keep their initial values.
	 */
	public UITestMessageFeed(String serviceName, String p0LogTime, String p1LogTime, String p2LogTime) {
		this.serviceName = serviceName;
		this.p0LogTime = p0LogTime;
		this.p1LogTime = p1LogTime;
		this.p2LogTime = p2LogTime;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getPartitionNo0() {
		return partitionNo0;
	}

	public void setPartitionNo0(int partitionNo0) {
		this.partitionNo0 = partitionNo0;
	}

	public int getPartitionNo1() {
		return partitionNo1;
	}

	public void setPartitionNo1(int partitionNo1) {
		this.partitionNo1 = partitionNo1;
	}

	public int getPartitionNo2() {
		return partitionNo2;
	}

	public void setPartitionNo2(int partitionNo2) {
		this.partitionNo2 = partitionNo2;
	}

	public String getP0LogTime() {
		return p0LogTime;
	}

	public void setP0LogTime(String p0LogTime) {
		this.p0LogTime = p0LogTime;
	}

	public String getP1LogTime() {
		return p1LogTime;
	}

	public void setP1LogTime(String p1LogTime) {
		this.p1LogTime = p1LogTime;
	}

	public String getP2LogTime() {
		return p2LogTime;
	}

	public void setP2LogTime(String p2LogTime) {
		this.p2LogTime = p2LogTime;
	}

}
