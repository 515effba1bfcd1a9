package com.zalroren.base.collections;

/******************************************************************************
 * A node of a cache list holding a stored value under its key, linked to
 * the nodes before and after it, and counting its reads and writes.
 ******************************************************************************/
public class CacheNode
{
	/** The node after this one (more recently used). */
	CacheNode next;

	/** The node before this one (less recently used). */
	CacheNode previous;

	/**
	 * Value comes before key in the constructor, the reverse of the usual key-value order.
	 */
	private Object storedValue;
	private Object storedKey;
	/**
	 * Both counters only grow; an int wraps negative after about 2.1 billion marks.
	 */
	private int readCount = 0;
	private int writeCount = 0;

	public CacheNode(Object storedValue, Object storedKey)
	{
		this.storedValue = storedValue;
		this.storedKey = storedKey;
	}

	public Object getStoredValue()
	{
		return storedValue;
	}

	public Object getStoredKey()
	{
		return storedKey;
	}

	public void markOneRead()
	{
		readCount++;
	}

	public void markOneWritten()
	{
		writeCount++;
	}

	/**************************************************************************
	 * Answers whether the node is linked to no other node.
	 *************************************************************************/
	public boolean isOrphan()
	{
		// A sole node in a list whose end links are null also passes this test.
		return next == null && previous == null;
	}

	/**************************************************************************
	 * Drops the links to both neighbours.
	 *************************************************************************/
	public void beOrphan()
	{
		// Only this node's own links are cleared, so neighbours still pointing here must be
		// relinked first.
		next = null;
		previous = null;
	}
}
