package com.altedor.ptf.common.portal.enums;

/**
 * Each constant carries an MRN string that callers read through getMrn; the constant name and the
 * string need not match.
 */
public enum AutomationFileMRNEnum {
	PPDFF_CM_INTEGRATION("PPDFF_CM_INTEGRATION"),
	PPDFF_SELF_CONSOLIDATION_TEST("PPDFF_SELF_CONSOLIDATION_TEST"),
	PPDFF_ENCOUNTER_PARSING("PPDFF_ENCOUNTER_PARSING"),
	PPDFF_VITAL_SIGNS_PARSING("PPDFF_VITAL_SIGNS_PARSING"),
	PPDFF_FH_PARSING("PPDFF_FH_PARSING"),
	PPDFF_SOCIAL_HISTORY_PARSING("PPDFF_SOCIAL_HISTORY_PARSING"),
	PPDFF_LAB_RESULTS_PARSING("PPDFF_LAB_RESULTS_PARSING"),
	/**
	 * The stored MRN differs from the lab results value, so getMrn tells these two constants
	 * apart and a lookup by MRN returns the matching constant.
	 */
	PPDFF_ALLERGY_PARSING("PPDFF_ALLERGY_PARSING"),
	PPDFF_MEDICATION_PARSING("PPDFF_MEDICATION_PARSING"),
	PPDFF_INSURANCE_PARSING("PPDFF_INSURANCE_PARSING"),
	PPDFF_PROBLEM_PARSING("PPDFF_PROBLEM_PARSING"),
	PPDFF_PROCEDURE_PARSING("PPDFF_PROCEDURE_PARSING"),
	MPI_CASE_GENERATED("MPI_CASE_GENERATED"),
	EMPI_NOT_MATCH("EMPI_NOT_MATCH"),
	FIND_PATIENT("FIND_PATIENT"),;
	
	private String mrn;

	AutomationFileMRNEnum(String mrn) {
		this.mrn = mrn;
	}

	public String getMrn() {
		return mrn;
	}
	
}
