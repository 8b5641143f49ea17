/*
 * Passes section-log inserts and lookups straight to PtfSectionLoggingDAO and adds no logic of its
 * own. Because of @Lazy, Spring creates the bean only when it is first requested. Inserts take the
 * data_quality SectionLog entity, while lookups return the separate common.portal SectionLog type.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.ts.dao.PtfSectionLoggingDAO;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("ptfSectionLogService")
public class PtfSectionLogService {

	@Autowired private PtfSectionLoggingDAO ptfSectionLoggingDAO;
	/**
	 * @return the ptfSectionLoggingDAO
	 */
	public PtfSectionLoggingDAO getPtfSectionLoggingDAO() {
		return ptfSectionLoggingDAO;
	}

	public void setPtfSectionLoggingDAO(PtfSectionLoggingDAO ptfSectionLoggingDAO) {
		this.ptfSectionLoggingDAO = ptfSectionLoggingDAO;
	}


	public void insertSectionLog(SectionLog sectionLog) {
		ptfSectionLoggingDAO.insertSectionLog(sectionLog);

	}


	/**
	 * The fully qualified return type is needed because the imported SectionLog name already
	 * refers to the data_quality entity used by insertSectionLog.
	 */
	public com.altedor.ptf.common.portal.entity.SectionLog getSectionLogsData(String epId, String ptId, String selectedFilter, Date fromDate, Date toDate) throws Exception
	{
		return ptfSectionLoggingDAO.getSectionLogsData(epId, ptId, selectedFilter, fromDate, toDate);		
	}
	public String getDescriptionById(long descId) throws Exception
	{
		return ptfSectionLoggingDAO.getDescriptionById(descId);
	}

}
