package com.zalroren.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import com.zalroren.base.threads.EventWait;
import com.zalroren.base.threads.PeriodicReminder;
import com.zalroren.base.util.DateFunctions;

public class CoreServicesTest {

	/**
	 * The timer and the registrants may add from other threads, so every access locks the list
	 * itself.
	 */
	static final List<String> seen = new ArrayList<String>();

	/** A registrant, as the library's caller writes one. */
	static class Recorder implements EventRegistrant {
		public void notify(EventInformation event) {
			synchronized (seen) {
				seen.add(event.getName() + ":" + event.getEventData());
			}
		}
	}

	/**
	 * Produces the "static ..." entry once a StaticEventRegistrant for this class registers
	 * interest in an event.
	 */
	public static void staticNotify(EventInformation event) {
		synchronized (seen) {
			seen.add("static " + event.getName());
		}
	}

	/**
	 * Registered under the key it returns ("widget"), not under its class name.
	 */
	public static class Widget implements InstanceFactoryRegistrant {
		public String getFactoryRegistrationKey() {
			return "widget";
		}
	}

	@Test
	public void eventsReachRegistrantsAndTimersSignal() throws Exception {
		seen.clear();
		Recorder recorder = new Recorder();
		ResSystem.getEvents().registerStrongInterest("Test Event", recorder);
		new StaticEventRegistrant(CoreServicesTest.class).registerInterest("Test Event");
		ResSystem.getEvents().signalEvent("Test Event", this, "data");
		// Exactly one entry from each registrant: one from the strong registrant and one from the
		// static method.
		assertEquals(2, seen.size());
		assertTrue(seen.contains("Test Event:data"));
		assertTrue(seen.contains("static Test Event"));

		ResSystem.getEvents().registerStrongInterest("Tick", recorder);
		// With a period of 1, a 2500 ms sleep must see at least two ticks.
		PeriodicReminder reminder = PeriodicReminder.start(1, "Tick", "t");
		Thread.sleep(2500);
		reminder.stop();
		// Subtract the two entries left over from "Test Event".
		int ticks = seen.size() - 2;
		assertTrue("ticks " + ticks, ticks >= 2);
		// Once stopped, another 1.5 s must add nothing. A tick delivered after stop() would raise
		// the count.
		Thread.sleep(1500);
		assertEquals(ticks + 2, seen.size());

		// The signal may arrive before the waiter starts waiting, and the waiter must still
		// return. join is bounded at 5 s so a lost signal fails the test instead of hanging it.
		EventWait wait = new EventWait();
		Thread waiter = new Thread(wait::waitForCompletion);
		waiter.start();
		wait.signalEventCompletion();
		waiter.join(5000);
		assertFalse(waiter.isAlive());

		// Registrants that register others while notified do not stop the rest.
		final List<String> joined = new ArrayList<String>();
		// Both registrants add new registrants, for this same event too, while they are being
		// notified. Both originals must still run, giving exactly two "joined".
		for (int i = 0; i < 2; i++)
			ResSystem.getEvents().registerStrongInterest("Join", new EventRegistrant() {
				public void notify(EventInformation event) {
					joined.add("joined");
					ResSystem.getEvents().registerStrongInterest("Later", new Recorder());
					ResSystem.getEvents().registerStrongInterest("Join", new Recorder());
				}
			});
		ResSystem.getEvents().signalEvent("Join", this, null);
		assertEquals(2, joined.size());
	}

	@Test
	public void globalsAndOperationalContexts() throws Exception {
		seen.clear();
		// GLOBAL_REGISTERED fires on register only. The record holds one entry with the key as
		// data, and deregister adds nothing.
		ResSystem.getEvents().registerStrongInterest(EventRegistrant.GLOBAL_REGISTERED, new Recorder());
		GlobalsRegistry.register("answer", 42);
		assertEquals(42, GlobalsRegistry.registeredAt("answer"));
		GlobalsRegistry.deregister("answer");
		assertFalse(GlobalsRegistry.containsKey("answer"));
		assertEquals("[Global Registered:answer]", seen.toString());

		OperationalContexts contexts = OperationalContexts.getDefaultInstance();
		int id = contexts.newContext();
		assertTrue(contexts.isContextValid(id));
		contexts.getContext(id).register("user", "li");
		assertEquals("li", contexts.getContext(id).get("user"));

		OperationalContext named = new OperationalContext();
		// Contexts put under a name are found by the current thread's name. The worker named
		// "worker-7" finds it, and the test thread, named otherwise, gets null.
		contexts.putContext("worker-7", named);
		AtomicReference<OperationalContext> found = new AtomicReference<OperationalContext>();
		Thread worker = new Thread(() -> found.set(OperationalContext.currentContext()), "worker-7");
		worker.start();
		worker.join();
		assertSame(named, found.get());
		assertNull(OperationalContext.currentContext());
	}

	@Test
	public void instanceFactoryMakesNewInstances() {
		InstanceFactory factory = new InstanceFactory("test", 5);
		factory.registerClass(Widget.class);
		factory.registerClass("list", ArrayList.class);
		factory.registerClassName("date", "java.util.Date");
		Object a = factory.manufactureInstance("widget");
		assertTrue(a instanceof Widget);
		// Every call manufactures a new instance; nothing is cached per key.
		assertTrue(a != factory.manufactureInstance("widget"));
		assertTrue(factory.manufactureInstance("list") instanceof ArrayList);
		assertTrue(factory.manufactureInstance("date") instanceof Date);
		// An unregistered key gives null rather than an exception.
		assertNull(factory.manufactureInstance("unknown"));
	}

	@Test
	public void datePoliciesComeFromConfiguration() throws Exception {
		File ini = File.createTempFile("dates", ".ini");
		ini.deleteOnExit();
		// Three sections: an offset policy, a fixed-date policy, and one naming a class that
		// cannot be loaded.
		Files.write(ini.toPath(), ("[Offset]\nInstalledDatePolicyClass=com.zalroren.base.core.OffsetDatePolicy\nInstalledDatePolicyParms=-1\n"
				+ "[Static]\nInstalledDatePolicyClass=com.zalroren.base.core.StaticDatePolicy\nInstalledDatePolicyParms=2019/12/31\n"
				+ "[Bad]\nInstalledDatePolicyClass=no.such.Policy\n").getBytes());
		ResSystem.initializeConfigurationFrom(ini.getPath());

		ResSystem.initializeDatePolicyFrom("Offset");
		// An offset of -1 means yesterday, compared without the time of day.
		assertEquals(DateFunctions.addDays(DateFunctions.today(), -1), ResSystem.getDatePolicy().getCurrentDate(DatePolicy.WITHOUT_TIME));
		ResSystem.initializeDatePolicyFrom("Static");
		assertEquals("2019/12/31", DateFunctions.toString(ResSystem.getDatePolicy().getCurrentDate(), "yyyy/MM/dd"));
		// An unloadable policy class falls back to RealtimeDatePolicy, checked against the clock
		// within 5 s.
		ResSystem.initializeDatePolicyFrom("Bad");
		assertTrue(ResSystem.getDatePolicy() instanceof RealtimeDatePolicy);
		assertTrue(Math.abs(ResSystem.getDatePolicy().getCurrentDate().getTime() - System.currentTimeMillis()) < 5000);
	}
}
