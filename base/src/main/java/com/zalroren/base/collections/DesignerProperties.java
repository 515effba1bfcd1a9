/*
 * Loads a properties file into a hash table, either as flat key/value pairs or, when the text
 * contains bracketed headers, as one Properties table per section keyed by the section name.
 * initialize reads the whole file, finds every '[' and ']' byte, and chooses flat or sectioned
 * parsing from whether any were found. The section flag and DEFAULT_SECTION_KEY set during that
 * parse decide how the one-argument getPropertyValue looks up keys. getInstance caches one shared
 * instance, while getDesignerPropertiesFromConfig builds a new one on each call.
 */
package com.zalroren.base.collections;

import com.zalroren.base.util.StringFunctions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class DesignerProperties extends Hashtable {
	private static final long serialVersionUID = 9212578634029874840L;

	/**
	 * Instance cached by getInstance; it stays null after a failed load, so the next call tries
	 * again.
	 */
	private static DesignerProperties designerProperties = null;

	private byte[] loadbyte = new byte[1024 * 10];

	private boolean section = false;

	/**
	 * Holds the first section name found in the file unless replaced through setDefaultSectionKey.
	 */
	private String DEFAULT_SECTION_KEY;

	protected DesignerProperties() {
		super(3);
	}

	protected void initialize(String name) throws Exception {
		// A null or empty name leaves the table empty and the flat mode in place.
		if (StringFunctions.isNullOrEmpty(name))
			return;

		ArrayList sectionBeginIdxs = new ArrayList(3);

		ArrayList sectionNameEndIdxs = new ArrayList(3);
		try {
			FileInputStream fileInput = new FileInputStream(name);
			loadbyte = fileInput.readAllBytes();
			fileInput.close();

			ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
			byteArray.write(loadbyte);
			// Decodes the bytes with the platform default charset and encodes them again, so all
			// later indexes refer to that re-encoded form.
			loadbyte = byteArray.toString().getBytes();
			// The i-th '[' is later paired with the i-th ']'. Every bracket byte is counted,
			// wherever it appears.
			for (int i = 0; i < getLoadData().length; i++)
				if ('[' == getLoadData()[i])
					sectionBeginIdxs.add(new Integer(i));
				else if (']' == getLoadData()[i])
					sectionNameEndIdxs.add(new Integer(i));

			// use for exception
			if (sectionBeginIdxs.size() != sectionNameEndIdxs.size())
				throw new Exception(
						"property file format is wrong ! maybe lost '[' or ']' seperator.");

			if (sectionBeginIdxs.size() == 0) {
				ByteArrayInputStream in = new ByteArrayInputStream(
						getLoadData());

				Properties properties = new Properties();

				properties.load(in);

				in.close();

				Enumeration keys = properties.keys();
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					put(key, properties.getProperty(key));
				}
			} else {
				section = true;

				for (int i = 0; i < sectionBeginIdxs.size(); i++) {
					int sectionBegin = ((Integer) sectionBeginIdxs.get(i))
							.intValue();

					int sectionEnd = 0;

					// A section's body runs from its ']' to the next '[' or to the end of the
					// data. For "[a]\nx=1\n[b]", the first section begins at 0, ends at 8 and has
					// its ']' at 2, so the name length is 1 ("a") and the body length is 8-2-1=5.
					if (i == sectionBeginIdxs.size() - 1)
						sectionEnd = getLoadData().length;
					else
						sectionEnd = ((Integer) sectionBeginIdxs.get(i + 1))
								.intValue();

					int sectionNameEnd = ((Integer) sectionNameEndIdxs.get(i))
							.intValue();

					int sectionNameLen = sectionNameEnd - sectionBegin - 1;

					int sectionLen = sectionEnd - sectionNameEnd - 1;

					ByteArrayOutputStream sectionKey = new ByteArrayOutputStream();
					for (int j = 0; j < sectionNameLen; j++)
						sectionKey.write(getLoadData()[sectionBegin + 1 + j]);

					String sectionName = sectionKey.toString().trim();
					sectionKey.close();

					if (DEFAULT_SECTION_KEY == null)
						DEFAULT_SECTION_KEY = sectionName;

					ByteArrayOutputStream section = new ByteArrayOutputStream();
					for (int j = 0; j < sectionLen; j++)
						section.write(getLoadData()[sectionNameEnd + 1 + j]);
					String sectionProperty = section.toString().trim();
					section.close();

					Properties property = new Properties();
					property.load(new ByteArrayInputStream(sectionProperty
							.getBytes()));
					// A repeated section name replaces the earlier section's table.
					put(sectionName, property);
				}
			}

			byteArray.close();
			fileInput.close();
		} catch (FileNotFoundException ex) {
			throw new Exception(ex.getMessage(), ex);
		} catch (IOException ex) {
			throw new Exception(ex.getMessage(), ex);
		}
	}

	/**
	 * Once a load succeeds, later calls return the cached instance and ignore filePath.
	 */
	public static DesignerProperties getInstance(String filePath) {
		if (designerProperties != null)
			return designerProperties;
		try {
			designerProperties = new DesignerProperties();

			designerProperties.initialize(filePath);
		} catch (Exception e) {
			designerProperties = null;
			System.err.println("Failed to load SOA Message Designer Properties.");
		}
		return designerProperties;
	}

	private byte[] getLoadData() {
		return loadbyte;
	}

	public Properties getSection(String name) {
		Object section = get(name);
		// In a flat file the values are Strings, so this returns null.
		return section instanceof Properties ? (Properties) section : null;
	}

	public String[] getPropertyValue(String sectionName, String propertyName) {
		Properties section = getSection(sectionName);
		String propertyValue = section == null ? null : (String) section.get(propertyName);
		if (propertyValue == null) {
			return null;
		}
		// Splits on commas without trimming, so "a, b" gives "a" and " b".
		return propertyValue.split(",");
	}

	private boolean hasSection() {
		return section;
	}

	/**
	 * In a sectioned file, the lookup reads only the default section.
	 */
	public String getPropertyValue(String propertyName) {
		if (hasSection())
			return (String) getSection(DEFAULT_SECTION_KEY).get(propertyName);
		else
			return (String) get(propertyName);
	}

	public String getDefaultSectionKey() {
		return DEFAULT_SECTION_KEY;
	}

	public void setDefaultSectionKey(String defaultSectionKey) {
		this.DEFAULT_SECTION_KEY = defaultSectionKey;
	}

	/**
	 * Builds a new instance on every call and lets load errors propagate instead of printing them.
	 */
	public static DesignerProperties getDesignerPropertiesFromConfig(
			String configFile) throws Exception {
		DesignerProperties prop = new DesignerProperties();
		prop.initialize(configFile);
		return prop;
	}
}
