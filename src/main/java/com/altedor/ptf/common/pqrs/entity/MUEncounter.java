package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element of an EP XML document; it wraps the PQRS model.
 */
@XmlRootElement
public class MUEncounter {

	/**
	 * Without annotations, this getter and setter pair binds as the element pqrsModel.
	 */
	private PQRSModel pqrsModel;

	public PQRSModel getPqrsModel() {
		return pqrsModel;
	}

	public void setPqrsModel(PQRSModel pqrsModel) {
		this.pqrsModel = pqrsModel;
	}
}
