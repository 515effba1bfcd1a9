package com.zalroren.base.core;

/**
 * ResApplication is the abstract class used to define the
 * underlying mechanics required to support the transitional
 * states of applications. More specifically, this
 * class supports starting, and shutting down applications of 
 * varying types.
 */
public abstract class ResApplication
{

	/**
	 * Performs the final steps in the shutdown initiated by initiateShutdown().
	 * This method should be overridden by all subclasses that should perform 
	 * shutdown activities after all packages have been shutdown.
	 */
	protected void finalShutdown(int p_exitValue)
		{
			// This ends the JVM; an override that does not call it leaves the process running.
			System.exit(p_exitValue);
		} // end of finalShutdown()

	/**
	 * Performs the final steps in the startup initiated by initiateStartup().
	 * This method should be overridden by all subclasses that should perform 
	 * subclass specific startup activities after all packages have been started.
	 */
	protected void finalStartup() {}

	/**
	* Initiate shutdown by notifying other packages of our intentions
	* through the "Appl Shutdown" event.
	*/
	protected void initiateShutdown(int p_exitValue)
		{
			// The exit value travels as the event's additional data. Listeners run inline here, so
			// all of them finish before finalShutdown.
			ResSystem.getEvents().signalEvent(EventRegistrant.APPLICATION_SHUTDOWN, null, new Integer(p_exitValue));
		} // end of initiateShutdown()

	/**
	* Initiate startup by declaring the application started and
	* shutdown events.
	*/
	protected void initiateStartup()
		{
			// Declaring again is harmless because declareEvent keeps maps that already exist.
			ResSystem.getEvents().declareEvent(EventRegistrant.APPLICATION_STARTED);
			ResSystem.getEvents().declareEvent(EventRegistrant.APPLICATION_SHUTDOWN);
		} // end of initiateStartup()

	/**
	 * Causes this application to exit immediately with p_exitValue.
	 */
	protected static void abort(int p_exitValue)
		{
			// No shutdown event is signalled, so registrants get no notice.
			System.exit(p_exitValue);
		} // end of abort()

	/**
	 * Causes this application to shutdown and exit.  Same as shutdown(0).
	 */
	public void shutdown()
		{
			shutdown(0);
		} // end of shutdown()

	/**
	 * Causes this application to shutdown and exit with p_exitValue.
	 */
	public void shutdown(int p_exitValue)
		{
			// Notify interested parties of our intent to start shutdown..
			initiateShutdown(p_exitValue);

			// Complete the shutdown procedure..
			finalShutdown(p_exitValue);
		} // end of shutdown()

	/**
	 * Causes the Application Started event to be triggered. This event notifies anyone
	 * interested that the startup has successfully completed.
	 */
	protected static void signalApplicationStartupCompleted()
		{
			// startup() does not call this; the started event fires only when a subclass calls it.
			ResSystem.getEvents().signalEvent(EventRegistrant.APPLICATION_STARTED, null);
		} // end of signalApplicationStartupCompleted()

	/**
	 * Causes the application to startup.  
	 */
	public void startup()
		{
			// First, notify non-subclasses that we wish to startup..
			initiateStartup();

			// Let the subclasses perform their initialization tasks..
			finalStartup();

		} // end of startup()

}
