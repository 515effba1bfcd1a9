package com.zalroren.base.message.common;

/**
 * Checked exception, so callers must catch or declare it; it carries a message but no cause.
 */
public class VersionMismatchException  extends Exception
{

  /** SerialVersionUID */
  private static final long serialVersionUID = -4513707280808075757L;


  /** Constructs a new VersionMismatchException */
  public VersionMismatchException()
  {
    super();
  }


  /** Constructs a new VersionMismatchException */
  public VersionMismatchException(String _message)
  {
    super(_message);
  }
}
