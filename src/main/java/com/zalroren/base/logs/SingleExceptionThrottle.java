/*
 * Sends exception reports of one Throwable type through a ThrottledMessageAttributes, and passes
 * every other exception straight to the MessageLog supplied with the call. Instances come either
 * from configureFrom, which builds the attributes from a configuration section keyed by a code
 * name (default section "Exception Throttling"), or from the public constructor, which leaves the
 * attributes to be built lazily. reportException first checks the type, then checks whether
 * subclasses count, and only then hands the report to the attributes.
 */
package com.zalroren.base.logs;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.core.ResSystem;

public class SingleExceptionThrottle
 {
  public static final String CONFSECT_THROTTLE_DEFINITIONS = "Exception Throttling";

  private Class exceptionClass = null;
  private ThrottledMessageAttributes attributes;
  /**
   * Defaults to false, so only the exact class is throttled. For example, a throttle for
   * IOException lets FileNotFoundException through untouched unless this flag is set.
   */
  private boolean includeSubclasses = false;

  private SingleExceptionThrottle(ConfigurationProperties cp, String sectionName, String codeName, Class throwableClass)
   {
    setExceptionClass(throwableClass);
    setAttributes(ThrottledMessageAttributes.createFromConfig(cp, sectionName, codeName));
   }

  public SingleExceptionThrottle(Class throwableClass)
   { setExceptionClass(throwableClass); }

  public static SingleExceptionThrottle configureFrom(ConfigurationProperties cp, String codeName, Class throwableClass)
   { return configureFrom(cp, CONFSECT_THROTTLE_DEFINITIONS, codeName, throwableClass); }

  public static SingleExceptionThrottle configureFrom(ConfigurationProperties cp, String sectionName, String codeName, Class throwableClass)
   { return new SingleExceptionThrottle(cp, sectionName, codeName, throwableClass); }

  public static SingleExceptionThrottle configureFrom(String codeName, Class throwableClass)
   { return configureFrom(ResSystem.getConfig(), CONFSECT_THROTTLE_DEFINITIONS, codeName, throwableClass); }

  public ThrottledMessageAttributes getAttributes()
   { 
    // Default attributes are created with exact matching turned off when none were configured or
    // set.
    if( attributes == null )
     {
      attributes = new ThrottledMessageAttributes();
      attributes.setExactMatching(false);
     }
    
    return attributes; 
   }

  public Class getExceptionClass()
   { return exceptionClass; }

  public boolean includeSubclasses()
   { return includeSubclasses; }

  /**
   * A null failure fails isInstance and is forwarded to logToUse unchanged. Because the method is
   * synchronized, the checks and the attributes handling for one throttle run one call at a time.
   */
  public synchronized void reportException(Throwable aFailure, String failureNotes, MessageLog logToUse)
   {
    if( !getExceptionClass().isInstance(aFailure) )
     {
      logToUse.reportException(aFailure, failureNotes);
      return;
     }

    if( !includeSubclasses() )
      if( getExceptionClass() != aFailure.getClass() )
       {
        logToUse.reportException(aFailure, failureNotes);
        return;
       }

    getAttributes().handleException(aFailure, failureNotes, logToUse);
   }

  public void setAttributes(ThrottledMessageAttributes newAttributes)
   { attributes = newAttributes; }

  /**
   * Rejects non-Throwable classes; for example, String.class raises IllegalArgumentException. A
   * null class makes isAssignableFrom throw a NullPointerException.
   */
  protected void setExceptionClass(Class aClass)
   {
    if( !Throwable.class.isAssignableFrom(aClass) )
      throw new IllegalArgumentException("Must be a subclass of java.lang.Throwable");
    exceptionClass = aClass;
   }

  public void setIncludeSubclasses(boolean aBoolean)
   { includeSubclasses = aBoolean; }
 }
