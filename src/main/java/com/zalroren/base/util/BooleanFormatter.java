/*
 * Converts booleans to and from fixed word pairs (True/False, Yes/No, Y/N); index 0 of each pair
 * means true and index 1 false. All parsing goes through parseBoolean, and yes/no output can be
 * picked by locale language.
 */
package com.zalroren.base.util;

import java.util.Locale;

public class BooleanFormatter {

	private static String[] trueFalseStrings = { "True", "False" };

	private static String[] yesNoStrings = { "Yes", "No" };

	private static String[] yesNoStringsChina = { "Yes", "No" };

	private static String[] compactStrings = { "Y", "N" };

	public static boolean fromCompactString(String value)
			throws IllegalArgumentException {
		return parseBoolean(value, compactStrings);
	}

	private static boolean parseBoolean(String value, String[] strings)
			throws IllegalArgumentException {
		// Whitespace is ignored and matching is case-insensitive, so " yes " parses as true; a
		// null value fails at trim, and any other text throws IllegalArgumentException.
		value = value.trim();

		if (value.equalsIgnoreCase(strings[0]))
			return true;
		else if (value.equalsIgnoreCase(strings[1]))
			return false;
		else
			throw new IllegalArgumentException(
					"String canot be converted to boolean: " + value);
	}

	public static boolean fromTrueFalseString(String value)
			throws IllegalArgumentException {
		return parseBoolean(value, trueFalseStrings);
	}

	public static boolean fromYesNoString(String value)
			throws IllegalArgumentException {
		return parseBoolean(value, yesNoStrings);
	}

	public static String toCompactString(boolean b) {
		return b ? compactStrings[0] : compactStrings[1];
	}

	public static String toYesNoString(boolean b) {
		return b ? yesNoStrings[0] : yesNoStrings[1];
	}

	public static String toYesNoString(boolean b, Locale locale) {
		String language = locale.getLanguage();

		int index = b ? 0 : 1;

		// Only the language code is compared, so any English locale, such as the UK, matches here;
		// other languages except Chinese throw.
		if (language.equals(Locale.US.getLanguage()))
			return yesNoStrings[index];
		else if (language.equals(Locale.CHINA.getLanguage()))
			return yesNoStringsChina[index];

		throw new IllegalArgumentException("Unknown Locale: " + locale);
	}
}
