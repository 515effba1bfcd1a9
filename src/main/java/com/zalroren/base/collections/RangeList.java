/*
 * Collects Range objects in a Vector and reports whether a value lies in any of them.
 */
package com.zalroren.base.collections;

import java.util.Enumeration;
import java.util.Vector;

class RangeList
{
    private Vector ranges;

    public RangeList(int capacity)
    {
        ranges = new Vector(capacity);
    }

    public void addRange(int start, int end)
    {
        ranges.addElement(new Range(this, start, end));
    }

    public void addRange(int start, int end, boolean inclusive)
    {
        ranges.addElement(new Range(this, start, end, inclusive));
    }

    /**
     * Checks the ranges in insertion order and stops at the first hit; with no ranges it returns
     * false.
     */
    public boolean contains(int value)
    {
        Enumeration enumeration = ranges.elements();
        while (enumeration.hasMoreElements())
        {
            Range range = (Range) enumeration.nextElement();
            if (range.contains(value))
            {
                return true;
            }
        }
        return false;
    }
}
