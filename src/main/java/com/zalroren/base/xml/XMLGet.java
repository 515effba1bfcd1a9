/*
 * Reads typed values from the child elements of a DOM node, and parses XML text into Documents.
 * Each typed getter fetches a named child element's text through getString, which uses
 * XMLAccessor's element lookup and text extraction, then converts it; a missing element or
 * unparsable text gives null. The parse methods wrap a stream, reader or string in an InputSource
 * and hand it to parseSource, which builds a new parser on every call. IO and SAX failures come
 * back as XMLParseException, which carries only the original message.
 */
package com.zalroren.base.xml;

import com.ibm.xml.parsers.DOMParser;
import com.ibm.xml.parsers.NonValidatingDOMParser;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.util.StringFunctions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLGet extends XMLAccessor {

	/**
	 * Text is not trimmed, so " Y" matches neither list and yields null, the same as null, empty
	 * or unrecognised text.
	 */
	private static Boolean parseBoolean(String text) {
		if (text == null || StringFunctions.isEmpty(text)) return null;

		if (
			text.equalsIgnoreCase("Y")	||
			text.equalsIgnoreCase("1")	||
			text.equalsIgnoreCase("Yes")	||
			text.equalsIgnoreCase("True")
		) return Boolean.TRUE;
		else if (
			text.equalsIgnoreCase("N")	||
			text.equalsIgnoreCase("0")	||
			text.equalsIgnoreCase("No")	||
			text.equalsIgnoreCase("False")
		) return Boolean.FALSE;

		// Otherwise we have a bad value.

		return null;
	}

	private static BigDecimal parseDecimal(String text) {
		if (text == null || StringFunctions.isEmpty(text)) return null;

		// Text that StringFunctions.isAll reports as all '0' characters, such as "000", returns
		// the shared ResSystem.decimalZero instance rather than a new BigDecimal.
		if(StringFunctions.isAll(text, '0')){
			return ResSystem.decimalZero;
		}

		try {
			String txt = text.trim();
			// After trimming, a minus sign is accepted only at index 0: "-5" parses to -5, but
			// "5-" gives null.
			if(txt.indexOf('-')>0){		/* Dont allow minus sign anywhere but at the beginning */
				return null;
			}else{
				return new BigDecimal(txt);
			}
		}
		catch (NumberFormatException e) {
			return null;
		}
	}

	private static Integer parseInteger(String text) {
		if (text == null || StringFunctions.isEmpty(text)) return null;

		try {
			// No trimming is done here, so " 5" throws NumberFormatException and yields null.
			return new Integer(text);
		}
		catch (NumberFormatException e) {
			return null;
		}
	}

	private static Long parseLong(String text) {
		if (text == null || StringFunctions.isEmpty(text)) return null;

		try {
			return new Long(text);
		}
		catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Returns null when the element is missing, as well as when its text is not one of the
	 * accepted words.
	 */
	public static Boolean getBoolean(Node xml, String tag) {
		return parseBoolean(getString(xml, tag));
	}

	public static Boolean getBoolean(Node xml, String tag, int index) {
		return parseBoolean(getString(xml, tag, index));
	}

	public static BigDecimal getDecimal(Node xml, String tag) {
		return parseDecimal(getString(xml, tag));
	}

	/**
	 * A negative index, or an index past the matching elements when at least one matches, throws
	 * IndexOutOfBoundsException. When no child matches at all, the result is null.
	 */
	public static BigDecimal getDecimal(Node xml, String tag, int index) throws IndexOutOfBoundsException {
		return parseDecimal(getString(xml, tag, index));
	}

	public static Integer getInteger(Node xml, String tag) {
		return parseInteger(getString(xml, tag));
	}

	public static Integer getInteger(Node xml, String tag, int index) throws IndexOutOfBoundsException {
		return parseInteger(getString(xml, tag, index));
	}

	public static Long getLong(Node xml, String tag) {
		return parseLong(getString(xml, tag));
	}

	public static Long getLong(Node xml, String tag, int index) throws IndexOutOfBoundsException {
		return parseLong(getString(xml, tag, index));
	}

	/**
	 * Only the element's direct text children are concatenated, so CDATA content is left out. An
	 * element with no text gives "", while a missing element gives null.
	 */
	public static String getString(Node xml, String tag) {
		Element node = XMLAccessor.getElement(xml, tag);
		if (node == null){
			return null;
		}else{
			return extractText(node);
		}
	}

	public static String getString(Node xml, String tag, int index) {
		Element node = XMLAccessor.getElement(xml, tag, index);
		if (node == null){
			return null;
		}
		else return extractText(node);
	}

	/**
	 * A missing element counts as empty, the same as an element whose text StringFunctions.isEmpty
	 * accepts.
	 */
	public static boolean isEmpty(Node xml, String tag) {
		String value = getString(xml, tag);

		if (value == null) return true;

		return StringFunctions.isEmpty(value);
	}

	private static Document parseStream(InputStream stream, boolean validating, boolean resolveEntities) throws XMLParseException {
		InputSource source = new InputSource(stream);
		try {
			return parseSource(source, validating, resolveEntities);
		}
		catch (IOException ex) {
			ResSystem.getLog().reportException(ex, "While parsing an XML Document from a Stream");
			throw new XMLParseException(ex.getMessage());
		}
		catch (SAXParseException ex) {
			throw new XMLParseException(ex.getMessage());
		}
		catch (SAXException ex) {
			ResSystem.getLog().reportException(ex, "While parsing an XML Document from a Stream");
			throw new XMLParseException(ex.getMessage());
		}
	}

	private static Document parseReader(Reader reader, boolean validating, boolean resolveEntities) throws XMLParseException {
		InputSource source = new InputSource(reader);
		try {
			return parseSource(source, validating, resolveEntities);
		}
		catch (IOException ex) {
			ResSystem.getLog().reportException(ex, "While parsing an XML Document from a Reader");
			throw new XMLParseException(ex.getMessage());
		}
		catch (SAXParseException ex) {
			throw new XMLParseException(ex.getMessage());
		}
		catch (SAXException ex) {
			ResSystem.getLog().reportException(ex, "While parsing an XML Document from a Reader");
			throw new XMLParseException(ex.getMessage());
		}
	}

	private static Document parseString(String xml, boolean validating, boolean resolveEntities) throws XMLParseException {
		InputSource source = new InputSource(new StringReader(xml));
		try {
			return parseSource(source, validating, resolveEntities);
		}
		catch (IOException ex) {
			// The full XML text is included in the log entry.
			ResSystem.getLog().reportException(ex, "While parsing an XML Document:\n" + xml);
			throw new XMLParseException(ex.getMessage());
		}
		catch (SAXParseException ex) {
			throw new XMLParseException(ex.getMessage());
		}
		catch (SAXException ex) {
			ResSystem.getLog().reportException(ex, "While parsing an XML Document:\n" + xml);
			throw new XMLParseException(ex.getMessage());
		}
	}

	private static Document parseSource(InputSource source, boolean validating, boolean resolveEntities) throws IOException, SAXException {
		// DOMParser is assigned to a NonValidatingDOMParser variable, so the same calls configure
		// either parser. A new parser per call means no parser state is shared between calls.
		NonValidatingDOMParser parser = validating? new DOMParser() : new NonValidatingDOMParser();
		parser.setNodeExpansion(resolveEntities? 0 : 1);
		// The error handler must be set before parse() so that it receives the problems found
		// during parsing.
		parser.setErrorHandler(DefaultErrorHandler.getInstance());
		parser.parse(source);

		return parser.getDocument();
	}
}
