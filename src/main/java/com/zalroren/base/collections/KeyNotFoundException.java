package com.zalroren.base.collections;

import com.zalroren.base.exceptions.ErrorStatus;
import com.zalroren.base.exceptions.ResException;

/*****************************************************************
 * <B>Purpose</B>: Used to indicate that a request was made to access a non
 * existent cache object.
 * 
 * <P />
 * 
 *****************************************************************/
public class KeyNotFoundException extends ResException {

	/**
	 * A fixed serial version keeps instances written by one build readable by another after
	 * compatible changes.
	 */
	private static final long serialVersionUID = -1611501140827678148L;

	/***************************************************************
	 * @param message
	 **************************************************************/
	public KeyNotFoundException(String message) {
		// The message is wrapped in an ErrorStatus, which is the form the ResException constructor
		// takes.
		super(new ErrorStatus(message));
	}

}
