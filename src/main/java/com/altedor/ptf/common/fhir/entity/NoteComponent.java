package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;

/**
 * Note of an explanation of benefit.
 */
public class NoteComponent implements Serializable {

	/**
	 * Fixed explicitly, so recompiling does not change the serialized identity.
	 */
	private static final long serialVersionUID = 1L;
}
