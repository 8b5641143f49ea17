/*
 * Fixed log prefix and status comment text used by the LACE score task.
 */
package com.cm.util;

public class SchedulerConstants {

	public static final String processingPatientId = "Processing Patient ID ::";
	public static final String completed = "Completed";
}
