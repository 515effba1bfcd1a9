/*
 * Checked exception that carries only a message, with no cause.
 */
package com.zalroren.base.xml;

public class XMLParseException extends Exception {

    private static final long serialVersionUID = 1841366286066190598L;

    public XMLParseException(String msg) {
    	super(msg);
    }
}
