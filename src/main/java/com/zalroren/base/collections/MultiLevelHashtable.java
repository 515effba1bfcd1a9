package com.zalroren.base.collections;

import java.util.Hashtable;

/*****************************************************************************
 * <B>Purpose</B>: Provides a "multi-dimensional" wrapper for the Java standard
 * Collection Hashtable class. Each level of the map is a Hashtable leading
 * towards a leaf object value.
 * 
 * <P />
 * 
 *****************************************************************************/
public class MultiLevelHashtable implements KeyedStore
{

	/**
	 * One Hashtable per level, keyed by one element of the path. Inner values are KeyedStores: a
	 * nested MultiLevelHashtable, or a ValueLeaf at the end of the path. Hashtable rejects null
	 * keys and values, so no path element and no table entry may be null.
	 */
	private Hashtable table = new Hashtable(5);

	/***************************************************************
	 * @param keySet
	 * @return boolean
	 * @see KeyedStore#containsKey(Object[])
	 **************************************************************/
	public boolean containsKey(Object[] keySet)
	{
		return containsKeyIn(keySet, getTable());
	}

	/***************************************************************
	 * @param keySet
	 * @return Object
	 * @see KeyedStore#get(Object[])
	 **************************************************************/
	public Object get(Object[] keySet)
	{
		return getIn(keySet, getTable());
	}


	/**************************************************************************
	 * @return The top level table
	 */
	private Hashtable getTable()
	{
		return table;
	}

	/**************************************************************************
	 * @param keySet
	 * @param subMap
	 * @return True if the key path exists below the given map
	 */
	private boolean containsKeyIn(Object[] keySet, Hashtable subMap)
	{

		// Running out of keys at an inner level is not a match. Only a ValueLeaf reached with no
		// keys left reports true.
		if (keySet.length == 0)
		{
			return false;
		}

		if (!subMap.containsKey(keySet[0]))
		{
			return false;
		}

		KeyedStore subStore = (KeyedStore) subMap.get(keySet[0]);
		// Drops the first key and recurses. Example: {a, b, c} continues as {b, c} in the store
		// held under a.
		Object[] subKeySet = new Object[keySet.length - 1];
		System.arraycopy(keySet, 1, subKeySet, 0, subKeySet.length);
		return subStore.containsKey(subKeySet);
	}

	/**************************************************************************
	 * @param keySet
	 * @param subMap
	 * @return The value stored under the key path, or null
	 */
	private Object getIn(Object[] keySet, Hashtable subMap)
	{

		if (keySet.length == 0)
		{


			// Keys ran out above a leaf. With several branches the path is ambiguous; with exactly
			// one, lookup descends into it. Example: with only {a, b} stored, get({a}) returns the
			// value at {a, b}.
			if (subMap.size() > 1)
			{
				throw new IllegalArgumentException(
						"Lookup key has insufficient levels to find direct match");
			} 
			else if (subMap.isEmpty())
			{
				return null;
			}
			else
			{
				KeyedStore subStore = (KeyedStore) subMap.elements()
						.nextElement();
				return subStore.get(keySet);
			}
		}

		// A missing key and a stored null both give null; containsKey tells them apart.
		if (!subMap.containsKey(keySet[0]))
		{
			return null;
		}

		KeyedStore subStore = (KeyedStore) subMap.get(keySet[0]);
		Object[] subKeySet = new Object[keySet.length - 1];
		System.arraycopy(keySet, 1, subKeySet, 0, subKeySet.length);
		return subStore.get(subKeySet);
	}

	/**
	 * @param keySet
	 * @param value
	 * @param subMap
	 */
	private void putIn(Object[] keySet, Object value, Hashtable subMap)
	{

		if (keySet.length == 1)
		{
			// The last key maps to a ValueLeaf in this table.
			putLeaf(keySet[0], value, subMap);
			return;
		}

		KeyedStore subStore = null;

		if (subMap.containsKey(keySet[0]))
		{
			// If this is a ValueLeaf, its put throws, because a path cannot extend past one that
			// already ends here. Example: after put({a}), put({a, b}) fails.
			subStore = (KeyedStore) subMap.get(keySet[0]);
		} 
		else
		{
			subStore = new MultiLevelHashtable();
			subMap.put(keySet[0], subStore);
		}
		Object[] subKeySet = new Object[keySet.length - 1];
		System.arraycopy(keySet, 1, subKeySet, 0, subKeySet.length);
		subStore.put(subKeySet, value);
	}

	/**************************************************************************
	 * @param key
	 * @param leafValue
	 * @param leafMap
	 */
	private void putLeaf(Object key, Object leafValue, Hashtable leafMap)
	{
		ValueLeaf leaf = null;
		if (leafMap.containsKey(key))
		{
			// The key already leads to a deeper table, so a shorter path may not end here.
			// Example: after put({a, b}), put({a}) fails.
			if (!(leafMap.get(key) instanceof ValueLeaf))
			{
				throw new IllegalArgumentException(
						"Storing the requested item would make an existing key non-unique");
			}
			leaf = (ValueLeaf) leafMap.get(key);
			// Replacing the value keeps the existing leaf object.
			leaf.setValue(leafValue);
		} 
		else
		{
			leaf = new ValueLeaf(leafValue);
			leafMap.put(key, leaf);
		}
	}

	/**************************************************************************
	 * <B>Purpose</B>: A leaf holding the single value at the end of a key path.
	 * 
	 * <P />
	 * 
	 *************************************************************************/
	private static class ValueLeaf implements KeyedStore
	{
		Object value = null;

		/**************************************************************************
		 * Constructor for the ValueLeaf object
		 * 
		 * @param initialValue
		 *************************************************************************/
		ValueLeaf(Object initialValue)
		{
			value = initialValue;
		}


		/**************************************************************************
		 * Gets the value attribute of the ValueLeaf object
		 * @return The value value
		 *************************************************************************/
		Object getValue()
		{
				return value;
		}


		/**************************************************************************
		 * Sets the value attribute of the ValueLeaf object
		 * @param value The new value value
		 *************************************************************************/
		void setValue(Object value)
		{
			this.value = value;
		}


		/***************************************************************
		 * @param keySet
		 * @return Object
		 * @see KeyedStore#get(Object[])
		 **************************************************************/
		public Object get(Object[] keySet)
		{
			// A leaf matches only when the path ends exactly here.
			if (keySet.length == 0)
			{
				return value;
			} 
			else
			{
				return null;
			}
		}

		/***************************************************************
		 * @param keySet
		 * @param value
		 * @see KeyedStore#put(Object[], Object)
		 **************************************************************/
		public void put(Object[] keySet, Object value)
		{
			// Always throws, since nothing can be stored beneath a leaf.
			throw new IllegalArgumentException(
					"Storing the requested item would make an existing key non-unique");
		}

		/***************************************************************
		 * @param keySet
		 * @return boolean
		 * @see KeyedStore#containsKey(Object[])
		 **************************************************************/
		public boolean containsKey(Object[] keySet)
		{
			if (keySet.length == 0)
			{
				return true;
			} 
			else
			{
				return false;
			}

		}

	}


	/***************************************************************
	 * @param keySet
	 * @param value
	 * @see KeyedStore#put(Object[], Object)
	 **************************************************************/
	public void put(Object[] keySet, Object value)
	{
		putIn(keySet, value, getTable());
	}

	/**************************************************************************
	 * Sets the table attribute of the MultiLevelHashtable object
	 *@param table The new table value
	 *************************************************************************/
	private void setTable(Hashtable table)
	{
		this.table = table;
	}
}
