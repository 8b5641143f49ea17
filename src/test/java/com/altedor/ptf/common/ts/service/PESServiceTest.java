/*
 * Checks the PES look-ups of the facade's PESService against seeded rows. A user id resolves to a
 * hierarchy with at most one level flag set in the cases checked, an enterprise or practice id
 * lists its children in a fixed order, and a catalog code filters the rule list.
 */
package com.altedor.ptf.common.ts.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.ts.entity.HierarchyFields;
import com.altedor.ptf.common.ts.entity.RuleInfo;
import com.altedor.ptf.common.ts.entity.UserHierarchy;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The PES look-ups through the facade, on the SQL Server stand-in with the PES rows of
 * db/data.sql.
 */
class PESServiceTest {

	@Test
	void looksUpHierarchyAndRules() {
		// The service comes from the singleton facade, so it shares one context and its databases
		// with every other test that calls getInstance.
		PESService pesService = PTFUtilServiceImpl.getInstance().getPESService();

		UserHierarchy practiceUser = pesService.getUserHierarchy("42390");
		assertFalse(practiceUser.isEnterpriseLevel());
		assertTrue(practiceUser.isPracticeLevel());
		assertFalse(practiceUser.isProviderLevel());
		assertTrue(pesService.getUserHierarchy("42391").isProviderLevel());
		// An id with no seeded row still yields a hierarchy object rather than null, and every
		// level flag on it is false.
		UserHierarchy unknown = pesService.getUserHierarchy("99999");
		assertFalse(unknown.isEnterpriseLevel() || unknown.isPracticeLevel() || unknown.isProviderLevel());

		List<HierarchyFields> practices = pesService.findPracticesByEnterpriseId("XY");
		// The ids are compared as an ordered list, so the look-up has to return the practices in a
		// stable order.
		assertEquals(List.of("VHC", "VHS"), practices.stream().map(HierarchyFields::getId).collect(Collectors.toList()));
		assertEquals("Valley Health Services", practices.get(1).getName());

		List<HierarchyFields> providers = pesService.findProvidersByPracticeId("VHS");
		assertEquals(List.of("Ann Lee", "Raj Patel"), providers.stream().map(HierarchyFields::getName).collect(Collectors.toList()));

		List<RuleInfo> rules = pesService.findRulesByCatalogCode("CCM");
		assertEquals(List.of("CCM_DM", "CCM_HTN"), rules.stream().map(RuleInfo::getRuleCode).collect(Collectors.toList()));
		// An empty catalog code is not a filter that matches nothing: it returns three rules, one
		// more than the two of CCM, so an empty code widens the look-up.
		assertEquals(3, pesService.findRulesByCatalogCode("").size());
	}
}
