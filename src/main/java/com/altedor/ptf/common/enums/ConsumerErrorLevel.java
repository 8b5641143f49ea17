/*
 * Error severity levels for a consumer, with no attached values.
 */
package com.altedor.ptf.common.enums;

public enum ConsumerErrorLevel {

	NONE,
	
	CRITICAL,
	
	ERROR;	
	
}
