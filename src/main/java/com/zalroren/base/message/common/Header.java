/*
 * Base class for message headers. Subclasses supply length, toString and writeBytesOn, and
 * getBytes collects a header's bytes by having writeBytesOn fill an in-memory stream. The stream
 * constructor reads nothing itself, and readString helps subclasses parse fixed-length text
 * fields.
 */
package com.zalroren.base.message.common;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

// Parent class for message headers.
public abstract class Header implements HeaderInterface
{


  public Header(InputStream inStream) throws TransactionParsingException
  {
    this();
  }


  public Header()
  {
  }


  /**
   * Return a byte array representing the entire header.
   **/
  public byte[] getBytes()
  {
    ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
    try
    {
      this.writeBytesOn(byteOutStream);
    }
    finally
    {
      try
      {
        byteOutStream.close();
      }
      catch (IOException e)
      {
        // ignore
      }

    }
    return byteOutStream.toByteArray();
  }


  protected String readString(DataInputStream inStream, int length)
       throws IOException
  {
    byte[] string = new byte[length];
    // readFully blocks until exactly length bytes are read, and it throws EOFException if the
    // stream ends first.
    inStream.readFully(string);
    return new String(string);
  }


  public abstract String toString();

  public abstract int length();
  public abstract void writeBytesOn(ByteArrayOutputStream outStream);


}
