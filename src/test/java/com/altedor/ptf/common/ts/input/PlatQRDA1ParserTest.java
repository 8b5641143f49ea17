/*
 * Parses cda/qrda1.xml through PTFUtilServiceImpl.parseQRDA1 and checks the header fields, the
 * organization ids and the entries of each clinical list. It reuses the resource and codes helpers
 * of PlatCCDAParser_2_1Test.
 */
package com.altedor.ptf.common.ts.input;

import static com.altedor.ptf.common.ts.input.PlatCCDAParser_2_1Test.codes;
import static com.altedor.ptf.common.ts.input.PlatCCDAParser_2_1Test.resource;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.altedor.ptf.common.ts.entity.Patient;

import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** PlatQRDA1Parser through PTFUtilServiceImpl.parseQRDA1, on the test document cda/qrda1.xml. */
class PlatQRDA1ParserTest {

	@Test
	void parsesHeaderAndPatientDataSection() throws Exception {
		List<String> errors = new ArrayList<>();
		// parseQRDA1 takes no parameter map. errors collects parser messages and must stay empty.
		Patient p = PTFUtilServiceImpl.getInstance().parseQRDA1(resource("qrda1.xml"), errors);

		assertEquals(List.of(), errors);
		assertEquals("MRN-7 Alan Turing 19540607 M", String.join(" ", p.getIdExtension(), p.getGivenName(), p.getLastName(),
				p.getDateOfBirth(), p.getGender().getCode()));
		assertEquals("2.16.840.1.113883.19.7.2", p.getProviderOrganization().getEnterpriseId());
		// Like the C-CDA path, the organization ids are expected as document strings rather than
		// portal numbers.
		assertEquals("2.16.840.1.113883.19.7.1.PRAC-7", p.getProviderOrganization().getPracticeId());

		assertEquals(List.of("99201", "99395"), codes(p.getEncounters()));
		assertEquals(List.of("E11.9", "I10"), codes(p.getProblems()));
		assertEquals(List.of("860975"), codes(p.getMedications()));
		// The value and unit of the first observation of the first result.
		assertEquals("8.1 %", p.getResultsLst().get(0).getResultsObservations().iterator().next().getResultValue() + " "
				+ p.getResultsLst().get(0).getResultsObservations().iterator().next().getResultUnit());
		assertEquals(List.of("36415"), codes(p.getProcedures()));
		// Code 2093-3 is expected in the point-of-care procedure list, apart from procedure 36415.
		assertEquals(List.of("2093-3"), codes(p.getPocProcedureList()));
		assertEquals("MEDICARE", p.getPayerList().get(0).getInsuranceTypeDisplayName());
	}
}
