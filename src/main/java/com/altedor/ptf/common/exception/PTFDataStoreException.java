package com.altedor.ptf.common.exception;

import com.altedor.ptf.common.enums.ConsumerErrorLevel;

/**
 * An exception thrown when an error occurred accessing the data store.
 *
 */
public class PTFDataStoreException extends PTFException {
	private static final long serialVersionUID = -4350262924249374547L;

	/**
	 * Creates a new instance of the exception
	 */
	public PTFDataStoreException() {
		super();
	}

	/**
	 * Creates a new instance of the exception
	 *
	 * @param msg
	 */
	public PTFDataStoreException( String msg) {
		super( msg);
	}

	/**
	 * Unlike the (msg, cause, state) form, this one has no cause; the error state is set after
	 * construction through the setter.
	 */
	public PTFDataStoreException( String msg, ConsumerErrorLevel state) {
		super( msg);
		setErrorState( state);
	}

	/**
	 * Creates a new instance of the exception
	 *
	 * @param cause
	 */
	public PTFDataStoreException( Throwable cause) {
		super( cause);
	}

	/**
	 * Creates a new instance of the exception
	 *
	 * @param msg
	 * @param cause
	 */
	public PTFDataStoreException( String msg, Throwable cause) {
		super( msg, cause);
	}


	/**
	 * Passes the state up so getErrorState returns it to whoever catches this exception.
	 */
	public PTFDataStoreException( String msg, Throwable cause, ConsumerErrorLevel state) {
		super( msg, cause, state);
	}
}
