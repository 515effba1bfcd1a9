/*
 * Stand-in for IBM XML4J's com.ibm.xml.parser.TXDocument, which no registry
 * serves; written from its callers in this project on Apache Xerces' DOM.
 */
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.Writer;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A DOM document whose elements are {@link TXElement}s.
 */
public class TXDocument extends DocumentImpl {

    private static final long serialVersionUID = 1L;

    public TXDocument() {
        super();
    }

    public Element createElement(String tagName) {
        return new TXElement(this, tagName);
    }

    public Element createElementNS(String namespaceURI, String qualifiedName) {
        return new TXElement(this, namespaceURI, qualifiedName);
    }

    public Element createElementNS(String namespaceURI, String qualifiedName, String localName) {
        return new TXElement(this, namespaceURI, qualifiedName, localName);
    }

    /**
     * Prints the whole document, with its XML declaration, indented.
     */
    public void printWithFormat(Writer out) throws IOException {
        Node copy = cloneNode(true);
        TXElement.dropIndentation(copy);
        TXElement.print(copy, out, true, true);
    }
}
