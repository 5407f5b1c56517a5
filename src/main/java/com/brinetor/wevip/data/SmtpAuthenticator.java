/*
 * Supplies one fixed username and password to javax.mail when a session asks for SMTP
 * authentication; CrashMailSender creates it only when auth is enabled in its config.
 */
package com.brinetor.wevip.data;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * SMTP验证.
 */
public final class SmtpAuthenticator extends Authenticator {
	String username = null;
	String password = null;

	final CrashMailSender outer;

	public SmtpAuthenticator(final CrashMailSender outer, final String username,
			final String password) {
		super();
		this.outer = outer;
		this.username = username;
		this.password = password;
	}

	@Override
	public final PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}
}
