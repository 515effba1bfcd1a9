package com.zalroren.base.core;

/**
 * This interface declares the method that implementors must provide in order to
 * participate in the "event" mechanism.
 */
 
public interface EventRegistrant {

	/**
	 * Events are matched by these strings, so changing the text changes which registrants are
	 * notified; the GLOBAL_ events are declared and signaled by GlobalsRegistry.
	 */
	public static final String APPLICATION_SHUTDOWN = "Appl Shutdown";
	public static final String APPLICATION_STARTED = "Appl Started";
	public static final String CONFIGURATION_LOADED = "Config Loaded";
	public static final String FATAL_APPLICATION_ERROR = "Fatal Appl Error";
	public static final String GLOBAL_REGISTERED = "Global Registered";
	public static final String GLOBAL_REMOVED = "Global Removed";
/**
 * This is the method implemented by a given registrant.  When an event of
 * interest occurs (one that the registrant registered for), this method is called.
 */
void notify(EventInformation eventInformation) throws Exception;
}
