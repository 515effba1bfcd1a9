/*
 * A PrintWriter that starts each output line with indentLevel copies of indentString and tracks
 * the current 1-based column, so callers can pad to a chosen column. Each print overload goes
 * through writeIndentation, which emits the indent only on the first print after a line break.
 * println sets atLineStart again and resets the column. Numeric and Object values are turned into
 * Strings first, so they share the String column counting.
 */
package com.zalroren.base.util;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.StringTokenizer;

/**
 * A PrinterWriter subclass that maintains an indented printing level. Useful
 * for printing dumps of data structures, etc.
 */
public class IndentedPrintWriter extends PrintWriter {
    private int    indentLevel   = 0;

    /**
     * indentSize and indentString must agree, and setIndentSize keeps them in step by rebuilding
     * the string.
     */
    private int    indentSize    = 4;

    private String indentString  = "    ";

    /**
     * 1-based column of the next character on the current line, which setColumnPosition measures
     * from.
     */
    private int    column        = 1;

    private boolean     atLineStart   = true;

    public IndentedPrintWriter(OutputStream out) {
        super(out);
    }

    public IndentedPrintWriter(OutputStream out, boolean autoFlush) {
        super(out, autoFlush);
    }

    public IndentedPrintWriter(Writer out) {
        super(out);
    }

    public IndentedPrintWriter(Writer out, boolean autoFlush) {
        super(out, autoFlush);
    }

    /**
     * The column restarts at 1 before the indent is counted. With level 2 and size 4 it ends at 9.
     */
    private void writeIndentation() {
        if (atLineStart) {
            this.column = 1;
            for (int i = 0; i < indentLevel; i++) {
                super.print(indentString);
                this.column += indentString.length();
            }
        }
        atLineStart = false;
    }

    public int decrementIndent() {
        // Clamps at zero, so extra decrements leave the level at 0.
        if (--indentLevel < 0)
            indentLevel = 0;
        return indentLevel;
    }

    public int getIndentLevel() {
        return indentLevel;
    }

    public int getIndentSize() {
        return indentSize;
    }

    public int incrementIndent() {
        return ++indentLevel;
    }

    public void print(char[] s) {
        writeIndentation();
        super.print(s);
        this.column += s.length;
    }

    public void print(char c) {
        writeIndentation();
        super.print(c);
        this.column++;
    }

    public void print(double d) {
        this.print(Double.toString(d));
    }

    public void print(float f) {
        this.print(Float.toString(f));
    }

    public void print(int i) {
        this.print(Integer.toString(i));
    }

    public void print(long l) {
        this.print(Long.toString(l));
    }

    public void print(Object o) {
        this.print(String.valueOf(o));
    }

    public void print(String s) {
        writeIndentation();
        super.print(s);
        // Uses String.valueOf so that a null string, which prints as "null", still adds 4.
        this.column += String.valueOf(s).length();
    }

    public void print(boolean b) {
        writeIndentation();
        super.print(b);
        // Adds the length of "true" or "false".
        this.column += b ? 4 : 5;
    }

    public void printlines(String multilineString) {
        // \n and \r are both delimiters and are not returned, so CRLF pairs and blank lines
        // produce no empty output lines. Each remaining piece is printed indented through println.
        StringTokenizer st = new StringTokenizer(multilineString, "\n\r", false);
        while (st.hasMoreTokens())
            println(st.nextToken());
    }

    public void println() {
        super.println();
        atLineStart = true;
        this.column = 1;
    }

    public void println(char[] x) {
        print(x);
        println();
    }

    public void println(char x) {
        print(x);
        println();
    }

    public void println(double x) {
        print(x);
        println();
    }

    public void println(float x) {
        print(x);
        println();
    }

    public void println(int x) {
        print(x);
        println();
    }

    public void println(long x) {
        print(x);
        println();
    }

    public void println(Object x) {
        print(x);
        println();
    }

    public void println(String x) {
        print(x);
        println();
    }

    public void println(boolean x) {
        print(x);
        println();
    }

    public void setColumnPosition(int col) {
        // A target left of the cursor starts a new line, unless it lies inside the indent, which
        // throws. Example: level 1, size 4, column 20, col 10 gives a new line indented to 5, one
        // indent step to 9 and one space to 10.
        if (col < this.column) {
            if (col < indentLevel * indentSize)
                throw new IllegalStateException("Column less than current indent column");
            else
                println();
        }
        writeIndentation();
        int indentSteps = (col - this.column) / indentSize;
        int spaces = (col - this.column) - (indentSteps * indentSize);
        for (int i = 0; i < indentSteps; i++)
            this.print(indentString);
        for (int i = 0; i < spaces; i++)
            this.print(' ');
    }

    public void setIndentSize(int size) {
        // Only indentation written after this call uses the new size, and the level count is
        // unchanged.
        indentSize = size;
        indentString = StringFunctions.replicate(' ', indentSize);
    }
}
