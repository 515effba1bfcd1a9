/*
 * Exercises code that calls native libraries: in-place byte compression, reading environment
 * variables through ConfigurationProperties, and the current time from SimpleTimestamp. Before any
 * test runs, a temporary INI file naming the system function library is loaded into ResSystem, so
 * every call below sees that library name. The run must set ZALROREN_TEST_VARIABLE to the expected
 * text and leave ZALROREN_NOT_SET_ANYWHERE unset.
 */
package com.zalroren.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Test;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.core.ResSystem;

/**
 * Runs with target/native (the native stand-ins) on java.library.path.
 */
public class NativeLibrariesTest {

	@BeforeClass
	public static void nameTheSystemFunctionLibrary() throws Exception {
		File ini = File.createTempFile("native", ".ini");
		ini.deleteOnExit();
		Files.write(ini.toPath(), "[System Functions]\nLibraryName=ResSysFunc\n".getBytes());
		ResSystem.initializeConfigurationFrom(ini.getPath());
	}

	@Test
	public void compressesAndDecompressesInPlace() {
		assertTrue(CompressFunctions.isCompressionAvailable());
		byte[] original = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA mixed text 123".getBytes();
		byte[] buffer = Arrays.copyOf(original, original.length);
		// compressBytes packs the buffer in place and returns the packed length as a short. The
		// long run of A's must shrink below a quarter of its size and unpack to the same bytes.
		short packed = CompressFunctions.compressBytes(buffer, (short) original.length);
		assertTrue(packed > 0 && packed < original.length / 4);
		assertEquals(original.length, CompressFunctions.decompressBytes(buffer, packed));
		assertArrayEquals(original, buffer);

		byte[] random = "abcdefgh".getBytes();
		// Eight distinct bytes cannot shrink, so -1 is expected and the buffer must be left
		// untouched.
		assertEquals(-1, CompressFunctions.compressBytes(random, (short) random.length));
		assertArrayEquals("abcdefgh".getBytes(), random);
	}

	@Test
	public void readsEnvironmentVariablesAndTheTime() {
		assertEquals("set by the test run", ConfigurationProperties.getExternalProperty("ZALROREN_TEST_VARIABLE", "default"));
		assertEquals("default", ConfigurationProperties.getExternalProperty("ZALROREN_NOT_SET_ANYWHERE", "default"));

		SimpleTimestamp now = SimpleTimestamp.now();
		GregorianCalendar calendar = SimpleTimestamp.getCalendar();
		// SimpleTimestamp counts months from 1 and GregorianCalendar from 0, hence the minus one.
		// The two readings are taken one after the other, so they must agree within five seconds.
		long gap = Math.abs(new GregorianCalendar(now.getYear(), now.getMonth() - 1, now.getDay(), now.getHour(),
				now.getMinute(), now.getSecond()).getTimeInMillis() - calendar.getTimeInMillis());
		assertTrue("gap " + gap, gap < 5000);
		assertTrue(now.getMillisecond() >= 0 && now.getMillisecond() < 1000);
	}
}
