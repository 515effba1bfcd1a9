/*
 * Reads a whole file into a String, or writes a String over it, at the path fixed in the
 * constructor. FileReader and FileWriter use the platform default encoding.
 */
package com.zalroren.base.util;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileReaderWriterUtil {
    private String path;

    public FileReaderWriterUtil(String path) {
        this.path = path;
    }

    public String readFully() throws IOException {
        int size = 1024;
        CharArrayWriter temp = new CharArrayWriter(size);
        BufferedReader br = new BufferedReader(new FileReader(path));
        int input = -1;
        try {
            // Copies one character at a time into a growable buffer, and 1024 is only its starting
            // capacity.
            while ((input = br.read()) != -1) {
                temp.write(input);
            }
        } finally {
            br.close();
        }
        return temp.toString();
    }

    public void writeFully(String content) throws IOException {
        // Replaces any existing content rather than appending.
        FileWriter fw = new FileWriter(path);
        try {
            fw.write(content);
        } finally {
            fw.close();
        }
    }
}
