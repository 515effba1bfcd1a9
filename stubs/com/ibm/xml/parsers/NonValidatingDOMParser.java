/*
 * Stand-in for IBM XML4J's com.ibm.xml.parsers.NonValidatingDOMParser, which no
 * registry serves; written from its callers in this project on Apache Xerces.
 */
package com.ibm.xml.parsers;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * A DOM parser that does not validate.
 */
public class NonValidatingDOMParser extends org.apache.xerces.parsers.DOMParser {

    public NonValidatingDOMParser() {
        super();
    }

    /**
     * 0 builds every node at once; any other value defers building the nodes
     * until they are visited.
     */
    public void setNodeExpansion(int expansion) throws SAXNotRecognizedException, SAXNotSupportedException {
        setFeature("http://apache.org/xml/features/dom/defer-node-expansion", expansion != 0);
    }
}
