package com.zalroren.base.util;

import java.util.Date;
import java.util.StringTokenizer;

/**
 * A length of time, held in milliseconds, such as a throttling interval
 * or a transaction timeout.
 */
public class ShortDuration {

	private long millis;

	public ShortDuration() {
		this(0);
	}

	public ShortDuration(long millis) {
		this.millis = millis;
	}

	/**
	 * Returns a new date this duration after the given one.
	 */
	public Date add(Date date) {
		return new Date(date.getTime() + millis);
	}

	public long asSeconds() {
		return millis / 1000;
	}

	public void setMinutes(int minutes) {
		// 60000L forces long arithmetic, so large minute counts do not overflow int.
		millis = minutes * 60000L;
	}

	/**
	 * Parses text such as "1 minute", "5 minutes" or "30 seconds"; a bare
	 * number is taken in the default units.  Text that is not a duration
	 * gives a zero duration.
	 */
	public static ShortDuration fromString(String text, String defaultUnits) {
		// null is treated as empty, so nextToken throws and the result is a zero duration.
		StringTokenizer tokens = new StringTokenizer(text == null ? "" : text);
		try {
			double amount = Double.parseDouble(tokens.nextToken());
			String units = tokens.hasMoreTokens() ? tokens.nextToken() : defaultUnits;
			// Fractions are accepted and the product is truncated toward zero, so "1.5 minutes"
			// gives 90000 ms.
			return new ShortDuration((long) (amount * unitMillis(units)));
		} catch (RuntimeException e) {
			// This covers a missing or non-numeric amount, unknown units, and null defaultUnits.
			return new ShortDuration();
		}
	}

	/**
	 * Units are matched only by prefix. "ms" and "milli" must be tested before "m", and any other
	 * word starting with "m" counts as minutes.
	 */
	private static long unitMillis(String units) {
		String u = units.toLowerCase();
		if (u.startsWith("ms") || u.startsWith("milli"))
			return 1;
		if (u.startsWith("s"))
			return 1000;
		if (u.startsWith("m"))
			return 60000;
		if (u.startsWith("h"))
			return 3600000;
		if (u.startsWith("d"))
			return 86400000;
		throw new IllegalArgumentException("Unknown units: " + units);
	}
}
