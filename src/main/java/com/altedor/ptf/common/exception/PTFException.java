package com.altedor.ptf.common.exception;

import com.altedor.ptf.common.enums.ConsumerErrorLevel;

/**
 * A root PTF exception.
 */
public class PTFException extends Exception {
	private static final long		serialVersionUID	= 1L;
	/**
	 * Stays null unless a three-argument constructor or setErrorState supplies it, so callers must
	 * handle a null error state.
	 */
	protected ConsumerErrorLevel	errorState;

	/**
	 * Creates an instance of the exception
	 */
	public PTFException() {
		super();
	}

	/**
	 * Creates an instance of the exception
	 * 
	 * @param msg
	 */
	public PTFException( String msg) {
		super( msg);
	}

	/**
	 * Creates an instance of the exception
	 * 
	 * @param cause
	 */
	public PTFException( Throwable cause) {
		super( cause);
	}

	/**
	 * Creates an instance of the exception
	 * 
	 * @param msg
	 * @param cause
	 */
	public PTFException( String msg, Throwable cause) {
		super( msg, cause);
	}

	/**
	 * This is the only constructor that sets errorState; every other one leaves it null.
	 */
	public PTFException( String msg, Throwable cause, ConsumerErrorLevel state) {
		super( msg, cause);
		this.errorState = state;
	}

	/**
	 * @return the errorState
	 */
	public ConsumerErrorLevel getErrorState() {
		return errorState;
	}

	/**
	 * @param errorState the errorState to set
	 */
	public void setErrorState( ConsumerErrorLevel errorState) {
		this.errorState = errorState;
	}
}
