package com.zalroren.base.util;

import com.zalroren.base.security.DESAlgorithm;

/**
 * Encrypts and un-encrypts text with a key of 8 or 16 characters; the
 * result of encryption is Base64 text.
 */
public class DESEncryption {

	/**
	 * Same call as encrypt16. The key is passed unchanged and its length is not checked here.
	 */
	public static String encrypt8(String text, String key) throws Exception {
		return DESAlgorithm.encrypt(text, key);
	}

	public static String encrypt16(String text, String key) throws Exception {
		return DESAlgorithm.encrypt(text, key);
	}

	/**
	 * Same call as unencrypt16. The text must be the Base64 result of encrypt.
	 */
	public static String unencrypt8(String text, String key) throws Exception {
		return DESAlgorithm.decrypt(text, key);
	}

	public static String unencrypt16(String text, String key) throws Exception {
		return DESAlgorithm.decrypt(text, key);
	}
}
