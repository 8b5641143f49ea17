/*
 * Quartz job that, unless Generator's static jobInProgressFlag is already set, creates a new
 * Generator, calls getSchedulerInfo, and logs the start and end times.
 */
package com.cm.scheduler;

import com.cm.generator.Generator;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * Quartz runs at most one instance of this job definition at a time; the flag check below is a
 * further condition for skipping.
 */
@DisallowConcurrentExecution
public class CMLaceScoreScheduler extends QuartzJobBean {

	private static final Logger _logger = LoggerFactory
			.getLogger(CMLaceScoreScheduler.class);

	@Override
	protected void executeInternal(JobExecutionContext context)
			throws JobExecutionException {
		if (!Generator.jobInProgressFlag) {
			_logger.info("Job started @ " + new Date());
			Generator generator = new Generator();
			try {
				generator.getSchedulerInfo();
			} catch (Exception e) {
				// Failures are printed and swallowed, so the job still completes normally and logs
				// its end time.
				e.printStackTrace();
			}
			_logger.info("Job Ended @ " + new Date());
		}
		
	}

}
