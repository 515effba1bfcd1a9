package com.zalroren.base.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zalroren.base.core.ResSystem;

public class ConfigurationPropertiesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File write(String name, String text) throws Exception {
		File f = new File(folder.getRoot(), name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void layersPreloadedRootAndConcatenatedFiles() throws Exception {
		// Layer order is the pre-load file, then the root file, then the concatenated file. So x
		// comes from pre, y from root and z from post.
		write("pre.ini", "[A]\nx=pre\ny=pre\nz=pre\n");
		write("post.ini", "[A]\nz=post\n");
		File root = write("root.ini", "[Pre-load Property Files]\n1=pre.ini\n"
				+ "[Concatenated Property Files]\n1=post.ini\n"
				+ "[A]\ny=root\nflag=Yes\ncount=7\nwait=2 minutes\npath=%HOME%/logs\n");
		// A root file named relative to the working directory still finds its lists.
		String relative = Paths.get("").toAbsolutePath().relativize(root.toPath()).toString();
		ConfigurationProperties c = new ConfigurationProperties(relative);

		assertEquals("pre", c.getProperty("A", "x"));
		assertEquals("root", c.getProperty("A", "y"));
		assertEquals("post", c.getProperty("A", "z"));
		assertEquals("dflt", c.getProperty("A", "missing", "dflt"));
		assertNull(c.getProperty("No Such Section", "x"));
		assertTrue(c.getBooleanProperty("A", "flag", false));
		// A present value other than Yes reads as false here, even with a default of true.
		assertFalse(c.getBooleanProperty("A", "y", true));
		assertEquals(7, c.getIntegerProperty("A", "count", 0));
		// "2 minutes" converts to 120 seconds. For the missing count2, the given 45-second default
		// is returned.
		assertEquals(120, c.getDurationProperty("A", "wait", "seconds", null).asSeconds());
		assertEquals(45, c.getDurationProperty("A", "count2", "seconds",
				com.zalroren.base.util.ShortDuration.fromString("45", "seconds")).asSeconds());

		// With the default '%' marker, %HOME% expands to the substituted value.
		c.setSubstitutions(new StringAssociation[] { new StringAssociation("HOME", "/opt/app") });
		assertEquals("/opt/app/logs", c.getProperty("A", "path"));

		c.setSubstitutionMarker('$');
		c.setProperty("A", "marked", "$HOME$/bin");
		assertEquals("/opt/app/bin", c.getProperty("A", "marked"));

		c.setProperty("A", "runtime", "set");
		String dump = c.toString();
		assertTrue(dump, dump.contains("y=root"));
		// The dump names each source file by canonical path after "<== ".
		assertTrue(dump, dump.contains("<== " + root.getCanonicalPath()));
		assertTrue(dump, dump.contains("runtime=set"));

		// A configuration read from a stream loads the files its lists name.
		File pre = new File(folder.getRoot(), "pre.ini");
		ConfigurationProperties s = new ConfigurationProperties(new java.io.ByteArrayInputStream(
				("[Pre-load Property Files]\n1=" + pre.getPath() + "\n[A]\ny=stream\n").getBytes()));
		assertEquals("pre", s.getProperty("A", "x"));
		assertEquals("stream", s.getProperty("A", "y"));

		// A file missing from the working directory is found under the context root.
		ConfigurationProperties.setContextRoot(folder.getRoot().getPath());
		try {
			assertEquals("post", new ConfigurationProperties("post.ini").getProperty("A", "z"));
		} finally {
			// The context root is static, so it is cleared for the tests that follow.
			ConfigurationProperties.setContextRoot(null);
		}
	}

	@Test
	public void childConfigurationAsksItsParent() throws Exception {
		// Replaces the global configuration in ResSystem; the child falls back to it for keys it
		// lacks.
		ResSystem.initializeConfigurationFrom(write("parent.ini", "[S]\nonlyParent=p\nboth=parent\n").getPath());
		File child = write("child.ini", "[S]\nboth=child\n");
		ResSystem.initializeChildConfigurationFrom("Child", child.getPath());
		ConfigurationProperties c = ResSystem.getConfig("Child");

		assertEquals("child", c.getProperty("S", "both", "d"));
		assertEquals("p", c.getProperty("S", "onlyParent", "d"));
		assertEquals("d", c.getProperty("S", "none", "d"));
		assertEquals("p", c.getSection("S").getProperty("onlyParent"));
	}
}
