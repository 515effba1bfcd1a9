package com.zalroren.base.util;

import org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/*
 * ZIP functionality for RES files. These methods work with Base64 coding,
 * allowing for respectable data portability.
 */

public class ZIPFunctions {

	/**
	 * Zips the input data given as a string.
	 * @param input string which contains data to zip into initial collection.
	 * @return data zipped into the ZIP collection and Base64 encoded.
	 * @throws IOException
	 */
	public static String zip( String input) throws IOException
	{
		String zippedData = input;
		
	        ZipOutputStream zipOutputStream = null;
	        ByteArrayOutputStream byteArrayOutputStream = null;

	        // The entry name is the current time in milliseconds; unzip ignores it.
	        ZipEntry zipEntry = new ZipEntry( String.valueOf( System.currentTimeMillis()));
	        byteArrayOutputStream = new ByteArrayOutputStream();
	        zipOutputStream = new ZipOutputStream( byteArrayOutputStream);
	        zipOutputStream.putNextEntry( zipEntry);

	        if( input != null)
	            zipOutputStream.write( input.getBytes());

	        // Closing finishes the archive before its bytes are taken; reading the buffer earlier
	        // would give an incomplete ZIP. The later close calls change nothing.
	        zipOutputStream.close();
	        byte[] inputData = byteArrayOutputStream.toByteArray();

	        zippedData = new Base64().encodeToString(inputData);

	        if( zipOutputStream != null)
	        	zipOutputStream.close();

	        if( byteArrayOutputStream != null)
	        	byteArrayOutputStream.close();
	        
		return zippedData;
	}

	/**
	 * Unzips a Base64 encoded ZIP collection of data and returns the first
	 * entry as a string in the platform default charset.
	 * @param input String to be unzipped.
	 * @return String which contains data which was zipped into initial collection.
	 * @throws IOException
	 */
	public static String unzip( String input) throws IOException
	{
		String unzippedData = input;

		// A null input is rejected here, whereas gunzip returns null unchanged.
		if( input == null)
		    throw new IOException("The decompressed data is empty.");

		ByteArrayInputStream byteInputStream = null;
		ByteArrayOutputStream byteOutputStream = null;
		ZipInputStream zipInputStream = null;

		byte[] unzippedBytes = new Base64().decode(input);

		byteOutputStream = new ByteArrayOutputStream();
		byteInputStream = new ByteArrayInputStream(unzippedBytes);
		zipInputStream = new ZipInputStream(byteInputStream);
		// Only the first entry is read; any further entries are ignored.
		zipInputStream.getNextEntry();

		byte[] buf = new byte[1024];
		int len = -1;

		while ((len = zipInputStream.read(buf)) != -1) {
			byteOutputStream.write(buf, 0, len);
		}

		// Decoded with the platform default charset, matching zip.
		unzippedData = byteOutputStream.toString();

		if( zipInputStream != null)
			zipInputStream.close();
        
		if( byteInputStream != null)
			byteInputStream.close();
        
		if( byteOutputStream != null)
			byteOutputStream.close();

		return unzippedData;
	}

    public static String gzip( String value) throws IOException
    {
        // Null and "" are returned as they are, so gunzip("") also returns "" without decoding.
        if (( value == null) || (value.length() == 0))
            return value;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
         GZIPOutputStream gzipOutputStream = null;

        gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        // close must come before toByteArray, because closing writes the GZIP trailer; without it
        // the data would be truncated.
        gzipOutputStream.write(value.getBytes());
        if ( gzipOutputStream != null)
            gzipOutputStream.close();

        return new Base64().encodeToString(byteArrayOutputStream.toByteArray());
    }

    public static String gunzip( String value) throws IOException
    {
        if (( value == null) || (value.length() == 0))
            return value;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPInputStream gzipInputStream = null;
        byte[] buf = null;

        byte[] zippedData = new Base64().decode(value);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(zippedData);

        gzipInputStream = new GZIPInputStream(byteArrayInputStream);

        buf = new byte[1024];
        int len = -1;
        try {
            while ((len = gzipInputStream.read(buf)) != -1){
            	byteArrayOutputStream.write(buf, 0, len);
            }
        } finally {
            gzipInputStream.close();
        }
        
        // Decoded with the platform default charset, matching gzip.
        String unzippedData = byteArrayOutputStream.toString();

        if ( byteArrayInputStream != null)
            byteArrayInputStream.close();
        
        if ( byteArrayOutputStream != null)
        	byteArrayOutputStream.close();
        
        return unzippedData;
    }
}
