/*
 * Set of objects kept as the keys of a Hashtable, each mapped to itself; add, addIfAbsent, clone,
 * contains, elements and remove synchronize on the Set.
 */
package com.zalroren.base.collections;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class Set implements Serializable, Cloneable {

    private static final long serialVersionUID = -346975899989821973L;

    private Hashtable table;

    public Set() {
        this(5);
    }

    public Set(int size) {
        table = new Hashtable(size);
    }

    /**
     * Hashtable rejects null, so adding null throws NullPointerException; adding an equal element
     * again only replaces the entry.
     */
    public synchronized void add(Object o) {
        table.put(o, o);
    }

    /**
     * The check and the insert run under one lock, so two callers using this method cannot both
     * add the same element.
     */
    public synchronized boolean addIfAbsent(Object o) {
        if (contains(o)) {
            return false;
        }
        add(o);
        return true;
    }

    @Override
    public synchronized Object clone() {
        try {
            // Only the table is copied; the elements themselves are shared between the original
            // and the clone.
            Hashtable temp = (Hashtable) table.clone();
            Set s = (Set)super.clone();
            s.setTable(temp);
            return s;
        } catch (CloneNotSupportedException e) { // cannot happen, the class is Cloneable
            throw new InternalError();
        }
    }

    public synchronized boolean contains(Object x) {
        return table.containsKey(x);
    }

    public synchronized Enumeration elements() {
        return table.keys();
    }

    public boolean isEmpty() {
        if (table.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized void remove(Object x) {
        table.remove(x);
    }

    private void setTable(Hashtable table) {
        this.table = table;
    }

    public int size() {
        return table.size();
    }

}
