package com.zalroren.base.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static helpers for the string handling shared by the base packages.
 */
public class StringFunctions {

	/**
	 * Returns at most size strings of the enumeration as an array.
	 */
	public static String[] asArray(Enumeration e, int size) {
		Vector v = new Vector(size);
		while (e.hasMoreElements() && v.size() < size)
			v.addElement(e.nextElement());
		String[] result = new String[v.size()];
		v.copyInto(result);
		return result;
	}

	/**
	 * Splits the text at its line breaks.
	 */
	public static String[] asArrayOfLines(String text) {
		Vector lines = new Vector();
		BufferedReader reader = new BufferedReader(new StringReader(text == null ? "" : text));
		try {
			for (String line = reader.readLine(); line != null; line = reader.readLine())
				lines.addElement(line);
		} catch (IOException ignore) {
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static Vector asVector(Object[] array) {
		Vector v = new Vector(array.length);
		for (int i = 0; i < array.length; i++)
			v.addElement(array[i]);
		return v;
	}

	public static String blanks(int count) {
		return replicate(' ', count);
	}

	/**
	 * Returns true when every character of the text is the given one.
	 */
	public static boolean isAll(String text, char c) {
		if (text == null)
			return false;
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) != c)
				return false;
		return true;
	}

	/**
	 * Returns true for null, empty or blank text.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * Returns true when the text is made of digits only ("" is not).
	 */
	public static boolean isNumericCharacters(String text) {
		if (isNullOrEmpty(text))
			return false;
		for (int i = 0; i < text.length(); i++)
			if (!Character.isDigit(text.charAt(i)))
				return false;
		return true;
	}

	/**
	 * Returns the first count characters, the whole text when it is shorter.
	 */
	public static String left(String text, int count) {
		if (text == null)
			return "";
		return text.length() <= count ? text : text.substring(0, count);
	}

	public static String padLeft(String text, char pad, int width) {
		return text.length() >= width ? text : replicate(pad, width - text.length()) + text;
	}

	/**
	 * Replaces each marker in turn with the next token; a null tokenizer
	 * leaves the text as it is.
	 */
	public static String performSubstitutions(String text, char marker, StringTokenizer tokens) {
		if (tokens == null)
			return text;
		StringBuffer result = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == marker && tokens.hasMoreTokens())
				result.append(tokens.nextToken());
			else
				result.append(c);
		}
		return result.toString();
	}

	/**
	 * Replaces every occurrence of find, taken literally.
	 */
	public static String replaceAll(String src, String find, String repl) {
		if (src == null || isNullOrEmpty(find))
			return src;
		StringBuffer result = new StringBuffer(src.length());
		int start = 0;
		for (int pos = src.indexOf(find); pos >= 0; pos = src.indexOf(find, start)) {
			result.append(src, start, pos).append(repl);
			start = pos + find.length();
		}
		return result.append(src.substring(start)).toString();
	}

	public static String replicate(char c, int count) {
		return replicate(String.valueOf(c), count);
	}

	public static String replicate(String s, int count) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < count; i++)
			result.append(s);
		return result.toString();
	}

	public static String toHexadecimalString(byte[] bytes) {
		StringBuffer result = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++)
			result.append(Character.forDigit((bytes[i] >> 4) & 0x0F, 16)).append(Character.forDigit(bytes[i] & 0x0F, 16));
		return result.toString().toUpperCase();
	}

	public static String toLowerCase(String text) {
		return text == null ? null : text.toLowerCase();
	}
}
