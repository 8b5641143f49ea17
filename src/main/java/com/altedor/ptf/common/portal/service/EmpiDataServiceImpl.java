/*
 * Lazily created service that logs the request's enterprise id and date range, then fetches chart
 * data from the DAO. Any exception from the DAO becomes a logged error and a null result.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.portal.dao.EmpiDataDao;
import com.altedor.ptf.common.portal.entity.EmpiData;
import com.altedor.ptf.common.portal.entity.EmpiDataRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("empiDataService")
public class EmpiDataServiceImpl implements EmpiDataService {
    private final Logger _logger = LoggerFactory.getLogger(EmpiDataServiceImpl.class);
    @Autowired
    EmpiDataDao empiDataDao;

    @Override
    public List<EmpiData> getEmpiChartData(EmpiDataRequest request) {
        _logger.info("request getEmpiChartData()");
        // Each field goes on its own info line, and the request must be non-null or this getter
        // throws before the try block is reached.
        _logger.info(request.getEnterpriseId());
        _logger.info(request.getFromDate());
        _logger.info(request.getToDate());
        try {
            return empiDataDao.getEmpiChartData(request);
        } catch (Exception e) {
            _logger.error(e.getMessage(), e.getCause());
            // On any DAO failure callers get null rather than an empty list, so they must check
            // for it.
            return null;
        }
    }
}
