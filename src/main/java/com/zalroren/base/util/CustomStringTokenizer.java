/*
 * Splits a string on one delimiter character and returns one substring per call through the
 * Enumeration interface, with hasMoreTokens and nextToken only forwarding to hasMoreElements and
 * nextElement. Adjacent delimiters yield empty tokens.
 */
package com.zalroren.base.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class CustomStringTokenizer implements Enumeration {
    private String source;                 // 需要处理的字符串
    private char delimiter;             // 分隔符

    private int position = 0;           // 当前的位置
    private int tokenEnd = 0;          // 当但一个记号的结束位置
    private int length;                    // 字符串的总长度

    public CustomStringTokenizer(String source, char delimiter) {
        setSource(source);
        setDelimiter(delimiter);
        // The length is read once here, so a null source fails at construction with
        // NullPointerException.
        setLength(source.length());
    }

    public boolean hasMoreElements() {
        if (this.position < this.length) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasMoreTokens() {
        return hasMoreElements();
    }

    public Object nextElement() {
        Object token = null;
        if (this.position < this.length) {
            // With no further delimiter the token runs to the end. Example: "a,,b" gives "a", "",
            // "b"; ",a" gives "" then "a"; "a," gives only "a", because position then equals
            // length.
            this.tokenEnd = this.source.indexOf(this.delimiter, this.position);
            if (this.tokenEnd == -1) {
                this.tokenEnd = this.length;
            }
            token = this.source.substring(this.position, this.tokenEnd);
            // Steps past the delimiter. After the last token position may be length + 1, which
            // still ends hasMoreElements.
            this.position = this.tokenEnd + 1;
        } else {
            throw new NoSuchElementException("No more token");
        }
        return token;
    }

    public Object nextToken() {
        return nextElement();
    }

    private void setDelimiter(char delimiter) {
        this.delimiter = delimiter;
    }

    private void setSource(String source) {
        this.source = source;
    }

    private void setLength(int length) {
        this.length = length;
    }
}
