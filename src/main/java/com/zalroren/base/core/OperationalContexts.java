package com.zalroren.base.core;

import java.util.Hashtable;

/**
 * The object is a register of other contexts.
 *
 * When an object tries to resolve to its current environment, it must
 * access the context for that processing unit.
 */
 
public class OperationalContexts {
	/**
	 * Generated contexts are keyed by Integer, thread-named ones by String; Integer 5 and String
	 * "5" are different keys.
	 */
	Hashtable contexts = new Hashtable(100);
	/*
	 * This counter is used to generate unique context keys.
	 */
	int contextCounter = 0;

	/**
	 * One shared instance per class loader; setDefaultInstance is private, so outside code cannot
	 * swap it.
	 */
	private static OperationalContexts defaultInstance = new OperationalContexts();
/**
 * Answer the context keyed by the specified integer.
 * Answer null if the context is not registered in the receiver.
 */
public OperationalContext getContext(int id) {

	// Boxed to Integer so it matches keys stored by newContext.
	return (OperationalContext)contexts.get( Integer.valueOf( id ) );
}
/**
 * Answer the context keyed by the specified String.
 * Answer null if the context is not registered in the receiver.
 */
public OperationalContext getContext(String id ) {

	return (OperationalContext)contexts.get( id );
}
/**
 * Answer the current context.  If the thread is not a ContextualThread,
 * then answer the context for the current thread name.
 */
public static OperationalContext getCurrentContext() {

	OperationalContext result;
	// A ContextualThread supplies its own context; any other thread is looked up by its current
	// name, so renaming the thread loses its context. Null if none is registered.
	ContextualThread currentThread = ContextualThread.currentContextualThread();
	
	if (currentThread != null) {
		result = currentThread.getContext();
	} else {
		String threadName = Thread.currentThread().getName();
		result = getDefaultInstance().getContext(threadName);
	}
	
	return result;
}
/**
 * Answer the system contexts object.  This implementation just returns a
 * common instance.
 */
public static OperationalContexts getDefaultInstance() {
	return defaultInstance;
}
/**
 * Answer whether there is a context keyed by the specified id.
 */
public boolean isContextValid(int contextId) {
	return contexts.containsKey(Integer.valueOf(contextId));
}
/**
 * Answer whether there is a context keyed by the specified id.
 */
public boolean isContextValid(String contextId) {
	return contexts.containsKey(contextId);
}
/**
 * Create a new processing context and and register it with the receiver.
 * Return the identifier for the new context.  The identifier is intended
 * for use by the caller in subsequently assigning a context to the thread
 * that will communicate with the caller.
 */
public synchronized int newContext() {
	// Key generation and registration share this object's lock, so concurrent calls never get the
	// same id.
	Integer id = nextContextKey();
	OperationalContext creatorScratchpad = new OperationalContext();
	putContext(id, creatorScratchpad);
	return id.intValue();
}
/**
 * Generate a new context key via sequencing in such a way that there is no
 * duplication possible.
 */
private synchronized Integer nextContextKey() {
	// Incremented before use, so the first id is 1; after Integer.MAX_VALUE calls it wraps to
	// negative values.
	contextCounter += 1;
	return Integer.valueOf(contextCounter);
}
/**
 * Associate the specified context with the specified id.  If the id is already
 * associated with a context, replace it.
 */
public synchronized void putContext(Object id, OperationalContext context) {
	// Accepts any key type, but only Integer and String keys are reachable through getContext;
	// null id or context throws.
	contexts.put(id, context);
}
/**
 * Remove the specified processing context from the receiver.
 */
public synchronized void removeContext(int id) {
	// Removing an unknown id does nothing.
	contexts.remove(Integer.valueOf(id));
}
/**
 * Remove the specified processing context from the receiver.
 */
public synchronized void removeContext(String id) {
	contexts.remove(id);
}
/**
 * Establish the default instance.
 */
private static void setDefaultInstance(OperationalContexts newDefaultInstance) {
	defaultInstance = newDefaultInstance;
}
}
