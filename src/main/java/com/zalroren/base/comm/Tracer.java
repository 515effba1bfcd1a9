package com.zalroren.base.comm;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.util.TraceLog;

/**
 * This class is for an object that can turn a TraceLog object "on" and "off".
 */
 
public abstract class Tracer {
	private String name;
	private TraceLog traceLog;

/**
 * Do not create any instance of this class directly.
 */
protected Tracer() {
	super();
}
protected Tracer(ConfigurationProperties properties, String propertiesMainHeading) {
	// Contexts built without a name use defaultTracerName(), so they are all named "Tracer".
	this(defaultTracerName(), properties, propertiesMainHeading);
}
protected Tracer(
	String tracerName, 
	ConfigurationProperties properties, 
	String propertiesMainHeading) {
		
	super();
	// initialize is overridable and runs inside the constructor, so an override runs before the
	// subclass's own field initializers.
	this.initialize(tracerName, properties, propertiesMainHeading);
}
/**
 * Answer a default name for the tracer.
 */
protected static String defaultTracerName() {
	return "Tracer";
}
/**
 * Answer the name of the trace logger.
 */
public String getName() {
	return name;
}
/**
 * Answer the trace log.
 */
public TraceLog getTraceLog() {
	return traceLog;
}
/**
 * Do subclass specific initialization.
 */
protected void initialize(
	String tracerName, 
	ConfigurationProperties properties, 
	String propertiesMainHeading) {
	name = tracerName;
	traceLog = new TraceLog(properties, propertiesMainHeading);
}
/**
 * Answer whether tracing is in effect.
 */
public abstract boolean isTracing();
/**
 * Answer the receiver as a printable string.
 */
public String toString() {
	StringBuffer result = new StringBuffer();
	result.append("Trace Mode");
	// isTracing() is asked on every call, so the text follows the current state; the result always
	// ends in a space.
	if (isTracing()) {
		result.append(" On ");
	} else {
		result.append(" Off ");
	}
	return result.toString();
}
}
