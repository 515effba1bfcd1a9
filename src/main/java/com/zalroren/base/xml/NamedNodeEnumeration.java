/*
 * Yields, in list order, only the nodes of a DOM NodeList whose name equals the given name
 * exactly, case included. index always holds the position of the next match to return, or equals
 * length once none remain, which is what hasMoreElements tests.
 */
package com.zalroren.base.xml;

import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Enumerates the nodes of a list whose name matches a given name.
 */
class NamedNodeEnumeration implements Enumeration {
    NodeList nodes;
    int length;
    String nodeName;
    int index;

    public NamedNodeEnumeration(NodeList nodes, String name) {
        this.index = -1;
        this.nodes = nodes;
        this.length = nodes.getLength();
        this.nodeName = name;
        advanceToMatch();
    }
    
    /**
     * Searches from index+1 so the node just returned is skipped; for names a, b, a and name a,
     * index goes 0, then 2, then 3 (the end).
     */
    void advanceToMatch() {
        for (int idx = index + 1;idx < length;idx++) {
            if (nodes.item(idx).getNodeName().equals(nodeName))
            {
                index = idx;
                return;
            }
        }
        index = length;
    }
    
    public boolean hasMoreElements() {
        if (index < length)
            return true;
        return false;
    }

    public Object nextElement() {
        Node node;
        
        node = nodes.item(index);
        advanceToMatch();
        return node;
    }
}
