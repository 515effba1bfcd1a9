/*
 * Checks that DES encryption with 16- and 8-character keys, and zip and gzip compression of text,
 * each give back the original text when reversed. It also checks that the zip form, once decoded
 * from Base64, is a real zip archive.
 */
package com.zalroren.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncryptionAndZipTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void desRoundTrip() throws Exception {
		String key = "1234567890abcdef";
		String secret = DESEncryption.encrypt16("pay 100 元", key);
		assertNotEquals("pay 100 元", secret);
		assertEquals("pay 100 元", DESEncryption.unencrypt16(secret, key));
		assertEquals("abc", DESEncryption.unencrypt8(DESEncryption.encrypt8("abc", "12345678"), "12345678"));
	}

	@Test
	public void zipAndGzipRoundTripsAndZipIsValid() throws Exception {
		String text = "some text, some text, some text";
		String zipped = ZIPFunctions.zip(text);
		assertEquals(text, ZIPFunctions.unzip(zipped));
		assertEquals(text, ZIPFunctions.gunzip(ZIPFunctions.gzip(text)));
		assertEquals("", ZIPFunctions.gunzip(ZIPFunctions.gzip("")));

		File f = folder.newFile("out.zip");
		// The MIME decoder skips line separators in the Base64 text, and ZipFile must then open
		// the bytes as an archive with exactly one entry.
		Files.write(f.toPath(), Base64.getMimeDecoder().decode(zipped));
		try (ZipFile zip = new ZipFile(f)) {
			assertEquals(1, zip.size());
		}
	}
}
