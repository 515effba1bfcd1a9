package com.zalroren.base.exceptions;

/**
 *	
 * ResRuntimeException.
 *
 *  The root Res runtime exception.  An unchecked exception.
 * 
 */
public class ResRuntimeException extends RuntimeException {
	
	private static final long serialVersionUID = -9078250272766996251L;

	/**
	 * getMessage reads this field, so it must be non-null before the message is requested.
	 */
	public ErrorStatus errorStatus;


	/**
	 * ResRuntimeException constructor.
	 * @param newErrorStatus ErrorStatus
	 */
	public ResRuntimeException(ErrorStatus newErrorStatus) {

		// The message passed up is empty because getMessage builds its text from the error status
		// instead.
		super("");

		this.setErrorStatus(newErrorStatus);
	}
	/**
	 * getErrorStatus
	 */
	public ErrorStatus getErrorStatus() {
		
		return errorStatus;
		
	}
	/**
	 *	This method overrides Throwable. !!! Don't call this method.
	 *	It should only be used to get a printable description of the 
	 *	exception !!!
	 */
	public String getMessage() {

		// Turn error status into its textual description
		return this.getErrorStatus().toString();

	}
	/**
	 * Returns true if the operation the throwed the exception can be retryed.
	 * For instance, if the exception was thrown because a deadlock. !!!
	 * @return boolean
	 */
	public boolean isRetryable() {

		// Always false here. Subclasses override this to mark retryable failures.
		return false;

	}
	/**
	 * setErrorStatus
	 */
	public void setErrorStatus(ErrorStatus newErrorStatus) {

		errorStatus = newErrorStatus;

	}
}
