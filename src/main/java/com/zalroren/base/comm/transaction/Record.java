package com.zalroren.base.comm.transaction;

import com.zalroren.base.message.common.TransactionParsingException;

/**
 * A record contains access to fields of data.  A record has a length.  It can
 * be converted to and from an underlying form (such an set of bytes writable to 
 * a stream), and it can be shown in a user form (such as a string).
 */
public abstract class Record implements RecordInterface {
public Record() {
	super();
}
/**
 * Create a new record, reading its field values from the specified
 * input stream.
 */
public Record(java.io.InputStream in) throws TransactionParsingException {
	// The stream is not read here; field values come only from what a subclass reads.
	this();
}
/**
 * Answer the receiver as a series of bytes.
 */
public byte[] getBytes() {
	// Create a buffer stream and just use the standard form writer to write to it.

	java.io.ByteArrayOutputStream temp = new java.io.ByteArrayOutputStream();
	// The byte form is whatever writeBytesOn produces, so getBytes and writeBytesOn can never
	// disagree.
	writeBytesOn(temp);
	return temp.toByteArray();
}
/**
 * Answer the length of the receiver.
 */
public abstract int length();
/**
 * Answer the argument, or converted to an empty string if the argument is null.
 */
protected String nullToEmptyStr(String str) {
	// Null becomes ""; any other value, including "", is returned unchanged.
	if (str == null) {
		str = "";
	}
	return str;
}
/**
 * Read a string of the specified number of bytes from a binary input stream
 * and answer it.
 */
protected String readString(java.io.DataInputStream in, int stringLength) throws java.io.IOException {
	byte[] stringData = new byte[stringLength];
	// This blocks until exactly stringLength bytes arrive, and throws EOFException if the stream
	// ends first.
	in.readFully(stringData);

	// Bytes are decoded with the platform default charset, so non-ASCII data may read differently
	// on other machines.
	return new String(stringData);
}
/**
 * Answer a user-level display of the receiver.
 */
public abstract String toString();
/**
 * Write the receiver in byte form to the specified stream.
 */
public abstract void writeBytesOn(java.io.ByteArrayOutputStream out);
}
