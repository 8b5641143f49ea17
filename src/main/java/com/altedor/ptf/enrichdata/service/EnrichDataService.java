package com.altedor.ptf.enrichdata.service;

import java.util.List;
import java.util.UUID;

/**
 * Enrichment of incoming clinical data: codes recovered from display names, and a record of each
 * recovery.
 */
public interface EnrichDataService {

	/**
	 * Whether codes are to be recovered for eCQM (quality measure) use.
	 */
	boolean isEcqmEnabled();

	/**
	 * The code known for a display name in a category (e.g. "HCC_ECQM/Problem/"), matched ignoring
	 * case; null when there is none. A failed look-up is added to errorList and gives null.
	 */
	String getCodeFromDisplayName(String category, String displayName, List<String> errorList);

	/**
	 * Records that the code was recovered for the display name in data of the enterprise and
	 * practice, from a source of the given type.
	 */
	void saveEnrichData(String enterpriseRoot, String practiceRoot, UUID id, String displayName, String code, String sourceType);
}
