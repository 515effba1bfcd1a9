/*
 * Holds a message body as a raw byte array tied to an owning Message, starting either empty or
 * filled from an input stream. The array is handed out and replaced by reference, and it is
 * written unchanged onto an output stream. toString renders it as text.
 */
package com.zalroren.base.message.common;

import com.zalroren.base.util.IndentedPrintWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

// This class is used to represent String or byte[] data.
public class ByteBasedMessageData
{

  /** The data bytes */
  private byte bytes[];

  private Message message;

  public ByteBasedMessageData(Message message)
  {
    this.message = message;
    // Starts with an empty array so that length() returns 0 and toString prints empty brackets
    // instead of failing on null.
    bytes = new byte[0];
  }


  public ByteBasedMessageData(InputStream inStream, Message message) throws IOException
  {
    this.message = message;
    // The array is sized by available(), so it takes only what the stream reports as readable
    // without blocking at this moment.
    bytes = new byte[inStream.available()];
    inStream.read(bytes, 0, bytes.length);
  }



  public byte[] getBytes()
  {
    return bytes;
  }


  public int length()
  {
    return bytes.length;
  }


  public void setBytes(byte[] _bytes)
  {
    this.bytes = _bytes;
  }



  public String toString()
  {
    StringWriter out = null;
    IndentedPrintWriter pw = null;
    try
    {
      out = new StringWriter();
      pw = new IndentedPrintWriter(out);
      

      pw.print(getClass().getName());
      pw.println(" {");
      pw.incrementIndent();
      // The bytes are decoded with the platform default charset, so non-text data shows up
      // garbled.
      pw.println(
            "data : [" + new String(this.getBytes()) + "]");
      pw.decrementIndent();
      pw.print("}");
      return out.toString();
    }
    finally
    {
      try
      {
        out.close();
      }
      catch (IOException e)
      {
        // ignore
      }
    }

  }



  /**
   * Write the bytes for this object on the output stream.
   *
   * @param outStream
   */
  public void writeBytesOn(ByteArrayOutputStream outStream)
  {
    outStream.write(this.getBytes(), 0, this.getBytes().length);
  }

}
