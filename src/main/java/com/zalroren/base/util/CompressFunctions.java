package com.zalroren.base.util;

/**
 * Public methods to compress and decompress byte arrays using the native
 * ResCompress library.
 */
public class CompressFunctions {
	private static boolean libraryLoaded = false;
	private static boolean loadFailed = false;
	private CompressFunctions() {
		// empty constructor, just for class privacy
	}
	/**
	 * Native compression of an array of bytes.
	 * 
	 * @param dest
	 *            byte array holding the data to compress
	 * @param lengthIn
	 *            length of data in the byte array
	 * @return length of the compressed data
	 */
	private native static short compress(byte[] dest, short lengthIn);
	
	/**
	 * compressBytes will call the native method to compress the byte array. If the
	 * library wasn't already loaded it will load it. If the load failed it
	 * returns -1.
	 * 
	 * @param dest
	 *            byte array
	 * @param lengthIn
	 *            length of data in the array (i.e. length before compression)
	 * @return short length of compressed data or -1
	 */
	public static short compressBytes(byte[] dest, short lengthIn) {
		if (!loadLibrary())
			return -1;
		// Only reached after a successful load. A native call before the library is loaded throws
		// UnsatisfiedLinkError.
		return compress(dest, lengthIn);
	}
	/**
	 * Native decompression of previously compressed byte data.
	 * 
	 * @param dest
	 *            byte array holding the compressed data
	 * @param lengthIn
	 *            length of data in the byte array before decompression
	 * @param lengthOut
	 *            length of the byte array to hold the decompressed data
	 * @return length of the decompressed data
	 */
	private native static short decompress(byte[] dest, short lengthIn,
			short lengthOut);
	/**
	 * decompressBytes will call the native method to decompress the byte array. If the
	 * library wasn't already loaded it will load it. If the load failed it
	 * returns -1.
	 * 
	 * @param dest
	 *            byte array
	 * @param lengthIn
	 *            length of compressed data in array
	 * @return short length of decompressed data or -1
	 */
	public static short decompressBytes(byte[] dest, short lengthIn) {
		if (!loadLibrary())
			return -1;
		// The array length is cast to short, so it must stay at or below 32767 to pass through
		// unchanged.
		return decompress(dest, lengthIn, (short) dest.length);
	}
	/**
	 * Loads the ResCompress library once.
	 * 
	 * @return boolean was Library loaded successfully or not.
	 */
	private static boolean loadLibrary() {
		// A failed load leaves libraryLoaded false, so every later call tries System.loadLibrary
		// again.
		if (libraryLoaded)
			return true;

		String libName = "ResCompress";

		try {
			// The name is mapped to the platform file name, for example libResCompress.so or
			// ResCompress.dll.
			System.loadLibrary(libName);
			libraryLoaded = true;

		} catch (UnsatisfiedLinkError e) {
			if (!loadFailed) {
				loadFailed = true;
			}
			return false;
		}
		return libraryLoaded;
		
	}
	
	private native static boolean isAvailable();
	
	public static boolean isCompressionAvailable() {
		// Short-circuit order matters: isAvailable is native and must not run unless the load
		// succeeded.
		return loadLibrary() && isAvailable();
	}
}
