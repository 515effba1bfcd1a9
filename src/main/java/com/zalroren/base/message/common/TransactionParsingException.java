/*
 * Checked exception that Header and Message declare for input that cannot be parsed into a message
 * or header.
 */
package com.zalroren.base.message.common;

public class TransactionParsingException extends Exception
{

  /** SerialVersionUID */
  private static final long serialVersionUID = 5799941590727420508L;


  /** Constructor for TransactionParsingException */
  public TransactionParsingException()
  {
    super();
  }


  /** Constructor for TransactionParsingException */
  public TransactionParsingException(String _message)
  {
    super(_message);
  }
}
