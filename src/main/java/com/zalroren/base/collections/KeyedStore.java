/*
 * Contract for storing, checking and fetching values keyed by an object array.
 */
package com.zalroren.base.collections;

interface KeyedStore
{
    public abstract boolean containsKey(Object[] keySet);

    public abstract Object get(Object[] keySet);

    public abstract void put(Object[] keySet, Object value);
}
