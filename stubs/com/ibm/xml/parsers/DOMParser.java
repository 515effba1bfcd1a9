/*
 * Stand-in for IBM XML4J's com.ibm.xml.parsers.DOMParser, which no registry
 * serves; written from its callers in this project on Apache Xerces.
 */
package com.ibm.xml.parsers;

/**
 * A DOM parser that validates the document against its grammar.
 */
public class DOMParser extends NonValidatingDOMParser {

    public DOMParser() {
        super();
        try {
            setFeature("http://xml.org/sax/features/validation", true);
        } catch (org.xml.sax.SAXException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
