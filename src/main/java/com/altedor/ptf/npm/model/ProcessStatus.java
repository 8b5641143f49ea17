/*
 * Carries one status row as a serializable bean: an int id, archived and processed flags each with
 * its own date, and the long id of the last row processed, all set only through setters.
 */
package com.altedor.ptf.npm.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of the claim process status table.
 */
public class ProcessStatus implements Serializable {

	/**
	 * Kept fixed so serialized forms stay readable across compatible class changes.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private boolean archived;
	private boolean processed;
	private Date dateArchived;
	private Date dateProcessed;
	private long lastProcessedRowId;

	public void setId(int id) {
		this.id = id;
	}

	public void setArchived(boolean archived) {
		this.archived = archived;
	}

	public void setProcessed(boolean processed) {
		this.processed = processed;
	}

	public void setDateArchived(Date dateArchived) {
		this.dateArchived = dateArchived;
	}

	public void setDateProcessed(Date dateProcessed) {
		this.dateProcessed = dateProcessed;
	}

	public void setLastProcessedRowId(long lastProcessedRowId) {
		this.lastProcessedRowId = lastProcessedRowId;
	}
}
