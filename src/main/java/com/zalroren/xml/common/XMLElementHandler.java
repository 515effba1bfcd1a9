package com.zalroren.xml.common;

import com.ibm.xml.parser.TXDocument;
import com.ibm.xml.parser.TXElement;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.util.StringFunctions;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Enumeration;

import org.w3c.dom.NodeList;

/**
 * Reads and writes the text of elements below one root element, addressed by paths of names. A
 * path part made only of digits selects among same-named siblings instead of descending.
 */
public class XMLElementHandler {

	private TXElement element;
	/**
	 * Read once when the class loads. It governs null values for both text nodes and attributes.
	 */
	private static boolean allowNullsInTextNodes = ResSystem.getConfig().getBooleanProperty("XML Access Behaviour", "AllowNullsInTextNodes",
			false);

	/**
	 * Don't allow client to construct a handler without an element. Subclasses
	 * may do so, however.
	 */
	protected XMLElementHandler() {
		// Leaves the root null. getDocumentHandler then returns null, and the other methods need a
		// root.
		this(null);
	}

	/**
	 * Construct a new XMLElementHandler from the element passed in.
	 * 
	 * @param element
	 *            An element to base the handler on.
	 */
	public XMLElementHandler(TXElement element) {
		this.element = element;
	}

	public void addAllElementsNamed(String name, XMLElementHandler elementsToAdd) {
		NodeList nodeList = elementsToAdd.getRootElement().getElementsNamed(name);
		for (int i = 0; i < nodeList.getLength(); i++) {
			getRootElement().appendChild(nodeList.item(i));
		}
	}

	private BigDecimal parseDecimal(String value) {
		if ((value == null) || StringFunctions.isEmpty(value)) {
			return null;
		}

		try {
			String trimmedValue = value.trim();
			
			// With this check "-5" parses, but "5-" and "1E-3" give null, even though BigDecimal
			// accepts the exponent form.
			if (trimmedValue.indexOf('-') > 0) {
				// A '-' anywhere but at the start is not accepted as a number.
				return null;
			}
			
			return new BigDecimal(trimmedValue);
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	/**
	 * Parses the given text as an Integer.
	 * 
	 * @param value
	 *            The text to parse.
	 * @return an Integer for the text, or null if the text is empty or
	 *         non-numeric.
	 */
	private Integer parseInteger(String value) {
		if ((value == null) || StringFunctions.isEmpty(value)) {
			return null;
		}

		try {
			// Unlike parseDecimal, the text is not trimmed, so " 7" gives null. Values outside int
			// range also give null.
			return new Integer(value);
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	/**
	 * Get the length of an array of identically-named elements, context
	 * relative.
	 */
	public int getArrayLength(String[] elementPath) {
		// Index of the last path part. For {"a", "b", "c"} the elements named "c" under a.b are
		// counted, and a one-part path counts under the root. The path must not be empty.
		int length = elementPath.length - 1;

		TXElement startElement = getRootElement();
		if (length > 0) {
			// we have a path
			String[] lesserPath = new String[length];
			System.arraycopy(elementPath, 0, lesserPath, 0, length);
			startElement = getElementNamed(lesserPath);
			if (startElement == null) {
				// A missing parent means there is no array, so the length is zero rather than an
				// error.
				return 0;
			}
		}

		NodeList nodeList = startElement.getElementsNamed(elementPath[length]);

		return nodeList.getLength();
	}

	public String getAttribute(String attributeName) {
		return getRootElement().getAttribute(attributeName);
	}

	/**
	 * Gets the BigDecimal value of the numeric child of the given fieldPath
	 * relative to the root element of this handler.
	 * 
	 * @param fieldPath
	 *            The path down to the field.
	 * @return a BigDecimal representing the numeric field, or null if the
	 *         field is non-numeric.
	 */
	public BigDecimal getDecimal(String[] fieldPath) {
		return parseDecimal(getString(fieldPath));
	}

	public BigDecimal getDecimal(String[] fieldPath, int index) {
		return parseDecimal(getString(fieldPath, index));
	}

	/**
	 * An empty array gives "".
	 */
	private String join(String[] array, String delimiter) {
		StringBuffer buffer = new StringBuffer(100);
		for (int i = 0; i < array.length; i++) {
			buffer.append(array[i]);
			if (i < (array.length - 1)) {
				buffer.append(delimiter);
			}
		}

		return buffer.toString();
	}

	private TXDocument getOwnerDocument() {
		// Relies on the root belonging to a TXDocument, which is also where new elements and text
		// nodes are created.
		return (TXDocument) getRootElement().getOwnerDocument();
	}

	public XMLDocumentHandler getDocumentHandler() {
		if (getRootElement() == null) {
			return null;
		}
		return new XMLDocumentHandler(this.getOwnerDocument());
	}

	/**
	 * Get a new element handler for the sub-element with the given name(s).
	 * 
	 * @param elementName
	 *            The path of the sub-tag to get a handler for.
	 * @return A new element handler for the given tag. Will return null if the
	 *         element is not found.
	 */
	public XMLElementHandler getElementHandlerNamed(String[] elementName) {
		TXElement namedElement = getElementNamed(elementName);
		if (namedElement == null) {
			return null;
		}

		return new XMLElementHandler(namedElement);
	}

	/**
	 * Get a new element handler for the sub-element with the given name(s), at
	 * the given index.
	 * 
	 * @param elementName
	 *            The path of the sub-tag to get a handler for.
	 * @param index
	 *            The index of the element. Indices are zero-based.
	 * @return A new element handler for the given tag. Will return null if the
	 *         tag is not found.
	 */
	public XMLElementHandler getElementHandlerNamed(String[] elementName, int index) {
		TXElement namedElement = getElementNamed(elementName);
		if (namedElement == null) {
			return null;
		}

		// The path locates the first element of that name. The index, starting from zero, counts
		// the elements under its parent that share the name.
		TXElement parentNode = (TXElement) namedElement.getParentNode();
		TXElement element = parentNode.getNthElementNamed(index, namedElement.getNodeName());

		return element == null ? null : new XMLElementHandler(element);
	}

	/**
	 * Get the named sub-element of this handler's root element. Will return
	 * null if the element is not found. A path part made only of digits is
	 * resolved as an index among the same-named siblings of the element
	 * reached so far.
	 * 
	 * @param elementName
	 *            An array of path elements to get a particular element. (eg:
	 *            elementName=new String[]{ "tag1", "tag2" } would get
	 *            tag1.tag2).
	 * @return An element for the given name.
	 */
	protected TXElement getElementNamed(String[] elementName) {
		TXElement lastElement = getRootElement();
		for (int i = 0; i < elementName.length; i++) {
			// A numeric part does not descend. It picks the nth element with the same name under
			// the parent of the element reached so far, so {"item", "2"} gives the third item. A
			// numeric part therefore has to follow a name and cannot lead the path.
			if (StringFunctions.isNumericCharacters(elementName[i])) {
				TXElement parentNode = (TXElement) lastElement.getParentNode();
				lastElement = parentNode.getNthElementNamed(new Integer(elementName[i]).intValue(), lastElement.getNodeName());
			} else {
				lastElement = lastElement.getElementNamed(elementName[i]);
			}
			if (lastElement == null) {
				return null;
			}
		}
		return lastElement;
	}

	/**
	 * Gets the Integer value of the integer-valued child of the given fieldPath
	 * relative to the root element of this handler.
	 * 
	 * @param fieldPath
	 *            The path down to the field.
	 * @return an Integer representing the integer-valued field, or null if the
	 *         field is non-numeric.
	 */
	public Integer getInteger(String[] fieldPath) {
		return parseInteger(getString(fieldPath));
	}

	public Integer getInteger(String[] fieldPath, int index) {
		return parseInteger(getString(fieldPath, index));
	}

	/**
	 * Get the named element (relative to this handler's root element). If the
	 * element does not exist, then create it. For any element in the
	 * elementName array that is numeric, it will check to see how many
	 * elements exist with that name. If there are already enough, then leave
	 * it, but if there are not enough (the new element is off the end), then
	 * create enough new elements to add the one required.
	 * 
	 * @param elementName
	 *            An array of path elements to get a particular element. (eg:
	 *            elementName=new String[]{ "tag1", "tag2" } would get
	 *            tag1.tag2).
	 * @return An element for the given name. Will never be null.
	 */
	private TXElement getOrCreateElementNamed(String[] elementName) {
		// Non-numeric parts reuse the first matching child and create one only when none exists.
		// Created elements go at the end of their parent.
		TXElement currentElement = getRootElement();

		for (int i = 0; i < elementName.length; i++) {

			if (StringFunctions.isNumericCharacters(elementName[i])) {
				// Ok, so the current element can have several elements with
				// the same name. Check to see how many there are.
				TXElement parentNode = (TXElement) currentElement.getParentNode();
				String nodeName = currentElement.getNodeName();
				int howMany = parentNode.getElementsNamed(nodeName).getLength();
				int missing = (new Integer(elementName[i])).intValue();
				// The bound is index + 1 because indices are zero-based. With one existing "item"
				// and the path {"item", "3"}, howMany is 1 and three elements are appended. The
				// fourth element (index 3) is then returned.
				for (int j = howMany; j < missing + 1; j++) {
					parentNode.appendChild(getOwnerDocument().createElement(nodeName));
				}
				currentElement = parentNode.getNthElementNamed(missing, nodeName);
			} else {
				TXElement nextElement = currentElement.getElementNamed(elementName[i]);

				if (nextElement == null) {
					nextElement = (TXElement) getOwnerDocument().createElement(elementName[i]);
					currentElement.appendChild(nextElement);
				}

				currentElement = nextElement;
			}
		}

		return currentElement;
	}

	public TXElement getRootElement() {
		return element;
	}

	/**
	 * Returns the text node value for a named node.
	 * 
	 * @param elementName
	 *            The name of the node to get the contents of.
	 * @return The contents of the node.
	 */
	public String getString(String[] elementName) {
		TXElement namedElement = getElementNamed(elementName);

		if (namedElement == null) {
			return null;
		}

		return namedElement.getText();
	}

	public String getString(String[] elementName, int index) {
		TXElement namedElement = getElementNamed(elementName);

		if (namedElement == null) {
			return null;
		}

		TXElement parentNode = (TXElement) namedElement.getParentNode();
		TXElement element = parentNode.getNthElementNamed(index, namedElement.getNodeName());

		if (element == null) {
			return null;
		}

		return element.getText();
	}

	/**
	 * Get the string from the named element.
	 * 
	 * @param elementName
	 *            The name of the element to get text from.
	 */
	public String getString(String elementName) {
		return getString(new String[] { elementName });
	}

	/**
	 * Convenience method (for code readability) - the same as getString(name)
	 * then StringFunctions.isEmpty()
	 * 
	 * @param elementName
	 * @return true if it's empty.
	 */
	public boolean isEmpty(String[] elementName) {
		TXElement namedElement = getElementNamed(elementName);

		if (namedElement == null) {
			return true;
		}

		return StringFunctions.isEmpty(namedElement.getText());
	}

	/**
	 * Check that the element is empty
	 * 
	 * @param elementName
	 * @param index
	 *            element number
	 * @return element content is empty
	 */
	public boolean isEmpty(String[] elementName, int index) {
		TXElement namedElement = getElementNamed(elementName);

		if (namedElement == null) {
			return true;
		}

		TXElement parentNode = (TXElement) namedElement.getParentNode();
		TXElement element = parentNode.getNthElementNamed(index, namedElement.getNodeName());

		if (element == null) {
			return true;
		}

		return StringFunctions.isEmpty(element.getText());
	}

	/**
	 * Convenience method for readability in code. Tells whether the given field
	 * exists or not.
	 * 
	 * @param elementName
	 *            A path down to the field to test for whether it exists.
	 */
	public boolean isMissing(String[] elementName) {
		if (getElementNamed(elementName) == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks that the field is missing
	 * 
	 * @param elementName
	 * @param index
	 * @return field is missing
	 */
	public boolean isMissing(String[] elementName, int index) {
		TXElement namedElement = getElementNamed(elementName);

		if (namedElement == null) {
			return true;
		}

		TXElement parentNode = (TXElement) namedElement.getParentNode();
		TXElement element = parentNode.getNthElementNamed(index, namedElement.getNodeName());

		if (element == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The index becomes a trailing numeric path part, so this equals replaceString({path...,
	 * "index"}, value). The field at that index must already exist.
	 */
	public void replaceString(String[] fieldpath, int index, String value) {
		int length = fieldpath.length + 1;
		String[] newpath = new String[length];
		System.arraycopy(fieldpath, 0, newpath, 0, length - 1);
		newpath[length - 1] = String.valueOf(index);
		replaceString(newpath, value);
	}

	/**
	 * Replace the string value already set in the field with the selected value
	 * (note this is not overlaying a formatted string but actually removing the
	 * previous and inserting the new). By using this method the new string will
	 * be exactly as required.
	 * 
	 * @param fieldpath
	 * @param value
	 */
	public void replaceString(String[] fieldpath, String value) {
		// The null check runs before the lookup, so a null value is rejected even when the field
		// is missing.
		if ((value == null) && !allowNullsInTextNodes) {
			throw new IllegalArgumentException("Null not allowed as a value in a text node: " + join(fieldpath, "."));
		}
		TXElement namedElement = getElementNamed(fieldpath);
		if (namedElement == null) {
			// The path is listed with ", " between parts, unlike the "." used in the null message.
			Enumeration path = StringFunctions.asVector(fieldpath).elements();
			StringBuffer pathInfo = new StringBuffer("");
			while (path.hasMoreElements()) {
				pathInfo.append((String)path.nextElement());
				if (path.hasMoreElements()) {
					pathInfo.append(", ");
				}
			}
			throw new IllegalArgumentException("Field does not exist: " + pathInfo);
		}
		// Replace the content in place: recreating the element by path would
		// reach the next sibling of the same name
		while (namedElement.getFirstChild() != null)
			namedElement.removeChild(namedElement.getFirstChild());
		// The loop above removes every child, sub-elements included, so afterwards the field holds
		// only this text node.
		namedElement.appendChild(getOwnerDocument().createTextNode(value));
	}

	/**
	 * Replace the string value already set in the field with the selected value
	 * (note this is not overlaying a formatted string but actually removing the
	 * previous and inserting the new). By using this method the new string will
	 * be exactly as required.
	 * 
	 * @param fieldpath
	 * @param value
	 */
	public void replaceString(String fieldpath, String value) {
		String[] path = new String[1];
		path[0] = fieldpath;
		replaceString(path, value);
	}

	/**
	 * Set the value of an attribute within this element.
	 * 
	 * @param name
	 *            The name of the attribute.
	 * @param value
	 *            The value of the attribute.
	 */
	public void setAttribute(String name, String value) {
		// Attributes follow the same null setting as text nodes.
		if ((value == null) && !allowNullsInTextNodes) {
			throw new IllegalArgumentException("Null not allowed as a value of an attribute: " + name);
		}
		getRootElement().setAttribute(name, value);
	}

	/**
	 * Renames the root element; a null name is ignored.
	 * 
	 * @param name
	 */
	public void setRootTagName(String name) {
		if (name == null) {
			return;
		}
		getRootElement().setTagName(name);
	}

	/**
	 * Sets the text node value for a named node, setting the list index.
	 * 
	 * @param elementName
	 *            The name of the node to set the contents of.
	 * @param index
	 *            The list index.
	 * @param value
	 *            The value to set the contents of the node to.
	 */
	public void setString(String elementName[], int index, String value) {
		if ((value == null) && !allowNullsInTextNodes) {
			throw new IllegalArgumentException("Null not allowed as a value in a text node: " + join(elementName, "."));
		}
		// Same trailing-index form as replaceString, but missing elements up to that index are
		// created.
		int length = elementName.length + 1;
		String[] newpath = new String[length];
		System.arraycopy(elementName, 0, newpath, 0, length - 1);
		newpath[length - 1] = String.valueOf(index);
		setString(newpath, value);
	}

	/**
	 * Sets the text node value for a named node, creating the node if it is
	 * missing.
	 * 
	 * @param elementName
	 *            The path of the node to set the contents of.
	 * @param value
	 *            The value to set the contents of the node to.
	 */
	public void setString(String[] elementName, String value) {
		if ((value == null) && !allowNullsInTextNodes) {
			throw new IllegalArgumentException("Null not allowed as a value in a text node: " + join(elementName, "."));
		}
		// Existing children are kept and the new text node is added after them, so calling this
		// twice on one field leaves both values in it. replaceString overwrites instead.
		TXElement namedElement = getOrCreateElementNamed(elementName);

		// So we may have created the element if it was missing.
		namedElement.appendChild(getOwnerDocument().createTextNode(value));
	}

	/**
	 * Sets the text content of the element with the given name. If the element
	 * does not exist then it is silently created, then modified.
	 * 
	 * @param elementName
	 *            The name of the node to set the contents of.
	 * @param value
	 *            The string value to set the contents of this node to.
	 */
	public void setString(String elementName, String value) {
		if ((value == null) && !allowNullsInTextNodes) {
			throw new IllegalArgumentException("Null not allowed as a value in a text node: " + elementName);
		}
		setString(new String[] { elementName }, value);
	}

	/**
	 * Returns the root element written out as XML.
	 */
	public String toString() {
		return serialize();
	}

	private String serialize() {
		StringWriter stringWriter = new StringWriter();
		try {
			getRootElement().toXMLString(stringWriter);
		} catch (IOException ioe) {
			// A StringWriter raises no IOException itself; the catch meets the declared signature
			// of toXMLString.
			ResSystem.getLog().reportException(ioe, "This is impossible ! Isn't it ?");
			throw new IllegalStateException("IOException encountered");
		} catch (RuntimeException e) {
			// Logs whatever was written before the failure, then rethrows the same exception.
			ResSystem.getLog().bulkNote("XML toString() failure. Partial contents follow:" + ResSystem.lineSeparator + stringWriter.toString());
			throw e;
		}
		return stringWriter.toString();
	}
}
