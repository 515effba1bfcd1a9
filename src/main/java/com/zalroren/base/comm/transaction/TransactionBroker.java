package com.zalroren.base.comm.transaction;

import com.zalroren.base.core.ResSystem;
import com.zalroren.base.exceptions.ErrorStatus;
import com.zalroren.base.util.ShortDuration;

/**
 * The TransactionBroker centralizes communications exception handling
 * for communications objects for a given transaction type.
 */
public abstract class TransactionBroker
{
  public static final boolean RETRYABLE_TRANSACTION = true;

  /**
   * Read once, when the class loads, from "Server Connection"/"DefaultTimeout", falling back to "1
   * minute"; later configuration changes are not seen.
   */
  private static ShortDuration defaultTimeout = ShortDuration.fromString( ResSystem.getConfig().getProperty( "Server Connection", "DefaultTimeout", "1 minute" ), "seconds" );


  public static final String SENDING_TRANSACTION_REQUEST = "TxBroker about to send";
  public static final String RECEIVED_TRANSACTION_RESPONSE = "TxBroker received response";

  /**
   * Declared at class load, so both events exist before any broker instance can signal them.
   */
  static
  {			//static initializer - executed first when class is loaded 
      ResSystem.getEvents().declareEvent( SENDING_TRANSACTION_REQUEST );
      ResSystem.getEvents().declareEvent( RECEIVED_TRANSACTION_RESPONSE );
  }


	protected TransactionProcessingException createException(ErrorStatus status) {
		// The retry flag comes from the subclass's isRetryable().
		return createException(status, isRetryable());
	}
	protected TransactionProcessingException createException(ErrorStatus status, boolean retryable) {

		TransactionProcessingException result = new TransactionProcessingException(status, this);

		result.setRetryable(retryable);

		return result;
	}
	public abstract String getConnectionType();
	/**
	 * Answer the default timeout period for transaction processing (in seconds).
	 */
	public int getTransactionTimeout() {

		// The int cast drops any fractional part of the configured duration.
		return (int)defaultTimeout.asSeconds();
	}
	/**
	 * Answer whether the transaction should be repeatable.
	 */
	public abstract boolean isRetryable();
}
