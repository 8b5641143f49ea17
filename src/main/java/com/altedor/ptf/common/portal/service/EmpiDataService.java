/*
 * Contract for retrieving chart data for a request carrying an enterprise id and a date range.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.portal.entity.EmpiData;
import com.altedor.ptf.common.portal.entity.EmpiDataRequest;

import java.util.List;

public interface EmpiDataService {
    List<EmpiData> getEmpiChartData(EmpiDataRequest data);
}
