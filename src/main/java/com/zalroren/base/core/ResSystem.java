package com.zalroren.base.core;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.logs.MessageLog;
import com.zalroren.base.logs.SystemMessageLog;
import com.zalroren.base.threads.ClockTicker;
import com.zalroren.base.threads.EventWait;
import com.zalroren.base.util.StringFunctions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Process-wide static state: default and child configurations, message log, event registry, date
 * policy, initialization and shutdown events, and system status. No method here synchronizes, so
 * callers that change this state from several threads must order the calls themselves.
 */
public class ResSystem
{
	// Known configuration file sections..
	private static ConfigurationProperties defaultConfig = new ConfigurationProperties();
	/**
	 * Child configurations keyed by section name. Hashtable rejects null keys, so a null section
	 * name throws NullPointerException on both put and get.
	 */
	private static Hashtable childConfigs = new Hashtable(25);

	// Error logging..
	private static MessageLog messageLog = new SystemMessageLog();

	// Event registry declaration
	private static EventRegistry events = new EventRegistry();

	/**
	 * Message identifiers passed to getLog().note() when configuration and date policy
	 * initialization is reported.
	 */
	public final static String MSG_INIT_MAIN_CONFIG = "RESSYS00";
	public final static String MSG_INIT_CHILD_CONFIG = "RESSYS01";
	public final static String MSG_INIT_DATE_POLICY = "RESSYS02";

	/**
	 * Section names read by initializeMessageLog() and initializeDatePolicy().
	 */
	public final static String CONFSECT_ERROR_LOG = "Error Log";
	public final static String CONFSECT_INIT_OPTIONS = "System Initialization Options";

	/**
	 * Keys looked up inside whichever section initializeDatePolicyFrom() is given.
	 */
	public final static String CONFPARM_DATE_POLICY_CLASSNAME = "InstalledDatePolicyClass";
	public final static String CONFPARM_DATE_POLICY_PARMS = "InstalledDatePolicyParms";

	/**
	 * Starts as a realtime policy so getDatePolicy() works before any initialization.
	 */
	private static DatePolicy datePolicy = new RealtimeDatePolicy();

	private static EventWait initializationEvent = new EventWait();
	private static EventWait shutdownEvent = new EventWait();

	/**
	 * These have scale 0, so equals() fails against values of another scale:
	 * decimalZero.equals(new BigDecimal("0.00")) is false. Use compareTo() for numeric tests.
	 */
	public static final BigDecimal decimalZero = BigDecimal.valueOf(0);
	public static final BigDecimal decimalOne = BigDecimal.valueOf(1);
	public static final BigDecimal decimalMinusOne = BigDecimal.valueOf(-1);

	/**
	 * The platform line separator, falling back to "\n" if the property is not set.
	 */

	public static final String lineSeparator = System.getProperty("line.separator", "\n");

	// System status values
	public static final int START = 0;
	/**
	 * setSystemStatus() takes any int. A value outside 0..3 makes isSuccess(), isFailure() and
	 * isClosing() all return false.
	 */
	public static final int SUCCESS = 1;
	public static final int FAILURE = 2;
	public static final int CLOSING = 3;

	/**
	 * No is* method tests START, so only getSystemStatus() shows that nothing has been signalled
	 * yet.
	 */
	private static int systemStatus = START;

	//this is so that development mode need only get fetched from config once.
	private static Boolean developmentFlag = null;

	/**
	 * Simple utility for allowing abnormal exits that requires making
	 * virtually sure that a stack trace is sent to the error log.
	 */
	public static void abnormalExit(String p_message)
		{
			// A null throwable makes the two-argument form call forceStackTrace(), so a trace
			// still reaches the log.
			abnormalExit(null, p_message);
		} // end of abnormalExit()	
	/**
	 * Creates a stack trace of the next line and places it in the message log.
	 */
	public static void abnormalExit(Throwable p_t, String p_message)
		{
			// Force a stack trace to the error log if there were no
			// exceptions to attach to the message..
			if (p_t == null) forceStackTrace(p_message);
			else getLog().reportException(p_t, p_message);

			// Exit..with a bad error code..
			System.exit(-1);
		} // end of abnormalExit()
	/**
	 * Returns the String path of the current working directory.  The file separator is 
	 * added at the end.
	 */
	public static String currentWorkingDirectory()
		{
			// Returns null if "user.dir" is unset or reading it is denied. Callers must handle
			// null before adding to the path.
			try
				{
					String path = System.getProperty("user.dir");
					if (path != null) return path + File.separator;
					else return path;
				}	// end of try 
			catch (SecurityException se)
				{
					// This trace goes to standard error, not the message log.
					se.printStackTrace();
					return null;
				} // end of catch
		} // end of currentWorkingDirectory()
	/**
	 * Creates a stack trace and places it in the message log.
	 */
	public static void forceStackTrace(String p_message)
		{
			// A null log, left by setLog(null), makes this a silent no-op.
			if (messageLog == null) return;

			// Try to throw an exception so that we can record it's stack trace..
			try
				{
					// Throwing and catching here records the current call stack, including the
					// caller of abnormalExit().
					throw new java.lang.Exception("Exception created to obtain a stack trace");
				} // end of try
			catch (java.lang.Exception e)
				{
					messageLog.reportException(e, p_message);
				} // end of catch
		} // end of forceStackTrace()
	/**
	 * Implemented to reduce importation necessities.
	 */
	public static ConfigurationProperties getConfig()
		{
			return defaultConfig;
		} // end of getConfig()

	/**
	 * Returns a ConfigurationProperties instance for the specified sectionKey.
	 * If a child instance was initiated with the specified sectionKey, then it will be returned.
	 */
	public static ConfigurationProperties getConfig(String p_section)
		{
			// A null section throws NullPointerException here instead of falling back.
			ConfigurationProperties child = (ConfigurationProperties) childConfigs.get(p_section);

			// An unregistered or misspelled section silently reads the default configuration.
			if (child == null) return getConfig();
			else return child;
		} // end of getConfig()
	public static DatePolicy getDatePolicy()
		{
			// This never returns null: a policy cleared with setDatePolicy(null) is replaced by a
			// realtime policy on the next call.
			if (datePolicy == null) setDatePolicy(new RealtimeDatePolicy());
			return datePolicy;
		} // end of getDatePolicy()

	/**
	 * Returns the ResSystem Event Registry
	 */
	public static EventRegistry getEvents()
		{
			return events;
		} // end of getEvents()

	/**
	 * Provides quicker access to the messaging interface.
	 * @return com.zalroren.base.logs.MessageLog - the system default error log implementation
	 */
	public static MessageLog getLog()
		{
			return messageLog;
		} // end of getLog()

	/**
	 * Returns true if the system initialization is indicated to have completed.
	 *
	 * @return boolean
	 */
	public static boolean hasSystemInitializationCompleted()
		{
			return initializationEvent.isEventCompleted();
		} // end of hasSystemInitializationCompleted()

   /**
    * Returns true if the system initialization is indicated to have failed for some reason.
    *
    * @return boolean
    */
   public static boolean hasSystemInitializationFailed()
		{
			return initializationEvent.isEventFailed();
		} // end of hasSystemInitializationFailed()

	/**
	 * Returns true if the system shutdown is indicated to have completed.
	 *
	 * @return boolean
	 */
   public static boolean hasSystemShutdownCompleted()
		{
			return shutdownEvent.isEventCompleted();
		} // end of hasSystemShutdownCompleted()

   /**
    * Returns true if the system shutdown is indicated to have failed for some reason.
    *
    * @return boolean
    */
   public static boolean hasSystemShutdownFailed()
		{
			return shutdownEvent.isEventFailed();
		} // end of hasSystemShutdownFailed()

	/**
	 * Loads a child configuration from the specified file, attaches it to the
	 * default configuration as its parent and registers it under the specified name.
	 *
	 * @param p_section String - the name under which the child configuration is registered
	 * @param p_configPath String - a file path to a configuration file
	 * @see ConfigurationProperties
	 */
	public static void initializeChildConfigurationFrom(String p_section, String p_configPath)
		throws FileNotFoundException
		{
			// If the file is missing, the constructor throws before anything is registered. A
			// second call with the same section name replaces the earlier child.
			ConfigurationProperties c = new ConfigurationProperties(p_configPath);
			// Links the child to the default configuration current at this moment.
			// installConfiguration() relinks children when the default is replaced.
			c.setParent(defaultConfig);
			childConfigs.put(p_section, c);
			getLog().note(
				"I",
				ResSystem.MSG_INIT_CHILD_CONFIG,
				"ResSystem initialized child configuration named: " + p_section + " from: " + p_configPath);
		} // end of initializeChildConfigurationFrom()

	/**
	 * Initializes the ResSystem with an instance of the Configuration Properties class from the
	 * specified inputstream
	 */
	public static void initializeConfigurationFrom(String p_inputStreamDescription, InputStream p_configStream)
		throws FileNotFoundException
		{
			// The configuration must be installed first, because the option check below reads
			// through getConfig().
			installConfiguration(new ConfigurationProperties(p_inputStreamDescription, p_configStream));

			// The hook is added only when the property exists and is true. Each call that sees it
			// true adds another hook, so repeated initialization runs finalization once per call
			// at exit.
			if (getConfig().hasProperty("System Functions", "RunJAVAFinalizersOnExit"))
				{
					if (defaultConfig.getBooleanProperty("System Functions", "RunJAVAFinalizersOnExit", false))
						Runtime.getRuntime().addShutdownHook(new Thread()
							{
								public void run()
									{
										System.runFinalization();
									}
							});
				}
			ClockTicker.start();
		} // end of initializeConfigurationFrom()

	/**
	 * Initializes the ResSystem with an instance of the Configuration Properties class from the
	 * specified configPath.
	 *
	 * @param p_configPath String - a file path to a configuration file
	 * @see ConfigurationProperties
	 */
	public static void initializeConfigurationFrom(String p_configPath)
		throws FileNotFoundException
		{
			// Same steps as the stream overload: install, optional finalization hook, then start
			// the ticker.
			installConfiguration(new ConfigurationProperties(p_configPath));

			if (getConfig().hasProperty("System Functions", "RunJAVAFinalizersOnExit"))
				{
					if (defaultConfig.getBooleanProperty("System Functions", "RunJAVAFinalizersOnExit", false))
						Runtime.getRuntime().addShutdownHook(new Thread()
							{
								public void run()
									{
										System.runFinalization();
									}
							});
				}
			ClockTicker.start();
		} // end of initializeConfigurationFrom()

	/**
	 * Initialize the DatePolicy from the installed ConfigurationProperties object.  The
	 * "Installed Configuration" may be specified and changed by making calls to the
	 * initializeConfigurationFrom() method.  This method indicates the "System Initialization Options"
	 * section of the default configuration and WILL NOT HONOR otherwise specified initialization
	 * parameters.
	 *
	 * @see #CONFSECT_INIT_OPTIONS
	 * @see #initializeDatePolicyFrom(String)
	 */
	public static void initializeDatePolicy()
		{
			initializeDatePolicyFrom(CONFSECT_INIT_OPTIONS);
		} // end of initializeDatePolicy()
	/**
	 * Initializes the required DatePolicy as indicated by the Configuration
	 * Properties for the Application.  If the specified parameters are not correct,
	 * then the method will rollover to the RealtimeDatePolicy.
	 *
	 * @param p_section String - the title of the configuration section to be read
	 * @see ConfigurationProperties
	 * @see RealtimeDatePolicy
	 */
	public static void initializeDatePolicyFrom(String p_section)
		{
			String className = getConfig().getProperty(p_section, CONFPARM_DATE_POLICY_CLASSNAME);
			// A missing or empty class name keeps the realtime policy without logging an error.
			if (className == null || StringFunctions.isEmpty(className))
				{
					setDatePolicy(new RealtimeDatePolicy());
				} // end of if 
			else
				{
					DatePolicy datePolicy = null;
					Class datePolicyClass = null;
					try
						{
							// Errors other than ClassNotFoundException, such as a failing static
							// initializer, are not caught here and propagate to the caller.
							datePolicyClass = Class.forName(className);
							try
								{
									// The class needs an accessible no-argument constructor. A
									// class that is not a DatePolicy fails the cast, and that
									// failure, or any Throwable from setConfigurationParameters(),
									// falls back to realtime. The parameters value is passed as
									// read, and may be null.
									datePolicy = (DatePolicy) datePolicyClass.newInstance();

									// Try to notify the DatePolicy of it's initialization parameters, if any..
									datePolicy.setConfigurationParameters(
										getConfig().getProperty(p_section, CONFPARM_DATE_POLICY_PARMS));

									// Install the new policy as the Default...
									setDatePolicy(datePolicy);
								} // end of try 
							catch (Throwable t)
								{
									getLog().reportException(t, "While trying to create a date policy of type: " + className);
									setDatePolicy(new RealtimeDatePolicy());
								} // end of catch
						} // end of try 
					catch (ClassNotFoundException cnfe)
						{
							getLog().reportException(cnfe, "While trying to install a date policy of type: " + className);
							setDatePolicy(new RealtimeDatePolicy());
						} // end of catch
				} // end of else 
			// Reports whichever policy ended up installed, including the fallback.
			getLog().note(
				"I",
				MSG_INIT_DATE_POLICY,
				"ResSystem installed date policy: " + getDatePolicy());
		} // end of initializeDatePolicyFrom()
	/**
	 * In addition to setting up the Configuration Properties as noted by
	 * initializeConfigurationFrom(), this method initializes the
	 * MessageLog and the DatePolicy as required by the specified Configuration Properties
	 *
	 * @param p_configPath String - a file path to a configuration file
	 * @see ConfigurationProperties
	 * @see #initializeConfigurationFrom(String)
	 * @see #initializeMessageLog()
	 * @see #initializeDatePolicy()
	 */
	public static void initializeFrom(String p_configPath) 
		throws FileNotFoundException
		{
			// Order matters. The log and the date policy both read the configuration just
			// installed, and the log is replaced before the date policy so that policy errors go
			// to the configured log.
			initializeConfigurationFrom(p_configPath);
			initializeMessageLog();
			initializeDatePolicy();
		} // end of initializeFrom()

	/**
	 * Initialize the MessageLog using the "Error Log" section of the default ConfigurationProperties
	 * object.
	 */
	public static void initializeMessageLog()
		{
			initializeMessageLogFrom(CONFSECT_ERROR_LOG);
		} // end of initializeMessageLog()

	/**
	 * Initialize the MessageLog using the specified Section of the default ConfigurationProperties
	 * object.
	 * @param p_section String - the title of the configuration section to be read
	 */
	public static void initializeMessageLogFrom(String p_section)
		{
			// The previous log is replaced but not closed here.
			setLog(new SystemMessageLog(getConfig(), p_section));
		} // end of initializeMessageLogFrom()

	public static boolean isDevelopment()
		{
			// Read once and cached. Installing a new configuration later does not change the
			// cached value.
			if (developmentFlag == null)
				{
					developmentFlag = new Boolean(getConfig().getBooleanProperty("Development Switches", "Development", false));
				}	// end of if 

			return developmentFlag.booleanValue();
		} // end of isDevelopment()

	public static boolean isRuntime()
		{
			return (isDevelopment() ? false : true);
		} // end of isRuntime()
	/**
	 * Notifies all Child Configuration objects of the new parent
	 */
	private static void installConfiguration(ConfigurationProperties p_config)
		{
			// Install the new configuration as the default...
			defaultConfig = p_config;

			// Attach all children to the new configuration...
			Enumeration children = childConfigs.elements();
			// Relinks every registered child so property lookups fall through to the new default.
			while (children.hasMoreElements())
				((ConfigurationProperties) children.nextElement()).setParent(p_config);
		} // end of installConfiguration()

	/**
	 * The default datePolicy. If one is not specified, then an instance of RealtimeDatePolicy
	 * may be instantiated via the getDatePolicy() method.  If this is going to be set then
	 * the best way to do this is through initializeDatePolicy() after ResSystem
	 * initialization and configuration is complete.
	 */
	public static void setDatePolicy(DatePolicy p_policy)
		{
			// Accepts null; getDatePolicy() substitutes a realtime policy on the next call.
			datePolicy = p_policy;
		} // end of setDatePolicy()

	/**
	 * Provides quicker access to the messaging interface
	 * @param p_log com.zalroren.base.logs.MessageLog
	 */
	public static void setLog(MessageLog p_log)
		{
			// Accepts null, after which forceStackTrace() logs nothing.
			messageLog = p_log;
		} // end of setLog()
	/**
	 * Indicates that the system initialization has completed and unblocks any threads which are
	 * waiting for the system initialization.
	 *
	 * @see #waitForSystemInitialization()
	 */
	public static void signalSystemInitializationCompleted()
		{
			initializationEvent.signalEventCompletion();
		} // end of signalSystemInitializationCompleted()

	/**
	 * Indicates that the system initialization has failed for some reason
	 * and unblocks any threads which are waiting for the system initialization.
	 *
	 * @see #waitForSystemInitialization()
	 */
	public static void signalSystemInitializationFailed()
		{
			initializationEvent.signalEventFailed();
		} // end of signalSystemInitializationFailed()

	/**
	 * Indicates the application's initialization is actively underway.  Resets the
	 * eventCompleted and eventFailed flags in the initialization event.
	 */
	public static void signalSystemInitializationReset()
		{
			// Both flags are cleared so that a later waitForSystemInitialization() blocks again
			// until the next signal.
			initializationEvent.resetEventCompletion();
			initializationEvent.resetEventFailed();
		} // end of signalSystemInitializationReset()

	/**
	 * Indicates that the system shutdown has completed. This methods unblocks any threads which are
	 * waiting for the system shutdown.
	 *
	 * @see #waitForSystemShutdown()
	 */
	public static void signalSystemShutdownCompleted()
		{
			shutdownEvent.signalEventCompletion();
		} // end of signalSystemShutdownCompleted()

	/**
	 * Indicates that the system shutdown has failed for some reason. This method 
	 * unblocks any threads which are waiting for the system shutdown.
	 *
	 * @see #waitForSystemShutdown()
	 */
	public static void signalSystemShutdownFailed()
		{
			shutdownEvent.signalEventFailed();
		} // end of signalSystemShutdownFailed()

	/**
	 * Cause the thread that is currently running to stop execution for the 
	 * specified number of milliseconds.
 	 *
 	 * This method handles the InterruptException so the caller doesn't have to.
	 */
	public static void sleepForMilliseconds(long p_milliseconds)
		{
			try
				{
					// Thread.sleep is static and acts on the current thread. An interrupt ends the
					// sleep early, and because it is swallowed, its interrupted status is lost to
					// the caller. A negative value throws IllegalArgumentException, which is not
					// caught.
					Thread.currentThread().sleep(p_milliseconds);
				} // end of try
			catch (InterruptedException ie)
				{
				} // end of catch
		} // end of sleepForMilliseconds()

	/**
	 * Someone waits for the system initialization to complete.  If the system
	 * is currently being initialized, then the caller MUST wait on the
	 * eventCompleted flag.
	 */
	public static void waitForSystemInitialization()
		{
			initializationEvent.waitForCompletion();
		} // end of waitForSystemInitialization()

	/**
	 * Waits for the system to notify that it is shutting down.
	 * waitForCompletion() provides a blocking wait on the shutdownCompleted
	 * flag.
	 *
	 * @see com.zalroren.base.threads.EventWait
	 */
	public static void waitForSystemShutdown()
		{
			shutdownEvent.waitForCompletion();
		} // end of waitForSystemShutdown()

	/**
	 * Returns true if the system status is indicated to be success.
	 *
	 * @return boolean
	 */
	public static boolean isSuccess()
		{
			if (systemStatus == SUCCESS) {	return true; }
			return false;
		} // end of isSuccess()

	/**
	 * Returns true if the system status is indicated to be failure.
	 *
	 * @return boolean
	 */
	public static boolean isFailure()
		{
			if (systemStatus == FAILURE) { return true; }
			return false;
		} // end of isFailure()

	/**
	 * Returns true if the system status is indicated to be closing.
	 *
	 * @return boolean
	 */
	public static boolean isClosing()
		{
			if (systemStatus == CLOSING) { return true; }
			return false;
		} // end of isClosing()

	/**
	 * Sets the system status to indicate success.
	 */
	public static void signalSuccess()
		{
			systemStatus = SUCCESS;
		} // end of signalSuccess()

	/**
	 * Sets the system status to indicate failure.
	 */
	public static void signalFailure()
		{
			systemStatus = FAILURE;
		} // end of signalFailure()

	/**
	 * Sets the system status to indicate closing.
	 */
	public static void signalClosing()
		{
			systemStatus = CLOSING;
		}	// end of signalClosing()

	/**
	 * Returns the current system status.
	 */
	public static int getSystemStatus()
		{
			return systemStatus;
		}	// end of getSystemStatus()

	/**
	 * Sets the current system status.
	 */
	public static void setSystemStatus(int p_status)
		{
			// No range check; see the status constants.
			systemStatus = p_status;
		}	// end of setSystemStatus()

}
