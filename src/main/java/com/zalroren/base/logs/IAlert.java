package com.zalroren.base.logs;

/**
 * Alert Consumer
 */
public interface IAlert {

	/**
	 * Codes to be used for the severities of the messages.
	 */
	public static final int Fatal = 0;            // Fatal error.
	/**
	 * Lower codes are more severe, running from 0 for Fatal to 5 for Normal.
	 */
	public static final int Critical = 1;         // Critical error that must be corrected right away.
	public static final int Major = 2;            // Major error that requires priority attention.
	public static final int Minor = 3;            // Minor error, attention to be provided
	public static final int Warning = 4;          // A system warning.
	public static final int Normal = 5;           // Normal information.

    /**
     * The severity is held as a String even though the codes above are ints.
     */
    public String getCode();
    public String getServerity();
    public String getMessage();
    public String getDetail();

    public void setCode(String code);
    public void setServerity(String serverity);
    public void setMessage(String message);
    public void setDetail(String detail);

    /**
     * Sends this alert on, using the values set above.
     */
    public void notifyAlert();
}
