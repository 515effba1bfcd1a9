package com.zalroren.base.collections;

interface KeyedStore
{
    public abstract boolean containsKey(Object[] aobj);

    public abstract Object get(Object[] aobj);

    public abstract void put(Object[] aobj, Object obj);
}
