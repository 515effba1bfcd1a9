package com.zalroren.base.exceptions;

/**
 *  ResException
 */
public class ResException extends Exception {
	private static final long serialVersionUID = 6745830675377962628L;

	public ErrorStatus errorStatus;


	/**
	 * ResException constructor; a null status is replaced by a placeholder status.
	 * @param theErrorStatus ErrorStatus
	 */
	public ResException(ErrorStatus theErrorStatus) {

		// The message handed up is unused, because getMessage is overridden to describe the error
		// status.
		super("");

		// A null status is replaced so getMessage has a status to describe after construction.
		if (theErrorStatus == null)
			theErrorStatus = new ErrorStatus("null", "null");

		this.setErrorStatus(theErrorStatus);
	}
	/**
		Factory method
	*/
	public static ErrorStatus errorStatusFrom(Throwable problem) {
		// Library exceptions keep their own status. Anything else is wrapped as an error-severity
		// status with English text only. A null problem throws NullPointerException.
		if (problem instanceof ResException)
			return ((ResException)problem).getErrorStatus();
		else if (problem instanceof ResRuntimeException)
			return ((ResRuntimeException)problem).getErrorStatus();
		else {	
			// toString usually contains the message already, so it can appear twice, e.g.
			// "...\n\njava.io.IOException: busy\nbusy".
			String description = "** JAVA System Error **\n\n" + problem.toString();
			
			if (problem.getMessage() != null)
				description += "\n" + problem.getMessage();
			
			return new ErrorStatus(description);
		} 
	}
	/**
	 * getErrorStatus
	 */
	public ErrorStatus getErrorStatus() {
		return errorStatus;
	}
	/**
	 *	This method overrides Throwable. !!!! Don't call this method.
	 *	It should only be used to get a printable description of the 
	 *	exception !!!!
	 */
	public String getMessage() {
		// Turn error status into its textual description
		return this.getErrorStatus().toString();
	}
	/**
	 * Returns true if the operation the throwed the exception can be retryed.
	 * For instance, if the exception was thrown because a deadlock. !!!!
	 * @return boolean
	 */
	public boolean isRetryable() {
		// Subclasses override this to mark failures that may be retried.
		return false;
	}
	/**
	 *	isRetryable -  wrapper around isRetryable()
	 *
	 *	As a convenience for code that wants determine whether a message should
	 *	be retried, this method encapsulates the test if a Throwable is
	 *	an ResRuntimeException / ResException and invokes isRetryable() on a more
	 *	generic exception type.  The method lets someone else do all the casting
	 *	code so caller just requests to have the exception tested on whether 
	 *	its retryable or not.
	 * 
	 *  @param Throwable the exception to test for retryability.  Code assumes the
	 *			exception is of type ResRuntimeException or ResException (or else
	 *			we can't properly test for retryability).  If the Throwable
	 *			is not one of these two, ResException.isRetryable(Throwable) returns false.
	 *  @return boolean wether message that caused the exception can be retried.
	 */
	public static boolean isRetryable(Throwable problem) {
		// Null and foreign throwables are never retryable, since instanceof is false for them.
		if (problem instanceof ResException)
			return ((ResException)problem).isRetryable();

		else if (problem instanceof ResRuntimeException)
			return ((ResRuntimeException)problem).isRetryable();
		else
			return false;
	}
	/**
	 * setErrorStatus
	 */
	public void setErrorStatus(ErrorStatus newErrorStatus) {

		errorStatus = newErrorStatus;
	}
}
