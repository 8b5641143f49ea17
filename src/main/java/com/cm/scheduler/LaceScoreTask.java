/*
 * Handles one scheduled LACE score entry per instance. It marks the schedule row as "2" Running,
 * loads the discharge event, gathers the active diagnosis codes as of the discharge date, computes
 * the score through LaceScoreService and saves it on the discharge event. On success the row ends
 * as "3" with the completed text. On a caught failure it ends as "4" with error text and an
 * exception is rethrown, so the caller of call sees every failure. Each instance is bound to one
 * PatientsInfoSchedulerBean given to the constructor.
 */
package com.cm.scheduler;

import com.cm.repo.bean.DischargeEventBean;
import com.cm.repo.bean.LaceScoreBean;
import com.cm.repo.bean.PatientsInfoSchedulerBean;
import com.cm.service.LaceScoreService;
import com.cm.util.SchedulerConstants;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.ws.WebServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each container request a new instance with its own schedule bean, so
 * separate tasks share no per-task state.
 */
@Component
@Scope("prototype")
public class LaceScoreTask implements Callable<String> {

	private static final Logger logger = LoggerFactory.getLogger(LaceScoreTask.class);

	private PatientsInfoSchedulerBean patientsInfoSchedulerBean;

	/**
	 * Filled by field injection only when the container creates the instance.
	 */
	@Autowired
	private LaceScoreService laceScoreService;

	public LaceScoreTask(PatientsInfoSchedulerBean patientsInfoSchedulerBean) {
		this.patientsInfoSchedulerBean = patientsInfoSchedulerBean;
	}

	@Override
	public String call() throws Exception {
		logger.info(SchedulerConstants.processingPatientId + patientsInfoSchedulerBean.getPatientKey());
		try {
			// Runs before any other work, so a row left at "2" means the task started but did not
			// reach a later status update.
			laceScoreService.updateLaceScoreScheduler(patientsInfoSchedulerBean.getScheduleId(), "2", "Running");

			// A null event would raise a NullPointerException on the next line, which the general
			// catch below records.
			DischargeEventBean dischargeEventBean = laceScoreService.getDischargeEvent(patientsInfoSchedulerBean.getPatientKey(), patientsInfoSchedulerBean.getEventId());

			// The discharge date is passed as the service method's eventStartDate argument.
			List<String> diagnosesCodeList = laceScoreService.getActiveClinicalDiagnosesCodesForDischargeEvent(patientsInfoSchedulerBean.getPatientKey(),
					dischargeEventBean.getDischargeDate());

			// Example: length of stay 5, an emergency admission, no matching codes and 2 prior
			// visits give 4 + 3 + 0 + 2 = 9.
			LaceScoreBean laceScoreBean = laceScoreService.calculateLaceScore(dischargeEventBean.getLos(), dischargeEventBean.isEmergencyAdmission(),
					diagnosesCodeList, dischargeEventBean.getEmergencyVisits());
			logger.info("LENGTH OF STAY SCORE :: " + laceScoreBean.getLosScore() + " AGAINST LOS :: " + dischargeEventBean.getLos());
			logger.info("ACUITY OF ADMISSION SCORE :: " + laceScoreBean.getAcuityOfAdmissionScore());
			logger.info("COMORIBIDITES SCORE :: " + laceScoreBean.getComoborbiditiesScore());
			logger.info("EMERGENCY VISITS SCORE :: " + laceScoreBean.getEmergencyVisitScore() + " AGAINST VISITS :: " + dischargeEventBean.getEmergencyVisits());
			logger.info("CALCULATED LACE === " + laceScoreBean.getLaceScore());
			// save lace score
			laceScoreService.updateDischargeEventLaceScore(patientsInfoSchedulerBean.getPatientKey(), patientsInfoSchedulerBean.getEventId(), laceScoreBean);

		} catch (ConnectException | NoClassDefFoundError | ExceptionInInitializerError e) {
            // Connection failures and class loading or static initialisation errors record "4"
            // with only the exception message. They are then replaced by a new ConnectException
            // that has no message or cause, so callers see only its type.
            StringWriter stack = new StringWriter();
            e.printStackTrace(new PrintWriter(stack));
			logger.error("Exception Trace: ", e);
			laceScoreService.updateLaceScoreScheduler(patientsInfoSchedulerBean.getScheduleId(), "4", e.getMessage());
			 throw new ConnectException();
		}
		catch (WebServiceException e) {
			// The cause check is text on the cause's toString, which names its class, such as
			// java.net.ConnectException; only a match is treated as the remote service being down
			// and rethrown.
			if (e.getCause() != null && e.getCause().toString().contains("ConnectException")){
				StringWriter stack = new StringWriter();
                e.printStackTrace(new PrintWriter(stack));
				logger.error("Exception Trace: ", e);
				laceScoreService.updateLaceScoreScheduler(patientsInfoSchedulerBean.getScheduleId(), "4", "PES Is Down: " +
						stack.toString());
				// The same bare ConnectException as the first clause, so callers can treat both
				// kinds of outage alike.
				throw new ConnectException();
			} else {
				// Other web service faults are recorded as "4" with the full trace and rethrown
				// unchanged, as any other exception below.
				StringWriter stack = new StringWriter();
                e.printStackTrace(new PrintWriter(stack));
				logger.error("Exception Trace: ", e);
				laceScoreService.updateLaceScoreScheduler(patientsInfoSchedulerBean.getScheduleId(), "4", stack.toString());
				throw e;
			}
		} catch (Exception e) {
			StringWriter stack = new StringWriter();
            e.printStackTrace(new PrintWriter(stack));
			laceScoreService.updateLaceScoreScheduler(patientsInfoSchedulerBean.getScheduleId(), "4", stack.toString());
			throw e;
		}
		// Reached on success only.
		laceScoreService.updateLaceScoreScheduler(patientsInfoSchedulerBean.getScheduleId(), "3", SchedulerConstants.completed);
		// For schedule id 17, for example, this gives "Thread for Scheduler ID: 17 is done".
		String message = String.format("Thread for Scheduler ID: %s is done", patientsInfoSchedulerBean.getScheduleId());
		return message;
	}
	
	public PatientsInfoSchedulerBean getPatientsInfoSchedulerBean() {
		return patientsInfoSchedulerBean;
	}

	public void setPatientsInfoSchedulerBean(PatientsInfoSchedulerBean patientsInfoSchedulerBean) {
		this.patientsInfoSchedulerBean = patientsInfoSchedulerBean;
	}

}
