package com.zalroren.base.collections;

import java.io.Serializable;
import java.util.Enumeration;

/*****************************************************************************
 * A basic singly linked list offering a minimal set of
 * <B>java.util.Collection</B> style methods. Elements are located by
 * identity. <P />
 * 
 *****************************************************************************/
public class LinkedList implements Serializable
{
	private static final long serialVersionUID = 5129736312597906283L;

	/** The current head node of this list */
	private LinkedListNode head;

	/** The current tail node of this list */
	private LinkedListNode tail;
	
	/** The current list size */
	private int size = 0;

	/**************************************************************************
	 * Creates an empty list.
	 *************************************************************************/
	public LinkedList()
	{
		super();
		tail = null;
		head = null;
	}

	/**************************************************************************
	 * Adds an element to the end of the list. This is achieved by creating a new
	 * <code>LinkedListNode</code> object containing the new element.
	 * The value passed in is returned as an acknowledgement.
	 * @param newElement The element to add to the collection
     * @return The object added to the collection 
	 *************************************************************************/
	public synchronized Object addElement(Object newElement)
	{
		// If it is empty then we do not have any head or tail
		// objects to worry about, and no previous node to
		// link this to

		if (isEmpty())
		{
			// The first node must become both head and tail.
			return addFirstElement(newElement);

		} 
		else
		{
			// We now have a tail object, and need to
			// append the new node to the list end.

			LinkedListNode endNode = createNodeAfter(newElement, getTail());
			// createNodeAfter has already linked the node behind the old tail, so only the tail
			// reference is left to move.
			setTail(endNode);
			incrementSize();
			return endNode.getValue();
		}

	}

	/**************************************************************************
	 * Adds an element after the node holding the specified value. This is
	 * achieved by creating a new <code>LinkedListNode</code> object containing the new
	 * element, and linking it with the old one.
	 * The value passed in is returned as an acknowledgement. 
	 * 
	 * @param thisValue
	 *            The value to add
	 * @param afterThis
	 *            The element to add the new value after
	 * @return The object added, or null if afterThis was not found
	 *************************************************************************/
	public synchronized Object addElementAfter(Object thisValue, Object afterThis)
	{
		// The search compares by reference and stops at the first match. With duplicates, the new
		// node follows the earliest occurrence.
		LinkedListNode[] searchPair = findNodePair(afterThis);

		LinkedListNode afterNode = searchPair[1];

		if (afterNode == null)
		{
			// A null thisValue also returns null on success, so null alone does not prove
			// afterThis was absent.
			return null;
		}

		LinkedListNode linkNode = createNodeAfter(thisValue, afterNode);

		// Are we going to last one, if so, adjust the tail
		if (afterNode == getTail())
		{
			// Without this, a later addElement would insert after the old tail, ahead of this
			// node.
			setTail(linkNode);
		}
		incrementSize();
		return linkNode.getValue();
	}

	/**************************************************************************
	 * Creates a new node after the supplied node, containing the supplied value 
	 * in the list.
	 * 
	 * @param newValue The value to add to this node
	 * @param afterNode The node that occurs immediately before the new node.
     * @return The node being created 
	 *************************************************************************/
	private LinkedListNode createNodeAfter(Object newValue,
			LinkedListNode afterNode)
	{
		// The new node takes over afterNode's old successor before afterNode is relinked. Swapping
		// these two steps would cut the list off after the new node.
		LinkedListNode newNode = new LinkedListNode(this, newValue,
				afterNode.getNext());
		afterNode.setNext(newNode);
		return newNode;
	}

	/** Adds an element before the node holding the specified value.
	 * 
	 * @param thisValue The value to add
	 * @param beforeThis The element to add the new value before
     * @return The object added, or null if beforeThis was not found
	 */
	public synchronized Object addElementBefore(Object thisValue,
			Object beforeThis)
	{

		LinkedListNode[] searchPair = findNodePair(beforeThis);

        LinkedListNode beforeNode = searchPair[0];
        LinkedListNode afterNode  = searchPair[1];

		// Slot 1 null means beforeThis is absent. Slot 0 null on its own means it is the head.
		if (afterNode == null)
		{
			return null;
		}

		LinkedListNode linkNode = null;

		// Check for the pushing up to head option,
		// Otherwise just attach it before

		if (beforeNode == null)
		{
			// Inserting at the head of a non-empty list leaves the tail unchanged.
			linkNode = new LinkedListNode(this, thisValue, null);
			linkNode.setNext(afterNode);
			setHead(linkNode);
		} 
		else
		{
			linkNode = createNodeAfter(thisValue, beforeNode);
		}

		incrementSize();
		return linkNode.getValue();
	}

	/**************************************************************************
	 * Adds a first object to the list
	 * 
	 * @param firstElement The first object to be added to the collection.
     * @return The object added.
	 *************************************************************************/
	private Object addFirstElement(Object firstElement)
	{
		LinkedListNode firstElementNode = new LinkedListNode(this, firstElement,
				null);
		setHead(firstElementNode);
		setTail(firstElementNode);
		incrementSize();
		return firstElement;
	}

	/**************************************************************************
	 * Increments the size of the list
	 * 
	 * @return The existing list size.
	 *************************************************************************/
	private int incrementSize()
	{
		// Post-increment returns the size before the change; callers here ignore it.
		return size++;
	}

	/**************************************************************************
	 * Decrements the size of the list
	 *  
	 * @return The existing list size.
	*************************************************************************/
	private int decrementSize()
	{
		return size--;
	}

	/** Returns an instance of a java.util.Enumeration used to enumerate
     * the elements of this list.
	 * 
	 * @return The resultant elements
	 */
	public synchronized Enumeration elements()
	{
		return new ElementEnumerator(this);
	}

	/**************************************************************************
	 * Returns the first element in the list provided the list is not empty. 
	 * Otherwise it returns null.
	 * 
	 * @return The first entry in the list.
	 *************************************************************************/
	public synchronized Object getFirst()
	{
		// Quick check to ensure that we actually have something to return
		// prior to requesting any values
		if (isEmpty())
		{
			// Null also comes back when the head node holds a null value.
			return null;
		} 
		else
		{
			return getHead().getValue();
		}
	}

	/**************************************************************************
	 * Returns the first element node of the list. This operation
	 * returns the node, and not the value held within the node.
	 * @return The first encountered node in the list.
	 *************************************************************************/
	private LinkedListNode getHead()
	{
		return head;
	}

	/**************************************************************************
	 * Returns the last object in the list provided the list is not empty. 
	 * Otherwise it returns null.
	 *  
	 * @return The last encountered entry in the list.
	 *************************************************************************/
	public synchronized Object getLast()
	{
		if (isEmpty())
		{
			return null;
		} 
		else
		{
			return getTail().getValue();
		}
	}

	/**************************************************************************
	 * Returns the last element node of the list. This operation
	 * returns the node, and not the value held within the node.
	 * @return The last encountered node in the list.
	 *************************************************************************/
	private LinkedListNode getTail()
	{
		return tail;
	}

	/**************************************************************************
	 * Provides a check to see if the list is empty.
	 * 
	 * <P/>
	 * 
	 * @return True if the list has no elements, False otherwise.
	 *************************************************************************/
	public boolean isEmpty()
	{
		// Emptiness is read from the size counter only, not from head.
		if (size() == 0)
		{
			return true;
		}
		return false;

	}

	/**************************************************************************
	 * Returns a node pair array with the node to the left of the targeted node
	 * in slot 0, and the targeted node in slot 1. If the element cannot be
	 * found, then the values are null.
	 * 
	 * <P/>
	 * 
	 * @param targetElement The element to find the surrounding nodes for. 	
	 * @return The a pair of nodes, or null values.
	 *************************************************************************/
	private LinkedListNode[] findNodePair(Object targetElement)
	{
		LinkedListNode autoNode = null;
		LinkedListNode previousNode = null;
		// A fresh two-slot array is made on each call. Both slots stay null when the list is empty
		// or nothing matches.
		LinkedListNode[] result = new LinkedListNode[2];

		autoNode = getHead();
		while (autoNode != null)
		{
			// Uses reference equality, not equals. An equal but distinct object is not found, and
			// a null target matches the first node holding null.
			if (autoNode.getValue() == targetElement)
			{
				result[0] = previousNode;
				result[1] = autoNode;
				break;
			}
			previousNode = autoNode;
			autoNode = autoNode.getNext();

		}
		return result;
	}

	/**************************************************************************
	 * Removes the node for a supplied value from the list. This nodes
	 * reference chain is correctly updated so as to avoid any misassociations
	 * that may still hold a reference to the removed node.
	 * 
	 * @param removedElement The element to remove.
	 * @return The removed element, or null if nothing found.
	 *************************************************************************/
	public synchronized Object removeElement(Object removedElement)

	{
		LinkedListNode nextNode = null;
		LinkedListNode removedNode = null;
		LinkedListNode previousNode = null;

		if (isEmpty())
		{
			return null;
		}

		LinkedListNode[] nodePair = findNodePair(removedElement);
		previousNode = nodePair[0];
		removedNode = nodePair[1];
		
        // Not found: the list is left untouched.
        if ( removedNode == null ) return null;

		// Identify the next node we are going to link to as we
		// are going to be removing the stored value.
		nextNode = removedNode.getNext();

		// We do not have a previous node, so the removed node is the head
		if (previousNode == null)
		{
			// We do not have a next node either.
			if (nextNode == null)
			{
				setHead(null);
				setTail(null);
			} 
			else
			{
				setHead(nextNode);
			}
		} 

		// Right so we are here because we have a node to link to, however
		// are we the end node, or a node with an associated next link.
		 
		else 
		{
			if (nextNode == null)
			{
				previousNode.setNext(null);
				setTail(previousNode);
			} 
			else
			{
				// Bypasses the removed node. The tail stays valid because the removed node was not
				// last.
				previousNode.setNext(removedNode.getNext());
			}
		}

		// Ensure that we break all links to the associated node, and then
		// update the list size.
		removedNode.setNext(null);
		decrementSize();
		// Because matching is by identity, this is the same object the caller passed in.
		return removedNode.getValue();
	}

	/***************************************************************************
	 * Removes the first element in the list.
	 * <P/>
	 * 
	 * @return The first element in the list.
	 *************************************************************************/
	public synchronized Object removeFirst()
	{
		LinkedListNode firstNode = null;

		if (isEmpty())
		{
			return null;

		} 
		else
		{
			firstNode = getHead();
			setHead(firstNode.getNext());
		}

		decrementSize();
		return firstNode.getValue();
	}

	/**************************************************************************
	 * Removes the last element in the list.
	 * 
	 * <P/>
	 * 
	 * @return The last element in the list, or null if the list is empty.
	 *************************************************************************/
	public synchronized Object removeLast()
	{
		Object result = null;
		LinkedListNode previousNode = null;

		if (isEmpty())
		{
			return null;
		}

		result = getTail().getValue();
		// Walk to the node before the tail; its value may also stand earlier in the list
		previousNode = (getHead() == getTail()) ? null : getHead();
		// Nodes hold no back link, so this walk is linear in the list length.
		while (previousNode != null && previousNode.getNext() != getTail())
		{
			previousNode = previousNode.getNext();
		}
		
		// Null here when the list held a single node.
		setTail(previousNode);
		
		// If there was only one node the list is now empty
		if (previousNode == null)
		{
			setHead(null);
		}
		else
		{
			previousNode.setNext(null);
		}

		decrementSize();
		// Read before unlinking. A stored null comes back as null, the same as for an empty list.
		return result;
	}

	/**************************************************************************
	 * Sets the reference for the head node to the supplied
	 * <code>LinkedListNode</code>.
	 * 
	 * @param headNode The node to set up as the head node.
	 *************************************************************************/
	private void setHead(LinkedListNode headNode)
	{
		this.head = headNode;
	}

	/**************************************************************************
	 * Sets the reference for the tail node of this
	 * <code>LinkedList</code> object to the nominated node.
	 * 
	 * @param tailNode The node to set up as the tail node.
	 *************************************************************************/
	private void setTail(LinkedListNode tailNode)
	{
		this.tail = tailNode;
	}

	/**************************************************************************
	 * Returns the size of the list
	 * 
	 * <P/>
	 * 
	 * @return The number of elements in the list.
	 *************************************************************************/
	public int size()
	{
		return size;
	}

	/**************************************************************************
	 * 
	 * <B>Purpose</B>: Enumerates the values of the list from head to tail.
	 * 
	 * <P />
	 * 
	 *************************************************************************/
	private class ElementEnumerator implements Enumeration, Serializable
	{
		private static final long serialVersionUID = -8892781652182478688L;
		private LinkedListNode current;

		/**************************************************************************
		 * Constructor for the ElementEnumerator object
		 * @param collection The list to enumerate
		 *************************************************************************/
		public ElementEnumerator(LinkedList collection)
		{
			// The enumerator keeps only a cursor, so it follows the links as they stand when each
			// element is read rather than a snapshot.
			current = collection.getHead();
		}

		/**************************************************************************
		 * Returns TRUE if there are more elements available
		 * 
		 * <P/>
		 * 
		 * @return True if another element can be read
		 *************************************************************************/
		public boolean hasMoreElements()
		{
			if (current != null)
			{
				return true;
			}
			return false;
		}

		/**************************************************************************
		 * Returns the next element in the list of elements
		 * @return The next element, or null if there are none left
		 *************************************************************************/
		public Object nextElement()
		{
			Object result = null;

			// Returns null instead of throwing NoSuchElementException once exhausted. A stored
			// null looks the same, so callers should test hasMoreElements.
			if (current == null)
			{
				return result;
			}

			// Locks the owning list so one step cannot interleave with its synchronized add and
			// remove methods.
			synchronized (LinkedList.this)
			{
				result = current.getValue();
				current = current.getNext();
			}
			return result;
		}

	}

}
