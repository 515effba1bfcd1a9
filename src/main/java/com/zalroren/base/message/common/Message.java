package com.zalroren.base.message.common;

import com.zalroren.base.util.IndentedPrintWriter;
import com.zalroren.base.util.StringFunctions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

/**
 * This class associates a HeaderInterface object as an instance variable.
 * The header and data portions of a message are read from an input stream.
 */
public abstract class Message
{
  protected boolean hasHeader;

  protected String channelName;

  public HeaderInterface header;



  protected InputStream inputStream;


  public Message()
  {
    initializeMessageData();
  }


  /**
   *
   * @param bytes byte[]
   * @param channelName the name of the channel
   * @param hasHeader Indicates whether this message has a header.
   * @param remove boolean Whether to read the header from the first bytes of the byte array.
   * @throws TransactionParsingException
   */
  public Message(byte[] bytes, String channelName, boolean hasHeader, boolean remove)
      throws TransactionParsingException
  {
    // The channel name and header flag are set before any parsing, so subclass hooks can read
    // them.
    try
    {
      this.setChannelName(channelName);
      this.setHasHeader(hasHeader);
      inputStream = new DataInputStream(
          new ByteArrayInputStream(bytes));

      // This is called from the constructor, so subclass field initializers have not run yet. They
      // run after this constructor returns and overwrite anything this call set in those fields.
      initializeMessageData();

      // When remove is true, the header is taken from the leading bytes. Otherwise a default
      // header is used and every byte is treated as data.
      if (remove)
      {
        //reads a header object from the stream.
        setHeader(createHeaderFromStream(inputStream));
      }
      else
      {
        setHeader(defaultHeader());
      }

      // Reads the data from whatever the header read left in the stream.
      readDataFromStream(inputStream);
    }
    finally
    {
      try
      {
        inputStream.close();
      }
      catch (IOException e)
      {
        // ignore
      }
    }
  }


  protected abstract HeaderInterface createHeaderFromStream(
      InputStream inStream) throws TransactionParsingException;


  public abstract HeaderInterface defaultHeader();

  /**
   * Return the byte[] equivalent as a String.
   *
   * @see #getBytes()
   * @return String
   * @throws UnsupportedEncodingException
   */
  public String getAsString()
      throws UnsupportedEncodingException
  {
    byte[] bytes = this.getBytes();
    // getByteEncoding must name a supported charset, or UnsupportedEncodingException is thrown.
    return new String(bytes, 0, bytes.length, getByteEncoding());
  }

  public abstract String getByteEncoding();

  /**
   * Return a byte array representing the entire data.
   *
   * @return byte[]
   **/
  public byte[]  getBytes()
  {
    // length() is only a capacity hint here. A negative value makes the ByteArrayOutputStream
    // constructor throw IllegalArgumentException.
    ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream(this.length());
    try
    {
      this.writeBytesOn(byteOutStream);
      // The result is taken before the finally block runs, and closing a ByteArrayOutputStream has
      // no effect on it.
      return byteOutStream.toByteArray();
    }
    finally
    {
      try
      {
        byteOutStream.close();
      }
      catch (IOException e)
      {
        //ignore
      }
      byteOutStream = null;
    }

  }


  public HeaderInterface getHeader()
  {
    // The default header is created lazily, so writeBytesOn and toString never see a null header
    // unless defaultHeader returns null.
    if (header == null)
    {
      header = defaultHeader();
    }

    return header;
  }


  public abstract int getMaximumSize();


  protected abstract void initializeMessageData();


  public abstract int length();


  /**
   * Method readDataFromStream
   *
   * @param inStream InputStream
   * @throws TransactionParsingException
   */

  protected abstract void readDataFromStream(InputStream inStream)
      throws TransactionParsingException;


  public void setHeader(HeaderInterface header)
  {
    this.header = header;
  }


  public String toHexadecimalString()
  {
    return StringFunctions.toHexadecimalString(this.getBytes());
  }


  public String toString()
  {
    StringWriter out = new StringWriter();
    IndentedPrintWriter pw = new IndentedPrintWriter(out);

    try
    {
      pw.print(getClass().getName());
      pw.println(" {");
      pw.incrementIndent();
      // Only the header is printed. The data portion is not part of toString.
      pw.printlines(this.getHeader().toString());
      pw.println();
      pw.decrementIndent();
      pw.print("}");
      return out.toString();
    }
    finally
    {
      try
      {
        pw.close();
      }
      catch (Exception e)
      {
        // ignore the exception
      }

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


  public void writeBytesOn(ByteArrayOutputStream outStream)
  {
    // Header bytes are written before data bytes, the same order the byte-array constructor reads
    // them when remove is true.
    this.getHeader().writeBytesOn(outStream);
    writeDataOnStream(outStream);
  }


  protected abstract void writeDataOnStream(ByteArrayOutputStream outStream);


  protected boolean hasHeader()
  {
    return this.hasHeader;
  }


  protected void setHasHeader(boolean hasHeader)
  {
    this.hasHeader = hasHeader;
  }


  protected String getChannelName()
  {
    return channelName;
  }


  protected void setChannelName(String channelName)
  {
    this.channelName = channelName;
  }
}
