package com.zalroren.base.util;

/**
 * Separate from java.lang.Comparable, so library sorts that need that type cannot order
 * implementers.
 */
public interface Comparable {
	/**
	 * Compares this object with the specified object for order. Returns a
	 * negative integer, zero, or a positive integer as this object is less
	 * than, equal to, or greater than the specified object.
	 * 
	 * @param o
	 *            the Object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object is
	 *         less than, equal to, or greater than the specified object.
	 */
	int compareTo(java.lang.Object o);
}
