package com.zalroren.base.core;

import java.util.Hashtable;

/**
 * This is a utility object for providing access to a generic data
 * object.  It stores key-value pairs and allows the retrieval of
 *  the object associated with a key.
 */

public class GlobalsRegistry {

	/**
	 * Static, so one registry is shared by every caller in the class loader; Hashtable rejects
	 * null keys and values with NullPointerException.
	 */
	private static Hashtable registry = new Hashtable(10);

	public static final String HOST_MACHINE_NAME = "Globals.HostName";
	public static final String MACHINE_CLUSTER_INDEX = "Globals.MachineClusterIndex";
	
	public static final String JVM_INDEX = "Globals.JVMIndex";

  public static final String GLOBAL_TIMER = "Globals.Stopwatch";

	/**
	 * Declared at class load so register and deregister always signal known events.
	 */
	static
	{
	ResSystem.getEvents().declareEvent(EventRegistrant.GLOBAL_REGISTERED);
	ResSystem.getEvents().declareEvent(EventRegistrant.GLOBAL_REMOVED);
	}
/**
 * Answer whether the registry contains an object for
 * the specified key.
 */
public static boolean containsKey(String key) {
	return registry.containsKey(key);
}
/**
 * Remove the object associated with the specified key.
 */
public static void deregister(String key) {
	// The removal event is signaled even if the key was absent.
	registry.remove(key);
	// Signal removal event, passing the key as event data.
	ResSystem.getEvents().signalEvent(EventRegistrant.GLOBAL_REMOVED, null, key);
}
/**
 * Establish the key-value pair in the receiver.  The key must be a
 * string, but the object can be anything.
 */
public static void register(String key, Object value) {
	// Replacing an existing key still signals GLOBAL_REGISTERED; a null value throws here, before
	// any event.
	registry.put(key, value);
	// Signal registration event, passing the key as event data.
	ResSystem.getEvents().signalEvent(EventRegistrant.GLOBAL_REGISTERED, null, key);
}
/**
 * Answer the object associated with the specified key.
 */
public static Object registeredAt(String key) {
	// Null when the key is not registered.
	return registry.get(key);
}
}
