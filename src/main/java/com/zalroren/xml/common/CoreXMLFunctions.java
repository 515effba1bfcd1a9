/*
 * Appends child elements to an IBM parser TXElement, turning ints, longs, BigDecimals, dates and
 * booleans into text first. The optional addElement overloads skip null values, so the element is
 * absent rather than empty; addMandatoryElement writes an empty element for null, and
 * addUntrimmedElement keeps whitespace. Every addElement variant ends in addTextElement, which
 * builds the element and its text node from the parent's owner document.
 */
package com.zalroren.xml.common;

import com.ibm.xml.parser.TXDocument;
import com.ibm.xml.parser.TXElement;
import com.zalroren.base.util.DateFunctions;
import com.zalroren.base.util.StringFunctions;

import java.math.BigDecimal;
import java.util.Date;

public final class CoreXMLFunctions {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Wraps a deep copy of the other document's root, made by importNode, under a new element
     * named elementName; the source document is left unchanged.
     */
    public static void addDocument(TXElement src, String elementName, XMLDocumentHandler doc) {
        TXElement node = (TXElement) ((TXDocument) src.getOwnerDocument()).createElement(elementName);
        node.appendChild(src.getOwnerDocument().importNode(doc.getRootElement(), true));
        src.appendChild(node);
    }

    public static void addElement(TXElement parent, String name, int value) {
        addElement(parent, name, String.valueOf(value));
    }

    public static void addElement(TXElement parent, String name, long value) {
        addElement(parent, name, String.valueOf(value));
    }

    public static void addElement(TXElement parent, String name, String value) {
        if ((value == null) || StringFunctions.isEmpty(value))
            return;
        addTrimmedElement(parent, name, value);
    }

    public static void addElement(TXElement parent, String name, BigDecimal value) {
        if (value == null)
            return;
        addElement(parent, name, String.valueOf(value));
    }

    public static void addElement(TXElement parent, String name, BigDecimal value, int scale) {
        if (value == null)
            return;
        // Rounds half up to scale digits first; 2.345 at scale 2 becomes "2.35" and 2 becomes
        // "2.00".
        addElement(parent, name, String.valueOf(value.setScale(scale, BigDecimal.ROUND_HALF_UP)));
    }

    public static void addElement(TXElement parent, String name, Date value) {
        if (value == null)
            return;
        // Dates are written as four-digit year, month and day joined by hyphens.
        addElement(parent, name, DateFunctions.toString(value, DATE_PATTERN));
    }

    public static void addElement(TXElement parent, String name, boolean value) {
        // Booleans become "1" or "0", unlike XMLMod's Y/N.
        addElement(parent, name, value ? "1" : "0");
    }

    public static void addMandatoryElement(TXElement parent, String name, String value) {
        if (value == null)
            value = "";
        addTrimmedElement(parent, name, value);
    }

    public static void addUntrimmedElement(TXElement parent, String name, String value) {
        if (value == null)
            return;
        addTextElement(parent, name, value);
    }

    private static void addTrimmedElement(TXElement parent, String name, String value) {
        // Trims leading and trailing characters up to U+0020 before writing.
        String contents = value.trim();

        addTextElement(parent, name, contents);
    }

    private static void addTextElement(TXElement parent, String name, String value) {
        TXElement node;
        TXDocument document;
        
        document = (TXDocument) parent.getOwnerDocument();
        node = (TXElement) document.createElement(name);
        node.appendChild(document.createTextNode(value));
        parent.appendChild(node);
    }
}
