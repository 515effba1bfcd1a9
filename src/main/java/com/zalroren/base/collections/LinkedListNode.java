package com.zalroren.base.collections;

import java.io.Serializable;

/*****************************************************************
 * <B>Purpose</B>: Provides a single node in a LinkedList.
 *<P />
 * A LinkedListNode contains details of the value/element contained in the list,
 * and a pointer to the next element in the list. If the next node is null, it is
 * assumed to be the end of the list
 * 
 * <P />
 * 
 ****************************************************************/
class LinkedListNode implements Serializable
{
	/**
	 * A fixed serial version keeps serialized nodes compatible across builds.
	 */
	private static final long serialVersionUID = 3176323415525887823L;

    /** The value held in this node */
	private Object value;

	/** The link to the next node in the list */
	private LinkedListNode next;

	/** The LinkedList that owns this node */
	final LinkedList owner;

	/***************************************************************
	 * Returns the node that follows this node in the list.
	 * 
     * @return the node indicated as the next node in the list.
     * @see #getValue()
	 **************************************************************/
	final LinkedListNode getNext()
	{
		return next;
	}

	/***************************************************************
	 * Returns the value held by this LinkedListNode. A null value can be
	 * held without causing any null pointer exceptions.
	 * 
	 * @return the value held in this list node.
     * @see #getNext()
	 **************************************************************/
	final Object getValue()
	{
		// A null value is allowed. It is stored and returned as is.
		return value;
	}

	/**************************************************************************
	 * Links a node to the nominated node.
	 * @param nextNode The next node in the list
	 *************************************************************************/
	final void setNext(LinkedListNode nextNode)
	{
		this.next = nextNode;
	}

	/**************************************************************************
	 * Sets the value for this node.
	 * @param value The value to hold
	 *************************************************************************/
	private void setValue(Object value)
	{
		this.value = value;

	}

	/**************************************************************************
	 * Provides a based node constructor for a
	 * <code>LinkedListNode</code> object containing the specified
	 * value, with the supplied LinkedListNode attached.
	 * 
	 * @param newList
	 *            The list that owns this node
	 * @param newValue
	 *            The value to use within this Node
	 * @param nextNode
	 *            The node that follows this node in the list
	 *************************************************************************/
	LinkedListNode(LinkedList newList, Object newValue,
			LinkedListNode nextNode)
	{
		// The owner is final and fixed here, so a node belongs to one list for its whole life.
		// Only the value and the next link are set afterwards.
		owner = newList;
		setValue(newValue);
		// A null next node makes this node the end of the list.
		setNext(nextNode);
	}
}
