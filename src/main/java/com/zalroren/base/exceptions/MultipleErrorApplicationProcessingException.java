package com.zalroren.base.exceptions;

import java.util.Enumeration;
import java.util.Vector;

/**
  A MultipleErrorApplicationProcessingException carries several error statuses
  in one exception.
 */

public class MultipleErrorApplicationProcessingException extends ResRuntimeException {
	private static final long serialVersionUID = 1608210466226109973L;
	
	/**
	 * Replaced by the constructor argument, which is kept by reference: addError changes the
	 * caller's vector, and a null vector makes addError, getErrorStatus and getMessage throw
	 * NullPointerException.
	 */
	private Vector errors = new Vector();
	/**
	 * Fatal unless made retryable. isFatal is always the opposite of isRetryable.
	 */
	private boolean retryable = false;
public MultipleErrorApplicationProcessingException(Vector theErrors) {
	super(null);
	errors = theErrors;
}
public MultipleErrorApplicationProcessingException(Vector theErrors, boolean isRetryable) {
	super(null);
	errors = theErrors;
	setRetryable(isRetryable);
}
/**
 *	Adds an error status to the list of errors.
 */
public void addError(ErrorStatus s) {
	errors.addElement(s);
}
/**
	Sets the MultipleErrorApplicationProcessingException into a nonRetryable/fatal state.
	The exception is considered fatal.
*/
public void beFatal() {
	retryable = false;
}
/**
	Sets the MultipleErrorApplicationProcessingException into a Retryable/nonfatal state.
	The exception is not considered fatal.
*/
public void beRetryable() {
	retryable = true;
}
/**
 * getErrors
 * @return java.util.Vector
 */
public Vector getErrors() {
	return errors;
}
/**
 * Returns only the first error, or null when the list is empty.
 */
public ErrorStatus getErrorStatus(){
	
	if(errors.size() == 0)
		return null;

	return (ErrorStatus)errors.firstElement();
}
public String getMessage(){
	
	Enumeration elements = this.getErrors().elements();

	String allErrors = "";
	ErrorStatus error;
	
	while (elements.hasMoreElements()) {
		error = (ErrorStatus)elements.nextElement();
		// Each error renders through toString, so Chinese with English fallback, and every entry,
		// the last included, is followed by two spaces.
		allErrors = allErrors + error.toString() + "  ";
	}	
	
	return allErrors;
}
public boolean isFatal() {
	return !retryable;
}
/**
	Checks if the exception is Retryable/nonfatal.
	Returns true if Retryable.
*/
public boolean isRetryable() {
	return retryable;
}
/**
 * setErrorStatus
 */
public void setErrorStatus(ErrorStatus status) {
}
/**
	Sets the MultipleErrorApplicationProcessingException Retryable/nonfatal state.
	The exception is considered to be fatal when its retryable state is false.
	@param isRetryable Boolean  Retryable/nonfatal state
*/
public void setRetryable(boolean isRetryable) {
	retryable = isRetryable;
}
}
