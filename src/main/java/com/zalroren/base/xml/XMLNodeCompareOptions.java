/*
 * Carries three switches for a node comparison: exact structure, case in node names and case in
 * text content. All start true, the strictest setting, and change only through the setters.
 */
package com.zalroren.base.xml;

public class XMLNodeCompareOptions {
    private boolean exactStructures;
    private boolean matchingNodeNameCase;
    private boolean matchingTextNodeCase;
    
    public XMLNodeCompareOptions() {
        super();
        exactStructures = true;
        matchingNodeNameCase = true;
        matchingTextNodeCase = true;
    }
    
    public boolean isMatchingNodeNameCase() {
        return matchingNodeNameCase;
    }
    
    public void setExactStructures(boolean flag) {
        exactStructures = flag;
    }
    
    public void setMatchingNodeNameCase(boolean flag) {
        matchingNodeNameCase = flag;
    }

    public void setMatchingTextNodeCase(boolean flag) {
        matchingTextNodeCase = flag;
    }

    public boolean testForExactStructures() {
        return exactStructures;
    }

    public boolean isMatchingTextNodeCase() {
        return matchingTextNodeCase;
    }
}
