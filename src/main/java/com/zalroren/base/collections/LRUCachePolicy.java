package com.zalroren.base.collections;

/******************************************************************************
 * A caching policy that is capable of managing a threaded cache of objects. The
 * objects are stored in a list and moved to the tail of the list when they
 * have been read or updated. Objects are removed from the head of the list,
 * which has the effect of making this an LRU cache. <P />
 * 
 ******************************************************************************/
public class LRUCachePolicy implements CachePolicy
{

	/** The least recently used node. */
	private CacheNode head;

	/** The most recently used node. */
	private CacheNode tail;

	/**************************************************************************
	 * Creates a policy with an empty list.
	 *************************************************************************/
	public LRUCachePolicy()
	{
		// Head and tail are either both null (empty list) or both set. The mutators below rely on
		// this.
		head = null;
		tail = null;
	}

	/**************************************************************************
	 * Creates a CacheNode with the given values.
	 * 
	 * @return The newly created cache node
	 *************************************************************************/
	public CacheNode createNode(Object storedValue, Object storedKey)
	{
		return new CacheNode(storedValue, storedKey);
	}

	/**************************************************************************
	 * Returns the least recently used node.
	 * 
	 * @return The node at the head of the list
	 *************************************************************************/
	public CacheNode getHead()
	{
		return head;
	}

	/**************************************************************************
	 * Returns the most recently read or written node.
	 * 
	 * @return The node at the tail end of the list
	 *************************************************************************/
	public CacheNode getTail()
	{
		return tail;
	}

	/**************************************************************************
	 * Called when a node was read in the cache. The node is moved to the tail
	 * of the cache, whilst the other nodes around it are kept in sync.
	 * 
	 * @param targetNode The node that has just been read
	 *************************************************************************/
	public void nodeRead(CacheNode targetNode)
	{
		// Moving a node to the tail is what makes the head the least recently used. setTail
		// returns at once if the node is already the tail.
		targetNode.markOneRead();
		setTail(targetNode);
	}

	/**************************************************************************
	 * Called when a node was written to the cache. The node is moved to the
	 * tail of the cache, whilst the other nodes around it are kept in sync.
	 * 
	 * @param targetNode The node that has just been written to
	 *************************************************************************/
	public void nodeWritten(CacheNode targetNode)
	{
		targetNode.markOneWritten();
		setTail(targetNode);
	}

	/**************************************************************************
	 * Removes a node from the cache list.
	 * @param removeNode The node to remove
	 *************************************************************************/
	public void removeNode(CacheNode removeNode)
	{
		if (removeNode == null)
			return;

		// A single-node list is handled here because that node is both head and tail. Clearing
		// tail when head becomes null keeps the empty list consistent.
		if (removeNode == head)
		{
			head = removeNode.next;
			if (head != null)
			{
				head.previous = null;
			}
			else
			{
				tail = null;
			}
		} 
		else if (removeNode == tail)
		{
			// This branch runs only when the node is the tail and not the head, so the list has at
			// least two nodes and previous is not null.
			tail = removeNode.previous;
			tail.next = null;
		} 
		else
		{
			// A middle node is unlinked only if it is still linked. Otherwise its neighbours are
			// not touched.
			if (!removeNode.isOrphan()) 
			{
				removeNode.previous.next = removeNode.next;
				removeNode.next.previous = removeNode.previous;
			}
		}
		// Clearing the node's own links lets a later setHead or setTail see it as detached and
		// skip unlinking it again.
		removeNode.beOrphan();
	}

	/**************************************************************************
	 * Removes the oldest node from the cache, i.e. the node at the head. Whilst
	 * so doing the head is updated and the old entry replaced.
	 * 
	 * @return The node at the head of the list
	 *************************************************************************/
	public CacheNode removeOne()
	{
		CacheNode result = getHead();
		// On an empty list this returns null and nothing is removed.
		if (result != null)
		{
			removeNode(result);
		}
		return result;
	}

	/**************************************************************************
	 * Sets the head of the list to the supplied node. In so doing the node is
	 * removed from its current position in the list, and is pushed to the head
	 * of the list.
	 * 
	 * @param newHead The new head
	 ***************************************************************************/
	public void setHead(CacheNode newHead)
	{
		// Is this a similar node
		if (head == newHead)
		{
			return;
		}
		// Is the cache empty if so set the head and tail
		// to the same
		else if (head == null)
		{
			tail = newHead;
			head = newHead;
			// The node becomes the only entry, so any links left from an earlier position are
			// dropped.
			newHead.beOrphan();
			return;
		} 
		// Should we reset to an empty start point?
		else if (newHead == null)
		{
			tail = null;
			head = null;
			return;
		}
		// Push the node to the head of the list.
		else
		{
			if (!newHead.isOrphan())
			{
				// The node must be unlinked before it is relinked. Otherwise removeNode would
				// rewire its neighbours using the new pointers.
				removeNode(newHead);
			}
			if (head != null)
			{
				head.previous = newHead;
			}
			newHead.next = head;
			newHead.previous = null;
			head = newHead;
		}
	}

	/**************************************************************************
	 * Sets the tail of the list to the supplied node. In so doing the node is
	 * removed from its current position in the list, and is pushed to the tail
	 * of the list.
	 * 
	 * @param newTail The new tail
	 *************************************************************************/
	public void setTail(CacheNode newTail)
	{
		// If they want to reset to the same tail
		// then just do it

		if (tail == newTail)
		{
			return;
		} 
		else if (tail == null)
		{
			tail = newTail;
			head = newTail;
			// The node becomes the only entry, so any links left from an earlier position are
			// dropped.
			newTail.beOrphan();
			return;
		} 
		else if (newTail == null)
		{
			tail = null;
			head = null;
			return;
		} 
		else
		{

			// Push the node to the tail of the list.
			if (!newTail.isOrphan())
			{
				// The node is unlinked first. If it was the head, the head moves on, and the tail
				// is unchanged because this node is not the tail.
				removeNode(newTail);
			}
			if (tail != null)
			{
				tail.next = newTail;
			}

			// The new tail must end the list, so any old forward link is cleared.
			newTail.next = null;
			newTail.previous = tail;
			tail = newTail;
		}
	}
}
