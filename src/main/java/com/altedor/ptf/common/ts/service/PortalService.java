package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.ts.dao.PortalDAO;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Checks enterprise and practice ids against the portal and maps them to the portal's own ids.
 */
@Lazy
@Service("portalService")
public class PortalService {

	@Autowired
	private PortalDAO portalDAO;

	/**
	 * The portal's ids for a practice of an enterprise (each given by its id or by the id senders
	 * use for it); practiceRoot, when given, must match the practice's root too. An unknown pair
	 * gives an EnterprisePractice with no ids, never null, since some callers read the ids
	 * without a null check.
	 */
	public EnterprisePractice verifyEnterprisePracticeId(String enterpriseId, String practiceId, String practiceRoot) {
		EnterprisePractice enterprisePractice = portalDAO.verifyEnterprisePracticeId(enterpriseId, practiceId, practiceRoot);
		// An unknown pair gives an empty EnterprisePractice, not null. Test its ids, not the
		// reference, to detect a miss.
		return enterprisePractice != null ? enterprisePractice : new EnterprisePractice();
	}

	/**
	 * Like verifyEnterprisePracticeId for a practice of any enterprise.
	 */
	public EnterprisePractice verifyPracticeId(String practiceId) {
		EnterprisePractice enterprisePractice = portalDAO.verifyPracticeId(practiceId);
		// Same empty-result rule as verifyEnterprisePracticeId.
		return enterprisePractice != null ? enterprisePractice : new EnterprisePractice();
	}

	/**
	 * The portal's name of a practice of the enterprise; null when the pair is unknown.
	 */
	public String getPracticeNameById(String enterpriseId, String practiceId) {
		// Unlike the verify methods, this can return null. HL7DischargeCaseCMService then stores a
		// null practice name.
		return portalDAO.getPracticeNameById(enterpriseId, practiceId);
	}
}
