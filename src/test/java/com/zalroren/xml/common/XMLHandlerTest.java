/*
 * Tests XMLDocumentHandler and XMLElementHandler: creating documents from strings, bytes, streams
 * and readers, serializing with and without formatting, and reaching elements by path arrays and
 * indexes. It also adds elements with CoreXMLFunctions. A path names nested tags below the root,
 * and a numeric last entry picks among same-named siblings. Parse failures arrive as
 * XMLParsingException with a line and column.
 */
package com.zalroren.xml.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.math.BigDecimal;

import org.junit.Test;

public class XMLHandlerTest {

	@Test
	public void documentHandlerParsesAndSerializes() throws Exception {
		XMLDocumentHandler doc = XMLDocumentHandler.createFromString("<Root a=\"1\"><Name>中文</Name><Empty/></Root>");
		assertEquals("Root", doc.getName());
		assertEquals("中文", doc.getString("Name"));
		// The unformatted form must match the input exactly, including the attribute, the Chinese
		// text and the self-closed element.
		assertEquals("<Root a=\"1\"><Name>中文</Name><Empty/></Root>", doc.toUnformattedString());
		String formatted = doc.toString();
		assertTrue(formatted, formatted.startsWith("<?xml"));
		// Formatting is stable: parsing the formatted text and formatting it again gives the same
		// string.
		assertEquals(formatted, XMLDocumentHandler.createFromString(formatted).toString());

		// The bytes must carry their encoding so the attribute and the Chinese text read back
		// intact.
		assertEquals("1", XMLDocumentHandler.createFromBytes(doc.getBytes()).getAttribute("a"));
		assertEquals("中文", XMLDocumentHandler.createFromStream(new ByteArrayInputStream(doc.getBytes())).getString("Name"));
		assertEquals("中文", XMLDocumentHandler.createFromReader(new StringReader(formatted)).getString("Name"));

		try {
			XMLDocumentHandler.createFromString("<a>\n<b></a>");
			fail("no exception");
		} catch (XMLParsingException e) {
			// The line is 2 because the mismatched end tag follows the newline.
			assertTrue(e.getMessage(), e.getMessage().startsWith("XML parse error encountered on line 2 at column "));
		}
		// An unescaped ampersand breaks a strict parse, yet the robust reader still returns the
		// text. An empty path reads the root's own text.
		assertEquals("Tom & Jerry", XMLDocumentHandler.robustCreateFromBytes("<a>Tom & Jerry</a>".getBytes()).getString(new String[0]));
	}

	@Test
	public void elementHandlerGetsAndSetsByPath() throws Exception {
		XMLDocumentHandler doc = XMLDocumentHandler.createWithName("R");
		// Missing elements along the path are created, and the indexed call then adds a second B
		// as index 1.
		doc.setString(new String[] { "A", "B" }, "b0");
		doc.setString(new String[] { "A", "B" }, 1, "b1");
		doc.setString("Amount", "12.50");
		doc.setString("Count", "3");
		doc.setAttribute("version", "2");
		// Index 1 given as a trailing path entry or as a separate argument reaches the same second
		// B.
		assertEquals("b1", doc.getString(new String[] { "A", "B", "1" }));
		assertEquals("b1", doc.getString(new String[] { "A", "B" }, 1));
		assertEquals(2, doc.getArrayLength(new String[] { "A", "B" }));
		assertEquals(new BigDecimal("12.50"), doc.getDecimal(new String[] { "Amount" }));
		assertEquals(Integer.valueOf(3), doc.getInteger(new String[] { "Count" }));
		assertNull(doc.getString(new String[] { "A", "C" }));
		// Only indexes 0 and 1 exist, so index 2 is missing and has no handler.
		assertTrue(doc.isMissing(new String[] { "A", "B" }, 2));
		assertNull(doc.getElementHandlerNamed(new String[] { "A", "B" }, 2));
		assertEquals("2", doc.getAttribute("version"));

		XMLElementHandler a = doc.getElementHandlerNamed(new String[] { "A" });
		assertEquals("b0", a.getString("B"));
		XMLNodeIdentifier id = new XMLNodeIdentifier(new String[] { "A", "B" }, 1);
		assertEquals("b1", id.getString(doc));
		assertFalse(id.isMissing(doc));
		assertEquals(Integer.valueOf(3), new XMLNodeIdentifier("Count").getInteger(doc));

		XMLDocumentHandler other = XMLDocumentHandler.createFromString("<X><B>x1</B><B>x2</B></X>");
		// The B elements move out of other, so A then holds four and other none.
		a.addAllElementsNamed("B", other);
		assertEquals(4, doc.getArrayLength(new String[] { "A", "B" }));
		assertEquals(0, other.getArrayLength(new String[] { "B" }));
	}

	@Test
	public void replaceStringAndRenameRootKeepTheOtherElements() throws Exception {
		XMLDocumentHandler doc = XMLDocumentHandler.createFromString("<R><Q>1</Q><Q>2</Q></R>");
		// Only the first Q changes, and the call without an index does the same.
		doc.replaceString(new String[] { "Q" }, 0, "9");
		assertEquals("<R><Q>9</Q><Q>2</Q></R>", doc.toUnformattedString());
		doc.replaceString("Q", "8");
		assertEquals("<R><Q>8</Q><Q>2</Q></R>", doc.toUnformattedString());
		doc.setRootTagName("S");
		assertEquals("<S><Q>8</Q><Q>2</Q></S>", doc.toUnformattedString());
	}

	@Test
	public void coreFunctionsAddElementsAndDocuments() throws Exception {
		XMLDocumentHandler doc = XMLDocumentHandler.createWithName("R");
		CoreXMLFunctions.addElement(doc.getRootElement(), "I", 5);
		// Text is trimmed, and a value that is blank after trimming adds no element, as the
		// missing Skipped shows.
		CoreXMLFunctions.addElement(doc.getRootElement(), "S", "  trimmed  ");
		CoreXMLFunctions.addElement(doc.getRootElement(), "Skipped", "  ");
		// 1.005 at two places becomes 1.01, and true is written as 1.
		CoreXMLFunctions.addElement(doc.getRootElement(), "D", new BigDecimal("1.005"), 2);
		CoreXMLFunctions.addElement(doc.getRootElement(), "B", true);
		// A null value still gives an empty element.
		CoreXMLFunctions.addMandatoryElement(doc.getRootElement(), "M", null);
		XMLDocumentHandler in = XMLDocumentHandler.createFromString("<In>x</In>");
		// The sub-document's root is placed under Sub, and the source document keeps its own
		// content.
		CoreXMLFunctions.addDocument(doc.getRootElement(), "Sub", in);
		assertEquals("<R><I>5</I><S>trimmed</S><D>1.01</D><B>1</B><M/><Sub><In>x</In></Sub></R>", doc.toUnformattedString());
		assertEquals("<In>x</In>", in.toUnformattedString());
	}
}
