/*
 * Holds one row of claim processing state: an int row id, a member id, a creation date and two
 * booleans. It is a plain serializable bean with no JSON mapping; isProcessed starts false and
 * flag also defaults to false.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.Date;

public class TempProcessedClaimRecord implements Serializable {

	private static final long serialVersionUID = 647588188956826907L;

	private int rowId;

	private String memberId;

	private Date createDate;
	
	private boolean isProcessed = false;
	
	private boolean flag;

	public TempProcessedClaimRecord() {
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	/**
	 * The accessor pair isProcessed and setProcessed exposes this field as the bean property
	 * processed.
	 */
	public boolean isProcessed() {
		return isProcessed;
	}

	public void setProcessed(boolean isProcessed) {
		this.isProcessed = isProcessed;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

}
