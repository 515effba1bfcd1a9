/*
 * Defines a two-value colour type to check lookups of user values by key, by external source code
 * and by locale, plus sorting and serialization. Range pairs map keys to resource names whose text
 * comes from the English and Chinese bundles. External triplets map a source and its code to a
 * key.
 */
package com.zalroren.base.userdatatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import org.junit.Test;

public class UserDataTypeTest {

	/** A user data type, as the library's caller writes one. */
	public static class Colour extends UserDataType {
		/**
		 * One shared instance. Values are compared again after serialization, so equality must not
		 * rest on object identity.
		 */
		private static final Colour only = new Colour();

		public static Colour getOnly() {
			return only;
		}

		protected String[] getRangeValuePairs() {
			// Key and resource name pairs.
			return new String[] { "R", "colour.red", "B", "colour.blue" };
		}

		protected String[] getExternalSourceTriplets() {
			// Source, external value and key triplets: the default source gives 1 for R and 2 for
			// B, and HOST maps RD to R.
			return new String[] { EXT_DEFAULT, "1", "R", EXT_DEFAULT, "2", "B", "HOST", "RD", "R" };
		}

		public Class[] getBundleClasses() {
			return new Class[] { UserDataTypesResourceBundle_en.class, UserDataTypesResourceBundle_zh.class };
		}
	}

	private static Object roundTrip(Object value) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(value);
		out.close();
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void valuesByKeyExternalSourceAndLocale() throws Exception {
		Colour colour = Colour.getOnly();
		UserValue red = colour.getUserValue("R");
		assertEquals("Red", red.getDescriptionInLocale(Locale.ENGLISH));
		// getDescription with no locale is expected to give the Chinese text.
		assertEquals("红", red.getDescription());
		assertEquals(red, colour.getUserValueFromExternal("HOST", "RD"));
		assertEquals("2", colour.getUserValue("B").getPrimaryExternalValue(UserDataType.EXT_DEFAULT));
		// An unknown external value or an unknown source gives null.
		assertNull(colour.getUserValueFromExternal("HOST", "XX"));
		assertNull(colour.getUserValueFromExternal("NOWHERE", "RD"));

		// Sorting by description in the English locale puts B before R.
		UserValue[] sorted = colour.getSortedRange(Locale.ENGLISH);
		assertEquals("B", sorted[0].getKey());
		assertEquals("R", sorted[1].getKey());
		// Entry 1 carries B's default external value, 2, as its key.
		assertEquals("2", colour.getKeyValuePairs(Locale.ENGLISH)[1].getKey());

		// A deserialized value equals the original and is still found in the type's range.
		assertEquals(red, roundTrip(red));
		assertTrue(UserDataType.includes(colour.getRange(), (UserValue) roundTrip(colour.getUserValue("B"))));
	}
}
