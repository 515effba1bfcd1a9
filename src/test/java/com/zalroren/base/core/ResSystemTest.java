/*
 * Tests the global system object. Loading an INI file is expected to set up configuration, the
 * error log and a date policy. The initialization-complete flag, the wait for it and the closing
 * status are checked as a small state machine. A second test runs initialization task classes
 * named in configuration sections and checks which tasks run, in what order, and how a failing
 * task changes the result. Both tests share the static ran list that the task classes append to,
 * so each check clears it first.
 */
package com.zalroren.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.logs.SystemMessageLog;
import com.zalroren.base.util.DateFunctions;

public class ResSystemTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Records each task run in call order. It is static and shared across tests, so it is cleared
	 * before every check that reads it.
	 */
	static final List<String> ran = new ArrayList<String>();

	public static class GoodTask implements SystemInitializationTask {
		public boolean performSystemInitializationTask(ConfigurationProperties p_env) {
			// The Marker value is read from the Tasks section of the configuration passed in, so
			// an entry of "good:m" shows that the task received that configuration.
			ran.add("good:" + p_env.getProperty("Tasks", "Marker"));
			return true;
		}
	}

	public static class FailingTask implements SystemInitializationTask {
		public boolean performSystemInitializationTask(ConfigurationProperties p_env) {
			ran.add("failing");
			return false;
		}
	}

	/**
	 * Joins the contents of every file in the folder, so a check still finds an entry if the log
	 * spread it over several files. The listFiles order is unspecified, so callers only test
	 * whether the result contains something.
	 */
	static String readLog(File dir) throws Exception {
		StringBuilder all = new StringBuilder();
		for (File f : dir.listFiles())
			all.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		return all.toString();
	}

	@Test
	public void initializesConfigurationLogAndDatePolicyFromFile() throws Exception {
		File logDir = folder.newFolder("log");
		File ini = folder.newFile("app.ini");
		// The log points at this test's temporary folder with echo off. StaticDatePolicy gets its
		// parameter string, and the test then expects the current date to be that fixed date.
		Files.write(ini.toPath(), ("[Error Log]\nDirectory=" + logDir + "\nEchoSystemOut=N\n"
				+ "[System Initialization Options]\nInstalledDatePolicyClass=com.zalroren.base.core.StaticDatePolicy\n"
				+ "InstalledDatePolicyParms=2020/02/29\n[App]\nName=demo\n").getBytes());
		ResSystem.initializeFrom(ini.getPath());

		assertEquals("demo", ResSystem.getConfig().getProperty("App", "Name"));
		assertEquals("2020/02/29", DateFunctions.toString(ResSystem.getDatePolicy().getCurrentDate(false), "yyyy/MM/dd"));
		ResSystem.getLog().note("I", "TEST0001", "started up");
		String log = readLog(logDir);
		assertTrue(log, log.contains("TEST0001 - started up"));
		// The log is expected to record which date policy was installed, together with its
		// parameter.
		assertTrue(log, log.contains("StaticDatePolicy(2020/02/29)"));

		ResSystem.signalSystemInitializationReset();
		assertFalse(ResSystem.hasSystemInitializationCompleted());
		// The waiter blocks until the completed signal arrives. The reset just before it keeps the
		// wait from returning at once.
		Thread waiter = new Thread(ResSystem::waitForSystemInitialization);
		waiter.start();
		ResSystem.signalSystemInitializationCompleted();
		waiter.join(5000);
		// Joining with a timeout and then checking isAlive tells a returned wait apart from a hung
		// one without blocking the test forever.
		assertFalse(waiter.isAlive());
		assertTrue(ResSystem.hasSystemInitializationCompleted());

		ResSystem.signalClosing();
		assertTrue(ResSystem.isClosing());
		assertEquals(ResSystem.CLOSING, ResSystem.getSystemStatus());
		// Puts back the start status and a default log, so that later tests reading this static
		// state don't see the closing flag or this test's temporary log folder.
		ResSystem.setSystemStatus(ResSystem.START);
		ResSystem.setLog(new SystemMessageLog());
	}

	@Test
	public void runsInitializationTasksNamedInConfiguration() throws Exception {
		File ini = folder.newFile("tasks.ini");
		String good = GoodTask.class.getName(), failing = FailingTask.class.getName();
		// Master lists sections by number. The Lenient entry adds TOLERATE_FAILURES, so its
		// failing task and its unloadable class name don't stop the third entry or fail the whole
		// run.
		Files.write(ini.toPath(), ("[Master]\n1=Strict\n2=Lenient, TOLERATE_FAILURES\n"
				+ "[Tasks]\nMarker=m\n[Strict]\na=" + good + "\n"
				+ "[Lenient]\na=" + failing + "\nb=no.such.Class\nc=" + good + "\n"
				+ "[Stops]\na=" + failing + "\nb=" + good + "\n").getBytes());
		ConfigurationProperties config = new ConfigurationProperties(ini.getPath());

		ran.clear();
		assertTrue(SystemInitializer.initializeClassesFromMasterConfigSection(config, "Master"));
		// Expected order: Strict's good task, then Lenient's failing task, then the missing class
		// skipped, then Lenient's good task.
		assertEquals("[good:m, failing, good:m]", ran.toString());

		ran.clear();
		// With failures not tolerated, the Stops section ends at its failing task, so the good
		// task after it never runs and the result is false.
		assertFalse(SystemInitializer.initializeClassesFromConfigSection(config, "Stops", false));
		assertEquals("[failing]", ran.toString());

		Vector classes = new Vector();
		classes.add(FailingTask.class);
		classes.add(GoodTask.class);
		ran.clear();
		// Passing true tolerates failures, so the good class after the failing one still runs and
		// the overall result is true.
		assertTrue(SystemInitializer.initialize(classes, config, true));
		assertEquals("[failing, good:m]", ran.toString());
	}
}
