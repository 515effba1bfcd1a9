package com.zalroren.base.comm.transaction;

import com.zalroren.base.exceptions.ApplicationProcessingException;
import com.zalroren.base.exceptions.ErrorStatus;

/**
 * This type of exception is raised when it is likely that a retry of the transaction may
 * be able to succeed.
 */
 
public class TransactionProcessingException extends ApplicationProcessingException {

	/**
	 * Null unless a broker is passed to a constructor or the setter, so getTransactionBroker() may
	 * answer null.
	 */
	private TransactionBroker broker = null;
	private static final long serialVersionUID = -6932689900050540548L ;
/**
 * Answer a "generic" transaction processing exception with the
 * specified error status.
 */
public TransactionProcessingException(ErrorStatus errorStatus, TransactionBroker broker_) {
	super(errorStatus);
	broker = broker_;
}
/**
 * Answer a "generic" transaction processing exception with the
 * specified message text.
 */
public TransactionProcessingException(String errorText, TransactionBroker broker_) {
	// Text is wrapped in a new ErrorStatus so both constructors share one path.
	this(new ErrorStatus(errorText), broker_);
}
/**
 * Answer the transaction broker that raised the exception.
 */
public TransactionBroker getTransactionBroker() {
	return broker;
}

/**
 * Replaces whatever broker was recorded at construction.
 */
public void setTransactionBroker(TransactionBroker broker_) {
	broker = broker_;
	
	return;
}
}
