/*
 * Exercises the logging package against real files in temporary folders. It covers the system
 * message log writing notes and exceptions, file switching by size or by period, retention by
 * count or by age, and level-filtered debugging output. It also covers per-message and
 * per-exception throttles, alerts sent to a configured class, a splitter that writes to two logs,
 * a one-line trace log and a transaction tracer. Most tests build a log from a short INI text
 * through config and section, then read back every file in the folder with read. Tests that go
 * through ResSystem change static configuration that later tests also see.
 */
package com.zalroren.base.logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.comm.TransactionTracer;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.threads.ClockTicker;
import com.zalroren.base.util.TivoliMessageLog;

public class LogsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The library's caller supplies the alert consumer. */
	public static class RecordingAlert implements IAlert {
		/**
		 * Collects each notified alert as code, severity and message joined by slashes. It is
		 * static, so the alert test clears it before checking.
		 */
		static final List<String> sent = new ArrayList<String>();
		private String code, severity, message, detail;
		public String getCode() { return code; }
		public String getServerity() { return severity; }
		public String getMessage() { return message; }
		public String getDetail() { return detail; }
		public void setCode(String c) { code = c; }
		public void setServerity(String s) { severity = s; }
		public void setMessage(String m) { message = m; }
		public void setDetail(String d) { detail = d; }
		public void notifyAlert() { sent.add(code + "/" + severity + "/" + message); }
	}

	/**
	 * Each call writes to a new, uniquely named temporary file, so several logs in one test never
	 * share a configuration file.
	 */
	private ConfigurationProperties config(String text) throws Exception {
		File ini = folder.newFile();
		Files.write(ini.toPath(), text.getBytes("UTF-8"));
		return new ConfigurationProperties(ini.getPath());
	}

	/**
	 * Joins every file in the folder, because a switched log can spread its entries over several
	 * files.
	 */
	private static String read(File dir) throws Exception {
		StringBuilder all = new StringBuilder();
		for (File f : dir.listFiles())
			all.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		return all.toString();
	}

	/**
	 * Every log section points at the given folder and turns off echo to standard output. The
	 * test's own keys are appended after those two.
	 */
	private String section(File dir, String extra) {
		return "Directory=" + dir + "\nEchoSystemOut=N\n" + extra;
	}

	@Test
	public void systemMessageLogWritesNotesAndExceptionsAndSwitches() throws Exception {
		File dir = folder.newFolder();
		File ini = folder.newFile("sys.ini");
		// MarkExceptionsOnSystemErr makes the log print a one-line marker on standard error for
		// each reported exception. That stream is swapped for a buffer only around the call and
		// restored in finally, so later output goes back to the real stream.
		Files.write(ini.toPath(), ("[Error Log]\n" + section(dir, "MarkExceptionsOnSystemErr=Y\n")).getBytes());
		ResSystem.initializeFrom(ini.getPath());
		MessageLog log = ResSystem.getLog();
		log.note("W", "LOG00001", "first note");
		PrintStream err = System.err;
		ByteArrayOutputStream marks = new ByteArrayOutputStream();
		System.setErr(new PrintStream(marks, true));
		try {
			log.reportException(new IllegalStateException("went wrong"), "while testing");
		} finally {
			System.setErr(err);
		}
		assertTrue(marks.toString(), marks.toString().contains("Logged a 'java.lang.IllegalStateException' excp to: "));
		String text = read(dir);
		// A note is expected to be written as its severity in parentheses, then "??", then the
		// message ID and text after a dash.
		assertTrue(text, text.contains("(W) ?? LOG00001 - first note"));
		assertTrue(text, text.contains("java.lang.IllegalStateException: went wrong"));
		assertTrue(text, text.contains("while testing"));
		// Restores a default log so later tests stop writing into this folder.
		ResSystem.setLog(new SystemMessageLog());

		// Version 1: past the size, the old log is deleted and a new one started.
		File small = folder.newFolder();
		// Once the file has grown past 150 bytes, the next write is expected to delete it and
		// start a fresh one. That leaves a single file holding only the later note.
		log = new SystemMessageLog(config("[L]\n" + section(small, "DeleteWhenSizeExceeds=150\n")), "L");
		log.note("I", "LOG00002", "an entry long enough to pass the switch size of the log file");
		log.note("I", "LOG00003", "an entry long enough to pass the switch size of the log file");
		assertEquals(1, small.listFiles().length);
		text = read(small);
		assertTrue(text, text.contains("LOG00003"));
		assertFalse(text, text.contains("LOG00002"));

		// A primary name without an extension is used as it is.
		File plain = folder.newFolder();
		log = new SystemMessageLog(config("[L]\n" + section(plain, "Primary=errors\n")), "L");
		log.note("I", "LOG00004", "plain name");
		// The file name is expected to start with the configured name followed by a dot and
		// whatever the log appends.
		assertTrue(plain.list()[0], plain.list()[0].startsWith("errors."));
		assertTrue(read(plain).contains("LOG00004 - plain name"));

		// A log kept open with Flush set writes each line through.
		File open = folder.newFolder();
		// KeepOpen holds the stream between writes, and Flush pushes each println out at once, so
		// the file shows the line without the log being closed.
		SystemMessageLog kept = new SystemMessageLog(config("[L]\n" + section(open, "KeepOpen=Y\nFlush=Y\n")), "L");
		kept.println("flushed line");
		assertTrue(read(open).contains("flushed line"));
	}

	@Test
	public void retentionPoliciesKeepTheRightFiles() throws Exception {
		File counted = folder.newFolder();
		// A version 2 log starts a new file past SwitchSize bytes. The Counted policy keeps
		// RetentionCounts files, so after three switches only two remain and the one with RET0 is
		// gone.
		SystemMessageLog log = new SystemMessageLog(config("[L]\n" + section(counted,
				"Version=2\nSwitchSize=150\nRetentionPolicy=Counted\nRetentionCounts=2\n")), "L");
		for (int i = 0; i < 3; i++) {
			log.note("I", "RET" + i, "entry number " + i);
			// Archived names carry a timestamp down to the second, as the hand-made file below
			// shows. Pausing just over a second gives each switch a distinct name.
			Thread.sleep(1100);
		}
		String[] names = counted.list();
		assertEquals(2, names.length);
		assertFalse(read(counted).contains("RET0"));

		File aged = folder.newFolder();
		log = new SystemMessageLog(config("[L]\n" + section(aged,
				"Version=2\nSwitchSize=150\nRetentionPolicy=Aged\nRetentionDays=3\n")), "L");
		// A hand-made archive, named the way the log names its timestamped files and dated far
		// older than three days, so the Aged policy is expected to delete it on the first switch.
		File old = new File(aged, "syserr.log.20200101_000000.log");
		Files.write(old.toPath(), "old".getBytes());
		log.note("I", "AGE1", "an entry long enough to pass the switch size of the log file");
		assertFalse(old.exists());
		// After the age sweep, only the current file is left.
		assertEquals(1, aged.list().length);

		// Without a retention policy the switch keeps every file.
		File kept = folder.newFolder();
		log = new SystemMessageLog(config("[L]\n" + section(kept,
				"Version=2\nSwitchSize=150\nRetentionPolicy=None\nUseFilenameTimestamp=N\n")), "L");
		log.note("I", "KEEP1", "an entry long enough to pass the switch size of the log file");
		log.note("I", "KEEP2", "an entry long enough to pass the switch size of the log file");
		assertEquals(2, kept.list().length);
	}

	@Test
	public void periodicSwitchArchivesOnlyAfterTheInterval() throws Exception {
		File dir = folder.newFolder();
		// With a periodic switch of 60, two notes in quick succession both land before the period
		// ends. No switch is expected: one file, and no MSGLOG02 entry.
		SystemMessageLog log = new SystemMessageLog(config("[L]\n" + section(dir,
				"Version=2\nSwitchingPolicy=Periodic\nSwitchPeriod=60\n")), "L");
		log.note("I", "P1", "one");
		log.note("I", "P2", "two");
		String text = read(dir);
		assertTrue(text, text.contains("P2 - two"));
		assertFalse(text, text.contains("MSGLOG02"));
		assertEquals(1, dir.list().length);
	}

	@Test
	public void debuggingLogPrintsAtOrUnderItsLevel() throws Exception {
		File dir = folder.newFolder();
		// DebugLevel 3 is the general threshold, and the specific section raises the DB category
		// to 5. The calls below show that a warning prints at 3 while information does not, and
		// that for DB detailed info prints at 5 while ultra-detailed does not.
		ResSystem.initializeConfigurationFrom(write("dbg.ini", "[Debugging Log]\n"
				+ section(dir, "DebugLevel=3\nReportThreadName=N\n") + "[Specific Debug Levels]\nDB=5\n").getPath());
		DebuggingLog.printWarning("shown warning");
		DebuggingLog.printInformation("hidden information");
		DebuggingLog.printDetailedInfo("DB", "shown db detail");
		DebuggingLog.printUltraDetailedInfo("DB", "hidden db ultra");
		String text = read(dir);
		// Each printed line is expected to carry its level as DEBUG(n). ReportThreadName=N leaves
		// out the thread name in braces.
		assertTrue(text, text.contains("DEBUG(3)"));
		assertTrue(text, text.contains("shown warning"));
		assertTrue(text, text.contains("shown db detail"));
		assertFalse(text, text.contains("hidden"));
		assertFalse(text, text.contains("{" + Thread.currentThread().getName() + "}"));
	}

	/**
	 * Unlike config, this writes under a fixed name in the folder root, so its path can be handed
	 * to ResSystem.
	 */
	private File write(String name, String text) throws Exception {
		File f = new File(folder.getRoot(), name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void throttleLetsThroughMaxPerIntervalAndReportsTheRest() throws Exception {
		File dir = folder.newFolder();
		// MSG1 may pass three times per interval. An interval of zero minutes lets the next minute
		// tick end it.
		ConfigurationProperties cp = config("[L]\n" + section(dir, "")
				+ "[Message Throttling]\nMSG1.MaxPerInterval=3\nMSG1.Interval=0 minutes\n");
		SystemMessageLog log = new SystemMessageLog(cp, "L");
		SingleMessageThrottle throttle = SingleMessageThrottle.configureFor("MSG1", cp);
		for (int i = 0; i < 5; i++)
			throttle.note("W", "MSG1", "repeated " + i, log);
		throttle.note("W", "OTHER", "not throttled", log);
		String text = read(dir);
		assertTrue(text, text.contains("repeated 2"));
		assertFalse(text, text.contains("repeated 3"));
		assertTrue(text, text.contains("not throttled"));

		Thread.sleep(20);
		// A minute tick event closes the interval, and the throttle is expected to log a THROTL01
		// summary counting the two messages it held back.
		ResSystem.getEvents().signalEvent(ClockTicker.MINUTE, this, null);
		text = read(dir);
		assertTrue(text, text.contains("THROTL01 - Throttled 2 msgs of type 'MSG1'"));

		SingleExceptionThrottle exThrottle = SingleExceptionThrottle.configureFrom(
				config("[Exception Throttling]\nX.MaxPerInterval=1\n"), "X", IllegalStateException.class);
		exThrottle.reportException(new IllegalStateException("ex one"), null, log);
		exThrottle.reportException(new IllegalStateException("ex two"), null, log);
		text = read(dir);
		assertTrue(text, text.contains("ex one"));
		assertFalse(text, text.contains("ex two"));
	}

	@Test
	public void alertsGoToTheConfiguredClassAndSplitterWritesBothLogs() throws Exception {
		// Message Severity maps IllegalStateException to E. Only exceptions with a mapped severity
		// are expected to reach the alert class. The "No Alerts" section names no alert class, so
		// that report is only logged.
		ResSystem.initializeConfigurationFrom(write("alert.ini", "[Alerts]\nErrorAlertClass="
				+ RecordingAlert.class.getName() + "\n[Message Severity]\njava.lang.IllegalStateException=E\n").getPath());
		// Without an alert class the exception is only logged.
		new LogAlert(ResSystem.getConfig(), "No Alerts").reportException(new IllegalStateException("no class"), null);
		LogAlert alert = new LogAlert(ResSystem.getConfig(), "Alerts");
		RecordingAlert.sent.clear();
		alert.reportException(new IllegalStateException("disk full"), null);
		alert.reportException(new IllegalArgumentException("not listed"), null);
		// Exactly one alert is expected, with code SM01, severity field 0 and the message. The
		// unmapped IllegalArgumentException sends none.
		assertEquals("[SM01/0/disk full]", RecordingAlert.sent.toString());

		File a = folder.newFolder(), b = folder.newFolder();
		// The splitter passes each note to both logs, each writing into its own folder.
		MessageLogSplitter both = new MessageLogSplitter(new SystemMessageLog(config("[L]\n" + section(a, "")), "L"),
				new SystemMessageLog(config("[L]\n" + section(b, "")), "L"));
		both.note("I", "SPLIT1", "to both");
		assertTrue(read(a).contains("SPLIT1 - to both"));
		assertTrue(read(b).contains("SPLIT1 - to both"));
	}

	@Test
	public void tivoliLogWritesErrorsAsOneLineWhenTracing() throws Exception {
		File dir = folder.newFolder();
		// With TraceOn=Y, only error notes and exceptions are written. Turning it to N later stops
		// the next error note, so the setting is read on every call.
		ResSystem.initializeConfigurationFrom(write("tiv.ini", "[Transaction Alert Trace Log]\n"
				+ section(dir, "TraceOn=Y\n")).getPath());
		TivoliMessageLog log = new TivoliMessageLog(ResSystem.getConfig());
		log.note("E", "R1", "M1", "bad thing");
		log.note("I", "R1", "M2", "info");
		log.note("W", "R1", "M3", "warning");
		log.reportException(new IllegalStateException("line one\nline two"), null);
		ResSystem.getConfig().setProperty(TivoliMessageLog.SECTION_NAME, TivoliMessageLog.TRACE_ON, "N");
		log.note("E", "R1", "M4", "not traced");
		// Exactly two lines are expected: the E note and the exception, whose two-line message is
		// flattened with " | ".
		String[] lines = read(dir).split(LoggingFile.lineSeparator);
		assertEquals(2, lines.length);
		// Each line holds a timestamp, then severity, resource, message ID and text separated by
		// spaces.
		assertTrue(lines[0], lines[0].matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\S* E R1 M1 bad thing"));
		assertTrue(lines[1], lines[1].endsWith("ALERT01 A JAVA exception occurred: java.lang.IllegalStateException - line one | line two"));
	}

	@Test
	public void transactionTracerWritesWhenActive() throws Exception {
		File dir = folder.newFolder();
		// TraceActive=Yes turns tracing on. The file is expected to show a "Server Trace at"
		// marker along with the traced text.
		TransactionTracer tracer = TransactionTracer.initializeFrom(
				config("[Server Trace Log]\n" + section(dir, "TraceActive=Yes\n")), "Server Trace Log");
		assertTrue(tracer.isTracing());
		tracer.trace("request 42 sent");
		String text = read(dir);
		assertTrue(text, text.contains("Server Trace at: "));
		assertTrue(text, text.contains("request 42 sent"));
	}
}
