package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.ts.dao.PESDAO;
import com.altedor.ptf.common.ts.entity.HierarchyFields;
import com.altedor.ptf.common.ts.entity.RuleInfo;
import com.altedor.ptf.common.ts.entity.UserHierarchy;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Look-ups in the PES database: where a user sits in the enterprise / practice / provider
 * hierarchy, the practices and providers under it, and the rules of a catalog.
 */
@Lazy
@Service("pesService")
public class PESService {

	@Autowired
	private PESDAO pesDAO;

	/**
	 * The user's level; a UserHierarchy with no level set for an unknown user, never null, since
	 * callers read the levels without a null check.
	 */
	public UserHierarchy getUserHierarchy(String userId) {
		UserHierarchy userHierarchy = pesDAO.getUserHierarchy(userId);
		// An unknown user gets an empty UserHierarchy, so callers must read "all levels unset" as
		// "not found".
		return userHierarchy != null ? userHierarchy : new UserHierarchy();
	}

	/**
	 * Passed straight to the DAO. Whatever it returns for an unknown enterprise reaches callers
	 * unchanged.
	 */
	public List<HierarchyFields> findPracticesByEnterpriseId(String enterpriseId) {
		return pesDAO.findPracticesByEnterpriseId(enterpriseId);
	}

	public List<HierarchyFields> findProvidersByPracticeId(String practiceId) {
		return pesDAO.findProvidersByPracticeId(practiceId);
	}

	/**
	 * The rules of the catalog; of every catalog when the code is empty.
	 */
	public List<RuleInfo> findRulesByCatalogCode(String catalogCode) {
		// An empty code means every catalog, so callers cannot use it to ask for no rules.
		return pesDAO.findRulesByCatalogCode(catalogCode);
	}
}
