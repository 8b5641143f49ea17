package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Start and end of a FHIR period; either may be null.
 */
public class Period implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The setters check nothing, so a start after the end is accepted.
	 */
	private Date start;
	private Date end;

	public void setStart(Date start) {
		this.start = start;
	}

	public void setEnd(Date end) {
		this.end = end;
	}
}
