package com.zalroren.base.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The default error handler - this can be used to get a system error callback from the parsers.
 * 
 */
public class DefaultErrorHandler implements ErrorHandler {

	/**
	 * The instance of this handler.
	 */
	private static DefaultErrorHandler instance;
	
	/**
	 * No one constructs this.
	 */
	private DefaultErrorHandler() {
	}
	
	/**
	 * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
	 * Reports the error and rethrows the exception.
	 */
	public void error(SAXParseException ex) throws SAXException {
		// The error is reported before rethrowing, so it is recorded even if the caller catches
		// the exception.
		XMLErrorReporter.error(ex);
		
		// Rethrowing makes recoverable errors, such as validation errors, stop the parse the same
		// way fatal errors do.
		throw ex;
	}

	/**
	 * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
	 * This reports the error and rethrows the exception.
	 */
	public void fatalError(SAXParseException ex) throws SAXException {
		XMLErrorReporter.fatalError(ex);
		
		throw ex;
	}

	/**
	 * Obtains an only instance of this handler.
	 * 
	 * @return The only instance.
	 */
	public static DefaultErrorHandler getInstance() {
		// This returns the same shared instance as getOnly(). The class has no instance fields, so
		// one handler can serve every parser.
		return getOnly();
	}
	
	/**
	 * Obtains an only instance of this handler.
	 * 
	 * @return The only instance.
	 */
	public static DefaultErrorHandler getOnly() {
		if(peekInstance() == null) {
			synchronized (DefaultErrorHandler.class) {
				if(peekInstance() == null) {
					instance = new DefaultErrorHandler();
				}
			}
		}
		
		return peekInstance();
	}
	
	/**
	 * Obtains the only instance without constructing it if not constructed.
	 * 
	 * @return The only instance; null if not constructed.
	 */
	private static DefaultErrorHandler peekInstance() {
		return instance;
	}

	/**
	 * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
	 * Reports the warning but doesn't throw the exception.
	 */
	public void warning(SAXParseException ex) throws SAXException {
		// Warnings are only reported, and parsing continues.
		XMLErrorReporter.warning(ex);
	}
}
