package com.zalroren.base.comm;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.util.StringFunctions;

/**
 * This class is for logging communication activity of allor a portion
 * of the transactions received by a server connection.
 */
 
public class TransactionTracer extends Tracer {
	
	public static final String TRACE_ON = "On";
	public static final String TRACE_OFF = "Off";
	public static final String TRANSACTION_TRACER = "Transaction Tracer";

	private String traceState = TRACE_OFF;

	private static volatile TransactionTracer only;
/**
 * Do not create instances directly.
 */
protected TransactionTracer() {
	super();
}
protected TransactionTracer(
	ConfigurationProperties properties, String propertiesMainHeading) {
	this(defaultTracerName(), properties, propertiesMainHeading);
}
protected TransactionTracer(
	String tracerName, 
	ConfigurationProperties properties, 
	String propertiesMainHeading) {

	super();
	this.initialize(tracerName, properties, propertiesMainHeading);
}
/**
 * Turn tracing on.
 */
public void beTracingOn() {
	traceState = TRACE_ON;
}
/**
 * Answer a default name for the tracer.
 */
protected static String defaultTracerName() {
	return TRANSACTION_TRACER;
}
/**
 * Answer the singleton instance of the receiver.  Initialize it
 * if necessary.
 */
public static TransactionTracer getOnly() {
	// The field is volatile so a thread that skips the lock sees a fully built tracer, and the
	// second check stops two threads that both saw null from each building one.
	if ( only == null ) {
		synchronized ( TransactionTracer.class ) {
			if ( only == null ) {
				only = initializeFrom( ResSystem.getConfig(), "Server Trace Log" );
			}
		}
	}

	return only;
}
/**
 * Do subclass specific initialization.
 */
protected void initialize(
	String tracerName, 
	ConfigurationProperties properties, 
	String propertiesMainHeading) {

	super.initialize(tracerName, properties, propertiesMainHeading);
	// Only the exact, case-sensitive value "Yes" turns tracing on; a missing key falls back to
	// "No", so tracing stays off.
	if (properties.getProperty(
		propertiesMainHeading, "TraceActive", "No").equals("Yes")) {
		beTracingOn();
	}
}
/**
 * Appropriately initialize the singleton instance of the receiver.
 */
public static TransactionTracer initializeFrom(
	ConfigurationProperties properties, String propertiesMainHeading) {

	TransactionTracer tracer = new TransactionTracer(properties, propertiesMainHeading);
	tracer.getTraceLog().setStandardHeadingPrefix(standardHeadingPrefix());
	// Each call replaces the singleton, even one already built by getOnly.
	only = tracer;

	return only;
}
/**
 * Answer whether tracing is in effect.
 */
public boolean isTracing() {
	// Any state other than "Off" counts as tracing.
	return !traceState.equals(TRACE_OFF);
}
/**
 * Log the specified text string.
 */
public synchronized void trace(String note) {
	// Calls are serialized on this tracer, so one note is handed to the log before the next
	// begins.
	if (isTracing()) {
		getTraceLog().bulkNote(note);
	}
}
/**
 * Answer a standard leader for each new trace section.
 */
private static String standardHeadingPrefix() {
	// The heading is 80 '=' characters, a CR LF pair, then "Server Trace".
	return StringFunctions.replicate('=', 80) + "\r\n" + 
		"Server Trace";
}
}
