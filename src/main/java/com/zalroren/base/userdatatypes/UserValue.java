package com.zalroren.base.userdatatypes;

import com.zalroren.base.core.ResSystem;
import com.zalroren.base.multilingual.MLTable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Only the key and the type's class name are written out; on reading, the remaining
 * attributes are taken from the value the type already holds for that key.
 */
public class UserValue implements Externalizable  {
    /**
     * With Externalizable the transient markers have no effect; what is written is decided only by
     * writeExternal.
     */
    private String key;
    private transient Hashtable externalValuesBySource = new Hashtable(2);
	private transient String displayKey = null;
	private transient UserDataType type = null;

public UserValue() {
	super();
}

public UserValue(String aKey, String aDisplayKey, UserDataType aType) {
	super();
	key = aKey;
	// A null display key falls back to the key.
	if (aDisplayKey == null)
		displayKey = key;
	else
		displayKey = aDisplayKey;
	this.type = aType;
	
}
/**
 * 
 *
 * @return boolean
 * @param otherValue com.zalroren.base.userdatatypes.UserValue
 */
public boolean equals(UserValue otherValue) {
    if (otherValue == null)
        return false;
	// Types are compared by identity, and hashCode uses the same two fields. A value from the
	// no-arg constructor that has not been read yet has a null key, so this throws.
	if (getKey().equals(otherValue.getKey()) && (getType() == otherValue.getType()))
        return true;
        
    return false;
} 
/**
 * 
 *
 * @return boolean
 * @param otherValue java.lang.Object
 */
public boolean equals(Object otherValue) {
    if (!(otherValue instanceof UserValue))
        return false;
        
    return equals((UserValue)otherValue);    
} 
/**
 * 
 *
 * @return java.lang.String
 */
public String getDescription() {
	// Always uses Locale.CHINA, not the default locale.
	return getDescriptionInLocale(Locale.CHINA);
} 
/**
 * 
 *
 * @param locale java.util.Locale
 * @return java.lang.String
 */
public String getDescriptionInLocale(Locale locale) {
	return MLTable.get(getDisplayKey(), locale, getType());
} 
/**
 * 
 *
 * @return java.lang.String
 */
public String getDisplayKey() {
	return displayKey;
}
/**
 * 
 *
 * @return com.zalroren.base.userdatatypes.ExternalValues
 * @param aSource java.lang.String
 */
public ExternalValues getExternalValues(String aSource) {
	return (ExternalValues)getExternalValuesBySource().get(aSource);
}
/**
 * Getter
 *
 * @return externalValues
 */
Hashtable getExternalValuesBySource() { return externalValuesBySource; }
/**
 * 
 *
 * @return com.zalroren.base.userdatatypes.ExternalValues
 * @param aSource java.lang.String
 */
ExternalValues getOrCreateExternalValues(String aSource) {
	
	// The first request for a source creates an empty ExternalValues and stores it.
	ExternalValues values = (ExternalValues)getExternalValuesBySource().get(aSource);
	if (values == null) {
		values = new ExternalValues(aSource);
		getExternalValuesBySource().put(aSource, values);
	}
	return values;
}
/**
 * 
 *
 * @return java.lang.String The key used to identify the value
 */
public String getKey() {
	return key;
} 
/**
 * 
 *
 * @return java.lang.String
 */
public String getPrimaryExternalValue(String aSource) {
	ExternalValues values = getExternalValues(aSource);
	
	// An unknown source throws. A known source with no values gives null.
	if (values == null)
		throw new IllegalArgumentException(this.toString() + " does not recognize the external source: " + aSource);
	else
		return values.getPrimaryValue();
}
/**
 * 
 *
 * @return com.zalroren.base.userdatatypes.UserDataType
 */
public UserDataType getType() {
	return type;
}
/**
 * 
 *
 * @return boolean
 * @param aSource java.lang.String
 */
public boolean hasExternalValues(String aSource) {
	
	// is there a non-null value defined on this source ?
	if (getExternalValues(aSource) != null)
		return true;
		
	return false;
}
/**
 * 
 *
 * @return int
 */
public int hashCode() {
    return getKey().hashCode() + getType().hashCode();
} 
public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException	{
	key = (String) (in.readObject());
	String typeClassName = (String) (in.readObject());
	try {
		Class targetClass = Class.forName(typeClassName);
		// The type class must itself declare an accessible static no-arg getOnly; inherited
		// methods are not found by getDeclaredMethod.
		Method method = targetClass.getDeclaredMethod("getOnly", (Class[])null);
		type = (UserDataType) method.invoke(null, (Object[])null);
	} catch (Exception e) {
		String message = "While deserializing a UserValue of Type: '" + typeClassName + "' Key: '" + key + "'";
		ResSystem.getLog().reportException(e, message);
		// Any lookup failure is logged and rethrown as an IOException without the original cause.
		throw new IOException(message);
	}
	// The other fields come from the type's own value for this key. The external values table is
	// shared with it, not copied.
	UserValue preInitializedObject = type.getUserValue(key);
	if (preInitializedObject == null)
		throw new IOException("UserValue deserialization error. No matching ket defined by UDT class: " + key);

	key = preInitializedObject.getKey();
	displayKey = preInitializedObject.getDisplayKey();
	externalValuesBySource = preInitializedObject.getExternalValuesBySource();
}
/**
 * Whether this value remembers the external source and external value that it was selected by.
 *
 * @return boolean false by default
 */
public boolean remembersExternalAttributes() {
	return false;
}
/**
 * @return Object o the object relocated.
 */
private Object resolve() throws IOException {
	return type.getUserValue(key);
}

/**
 * 
 *
 * @param displayKey java.lang.String
 */
private void setDisplayKey(String displayKey) {
	this.displayKey = displayKey;
}

/**
 * Setter
 *
 * @param newExternalValues
 */
void setExternalValuesBySource(Hashtable newExternalValues) { 
	// Replaces the table reference; the caller's table is then shared, not copied.
	externalValuesBySource = newExternalValues; 
}

/**
 * Debug String
 *
 * @return java.lang.String
 */
public String toString() {
	return "UserValue of " + key;	
}
/**
 * Writes the key, then the type class name. readExternal reads in the same order, and subclasses
 * append their fields after these two.
 */
public void writeExternal(ObjectOutput out) throws IOException {
	out.writeObject(getKey());
	out.writeObject(getType().getClass().getName());
}
}
