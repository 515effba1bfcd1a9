package com.zalroren.base.collections;

import com.zalroren.base.core.EventRegistrant;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.util.IndentedPrintWriter;
import com.zalroren.base.util.ShortDuration;
import com.zalroren.base.util.StreamFunctions;
import com.zalroren.base.util.StringFunctions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Holds and manages loading of ordered, keyed properties and can deal
 * with file lists that provide a means for pre-loading and concatenation of
 * keyed properties.
 * 
 */
public class ConfigurationProperties
{

	/**
	 * Static, so one context root is shared by every instance; read through getContextRoot, which
	 * falls back to user.dir.
	 */
	private static String contextRoot;
	private InputStream inputStream;
	/**
	 * Static and set only on success, so a failed library load is retried on every later call.
	 */
	private static boolean libraryLoaded = false;
	private ConfigurationProperties parent = null;

	// Load control section
	private static final String preLoadFilesSection = "Pre-load Property Files",
			concatenatedFilesSection = "Concatenated Property Files",
			loadControlSection = "Configuration Loading Control", preLoadSectionName = "PreLoadSectionName",
			postLoadSectionName = "PostLoadSectionName";

	// Default estimate for number of configuration sections for Hashtable
	// initialization
	private static final int defaultCapacity = 25;

	// The table of Properties objects keyed by section name
	private Hashtable sections = new Hashtable(defaultCapacity);

	// The sequence in which configuration files were loaded
	private StringBuffer loadingSequence = new StringBuffer();

	// Tracks sections and property keys and their source
	// For instance, it contains the name of the properties file that
	// provided the definition of a section and key
	private Hashtable propertyOrigins = new Hashtable(500);

	/**
	 * Origin keys are section name, separator and key joined, for example "Db%^&*url".
	 */
	private static final String keySeparator = "%^&*";

	private String sourceFilename;

	/**
	 * A null table means values are returned without substitution.
	 */
	private StringAssociation[] substitutions = null;
	private char substitutionMarker = '%';

	public ConfigurationProperties()
	{
	}

	/**
	 * Property file constructor using an InputStream
	 * 
	 * 
	 */
	public ConfigurationProperties(InputStream inputStream)

			throws FileNotFoundException
	{
		// load reads this stream to the end and closes it.
		this.inputStream = inputStream;
		load();
	}

	/**
	 * Alternate property file constructor allowing input from both an
	 * InputStream and a File
	 * 
	 * 
	 */
	public ConfigurationProperties(String sourcename, InputStream inputStream)

			throws FileNotFoundException
	{
		// The file is loaded before the stream, so the stream's values win on shared keys.
		sourceFilename = sourcename;
		this.inputStream = inputStream;
		load();
	}

	/**
	 * Property file constructor
	 * 
	 * 
	 */
	public ConfigurationProperties(String filename)

			throws FileNotFoundException
	{
		sourceFilename = filename;
		load();
	}

	/**
	 * Property file constructor
	 * 
	 * 
	 */
	public ConfigurationProperties(String filename, boolean ignoreMissingFile)

			throws FileNotFoundException
	{
		sourceFilename = filename;
		try
		{
			sections = new Hashtable(defaultCapacity);
			load();
		}
		catch (FileNotFoundException e)
		{
			// A missing root file, or a missing mandatory listed file, leaves this with no
			// sections and no load event.
			if (!ignoreMissingFile)
			{
				throw e;
			}
		}
	}

	private Hashtable parseSections(InputStream inStream, SourceInfo originName)
			throws IOException
	{
		Hashtable sectionTable = new Hashtable(defaultCapacity);
		try
		{
			// Read the entire file at one time
			byte[] buf = StreamFunctions.drain(inStream);

			// Use the section identifiers to break up the token stream
			StringTokenizer stk = new StringTokenizer(new String(buf), "[]", true);

			while (stk.hasMoreTokens())
			{
				Properties properties = null;
				// Find the start of a section
				String token;
				// Text before the first "[" is skipped.
				do
				{
					token = stk.nextToken();
				} while (!token.equals("[") && stk.hasMoreTokens());

				// Add the new section
				if (token.equals("["))
				{
					// A file ending right after "[" makes nextToken throw NoSuchElementException.
					String sectionName = stk.nextToken().trim();

					// Skip terminator
					stk.nextToken();

					properties = new Properties();

					// Use the Java Properties loader to populate the section
					// identified by sectionName
					properties.load(new ByteArrayInputStream((stk.hasMoreTokens() ? stk.nextToken() : "").getBytes()));
					// Clear anomalous key.
					properties.remove("");
					properties.remove(" ");

					// Set the properties as the value under the section key
					sectionTable.put(sectionName, properties);

					// Record the origin of each key
					if (originName != null)
					{
						Enumeration propertykeys = properties.keys();
						while (propertykeys.hasMoreElements())
						{
							String key = (String) propertykeys.nextElement();
							// Origins are recorded for every parsed key, including control-section
							// keys that loadFile later removes.
							propertyOrigins.put(sectionName + keySeparator + key, originName);
						}
					}
				}
			}
			return sectionTable;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	private static boolean loadNativeLibrary()
	{
		if (libraryLoaded)
		{
			return true;
		}

		// The library name comes from the global configuration, section "System Functions", key
		// "LibraryName".
		String libname = ResSystem.getConfig().getProperty("System Functions", "LibraryName");
		if (libname == null)
		{
			System.err.println("Could not find name of system function library");
			return false;
		}

		try
		{
			System.loadLibrary(libname);
			libraryLoaded = true;
		}
		catch (UnsatisfiedLinkError e)
		{
			System.err.println("Could not load system function library: " + libname);
			e.printStackTrace(System.err);
		}

		return libraryLoaded;
	}

	/**
	 * Return the value for the key in the specified section interpreting the
	 * value as a boolean. If the value for the key is Y or Yes then true is
	 * returned, otherwise false;
	 * 
	 * 
	 */
	public boolean getBooleanProperty(String sectionName, String key, boolean defaultValue)

	{
		String propValue = getProperty(sectionName, key, null);

		if (propValue == null)
		{
			return defaultValue;
		}
		else
		{
			// Only "Y" and "YES", in any case, are true; any other present value, such as "true",
			// gives false rather than the default.
			if (propValue.equalsIgnoreCase("Y"))
			{
				return true;
			}
			else if (propValue.equalsIgnoreCase("YES"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	public ShortDuration getDurationProperty(String sectionName, String key, String format,
			ShortDuration defaultDuration)
	{
		String propString = getProperty(sectionName, key, null);
		if (propString == null)
		{
			return defaultDuration;
		}
		else
		{
			return ShortDuration.fromString(propString, format);
		}
	}

	private static native int getEnvVariable(byte[] name, int varlen, byte[] buffer);

	public static String getExternalProperty(String name)
			throws KeyNotFoundException
	{
		// An empty variable returns ""; only an absent variable or an unloaded library throws.
		String rc = getExternalProperty(name, null);
		if (rc == null)
		{
			throw new KeyNotFoundException(name);
		}
		else
		{
			return rc;
		}
	}

	public static String getExternalProperty(String name, String defaultValue)
	{
		if (!loadNativeLibrary())
		{
			return defaultValue;
		}
		byte[] bytes = name.getBytes();
		// TBD: define this constant in a real place
		byte[] buffer = new byte[1024];
		// The native call returns 0 for an empty variable, a positive length for a value, and a
		// negative number when absent.
		int varLength = getEnvVariable(bytes, bytes.length, buffer);
		if (varLength == 0)
		{
			return "";
		}
		else if (varLength > 0)
		{
			return new String(buffer).substring(0, varLength).trim();
		}
		else
		{
			return defaultValue;
		}
	}

	/**
	 * Return the value for the key in the specified section interpreted as an
	 * integer.
	 * 
	 * 
	 */
	public int getIntegerProperty(String sectionName, String key, int defaultValue)

	{
		String propString = getProperty(sectionName, key, null);

		if (propString == null)
		{
			return defaultValue;
		}
		else
		{
			// The value is already trimmed, so " 42 " gives 42; non-numeric text throws
			// NumberFormatException instead of returning the default.
			return new Integer(propString).intValue();
		}
	}

	/**
	 * Reads a parsed table directly, with no parent lookup and no substitution.
	 */
	private String getRawProperty(Hashtable target, String sectionName, String key, String defaultValue)

	{
		Properties section = null;
		section = (Properties) target.get(sectionName);

		if (section == null)
		{
			return defaultValue;
		}
		else
		{
			String value = section.getProperty(key, defaultValue);
			if (value == null)
			{
				return defaultValue;
			}
			else
			{
				return value.trim();
			}
		}
	}

	private Properties findLocalSection(String sectionKey)

	{
		Properties section;

		section = (Properties) sections.get(sectionKey);

		return section;
	}

	/**
	 * Count of property keys in a section.
	 * 
	 * 
	 */
	public int getNumPropertyKeys(String sectionName)

	{
		// Counts the merged section, so a key defined both here and in a parent counts once.
		Properties sectionProperties = getSection(sectionName);
		return (sectionProperties == null) ? 0 : sectionProperties.size();
	}

	public ConfigurationProperties getParent()
	{
		return parent;
	}

	/**
	 * Return a String containing a configuration value for a given key and
	 * section name.
	 * 
	 * 
	 */
	public String getProperty(String sectionName, String propertyName)
	{
		return getProperty(sectionName, propertyName, null);
	}

	/**
	 * Returns a String containing a configuration value for a given key and
	 * section name. If one doesn't exist, return the default value.
	 * 
	 * 
	 */
	public String getProperty(String sectionName, String propertyName, String defaultValue)

	{
		// Lookup order is this section's key, then the parent chain, then the default, which is
		// handed down the chain.
		String value = null;
		Properties resource = null;

		resource = findLocalSection(sectionName);
		if (resource == null)
		{

			// This section doesn't exist here, so check above
			if (hasParent())
			{
				value = getParent().getProperty(sectionName, propertyName, defaultValue);
			}
			else
			{
				value = defaultValue;
			}
		}
		else
		{
			// Get the key value for this request
			value = resource.getProperty(propertyName);

			if (value == null)
			{

				// The key within the section is not defined here, so check above
				if (hasParent())
				{
					value = getParent().getProperty(sectionName, propertyName, defaultValue);
				}
				else
				{
					value = defaultValue;
				}
			}

		}

		if (value == null)
		{
			return null;
		}
		// Check for substitutions
		else
		{
			// Substitution also runs on parent results and on the default, after the parent has
			// applied its own table.
			StringAssociation[] subsTable = getSubstitutions();
			if (subsTable != null)
			{
				String newValue;
				for (int i = 0; i < subsTable.length; i++)
				{
					// With marker '%', key "HOME" and value "/opt", "%HOME%/bin" becomes
					// "/opt/bin"; entries apply in array order, so an earlier one can produce text
					// a later one matches.
					newValue = substitute(value, subsTable[i].getKey(), subsTable[i].getValue());
					// A null replacement result leaves the value unchanged.
					if (newValue != null)
					{
						value = newValue;
					}
				}
			}
		}

		// Every returned value, the default included, is trimmed.
		return value.trim();
	}

	/**
	 * Get an Enumeration containing the names of the configuration properties
	 * defined for a section.
	 * 
	 * 
	 */
	public Enumeration getPropertyKeys(String sectionName)

	{
		Properties sectionProperties = getSection(sectionName);
		// Null, not an empty enumeration, when no level defines the section.
		return (sectionProperties == null) ? null : sectionProperties.keys();
	}

	/**
	 * Get a Properties object containing the complete set of key vlaue pairs
	 * for the section, including all parents.
	 * 
	 * 
	 */
	public Properties getSection(String sectionName)

	{
		Properties localProperties = findLocalSection(sectionName);

		if (!hasParent())
		{
			// With no parent, or a parent lacking the section, the live local table is returned
			// and changes to it write through.
			return localProperties;
		}
		else
		{
			Properties parentProperties = getParent().getSection(sectionName);
			if (parentProperties == null)
			{
				return localProperties;
			}
			else if (localProperties == null)
			{
				return parentProperties;
			}

			// The merged view is a copy of the parent's table with local keys overriding, so
			// writes to it reach neither level.
			Properties combinedProperties = (Properties) parentProperties.clone();

			Enumeration localPropertyKeys = localProperties.keys();
			String localKey;
			while (localPropertyKeys.hasMoreElements())
			{
				localKey = localPropertyKeys.nextElement().toString();
				combinedProperties.put(localKey, localProperties.getProperty(localKey));
			}

			return combinedProperties;
		}
	}

	/**
	 * Return the keys defined for a section.
	 * 
	 * 
	 */
	public Enumeration getSectionKeys(String sectionName)

	{
		return getPropertyKeys(sectionName);
	}

	public Iterator getSortedPropertyKeys(String sectionName)

	{
		Properties sectionProperties = getSection(sectionName);

		if (sectionProperties == null)
		{
			return null;
		}
		else
		{
			// TreeSet sorts case-sensitively, unlike the case-insensitive sorts used elsewhere in
			// this class.
			return new TreeSet(sectionProperties.keySet()).iterator();
		}
	}

	public String getSourceFilename()
	{
		return sourceFilename;
	}

	public char getSubstitutionMarker()
	{
		return substitutionMarker;
	}

	private StringAssociation[] getSubstitutions()
	{
		return substitutions;
	}

	public boolean hasParent()
	{
		if (parent != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean hasProperty(String sectionName, String propertyName)
	{
		// Substitution never turns a found value into null, so this only tests whether the key is
		// defined at some level.
		if (getProperty(sectionName, propertyName) != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private void loadFileList(Hashtable targetSections, Properties properties, String fileDirectory,
			PrintWriter loadTrace)

			throws FileNotFoundException
	{
		boolean mandatory, hidden;
		String filename;

		if (properties == null)
		{
			return;
		}

		// Sort the keys for predictable loading sequence
		String[] sortedKeys = StringFunctions.asArray(properties.propertyNames(), properties.size());
		// Entry names sort as text, not numbers: "File2", "file10" and "file1" load as file1,
		// file10, file2.
		Arrays.sort(sortedKeys, String.CASE_INSENSITIVE_ORDER);

		// Walk through the list and load files
		for (int i = 0; i < sortedKeys.length; i++)
		{
			String attributeString = properties.getProperty(sortedKeys[i]);
			// Each value is "filename[, mandatory][, hidden]"; unknown attributes are ignored, and
			// an empty value makes nextToken throw NoSuchElementException.
			StringTokenizer stk = new StringTokenizer(attributeString, ",");
			filename = stk.nextToken().trim();

			mandatory = false;
			hidden = false;
			// Process attribute tokens
			while (stk.hasMoreTokens())
			{
				String attribute = stk.nextToken().trim();
				if (attribute.equalsIgnoreCase("mandatory"))
				{
					mandatory = true;
				}
				else if (attribute.equalsIgnoreCase("hidden"))
				{
					hidden = true;
				}
			}

			// If the filename doesn't start with a delimiter,
			// and a file can be found in the same directory as the root file
			// or a context root is set,
			// then prepend the directory of the root file
			if (!filename.startsWith(File.separator) && !filename.startsWith("."))
			{
				File testFile = new File(fileDirectory + File.separator + filename);
				// getContextRoot falls back to user.dir, so the directory prefix is applied even
				// when the file is not there.
				if (testFile.exists() || (getContextRoot() != null))
				{
					filename = fileDirectory + File.separator + filename;
				}
			}

			try
			{
				// Listed files are loaded with their own lists, recursively.
				loadFile(filename, hidden, targetSections, loadTrace);
			}
			catch (FileNotFoundException e)
			{
				if (mandatory)
				{
					// A missing mandatory file, however deeply listed, surfaces as this message
					// naming the entry.
					throw new FileNotFoundException("Mandatory configuration file not found: " + filename);
				}
				else
				{
					// Optional missing files are only noted in the load trace.
					loadTrace.println("File not found: " + filename);
				}
			}
		}
	}

	/**
	 * Unlike loadFileList, names are passed on unchanged, with no directory prefix.
	 */
	private void loadStreamList(Hashtable targetSections, Properties properties, PrintWriter loadTrace)

			throws FileNotFoundException
	{
		boolean mandatory, hidden;
		String filename;

		if (properties == null)
		{
			return;
		}

		// Sort the keys for predictable loading sequence
		String[] sortedKeys = StringFunctions.asArray(properties.propertyNames(), properties.size());
		Arrays.sort(sortedKeys, String.CASE_INSENSITIVE_ORDER);

		// Walk through the list and load files
		for (int i = 0; i < sortedKeys.length; i++)
		{
			String attributeString = properties.getProperty(sortedKeys[i]);
			StringTokenizer stk = new StringTokenizer(attributeString, ",");
			filename = stk.nextToken().trim();

			mandatory = false;
			hidden = false;
			// Process attribute tokens
			while (stk.hasMoreTokens())
			{
				String attribute = stk.nextToken().trim();
				if (attribute.equalsIgnoreCase("mandatory"))
				{
					mandatory = true;
				}
				else if (attribute.equalsIgnoreCase("hidden"))
				{
					hidden = true;
				}
			}

			try
			{
				loadFile(filename, hidden, targetSections, loadTrace);
			}
			catch (FileNotFoundException e)
			{
				if (mandatory)
				{
					throw new FileNotFoundException("Mandatory configuration file not found: " + filename);
				}
				else
				{
					loadTrace.println("File not found: " + filename);
				}
			}
		}
	}

	/**
	 * Every key overwrites the target; a null origin keeps whatever origin was recorded earlier.
	 */
	private void copySections(Hashtable targetSections, Hashtable sourceSections, SourceInfo originName)

	{
		String sectionName, key, value;
		Properties currentSection = null;

		// Walk through the sections in the parsed properties
		Enumeration sectionKeys = sourceSections.keys();
		while (sectionKeys.hasMoreElements())
		{
			sectionName = sectionKeys.nextElement().toString();
			currentSection = (Properties) sourceSections.get(sectionName);

			// Instantiate and walk through the properties for this section
			Enumeration propertyKeys = currentSection.keys();
			while (propertyKeys.hasMoreElements())
			{
				key = propertyKeys.nextElement().toString();
				value = currentSection.getProperty(key);

				putProperty(targetSections, sectionName, key, value, originName);
			}
		}
	}

	/**
	 * Precedence is pre-load lists, then this file, then concatenated lists; nothing reaches
	 * targetSections unless all of these load.
	 */
	private void loadFile(String filename, boolean hidden, Hashtable targetSections, PrintWriter loadTrace)
			throws FileNotFoundException
	{
		Hashtable newProperties = null;
		InputStream inStream = null;
		Properties preloadSection = null, concatSection = null;

		// A relative name resolves against the working directory.
		File testFile = new File(filename).getAbsoluteFile();
		String pathName = null;

		// Always look in the file's directory first
		if (testFile.exists())
		{
			try
			{
				pathName = testFile.getCanonicalPath();
			}
			catch (IOException e)
			{
				pathName = testFile.getAbsolutePath();
			}
		}
		// Look in context root
		else if (getContextRoot() != null)
		{
			pathName = new File(getContextRoot(), filename).getPath();
		}

		try
		{
			loadTrace.println("Checking for content from: " + pathName);

			// A missing file propagates to the caller, which applies the mandatory flag.
			inStream = new FileInputStream(pathName);
			SourceInfo originName = new SourceInfo(pathName, hidden);
			newProperties = parseSections(inStream, originName);

			// Get loading control information if present
			// and use to set internal control values
			String checkPreloadSection = getRawProperty(newProperties, loadControlSection, preLoadSectionName, null);
			String usePreloadSection = checkPreloadSection == null ? preLoadFilesSection : checkPreloadSection;

			String checkConcatSection = getRawProperty(newProperties, loadControlSection, postLoadSectionName, null);
			String useConcatSection = checkConcatSection == null ? concatenatedFilesSection : checkConcatSection;

			// Remove loading control section from the computed properties
			Hashtable computedProperties = newProperties;
			// Both lists are taken out before removal, so none of the three control sections is
			// ever visible as configuration.
			preloadSection = (Properties) newProperties.get(usePreloadSection);
			concatSection = (Properties) newProperties.get(useConcatSection);
			newProperties.remove(loadControlSection);
			newProperties.remove(usePreloadSection);
			newProperties.remove(useConcatSection);

			// Start over with empty table for preloaded properties
			newProperties = new Hashtable(defaultCapacity);

			// Process the preloaded file list
			// Pass the file object so parent directory can be determined
			// to aid
			// in resolving relativity of fully referenced file names.
			loadFileList(newProperties, preloadSection, testFile.getParent(), loadTrace);

			// Load the properties contained in the config file itself,
			// overriding the ones in the preloaded files
			copySections(newProperties, computedProperties, originName);
			loadTrace.println("Added defined content in: " + pathName);

			// Load the combined concatenated properties in the
			// sequence specified,
			// overriding any existing properties;
			loadFileList(newProperties, concatSection, testFile.getParent(), loadTrace);

		}
		catch (FileNotFoundException e)
		{
			throw e;
		}
		catch (IOException e)
		{
			// Read errors other than a missing file go to abnormalExit, not to the caller.
			ResSystem.abnormalExit(e, "Unable to load configuration from " + pathName);
		}
		finally
		{
			// Close the file
			if (inStream != null)
			{
				try
				{
					inStream.close();
				}
				catch (IOException e)
				{ }
			}
		}
		// Merge the combined properties from files and the file itself
		// with the existing properties
		copySections(targetSections, newProperties, null);
	}

	/**
	 * Stream content records no origin, so toString shows no source for it and never hides it.
	 */
	private void loadFromStream(boolean hidden, Hashtable targetSections, PrintWriter loadTrace)
			throws FileNotFoundException
	{
		Hashtable newProperties = null;
		InputStream inStream = inputStream;
		Properties preloadSection = null, concatSection = null;

		try
		{
			loadTrace.println("Checking for content from stream.");

			newProperties = parseSections(inStream, null);

			// Get loading control information if present
			// and use to set internal control values
			String checkPreloadSection = getRawProperty(newProperties, loadControlSection, preLoadSectionName, null);
			String usePreloadSection = checkPreloadSection == null ? preLoadFilesSection : checkPreloadSection;

			String checkConcatSection = getRawProperty(newProperties, loadControlSection, postLoadSectionName, null);
			String useConcatSection = checkConcatSection == null ? concatenatedFilesSection : checkConcatSection;

			// Remove loading control section from the computed properties
			Hashtable computedProperties = newProperties;
			preloadSection = (Properties) newProperties.get(usePreloadSection);
			concatSection = (Properties) newProperties.get(useConcatSection);
			newProperties.remove(loadControlSection);
			newProperties.remove(usePreloadSection);
			newProperties.remove(useConcatSection);

			// Start over with empty table for preloaded properties
			newProperties = new Hashtable(defaultCapacity);

			// Process the preloaded list
			loadStreamList(newProperties, preloadSection, loadTrace);

			// Load the properties contained in the stream itself,
			// overriding the preloaded ones
			copySections(newProperties, computedProperties, null);
			loadTrace.println("Added defined content in stream");

			// Load the combined concatenated properties in the
			// sequence specified,
			// overriding any existing properties;
			loadStreamList(newProperties, concatSection, loadTrace);

		}
		catch (FileNotFoundException e)
		{
			throw e;
		}
		catch (IOException e)
		{
			ResSystem.abnormalExit(e, "Unable to load configuration from stream.");
		}
		finally
		{
			// Close the stream
			if (inStream != null)
			{
				try
				{
					// Closes the stream the caller supplied; it cannot be read again.
					inStream.close();
				}
				catch (IOException e)
				{ }
			}
		}
		// Merge the combined properties with the existing properties
		copySections(targetSections, newProperties, null);
	}

	private void load()

			throws FileNotFoundException
	{
		try
		{
			// Restart the table
			sections = new Hashtable();

			StringWriter sw = new StringWriter();
			IndentedPrintWriter loadTrace = new IndentedPrintWriter(sw);
			loadTrace.println();
			loadTrace.incrementIndent();
			// The trace shares the writer's buffer, so lines written during loading appear in
			// toString.
			loadingSequence = sw.getBuffer();
			if (sourceFilename != null)
			{
				loadFile(sourceFilename, false, sections, loadTrace);
			}
			if (inputStream != null)
			{
				loadFromStream(false, sections, loadTrace);
			}
			// Fires only when loading did not throw; sourceFilename is null for a stream-only
			// load.
			ResSystem.getEvents().signalEvent(EventRegistrant.CONFIGURATION_LOADED, this, sourceFilename);
		}
		catch (FileNotFoundException e)
		{
			throw e;
		}
		catch (IOException e)
		{
			ResSystem.abnormalExit(e, "Unable to load configuration from " + sourceFilename);
		}

	}

	private void putProperty(Hashtable targetSections, String sectionName, String key, String value,
			SourceInfo originName)

	{
		Properties updateSection;

		// Find the section
		updateSection = (Properties) targetSections.get(sectionName);
		if ((updateSection == null))
		{
			updateSection = new Properties();
			targetSections.put(sectionName, updateSection);
		}

		// Put the property into the section
		updateSection.put(key, value);
		if (originName != null)
		{
			propertyOrigins.put(sectionName + keySeparator + key, originName);
		}
	}

	public void setParent(ConfigurationProperties parent)
	{
		this.parent = parent;
	}

	/**
	 * Writes only the local level, records no origin, and throws NullPointerException for a null
	 * value, as Hashtable does.
	 */
	public void setProperty(String sectionName, String propertyName, String propertyValue)
	{
		Properties resource = findLocalSection(sectionName);
		if (resource == null)
		{
			resource = new Properties();
			sections.put(sectionName, resource);
		}
		resource.put(propertyName, propertyValue);
	}

	public void setSubstitutionMarker(char substitutionMarker)
	{
		this.substitutionMarker = substitutionMarker;
	}

	public void setSubstitutions(StringAssociation[] substitutions)
	{
		// Stored as given, so later changes to the array affect lookups.
		this.substitutions = substitutions;
	}

	private String substitute(String source, String key, String substValue)
	{
		// Builds marker + key + marker, for example "%HOME%".
		return StringFunctions.replaceAll(source, substitutionMarker + key + substitutionMarker, substValue);
	}

	@Override
	public String toString()
	{
		StringWriter sw = new StringWriter();
		IndentedPrintWriter dst = new IndentedPrintWriter(sw);
		dst.print(getClass().getName());
		dst.print(" loading sequence: ");
		dst.print(loadingSequence.toString());
		dst.print(" {");
		dst.incrementIndent();
		String key;
		String lkey;
		Properties section;
		// Lists local sections only; parent values are not shown.
		String[] sectionNames = (String[]) CollectionFunctions.asArray(CollectionFunctions.asVector(sections.keys()),
				String.class);
		Arrays.sort(sectionNames, String.CASE_INSENSITIVE_ORDER);
		for (int instanceLoop = 0; instanceLoop < sectionNames.length; instanceLoop++)
		{
			key = sectionNames[instanceLoop];
			dst.println();
			dst.print("[");
			dst.print(key);
			dst.println("]");
			section = findLocalSection(key);
			String[] propertyNames = (String[]) CollectionFunctions.asArray(
					CollectionFunctions.asVector(section.keys()), String.class);
			Arrays.sort(propertyNames, String.CASE_INSENSITIVE_ORDER);
			for (int propertyLoop = 0; propertyLoop < propertyNames.length; propertyLoop++)
			{
				int loc = 0;
				lkey = propertyNames[propertyLoop];
				dst.print(lkey);
				loc += lkey.length();
				dst.print("=");
				loc++;
				// Values from hidden sources are obscured; properties set at run time
				// or loaded from a stream have no recorded origin
				SourceInfo origin = (SourceInfo) propertyOrigins.get(key + keySeparator + lkey);
				String value = null;
				if (origin != null && origin.isHidden())
				{
					value = "*** HIDDEN ***";
				}
				else
				{
					value = section.getProperty(lkey);
				}
				dst.print(value);
				loc += value.length();
				// Pads the origin to the next multiple of 10 past the text, at least column 50:
				// "url=x" (loc 5) pads 45 spaces; loc 57 pads 3.
				int alignLoc = (loc / 10 * 10) + 10;
				if (alignLoc < 50)
				{
					alignLoc = 50;
				}
				dst.print(StringFunctions.blanks(alignLoc - loc));
				dst.print(" <== ");
				dst.println(origin != null ? origin.getSourceName() : "");
			}
		}
		dst.println();
		dst.print("}");
		return sw.toString();
	}

	/**
	 * Internal class used to track source of each property definition
	 * 
	 */
	private static class SourceInfo
	{

		private String sourceName;
		private boolean hidden;

		SourceInfo(String sourceName, boolean hidden)
		{
			this.sourceName = sourceName;
			this.hidden = hidden;
		}

		public String getSourceName()
		{
			return sourceName;
		}

		public boolean isHidden()
		{
			return hidden;
		}

	}

	/**
	 * Lazily set to user.dir, so after this call the result is not null.
	 */
	public static String getContextRoot()
	{
		if (contextRoot == null)
		{
			setContextRoot(System.getProperty("user.dir"));
		}
		return contextRoot;
	}

	public static void setContextRoot(String contextRoot)
	{
		ConfigurationProperties.contextRoot = contextRoot;
	}

}
