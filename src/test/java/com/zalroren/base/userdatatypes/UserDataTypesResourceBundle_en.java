package com.zalroren.base.userdatatypes;

import com.zalroren.base.multilingual.MLString;
import com.zalroren.base.multilingual.ResListResourceBundle;

/** English descriptions of the test's user data type, as its caller supplies them. */
public class UserDataTypesResourceBundle_en extends ResListResourceBundle {
	/**
	 * The keys must match the resource keys in Colour.getRangeValuePairs.
	 */
	protected Object[][] getContents() {
		return new Object[][] { { "colour.red", MLString.define("Red", TRANSLATED) }, { "colour.blue", MLString.define("Blue", TRANSLATED) } };
	}
}
