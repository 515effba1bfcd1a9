package com.zalroren.base.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * StaticEventRegistrant reduces the amount of work required for classes which
 * perform static method calls back.
 *
 * This method keeps a handle only to the method call, so that as long as the class
 * remains in the system, the StaticEventRegistrant will be able to notify it.
 */
public class StaticEventRegistrant
	implements EventRegistrant
{
	private Method notifyMethod = null;
	private String className = null;

public StaticEventRegistrant(Class p_class)
	throws NoSuchMethodException
	{
		notifyMethod = findStaticNotifyMethod(p_class);
		className = p_class.getName();
	} // end of StaticEventRegistrant()
/**
 * The method lookup is deferred to the first notify(), so the class is not loaded here.
 */
public StaticEventRegistrant(String p_className)
	{
		className = p_className;
	} // end of StaticEventRegistrant()
	/**
	 * Throws a NoSuchMethodException stating that the class lacks the
	 * required public static notification method.
	 */
	private static void reportMissingNotifyMethod(Class p_class)
		throws NoSuchMethodException
		{
			throw new NoSuchMethodException(
				p_class.getName()
					+ " does not contain required method 'public static notify(EventInformation event)'");
		} // end of reportMissingNotifyMethod()

	/**
	 * Utility to find the public static staticNotify method of a class.
	 */
	private static Method findStaticNotifyMethod(Class p_class)
		throws NoSuchMethodException
		{
			Class[] notifyArguments = new Class[1];
			// An instance is created only to obtain its class for the parameter list.
			notifyArguments[0] = new EventInformation().getClass();
			Method notifyMethod = null;

			// Find the notification method...
			try
				{
					// getDeclaredMethod searches only methods declared on p_class itself, not
					// inherited ones, and the single parameter must be exactly EventInformation.
					notifyMethod = p_class.getDeclaredMethod("staticNotify", notifyArguments);
				} // end of try
			catch (NoSuchMethodException e)
				{
					// reportMissingNotifyMethod always throws, so notifyMethod is non-null past
					// this point.
					reportMissingNotifyMethod(p_class);
				} // end of catch Exception

			// Make sure the correct method was found...
			int modifiers = notifyMethod.getModifiers();
			// Instance or non-public methods are rejected because invoke is called with a null
			// target.
			if (!(Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers)))
				{
					reportMissingNotifyMethod(p_class);
				} // end of if not static and public
			return notifyMethod;
		} // end of findStaticNotifyMethod()

public void notify(EventInformation p_eventInfo)
	{
		// Try to find the method of notification...
		if (notifyMethod == null)
			try
				{
					// This is the lazy lookup for the String constructor; it runs again on each
					// event until it succeeds.
					notifyMethod = findStaticNotifyMethod(Class.forName(className));
				} // end of try
			catch (ClassNotFoundException e)
				{
					ResSystem.getLog().reportException(e, "Could not broadcast event to class");
					// On failure, interest in this event name is dropped so later events of that
					// name do not repeat the failed lookup.
					removeInterest(p_eventInfo.getName());
				} // end of catch Class
			catch (NoSuchMethodException e)
				{
					ResSystem.getLog().reportException(e, "Could not broadcast event to class");
					removeInterest(p_eventInfo.getName());
				} // end of catch Method

			// Now notify if the method has been found...
		if (notifyMethod == null) return;
		Object[] args = new Object[1];
		args[0] = p_eventInfo;
		try
			{
				// A null target is used because the method is static.
				notifyMethod.invoke(null, args);
			} // end of try
		catch (InvocationTargetException ite)
			{
				// This reports the exception thrown inside the notification method itself, not the
				// reflective wrapper.
				reportNotifyFailure(ite.getTargetException(), p_eventInfo);
			} // end of catch InvocationTarget
		catch (IllegalAccessException iae)
			{
				reportNotifyFailure(iae, p_eventInfo);
			} // end of catch IllegalAccess
	} // end of notify()

public void registerInterest(String p_eventKey)
	{
		ResSystem.getEvents().registerStrongInterest(p_eventKey, this);
	} // end of registerInterest()

public void removeInterest(String p_eventKey)
	{
		ResSystem.getEvents().removeInterest(p_eventKey, this);
	} // end of removeInterest()

private void reportNotifyFailure(Throwable p_t, EventInformation p_eventInfo)
	{
		// notifyMethod is always non-null here, since invoke is only reached after the null check.
		ResSystem.getLog().reportException(
			p_t,
			"While trying to notify "
				+ notifyMethod.getDeclaringClass().getName()
				+ " of an event of type: "
				+ p_eventInfo.getName());
	} // end of reportNotifyFailure()

public String toString()
	{
		return getClass().getName() + " for class: " + className;
	} // end of toString()

}
