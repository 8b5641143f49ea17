/*
 * Spring service, created lazily on first use, that hands every call straight to
 * WorkflowByEnrollmentLoggingDAO with no logic of its own, so SQL and error handling live in that
 * DAO. Insert writes a log entry for a feed with its three enrollment flags, update marks a named
 * column for a feed, and the two queries count processed files or list their log times for an
 * enterprise between two dates.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.ts.dao.WorkflowByEnrollmentLoggingDAO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("workflowByEnrollmentLogService")
public class WorkflowByEnrollmentLogService {

    @Autowired
    private WorkflowByEnrollmentLoggingDAO workflowByEnrollmentLoggingDAO;

    public void insertWorkflowByEnrollmentLog(PTFMessageFeed feed, boolean isCMEnrolled, boolean isQualityEnrolled,
                                              boolean isQualityNotEligible){
        workflowByEnrollmentLoggingDAO.insertWorkflowByEnrollmentLog(feed, isCMEnrolled, isQualityEnrolled, isQualityNotEligible);
    }

    public void updateWorkflowByEnrollmentLog(PTFMessageFeed feed, String columnName){
        workflowByEnrollmentLoggingDAO.updateWorkflowByEnrollmentLog(feed, columnName);
    }

    /**
     * Exceptions from the DAO reach the caller unchanged.
     */
    public long getProcessedFileCount(String enterpriseId, Date fromDate, Date toDate) throws Exception {
        return workflowByEnrollmentLoggingDAO.getProcessedFileCount(enterpriseId, fromDate, toDate);
    }

    public List<Date> getProcessedFileLogTime(String enterpriseId, Date fromDate, Date toDate) throws Exception {
        return workflowByEnrollmentLoggingDAO.getProcessedFileLogTime(enterpriseId, fromDate, toDate);
    }
}
