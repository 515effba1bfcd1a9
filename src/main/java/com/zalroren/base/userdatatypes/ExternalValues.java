package com.zalroren.base.userdatatypes;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * DEVELOPER NOTE: Although we've chosen to implement java.io.Serializable we
 * have not provided an implementation of writeObject(ObjectOutputStream out)
 * or readObject(ObjectInputStream in) methods to provide "custom serialization".
 * The fields are all simple enough that they can be streamed very efficiently
 * with the default mechanism.
 *
 */
public class ExternalValues implements Serializable {
	private static final long serialVersionUID = 1255563411507412851L;
private String source;
/**
 * Values keep insertion order; the first one added is the primary value.
 */
private Vector values = new Vector(1,2);

public ExternalValues(String source) {
	super();
	this.source = source;
}
/**
 * 
 *
 * @param value java.lang.String
 */
protected void addValue(String value) {
	getValues().addElement(value);
}
/**
 * 
 *
 * @param value java.lang.String
 * @return boolean
 */
protected boolean containsValue(String value) {
	// Every element is a String added through addValue. A null argument never matches.
	for (Enumeration e = getValues().elements(); e.hasMoreElements(); ) {
		String currentValue = (String) e.nextElement();
		if (currentValue.equals(value))
			return true;
	}
	
	return false;
}
protected String getPrimaryValue() {
	
	if (getValues().size() > 0)
		return (String) getValues().elementAt(0);
		
	// Null when no value has been added for this source.
	return null;
}
protected String getSource() {
	return source;
}
private Vector getValues() {
	return values;
}
public String toString() {
	return "External Values on '" + getSource() + "' --> " + getValues();
}
}
