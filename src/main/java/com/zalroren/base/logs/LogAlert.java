/*
 * Turns reported exceptions into alerts sent through a class named in the configuration.
 * reportException asks the severity registry whether the exception should be reported, builds a
 * short summary and a detail text holding the stack trace, maps the severity letter to a numeric
 * code, and hands all of it to a new alert object. The note and bulkNote methods write nothing.
 * The class name and the loaded class are static, so the last constructed instance sets the name
 * for all.
 */
package com.zalroren.base.logs;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.util.StringFunctions;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogAlert implements MessageLog
{
    public static final String MSG_EXCEPTION_REPORTED = "SM01";

    private static String alertClassName = null;
    /**
     * Cached after the first successful lookup; a failed lookup leaves it null, so the next call
     * retries with the current name.
     */
    private static Class alertClass = null;

    public LogAlert( ConfigurationProperties cfgProps, String logName)
    {
        alertClassName = cfgProps.getProperty( logName, "ErrorAlertClass", "");
    }

    public static Class getAlertClass()
    {
        if (alertClass != null)
            return(alertClass);
        try
        {
            alertClass = Class.forName(alertClassName);
        }
        catch (ClassNotFoundException ex)
        {
            // The failure is reported and null is returned, so any alert that depends on it is
            // skipped.
            ResSystem.getLog().reportException(ex, ex.getLocalizedMessage());
        }
        return(alertClass);
    }

    public static IAlert getAlertClassInstance()
    {
        Class foundClass = getAlertClass();
        if (foundClass == null)
            return null;
        try
        {
            // Each alert gets a new object made through the no-argument constructor, and a failure
            // to create one is reported and gives null.
            return( (IAlert) foundClass.newInstance());
        }
        catch (InstantiationException ex)
        {
            ResSystem.getLog().reportException(ex, ex.getLocalizedMessage());
        }
        catch (IllegalAccessException ex)
        {
            ResSystem.getLog().reportException(ex, ex.getLocalizedMessage());
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.zalroren.base.logs.MessageLog#note(java.lang.String)
     */
    public void note( String aNoteString)
    {
    }

    /* (non-Javadoc)
     * @see com.zalroren.base.logs.MessageLog#note(java.lang.String, java.lang.String, java.lang.String)
     */
    public void note( String messageSeverity, String messageID, String aNoteString)
    {
    }

    /* (non-Javadoc)
     * @see com.zalroren.base.logs.MessageLog#note(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public void note( String messageSeverity, String routingID, String messageID, String aNoteString)
    {
    }

    private void sendAlert( String severity, String msgcode, String summary, String detailed)
    {
        IAlert alert = LogAlert.getAlertClassInstance();
        if (alert == null)
            return;

        alert.setCode(msgcode);

        alert.setMessage(summary);

        // The severity travels as the decimal text of the IAlert constant, so "W" becomes "4".
        int sevcode = getAlertSeverity(severity);
        alert.setServerity(String.valueOf(sevcode));
        alert.setDetail(detailed);

        alert.notifyAlert();
    }

    // Replaces line breaks with " | " and cuts the message to 100 characters.
    private String sanitizeMessage( String message)
    {
    	// CRLF is replaced before a lone LF or CR, so a Windows line break becomes one " | " and
    	// not two: "a\r\nb" turns into "a | b".
    	message = StringFunctions.replaceAll(message, "\r\n", " | ");
    	message = StringFunctions.replaceAll(message, "\n",   " | ");
    	message = StringFunctions.replaceAll(message, "\r",   " | ");
        return message.length()>100 ? StringFunctions.left(message, 100) : message;
    }

    public void reportException( Throwable problem, String msg)
    {
        // -- Only report exceptions that are not marked as ignore....
        //
        String severity = MessageSeverity.getOnly().getSeverity( problem);
        // A null or empty severity from the registry means the exception is not to be reported.
        if (StringFunctions.isNullOrEmpty( severity))
            return;

        StringBuffer message = new StringBuffer( 200);
        message.append("A JAVA exception occurred: ");

        // Without a caller message the exception's own message is used; the summary passed on is
        // this unsanitized text, while the detail holds the sanitized form plus the full stack
        // trace.
        if (msg==null || msg.length()==0)
            msg = problem.getMessage();

        if (msg != null && msg.length() > 0) {
            message.append(" - ");
            message.append(sanitizeMessage(msg) + "\n");
        }

        StringWriter stream = new StringWriter();
        PrintWriter  writer = new PrintWriter(stream);

        problem.printStackTrace(writer);
        message.append(stream.toString());
        writer.close();

        sendAlert( severity, MSG_EXCEPTION_REPORTED, msg, message.toString());
    }

    public static int getAlertSeverity(String currentSev) {
    	// Letters match in either case, and any other value, null included, maps to Normal; "E"
    	// maps to Fatal (0), above "C" for Critical (1).
    	if ("C".equalsIgnoreCase(currentSev))
    		return IAlert.Critical;
    	if ("E".equalsIgnoreCase(currentSev))
    		return IAlert.Fatal;
    	if ("D".equalsIgnoreCase(currentSev))
    		return IAlert.Major;
    	if ("I".equalsIgnoreCase(currentSev))
    		return IAlert.Minor;
    	if ("W".equalsIgnoreCase(currentSev))
    		return IAlert.Warning;
    	if ("U".equalsIgnoreCase(currentSev))
    		return IAlert.Normal;
    	return IAlert.Normal; // default normal...
    }

	/* (non-Javadoc)
	 * @see com.zalroren.base.logs.MessageLog#bulkNote(java.lang.String)
	 */
	public void bulkNote(String message) { }
}
