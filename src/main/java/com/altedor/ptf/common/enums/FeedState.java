/*
 * States of a feed, each carrying a string value identical to its constant name.
 */
package com.altedor.ptf.common.enums;

public enum FeedState {

		IN_PROCESS("IN_PROCESS"),
		IN_MPI("IN_MPI"),
		PROCESSED("PROCESSED"),
		FAILED("FAILED"),
		REJECTED("REJECTED"),
		NOT_ENROLLED("NOT_ENROLLED");

		private final String value;

		FeedState(String value) {
			this.value = value;
		}

		public String getValue() {
			return this.value;
		}

}
