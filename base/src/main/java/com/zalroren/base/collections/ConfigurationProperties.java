/*
 * Reads bracketed sections of java.util.Properties text from a file and/or an input stream into a
 * table that maps each section name to a Properties object. reload resets that table and calls
 * recursiveLoad, first for the file and then for the stream. Each recursiveLoad parses its content
 * with basicLoad and reads a loading-control section naming a pre-load and a post-load section of
 * include entries. It then merges pre-load includes, its own properties and post-load includes, so
 * later entries override earlier ones. Lookups fall back to a parent object and then apply
 * marker-delimited substitutions, while propertySourceFiles records each property's source file
 * and hidden flag for toString.
 */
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
import java.util.Vector;

/********************************************************************************
 *
 *  Class: ConfigurationProperties
 *
 ********************************************************************************/
public class ConfigurationProperties {
   /**
    * Stream handed to a constructor; the stream form of recursiveLoad drains it through basicLoad
    * and closes it in its finally block.
    */
   private InputStream configProerties;
   /**
    * Root file name as given by the caller; null means reload loads no file, and it is also the
    * data passed with the load event.
    */
   private String filename;
   /**
    * Shared by all instances; set to true only after System.loadLibrary succeeds, so a failed
    * attempt is retried on the next call.
    */
   private static boolean systemFunctionLibraryLoaded = false;

   /**
    * Fallback consulted on every getProperty and getSection call when this object lacks the
    * section or key; because those calls recurse, a chain of parents is searched in order.
    */
   private ConfigurationProperties parent = null;
   
   /**
    * Default names of the include sections, used when the loading-control section gives no
    * PreLoadSectionName or PostLoadSectionName.
    */
   private static final String DEFAULT_PRELOAD_SECTION_NAME		= "Pre-load Property Files";
   private static final String DEFAULT_POSTLOAD_SECTION_NAME	= "Concatenated Property Files";
   /**
    * Each loaded file's own section of this name may rename its include sections; recursiveLoad
    * removes it and both include sections, so none of them reach the final table.
    */
   private static final String LOADING_CONTROL_SECTION_NAME		= "Configuration Loading Control";
   private static final String PRELOAD_PARAMETER_NAME			= "PreLoadSectionName";
   private static final String POSTLOAD_PARAMETER_NAME			= "PostLoadSectionName";

//********************************************************************************
//* ConfigurationProperties::OriginalFileAttributes
//********************************************************************************
class OriginalFileAttributes {
	/**
	 * Path that recursiveLoad resolved for the file, canonical where possible, which toString
	 * prints after "<==".
	 */
	String filename;
	/**
	 * When true, toString prints "*** HIDDEN ***" in place of the value; set from a "hidden" token
	 * on the include entry.
	 */
	boolean hidden = false;
	
public
OriginalFileAttributes(String fname, boolean hide) {
	filename = fname;
	hidden = hide;
}	

public String
getFilename() {
	return filename;
}

public boolean
isHidden() {
	return hidden;
}

} // ConfigurationProperties::OriginalFileAttributes

/**
 * Static prefix shared by all instances; getContextRoot fills it lazily from user.dir, and
 * recursiveLoad prepends it to names of files that do not exist.
 */
private static String contextRoot;

//********************************************************************************
//* Section Data Members
//********************************************************************************

   private static final int DEFAULT_SECTION_SIZE = 25;
   /**
    * Section name to Properties for this object only; reload replaces it, while setProperty and
    * the loaders add to it.
    */
   private Hashtable sections = new Hashtable(DEFAULT_SECTION_SIZE);
   
   /**
    * Bound by reload to the buffer behind its history writer, so every line written during loading
    * appears in toString.
    */
   private StringBuffer loadHistory = new StringBuffer();
	
	//	Controls the retention of the file the property was originally loaded
	//		from.  This is structured as a hash key to constructor the 
	//		original section and property name, with the value being an
	//		instance of OriginalFileAttributes.
	private Hashtable propertySourceFiles = new Hashtable(500);
	/**
	 * Joins section and key into one lookup key for propertySourceFiles; for example, section "DB"
	 * and key "user" give "DB%^&*user".
	 */
	private static final String nameSeparator = "%^&*";
   
	/**
	 * Pairs applied in array order by getProperty; null means values are returned without
	 * substitution.
	 */
	private StringAssociation[] substitutions = null;
	/**
	 * A substitution key is matched only when wrapped in this character on both sides, so key
	 * "HOME" matches "%HOME%".
	 */
	private char substitutionMarker = '%';

		
/**
 * Loads nothing and does not call reload, so no load event is signalled; content comes only from
 * setProperty or a parent.
 */
public
ConfigurationProperties() {
}

/**
 * filename stays null, so reload reads only the stream.
 */
public
ConfigurationProperties(InputStream configProperties) throws FileNotFoundException {
	super();
	
	this.configProerties = configProperties;
	
	reload();
}

//********************************************************************************
//* ConfigurationProperties::ConfigurationProperties()
//********************************************************************************
public
ConfigurationProperties(String loadFilename, InputStream configProperties) throws FileNotFoundException {
	// With both set, reload loads the file first and then the stream, so stream values replace
	// file values with the same section and key.
	this.filename = loadFilename;
	this.configProerties = configProperties;
	
	reload();
}

//********************************************************************************
//* ConfigurationProperties::ConfigurationProperties()
//********************************************************************************
public
ConfigurationProperties(String loadFilename) throws FileNotFoundException {
   // Loads only the file; a missing root file raises FileNotFoundException.
   this.filename = loadFilename;
   
   reload();
}

//********************************************************************************
//* ConfigurationProperties::ConfigurationProperties()
//********************************************************************************
public
ConfigurationProperties(String loadFilename, boolean ignoreFileNotFound) throws FileNotFoundException {
   super();
   
   filename = loadFilename;
   
   // With ignoreFileNotFound true, a missing root file leaves sections empty, because
   // recursiveLoad throws before its final merge into sections and no load event is signalled.
   try {
   	sections = new Hashtable(DEFAULT_SECTION_SIZE); 
	   reload();
   }
   catch (FileNotFoundException excp) {
   	if (!ignoreFileNotFound) {
   		throw excp;
  	}
   }
}

//********************************************************************************
//* ConfigurationProperties::basicLoad()
//********************************************************************************
private Hashtable
basicLoad(InputStream inputStream, OriginalFileAttributes fileAttributes) throws IOException {
	// Tokenizes on '[' and ']' with the delimiters returned, so "[A]\nx=1\n[B]\ny=2" yields "[",
	// "A", "]", "\nx=1\n", "[", "B", "]", "\ny=2"; each name token is trimmed and the following
	// body is parsed as Properties.
	Hashtable loadedSections = new Hashtable(DEFAULT_SECTION_SIZE);
	
	try {
		
		// The whole stream is read into memory and decoded with the platform default charset
		// before tokenizing.
		byte[] allBytes = StreamFunctions.drain(inputStream);
	
		StringTokenizer tokenizer = new StringTokenizer(new String(allBytes), "[]", true);
		while (tokenizer.hasMoreTokens()) {
			//****************************
			//	Skip to the next start-of-section
			//****************************
			String token = null;
			// Skips any text before the next '['; text ahead of the first section is ignored, and
			// a bracket inside property text cuts the section body at that point.
			do {
				token = tokenizer.nextToken();
			}
			while (!token.equals("[") && tokenizer.hasMoreTokens());
			
			//****************************
			//	Found a start-of-section
			//****************************
			if (token.equals("[")) {
				//****************************
				//	Grab the name
				//****************************
				String keyName = tokenizer.nextToken().trim();
				tokenizer.nextToken();			// Grab the end-of-name token
			
				//****************************
				//	Grab the raw properties
				//****************************
				Properties section = new Properties();
			
				// The body between ']' and the next bracket is loaded as one Properties block; a
				// later section with the same name in the same content replaces the earlier one
				// when it is stored.
				section.load(new ByteArrayInputStream(tokenizer.nextToken().getBytes()));
				// Drops entries whose key is empty or a single space, so they never become
				// properties.
				section.remove("");
				section.remove(" ");
			
				//****************************
				//	Store the section
				//****************************
				loadedSections.put(keyName, section);
				
				//********************************************************************************
				//*	Proces the source file attributes
				//********************************************************************************
				if (fileAttributes != null) {
					// Records this file as the source of each parsed key, including keys of
					// control and include sections, which recursiveLoad later removes from the
					// table.
					Enumeration sectionKeysEnum = section.keys();
					while (sectionKeysEnum.hasMoreElements()) {
						String propertyKey = (String)sectionKeysEnum.nextElement();
						String propertyValue = section.getProperty(propertyKey);
						
						propertySourceFiles.put(keyName + nameSeparator + propertyKey, fileAttributes);
					}
				}
			}
		}
	
		return loadedSections;
	}
	catch (IOException excp) {
		// The stack trace is printed before rethrowing; recursiveLoad passes the exception to
		// ResSystem.abnormalExit.
		excp.printStackTrace();
		throw excp;
	}
}

//********************************************************************************
//* ConfigurationProperties::ensureSystemFunctionLibrary()
//********************************************************************************
private static boolean
ensureSystemFunctionLibrary() {
	// Fast path once the library has loaded; the flag is static, so this happens once for all
	// instances.
	if (ConfigurationProperties.systemFunctionLibraryLoaded) {
		return true;
	}

	// The library name comes from the ResSystem configuration, section "System Functions", key
	// "LibraryName".
	String libraryName = ResSystem.getConfig().getProperty("System Functions", "LibraryName");
	if (libraryName == null) {
		// Returns false without setting the flag, so getExternalProperty falls back to its
		// default.
		System.err.println("Could not find name of system function library");
		return false;
	}
	
	//********************************************************************************
	//*	Load the system library
	//********************************************************************************
	try {
		System.loadLibrary(libraryName);
		ConfigurationProperties.systemFunctionLibraryLoaded = true;
	}
	catch (UnsatisfiedLinkError excp) {
		System.err.println("Could not load system function library: " + libraryName);
		excp.printStackTrace(System.err);
		
		return false;
	}
	
	return ConfigurationProperties.systemFunctionLibraryLoaded;	
}

//********************************************************************************
//* ConfigurationProperties::getBooleanProperty()
//********************************************************************************
public boolean
getBooleanProperty(String sectionName, String propertyKey, boolean defaultValue) {
	// Passes a null default so absence can be told apart from a value; parents and substitutions
	// apply as in getProperty.
	String propertyString = getProperty(sectionName, propertyKey, null);
	if (propertyString == null) {
		return defaultValue;
	}
	
	// Only "Y" and "YES", in any case, count as true; for example, "yes" gives true, while "true"
	// or "1" give false.
	if (propertyString.equalsIgnoreCase("Y")) {
		return true;
	}
	if (propertyString.equalsIgnoreCase("YES")) {
		return true;
	}
	
	return false;
}

//********************************************************************************
//* ConfigurationProperties::getDurationProperty()
//********************************************************************************
public ShortDuration
getDurationProperty(String sectionName, String propertyKey, String defaultUnits, ShortDuration defaultValue) {
	// The default is returned only when no value exists here or in any parent; an existing string
	// is handed to ShortDuration.fromString together with defaultUnits.
	String propertyString = getProperty(sectionName, propertyKey, null);
	if (propertyString == null) {
		return defaultValue;
	}
	
	return ShortDuration.fromString(propertyString, defaultUnits);
}

//********************************************************************************
//* ConfigurationProperties::getEnvVariable()
//********************************************************************************
static private native int
getEnvVariable(byte[] name, int nameLength, byte[] value);

//********************************************************************************
//* ConfigurationProperties::getExternalProperty()
//********************************************************************************
public static String
getExternalProperty(String environmentVariableName) throws KeyNotFoundException {
	// Only a null result throws; an empty variable value yields "" without an exception.
	String value = getExternalProperty(environmentVariableName, null);
	if (value == null) {
		throw new KeyNotFoundException(environmentVariableName);
	}
	
	return value;
}

//********************************************************************************
//* ConfigurationProperties::getExternalProperty()
//********************************************************************************
public static String
getExternalProperty(String environmentVariableName, String defaultValue) {
	// If the native library cannot be loaded, the default is returned.
	if (!ensureSystemFunctionLibrary()) {
		return defaultValue;
	}
	
	byte[] envVariableName = environmentVariableName.getBytes();
	// Fixed 1024-byte buffer that the native call fills with the value.
	byte[] envVariableValue = new byte[1024];
		
	// The code reads the return as a length: 0 gives "", a positive count gives that many leading
	// characters, and a negative result gives the default.
	int valueLength = getEnvVariable(envVariableName, envVariableName.length, envVariableValue);
	if (valueLength == 0) {
		return "";
	}
	if (valueLength > 0) {
		// The whole buffer is decoded, then cut to valueLength characters and trimmed.
		String value = new String(envVariableValue);
		return (value.substring( 0, valueLength).trim());
	}
	
	return defaultValue;
}

//********************************************************************************
//* ConfigurationProperties::getIntegerProperty()
//********************************************************************************
public int
getIntegerProperty(String sectionName, String propertyKey, int defaultValue) {
	// The default is used only when the key is absent everywhere; a present value such as "abc"
	// throws NumberFormatException from the Integer constructor.
	String propertyString = getProperty(sectionName, propertyKey, null);
	if (propertyString == null) {
		return defaultValue;
	}
	
	return (new Integer(propertyString).intValue());
}

//********************************************************************************
//* ConfigurationProperties::getInternalProperty()
//*
//* This method is for internal use only as it performs NO substitutions and does
//* NOT check parent config objects.
//********************************************************************************
private String
getInternalProperty(Hashtable sourceSections, String sectionName, String propertyKey, String defaultValue) {
	String propertyValue = null;
	
	// Reads from the table passed in, which during loading is the working table of one file rather
	// than this.sections.
	Properties section = (Properties)sourceSections.get(sectionName);
	if (section == null) {
		return defaultValue;
	}
	
	// The default passed here already covers a missing key; the null check then handles a null
	// default.
	propertyValue = section.getProperty(propertyKey, defaultValue);
	if (propertyValue == null) {
		return defaultValue;
	}
	
	return propertyValue.trim();
}

//********************************************************************************
//* ConfigurationProperties::getMySection()
//********************************************************************************
private Properties
getMySection(String sectionName) {
	// Looks only in this object's table, without consulting the parent.
	return ((Properties)sections.get(sectionName));
}

//********************************************************************************
//* ConfigurationProperties::getNumPropertyKeys()
//********************************************************************************
public int
getNumPropertyKeys(String sectionName) {
	// Counts keys in the merged view from getSection, so parent keys are included; an absent
	// section gives 0.
	Properties props = getSection(sectionName);
	
	return (props == null ? 0 : props.size());
}

//********************************************************************************
//* ConfigurationProperties::getParent()
//********************************************************************************
public ConfigurationProperties
getParent() {
	// Returns the parent reference; getProperty and getSection consult it on every call.
	return parent;
}

//********************************************************************************
//* ConfigurationProperties::getProperty()
//********************************************************************************
public String
getProperty(String sectionName, String propertyKey) {
	return getProperty(sectionName, propertyKey, null);
}

//********************************************************************************
//* ConfigurationProperties::getProperty()
//********************************************************************************
public String
getProperty(String sectionName, String propertyKey, String defaultValue) {
	String propertyValue = null;
	
	//****************************
	//	Try my properties, then 
	//		try my parents
	//****************************
	Properties section = getMySection(sectionName);
	if (section == null) {
		// A missing section defers to the parent with the same default; the parent returns a value
		// already substituted with its own list and trimmed.
		propertyValue = hasParent() ? getParent().getProperty(sectionName, propertyKey, defaultValue) : defaultValue; 
	}
	else {
		// A key missing from an existing section also falls through to the parent, so parent keys
		// fill gaps in a section defined here.
		propertyValue = section.getProperty(propertyKey);
		if (propertyValue == null) {
			propertyValue = hasParent() ? getParent().getProperty(sectionName, propertyKey, defaultValue) : defaultValue; 
		}
	}
	
	// Reached only when the key is absent everywhere and the default is null.
	if (propertyValue == null) {
		return null;
	}
	
	//****************************
	//	Check for substitutions
	//****************************
	StringAssociation[] substitutions = getSubstitutions();
	if (substitutions != null) {
		for (int i=0; i<substitutions.length; i++) {
			String newValue = substitute(propertyValue, substitutions[i].getKey(), substitutions[i].getValue());
			
			// The value is kept when substitute returns null.
			if (newValue != null)
				propertyValue = newValue;
		}
	}
		
   return propertyValue.trim();
}

//********************************************************************************
//* ConfigurationProperties::getPropertyKeys()
//********************************************************************************
public Enumeration
getPropertyKeys(String sectionName) {
	Properties props = getSection(sectionName);
	
	// Null when the section exists nowhere in the chain; otherwise it enumerates keys of the
	// merged view, parent keys included.
	return (props == null ? null : props.keys());
}

//********************************************************************************
//* ConfigurationProperties::getSection()
//********************************************************************************
public Properties
getSection(String sectionName) {
	// Returns raw values: no substitution or trimming is applied, unlike getProperty.
	Properties mySection = getMySection(sectionName);
	
	//****************************
	//	Root element
	//****************************
	if (!hasParent()) {
		// Without a parent, the stored Properties object itself is returned, so changes made
		// through it change this configuration.
		return (mySection);
	}

	// The parent call recurses, so the parent's result may already merge several ancestors.
	Properties parentSection = getParent().getSection(sectionName);
	if (parentSection == null) {
		return mySection;
	}
	
	//****************************
	//	We have a section of the 
	//	name, returned whatever
	//	properties we find there
	//****************************
	if (mySection == null) {
		return parentSection;
	}
	
	//****************************
	//	We found the section in
	//	both of us, so merge
	//	the properties, with
	//	ours over-riding the
	//	parent entries.
	//****************************
	Properties mergedSection = (Properties)parentSection.clone();
		
	Enumeration propertyKeys = mySection.keys();

	while (propertyKeys.hasMoreElements()) {
		String propertyKey = propertyKeys.nextElement().toString();
		String propertyValue = mySection.getProperty(propertyKey);
			
		mergedSection.put(propertyKey, propertyValue);
	}
		
	return mergedSection;
}

//********************************************************************************
//* ConfigurationProperties::getSectionKeys()
//********************************************************************************
public Enumeration
getSectionKeys(String sectionName) {
   // Same result as getPropertyKeys.
   return getPropertyKeys(sectionName);
}

//********************************************************************************
//* ConfigurationProperties::getSortedPropertyKeys()
//********************************************************************************
public Iterator
getSortedPropertyKeys(String sectionName) {
   Properties props = getSection(sectionName);
   if (props == null) {
	   return null;
   }
   
   // TreeSet uses natural String order, which is case-sensitive, unlike the case-insensitive order
   // in toString.
   TreeSet keys = new TreeSet(props.keySet());
   
   return keys.iterator();
}

//********************************************************************************
//* ConfigurationProperties::getSourceFilename()
//********************************************************************************
public String
getSourceFilename() {
	// Returns the root file name exactly as given, not the resolved path.
	return filename;
}

//********************************************************************************
//* ConfigurationProperties::getSubstitutionMarker()
//********************************************************************************
public char
getSubstitutionMarker() {
	return substitutionMarker;
}

//********************************************************************************
//* ConfigurationProperties::getSubstitutions()
//********************************************************************************
private StringAssociation[]
getSubstitutions() {
	return substitutions;
}

//********************************************************************************
//* ConfigurationProperties::hasParent()
//********************************************************************************
public boolean
hasParent() {
	if (parent != null) {
		return true;
	}
	
	return false;
}

//********************************************************************************
//* ConfigurationProperties::hasProperty()
//********************************************************************************
public boolean
hasProperty(String sectionName, String propertyKey) {
   // Goes through getProperty, so a key set only in a parent counts, and so does a key with an
   // empty value.
   if (getProperty(sectionName, propertyKey) != null) {
   	return true;
   }
   
   return false;
}

//********************************************************************************
//* ConfigurationProperties::mergePropertiesFromFilesInSection()
//*
//*	Loads every file listed in loadableFiles, in case-insensitive key order,
//*		into targetTable.  Later properties over-ride earlier ones.
//********************************************************************************
private void
mergePropertiesFromFilesInSection(Hashtable targetTable, Properties loadableFiles, String relativeToPath, PrintWriter loadHistory)
		throws FileNotFoundException {
	//****************************
	//	Nothing to merge
	//****************************
	if (loadableFiles == null) {
		return;
	}
	
	// Entry keys are sorted case-insensitively, so for keys "b2", "A1" and "a3" files load in the
	// order A1, a3, b2, and later files override earlier ones.
	Enumeration keys = loadableFiles.propertyNames();
	String[] keyArray = StringFunctions.asArray(keys, loadableFiles.size());
	Arrays.sort(keyArray, String.CASE_INSENSITIVE_ORDER);
	for (int index=0; index<keyArray.length; index++) {
		String propertyString = loadableFiles.getProperty(keyArray[index]);
		// Each value is a file name followed by optional comma-separated flags, such as "db.cfg,
		// mandatory, hidden"; unrecognised flags are ignored.
		StringTokenizer tokenizer = new StringTokenizer(propertyString, ",");
		
		String fileName = tokenizer.nextToken().trim();
		boolean mandatory = false;
		boolean hidden = false;
		
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken().trim();
			
			if (token.equalsIgnoreCase("mandatory")) {
				mandatory = true;
			}
			else if (token.equalsIgnoreCase("hidden")) {
				hidden = true;
			}
		}
		
		//********************************************************************************
		//*	Compute the file name.  If it starts with either a separator or "."
		//*		we just try it.  Otherwise it is taken relative to the directory
		//*		of the including file when such a file exists there or a context
		//*		root is set.
		//********************************************************************************
		
		if (!(fileName.startsWith(File.separator) || fileName.startsWith("."))) {
			File file = new File(relativeToPath + File.separator + fileName);
			
			// Both branches build the same joined path, so the bare name is kept only when the
			// joined file is missing and getContextRoot returns null.
			if (!file.exists() && ConfigurationProperties.getContextRoot() != null) {
				fileName = relativeToPath + File.separator + fileName;
			}
			else if (file.exists()) {
				fileName = relativeToPath + File.separator + fileName;
			}
		}
		
		//********************************************************************************
		//* Merge this file, and the properties therein;
		//********************************************************************************
		try {
			// Each included file goes through the full pre-load, own and post-load process and is
			// merged into targetTable.
			recursiveLoad(fileName, hidden, targetTable, loadHistory);
		}
		catch (FileNotFoundException excp) {
			// A missing mandatory file ends the whole load, since the exception propagates through
			// every enclosing recursiveLoad and reload.
			if (mandatory) {
				throw new FileNotFoundException("Mandatory configuration file not found: " + fileName);
			}
			
			// A missing optional file is only noted in the load history, and loading continues
			// with the next entry.
			loadHistory.println("File not found: " + fileName);
		}
	}
}

//********************************************************************************
//* ConfigurationProperties::mergePropertiesFromStreamInSection()
//*
//*	For every entry listed in loadableFiles the configuration stream is loaded
//*		again into targetTable; the file name is only used in messages.
//********************************************************************************
private void
mergePropertiesFromStreamInSection(Hashtable targetTable, Properties loadableFiles, PrintWriter loadHistory)
		throws FileNotFoundException {
	//****************************
	//	Nothing to merge
	//****************************
	if (loadableFiles == null) {
		return;
	}
	
	// Parses entries the same way as the file version, but each entry reads the configuration
	// stream again through recursiveLoad rather than opening a file.
	Enumeration keys = loadableFiles.propertyNames();
	String[] keyArray = StringFunctions.asArray(keys, loadableFiles.size());
	Arrays.sort(keyArray, String.CASE_INSENSITIVE_ORDER);
	for (int index=0; index<keyArray.length; index++) {
		String propertyString = loadableFiles.getProperty(keyArray[index]);
		StringTokenizer tokenizer = new StringTokenizer(propertyString, ",");
		
		String fileName = tokenizer.nextToken().trim();
		boolean mandatory = false;
		boolean hidden = false;
		
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken().trim();
			
			if (token.equalsIgnoreCase("mandatory")) {
				mandatory = true;
			}
			else if (token.equalsIgnoreCase("hidden")) {
				// The stream loader records no source attributes, so a hidden flag here does not
				// affect toString.
				hidden = true;
			}
		}
				
		//********************************************************************************
		//* Merge the stream, and the properties therein;
		//********************************************************************************
		try {
			recursiveLoad(hidden, targetTable, loadHistory);
		}
		catch (FileNotFoundException excp) {
			if (mandatory) {
				// The entry's file name appears only in messages.
				throw new FileNotFoundException("Mandatory configuration file not found: " + fileName);
			}
			
			loadHistory.println("File not found: " + fileName);
		}
	}
}

//********************************************************************************
//* ConfigurationProperties::mergePropertiesFromHashtable()
//*
//*	Copies every property of every section in concatProperties into
//*		targetTable, over-riding existing entries of the same name.
//********************************************************************************
private void
mergePropertiesFromHashtable(Hashtable targetTable, Hashtable concatProperties, OriginalFileAttributes fileAttributes) {
	// Every property of the source overwrites the target entry with the same section and key; for
	// example, target DB{user=a} with source DB{user=b, pw=c} becomes DB{user=b, pw=c}.
	Enumeration sectionKeys = concatProperties.keys();
	while (sectionKeys.hasMoreElements()) {
	   String sectionKey = sectionKeys.nextElement().toString();
	   Properties section = (Properties)concatProperties.get(sectionKey);
	   
	   Enumeration propertyKeys = section.keys();
	   while (propertyKeys.hasMoreElements()) {
	   	   String propertyKey = propertyKeys.nextElement().toString();
	   	   String propertyValue = section.getProperty(propertyKey);
	   	   
		   // Source attributes are recorded only when fileAttributes is non-null; a null leaves
		   // earlier source records unchanged.
		   setInternalProperty(targetTable, sectionKey, propertyKey, propertyValue, fileAttributes);
	   }
	}
}

//********************************************************************************
//* ConfigurationProperties::recursiveLoad()
//********************************************************************************
private void
recursiveLoad(String filename, boolean hidden, Hashtable targetTable, PrintWriter loadHistory) throws FileNotFoundException {
	Hashtable workingTable = null;
	InputStream loadStream = null;
	OriginalFileAttributes fileAttributes = null;
	// Made absolute so that file.getParent() gives a directory for resolving relative includes.
	File file = new File(filename).getAbsoluteFile();
	String fullFilename = null;
	
	//****************************
	//	Compute the full filename
	//****************************
	if (!file.exists() && ConfigurationProperties.getContextRoot() != null) {
		// For a file that does not exist, the context root is prepended with no separator added;
		// for example, "/srv" and "/etc/app/db.cfg" give "/srv/etc/app/db.cfg".
		fullFilename = ConfigurationProperties.getContextRoot() + filename;
	}
	else if (file.exists()) {
		try {
			// The canonical path resolves "." and ".." segments and symbolic links; if that fails,
			// the absolute path is used.
			fullFilename = file.getCanonicalPath();
		}
		catch (IOException excp) {
			fullFilename = file.getAbsolutePath();
		}
	}
	
	try {
		loadHistory.println("Checking for content from: " + fullFilename);
		// A FileNotFoundException here reaches the caller, where an include entry decides between
		// mandatory and optional.
		loadStream = new FileInputStream(fullFilename);
		fileAttributes = new OriginalFileAttributes(fullFilename, hidden);
		workingTable = basicLoad(loadStream, fileAttributes);
			
		//****************************
		//	Handle any includes for loading
		//		properties from this file
		//****************************
		String preloadSectionName = getInternalProperty(workingTable, LOADING_CONTROL_SECTION_NAME, PRELOAD_PARAMETER_NAME, null);
		if (preloadSectionName == null) {
			preloadSectionName = DEFAULT_PRELOAD_SECTION_NAME;
		}
			
		String postloadSectionName = getInternalProperty(workingTable, LOADING_CONTROL_SECTION_NAME, POSTLOAD_PARAMETER_NAME, null);
		if (postloadSectionName == null) {
			postloadSectionName = DEFAULT_POSTLOAD_SECTION_NAME;
		}
		
		//****************************
		//	Get the appropriate sections
		//****************************
		Hashtable savedSections = workingTable;
		Properties preloadSection = (Properties)workingTable.get(preloadSectionName);
		Properties postloadSection = (Properties)workingTable.get(postloadSectionName);
			
		//****************************
		//	Invalidate my loading
		//		control sections
		//****************************
		workingTable.remove(LOADING_CONTROL_SECTION_NAME);
		workingTable.remove(preloadSectionName);
		workingTable.remove(postloadSectionName);
		
		//****************************
		//	Create a hashtable to be used
		//		to merge & load the 
		//		incoming file.
		//****************************
		workingTable = new Hashtable(DEFAULT_SECTION_SIZE);
		
		//****************************
		//	Preload included files
		//****************************
		mergePropertiesFromFilesInSection(workingTable, preloadSection, file.getParent(), loadHistory);
		
		//****************************
		//	Load properties from this file
		//****************************
		mergePropertiesFromHashtable(workingTable, savedSections, fileAttributes);
		loadHistory.println("Added defined content in: " + fullFilename);
		
		//****************************
		//	Post-load included files
		//****************************
		mergePropertiesFromFilesInSection(workingTable, postloadSection, file.getParent(), loadHistory);
	}
	catch (FileNotFoundException excp) {
		// Caught separately because FileNotFoundException is an IOException, and the handler below
		// would otherwise pass it to abnormalExit instead of the caller.
		throw excp;
	}	
	catch (IOException excp) {
		// Other read failures go to ResSystem.abnormalExit together with the resolved name.
		ResSystem.abnormalExit(excp, "Unable to load configuration from " + fullFilename);
	}
	finally {
		// The stream is closed whether or not loading succeeded, and close failures are ignored.
		if (loadStream != null) {
			try {
				loadStream.close();
			}
			catch (IOException excp) {
			}
		}
	}
	
	//********************************************************************************
	//* Merge my properties into the return set.  If this is the
	//*	top of the recursion stack, targetTable will be empty,
	//* providing us with a straight base for to merge into.
	//********************************************************************************
	mergePropertiesFromHashtable(targetTable, workingTable, null);
}

//********************************************************************************
//* ConfigurationProperties::recursiveLoad()
//********************************************************************************
private void
recursiveLoad(boolean hidden, Hashtable targetTable, PrintWriter loadHistory) throws FileNotFoundException {
	Hashtable workingTable = null;
	// Uses the stream field; basicLoad drains it and the finally block closes it.
	InputStream loadStream = configProerties;
	
	try {
		loadHistory.println("Checking for content from stream.");
		// Null attributes mean stream properties get no source record, so toString shows an empty
		// source and never hides them.
		workingTable = basicLoad(loadStream, null);
			
		//****************************
		//	Handle any includes for loading
		//		properties from this stream
		//****************************
		String preloadSectionName = getInternalProperty(workingTable, LOADING_CONTROL_SECTION_NAME, PRELOAD_PARAMETER_NAME, null);
		if (preloadSectionName == null) {
			preloadSectionName = DEFAULT_PRELOAD_SECTION_NAME;
		}
			
		String postloadSectionName = getInternalProperty(workingTable, LOADING_CONTROL_SECTION_NAME, POSTLOAD_PARAMETER_NAME, null);
		if (postloadSectionName == null) {
			postloadSectionName = DEFAULT_POSTLOAD_SECTION_NAME;
		}
		
		//****************************
		//	Get the appropriate sections
		//****************************
		Hashtable savedSections = workingTable;
		Properties preloadSection = (Properties)workingTable.get(preloadSectionName);
		Properties postloadSection = (Properties)workingTable.get(postloadSectionName);
			
		//****************************
		//	Invalidate my loading
		//		control sections
		//****************************
		workingTable.remove(LOADING_CONTROL_SECTION_NAME);
		workingTable.remove(preloadSectionName);
		workingTable.remove(postloadSectionName);
		
		//****************************
		//	Create a hashtable to be used
		//		to merge & load the 
		//		incoming stream.
		//****************************
		workingTable = new Hashtable(DEFAULT_SECTION_SIZE);
		
		//****************************
		//	Preload included content
		//****************************
		mergePropertiesFromStreamInSection(workingTable, preloadSection, loadHistory);
		
		//****************************
		//	Load properties from this stream
		//****************************
		mergePropertiesFromHashtable(workingTable, savedSections, null);
		loadHistory.println("Added defined content in stream");
		
		//****************************
		//	Post-load included content
		//****************************
		mergePropertiesFromStreamInSection(workingTable, postloadSection, loadHistory);
	}
	catch (FileNotFoundException excp) {
		// Rethrown before the IOException handler, which would otherwise catch it.
		throw excp;
	}	
	catch (IOException excp) {
		ResSystem.abnormalExit(excp, "Unable to load configuration from stream.");
	}
	finally {
		if (loadStream != null) {
			try {
				loadStream.close();
			}
			catch (IOException excp) {
			}
		}
	}
	
	//********************************************************************************
	//* Merge my properties into the return set.  If this is the
	//*	top of the recursion stack, targetTable will be empty,
	//* providing us with a straight base for to merge into.
	//********************************************************************************
	mergePropertiesFromHashtable(targetTable, workingTable, null);
}

//********************************************************************************
//* ConfigurationProperties::reload()
//********************************************************************************
private void
reload() throws FileNotFoundException {
   try {
	  // Each reload starts from an empty table, so values added with setProperty are discarded;
	  // propertySourceFiles is not cleared, and the parent is kept.
	  sections = new Hashtable(); 
	  
	  StringWriter stringWriter = new StringWriter();
	  IndentedPrintWriter historyWriter = new IndentedPrintWriter(stringWriter);

	  // The leading blank line and indent make the history start on its own indented line when
	  // toString prints it.
	  historyWriter.println();
	  historyWriter.incrementIndent();
	  // Binding to the writer's buffer means everything logged during loading becomes the stored
	  // history.
	  loadHistory = stringWriter.getBuffer();
	  
	  	//****************************
	  	//	Begin loading properties
	  	//****************************
		if (filename != null) {
			// The file is loaded first, so stream content loaded next overrides matching keys.
			recursiveLoad(filename, false, sections, historyWriter);
		}
	
		if (configProerties != null) {
			recursiveLoad(false, sections, historyWriter);
		}
	  
        //****************************
        //  Signal event
        //****************************
        ResSystem.getEvents().signalEvent(EventRegistrant.CONFIGURATION_LOADED, this, filename);
  	}
  	catch (FileNotFoundException excp) {
  		// Rethrown so that the constructors can apply ignoreFileNotFound.
  		throw excp;
  		
  	}
	catch (IOException excp) {
		ResSystem.abnormalExit(excp, "Unable to load configuration from " + filename);
	}
}

//********************************************************************************
//* ConfigurationProperties::setInternalProperty()
//*
//*	NOTE NOTE:		Used ONLY during loading
//********************************************************************************
private void
setInternalProperty(Hashtable targetTable, String sectionName, String propertyKey, String propertyValue, OriginalFileAttributes fileAttributes) {
	// Creates the section on first use; used by the loaders on working tables and on sections.
	Properties section = (Properties)targetTable.get(sectionName);
	if (section == null) {
		section = new Properties();
		
		targetTable.put(sectionName, section);
	}
	
	// Overwrites any earlier value for the key, which is how later content takes precedence.
	section.put(propertyKey, propertyValue);
	
	if (fileAttributes != null) {
		// The composite key matches the one basicLoad and toString build.
		propertySourceFiles.put(sectionName + nameSeparator + propertyKey, fileAttributes);
	}
}

//********************************************************************************
//* ConfigurationProperties::setParent()
//********************************************************************************
public void
setParent(ConfigurationProperties newParent) {
	// Takes effect on the next lookup, since parents are consulted on each call rather than
	// copied.
	this.parent = newParent;
}

//********************************************************************************
//* ConfigurationProperties::setProperty()
//********************************************************************************
public void
setProperty(String sectionName, String propertyKey, String propertyValue) {
	//****************************
	//	Get my section, create it
	//		if it's not there
	//****************************
	Properties section = getMySection(sectionName);
	if (section == null) {
		section = new Properties();
		
		sections.put(sectionName, section);
	}
	
	// Properties extends Hashtable, so a null key or value throws NullPointerException; the value
	// is stored untrimmed, but getProperty trims it on read.
	section.put(propertyKey, propertyValue);
}

//********************************************************************************
//* ConfigurationProperties::setSubstitutionMarker()
//********************************************************************************
public void
setSubstitutionMarker(char newSubstitutionMarker) {
	// Affects only later getProperty calls; stored values are unchanged.
	this.substitutionMarker = newSubstitutionMarker;
}

//********************************************************************************
//* ConfigurationProperties::setSubstitutions()
//********************************************************************************
public void
setSubstitutions(StringAssociation[] newSubstitutions) {
	// Order matters because replacements chain; for example, [("A","%B%"), ("B","x")] turns "%A%"
	// into "%B%" and then into "x".
	this.substitutions = newSubstitutions;
}

//********************************************************************************
//* ConfigurationProperties::substitute()
//********************************************************************************
private String
substitute(String property, String token, String replacementToken) {
	// The char marker is concatenated with the token string, giving a pattern such as "%HOME%".
	String newProperty = StringFunctions.replaceAll(property, substitutionMarker + token + substitutionMarker, replacementToken);

	return newProperty;
}

//********************************************************************************
//* ConfigurationProperties::toString()
//********************************************************************************
public String
toString() {
   StringWriter bytes = new StringWriter();
   IndentedPrintWriter output = new IndentedPrintWriter(bytes);
   
   // Writes the class name and load history, then lists only this object's own sections, sorted
   // case-insensitively, without parent content.
   output.print(getClass().getName());
   
   output.print(" loading sequence: ");
   output.print(loadHistory.toString());
   
   output.print(" {");
   output.incrementIndent();
   
   Vector sectionNameVector = CollectionFunctions.asVector(sections.keys());
   String[] sectionNames = (String[])CollectionFunctions.asArray(sectionNameVector, String.class);
   Arrays.sort(sectionNames, String.CASE_INSENSITIVE_ORDER);
	
   for (int i=0; i<sectionNames.length; i++) {
      String sectionName = sectionNames[i];
      
	  output.println();
      output.print("[");
      output.print(sectionName);
      output.println("]");

      Properties properties = getMySection(sectionName);
      
      Vector propertyNameVector = CollectionFunctions.asVector(properties.keys());
      String[] propertyNames = (String[])CollectionFunctions.asArray(propertyNameVector, String.class);
      Arrays.sort(propertyNames, String.CASE_INSENSITIVE_ORDER);
	  
      for (int j=0; j<propertyNames.length; j++) {
      		int lineLen = 0;
		  	String propertyName = propertyNames[j];
		  	
		  	output.print(propertyName);
		  	lineLen += propertyName.length();
		  	
		  	output.print("=");
		  	lineLen++;
		  	
		  	// Properties set at run time or loaded from a stream have no source file
		  	OriginalFileAttributes fileAttributes = (OriginalFileAttributes)propertySourceFiles.get(sectionName + nameSeparator + propertyName);
		  	// Shows the value stored in the section, before any substitution, unless its source
		  	// file was marked hidden.
		  	String temp = (fileAttributes != null && fileAttributes.isHidden()) ? "*** HIDDEN ***" : properties.getProperty(propertyName);
		  	
		  	output.print(temp);
		  	lineLen += temp.length();
		  	
		  	// Pad the lines
		  	int startcomment = ((lineLen/10)*10)+10;
		  	if (startcomment < 50) {
		  		startcomment = 50;
		  	}
		  	
		  	output.print(StringFunctions.blanks(startcomment-lineLen));
		  	
		  	output.print(" <== ");
		  	output.println(fileAttributes != null ? fileAttributes.getFilename() : "");
      }      
   }   
   
   output.println();
   output.print("}");
   
   return bytes.toString();
}

//********************************************************************************
//* ConfigurationProperties::getContextRoot()
//********************************************************************************
public static String
getContextRoot() {
	// Defaults lazily to the working directory, so prefixing uses user.dir unless setContextRoot
	// was called.
	if (contextRoot == null) {
		setContextRoot(System.getProperty("user.dir"));
	}
	return contextRoot;
}

//********************************************************************************
//* ConfigurationProperties::setContextRoot()
//********************************************************************************
public static void
setContextRoot(String contextRoot) {
	// Static and shared by all instances; setting null makes the next getContextRoot call fall
	// back to user.dir again.
	ConfigurationProperties.contextRoot = contextRoot;
}

} //ConfigurationProperties
