package com.altedor.ptf.common.ts.exception;

/**
 * Thrown by a parser when its input is not a document it can parse.
 */
public class ParseException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Carries no message; a parser puts the reason in its error list before throwing.
	 */
	public ParseException() {
		super();
	}
}
