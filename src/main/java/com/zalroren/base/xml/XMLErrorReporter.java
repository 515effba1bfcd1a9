package com.zalroren.base.xml;

import com.zalroren.base.core.ResSystem;
import com.zalroren.base.logs.SingleExceptionThrottle;
import com.zalroren.base.logs.SingleMessageThrottle;
import com.zalroren.base.logs.ThrottledMessageAttributes;

import org.xml.sax.SAXParseException;

/**
 *  The <code>XMLErrorReporter</code> class implements error reporting
 *  functionality for the XML parser, by listening out for parse errors
 *  and logging them to the main system log.
 */
public class XMLErrorReporter {

   /**
    * Warning code for log entry.
    */
    private static final String warningCode = "XPARSE01";

   /**
    * Error code for log entry.
    */
    private static final String errorCode   = "XPARSE02";

   /**
    * Fatal error code for log entry.
    */
    private static final String fatalErrorCode = "XPARSE03";
    
    /**
     * Warning Throttle.
     */
    private static SingleMessageThrottle warningThrottle = SingleMessageThrottle.configureFor(warningCode);

    /**
     * Error Throttle.
     */
    private static SingleMessageThrottle errorThrottle = SingleMessageThrottle.configureFor(errorCode);
    
    /**
     * Fatal Error Throttle.
     */
    private static SingleMessageThrottle fatalErrorThrottle = SingleMessageThrottle.configureFor(fatalErrorCode);

	/**
	 * Exception Throttle.
	 */
	private static SingleExceptionThrottle exceptionThrottle;

	static {
		
		//Initialize the exception throttle.
		if (ThrottledMessageAttributes.isExplicitlyConfigured(
				ResSystem.getConfig(),
				SingleExceptionThrottle.CONFSECT_THROTTLE_DEFINITIONS,
				"XMLParseExceptions")) {
			
			// An explicit "XMLParseExceptions" entry in the throttle definitions section takes
			// precedence over the built-in defaults below.
			exceptionThrottle = SingleExceptionThrottle.configureFrom(
					"XMLParseExceptions",
					SAXParseException.class);
		} else {
			
			// Built-in defaults, used only when that entry is absent. Either way, the report ID is
			// then set to the SAXParseException class name.
			exceptionThrottle = new SingleExceptionThrottle(
					SAXParseException.class);
			exceptionThrottle.setAttributes(
					new ThrottledMessageAttributes("XMLParseExceptions", true, 5, 2, 0));
		}

		//Set up a report ID.
		exceptionThrottle.getAttributes().setReportID(
				SAXParseException.class.getName());
	}

    /**
     * This is really just a static class. You can't create an instance of this object as such.
     */
	private XMLErrorReporter() {
	}

    /**
     * Utility method to extract a warning message from a <code>SAXParseException</code>
     * in a consistent manner and add the prefix given to it so that we can specify what
     * sort of error we're dealing with.
     *
     * @param prefix The kind of problem being described.
     * @param exception The parse exception to describe.
     * @return e.g. "XML Parser Warning found on line 22 at col 9. Parser message: ...".
     */
    private static String describeParseError(String prefix,SAXParseException exception){
        StringBuffer message = new StringBuffer(300);

        message.append(prefix);
        message.append(" found on line ");
        message.append(exception.getLineNumber());
        message.append(" at col ");
        message.append(exception.getColumnNumber());
        message.append(". Parser message: ");
        message.append(exception.getMessage());

        return message.toString();
    }

    /**
     * Notes a parse error in the system log and reports the exception, both
     * subject to throttling.
     *
     * @param exception The parse error.
     */
    public static void error(SAXParseException exception){
        // Each severity has its own message throttle, so a flood of errors does not suppress
        // fatal-error notes.
        errorThrottle.note("E",errorCode,describeParseError("XML Parser Error",exception),ResSystem.getLog());
        // Errors and fatal errors share this one exception throttle, so they count against the
        // same limit.
        exceptionThrottle.reportException(
			exception,
			"While parsing an XML Document",
			ResSystem.getLog());
    }

    /**
     * Notes a fatal parse error in the system log and reports the exception, both
     * subject to throttling.
     *
     * @param exception The fatal parse error.
     */
    public static void fatalError(SAXParseException exception){
        fatalErrorThrottle.note("E",fatalErrorCode,describeParseError("XML Parser Fatal Error",exception),ResSystem.getLog());
        exceptionThrottle.reportException(
			exception,
			"While parsing an XML Document",
			ResSystem.getLog());
    }

    /**
     * Notes a parse warning in the system log, subject to throttling.
     *
     * @param exception The parse warning.
     */

    public static void warning(SAXParseException exception){
        // Warnings are only noted in the log and are never reported as exceptions.
        warningThrottle.note("W",warningCode,describeParseError("XML Parser Warning",exception),ResSystem.getLog());
    }
}
