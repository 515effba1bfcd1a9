package com.zalroren.base.xml;

import com.zalroren.base.util.IndentedPrintWriter;
import com.zalroren.base.util.StringFunctions;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * The <code>XMLAccessor</code> class implements some useful
 * functionality to get data out of and put data into a DOM
 * <code>Document</code>.
 */
public class XMLAccessor {

	/** A DOM Element Node. */
	protected static final short ELEMENT_NODE = 1;

	/** A DOM Attribute Node. */
	protected static final short ATTRIBUTE_NODE = 2;
	
	/** A DOM CDATASection. */
	protected static final short CDATA_SECTION_NODE = 4;
	
	/** A DOM Comment Node. */
	protected static final short COMMENT_NODE = 8;

	/** A DOM Text Node. */
	protected static final short TEXT_NODE = 3;
	
	/**
	 * <code>writeDeclaration</code> holds the flag that controls whether
	 * we should put the XML Declaration
	 * (<code>&lt;?xml version="1.0"?&gt;</code>) into the String
	 * created when a DOM Document is converted to a XML formatted String.
	 *
	 * @see #shouldWriteDeclaration()
	 */
	private static boolean writeDeclaration = true;

	/**
	 * Whether to strictly compare text strings.
	 */
	private static boolean strictFlag = false;

	/**
	 * Compare the attributes of two nodes for compatibility. This is
	 * used to find out if two nodes look the same during comparisons.
	 *
	 * @return <code>true</code> if the attribute names and values (matched
	 *	by name) in node2 are the same as those in node1. <code>false</code>
	 *	if not.
	 */
	private static boolean compareAttributes(Element node1, Element node2,
			boolean allowCaseDiffs) {

		// The check goes one way only: every attribute of node1 must exist in node2 with a
		// matching value, and extra attributes on node2 are ignored. For example, a="1" matches
		// a="1" b="2", but not the reverse.
		NamedNodeMap node1Attribs = node1.getAttributes();

		for (int i = 0; i < node1Attribs.getLength(); i++) {

			String attribName = node1Attribs.item(i).getNodeName();
			String node1AttribValue = node1Attribs.item(i).getNodeValue();

			// Get the named attribute value from node 2.

			String node2AttribValue = node2.getAttribute(attribName);

			// getAttribute returns "" for a missing attribute, so hasAttribute is needed to tell
			// an absent attribute from an empty one.
			if (!node2.hasAttribute(attribName)) {
				return false;
			}

			// The case flag comes from the text-node option, not the node-name option.
			if (!compareText(node1AttribValue, node2AttribValue,
					allowCaseDiffs)) {

				return false;
			}
		}

		return true;
	}

	/**
	 * Compare the contents of two nodes for compatibility. This is
	 * used to find out if the two nodes look the same during
	 * comparisons.
	 *
	 * @return <code>true</code> if node2 is "compatible" with node1.
	 *	<code>false</code> if not.
	 */
	public static boolean compareContents(Node node1, Node node2) {
		// The result depends on the defaults of XMLNodeCompareOptions. Unless they ask for exact
		// structures, compareChildren returns true without looking at any child.
		return compareChildren (node1, node2, new XMLNodeCompareOptions ());
	}

	/**
	 * Compare the child nodes of two nodes for compatibility. This is
	 * used to find out if two nodes look the same during comparisons.
	 *
	 * @return <code>true</code> if the child nodes in node2 is "compatible"
	 *  with those in node1. <code>false</code> if not.
	 */
	private static boolean compareChildren(Node node1, Node node2, XMLNodeCompareOptions options) {

		// Get the children of each node.

		NodeList node1Children = node1.getChildNodes();

		int nodeCountNode1 = node1Children.getLength();

		NodeList node2Children = node2.getChildNodes();

		int nodeCountNode2 = node2Children.getLength();

		// if Options indicate that we need to compare structure exactly then first compare
		// the number of children.

		if (options.testForExactStructures() && nodeCountNode1 != nodeCountNode2) {
			// Children are matched by position, so whitespace-only text nodes count toward the
			// total and must line up.
			return false;
		}

		if (options.testForExactStructures()) {

			// Now compare each child, one by one.

			for (int i = 0; i < nodeCountNode1; i++) {

				Node node1Child = node1Children.item(i);

				Node node2Child = node2Children.item(i);

				// Node types other than comment, text and element (e.g. CDATA, processing
				// instructions) only have to share a type; their content is not compared.
				if (node1Child.getNodeType() != node2Child.getNodeType()) {
					return false;
				}

				// If it is a comment then compare as such

				if(node1Child.getNodeType() == XMLAccessor.COMMENT_NODE){

					String node1Text = ((Comment) node1Child).getData();
					String node2Text = ((Comment) node2Child).getData();
					// The data is compared whole, so any difference in whitespace makes the nodes
					// incompatible.
					if (!compareText(node1Text, node2Text, options.isMatchingTextNodeCase())) {

						// These two nodes aren't compatible.
						return false;
					}
				}
				else if(node1Child.getNodeType()== XMLAccessor.TEXT_NODE){

					// If the child node is a text node, then compare as text.

					String node1Text = ((Text) node1Child).getData();
					String node2Text = ((Text) node2Child).getData();

					if (!compareText(node1Text, node2Text, options.isMatchingTextNodeCase())) {

						// These two nodes aren't compatible.

						return false;
					}
				}
				else if(node1Child.getNodeType() == XMLAccessor.ELEMENT_NODE){

					// Compare the element names, case-sensitively if required.

					String node1ElementName = node1Child.getNodeName();
					String node2ElementName = node2Child.getNodeName();

					// Node names use their own case option, separate from the option for text and
					// attribute values.
					if (options.isMatchingNodeNameCase()) {
						if (!node1ElementName.equals(node2ElementName)) {
							return false;
						}
					}

					else if (!node1ElementName.equalsIgnoreCase(node2ElementName)) {
						return false;
					}

					// Attributes are checked first, and then the same options are applied
					// recursively to the element's children.
					if (!compareAttributes((Element) node1Child, (Element) node2Child, options.isMatchingTextNodeCase())) {
						return false;
					}

					// Node name and node type are the same. Now compare the node contents.

					if (!compareChildren(node1Child, node2Child, options)) {
						return false;
					}
				}
			}

			return true;
		}else return true;
	}

	/**
	 * Compare two text strings for compatibility. This is case-sensitive if
	 * <code>allowCaseDiffs</code> is <code>true</code>, case-insensitive otherwise.
	 *
	 * @return <code>true</code> if string2 is "compatible" with string1.
	 */
	private static boolean compareText(String string1, String string2,
			boolean allowCaseDiffs) {

		// A true flag selects the exact, case-sensitive comparison; false ignores case. A null
		// string1 throws NullPointerException.
		return allowCaseDiffs ? (string1.equals(string2)) :
								(string1.equalsIgnoreCase(string2));
	}

	/**
	 *  Count the number of child nodes an XML Node has.
	 *  @param xml  The XML node whose children we wish to count.
	 *  @return     The number of child nodes the XML node has, as an <code>int</code>.
	 */
	private static int countChildNodes(Node xml) {
		NodeList nodes = xml.getChildNodes();
		return nodes.getLength();
	}
	/**
	 *  Count the number of child nodes of a given type an XML Node
	 *  has.
	 *
	 *  @param xml  The XML node whose children we wish to count.
	 *  @param type The node type (numeric constant integer)
	 *  @return     The number of child nodes of the given type the XML node has, as an <code>int</code>.
	 */
	protected static int countChildren(Node xml, short type) {
		NodeList nodes = xml.getChildNodes();

		int count = 0;

		for (int i = 0; i < nodes.getLength(); i++) {
			// type is compared with getNodeType(), so it must be a DOM node type code such as
			// TEXT_NODE.
			if (nodes.item(i).getNodeType() == type)
				count++;
		}

		return count;
	}
	/**
	 *  Count the number of child nodes with a matching name that
	 *  an XML Node has.
	 *
	 *  @param xml  The XML node whose children we wish to count.
	 *  @param name The name of the child node type.
	 *  @return     The number of child nodes with the given name, as an <code>int</code>.
	 */
	public static int countNamedChildren(Node xml, String name) {
		NodeList nodes = xml.getChildNodes();

		int count = 0;

		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);

			// Any node type counts; text children are named "#text", so that name counts them.
			if (node.getNodeName().equals(name))
				count++;
		}

		return count;
	}

	/**
	 *  Quote a text value, supplying either single or double quotes
	 *  depending upon the contents of the string, making the result
	 *  suitable for embedding in an XML document.
	 *
	 *  @param string  The string to quote
	 *  @return        The string enclosed in quotes.
	 */
	private static String quoteValue(String string) {
		// Determine if the string contains single or double quotes.

		boolean containsSingle = (string.indexOf('\'') >= 0);
		// "it's" gets double quotes, 'say "hi"' gets single quotes, and a value with both, such as
		// a'b"c, becomes "a'b&quot;c".
		boolean containsDouble = (string.indexOf('\"') >= 0);

		StringBuffer quoted = null;

		// If it contains neither (most common case) then quote
		// it with double quotes.

		if (!containsSingle && !containsDouble) {
			// The capacity is only an initial size; the buffer grows if needed.
			quoted = new StringBuffer(string.length() + 2);

			quoted.append('\"');
			quoted.append(string);
			quoted.append('\"');

			return quoted.toString();
		}

		// If it contains only single quotes then quote it with
		// double quotes.

		if (containsSingle && !containsDouble) {
			quoted = new StringBuffer(string.length() + 2);

			quoted.append('\"');
			quoted.append(string);
			quoted.append('\"');

			return quoted.toString();
		}

		// If it contains only double quotes then quote it with
		// single quotes.

		if (!containsSingle && containsDouble) {
			quoted = new StringBuffer(string.length() + 2);

			quoted.append('\'');
			quoted.append(string);
			quoted.append('\'');

			return quoted.toString();
		}

		// Final possibility: it has both single and double
		// quotes.

		quoted = new StringBuffer(string.length() + 12);

		// Single quotes are left as they are, since only double quotes could end the value.
		quoted.append('\"');
		quoted.append(StringFunctions.replaceAll(string, "\"", "&quot;"));
		quoted.append('\"');

		return quoted.toString();
	}

	/**
	 * Process a String, ensuring that <code>&amp;</code>, <code>&lt;</code> and
	 * <code>&gt;</code> are converted to the appropriate escape sequences so that
	 * the string can be safely embedded in an XML document.
	 */
	private static String escapeText(String text) {
	    // The first pass finds whether escaping is needed at all; if not, the original string is
	    // returned without building a copy.
	    boolean escapeNeeded = false;
	    for(int i=0;i<text.length();i++){
		    if (
		    		(text.charAt(i)== '&') ||
		    		(text.charAt(i)== '<') ||
		    		(text.charAt(i)== '>')
		    ) {
		       escapeNeeded = true;
		       break;
		    }
		}

		// If there are no occurrences of any of these special characters
		// then we don't need to escape the string and can return it as is.

		if (!escapeNeeded) return text;

		// "a<b & c" becomes "a&lt;b &amp; c". Quotes are not touched here; quoteValue deals with
		// them.
		StringBuffer escapedText = new StringBuffer(text.length() + 20);
		for (int i=0;i<text.length();i++){
			if(text.charAt(i)=='&') 		// Ampersand.
		                escapedText.append("&amp;");
    		else if(text.charAt(i)=='<') 	// Less than (Start tag)
		                escapedText.append("&lt;");
    		else if(text.charAt(i)=='>')	// Greater than (End tag)
		                escapedText.append("&gt;");
		    else{

				escapedText.append(text.charAt(i));
		    }
		}

		return escapedText.toString();
	}

	/**
	 *  This method extracts the text value from a DOM <code>Node</code> and returns it as
     *	a <code>String</code>. If the node does not contain any text, then an empty String
     *	is returned. Note that a node may contain multiple pieces of text, which may be
     *	intermingled with other nodes. This returns the entire contents of all text nodes,
     *	concatenated together, as a <code>String</code>.
	 *
	 *  @return The contents of all child nodes of the given node that are text nodes.
	 */
	protected static String extractText(Node node) {
		// Only direct Text children count; CDATA and text inside child elements are left out. The
		// count is checked first because getChild throws when there is no child of the type. An
		// attribute's value is held in Text children, which is how writeNode reads attribute
		// values.
		int numNodes = countChildren(node, XMLAccessor.TEXT_NODE);
		if (numNodes == 0)
			 return "";

		// There is only one simple special case - a node with merely
		// one text node as its text value. Deal with this high-speed.  If it is a node with child nodes
		// Go through each child node and read the text nodes.

		if (numNodes == 1) {
			// The common single-text case returns the data without building a buffer.
			return ((Text) getChild(node, XMLAccessor.TEXT_NODE)).getData();
		}

		StringBuffer buff = new StringBuffer(20);
		NodeList nodes = node.getChildNodes();
		int numChildren = nodes.getLength();

		for (int i = 0; i < numChildren; i++) {
			Node childNode = nodes.item(i);

			if (childNode.getNodeType() == XMLAccessor.TEXT_NODE) {

				// Get its value and append it.

				buff.append(((Text) childNode).getData());
			}
		}

		return buff.toString();
	}

	/**
	 * Get the nth child of a given node that has a given type.
	 *
	 * @param node The node to search.
	 * @param index The index of the child, counting only children of the given type.
	 * @param type The type, as a <code>short</code>, of the child node (eg.
	 *	<code>Node.TEXT_NODE</code>)
	 * @throws IndexOutOfBoundsException if there is no such child.
	 */
	private static Node getIndexedChildOfType(Node node, int index, short type) throws IndexOutOfBoundsException {
		// This first check uses the total child count, not the count of the type. With three
		// children of which one is text, index 2 passes here but throws at the end with count 1.
		if(index < 0 || index >= countChildNodes(node)){
			throw new IndexOutOfBoundsException("Bad index given: "+index+". Node only has "+countChildNodes(node)+" total children.");
		}

		int count = 0;
		NodeList nodes = node.getChildNodes();
		int numChildren = nodes.getLength();

		for (int i = 0; i < numChildren; i++) {
			Node currentNode = nodes.item(i);

			if (currentNode.getNodeType() == type) {
				if(index == count) return currentNode;
				count++;
			}
		}

		throw new IndexOutOfBoundsException("Bad index given: "+index+". Node only has "+count+" occurence(s) of children with the required type");
	}

	/**
	 *  This method gets the first child of a given XML
	 *  <code>Node</code> that has the given type.
	 *
	 *  @param node	The XML node whose first child of the type is to be returned.
	 *  @param type	The required type of the child node.
	 *	@return  	The first child node of the type.
	 *  @throws IndexOutOfBoundsException if no such child <code>Node</code> is found.
	 */
	protected static Node getChild(Node node, short type) {
		return getIndexedChildOfType(node, 0, type);
	}

	/**
	 *  Get the first child of a given node with a specific name and is of
	 *  type Element.
	 *
	 *  @param node  The node to search.
	 *  @param name  The name of the child node to look for.
	 *  @return The first matching <code>Element</code>. null if not found.
	 */
	public static Element getElement(Node node, String name) {
		// Returns null when no element child has the name, because the lookup returns null when
		// nothing matches.
		return (Element) getNamedChildOfType(node, name, XMLAccessor.ELEMENT_NODE);
	}

	/**
	 *  Get the nth child of a given node with a specific name and is of
	 *  type Element.
	 *
	 *  @param node  The node to search.
	 *  @param name  The name of the child node to look for.
	 *  @param index  The index of the child node that we want.
	 *  @return The required <code>Element</code>
	 * @throws IndexOutOfBoundsException for a negative or out-of-range <code>index</code> value to returnn the <code>index</code>th child Node of the named type.
	 */
	public static Element getElement(Node node, String name,int index) throws IndexOutOfBoundsException {
		// Returns null if no element child has the name, but throws if some exist and fewer than
		// index + 1 do.
		return (Element) getIndexedNamedChildOfType(node, name, index, XMLAccessor.ELEMENT_NODE);
	}


	/**
	 * Get the first child of a given node with a particular name.
	 *
	 * @param node The DOM node which we wish to use as a starting point.
	 * @param name The name of the child node we wish to find.
	 * @return the child node. null if not found.
	 */
	public static Node getNamedChild(Node node, String name) {
		NodeList nodes = node.getChildNodes();
		int numChildren = nodes.getLength();

		for (int i = 0; i < numChildren; i++) {
			Node child = nodes.item(i);

			// Matches any node type, not only elements.
			if (child.getNodeName().equals(name))
				return child;
		}

		return null;
	}

	/**
	 * Get the nth child of a given node with a particular name.
	 *
	 * @param node The DOM node which we wish to use as a starting point.
	 * @param name The name of the child node we wish to find.
	 * @param index Which child node out of possible many with the given (nodeName) do you want to finda.
	 * @return the child node. null if not found.
	 * @throws IndexOutOfBoundsException for a negative or out-of-range <code>index</code> value to returnn the <code>index</code>th child Node of the named type.
	 */
	public static Node getNamedChild(Node node, String name, int index)  throws IndexOutOfBoundsException {

		// index must be below the total child count or this throws. An index within that range but
		// with no matching child returns null instead of throwing.
		if(index < 0 || index >= countChildNodes(node)){
			throw new IndexOutOfBoundsException("Bad index given: "+index+". Node only has "+countChildNodes(node)+" total children.");
		}

		int count = 0;

		NodeList nodes = node.getChildNodes();
		int numChildren = nodes.getLength();

		for (int i = 0; i < numChildren; i++) {
			Node child = nodes.item(i);

			if (child.getNodeName().equals(name)) {
				if(index == count) return child;
				count++;
			}
		}

		// If we come here we failed to find the node we were looking for.

		return null;
	}

	/**
	 *  This method gets the nth child node of a given node, with the
	 *  requested name, with the specified type.
	 *
	 *  @param node		The XML node whose child nodes are being searched.
	 *  @param name		The required name of the child node
	 *  @param index		The index of the child node to retrieve
	 *  @param type		The required type of the child node
	 *	@return The child <code>Node</code> matching the required name and type at the index. <code>null</code> if none.
	 * @throws IndexOutOfBoundsException for a negative or out-of-range <code>index</code> value to returnn the <code>index</code>th child Node of the named type.
	 */
	private static Node getIndexedNamedChildOfType(Node node, String name, int index, short type) throws IndexOutOfBoundsException {
		if(index < 0 || index > countChildNodes(node)){
			throw new IndexOutOfBoundsException("Bad index given: "+index+". Node only has "+countChildNodes(node)+" total children.");
		}

		int count = 0;

		NodeList nodes = node.getChildNodes();
		int children = nodes.getLength();

		// If there are no child nodes, then
		// return null immediately.

		if (children == 0)
			return null;

		// null means no child matched the name and type at all, whatever the index. The exception
		// is thrown only when some matched but fewer than index + 1. With two <item> children,
		// index 2 throws; with none, it returns null.
		boolean foundChild = false;

		for (int i = 0; i < children; i++) {
			Node child = nodes.item(i);

			if (child.getNodeType() == type && child.getNodeName().equals(name)) {
				if(index == count) return child;
				foundChild = true;
				count++;
			}
		}

		//If we didn't find a child then return null. otherwise throw an index out of bounds exception.
		if(!foundChild) return null;
		throw new IndexOutOfBoundsException("Bad index given: "+index+". Node only has "+count+" occurence(s) of the child node named <"+name+">.");
	}

	/**
	 *  This method gets the first child node of a given node, with the
	 *  requested name, with the specified type.
	 *
	 *  @param xml		The XML node whose child nodes are being searched.
	 *  @param name		The required name of the child node
	 *  @param type		The required type of the child node
	 *	@return The first child <code>Node</code> matching the required name and type. <code>null</code> if none.
	 */
	private static Node getNamedChildOfType(Node xml, String name, short type) {
		return getIndexedNamedChildOfType(xml, name, 0, type);
	}

	/**
	 * Return an <code>Enumeration</code> of the children of the given node that have
	 * the given name. Note that we do not perform a special check to see if the nodes are
	 * of type Element or not (are they really uselful as anything else?!).
	 */
	public static Enumeration getNamedChildren(Node node, String name) {
		return new NamedNodeEnumeration(node.getChildNodes(), name);
	}

	/**
	 *  Work out if a given XML element has a named element as a child.
	 *
	 *  @param node  The XML node whose children will be checked.
	 *  @param name  The name of the child element to look for.
	 *  @return      <code>true</code> if a node with the given name was found, <code>false</code> in all other cases.
	 */
	public static boolean hasElement(Node node, String name) {
		// Only element children count; other node types with the same name are ignored.
		Element child = getElement(node, name);
		return (child != null);
	}

	/**
	 *  Work out whether we should write the XML Declaration
	 *  information (<code>&lt;?xml version="1.0"?&gt;</code>) to the
	 *  string when we export it to
	 *  a string.
	 *
	 *  @return  <code>true</code> if we should write it, <code>false</code> if not.
	 *  @see #writeDeclaration
	 */
	private static boolean shouldWriteDeclaration() {
		return writeDeclaration;
	}

	/**
	 *  Write a <code>Node</code> out as a formatted XML document.
	 *
	 *  @param node      The XML node to write out.
	 *  @param writer  The writer that is to receive the contents of the <code>Node</code> and
	 *                   any child nodes.
	 *  @param formatted <code>true</code> if the output generated is to be formatted, <code>false</code> if not.
	 */
	private static void writeNode(Node node, PrintWriter writer, boolean formatted) {
		// Comment, processing instruction and entity reference nodes have no attributes or
		// children, so each is written whole and returns early.
		if(node.getNodeType()==COMMENT_NODE){
			writer.print("<!--");
			writer.print(node.getNodeValue());
			writer.print("-->");
			if (formatted) {
				writer.println();
			}
			return;
		}
		if(node.getNodeType()==Node.PROCESSING_INSTRUCTION_NODE){
			writer.print("<?");
			writer.print(node.getNodeName());
			writer.print(' ');
			writer.print(node.getNodeValue());
			writer.print("?>");
			if (formatted) {
				writer.println();
			}
			return;
		}
		if(node.getNodeType()==Node.ENTITY_REFERENCE_NODE){
			writer.print('&');
			writer.print(node.getNodeName());
			writer.print(';');
			return;
		}

		// From here on the node must be an element. DOM returns null attributes for other node
		// types, so the attribute loop would throw.
		writer.print('<');
		writer.print(node.getNodeName());

		// Write out the attributes of this element if it has any.

		NamedNodeMap attribs = node.getAttributes();

		for (int i = 0; i < attribs.getLength(); i++ ) {
			Node attrib = attribs.item(i);
			writer.print(' ');
			writer.print(attrib.getNodeName());
			writer.print("=");
			// Escaping must come before quoting: the &quot; that quoteValue adds would otherwise
			// become &amp;quot;.
			writer.print(quoteValue(escapeText(XMLAccessor.extractText(attrib))));
		}

		int children = XMLAccessor.countChildNodes(node);

		// An element with no children is written as a self-closing tag, e.g. <a/>.
		if (children == 0) {
			writer.print("/>");

			if (formatted)
				writer.println();

			return;
		}

		writer.print('>');

		// Optimized case - just one child node and it is a text or CDATA node.

		if (children == 1) {
			// A single text or CDATA child is written inline on the tag's line, so formatting adds
			// no line breaks or indentation to the value.
			if (node.getFirstChild().getNodeType()==TEXT_NODE) {
				writer.print(escapeText(((Text) node.getFirstChild()).getData()));
				writer.print("</");
				writer.print(node.getNodeName());
				writer.print('>');
				if (formatted) {
					writer.println();
				}
				return;
			}
			if (node.getFirstChild().getNodeType()==CDATA_SECTION_NODE) {
				writer.print("<![CDATA[");
				writer.print(((CDATASection) node.getFirstChild()).getData());
				writer.print("]]>");
				writer.print("</");
				writer.print(node.getNodeName());
				writer.print('>');
				if (formatted) {
					writer.println();
				}
				return;
			}
		}

		// Not the optimized case - we now write each child
		// out, recursively.

		NodeList childNodes = node.getChildNodes();

		// The cast holds only when formatted output is written through an IndentedPrintWriter,
		// which formatNode creates whenever formatted is true.
		if (formatted) {
			writer.println();
			((IndentedPrintWriter) writer).incrementIndent();
		}

		for (int i=0;i<childNodes.getLength();i++) {
			Node child = childNodes.item(i);

			// In mixed content, text and CDATA are written as they come, with no line break, so
			// formatting does not alter them.
			if(child.getNodeType()==TEXT_NODE){
				writer.print(escapeText(((Text) child).getData()));
			}else if(child.getNodeType()==CDATA_SECTION_NODE){
				writer.print("<![CDATA[");
				writer.print(((CDATASection) child).getData());
				writer.print("]]>");
			}else{
				// Elements, comments, processing instructions and entity references recurse.
				writeNode(child, writer, formatted);
			}
		}

		if (formatted) {
			((IndentedPrintWriter) writer).decrementIndent();
		}

		writer.print("</");
		writer.print(node.getNodeName());
		writer.print('>');

		if (formatted) {
			writer.println();
		}
	}

	/**
	 *  Convert a DOM <code>Document</code> into a formatted
	 *  XML document String. This is a
	 *  convenience method that writes a document out to a String
	 *  with a method that takes a DOM <code>Node</code> as a parameter.
	 *
	 *  @param doc  The document to write out.
	 *  @return		The formatted document as a String.
	 *
	 *  @see #toUnformattedString(Document)
	 */
	public static String toFormattedString(Document doc) {
		// Only the document element is written, so comments or processing instructions outside it
		// are dropped. writeDeclaration is private and never changed, so this overload always
		// writes the declaration.
		return formatNode(doc.getDocumentElement(), true, XMLAccessor.shouldWriteDeclaration());
	}

	/**
	 *  Convert a DOM <code>Node</code> into a formatted XML document
	 *  Element. This is the same as the other version of this
	 *  method, except that we do not want a top-level XML Declaration
	 *  included in the returned string.
	 *
	 *  @param doc  The document to convert.
	 *  @return		The XML document element as a String. This whole document text may be re-parsed to
	 *				recreate the <code>Node</code> at a later date.
	 *
	 *  @see #formatNode(Node, boolean, boolean)
	 */
	public static String toFormattedString(Node doc) {
		// The Node overloads never write the declaration.
		return formatNode(doc, true, false);
	}

	/**
	 *  Convert a DOM <code>Node</code> into a XML document. This is
	 *  the method that actually does all the real work.
	 *
	 *  @param doc                  The document to convert.
	 *  @param formatted            <code>true</code> if the returned string is to be formatted for readability
	 *                              by a human being.
	 *  @param includeXMLDeclaration  <code>true</code> if the returned string is to include the <code>&lt;?xml version="1.0"?&gt;</code>,
	 *                              which it usually is.
	 *  @return						The XML document text. This whole document text may be re-parsed to
	 *								recreate the <code>Node</code> at a later date.
	 */
	private static String formatNode(Node doc, boolean formatted, boolean includeXMLDeclaration) {
		// writeNode casts the writer when formatting, so formatted output must go through an
		// IndentedPrintWriter.
		StringWriter str = new StringWriter();

		// Formatted output needs an IndentedPrintWriter so that
		// child nodes can be indented.

		PrintWriter printer =
				formatted ?
						new IndentedPrintWriter(str) :
						new PrintWriter(str);

		// The declaration has to come first, before the root element is written.
		if (includeXMLDeclaration) {
			printer.print("<?xml version=\"1.0\"?>");

			if (formatted)
				printer.println();
		}

		XMLAccessor.writeNode(doc, printer, formatted);

		return str.toString();
	}


	/**
	 *  Convert a DOM <code>Document</code> into a unformatted
	 *  XML document String. This is a
	 *  convenience method that writes a document out to a String
	 *  with a method that takes a DOM <code>Node</code> as a parameter.
	 *
	 *  @param doc  The document to write out.
	 *  @return		The unformatted document as a String.
	 *
	 *  @see #toFormattedString(Document)
	 */
	public static String toUnformattedString(Document doc) {
		return formatNode(doc.getDocumentElement(), false, XMLAccessor.shouldWriteDeclaration());
	}

	/**
	 *  Convert a DOM <code>Node</code> into a unformatted XML document
	 *  Element. This is the same as the other version of this
	 *  method, except that we do not want a top-level XML Declaration
	 *  included in the returned string.
	 *
	 *  @param doc  The document to convert.
	 *  @return		The XML document element as a String. This whole document text may be re-parsed to
	 *				recreate the <code>Node</code> at a later date.
	 *
	 *  @see #formatNode(Node, boolean, boolean)
	 */
	public static String toUnformattedString(Node doc) {
		return formatNode(doc, false, false);
	}
}
