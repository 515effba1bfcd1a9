/*
 * Throttles notes that carry one message ID. Notes with a different ID, or whose text fails the
 * configured pattern, are forwarded untouched to the MessageLog passed in. All remaining notes go
 * to ThrottledMessageAttributes.handleMessage. Instances are made either by configureFor, which
 * reads a configuration section keyed by the code name (default section "Message Throttling"), or
 * by the public constructor with lazily built default attributes.
 */
package com.zalroren.base.logs;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.core.ResSystem;

public class SingleMessageThrottle
 {
  public static final String CONFSECT_THROTTLE_DEFINITIONS = "Message Throttling";

  private String messageID = null;
  private ThrottledMessageAttributes attributes;

  private SingleMessageThrottle(ConfigurationProperties cp, String sectionName, String codeName)
   {
    setMessageID(codeName);
    setAttributes(ThrottledMessageAttributes.createFromConfig(cp, sectionName, codeName));
   }

  public SingleMessageThrottle(String codeName)
   { setMessageID(codeName); }

  public static SingleMessageThrottle configureFor(String codeName)
   { return configureFor(codeName, ResSystem.getConfig(), CONFSECT_THROTTLE_DEFINITIONS); }

  public static SingleMessageThrottle configureFor(String codeName, ConfigurationProperties cp)
   { return configureFor(codeName, cp, CONFSECT_THROTTLE_DEFINITIONS); }

  public static SingleMessageThrottle configureFor(String codeName, ConfigurationProperties cp, String sectionName)
   { return new SingleMessageThrottle(cp, sectionName, codeName); }

  public ThrottledMessageAttributes getAttributes()
   {
    if( attributes == null )
     {
      attributes = new ThrottledMessageAttributes();
      attributes.setExactMatching(false);
     }
   
    return attributes; 
   }

  public String getMessageID()
   { return messageID; }

  /**
   * Delegates to the five-argument form with a null routing ID.
   */
  public void note(String severity, String messageID, String message, MessageLog note)
   {
    note(severity, null, messageID, message, note);
   }

  public synchronized void note(String severity, String routingID, String messageID, String message, MessageLog note)
   {
    // A null ID is never throttled. The comparison ignores case, so "msg01" matches a throttle for
    // "MSG01"; if this throttle's own ID is null, nothing matches and every note is forwarded.
    if( messageID == null || !messageID.equalsIgnoreCase(getMessageID()) )
     {
      note.note(severity, routingID, messageID, message);
      return;
     }

    // Assume default is a match...
    boolean patternMatch = true;
    // Without a pattern matcher, every note with the matching ID is throttled; with one, only
    // messages the matcher accepts are throttled.
    PatternMatcher matcher = getAttributes().getPatternMatch();

    // Allow pattern match to eliminate
    if( matcher != null )
      patternMatch = matcher.matches(message);

    if( !patternMatch )
     {
      note.note(severity, routingID, messageID, message);
      return;
     }

    getAttributes().handleMessage(severity, routingID, messageID, message, note);
   }

  protected void setAttributes(ThrottledMessageAttributes newAttributes)
   { attributes = newAttributes; }

  protected void setMessageID(String newMessageID)
   { messageID = newMessageID; }
 }
