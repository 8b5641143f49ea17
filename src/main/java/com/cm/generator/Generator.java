/*
 * Runs one batch of LACE score work from the command line. main builds a Spring context from two
 * XML files, asks LaceScoreService for its calculation seed, then fetches the pending schedule
 * rows and runs one LaceScoreTask per row on the shared taskExecutor. The static appContext is
 * shared by every method here and must be assigned before a Generator is constructed, because the
 * instance field initializer reads it. jobInProgressFlag is raised in main and lowered at the end
 * of getSchedulerInfo, after all submitted tasks have been waited on.
 */
package com.cm.generator;

import com.cm.repo.bean.PatientsInfoSchedulerBean;
import com.cm.scheduler.LaceScoreTask;
import com.cm.service.LaceScoreService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class Generator {
	
	public static ApplicationContext appContext = null;
	
	public static boolean jobInProgressFlag = false; 

	private static final Logger logger = LoggerFactory.getLogger(Generator.class);
	
	/**
	 * Evaluated when new Generator() runs. If appContext were still null this line would throw
	 * NullPointerException, so main assigns the context first.
	 */
	ThreadPoolTaskExecutor taskExecutor = (ThreadPoolTaskExecutor) appContext.getBean("taskExecutor");
		
	public static void main (String args[]) throws Exception{
		
		appContext = new ClassPathXmlApplicationContext("laceScoreSchedularContext.xml",
				"repositoryContext.xml");
		
		jobInProgressFlag = true;
		
		Generator generator = new Generator();
		generator.loadLaceScoreSeed();
		
		//Fetch all the scheduler Info from database
		generator.getSchedulerInfo();
		
		logger.info("In progress jobs finished");
		
	}
	
	public void getSchedulerInfo() throws Exception{
		try{
			LaceScoreService laceScoreService = (LaceScoreService)Generator.appContext
					.getBean("laceScoreService");
			
			List<PatientsInfoSchedulerBean> scheduleList = laceScoreService.getLaceScoreSchedulesInfo();
			if(!CollectionUtils.isEmpty(scheduleList))
			{
				List<Future<String>> futureList = new ArrayList<Future<String>>(); 
				  for(PatientsInfoSchedulerBean schedulerInfo:scheduleList)
				  {
					// Passes the schedule row as an explicit constructor argument for the task
					// bean that Spring creates.
					LaceScoreTask laceScoreTask = Generator.appContext.getBean(LaceScoreTask.class,schedulerInfo);
					Future<String> result = taskExecutor.submit(laceScoreTask);
					futureList.add(result);
				  }
				  for(Future<String> future:futureList)
				  {
					// get() blocks until that task ends and rethrows any failure wrapped in an
					// ExecutionException. Catching it per future lets the loop keep waiting on the
					// remaining tasks.
					try {
						logger.info("Thread Completion Response::"+future.get());
					} catch (Exception e) {
						e.printStackTrace();
						StringWriter stack = new StringWriter();
						e.printStackTrace(new PrintWriter(stack));
					    logger.error("Exception Trace: ",e);
						}
					  }
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached even when the schedule fetch failed, because the outer catch swallows that
		// exception.
		jobInProgressFlag = false;
		logger.info("In progress jobs finished");
	}
	
	public void loadLaceScoreSeed() throws Exception{
		LaceScoreService laceScoreService = (LaceScoreService)Generator.appContext
				.getBean("laceScoreService");
		laceScoreService.getLaceScoreCalculationSeed();
	}

}
