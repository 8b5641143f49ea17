package com.altedor.ptf.common.ts.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.hl7v2.mihin.entity.FacilityCrosswalk;

import org.junit.jupiter.api.Test;

/**
 * The portal and seed-data services through the facade, on the SQL Server stand-in with the
 * seed rows of db/data.sql.
 */
class PortalAndSeedDataServiceTest {

	@Test
	void checksEnterprisePracticeAndLooksUpCrosswalk() throws Exception {
		PTFUtilService ptf = PTFUtilServiceImpl.getInstance();
		PortalService portalService = ptf.getPortalService();
		SeedDataService seedDataService = ptf.getSeedDataService();

		// Practice LFP of enterprise root 2.999.1001 is practice 2001 of enterprise 1001.
		EnterprisePractice known = portalService.verifyEnterprisePracticeId("2.999.1001", "LFP", null);
		assertEquals("1001", known.getEnterpriseId());
		assertEquals("2001", known.getPracticeId());
		// Practice 2101 belongs to enterprise 1002, not 1001.
		EnterprisePractice unknown = portalService.verifyEnterprisePracticeId("1001", "2101", null);
		assertNull(unknown.getEnterpriseId());
		assertNull(unknown.getPracticeId());

		FacilityCrosswalk facility = seedDataService.getFacilityCrosswalkMap("FAC-LGH");
		assertEquals("Lakeside General Hospital", facility.getFaiclityName());
		assertEquals("2003", facility.getInternalFaiclityID());
		assertNull(seedDataService.getFacilityCrosswalkMap("FAC-NONE"));
	}
}
