/*
 * Covers the general utilities, one area per test: character and BCD conversion, dates and
 * timestamps, the stop watch, sorting, formatting, file output and combining verification results.
 * Each test checks exact outputs, so the expected strings record the formats the code produces.
 * Where a log is needed, a small INI file points a SystemMessageLog at a fresh temporary folder,
 * and the single file written there is read back.
 */
package com.zalroren.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zalroren.base.exceptions.ErrorStatus;

public class UtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void convertsBytesAndText() throws Exception {
		byte[] ascii = "Hello 123".getBytes("US-ASCII");
		byte[] ebcdic = AsciiEbcdicConverter.asciiToEbcdic(ascii);
		// 0xC8 is the EBCDIC code for H, so the first byte shows the table was applied, and
		// converting back must restore the ASCII bytes.
		assertEquals((byte) 0xC8, ebcdic[0]);
		assertArrayEquals(ascii, AsciiEbcdicConverter.ebcdicToAscii(ebcdic));

		// With true the digits are right-aligned, so an odd count gets a leading zero nibble and
		// 12345 packs to 01 23 45. With false they are left-aligned and the last nibble is padded
		// with F, giving 12 34 5F.
		byte[] right = AsciiBcdConverter.asciiToBcd("12345", true);
		assertArrayEquals(new byte[] { 0x01, 0x23, 0x45 }, right);
		// The String overload takes the packed bytes as ISO-8859-1 chars, one per byte, and the
		// count 5 says how many digits to read.
		assertEquals("12345", AsciiBcdConverter.bcdToAscii(new String(right, "ISO-8859-1"), 5, true));
		byte[] left = AsciiBcdConverter.asciiToBcd("12345", false);
		assertArrayEquals(new byte[] { 0x12, 0x34, 0x5F }, left);
		assertArrayEquals("12345".getBytes(), AsciiBcdConverter.bcdToAscii(left, 5, false));
		assertEquals("9876", AsciiBcdConverter.bcdToAscii(new String(new byte[] { (byte) 0x98, 0x76 }, "ISO-8859-1"), 4, false));

		byte[] accented = "Café Ñ".getBytes("ISO-8859-1");
		// toHost rewrites the array in place, so é and Ñ come back as e and N.
		assertTrue(ByteArrayTransformer.toHost(accented, "ISO-8859-1", false));
		assertEquals("Cafe N", new String(accented, "ISO-8859-1"));
		assertTrue(ByteArrayTransformer.toHost("Ü".getBytes("Cp437"), "IBM437", true));
		byte[] spanish = "ñÑ".getBytes("Cp437");
		ByteArrayTransformer.toHost(spanish, "IBM437", false);
		assertEquals("nN", new String(spanish, "Cp437"));
		try {
			ByteArrayTransformer.toHost("abc".getBytes(), "no-such-charset", false);
			fail("no exception");
		} catch (IllegalArgumentException expected) {
		}

		// Bytes are read as one char each, so the INI editor writes them back unchanged.
		BufferedReader reader = new BufferedReader(new ByteReader("名=值\nnext".getBytes("UTF-8")));
		// The line holds the UTF-8 bytes as one char each, so encoding it as ISO-8859-1 restores
		// those bytes for UTF-8 decoding.
		assertEquals("名=值", new String(reader.readLine().getBytes("ISO-8859-1"), "UTF-8"));
		assertEquals("next", reader.readLine());
		assertNull(reader.readLine());
	}

	@Test
	public void datesTimestampsAndStopWatch() throws Exception {
		Date day = DateFunctions.fromIntegers(2024, 2, 29);
		// The leading digit is the century after 1900, so 2024-02-29 becomes 1, 24, 02, 29, which
		// is 1240229.
		assertEquals(1240229, DateFunctions.toIntCYYMMDD(day));
		assertEquals(day, DateFunctions.fromIntCYYMMDD(1240229));
		assertEquals(day, DateFunctions.fromIntYYYYMMDD(DateFunctions.toIntYYYYMMDD(day)));
		// The short 2402 gives the first day of February 2024, and HALFCENTURY decides the century
		// of a two-digit year.
		assertEquals(DateFunctions.fromIntegers(2024, 2, 1), DateFunctions.fromShortYYMM((short) 2402, DateFunctions.HALFCENTURY));
		// 30 February does not exist, so the result is null rather than a date rolled into March.
		assertNull(DateFunctions.fromIntYYYYMMDD(20230230));

		SimpleTimestamp t = new SimpleTimestamp(2024, 2, 29, 13, 5, 9, 7);
		assertEquals("2024/02/29 13:05:09", t.toString());
		// Milliseconds appear only in the accurate form, padded to three digits, so 7 prints as
		// 007.
		assertEquals("2024/02/29 13:05:09.007", t.toAccurateString());
		SimpleTimestamp later = new SimpleTimestamp(2024, 2, 29, 13, 5, 10, 0);
		assertTrue(later.isAfter(t));
		assertTrue(t.isBefore(later));
		assertFalse(t.equals(later));

		StopWatch watch = new StopWatch("test", 2);
		StopWatchTimeInterval first = watch.start();
		Thread.sleep(20);
		watch.stop(first);
		watch.stop(watch.start("named"));
		File dir = folder.newFolder();
		File ini = folder.newFile("w.ini");
		Files.write(ini.toPath(), ("[L]\nDirectory=" + dir + "\nEchoSystemOut=N\n").getBytes());
		watch.report(new com.zalroren.base.logs.SystemMessageLog(new com.zalroren.base.collections.ConfigurationProperties(ini.getPath()), "L"));
		// The log folder is new, so the report is its only file. The report must list the purpose
		// and both intervals.
		String report = new String(Files.readAllBytes(dir.listFiles()[0].toPath()));
		assertTrue(report, report.contains("Purpose             : test"));
		assertTrue(report, report.contains("Num Intervals: 2"));
	}

	@Test
	public void sortsWithComparersAndIgnoringCase() {
		String[] words = { "pear", "Apple", "fig" };
		// The comparer orders by length: fig has 3 letters, pear 4 and Apple 5.
		Sorter.sort(words, (Comparer) (a, b) -> ((String) a).length() - ((String) b).length());
		assertEquals("[fig, pear, Apple]", java.util.Arrays.toString(words));
		Sorter.sortAsciiIgnoreCase(words);
		assertEquals("[Apple, fig, pear]", java.util.Arrays.toString(words));
		// All three words move, so the end index 2 is inclusive here, and false gives descending
		// order: pear, fig, Apple.
		Sorter.sortAscii(words, 0, 2, false);
		assertEquals("[pear, fig, Apple]", java.util.Arrays.toString(words));
	}

	@Test
	public void formatsAndTokenizes() throws Exception {
		// 123450 holds two implied decimals, so it means 1234.50 and is shown with grouping and a
		// dollar sign.
		assertEquals("$1,234.50", DataFormat.getFormattedCurrency("123450", 2, 2, Locale.US));
		assertEquals("1,234.5", DataFormat.getFormattedNumber(new BigDecimal("1234.5"), 1, Locale.US));
		assertEquals("1234.50", DataFormat.getFormattedNumberWithoutGrouping(new BigDecimal("1234.5"), 2, Locale.US));
		assertTrue(BooleanFormatter.fromYesNoString(" yes "));
		assertEquals("N", BooleanFormatter.toCompactString(false));

		StringWriter out = new StringWriter();
		IndentedPrintWriter printer = new IndentedPrintWriter(out);
		printer.println("a");
		printer.incrementIndent();
		printer.println("b");
		// The padding puts x in column 10, counting from 1, after nine spaces, the four-space
		// indent included.
		printer.setColumnPosition(10);
		printer.println("x");
		printer.decrementIndent();
		printer.print("c");
		// Both kinds of null print the word null, and print ends no line, so c and the two nulls
		// share the last line.
		printer.print((Object) null);
		printer.print((String) null);
		printer.flush();
		String nl = System.lineSeparator();
		assertEquals("a" + nl + "    b" + nl + "         x" + nl + "cnullnull", out.toString());

		// The empty field between the two commas is kept as an empty token, which
		// java.util.StringTokenizer would skip.
		assertEquals("[a, , c]", Collections.list(new CustomStringTokenizer("a,,c", ',')).toString());

		// Locale.CHINA picks the Chinese greeting, while Locale.ROOT falls back to the base
		// labels.
		assertEquals("你好", LocalizableData.getStringFromResource("com.zalroren.base.util.labels", "greeting", Locale.CHINA));
		assertEquals("Hello", LocalizableData.getStringFromResource("com.zalroren.base.util.labels", "greeting", Locale.ROOT));
	}

	@Test
	public void writesAndReadsFiles() throws Exception {
		File dir = folder.getRoot();
		// The body's newline becomes a paragraph break, and the next line starts with four
		// non-breaking spaces. The page is read back as UTF-8.
		FileOperator.saveHtmlToDisk(dir.getPath(), "news", "标题", "line 1\nline 2");
		File html = new File(dir, "news.html");
		String page = new String(Files.readAllBytes(html.toPath()), "UTF-8");
		assertTrue(page, page.contains("标题"));
		assertTrue(page, page.contains("line 1</P><br><P>&nbsp;&nbsp;&nbsp;&nbsp;line 2"));
		FileOperator.deleteHtmlFromDisk(dir.getPath(), "news");
		assertFalse(html.exists());

		FileReaderWriterUtil file = new FileReaderWriterUtil(new File(dir, "t.txt").getPath());
		file.writeFully("中文 text\n");
		assertEquals("中文 text\n", file.readFully());
	}

	@Test
	public void verificationResultsCombine() {
		assertTrue(VerificationResult.ok().isOK());
		VerificationResult result = VerificationResult.ok();
		// Combining keeps the failure: the OK result takes the other result's error and its reason
		// code 7.
		result.combineWith(VerificationResult.notOk(new ErrorStatus("bad"), 7));
		assertTrue(result.notOK());
		assertEquals(7, result.getReasonCode());
		assertEquals("bad", result.getError().getEnglishDescription());
		assertEquals("Unknown error", VerificationResult.notOk().getError().getEnglishDescription());
		VerificationResult failed = VerificationResult.notOk();
		// Combining a failure with an OK result leaves it failed.
		failed.combineWith(VerificationResult.ok());
		assertTrue(failed.notOK());
	}
}
