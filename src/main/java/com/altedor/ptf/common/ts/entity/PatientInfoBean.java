package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

/**
 * Patient information carried by a discharge message.
 */
public class PatientInfoBean implements Serializable {

	private static final long serialVersionUID = 8243201223675238054L;

	/**
	 * There are no fields, so an instance carries no data of its own.
	 */
	public PatientInfoBean() {
	}
}
