package com.altedor.ptf.common.exception;

import com.altedor.ptf.common.enums.ConsumerErrorLevel;

/**
 * An exception thrown when a process fails.
 */
public class PTFProcessException extends PTFException {
	private static final long	serialVersionUID	= 1L;

	/**
	 * Creates a new instance of the exception
	 */
	public PTFProcessException() {
		super();
	}

	/**
	 * Creates a new instance of the exception
	 * 
	 * @param msg
	 */
	public PTFProcessException( String msg) {
		super( msg);
	}

	/**
	 * Creates a new instance of the exception
	 * 
	 * @param cause
	 */
	public PTFProcessException( Throwable cause) {
		super( cause);
	}

	/**
	 * Creates a new instance of the exception
	 * 
	 * @param msg
	 * @param cause
	 */
	public PTFProcessException( String msg, Throwable cause) {
		super( msg, cause);
	}

	/**
	 * The only constructor here that sets an error state; every other one leaves getErrorState
	 * returning null.
	 */
	public PTFProcessException( String msg, Throwable cause, ConsumerErrorLevel state) {
		super( msg, cause, state);
	}
}
