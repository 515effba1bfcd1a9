package com.zalroren.base.exceptions;

import com.zalroren.base.core.ResSystem;
import com.zalroren.base.multilingual.MLTable;
import com.zalroren.base.multilingual.Multilingual;
import com.zalroren.base.util.StringFunctions;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The ErrorStatus class can be used to represent all types of operational status.
 *
 *  Simple ErrorStatus objects can be directly instantiated.
 *  More complex error status objects can come in many varieties
 *  (to support message files, error classifications, etc.).
 *
 */

public class ErrorStatus {

	/**
	 * Severity codes. merge ranks them error over warning over information, and log treats any
	 * other value as information.
	 */
	public static final String SEV_ERROR = "E";
	public static final String SEV_WARNING = "W";
	public static final String SEV_INFORMATION = "I";

	/**
	 * Language codes understood by asLocale.
	 */
	public static final String LANG_ENGLISH = "en";
	public static final String LANG_CHINESE = "zh";

	/** The severity of the error **/
	private String severity;

	/** The English description of the error **/
	private String englishDescription;
	
	/** The Chinese description of the error **/
	private String chineseDescription;

	/** Additional information of the error **/
	private String details;

	/** The string which is used to indicate an alias for this error (if any). **/
	private String alias;
	
	private Object applicationExtension = null;

protected ErrorStatus(){
	super();
}
/**
 * ErrorStatus constructor.
 * @param theEnglishDescription java.lang.String
 */
public ErrorStatus(String theEnglishDescription) {
	this(theEnglishDescription, null);
}
/**
 * ErrorStatus constructor with error severity.
 */
public ErrorStatus(String theEnglishDescription, String theChineseDescription) {
	// Severity defaults to error. The Chinese description may stay null, and lookups then fall
	// back to English.
	this(SEV_ERROR, theEnglishDescription, theChineseDescription);
}
/**
 * ErrorStatus constructor.
 */
public ErrorStatus(String theSeverity, String theEnglishDescription, String theChineseDescription) {

	this();

	setSeverity(theSeverity);
	setEnglishDescription(theEnglishDescription);
	setChineseDescription(theChineseDescription);
}
/**
 *	asKeyedErrorStatus
 * 
 *  Returns this errorStatus mapped as a KeyedErrorStatus
 *  using the specified errorID as the key.
 *
 *  @param String errorID the error ID to associate with the keyed error
 *  @return KeyedErrorStatus the keyed equivalent of this error
 */
public KeyedErrorStatus asKeyedErrorStatus(String errorID) {

	// Classification and error ID come from the getters, which return empty strings in this class,
	// so only a subclass carries real values over. Alias, extension and details are copied after
	// construction.
	KeyedErrorStatus result = new KeyedErrorStatus(
		getClassification(),
		errorID,
		getSeverity(), 
		getEnglishDescription(), 
		getChineseDescription());
	result.setAlias(this.getAlias());
	result.setApplicationExtension(this.getApplicationExtension());
	result.setDetails(this.getDetails());
	
	return result;
}
/**
	Returns a java.util.Locale object which represents the desired
	locale based on the passed-in constant.
	@param langString String  Language constant.
	@return Locale  A Locale based on the language constant.
*/
public static Locale asLocale(String langString) {
    // Null or any code other than "en" and "zh" throws rather than falling back to a default
    // locale.
    if (ErrorStatus.LANG_ENGLISH.equals(langString))
		return Locale.US;
    else if (ErrorStatus.LANG_CHINESE.equals(langString))
        return Locale.CHINA;
    else
		throw new IllegalArgumentException("Bad language constant: " + langString);
}
/**
 * beError
 */
public void beError() {
	setSeverity(SEV_ERROR);
}
/**
 * beInformation
 */
public void beInformation() {
	setSeverity(SEV_INFORMATION);
}
/**
 * beWarning
 */
public void beWarning() {
	setSeverity(SEV_WARNING);
}
/**
 * Factory method
 */
public static ErrorStatus create(String theKey, Multilingual tables) {
	return ErrorStatus.create(SEV_ERROR, theKey, tables);
}
/**
 *	error - Factory method
 */
public static ErrorStatus create(String severity, String theKey, Multilingual tables) {
	// Both descriptions are looked up under the same key in the same tables.
	return new ErrorStatus(
		severity,
		MLTable.get(theKey, ErrorStatus.asLocale(ErrorStatus.LANG_ENGLISH), tables),
		MLTable.get(theKey, ErrorStatus.asLocale(ErrorStatus.LANG_CHINESE), tables));
}
/**
 * getAlias
 * @return java.lang.String
 */
public String getAlias() {
	return alias;
}
public Object getApplicationExtension() {
	return applicationExtension;
}
/**
 *	getBriefDescription
 */
public String getBriefDescription(String theLang) {
	return getBriefDescription(ErrorStatus.asLocale(theLang));
}
/**
 *	getBriefDescription
 * 
 *  Conditionally returns the English or Chinese description of this error status based
 *  upon the languageCode passed by the client.
 */
public String getBriefDescription(Locale languageCode) {
	// Only the language is compared, so every Chinese locale, not just Locale.CHINA, selects the
	// Chinese text. A missing Chinese text falls back to English.
	if (languageCode.getLanguage().equals(Locale.CHINA.getLanguage())) {
		if (this.getChineseDescription() == null)
			return this.getEnglishDescription();

		return this.getChineseDescription();
	}		
	else
		return this.getEnglishDescription();
}
/**
 * getChineseDescription
 * @return java.lang.String
 */
public String getChineseDescription() {
	return chineseDescription;
}
/**
 * getClassification
 * @return java.lang.String
 */
public String getClassification() {
	return "";
}
/**
 *	getDetails
 */
public String getDetails() {
	return details;
}
/**
 * getEnglishDescription
 * @return java.lang.String
 */
public String getEnglishDescription() {
	return englishDescription;
}
/**
 *	getErrorID
 */
public String getErrorID() {
	return "";
}
/**
 *	getFullDescription
 * 
 *  Returns the English or Chinese description representing this error based upon the
 *  languageCode passed in by the client.  A full description is the brief description 
 *  plus the optional details, if present.
 * 
 *  @param String languageCode "en" or "zh"
 *  @return String printable description that may be displayed / printed to the caller
 */
public String getFullDescription(String theLang) {
	return getFullDescription(ErrorStatus.asLocale(theLang));
}
/**
 *	getFullDescription
 */
public String getFullDescription(Locale languageCode) {

	StringBuffer sb = new StringBuffer(200);

	sb.append(getBriefDescription(languageCode));
	
	// Details, when present, follow on a new line, e.g. "Disk full" with details "drive C" gives
	// "Disk full\ndrive C".
	if (this.getDetails() != null) {
		sb.append("\n");
		sb.append(getDetails());
	}
	
	return sb.toString();
}
/**
 *	Computes the ErrorID associated for this error suitable for logging.
 * 
 *  @return String error ID that will be used when logging
 */
public String getLoggingErrorID() {
	return getErrorID();
}
/**
 *	getSeverity
 */
public String getSeverity() {
	return severity;
}
/**
 * hasAlias
 * @return boolean
 */
public boolean hasAlias() {
	return (alias != null) ? true : false;
}
public boolean hasApplicationExtension() {
	return (applicationExtension != null) ? true : false;
}
/**
 * hasClassification
 * @return boolean
 */
public boolean hasClassification() {
	// Always false here because getClassification returns an empty string. It can be true only for
	// a subclass that overrides it.
	return (this.getClassification() != null) && (this.getClassification().length() > 0);
}
/**
 *	hasDetails
 */
public boolean hasDetails() {
	return (details != null) ? true : false;
}
/**
 * isError :
 * @return boolean
 */

public boolean isError() {
	return SEV_ERROR.equals(severity);
}
/**
 *	isInformation
 */
public boolean isInformation() {
	return SEV_INFORMATION.equals(severity);
}
/**
 *	isMultilingual
 */
public boolean isMultilingual() {
	return (englishDescription != null && chineseDescription != null) ? true : false;
}
/**
 *	isWarning
 */
public boolean isWarning() {
	return SEV_WARNING.equals(severity);
}
/**
 *	log
 */
public void log() {

	String k = getLoggingErrorID();

	// An empty error ID is passed to the log as null.
	if (k.length() == 0)
		k = null;

	String severity;

	// Any severity other than error or warning, including null, is logged as information.
	if (this.isError())
		severity = SEV_ERROR;
	else if (this.isWarning())
		severity = SEV_WARNING;
	else
		severity = SEV_INFORMATION;

	// The log always gets the English brief description. Details go separately as a bulk note.
	ResSystem.getLog().note(
		severity,
		null,
		k,
		getBriefDescription(ErrorStatus.LANG_ENGLISH));

	String d = getDetails();

	 if (d != null)
		ResSystem.getLog().bulkNote(d); 
}
/**
 *	merge
 */
static public ErrorStatus merge(ErrorStatus a, ErrorStatus b) {
	// The result is keyed if either input is keyed.
	ErrorStatus m = (a instanceof KeyedErrorStatus || b instanceof KeyedErrorStatus) ? new KeyedErrorStatus() : new ErrorStatus();

	// Each scalar field takes a's value and uses b's only when a's is null or empty (only when
	// null, for the extension).
	m.setAlias(ErrorStatus.firstNonEmptyString(a.getAlias(), b.getAlias()));
	m.setApplicationExtension(ErrorStatus.firstNonNull(a.getApplicationExtension(), b.getApplicationExtension()));
	m.setClassification(ErrorStatus.firstNonEmptyString(a.getClassification(), b.getClassification()));
	m.setErrorID(ErrorStatus.firstNonEmptyString(a.getErrorID(), b.getErrorID()));
	// The line separator serves as both separator and suffix, so details are parted by a blank
	// line unless a's details already end with it.
	m.setDetails(mergeStrings(a.getDetails(), b.getDetails(), ResSystem.lineSeparator, ResSystem.lineSeparator));

	// Descriptions join as sentences, e.g. "Disk full" and "Retry later" give "Disk full. Retry
	// later". A description already ending in "." gets only the space.
	m.setEnglishDescription(mergeStrings(a.getEnglishDescription(), b.getEnglishDescription(), ".", " "));
	m.setChineseDescription(mergeStrings(a.getChineseDescription(), b.getChineseDescription(), ".", " "));

	// The more severe wins. Information on a yields to b, warning yields only to error, and error
	// or any unrecognised value on a is kept.
	if (a.isInformation())
		m.setSeverity(b.getSeverity());
	else if (a.isWarning() && b.isError())
		m.setSeverity(b.getSeverity());
	else
		m.setSeverity(a.getSeverity());

	return m;
}
/**
	Concatenates two strings separated by the specified separator.
	The separator is <i>not</i> appended to the resultString if  
	string1 already ends with it.  The sufffix  
	is always included.

	Example: "Hello", "There", " : ", "" returns "Hello : There".  

	Example: "Hello", "There", "", "  " returns "Hello  There".

	If string1 is null, then string2 is returned.
	If string2 is null, then string 1 is returned.
*/
static public String mergeStrings(String string1, String string2, String separator, String suffix) {
	// A null side returns the other unchanged, and two nulls give null. A null separator or suffix
	// is left out.
	if (string1 != null) {
		if (string2 == null)
			return string1;

		int sepLen = separator == null ? 0 : separator.length();
		int suffLen = suffix == null ? 0 : suffix.length();

		StringBuffer sb = new StringBuffer(string1.length() + string2.length() + sepLen + suffLen);

		sb.append(string1);

		if (separator != null && !string1.endsWith(separator))
			sb.append(separator);
			
		if (suffix != null)
			sb.append(suffix);
			
		sb.append(string2);
		
		return sb.toString();
	} else 
		if (string2 == null)
			return null;
		else
		    return string2;
}
/*
 *	Replaces the '%' placeholders of both descriptions with the
 *	quote-separated arguments and turns backslashes into line breaks.
 */
private void applySubstitutions(String messageArgs) {

	StringTokenizer tokenizer = null;
	// English
	String msg = getEnglishDescription();
	if (msg != null) {
		if (messageArgs != null)
			tokenizer = new StringTokenizer(messageArgs, "\"");
		msg = StringFunctions.performSubstitutions(msg, '%', tokenizer);
		msg = msg.replace('\\', '\n');
		setEnglishDescription(msg);
	}

	// Chinese
	tokenizer = null;
	msg = getChineseDescription();
	if (msg != null) {
		if (messageArgs != null)
			tokenizer = new StringTokenizer(messageArgs, "\"");
		msg = StringFunctions.performSubstitutions(msg, '%', tokenizer);
		msg = msg.replace('\\', '\n');
		setChineseDescription(msg);
	}
}
/**
 * b is returned even when it is also null or empty.
 */
static private String firstNonEmptyString(String a, String b) {
	if (!(StringFunctions.isNullOrEmpty(a)))
		return a;
	else
		return b;
}
/**
	Returns A if its not null; else B.  If both are null, then null is returned.
*/
static private Object firstNonNull(Object a, Object b) {
	if (a != null)
		return a;
	else
		return b;
}
/**
 * setAlias
 * @param newKey java.lang.String
 */
public void setAlias(String newKey) {
	alias = newKey;
}
public void setApplicationExtension(Object o) {
	applicationExtension = o;
}
/**
 * setChineseDescription
 * @param newChineseDescription java.lang.String
 */
public void setChineseDescription(String newChineseDescription) {
	chineseDescription = newChineseDescription;
}
/**
 * setClassification
 * @param newClassID String
 */
public void setClassification(String newClassID) {
}
/**
 *	setDetails
 */
public void setDetails(String newDetails) {
	 details = newDetails;
}
/**
 * setEnglishDescription
 * @param newEnglishDescription java.lang.String
 */
public void setEnglishDescription(String newEnglishDescription) {
	englishDescription = newEnglishDescription;
}
/**
 *	setErrorID
 */
public void setErrorID(String newErrorID) {
}
/**
 * setSeverity
 * @param newSeverity java.lang.String
 */
protected void setSeverity(String newSeverity) {
	severity = newSeverity;
}
/**
 *	toString
 */
public String toString() {
	// Renders the Chinese text with English fallback, so exception messages built from toString
	// follow the same preference.
	return getFullDescription(Locale.CHINA);
}
}
