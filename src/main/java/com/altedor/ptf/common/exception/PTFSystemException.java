package com.altedor.ptf.common.exception;

/**
 * An exception thrown when the system set-up, such as the shared-folder configuration, is unusable.
 */
public class PTFSystemException extends PTFException {
	/**
	 * Explicit, so serialized instances stay readable while the fields are unchanged.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Creates a new instance of the exception
	 * 
	 * @param cause
	 */
	public PTFSystemException( Throwable cause) {
		super( cause);
	}
}
