package com.zalroren.base.xml;

import com.zalroren.base.util.DateFunctions;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Element;

/**
 * Responsible for transforming core Java objects into an XML representation.
 * 
 */
public class CoreJavaXMLTransformer {
	
	/**
	 * The default date format to use if not provided.
	 */
	private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
	
	/**
	 * The name of the country element of a Locale in XML.
	 */
	private static final String COUNTRY_ELEMENT = "Country";
	
	/**
	 * The name of the language element of a Locale in XML.
	 */
	private static final String LANGUAGE_ELEMENT = "Language";
	
	/**
	 * Only subclasses construct this.
	 */
	protected CoreJavaXMLTransformer() {
	}
	
	// Static Utility methods
	
//===============<add element>====================================
	
	/**
	 * Adds a node to the specified element with an ascii int.
	 * 
	 * @param parent The parent node, should not be null.
	 * @param child The child node label, cannot be null.
	 * @param value The value of the node.
	 */
	public static void addElement(Element parent, String child, int value ) {
		// The parent is checked before the name because the null-name message calls
		// parent.getTagName(), which would throw a NullPointerException on a null parent. A
		// primitive value needs no null check.
		requireParent(parent, child);
		requireName(parent, child);
		
		// Written as plain decimal text, so -42 becomes "-42", with no grouping or locale
		// formatting.
		XMLMod.createElementWithText(parent, child, String.valueOf(value));		
	}
	
	/**
	 * Adds a node to the specified element with an ascii long.
	 * 
	 * @param parent The parent node, should not be null.
	 * @param child The child node label, cannot be null.
	 * @param value The value of the node.
	 */
	public static void addElement(Element parent, String child, long value ) {
		requireParent(parent, child);
		requireName(parent, child);
		
		XMLMod.createElementWithText(parent, child, String.valueOf(value));		
	}
	
	/**
	 * Adds a node to the specified element with an ascii string.
	 * 
	 * @param parent The parent node, should not be null.
	 * @param child The child node label, cannot be null.
	 * @param value The value of the node.
	 */
	public static void addElement(Element parent, String child, String value ) {
		requireValid(parent, child, value);
		
		// Null was rejected above, so trim() cannot fail. Leading and trailing whitespace is
		// dropped, so "  abc " is stored as "abc" and an all-blank value becomes empty text.
		XMLMod.createElementWithText(parent, child, value.trim());		
	}
	
	/**
	 * Adds a node to the specified element with an ascii BigDecimal.
	 * 
	 * @param parent The parent node, should not be null.
	 * @param child The child node label, cannot be null.
	 * @param value The value of the node.
	 */
	public static void addElement(Element parent, String child, BigDecimal value ) {
		requireValid(parent, child, value);
		
		// BigDecimal's toString keeps the value's own scale and may use exponent notation. For
		// example, new BigDecimal("1E+3") is written as "1E+3", and 1.50 stays "1.50".
		XMLMod.createElementWithText(parent, child, String.valueOf(value));		
	}
	
	/**
	 * Adds a node to the specified element with an ascii BigDecimal.
	 * 
	 * @param parent The parent node, should not be null.
	 * @param child The child node label, cannot be null.
	 * @param value The value of the node.
	 * @param scale The decimal scale.
	 */
	public static void addElement(Element parent, String child, BigDecimal value, int scale ) {
		requireValid(parent, child, value);
	
		// Halves round away from zero: 2.345 at scale 2 gives "2.35" and -2.345 gives "-2.35". A
		// larger scale pads with zeros, so 1.5 at scale 3 gives "1.500".
		XMLMod.createElementWithText(parent, child, String.valueOf(value.setScale(scale, BigDecimal.ROUND_HALF_UP)));
	}
	
	/**
	 * Adds a node to the specified element with an ascii date based on the default date format.
	 * 
	 * @param parent The parent node, should not be null.
	 * @param child The child node label, cannot be null.
	 * @param value The value of the node.
	 */
	public static void addElement(Element parent, String child, Date value ) {
		// The default pattern writes only the date, so the time of day is lost. createDate(parent,
		// child) reads it back with the same pattern.
		addElement(parent, child, value, DEFAULT_DATE_FORMAT);
	}
	
	/**
	 * Adds a node to the specified element with an ascii date in the specified pattern.
	 * 
	 * @param parent The parent node, should not be null.
	 * @param child The child node label, cannot be null.
	 * @param value The value of the node.
	 * @param pattern The date pattern.
	 */
	public static void addElement(Element parent, String child, Date value, String pattern ) {
		requireValid(parent, child, value);
		
		XMLMod.createElementWithText(parent, child, DateFunctions.toString( value, pattern ) );					
	}
	
	/**
	 * Adds a locale to the parent element. Implementation as follows:
	 * parent
	 * 	<child>
	 * 		<Country />
	 *      <Language />
	 *  </child>
	 *  
	 *   Country String - use locale.getCountry()
	 *   Language String - use locale.getLanguage()
	 *   
	 *   Both will be used as Locale c'tor.
	 * 
	 * @param parent The parent element to add to, should not be null.
	 * @param child The child name.
	 * @param locale The locale to transform to XML, should not be null.
	 */
	public static void addElement(Element parent, String child, Locale locale) {
		requireValid(parent, child, locale);
		// The locale becomes a nested element rather than text. Its variant is not written, so the
		// variant does not survive a round trip through createLocale.
		Element childElement = XMLMod.createElement( parent, child );
		
		// A locale with no country, such as Locale.ENGLISH, writes an empty Country element.
		XMLMod.createElementWithText(childElement, COUNTRY_ELEMENT, locale.getCountry());
		XMLMod.createElementWithText(childElement, LANGUAGE_ELEMENT, locale.getLanguage());		
	}
	
	/**
	 * Adds a node to the specified element with an ascii boolean.
	 * 
	 * @param parent The parent node, should not be null.
	 * @param child The child node label, cannot be null.
	 * @param value The value of the node.
	 */
	public static void addElement(Element parent, String child, boolean value ) {
		requireParent(parent, child);
		requireName(parent, child);
		
		// Booleans are written as "Y" or "N", not "true" or "false".
		XMLMod.createElementWithText(parent, child, (value ? "Y" : "N"));
	}
	
//===============</add element>===================================

//===============<create>=========================================
	
	/**
	 * Creates a boolean from the element. Returns false if no value is found.
	 * 
	 * @param parent The parent to query.
	 * @param name The parent's child name.
	 * @return The boolean value.
	 */
	public static boolean createBoolean(Element parent, String name) {		
		// With this form, a missing value cannot be told apart from a stored false.
		return createBoolean( parent, name, false );
	}
	
	/**
	 * Creates a boolean from the element. Returns default if no value is found.
	 * 
	 * @param parent The parent element to search, should not be null. 
	 * @param name The parent's child name.
	 * @param defaultChoice The return value if no value is found.
	 * @return The value.
	 */
	public static boolean createBoolean(Element parent, String name, boolean defaultChoice) {
		Boolean result =  XMLGet.getBoolean( parent, name);
		
		// A null result from XMLGet is replaced by the default; any other value is unboxed
		// unchanged.
		return (result == null ? defaultChoice : result);
	}
	
	/**
	 * Creates a date from the element.
	 * 
	 * @param parent The element to search for the child - should not be null.
	 * @param child The child's name.
	 * @return The date.
	 */
	public static Date createDate(Element parent, String child) {
		return createDate( parent, child, DEFAULT_DATE_FORMAT );
	}

	/**
	 * Creates a date from the element.
	 * 
	 * @param parent The element to search for the child - should not be null.
	 * @param child The child's name.
	 * @param pattern The date pattern. If null then uses the date string c'tor.
	 * @return The date, or null if the child has no value.
	 */
	public static Date createDate(Element parent, String child, String pattern ) {
		String datetime = XMLGet.getString( parent, child );
		
		// A missing child gives null rather than an exception, so callers must handle null.
		if( datetime == null ) {
			return null;
		}
		
		if( pattern == null ) {
			// With no pattern, the deprecated Date(String) parser is used. It throws
			// IllegalArgumentException on text it cannot parse.
			return new Date( datetime );
		}
		
		return DateFunctions.fromString( datetime, pattern );
	}

	/**
	 * Returns 0 if no value is found.
	 * 
	 * @param parent The parent element to query.
	 * @param name The parent's child name 
	 * @return The int or 0 if it isn't found.
	 */
	public static int createInt(Element parent, String name) {		
		// A missing child and a stored 0 both return 0.
		return createInt( parent, name, 0 );
	}
	
	/**
	 * Returns defaultchoice if no value is found.
	 * 
	 * @param parent The parent element to query.
	 * @param name The parent's child name.
	 * @param defaultChoice The default choice. 
	 * @return The int or defaultchoice if no value is found.
	 */
	public static int createInt(Element parent, String name, int defaultChoice) {
		Integer result =  XMLGet.getInteger( parent, name);
		
		return (result == null ? defaultChoice : result);
	}
	
	/**
	 * Builds a locale expecting the format:
	 * parent
	 * 	<name>
	 * 		<Country />
	 *      <Language />
	 *  </name>
	 *  
	 * @param parent The parent, should not be null.
	 * @return The locale, or null if country or language is missing.
	 */
	public static Locale createLocale(Element parent) {
		// The argument is the element that holds Country and Language directly, which is the child
		// element written by addElement, not its parent.
		String country = XMLGet.getString(parent, COUNTRY_ELEMENT); 
		if( country == null ) {
			return null;
		}
		
		String language = XMLGet.getString(parent, LANGUAGE_ELEMENT);
		if(language == null) {
			return null;
		}
		
		// buildLocale takes the language first and the country second, the reverse of the read
		// order above.
		return buildLocale(language, country);
	}

	/**
	 * Returns 0 if no value is found.
	 * 
	 * @param parent The parent element to query.
	 * @param name The parent's child name 
	 * @return The long or 0 if it isn't found.
	 */
	public static long createLong(Element parent, String name) {		
		return createLong( parent, name, 0 );
	}

	/**
	 * Returns defaultchoice if no value is found.
	 * 
	 * @param parent The parent element to query.
	 * @param name The parent's child name.
	 * @param defaultChoice The default choice. 
	 * @return The long or defaultchoice if no value is found.
	 */
	public static long createLong(Element parent, String name, long defaultChoice) {
		Long result =  XMLGet.getLong( parent, name);
		
		return (result == null ? defaultChoice : result);
	}
	
//===============</create>========================================

//===============<helper methods>=================================
	/**
	 * Returns the predefined locale for China or the US, otherwise a new locale.
	 */
	private static Locale buildLocale(String language, String country) {
		// Only the country is compared, ignoring case. Any language with country "us" or "US"
		// therefore returns Locale.US, and the language read from XML is dropped.
		if( country.equalsIgnoreCase( Locale.CHINA.getCountry() )) {
			return Locale.CHINA;
		}
		else if( country.equalsIgnoreCase(Locale.US.getCountry() )) {
			return Locale.US;			
		}
		else {
			// The Locale constructor lowercases the language and uppercases the country, so "EN"
			// and "gb" give en_GB.
			return new Locale( language, country );
		}
	}
	
//=================<preconditions>====================================
	
	/**
	 * Makes sure the child name isn't null.
	 * 
	 * @param parent The parent to add to.
	 * @param qname The qname to add to the parent.
	 * @throws IllegalArgumentException If qname is null.
	 */
	private static void requireName(Element parent, String qname) {
		if(qname == null) {
			throw new IllegalArgumentException("Cannot add child with null name to element: " + parent.getTagName());
		}
	}
	
	/**
	 * Makes sure parent isn't null, throws IAE if it is.
	 * 
	 * @param parent The parent to check for null.
	 * @param qname The node that the parent is trying to add.
	 * @throws IllegalArgumentException If parent is null.
	 */
	private static void requireParent(Element parent, String qname) {
		if(parent == null) {
			throw new IllegalArgumentException("Parent element cannot be null. Intended child node: " + qname);
		}		
	}
	
	/**
	 * Does a sanity check with the parent, name, and value. It throws an IllegalArgumentException if parent, name or
	 * value is null.
	 * 
	 * @param parent The parent to add to.
	 * @param qname The qname to add to the parent.
	 * @param value The value to check against nullness.
	 * @throws IllegalArgumentException if parent, qname or value is null.
	 */
	private static void requireValid(Element parent, String qname, Object value) {
		// The order matters because the parent must be known to be non-null before requireName may
		// call parent.getTagName().
		requireParent(parent, qname);
		requireName(parent, qname);		
		requireValue(value, qname);
	}
	
	/**
	 * Throws an IAE if Object is null. Used for when trying to add nodes to create a tree. If the value isn't in the already-specified
	 * immediate parents then we can't build a tree.
	 */
	private static void requireValue(Object value, String qname) {
		if(value == null) {
			throw new IllegalArgumentException("Cannot create XML nodes with values of null: " + qname);
		}		
	}
	
//=================</preconditions>===================================

//===============</helper methods>================================
	
}
