package com.altedor.ptf.common.ts.output;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Patient;

import hl7OrgV3.ClinicalDocumentDocument1;

import java.util.Map;

/**
 * Writes a C-CDA 2.1 Referral Note from a Patient with the CCD writer of PlatCCDGenerator_2_1: the
 * Referral Note templateId and LOINC code 57133-1, an information recipient, the Reason for
 * Referral section (a Patient Referral Act for each reason) and the clinical sections a Referral
 * Note allows (all those of the CCD but Encounters and Payers).
 */
public class ReferralNoteGenerator_2_1 {

	private final PlatCCDGenerator_2_1 writer = new PlatCCDGenerator_2_1();

	public ClinicalDocumentDocument1 generate(Patient patient) throws Exception {
		// The REFERRAL_NOTE document type is what selects the Referral Note header, the recipient
		// and the section set described above. No certification parameters are passed.
		return writer.generate(patient, null, null, PlatCCDGenerator_2_1.REFERRAL_NOTE);
	}

	/**
	 * Same as the one-argument form, with certificationParams passed on to the CCD writer.
	 */
	public ClinicalDocumentDocument1 generate(Patient patient, Map<MessageParameterKey, Object> certificationParams) throws Exception {
		return writer.generate(patient, certificationParams, null, PlatCCDGenerator_2_1.REFERRAL_NOTE);
	}
}
