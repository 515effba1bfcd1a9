/*
 * Stand-in for IBM XML4J's com.ibm.xml.parser.TXElement, which no registry
 * serves; written from its callers in this project on Apache Xerces' DOM.
 */
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementNSImpl;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An element of a {@link TXDocument}, with lookups of its child elements by name.
 */
public class TXElement extends ElementNSImpl {

    private static final long serialVersionUID = 1L;

    protected TXElement(CoreDocumentImpl owner, String tagName) {
        super(owner, tagName);
    }

    protected TXElement(CoreDocumentImpl owner, String namespaceURI, String qualifiedName) {
        super(owner, namespaceURI, qualifiedName);
    }

    protected TXElement(CoreDocumentImpl owner, String namespaceURI, String qualifiedName, String localName) {
        super(owner, namespaceURI, qualifiedName, localName);
    }

    /**
     * Appends the child; a node of another document is moved into this one.
     */
    public Node appendChild(Node newChild) {
        if (newChild.getOwnerDocument() != getOwnerDocument())
            newChild = getOwnerDocument().adoptNode(newChild);
        return super.appendChild(newChild);
    }

    /**
     * Returns the first child element with the name, or null.
     */
    public TXElement getElementNamed(String name) {
        return getNthElementNamed(0, name);
    }

    /**
     * Returns the child element with the name at the 0-based index, or null.
     */
    public TXElement getNthElementNamed(int index, String name) {
        NodeList named = getElementsNamed(name);
        return index >= 0 && index < named.getLength() ? (TXElement) named.item(index) : null;
    }

    /**
     * Returns the child elements with the name; the list does not change
     * when its items are moved.
     */
    public NodeList getElementsNamed(String name) {
        final List<Node> found = new ArrayList<Node>();
        for (Node child = getFirstChild(); child != null; child = child.getNextSibling())
            if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name))
                found.add(child);
        return new NodeList() {
            public Node item(int index) {
                return index >= 0 && index < found.size() ? found.get(index) : null;
            }

            public int getLength() {
                return found.size();
            }
        };
    }

    /**
     * Returns the text of the element and all its descendants.
     */
    public String getText() {
        return getTextContent();
    }

    public void setTagName(String tagName) {
        getOwnerDocument().renameNode(this, getNamespaceURI(), tagName);
    }

    /**
     * Writes the element as markup, without an XML declaration.
     */
    public void toXMLString(Writer out) throws IOException {
        print(this, out, false, false);
    }

    static void print(Node node, Writer out, boolean declaration, boolean indent) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, declaration ? "no" : "yes");
            t.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            t.transform(new DOMSource(node), new StreamResult(out));
            out.flush();
        } catch (TransformerException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Removes the blank text between the elements of element-only content, so
     * that printing with indentation does not add to earlier indentation.
     */
    static void dropIndentation(Node node) {
        boolean elementOnly = true;
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() > 0)
                elementOnly = false;
        Node child = node.getFirstChild();
        while (child != null) {
            Node next = child.getNextSibling();
            if (elementOnly && child.getNodeType() == Node.TEXT_NODE)
                node.removeChild(child);
            else
                dropIndentation(child);
            child = next;
        }
    }
}
