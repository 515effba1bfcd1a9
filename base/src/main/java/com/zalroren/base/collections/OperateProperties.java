/*
 * Holds the raw bytes of a properties-style text that may be split into bracketed sections, parses
 * them into entries stored through the inherited put, and rewrites the raw text for edits.
 * loadFromFile and loadFromStream copy the bytes into the bytes field and call initialize.
 * initialize either loads the whole text as one Properties set or stores one Properties per
 * section under its name, recording the names in sectionList. The edit methods each read bytes
 * line by line through a BufferedReader over ByteReader and replace bytes with a rebuilt copy.
 * None of them calls initialize, so lookups keep showing the last load until the data is loaded
 * again. In those edit methods, text after a '!' is a remark, and a line whose remark-free text
 * ends in ']' starts a section.
 */
package com.zalroren.base.collections;

import com.zalroren.base.util.ByteReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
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

public class OperateProperties extends DesignerProperties {

	private static final long serialVersionUID = 9212578634029874840L;

	/**
	 * Section names in the order their '[' appears in the data; initialize appends to this list
	 * without clearing it, and repeated names are kept.
	 */
	private ArrayList sectionList = new ArrayList();

	/**
	 * Set by initialize once any '[' is found; getPropertyValue then reads from the first section
	 * instead of the top-level entries.
	 */
	private boolean section = false;

	/**
	 * Raw text that the parser reads and every edit method rewrites. It starts as a zero-length
	 * array, so initialize on it finds no brackets and stores nothing.
	 */
	private byte[] bytes = new ByteArrayOutputStream().toByteArray();

	/**
	 * Name of the first section parsed; it is assigned only while still null, so a later load
	 * keeps the first name from an earlier one.
	 */
	private String DEFAULT_SECTION_KEY;

	/**
	 * Default constructor for class
	 */
	public OperateProperties() {
		super();
	}

	/**
	 * Copies the stream's current contents, so later writes to the caller's stream do not affect
	 * this object, then parses them; a failure in initialize is rethrown wrapped with the same
	 * message.
	 */
	public void loadFromStream(ByteArrayOutputStream bytes) throws Exception {
		this.bytes = bytes.toByteArray();
		try {
			initialize();
		} catch (Exception ex) {
			throw new Exception(ex.getMessage(), ex);
		}
	}

	/**
	 * To load data from property file, filePath should be the property file
	 * with complete path.
	 *
	 * @param filePath
	 * @throws Exception
	 */
	public void loadFromFile(String filePath) throws Exception {
		// The whole file is read into memory in 1024-byte chunks before anything is parsed.
		ByteArrayOutputStream byOut = new ByteArrayOutputStream();
		FileInputStream fIn = new FileInputStream(filePath);
		byte[] tmpArray = new byte[1024];
		int readLen;
		while ((readLen = fIn.read(tmpArray)) != -1) {
			byOut.write(tmpArray, 0, readLen);
			byOut.flush();
		}
		fIn.close();
		bytes = byOut.toByteArray();
		byOut.close();
		try {
			initialize();
		} catch (Exception ex) {
			throw new Exception(ex.getMessage(), ex);
		}
	}

	/**
	 * Pairs the i-th '[' with the i-th ']' in byte order, counting every bracket byte wherever it
	 * occurs, including inside values; when sections exist, text before the first '[' belongs to
	 * none of them.
	 */
	protected void initialize() throws Exception {
		ArrayList sectionBeginIdxs = new ArrayList(3);
		ArrayList sectionNameEndIdxs = new ArrayList(3);
		try {
			// get '[' and ']' separators
			for (int i = 0; i < getLoadData().length; i++) {
				if ('[' == getLoadData()[i]) {
					sectionBeginIdxs.add(new Integer(i));
				} else if (']' == getLoadData()[i]) {
					sectionNameEndIdxs.add(new Integer(i));
				}
			}
			// Unequal counts mean a bracket has no partner, as in "[a" with no ']'; the exception
			// comes before any put, so nothing is stored.
			if (sectionBeginIdxs.size() != sectionNameEndIdxs.size()) {
				throw new Exception(
						"property file format is wrong ! maybe lost '[' or ']' seperator.");
			}
			// have no section ,load directly
			if (sectionBeginIdxs.size() == 0) {
				ByteArrayInputStream in = new ByteArrayInputStream(
						getLoadData());
				Properties properties = new Properties();
				properties.load(in);
				in.close();
				Enumeration keys = properties.keys();
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					this.put(key, properties.getProperty(key));
				}
			} else {// has sections
				this.section = true;
				for (int i = 0; i < sectionBeginIdxs.size(); i++) {
					int sectionBegin = ((Integer) sectionBeginIdxs.get(i))
							.intValue();
					// A section's body runs from just after its ']' up to the next '[' or the end
					// of the data.
					int sectionEnd = 0;
					if (i == sectionBeginIdxs.size() - 1) {
						sectionEnd = getLoadData().length;
					} else {
						sectionEnd = ((Integer) sectionBeginIdxs.get(i + 1))
								.intValue();
					}
					int sectionNameEnd = ((Integer) sectionNameEndIdxs.get(i))
							.intValue();
					// For "[a]\nx=1\n[b]\ny=2" the first section has '[' at 0, ']' at 2 and the
					// next '[' at 8. The name length 2-0-1=1 gives "a", and the body length
					// 8-2-1=5 gives "\nx=1\n", trimmed to "x=1". The last section runs to the data
					// length of 15.
					int sectionNameLen = sectionNameEnd - sectionBegin - 1;
					int sectionLen = sectionEnd - sectionNameEnd - 1;
					ByteArrayOutputStream sectionKey = new ByteArrayOutputStream();
					for (int j = 0; j < sectionNameLen; j++) {
						sectionKey.write(getLoadData()[sectionBegin + 1 + j]);
					}
					// ByteArrayOutputStream.toString decodes with the platform default charset,
					// and getBytes below encodes with it again before Properties.load reads the
					// bytes as ISO 8859-1.
					String sectionName = sectionKey.toString().trim();
					this.sectionList.add(sectionName);
					sectionKey.close();
					if (DEFAULT_SECTION_KEY == null) {
						DEFAULT_SECTION_KEY = sectionName;
					}
					ByteArrayOutputStream section = new ByteArrayOutputStream();
					for (int j = 0; j < sectionLen; j++) {
						section
								.write(getLoadData()[sectionNameEnd + 1 + j]);
					}
					String sectionProperty = section.toString().trim();
					section.close();
					Properties property = new Properties();
					property.load(new ByteArrayInputStream(sectionProperty
							.getBytes()));
					this.put(sectionName, property);
				}
			}

		} catch (IOException ex) {
			throw new Exception(ex.getMessage(), ex);
		}
	}

	private byte[] getLoadData() {
		return this.bytes;
	}

	private boolean hasSection() {
		return section;
	}

	/**
	 * Default method for Property value
	 *
	 * @return
	 */
	public String getPropertyValue(String propertyName) {
		// Sectioned data is searched only in the first section parsed; unsectioned data is read
		// from the top-level entries.
		if (this.hasSection()) {
			return (String) this.getSection(
					this.DEFAULT_SECTION_KEY).get(propertyName);
		} else {
			return (String) this.get(propertyName);
		}
	}

	/**
	 * Looks the property up in the named section through getSection; the null test returns the
	 * same result as the plain lookup would.
	 */
	public String getPropertyValueStr(String sectionName, String propertyName){
		String propertyValue = (String) this.getSection(
				sectionName).get(propertyName);
		if(null == propertyValue) return null;

		return propertyValue;
	}
	public ArrayList getSectionList() {
		return sectionList;
	}

	/**
	 * Returns the section's keys as a new list in the key set's iteration order; a section with no
	 * keys gives an empty list.
	 */
	public ArrayList getSectionPropertyList(String sectionName) {
		Properties properties = this.getSection(sectionName);

		ArrayList sectionList = new ArrayList();
		if(null == properties.keySet() || properties.keySet().isEmpty()){
			return sectionList;
		}

		for(Iterator it = properties.keySet().iterator();it.hasNext();){
			sectionList.add((String) it.next());
		}
		return sectionList;
	}
	/**
	 * Appends a new section with the given properties to the end of the
	 * loaded data.
	 *
	 * @param sectionId
	 * @param propertyMap
	 * @throws IOException
	 */

	public void createNewSection(String sectionId, Hashtable propertyMap)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream fileContent = new DataOutputStream(out);
		String allLine = "";
		String key = "";
		String value = "";
		// A null or empty map leaves the data untouched.
		if(null == propertyMap || propertyMap.isEmpty()){
			return;
		}
		BufferedReader bufferedReader = new BufferedReader(
				new ByteReader(this.bytes));
		try {
			// Existing lines are copied first, each ending in CRLF whatever its original line
			// ending; then two blank lines and the header are appended.
			while ((allLine = bufferedReader.readLine()) != null) {
				fileContent.writeBytes(allLine + "\r\n");
			}
			bufferedReader.close();
			fileContent.writeBytes("\r\n" + "\r\n" + "[" + sectionId + "]"
					+ "\r\n");
			Enumeration enumer = propertyMap.keys();
			while (enumer.hasMoreElements()) {
				key = (String) enumer.nextElement();
				value = (String) propertyMap.get(key);
				// Pairs are written in the map's enumeration order. writeBytes keeps only the low
				// 8 bits of each char, so text outside ISO 8859-1 is altered.
				fileContent.writeBytes(key + "=" + value + "\r\n");
			}
			// Only the raw data changes; the new section is neither parsed nor added to
			// sectionList until the data is loaded again.
			this.bytes = out.toByteArray();
		} catch (IOException ex) {
			throw ex;
		} finally {
			bufferedReader.close();
			fileContent.close();
			out.close();
		}
	}

	/**
	 * Writes the raw data unchanged and then closes the given stream, so the caller cannot write
	 * to it afterwards.
	 */
	public void print(OutputStream out) throws IOException {
		if (this.getLoadData() != null) {
			out.write(this.getLoadData());
			out.flush();
		}
		out.close();
	}

	public void print(Writer out) throws IOException {
		if (this.getLoadData() != null) {
			for (int i = 0; i < this.getLoadData().length; i++) {
				// Masking with 0xFF turns each byte into a char from 0 to 255, so the byte 0xE9 is
				// written as U+00E9 and not as a value from the negative byte.
				out.write(this.getLoadData()[i] & 0xFF);
				out.flush();
			}
		}
		out.close();
	}

	/**
	 * Inserts propertyId=propertyValue at the first empty line of the given
	 * section. Nothing changes when the section has no empty line.
	 *
	 * @param sectionId
	 * @param propertyId
	 * @param propertyValue
	 * @throws IOException
	 */

	public void addProperty(String sectionId, String propertyId,
			String propertyValue) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream fileContent = new DataOutputStream(out);
		BufferedReader bufferedReader = new BufferedReader(
				new ByteReader(this.getLoadData()));
		boolean isInSection = false;
		try {
			String allLine;
			while ((allLine = bufferedReader.readLine()) != null) {
				// Lines are trimmed before the test, and lines up to the insertion point are
				// written back trimmed.
				allLine = allLine.trim();
				String remarkStr = "";
				// The remark is the text between the first and second '!', kept with its '!'. For
				// "a=1 !x!y", remarkStr is "!x" and strLine is "a=1".
				if (allLine.split("!").length > 1) {
					remarkStr = "!" + allLine.split("!")[1];
				}
				String strLine;
				// A line made only of '!' splits into no parts, so the else branch keeps the whole
				// line.
				if (allLine.split("!").length > 0) {
					strLine = allLine.split("!")[0].trim();
				} else {
					strLine = allLine;
				}
				// Any line ending in ']' counts as a header, since '\[*' also allows no '['. Such
				// a line switches isInSection on only when it is exactly '[' + sectionId + ']',
				// and sectionId is read as a regular expression.
				Pattern p = Pattern.compile("\\[*.*\\]");
				Matcher m = p.matcher(strLine);
				if (m.matches()) {
					p = Pattern.compile("\\[" + sectionId + "\\]");
					m = p.matcher(strLine);
					if (m.matches()) {
						isInSection = true;
					} else {
						isInSection = false;
					}
				}
				if (isInSection) {
					strLine = (strLine + remarkStr).trim();
					// The first blank line in the section, with neither text nor remark, is
					// replaced by the new pair plus a blank line. For "[db]", "host=a", "",
					// "[web]", adding port=1 gives "[db]", "host=a", "port=1", "", "[web]".
					if ("".equals(strLine.trim())) {
						String newLine = propertyId + "=" + propertyValue;
						fileContent.writeBytes(newLine.trim() + "\r\n");
						fileContent.writeBytes("\r\n");
						// Lines after the insertion point are copied without trimming.
						while ((allLine = bufferedReader.readLine()) != null) {
							fileContent.writeBytes(allLine + "\r\n");
						}
						bufferedReader.close();
						this.bytes = out.toByteArray();
						return;
					}
				}
				// If the section has no blank line, the loop ends without assigning bytes, so the
				// data stays as it was.
				fileContent.writeBytes(allLine + "\r\n");
			}
		} catch (IOException ex) {
			throw ex;
		} finally {
			bufferedReader.close();
			fileContent.close();
			out.close();
		}
	}

	/**
	 * Same as addProperty(sectionId, propertyId, propertyValue); filePath is
	 * not used.
	 * 
	 * @param filePath
	 * @param sectionId
	 * @param propertyId
	 * @param propertyValue
	 * @throws IOException
	 */

	public void addProperty(String filePath, String sectionId,
			String propertyId, String propertyValue) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream fileContent = new DataOutputStream(out);
		BufferedReader bufferedReader = new BufferedReader(
				new ByteReader(this.getLoadData()));
		boolean isInSection = false;
		try {
			String allLine;
			// Uses the same line scan as the three-argument addProperty, with the same header
			// test, blank-line insertion and unchanged data when no blank line is found.
			while ((allLine = bufferedReader.readLine()) != null) {
				allLine = allLine.trim();
				String remarkStr = "";
				if (allLine.split("!").length > 1) {
					remarkStr = "!" + allLine.split("!")[1];
				}
				String strLine;
				if (allLine.split("!").length > 0) {
					strLine = allLine.split("!")[0].trim();
				} else {
					strLine = allLine;
				}
				Pattern p = Pattern.compile("\\[*.*\\]");
				Matcher m = p.matcher(strLine);
				if (m.matches()) {
					p = Pattern.compile("\\[" + sectionId + "\\]");
					m = p.matcher(strLine);
					if (m.matches()) {
						isInSection = true;
					} else {
						isInSection = false;
					}
				}
				if (isInSection) {
					strLine = (strLine + remarkStr).trim();
					if (strLine.equals("")) {
						String newLine = propertyId + "=" + propertyValue;
						fileContent.writeBytes(newLine.trim() + "\r\n");
						fileContent.writeBytes("\r\n");
						while ((allLine = bufferedReader.readLine()) != null) {
							fileContent.writeBytes(allLine + "\r\n");
						}
						bufferedReader.close();
						this.bytes = out.toByteArray();
						return;
					}
				}
				fileContent.writeBytes(allLine + "\r\n");
			}
		} catch (IOException ex) {
			throw ex;
		} finally {
			bufferedReader.close();
			fileContent.close();
			out.close();
		}
	}

	/**
	 * Replaces the value of the first property of the given section whose
	 * name matches propertyId (ignoring case), keeping its '!' remark. Only
	 * the raw data is changed; the parsed properties are not reloaded.
	 * 
	 * @param sectionId
	 * @param propertyId
	 * @param propertyValue
	 * @throws IOException
	 */
	public void editProperty(String sectionId, String propertyId,
			String propertyValue) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream fileContent = new DataOutputStream(out);
		BufferedReader bufferedReader = new BufferedReader(
				new ByteReader(this.getLoadData()));
		boolean isInSection = false;
		try {
			String allLine;
			while ((allLine = bufferedReader.readLine()) != null) {
				allLine = allLine.trim();
				String remarkStr = "";
				if (allLine.split("!").length > 1) {
					remarkStr = "!" + allLine.split("!")[1];
				}
				String strLine;
				if (allLine.split("!").length > 0) {
					strLine = allLine.split("!")[0].trim();
				} else {
					strLine = allLine;
				}
				Pattern p = Pattern.compile("\\[*.*\\]");
				Matcher m = p.matcher(strLine);
				if (m.matches()) {
					p = Pattern.compile("\\[" + sectionId + "\\]");
					m = p.matcher(strLine);
					if (m.matches()) {
						isInSection = true;
					} else {
						isInSection = false;
					}
				}
				if (isInSection) {
					strLine = strLine.trim();
					// The key is the text before the first '='. It is compared ignoring case, and
					// the rewritten line keeps the line's own spelling of the key. For "Host = a
					// !main" with propertyId "host" and value "b", the line becomes "Host=b
					// !main".
					String[] strArray = strLine.split("=");
					String getValue = strArray[0].trim();
					if (getValue.equalsIgnoreCase(propertyId)) {
						String newLine = getValue + "=" + propertyValue + " "
								+ remarkStr;
						// trim drops the trailing space when there is no remark; only the first
						// matching line changes.
						fileContent.writeBytes(newLine.trim() + "\r\n");
						while ((allLine = bufferedReader.readLine()) != null) {
							fileContent.writeBytes(allLine + "\r\n");
						}
						bufferedReader.close();
						this.bytes = out.toByteArray();
						return;
					}
				}
				fileContent.writeBytes(allLine + "\r\n");
			}
		} catch (IOException ex) {
			throw ex;
		} finally {
			bufferedReader.close();
			fileContent.close();
			out.close();
		}
	}

	public void editProperty(String sectionId, Hashtable propertyMap)
			throws IOException {
		if(null == propertyMap || propertyMap.isEmpty()){
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream fileContent = new DataOutputStream(out);
		BufferedReader bufferedReader = new BufferedReader(
				new ByteReader(this.getLoadData()));
		boolean isInSection = false;
		try {
			String allLine;
			// remarkStr survives from line to line; inside the section it is set again for each
			// matched line before use.
			String remarkStr = "";
			while ((allLine = bufferedReader.readLine()) != null) {
				allLine = allLine.trim();
				if (allLine.split("!").length > 1) {
					remarkStr = "!" + allLine.split("!")[1];
				}
				String strLine;
				if (allLine.split("!").length > 0) {
					strLine = allLine.split("!")[0];
				} else {
					strLine = allLine;
				}
				Pattern p = Pattern.compile("\\[*.*\\]");
				Matcher m = p.matcher(strLine);
				if (m.matches()) {
					p = Pattern.compile("\\[" + sectionId + "\\]");
					m = p.matcher(strLine);
					if (m.matches()) {
						isInSection = true;
					} else {
						isInSection = false;
					}
				}
				if (isInSection) {
					// count is how many more matching lines may be rewritten, and each match uses
					// one, a repeated key included. With keys a and b and lines a=1, a=2, b=3,
					// both a lines change and b=3 stays.
					int count = propertyMap.size();
					fileContent.writeBytes(allLine + "\r\n");
					while ((allLine = bufferedReader.readLine()) != null) {
						allLine = allLine.trim();
						// Once count reaches zero, or a line starting with '[' ends the section,
						// every remaining line is copied trimmed, so later sections are never
						// edited.
						if (count <= 0 || allLine.startsWith("[")) {// the next section
							count = 0;
							fileContent.writeBytes(allLine + "\r\n");
							continue;
						}
						if (allLine.split("!").length > 0) {
							strLine = allLine.split("!")[0].trim();
						} else {
							strLine = allLine;
						}
						String[] strArray = strLine.split("=");
						String getValue = strArray[0].trim();
						// Keys are matched case-sensitively through containsKey, and keys absent
						// from the section are not added.
						if (propertyMap.containsKey(getValue)) {
							if (allLine.split("!").length > 1) {
								remarkStr = "!" + allLine.split("!")[1];
							}else {
								remarkStr = "";
							}
							// String concatenation writes a non-String map value through its
							// toString.
							String newLine = getValue + "="
									+ propertyMap.get(getValue) + " " + remarkStr;
							fileContent.writeBytes(newLine.trim() + "\r\n");
							remarkStr = "";
							--count;
						} else {
							fileContent.writeBytes(allLine + "\r\n");
						}
					}
					// Data is replaced only after the header was found; otherwise the outer loop
					// ends and bytes keeps its old content.
					bufferedReader.close();
					this.bytes = out.toByteArray();
					return;
				}
				fileContent.writeBytes(allLine + "\r\n");
			}
		} catch (IOException ex) {
			throw ex;
		} finally {
			bufferedReader.close();
			fileContent.close();
			out.close();
		}
	}

	/**
	 * To remove a section with its details. Only the raw data is changed; the
	 * parsed properties are not reloaded.
	 *
	 * @param sectionId
	 * @throws IOException
	 */
	public void removeProperties(String sectionId) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream fileContent = new DataOutputStream(out);
		BufferedReader bufferedReader = new BufferedReader(
				new ByteReader(this.getLoadData()));
		boolean isInSection = false;
		try {
			String allLine;
			while ((allLine = bufferedReader.readLine()) != null) {
				allLine = allLine.trim();
				String strLine;
				if (allLine.split("!").length > 0) {
					strLine = allLine.split("!")[0].trim();
				} else {
					strLine = allLine;
				}
				Pattern p = Pattern.compile("\\[*.*\\]");
				Matcher m = p.matcher(strLine);
				if (m.matches()) {
					p = Pattern.compile("\\[" + sectionId + "\\]");
					m = p.matcher(strLine);
					if (m.matches()) {
						isInSection = true;
					} else {
						isInSection = false;
					}
				}
				if (isInSection) {
					// Skips the header and every line after it up to the next line starting with
					// '['. That line is then written without being tested against sectionId, and
					// scanning resumes after it.
					while ((allLine = bufferedReader.readLine()) != null) {
						allLine = allLine.trim();
						if (allLine.startsWith("[")) {
							isInSection = false;
							break;
						}
					}
				}
				// At the end of the data allLine is null and nothing is written. Each kept line is
				// trimmed and ended with CRLF, so the data is rewritten even when sectionId is
				// absent.
				fileContent.writeBytes(allLine == null ? "" : allLine.trim()
						+ "\r\n");
			}
			this.bytes = out.toByteArray();
		} catch (IOException ex) {
			throw ex;
		} finally {
			bufferedReader.close();
			fileContent.close();
			out.close();
		}
	}

	/**
	 * Removes a section with its details and then removes the property of the
	 * context section whose value is the removed section's id.
	 * 
	 * @param sectionId
	 *            the section which is deleted
	 * @param contextSectionId
	 *            the section where the deleted section's id is referenced
	 * @throws IOException
	 */
	public void removeProperties(String sectionId, String contextSectionId)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream fileContent = new DataOutputStream(out);
		BufferedReader bufferedReader = new BufferedReader(
				new ByteReader(this.getLoadData()));
		boolean isInSection = false;
		// Set only once the rewrite completes; an IOException is rethrown before then, so the
		// context section is not touched.
		boolean isRemoved = false;
		try {
			String allLine;
			while ((allLine = bufferedReader.readLine()) != null) {
				allLine = allLine.trim();
				String strLine;
				if (allLine.split("!").length > 0) {
					strLine = allLine.split("!")[0].trim();
				} else {
					strLine = allLine;
				}
				Pattern p = Pattern.compile("\\[*.*\\]");
				Matcher m = p.matcher(strLine);
				if (m.matches()) {
					p = Pattern.compile("\\[" + sectionId + "\\]");
					m = p.matcher(strLine);
					if (m.matches()) {
						isInSection = true;
					} else {
						isInSection = false;
					}
				}
				if (isInSection) {
					while ((allLine = bufferedReader.readLine()) != null) {
						allLine = allLine.trim();
						if (allLine.startsWith("[")) {
							isInSection = false;
							break;
						}
					}
				}
				fileContent.writeBytes(allLine == null ? "" : allLine.trim()
						+ "\r\n");
			}
			this.bytes = out.toByteArray();
			isRemoved = true;
		} catch (IOException ex) {
			throw ex;
		} finally {
			bufferedReader.close();
			fileContent.close();
			out.close();
		}
		if (isRemoved) {
			// The referencing key comes from getSection data, not from the rewritten bytes, and is
			// empty when no value matches; removePropertyId then edits the bytes left by the
			// removal.
			String contextPropertyId = getContextPropertyId(contextSectionId,
					sectionId);
			removePropertyId(contextSectionId, contextPropertyId);
		}
	}

	/**
	 * Returns the first key, in key-set order, whose value equals propertyValue exactly, or an
	 * empty string when none does.
	 */
	private String getContextPropertyId(String sectionId, String propertyValue) {
		String propertyId = "";

		ArrayList propList = this.getSectionPropertyList(sectionId);
		for (int i = 0; i < propList.size(); ++i) {
			String id = (String) propList.get(i);
			String value = this.getPropertyValueStr(sectionId, id);
			if (null != value && value.equals(propertyValue)) {
				propertyId = id;
				break;
			}
		}
		return propertyId;
	}
	/**
	 * Drops the first line of the section whose text before '=' equals propertyId, ignoring case,
	 * and copies the remaining lines untrimmed. An empty propertyId matches a line with nothing
	 * before '=', such as a blank line.
	 */
	public void removePropertyId(String sectionId, String propertyId)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream fileContent = new DataOutputStream(out);
		BufferedReader bufferedReader = new BufferedReader(
				new ByteReader(this.getLoadData()));
		boolean isInSection = false;
		try {
			String allLine;
			while ((allLine = bufferedReader.readLine()) != null) {
				allLine = allLine.trim();
				String strLine;
				if (allLine.split("!").length > 0) {
					strLine = allLine.split("!")[0].trim();
				} else {
					strLine = allLine;
				}
				Pattern p = Pattern.compile("\\[*.*\\]");
				Matcher m = p.matcher(strLine);
				if (m.matches()) {
					p = Pattern.compile("\\[" + sectionId + "\\]");
					m = p.matcher(strLine);
					if (m.matches()) {
						isInSection = true;
					} else {
						isInSection = false;
					}
				}
				if (isInSection) {
					strLine = strLine.trim();
					String[] strArray = strLine.split("=");
					String getValue = strArray[0].trim();
					if (getValue.equalsIgnoreCase(propertyId)) {
						while ((allLine = bufferedReader.readLine()) != null) {
							fileContent.writeBytes(allLine + "\r\n");
						}
						bufferedReader.close();
						this.bytes = out.toByteArray();
						return;
					}
				}
				fileContent.writeBytes(allLine == null ? "" : allLine.trim()
						+ "\r\n");
			}
			// Reached only when no line matched; bytes is still replaced by the trimmed,
			// CRLF-terminated copy.
			this.bytes = out.toByteArray();
		} catch (IOException ex) {
			throw ex;
		} finally {
			bufferedReader.close();
			fileContent.close();
			out.close();
		}
	}

}
