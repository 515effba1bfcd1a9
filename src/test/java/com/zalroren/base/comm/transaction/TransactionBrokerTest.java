package com.zalroren.base.comm.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.zalroren.base.core.ResSystem;
import com.zalroren.base.exceptions.ErrorStatus;

public class TransactionBrokerTest {

	/** A broker, as the library's caller writes one. */
	static class HostBroker extends TransactionBroker {
		public String getConnectionType() {
			return "host";
		}

		public boolean isRetryable() {
			return true;
		}
	}

	/**
	 * The broker reads its timeout from configuration, so the ini file is loaded once before any
	 * broker is built.
	 */
	@BeforeClass
	public static void configureTheTimeout() throws Exception {
		File ini = File.createTempFile("broker", ".ini");
		ini.deleteOnExit();
		Files.write(ini.toPath(), "[Server Connection]\nDefaultTimeout=2 minutes\n".getBytes());
		ResSystem.initializeConfigurationFrom(ini.getPath());
	}

	@Test
	public void timeoutComesFromConfigurationAndExceptionsCarryTheBroker() {
		HostBroker broker = new HostBroker();
		// "2 minutes" in the ini comes back in seconds: 2 × 60 = 120.
		assertEquals(120, broker.getTransactionTimeout());
		TransactionProcessingException e = broker.createException(new ErrorStatus("host down"));
		assertSame(broker, e.getTransactionBroker());
		assertTrue(e.isRetryable());
		assertEquals("host down", e.getErrorStatus().getEnglishDescription());
	}
}
