package com.zalroren.base.core;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.util.StringFunctions;

import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class SystemInitializer
{
	//messaging constants
	private static final String MSG_INIT_FAILED = "SYSINI01";
	private static final String MSG_CLASS_NOT_FOUND = "SYSINI02";
	private static final String MSG_TOLERANCE_UNRECOGNIZED = "SYSINI03";

	/**
	 * Initializes the specified classes against the specified Configuration Properties, This method will
	 * notify the classes of the specified Configuration Properties and call their performSystemInitializationTask()
	 * method.
	 *
	 * performSystemInitializationTask() will return true or false, depending on the successful completion of the
	 * method.  If performSystemInitializationTask() returns false and failures are not tolerated, then initialize
	 * will indicate false and stop the initialization.
	 *
	 * @param p_classes java.util.Collection - a collection of Class objects.  All classes in this collection
	 * must implement SystemInitializationTask.
	 * @param p_env com.zalroren.base.collections.ConfigurationProperties
	 */
	public static boolean initialize(Vector p_classes, ConfigurationProperties p_env, boolean p_tolerateFailures)
		{
			return runInitializationTasks(p_classes, p_env, p_tolerateFailures);
		} // end of initialize()
	/**
	 * The class is instantiated and its task run; any Throwable, from construction or from the
	 * task, is logged and turned into false rather than propagated.
	 */
	private static boolean runInitializationTask(Class p_class, ConfigurationProperties p_env)
		{
			String className = p_class.getName();
			SystemInitializationTask theTask = null;
			try
				{
					theTask = (SystemInitializationTask) p_class.newInstance();
				} // end of try 
			catch (ClassCastException cce)
				{
					ResSystem.getLog().reportException(cce, "Could not cast an instance to a SystemInitializationTask: "+className);
					ResSystem.getLog().note("C", null, MSG_INIT_FAILED, "Initialization Failed: Class received did not implement SystemInitializationTask interface.");
					return false;
				} // end of catch 
			catch (Throwable t)
				{
					// This covers a missing or inaccessible constructor and errors thrown by the
					// constructor or static initializers.
					ResSystem.getLog().reportException(t, "Could not create an instance of a SystemInitializationTask: "+className);
					ResSystem.getLog().note("C", null, MSG_INIT_FAILED, "Initialization Failed: Class received could not create an instance.");
					return false;
				} // end of catch

			try
				{
					// Finally, we get to run the initialization task ourselves...
					if (theTask.performSystemInitializationTask(p_env)) return true;
					else return false;
				} // end of try
			catch (Throwable t)
				{
					ResSystem.getLog().reportException(t, "Exception encountered while executing a SystemInitializationTask: "+className);
					ResSystem.getLog().note("C", null, MSG_INIT_FAILED, "Initialization Failed: Unhandled exception encountered.");
					return false;
				} // end of catch
		} // end of runInitializationTask()
	/**
	 * Stops at the first failed task unless p_tolerateFailures is set; an element that is not a
	 * Class always aborts, whatever the tolerance.
	 */
	private static boolean runInitializationTasks(Collection p_classes, ConfigurationProperties p_env, boolean p_tolerateFailures)
		{
			Class clazz = null;
			Iterator classIterator = p_classes.iterator();
			while (classIterator.hasNext())
				{
					Object obj = null;
					try
						{
							obj = classIterator.next();
							clazz = (Class) obj;
						} // end of try
					catch (ClassCastException cce)
						{
							ResSystem.getLog().reportException(cce, "Must be passed java.lang.Class only: "+obj.getClass().getName());
							ResSystem.getLog().note("C", MSG_INIT_FAILED, "Initialization Failed: Object received was not a Class");
							return false;
						} // end of catch ClassCast

					// Both conditions must hold to abort; with tolerance on, a failed task is
					// already logged and the loop moves on.
					if (!runInitializationTask(clazz, p_env) && !p_tolerateFailures)
						return false;
				} // end of while ModuleIterator
			return true;
		} // end of runInitializationTasks()
	/**
	 * Runs each class named by a value in p_sectionKey, in the order the keys are returned. Empty
	 * keys or values are skipped, and a missing section counts as success.
	 */
	public static boolean initializeClassesFromConfigSection(ConfigurationProperties p_env, String p_sectionKey, boolean p_tolerateFailures)
		{
			Iterator moduleKeys = p_env.getSortedPropertyKeys(p_sectionKey);
			if (moduleKeys == null) return true;
			while (moduleKeys.hasNext())
				{
					String moduleKey = (String) moduleKeys.next();
					if (StringFunctions.isEmpty(moduleKey)) continue;
					String moduleName = p_env.getProperty(p_sectionKey, moduleKey);
					if (StringFunctions.isEmpty(moduleName)) continue;

					Class clazz = null;
					try
						{
							clazz = Class.forName(moduleName);
						} // end of try
					catch (ClassNotFoundException cnfe)
						{
							// A missing class aborts only when failures are not tolerated;
							// otherwise it is skipped without a log entry.
							if (p_tolerateFailures == false)
								{
									ResSystem.getLog().note(
										"E",
										null,
										MSG_CLASS_NOT_FOUND,
										"Class to be initialized is not found: " + moduleName);
									return false;
								}
							// Tolerated: skip the missing class
							continue;
						} // end of catch

					// With tolerance on, a failed task has already been logged and the remaining
					// classes still run.
					if (!runInitializationTask(clazz, p_env))
						{
							if (p_tolerateFailures == false)
								return false;
						} //end if
				} // end of while ModuleIterator
			return true;
		} // end of initializeClassesFromConfigSection()

	/**
		* The MasterConfigSection should look like this:
		*
		* PRIMARY DATA = [SectionName1, TOLERATE_FAILURES]
		* SECONDARY DATA = [SectionName2, NO_TOLERATE_FAILURES]
		* NO TOLERATE SECTION = [SectionName3]
		*
		*/
	public static boolean initializeClassesFromMasterConfigSection(ConfigurationProperties p_env, String p_sectionKey)
		{
			// Sections run in the order the keys are returned, and a section that reports failure
			// stops all later sections.
			Iterator moduleKeys = p_env.getSortedPropertyKeys(p_sectionKey);
			if (moduleKeys == null) return true;

			while (moduleKeys.hasNext())
				{
					String moduleKey = (String) moduleKeys.next();
					if (StringFunctions.isEmpty(moduleKey)) continue;
					String moduleName = p_env.getProperty(p_sectionKey, moduleKey);
					if (StringFunctions.isEmpty(moduleName)) continue;

					// Each value is "section" or "section, tolerance", and tokens after the second
					// are ignored. For example, "SectionName1, TOLERATE_FAILURES" runs
					// SectionName1 with failures tolerated.
					StringTokenizer st = new StringTokenizer(moduleName, ",");
					String configSectionKey = st.nextToken().trim();
					boolean tolerateFailures = false;

					// If there is tolerance specified, then we'll check it out...
					// otherwise failures are not tolerated.
					if (st.hasMoreTokens())
						{
							String toleranceDefinition = st.nextToken().trim();
							// Case is ignored, so "tolerate_failures" also matches.
							if (toleranceDefinition.equalsIgnoreCase("TOLERATE_FAILURES"))
								tolerateFailures = true;
							else if (toleranceDefinition.equalsIgnoreCase("NO_TOLERATE_FAILURES"))
								tolerateFailures = false;
							else
								{
									// An unrecognized value only logs a warning, and failures stay
									// not tolerated.
									ResSystem.getLog().note(
										"W",
										null,
										MSG_TOLERANCE_UNRECOGNIZED,
										"Unrecognized value for specification of failure tolerance: " + toleranceDefinition);
								} // end if
						} // end of if has more tokens
					// A tolerant section returns true despite its own failures, so only a failure
					// in a non-tolerant section stops the remaining sections.
					if (initializeClassesFromConfigSection(p_env, configSectionKey, tolerateFailures) == false)
						{
							return false;
						} // end of if thereWereFailures 

				} // end of while ModuleIterator
			return true;
		} // end of initializeClassesFromMasterConfigSection()


}
