/*
 * Kinds of input, each holding a list of identifying strings. Most hold one label, while the
 * document-code constants hold codes, CCDA_DOC_CODE holding many.
 */
package com.altedor.ptf.common.enums;

import java.util.Arrays;
import java.util.List;

public enum InputType {
	CCDA("CCDA"),
	HL7V2_2_3("HL7v2_2.3"), 
	QRDA1("QRDA1"),
	HL7_FHIR("HL7_FHIR"),
	COMMIT("COMMIT"),
	UNKNOWN("UNK"),
	CCDA_DOC_CODE("34133-9", "11488-4", "18842-5", "34117-2", "34117-2", "11492-6",
		"28626-0", "34774-0", "34115-6", "34116-4", "34095-0", "34096-8", "51849-8",
		"47039-3", "34763-3", "34094-3", "34138-8"),
	QRDA1_DOC_CODE("55182-0"),
	PIPE_DELIMITED_FILE("PIPE_DELIMITED_FILE"),
	OUT_REACH_FILE("OUT_REACH_FILE"),
	EP_INPUT_XML("EP_INPUT_XML"),
	CAREPLAN_DOC_CODE("52521-2"),	
	REFERRAL_NOTE("57133-1"),
	CUSTOM_JSON("CUSTOM_JSON"),
	PATIENT_JSON("PATIENT_JSON"),
	USMM_CLAIM_SECTION_FILE("USMM_CLAIM_SECTION_FILE"),
	FHIR_CLAIM("FHIR_CLAIM");



	private final List<String> value;

	/**
	 * Arrays.asList wraps the varargs array in a fixed-size list. Callers of getValue can set
	 * elements, but add or remove throws UnsupportedOperationException.
	 */
	InputType(String... value) {
		this.value = Arrays.asList(value);
	}

	public List<String> getValue() {
		return this.value;
	}

	/**
	 * Prints the CCDA_DOC_CODE code list.
	 */
	public static void main(String[] args) {
		System.out.println(CCDA_DOC_CODE.getValue());
	}
}
