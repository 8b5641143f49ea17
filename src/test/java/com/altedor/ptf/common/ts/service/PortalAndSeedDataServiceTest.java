package com.altedor.ptf.common.ts.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.altedor.ptf.common.ts.dao.PortalDAO;
import com.altedor.ptf.common.ts.dao.SeedDataDAO;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.hl7v2.mihin.entity.FacilityCrosswalk;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The portal and seed-data services as Spring wires them, on the SQL Server stand-in with the
 * seed rows of db/data.sql.
 */
class PortalAndSeedDataServiceTest {

	@Test
	void checksEnterprisePracticeAndLooksUpCrosswalk() throws Exception {
		DriverManagerDataSource defaultDS = new DriverManagerDataSource("jdbc:sqlserverstub:./target/test-db/portal-" + System.nanoTime());
		defaultDS.setDriverClassName("sqlserverstub.StubDriver");
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
			context.registerBean("defaultDS", DriverManagerDataSource.class, () -> defaultDS);
			context.register(PortalDAO.class, PortalService.class, SeedDataDAO.class, SeedDataService.class);
			context.refresh();
			PortalService portalService = (PortalService) context.getBean("portalService");
			SeedDataService seedDataService = (SeedDataService) context.getBean("seedDataService");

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
}
