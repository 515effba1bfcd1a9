package com.zalroren.base.commandinterfaces;

/**
 * Start and stop are separate calls; both append results to the caller's buffer.
 */
public interface ITracer {
/**
 * Start tracing for the specified command target.
 * The returned information is appended to the passed string buffer.
 */
public void startTrace(String target, StringBuffer results);
/**
 * Stop tracing for the specified command target.
 * The returned information is appended to the passed string buffer.
 */
public void stopTrace(String target, StringBuffer results);
}
