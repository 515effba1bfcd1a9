package com.zalroren.base.exceptions;

import com.zalroren.base.multilingual.MLTable;
import com.zalroren.base.multilingual.Multilingual;

import java.util.Locale;

/**
 * A KeyedErrorStatus is an ErrorStatus that is associated with a specific ID.
 */

public class KeyedErrorStatus extends ErrorStatus {
	
	public static final String UNKNOWN_ERROR = "Unknown error";
	
	/** Error number used as the key of the error **/
	private String errorID;
	
	/** Classification of the error **/
	private String classification = "";

/**
 * Leaves errorID null and the classification empty.
 */
protected KeyedErrorStatus() {
	super();
}
/**
 * KeyedErrorStatus constructor.
 */
public KeyedErrorStatus(String theErrorID, String theSeverity, String theEnglishDescription, String theChineseDescription) {
	super(theSeverity, theEnglishDescription, theChineseDescription);
	errorID = theErrorID;
}
/**
 * KeyedErrorStatus constructor with classification.
 */
public KeyedErrorStatus(String theClassification, String theErrorID, String theSeverity, String theEnglishDescription, String theChineseDescription) {
	// Runs the four-argument constructor first, so errorID and the descriptions are set before the
	// classification replaces its empty default.
	this(theErrorID, theSeverity, theEnglishDescription, theChineseDescription);
	this.classification = theClassification;
}
/**
 * asKeyedErrorStatus (a nop)
 */
public KeyedErrorStatus asKeyedErrorStatus(String errorID) {
	// The argument is ignored because this status already carries its own ID.
	return this;
}
/**
 * Factory method
 */
public static KeyedErrorStatus create(String theErrorID, String theSeverity, String theKey, Multilingual tables) {
	// Both descriptions are looked up with the same key, once for each language locale.
	return new KeyedErrorStatus(
		theErrorID,
		theSeverity,
		MLTable.get(theKey, ErrorStatus.asLocale(ErrorStatus.LANG_ENGLISH), tables),
		MLTable.get(theKey, ErrorStatus.asLocale(ErrorStatus.LANG_CHINESE), tables));
}
/**
 * getClassification
 * @return java.lang.String
 */
public String getClassification() {
	return classification;
}
/**
 * getErrorID
 * @return java.lang.String
 */
public String getErrorID() {
	return errorID;
}
/**
 * Returns the English or Chinese description representing this error based upon the
 * languageCode passed in by the client.
 * 
 *  @param Locale languageCode the locale of the description
 *  @return String printable description that may be displayed / printed to the caller.
 */
public String getFullDescription(Locale languageCode) {

	// Example: classification "DB" and error ID "42" give "DB-42: " followed by the base
	// description. An empty classification gives "42: " and the description.
	StringBuffer sb = new StringBuffer(100);
	
	// Message displays as "[ClassID]-[ErrorID]: [description]"
	if (this.getClassification().length() > 0) {
		sb.append(this.getClassification());
		sb.append("-");
	}

	sb.append(getErrorID());
	sb.append(": ");
	sb.append(super.getFullDescription(languageCode));
	
	return sb.toString();
}
/**
 *	Computes the ErrorID associated for this error suitable for logging.
 * 
 *  @return String error ID that will be used when logging
 */
public String getLoggingErrorID() {

	// The classification prefix is added only when it is non-empty, matching the format of
	// getFullDescription.
	if (this.getClassification().length() > 0)
		return this.getClassification() + "-" + super.getLoggingErrorID();

	return super.getLoggingErrorID();
}
/**
 * setClassification
 * @param newClassification String
 */
public void setClassification(String newClassification) {
	classification = newClassification;
}
/**
 * setErrorID
 */
public void setErrorID(String newID) {
	errorID = newID;
}
}
