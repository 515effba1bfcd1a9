package com.zalroren.base.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;

import org.junit.Test;

public class EncryptToolTest {

	/**
	 * EncryptTool talks through System.in and System.out, so both are swapped for one run and
	 * restored in finally, even if main throws; otherwise later tests would read from and print
	 * into these buffers.
	 */
	private static String run(String input) throws Exception {
		InputStream savedIn = System.in;
		PrintStream savedOut = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// One charset for writing the input and decoding the output, so the Chinese text survives
		// the round trip.
		Charset cs = Charset.defaultCharset();
		try {
			System.setIn(new ByteArrayInputStream(input.getBytes(cs)));
			System.setOut(new PrintStream(out, true, cs.name()));
			EncryptTool.main(new String[0]);
		} finally {
			System.setIn(savedIn);
			System.setOut(savedOut);
		}
		return out.toString(cs.name());
	}

	/**
	 * The answer is whatever follows the last " : " on the last line. With no " : ", indexOf gives
	 * -1 and the substring starts at index 2.
	 */
	private static String lastLine(String output) {
		String[] lines = output.trim().split("\n");
		String last = lines[lines.length - 1];
		return last.substring(last.indexOf(" : ") + 3).trim();
	}

	@Test
	public void encryptsAndUnencryptsChineseText() throws Exception {
		// A 16-character key; the test below shows a 5-character key is refused.
		String key = "1234567890abcdef";
		String encrypted = lastLine(run("encrypt\n" + key + "\nhello 世界\n"));
		assertEquals("hello 世界", lastLine(run("unencrypt\n" + key + "\n" + encrypted + "\n")));
	}

	@Test
	public void refusesUnknownOperationAndShortKey() throws Exception {
		assertTrue(run("foo\n").contains("不支持的操作"));
		assertTrue(run("encrypt\n12345\nx\n").contains("不合法的密钥"));
	}
}
