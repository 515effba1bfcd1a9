package com.zalroren.base.comm.transaction;

/**
 * For a byte-based transaction message processing system, all of the 
 * parsable/renderable elements implement this interface.
 */
 
public interface RecordInterface {
/**
 * Answer the receiver as a series of bytes.
 */
byte[] getBytes();
/**
 * Answer the length of the receiver.
 */
int length();
/**
 * Write the receiver in byte form to the specified stream.
 */
void writeBytesOn(java.io.ByteArrayOutputStream out);
}
