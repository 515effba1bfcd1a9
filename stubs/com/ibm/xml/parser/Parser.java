/*
 * Stand-in for IBM XML4J's com.ibm.xml.parser.Parser, which no registry
 * serves; written from its callers in this project on Apache Xerces' parser.
 */
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.apache.xerces.parsers.DOMParser;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Parses XML text into a {@link TXDocument}; errors go to the ErrorListener,
 * warnings are not reported.
 */
public class Parser {

    private String name;
    private ErrorListener errorListener;
    private boolean allowJavaEncodingName = false;
    private boolean endBy1stError = false;
    private boolean processNamespace = false;

    /**
     * This stub ignores the third argument. XML4J's Parser uses its stream producer to open
     * external entities and DTDs.
     */
    public Parser(String name, ErrorListener errorListener, Object streamProducer) {
        this.name = name;
        this.errorListener = errorListener;
    }

    /**
     * Warnings are never passed to the ErrorListener, so there is nothing to set.
     */
    public void setWarningNoXMLDecl(boolean warn) {
    }

    public void setAllowJavaEncodingName(boolean allow) {
        allowJavaEncodingName = allow;
    }

    public void setEndBy1stError(boolean end) {
        endBy1stError = end;
    }

    public void setProcessNamespace(boolean process) {
        processNamespace = process;
    }

    public TXDocument readStream(InputStream is) {
        return read(new InputSource(is));
    }

    public TXDocument readStream(Reader reader) {
        return read(new InputSource(reader));
    }

    private TXDocument read(InputSource source) {
        source.setSystemId(name);
        DOMParser parser = new DOMParser();
        try {
            parser.setProperty("http://apache.org/xml/properties/dom/document-class-name", TXDocument.class.getName());
            parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
            parser.setFeature("http://xml.org/sax/features/namespaces", processNamespace);
            parser.setFeature("http://apache.org/xml/features/allow-java-encodings", allowJavaEncodingName);
            parser.setFeature("http://apache.org/xml/features/continue-after-fatal-error", !endBy1stError);
            parser.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException e) {
                }

                public void error(SAXParseException e) throws SAXException {
                    report(e);
                }

                public void fatalError(SAXParseException e) throws SAXException {
                    report(e);
                }
            });
            parser.parse(source);
        } catch (SAXParseException e) {
            // already reported
        } catch (SAXException e) {
            errorListener.error(name, 0, 0, null, e.getMessage());
        } catch (IOException e) {
            errorListener.error(name, 0, 0, null, e.getMessage());
        }
        return (TXDocument) parser.getDocument();
    }

    private void report(SAXParseException e) throws SAXException {
        errorListener.error(name, e.getLineNumber(), e.getColumnNumber(), null, e.getMessage());
        if (endBy1stError)
            throw e;
    }
}
