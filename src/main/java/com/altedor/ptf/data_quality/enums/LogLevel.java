package com.altedor.ptf.data_quality.enums;

/**
 * Severity of a section log entry: ERROR for a discarded section, WARNING for one kept with gaps.
 */
public enum LogLevel {

	/**
	 * Declaration order sets the ordinals, so ERROR sorts before WARNING.
	 */
	ERROR,

	WARNING;
}
