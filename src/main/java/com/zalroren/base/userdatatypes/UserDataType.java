package com.zalroren.base.userdatatypes;

import com.zalroren.base.core.ResSystem;
import com.zalroren.base.multilingual.MLTable;
import com.zalroren.base.multilingual.Multilingual;
import com.zalroren.base.multilingual.ResListResourceBundle;
import com.zalroren.base.util.Comparer;
import com.zalroren.base.util.Sorter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A fixed set of UserValues built from subclass-supplied key and display-key pairs, with optional
 * lookup by external source values and named sublists.
 */
public abstract class UserDataType implements Multilingual {
	private UserValue[] range = null;
	private Hashtable externalSources = new Hashtable(2);
	private Hashtable userValues = null;
	
	/*
	 * The named sublists of UserValues, keyed by sublist name.
	 */
	private Hashtable sublists = new Hashtable(3);
	public static final String EXT_DEFAULT = "DEF";
	public final static String ALL_SUBLISTS = "All";

protected UserDataType() {
	// The order matters. External sources look up keys through getUserValue, so the range must
	// exist first. These calls run subclass methods during construction, before the subclass's own
	// fields are initialized.
	initializeRange();
	initializeExternalSources();
	initializeSubRanges();
}


protected void addSublist(String sublistName, UserValue[] theList) {
	getSublists().put(sublistName, theList);
}


protected UserValue createUserValue(String key, String displayKey) {
	return new UserValue(key, displayKey, this);
}


/**
 *
 * @param bundleName java.lang.String
 * @param requestedLocale java.util.Locale
 */
public ResourceBundle findBundle(String bundleName, Locale requestedLocale) {
	return ResListResourceBundle.getBundle(bundleName, requestedLocale);
}


/**
 * @return java.lang.String
 */
public String getBaseBundleName() {
	return MLTable.classPackageNameFor(this) + "UserDataTypesResourceBundle";
}


/**
 * External source --> (Hashtable of external value --> UserValue)
 */
public Hashtable getExternalSources() {
    return externalSources;
}


/**
 * An array of Triplets.  Each triplet is formed with <Source, Value, UserKey>.
 */
protected abstract String[] getExternalSourceTriplets();


/**
 * Returns an array of keys (the external value for the given externalSource, or the key itself when it is null),
 * each paired with its description in the given Locale
 *
 * @param valuesToInspect com.zalroren.base.userdatatypes.UserValue[]
 * @param externalSource java.lang.String 
 * @param language java.util.Locale 
 * @return com.zalroren.base.userdatatypes.UserDataTypeKeyValuePair[]
 */
public UserDataTypeKeyValuePair[] getKeyValuePairs(UserValue[] valuesToInspect, String externalSource, Locale language) {
	UserDataTypeKeyValuePair pairs[] = new UserDataTypeKeyValuePair[valuesToInspect.length];
	for (int i = 0; i < valuesToInspect.length; i++) {
		UserValue value = valuesToInspect[i];
		// With a source, the key is the value's primary external value for it. A value with no
		// entry under that source throws IllegalArgumentException.
		String key = (externalSource == null) ? value.getKey() : value.getPrimaryExternalValue(externalSource);
		pairs[i] = new UserDataTypeKeyValuePair(key, value.getDescriptionInLocale(language));
	}
	return pairs;
}


/**
 * Uses EXT_DEFAULT, so every value in the range needs a DEF triplet, or this throws.
 */
public UserDataTypeKeyValuePair[] getKeyValuePairs(Locale language) {
	return getKeyValuePairs(getRange(), EXT_DEFAULT, language);
}


/**
 * @return UserValue[]
 */
public UserValue[] getRange() {
	// This returns the internal array itself; changes made by a caller are seen by every user.
	return range;
}


/**
 * Returns an array in the form of: {<key>,<display key>, ...} which is used by the
 * {@link #initializeRange() initializeRange} method.
 *
 * @return an array in the form of: {<key>,<display key>, ...}
 */
protected abstract String[] getRangeValuePairs();


public UserValue[] getSortedRange() {
	return getSortedRange(Locale.getDefault());
}


public UserValue[] getSortedRange(Locale sortLanguage) {
	return sortByDescription(getRange(), sortLanguage);
}


public UserValue[] getSublist(String subListName) {
	// "All" returns the whole range. Any other unregistered name returns null.
	if (subListName.equals(ALL_SUBLISTS))
		return getRange();
	else
		return (UserValue[]) getSublists().get(subListName);
}


protected Hashtable getSublists() {
	return sublists;
}


public UserValue getUserValue(String valueKey) {
	return (UserValue) getUserValues().get(valueKey);
}


/**
 * 
 *
 * @param source java.lang.String
 * @param value java.lang.String
 * @return com.zalroren.base.userdatatypes.UserValue
 */
public UserValue getUserValueFromExternal(String source, String value) {
	
	/*
		check for a null value (no find possible)
	*/
	if (value == null)
		return null;
		
	/*
		get the hashtable for this source
	*/
	Hashtable values = (Hashtable)getExternalSources().get(source);
	
	/*
		if the source does not exists, then this is bogus
	*/
	if (values == null)
		return null;
	
	/*
		get the actual user value
	*/
	UserValue userValue = (UserValue)values.get(value);
	
	/*
		is this value in the list ?
	*/
	if (userValue == null)
		return null;
		
	/*
		if this data type wants to keep this value, then we need to create a new object
	*/
	if (shouldPreserveExternalSourceValues()) {
		// Each call builds a new object that shares the original's external value table, so
		// callers never get the shared instance.
		return new ExternallySourcedUserValue(userValue, source, value);
	}
	else
		/*
			return the shared value
		*/
		return userValue;
}


protected Hashtable getUserValues() {
	return userValues;
}


/**
 * Matches by key and type, not by identity.
 */
public static boolean includes(UserValue[] theList, UserValue value) {
    for (int i = 0; i < theList.length; i++) {
        if (theList[i].equals(value))
			return true;    	
    }
    
    return false;
}


/**
 * Builds the external source tables from the triplets given by the subclass
 */
protected void initializeExternalSources() {
	/*
		get the triplets from the subclass
	*/
	String triplets[] = getExternalSourceTriplets();
	
	/*
		see if there are any
	*/
	if (triplets == null) {
		
		/*
			set to an empty one of size one
		*/
		externalSources = new Hashtable(1);
	}
	else {

		/*
			setup the size
		*/
		externalSources = new Hashtable(5);
		
		// Triplets are read as (source, value, key), so the length must be a multiple of three.
		// For example, {"DEF", "01", "A"} maps DEF value "01" to the value with key "A". A
		// repeated source and value pair replaces the earlier mapping.
		for (int i = 0; i < triplets.length; i+=3) {
			
			String source = triplets[i];
			String value = triplets[i+1];
			// A key that is missing from the range means the triplets and range pairs disagree,
			// and creation is aborted.
			String key = triplets[i+2];
			
			/*
				get the proper values list for the source
			*/
			Hashtable valueList = (Hashtable)getExternalSources().get(source);
			
			/*
				if needed, then create the list
			*/
			if (valueList == null) {
				valueList = new Hashtable(5);
				getExternalSources().put(source, valueList);
			}
			
			/*
				now match the value to the user value via the key
			*/
			UserValue userValue = getUserValue(key);
			
			/*
				make sure we have a value
			*/
			if (userValue == null)
				ResSystem.abnormalExit("Aborting. Inconsistent UserDataType creation");
								
			/*
				now associate this value to this source / value name
			*/
			valueList.put(value, userValue);
		}
		
		/*
			ok.  We have created a structure with the following
			definition:
			
			externalSource --> 
				(hash table)
					value --> userValue
					
			
			We need to also build up a structure with the following
			definition
			
			userValue --> 
				(hash table)
					source --> ExternalValues (the external values of that source)
		**/
		for (Enumeration values = getExternalSources().keys(); values.hasMoreElements(); ) {
			// This is the inverse pass: each UserValue gets, per source, every external value that
			// maps to it. Hashtable key order is unspecified, so when several values map to one
			// UserValue, triplet order does not decide which one becomes primary.
			String source = (String)values.nextElement();
			Hashtable valueList = (Hashtable)getExternalSources().get(source);
			
			/*
				now iterate over all of the enumerated values of this source
			*/
			for (Enumeration es = valueList.keys(); es.hasMoreElements(); ) {
			
				String value = (String)es.nextElement();
				
				/*
					get the user value, and push the info in
				*/
				UserValue userValue = (UserValue)valueList.get(value);
				userValue.getOrCreateExternalValues(source).addValue(value);
			}
		}
	}
}


protected void initializeRange() {
	String ranges[] = getRangeValuePairs();
	
    // Pairs are read as (key, display key), so 6 entries give 3 values. A duplicate key stays
    // twice in the range, but the later one replaces the earlier one in the lookup table.
    userValues = new Hashtable(ranges.length / 2);
	range = new UserValue[ranges.length / 2];
	
	for (int i = 0; i < ranges.length; i+=2) {

		// Subclasses may override createUserValue to supply their own UserValue type.
		UserValue userValue = createUserValue(ranges[i], ranges[i+1]);		
		range[i/2] = userValue;
		
		userValues.put(userValue.getKey(), userValue);
	}	
}


/**
 * A hook that runs last in the constructor, after the range and sources exist; subclasses register
 * sublists here with addSublist.
 */
protected void initializeSubRanges() {}


/**
 * Returning true makes getUserValueFromExternal hand out ExternallySourcedUserValue copies instead
 * of the shared values.
 */
public boolean shouldPreserveExternalSourceValues() {
	return false;
}


/**
 *
 * @param valuesToSort com.zalroren.base.userdatatypes.UserValue[]
 * @return com.zalroren.base.userdatatypes.UserValue[] 
 */
public UserValue[] sortByDescription(UserValue[] valuesToSort, Locale sortLocale) {

	/*
		create a comparer that compares the descriptions in the given locale
	*/
	Comparer comparer =
		new Comparer() {		
			private Locale locale;
				{
					this.locale = sortLocale;
				}
				
				public int compare(Object o1, Object o2) {
					UserValue value1 = (UserValue)o1;
					UserValue value2 = (UserValue)o2;

					// The locale only chooses the text. The ordering is String.compareTo, by
					// UTF-16 code unit, not by locale collation.
					return value1.getDescriptionInLocale(locale).compareTo(value2.getDescriptionInLocale(locale));
				}
	};
	
	return sortWith(valuesToSort, comparer);
}


public UserValue[] sortWith(UserValue[] valuesToSort, Comparer comparer) {
	// Sorts a copy, so the array passed in, which may be the shared range, keeps its order.
	UserValue valuesCopy[] = new UserValue[valuesToSort.length];
	for (int i = 0; i < valuesToSort.length; i++) {
		valuesCopy[i] = valuesToSort[i];
	}
	Sorter.sort(valuesCopy, comparer);

	return valuesCopy;
}


public String toString() {
	return "User Data Type: " + getClass().getName();
}
}
