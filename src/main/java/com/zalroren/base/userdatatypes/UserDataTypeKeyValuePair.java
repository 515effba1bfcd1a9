/*
 * Pairs a key with a description; UserDataType.getKeyValuePairs builds one per value, taking the
 * key from the value itself or its primary external value, and the description from its localized
 * text.
 */
package com.zalroren.base.userdatatypes;

public class UserDataTypeKeyValuePair {
    private String key;
    private String description;

public UserDataTypeKeyValuePair(String someKey, String someDescription) {
	super();
	// Both fields go through the protected setters, which stay callable from the package or
	// subclasses; a null argument is stored unchanged.
	setKey(someKey);
	setDescription(someDescription);
}
/**
 * 
 *
 * @return java.lang.String
 */
public String getDescription() {
	return description;
}
/**
 * 
 *
 * @return java.lang.String
 */
public String getKey() {
	return key;
}
/**
 * 
 *
 * @param someDescription java.lang.String
 */
protected void setDescription(String someDescription) {
	description = someDescription;
}
/**
 * 
 *
 * @param someKey java.lang.String
 */
protected void setKey(String someKey) {
	key = someKey;
}
/**
 * 
 *
 * @return java.lang.String
 */
public String toString() {
	return getClass().getName() + "(" + getKey() + ", " + getDescription() + ")";
}
}
