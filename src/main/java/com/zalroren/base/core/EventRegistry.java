package com.zalroren.base.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * <b>NOTE:</b>  Event registrants are put into event lists two ways:
 * weakly and strongly.  If a client registers a "weak" interest in an event, 
 * then a "weak" link to the interested object is created, and the listening 
 * object can "go away" at any time (e.g., GCed because no one else refers to it).
 * If a client wants to registers a "strong" interest in an event, 
 * then this will prevent the listening object from disappearing until the client
 * explicitly removes it as an event client.
 * 
 * The event registry keeps track of which objects are currently interested in
 * specific events and will signal those objects when the signalling objects
 * indicate that an event has occurred.
 */
 
public class EventRegistry {
	private static final boolean DEBUG_ENABLED = false;
	/**
	 * Each table maps an event name to a map whose keys are the registrants and whose values are
	 * always null. Weak keys drop out once collected; strong keys stay until removed.
	 */
	Hashtable weakInterests = new Hashtable(10);
	Hashtable strongInterests = new Hashtable(10);

/**
 * Declare that there is an event of the specified type.
 */
public void declareEvent(String eventName) {

	// Assure that event mapping structures are present.

	synchronized ( weakInterests ) {
		// The check and the put share one lock, so concurrent declarations never replace a map
		// that already holds registrants.
		if ( !weakInterests.containsKey( eventName ) ) {
			WeakHashMap v = new WeakHashMap( 10 );
			weakInterests.put( eventName, v );
		}
	}
	
	synchronized ( strongInterests ) {
		if ( !strongInterests.containsKey( eventName ) ) {
			HashMap v = new HashMap( 10 );
			strongInterests.put( eventName, v );
		}
	}
}
private void notifyRegistrant( EventRegistrant interestedParty, EventInformation information )
{
		/**
		 * Ensure that an exception from one recipient does not keep others from getting
		 * the notice.
		 */
	try
	{
		// Throwable is caught, Errors included, so one failing registrant is logged and the rest
		// are still notified.
		interestedParty.notify( information );
	}
	catch ( Throwable ex )
	{
		ResSystem.getLog().reportException( ex, "While notifying of event: " + information.getName() );
	}
}
/**
 * Register the specified object for the
 * specified event.  This is the same as
 * registering for weak notification.
 */
public void registerInterest(String event, EventRegistrant who) {

	// The default is weak: a caller that keeps no reference of its own may stop getting notices
	// once the registrant is collected.
	registerWeakInterest(event, who);

}
/**
 * Register the specified object for the
 * specified event.  A strong registration
 * means that the object cannot be accidentally
 * garbage collected until it explicitly removes itself
 * from this list.
 */
public void registerStrongInterest(String event, EventRegistrant who) {

	Object eventLock;
	// Handle strong interest listeners

	eventLock = strongMapFor( event );
	// The per-event map is its own lock; registrantsOf takes the same lock while copying.
	synchronized ( eventLock )
	{
		( (AbstractMap)eventLock ).put( who, null );
	}

}
/**
 * Register the specified object for the
 * specified event.  A weak registration
 * means that the object can be accidentally
 * garbage collected if no other object refers to it.
 */
public void registerWeakInterest(String event, EventRegistrant who) {

	Object eventLock;
	// Handle weak interest listeners

	eventLock = weakMapFor( event );
	synchronized ( eventLock )
	{
		( (AbstractMap)eventLock ).put( who, null );
	}

}
/**
 * Removes a registrant from the list
 * of objects interested in a specific event.
 */
public void removeInterest(String event, EventRegistrant toBeRemoved) {

	Object eventLock;
	// Remove from strong interest listeners

	eventLock = strongMapFor( event );
	// The registrant is removed from both lists; one that is absent from either is ignored.
	synchronized ( eventLock )
	{
		( (AbstractMap)eventLock ).remove( toBeRemoved );
	}

	// Remove from weak interest listeners

	eventLock = weakMapFor( event );
	synchronized ( eventLock )
	{
		( (AbstractMap)eventLock ).remove( toBeRemoved );
	}
}
/**
 * Same as signalling with no additional data.
 */
public void signalEvent( String event, Object originator ) {

	signalEvent(event, originator, null);
}
/**
 * Signal all registrants for the
 * specified event name.
 */
public synchronized void signalEvent( String event, Object originator, Object additionalData ) {

	EventRegistrant registrant;
	EventInformation information;
try 
{
	// Strong registrants are notified before weak ones, and one registered both ways is notified
	// twice. Signals on one registry run one at a time.
	information = new EventInformation(event, originator, additionalData);

	// Signal strong interest parties

	if ( !strongMapFor( event ).isEmpty() )
	{
		Iterator ei = registrantsOf( strongMapFor( event ) );
		synchronized ( ei )
		{
			while ( ei.hasNext() )
			{
				registrant = (EventRegistrant)ei.next();
				notifyRegistrant( registrant, information );
			}
		}
	}

	// Signal weak interest parties

	if ( !weakMapFor( event ).isEmpty() )
	{
		Iterator ei = registrantsOf( weakMapFor( event ) );
		synchronized ( ei )
		{
			while ( ei.hasNext() )
			{
				registrant = (EventRegistrant)ei.next();
				if ( registrant != null )
				{
					notifyRegistrant( registrant, information );
				}
			}
		}
	}
}
catch (Exception e)
{
	// Failures outside single notifications are printed, never thrown, so callers of signalEvent
	// see no exception.
	e.printStackTrace();
}
}
/**
 * Answer a copy of the registrants in the map, so that they may register
 * or remove interests while being notified.
 */
private Iterator registrantsOf( AbstractMap interests )
{
	synchronized ( interests )
	{
		// The copy lets registrants register or remove during notification without disturbing
		// iteration, and it holds weak registrants strongly until the signal ends.
		return new ArrayList( interests.keySet() ).iterator();
	}
}
private AbstractMap strongMapFor( String event )
{
	HashMap interests = (HashMap)strongInterests.get( event );
	if ( interests == null )
	{
		// An undeclared event is declared on first lookup, so registering or signalling needs no
		// prior declareEvent.
		this.declareEvent( event );
		return (HashMap)strongInterests.get( event );
	}

	return interests;
}
private AbstractMap weakMapFor( String event )
{
	WeakHashMap interests = (WeakHashMap)weakInterests.get( event );
	if ( interests == null )
	{
		this.declareEvent( event );
		return (WeakHashMap)weakInterests.get( event );
	}

	return interests;
}
}
