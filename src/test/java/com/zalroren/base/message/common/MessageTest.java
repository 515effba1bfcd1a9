/*
 * Builds a minimal message type from a four-byte header and free-form byte data. It checks that a
 * message splits its bytes into header and data, reports its total length, and gives them back as
 * text and hex. The base Message constructor is expected to call back into createHeaderFromStream
 * and readDataFromStream while parsing. A record with one fixed five-byte field checks that
 * reading fills the field even from a stream that returns one byte per read.
 */
package com.zalroren.base.message.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

import com.zalroren.base.comm.transaction.Record;

public class MessageTest {

	/** A four-byte header, as the library's caller writes one. */
	static class FixedHeader extends Header {
		String id = "NONE";

		/**
		 * Reads the four id bytes after the base constructor has run on the same stream. IO
		 * failures are rethrown as the parsing exception the message code declares.
		 */
		FixedHeader(InputStream in) throws TransactionParsingException {
			super(in);
			try {
				id = readString(new DataInputStream(in), 4);
			} catch (IOException e) {
				throw new TransactionParsingException(e.getMessage());
			}
		}

		/**
		 * Used as the default header and keeps the NONE id.
		 */
		FixedHeader() {
		}

		public String toString() {
			return "header " + id;
		}

		public int length() {
			return 4;
		}

		public void writeBytesOn(ByteArrayOutputStream out) {
			// Always writes exactly four bytes, so id must be at least four bytes long.
			out.write(id.getBytes(), 0, 4);
		}
	}

	static class TextMessage extends Message {
		ByteBasedMessageData data;

		TextMessage(byte[] bytes) throws TransactionParsingException {
			super(bytes, "test channel", true, true);
		}

		protected HeaderInterface createHeaderFromStream(InputStream in) throws TransactionParsingException {
			return new FixedHeader(in);
		}

		public HeaderInterface defaultHeader() {
			return new FixedHeader();
		}

		public String getByteEncoding() {
			return "US-ASCII";
		}

		/**
		 * Size limit of 100 bytes; the sample message is 11.
		 */
		public int getMaximumSize() {
			return 100;
		}

		/**
		 * Empty data for a message built without input bytes.
		 */
		protected void initializeMessageData() {
			data = new ByteBasedMessageData(this);
		}

		public int length() {
			// Header length plus data length; for the sample, 4 + 7 = 11.
			return getHeader().length() + data.length();
		}

		/**
		 * The data takes whatever the stream holds after the header.
		 */
		protected void readDataFromStream(InputStream in) throws TransactionParsingException {
			try {
				data = new ByteBasedMessageData(in, this);
			} catch (IOException e) {
				throw new TransactionParsingException(e.getMessage());
			}
		}

		protected void writeDataOnStream(ByteArrayOutputStream out) {
			data.writeBytesOn(out);
		}
	}

	/** A record holding one five-byte field. */
	static class CodeRecord extends Record {
		String code;

		CodeRecord(InputStream in) throws Exception {
			super(in);
			code = readString(new DataInputStream(in), 5);
		}

		public int length() {
			return 5;
		}

		public String toString() {
			return code;
		}

		public void writeBytesOn(ByteArrayOutputStream out) {
			out.write(code.getBytes(), 0, 5);
		}
	}

	@Test
	public void readsHeaderAndDataAndWritesThemBack() throws Exception {
		TextMessage message = new TextMessage("HDR1payload".getBytes());
		assertEquals("header HDR1", message.getHeader().toString());
		assertEquals("payload", new String(message.data.getBytes()));
		assertEquals(11, message.length());
		assertEquals("HDR1payload", message.getAsString());
		// Each byte becomes two hex digits, so the first eight digits cover the four header bytes.
		assertEquals("48445231", message.toHexadecimalString().substring(0, 8));
		assertTrue(message.toString().contains("header HDR1"));

		// Only five bytes are consumed, and the rest of the stream stays unread.
		CodeRecord record = new CodeRecord(new java.io.ByteArrayInputStream("ABCDE rest".getBytes()));
		assertEquals("ABCDE", new String(record.getBytes()));
		// A stream that hands over one byte a read still fills the field.
		java.io.InputStream trickle = new java.io.FilterInputStream(new java.io.ByteArrayInputStream("ABCDE".getBytes())) {
			// Caps every read at one byte, so a field reader that expected a single read to fill
			// the buffer would end up with a short field.
			public int read(byte[] b, int off, int len) throws java.io.IOException {
				return super.read(b, off, Math.min(len, 1));
			}
		};
		assertEquals("ABCDE", new CodeRecord(trickle).toString());
	}
}
