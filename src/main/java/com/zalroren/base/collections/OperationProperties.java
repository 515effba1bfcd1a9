/*
 * Keeps an INI-style property text as raw bytes in data and, on load, parses it into the inherited
 * store: flat key-value pairs when the text has no brackets, otherwise one Properties object per
 * [section], put under the section's name. The edit methods read data line by line through a
 * BufferedReader over ByteReader, write a new CRLF-terminated copy into a ByteArrayOutputStream
 * and, when they change something, replace data with that copy. They never reparse, so the lookup
 * methods keep answering from the last load while print writes out the edited bytes. A line is
 * treated as a section header when its text before the first '!' matches [anything]; the text
 * after that '!' is treated as a comment.
 */
package com.zalroren.base.collections;

import com.zalroren.base.util.ByteReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OperationProperties extends DesignerProperties {

    private static final long serialVersionUID = 9212578634029874840L;

    /**
     * Section List
     */
    private ArrayList sectionList = new ArrayList();

    /**
     * Set by initialize once any '[' is found; decides whether getPropertyValue reads the default
     * section or the flat store.
     */
    private boolean sectioned = false;

    /**
     * Starts as an empty array, so the edit methods and main can build text from nothing before
     * any load.
     */
    private byte[] data = new ByteArrayOutputStream().toByteArray();

    /**
     * Name of the first parsed section; stays null for flat text.
     */
    private String defaultSection;

    /**
     * <p>
     * Imports property file from ByteArrayOutputStream and save data.
     * </p>
     * 
     * <p>
     * if no brackets '[' ']' is found, data will be handled as non-sectioned.
     * </p>
     * 
     * <p>
     * if the numbers of '[' and ']' differ, an exception is thrown.
     * </p>
     * 
     * <p>
     * if no property exists in brackets, it will still be handled as sectioned.
     * </p>
     * 
     * @throws Exception
     */
    public void loadFromStream(ByteArrayOutputStream out) throws Exception {
        this.data = out.toByteArray();
        try {
            // Any failure is rethrown as a plain Exception that keeps the message and the original
            // as its cause.
            initialize();
        } catch (Exception e) {
            throw new Exception(e.getMessage(), e);
        }
    }

    /**
     * Reads the whole file into data in 1024-byte chunks, then parses it the same way
     * loadFromStream does.
     */
    public void loadFromFile(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream fis = new FileInputStream(url);
        byte b[] = new byte[1024];
        int n;
        while ((n = fis.read(b)) != -1) {
            out.write(b, 0, n);
            // Flushing a ByteArrayOutputStream has no effect; the bytes are already in out.
            out.flush();
        }
        fis.close();
        data = out.toByteArray();
        out.close();
        try {
            initialize();
        } catch (Exception e) {
            throw new Exception(e.getMessage(), e);
        }
    }

    /**
     * Pairs the i-th '[' with the i-th ']' in byte order, counting brackets anywhere in the text,
     * including values and comments; the name is the bytes between them and the body runs from
     * after the ']' to the next '[' or the end. Example: for "[A]\nx=1\n[B]\ny=2" (15 bytes), '['
     * is at 0 and 8 and ']' at 2 and 10, so A gets bytes 3 to 7 ("x=1") and B gets bytes 11 to 14
     * ("y=2").
     */
    protected void initialize() throws Exception {
        ArrayList leftIndexList = new ArrayList(3);
        ArrayList rightIndexList = new ArrayList(3);
        try {
            for (int i = 0; i < getBuffer().length; i++) {
                if ('[' == getBuffer()[i]) {
                    leftIndexList.add(new Integer(i));
                } else if (']' == getBuffer()[i]) {
                    rightIndexList.add(new Integer(i));
                }
            }
            // Only the counts are compared, not whether each ']' follows its '['.
            if (leftIndexList.size() != rightIndexList.size())
                throw new Exception(
                        "property file format is wrong ! maybe lost '[' or ']' seperator.");

            // With no brackets at all, the whole text is read as one flat Properties and each pair
            // is copied into the inherited store with put.
            if (0 == leftIndexList.size()) {
                ByteArrayInputStream in = new ByteArrayInputStream(
                        getBuffer());
                Properties properties = new Properties();
                properties.load(in);
                in.close();

                Enumeration keys = properties.keys();
                while (keys.hasMoreElements()) {
                    String key = (String) keys.nextElement();
                    put(key, properties.getProperty(key));
                }

                return;
            }

            sectioned = true;
            for (int i = 0; i < leftIndexList.size(); i++) {
                int firstPos = ((Integer) leftIndexList.get(i)).intValue();
                int endLeftPos = 0;
                // The last section's body runs to the end of the buffer.
                if (i == leftIndexList.size() - 1) {
                    endLeftPos = getBuffer().length;
                } else {
                    endLeftPos = ((Integer) leftIndexList.get(i + 1)).intValue();
                }
                int lastRightPos = ((Integer) rightIndexList.get(i)).intValue();
                int strLen = lastRightPos - firstPos - 1;
                int contLen = endLeftPos - lastRightPos - 1;
                ByteArrayOutputStream outs1 = new ByteArrayOutputStream();

                for (int j = 0; j < strLen; j++) {
                    outs1.write(getBuffer()[(firstPos + 1) + j]);
                }
                // The name is trimmed, so "[ A ]" is stored as "A", while the edit methods match
                // headers literally, spaces inside the brackets included.
                String sectionName = outs1.toString().trim();
                sectionList.add(sectionName);
                outs1.close();
                if (this.defaultSection == null)
                    this.defaultSection = sectionName;

                ByteArrayOutputStream outs2 = new ByteArrayOutputStream();

                for (int j = 0; j < contLen; j++) {
                    outs2.write(getBuffer()[(lastRightPos + 1) + j]);
                }
                String content = outs2.toString().trim();
                outs2.close();
                Properties properties = new Properties();

                // Each section body gets its own Properties, so the same key in two sections stays
                // separate.
                properties
                        .load(new ByteArrayInputStream(content.getBytes()));
                put(sectionName, properties);
            }
        } catch (IOException e) {
            throw new Exception(e.getMessage(), e);
        }
    }

    private byte[] getBuffer() {
        return data;
    }

    private boolean isSectioned() {
        return sectioned;
    }

    /**
     * For sectioned text this looks only in the first section; keys in later sections need
     * getPropertyValueStr.
     */
    @Override
    public String getPropertyValue(String key) {
        if (isSectioned()) {
            return (String) getSection(this.defaultSection).get(key);
        } else {
            return (String) get(key);
        }
    }

    /**
     * Returns the value of key in the named section as a String, or null when that section has no
     * such key.
     */
    public String getPropertyValueStr(String section, String key) {
        String str = "";
        str = (String) getSection(section).get(key);
        if (str == null) {
            return null;
        } else
            return str;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list change it here as well.
     */
    public ArrayList getSectionList() {
        return sectionList;
    }

    /**
     * Returns the section's keys in the Properties table's iteration order, which need not match
     * the order in the file; an empty section gives an empty list.
     */
    public ArrayList getSectionPropertyList(String section) {
        Properties p = getSection(section);
        ArrayList list = new ArrayList();
        if (p.keySet() == null || p.keySet().isEmpty())
            return list;
        Iterator keys = p.keySet().iterator();
        while (keys.hasNext()) {
            list.add(keys.next());
        }
        return list;
    }

    /**
     * Appends a section: every existing line is copied with a CRLF ending, then come two blank
     * lines, the [sectionName] header and one key=value line per entry in the table's enumeration
     * order. A null or empty table leaves data unchanged and adds no header. Keys and values are
     * cast to String, and the parsed store is not updated.
     */
    public void createNewSection(String sectionName, Hashtable hashtable)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(out);
        String tmpString = "";
        String tmpString1 = "";
        String tmpString2 = "";

        if (hashtable == null || hashtable.isEmpty()) {
            return;
        }
        BufferedReader reader = new BufferedReader(new ByteReader(data));
        try {
            while ((tmpString = reader.readLine()) != null) {
                // writeBytes keeps only the low eight bits of each char, whereas the header and
                // entries below are encoded by getBytes() in the platform charset.
                os.writeBytes(tmpString + "\r\n");
            }
            reader.close();

            // With empty data no lines are copied, so the text starts with these two blank lines.
            os.write(("\r\n\r\n[" + sectionName + "]" + "\r\n").getBytes());

            Enumeration hs = hashtable.keys();
            while (hs.hasMoreElements()) {
                tmpString1 = (String) hs.nextElement();
                tmpString2 = (String) hashtable.get(tmpString1);
                os.write((tmpString1 + "=" + tmpString2 + "\r\n").getBytes());
            }
            // data is replaced only after the whole copy has succeeded.
            data = out.toByteArray();
        } catch (IOException e) {
            throw e;
        } finally {
            reader.close();
            os.close();
            out.close();
        }
    }

    /**
     * Writes the raw bytes of data, edits included, and closes the caller's stream.
     */
    public void print(OutputStream out) throws IOException {
        if (getBuffer() != null) {
            out.write(getBuffer());
            out.flush();
        }
        out.close();
    }

    /**
     * Each byte becomes the char with the same value from 0 to 255, which is an ISO-8859-1
     * reading; the writer is flushed after every byte and closed at the end.
     */
    public void print(Writer out) throws IOException {
        if (getBuffer() != null) {
            for (int i = 0; i < getBuffer().length; i++) {
                out.write(getBuffer()[i] & 0xFF);
                out.flush();
            }
        }
        out.close();
    }

    /**
     * Add property
     * 
     * @throws IOException
     */
    public void addProperty(String sectionName, String key, String value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(out);

        BufferedReader reader = new BufferedReader(new ByteReader(getBuffer()));
        int left = 0;
        String tmpString = "";
        while ((tmpString = reader.readLine()) != null) {
            String comment = "";
            String str = tmpString.trim();
            // Only the text between the first and second '!' is kept as the comment.
            if (str.split("!").length > 1)
                comment = "!" + str.split("!")[1];
            String section = "";
            // A line made only of '!' characters splits into an empty array, so the whole line
            // stays as the section text.
            if (str.split("!").length > 0)
                section = str.split("!")[0].trim();
            else
                section = str;

            Pattern pattern = Pattern.compile("\\[.*\\]");
            Matcher matcher = pattern.matcher(section);
            // Any bracketed line is a header: left becomes 1 on the exact target header
            // (case-sensitive, name quoted) and 0 on every other one, so it marks the lines inside
            // the target section.
            if (matcher.matches()) {
                pattern = Pattern.compile("\\[" + Pattern.quote(sectionName) + "\\]");
                matcher = pattern.matcher(section);
                if (matcher.matches())
                    left = 1;
                else
                    left = 0;
            }

            // A blank line is one with neither key text nor comment.
            if (left == 1 && "".equals((section + comment).trim().trim())) {
                String tmpStrings = key + "=" + value;

                os.write((tmpStrings.trim() + "\r\n").getBytes());
                os.writeBytes("\r\n");
                // Lines after the insertion point are copied untrimmed.
                while ((str = reader.readLine()) != null)
                    os.writeBytes(str + "\r\n");
                reader.close();
                this.data = out.toByteArray();
                reader.close();
                os.close();
                out.close();
                return;
            }
            // Lines before the insertion point are written trimmed.
            os.writeBytes(str + "\r\n");
        }
        // the section ends the data without a blank line: add the property at its end
        if (left == 1) {
            os.write(((key + "=" + value).trim() + "\r\n").getBytes());
            this.data = out.toByteArray();
        }
    }

    /**
     * Uses the same placement rules as the three-argument addProperty; the streams are also closed
     * in finally when reading fails.
     */
    public void addProperty(String comment, String sectionName, String key, String value)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(out);

        BufferedReader reader = new BufferedReader(new ByteReader(getBuffer()));
        int left = 0;
        String tmpString = "";
        try {
            while ((tmpString = reader.readLine()) != null) {
                String comments = "";
                String str = tmpString.trim();
                if (str.split("!").length > 1)
                    comments = "!" + str.split("!")[1];
                String section = "";

                if (str.split("!").length > 0)
                    section = str.split("!")[0].trim();
                else
                    section = str;
                Pattern pattern = Pattern.compile("\\[.*\\]");
                Matcher matcher = pattern.matcher(section);
                if (matcher.matches()) {
                    pattern = Pattern.compile("\\[" + Pattern.quote(sectionName) + "\\]");
                    matcher = pattern.matcher(section);
                    if (matcher.matches())
                        left = 1;
                    else
                        left = 0;
                }

                if (left == 1) {
                    if ((section + comments).trim().equals("")) {
                        String tmpStrings = key + "=" + value;

                        os.write((tmpStrings.trim() + "\r\n").getBytes());
                        os.writeBytes("\r\n");
                        while ((tmpString = reader.readLine()) != null)
                            os.writeBytes(tmpString + "\r\n");
                        reader.close();
                        this.data = out.toByteArray();
                        reader.close();
                        os.close();
                        out.close();
                        return;
                    }
                }
                os.writeBytes(str + "\r\n");
            }
            // the section ends the data without a blank line: add the property at its end
            if (left == 1) {
                os.write(((key + "=" + value).trim() + "\r\n").getBytes());
                this.data = out.toByteArray();
            }
        } finally {
            out.close();
            os.close();
        }
    }

    /**
     * Replaces the first line inside the target section whose key (the text before '=', compared
     * ignoring case) equals key. The stored spelling of the key and the line's comment are kept:
     * "Name=a !note" edited with name and b becomes "Name=b !note". Earlier lines are written
     * trimmed and later ones untrimmed; if no line matches, data is left unchanged.
     */
    public void editProperty(String sectionName, String key, String value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(out);

        BufferedReader reader = new BufferedReader(new ByteReader(getBuffer()));
        int left = 0;
        String tmpString = "";
        try {

            while ((tmpString = reader.readLine()) != null) {
                String comment = "";
                String str = tmpString.trim();
                if (str.split("!").length > 1)
                    comment = "!" + str.split("!")[1];
                String section = "";
                if (str.split("!").length > 0)
                    section = str.split("!")[0].trim();
                else
                    section = str;
                Pattern pattern = Pattern.compile("\\[.*\\]");
                Matcher matcher = pattern.matcher(section);
                if (matcher.matches()) {
                    pattern = Pattern.compile("\\[" + Pattern.quote(sectionName) + "\\]");
                    matcher = pattern.matcher(section);
                    if (matcher.matches())
                        left = 1;
                    else
                        left = 0;
                }

                if (left == 1) {
                    String kt = section.trim().split("=")[0].trim();
                    if (kt.equalsIgnoreCase(key)) {
                        // value.getBytes() encodes in the platform charset and ISO-8859-1 decoding
                        // maps each byte to one char, so writeBytes below writes those same bytes
                        // back out.
                        String tmpStrings = kt + "=" + new String(value.getBytes(), "ISO-8859-1") + " " + comment;

                        os.writeBytes(tmpStrings.trim() + "\r\n");

                        while ((tmpString = reader.readLine()) != null) {
                            os.writeBytes(tmpString + "\r\n");
                        }
                        reader.close();
                        this.data = out.toByteArray();
                        reader.close();
                        os.close();
                        out.close();
                        return;
                    }
                }
                os.writeBytes(str + "\r\n");
            }
        } finally {
            reader.close();
            os.close();
            out.close();
        }
    }

    /**
     * Within the first section headed [sectionName], rewrites each line whose key (the text before
     * '=', matched case-sensitively) is in hash and keeps its comment; keys missing from the
     * section are not added. Example: with hash {a, b} and lines a=1, c=3, b=2, [X], lines a and b
     * are replaced and c and [X] are copied. If the section is absent, data stays unchanged;
     * values are cast to String.
     */
    public void editProperty(String sectionName, Hashtable hash) throws IOException {
        if (hash == null || hash.isEmpty())
            return;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(out);

        BufferedReader reader = new BufferedReader(new ByteReader(getBuffer()));
        int left = 0;
        String tmpString = "";
        try {

            while ((tmpString = reader.readLine()) != null) {
                String str = tmpString.trim();
                String section = "";
                if (str.split("!").length > 0)
                    section = str.split("!")[0].trim();
                else
                    section = str;
                Pattern pattern = Pattern.compile("\\[.*\\]");
                Matcher matcher = pattern.matcher(section);
                if (matcher.matches()) {
                    pattern = Pattern.compile("\\[" + Pattern.quote(sectionName) + "\\]");
                    matcher = pattern.matcher(section);
                    if (matcher.matches())
                        left = 1;
                    else
                        left = 0;
                }

                if (left == 1) {
                    int sizes = hash.size();
                    // The header itself is kept; the inner loop then consumes the rest of the
                    // text.
                    os.writeBytes(str + "\r\n");
                    while ((tmpString = reader.readLine()) != null)
                    {
                        String string = tmpString.trim();
                        // Once hash.size() lines have been replaced, or any line starting with '['
                        // is reached, sizes stays 0 and every later line, other sections included,
                        // is copied trimmed.
                        if (sizes <= 0 || string.startsWith("["))
                        {
                            sizes = 0;
                            os.writeBytes(string + "\r\n");
                            continue;
                        }
                        String ss = "";
                        if (string.split("!").length > 0)
                            ss = string.split("!")[0].trim();
                        else
                            ss = string;

                        String key = ss.split("=")[0].trim();
                        if (hash.containsKey(key))
                        {
                            String comments = "";
                            if (string.split("!").length > 1)
                                comments = "!" + string.split("!")[1];
                            String tmpStrings = key + "=" + new String(((String) hash.get(key)).getBytes(), "ISO-8859-1") + " " + comments;
                            os.writeBytes(tmpStrings.trim() + "\r\n");
                            // A key repeated in the section counts again, so duplicates can use up
                            // the count before every key has been seen.
                            sizes--;
                        }
                        else
                        {
                        os.writeBytes(string + "\r\n");
                        }
                    }
                    reader.close();
                    this.data = out.toByteArray();
                    reader.close();
                    os.close();
                    out.close();
                    return;
                }
                os.writeBytes(str + "\r\n");
            }
        } finally {
            reader.close();
            os.close();
            out.close();
        }
    }

    /**
     * Drops the [sectionName] header and every line after it up to the next line starting with
     * '['; that line is kept. All kept lines are trimmed and data is always replaced. Example:
     * [A], x=1, [B], y=2 becomes [B], y=2. The line that ends the skip is written without being
     * tested, so a same-named section directly after it survives.
     */
    public void removeProperties(String sectionName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(out);

        BufferedReader reader = new BufferedReader(new ByteReader(getBuffer()));
        int left = 0;
        String tmpString = "";
        try {
            while ((tmpString = reader.readLine()) != null) {
                String str = tmpString.trim();
                String section = "";
                if (str.split("!").length > 0)
                    section = str.split("!")[0].trim();
                else
                    section = str;

                Pattern pattern = Pattern.compile("\\[.*\\]");
                Matcher matcher = pattern.matcher(section);
                if (matcher.matches()) {
                    pattern = Pattern.compile("\\[" + Pattern.quote(sectionName) + "\\]");
                    matcher = pattern.matcher(section);
                    if (matcher.matches())
                        left = 1;
                    else
                        left = 0;
                }

                // skip the lines of the section up to the next section header
                if (left == 1) {
                    do {
                        if ((str = reader.readLine()) == null) {
                            break;
                        }
                        str = str.trim();
                    } while (!str.startsWith("["));
                    left = 0;
                }

                // str is null when the removed section ran to the end of the text.
                if (str != null)
                    os.writeBytes(str.trim() + "\r\n");
            }
            this.data = out.toByteArray();
        } catch (IOException e) {
            throw e;
        } finally {
            reader.close();
            os.close();
            out.close();
        }
    }

    /**
     * Removes the section as the one-argument form does, then deletes from referringSection the
     * first key whose value equals sectionName; that lookup uses the values parsed at the last
     * load, not the edited data.
     */
    public void removeProperties(String sectionName, String referringSection) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(out);

        BufferedReader reader = new BufferedReader(new ByteReader(getBuffer()));
        int left = 0;
        boolean removed = false;
        String tmpString = "";
        try {
            while ((tmpString = reader.readLine()) != null) {
                String str = tmpString.trim();
                String section = "";
                if (str.split("!").length > 0)
                    section = str.split("!")[0].trim();
                else
                    section = str;

                Pattern pattern = Pattern.compile("\\[.*\\]");
                Matcher matcher = pattern.matcher(section);
                if (matcher.matches()) {
                    pattern = Pattern.compile("\\[" + Pattern.quote(sectionName) + "\\]");
                    matcher = pattern.matcher(section);
                    if (matcher.matches())
                        left = 1;
                    else
                        left = 0;
                }

                // skip the lines of the section up to the next section header
                if (left == 1) {
                    do {
                        if ((str = reader.readLine()) == null) {
                            break;
                        }
                        str = str.trim();
                    } while (!str.startsWith("["));
                    left = 0;
                }

                if (str != null)
                    os.writeBytes(str.trim() + "\r\n");
            }
            this.data = out.toByteArray();
            removed = true;

        } catch (IOException e) {
            throw e;
        } finally {
            reader.close();
            os.close();
            out.close();
        }

        if (removed == true)
        {
            String key = findKeyByValue(referringSection, sectionName);
            // An empty key means no entry referred to the section, so nothing more is removed.
            if (key.length() > 0)
                removePropertyId(referringSection, key);
        }

    }
    
    //find key with value
    private String findKeyByValue(String section, String value){
    	String keyT = "";
    	ArrayList al = this.getSectionPropertyList(section);
		for (int i=0; i<al.size(); i++){
			String key = (String)al.get(i);
			String v1 = this.getPropertyValueStr(section, key);
			if (v1 != null && v1.equals(value)){
				keyT = key;
				break;
			}
		}
		
		return keyT;
    }

    /**
     * Deletes the first line inside the target section whose key before '=' equals propertyId
     * ignoring case, and copies the following lines untrimmed. The finally block always stores out
     * in data, so even without a match the text is rewritten with trimmed lines and CRLF endings.
     */
    public void removePropertyId(String sectionName, String propertyId) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(out);

        BufferedReader reader = new BufferedReader(new ByteReader(getBuffer()));
        int left = 0;
        String tmpString = "";
        try {
            while ((tmpString = reader.readLine()) != null) {
                String str = tmpString.trim();
                String section = "";
                if (str.split("!").length > 0)
                    section = str.split("!")[0].trim();
                else
                    section = str;

                Pattern pattern = Pattern.compile("\\[.*\\]");
                Matcher matcher = pattern.matcher(section);
                if (matcher.matches()) {
                    pattern = Pattern.compile("\\[" + Pattern.quote(sectionName) + "\\]");
                    matcher = pattern.matcher(section);
                    if (matcher.matches())
                        left = 1;
                    else
                        left = 0;
                }

                if (left == 1) {
                    if (section.trim().split("=")[0].trim().equalsIgnoreCase(propertyId)) {
                        while ((tmpString = reader.readLine()) != null)
                            os.writeBytes(tmpString + "\r\n");
                        reader.close();
                        this.data = out.toByteArray();
                        reader.close();
                        os.close();
                        out.close();
                        return;
                    }
                }
                os.writeBytes(str + "\r\n");
            }
        } finally {
            this.data = out.toByteArray();

            reader.close();
            os.close();
            out.close();
        }
    }

    /**
     * Builds four sections from the empty initial data in call order and writes the text to a
     * file; because createNewSection has no earlier lines to copy, two blank lines come before the
     * first section.
     */
    public static void main(String[] args) throws IOException {
        OperationProperties p = new OperationProperties();
        Hashtable h1 = new Hashtable(2);
        h1.put("WorkPath", "c:/aaa");
        Hashtable h2 = new Hashtable(2);
        h2.put("PreLoadSectionName", "Preloaded Property Files");
        h2.put("PostLoadSectionName", "Postloaded Property Files");
        Hashtable h3 = new Hashtable(2);
        h3.put("File01", "uadapter.ini, MANDATORY");
        Hashtable h4 = new Hashtable(2);
        h4.put("File99", "application.ini, MANDATORY");
        
        // The values in h2 are the names of the two sections created next.
        p.createNewSection("Configuration Loading Control", h2);
        p.createNewSection("Preloaded Property Files", h3);
        p.createNewSection("Postloaded Property Files", h4);
        p.createNewSection("System Environment", h1);
        
        p.print(new FileOutputStream("c:/a.txt"));

    }

}
