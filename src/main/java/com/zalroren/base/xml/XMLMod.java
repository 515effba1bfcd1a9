/*
 * Builds and edits DOM trees: creating documents and elements, deep-copying children between
 * nodes, and writing text into named child elements. The set overloads turn int, long, BigDecimal
 * and boolean values into strings, default the index to 0, trim, and end in setUntrimmed.
 * setUntrimmed either creates the named element with a text child or rewrites the text already in
 * it. New nodes come from the target's owner document, and a Document node has none, so targets
 * must be nodes inside a document.
 */
package com.zalroren.base.xml;

import com.ibm.xml.dom.DocumentImpl;

import java.math.BigDecimal;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLMod extends XMLAccessor {
	/**
	 * Copies src's children, not src itself, onto the end of targ, recursing depth-first into
	 * elements; text, CDATA and comment nodes are recreated from their data, and other node types
	 * such as processing instructions are dropped.
	 */
	public static void copy(Node src, Node targ) {
		NodeList nodes;
		int num, idx;
		Node child;
		Element element;

		nodes = src.getChildNodes();
		num = nodes.getLength();
		for (idx = 0;idx < num;idx++) {
			child = nodes.item(idx);
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				// createElement both creates and appends, so children land in targ in the same
				// order as in src before the recursion fills them.
				element = createElement(targ, child.getNodeName());
				copyAttributes((Element) child, element);
				copy(child, element);
			} else if (child.getNodeType() == Node.TEXT_NODE )
				appendText(targ, ((Text) child).getData());
			else if (child.getNodeType() == Node.CDATA_SECTION_NODE)
				appendCDataSection(targ, ((CDATASection) child).getData());
			else if (child.getNodeType() == Node.COMMENT_NODE)
				appendComment(targ, ((Comment) child).getData());
		}
	}

	public static void copyAttributes(Element src, Element targ) {
		NamedNodeMap list;
		int idx;
		Node attr;

		list = src.getAttributes();
		for (idx = 0;idx < list.getLength();idx++) {
			attr = list.item(idx);
			// Only names and values are copied; an attribute of the same name already on targ is
			// overwritten.
			targ.setAttribute(attr.getNodeName(), attr.getNodeValue());
		}

	}

	private static CDATASection appendCDataSection(Node targ, String value) {
		Document doc;
		CDATASection child;

		if (value == null)
			throw new IllegalArgumentException(
					"Cannot set a CDATASection node's value to null: "
							+ targ.getNodeName());

		doc = targ.getOwnerDocument();
		child = doc.createCDATASection(value);
		targ.appendChild(child);
		return child;
	}

	private static Comment appendComment(Node targ, String value) {
		Document doc;
		Comment child;

		doc = targ.getOwnerDocument();
		child = doc.createComment(value);
		targ.appendChild(child);
		return child;
	}

	public static Document createDocument(String rootName) {
		DocumentImpl doc;
		Element elem;

		// Appending the root right away means getDocumentElement and the other helpers have a node
		// to work under.
		doc = new DocumentImpl();
		elem = doc.createElement(rootName);
		doc.appendChild(elem);
		return (doc);
	}

	/**
	 * The new element goes at the end of targ's children and is returned so callers can fill it.
	 */
	public static Element createElement(Node targ, String name) {
		Document doc;
		Element elem;

		doc = targ.getOwnerDocument();
		elem = doc.createElement(name);
		targ.appendChild(elem);
		return elem;
	}

	private static Element createElementWithCData(Node targ, String elemName,
			String value) {
		Element child;

		if (value == null)
			throw new IllegalArgumentException(
					"Cannot set a CDataSection node's value to null: "
							+ elemName);

		child = createElement(targ, elemName);
		appendCDataSection(child, value);
		return child;
	}

	public static Element createElementWithText(Node targ, String elemName,
			String value) {
		Element child;

		if (value == null)
			throw new IllegalArgumentException(
					"Cannot set a text node's value to null: " + elemName);

		child = createElement(targ, elemName);
		appendText(child, value);
		return child;
	}

	private static Text appendText(Node targ, String value) {
		Document doc;
		Text child;

		if (value == null)
			throw new IllegalArgumentException(
					"Cannot set a text node's value to null: "
							+ targ.getNodeName());

		doc = targ.getOwnerDocument();
		child = doc.createTextNode(value);
		targ.appendChild(child);
		return child;
	}

	/**
	 * Returns the detached element, still owned by the same document, or null when getElement
	 * finds nothing.
	 */
	public static Element removeElement(Node targ, String name) {
		Element child;

		child = getElement(targ, name);
		if (child == null)
			return null;
		targ.removeChild(child);
		return child;
	}

	public static Element removeElement(Node targ, String name, int idx) {
		Element child;

		child = getElement(targ, name, idx);
		if (child == null)
			return null;
		targ.removeChild(child);
		return child;
	}

	/**
	 * Unlike setUntrimmed, a missing element is an error here rather than being created.
	 */
	public static void replaceString(Node targ, String elemName, int idx,
			String value) {
		Element child;
		Text text;

		if (value == null)
			throw new IllegalArgumentException(
					"Cannot set a text node's value to null: " + elemName);

		child = getElement(targ, elemName, idx);
		if (child == null)
			throw new IllegalArgumentException("Named node does not exist: "
					+ elemName + "(" + idx + ")");
		// Merging adjacent text nodes first makes the one node rewritten below hold all the text;
		// children "ab" and "cd" become "abcd", which is then replaced whole.
		child.normalize();
		if (countChildren(child, Node.TEXT_NODE) == 0)
			appendText(child, value);
		else {
			text = (Text) getChild(child, Node.TEXT_NODE);
			text.setData(value);
		}
	}

	public static void replaceString(Node targ, String name, String value) {
		replaceString(targ, name, 0, value);
	}

	public static void set(Node targ, String name, int value) {
		set(targ, name, 0, value);
	}

	public static void set(Node targ, String name, int idx, int value) {
		set(targ, name, idx, String.valueOf(value));
	}

	public static void set(Node targ, String name, int idx, long value) {
		set(targ, name, idx, String.valueOf(value));
	}

	/**
	 * String.trim removes leading and trailing characters up to U+0020, so " 42 " is stored as
	 * "42".
	 */
	public static void set(Node targ, String name, int idx, String value) {
		if (value == null) {
			throw new IllegalArgumentException("Cannot set a text node's value to null: " + name);
		}
		setUntrimmed(targ, name, idx, value.trim());
	}

	/**
	 * BigDecimal's string form can be exponential; new BigDecimal("1E+3") is stored as "1E+3".
	 */
	public static void set(Node targ, String name, int index, BigDecimal value) {
		set(targ, name, index, String.valueOf(value));
	}

	/**
	 * Booleans are written as Y/N here, unlike CoreXMLFunctions, which writes 1/0.
	 */
	public static void set(Node targ, String name, int idx, boolean value) {
		set(targ, name, idx, value ? "Y" : "N");
	}

	public static void set(Node targ, String name, long value) {
		set(targ, name, 0, value);
	}

	public static void set(Node targ, String name, String value) {
		set(targ, name, 0, value);
	}

	public static void set(Node targ, String name, BigDecimal value) {
		set(targ, name, 0, value);
	}

	public static void set(Node targ, String name, boolean value) {
		set(targ, name, 0, value);
	}

	public static void setMandatory(Node targ, String name, int idx,
			String value) {
		// A null value becomes an empty string, so the element is still created with empty text
		// instead of the call throwing.
		if (value == null)
			value = "";
		set(targ, name, idx, value);
	}

	public static void setMandatory(Node targ, String name, String value) {
		setMandatory(targ, name, 0, value);
	}

	/**
	 * Keeps whitespace; when getElement finds no element, a new one holding the text is appended
	 * at the end of targ.
	 */
	public static void setUntrimmed(Node targ, String name, int idx,
			String value) {
		Element child;
		Text text;

		if (value == null)
			throw new IllegalArgumentException("Cannot set a text node's value to null: " + name);
		child = getElement(targ, name, idx);
		if (child == null)
			createElementWithText(targ, name, value);
		else {
			if (countChildren(child, Node.TEXT_NODE) == 0)
				appendText(child, value);
			else {
				// Normalizing before taking the first text node means text split across several
				// nodes is replaced as a whole, not just its first piece.
				child.normalize();
				text = (Text) getChild(child, Node.TEXT_NODE);
				text.setData(value);
			}
		}
	}

	public static void setUntrimmed(Node targ, String name, String value) {
		setUntrimmed(targ, name, 0, value);
	}
}
