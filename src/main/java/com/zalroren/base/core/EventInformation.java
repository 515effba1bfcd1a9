package com.zalroren.base.core;

/**
 * The class bundles the set of information that the application framework passes
 * to an event consumer.
 */
 
public class EventInformation {
	/**
	 * Fields are public, so consumers can read or change them without the accessors.
	 */
	public String name;
	public Object source;		//Source of the event
	/**
	 * Stays null unless the three-argument constructor or setEventData supplies it.
	 */
	public Object eventData = null;
public EventInformation() {
	super();
}
/**
 * Create and initialize a new instance of the class.
 */
public EventInformation(String sourceName, Object sourceObject) {
	this();
	name = sourceName;
	source = sourceObject;
}
/**
 * Create and initialize a new instance of the class.
 */
public EventInformation(String sourceName, Object sourceObject, Object supplementalEventData) {
	// Name and source are set first by the two-argument constructor.
	this(sourceName, sourceObject);
	eventData = supplementalEventData;
}
/**
 * Answer the event data.
 */
public Object getEventData() {
	return eventData;
}
/**
 * Answer the event source name.
 */
public String getName() {
	return name;
}
/**
 * Answer the object that initially signaled the event.
 */
public Object getSource() {
	return source;
}
/**
 * Set the event data.
 */
public void setEventData(Object info) {
	eventData = info;
}
/**
 * Set the event source name.
 */
public void setName(String name_) {
	name = name_;
}
/**
 * Set the object that signaled the event.
 */
public void setSource(Object source_) {
	source = source_;
}
}
