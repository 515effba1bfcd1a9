/*
 * Maps object keys to primitive int values in a separately chained hash table. The slot array is
 * sized once by the constructor, and no code here resizes it. Each get or put hashes the key to
 * one slot, then walks that slot's chain comparing the stored hash and then equals. The key
 * enumerator reads the same array from the last slot down, following each chain.
 */
package com.zalroren.base.collections;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class IntegerAssociationTable implements Serializable {

	private static final long serialVersionUID = -4101419724297149017L;

	protected TableEntry[] entries;

	protected int entryCount;

	protected int numSlots;

	protected static final int NO_SLOT_FOUND = -1;

	public static final float DEFAULT_LOAD_FACTOR = 0.67f;

	private static final boolean VERBOSE = false;

	/** A key/value entry, chained to the next entry sharing the same slot. */
	static class TableEntry implements Serializable {
		Object key;

		int hash;

		int value;

		TableEntry next;
	}

	public IntegerAssociationTable(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	public IntegerAssociationTable(int initialCapacity, float loadFactor) {
		if ((loadFactor <= 0) || (loadFactor > 1)) {
			throw new IllegalArgumentException(
					"Load factor must be between 0.0 and 1.0");
		}
		// Derives the slot count from the capacity and load factor, truncated: capacity 10 at the
		// default 0.67 gives 10 / 0.67 + 1 ≈ 15.93, so 15 slots.
		numSlots = (int) ((initialCapacity / loadFactor) + 1);

		entries = new TableEntry[numSlots];
	}

	public synchronized int get(Object key, int defaultValue) {
		TableEntry[] entryTable = entries;
		int hashKey = key.hashCode();
		// Masking clears the sign bit so the remainder is never negative; a hash of -1 becomes
		// 2147483647, which lands in slot 7 of 15.
		int keySlot = (hashKey & 0x7FFFFFFF) % numSlots;

		TableEntry entry = entryTable[keySlot];

		for (; entry != null; entry = entry.next) {
			// The cached hash is compared first, so equals runs only on entries whose hash already
			// matches.
			if ((entry.hash == hashKey && entry.key.equals(key))) {
				return entry.value;
			}
		}
		return defaultValue;
	}

	public Enumeration keys() {
		return new KeyEnumerator(entries);
	}

	public synchronized void put(Object key, int value) {
		TableEntry[] entryTable = entries;
		int hash = key.hashCode();
		int index = (hash & 0x7FFFFFFF) % numSlots;
		TableEntry entry = entryTable[index];

		for (; entry != null; entry = entry.next) {
			if ((entry.hash == hash) && entry.key.equals(key)) {
				entry.value = value;
				return;
			}
		}

		entry = new TableEntry();
		entry.key = key;
		entry.value = value;
		entry.hash = hash;
		// A new key is linked in front of the slot's existing chain.
		entry.next = entryTable[index];
		entryTable[index] = entry;

		entryCount++;
	}

	public int size() {
		return entryCount;
	}

	class KeyEnumerator implements Enumeration, Serializable {
		int index;

		TableEntry[] slots;

		TableEntry nextEntry;

		KeyEnumerator(TableEntry[] entryTable) {
			slots = entryTable;
			// The index starts one past the last slot and is decremented before each read, so it
			// ends at -1 once every slot is passed.
			index = entryTable.length;
		}

		public boolean hasMoreElements() {
			if (nextEntry != null) {
				return true;
			}
			while (index-- > 0) {
				if ((nextEntry = slots[index]) != null) {
					return true;
				}
			}

			return false;
		}

		public Object nextElement() {

			// When no entry is pending, this scans down to the next non-empty slot; if none is
			// left, the exception below is thrown.
			if (nextEntry == null) {
				while ((index-- > 0)
						&& ((nextEntry = slots[index]) == null))
					;
			}
			if (nextEntry != null) {
				TableEntry entry = nextEntry;
				nextEntry = entry.next;
				return entry.key;
			}
			throw new NoSuchElementException("TableEnumerator");
		}
	}
}
