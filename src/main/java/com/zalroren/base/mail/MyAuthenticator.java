/*
 * Supplies the stored user name and password to JavaMail when a Session asks for authentication;
 * the no-argument form leaves both null.
 */
package com.zalroren.base.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class MyAuthenticator extends Authenticator
{
	String username = null;
	String password = null;

	public MyAuthenticator()
	{
	}
	public MyAuthenticator(String username, String password)
	{
		this.username = username;
		this.password = password;
	}
	protected PasswordAuthentication getPasswordAuthentication()
	{
		return new PasswordAuthentication(username, password);
	}
}
