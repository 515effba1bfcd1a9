/*
 * Presents a byte array as a character Reader, decoding each byte alone with a chosen charset
 * (ISO-8859-1 by default), so one byte yields one char. Reads, mark, reset and skip all move a
 * single position under the Reader lock. close drops the array, after which they throw
 * IOException.
 */
package com.zalroren.base.util;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ByteReader extends Reader {

	private byte[] bytes;
	private int byteCount = 0;
	private int bytePosition = 0;
	private int markPosition = 0;

	public Charset byteConverter;

	public ByteReader(byte[] bytes) {
		this(bytes, StandardCharsets.ISO_8859_1);
	}

	public ByteReader(byte[] bytes_, Charset converter) {
		bytes = bytes_;
		byteCount = bytes.length;
		byteConverter = converter;
	}

	@Override
	public void close() {
		bytes = null;
	}

	private int convertByte(byte b) throws IOException {
		// Only the first char decoded from the single byte is kept.
		return new String(new byte[] { b }, byteConverter).charAt(0);
	}

	private void ensureOpen() throws IOException {
		if (bytes == null)
			throw new IOException("Reader is closed");
	}

	@Override
	public void mark(int readAheadLimit) throws IOException {
		synchronized (lock) {
			ensureOpen();
			// The read-ahead limit is ignored because the whole array stays held; without a mark,
			// reset returns to 0.
			markPosition = bytePosition;
		}
	}

	@Override
	public boolean markSupported() {
		return true;
	}

	@Override
	public int read() throws IOException {
		synchronized (lock) {
			ensureOpen();
			return bytePosition >= byteCount ? -1
					: convertByte(bytes[bytePosition++]);
		}
	}

	@Override
	public int read(char cbuf[], int off, int len) throws IOException {
		synchronized (lock) {
			ensureOpen();
			if (bytePosition >= byteCount)
				return -1;
			// Copies at most the bytes left: with 3 left and len 10 it returns 3, and the next
			// call returns -1.
			int n = Math.min(byteCount - bytePosition, len);
			for (int i = 0; i < n; i++)
				cbuf[off + i] = (char) convertByte(bytes[bytePosition + i]);
			bytePosition += n;
			return n;
		}
	}

	@Override
	public boolean ready() {
		return true;
	}

	@Override
	public void reset() throws IOException {
		synchronized (lock) {
			ensureOpen();
			bytePosition = markPosition;
		}
	}

	@Override
	public long skip(long n) throws IOException {
		synchronized (lock) {
			ensureOpen();
			if (bytePosition >= byteCount)
				return 0L;
			long k = Math.min(byteCount - bytePosition, n);
			bytePosition += k;
			return k;
		}
	}
}
