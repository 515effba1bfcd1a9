/*
 * Tests the DOM helpers. XMLGet and XMLAccessor read typed values and compare trees, XMLMod builds
 * and edits documents, and CoreJavaXMLTransformer writes Java values as elements and reads them
 * back. DefaultErrorHandler is checked for reporting parse errors to the system log. The read
 * tests parse their input through XMLDocumentHandler.
 */
package com.zalroren.base.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import com.zalroren.base.core.ResSystem;
import com.zalroren.base.logs.SystemMessageLog;
import com.zalroren.base.util.DateFunctions;
import com.zalroren.xml.common.XMLDocumentHandler;

public class XMLTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns the parsed DOM Document so the tests can use the plain org.w3c.dom API.
	 */
	private static Document parse(String xml) throws Exception {
		return XMLDocumentHandler.createFromString(xml).getDocument();
	}

	@Test
	public void getReadsTypedValuesByTagAndIndexAndCompares() throws Exception {
		Document doc = parse("<R><I>42</I><D>000</D><D>-1.50</D><D>1-2</D><B>Yes</B><B>0</B><L>9000000000</L><S> t </S></R>");
		Element root = doc.getDocumentElement();
		assertEquals(Integer.valueOf(42), XMLGet.getInteger(root, "I"));
		// Without an index the first D is read, and 000 parses to zero with scale 0, equal to
		// BigDecimal.ZERO. Index 1 keeps the scale of -1.50.
		assertEquals(BigDecimal.ZERO, XMLGet.getDecimal(root, "D"));
		assertEquals(new BigDecimal("-1.50"), XMLGet.getDecimal(root, "D", 1));
		// 1-2 is not a number, so the third D gives null rather than an exception.
		assertNull(XMLGet.getDecimal(root, "D", 2));
		assertEquals(Boolean.TRUE, XMLGet.getBoolean(root, "B"));
		// Yes reads as TRUE and 0 as FALSE.
		assertEquals(Boolean.FALSE, XMLGet.getBoolean(root, "B", 1));
		// 9000000000 is beyond the int range, so it needs getLong.
		assertEquals(Long.valueOf(9000000000L), XMLGet.getLong(root, "L"));
		assertNull(XMLGet.getString(root, "Missing"));
		// A missing tag counts as empty, and getString gives null for it.
		assertTrue(XMLGet.isEmpty(root, "Missing"));
		assertEquals(2, XMLAccessor.countNamedChildren(root, "B"));

		assertTrue(XMLAccessor.compareContents(root, parse("<R><I>42</I><D>000</D><D>-1.50</D><D>1-2</D><B>Yes</B><B>0</B><L>9000000000</L><S> t </S></R>").getDocumentElement()));
		assertFalse(XMLAccessor.compareContents(root, parse("<R><I>43</I></R>").getDocumentElement()));
	}

	@Test
	public void modBuildsChangesAndPrintsDocuments() throws Exception {
		Document doc = XMLMod.createDocument("Order");
		Element root = doc.getDocumentElement();
		XMLMod.set(root, "Id", 7);
		XMLMod.set(root, "Item", "pen");
		XMLMod.createElementWithText(root, "Item", "ink");
		// The value is stored trimmed, since the output shows ink without blanks.
		XMLMod.set(root, "Item", 1, " ink ");
		XMLMod.set(root, "Paid", true);
		XMLMod.replaceString(root, "Item", 0, "pencil");
		XMLMod.removeElement(root, "Paid");
		Element copy = XMLMod.createElement(root, "Copy");
		// copy puts Id's content, not the Id element, into Copy. Both then hold 7.
		XMLMod.copy(XMLAccessor.getElement(root, "Id"), copy);

		assertEquals("<Order><Id>7</Id><Item>pencil</Item><Item>ink</Item><Copy>7</Copy></Order>",
				XMLAccessor.toUnformattedString((org.w3c.dom.Node) root));
		String formatted = XMLAccessor.toFormattedString((org.w3c.dom.Node) root);
		assertTrue(formatted, formatted.contains("\n"));
		// Dropping each newline and the whitespace around it must give exactly the unformatted
		// form, so formatting adds only layout.
		assertEquals(XMLAccessor.toUnformattedString((org.w3c.dom.Node) root), formatted.replaceAll("\\s*\n\\s*", ""));

		// Escaped ampersands in the attribute and the text, a child element and a CDATA section
		// must serialize back exactly as written. The next case checks a processing instruction
		// the same way.
		String mixed = "<para name=\"R&amp;D\">Tom &amp; Jerry <i>x</i><![CDATA[a<b]]></para>";
		assertEquals(mixed, XMLAccessor.toUnformattedString((org.w3c.dom.Node) parse(mixed).getDocumentElement()));
		String instruction = "<a><?style x?><b/></a>";
		assertEquals(instruction, XMLAccessor.toUnformattedString((org.w3c.dom.Node) parse(instruction).getDocumentElement()));
	}

	@Test
	public void transformerWritesAndReadsJavaValues() {
		Element root = XMLMod.createDocument("V").getDocumentElement();
		Date day = DateFunctions.fromString("2024-02-29", "yyyy-MM-dd");
		CoreJavaXMLTransformer.addElement(root, "Count", 12);
		// The scale 2 rounds 3.456 to 3.46 when the element is written.
		CoreJavaXMLTransformer.addElement(root, "Amount", new BigDecimal("3.456"), 2);
		CoreJavaXMLTransformer.addElement(root, "Day", day);
		CoreJavaXMLTransformer.addElement(root, "Flag", true);
		CoreJavaXMLTransformer.addElement(root, "Where", Locale.CHINA);

		assertEquals(12, CoreJavaXMLTransformer.createInt(root, "Count"));
		assertEquals(5, CoreJavaXMLTransformer.createInt(root, "Missing", 5));
		assertEquals(new BigDecimal("3.46"), XMLGet.getDecimal(root, "Amount"));
		assertEquals(day, CoreJavaXMLTransformer.createDate(root, "Day"));
		assertTrue(CoreJavaXMLTransformer.createBoolean(root, "Flag"));
		// The locale is read from the Where element itself, not from its parent.
		assertEquals(Locale.CHINA, CoreJavaXMLTransformer.createLocale(XMLAccessor.getElement(root, "Where")));
	}

	@Test
	public void defaultErrorHandlerLogsAndRethrowsErrors() throws Exception {
		File dir = folder.newFolder();
		File ini = folder.newFile("x.ini");
		Files.write(ini.toPath(), ("[L]\nDirectory=" + dir + "\nEchoSystemOut=N\n").getBytes());
		// The log points at a fresh folder so its single file can be read afterwards. The finally
		// block restores a default SystemMessageLog so later tests do not write there.
		ResSystem.setLog(new SystemMessageLog(new com.zalroren.base.collections.ConfigurationProperties(ini.getPath()), "L"));
		try {
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			reader.setErrorHandler(DefaultErrorHandler.getInstance());
			reader.parse(new InputSource(new StringReader("<a><b></a>")));
			fail("no exception");
		} catch (SAXParseException e) {
			assertEquals(1, e.getLineNumber());
		} finally {
			ResSystem.setLog(new SystemMessageLog());
		}
		String log = new String(Files.readAllBytes(dir.listFiles()[0].toPath()));
		assertTrue(log, log.contains("XPARSE03 - XML Parser Fatal Error found on line 1"));
	}
}
