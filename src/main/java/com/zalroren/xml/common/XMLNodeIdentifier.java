/*
 * Names one element by a path of tag names plus an optional zero-based sibling index, and forwards
 * reads and writes to any XMLElementHandler given. Every accessor picks the handler's indexed
 * overload unless the index is -1.
 */
package com.zalroren.xml.common;

import java.math.BigDecimal;

public class XMLNodeIdentifier {
	
	/**
	 * -1 means no index; the path-only overloads are then used.
	 */
	private int nodeIndex = -1;
	private String[] nodeNames;

	public XMLNodeIdentifier (String[] nodeNames) {
		this (nodeNames, -1);
	}
	
	public XMLNodeIdentifier (String[] nodeNames, int nodeIndex) {
		this.nodeNames = nodeNames;
		this.nodeIndex = nodeIndex;
	}

	public XMLNodeIdentifier (String nodeName) {
		this (new String[] { nodeName });
	}

	public XMLNodeIdentifier (String nodeName, int nodeIndex) {
		this (new String[] { nodeName }, nodeIndex);
	}
	
	public BigDecimal getDecimal (XMLElementHandler xmlHandler) {
		// With names {"a","b"} and index 2, this reads the third "b" element under the parent of
		// the first "a/b" match.
		return nodeIndex==-1?xmlHandler.getDecimal(nodeNames):xmlHandler.getDecimal(nodeNames, nodeIndex);
	}

	public Integer getInteger (XMLElementHandler xmlHandler) {
		return nodeIndex==-1?xmlHandler.getInteger(nodeNames):xmlHandler.getInteger(nodeNames, nodeIndex);
	}

	public int getNodeIndex() {
		return nodeIndex;
	}

	public String[] getNodeNames() {
		return nodeNames;
	}

	public String getString (XMLElementHandler xmlHandler) {
		return nodeIndex==-1?xmlHandler.getString(nodeNames):xmlHandler.getString(nodeNames, nodeIndex);
	}

	public boolean isEmpty (XMLElementHandler xmlHandler) {
		return nodeIndex==-1?xmlHandler.isEmpty(nodeNames):xmlHandler.isEmpty(nodeNames, nodeIndex);
	}

	public boolean isMissing (XMLElementHandler xmlHandler) {
		return nodeIndex==-1?xmlHandler.isMissing(nodeNames):xmlHandler.isMissing(nodeNames, nodeIndex);
	}

	void setNodeIndex (int i) {
		nodeIndex = i;
	}

	public void setNodeName (String string) {
		// The index is reset first so an old index is not applied to the new name.
		setNodeIndex (-1);
		setNodeNames (new String[] { string });
	}

	void setNodeNames (String[] names) {
		nodeNames = names;
	}

	public void setString (XMLElementHandler xmlHandler, String value) {
		if (nodeIndex==-1) {
			xmlHandler.setString (nodeNames, value);
		} else {
			// The handler appends the index as a numeric path part and creates missing same-named
			// siblings up to it.
			xmlHandler.setString (nodeNames, nodeIndex, value);
		}
	}
}
