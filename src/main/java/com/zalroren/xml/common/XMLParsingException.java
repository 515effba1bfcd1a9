/*
 * Checked exception that carries only a reason message.
 */
package com.zalroren.xml.common;

public class XMLParsingException extends Exception {

	private static final long serialVersionUID = 2591321229620225853L;

	public XMLParsingException (String reason) {
		super (reason);
	}

}
