/*
 * Checks the fallbacks when the native libraries cannot be loaded. Compression reports itself
 * unavailable and compressBytes returns -1. With the system function library named in the INI file
 * but not loadable, an environment lookup gives back the default.
 */
package com.zalroren.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.core.ResSystem;

/**
 * Runs in a JVM of its own without the native stand-ins on java.library.path.
 */
public class WithoutNativeLibrariesTest {

	@Test
	public void answersWithoutTheLibraries() throws Exception {
		assertFalse(CompressFunctions.isCompressionAvailable());
		assertEquals(-1, CompressFunctions.compressBytes(new byte[4], (short) 4));

		File ini = File.createTempFile("native", ".ini");
		ini.deleteOnExit();
		Files.write(ini.toPath(), "[System Functions]\nLibraryName=ResSysFunc\n".getBytes());
		ResSystem.initializeConfigurationFrom(ini.getPath());
		assertEquals("default", ConfigurationProperties.getExternalProperty("ZALROREN_TEST_VARIABLE", "default"));
	}
}
