/*
 * Stand-in for IBM XML4J's com.ibm.xml.dom.DocumentImpl, which no registry
 * serves; it is Apache Xerces' DOM document.
 */
package com.ibm.xml.dom;

/**
 * A DOM document.
 */
public class DocumentImpl extends org.apache.xerces.dom.DocumentImpl {

    private static final long serialVersionUID = 1L;

    public DocumentImpl() {
        super();
    }
}
