package com.cm.repo.util;

/**
 * Exception type thrown during processing when a referenced patient is not found.
 */
public class DroolsPatientNotFoundException extends Exception {
	/**
	 * Fixed serial version; keep it unchanged so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = -6405166588548117383L;

	/**
	 * Empty Constructor.
	 */
	public DroolsPatientNotFoundException() {
		
	}
	
	/**
	 * Exception constructor.
	 * @param message - error message regarding exception.
	 */
	public DroolsPatientNotFoundException(String message) {
		super(message);
	}
	
	/**
	 * Exception constructor.
	 * @param cause - throwable object representing cause of exception.
	 */
	public DroolsPatientNotFoundException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Exception constructor.
	 * @param message - error message regarding exception.
	 * @param cause - throwable object representing cause of exception.
	 */
	public DroolsPatientNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Exception constructor.
	 * @param message - error message regarding exception.
	 * @param cause - throwable object representing cause of exception.
	 * @param enableSuppression - boolean enabling supressed exceptions or not.
	 * @param writableStackTrace - boolean making stack trace writable or not.
	 */
	public DroolsPatientNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);	
	}
}
