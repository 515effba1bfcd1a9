package com.zalroren.base.collections;

import com.zalroren.base.util.StreamFunctions;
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

/**
 * Holds key to String pairs when the file has no brackets, otherwise section name to Properties.
 */
public class DesignerProperties
		extends Hashtable
{

	private static final long serialVersionUID = 9212578634029874840L;
	// single instance
	private static DesignerProperties instance = null;
	/**
	 * Replaced by the file contents in initialize.
	 */
	private byte[] buffer = new byte[1024 * 10];
	private boolean sectioned = false;

	private String defaultSectionKey;

	protected DesignerProperties()
	{
		super(3);

	}

	protected void initialize(String fileName)
			throws Exception
	{

		// A null or empty name leaves an empty table and no error.
		if (StringFunctions.isNullOrEmpty(fileName))
			return;

		// store the stream position
		ArrayList openSetIndexes = new ArrayList(3);
		ArrayList closeSetIndexes = new ArrayList(3);

		try
		{
			FileInputStream inStream = new FileInputStream(fileName);
			buffer = StreamFunctions.drain(inStream);
			inStream.close();
			ByteArrayOutputStream bstream0 = new ByteArrayOutputStream();
			bstream0.write(buffer);
			// Decoded and re-encoded with the platform charset; bracket positions refer to these
			// bytes.
			buffer = bstream0.toString().getBytes();

			// find both position
			for (int i = 0; i < getBuffer().length; i++)
			{
				// find the '[' position
				if ('[' == getBuffer()[i])
				{
					// Every bracket is counted, including ones inside values or comments.
					openSetIndexes.add(new Integer(i));

				}
				else if (']' == getBuffer()[i])
				{
					closeSetIndexes.add(new Integer(i));
				}
			}

			// check the open set and close set
			if (openSetIndexes.size() != closeSetIndexes.size())
			{
				// Only the counts are compared; the i-th "[" is paired with the i-th "]".
				throw new Exception("property file format is wrong ! maybe lost '[' or ']' seperator.");
			}

			// If it only contains one default section
			if (openSetIndexes.size() == 0)
			{
				ByteArrayInputStream bstream = new ByteArrayInputStream(getBuffer());
				Properties properties = new Properties();
				properties.load(bstream);
				bstream.close();
				// Loop is used instead of properties.clone so as to change
				// the properties to a Hashtable.
				for (Enumeration enums = properties.keys(); enums.hasMoreElements();)
				{
					String key = (String) enums.nextElement();
					put(key, properties.getProperty(key));
				}
			}
			else
			{
				sectioned = true;
				for (int i = 0; i < openSetIndexes.size(); i++)
				{

					int firstPos = ((Integer) openSetIndexes.get(i)).intValue();
					int endLeftPos = 0;

					if (i == openSetIndexes.size() - 1)
					{
						// for the last element
						endLeftPos = getBuffer().length;
					}
					else
					{
						endLeftPos = ((Integer) openSetIndexes.get(i + 1)).intValue();
					}

					int lastRightPos = ((Integer) closeSetIndexes.get(i)).intValue();

					// For "[a]x=1[b]y=2", opens are 0 and 6 and closes are 2 and 8: section a has
					// strLen 2-0-1=1 and contLen 6-2-1=3, giving "x=1".
					int strLen = lastRightPos - firstPos - 1;
					int contLen = endLeftPos - lastRightPos - 1;

					// end position should be '[' or buffer length
					ByteArrayOutputStream bstream = new ByteArrayOutputStream();
					// A "]" before its "[" makes the length negative, so nothing is copied and the
					// name is empty.
					for (int j = 0; j < strLen; j++)
					{
						bstream.write(getBuffer()[firstPos + 1 + j]);
					}

					String section = bstream.toString().trim();

					bstream.close();

					if (defaultSectionKey == null)
					{
						// The first section becomes the default for getPropertyValue(String).
						defaultSectionKey = section;
					}
					// begin right position
					ByteArrayOutputStream bstream2 = new ByteArrayOutputStream();
					for (int j = 0; j < contLen; j++)
					{
						bstream2.write(getBuffer()[lastRightPos + 1 + j]);
					}

					String content = bstream2.toString().trim();
					bstream2.close();
					ByteArrayInputStream bstream3 = new ByteArrayInputStream(content.getBytes());
					Properties properties = new Properties();
					properties.load(bstream3);
					// A repeated section name replaces the earlier one.
					put(section, properties);

				}
			}

			bstream0.close();
			inStream.close();
		}
		catch (FileNotFoundException e)
		{
			throw new Exception(e.getMessage(), e);
		}
		catch (IOException e)
		{
			throw new Exception(e.getMessage(), e);
		}

	}

	/**
	 * Get the singleton instance for Designer Properties.
	 * 
	 * @param fileName String file name which contains cofiguration data.
	 * @return DesignerProperties instance.
	 */
	public static DesignerProperties getInstance(String fileName)
	{

		// Later calls ignore fileName and return the first loaded instance.
		if (instance != null) { return instance; }

		try
		{
			instance = new DesignerProperties();
			instance.initialize(fileName);
		}
		catch (Exception e)
		{
			// A failed load leaves no instance, so the next call tries again; the cause is
			// discarded.
			instance = null;
			System.err.println("Failed to load SOA Message Designer Properties.");
		}
		return instance;
	}

	/**
	 * Get buffer for this Properties.
	 * 
	 * @return byte[] instance
	 */
	private byte[] getBuffer()
	{
		return buffer;
	}

	/** Get Property for a given section. */
	public Properties getSection(String key)
	{
		Object section = get(key);
		return section instanceof Properties ? (Properties) section : null;
	}

	/**
	 * Get Property values from a section.
	 * 
	 * @param sectionKey
	 * @param propertyKey
	 * @return
	 */
	public String[] getPropertyValue(String sectionKey, String propertyKey)
	{

		Properties section = getSection(sectionKey);
		String value = section == null ? null : (String) section.get(propertyKey);

		if (value == null) { return null; }

		// Parts are not trimmed: "a, b" gives "a" and " b".
		return value.split(",");

	}

	/**
	 * @return the sectioned
	 */
	private boolean isSectioned()
	{
		return sectioned;
	}

	/**
	 * Get Property Value from a section.
	 * 
	 * @param propertyKey
	 * @return
	 */
	public String getPropertyValue(String propertyKey)
	{
		// Throws NullPointerException when the default key names no section.
		if (isSectioned()) { return (String) getSection(defaultSectionKey).get(propertyKey); }
		return (String) get(propertyKey);
	}

	/**
	 * @return the defaultKey
	 */
	public String getDefaultSectionKey()
	{
		return defaultSectionKey;
	}

	/**
	 * @param defaultKey the defaultKey to set
	 */
	public void setDefaultSectionKey(String defaultKey)
	{
		this.defaultSectionKey = defaultKey;
	}

	/**
	 * Creates a new instance loaded from the given configuration file.
	 */
	public static DesignerProperties getDesignerPropertiesFromConfig(String path)
			throws Exception
	{

		// Unlike getInstance, builds a new instance each call and lets load errors propagate.
		DesignerProperties properties = new DesignerProperties();
		properties.initialize(path);
		return properties;

	}

}
