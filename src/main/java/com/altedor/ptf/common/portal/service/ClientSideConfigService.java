/*
 * Contract for reading client-side configuration and recurrence settings, optionally per
 * enterprise and practice, and for batch-updating recurrence entries by id.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.portal.entity.RecurrenceConfig;

import java.util.List;
import java.util.Map;

public interface ClientSideConfigService {

	Map<String, String> getConfig();
	List<RecurrenceConfig> getRecurrenceConfig(String enterpriseId, String practiceId);
	List<RecurrenceConfig> getRecurrenceConfig();
	int[][] updateDataRecurrenceConfig(List<Integer> ids);
}
