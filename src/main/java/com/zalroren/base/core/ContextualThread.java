package com.zalroren.base.core;

/**
 * Specializes threads to be able to "know" their associated OperationalContext
 * object.  Subclasses must implement the getContext() and setContext() methods
 * to store the appropriate object(s).
 */
 
public abstract class ContextualThread extends java.lang.Thread {
/**
 * Constructors only mirror Thread's; where the context is kept is left to the subclass.
 */
public ContextualThread() {
	super();
}
public ContextualThread(java.lang.Runnable target) {
	super(target);
}
public ContextualThread(java.lang.Runnable target, java.lang.String name) {
	super(target, name);
}
public ContextualThread(java.lang.String name) {
	super(name);
}
public ContextualThread(java.lang.ThreadGroup group, java.lang.Runnable target) {
	super(group, target);
}
public ContextualThread(java.lang.ThreadGroup group, java.lang.Runnable target, java.lang.String name) {
	super(group, target, name);
}
public ContextualThread(java.lang.ThreadGroup group, java.lang.String name) {
	super(group, name);
}
/**
 * Answer the currently running contextual thread, and null if
 * not within that type of thread.
 */
public static ContextualThread currentContextualThread() {
	
	Thread currentThread  = Thread.currentThread();
	// Plain threads answer null; OperationalContexts then falls back to a lookup by thread name.
	if (currentThread instanceof ContextualThread) {
		return (ContextualThread) currentThread;
	} else {
		return null;
	}
}
/**
 * Answer the context object for the thread.
 */
public abstract OperationalContext getContext();
/**
 * Assign the context object for the thread.
 */
public abstract void setContext(OperationalContext newContext);
}
