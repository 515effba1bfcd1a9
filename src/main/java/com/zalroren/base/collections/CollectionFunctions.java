package com.zalroren.base.collections;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Static helpers for collections.
 */
public class CollectionFunctions {

	public static Vector asVector(Enumeration e) {
		// Consumes the enumeration, so it cannot be walked again afterwards.
		Vector v = new Vector();
		while (e.hasMoreElements())
			v.addElement(e.nextElement());
		return v;
	}

	/**
	 * Returns the vector's elements in an array of the given class.
	 */
	public static Object[] asArray(Vector v, Class elementClass) {
		// elementClass must be a reference type that accepts every element; otherwise copyInto
		// throws ArrayStoreException, and a primitive class fails the cast.
		Object[] result = (Object[]) Array.newInstance(elementClass, v.size());
		v.copyInto(result);
		return result;
	}
}
