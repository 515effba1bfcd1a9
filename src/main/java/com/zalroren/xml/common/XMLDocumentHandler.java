/*
 * Owns one IBM TXDocument and offers ways to build it, fill it by parsing and write it out. Static
 * factories make an empty handler, then call setBytes or setContents. Each of these runs a parser
 * from createParser with a local listener that keeps the last reported error. The parsed tree
 * replaces the held document only when no error was recorded; otherwise an XMLParsingException is
 * thrown and the old document stays. Additions go under getRootElement, and toString and getBytes
 * write the tree out with formatting.
 */
package com.zalroren.xml.common;

import com.ibm.xml.parser.ErrorListener;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;
import com.ibm.xml.parser.TXElement;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.logs.DebuggingLog;
import com.zalroren.base.util.StringFunctions;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Properties;

import org.w3c.dom.Element;

public class XMLDocumentHandler extends XMLElementHandler {
    /**
     * Replaced by each parse that succeeds; null only when the TXDocument constructor is given
     * null, which getRootElement guards against.
     */
    private TXDocument document;

    /**
     * Message id passed to the log by the listeners' logError.
     */
    public static final String MSG_PARSE_ERROR = "XMLDOC01";

    public XMLDocumentHandler() {
        this(new TXDocument());
    }

    public XMLDocumentHandler(TXDocument document) {
        this.document = document;
    }

    public XMLDocumentHandler(String rootElementName) {
        // this() supplies an empty TXDocument, so the new element becomes its sole root.
        this();
        Element eRoot = document.createElement(rootElementName);
        document.appendChild(eRoot);
    }

    /**
     * Appends at the end of the root; the element must come from this handler's document, since
     * DOM rejects nodes owned by another document.
     */
    public void addElement(TXElement newElement) {
        getRootElement().appendChild(newElement);
    }
    
    public XMLElementHandler addNewElement(String elementName) {
        TXElement newElement;
        
        // Created from this handler's own document so the append is allowed, then wrapped so the
        // caller can fill it.
        newElement = (TXElement) getDocument().createElement(elementName);
        addElement(newElement);
        
        return new XMLElementHandler(newElement);
    }

    /**
     * Each create-from factory starts from an empty TXDocument and lets the parse replace it; a
     * parse error propagates, so no handler is returned.
     */
    public static XMLDocumentHandler createFromBytes(byte[] bytes) throws XMLParsingException {
        XMLDocumentHandler d = new XMLDocumentHandler();        
        d.setBytes(bytes);        
        return d;    
    }
    
	public static XMLDocumentHandler createFromReader(Reader is) throws XMLParsingException {
		XMLDocumentHandler d = new XMLDocumentHandler();

		d.setContents(is);
		return d;
	}

	public static XMLDocumentHandler createFromStream(InputStream is) throws XMLParsingException {
		XMLDocumentHandler d = new XMLDocumentHandler();

		d.setContents(is);
		return d;
	}

	public static XMLDocumentHandler createFromString(String xml) throws XMLParsingException {
		XMLDocumentHandler d = new XMLDocumentHandler();

		d.setContents(xml);
		return d;
	}

	public static XMLDocumentHandler createWithName(String topLevelName) {
		return new XMLDocumentHandler(topLevelName);
	}

	public static XMLDocumentHandler createWithName(String topLevelName, Properties attributes) {
		Enumeration<?> keys;
		String key;
		XMLDocumentHandler document;
		TXElement root;

		document = createWithName(topLevelName);
		// With no properties, the call is the same as createWithName(topLevelName).
		if (attributes.isEmpty())
			return document;
		root = document.getRootElement();
		// Properties.keys lists only entries set directly, not defaults, and sets one root
		// attribute per key in hashtable order.
		for (keys = attributes.keys();keys.hasMoreElements();) {
			key = (String) keys.nextElement();
			root.setAttribute(key, attributes.getProperty(key));
		}

		return document;
	}

	public byte[] getBytes() {
		java.io.StringWriter sw;

		try {
			sw = new java.io.StringWriter();
			document.printWithFormat(new java.io.PrintWriter(sw));
			// String.getBytes uses the platform default charset; on IOException the trace goes to
			// stderr and null is returned.
			return sw.toString().getBytes();
		} catch (IOException ex) {
			ex.printStackTrace(System.err);
			return null;
		}
	}

	public TXDocument getDocument() {
		return document;
	}

	private Parser createParser(ErrorListener errorHandler) {
		Parser parser;

		// Every parse uses these settings: no warning for a missing XML declaration, Java encoding
		// names accepted, stop at the first error, namespaces processed.
		parser = new Parser("XMLStream", errorHandler, null);
		parser.setWarningNoXMLDecl(false);
		parser.setAllowJavaEncodingName(true);
		parser.setEndBy1stError(true);
		parser.setProcessNamespace(true);
		return parser;
	}

	public String getName() {
		return getDocument().getDocumentElement().getNodeName();
	}

	@Override
	public TXElement getRootElement() {
		// Lets callers get null instead of an exception when the handler was built around a null
		// document.
		if (document == null)
			return null;
		return (TXElement) document.getDocumentElement();
	}

	/**
	 * Creates a new XMLDocumentHandler objects from a byte[]. This function is
	 * more robust than createFromBytes() and will attempt to recover from
	 * simple errors.
	 * 
	 * <h2>Circumstances Handled</h2>
	 * 
	 * <ul>
	 * <li>Illegal ampersand (&) format. It will be converted to "&amp; ". Note
	 * that some uses of ampersands are legal and will be "damaged" if the
	 * formatting is bad enough to be unparseable.</li>
	 * </ul>
	 * 
	 * @param bytesIn
	 *            The byte[] to parse.
	 * @return A new XMLDocumentHandler parsed from the given byte[].
	 * @throws XMLParsingException
	 */
	public static XMLDocumentHandler robustCreateFromBytes(byte[] bytesIn) throws XMLParsingException {
		String contents;
		XMLDocumentHandler doc;

		contents = null;
		// Decodes to a String only when detailed logging is on, so the extra copy is skipped
		// otherwise.
		if (DebuggingLog.willPrintDetailedInfo()) {
			contents = new String(bytesIn);
			DebuggingLog.printDetailedInfo(contents);
		}
		doc = new XMLDocumentHandler();
		try {
			doc.setBytes(bytesIn);
		} catch (XMLParsingException e) {
			if (contents == null)
				contents = new String(bytesIn);

			if (DebuggingLog.willPrintDetailedInfo())
				DebuggingLog.printDetailedInfo("Exception while parsing XML document:\n" + e + "\n" + contents);

			// Only an ampersand followed by a space is rewritten, e.g. "A & B" becomes "A &amp;
			// B"; "A &B" stays, and the retry's parse error propagates.
			contents = StringFunctions.replaceAll(contents, "& ", "&amp; ");
			doc.setContents(contents);
		}

		return doc;
	}

	public static XMLDocumentHandler robustCreateFromStream(InputStream is, int length) throws XMLParsingException {
		byte bytes[];
		DataInputStream dis;

		try {
			bytes = new byte[length];
			dis = new DataInputStream(is);
			// Reads exactly length bytes; a stream that ends sooner raises EOFException, reported
			// here as XMLParsingException; the stream is not closed.
			dis.readFully(bytes);
		} catch (IOException ex) {
			throw new XMLParsingException("Error reading stream");
		}

		return robustCreateFromBytes(bytes);
	}

	public void setBytes(byte[] bytesIn) throws XMLParsingException {
		TXDocument doc;

		// Records the parser's last error so it can be reported after the parse
		class ParseErrorListener implements ErrorListener {
			boolean hasError = false;
			String systemId;
			String message;
			int line;
			int column;
			Object source;

			/**
			 * Each report overwrites the earlier one, so only the last error's position and
			 * message are thrown.
			 */
			public int error(String systemId, int line, int column, Object source, String message) {
				this.systemId = systemId;
				this.line = line;
				this.column = column;
				this.source = source;
				this.message = message;
				this.hasError = true;

				return 1;
			}

			public boolean hasError() {
				return hasError;
			}

			public void logError() {
				if (hasError()) {
					ResSystem.getLog().note("E", MSG_PARSE_ERROR, "XML Parsing error encountered: " + ((systemId == null) ? "" : systemId + " / ")
							+ line + " / " + message);
				}
			}

			public void throwParseError() throws XMLParsingException {
				throw new XMLParsingException("XML parse error encountered on line " + line + " at column " + column + ". Parser message: "
						+ message);
			}
		}
		ParseErrorListener errorHandler = new ParseErrorListener();

		// Errors arrive through the listener, not as an exception, so it is checked afterwards; on
		// error the parsed tree is discarded and the old document kept.
		doc = createParser(errorHandler).readStream(new ByteArrayInputStream(bytesIn));
		if (errorHandler.hasError()) {
			errorHandler.throwParseError();
		} else {
			document = doc;
		}
	}

	public void setContents(InputStream is) throws XMLParsingException {
		TXDocument doc;

		// Records the parser's last error so it can be reported after the parse
		class ParseErrorListener implements ErrorListener {
			boolean hasError = false;
			String systemId;
			String message;
			int line;
			int column;
			Object source;

			public int error(String systemId, int line, int column, Object source, String message) {
				this.systemId = systemId;
				this.line = line;
				this.column = column;
				this.source = source;
				this.message = message;
				this.hasError = true;

				return 1;
			}

			public boolean hasError() {
				return hasError;
			}

			public void logError() {
				if (hasError()) {
					ResSystem.getLog().note("E", MSG_PARSE_ERROR, "XML Parsing error encountered: " + ((systemId == null) ? "" : systemId + " / ")
							+ line + " / " + message);
				}
			}

			public void throwParseError() throws XMLParsingException {
				throw new XMLParsingException("XML parse error encountered on line " + line + " at column " + column + ". Parser message: "
						+ message);
			}
		}
		ParseErrorListener errorHandler = new ParseErrorListener();

		// Same flow as setBytes, parsing the caller's stream directly; the stream is not closed
		// here.
		doc = createParser(errorHandler).readStream(is);
		if (errorHandler.hasError()) {
			errorHandler.throwParseError();
		} else {
			document = doc;
		}
	}

	public void setContents(Reader is) throws XMLParsingException {
		TXDocument doc;

		// Records the parser's last error so it can be reported after the parse
		class ParseErrorListener implements ErrorListener {
			boolean hasError = false;
			String systemId;
			String message;
			int line;
			int column;
			Object source;

			public int error(String systemId, int line, int column, Object source, String message) {
				this.systemId = systemId;
				this.line = line;
				this.column = column;
				this.source = source;
				this.message = message;
				this.hasError = true;

				return 1;
			}

			public boolean hasError() {
				return hasError;
			}

			public void logError() {
				if (hasError()) {
					ResSystem.getLog().note("E", MSG_PARSE_ERROR, "XML Parsing error encountered: " + ((systemId == null) ? "" : systemId + " / ")
							+ line + " / " + message);
				}
			}

			public void throwParseError() throws XMLParsingException {
				throw new XMLParsingException("XML parse error encountered on line " + line + " at column " + column + ". Parser message: "
						+ message);
			}
		}
		ParseErrorListener errorHandler = new ParseErrorListener();

		// Same flow as setBytes; setContents(String) and createFromString come through this Reader
		// path.
		doc = createParser(errorHandler).readStream(is);
		if (errorHandler.hasError()) {
			errorHandler.throwParseError();
		} else {
			document = doc;
		}
	}

	public void setContents(String xml) throws XMLParsingException {
		setContents(new StringReader(xml));
	}

	public void setName(String topLevelName) {
		// Appends a new root, so it is only for a document without one; a DOM document holds at
		// most one element child.
		Element eRoot = getDocument().createElement(topLevelName);
		getDocument().appendChild(eRoot);
	}

	/**
	 * printWithFormat writes the formatted tree into a StringWriter.
	 */
	private String serialize() {
		StringWriter sw = new StringWriter();

		try {
			getDocument().printWithFormat(sw);
		} catch (IOException e) {
			// This should never happen since we are writing to a StringWriter
			// and not to an unpredictable OutputStream.
			ResSystem.getLog().reportException(e, "This is impossible ! Isn't it ?");
			// An IOException is not expected from a StringWriter, so it is logged and turned into
			// an unchecked exception.
			throw new IllegalStateException("IOException encountered");
		} catch (RuntimeException e) {
			// On a runtime failure the partial output is logged before the exception is rethrown,
			// so it can be seen where writing stopped.
			ResSystem.getLog().bulkNote("XML toString() failure. Partial contents follow:" + ResSystem.lineSeparator + sw.toString());
			throw e;
		}

		return sw.toString();
	}

	@Override
	public String toString() {
		return serialize();
	}

	public String toUnformattedString() {
		// Delegates to XMLElementHandler's toString, bypassing the formatted serialize override
		// above.
		return super.toString();
	}
}
