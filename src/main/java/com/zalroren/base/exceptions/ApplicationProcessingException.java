/*
 * Wraps an ErrorStatus in an unchecked exception whose single retryable flag answers both
 * isRetryable and isFatal, so the two always give opposite answers. The flag starts false unless a
 * constructor is given true, and beFatal, beRetryable or setRetryable can still change it after
 * construction.
 */
package com.zalroren.base.exceptions;

/**
 * Exception carrying an ErrorStatus. It also adds the concept of a
 * fatal/retryable exception; by default the exception is fatal.
 */
public class ApplicationProcessingException extends ResRuntimeException {
	private static final long serialVersionUID = 8921077526024042174L;
	private boolean retryable;

    public ApplicationProcessingException(ErrorStatus status) {
		super(status);
		retryable = false;
    }
    public ApplicationProcessingException(ErrorStatus status, boolean retryable) {
		super(status);
		setRetryable(retryable);
    }    
    public ApplicationProcessingException(String message){
        this(new ErrorStatus(message));
    }
    public ApplicationProcessingException(String message, boolean retryable){
        this(new ErrorStatus(message),retryable);
    }

    public void beFatal(){
        retryable = false;
    }
    public void beRetryable() {
        retryable = true;
    }
    public boolean isFatal(){
        return !retryable;
    }
    /**
     * Overrides the parent's query, so code that only holds a ResRuntimeException still sees this
     * flag.
     */
    @Override
    public boolean isRetryable(){
        return retryable;
    }
    public void setRetryable(boolean retryable) {
		this.retryable = retryable;
	}
}
