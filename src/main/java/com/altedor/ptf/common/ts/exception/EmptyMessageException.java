package com.altedor.ptf.common.ts.exception;

/**
 * Thrown by a parser when it is given no message at all.
 */
public class EmptyMessageException extends ParseException {
	private static final long serialVersionUID = 1L;

	/**
	 * Carries no message. Callers tell it from ParseException only by its type.
	 */
	public EmptyMessageException() {
		super();
	}
}
