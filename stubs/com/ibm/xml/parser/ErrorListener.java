/*
 * Stand-in for IBM XML4J's com.ibm.xml.parser.ErrorListener, which no registry
 * serves; written from its callers in this project.
 */
package com.ibm.xml.parser;

/**
 * Receives the errors found by a {@link Parser}.
 */
public interface ErrorListener {

    /**
     * Called for each error; the return value is not used by the parser.
     */
    int error(String fileName, int lineNo, int charOffset, Object key, String msg);
}
