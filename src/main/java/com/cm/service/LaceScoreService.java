/*
 * Computes LACE scores and passes schedule, discharge event and diagnosis reads and writes
 * straight through to LaceScoreDao. calculateLaceScore adds four parts: a length of stay score, 3
 * for an emergency admission, a comorbidity score and an emergency visit score. The comorbidity
 * part matches diagnosis codes against a seed list, which getLaceScoreCalculationSeed keeps in the
 * CMUtil cache under "laceScoreSeed" once the DAO returns a non-null list.
 */
package com.cm.service;

import com.cm.repo.bean.DischargeEventBean;
import com.cm.repo.bean.LaceScoreBean;
import com.cm.repo.bean.LaceScoreSeedBean;
import com.cm.repo.bean.PatientsInfoSchedulerBean;
import com.cm.repo.dao.LaceScoreDao;
import com.cm.repo.util.CMUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("laceScoreService")
public class LaceScoreService {

	private static final Logger logger = LoggerFactory.getLogger(LaceScoreService.class);
	@Autowired
	private LaceScoreDao laceScoreDao;

	public List<PatientsInfoSchedulerBean> getLaceScoreSchedulesInfo() throws Exception {
		return laceScoreDao.getLaceScoreSchedulesInfo();
	}
	
	/**
	 * Status id and comment are passed unchanged; LaceScoreTask uses "2", "3" and "4" together
	 * with running, completed and error texts.
	 */
	public boolean updateLaceScoreScheduler(String scheduleId, String statusId, String comments) throws Exception {
		return laceScoreDao.updateLaceScoreScheduler(scheduleId, statusId, comments);
	}
	
	public boolean updateDischargeEvent(String patientId, String eventId, String dueDate, String statusId) throws Exception {
		return laceScoreDao.updateDischargeEvent(patientId, eventId, dueDate, statusId);
	}

	public boolean updateDischargeEventLaceScore(String patientId, String eventId, LaceScoreBean laceScoreBean) throws Exception {
		return laceScoreDao.updateDischargeEventLaceScore(patientId, eventId, laceScoreBean);
	}

	/**
	 * Returns the cached list when the key is present. Otherwise it loads from the DAO and caches
	 * only a non-null result, so a null result is queried again on the next call. All callers
	 * receive the same cached list instance.
	 */
	@SuppressWarnings("unchecked")
	public List<LaceScoreSeedBean> getLaceScoreCalculationSeed() throws Exception {
		List<LaceScoreSeedBean> seedList = null;
		if (CMUtil.getCache().containsKey("laceScoreSeed")) {
			seedList = (List<LaceScoreSeedBean>) CMUtil.getCache().get("laceScoreSeed");
		} else {
			seedList = laceScoreDao.getLaceScoreCalculationSeed();
			if (seedList != null)
				CMUtil.getCache().put("laceScoreSeed", seedList);
		}
		return seedList;
	}

	/**
	 * Example: length of stay 10, not from emergency, codes with a raw seed sum of 4, and 6 prior
	 * visits give 5 + 0 + 5 + 4 = 14.
	 */
	public LaceScoreBean calculateLaceScore(int los, boolean fromEmergency,
			List<String> icdCodeList, int totalLastErVisits) throws Exception {
		LaceScoreBean laceBean = new LaceScoreBean();
		laceBean.setLosScore(getLosScore(los));
		laceBean.setAcuityOfAdmissionScore(fromEmergency ? 3 : 0);
		// A null or empty code list skips the seed lookup entirely and scores 0.
		if (CollectionUtils.isNotEmpty(icdCodeList)) {
			laceBean.setComoborbiditiesScore(calculateComorbiditiesScore(icdCodeList));
		} else {
			laceBean.setComoborbiditiesScore(0);
		}
		laceBean.setEmergencyVisitScore(calculateEmergencyVisitsScore(totalLastErVisits));
		laceBean.setLaceScore(laceBean.getAcuityOfAdmissionScore() + laceBean.getComoborbiditiesScore() + laceBean.getEmergencyVisitScore() + laceBean.getLosScore());
		return laceBean;
	}

	/**
	 * Zero or negative stays score 0. Stays of 1 to 3 days score the day count, 4 to 6 score 4, 7
	 * to 13 score 5, and 14 or more score 7; 12 days, for example, gives 5.
	 */
	public int getLosScore(final int los) throws Exception {
		int losScore = 0;
		if (los >= 1 && los <= 3)
			losScore = los;
		if (los >= 4 && los <= 6)
			losScore = 4;
		if (los >= 7 && los <= 13)
			losScore = 5;
		if (los >= 14)
			losScore = 7;
		return losScore;
	}

	/**
	 * Counts from 0 to 4 score themselves, anything above 4 is capped at 4, and a negative count
	 * stays 0; 7 visits, for example, gives 4.
	 */
	public int calculateEmergencyVisitsScore(final int totalLastErVisits) throws Exception {
		int emergencyScore = 0;
		if (totalLastErVisits >= 0 && totalLastErVisits <= 4)
			emergencyScore = totalLastErVisits;
		if (totalLastErVisits > 4)
			emergencyScore = 4;
		return emergencyScore;
	}

	/**
	 * Adds the score of each seed entry whose code matches a diagnosis code, ignoring case, then
	 * maps the raw sum: 0 to 3 is kept and 4 or more becomes 5. A null or empty seed list gives 0.
	 */
	public int calculateComorbiditiesScore(List<String> diagnosesCodeList) throws Exception {
		int totalScore = 0;
		List<LaceScoreSeedBean> seedList = getLaceScoreCalculationSeed();
		Map<String, String> checkedSnomed = new HashMap<>();
		if (CollectionUtils.isNotEmpty(seedList)) {
			int comorbiditiesScore = 0;
			for (String diagnosesCode : diagnosesCodeList) {
				for (LaceScoreSeedBean laceScoreSeedBean : seedList) {
					// Once a snomed code has scored, every later seed entry sharing it is skipped,
					// even for another diagnosis. Seed entries A and B, both for snomed S with
					// score 2, add only 2 for diagnoses A and B.
					if (checkedSnomed.containsKey(laceScoreSeedBean
							.getSnomedCode()))
						continue;
					else if (laceScoreSeedBean.getCode().equalsIgnoreCase(
							diagnosesCode)) {
						comorbiditiesScore = comorbiditiesScore + laceScoreSeedBean.getScore();
						checkedSnomed.put(laceScoreSeedBean.getSnomedCode(),
								laceScoreSeedBean.getSnomedCode());
					}
				}
			}
			// A negative raw sum, possible only with negative seed scores, matches neither branch
			// and gives 0; a raw 3 gives 3 and a raw 6 gives 5.
			if (comorbiditiesScore >= 0 && comorbiditiesScore <= 3)
				totalScore = totalScore + comorbiditiesScore;
			if (comorbiditiesScore >= 4)
				totalScore = totalScore + 5;
		}
		return totalScore;
	}

	public DischargeEventBean getDischargeEvent(String patientId, String eventId) throws Exception {
		return laceScoreDao.getDischargeEvent(patientId, eventId);
	}

	public List<String> getActiveClinicalDiagnosesCodesForDischargeEvent(String patientId, String eventStartDate) throws Exception {
		return laceScoreDao.getActiveClinicalDiagnosesCodesForDischargeEvent(patientId, eventStartDate);
	}

}
