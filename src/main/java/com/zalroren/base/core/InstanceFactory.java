package com.zalroren.base.core;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The purpose of this class is to provide a common mechanism for dynamically
 * creating object instances at runtime.  Classes for different purposes can
 * be registered with one of the registerClass methods.  
 * From that point forward, manufactureInstance(key) answers a new instance of
 * the class registered under that key.
 * 
 * An entire set of classes can be added to the factory, or a registration interface (InstanceFactoryRegistrant)
 * can be implemented by classes in order to provide the key and class object for registration.
 */
 
public class InstanceFactory {
	private String purpose;
	/**
	 * Maps registration keys to Class objects, not instances, so each manufactureInstance call
	 * builds a fresh object.
	 */
	private Hashtable registeredClasses = null;
	public static final String MSG_INSTANCE_FAILED = "IFCTRY01";
	public static final String MSG_CLASS_NAME_INVALID = "IFCTRY02";
public InstanceFactory(String purpose, int capacity) {
	super();
	this.purpose = purpose;
	registeredClasses = new Hashtable(capacity);
}
/**
 * Answer whether a class is registered for the specified registration
 * key.
 */
public boolean containsKey(String registrationKey) {
	return getRegisteredClasses().containsKey(registrationKey);
}
/**
 * Answer the purpose of the factory.
 */
public String getPurpose() {
	return purpose;
}
private Hashtable getRegisteredClasses() {
	return registeredClasses;
}
/**
 * Needs an accessible no-argument constructor. Any Exception, including one thrown by that
 * constructor, is logged and becomes null; Errors are not caught.
 */
private Object newInstanceOf(Class newClass) {
	Object result;
		try {
		result = newClass.newInstance();
	}
	catch (Exception exc) {
			ResSystem.getLog()
				.note(
					"E",
					null,
					MSG_INSTANCE_FAILED,
				"Registered class " + newClass.getName() + " could not manufacture a new instance");
			ResSystem.getLog().reportException(exc, "Registered class could not manufacture a new instance");
			
			result = null;
	}
	
	return result;
}
/**
 * Answer a new instance of the specified class that is registered
 * with the specified key.  If there is no class registered with
 * the key, then answer null.
 */
public Object manufactureInstance(String registrationKey) {

	Class newClass;

	// A null key throws NullPointerException from Hashtable.
	newClass = (Class) getRegisteredClasses().get(registrationKey);
	if (newClass == null) {
		return null;
	}

	// May still answer null if construction fails now, even though it succeeded at registration.
	return newInstanceOf(newClass);
}
/**
 * Register the specified class, using a new instance's getFactoryRegistrationKey() method
 * to determine the instance's registration key into the factory.  Throw an IllegalArgumentException
 * if the key can't be added.
 */
public void registerClass(Class registrantClass) throws ClassCastException 
{
	// The instance exists only to supply its key; a class that does not implement
	// InstanceFactoryRegistrant throws ClassCastException here.
	InstanceFactoryRegistrant newInstance = (InstanceFactoryRegistrant)
		newInstanceOf(registrantClass);
	if (newInstance == null) {
		throw new IllegalArgumentException("Failed to register class: " + registrantClass.getName());
	}
	registerObject( newInstance );
}
/**
 * Register key for instances of the specified new class.  Throw an IllegalArgumentException
 * if the key can't be added.
 */
public void registerClass(String registrationKey, Class newClass) {

	Object newInstance;
	
	newInstance = null;
	
	// A throwaway instance proves the class can be built, so a bad class fails at registration
	// rather than at manufacture.
	newInstance = newInstanceOf(newClass);

	if (newInstance == null) {
		throw new IllegalArgumentException("Failed to register class: " + newClass.getName());
	}
	// Re-registering a key silently replaces the earlier class.
	getRegisteredClasses().put(registrationKey, newClass);

}
public void registerClasses( Class[] newClasses ) throws ClassCastException
{
	// Stops at the first failure; classes registered before it stay registered.
	for ( int counter = 0; counter < newClasses.length; counter++ )
	{
		this.registerClass( newClasses[ counter ] );
	}
}
/**
 * Register key for instances of the specified new class.  Throw an IllegalArgumentException
 * if the key can't be added.
 */
public void registerClassName( String registrationKey, String newClassName ) {

	Class newClass = null;
	try 
	{
		// Class.forName also initializes the class, so its static initializers run here.
		newClass = Class.forName( newClassName );
	}
	catch ( ClassNotFoundException ex )
	{
			ResSystem.getLog()
				.note("E",
							null,
					MSG_CLASS_NAME_INVALID,
					"Registered class is not found: " + newClassName);
			ResSystem.getLog().reportException(ex, "Registered class is not found: " + newClassName);
		// The ClassNotFoundException is logged, then replaced by IllegalArgumentException.
		throw new IllegalArgumentException("Failed to register class: " + newClassName);
	}
	
	registerClass (registrationKey, newClass);
}
public void registerObject( InstanceFactoryRegistrant newInstance )
{
	// Stores the instance's class under the key the instance reports.
	getRegisteredClasses().put( newInstance.getFactoryRegistrationKey(), newInstance.getClass() );
}
/**
 * Answer an enumeration of the classes registered with the receiver.
 */
public Enumeration registrants() {
	// Enumerates the Class objects, not their keys.
	return getRegisteredClasses().elements();
}
/**
 * Set the purpose of the factory.
 */
public void setPurpose(String purposeString) {
	purpose = purposeString;
}
private void setRegisteredClasses(Hashtable registeredClasses) {
	this.registeredClasses = registeredClasses;
}
/**
 * Answer the receiver as a printable string.
 */
public String toString() {
	return "InstanceFactory for: " + getPurpose();
}
}
