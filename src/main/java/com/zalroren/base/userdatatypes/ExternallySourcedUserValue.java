package com.zalroren.base.userdatatypes;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This is the subclass of UserValue that is used when the UserDataType preserves attributes that are externally sourced
 * by the specific key value that was used to isolate a specific user data type value from the other possible values.
 *
 */
public class ExternallySourcedUserValue extends UserValue {
/**
 * Also records which source and external value selected this value. Equality and hash code come
 * from UserValue, so this compares equal to the shared value with the same key and type.
 */
private String externalSource;
private String externalValue;

/**
 * Externalizable requires a public no-arg constructor.
 */
public ExternallySourcedUserValue() {
	super();
}
public ExternallySourcedUserValue(UserValue constructorObject, String externalSource, String externalValue) {
	super(constructorObject.getKey(), constructorObject.getDisplayKey(), constructorObject.getType());
	this.externalSource = externalSource;
	this.externalValue = externalValue;
	/*
	 * We've got to set all the external values so that any external value can be asked for (i.e. not just the one
	 * used to select this UserValue).
	 */
	setExternalValuesBySource(constructorObject.getExternalValuesBySource());
}
/**
 *
 * @return java.lang.String
 */
public String getExternalSource() {
	return externalSource;
}
/**
 *
 * @return java.lang.String
 */
public String getExternalValue() {
	return externalValue;
}
public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException	{
	// Must mirror writeExternal: the superclass fields first, then source, then value.
	super.readExternal(in);
	externalSource = (String) (in.readObject());
	externalValue = (String) (in.readObject());
}
/**
 *
 * @return boolean
 */
public boolean remembersExternalAttributes() {
	return true;
}
/**
 * @return Object o the object relocated.
 */
private Object resolve() throws IOException {
	// Unlike UserValue.resolve, this returns the object itself rather than the type's shared
	// value, so the source and value are kept.
	return this;
}
public void writeExternal(ObjectOutput out) throws IOException {
	super.writeExternal(out);
	out.writeObject(getExternalSource());
	out.writeObject(getExternalValue());
}
}
