/*
 * Lazily created service that passes patient lookups straight to the message DAO and lets any
 * exception reach the caller.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.portal.dao.MessageDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("messageService")
public class MessageServiceImpl implements MessageService {

	@Autowired
	MessageDao messageDao;

	public List<PTFMessageFeed> getPatientInfo(String enterpriseId, String practiceId,  String patientIds)
			throws Exception {
		// Patient ids arrive as one string and are forwarded unparsed, leaving any splitting to
		// the DAO.
		return messageDao.getPatientInfo(enterpriseId, practiceId, patientIds);
	}
}
