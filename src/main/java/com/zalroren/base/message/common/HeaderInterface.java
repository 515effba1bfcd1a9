package com.zalroren.base.message.common;

import java.io.ByteArrayOutputStream;

/**
 * length() reports the byte count that getBytes() returns and writeBytesOn writes.
 */
public interface HeaderInterface
{
  
  /**
   * Returns the number of bytes for the data or header of this object.
   */
  public abstract int length();


  /**
   * Return a byte array representing the entire data.
   *
   **/
  public byte[] getBytes();


  /**
   * Write the bytes for this object on the output stream.
   *
   * @param outStream - the outputstream onto which the bytes are written
   */
  public abstract void writeBytesOn(ByteArrayOutputStream outStream);


}
