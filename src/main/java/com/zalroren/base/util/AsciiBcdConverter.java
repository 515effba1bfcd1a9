/*
 * Packs ASCII hex digits into BCD, two nibbles per byte, and unpacks BCD back to upper-case hex
 * text. The byte and String variants share one algorithm. For an odd digit count, right=true packs
 * a leading 0 nibble and unpacks by skipping it, while right=false pads with a trailing 0xF.
 */
package com.zalroren.base.util;

public class AsciiBcdConverter {

	public static byte[] asciiToBcd(byte[] inbuf, int len, boolean right) {
		byte obuf[] = new byte[(len + 1) / 2];
		int x = 0;
		// 0x55 marks "no pending nibble"; an odd length right-aligned starts with a 0 nibble
		byte pend = (byte) ((((len & 1) == 1) && right) ? 0x00 : 0x55);
		for (int i = 0; i < len; i++) {
			byte c = 0;
			// Letters map from 10 upward in either case and digits map to 0-9; anything below '0'
			// becomes nibble 0.
			if (inbuf[i] >= 'a')
				c = (byte) (inbuf[i] - 'a' + 10);
			else if (inbuf[i] >= 'A')
				c = (byte) (inbuf[i] - 'A' + 10);
			else if (inbuf[i] >= '0')
				c = (byte) (inbuf[i] - '0');
			if (pend == 0x55) {
				pend = c;
			} else {
				// For "123", right=true gives 0x01,0x23, while right=false gives 0x12 and leaves 3
				// pending.
				obuf[x++] = (byte) ((pend << 4) | c);
				pend = 0x55;
			}
		}
		if (pend != 0x55) {
			// An odd trailing digit gets 0xF, so "123" unaligned ends as 0x3F.
			obuf[x++] = (byte) ((pend << 4) | 0xf);
		}
		return obuf;
	}

	public static byte[] asciiToBcd(byte[] inbuf, boolean right) {
		return asciiToBcd(inbuf, inbuf.length, right);
	}

	public static byte[] asciiToBcd(String instr, int len, boolean right) {
		char inbuf[] = instr.toCharArray();
		byte obuf[] = new byte[(len + 1) / 2];
		int x = 0;
		// 0x55 marks "no pending nibble"; an odd length right-aligned starts with a 0 nibble
		byte pend = (byte) ((((len & 1) == 1) && right) ? 0x00 : 0x55);
		for (int i = 0; i < len; i++) {
			byte c = 0;
			if (inbuf[i] >= 'a')
				c = (byte) (inbuf[i] - 'a' + 10);
			else if (inbuf[i] >= 'A')
				c = (byte) (inbuf[i] - 'A' + 10);
			else if (inbuf[i] >= '0')
				c = (byte) (inbuf[i] - '0');
			if (pend == 0x55) {
				pend = c;
			} else {
				obuf[x++] = (byte) ((pend << 4) | c);
				pend = 0x55;
			}
		}
		if (pend != 0x55) {
			obuf[x++] = (byte) ((pend << 4) | 0xf);
		}
		return obuf;
	}

	public static byte[] asciiToBcd(String inbuf, boolean right) {
		return asciiToBcd(inbuf, inbuf.length(), right);
	}

	public static byte[] bcdToAscii(byte[] inbuf, int len, boolean right) {
		byte obuf[] = new byte[len];
		// x shifts the nibble index past the leading filler: with len 3 right-aligned it reads the
		// low nibble of byte 0, then both nibbles of byte 1.
		int x = ((((len % 2) == 1) && right) ? 1 : 0);
		for (int i = 0; i < len; i++) {
			obuf[i] = (((i + x) % 2) == 1) ? (byte) (inbuf[(i + x) / 2] & 0x0f)
					: (byte) ((inbuf[(i + x) / 2] >> 4) & 0x0f);
			// Nibbles 10-15 become 'A'-'F', so 0xF padding reads as 'F' if len counts it.
			obuf[i] += obuf[i] > 9 ? 'A' - 10 : '0';
		}
		return obuf;
	}

	public static String bcdToAscii(String instring, int len, boolean right) {
		// ISO-8859-1 turns each char 0-255 into exactly one byte, so each char holds one packed
		// byte.
		byte[] inbuf = instring.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		byte obuf[] = new byte[len];
		int x = ((((len % 2) == 1) && right) ? 1 : 0);
		for (int i = 0; i < len; i++) {
			obuf[i] = (((i + x) % 2) == 1) ? (byte) (inbuf[(i + x) / 2] & 0x0f)
					: (byte) ((inbuf[(i + x) / 2] >> 4) & 0x0f);
			obuf[i] += obuf[i] > 9 ? 'A' - 10 : '0';
		}
		return new String(obuf);
	}

}
