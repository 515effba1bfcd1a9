package com.zalroren.base.collections;

/******************************************************************************
 * The ordering of the nodes of a cache: which node is evicted next, and how
 * reads and writes move nodes along the list.
 ******************************************************************************/
public interface CachePolicy
{
	/**
	 * Nodes come from the policy, so the policy chooses the node class it will later order.
	 */
	public CacheNode createNode(Object storedValue, Object storedKey);

	public CacheNode getHead();

	public CacheNode getTail();

	public void setHead(CacheNode newHead);

	public void setTail(CacheNode newTail);

	/**
	 * Called on each read or write so the policy can move the node along the list.
	 */
	public void nodeRead(CacheNode targetNode);

	public void nodeWritten(CacheNode targetNode);

	public void removeNode(CacheNode removeNode);

	/**
	 * Takes the next node to evict off the list and returns it.
	 */
	public CacheNode removeOne();
}
