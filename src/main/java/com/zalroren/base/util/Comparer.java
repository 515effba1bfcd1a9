package com.zalroren.base.util;

/**
 * Not java.util.Comparator, so an instance cannot be passed where the standard library expects
 * one.
 */
public interface Comparer {
	/**
	 * Compares two Objects for order. Returns a negative integer, zero, or a
	 * positive integer as o1 is less than, equal to, or greater than o2.
	 * 
	 * @param o1
	 *            first object to be compared.
	 * @param o2
	 *            second object to be compared.
	 * @return a negative integer, zero, or a positive integer as o1 is less
	 *         than, equal to, or greater than o2.
	 */
	int compare(Object o1, Object o2);
}
