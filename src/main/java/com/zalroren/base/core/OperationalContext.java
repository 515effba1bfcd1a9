package com.zalroren.base.core;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

/**
 * A operational context is a store of objects whose association the processing
 * executables wish to formalize.  In general, these objects include user process
 * objects, globals.
 *
 * The processing contexts contained within this object are those that belong
 * to the user.  The contexts are switched as requests from users are handled
 * concurrently.
 *
 */
public class OperationalContext implements Serializable
{
	private static final long serialVersionUID = -4008812976684589926L;
	private static final boolean DEBUG_ENABLED = false;

	public static final int CONTEXT_KEY_LENGTH = 20;
	
	//Stores context entries in the context.
	private Hashtable entries = new Hashtable(10);
	//This is the most recent time the context was accessed.
	Date lastAccess = new Date();
	
/**
 * Answer whether the receiver contains the specified key.
 */
public boolean containsKey(String key) {
		// Every keyed access, lookups included, refreshes lastAccess.
		lastAccess = new Date();
	return entries.containsKey(key);

}
/**
 * Answer the current thread's context, or null if there is none.
 */
public static OperationalContext currentContext() {
	return OperationalContexts.getCurrentContext();
}
/**
 * Remove the element associated with the specified key.
 */
public void deregister(String key) {
		lastAccess = new Date();
	entries.remove(key);

}
/**
 * Answer the key that is associated with a context that is empty.
 */
public static Integer emptyContextKey() {
	// Always 0; generated context ids start at 1, so none equals this key.
	return new Integer(0);
}
/**
 * Answer the object, if any, at the specified key in the receiver.
 */
public Object get(String key) {
		lastAccess = new Date();
	return entries.get(key);
}
/**
 * Answer whether there are any entries in the receiver.
 */
public boolean isEmpty() {
	// Does not refresh lastAccess.
	return entries.isEmpty();
}
/**
 * Register the specified object at the specified key in the receiver.
 * If there was already an object there, replace it.
 */
public void register(String key, Object newObject) {

		lastAccess = new Date();
			// A null key or object throws NullPointerException from Hashtable.
			entries.put(key, newObject);
}
/**
 * Answer the object at the spcified identifier in the receiver.
 */
public Object registeredAt(String id ) {
	// Delegates to get, so it refreshes lastAccess too.
	return get(id);
}
}
