package com.zalroren.base.logs;

/**
 * Provides a common interface to allow implementation of a strategy pattern
 * to allow checks against program supported pattern matching
 */
interface PatternMatcher
 {
  /**
   * A false result makes SingleMessageThrottle send the message straight to the log without
   * throttling.
   */
  boolean matches(String aString);
 }
