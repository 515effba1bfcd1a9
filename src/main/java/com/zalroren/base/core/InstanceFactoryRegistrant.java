package com.zalroren.base.core;

/**
 * This interface must be implemented by anyone who self-registers a class
 * into an InstanceFactory object.
 */
 
public interface InstanceFactoryRegistrant 
{
/**
 * Answer the key to be used if this instance is a class being registered
 * with an InstanceFactory object.
 */
public String getFactoryRegistrationKey();
}
