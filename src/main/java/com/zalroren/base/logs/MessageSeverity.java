/*
 * Looks up a severity code for a message ID or exception class name in the "Message Severity"
 * section of the global configuration. A shared instance is available through getOnly().
 */
package com.zalroren.base.logs;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.core.ResSystem;

public class MessageSeverity
 {
  private ConfigurationProperties configuration = null;
  private static final String severitySection = "Message Severity";

  private static MessageSeverity onlyInstance = new MessageSeverity();

  public MessageSeverity()
   { configuration = ResSystem.getConfig(); }

  public static MessageSeverity getOnly()
   { return onlyInstance; }

  protected String getSeverity(String messageOrExceptionCode)
   { return configuration.getProperty(severitySection, messageOrExceptionCode); }

  /**
   * Uses the fully qualified runtime class name, such as java.io.IOException, as the key.
   * Superclass names are not tried.
   */
  protected String getSeverity(Throwable e)
   { return getSeverity(e.getClass().getName()); }
 };
